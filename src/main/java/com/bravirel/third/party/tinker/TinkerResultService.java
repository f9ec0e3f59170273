/*
 * Receives Tinker patch results and decides how to apply a successful patch. On success it stores
 * the version flag through the callback and deletes the raw patch file. When checkIfNeedKill is
 * true, it either forces an update (request on the main thread, then kill the process after one
 * second) or restarts the process. A restart happens at once if ScreenState reports background,
 * otherwise when the screen turns off. In that second case it can also start a thread that calls
 * checkUpdate on a fixed interval. setPatchCallback must run before any result arrives, since each
 * branch calls getCallback() without a null check.
 */
package com.bravirel.third.party.tinker;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

public class TinkerResultService extends DefaultTinkerResultService {
    /**
     * Stays -1 until a result reads hotfix_loop_interval. The polling thread reads it before every
     * sleep, so a later result changes the live interval without starting a new thread.
     */
    static public long loopIntervalMs = -1;
    /**
     * The one polling loop of this process; a later result only changes its interval.
     */
    static private Thread pollingThread;
    static private TinkerConfigProvider callback;

    static public void setPatchCallback(TinkerConfigProvider _callback) {
        callback = _callback;
    }

    static TinkerConfigProvider getCallback() {
        return callback;
    }

    @Override
    public void onPatchResult(final PatchResult result) {

        if (null == result) {
            Log.e("Tinker", "TinkerResultService received null result!!!!");
            return;
        }
        Log.i("Tinker", "TinkerResultService receive result: %s" + result.toString());
        // Stops the separate patch service process once its result has been delivered here.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (result.isSuccess) {
            Log.i("Tinker", "patch success, please restart process");
            // The flag is stored only when the config gives a non-empty version hash.
            String versionHash = getCallback().getString("hotfix_version_hash");
            if (!TextUtils.isEmpty(versionHash)) {
                getCallback().setFlag(versionHash, true);
            }
        } else {
            Log.i("Tinker", "patch fail, please check reason");
        }
        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            if (checkIfNeedKill(result)) {
                // The forced path is taken only when the value is exactly "1". Any other value,
                // including null, falls through to the background or screen-off restart.
                if ("1".equals(getCallback().getString("hotfix_version_force"))) {
                    final String updateUrl = getCallback().getString("hotfix_version_update");
                    if (!TextUtils.isEmpty(updateUrl)) {
                        // Both runnables go to the same main-looper handler. The update request is
                        // therefore queued before the kill, and the 1000 ms delay gives it time to
                        // run. If the update URL is empty, neither is posted.
                        handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                getCallback().requestUpdate(updateUrl);
                            }
                        });
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                restartProcess();
                            }
                        }, 1000);
                    }
                } else {
                    if (ScreenState.isBackground()) {
                        /**
                         * we can restart process when we are at background
                         */
                        Log.i("Tinker", "it is in background, just restart process");
                        restartProcess();
                    } else {
                        Log.i("Tinker", "tinker wait screen to restart process");
                        new ScreenState.ScreenOffWaiter(getApplicationContext(), new ScreenState.ScreenOffWaiter.ScreenOffListener() {
                            @Override
                            public void onScreenOff() {
                                restartProcess();
                            }
                        });
                        // The value is in seconds, for example "30" becomes 30000 ms. A
                        // non-numeric value makes Long.valueOf throw.
                        String loopIntervalSeconds = getCallback().getString("hotfix_loop_interval", "-1");
                        if (!TextUtils.isEmpty(loopIntervalSeconds) && !"-1".equals(loopIntervalSeconds)) {
                            loopIntervalMs = Long.valueOf(loopIntervalSeconds) * 1000;
                            // The loop ends when the process dies or the thread is interrupted.
                            if (pollingThread == null || !pollingThread.isAlive()) {
                                pollingThread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        do {
                                            // The first check runs immediately, before the first
                                            // sleep.
                                            getCallback().checkUpdate();
                                            try {
                                                Thread.sleep(loopIntervalMs);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                                // An interrupt is the only exit from the loop
                                                // besides the process dying.
                                                return;
                                            }
                                        } while (true);
                                    }
                                });
                                pollingThread.start();
                            }
                        }
                    }
                }
            }
        } else {
            Log.i("Tinker", "I have already install the newly patch version!");
        }
    }

    /**
     * Created only on the forced-update path, for posting to the main looper.
     */
    private Handler handler = null;

    private void restartProcess() {
        TinkerLog.i("Tinker", "app is background now, i can kill quietly");
        // Kills the current process by its own pid, for both the forced, background and screen-off
        // paths.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
