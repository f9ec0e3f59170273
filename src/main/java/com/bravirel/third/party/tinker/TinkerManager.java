/*
 * Installs Tinker at most once per loaded class, using default reporters and listener, an
 * UpgradePatch, and TinkerResultService as the result receiver. It also keeps an ApplicationLike
 * so that patch-retry settings can be changed later.
 */
package com.bravirel.third.party.tinker;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.app.ApplicationLike;

public class TinkerManager {
    private static ApplicationLike applicationLike;
    /**
     * Static, so the guard covers every call made through this class in the same process.
     */
    private static boolean installed = false;

    public static void setTinkerApplicationLike(ApplicationLike applicationLike) {
        TinkerManager.applicationLike = applicationLike;
    }

    /**
     * setTinkerApplicationLike must be called first. Otherwise applicationLike is null and this
     * throws.
     */
    public static void setUpgradeRetryEnable(boolean enableInstall) {
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enableInstall);
    }

    /**
     * This uses the argument, not the stored field, so setTinkerApplicationLike is still needed
     * before setUpgradeRetryEnable.
     */
    public static void installTinker(ApplicationLike applicationLike) {
        if (installed) {
            TinkerLog.w("Tinker.TinkerManager", "install tinker, but has installed, ignore");
            return;
        }
        // TinkerResultService.class is the service Tinker sends patch results to, which leads to
        // the restart logic in that class.
        TinkerInstaller.install(
                applicationLike,
                new DefaultLoadReporter(applicationLike.getApplication()),
                new DefaultPatchReporter(applicationLike.getApplication()),
                new DefaultPatchListener(applicationLike.getApplication()),
                TinkerResultService.class,
                new UpgradePatch()
        );
        // Set only after install returns. If install throws, the flag stays false and a later call
        // tries again.
        installed = true;
    }
}
