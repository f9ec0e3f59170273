/*
 * Runs the app's start-up and upgrade tasks against the CreditApi service and keeps their progress
 * in PrefStore keys. checkUpdate first starts the hotfix check, then sends the start-config
 * request with a flag saying whether the version name changed since the last call. applyHotfix
 * compares the server patch hash with the stored hash: a new hash downloads the patch and hands it
 * to Tinker, while a known hash may reapply the file already on disk. checkAppUpgrade shows an
 * upgrade dialog whose confirm button downloads the APK, and a DownloadStatusMonitor opens the
 * system installer when the download finishes. onCleared disposes the upgrade request, which is
 * the only request added to the disposables list.
 */
package com.bravirel.cccredit.account.viewmodel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bravirel.android.core.AppHolder;
import com.bravirel.android.core.PrefStore;
import com.bravirel.android.http.HttpClient;
import com.bravirel.android.http.JtSingObserver;
import com.bravirel.android.log.RLog;
import com.bravirel.cccredit.account.AccountManager;
import com.bravirel.cccredit.account.bean.AppUpgradeInfo;
import com.bravirel.cccredit.account.bean.HotfixInfo;
import com.bravirel.cccredit.account.bean.LoginByVcode;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.base.view.dialog.TwoButtonDialog;
import com.bravirel.cccredit.utils.AppLogger;
import com.bravirel.cccredit.utils.DimenUtils;
import com.bravirel.downloads.manager.DownloadItem;
import com.bravirel.downloads.manager.DownloadManager;
import com.bravirel.downloads.manager.DownloadStatusMonitor;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppConfigViewModel extends AndroidViewModel {

    /**
     * Subscriptions disposed in onCleared; only checkAppUpgrade adds to this list, so the other
     * requests run to completion even after the view model is cleared.
     */
    private List<Disposable> disposables = new ArrayList<>();

    public AppConfigViewModel(Application app) {
        super(app);
    }

    /**
     * Sends "1" when the stored LAST_VERSION_NAME differs from the running version and "0" when
     * they match. For example, stored "3.1.0" and running "3.2.0" sends "1", and a second call on
     * "3.2.0" sends "0".
     */
    public void checkUpdate() {
        // 检查Hotfix
        checkHotfix();
        String now_version = DimenUtils.getVersionName();
        String last_version = PrefStore.getApp().getString("LAST_VERSION_NAME");
        String showanimation = "1";
        if (now_version.equals(last_version)) {
            showanimation = "0";
        }
        HttpClient.create(CreditApi.class).getStartConfig(showanimation).subscribe(new
                JtSingObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        onResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void onResult(String data) {
                    }
                });
        // Written right after subscribing rather than in the callback, so the next call sends "0"
        // whether or not this request succeeded.
        PrefStore.getApp().put("LAST_VERSION_NAME", now_version);
    }

    /**
     * Static, so it needs no view model instance. It requests only while an account is logged in,
     * stores a non-null SignInfo in AccountManager and drops errors.
     */
    public static void refreshSignInfo() {
        if (AccountManager.getInstance().isLoggedIn()) {
            HttpClient.create(CreditApi.class).getTicketSign().subscribe(new JtSingObserver<LoginByVcode.SignInfo>() {

                @Override
                public void onSuccess(LoginByVcode.SignInfo data) {
                    handleSignInfo(data);
                }

                public void handleSignInfo(LoginByVcode.SignInfo data) {
                    if (data != null) {
                        AppLogger.info("requestWVSign data: " + data.toString());
                        AccountManager.getInstance().setSignInfo(data);
                    }
                }

                @Override
                public void onError(Throwable error) {
                }
            });

        }
    }

    public void checkAppUpgrade(Context context) {
        // Kept, so that an answer after the screen has gone shows no dialog on it.
        disposables.add(HttpClient.create(CreditApi.class).getUpgradeInfo().subscribeWith(new JtSingObserver<AppUpgradeInfo>() {
            @Override
            public void onSuccess(AppUpgradeInfo data) {
                handleUpgrade(data);
            }

            @Override
            public void onError(Throwable e) {
            }

            // An upgrade is offered only when update is "1". A version not yet recorded under
            // update_dialog_show_version is stored and shown. An already recorded or null version
            // is shown again only if it is mandatory. Example: server "5.0" with stored "4.9"
            // stores "5.0" and shows the dialog; a later "5.0" answer shows it only when mandatory
            // is "1".
            public void handleUpgrade(AppUpgradeInfo data) {
                if (data.update.equals("1")) {
                    if (data.app_version != null && !data.app_version.equals(PrefStore.getApp().getString("update_dialog_show_version"))) {
                        // Recorded before the dialog opens, so an optional upgrade is offered once
                        // per version even if the user never confirms.
                        PrefStore.getApp().put("update_dialog_show_version", data.app_version);
                        showUpgradeDialog(context, data.mandatory, data.url, data.md5, data);
                    } else {
                        if ("1".equals(data.mandatory))
                            showUpgradeDialog(context, data.mandatory, data.url, data.md5, data);
                    }
                }
            }
        }));
    }

    /**
     * Mandatory upgrades use layout mode 1 and every other value uses mode 2. Confirming dismisses
     * the dialog and starts downloadApk with the same url and md5.
     */
    public void showUpgradeDialog(Context context, final String mandatory, final String url, final String md5, AppUpgradeInfo data) {
        final TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog
                .setLayoutMode("1".equals(mandatory) ? 1 : 2)
                .setTitle("升级提示")
                .setContent(data.desc);

        dialog.setOnButtonClickListener(new TwoButtonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                if ("1".equals(mandatory)) {
                    dialog.setContent("升级中，请稍候");
                    dialog.setNextEnabled(false);
                }
                downloadApk(context, url, md5);

            }
        });
        // Keeps a second show call on the same dialog from stacking.
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * The file name is the text after the last '/', so a url ending in "/app.apk" saves "app.apk"
     * into the cm_update directory. A url without '/' gives lastIndexOf -1 and keeps the whole url
     * as the name.
     */
    public void downloadApk(final Context context, final String url, final String md5) {
        final DownloadItem item = new DownloadItem();
        item.murl = url;
        item.mServerMd5 = md5;
        String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
        item.mfileDir = DimenUtils.getDir("/rong360/cm_update", true).getPath();
        item.mfileName = filename;
        item.mdownloadid = DownloadManager.getInstance(AppHolder.application).startDownload(item);
        // startDownload returns -1 when it rejects the item; the method then logs and returns
        // without registering a monitor.
        if (item.mdownloadid == -1) {
            RLog.e("AppUpgradeDownload", "AppUpgradeDownload " + url + " download param is wrong");
            return;
        }
        if (item.mdownloadid == -1) {
            RLog.e("AppUpgradeDownload", "AppUpgradeDownload " + url + " download param is wrong");
            return;
        }
        // The monitor is configured before registerMonitor at the end, so no status arrives before
        // the callback exists.
        final DownloadStatusMonitor monitor = new DownloadStatusMonitor(AppHolder.application, item);
        monitor.setCallback(new DownloadStatusMonitor.StatusCallback() {
            @Override
            public void onStatusChanged(long id, DownloadItem.DownloadState state) {
                // Acts only on events whose id matches this item's download id and ignores every
                // other id.
                if (id == item.mdownloadid) {
                    File saveFile = new File(item.getFiledir());
                    switch (state) {
                        // Unregisters first so no later status reaches this callback, then opens
                        // the file with the APK MIME type. FLAG_ACTIVITY_NEW_TASK is required by
                        // Android when the context passed in is not an Activity.
                        case FINISH:
                            DownloadManager.getInstance(AppHolder.application).unregisterMonitor(monitor);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(saveFile),
                                    "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        // Removes the partial file and its download record and logs the monitor's
                        // reason code. Unregistering ends the callbacks for this item.
                        case FAILED:
                        case UNKNOWN:
                            //下载失败，删除文件和下载记录，记录下错误日志
                            if (saveFile != null) {
                                saveFile.delete();
                                DownloadManager.getInstance(AppHolder.application).removeDownload(item);
                            }
                            int errorcode = monitor.getReason();
                            RLog.e("AppUpgradeDownload", "AppUpgradeDownload" + url + " onFailure errorcode " + errorcode);
                            DownloadManager.getInstance(AppHolder.application).unregisterMonitor(monitor);
                            break;
                        // The monitor stays registered while paused, so a later finish or failure
                        // is still handled.
                        case PAUSE:
                            //暂停状态，先做一次记录
                            int pausecode = monitor.getReason();
                            RLog.e("AppUpgradeDownload", "AppUpgradeDownload " + url + " onpause code " + pausecode);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        DownloadManager.getInstance(AppHolder.application).registerMonitor(monitor);
    }

    /**
     * Passes every successful answer to applyHotfix; errors are dropped.
     */
    private void checkHotfix() {
        HttpClient.create(CreditApi.class).getPluginInfo().subscribe(new JtSingObserver<HotfixInfo>() {
            @Override
            public void onSuccess(HotfixInfo data) {
                handleHotfix(data);
            }

            @Override
            public void onError(Throwable e) {
            }

            public void handleHotfix(HotfixInfo data) {
                applyHotfix(data);
            }
        });
    }

    /**
     * A null answer or null plugins changes nothing. Otherwise the force flag, update text and
     * loop interval are stored every time, whichever hash branch runs.
     */
    private void applyHotfix(HotfixInfo hotfixInfo) {
        if (hotfixInfo != null && hotfixInfo.plugins != null) {
            String hash = PrefStore.getApp().getString("hotfix_version_hash");

            HotfixInfo.Plugins data = hotfixInfo.plugins;
            PrefStore.getApp().put("hotfix_version_force", hotfixInfo.plugins.is_force);
            PrefStore.getApp().put("hotfix_version_update", hotfixInfo.plugins.update_text);
            PrefStore.getApp().put("hotfix_loop_interval", hotfixInfo.plugins.loop_interval);

            // A hash that differs from the stored one starts a download. The new hash is saved
            // only when that download finishes, so a failed download is retried on the next check.
            if (!data.getHash().equals(hash)) {
                downloadHotfix(hotfixInfo.path, data.md5, data.getHash());
            } else {
                // With a matching hash, the patch is handed to Tinker again only while the boolean
                // preference named by the hash itself is false. The path is rebuilt the same way
                // downloadHotfix saves it: files dir plus the url's last segment.
                if (data.getHash().equals(hash) && !PrefStore.getApp().getBoolean(hash, false)) {
                    String filename = hotfixInfo.path.substring(hotfixInfo.path.lastIndexOf("/") + 1, hotfixInfo.path.length());
                    String dirpath = AppHolder.application.getFilesDir() + File.separator;
                    String newApkPath = dirpath + filename;
                    com.tencent.tinker.lib.tinker.TinkerInstaller.onReceiveUpgradePatch(AppHolder.application, newApkPath);
                }
            }
        }

    }

    /**
     * Follows the same steps as downloadApk, but saves into the app's private files directory and
     * logs under the "Tinker" tag.
     */
    private static void downloadHotfix(final String url, final String md5, final String hash) {
        final DownloadItem item = new DownloadItem();
        item.murl = url;
        item.mServerMd5 = md5;
        String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
        item.mfileDir = AppHolder.application.getFilesDir() + File.separator;
        item.mfileName = filename;
        item.mdownloadid = DownloadManager.getInstance(AppHolder.application).startDownload(item);
        if (item.mdownloadid == -1) {
            RLog.e("Tinker", "AppHotfixDownload " + url + " Hotfix param is wrong");
            return;
        }
        final DownloadStatusMonitor monitor = new DownloadStatusMonitor(AppHolder.application, item);
        monitor.setCallback(new DownloadStatusMonitor.StatusCallback() {
            @Override
            public void onStatusChanged(long id, DownloadItem.DownloadState state) {
                if (id == item.mdownloadid) {
                    File saveFile = new File(item.getFiledir());
                    switch (state) {
                        // Unregisters, passes the saved file to Tinker, and only then records the
                        // hash that applyHotfix compares on later checks.
                        case FINISH:
                            RLog.e("Tinker", "AppHotfixDownload" + url + " saveFile.getAbsolutePath() " + saveFile.getAbsolutePath());
                            DownloadManager.getInstance(AppHolder.application).unregisterMonitor(monitor);
                            com.tencent.tinker.lib.tinker.TinkerInstaller.onReceiveUpgradePatch(AppHolder.application, saveFile.getAbsolutePath());

                            PrefStore.getApp().put("hotfix_version_hash", hash);
                            break;
                        case FAILED:
                        case UNKNOWN:
                            //下载失败，删除文件和下载记录，记录下错误日志
                            if (saveFile != null) {
                                saveFile.delete();
                                DownloadManager.getInstance(AppHolder.application).removeDownload(item);
                            }
                            int errorcode = monitor.getReason();
                            RLog.e("Tinker", "AppHotfixDownload" + url + " onFailure errorcode " + errorcode);
                            DownloadManager.getInstance(AppHolder.application).unregisterMonitor(monitor);
                            break;
                        case PAUSE:
                            //暂停状态，先做一次记录
                            int pausecode = monitor.getReason();
                            RLog.e("Tinker", "AppHotfixDownload " + url + " onpause code " + pausecode);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        DownloadManager.getInstance(AppHolder.application).registerMonitor(monitor);
    }

    /**
     * Disposing stops pending upgrade callbacks, so no dialog opens on a context that is gone.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
    }

}
