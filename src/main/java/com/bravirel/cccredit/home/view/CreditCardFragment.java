/*
 * Shows one paged list of cards for the tab title passed in its arguments. The first page is
 * requested the first time the fragment becomes visible to the user. Further pages are requested
 * when the endless scroll listener reaches the end of the list while hasMore is true. Every result
 * arrives through the CreditCardChildViewModel LiveData, where page 1 replaces the adapter's items
 * and later pages are appended. have_next decides whether the footer shows the end state.
 */
package com.bravirel.cccredit.home.view;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.weight.LoadingFooter;
import com.bravirel.android.core.AppHolder;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseFragment;
import com.bravirel.cccredit.home.CreditCardBankListAdapter;
import com.bravirel.cccredit.home.bean.AjaxcreditlistV102Bean;
import com.bravirel.cccredit.home.model.CreditCardChildViewModel;

public class CreditCardFragment extends BaseFragment {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    CreditCardBankListAdapter bankAdapter;
    /**
     * Set after the first load, so dispatchUserVisible requests data only once per fragment
     * instance.
     */
    private boolean initialLoaded;

    final int pageSize=10;
    /**
     * Starts false, so no scroll-triggered paging happens before the first response arrives; it is
     * updated from have_next on each result.
     */
    boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_credit_card;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        bankAdapter = new CreditCardBankListAdapter(getContext(),true);
        recycleView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(bankAdapter));
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        getLoadingHelper().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always asks for page 1 of this tab, whatever was loaded before.
                ViewModelProviders.of(CreditCardFragment.this).get(CreditCardChildViewModel.class).loadCreditList(getArguments().getString("tab_title"),1);
                getLoadingHelper().showLoading();
            }
        });
        ViewModelProviders.of(this).get(CreditCardChildViewModel.class).getCreditList().observe(getViewLifecycleOwner(), new Observer<AjaxcreditlistV102Bean>() {
            @Override
            public void onChanged(AjaxcreditlistV102Bean ajaxcreditlistV102Bean) {
                // The footer is reset to Normal for every result, which also clears the Loading
                // state set by onLoadNextPage so the next page can be requested.
                com.cundong.recyclerview.RecyclerViewStateUtils.setFooterViewState(getActivity(), recycleView, pageSize,LoadingFooter.State.Normal, null);
                if(ajaxcreditlistV102Bean==null) {
                    getLoadingHelper().showError();
                }else if(ajaxcreditlistV102Bean.page==1&&ajaxcreditlistV102Bean.list==null){
                    getLoadingHelper().showError();
                }else {
                    getLoadingHelper().showContent();
                    if(ajaxcreditlistV102Bean.page==1){
                        bankAdapter.setItems(ajaxcreditlistV102Bean.list);
                    }else{
                        bankAdapter.appendItems(ajaxcreditlistV102Bean.list);
                    }
                    if(ajaxcreditlistV102Bean.have_next==0){
                        hasMore=false;
                        com.cundong.recyclerview.RecyclerViewStateUtils.setFooterViewState(getActivity(), recycleView, pageSize,LoadingFooter.State.TheEnd, null);
                    }else{
                        hasMore=true;
                    }
                }
            }
        });
        recycleView.addOnScrollListener(scrollListener);
    }

    private EndlessRecyclerOnScrollListener scrollListener=new EndlessRecyclerOnScrollListener(){
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Skipped while a request is in flight or after the last page, so repeated scroll
            // callbacks do not send duplicate requests.
            if (com.cundong.recyclerview.RecyclerViewStateUtils.getFooterViewState(recycleView) == LoadingFooter.State.Loading || com.cundong.recyclerview.RecyclerViewStateUtils.getFooterViewState(recycleView) == LoadingFooter.State.TheEnd) {
                return;
            }
            if(hasMore){
                com.cundong.recyclerview.RecyclerViewStateUtils.setFooterViewState(getActivity(), recycleView, pageSize, LoadingFooter.State.Loading, null);
                loadNextPage();
            }
        }
    };

    private void loadNextPage() {
        // The next page number comes from the items already in the list adapter: 0 items give
        // 0/10+1 = 1, and 20 items give 20/10+1 = 3.
        int page=bankAdapter.getItemCount()/pageSize+1;
        // Only the first page shows the full-screen loading state; later pages rely on the footer.
        if(page==1){
            getLoadingHelper().showLoading();
        }
        ViewModelProviders.of(this).get(CreditCardChildViewModel.class).loadCreditList(getArguments().getString("tab_title"),page);
    }

    @Override
    protected void dispatchUserVisible() {
        super.dispatchUserVisible();
        if (!initialLoaded) {
            getLoadingHelper().showLoading();
            loadNextPage();
            initialLoaded = true;
        }
    }

    public static Fragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("tab_title", title);
        return Fragment.instantiate(AppHolder.application, CreditCardFragment.class.getName(), bundle);
    }
}
