/*
 * Hosts the credit query home: a tabbed pager whose pages come from CreditHomeViewPagerAdapter,
 * under an app bar with its own title. onCreate binds views, connects the tabs to the pager and
 * picks the first page from a stored flag. It then fades the bar title in as the page title
 * scrolls away. start makes the user log in through LoginHelper before the activity opens.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirel.android.core.PrefStore;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.LoginHelper;
import com.bravirel.cccredit.account.activity.LoginCallback;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.base.comInputWidget.CellNextBtnView;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.utils.UIUtil;

public class CreditReportIndexActivity extends BaseTitleActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.button_next)
    CellNextBtnView buttonNext;

    @Override
    protected int getContentLayoutId() {
        return R.layout.credit_activity_index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        viewPager.setAdapter(new CreditHomeViewPagerAdapter(getSupportFragmentManager()));
        // Called after the adapter is set, so the tab layout can build its tabs from the adapter's
        // pages.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        UIUtil.reflex(tabLayout, 10);

        // Runs after setAdapter, since ViewPager ignores setCurrentItem while it has no adapter.
        selectInitialTab();

        setupTitleBar();

        // Show the title text only once the page title has scrolled out of view
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Same pattern as the detail screen: visible starts false, and alpha is written only
            // when tvTitle's visibility changes. Once the app bar pushes tvTitle fully off screen,
            // getLocalVisibleRect returns false and the bar title turns opaque.
            Rect visibleRect = new Rect();
            boolean visible;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {


                if (tvTitle != null) {
                    if (visible != tvTitle.getLocalVisibleRect(visibleRect)) {
                        visible = tvTitle.getLocalVisibleRect(visibleRect);
                        if (visible) {
                            getTitleBar().getCenterText().setAlpha(0f);
                        } else {
                            getTitleBar().getCenterText().setAlpha(1f);
                        }
                    }
                }
            }
        });
    }

    private void setupTitleBar() {
        getTitleBar().setTitle("央行征信查询");
        getTitleBar().setTitleColor(ContextCompat.getColor(this,R.color.font_bar_title));
    }

    private void selectInitialTab() {
        // A stored true for isLoginForOnce opens the second page (index 1); a missing or false
        // value opens the first.
        if (PrefStore.getApp().getBoolean("isLoginForOnce",false)) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }


    public static void start(final Context context) {
        // The activity starts only from the login callback. CLEAR_TOP closes any screens above an
        // existing instance in the task instead of stacking another.
        LoginHelper.requireLogin(context, new LoginCallback() {
            @Override
            public void onLoggedIn(HomeModule module) {
                Intent intent = new Intent(context, CreditReportIndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
