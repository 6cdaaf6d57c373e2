/*
 * Glide target for one preview page image that shows the page whether the load succeeds or fails.
 * On success it puts the drawable into the holder's image view. On failure it logs, starts the
 * holder's preview task for its page position, and then shows the page.
 */
package com.evmerel.theme;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ReviewImageTarget extends SimpleTarget<Drawable> {
    /**
     * Holds the view holder whose views are updated, despite the field name.
     */
    public final ImagePreviewViewHolder2 adapter;
    public final int position;

    public ReviewImageTarget(ImagePreviewViewHolder2 holder, int position) {
        this.adapter = holder;
        this.position = position;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        ThemeLog.i("ReviewImageViewPaperAdapter", "loadImg onLoadFailed: load img error");
        // The position fixed at construction picks which page's preview task starts. The task
        // starts before the page is made visible.
        this.adapter.startPreviewTask(this.position);
        this.adapter.pageView.setVisibility(View.VISIBLE);
    }

    /**
     * It sets the image before showing the page, so the page never appears blank.
     */
    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        ImagePreviewViewHolder2 holder = this.adapter;
        holder.pageImage.setImageDrawable(resource);
        holder.pageView.setVisibility(View.VISIBLE);
    }
}
