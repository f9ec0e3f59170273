/*
 * Fetches one page of cards for a credit tab and publishes it through one lazily created LiveData.
 * Every bean emitted from the callbacks has its page set to the requested page, so observers can
 * tell a first page from a later one even if the server omits it. On failure an empty bean for
 * that page is set first and the error is shown after.
 */
package com.bravirel.cccredit.home.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.base.ApiHolder;
import com.bravirel.cccredit.home.bean.AjaxcreditlistV102Bean;
import com.bravirel.cccredit.utils.UIUtil;

public class CreditCardChildViewModel extends ViewModel {

    MutableLiveData<AjaxcreditlistV102Bean> creditList;
    public MutableLiveData<AjaxcreditlistV102Bean> getCreditList() {
        if (creditList == null) {
            creditList = new MutableLiveData<>();
        }
        return creditList;
    }

    public void loadCreditList(String creditTab, int page) {
        // The page goes out as a string: page 2 becomes "2".
        ApiHolder.api.getAjaxCreditList(creditTab, page+"").subscribe(new JtSingObserver() {
            @Override
            public void onSuccess(Object requestResponse) {
                postResult((AjaxcreditlistV102Bean) requestResponse);
            }

            public void postResult(AjaxcreditlistV102Bean result) {
                // A null response is still set on the LiveData, but then carries no page number.
                if(result != null)
                    result.page=page;
                getCreditList().setValue(result);
            }

            @Override
            public void onError(Throwable t) {
                // Post an empty result so observers still learn which page failed.
                AjaxcreditlistV102Bean result=new AjaxcreditlistV102Bean();
                // In this empty bean list stays null and have_next and queryStatus stay 0.
                result.page = page;
                getCreditList().setValue(result);
                UIUtil.INSTANCE.showExceptionMsg(t);
            }
        });
    }


}
