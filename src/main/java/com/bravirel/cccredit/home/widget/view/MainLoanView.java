/*
 * Shows one home-page loan section: a title and a non-scrolling list of loan entries drawn as
 * either full or compact rows. bindData sets the title, builds a fresh LoanAdapter and fills it
 * from the bean's list. The section style then goes to the adapter as its click type in a posted
 * task. Tapping a row first notifies the optional ItemClickListener, then asks LoginHelper for a
 * login. The item's credit page opens only inside the logged-in callback. The listener must be set
 * before bindData runs, because the adapter copies it when it is created.
 */
package com.bravirel.cccredit.home.widget.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.android.image.ImageLoader;
import com.bravirel.android.log.EventLog;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.LoginHelper;
import com.bravirel.cccredit.account.activity.LoginCallback;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.AdapterItem;
import com.bravirel.cccredit.common.adapter.BaseListAdapter;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.NoPaddingTextView;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;
import com.bravirel.cccredit.credit.CreditNavigator;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.utils.UIUtil;

import java.util.List;

/**
 * The annotation names the section layout, which must contain the tv_title and list_view ids that
 * the binding class looks up.
 */
@LayoutId(layoutId = R.layout.layout_main_home_list_with_title_shadow)
public class MainLoanView extends BaseItemViewWithBean<HomeModule.LoanSectionBean> {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.list_view)
    NoScrollListView listView;
    /**
     * Null is allowed; both row types check for it before calling it. setClickListener has no
     * effect on an adapter that was built before the call.
     */
    private ItemClickListener clickListener;
    /**
     * A style of 3 enlarges the title. Styles 1 and 2 choose which click event the full rows log.
     */
    int sectionStyle;

    public MainLoanView(Context context, HomeModule.LoanSectionBean bean, int sectionStyle) {
        super(context, bean);
        this.sectionStyle = sectionStyle;
    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MainLoanView setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    protected void bindData(View view, HomeModule.LoanSectionBean bean) {
        title.setText(bean.title);
        LoanAdapter adapter = new LoanAdapter(getContext(), clickListener);
        // A section style of 3 sets the title to 20dip and any other value to 18dip.
        if (sectionStyle == 3) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        listView.setAdapter(adapter);
        // Each item's local_kind_type must be 0 or 1, because getItemViewType returns that value
        // as the row type.
        adapter.addItems(bean.list);
        // The click type is set later through post, on the view's message queue. A tap handled
        // before the task runs reads the default 0 and logs no event.
        post(new Runnable() {
            @Override
            public void run() {
                adapter.setClickType(sectionStyle);
            }
        });
    }

    /**
     * Adapter whose row type comes from each item's local_kind_type. Type 0 maps to LoanViewHolder
     * and type 1 to InnerLoanViewHolder, following the order they are registered in.
     */
    static class LoanAdapter extends BaseListAdapter<HomeModule.LoanSectionBean.ListBean> {
        /**
         * Row holders reach this field through getAdapter() at click time, not when the row is
         * bound.
         */
        ItemClickListener clickListener;
        /**
         * Read by LoanViewHolder.logClick: 1 and 2 log their own events, and any other value logs
         * nothing.
         */
        int clickType;

        public LoanAdapter(Context context, ItemClickListener clickListener) {
            super(context);
            this.clickListener = clickListener;
        }

        @Override
        protected void registerItemTypes(List<Class<? extends AdapterItem<HomeModule.LoanSectionBean.ListBean>>> items) {
            items.add(LoanViewHolder.class);
            items.add(InnerLoanViewHolder.class);
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).local_kind_type;
        }

        public void setClickType(int clickType) {
            this.clickType = clickType;
        }

        /**
         * A full loan row with icon, name, amount, rate, description and button texts. It is the
         * only row type that logs a click event.
         */
        static class LoanViewHolder extends AdapterItem<HomeModule.LoanSectionBean.ListBean> {

            @BindView(R.id.loan_icon)
            ImageView loanIcon;
            @BindView(R.id.ll_content)
            LinearLayout llContent;
            @BindView(R.id.tv_load_amount)
            TextView tvLoadAmount;
            @BindView(R.id.tv_percent)
            TextView tvPercent;
            @BindView(R.id.tv_max_amount)
            TextView tvMaxAmount;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.btn_send)
            TextView btn_send;
            @BindView(R.id.tv_desc)
            TextView tv_desc;
            @BindView(R.id.tv_rate)
            TextView tv_rate;
            @BindView(R.id.rl_content)
            RelativeLayout rlContent;

            @Override
            public int getLayoutId() {
                return R.layout.layout_main_item_loan;
            }

            @Override
            protected void bindData(final HomeModule.LoanSectionBean.ListBean item, final int position, final Context context) {
                // The default round drawable is shown while the image loads and also if loading
                // fails.
                ImageLoader.with(context)
                        .placeholder(R.drawable.ic_default_round_small)
                        .error(R.drawable.ic_default_round_small)
                        .into(item.icon, loanIcon);
                tvName.setText(item.title);
                // The limit is formatted through UIUtil.getcurrency before display, while the
                // other text views take the item's strings as they are.
                tvLoadAmount.setText(UIUtil.getcurrency(item.limit));
                btn_send.setText(item.button_title);
                tv_desc.setText(item.content);
                tvMaxAmount.setText(item.limit_title);
                tvPercent.setText(item.rate);
                tv_rate.setText(item.rate_title);
                // The listener captures this item and position, so a recycled row must be bound
                // again to point at its new item.
                rlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logClick(((LoanAdapter) getAdapter()).clickType);
                        // The item listener runs before the login check, so it fires whether or
                        // not the user ends up logged in.
                        if ((((LoanAdapter) getAdapter()).clickListener) != null) {
                            ((LoanAdapter) getAdapter()).clickListener.onItemClick(item, position, context);
                        }
                        // Navigation runs only inside onLoggedIn. It passes the item's
                        // union_login, url and title to CreditNavigator.
                        LoginHelper.requireLogin(context, new LoginCallback() {
                            @Override
                            public void onLoggedIn(HomeModule module) {
                                CreditNavigator.openCreditPage(item.union_login, item.url, item.title, context);
                            }
                        });
                    }
                });

            }

            /**
             * The event is chosen from the adapter's click type at the time of the click. For
             * example, a section built with style 2 logs report_Bigloan_click. Style 3 matches no
             * case and logs nothing.
             */
            private void logClick(int clickType) {
                switch (clickType) {
                    case 1:
                        EventLog.onEvent("Home", "Home_BankLoan_click");
                        break;
                    case 2:
                        EventLog.onEvent("report_main", "report_Bigloan_click");
                        break;
                }
            }
        }

        /**
         * A compact row showing only the title and the item's tips. On a tap it notifies the
         * listener and goes through the same login-then-open path, but it logs no event.
         */
        static class InnerLoanViewHolder extends AdapterItem<HomeModule.LoanSectionBean.ListBean> {

            @BindView(R.id.tv_name)
            NoPaddingTextView tvName;
            @BindView(R.id.tv_max_amount)
            NoPaddingTextView tvMaxAmount;
            @BindView(R.id.rl_content)
            RelativeLayout rlContent;

            @Override
            public int getLayoutId() {
                return R.layout.layout_main_item_loan_inner;
            }

            @Override
            protected void bindData(final HomeModule.LoanSectionBean.ListBean item, final int position, final Context context) {
                tvName.setText(item.title);
                tvMaxAmount.setText(item.tips);
                rlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((((LoanAdapter) getAdapter()).clickListener) != null) {
                            ((LoanAdapter) getAdapter()).clickListener.onItemClick(item, position, context);
                        }
                        LoginHelper.requireLogin(context, new LoginCallback() {
                            @Override
                            public void onLoggedIn(HomeModule module) {
                                CreditNavigator.openCreditPage(item.union_login, item.url, item.title, context);
                            }
                        });
                    }
                });
            }


        }
    }


    /**
     * Called with the tapped item, its row position and the row's context before any login check.
     */
    public interface ItemClickListener {
        void onItemClick(HomeModule.LoanSectionBean.ListBean item, int position, Context context);
    }
}
