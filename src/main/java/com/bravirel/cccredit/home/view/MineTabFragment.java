/*
 * Shows the account settings tab: a title bar that reflects login state, and a one-item selector
 * whose only entry logs out. Login opens LoginActivity for a result with request code 100.
 * onActivityResult and the login and logout bus events both refresh the title bar. Tapping the
 * account content opens the selector when it is not already open.
 */
package com.bravirel.cccredit.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.activity.LoginActivity;
import com.bravirel.cccredit.account.viewmodel.AccountViewModel;
import com.bravirel.cccredit.account.widget.ButtonListSelectorLayout;
import com.bravirel.cccredit.account.widget.SettingLayout;
import com.bravirel.cccredit.account.widget.SettingTitleBar;
import com.bravirel.cccredit.base.BaseTitleFragment;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.rxbus.RxBus;
import com.bravirel.cccredit.rxbus.RxBusMsg;
import com.bravirel.cccredit.rxbus.annotation.Subscribe;
import com.bravirel.cccredit.rxbus.annotation.Tag;
import com.bravirel.cccredit.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

@LayoutId(layoutId = R.layout.activity_setting)
public class MineTabFragment extends BaseTitleFragment {

    @BindView(R.id.title_header)
    public SettingTitleBar settingTitleBar;
    @BindView(R.id.setting_layout)
    public SettingLayout settingLayout;
    @BindView(R.id.button_list_layout)
    public ButtonListSelectorLayout buttonListSelectorLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupBackground();
        setupLogoutButton();
        settingTitleBar.setSettingCallback(new SettingTitleBar.SettingTitleBarListener() {
            @Override
            public void onLogin() {
                // Request code 100 must match the check in onActivityResult.
                LoginActivity.startForResult(MineTabFragment.this, 100);
            }
        });
        settingTitleBar.setOnAccountContentListener(new SettingLayout.SettingLayoutListener() {
            @Override
            public void onLogout() {
                // Opens the selector only while it is collapsed, so repeated taps do nothing while
                // it is open.
                if (!buttonListSelectorLayout.isExpanded()) {
                    buttonListSelectorLayout.show();
                }
            }
        });
        // Registers refreshUI for login and logout events; onDestroy unregisters it.
        RxBus.getBus().register(this);
    }

    /**
     * Refreshes both the logout visibility and the login state on the main thread; the message
     * content is not used.
     */
    @Subscribe(tags = {
            @Tag(value = "on_app_login"),
            @Tag(value = "on_app_logout")
    }, thread = EventThread.MAIN_THREAD)
    public void refreshUI(RxBusMsg<HomeModule> busMsg) {
        settingTitleBar.updateLogoutVisibility();
        settingTitleBar.updateLoginState();
    }

    private void setupBackground() {
        getTitleBar().setBackgroundResource(R.drawable.seting_bar);
    }

    private void setupLogoutButton() {
        List<String> list = new ArrayList<>();
        list.add("退出登录");
        buttonListSelectorLayout.setData(list);
        buttonListSelectorLayout.setOnItemClickListener(new ButtonListSelectorLayout.ItemClickListener() {
            @Override
            public void onItemClick(int position, String itemText) {
                // Position 0 is the single entry added above, the logout label.
                if (position == 0) {
                    AccountViewModel.logoutRemote();
                }
            }
        });
    }

    @Override
    protected void dispatchUserVisible() {
        super.dispatchUserVisible();
        refreshStatusBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logout visibility is refreshed on every result, but the login state only after a
        // successful result for request code 100.
        settingTitleBar.updateLogoutVisibility();
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            settingTitleBar.updateLoginState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getBus().unregister(this);
    }
}
