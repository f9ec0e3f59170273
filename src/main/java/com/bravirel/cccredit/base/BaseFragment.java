/*
 * Abstract fragment base that inflates the layout LayoutResolver picks for the subclass, builds a
 * LoadingHelper on the created view, and sets the host BasePageActivity's current page name
 * whenever the fragment becomes visible. Visibility reaches dispatchUserVisible along two paths:
 * onResume when the user-visible hint is already true, and setUserVisibleHint when it turns true
 * after the lifecycle reaches CREATED. A subclass can set autoInitLoading to false before
 * onViewCreated runs and build the helper on a view of its own.
 */
package com.bravirel.cccredit.base;

import androidx.lifecycle.Lifecycle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.bravirel.android.BasePageActivity;
import com.bravirel.android.BasePageFragment;
import com.bravirel.cccredit.base.view.LoadingHelper;
import com.bravirel.cccredit.common.adapter.LayoutResolver;
import com.bravirel.cccredit.common.widget.TitleBar;
import com.bravirel.cccredit.utils.AppLogger;

public abstract class BaseFragment extends BasePageFragment {

    private LoadingHelper loadingHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (autoInitLoading) {
            initLoadingHelper(view);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            dispatchUserVisible();
        }
        AppLogger.debug("Fragment onResume");
    }

    protected int getLayoutId(){
        return LayoutResolver.getLayoutId(this);
    }

    protected boolean autoInitLoading = true;

    /**
     * Builds the helper only once, so later calls return the first helper whatever view they pass.
     * A ScrollView is kept as the target, while a FrameLayout with exactly one child is replaced
     * by that child, so the helper wraps the real content rather than the wrapper.
     */
    protected LoadingHelper initLoadingHelper(View view) {
        if (loadingHelper == null) {

            if (view instanceof ScrollView) {
                //ScrollView itself stays the target
            } else if (view instanceof FrameLayout) {
                //节点布局优化，去除root view
                FrameLayout root = (FrameLayout) view;
                if (root.getChildCount() == 1)
                    view = root.getChildAt(0);
            }
            loadingHelper = new LoadingHelper(view);
        }
        return loadingHelper;
    }

    /**
     * Throws when no helper exists yet, meaning autoInitLoading was off and no subclass has called
     * initLoadingHelper.
     */
    public LoadingHelper getLoadingHelper() {
        if (loadingHelper == null)
            throw new IllegalArgumentException("you must call the method initLoadingHelper");
        return loadingHelper;
    }

    protected TitleBar getTitleBar() {
        // Null when the fragment is detached or its host is not a BaseTitleActivity.
        return getActivity() != null && getActivity() instanceof BaseTitleActivity ? ((BaseTitleActivity) getActivity()).getTitleBar() : null;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the fragment reaches CREATED is not dispatched here; onResume
        // dispatches it later if the hint is still true.
        if (isVisibleToUser && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            dispatchUserVisible();
        }
    }

    /**
     * 分发 用户可见事件
     */
    protected void dispatchUserVisible() {
        AppLogger.info("Fragment onUserVisible");
        ((BasePageActivity) getActivity()).setCurPageName(getCurPageName());
    }


}
