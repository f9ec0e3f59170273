/*
 * Base for item views that inflate their layout into themselves, bind fields with ButterKnife, and
 * run subclass setup in initView(View) from a posted task. When the context is a LifecycleOwner,
 * the view observes it, and on ON_DESTROY release() calls the clearResources() hook and then
 * removes the children.
 */
package com.bravirel.cccredit.base.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravirel.cccredit.common.adapter.LayoutResolver;
import com.bravirel.cccredit.utils.AppLogger;
import com.bravirel.android.http.HttpConfig;

/**
 * Item基类，默认实现的findViewById建议用ButterKnife来进行绑定，
 */
public abstract class BaseItemView extends FrameLayout implements LifecycleObserver {
    private View inflatedView;
    Unbinder unbinder;

    public BaseItemView(Context context) {
        super(context);
        initView(context);

    }

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void initView(Context context) {
        // With any other context, release() is not driven by the lifecycle and must be called
        // directly.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }

        // With attachToRoot true, inflate returns the root, so inflatedView is this view itself.
        inflatedView = LayoutInflater.from(getContext()).inflate(LayoutResolver.getLayoutId(this), this, true);
        unbinder = ButterKnife.bind(this, inflatedView);
        // Posted because this runs inside the base constructor, before subclass fields and
        // constructor bodies are set; the task runs once construction has returned.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    initView(inflatedView);
                }catch (Exception e){
                    // Setup errors are rethrown only in debug mode; otherwise they are dropped and
                    // the view stays as inflated.
                    if (HttpConfig.getInstance().isDebug()){
                        throw e;
                    }
                }

            }
        });
    }

    protected abstract void initView(View view);

    public View getView() {
        return inflatedView;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        AppLogger.log(getClass().getSimpleName() + " onDestroy");
        clearResources();
        if (getChildCount() > 0) {
            removeAllViews();
        }
    }

    public void clearResources() {

    }

}
