/*
 * Narrows the return type of Glide's RequestOptions setters to GlideRequestOptions, so chained
 * calls keep this type without a cast at each call site. Each override only delegates to the base
 * method and casts the result. The cast holds because the base returns this object or, when
 * auto-clone is on, a clone made through Object.clone, which keeps the runtime class. The class
 * and every override are final, so no subclass can change this behavior.
 */
package com.bravirel.android.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * @Description 自定义 RequestOptions，各配置方法返回 GlideRequestOptions 以便链式调用。
 * <p>
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {


    @Override
    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Glide rejects a multiplier outside 0 to 1; 0.5 on a 400 by 300 target loads the image at
        // 200 by 150.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public final GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public final GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public final GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }


    @Override
    public final GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // When true, the load fails instead of fetching from the source if the image is not
        // already cached.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public final GlideRequestOptions override(int width, int height) {
        // A fixed pixel size that replaces the target view's measured size.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final <T> GlideRequestOptions set(
            Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final GlideRequestOptions decode(Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public final GlideRequestOptions dontTransform() {
        // Clears the transformations set so far, such as centerCrop, so the image is shown
        // untransformed.
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public final GlideRequestOptions transform(
            Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public final GlideRequestOptions apply(BaseRequestOptions<?> other) {
        // Copies only the options explicitly set on other onto this object, overwriting the
        // matching ones.
        return (GlideRequestOptions) super.apply(other);
    }

    @Override
    public final GlideRequestOptions lock() {
        // After lock, any further change throws unless autoClone is on.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public final GlideRequestOptions autoClone() {
        // Locks this object and makes each later change return a modified clone, leaving this one
        // as it was.
        return (GlideRequestOptions) super.autoClone();
    }
}
