/*
 * Shows the credit report's query-record screen: a view model fetches one
 * CreditReportQueryRecordBean, and the activity turns it into a vertical stack of section views
 * appended to a single LinearLayout. onCreate starts the load and shows a loading state. An
 * observer on the view model's result switches to an error state on null, or to content on a bean,
 * which it then renders. Rendering appends a header, a query-state strip, grouped query records,
 * overdue targets and loan recommendations in that fixed order, each only when its part of the
 * bean has data.
 */
package com.bravirel.cccredit.credit.report;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirel.android.http.HttpClient;
import com.bravirel.android.log.RLog;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.AdapterItem;
import com.bravirel.cccredit.common.adapter.BaseListAdapter;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.expandable.ExpandableLayout;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;
import com.bravirel.cccredit.credit.BaseViewModel;
import com.bravirel.cccredit.credit.CreditReportHeaderView;
import com.bravirel.cccredit.credit.OverdueTargetsView;
import com.bravirel.cccredit.credit.SingleItemAdapter;
import com.bravirel.cccredit.credit.bean.CreditReportQueryRecordBean;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.home.widget.view.MainLoanView;
import com.bravirel.cccredit.utils.DimenUtils;
import com.bravirel.cccredit.utils.UIUtil;

import io.reactivex.Single;

