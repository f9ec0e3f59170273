/*
 * Runs the account settings screen, with a title bar, a settings layout and a bottom button list
 * whose only entry is logout. The title bar's login callback opens LoginActivity for a result. Its
 * onLogout callback pops up the button list, and choosing the entry calls
 * AccountViewModel.logoutRemote. The screen refreshes the title bar from the login result and from
 * RxBus login and logout events. The activity registers with RxBus in onCreate and unregisters in
 * onDestroy, so those two calls must stay paired.
 */
package com.bravirel.cccredit.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.viewmodel.AccountViewModel;
import com.bravirel.cccredit.account.widget.ButtonListSelectorLayout;
import com.bravirel.cccredit.account.widget.SettingLayout;
import com.bravirel.cccredit.account.widget.SettingTitleBar;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.common.widget.StatusBarUtils;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.rxbus.RxBus;
import com.bravirel.cccredit.rxbus.RxBusMsg;
import com.bravirel.cccredit.rxbus.annotation.Subscribe;
import com.bravirel.cccredit.rxbus.annotation.Tag;
import com.bravirel.cccredit.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseTitleActivity {

    @BindView(R.id.title_header)
    public SettingTitleBar settingTitleBar;

    @BindView(R.id.setting_layout)
    public SettingLayout settingLayout;

    @BindView(R.id.button_list_layout)
    public ButtonListSelectorLayout buttonListSelectorLayout;   //退出登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initTitleBar, initButtonList and the listener setup below,
        // because they all read the bound view fields, which would still be null otherwise.
        ButterKnife.bind(this);
        initTitleBar();
        initButtonList();
        // Registered until onDestroy, so login state changes refresh the screen.
        RxBus.getBus().register(this);

        settingTitleBar.setSettingCallback(new SettingTitleBar.SettingTitleBarListener() {
            @Override
            public void onLogin() {
                // Request code 100 must match the value onActivityResult checks before calling
                // updateLoginState; changing one without the other stops the login state
                // refreshing after login.
                startActivityForResult(new Intent(SettingActivity.this, LoginActivity.class), 100);    //打开登陆页面界面
                overridePendingTransition(R.anim.push_up_in, R.anim.anim_no_move);

            }
        });

        // The about page opens from SettingLayout itself.
        settingTitleBar.setOnAccountContentListener(new SettingLayout.SettingLayoutListener() {
            @Override
            public void onLogout() {
                // The expanded check keeps repeated logout requests from calling show on a list
                // that is already open.
                if (!buttonListSelectorLayout.isExpanded()) {
                    buttonListSelectorLayout.show();
                }
            }
        });
    }

    private void initTitleBar() {
        StatusBarUtils.setupTitleBar(this, getTitleBar());
        getTitleBar().setBackgroundResource(R.drawable.seting_bar);
        getTitleBar().setLeftImageResource(R.drawable.img_white_back);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    private void initButtonList() {
        List<String> list = new ArrayList<String>();
        // The single entry sits at index 0, which is the only position the click listener acts on.
        list.add("退出登录");
        buttonListSelectorLayout.setData(list);
        buttonListSelectorLayout.setOnItemClickListener(new ButtonListSelectorLayout.ItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                if (position == 0) {
                    AccountViewModel.logoutRemote();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The logout entry refreshes on every result, while the login state refreshes only after a
        // successful login.
        settingTitleBar.updateLogoutVisibility();
        if (resultCode == RESULT_OK && requestCode == 100) {
            settingTitleBar.updateLoginState();
        }
    }

    /**
     * Both the logout entry and the title bar are rebuilt whenever login state changes, including
     * after logout.
     */
    @Subscribe(tags = {@Tag(value = "on_app_login"), @Tag(value = "on_app_logout")}, thread = EventThread.MAIN_THREAD)
    public void onLoginStateChanged(RxBusMsg<HomeModule> busMsg) {
        settingTitleBar.updateLogoutVisibility();
        settingTitleBar.updateLoginState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getBus().unregister(this);
    }

    /**
     * Launches with no intent flags; the home screen's title bar action opens settings through
     * this method.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
}
