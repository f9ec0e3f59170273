package com.bravirel.android.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * @Description 自定义 RequestOptions，各配置方法返回 GlideRequestOptions 以便链式调用。
 * <p>
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {


    @Override
    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * The single-letter overrides forward to named methods, and the named methods call the
     * parent's single-letter versions; the two must not call each other back or the call would
     * recurse.
     */
    @Override
    public RequestOptions a(boolean value) {
        return skipMemoryCache(value);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.a(skipMemoryCache);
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
    public RequestOptions a(int resourceId) {
        return placeholder(resourceId);
    }

    public final GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    @Override
    public RequestOptions b(int resourceId) {
        return error(resourceId);
    }

    public final GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }


    @Override
    public RequestOptions b(boolean value) {
        return onlyRetrieveFromCache(value);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequestOptions) super.b(onlyRetrieveFromCache);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return overrideSize(width, height);
    }

    public final GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public RequestOptions b(com.bumptech.glide.load.c format) {
        return encodeFormat(format);
    }

    public final GlideRequestOptions encodeFormat(com.bumptech.glide.load.c format) {
        return (GlideRequestOptions) super.b(format);
    }

    @Override
    public RequestOptions a() {
        // a() is routed to clone(), which calls super.a(), so copies stay GlideRequestOptions.
        return clone();
    }

    @Override
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions) super.a();
    }

    @Override
    public final <T> GlideRequestOptions set(
            Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public RequestOptions decode(Class<?> clazz) {
        return resourceClass(clazz);
    }

    public final GlideRequestOptions resourceClass(Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public RequestOptions d() {
        return centerCrop();
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    public RequestOptions e() {
        return fitCenter();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public RequestOptions f() {
        return centerInside();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    public RequestOptions g() {
        return circleCrop();
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.g();
    }

    @Override
    public RequestOptions h() {
        return dontAnimate();
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    public RequestOptions i() {
        return dontTransform();
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    public RequestOptions a(Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    public final GlideRequestOptions transform(
            Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @Override
    public final GlideRequestOptions apply(RequestOptions other) {
        return (GlideRequestOptions) super.apply(other);
    }

    @Override
    public RequestOptions j() {
        return lock();
    }

    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public RequestOptions k() {
        return lockedCopy();
    }

    public final GlideRequestOptions lockedCopy() {
        return (GlideRequestOptions) super.k();
    }
}