public class CreditReportQueryRecordActivity extends BaseTitleActivity {
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.credit_report_activity_query_record;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // The view model is scoped to this activity, so the instance loaded here is the same one
        // observed below and reused by the retry handler.
        ViewModelProviders.of(this)
                .get(QueryRecordViewModel.class)
                .load();
        getLoadingHelper().showLoading();
        // Retry reloads through the same activity-scoped view model, so its result reaches the
        // observer registered below without registering another one.
        getLoadingHelper().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingHelper().showLoading();
                ViewModelProviders.of(asFragmentActivity())
                        .get(QueryRecordViewModel.class)
                        .load();
            }
        });
        ViewModelProviders.of(this)
                .get(QueryRecordViewModel.class)
                .getResult()
                .observe(this, new Observer<CreditReportQueryRecordBean>() {
                    @Override
                    public void onChanged(CreditReportQueryRecordBean response) {
                        // A null result is the failure signal here: the screen shows the error
                        // state, from which the retry listener above can reload.
                        if (response == null) {
                            getLoadingHelper().showError();
                        } else {
                            getLoadingHelper().showContent();
                            // Each non-null result appends new section views to llContent; nothing
                            // here removes views added by an earlier result.
                            renderBean(response);
                        }
                    }
                });
    }

    /**
     * Calls each section builder in turn. Each one appends to llContent, so this call order is the
     * top-to-bottom order on screen. The title bar keeps its previous title when query_info is
     * null.
     */
    private void renderBean(CreditReportQueryRecordBean response) {
        if (null != response.query_info) {
            getTitleBar().setTitle(response.query_info.title);
        }
        addHeader(response);
        addQueryState(response);
        addQueryInfo(response);
        addOverdueTargets(response);
        addRecommendations(response);
    }

    /**
     * Skips the section when there are no records, so a null or empty list never produces an empty
     * QueryInfoView.
     */
    private void addQueryInfo(CreditReportQueryRecordBean response) {
        if (null != response.query_info
                && null != response.query_info.records
                && !response.query_info.records.isEmpty()) {
            llContent.addView(new QueryInfoView(asFragmentActivity(), response.query_info));
        }
    }

    private void addQueryState(CreditReportQueryRecordBean response) {
        if (null != response
                && null != response.query_info) {
            // query_status picks which state indicator QueryStateView shows; values other than 0
            // and 1 show neither.
            QueryStateView queryStateView = new QueryStateView(this, response.query_info.query_status);
            llContent.addView(queryStateView);
        }
    }

    private void addOverdueTargets(CreditReportQueryRecordBean response) {
        // Needs a non-empty detail list; a missing query_targets or detail list leaves out the
        // whole overdue section.
        if (null != response
                && null != response.query_targets
                && null != response.query_targets.detail
                && !response.query_targets.detail.isEmpty()) {
            OverdueTargetsView overdueTargetsView = new OverdueTargetsView(this, response.query_targets.detail);
            llContent.addView(overdueTargetsView);
        }
    }

    private void addRecommendations(CreditReportQueryRecordBean response) {
        // loan recommendation
        if (null != response
                && null != response.recommond_info
                && null != response.recommond_info.list
                && !response.recommond_info.list.isEmpty()) {

            // Every recommended item is stamped with local_kind_type 1 before MainLoanView
            // receives them. The list is changed in place on the response bean.
            for (HomeModule.LoanSectionBean.ListBean loanItem : response.recommond_info.list) {
                loanItem.local_kind_type = 1;
            }
            MainLoanView creditReportLoanView = new MainLoanView(this,
                    response.recommond_info, 3);
            // setClickListener returns a View that is added directly. Clicks only log an analytics
            // event carrying the product title.
            llContent.addView(creditReportLoanView.setClickListener(new MainLoanView.ItemClickListener() {
                @Override
                public void onItemClick(HomeModule.LoanSectionBean.ListBean listBean, int position,
                        Context context) {
                    RLog.logEvent("inquiryrecord",
                            "recommend_produce_click",
                            "creditclick", listBean.title);
                }
            }));
            // An empty full-width view 33 dp tall is appended after the loan list, leaving blank
            // space below it. It is added only when recommendations exist.
            View view = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(33));
            llContent.addView(view, layoutParams);
        }
    }

    private void addHeader(CreditReportQueryRecordBean response) {
        // The header is built from query_info, the same part that supplies the title, so both are
        // absent together.
        if (null != response && null != response.query_info) {
            llContent.addView(new CreditReportHeaderView(this, response.query_info));
        }
    }

    /**
     * Launches the screen with no extras; everything shown comes from the request the view model
     * makes.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CreditReportQueryRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Supplies the request that BaseViewModel runs. The LiveData argument is ignored, and every
     * load issues the same getQueryInfo call.
     */
    public static class QueryRecordViewModel extends BaseViewModel<CreditReportQueryRecordBean> {

        @Override
        protected Single<CreditReportQueryRecordBean> createRequest(LiveData data) {
            return HttpClient.create(CreditApi.class).getQueryInfo();
        }
    }

    /**
     * Section listing the query record groups. Its layout comes from the LayoutId annotation and
     * its data from the QueryInfoBean passed at construction.
     */
    @LayoutId(layoutId = R.layout.credit_report_layout_item_overdue)
    public static class QueryInfoView extends BaseItemViewWithBean<CreditReportQueryRecordBean.QueryInfoBean> {
        @BindView(R.id.list_view)
        NoScrollListView listView;

        public QueryInfoView(Context context, CreditReportQueryRecordBean.QueryInfoBean infoBean) {
            super(context, infoBean);
        }

        @Override
        protected void bindData(View itemView, CreditReportQueryRecordBean.QueryInfoBean data) {
            // A fresh adapter per bind creates one ListViewHolder row for each record, in list
            // order.
            BaseListAdapter adapter
                    = new SingleItemAdapter<>(getContext(), ListViewHolder.class);
            listView.setAdapter(adapter);
            adapter.setItems(data.records);
        }


        /**
         * Row holder for one record group: a header with title, count and arrow, plus a nested
         * list of detail rows inside an expandable container.
         */
        @LayoutId(layoutId = R.layout.credit_report_layout_item_overdue_account)
        static class ListViewHolder extends AdapterItem<CreditReportQueryRecordBean.QueryInfoBean.RecordsBean> {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_count)
            TextView tvCount;
            @BindView(R.id.tv_count_desc)
            TextView tvCountDesc;
            @BindView(R.id.img_right)
            ImageView imgRight;
            @BindView(R.id.list_view)
            NoScrollListView listView;
            @BindView(R.id.layout_expandable_account)
            ExpandableLayout layout_expandable_account;

            /**
             * Rebuilt on every bindData call, so it holds only the details of the record bound
             * last.
             */
            SingleItemAdapter<CreditReportQueryRecordBean.QueryInfoBean.RecordsBean.DetailsBean> detailAdapter;

            @Override
            protected void bindData(CreditReportQueryRecordBean.QueryInfoBean.RecordsBean data, int position, final Context context) {
                // Sets zero-thickness dividers and 18 dp of padding at top and bottom around the
                // detail rows, and the nested list is set GONE on each bind.
                listView.setDividerThickness(0);
                listView.setPadding(0, UIUtil.INSTANCE.dip2px(18), 0, UIUtil.INSTANCE.dip2px(18));
                detailAdapter = new SingleItemAdapter<>(context, ItemViewHolder.class);
                listView.setAdapter(detailAdapter);
                listView.setVisibility(View.GONE);

                detailAdapter.setItems(data.details);
                tvTitle.setText(data.title);
                // The count is shown alone, turned into text through %s formatting.
                tvCount.setText(String.format("%s", data.desc_count));
                if (!TextUtils.isEmpty(data.desc)) {
                    // The count digits are cut out of desc so the number is not shown twice. For
                    // desc "3 inquiries" and desc_count 3, the description shows " inquiries".
                    // Every occurrence of those digits is removed, and an empty desc leaves the
                    // previous text untouched.
                    tvCountDesc.setText(data.desc.replace(data.desc_count + "", ""));
                }
                layout_expandable_account.setOnHeaderClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The arrow is chosen from isExpanded at click time: expanded shows the
                        // down arrow, otherwise the up arrow.
                        if (layout_expandable_account.isExpanded()) {
                            imgRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.credit_report_layout_item_overdue_down));
                        } else {
                            imgRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.credit_report_layout_item_overdue_up));
                        }

                    }
                });

                // With a count of 0 the header is made unclickable and the arrow hidden, so the
                // group cannot be opened. Any other count makes the header clickable and the arrow
                // visible.
                if (data.desc_count == 0) {
                    layout_expandable_account.getHeaderLayout().setClickable(false);
                    imgRight.setVisibility(View.GONE);
                } else {
                    layout_expandable_account.getHeaderLayout().setClickable(true);
                    imgRight.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Row holder for one query detail, showing its time, operator and reason.
             */
            @LayoutId(layoutId = R.layout.credit_detail_item_layout_query)
            static class ItemViewHolder extends AdapterItem<CreditReportQueryRecordBean.QueryInfoBean.RecordsBean.DetailsBean> {
                @BindView(R.id.dot)
                RoundTextView dot;
                @BindView(R.id.divider)
                View divider;
                @BindView(R.id.tv_time)
                TextView tvTime;
                @BindView(R.id.tv_title)
                TextView tvTitle;
                @BindView(R.id.tv_reason)
                TextView tvReason;
                @BindView(R.id.rl_content)
                RelativeLayout rlContent;

                @Override
                protected void bindData(CreditReportQueryRecordBean.QueryInfoBean.RecordsBean.DetailsBean data, int position, Context context) {
                    // The last row, for example position 2 of 3 details, hides its divider and
                    // wraps its height. Every other row shows the divider and uses a fixed 73 dp
                    // height. The cast assumes rlContent sits inside a LinearLayout.
                    if (position == getAdapter().getCount() - 1) {
                        divider.setVisibility(View.GONE);
                        ((LinearLayout.LayoutParams) rlContent.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        divider.setVisibility(View.VISIBLE);
                        ((LinearLayout.LayoutParams) rlContent.getLayoutParams()).height = UIUtil.INSTANCE.dip2px(73);
                    }
                    tvTime.setText(data.query_time);
                    tvTitle.setText(data.query_operator);
                    tvReason.setText(data.query_reason);
                }
            }
        }
    }
}
