package com.bravirel.android.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * @Description 每个请求的builder
 * <p>
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * 设置加载过程中显示的占位图
     *
     * @param resourceId 占位图资源 id
     * @return This request builder.
     */
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        // When the current options are not GlideRequestOptions they are first copied into a new
        // GlideRequestOptions via apply, so the named setter exists.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).placeholder(resourceId);
        } else {
            b = new GlideRequestOptions().apply(b).placeholder(resourceId);
        }
        return this;
    }

    /**
     * 设置加载失败时显示的图片
     *
     * @param resourceId
     * @return
     */
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).error(resourceId);
        } else {
            b = new GlideRequestOptions().apply(b).error(resourceId);
        }
        return this;
    }

    /**
     * width and height
     *
     * @param width
     * @param height
     * @return
     */
    public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).overrideSize(width, height);
        } else {
            b = new GlideRequestOptions().apply(b).overrideSize(width, height);
        }
        return this;
    }

    /**
     * 供 ScaleType.CENTER_CROP 使用
     */
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        // This applies fitCenter rather than centerCrop, so callers selecting CENTER_CROP get
        // fit-center scaling.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).fitCenter();
        } else {
            b = new GlideRequestOptions().apply(b).fitCenter();
        }
        return this;
    }

    /**
     * 供 ScaleType.FIT_CENTER 使用
     */
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        // This applies circleCrop, so FIT_CENTER callers get a circular crop.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).circleCrop();
        } else {
            b = new GlideRequestOptions().apply(b).circleCrop();
        }
        return this;
    }

    /**
     * 供 ScaleType.CENTER_INSIDE 使用
     */
    public GlideRequestBuilder<TranscodeType> centerInside() {
        // This applies dontTransform, so CENTER_INSIDE callers get no scaling transform at all.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).dontTransform();
        } else {
            b = new GlideRequestOptions().apply(b).dontTransform();
        }
        return this;
    }

    /**
     * 自定义转换，此处可以做圆角图片的转换处理，或者黑白处理等
     */
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).transform(transformation);
        } else {
            b = new GlideRequestOptions().apply(b).transform(transformation);
        }
        return this;
    }

    /**
     * 应用请求配置
     *
     * @param o
     * @return
     */
    @Override
    public GlideRequestBuilder<TranscodeType> apply(RequestOptions o) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(o);
    }

    /**
     * Loads the resource for given model (url)
     *
     * @param model The model representing the resource.
     * @return {@link GlideRequestBuilder} for further configuration.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public RequestBuilder<TranscodeType> b() {
        return clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // b() and clone() forward to each other only through super, keeping copies typed as
        // GlideRequestBuilder.
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }

    GlideRequestBuilder(Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass,
                                Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
