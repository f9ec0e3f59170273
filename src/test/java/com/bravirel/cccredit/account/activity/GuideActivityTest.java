package com.bravirel.cccredit.account.activity;

import android.app.Application;
import android.content.Intent;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.home.view.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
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
        assertTrue(System.currentTimeMillis() - start >= 1900);
        assertTrue(splash.isFinishing());
    }
}
