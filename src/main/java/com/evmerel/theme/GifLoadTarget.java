/*
 * Glide target that shows an animated GIF on an image preview page. When loading fails, it falls
 * back to the holder's preview task for the same position. Both outcomes make the page view
 * visible.
 */
package com.evmerel.theme;

import android.graphics.drawable.Drawable;

import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class GifLoadTarget extends SimpleTarget<GifDrawable> {
    public final ImagePreviewViewHolder2 holder;
    public final int position;

    public GifLoadTarget(ImagePreviewViewHolder2 holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        ThemeLog.i("ReviewImageViewPaperAdapter", "loadImg onLoadFailed: gif load img error");
        ImagePreviewViewHolder2 gifImageHolder = this.holder;
        // Failure hands this page's position to the holder's preview task.
        gifImageHolder.startPreviewTask(this.position);
        gifImageHolder.pageView.setVisibility(0);

    }

    @Override
    public void onResourceReady(GifDrawable gifDrawable, Transition<? super GifDrawable> resourceTransition) {
        ImagePreviewViewHolder2 gifImageHolder = this.holder;
        gifImageHolder.pageImage.setImageDrawable(gifDrawable);
        ((GifDrawable) gifImageHolder.pageImage.getDrawable()).start();
        gifImageHolder.pageView.setVisibility(0);
    }
}
