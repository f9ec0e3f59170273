package com.bravirel.cccredit.account.activity;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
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
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.common.widget.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen: shows login state, opens login and the about page, and offers logout through a
 * bottom button list.
 */
public class SettingActivity extends BaseTitleActivity {

    @BindView(R.id.title_header)
    public SettingTitleBar settingTitleBar;

    @BindView(R.id.setting_layout)
    public SettingLayout settingLayout;

    @BindView(R.id.button_list_layout)
    public ButtonListSelectorLayout buttonListSelectorLayout;   //退出登录


    private AccountViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initTitleBar and initButtonList, which dereference the bound
        // views.
        ButterKnife.bind(this);
        initTitleBar();
        // Runs before the view model is assigned; this is fine only because the click listener
        // reads viewModel later, at click time.
        initButtonList();
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        // Both the settings list and the title bar are rebuilt whenever login state changes,
        // including after logout.
        viewModel.getLoginStateData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                settingLayout.refresh();
                settingTitleBar.refresh();
            }
        });

        settingTitleBar.setSettingCallback(new SettingTitleBar.SettingCallback() {
            @Override
            public void onLoginClick() {
                // Request code 100 is matched in onActivityResult; change both together.
                LoginActivity.startForResult(SettingActivity.this, 100);    //打开登陆页面界面

            }
        });

        settingLayout.setOnAccountContentListener(new SettingLayout.AccountContentListener() {
            @Override
            public void onAboutClick() {
                WebViewActivity.start(SettingActivity.this, "http://campaign.creditapp.example/app_page/about.html");
            }

            @Override
            public void onLogoutClick() {
                // The guard keeps a second tap from calling show on a list that is already on
                // screen.
                if (!buttonListSelectorLayout.isShowing()) {
                    buttonListSelectorLayout.show();
                }
            }
        });
    }

    private void initTitleBar() {
        StatusBarUtil.setTitleBar(this, getTitleBar(), true);
        getTitleBar().setBackgroundResource(R.drawable.seting_bar);
        getTitleBar().setLeftImageResource(R.drawable.img_white_back);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * The list holds one entry, "退出登录", so position 0 is logout; reordering or adding entries must
     * update onItemClick.
     */
    private void initButtonList() {
        List<String> list = new ArrayList<String>();
        list.add("退出登录");
        buttonListSelectorLayout.setData(list);
        buttonListSelectorLayout.setOnItemClickListener(new ButtonListSelectorLayout.ItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                if (position == 0) {
                    viewModel.logout();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings list refreshes on every result, while the title bar refreshes only after a
        // successful login.
        settingLayout.refresh();
        if (resultCode == RESULT_OK && requestCode == 100) {
            settingTitleBar.refresh();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
}
