/*
 * Loads the credit card home list from ApiHolder.api on each loadCards call and exposes it through
 * lazily created LiveData. Success casts the response to CreditlistV102 and sets it. Failure shows
 * the error first and then sets null, so null in the LiveData means the last load failed.
 */
package com.bravirel.cccredit.home.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.base.ApiHolder;
import com.bravirel.cccredit.home.bean.CreditlistV102;
import com.bravirel.cccredit.utils.UIUtil;

public class CreditCardViewModel extends ViewModel {

    private MutableLiveData<CreditlistV102> creditList;

    public MutableLiveData<CreditlistV102> getCreditList() {
        if (creditList == null) {
            creditList = new MutableLiveData<>();
        }
        return creditList;
    }

    public void loadCards() {
        // Each call starts a new request and nothing here cancels an earlier one, so results land
        // in whatever order the requests finish.
        ApiHolder.api.getCreditList().subscribe(new JtSingObserver() {
            @Override
            public void onSuccess(Object requestResponse) {
                postResult((CreditlistV102) requestResponse);
            }

            public void postResult(CreditlistV102 result) {
                // setValue requires the main thread, so the observer's callbacks must run there.
                getCreditList().setValue(result);
            }

            @Override
            public void onError(Throwable t) {
                UIUtil.INSTANCE.showExceptionMsg(t);
                getCreditList().setValue(null);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();

    }
}
