package com.bravirel.cccredit.credit.report;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravirel.android.http.HttpClient;
import com.bravirel.android.log.RLog;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.credit.BaseViewModel;
import com.bravirel.cccredit.credit.CreditReportHeaderView;
import com.bravirel.cccredit.credit.OverdueAccountsView;
import com.bravirel.cccredit.credit.OverdueStateView;
import com.bravirel.cccredit.credit.OverdueTargetsView;
import com.bravirel.cccredit.credit.bean.CreditReportOverdueBean;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.home.widget.view.MainLoanView;
import com.bravirel.cccredit.utils.DimenUtils;

import io.reactivex.Single;

/**
 * Overdue section of the credit report: header, overdue state, overdue accounts, targets and loan
 * recommendations, stacked into llContent.
 */
public class CreditReportOverdueActivity extends BaseTitleActivity {

    LinearLayout llContent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.credit_report_activity_query_record;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llContent = findViewById(R.id.ll_content);

        ViewModelProviders.of(this).get(InnerViewModel.class).load();

        getLoadingHelper().showLoading();
        getLoadingHelper().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLoadingHelper().showLoading();
                ViewModelProviders.of(asFragmentActivity()).get(InnerViewModel.class).load();
            }
        });

        ViewModelProviders.of(this).get(InnerViewModel.class).getResult().observe(this, new Observer<CreditReportOverdueBean>() {
            @Override
            public void onChanged(CreditReportOverdueBean report) {
                // null is the failure signal
                if (report == null) {
                    getLoadingHelper().showError();
                } else {
                    getLoadingHelper().showContent();
                    populate(report);
                }
            }
        });
    }

    private void populate(CreditReportOverdueBean report) {
        // a repeated delivery (e.g. after recreation) replaces the sections instead of adding more
        llContent.removeAllViews();
        CreditReportOverdueBean.OverdueInfoBean info = report.overdue_info;
        if (info != null) {
            getTitleBar().setTitle(info.title);
            llContent.addView(new CreditReportHeaderView(this, info));
            llContent.addView(new OverdueStateView(this, info.overdue_status));
            if (info.details != null && !info.details.isEmpty()) {
                llContent.addView(new OverdueAccountsView(this, info.details));
            }
        }
        if (report.overdue_targets != null && report.overdue_targets.detail != null && !report.overdue_targets.detail.isEmpty()) {
            llContent.addView(new OverdueTargetsView(this, report.overdue_targets.detail));
        }
        addRecommendations(report.recommond_info);
    }

    private void addRecommendations(HomeModule.LoanSectionBean recommend) {
        if (recommend != null && recommend.list != null && !recommend.list.isEmpty()) {
            for (HomeModule.LoanSectionBean.ListBean bean : recommend.list) {
                bean.local_kind_type = 1;
            }
            MainLoanView view = new MainLoanView(this, recommend, 3);
            llContent.addView(view.setClickListener(new MainLoanView.ItemClickListener() {
                @Override
                public void onItemClick(HomeModule.LoanSectionBean.ListBean listBean, int kind_type, Context context) {
                    RLog.logEvent("creditoverdue", "recommend_produce_click", "creditclick", listBean.title);
                }
            }));
            llContent.addView(new View(this), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(33.0F)));
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreditReportOverdueActivity.class));
    }

    public static class InnerViewModel extends BaseViewModel<CreditReportOverdueBean> {
        @Override
        protected Single<CreditReportOverdueBean> createRequest(LiveData<CreditReportOverdueBean> result) {
            return HttpClient.create(CreditApi.class).getOverdueInfo();
        }
    }
}
