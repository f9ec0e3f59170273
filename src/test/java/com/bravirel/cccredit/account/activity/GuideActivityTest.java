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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTest {

    @Test
    public void launcherSplashOpensTheMainShellAfterTwoSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        long start = System.currentTimeMillis();
        ActivityController<GuideActivity> splash = Robolectric.buildActivity(GuideActivity.class, launch).setup();
        // The splash waits on an Rx computation thread, in real time.
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() - start < 20000) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(System.currentTimeMillis() - start >= 1900);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
    }
}
