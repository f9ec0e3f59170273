/*
 * A disposable single-value observer that, when given a context that is a lifecycle owner,
 * registers itself and disposes on that owner's destroy event, cancelling the upstream
 * subscription.
 */
package com.bravirel.android.http;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Context;

/**
 * Observer that disposes itself when the owning lifecycle is destroyed.
 */
public abstract class JtSingObserver<T> extends io.reactivex.observers.DisposableSingleObserver<T> implements LifecycleObserver {
    public JtSingObserver(Context context) {
        if (context instanceof LifecycleOwner){
            LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            lifecycle.addObserver(this);
        }
    }

    /**
     * Registers nothing, so the caller must dispose this observer itself.
     */
    public JtSingObserver() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onClear() {
        if (!isDisposed()){
            dispose();
        }
    }
}
