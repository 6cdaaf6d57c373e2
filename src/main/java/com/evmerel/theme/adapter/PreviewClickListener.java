/*
 * Click handler for a preview image holder: each click reads the callback from the holder's
 * adapter and, when one is set, calls previewClick(false) on it as an ImmersionPreviewListener, so
 * any callback set there must implement that interface.
 */
package com.evmerel.theme.adapter;

import android.view.View;

import com.evmerel.theme.fragment.ImmersionPreviewListener;

public final class PreviewClickListener implements View.OnClickListener {

    public final ImagePreviewViewHolder adapter;

    public PreviewClickListener(ImagePreviewViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PreviewAdapterMarker callback = adapter.adapter.mCallback;
        if (callback != null) {
            ((ImmersionPreviewListener) callback).previewClick(false);
        }
    }
}
