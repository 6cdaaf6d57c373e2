/*
 * Switches a live-wallpaper footer view between button layouts. Each setter passes a state code to
 * the view and then attaches or clears the left, center and right click listeners for that layout.
 * Every setter does nothing while footView is null. The state codes are only passed through here,
 * and the view decides how each one is drawn. The center button gets either centerClickListener or
 * applyClickListener depending on the layout.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.LiveWallpaperFootView;

public final class LiveWallpaperFootManager {
    /**
     * The three listeners are created during field initialisation, each bound to this manager.
     * Every layout below reuses them rather than building new ones per call.
     */
    public final FastClickLeftListener leftClickListener = new FastClickLeftListener(this);
    public final GuardedRightButtonClickListener applyClickListener = new GuardedRightButtonClickListener(this);
    public final CenterButtonClickListener2 centerClickListener = new CenterButtonClickListener2(this);
    public ButtonClickListener callback;
    public LiveWallpaperFootView footView;

    /**
     * footView is always null when the constructor starts, so this check always passes and both
     * arguments are always stored.
     */
    public LiveWallpaperFootManager(LiveWallpaperFootView footView, ButtonClickListener callback) {
        if (this.footView == null) {
            this.footView = footView;
            this.callback = callback;
        }
    }

    /**
     * Image-crop layout: only the center listener is attached, and the left and right listeners
     * are set to null.
     */
    public void setCropImageFlipOutScreenEdit() {
        if (footView != null) {
            footView.setFootState(24, "0", 0);
            footView.setLeftClickListener(null);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * Same listener set as the image-crop edit layout; only the state code, 26, differs.
     */
    public void setCropImageResultToThirdModule() {
        if (footView != null) {
            footView.setFootState(26, "0", 0);
            footView.setLeftClickListener(null);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * Video-crop layouts attach the left listener, which the image-crop layouts clear.
     */
    public void setCropVideoFlipOutScreenEdit() {
        if (footView != null) {
            footView.setFootState(25, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * Here the center button is bound to applyClickListener rather than centerClickListener.
     */
    public void setCropVideoResultToThirdModule() {
        if (footView != null) {
            footView.setFootState(27, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(applyClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * Same listener set as setCropVideoResultToThirdModule, with state code 23.
     */
    public void setCropVideoWallpaperApply() {
        if (footView != null) {
            footView.setFootState(23, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(applyClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * Same listener set as setCropImageFlipOutScreenEdit, with state code 22.
     */
    public void setCropWallpaperToApply() {
        if (footView != null) {
            footView.setFootState(22, "0", 0);
            footView.setLeftClickListener(null);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * State 21, again with only the center listener attached.
     */
    public void setCropWallpaperToCreateAI() {
        if (footView != null) {
            footView.setFootState(21, "0", 0);
            footView.setLeftClickListener(null);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * arg picks the state and the left button: true gives state 19 with leftClickListener, and
     * false gives state 18 with no left listener. The right button applies in both cases.
     */
    public void setCropWallpaperWithEditTheme(boolean arg) {
        if(footView != null){
            footView.setFootState(arg ? 19 : 18, "0", 0);
            footView.setLeftClickListener(arg ? leftClickListener : null);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(applyClickListener);
        }
    }

    /**
     * themeItem must be non-null: its download progress and booking flag are read without a check.
     */
    public void setDownloadPauseStateView(ThemeItem themeItem) {
        if (footView != null) {
            footView.setFootState(3, "0", themeItem.getDownloadingProgress(),
                    themeItem.isBookingDownload());
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * A null item still shows the download layout, with price "-1" and no category set on the
     * view.
     */
    public void setDownloadStateView(ThemeItem themeItem) {
        if (footView != null) {
            String price = "-1";
            if (themeItem != null) {
                price = themeItem.getPrice();
                footView.setCategory(themeItem.getCategory());
            }
            footView.setFootState(1, price, 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * Full three-button layout: left and center listeners, with apply on the right.
     */
    public void setDownloadedNewEditTheme() {
        if(footView != null){
            footView.setFootState(15, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(applyClickListener);
        }
    }

    /**
     * The right listener is not touched here, so it stays whatever the previous layout set.
     */
    public void setDownloadedOnlyNewEdit() {
        if (footView != null) {
            footView.setFootState(28, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
        }
    }

    /**
     * Uses the two-argument setFootState, passing progress straight through with no price string.
     */
    public void setDownloadedStateView(int progress) {
        if (footView != null) {
            footView.setFootState(4, progress);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(applyClickListener);
        }
    }

    /**
     * The progress reaches the view unchanged, with price "0".
     */
    public void setDownloadingStateView(int downloadingProgress) {
        if (footView != null) {
            footView.setFootState(2, "0", downloadingProgress);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * No left listener; center plus apply on the right.
     */
    public void setInnerWallpaperWithEditTheme() {
        if(footView != null){
            footView.setFootState(14, "0", 0);
            footView.setLeftClickListener(null);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(applyClickListener);
        }
    }

    /**
     * Left and center listeners with the right cleared, the same set used by the download states.
     */
    public void setInnerWallpaperWithoutPre() {
        if (footView != null) {
            footView.setFootState(10, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * All three listeners are cleared, so this manager handles no taps in state 17.
     */
    public void setInstallHasEditTheme() {
        if (footView != null) {
            footView.setFootState(17, "0", 0);
            footView.setLeftClickListener(null);
            footView.setCenterClickListener(null);
            footView.setRightClickListener(null);
        }
    }

    /**
     * Same listener set as setInnerWallpaperWithoutPre, with state 12.
     */
    public void setOnlyApplyView() {
        if (footView != null) {
            footView.setFootState(12, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * Same listener set again, with state 11.
     */
    public void setOnlyDownloadView() {
        if (footView != null) {
            footView.setFootState(11, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * Like setInstallHasEditTheme, every listener is cleared, here with state 13.
     */
    public void setOnlyInstallingView() {
        if (footView != null) {
            footView.setFootState(13, "0", 0);
            footView.setLeftClickListener(null);
            footView.setCenterClickListener(null);
            footView.setRightClickListener(null);
        }
    }

    /**
     * item is read before the footView check, so it must be non-null even when there is no view.
     */
    public void setUsageThemeItem(ThemeItem item) {
        boolean usage = item.getUsage();
        if(footView != null){
            footView.setUsage(usage);
        }
    }

    /**
     * Shares state 22 with setCropWallpaperToApply but binds the center button to
     * applyClickListener instead of centerClickListener.
     */
    public void setVideoCropWallpaperToApply() {
        if (footView != null) {
            footView.setFootState(22, "0", 0);
            footView.setLeftClickListener(null);
            footView.setCenterClickListener(applyClickListener);
            footView.setRightClickListener(null);
        }
    }

    public void setWindowLiveWallpaper(boolean isWindowLiveWallpaper) {
        if (footView != null) {
            footView.setWindowLiveWallpaper(isWindowLiveWallpaper);
        }
    }
}
