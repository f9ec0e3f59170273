/*
 * Shows a scrolling list of loan offers under a header picked from the loaded data, and reloads it
 * on login, logout or a city change. onViewCreated registers the fragment on the event bus, starts
 * a load through the view model and observes its LiveData. A non-null result shows the content and
 * rebuilds the header, footer and rows; null shows the error state, whose retry loads again. Rows
 * are drawn by LoanViewHolder, whose click first requires login and then opens the loan's page.
 */
package com.bravirel.cccredit.home.view;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.android.image.ImageLoader;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.LoginHelper;
import com.bravirel.cccredit.account.activity.LoginCallback;
import com.bravirel.cccredit.base.BaseTitleFragment;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.AdapterItem;
import com.bravirel.cccredit.common.adapter.BaseListAdapter;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;
import com.bravirel.cccredit.credit.CreditNavigator;
import com.bravirel.cccredit.home.bean.CreditLoanBean;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.home.model.CreditLoanViewModel;
import com.bravirel.cccredit.loaction.Cities;
import com.bravirel.cccredit.rxbus.RxBusMsg;
import com.bravirel.cccredit.rxbus.RxBus;
import com.bravirel.cccredit.rxbus.annotation.Subscribe;
import com.bravirel.cccredit.rxbus.annotation.Tag;
import com.bravirel.cccredit.rxbus.thread.EventThread;
import com.bravirel.cccredit.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

@LayoutId(layoutId = R.layout.home_tab_fragment_credit_loan)
public class CreditLoanTabFragment extends BaseTitleFragment {

    /**
     * Filled in by CreditLoanTabFragment_ViewBinding from R.id.list_view.
     */
    @BindView(R.id.list_view) ListView listView;

    /**
     * Built only when null in initAdapter, so one adapter instance is reused by every view this
     * fragment creates.
     */
    LoanAdapter adapter;
    /**
     * Every header view updateHeader has added; each updateHeader call removes all of them from
     * listView before adding a new one.
     */
    List<View> headerViews;

    /**
     * ViewModelProviders.of(this) returns the same CreditLoanViewModel on every call within this
     * fragment. So the first load, the retry and the bus handlers all feed the one LiveData
     * observed below.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RxBus.register(this);
        headerViews = new ArrayList<>();
        CreditLoanViewModel loanViewModel =
            ViewModelProviders.of(this).get(CreditLoanViewModel.class);
        loanViewModel.loadLoans();
        // The loading state shown here is replaced by the observer below with either content or
        // the error view.
        getLoadingHelper().showLoading();
        getLoadingHelper().setOnRetryClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ViewModelProviders.of(CreditLoanTabFragment.this).get(
                    CreditLoanViewModel.class).loadLoans();
                getLoadingHelper().showLoading();
            }
        });

        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // bindData never runs against a released listView. A null value is treated as a failed
        // load.
        ViewModelProviders.of(this).get(CreditLoanViewModel.class).getLoanData().observe(getViewLifecycleOwner(), new Observer<CreditLoanBean>() {
            @Override public void onChanged(CreditLoanBean loanBean) {
                if (loanBean != null) {
                    getLoadingHelper().showContent();
                    bindData(loanBean);
                } else {
                    getLoadingHelper().showError();
                }
            }
        });

        // LiveData delivers only once the view lifecycle is started, which is after onViewCreated
        // returns. So the adapter is attached before bindData first uses it.
        initAdapter();

        initTitleBar();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The title is hidden while the first row is on top and shown once it has scrolled
                // away, also when a fling skips past the second row
                if (firstVisibleItem == 0) {
                    getTitleBar().getCenterText().setAlpha(0);
                } else {
                    getTitleBar().getCenterText().setAlpha(1);
                }
            }
        });
    }

    /**
     * Gives the bar a two-color background and starts the title text fully transparent; the scroll
     * listener in onViewCreated reveals it.
     */
    private void initTitleBar() {
        getTitleBar().setBackgroundColor(new int[]{Color.parseColor("#F2E6D5"), Color.parseColor("#F9F0E4")});
        getTitleBar().setTitleColor(ContextCompat.getColor(getContext(), R.color.font_bar_title));
        getTitleBar().setTitle("信用贷");
        getTitleBar().getCenterText().setAlpha(0);
    }

