package com.bravirel.cccredit.home.model;

import android.arch.lifecycle.j;
import android.arch.lifecycle.o;

import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.base.ApiHolder;
import com.bravirel.cccredit.home.bean.CreditlistV102;
import com.bravirel.cccredit.utils.UIUtil;

/**
 * Loads the card home list into one shared holder.
 */
public class CreditCardViewModel extends o {

    private j<CreditlistV102> creditList;

    public j<CreditlistV102> getCreditList() {
        if (creditList == null) {
            creditList = new j<>();
        }
        return creditList;
    }

    public void loadCards() {
        ApiHolder.api.getCreditList().a(new JtSingObserver() {
            @Override
            public void onSuccess(Object requestResponse) {
                postResult((CreditlistV102) requestResponse);
            }

            public void postResult(CreditlistV102 result) {
                getCreditList().a(result);
            }

            @Override
            public void onError(Throwable t) {
                // The error is shown first, then null is posted so observers stop waiting.
                UIUtil.INSTANCE.showExceptionMsg(t);
                getCreditList().a(null);
            }
        });
    }

    @Override
    protected void a() {
        super.a();

    }
}
