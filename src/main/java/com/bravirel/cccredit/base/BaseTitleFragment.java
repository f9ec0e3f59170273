/*
 * Fragment version of BaseTitleActivity. onCreateView loads a shared title-bar frame, and
 * onViewCreated loads the subclass layout from getLayoutId into its content area, binds
 * ButterKnife views to that inner view, and builds the LoadingHelper on it instead of on the
 * frame. The status bar mode follows the title bar color: it is posted once after the view is
 * created and again on each refreshStatusBar call. The Unbinder set in onViewCreated is released
 * in onDestroyView.
 */
package com.bravirel.cccredit.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.StatusBarUtils;
import com.bravirel.cccredit.common.widget.TitleBar;
import com.bravirel.cccredit.utils.AppLogger;

public abstract class BaseTitleFragment extends BaseFragment {

    TitleBar titleBar;
    FrameLayout contentView;
    Unbinder unbinder;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_title_bar, container, false);
        titleBar = view.findViewById(R.id.fragment_title_bar);
        contentView = view.findViewById(R.id.fragment_content_view);
        return view;
    }


    /**
     * Takes the host BaseActivity's handler, or a new Handler for any other host, and keeps it
     * once it is non-null. A BaseActivity host that has not set its handler yields null, and each
     * later call asks the host again.
     */
    public Handler getHandler() {
        if (handler == null) {
            if (getActivity() instanceof BaseActivity) {
                handler = ((BaseActivity) getActivity()).getHandler();
            } else {
                handler = new Handler();
            }
        }

        return handler;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must be cleared before super.onViewCreated. Otherwise BaseFragment would build the
        // helper on the outer frame, and initLoadingHelper below, which builds only once, would
        // return that helper.
        autoInitLoading = false;
        super.onViewCreated(view, savedInstanceState);
        // With attachToRoot false, inflate returns the inner root, so ButterKnife and the helper
        // receive the subclass layout. That layout is then added to contentView, filling it in
        // both directions.
        View sonView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), contentView, false);
        unbinder = ButterKnife.bind(this, sonView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.addView(sonView, layoutParams);
        initLoadingHelper(sonView);
        initTitleBar(getTitleBar());

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                applyStatusBarStyle();
            }
        });
    }

    /**
     * 样式： 拿到  color 属性的值 ,good  ugly
     */
    protected void applyStatusBarStyle() {
        AppLogger.debug("onPerformCreated setStatusBarLightMode @" + this.getClass().getName());
        // Same cutoff as the activity: only colors brighter than 0xffcccccc get light status bar
        // mode.
        if (ColorUtils.calculateLuminance(getTitleBar().getBackGroundColor()) > ColorUtils.calculateLuminance(0xffcccccc)) {
            //除灰白色 其他都算作浅色
            StatusBarUtils.setLightMode(getActivity(), true);
            // As in the activity, a pure white bar gets the font_bar_title title color. Unlike the
            // activity, the dark branch below leaves the title color as initTitleBar set it.
            if (getTitleBar().getBackGroundColor() == Color.WHITE) {
                getTitleBar().setBackgroundColor(Color.WHITE);
                getTitleBar().setTitleColor(ContextCompat.getColor(getContext(), R.color.font_bar_title));
            }
        } else {
            StatusBarUtils.setLightMode(getActivity(), false);
        }
    }

    private void initTitleBar(TitleBar titleBar) {
        StatusBarUtils.setupTitleBar(this.getActivity(), getTitleBar());
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(Color.GRAY);
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.setDividerHeight(0);
        titleBar.setBackgroundColor(Color.WHITE);
    }

    /**
     * Posts applyStatusBarStyle again, so the mode catches up with title bar color changes made
     * after the view was created.
     */
    public void refreshStatusBar() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                applyStatusBarStyle();
            }
        });
    }


    @Override
    protected TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onViewCreated, so this relies on that method having run for the
        // current view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
