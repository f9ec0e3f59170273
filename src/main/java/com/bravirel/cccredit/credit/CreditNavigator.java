/*
 * Routes a tap on a loan product to the right screen. When unionLogin is 1, it first asks the
 * server through CreditApi.hasRealName, then opens either the returned loan_url in the web view or
 * the union login middle screen. Any other value opens url directly with the given title.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;

import com.bravirel.android.http.HttpClient;
import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.home.bean.HasRealNameV102Bean;
import com.bravirel.cccredit.home.view.UnionLoginMiddleActivity;
import com.bravirel.cccredit.utils.UIUtil;

/**
 * Opens a loan product's page; the caller has already made sure the user is logged in.
 */
public class CreditNavigator {

    public static void openCreditPage(final int unionLogin, final String url, String title, final Context context) {
        // Union-login products go through a real-name check before opening
        if (unionLogin == 1) {
            // The request runs asynchronously; the observer, built with the context, picks the
            // screen when the reply arrives and shows the error message on failure.
            HttpClient.create(CreditApi.class)
                .hasRealName("" + unionLogin, url)
                .subscribe(new JtSingObserver<HasRealNameV102Bean>(context) {
                    @Override public void onSuccess(HasRealNameV102Bean realNameV102Bean) {
                        handleRealName(realNameV102Bean);
                    }

                    public void handleRealName(
                        final HasRealNameV102Bean realNameV102Bean) {
                        // A reply of 1 opens the server's loan_url rather than the caller's url;
                        // otherwise the middle screen gets the passport name together with the
                        // original url.
                        if (realNameV102Bean.hasRealName == 1) {
                            WebViewActivity.start(context,
                                realNameV102Bean.loan_url, true);
                        } else {
                            UnionLoginMiddleActivity.start(context,
                                realNameV102Bean.passportName, url);
                        }
                    }

                    @Override public void onError(Throwable e) {
                        UIUtil.INSTANCE.showExceptionMsg(e);
                    }
                });
        } else {
            WebViewActivity.start(context, url, title);
        }
    }
}
