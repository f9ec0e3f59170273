/*
 * Shows one credit report, carried in by the launching Intent, as a vertical stack of views built
 * at runtime. start packs the report under a fixed key, and onCreate reads it back, finishing
 * early if it is absent. onCreate then binds views and calls bindData, which appends the header,
 * the detail, an optional recommendation and an optional update action. The header's background
 * view drives a scroll listener that fades the title bar text in once the card leaves the screen.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.AdapterItem;
import com.bravirel.cccredit.common.adapter.BaseListAdapter;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.TitleBar;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;
import com.bravirel.cccredit.credit.bean.CreditReportDetailDataBean;
import com.bravirel.cccredit.home.model.HomeModuleViewModule;
import com.bravirel.cccredit.home.widget.view.MainLoanView;
import com.bravirel.cccredit.utils.AppLogger;
import com.bravirel.cccredit.utils.DimenUtils;

import java.util.List;

public class CreditReportDetailActivity extends BaseTitleActivity {

    @BindView(R.id.layout_ll_content)
    LinearLayout layoutLlContent;
    @BindView(R.id.main_scrollView)
    NestedScrollView mainScrollView;
    /**
     * Report shown on this screen; set once in onCreate and cleared on back press.
     */
    CreditReportDetailDataBean reportData;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_credit_report_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an Intent or the extra there is nothing to show, so the activity finishes and
        // returns before any view is looked up.
        if (getIntent() == null) {
            AppLogger.log("intent is null");
            finish();
            return;
        }
        reportData = (CreditReportDetailDataBean) getIntent().getSerializableExtra("creditReportDetailDataBean");
        if (reportData == null) {
            AppLogger.log("creditReportDetailDataBean is null");
            finish();
            return;
        }
        setCurPageName("report_main");
        // Binding must come before bindData, which adds views into layoutLlContent.
        ButterKnife.bind(this);

        setupTitleBar();

        bindData(reportData);

        // The title text starts hidden while the header card is on screen; the scroll listener
        // below reveals it.
        getTitleBar().getCenterText().setAlpha(0f);

        // Show the title text only once the header background has scrolled out of view
        mainScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // visibleRect is reused on every callback. visible starts false and remembers the last
            // known visibility of layoutBg, so alpha is written only when that visibility changes.
            Rect visibleRect = new Rect();
            boolean visible;
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (headerView != null) {
                    // getLocalVisibleRect returns true while any part of layoutBg lies inside the
                    // visible area. For example, the first scroll with the card still shown flips
                    // visible from false to true and sets alpha 0. Once the card leaves the
                    // viewport it returns false and alpha becomes 1.
                    if (visible != headerView.layoutBg.getLocalVisibleRect(visibleRect)) {

                        visible = headerView.layoutBg.getLocalVisibleRect(visibleRect);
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
        getTitleBar().setTitle("征信报告解读");
        getTitleBar().setBackgroundResource(R.drawable.credit_report_detail_title_bar);
        getTitleBar().setLeftImageResource(R.drawable.img_white_back);
    }

    private void bindData(CreditReportDetailDataBean reportData) {
        // The loading state stays up while the views below are built.
        loadingHelper.showLoading();

        // Views are appended in this order, so they appear top to bottom as header, detail,
        // recommendation and spacer.
        addHeaderView(reportData);

        addDetailView(reportData);

        addRecommendView(reportData);

        addUpdateAction(reportData);

        // showContent is queued on the handler rather than called directly, so it runs after the
        // current work on that handler's thread finishes, not inside bindData.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                loadingHelper.showContent();
            }
        });
    }

    private void addUpdateAction(CreditReportDetailDataBean reportData) {
        // Only is_update equal to 1 adds the update action; any other value leaves the title bar
        // without it.
        if (reportData.is_update == 1) {
            getTitleBar().addAction(new TitleBar.TitleAction("更新") {
                @Override
                public void onClick(View view) {
                    CreditServiceHelper.launch(asFragmentActivity(), HomeModuleViewModule.ModuleType.header);
                }

                @Override
                public boolean isEnabled() {
                    return true;
                }
            });
        }
    }

    private void addRecommendView(CreditReportDetailDataBean reportData) {
        // The recommendation block is skipped when recommond_info is null. When it is present, a
        // blank 33dp view follows it as bottom spacing, converted to pixels for the device
        // density.
        if (reportData.recommond_info != null) {
            layoutLlContent.addView(new MainLoanView(this, reportData.recommond_info, 2));
            layoutLlContent.addView(new View(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(33.0F)));

        }
    }

    private void addDetailView(CreditReportDetailDataBean reportData) {
        layoutLlContent.addView(new CreditDetailView(this, reportData));
    }

    /**
     * Kept so the scroll listener can test whether the header background is still visible; it is
     * null until addHeaderView runs, hence the listener's null check.
     */
    HeaderView headerView;
    private void addHeaderView(CreditReportDetailDataBean reportData) {
        layoutLlContent.addView(headerView = new HeaderView(this, reportData));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops the report reference once the default back handling has run.
        reportData = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @LayoutId(layoutId = R.layout.credit_detail_layout_header)
    public static class HeaderView extends BaseItemViewWithBean<CreditReportDetailDataBean>{
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_title_sub)
        TextView tvTitleSub;
        @BindView(R.id.tv_title_time)
        TextView tvTitleTime;
        @BindView(R.id.tv_person)
        TextView tvPerson;
        @BindView(R.id.layout_bg)
        public RelativeLayout layoutBg;
        @BindView(R.id.list_view_extra)
        NoScrollListView listViewExtra;

        public HeaderView(Context context, CreditReportDetailDataBean data) {
            super(context, data);
        }

        @Override
        protected void bindData(View view, CreditReportDetailDataBean value) {
            tvTitle.setText(value.grade_title);
            tvTitle.getPaint().setFakeBoldText(true);
            tvTitleSub.setText(value.grade_desc);
            tvTitleTime.setText(value.query_time);
            tvPerson.setText(value.report_info.base_info);
            // A null or empty ext_info hides the list with GONE, so it takes no space; otherwise
            // each string becomes one row rendered by ExtraViewHolder.
            if (value.report_info.ext_info == null || value.report_info.ext_info.size() == 0) {
                listViewExtra.setVisibility(View.GONE);
            } else {
                listViewExtra.setAdapter(new BaseListAdapter<String>(getContext(), value.report_info.ext_info) {
                    @Override
                    protected void registerItemTypes(List<Class<? extends AdapterItem<String>>> itemClassList) {
                        itemClassList.add(ExtraViewHolder.class);
                    }
                });
                listViewExtra.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Row of the extra list, showing its string as-is in tvPersonDesc.
         */
        @LayoutId(layoutId = R.layout.credit_report_detail_header_extra_viewholder)
        static class ExtraViewHolder extends AdapterItem<String>{
            @BindView(R.id.tv_person_desc)
            TextView tvPersonDesc;
            @Override
            protected void bindData(String item, int position, Context context) {
                tvPersonDesc.setText(item);
            }
        }
    }

    /**
     * Launches the detail screen for data. The extra key must match the one onCreate reads back
     * with getSerializableExtra.
     */
    public static void start(Context context, CreditReportDetailDataBean data) {
        Intent intent = new Intent(context, CreditReportDetailActivity.class);
        intent.putExtra("creditReportDetailDataBean", data);
        context.startActivity(intent);
    }
}
