/*
 * Tests the launcher splash. The manifest's launch intent opens GuideActivity, which starts
 * MainTabActivity after about two seconds of real time and then finishes. A splash left with back
 * and destroyed starts no MainTabActivity.
 */
package com.bravirel.cccredit.account.activity;

import android.app.Application;
import android.content.Intent;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.home.view.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class GuideActivityTest extends AppTest {

    @Test
    public void launcherSplashOpensTheMainShellAfterTwoSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        long start = System.currentTimeMillis();
        GuideActivity splash = open(GuideActivity.class, launch);
        // The splash waits on an Rx computation thread, in real time.
        started(MainTabActivity.class);
        // 1900 ms allows 100 ms under the two seconds of the test's name.
        assertTrue(System.currentTimeMillis() - start >= 1900);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNothingAfterIt() {
        // Built directly, not through open(), so the test itself pauses, stops and destroys it.
        ActivityController<GuideActivity> splash = Robolectric.buildActivity(GuideActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // 2500 ms, in 25 sleeps of 100 ms, runs past the two-second wait; every recorded start is
        // then drained and checked.
        idleFor(2500);
        for (Intent next; (next = nextStarted()) != null; ) {
            assertNotEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