    /**
     * Reloads on the main thread after a login or logout. Unlike the first load and the retry, it
     * does not show the loading state, so the current list stays visible until the observer
     * receives the new data.
     */
    @Subscribe(tags = {@Tag(value = "on_app_login"), @Tag(value = "on_app_logout"),
        @Tag(value = "on_app_logout")}, thread = EventThread.MAIN_THREAD)
    public void refreshData(RxBusMsg<HomeModule> event) {
        ViewModelProviders.of(this).get(CreditLoanViewModel.class).loadLoans();
    }

    /**
     * Reloads for the newly chosen city; the event payload itself is not read.
     */
    @Subscribe(tags = @Tag(value = "on_city_changed"), thread = EventThread.MAIN_THREAD)
    public void onCityChanged(RxBusMsg<Cities.City> event) {
        ViewModelProviders.of(this).get(CreditLoanViewModel.class).loadLoans();
    }

    /**
     * Order of steps: the header is replaced first, then the spacer footer is added once per
     * ListView, because it stays attached across rebinds, and last the rows are swapped.
     */
    private void bindData(CreditLoanBean creditLoanBean) {
        updateHeader(creditLoanBean.header);

        if (listView.getFooterViewsCount() == 0) {
            addFooterView();
        }

        setLoanItems(creditLoanBean.loanList);
    }

