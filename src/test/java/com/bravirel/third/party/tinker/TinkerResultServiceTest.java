/*
 * Runs TinkerResultService the way Tinker does after a patch attempt and checks what it leaves
 * behind. Each test starts from preferences holding the patch hash and the force flag, plus the
 * patch zip copied from the test server's data. deliver() hands a PatchResult to runResultService,
 * picks up the service intent that Robolectric recorded, runs the service and waits until it stops
 * itself. A restart shows up as this process being killed in ShadowProcess. Success marks the hash
 * applied and deletes the zip, a failure keeps it, and the force flag decides when a restart
 * happens.
 */
package com.bravirel.third.party.tinker;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.bravirel.android.core.PrefStore;
import com.bravirel.cccredit.AppTest;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TinkerResultServiceTest extends AppTest {
    /**
     * The service stores true under this hash as a key once the patch succeeds.
     */
    private static final String HASH = "-1820342785";
    private final Application app = RuntimeEnvironment.getApplication();
    private File raw;

    /** The state the hot-fix check leaves: the patch's hash, its force flag and its downloaded file. */
    @Before
    public void downloadedPatch() throws Exception {
        // ShadowProcess keeps its killed-process record across tests; clearing it lets restarted()
        // see only this test's kills.
        ShadowProcess.clearKilledProcesses();
        PrefStore.getApp().put("hotfix_version_hash", (Object) HASH);
        PrefStore.getApp().put("hotfix_version_force", (Object) "0");
        raw = new File(app.getFilesDir(), "patch-1.0.0-1.zip");
        Files.write(raw.toPath(), server.data().bytes("patch-1.0.0-1.zip"));
    }

    /** Hands the result over as Tinker's patch service does, and runs the recorded result service. */
    private void deliver(boolean success) {
        PatchResult result = new PatchResult();
        result.isSuccess = success;
        result.rawPatchFilePath = raw.getAbsolutePath();
        AbstractResultService.runResultService(app, result, TinkerResultService.class.getName());
        // runResultService only asks the context to start the service; Robolectric records that
        // intent without running it, so the service is built and started by hand.
        Intent start = shadowOf(app).getNextStartedService();
        TinkerResultService service = Robolectric.buildService(TinkerResultService.class, start).create().startCommand(0, 1).get();
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        // Flushes whatever the service posted to the main looper before stopping.
        idle();
    }

    private static boolean restarted() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    @Test
    public void aSuccessMarksThePatchAppliedAndRestartsAtScreenOff() {
        deliver(true);
        assertTrue(PrefStore.getApp().getBoolean(HASH, false));
        assertFalse(raw.exists());
        assertFalse(restarted());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(restarted());
    }

    /** The update-check loops running in this process. */
    private static long updateLoops() {
        // Counts live threads with a frame from an inner or anonymous class of
        // TinkerResultService, whose class names start with its name plus "$".
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(TinkerResultService.class.getName() + "$"))).count();
    }

    @Test
    public void aSecondSuccessKeepsOneUpdateCheckLoop() throws Exception {
        // Checks a day apart.
        PrefStore.getApp().put("hotfix_loop_interval", (Object) "86400");
        deliver(true);
        // The first success starts exactly one loop.
        idleUntil(() -> updateLoops() == 1);
        // The first success deleted the zip, so it is written again for the second delivery.
        Files.write(raw.toPath(), server.data().bytes("patch-1.0.0-1.zip"));
        deliver(true);
        // Gives a second loop, if one were started, time to appear in the thread dump.
        Thread.sleep(500);
        assertEquals(1, updateLoops());
    }

    @Test
    public void aForcedPatchShowsItsTextThenRestarts() {
        PrefStore.getApp().put("hotfix_version_force", (Object) "1");
        PrefStore.getApp().put("hotfix_version_update", (Object) "修复首页城市显示问题");
        deliver(true);
        assertEquals("修复首页城市显示问题", ShadowToast.getTextOfLatestToast());
        assertFalse(restarted());
        // The forced restart is posted to the main looper, and advancing the clock by one second
        // lets it run.
        shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(restarted());
    }

    @Test
    public void aFailureKeepsThePatchForTheNextStart() {
        deliver(false);
        assertFalse(PrefStore.getApp().getBoolean(HASH, false));
        assertTrue(raw.exists());
        // Screen off after a failure still must not restart the process.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(restarted());
    }
}
