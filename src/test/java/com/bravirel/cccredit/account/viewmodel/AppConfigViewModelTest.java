/*
 * Tests the app's upgrade and patch paths against the tests' server. The home tab opens with the
 * installed version name set by hand, and the server's answer brings an upgrade dialog. Confirming
 * starts the download service, which Robolectric only records, so runDownloads() runs it and
 * nextInstall() finds the APK install intent. Checksum and missing-file cases must leave no
 * download rows and no files. The splash test follows a patch from download to a job scheduled for
 * Tinker, and checks the start reports the server records.
 */
package com.bravirel.cccredit.account.viewmodel;

import android.app.Application;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.bravirel.android.core.PrefStore;
import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.activity.GuideActivity;
import com.bravirel.cccredit.account.bean.AppUpgradeInfo;
import com.bravirel.cccredit.home.view.MainTabActivity;
import com.bravirel.downloads.DownloadProvider;
import com.bravirel.downloads.DownloadService;
import com.tencent.tinker.lib.tinker.Tinker;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppConfigViewModelTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** Opens the main tabs with the installed app at this version; the home tab checks for an upgrade. */
    private void openHomeTab(String version) {
        // Changes the version name in the package info Robolectric keeps, which the app then reads
        // as its installed version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        open(MainTabActivity.class, null);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs the download service the app started (Robolectric only records it); returns how many starts. */
    private int runDownloads() {
        Intent start = null;
        int count = 0;
        // Drains every recorded service start, keeping the last DownloadService one and counting
        // them all; starts of other services are dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(DownloadService.class.getName())) {
                start = i;
                count++;
            }
        }
        if (start != null) {
            // Only the last start is run; none is run when the count is zero.
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        }
        return count;
    }

    /** The next started install intent, skipping other screens; null when none. */
    private Intent nextInstall() {
        // Consumes recorded activity starts until an ACTION_VIEW with the APK MIME type; the
        // screens before it are dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction()) && "application/vnd.android.package-archive".equals(i.getType())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void anUpgradeOfferedOnTheHomeTabIsDownloadedCheckedAndInstalled() throws Exception {
        openHomeTab("1.0.0");
        // The dialog shows only once the server's upgrade answer has come in.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("升级提示", text(dialog, R.id.dialog_title));
        assertTrue(text(dialog, R.id.dialog_content).contains("新增信用卡还款提醒"));

        dialog.findViewById(R.id.dialog_right_btn).performClick();
        // A dialog that is not mandatory closes on confirm.
        assertFalse(dialog.isShowing());
        assertTrue(runDownloads() > 0);
        // A one-element array lets the lambda hand out the intent it found.
        Intent[] install = new Intent[1];
        idleUntil(() -> (install[0] = nextInstall()) != null);
        File apk = new File(install[0].getData().getPath());
        // The installed file must hold the same bytes as the server's 1.1.0 package.
        assertArrayEquals(server.data().bytes("app-1.1.0.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aMandatoryUpgradeKeepsItsDialogWhileDownloading() {
        // Below the oldest supported version the stand-in makes the upgrade mandatory.
        openHomeTab("0.9.0");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the upgrade mandatory the left button is not shown, so only confirming is offered.
        assertFalse(dialog.findViewById(R.id.dialog_left_btn).isShown());

        dialog.findViewById(R.id.dialog_right_btn).performClick();
        // On confirm the mandatory dialog stays, shows a progress text and disables its button,
        // while the download runs and leads to an install.
        assertTrue(dialog.isShowing());
        assertEquals("升级中，请稍候", text(dialog, R.id.dialog_content));
        assertFalse(dialog.findViewById(R.id.dialog_right_btn).isEnabled());
        assertTrue(runDownloads() > 0);
        idleUntil(() -> nextInstall() != null);
    }

    @Test
    public void anUpgradeWithoutAMandatoryFlagCanBeConfirmed() {
        // A bare FragmentActivity hosts the dialog. showUpgradeDialog is called directly with a
        // new AppUpgradeInfo, whose mandatory flag is left as created, and with the server file's
        // MD5 as checksum.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppUpgradeInfo info = new AppUpgradeInfo();
        info.desc = "新增信用卡还款提醒";
        new AppConfigViewModel(app).showUpgradeDialog(screen, info.mandatory,
                "https://www.credit.example/download/app-1.1.0.apk", server.data().md5("app-1.1.0.apk"), info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_right_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(runDownloads() > 0);
    }

    @Test
    public void anUpgradeAnsweredAfterTheMainScreenClosedShowsNothing() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
        // The stand-in holds its answers while the screen opens and closes.
        synchronized (server.state()) {
            Robolectric.buildActivity(MainTabActivity.class).setup().pause().stop().destroy();
        }
        // Two seconds for the held answer to arrive after the screen is gone; no dialog may
        // appear.
        idleFor(2000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noUpgradeIsOfferedToTheCurrentVersion() {
        // The request carries the installed package's version, as on a phone already on 1.1.0.
        openHomeTab("1.1.0");
        // Two seconds of idling, in which no dialog may appear.
        idleFor(2000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCorruptOrMissingApkIsDroppedAndNotInstalled() throws Exception {
        AppConfigViewModel model = new AppConfigViewModel(app);
        // The real file with a wrong MD5, then a missing file with another file's right MD5; both
        // downloads must be dropped.
        model.downloadApk(app, "https://www.credit.example/download/app-1.1.0.apk", "0123456789abcdef0123456789abcdef");
        model.downloadApk(app, "https://www.credit.example/download/app-9.9.9.apk", server.data().md5("app-1.1.0.apk"));
        runDownloads();
        DownloadProvider downloads = new DownloadProvider(app.getContentResolver(), app.getPackageName());
        // Waits until the download provider holds no rows, each failed download removed.
        idleUntil(() -> {
            try (Cursor c = downloads.query(new DownloadProvider.DownloadQuery())) {
                return c.getCount() == 0;
            }
        });
        assertNull(nextInstall());
        // Nothing of either download is left in the app's files.
        try (Stream<Path> files = Files.walk(app.getExternalFilesDir(null).toPath())) {
            assertEquals(0, files.filter(Files::isRegularFile).count());
        }
    }

    @Test
    public void theSplashReportsItsStartAndHandsAPatchDownloadedOnceToTinker() throws Exception {
        // Tinker schedules its patch job with the context it was installed with (this JVM's first
        // Application).
        JobScheduler jobs = (JobScheduler) Tinker.with(app).getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cleared first so that get(0) below is the job of this start.
        jobs.cancelAll();
        GuideActivity first = open(GuideActivity.class, null);
        idleUntil(() -> runDownloads() > 0);
        // Waits for a non-empty hotfix version hash in the app preferences before checking the
        // file.
        idleUntil(() -> !PrefStore.getApp().getString("hotfix_version_hash").isEmpty());
        File patch = new File(app.getFilesDir(), "patch-1.0.0-1.zip");
        assertArrayEquals(server.data().bytes("patch-1.0.0-1.zip"), Files.readAllBytes(patch.toPath()));
        // The job scheduled for Tinker carries the downloaded file's path.
        assertEquals(patch.getAbsolutePath(), jobs.getAllPendingJobs().get(0).getExtras().getString("patch_path_extra"));

        // The next start finds the same patch not yet applied: it hands the file over again.
        jobs.cancelAll();
        GuideActivity second = open(GuideActivity.class, null);
        idleUntil(() -> !jobs.getAllPendingJobs().isEmpty());
        // No download is started this time, and the job names the same path as before.
        assertEquals(0, runDownloads());
        assertEquals(patch.getAbsolutePath(), jobs.getAllPendingJobs().get(0).getExtras().getString("patch_path_extra"));
        // Each start is reported; only the first of a version as a first open.
        idleUntil(() -> server.state().starts().size() == 2);
        assertEquals("1", server.state().starts().get(0).get("new_user_open"));
        assertEquals("0", server.state().starts().get(1).get("new_user_open"));
        // Each splash opens the main tabs after 2 s.
        idleUntil(() -> first.isFinishing() && second.isFinishing());
    }
}
