package com.bravirel.android.log;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.account.activity.GuideActivity;
import com.bravirel.cccredit.home.view.MainTabActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RLogTest extends AppTest {

    /** On Wi-Fi a rolled stat file goes up at once. */
    private static void wifiOn() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static int logFiles() {
        // The number of files in the log directory, whether still being written or closed.
        return LogFileManager.getLogDir().list().length;
    }

    @Test
    public void loggedEventIsUploadedAndItsFileDeleted() {
        wifiOn();
        RLog.logEvent("home", "tap_card", "card", "7");
        // Both an upload and the deletion of the file are needed; an upload alone does not end the
        // wait.
        idleUntil(() -> server.state().logEvents().size() == 1 && logFiles() == 0);
        JsonObject event = server.state().logEvents().get(0);
        assertEquals("tap_card", event.get("event_name").getAsString());
        // The extra arguments become the params object, taken pairwise: "card" maps to "7".
        assertEquals("7", event.getAsJsonObject("params").get("card").getAsString());
    }

    @Test
    public void refusedUploadKeepsItsFile() throws IOException {
        // A closed stat file whose line was cut short.
        File broken = LogFileManager.getTimedLogFile("main", 2, 1000L);
        try (FileWriter out = new FileWriter(broken)) {
            out.write("{\"log_id\":1,\"time_stamp\":1000,\"par\n");
        }
        // The minute's TIME_TICK, as the system hands it to the app's receiver.
        new ReportCheckReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_TIME_TICK));
        // One upload at a time: this event's file goes up after the refused one is answered.
        wifiOn();
        RLog.logEvent("home", "tap_card");
        // Only the new event is received. The file left behind is the refused one.
        idleUntil(() -> server.state().logEvents().size() == 1 && logFiles() == 1);
        assertTrue(broken.exists());
    }

    @Test
    public void withNoWifiHardwareEventsAreStillWritten() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No network info for Wi-Fi, as on a device without Wi-Fi hardware.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // The first event's file is closed at once, the second starts a new one.
        RLog.logEvent("home", "tap_card");
        RLog.logEvent("home", "tap_loan");
        // Two files and no upload, since there is no Wi-Fi.
        idleUntil(() -> logFiles() == 2);
        // Shows the missing Wi-Fi info reads as not connected rather than failing.
        assertFalse(LogFileManager.isNetworkConnected());
    }

    @Test
    public void aForcedStatUploadLeavesTheOtherLevelsFileAlone() throws IOException {
        File dot = LogFileManager.getLogFile("main", 1);
        File stat = LogFileManager.getLogFile("main", 2);
        // One valid line in each file, so either could be uploaded.
        for (File live : new File[]{dot, stat}) {
            try (FileWriter out = new FileWriter(live)) {
                out.write("{\"log_id\":1,\"time_stamp\":1000,\"params\":{}}\n");
            }
        }
        // As the main shell does when the user leaves it.
        LogManager.stopReporting();
        // Exactly one event received, and it is the stat file that disappears.
        idleUntil(() -> server.state().logEvents().size() == 1 && !stat.exists());
        assertTrue(dot.exists());
    }

    @Test
    public void startFetchesTheLogConfigThatTurnsStatWritingOff() throws InterruptedException {
        JsonObject stat = server.data().json("app.json").getAsJsonObject("log_config").getAsJsonObject("stat");
        stat.addProperty("is_write", 0);
        try {
            open(GuideActivity.class, new Intent());
            idleUntil(() -> !LogFileManager.isWriteEnabled("stat"));
            RLog.logEvent("home", "tap_card");
            // Time for the writer thread to have written it, had it been handed the event.
            Thread.sleep(500);
            assertEquals(0, logFiles());
            // Switching stat writing off does not stop the guide from going on to the main shell.
            started(MainTabActivity.class);
        } finally {
            stat.addProperty("is_write", 1);
        }
    }
}
