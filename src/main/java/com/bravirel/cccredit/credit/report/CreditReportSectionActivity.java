/*
 * Base for the report section screens. onCreate finds llContent, gets the subclass's view model,
 * starts a load and shows the loading state, then observes the result. A null result shows the
 * error state with retry; a bean shows the content and rebuilds the views through populate.
 * Subclasses supply viewModelClass and populate, and call addTargets and addRecommendations from
 * populate, so those views land after whatever was added before them.
 */
package com.bravirel.cccredit.credit.report;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravirel.android.log.RLog;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.credit.BaseViewModel;
import com.bravirel.cccredit.credit.OverdueTargetsView;
import com.bravirel.cccredit.credit.bean.TargetsBean;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.home.widget.view.MainLoanView;
import com.bravirel.cccredit.utils.DimenUtils;

/**
 * A section screen of the report (overdue, limits, periods): loads its bean through its view
 * model, then stacks the section's views into llContent, targets and loan recommendations last.
 */
abstract class CreditReportSectionActivity<T> extends BaseTitleActivity {

    /**
     * The column every section view is added to. onCreate sets it before any populate call, so the
     * helpers must not run earlier.
     */
    LinearLayout llContent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.credit_report_activity_query_record;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llContent = findViewById(R.id.ll_content);

        // ViewModelProviders scopes the model to this activity, so the model and its result
        // LiveData outlive a configuration change.
        final BaseViewModel<T> model = ViewModelProviders.of(this).get(viewModelClass());
        model.load();

        getLoadingHelper().showLoading();
        // Retry shows the loading state again and reloads the same model, whose next result
        // reaches the observer below.
        getLoadingHelper().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLoadingHelper().showLoading();
                model.load();
            }
        });

        // The activity is the lifecycle owner, so results stop arriving once it is destroyed.
        model.getResult().observe(this, new Observer<T>() {
            @Override
            public void onChanged(T report) {
                // null is the failure signal
                if (report == null) {
                    getLoadingHelper().showError();
                } else {
                    getLoadingHelper().showContent();
                    // a repeated delivery (e.g. after recreation) replaces the sections instead of adding more
                    llContent.removeAllViews();
                    populate(report);
                }
            }
        });
    }

    /**
     * Must name a BaseViewModel of the same T, because onCreate assigns the model to
     * BaseViewModel<T> and feeds its results to populate.
     */
    protected abstract Class<? extends BaseViewModel<T>> viewModelClass();

    /** Adds the section's views to llContent. */
    protected abstract void populate(T report);

    void addTargets(TargetsBean targets) {
        // Null targets, a null detail or an empty detail list add nothing.
        if (targets != null && targets.detail != null && !targets.detail.isEmpty()) {
            llContent.addView(new OverdueTargetsView(this, targets.detail));
        }
    }

    /** The recommended loans, a tap logged under the event group, then a 33 dp spacer. */
    void addRecommendations(HomeModule.LoanSectionBean recommend, final String eventGroup) {
        if (recommend != null && recommend.list != null && !recommend.list.isEmpty()) {
            for (HomeModule.LoanSectionBean.ListBean bean : recommend.list) {
                // Each item gets local_kind_type 1 before MainLoanView is built from the section.
                bean.local_kind_type = 1;
            }
            MainLoanView view = new MainLoanView(this, recommend, 3);
            llContent.addView(view.setClickListener(new MainLoanView.ItemClickListener() {
                @Override
                public void onItemClick(HomeModule.LoanSectionBean.ListBean listBean, int kind_type, Context context) {
                    // The tap is logged under the screen's event group with the item's title as
                    // the label; the listener does nothing else.
                    RLog.logEvent(eventGroup, "recommend_produce_click", "creditclick", listBean.title);
                }
            }));
            // The spacer is added only together with the recommendations. For example, dpToPx(33)
            // at density 3 gives 33 × 3 + 0.5 = 99.5, which truncates to 99 px.
            llContent.addView(new View(this), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(33.0F)));
        }
    }
}
