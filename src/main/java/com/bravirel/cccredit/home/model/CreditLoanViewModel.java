package com.bravirel.cccredit.home.model;

import android.arch.lifecycle.j;
import android.arch.lifecycle.o;

import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.base.ApiHolder;
import com.bravirel.cccredit.home.bean.CreditLoanBean;
import com.bravirel.cccredit.utils.UIUtil;

/**
 * Loads the loan screen data into one shared holder.
 */
public class CreditLoanViewModel extends o {

    private j<CreditLoanBean> loanData;

    public j<CreditLoanBean> getLoanData() {
        if (loanData == null) {
            loanData = new j<>();
        }
        return loanData;
    }

    public void loadLoans() {
        ApiHolder.api.getLoanList().a(new JtSingObserver() {
            @Override
            public void onSuccess(Object requestResponse) {
                postResult((CreditLoanBean) requestResponse);
            }

            public void postResult(CreditLoanBean result) {
                getLoanData().a(result);
            }

            @Override
            public void onError(Throwable t) {
                UIUtil.INSTANCE.showExceptionMsg(t);
                // Null marks failure; observers must handle it.
                getLoanData().a(null);
            }
        });
    }


    @Override
    protected void a() {
        super.a();

    }
}
