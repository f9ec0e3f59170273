/*
 * Binding for SettingTitleBar: it fills the four TextView fields from source and attaches
 * debouncing click listeners that call OnLoginClick and onLogoutClick. The two clickable views are
 * kept so that unbind can remove their listeners after clearing the target's fields; unbind may
 * run only once.
 */
package com.bravirel.cccredit.account.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class SettingTitleBar_ViewBinding implements Unbinder {
    private SettingTitleBar target;

    private View loginView;
    private View logoutView;

    public SettingTitleBar_ViewBinding(SettingTitleBar target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing, using the quoted text in the error; castView then checks
        // that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.login_tips_tv, "field 'loginTv' and method 'OnLoginClick'");
        target.loginTv = Utils.castView(view, R.id.login_tips_tv, "field 'loginTv'", TextView.class);
        loginView = view;
        // The debouncing listener drops rapid repeat taps before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnLoginClick();
            }
        });
        target.helloTv = Utils.findRequiredViewAsType(source, R.id.hello_tv, "field 'helloTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.setting_logout, "field 'logoutTv' and method 'onLogoutClick'");
        target.logoutTv = Utils.castView(view, R.id.setting_logout, "field 'logoutTv'", TextView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLogoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        SettingTitleBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind throws.
        this.target = null;

        target.loginTv = null;
        target.helloTv = null;
        target.phoneTv = null;
        target.logoutTv = null;

        // Removing the listeners stops taps from reaching the released target.
        loginView.setOnClickListener(null);
        loginView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
