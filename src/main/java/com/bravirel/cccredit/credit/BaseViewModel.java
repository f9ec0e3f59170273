package com.bravirel.cccredit.credit;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.j;
import android.arch.lifecycle.o;

import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.utils.UIUtil;

import io.reactivex.w;

public abstract class BaseViewModel<T> extends o {
    private j<T> result;
    public void load(){
        // The holder must exist before createRequest receives it.
        initResult();
        createRequest(result).a(new JtSingObserver<T>() {
            @Override
            public void onSuccess(T response) {
                getResult().a(response);
            }

            @Override
            public void onError(Throwable e) {
                UIUtil.INSTANCE.showExceptionMsg(e);
                // Failure passes null to the same holder after showing the error, so readers must
                // treat null as a failed load.
                getResult().a(null);
            }
        });
    }

    private void initResult(){
        if(result == null) {
            result = new j<>();
        }
    }

    /**
     * The holder is created lazily, so observers can attach before load(), and both share the same
     * instance.
     */
    public j<T> getResult(){
        initResult();
        return result;
    }

    protected abstract w<T> createRequest(LiveData<T> result);
}
