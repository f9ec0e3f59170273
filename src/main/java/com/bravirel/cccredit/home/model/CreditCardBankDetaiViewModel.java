/*
 * Loads one bank's detail through ApiHolder.api and publishes it in lazily created LiveData.
 * Success casts the response to bankdetailV102 and sets it; failure sets null and then shows the
 * error. Observers must therefore treat a null value as a failed load.
 */
package com.bravirel.cccredit.home.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.base.ApiHolder;
import com.bravirel.cccredit.home.bean.bankdetailV102;
import com.bravirel.cccredit.utils.UIUtil;

public class CreditCardBankDetaiViewModel extends ViewModel {
    MutableLiveData<bankdetailV102> bankDetail;

    public MutableLiveData<bankdetailV102> getBankDetail() {
        // Created on first use, so observers attached before or after a load share one instance.
        if (bankDetail == null) {
            bankDetail = new MutableLiveData<>();
        }
        return bankDetail;
    }
    public void loadBankDetail(String bankId){
        ApiHolder.api.getBankDetail(bankId).subscribe(new JtSingObserver() {
            @Override
            public void onSuccess(Object requestResponse) {
                postResult((bankdetailV102) requestResponse);
            }

            public void postResult(bankdetailV102 bankDetail) {
                // setValue, not postValue, so this callback has to arrive on the main thread;
                // LiveData throws otherwise.
                getBankDetail().setValue(bankDetail);
            }

            @Override
            public void onError(Throwable t) {
                getBankDetail().setValue(null);
                UIUtil.INSTANCE.showExceptionMsg(t);
            }
        });
    }
}
