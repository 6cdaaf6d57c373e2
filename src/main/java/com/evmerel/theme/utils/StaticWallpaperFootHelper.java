/*
 * Drives a StaticWallpaperFootView through its footer states and routes its three button clicks to
 * a FootClickCallback. Each state setter picks a numeric foot state, then attaches the shared left
 * and center listeners. Only the downloaded state also wires the right button; the others clear it
 * with null. Every setter does nothing when footView is null, and every listener does nothing when
 * callback is null.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.StaticWallpaperFootView;

public class StaticWallpaperFootHelper {
    public StaticWallpaperFootView footView;
    public FootClickCallback callback;

    public interface FootClickCallback{
        /**
         * Clicks routed through this helper always pass true.
         */
        void leftBtnClick(boolean currLeft);
        void rightBtnClick();
        void centerBtnClick();
    }

    public StaticWallpaperFootHelper(StaticWallpaperFootView footView,StaticWallpaperFootHelper.FootClickCallback callback){
        if(this.footView == null){
            this.footView = footView;
            this.callback = callback;
        }
    }

    /**
     * Created once per helper; each listener reads callback at click time, so a later change to
     * the public callback field takes effect without reattaching.
     */
    public View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(callback != null) {
                callback.leftBtnClick(true);
            }
        }
    };

    public View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(callback != null) {
                callback.rightBtnClick();
            }
        }
    };

    public View.OnClickListener centerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(callback != null) {
                callback.centerBtnClick();
            }
        }
    };

    public void setDownloadedStateView(){
        if (footView != null) {
            footView.setFootState(4, 0, 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(rightClickListener);
        }
    }

    public void setDownloadingStateView(int progress) {
        if (footView != null) {
            footView.setFootState(2, 0, progress);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            // The right button is cleared while downloading, and in every state except downloaded.
            footView.setRightClickListener(null);
        }
    }

    public void setDownloadPauseStateView(ThemeItem item) {
        if (footView != null) {
            // The paused state also tells the view whether the download is waiting for WLAN.
            footView.setFootState(3, 0, 0, ResDownloadUtils.isDownloadWaitingWlan(item));
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    public void setDownloadStateView(ThemeItem item) {
        if (footView != null) {
            int price = -1;
            if (item != null) {
                // NumberUtils.toInt turns non-numeric or null price text into -1, so "abc" gives
                // -1 and "5" gives 5; a null item also leaves price at -1 and skips setCategory.
                price = org.apache.commons.lang3.math.NumberUtils.toInt(item.getPrice(), -1);
                footView.setCategory(item.getCategory());
            }
            footView.setFootState(1, price, 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }

    public void setInnerWallpaperWithoutPre(){
        if (footView != null) {
            // Same listener wiring as the downloading state, but with foot state 10 and zero
            // progress.
            footView.setFootState(10, 0, 0);
            footView.setLeftClickListener(leftClickListener);
            footView.setCenterClickListener(centerClickListener);
            footView.setRightClickListener(null);
        }
    }
}
