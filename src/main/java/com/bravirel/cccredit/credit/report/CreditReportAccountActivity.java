/*
 * Shows a credit account report screen. On creation it asks a view model to load the account data,
 * shows a loading state and observes the result. A null result switches the loading helper to its
 * error state, whose retry button shows loading again and repeats the load on the same view model.
 * A non-null result shows the content and fills the vertical container with a header, account
 * details, overdue targets and recommendations, each added only when its data is present. The view
 * model builds its request from the credit API's account-info call through the HTTP client.
 */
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirel.android.http.HttpClient;
import com.bravirel.android.log.RLog;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.credit.BaseViewModel;
import com.bravirel.cccredit.credit.CreditReportHeaderView;
import com.bravirel.cccredit.credit.OverdueTargetsView;
import com.bravirel.cccredit.credit.bean.CreditReportAccountBean;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.home.widget.view.MainLoanView;
import com.bravirel.cccredit.utils.DimenUtils;

import io.reactivex.Single;

public class CreditReportAccountActivity extends BaseTitleActivity  {

    /**
     * populate fills this vertical container in order; it is only assigned by ButterKnife.bind in
     * onCreate.
     */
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

        // ViewModelProviders returns the same InnerViewModel instance for this activity on each
        // call, so this load, the retry load and the observed result all share one view model.
        ViewModelProviders.of(this).get(InnerViewModel.class).load();

        getLoadingHelper().showLoading();
        getLoadingHelper().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading is shown before reloading so that the error view is replaced while the
                // request runs.
                getLoadingHelper().showLoading();
                ViewModelProviders.of(asFragmentActivity()).get(InnerViewModel.class).load();
            }
        });

        // With the activity as owner, LiveData delivers results only while it is active and drops
        // the observer when it is destroyed.
        ViewModelProviders.of(this).get(InnerViewModel.class).getResult().observe(this, new Observer<CreditReportAccountBean>() {
            @Override
            public void onChanged(CreditReportAccountBean creditReportAccountBean) {
                // A null bean counts as a failed load and leads to the retry screen.
                if (creditReportAccountBean == null) {
                    getLoadingHelper().showError();
                } else {
                    getLoadingHelper().showContent();
                    populate(creditReportAccountBean);
                }
            }
        });
    }

    private void populate(CreditReportAccountBean report) {
        // A bean with no account_info keeps the title as it is; the sections below check for it too.
        if (report.account_info != null) {
            getTitleBar().setTitle(report.account_info.title);
        }
        // Sections are appended in this order, so the header is on top and recommendations are
        // last; each add method skips its section when its data is missing or empty.
        addHeader(report);
        addAccountInfo(report.account_info);
        addOverdueTargets(report);
        addRecommendations(report);
    }

    private void addAccountInfo(CreditReportAccountBean.AccountInfoBean source) {
        if (source != null && source.details != null && !source.details.isEmpty()) {
            CreditReportAccountInfoView view = new CreditReportAccountInfoView(asFragmentActivity(), source.details);
            llContent.addView(view);
        }
    }


    private void addOverdueTargets(CreditReportAccountBean source) {
        // Every link in the chain is checked, so a bean without account_targets, or with an empty
        // detail list, adds nothing.
        if (source != null && source.account_targets != null && source.account_targets.detail != null && !source.account_targets.detail.isEmpty()) {
            OverdueTargetsView view = new OverdueTargetsView(this, source.account_targets.detail);
            llContent.addView(view);
        }
    }




    private void addRecommendations(CreditReportAccountBean source) {
        if (source != null && source.recommond_info != null
                && source.recommond_info.list != null && !source.recommond_info.list.isEmpty()) {

            // Each item is marked with local_kind_type 1 before MainLoanView is built from the
            // same list, so the view receives the marked items.
            for (HomeModule.LoanSectionBean.ListBean bean : source.recommond_info.list) {
                bean.local_kind_type = 1;
            }
            MainLoanView view = new MainLoanView(this, source.recommond_info, 3);
            // the view returned by the listener setter is the one added
            llContent.addView(view.setClickListener(new MainLoanView.ItemClickListener() {
                @Override
                public void onItemClick(HomeModule.LoanSectionBean.ListBean listBean, int kind_type, Context context) {
                    // A click here only logs an event tagged with the item's title.
                    RLog.logEvent("creditaccount", "recommend_produce_click", "creditclick", listBean.title);
                }
            }));

            // A blank view 33dp high, converted to pixels, leaves space below the recommendations
            // and is added only together with them.
            View spacer = new View(this);
            llContent.addView(spacer, new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(33.0F)));
        }
    }

    private void addHeader(CreditReportAccountBean report) {
        if (report != null && report.account_info != null) {
            CreditReportHeaderView header = new CreditReportHeaderView(this, report.account_info);
            llContent.addView(header);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CreditReportAccountActivity.class);
        context.startActivity(intent);
    }

    public static class InnerViewModel extends BaseViewModel<CreditReportAccountBean> {
        @Override
        protected Single<CreditReportAccountBean> createRequest(LiveData result) {
            // The result argument is not used; the request comes only from the credit API's
            // account-info call.
            return HttpClient.create(CreditApi.class).getAccountInfo();
        }
    }
}
