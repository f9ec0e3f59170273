/*
 * Builds the credit card tab: a header grid of banks above a tab strip and a view pager with one
 * page per tag, all filled from CreditCardViewModel's LiveData. loadCards is called from
 * onViewCreated, from the retry button, and from RxBus login, logout and city-change events, each
 * showing the loading state until the observer receives a result. Two AppBarLayout offset
 * listeners track how much of the header is on screen. One hides the title-bar text while the
 * header's own title is visible, and the other switches the tab strip's background color.
 */
package com.bravirel.cccredit.home.view;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.android.image.ImageLoader;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseTitleFragment;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.AdapterItem;
import com.bravirel.cccredit.common.adapter.BaseListAdapter;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.NoScrollGridView;
import com.bravirel.cccredit.common.widget.NoScrollViewPager;
import com.bravirel.cccredit.common.widget.expandable.ExpandableLayout;
import com.bravirel.cccredit.home.CreditCardViewPagerAdapter;
import com.bravirel.cccredit.home.bean.CreditlistV102;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.home.model.CreditCardViewModel;
import com.bravirel.cccredit.loaction.Cities;
import com.bravirel.cccredit.rxbus.RxBus;
import com.bravirel.cccredit.rxbus.RxBusMsg;
import com.bravirel.cccredit.rxbus.annotation.Subscribe;
import com.bravirel.cccredit.rxbus.annotation.Tag;
import com.bravirel.cccredit.rxbus.thread.EventThread;
import com.bravirel.cccredit.utils.UIUtil;

import java.util.List;

