/*
 * Inflates the settings panel, fills the version label through ButterKnife and opens the about
 * page in WebViewActivity when its entry is tapped. It also declares SettingLayoutListener, whose
 * onLogout SettingTitleBar stores and calls; this class never calls it.
 */
package com.bravirel.cccredit.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.utils.DimenUtils;

public class SettingLayout extends RelativeLayout {

    @BindView(R.id.setting_version_code)
    public TextView versionCodeTv;

    public interface SettingLayoutListener {
        /**
         * 登出
         */
        void onLogout();
    }

    public SettingLayout(Context context) {
        this(context, null);
    }

    public SettingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_setting, this);
        // Must run after inflate and before versionCodeTv is read; ButterKnife finds
        // SettingLayout_ViewBinding by name and runs its constructor.
        ButterKnife.bind(this);
        versionCodeTv.setText(DimenUtils.getVersionName());
        findViewById(R.id.setting_about_us_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(context, "http://campaign.example/app_page/about.html");
            }
        });
    }

}
