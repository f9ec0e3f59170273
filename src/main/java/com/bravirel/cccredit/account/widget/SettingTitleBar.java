/*
 * Header for the settings screen that shows either a login prompt or a greeting with the masked
 * account phone, and shows the logout entry only while AccountManager reports a login. Views come
 * from layout_setting_title through ButterKnife. SettingTitleBar_ViewBinding routes taps on the
 * prompt and on logout to OnLoginClick and onLogoutClick, which forward to the listeners set by
 * the owner. Both update methods read the account state when called; init runs them once, so later
 * changes show only when they are called again.
 */
package com.bravirel.cccredit.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.AccountManager;

public class SettingTitleBar extends FrameLayout {
    private SettingLayout.SettingLayoutListener accountListener;
    private SettingTitleBarListener settingCallback;

    @BindView(R.id.login_tips_tv)
    public TextView loginTv;

    @BindView(R.id.hello_tv)
    public TextView helloTv;

    @BindView(R.id.phone_tv)
    public TextView phoneTv;

    @BindView(R.id.setting_logout)
    public TextView logoutTv;

    public interface SettingTitleBarListener {
        void onLogin();
    }

    public void setSettingCallback(SettingTitleBarListener settingCallback) {
        this.settingCallback = settingCallback;
    }

    public SettingTitleBar(Context context) {
        this(context, null);
    }

    public SettingTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_setting_title, this);
        ButterKnife.bind(this);
        // The bind above must come first, since both updates read the bound fields.
        updateLoginState();
        updateLogoutVisibility();
    }

    public void setOnAccountContentListener(SettingLayout.SettingLayoutListener listener) {
        this.accountListener = listener;
    }

    public void updateLogoutVisibility() {
        if (AccountManager.getInstance().isLoggedIn()) {
            logoutTv.setVisibility(VISIBLE);
        } else {
            logoutTv.setVisibility(GONE);
        }
    }

    public void updateLoginState() {
        if (AccountManager.getInstance().isLoggedIn()) {
            loginTv.setVisibility(GONE);
            helloTv.setVisibility(VISIBLE);
            phoneTv.setVisibility(VISIBLE);
            phoneTv.setText(maskPhone(AccountManager.getInstance().getMobile()));
        } else {
            loginTv.setVisibility(VISIBLE);
            helloTv.setVisibility(GONE);
            phoneTv.setVisibility(GONE);
        }
    }

    /**
     * Keeps the first three and last four characters of an 11-character number, e.g. "12345678901"
     * becomes "123****8901"; other lengths come back unchanged.
     */
    private String maskPhone(String phone) {
        if (phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }
        return phone;
    }

    /**
     * Package-private so the binding class in this package can call it.
     */
    @OnClick(R.id.login_tips_tv)
    void OnLoginClick() {
        if (settingCallback != null) {
            settingCallback.onLogin();
        }
    }

    @OnClick(R.id.setting_logout)
    void onLogoutClick() {
        if (accountListener != null) {
            accountListener.onLogout();
        }
    }
}