@LayoutId(layoutId = R.layout.home_tab_fragment_credit_card)
public class CreditCardTabFragment extends BaseTitleFragment {
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.ll_header)
    FrameLayout llHeader;
    /**
     * Points at the tv_title view inside the current header. It is null until the first result
     * arrives and is replaced on every setupHeader.
     */
    private View headerTitleView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroy; the @Subscribe methods below only receive events
        // between the two.
        RxBus.register(this);
        CreditCardViewModel viewModel = ViewModelProviders.of(this).get(CreditCardViewModel.class);
        viewModel.getCreditList().observe(this, new Observer<CreditlistV102>() {
            @Override
            public void onChanged(CreditlistV102 creditlistV102) {
                // A null result shows the error state, from which the retry listener below can
                // reload.
                if (creditlistV102 != null) {
                    getLoadingHelper().showContent();
                    bindData(creditlistV102);
                } else {
                    getLoadingHelper().showError();
                }
            }
        });
        getLoadingHelper().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewModelProviders.of(CreditCardTabFragment.this).get(CreditCardViewModel.class).loadCards();
                getLoadingHelper().showLoading();
            }
        });
        ViewModelProviders.of(this).get(CreditCardViewModel.class).loadCards();
        getLoadingHelper().showLoading();
        getTitleBar().setBackgroundColor(Color.WHITE);
        getTitleBar().setTitleColor(ContextCompat.getColor(getContext(), R.color.font_bar_title));
        getTitleBar().setTitle("信用卡");
        // The fields visibleRect and visible are declared after the method. visible starts false,
        // so the first offset event with the header title on screen sets it true and hides the
        // title-bar text.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (headerTitleView != null) {
                    // getLocalVisibleRect returns whether any part of the view is on screen, and
                    // work is done only when that answer changes. For example, collapsing the bar
                    // far enough to hide the header title turns visible false and shows the
                    // title-bar text at alpha 1.
                    if (visible != headerTitleView.getLocalVisibleRect(visibleRect)) {
                        visible = headerTitleView.getLocalVisibleRect(visibleRect);
                        if (visible) {
                            getTitleBar().getCenterText().setAlpha(0);
                        } else {
                            getTitleBar().getCenterText().setAlpha(1.0f);
                        }
                    }
                }
            }

            Rect visibleRect = new Rect();
            boolean visible;
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The same transition check drives the tab strip background: one color while any
                // of the header is on screen, another once it has scrolled fully away.
                if (llHeader != null) {
                    if (visible != llHeader.getLocalVisibleRect(visibleRect)) {
                        visible = llHeader.getLocalVisibleRect(visibleRect);
                        if (visible) {
                            tabLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        } else {
                            tabLayout.setBackgroundColor(Color.parseColor("#F3F5F8"));
                        }
                    }
                }
            }

            Rect visibleRect = new Rect();
            boolean visible;
        });
    }

    /**
     * Login and logout both reload the whole tab; the message payload is not read.
     */
    @Subscribe(tags = {@Tag(value = "on_app_login"), @Tag(value = "on_app_logout")}, thread = EventThread.MAIN_THREAD)
    public void refreshData(RxBusMsg<HomeModule> module) {
        ViewModelProviders.of(this).get(CreditCardViewModel.class).loadCards();
        getLoadingHelper().showLoading();
    }

    /**
     * A city change also reloads all cards; the city carried in the message is not read here.
     */
    @Subscribe(tags = {@Tag(value = "on_city_changed")}, thread = EventThread.MAIN_THREAD)
    public void OnLoadSelectCityChange(RxBusMsg<Cities.City> busMsg) {
        ViewModelProviders.of(this).get(CreditCardViewModel.class).loadCards();
        getLoadingHelper().showLoading();
    }

    @Override
    protected void dispatchUserVisible() {
        super.dispatchUserVisible();
    }

    /**
     * The header and the tabs come from separate parts of the result: bankList for the grid and
     * tag_list for the pages.
     */
    public void bindData(CreditlistV102 credits) {
        setupHeader(credits.bankList);
        setupTabs(credits.tag_list);
    }

    private void setupTabs(List<String> tags) {
        // A null or empty tag list leaves the existing pager and tabs as they are.
        if (tags != null && tags.size() != 0) {
            viewPager.setAdapter(new CreditCardViewPagerAdapter(getChildFragmentManager(), tags));
            // One less than the tag count keeps every other page alive; for example, 4 tags give a
            // limit of 3.
            viewPager.setOffscreenPageLimit(tags.size() - 1);// 保存get(0)不释放
            tabLayout.setupWithViewPager(viewPager);
            UIUtil.reflex(tabLayout, 20);
        }
    }

    private void setupHeader(List<CreditlistV102.BankListBean> banks) {
        // Removing old views first makes a reload replace the header instead of stacking another
        // one.
        llHeader.removeAllViews();
        llHeader.addView(new GridHeadView(getContext(), banks));
        // Looked up after the new header is added, so the offset listener tracks the current
        // header's title.
        headerTitleView = llHeader.findViewById(R.id.tv_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
    }

    /**
     * Adapter for both bank grids in the header, with one item type per bank.
     */
    static class GridHeadAdapter extends BaseListAdapter<CreditlistV102.BankListBean> {

        public GridHeadAdapter(Context context) {
            super(context);
        }

        @Override
        protected void registerItemTypes(List<Class<? extends AdapterItem<CreditlistV102.BankListBean>>> itemClasses) {
            itemClasses.add(GridHeadAdapter.ViewHolder.class);
        }

        @LayoutId(layoutId = R.layout.viewholder_card_view_header_banks)
        static class ViewHolder extends AdapterItem<CreditlistV102.BankListBean> {
            @BindView(R.id.img_top)
            ImageView imgTop;
            @BindView(R.id.tv_name)
            TextView tvName;

            /**
             * The default round image serves as both placeholder and error image. Only a tap on
             * the image, not on the name, opens the bank's detail screen with its id.
             */
            @Override
            protected void bindData(CreditlistV102.BankListBean bankBean, int position, Context context) {
                ImageLoader.with(context).placeholder(R.drawable.ic_default_round_big).error(R.drawable.ic_default_round_big).into(bankBean.image, imgTop);
                tvName.setText(bankBean.name);
                imgTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CreditBankDetailActivity.start(context, bankBean.id);
                    }
                });
            }
        }

    }

    @LayoutId(layoutId = R.layout.credit_card_headerview)
    static class GridHeadView extends BaseItemViewWithBean<List<CreditlistV102.BankListBean>> {
        @BindView(R.id.grid_view)
        NoScrollGridView gridView;
        @BindView(R.id.grid_view_hide)
        NoScrollGridView grid_view_hide;
        @BindView(R.id.icon_bank_bottom)
        View iconBankBottom;
        @BindView(R.id.ll_spilt)
        LinearLayout llSpilt;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_middle)
        TextView tvMiddle;
        @BindView(R.id.expand_layout_item)
        ExpandableLayout expandLayoutItem;

        /**
         * Tracks which arrow icon is showing and is toggled only by header clicks.
         */
        boolean expanded;

        public GridHeadView(Context context, List<CreditlistV102.BankListBean> data) {
            super(context, data);
        }

        @Override
        protected void bindData(View view, List<CreditlistV102.BankListBean> data) {
            tvTitle.getPaint().setFakeBoldText(true);//设置为粗体.
            tvTitle.setText("热门银行");
            tvMiddle.getPaint().setFakeBoldText(true);//设置为粗体.
            tvMiddle.setText("帮你选卡");
            GridHeadAdapter gridHeadAdapter = new GridHeadAdapter(getContext());
            GridHeadAdapter gridHeadAdapterHide = new GridHeadAdapter(getContext());
            gridView.setAdapter(gridHeadAdapter);
            grid_view_hide.setAdapter(gridHeadAdapterHide);
            // More than 8 banks are split: the first 8 go to the visible grid and the rest to the
            // grid inside the expandable layout, so 11 banks give 8 and 3. With 8 or fewer, the
            // expandable layout is hidden and all banks go to the first grid.
            if (data.size() > 8) {
                expanded = false;
                gridHeadAdapter.setItems(data.subList(0, 8));
                gridHeadAdapterHide.setItems(data.subList(8, data.size()));
                expandLayoutItem.setVisibility(VISIBLE);
                iconBankBottom.setBackground(ContextCompat.getDrawable(getContext(), R
                        .drawable.bank_list_middle_is_down));
            } else {
                gridHeadAdapter.setItems(data);
                expandLayoutItem.setVisibility(GONE);
            }
            // The click handler only swaps the arrow drawable and the expanded flag, which start
            // as down and false when there are more than 8 banks.
            expandLayoutItem.setOnHeaderClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expanded) {
                        iconBankBottom.setBackground(ContextCompat.getDrawable(getContext(),
                                R.drawable.bank_list_middle_is_down));
                        expanded = false;
                    } else {
                        iconBankBottom.setBackground(ContextCompat.getDrawable(getContext(),
                                R.drawable.bank_list_middle_is_up));
                        expanded = true;
                    }
                }
            });
        }
    }
}
