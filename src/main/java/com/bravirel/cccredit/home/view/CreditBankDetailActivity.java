/*
 * Shows one bank's detail screen. The bank id from the launching Intent is passed to the view
 * model, and each LiveData result fills a header view and the card list below it. A null result
 * switches the loading helper to its error state. Otherwise the header's bank name also goes into
 * the title bar, which a scroll listener reveals only once that name has left the screen.
 */
package com.bravirel.cccredit.home.view;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.home.BankDetailHeaderView;
import com.bravirel.cccredit.home.CreditCardBankListAdapter;
import com.bravirel.cccredit.home.bean.bankdetailV102;
import com.bravirel.cccredit.home.model.CreditCardBankDetaiViewModel;
import com.bravirel.cccredit.utils.AppLogger;

public class CreditBankDetailActivity extends BaseTitleActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    CreditCardBankListAdapter bankListAdapter;
    CreditCardBankDetaiViewModel viewModel;

    BankDetailHeaderView headerView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_credit_card_bank_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        bankListAdapter = new CreditCardBankListAdapter(asFragmentActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(asFragmentActivity()));
        // The list adapter is wrapped so that RecyclerViewUtils.setHeaderView can later insert the
        // bank header above the cards.
        recycleView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(bankListAdapter));
        viewModel = ViewModelProviders.of(this).get(CreditCardBankDetaiViewModel.class);
        viewModel.getBankDetail().observe(this, new Observer<bankdetailV102>() {
            @Override
            public void onChanged(bankdetailV102 bankdetailV102) {
                if (bankdetailV102 == null) {
                    loadingHelper.showError();
                } else {
                    loadingHelper.showContent();
                    headerView=new BankDetailHeaderView(asFragmentActivity(), bankdetailV102.baseInfo);
                    headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    RecyclerViewUtils.setHeaderView(recycleView, headerView);//添加头
                    bankListAdapter.setItems(bankdetailV102.list);
                    // The bank name is set here but hidden at alpha 0 just below, so only the
                    // scroll listener can make it visible.
                    getTitleBar().getCenterText().setText(bankdetailV102.baseInfo.bankName);
                    getTitleBar().getCenterText().setTextColor(ContextCompat.getColor(asFragmentActivity(),R.color.font_bar_title));
                    getTitleBar().getCenterText().setAlpha(0);
                }
            }
        });
        // The id comes from the "bank_id" extra written by start, and the loading state stays
        // shown until the observer receives a value.
        if (getIntent() != null) {
            viewModel.loadBankDetail(getIntent().getStringExtra("bank_id"));
            loadingHelper.showLoading();
        } else {
            loadingHelper.showError();
        }
        getTitleBar().setBackgroundColor(new int[]{Color.parseColor("#F6F9FF"),Color.parseColor("#F1F6FF") });
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // visibleRect is reused as the out-parameter of getLocalVisibleRect. tvNameVisible
            // remembers the last state seen and starts true, to match the alpha 0 set when data
            // arrives.
            Rect visibleRect = new Rect();
            int firstVisiblePosition;
            boolean tvNameVisible = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // headerView is only set once data arrives; the first layout reports a scroll
                // before that.
                if (headerView != null && headerView.tvName != null) {
                    // Once the first visible adapter position is past 0, the title is forced fully
                    // visible without checking the name view.
                    firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (firstVisiblePosition > 0) {
                        getTitleBar().getCenterText().setAlpha(1.0f);
                    } else {
                        AppLogger.log("onScrolled visible " + headerView.tvName.getLocalVisibleRect(visibleRect));
                        // getLocalVisibleRect returns false when no part of the name view is on
                        // screen. Alpha changes only when that answer differs from tvNameVisible:
                        // scrolling the name off flips it to false and sets alpha 1, and scrolling
                        // back flips it to true and sets alpha 0.
                        if (tvNameVisible != headerView.tvName.getLocalVisibleRect(visibleRect)) {
                            tvNameVisible = !tvNameVisible;
                            if (tvNameVisible == true) {
                                getTitleBar().getCenterText().setAlpha(0);
                            } else {
                                getTitleBar().getCenterText().setAlpha(1.0f);
                            }
                        }
                    }
                }
            }

        });
    }


    /**
     * Opens the detail screen; bankId travels as the "bank_id" extra that onCreate reads.
     */
    public static void start(Context context, String bankId) {
        Intent intent = new Intent(context, CreditBankDetailActivity.class);
        intent.putExtra("bank_id", bankId);
        context.startActivity(intent);
    }

}
