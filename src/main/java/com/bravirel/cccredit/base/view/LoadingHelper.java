/*
 * Switches a content view between content, loading and retry states inside its own parent. The
 * constructor inserts a loading view and a retry view as hidden siblings just before the content
 * view, and each show method then makes exactly one of the three visible. The helper keeps
 * references to all three views and to the context taken from the content view.
 */
package com.bravirel.cccredit.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.utils.AppLogger;

/**
 * 列表页面loading、加载失败、加载成功状态切换的帮助类。
 * 保存传入view的parent，并根据父子关系，插入loading和失败页面
 */
public class LoadingHelper {
    public final String TAG = LoadingHelper.class.getSimpleName();
    private Context context;
    private View contentView;//需要管理的实际内容view
    private LoadingHelper.LoadingView loadingView;//加载中view
    private LoadingHelper.RetryView retryView;//加载失败view

    /**
     * While true, each show method applies its change; when false they leave visibility untouched.
     */
    private boolean enabled = true;//默认开启状态切换控制

    /**
     * The view must already have a ViewGroup parent when this runs; otherwise the parent cast or
     * lookup fails.
     */
    public LoadingHelper(View view) {
        bindParent(view);
    }

    /**
     * The listener goes on the whole retry view, so a tap anywhere on it fires, not only on the
     * button image.
     */
    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryView.setOnClickListener(listener);
    }


    @LayoutId(layoutId = R.layout.common_loading_layout)
    static class LoadingView extends BaseItemView{
        private LottieAnimationView animationView;
        private TextView messageView;//加载中文字

        public LoadingView(Context context) {
            super(context);
        }

        @Override
        protected void initView(View view) {
            animationView = view.findViewById(R.id.lottie_view);
            messageView = view.findViewById(R.id.message);
        }

    }

    @LayoutId(layoutId = R.layout.common_retry_layout)
    static class RetryView extends BaseItemView{
        private ImageView retryButton;//重试button
        private TextView tipView;

        public RetryView(Context context) {
            super(context);
        }

        @Override
        protected void initView(View view) {
            tipView = view.findViewById(R.id.tv_tip);
            retryButton = view.findViewById(R.id.img_retry_btn);
        }
    }


    /**
     * 关键：记录view，并添加兄弟view
     */
    private void bindParent(View view) {
        context = view.getContext();

        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);//待管理的view
        addStateViews(parent, index);
    }

    /**
     * 在待管理的view的兄弟位置添加加载中、加载失败view
     *
     * @param parent 加载内容view的父view
     * @param index  view的位置
     */
    private void addStateViews(ViewGroup parent, int index) {
        // The content view is taken before any insertion, because adding siblings shifts its
        // index.
        contentView = parent.getChildAt(index);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView = new LoadingHelper.LoadingView(context);
        retryView = new LoadingHelper.RetryView(context);

        // Both views are inserted at the same index, so each one pushes the content down: with the
        // content at 2, loading goes to 2 and the content moves to 3, then retry goes to 2,
        // leaving loading at 3 and the content at 4.
        parent.addView(loadingView, index, layoutParams);
        loadingView.setVisibility(View.GONE);

        parent.addView(retryView, index, layoutParams);
        retryView.setVisibility(View.GONE);
    }

    /**
     * 展示页面，关闭loading和加载失败兄弟view
     */
    public void showContent() {
        if (enabled) {
            AppLogger.log("showContentView+++ ");
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }

    }

    public void showLoading() {
        if (enabled) {
            AppLogger.log("showLoadingView+++ ");
            contentView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);

            loadingView.setVisibility(View.VISIBLE);
        }

    }

    public void showError() {
        if (enabled) {
            AppLogger.log("showNetworkError: ");
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
        }

    }


}
