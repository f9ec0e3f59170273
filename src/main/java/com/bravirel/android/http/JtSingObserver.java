package com.bravirel.android.http;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.l;
import android.content.Context;

/**
 * Observer that disposes itself when the owning lifecycle is destroyed.
 */
public abstract class JtSingObserver<T> extends io.reactivex.observers.b<T> implements android.arch.lifecycle.d {
    /**
     * Only a context that is a lifecycle owner gets registered; others must be disposed by the
     * caller.
     */
    public JtSingObserver(Context context) {
        if (context instanceof android.arch.lifecycle.e){
            android.arch.lifecycle.e lifecycleOwner = (android.arch.lifecycle.e) context;
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            lifecycle.a(this);
        }
    }

    /**
     * Nothing is registered here, so disposal is entirely the caller's job.
     */
    public JtSingObserver() {
    }

    @l(a = Lifecycle.Event.ON_DESTROY)
    public void onClear() {
        // Checked so a repeated destroy does not dispose twice.
        if (!isDisposed()){
            dispose();
        }
    }
}
