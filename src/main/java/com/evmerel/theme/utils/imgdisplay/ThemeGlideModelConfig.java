/*
 * Supplies image-loading options through the a_2 interface. applyOptions passes the builder a
 * preference for ARGB_8888 decoding, a disk cache under the theme cache path, and two components
 * sized from memory figures. registerComponents adds nothing.
 */
package com.evmerel.theme.utils.imgdisplay;

import android.content.Context;

import com.evmerel.theme.utils.StorageManagerWrapper;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.f_2;

import g2.h_2;

import m2.d_2;
import m2.g_2;
import m2.i_2;

import y2.a_2;

public class ThemeGlideModelConfig implements a_2 {
    @Override
    public void applyOptions(Context context, h_2 builder) {
        builder.c(DecodeFormat.PREFER_ARGB_8888);
        // The suffix is joined with no separator, so the cache path must already end with one for
        // "glidecache" to become a subdirectory.
        final String diskCacheDir = StorageManagerWrapper.getInstance().getInternalThemeCachePath() + "glidecache";

        // 300 * 1024 * 1024 = 314,572,800 bytes, which still fits in an int.
        int internalCacheDiskCacheSize = 300 * 1024 * 1024;
        builder.d(new d_2(diskCacheDir, internalCacheDiskCacheSize));

        i_2 calculator = new i_2(context);
        // This value is used only once below, scaled by 1.2. For example, 20,000,000 becomes
        // 24,000,000 after the int cast.
        int defaultMemoryCacheSize = calculator.a();
        // The cast applies to maxMemory() before the division. For example, a 256 MiB heap limit
        // gives 33,554,432.
        int customMemoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        builder.e(new g_2(customMemoryCacheSize));
        builder.b(new f_2((int) (1.2 * defaultMemoryCacheSize)));
    }

    @Override
    public void registerComponents(Context context, g2.g_2 glide) {
    }
}
