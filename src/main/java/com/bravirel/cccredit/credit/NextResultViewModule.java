/*
 * A ViewModel exposing resultLiveData, which ResultObserver feeds from a request. On success the
 * observer tags the result with its apiMethod and posts it. On error it posts null and shows the
 * exception message, so observers see null as failure. Both handlers dereference owner, so owner
 * (and apiMethod, for tagging) must be assigned before the request delivers. LiveData.setValue
 * must run on the main thread, so results must arrive there.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.base.comInputWidget.NextBeanResult;
import com.bravirel.cccredit.utils.UIUtil;

public class NextResultViewModule extends ViewModel {

    /**
     * ResultObserver passes each result, or null on error, to this field's setValue.
     */
    MutableLiveData<NextBeanResult> resultLiveData;

    static class ResultObserver extends JtSingObserver<NextBeanResult> {
        String apiMethod;
        NextResultViewModule owner;

        ResultObserver(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(NextBeanResult nextBeanResult) {
            handleResult(nextBeanResult);
        }

        /**
         * A null success result is posted unchanged, so it looks the same to observers as an
         * error.
         */
        public void handleResult(NextBeanResult nextBeanResult) {
            if (nextBeanResult != null) {
                nextBeanResult.requestedApiMethod = this.apiMethod;
            }
            this.owner.resultLiveData.setValue(nextBeanResult);
        }

        @Override
        public void onError(Throwable e) {
            this.owner.resultLiveData.setValue(null);
            UIUtil.INSTANCE.showExceptionMsg(e);
        }
    }
}
