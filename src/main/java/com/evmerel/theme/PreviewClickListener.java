/*
 * Forwards a click on the image preview to the adapter's immersion callback, passing
 * adapter.loading as read at click time; with no callback set, the click does nothing.
 */
package com.evmerel.theme;

import android.view.View;

public final class PreviewClickListener implements View.OnClickListener {
    public final ImagePreviewViewHolder holder;

    public PreviewClickListener(ImagePreviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        PreviewClickListener2 callback = holder.adapter.immersionCallback;
        if (callback != null) {
            callback.previewClick(holder.adapter.loading);
        }
    }
}
