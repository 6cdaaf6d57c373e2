package com.evmerel.theme.adapter;

/**
 * Callbacks of the immersive preview pages: a tap on the preview, and a preview image loaded.
 */
public interface PreviewAdapterMarker {
    void previewClick(boolean isPreviewClick);

    void previewImgLoad(int position);
}
