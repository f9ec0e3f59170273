/*
 * Hosts four bottom tabs with home first, and passes a push found in the launch intent to the home
 * tab. onCreate binds the views, hides the base title bar, builds the tabs and keeps the home
 * fragment that its tab view created, and only then reads the push extra, so homeFragment is
 * already set by that point. HomeTabFragment calls showTabBar and hideTabBar as it renders. Back
 * must be pressed twice with no touch in between to send the task to the background.
 */
package com.bravirel.cccredit.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirel.android.log.LogManager;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.base.BaseTitleFragment;
import com.bravirel.cccredit.home.TabWidget;
import com.bravirel.cccredit.home.widget.view.CommonTabView;
import com.bravirel.cccredit.push.PushInfo;
import com.bravirel.cccredit.utils.UIUtil;

public class MainTabActivity extends BaseTitleActivity {

    @BindView(R.id.fragment_layout)
    FrameLayout fragmentLayout;
    @BindView(R.id.tab_widget)
    TabWidget mTabWidget;
    @BindView(R.id.action_divider)
    View actionDivider;
    /**
     * Set by the first back press and cleared by any touch event.
     */
    private boolean backPressedOnce;
    /**
     * The home tab's fragment, captured in initTabs so pushes can be passed to it.
     */
    HomeTabFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getTitleBar().setVisibility(View.GONE);
        initTabs();
        handlePushIntent();
    }

    /**
     * The null checks make both methods no-ops while the views are unbound.
     */
    public void hideTabBar() {
        if (mTabWidget != null) {
            mTabWidget.setVisibility(View.GONE);
        }
        if (actionDivider != null) {
            actionDivider.setVisibility(View.GONE);
        }
    }

    public void showTabBar() {
        if (mTabWidget != null) {
            mTabWidget.setVisibility(View.VISIBLE);
        }
        if (actionDivider != null) {
            actionDivider.setVisibility(View.VISIBLE);
        }
    }

    private void handlePushIntent() {
        // With no intent or no push extra, the tab selection made in initTabs stays as it is.
        if (getIntent() == null || getIntent().getParcelableExtra("bundle_push_info") == null) {
            return;
        }
        PushInfo pushInfo = getIntent().getParcelableExtra("bundle_push_info");
        switch (pushInfo.type) {
            // Both push types select the home tab; only the report type also queues an action on
            // the home fragment, which runs after that fragment's next render.
            case PushInfo.PUSH_TYPE_REPORT_FROM_HOME:
                mTabWidget.setCurrentTab(0);
                if (homeFragment != null) {
                    homeFragment.handlePushInfo(pushInfo);
                }
                break;

            case PushInfo.PUSH_CREDIT_REPORT_UPDATE_ALLOW:
                mTabWidget.setCurrentTab(0);
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.main_tab_activity;
    }

    private void initTabs() {
        CommonTabView tabHome = new CommonTabView(this)
                .setTab(R.drawable.home_bottom_tab_selector_home, "首页", HomeTabFragment.class);
        // The cast relies on setTab having created a HomeTabFragment from the class passed in.
        homeFragment = (HomeTabFragment) tabHome.fragment;
        CommonTabView tabLoan = new CommonTabView(this)
                .setTab(R.drawable.home_bottom_tab_selector_loan, "信用贷", CreditLoanTabFragment.class);
        CommonTabView tabCard = new CommonTabView(this)
                .setTab(R.drawable.home_bottom_tab_selector_card, "信用卡", CreditCardTabFragment.class);
        CommonTabView tabMine = new CommonTabView(this)
                .setTab(R.drawable.home_bottom_tab_selector_mine, "我的", MineTabFragment.class);
        mTabWidget.addTab(tabHome);
        mTabWidget.addTab(tabLoan);
        mTabWidget.addTab(tabCard);
        mTabWidget.addTab(tabMine);
        // Selecting a tab also refreshes that tab's status bar. A fragment that is not a
        // BaseTitleFragment, or any exception while refreshing, is caught and ignored, so the tab
        // switch still completes.
        mTabWidget.setTabSelectionListener(new TabWidget.TabSelectionListener() {
            @Override
            public void onTabSelected(CommonTabView tab, int index) {
                mTabWidget.setCurrentTab(index);
                try {
                    ((BaseTitleFragment) tab.fragment).refreshStatusBar();
                } catch (Exception e) {
                }
            }
        });
        mTabWidget.setCurrentTab(0);
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the exit toast. A second press stops log reporting and moves
        // the task to the back without finishing the activity.
        if (!backPressedOnce) {
            UIUtil.INSTANCE.showToast(R.string.exit);
            backPressedOnce = true;
        } else {
            LogManager.stopReporting();
            moveTaskToBack(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch resets the back-press state, so the next press counts as the first again.
        backPressedOnce = false;
        return super.dispatchTouchEvent(ev);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        // With CLEAR_TOP, an existing instance of this activity in the task is brought forward and
        // the activities above it are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
