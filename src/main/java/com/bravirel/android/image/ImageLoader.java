/*
 * Static entry point for loading a URL into an ImageView through the Glide wrappers in this
 * package. with() makes a Builder bound to a GlideRequestManager for a Context or a View. The
 * caller may set placeholder and error drawables, and then into() builds and starts the request.
 * Drawables not set on the Builder fall back to the app-wide PlaceholderProvider, which setConfig
 * must store first.
 */
package com.bravirel.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bravirel.android.core.Checks;

/**
 * @Description 图片加载入口，默认的占位图和错误图由 PlaceholderProvider 提供。
 * <p>
 */
public class ImageLoader {

    /**
     * Shared by every Builder; stays null until setConfig runs.
     */
    private static PlaceholderProvider config;

    public static void setConfig(PlaceholderProvider placeholderProvider) {
        config = placeholderProvider;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static Builder with(View view) {
        return new Builder(view);
    }

    static PlaceholderProvider getConfig() {
        // Called only when a Builder lacks its own placeholder or error id, so loads that set both
        // never reach this check.
        Checks.requireNonNull(config, "imageLoaderInterface == null");
        return config;
    }

    public static class Builder {

        /**
         * -1 marks an id as unset, so a resource id of -1 cannot be chosen explicitly.
         */
        private int placeholderResId = -1;
        private int errorResId = -1;

        private int overrideWidth, overrideHeight;
        private boolean hasOverrideSize = false;
        private ImageView.ScaleType scaleType;
        private boolean hasScaleType = false;

        private GlideRequestManager requestManager;

        Builder(Context context) {
            // Glide ties these requests to the lifecycle of the given context.
            requestManager = GlideLoader.with(context);
        }

        Builder(View view) {
            // Glide ties these requests to the fragment or activity that holds the view.
            requestManager = GlideLoader.with(view);
        }

        public Builder placeholder(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public Builder error(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public void into(String url, ImageView imageView) {
            // Each conditional calls getConfig only for an unset id; e.g. placeholder(5) with no
            // error call uses 5 and the provider's error id.
            GlideRequestBuilder grb = requestManager.load(url)
                    .placeholder(placeholderResId != -1 ? placeholderResId : getConfig().placeholderResourceId())
                    .error(errorResId != -1 ? errorResId : getConfig().errorResourceId());
            if (hasOverrideSize) {
                grb = grb.overrideSize(overrideWidth, overrideHeight);
            }
            if (hasScaleType) {
                if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                    grb = grb.centerCrop();
                } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                    grb = grb.fitCenter();
                } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                    grb = grb.centerInside();
                }
            }
            grb.into(imageView);
        }

        /**
         * 自定义样式
         * @param url
         * @param imageView
         * @param transformation
         */
        public void into(String url, ImageView imageView, Transformation<Bitmap> transformation) {
            GlideRequestBuilder grb = requestManager.load(url)
                    .placeholder(placeholderResId != -1 ? placeholderResId : getConfig().placeholderResourceId())
                    .error(errorResId != -1 ? errorResId : getConfig().errorResourceId());
            if (hasOverrideSize) {
                grb = grb.overrideSize(overrideWidth, overrideHeight);
            }
            if (hasScaleType) {
                if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                    grb = grb.centerCrop();
                } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                    grb = grb.fitCenter();
                } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                    grb = grb.centerInside();
                }
            }
            // Same setup as the two-argument into, with the given bitmap transformation added
            // before the request starts.
            grb.transform(transformation)
                    .into(imageView);
        }

    }

}
