/*
 * Connects the Tinker patch layer to app services. String lookups and flags go to the app
 * preference store, update prompts go to a toast, update checks go to AppConfigViewModel, and
 * restarts go through DimenUtils. CreditApplicationLike registers it as TinkerResultService's
 * patch callback.
 */
package com.bravirel.cccredit.config;

import com.bravirel.android.core.AppHolder;
import com.bravirel.android.core.PrefStore;
import com.bravirel.cccredit.account.viewmodel.AppConfigViewModel;
import com.bravirel.cccredit.utils.DimenUtils;
import com.bravirel.cccredit.utils.UIUtil;

public class TinkerConfigProvider implements com.bravirel.third.party.tinker.TinkerConfigProvider {
    @Override
    public String getString(String name) {
        return PrefStore.getApp().getString(name);
    }

    @Override
    public String getString(String name, String defaultValue) {
        return PrefStore.getApp().getString(name, defaultValue);
    }

    @Override
    public void setFlag(String name, boolean value) {
        PrefStore.getApp().put(name, value);
    }

    /**
     * A forced patch shows its update text before the process is killed.
     */
    @Override
    public void requestUpdate(String updateText) {
        showToast(updateText);
    }

    /**
     * Checks for a newer patch while a patched process waits to restart.
     */
    @Override
    public void checkUpdate() {
        // A new view model is built for each check on AppHolder.application, which initDebug must
        // already have set.
        new AppConfigViewModel(AppHolder.application).checkUpdate();
    }

    public void showToast(String message) {
        UIUtil.INSTANCE.showToast(message);
    }

    public void restartApp() {
        DimenUtils.restartApp();
    }
}
