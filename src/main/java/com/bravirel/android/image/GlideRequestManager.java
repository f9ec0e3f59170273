/*
 * Customizes Glide's RequestManager so that every typed request it builds is a GlideRequestBuilder
 * and every stored default option set is a GlideRequestOptions. as() is the one place where
 * builders are created. asBitmap, asDrawable and both load overloads rely on the base class
 * creating builders through as(), which is why their casts hold.
 */
package com.bravirel.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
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
        // Uses the glide and context fields inherited from RequestManager and binds the builder to
        // this manager.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * 非 GlideRequestOptions 的配置先转换为 GlideRequestOptions 再设置
     */
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // A plain RequestOptions is copied onto a fresh GlideRequestOptions through apply, so
            // its settings are kept while the stored type changes.
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String url) {
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }
}
