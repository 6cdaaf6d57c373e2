/*
 * Drives the bottom button bar of a wallpaper or theme detail screen. Each state method passes a
 * numeric state code, a price string and a progress value to LiveWallpaperFootView. It then
 * decides which of the three shared click listeners the bar's buttons get. Every listener drops a
 * tap when DeviceInfo2.isFastClick() returns true and otherwise forwards it to the
 * FootButtonCallback. All state methods do nothing while footView is null, and taps do nothing
 * after resetCallback().
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.LiveWallpaperFootView;

public class FootViewController {
    /**
     * Assigned once in the constructor; the state methods below check it for null before touching
     * the view.
     */
    public LiveWallpaperFootView footView;
    /**
     * Target of all three button listeners; null after resetCallback().
     */
    public FootButtonCallback callback;

    public FootViewController(LiveWallpaperFootView footView, FootButtonCallback callback) {
        if (this.footView == null) {
            this.footView = footView;
            this.callback = callback;
        }
    }

    /**
     * Detaches the callback but leaves the view and its listeners wired, so later taps still run
     * the fast-click check and then reach nothing.
     */
    public void resetCallback() {
        callback = null;
    }

    /**
     * Pay state (code 0) shows the item's price, or "0" when no item is given, and clears the
     * right button.
     */
    public void setPayStateView(ThemeItem themeItem) {
        if (footView != null) {
            String price = "0";
            if (null != themeItem) {
                price = themeItem.getPrice();
            }

            footView.setFootState(0, price, 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * Download state (code 1). Without an item the price falls back to "-1" rather than the "0"
     * used in the pay state. The category is set only when an item is present.
     */
    public void setDownloadStateView(ThemeItem themeItem) {
        if (footView != null) {
            String price = "-1";
            if (null != themeItem) {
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
     * Like the download state but uses the FOOT_VIEW_DOWNLOAD constant, with the same "-1" price
     * fallback and no category update.
     */
    public void setDownloadHasPlayStateView(ThemeItem themeItem) {
        if (footView != null) {
            String price = "-1";
            if (null != themeItem) {
                price = themeItem.getPrice();
            }
            footView.setFootState(LiveWallpaperFootView.FOOT_VIEW_DOWNLOAD, price, 0);

            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }

    }

    /**
     * Paused state (code 3) passes a fourth argument from ResDownloadUtils.isDownloadWaitingWlan
     * for the given item; the price and progress are fixed at "0" and 0.
     */
    public void setDownloadPauseStateView(ThemeItem themeItem) {
        if (footView != null) {
            footView.setFootState(3, "0", 0, ResDownloadUtils.isDownloadWaitingWlan(themeItem) );
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * Downloaded state (code 4) through the two-argument setFootState overload, which takes the
     * progress value. Unlike the in-progress states, it also wires the right listener.
     */
    public void setDownloadedStateView(int downloadProgress) {
        if (footView != null) {
            footView.setFootState(4, downloadProgress);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(rightClickListener);
        }
    }

    /**
     * Same state code 4 as the overload above, but through the price-and-progress overload with
     * "0" and 0.
     */
    public void setDownloadedStateView() {
        if (footView != null) {
            footView.setFootState(4, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(rightClickListener);
        }
    }


    /**
     * Downloading state (code 2): the progress goes in the third argument and the price is fixed
     * at "0".
     */
    public void setDownloadingStateView(int downloadProgress) {
        if (footView != null) {
            footView.setFootState(2, "0", downloadProgress);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * Update state (code 5) with all three buttons wired.
     */
    public void setUpdateStateView() {
        if (footView != null) {
            footView.setFootState(5, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(rightClickListener);
        }
    }

    /**
     * State code 20 sets only the left and centre listeners, so the right button keeps whatever
     * listener an earlier state gave it.
     */
    public void setUpdateSolbeDorView() {
        if (footView != null) {
            footView.setFootState(20, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
        }
    }

    public void setLoadingView() {
        if (footView != null) {
            footView.setFootState(7, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(null);
            footView.setLeftClickListener(null);
        }
    }

    /**
     * State code 11 with the left and centre buttons wired and the right one cleared.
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
     * State code 12 with the same listener wiring as state 11.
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
     * Downloaded and editable: delete, edit and apply, all three clickable.
     */
    public void setDownloadedNewEditTheme() {
        if (footView != null) {
            footView.setFootState(LiveWallpaperFootView.DOWNLOADED_NEW_EDIT_THEME, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(rightClickListener);
        }
    }

    /**
     * Installing while editable: delete and edit stay clickable; the installing button does
     * nothing.
     */
    public void setInstallHasEditTheme() {
        if (footView != null) {
            footView.setFootState(LiveWallpaperFootView.INSTALL_HAS_EDIT_THEME, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    /**
     * Installing state (code 13) clears all three listeners, so no button reaches the callback
     * until another state method runs.
     */
    public void setOnlyInstallingView() {
        if (footView != null) {
            footView.setFootState(13, "0", 0);
            footView.setLeftClickListener(null);
            footView.setCenterClickListener(null);
            footView.setRightClickListener(null);
        }
    }

    /** An inner wallpaper that the theme editor can open: edit, and apply on the right (state 14). */
    public void setInnerWallpaperWithEditTheme() {
        if (footView != null) {
            footView.setFootState(LiveWallpaperFootView.FOOT_VIEW_NEW_EDIT_THEME, "0", 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(rightClickListener);
        }
    }

    /**
     * State code 10 with the right button cleared.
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
     * Shared by every state that wires the left button. It returns early when
     * DeviceInfo2.isFastClick() is true and always passes true to leftBtnClick.
     */
    public View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (DeviceInfo2.isFastClick()) {
                return;
            }
            if (null != callback) {
                callback.leftBtnClick(true);
            }
        }
    };

    /**
     * Wired only by the states that enable the right button; it uses the same fast-click guard and
     * null-callback check as the left listener.
     */
    public View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (DeviceInfo2.isFastClick()) {
                return;
            }
            if (null != callback) {
                callback.rightBtnClick();
            }
        }
    };

    /**
     * Centre button counterpart of the listeners above.
     */
    public View.OnClickListener centerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (DeviceInfo2.isFastClick()) {
                return;
            }
            if (null != callback) {
                callback.centerBtnClick();
            }
        }
    };

    /**
     * One method per button. Each is called from the matching listener only when a callback is set
     * and the tap passes the fast-click check.
     */
    public interface FootButtonCallback {
        void leftBtnClick(boolean isLoad);

        void rightBtnClick();

        void centerBtnClick();
    }
}
