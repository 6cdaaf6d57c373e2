/*
 * Defers a ThemeVideoView call until invoke runs. Type 0 calls lazyThemeViewFollowRenderData and
 * any other type calls lazyFollowDataObserver, returning that result as the invoke value.
 */
package com.evmerel.theme.themeEditer.view.preview;

import app.callback.ActionCallback;

public final class VideoViewSupplier implements ActionCallback {
    public final int supplierType;
    public final ThemeVideoView videoView;

    public VideoViewSupplier(ThemeVideoView videoView, int supplierType) {
        this.supplierType = supplierType;
        this.videoView = videoView;
    }

    @Override
    public final Object invoke() {
        return switch (supplierType) {
            case 0 ->
                ThemeVideoView.lazyThemeViewFollowRenderData(videoView);
            default -> ThemeVideoView.lazyFollowDataObserver(videoView);
        };
    }
}
