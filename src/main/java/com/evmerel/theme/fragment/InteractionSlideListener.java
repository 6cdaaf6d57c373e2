/*
 * Turns left, right and center slide gestures on the interaction live-wallpaper preview into story
 * navigation. progressStateData holds the current story position, and pendingStoryIndex is used as
 * a set of bits for a pending move. A left slide sets bit 16 and speeds up storiesProgressView. A
 * right slide sets bit 256, resets the progress view and starts a dark-in on imageLayer. Either
 * move starts only while pendingStoryIndex is 0, so further slides are refused until it returns to
 * 0. A center slide leaves full screen on a CuteBaseWallpaperPreview host.
 */
package com.evmerel.theme.fragment;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.PreviewSlideListener;
import com.evmerel.theme.activity.CuteBaseWallpaperPreview;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class InteractionSlideListener implements PreviewSlideListener {
    public final LiveWallpaperInteractionPreviewFragment fragment;

    public InteractionSlideListener(LiveWallpaperInteractionPreviewFragment liveWallpaperInteractionPreviewFragment) {
        this.fragment = liveWallpaperInteractionPreviewFragment;
    }

    @Override // com.evmerel.theme.PreviewSlideListener
    public final void onLeftSlide() {
        // lastStoryIndex is reset to 0 before any check, even when the slide is then refused.
        this.fragment.lastStoryIndex = 0;
        // Refused when no position is known or the position is the last story: with storiesCount
        // 5, a value of 4 gives 5 - 4 = 1.
        if (this.fragment.progressStateData.getValue() == null || this.fragment.storiesCount - ((Integer) this.fragment.progressStateData.getValue()).intValue() == 1) {
            ThemeLog.i(this.fragment.logTag, "NO Left!");
            return;
        }
        if (this.fragment.progressStateData.getValue() != null) {
            LiveWallpaperInteractionPreviewFragment liveWallpaperInteractionPreviewFragment = this.fragment;
            // Only the idle state 0 starts a move; OR-ing 16 into 0 leaves pendingStoryIndex at
            // 16.
            if (liveWallpaperInteractionPreviewFragment.pendingStoryIndex == 0) {
                liveWallpaperInteractionPreviewFragment.pendingStoryIndex |= 16;
                liveWallpaperInteractionPreviewFragment.storiesProgressView.accelerate((Integer) liveWallpaperInteractionPreviewFragment.progressStateData.getValue());
                return;
            }
        }
        // Reached when a move is already pending; the current flag value goes to PluginUtils with
        // the message and tag.
        String str = this.fragment.logTag;
        StringBuilder sb = new StringBuilder("NO Left! mPreviewStatus status : ");
        PluginUtils.appendIntAndInfo(sb, this.fragment.pendingStoryIndex, str);
    }

    @Override // com.evmerel.theme.PreviewSlideListener
    public final void onRightSlide() {
        this.fragment.lastStoryIndex = 0;
        // Refused at the first story (value 0) or when no position is known.
        if (this.fragment.progressStateData.getValue() == null || ((Integer) this.fragment.progressStateData.getValue()).intValue() == 0) {
            ThemeLog.i(this.fragment.logTag, "NO Right!");
            return;
        }
        // Reached here when a move is already pending, so a second right slide is refused.
        if (this.fragment.progressStateData.getValue() == null || this.fragment.pendingStoryIndex != 0) {
            String str = this.fragment.logTag;
            StringBuilder sb = new StringBuilder("NO Right! mPreviewStatus status : ");
            PluginUtils.appendIntAndInfo(sb, this.fragment.pendingStoryIndex, str);
            return;
        }
        ThemeLog.i(this.fragment.logTag, "onRightSlide");
        this.fragment.pendingStoryIndex |= 256;
        // The progress view is reset before the dark-in starts, and
        // LiveWallpaperDarkInAnimationListener receives the fragment.
        this.fragment.storiesProgressView.reset();
        this.fragment.imageLayer.darkIn(new LiveWallpaperDarkInAnimationListener(this.fragment));
    }

    @Override // com.evmerel.theme.PreviewSlideListener
    public final void onCenterSlide() {
        // Fast repeated taps are dropped before the activity is touched.
        if (CommonUtils2.isFastClick()) {
            return;
        }
        FragmentActivity activity = this.fragment.getActivity();
        if (activity instanceof CuteBaseWallpaperPreview) {
            CuteBaseWallpaperPreview cuteBaseWallpaperPreview = (CuteBaseWallpaperPreview) activity;
            if (cuteBaseWallpaperPreview.getFullScreen()) {
                cuteBaseWallpaperPreview.closeFullScreen();
            }
        }
    }
}
