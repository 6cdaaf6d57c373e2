/*
 * Serializable holder for always-on-display ids and path, a preview mode and three preview
 * durations.
 */
package com.evmerel.theme.common;

import android.text.TextUtils;

import java.io.Serializable;

public class OneShotExtra implements Serializable {
    public String mainAodId = "";
    public String subAodId = "";
    public String aodPath = "";
    public String previewMode = "common";
    /**
     * Each of the three preview durations defaults to 3000 unless it is assigned.
     */
    public int previewFirst = 3000;
    public int previewSecond = 3000;
    public int previewThird = 3000;

    /**
     * TextUtils.equals handles null, so this returns true only when previewMode is exactly
     * "interaction". The default "common" gives false.
     */
    public boolean isInteractionLiveWallpaper(){ return TextUtils.equals(previewMode,"interaction");}
}