    /**
     * Adds a blank full-width view, 13dp tall, below the last row as bottom spacing.
     */
    private void addFooterView() {
        View view = new View(getContext());
        view.setLayoutParams(
            new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtil.INSTANCE.dip2px(13)));
        listView.addFooterView(view);
    }

    private void setLoanItems(List<CreditLoanBean.LoanListBean> loanBeans) {
        // An empty or null list clears the previous items.
        if (loanBeans == null || loanBeans.size() == 0) {
            loanBeans = new ArrayList<>();
        }
        adapter.setItems(loanBeans);
    }

    /**
     * Attaches the adapter to the ListView of the current view, creating it with the activity as
     * context the first time.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new LoanAdapter(getActivity());
        }
        listView.setAdapter(adapter);
    }

    /**
     * Removes every view listed in headerViews, then adds one header: CreditLoanHeaderLogin when
     * hasReport is 1, otherwise CreditLoanHeader. For example, hasReport 0 or 2 both give
     * CreditLoanHeader. A null header bean leaves the list without a header.
     */
    private void updateHeader(CreditLoanBean.HeaderBean headerBean) {
        for (View v : headerViews) {
            listView.removeHeaderView(v);
        }
        if (headerBean != null) {
            if (headerBean.hasReport != 1) {
                CreditLoanHeader headerView =
                    new CreditLoanHeader(getActivity(), headerBean);
                listView.addHeaderView(headerView);
                headerViews.add(headerView);
            } else {
                CreditLoanHeaderLogin headerView =
                    new CreditLoanHeaderLogin(getActivity(), headerBean);
                listView.addHeaderView(headerView);
                headerViews.add(headerView);
            }
        }
    }

    @Override protected void dispatchUserVisible() {
        super.dispatchUserVisible();
    }

    /**
     * Undoes the RxBus.register made in onViewCreated, so the bus handlers stop reaching this
     * fragment.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
    }

    /**
     * Renders every LoanListBean with the single row type LoanViewHolder.
     */
    static class LoanAdapter extends BaseListAdapter<CreditLoanBean.LoanListBean> {

        public LoanAdapter(Context context) {
            super(context);
        }

        @Override protected void registerItemTypes(
            List<Class<? extends AdapterItem<CreditLoanBean.LoanListBean>>> supportTypes) {
            supportTypes.add(LoanViewHolder.class);
        }
    }

    /**
     * One loan row: logo, name, amount, rate, description and a row of tag chips that is rebuilt
     * on each bind.
     */
    @LayoutId(layoutId = R.layout.credit_loan_viewholder) static class LoanViewHolder
        extends AdapterItem<CreditLoanBean.LoanListBean> {

        @BindView(R.id.loan_icon) ImageView loanIcon;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.hor_scroll_view) HorizontalScrollView horScrollView;
        @BindView(R.id.ll_content) LinearLayout llContent;
        @BindView(R.id.tv_load_amount) TextView tvLoadAmount;
        @BindView(R.id.tv_percent) TextView tvPercent;
        @BindView(R.id.tv_max_amount) TextView tvMaxAmount;
        @BindView(R.id.tv_rate) TextView tvRate;
        @BindView(R.id.tv_desc) TextView tvDesc;
        @BindView(R.id.btn_send) TextView btnSend;
        @BindView(R.id.rl_content) RelativeLayout rlContent;
        @BindView(R.id.ll_content_view) LinearLayout llContentView;

        /**
         * Fills every view from bean on each bind. Rows are recycled, so nothing from a previous
         * loan may be left unset here.
         */
        @Override protected void bindData(final CreditLoanBean.LoanListBean bean, int position,
            final Context context) {

            ImageLoader.with(context)
                .placeholder(R.drawable.ic_default_round_small)
                .error(R.drawable.ic_default_round_small)
                .into(bean.logo, loanIcon);
            tvName.setText(bean.name);
            tvLoadAmount.setText(UIUtil.getcurrency(bean.limit));
            btnSend.setText(bean.buttonTile);

            tvDesc.setText(bean.content);
            tvMaxAmount.setText(bean.limitDesc);

            tvPercent.setText(bean.rate);
            tvRate.setText(bean.rateDesc);

            // Without this, a recycled row would keep the previous loan's tags and append the new
            // ones after them.
            llContentView.removeAllViews();

            // Each tag becomes a RoundTextView with a 0.5 stroke and text in the same color, 3dp
            // side padding, 11sp text and a 5dp right margin. A null or empty tags list leaves the
            // container empty.
            if (bean.tags != null && bean.tags.size() != 0) {
                for (CreditLoanBean.LoanListBean.TagsBean tagBean : bean.tags) {
                    RoundTextView tv = new RoundTextView(context);
                    LinearLayout.LayoutParams
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, UIUtil.INSTANCE.dip2px(5), 0);

                    tv.getDelegate().setStrokeWidth(0.5f);
                    tv.getDelegate().setStrokeColor(Color.parseColor("#B28850"));
                    tv.setPadding(UIUtil.INSTANCE.dip2px(3), 0, UIUtil.INSTANCE.dip2px(3), 0);
                    tv.setText(tagBean.tag);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(11);
                    tv.setTextColor(Color.parseColor("#B28850"));
                    llContentView.addView(tv, params);
                }
            }

            // Each bind replaces the listener, so a click always uses this row's bean. The loan
            // page opens only from onLoggedIn, once LoginHelper reports a login.
            rlContent.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    LoginHelper.requireLogin(context, new LoginCallback() {
                        @Override public void onLoggedIn(HomeModule event) {
                            CreditNavigator.openCreditPage(bean.unionLogin, bean.url, bean.name, context);
                        }
                    });
                }
            });
        }
    }

    /**
     * Header used when hasReport is 1. It shows the three right texts and the desc text from the
     * header bean.
     */
    @LayoutId(layoutId = R.layout.credit_loan_tab_layout_heade_login)
    static class CreditLoanHeaderLogin
        extends BaseItemViewWithBean<CreditLoanBean.HeaderBean> {

        @BindView(R.id.img_title) ImageView imgTitle;
        @BindView(R.id.tv_desc1) TextView tvDesc1;
        @BindView(R.id.tv_desc2) TextView tvDesc2;
        @BindView(R.id.tv_desc3) TextView tvDesc3;
        @BindView(R.id.tv_login_tip) TextView tvLoginTip;

        public CreditLoanHeaderLogin(Context context, CreditLoanBean.HeaderBean bean) {
            super(context, bean);
        }

        @Override protected void bindData(View view, CreditLoanBean.HeaderBean bean) {
            tvDesc1.setText(bean.right1);
            tvDesc2.setText(bean.right2);
            tvDesc3.setText(bean.right3);
            tvLoginTip.setText(bean.desc);
        }
    }

    /**
     * Header used for any hasReport other than 1; its layout is shown as is, and nothing is read
     * from the bean.
     */
    @LayoutId(layoutId = R.layout.credit_loan_tab_layout_header)
    static class CreditLoanHeader
        extends BaseItemViewWithBean<CreditLoanBean.HeaderBean> {
        public CreditLoanHeader(Context context, CreditLoanBean.HeaderBean bean) {
            super(context, bean);
        }

        @Override protected void bindData(View view, CreditLoanBean.HeaderBean bean) {

        }
    }
}
