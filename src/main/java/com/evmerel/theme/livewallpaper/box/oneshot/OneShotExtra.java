/*
 * Holds serializable preview settings for a one-shot live wallpaper: two AOD ids, an AOD path, a
 * preview mode defaulting to "common", and three preview durations that each start at 3000; only
 * the exact mode "interaction" counts as interactive.
 */
package com.evmerel.theme.livewallpaper.box.oneshot;

import android.text.TextUtils;

import java.io.Serializable;

public class OneShotExtra implements Serializable {
    public static final int DEFAULT_PREVIEW_TIME = 3000;
    public String mainAodId = "";
    public String subAodId = "";

    public String aodPath = "";
    public String previewMode = "common";
    public int previewFirst = DEFAULT_PREVIEW_TIME;
    public int previewSecond = DEFAULT_PREVIEW_TIME;
    public int previewThird = DEFAULT_PREVIEW_TIME;

    public OneShotExtra() {
    }

    public boolean isInteractionLiveWallpaper() {
        return TextUtils.equals(previewMode, "interaction");
    }
}
