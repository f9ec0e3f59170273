package com.bravirel.third.party.tinker;

import com.tencent.tinker.lib.b.f;
import com.tencent.tinker.loader.app.ApplicationLike;

public class TinkerManager {
    private static ApplicationLike applicationLike;
    private static boolean installed = false;

    public static void setApplicationLike(ApplicationLike applicationLike) {
        TinkerManager.applicationLike = applicationLike;
    }

    /**
     * setApplicationLike must be called first. Otherwise applicationLike is null and this throws.
     */
    public static void setInstallEnabled(boolean enableInstall) {
        com.tencent.tinker.lib.e.c.a(applicationLike.getApplication()).a(enableInstall);
    }

    /**
     * This uses the argument, not the stored field, so setApplicationLike is still needed before
     * setInstallEnabled.
     */
    public static void install(ApplicationLike applicationLike) {
        if (installed) {
            com.tencent.tinker.lib.e.a.b("Tinker.TinkerManager", "install tinker, but has installed, ignore");
            return;
        }
        com.tencent.tinker.lib.d.b.a(
                applicationLike,
                new com.tencent.tinker.lib.c.a(applicationLike.getApplication()),
                new com.tencent.tinker.lib.c.b(applicationLike.getApplication()),
                new com.tencent.tinker.lib.a.a(applicationLike.getApplication()),
                TinkerResultService.class,
                new f()
        );
        // The flag is set only after the install returns, so an install that throws can be
        // retried. A second call in the same process is ignored.
        installed = true;
    }
}
