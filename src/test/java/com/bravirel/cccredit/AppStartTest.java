/*
 * Checks that creating the application under the Robolectric runner ran CreditApplication's
 * main-process setup: Tinker is installed, the HTTP config holds this application, and logs go
 * under the cache directory.
 */
package com.bravirel.cccredit;

import android.app.Application;

import com.bravirel.android.http.HttpConfig;
import com.bravirel.android.log.LogFileManager;
import com.bravirel.cccredit.utils.AppConfigManager;
import com.tencent.tinker.lib.tinker.Tinker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTest {

    @Test
    public void applicationStartsInTheMainProcess() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CreditApplication);
        assertTrue(Tinker.with(app).isTinkerInstalled());
        // onCreate's main-process steps ran for this application, through to the last one.
        assertSame(app, HttpConfig.appContext);
        assertTrue(LogFileManager.getLogDir().getPath().startsWith(app.getCacheDir().getPath()));
        // The device id in the HTTP common parameters must be non-empty and equal to the app
        // config's client id, so both carry one value.
        String deviceId = HttpConfig.getInstance().getCommonParams().get("device_id");
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, AppConfigManager.getInstance().getClientId());
    }
}
