/*
 * Supplies the same default cube drawable as both the loading placeholder and the error image for
 * ImageLoader.
 */
package com.bravirel.cccredit.config;

import com.bravirel.android.image.PlaceholderProvider;
import com.bravirel.cccredit.R;

public class DefaultIconProvider implements PlaceholderProvider {
    @Override
    public int placeholderResourceId() {
        return R.drawable.ic_default_cube;
    }

    @Override
    public int errorResourceId() {
        return R.drawable.ic_default_cube;
    }

}
