package com.bravirel.cccredit.config;

import com.bravirel.android.core.PrefStore;
import com.bravirel.cccredit.utils.DimenUtils;
import com.bravirel.cccredit.utils.UIUtil;
import com.bravirel.third.party.tinker.TinkerCallback;

/**
 * Adapts Tinker callbacks to app preferences, toasts and app restart.
 */
public class TinkerConfigProvider implements TinkerCallback {
    @Override
    public String getString(String suffix) {
        return PrefStore.getApp().getString(suffix);
    }

    @Override
    public String getString(String suffix, String subFix) {
        // The second argument is passed straight to PrefStore as the second parameter of
        // getString.
        return PrefStore.getApp().getString(suffix, subFix);
    }

    @Override
    public void putBoolean(String suffix, boolean value) {
        PrefStore.getApp().put(suffix, value);
    }

    @Override
    public void showToast(String message) {
        UIUtil.INSTANCE.showToast(message);
    }

    @Override
    public void restartApp() {
        DimenUtils.restartApp();
    }
}
