package com.bravirel.android.image;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * 获取自定义 GlideRequestManager 的入口
 */
public final class GlideLoader {

    /**
     * 根据 Context 获取 GlideRequestManager
     *
     * @param context 任意 Context
     */
    public static GlideRequestManager with(Context context) {
        // The cast succeeds only if Glide is configured to create GlideRequestManager instances;
        // otherwise it throws ClassCastException.
        return (GlideRequestManager) Glide.with(context);
    }

    /**
     * 根据 View 获取 GlideRequestManager
     *
     * @param view 所在的 View
     */
    public static GlideRequestManager with(View view) {
        return (GlideRequestManager) Glide.with(view);
    }

}
