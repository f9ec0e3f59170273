/*
 * A ViewModel that runs a subclass-supplied Single request and publishes its outcome through a
 * lazily created LiveData. A success posts the response. A failure shows the error message and
 * posts null, so observers must accept null.
 */
package com.bravirel.cccredit.credit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.utils.UIUtil;

import io.reactivex.Single;

public abstract class BaseViewModel<T> extends ViewModel {
    private MutableLiveData<T> result;
    /**
     * Each call starts a new subscription, so overlapping calls can finish in any order and the
     * last one wins. setValue needs the main thread, so the Single must deliver its result there.
     */
    public void load(){
        initResult();
        createRequest(result).subscribe(new JtSingObserver<T>() {
            @Override
            public void onSuccess(T response) {
                getResult().setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                UIUtil.INSTANCE.showExceptionMsg(e);
                getResult().setValue(null);
            }
        });
    }

    private void initResult(){
        if(result == null) {
            result = new MutableLiveData<>();
        }
    }

    /**
     * Safe to call before load, because it creates the LiveData on first use.
     */
    public MutableLiveData<T> getResult(){
        initResult();
        return result;
    }

    protected abstract Single<T> createRequest(LiveData<T> result);
}
