/*
 * Glide listener for one preview position that retries failed loads and notifies the immersion
 * callback on success. Failure counts are kept per position in the holder adapter's itemCache.
 * Every listener built for the same position therefore shares one counter.
 */
package com.evmerel.theme;

import android.graphics.drawable.Drawable;

import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;

public final class PreviewImageLoadListener implements RequestListener<Drawable> {
    public final ImagePreviewViewHolder adapter;
    public final int position;

    public PreviewImageLoadListener(ImagePreviewViewHolder imagePreviewViewHolder, int position) {
        this.adapter = imagePreviewViewHolder;
        this.position = position;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean isFirstResource) {
        ImagePreviewViewHolder imagePreviewViewHolder = this.adapter;
        HashMap hashMap = imagePreviewViewHolder.adapter.itemCache;
        int position = this.position;
        Integer num = (Integer) hashMap.get(position);
        // The first failure for a position stores 1; each later failure adds one to the stored
        // count.
        if (num == null) {
            num = 1;
        } else {
            num = Integer.valueOf(num.intValue() + 1);
        }
        ThemeLog.i("ReviewImageViewPaperAdapter", "onLoadFailed: count == " + num + " position == " + position);
        // Counts 1, 2 and 3 start a new load, and the fourth failure stores 4 and stops. A
        // position therefore gets at most four attempts while its itemCache entry stays.
        imagePreviewViewHolder.adapter.itemCache.put(position, num);
        // retry loading the preview up to three times
        if (num.intValue() <= 3) {
            imagePreviewViewHolder.loadPreviewTask(position);
        }
        // Returning false lets Glide carry on with its normal failure handling for the target.
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Without an immersion callback a loaded image triggers nothing further; either way, false
        // lets Glide deliver the drawable to the target.
        PreviewClickListener2 previewClickListener2 = this.adapter.adapter.immersionCallback;
        if (previewClickListener2 != null) {
            previewClickListener2.previewImgLoade(this.position);
            return false;
        }
        return false;
    }
}
