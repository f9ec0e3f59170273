/*
 * Carries the app's startup work as Tinker's application delegate. When the base context attaches,
 * it installs MultiDex and then configures and installs Tinker, with TinkerConfigProvider as the
 * patch callback. onCreate runs the remaining setup only in the main process. Order matters there:
 * initDebug sets AppHolder.application and the debug flag, which the third-party SDK and the HTTP
 * and log providers read later.
 */
package com.bravirel.cccredit;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import androidx.multidex.MultiDex;
import android.text.TextUtils;

import com.bravirel.android.core.AppHolder;
import com.bravirel.android.crypt.Security;
import com.bravirel.android.http.HttpConfig;
import com.bravirel.android.image.ImageLoader;
import com.bravirel.android.log.RLog;
import com.bravirel.cccredit.config.DefaultIconProvider;
import com.bravirel.cccredit.config.HttpConfigProvider;
import com.bravirel.cccredit.config.LogConfigProvider;
import com.bravirel.cccredit.config.TinkerConfigProvider;
import com.bravirel.cccredit.utils.AppConfigManager;
import com.bravirel.cccredit.utils.DimenUtils;
import com.bravirel.cccredit.utils.UIUtil;
import com.bravirel.third.party.sdk.ThirdPartySdk;
import com.bravirel.third.party.tinker.TinkerManager;
import com.bravirel.third.party.tinker.TinkerResultService;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class CreditApplicationLike extends DefaultApplicationLike {

    public CreditApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        MultiDex.install(base);

        TinkerManager.setTinkerApplicationLike(this);
        TinkerResultService.setPatchCallback(new TinkerConfigProvider());
        // The delegate, the patch callback and the retry flag are all set before installTinker
        // runs.
        TinkerManager.setUpgradeRetryEnable(true);
        TinkerManager.installTinker(this);
        com.tencent.tinker.lib.tinker.Tinker.with(getApplication());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Other processes of the app skip all of this setup.
        if (checkIsMainProcess()) {
            DimenUtils.init(getApplication());
            // Must run before initJTThirdParty, which reads the AppHolder.abTrackEnabled flag set
            // here.
            initDebug();
            UIUtil.INSTANCE.init(getApplication());
            initJTThirdParty();
            initJTBase();
            initUUINew();
        }
    }

    private void initUUINew() {
        // Repeats the process check from onCreate, so when called from there it always passes.
        if (checkIsMainProcess()) {
            AppConfigManager.getInstance().init(getApplication());
        }
    }


    private void initDebug() {
        AppHolder.application = this.getApplication();
        // Holds the debuggable flag, which HttpConfigProvider and LogConfigProvider return as
        // their debug and log-enabled switches.
        AppHolder.abTrackEnabled = isDebug();
    }

    private boolean checkIsMainProcess() {
        String currentProcess = DimenUtils.getProcessName(getApplication(), android.os.Process.myPid());
        // An empty or null process name from DimenUtils counts as the main process, so setup still
        // runs.
        if (getApplication().getPackageName().equals(currentProcess) || TextUtils.isEmpty(currentProcess)) {
            return true;
        } else {
            return false;
        }

    }

    private void initJTBase() {
        Security.init(getApplication());
        // LogConfigProvider.getCommonParams reads through HttpConfig, so HttpConfig gets its
        // provider before RLog is initialised.
        HttpConfig.init(HttpConfigProvider.getInstance());
        RLog.init(new LogConfigProvider());
        ImageLoader.setConfig(new DefaultIconProvider());
    }

    private void initJTThirdParty() {
            ThirdPartySdk.init(this.getApplication(), AppHolder.abTrackEnabled);
    }

    private boolean isDebug() {
         // Debug means the FLAG_DEBUGGABLE bit is set; null application info counts as not debug.
         return getApplication().getApplicationInfo() != null && (getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

    }
}
