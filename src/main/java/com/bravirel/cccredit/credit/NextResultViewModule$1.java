package com.bravirel.cccredit.credit;

import android.content.Context;

import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.base.comInputWidget.NextBeanResult;
import com.bravirel.cccredit.utils.UIUtil;

/**
 * Observer that forwards a proxy result to its owner. apiMethod and owner are not set by the
 * constructor, so they must be assigned before subscribing.
 */
class NextResultViewModule$1 extends JtSingObserver<NextBeanResult> {
    String apiMethod;
    NextResultViewModule owner;

    NextResultViewModule$1(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(NextBeanResult nextBeanResult) {
        handleResult(nextBeanResult);
    }

    public void handleResult(NextBeanResult nextBeanResult) {
        if (nextBeanResult != null) {
            nextBeanResult.requestedApiMethod = this.apiMethod;
        }
        this.owner.resultLiveData.setValue(nextBeanResult);
    }

    @Override
    public void onError(Throwable e) {
        // Failure is delivered as null, the same value an empty response produces.
        this.owner.resultLiveData.setValue(null);
        UIUtil.INSTANCE.showExceptionMsg(e);
    }
}
