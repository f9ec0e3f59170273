/*
 * Shows the loan section of the home module as a titled list. The view binds the section title and
 * then hands its item list to a LoanAdapter, which builds one LoanViewHolder row per item. Each
 * row copies the item's icon and text fields into its views. A row click calls
 * LoginGuard.checkLogin, whose callback opens the item's url in WebViewActivity with the item
 * title.
 */
package com.bravirel.cccredit.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.android.image.ImageLoader;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.LoginGuard;
import com.bravirel.cccredit.account.activity.LoginCallback;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.base.adapter.ItemViewHolder;
import com.bravirel.cccredit.base.adapter.LayoutId;
import com.bravirel.cccredit.base.adapter.MultiTypeAdapter;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.home.bean.HomeModule;

import java.util.List;

/**
 * The layout id given here supplies the tv_title and list_view views that the two fields below are
 * bound to.
 */
@LayoutId(R.layout.layout_main_home_list_with_title_shadow)
public class MainLoanView extends BaseItemView<HomeModule.LoanSectionBean> {
    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.list_view)
    ListView listView;

    public MainLoanView(Context context, HomeModule.LoanSectionBean loanSectionBean) {
        super(context, loanSectionBean);
    }

    /**
     * A new adapter is created and attached on every bind, and the items are set after the adapter
     * is attached to the list.
     */
    @Override
    protected void bindView(View view, HomeModule.LoanSectionBean loanSectionBean) {
        title.setText(loanSectionBean.title);
        LoanAdapter adapter = new LoanAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setItems(loanSectionBean.list);
    }

    static class LoanAdapter extends MultiTypeAdapter<HomeModule.LoanSectionBean.ListBean> {

        public LoanAdapter(Context context) {
            super(context);
        }

        @Override
        protected void registerViewHolders(List<Class<? extends ItemViewHolder<HomeModule.LoanSectionBean.ListBean>>> viewHolderTypes) {
            // LoanViewHolder is the only registered holder type, so each row in this adapter uses
            // that holder and its layout.
            viewHolderTypes.add(LoanViewHolder.class);
        }

        /**
         * The item layout named here must contain the ten ids that the holder fields bind to.
         */
        @LayoutId(R.layout.layout_main_item_loan)
        static class LoanViewHolder extends ItemViewHolder<HomeModule.LoanSectionBean.ListBean> {


            @BindView(R.id.loan_icon)
            ImageView loanIcon;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.rl_content)
            RelativeLayout rlContent;
            @BindView(R.id.btn_send)
            TextView btn_send;
            @BindView(R.id.ll_content)
            LinearLayout llContent;
            @BindView(R.id.tv_desc)
            TextView tv_desc;
            @BindView(R.id.tv_rate)
            TextView tv_rate;
            @BindView(R.id.tv_load_amount)
            TextView tvLoadAmount;
            @BindView(R.id.tv_percent)
            TextView tvPercent;
            @BindView(R.id.tv_max_amount)
            TextView tvMaxAmount;


            /**
             * Each text view shows a field of the item as it is, with no formatting. The amount
             * and rate views show limit and rate, and limit_title and rate_title give their
             * captions.
             */
            @Override
            protected void bind(final HomeModule.LoanSectionBean.ListBean item, int position, final Context context) {
                ImageLoader.with(context).load(item.icon, loanIcon);
                tvName.setText(item.title);
                tvLoadAmount.setText(item.limit);
                btn_send.setText(item.button_title);
                tv_desc.setText(item.content);
                tvMaxAmount.setText(item.limit_title);
                tvPercent.setText(item.rate);
                tv_rate.setText(item.rate_title);

                // A new listener is set on every bind, so a reused row opens the item it currently
                // shows rather than an earlier one.
                rlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        LoginGuard.checkLogin(context, new LoginCallback() {
                            @Override
                            public void onLogin(HomeModule module) {
                                // The url and title come from the final item captured when the row
                                // was bound, so the page opens only from the callback given to
                                // checkLogin.
                                WebViewActivity.start(context, item.url, item.title);
                            }
                         });


                    }
                });
            }
        }

    }
}
