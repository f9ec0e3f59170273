/*
 * Passes lifecycle events to a BaseViewHolder in the form the lifecycle library's adapters use.
 * Only a specific ON_DESTROY event reaches holder.onDestroy; the on-any pass calls nothing.
 */
package com.bravirel.cccredit.base.comInputWidget;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseViewHolder_LifecycleAdapter implements GeneratedAdapter {

    final BaseViewHolder holder;

    BaseViewHolder_LifecycleAdapter(BaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCalls) {

        boolean hasCalls = methodCalls != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // With a MethodCallsLogger, approveCall decides whether onDestroy runs so it is
                // not repeated within one dispatch; without a logger it is called directly.
                if (!hasCalls || methodCalls.approveCall("onDestroy", 1)) {
                    holder.onDestroy();
                }
            }
        }
    }
}
