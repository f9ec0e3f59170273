/*
 * Binding that ButterKnife.bind uses for SettingLayout: the constructor looks up the version
 * TextView in source and stores it in the target's public field, and unbind clears that field.
 */
package com.bravirel.cccredit.account.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class SettingLayout_ViewBinding implements Unbinder {
    private SettingLayout target;

    public SettingLayout_ViewBinding(SettingLayout target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a TextView; the quoted text is used in
        // that error.
        target.versionCodeTv = Utils.findRequiredViewAsType(source, R.id.setting_version_code, "field 'versionCodeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a second unbind throws.
        this.target = null;

        target.versionCodeTv = null;
    }
}
