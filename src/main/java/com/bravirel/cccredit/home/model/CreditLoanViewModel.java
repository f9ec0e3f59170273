/*
 * Loads the loan list from ApiHolder.api and exposes it through lazily created LiveData. A
 * successful response is cast to CreditLoanBean and set unchanged. On failure the error is shown
 * and null is set, so observers must handle null as a failed load.
 */
package com.bravirel.cccredit.home.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.base.ApiHolder;
import com.bravirel.cccredit.home.bean.CreditLoanBean;
import com.bravirel.cccredit.utils.UIUtil;

public class CreditLoanViewModel extends ViewModel {

    private MutableLiveData<CreditLoanBean> loanData;

    public MutableLiveData<CreditLoanBean> getLoanData() {
        if (loanData == null) {
            loanData = new MutableLiveData<>();
        }
        return loanData;
    }

    public void loadLoans() {
        // Every call subscribes anew; overlapping calls each set their own result, and the last to
        // finish wins.
        ApiHolder.api.getLoanList().subscribe(new JtSingObserver() {
            @Override
            public void onSuccess(Object requestResponse) {
                postResult((CreditLoanBean) requestResponse);
            }

            public void postResult(CreditLoanBean result) {
                // setValue rather than postValue, so this has to run on the main thread.
                getLoanData().setValue(result);
            }

            @Override
            public void onError(Throwable t) {
                UIUtil.INSTANCE.showExceptionMsg(t);
                getLoanData().setValue(null);
            }
        });
    }


    @Override
    protected void onCleared() {
        super.onCleared();

    }
}
