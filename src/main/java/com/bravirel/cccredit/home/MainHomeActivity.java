/*
 * Runs the home screen. Each resume shows the loading view and asks the home view model to load
 * again, and the observed result drives the screen. A null result shows the error view, while a
 * module is rendered into the content layout as a header view, loan and link sections, and a
 * spacer. A launch whose push_key extra matches the report type sets a flag that refreshes the
 * header once, after the first module is rendered.
 */
package com.bravirel.cccredit.home;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.activity.SettingActivity;
import com.bravirel.cccredit.account.viewmodel.AppConfigViewModel;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.common.widget.StatusBarUtils;
import com.bravirel.cccredit.common.widget.TitleBar;
import com.bravirel.cccredit.credit.CreditServiceHelper;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.home.model.HomeModuleViewModule;
import com.bravirel.cccredit.home.widget.view.MainLinkView;
import com.bravirel.cccredit.home.widget.view.MainLoanView;
import com.bravirel.cccredit.utils.DimenUtils;

public class MainHomeActivity extends BaseTitleActivity {
    @BindView(R.id.layout_ll_content)
    LinearLayout layout_ll_content;

    @BindView(R.id.main_scrollView)
    ScrollView mScrollView;

    private BaseItemView headerView;      //首页头部视图

    /**
     * Set in onCreate from the launch intent and cleared after the first successful render, so the
     * header refresh it triggers runs at most once per activity instance.
     */
    boolean fromPushReport = false;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_main_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBar();
        initAppConfig();

        //从服务器获取页面信息
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                // Retry repeats the same steps as onResume: the loading view first, then a new
                // load through the view model.
                ViewModelProviders.of(MainHomeActivity.this).get(HomeModuleViewModule.class).loadHomeModule();
            }
        });

        HomeModuleViewModule module =  ViewModelProviders.of(this).get(HomeModuleViewModule.class);
        module.getHomeData().observe(this, new Observer<HomeModule>() {
            @Override
            public void onChanged(HomeModule homeModule) {
                // Null is how a failed load arrives, so it switches to the error view, whose retry
                // listener is set above.
                if (homeModule == null) {
                    loadingView.showError();
                } else {
                    loadingView.showContent();
                    renderModule(layout_ll_content, homeModule);

                    // Runs after renderModule, so headerView is already the newly created header,
                    // or null when the module had no header.
                    if (fromPushReport) {
                        fromPushReport = false;
                        CreditServiceHelper.refreshHomeView(MainHomeActivity.this, headerView);
                    }
                }
            }
        });

        // This check runs after the observer is registered, but LiveData delivers only once the
        // activity is started, which is after onCreate returns, so the flag is set before the
        // first render.
        String pushData = getIntent().getStringExtra("push_key");
        if ("PUSH_TYPE_REPORT_FROM_HOME".equals(pushData)) {
            fromPushReport = true;
        }


    }

    @Override
    protected void onResume() {
        // Reloading on every resume also refreshes the home screen after returning from settings
        // or login.
        super.onResume();
        loadingView.showLoading();
        ViewModelProviders.of(this).get(HomeModuleViewModule.class).loadHomeModule();
    }

    private void initAppConfig() {
        AppConfigViewModel viewModel = ViewModelProviders.of(this).get(AppConfigViewModel.class);
        viewModel.checkAppUpgrade(this);
    }

    private void initTitleBar() {
        getTitleBar().setTitle("查查信用");
        StatusBarUtils.setupTitleBar(this, getTitleBar());

        getTitleBar().setBackgroundResource(R.drawable.home_main_titlebar);
        getTitleBar().addAction(new TitleBar.TitleIconAction(R.drawable.home_bar_icon_wo) {
            @Override
            public void onActionClick(View v) {
                SettingActivity.start(MainHomeActivity.this);

            }
        });
        getTitleBar().setLeftVisible(false);
    }

    private void renderModule(LinearLayout layout_ll_content, HomeModule module) {
        // The content is rebuilt from scratch on each update, so old section views never pile up
        // across reloads.
        if (layout_ll_content.getChildCount() > 0) {
            layout_ll_content.removeAllViews();
        }

        // The replaced header is released now, not only at the end; without a header, login name
        // is not stored.
        if (headerView != null) {
            headerView.release();
            headerView = null;
        }
        if (module.header != null) {
            reportLoginName(module.header.login_name);
            // The header is added first so that it stays at the top of the list.
            headerView = createHeaderView(module.header);
            layout_ll_content.addView(headerView);
        }

        //审核模式不显示内容
        if (!module.isVerfiyMode()) {
            // For a module with a header outside verify mode, the layout ends with four children:
            // header, loan section, link section and spacer. In verify mode without a header, only
            // the spacer remains.
            layout_ll_content.addView(createLoanView(module.loan_section));
            layout_ll_content.addView(createLinkView(module.link_section));
        }

        layout_ll_content.addView(new View(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(33f)));  //底部添加一个填充视图
    }

    private void reportLoginName(String login_name) {
        // Puts the header's login name into CreditServiceHelper.apiParams under loginNameKey.
        CreditServiceHelper.apiParams.with(CreditServiceHelper.loginNameKey, login_name);
    }

    private View createLinkView(HomeModule.LinkSectionBean link_section) {
        return new MainLinkView(this, link_section);
    }

    private View createLoanView(HomeModule.LoanSectionBean loan_section) {
        return new MainLoanView(this, loan_section, 1);
    }

    private BaseItemView createHeaderView(HomeModule.HeaderBean header) {
        return ReportViewFactory.create(this, header);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainHomeActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing home instance in the task is brought forward
        // and the activities above it are closed, so no second home screen is stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Moving the task to the back keeps this activity alive instead of finishing it when back
        // is pressed.
        moveTaskToBack(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The headers replaced by renderModule are released there; this releases the last one.
        if (headerView != null) {
            headerView.release();
        }

    }
}
