package com.bravirel.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * @Description 自定义imageLoader 加载图片构造器
 * <p>
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType>
                                                                      resourceClass) {
        // Every as(...) call builds a GlideRequestBuilder, which lets asBitmap, asDrawable and
        // load cast their results.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    /**
     * 非 GlideRequestOptions 的配置先转换为 GlideRequestOptions 再设置
     */
    @Override
    protected void a(RequestOptions toSet) {
        // Options stored on the manager are always GlideRequestOptions; others are copied into one
        // first so later casts hold.
        if (toSet instanceof GlideRequestOptions) {
            super.a(toSet);
        } else {
            super.a(new GlideRequestOptions().apply(toSet));
        }
    }

    @Override
    public RequestBuilder<Bitmap> f() {
        return asBitmap();
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }


    @Override
    public RequestBuilder<Drawable> g() {
        return asDrawable();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.g();
    }

    @Override
    public RequestBuilder<Drawable> a(Object model) {
        return load(model);
    }

    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.a(model);
    }
}
