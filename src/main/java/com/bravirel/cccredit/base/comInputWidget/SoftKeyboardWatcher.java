/*
 * Reports soft keyboard state by listening to global layout passes on the activity's content view.
 * On each pass it compares the view's bottom with the bottom of the visible window frame and tells
 * the listener whether that gap is positive. The listener is called unconditionally, so it must be
 * set before the first layout pass.
 */
package com.bravirel.cccredit.base.comInputWidget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private View contentView;
    private OnKeyboardStateListener listener;

    public void setListener(OnKeyboardStateListener listener) {
        this.listener = listener;
    }

    public SoftKeyboardWatcher(Activity activity) {
        this.contentView = findContentView(activity);
        if (this.contentView != null) {
            // With no content view nothing is registered and the listener is never called.
            registerLayoutListener();
        }
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private void registerLayoutListener() {
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private int computeKeyboardHeight(View decorView) {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // The part of the view hidden below the visible frame: bottom 1920 with visible bottom
        // 1200 gives 720, reported as open; 0 or less reports closed.
        return decorView.getBottom() - rect.bottom;
    }

    @Override
    public void onGlobalLayout() {
        int keyboardHeight = computeKeyboardHeight(contentView);
        // Called on every layout pass, open or closed, not only on changes.
        listener.onKeyboardStateChanged(keyboardHeight > 0, keyboardHeight);
    }

    public interface OnKeyboardStateListener {
        void onKeyboardStateChanged(boolean isOpen, int estimatedHeight);
    }
}
