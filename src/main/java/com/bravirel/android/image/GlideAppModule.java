package com.bravirel.android.image;

import com.bumptech.glide.module.AppGlideModule;

/**
 * @Description App的 Glide module
 * <p>
 */
public final class GlideAppModule extends AppGlideModule {
}
