/*
 * Dispatches lifecycle events to a BaseItemView: only ON_DESTROY is handled, by calling release(),
 * and events flagged onAny are ignored.
 */
package com.bravirel.cccredit.base.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseItemView_LifecycleAdapter implements GeneratedAdapter {
    final BaseItemView target;

    BaseItemView_LifecycleAdapter(BaseItemView target) {
        this.target = target;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger present, release runs only if the logger approves the call, so the
            // same method is not invoked twice for one event.
            if (!hasLogger || logger.approveCall("release", 1)) {
                target.release();
            }
        }
    }
}
