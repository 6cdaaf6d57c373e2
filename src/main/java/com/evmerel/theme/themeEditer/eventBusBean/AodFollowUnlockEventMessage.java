/*
 * An event message that carries a follow type string, an icon location as an Android Uri and a
 * screen range. All three stay null until set, and the screenRange Integer is null rather than 0
 * until assigned.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

import android.net.Uri;

public final class AodFollowUnlockEventMessage {
    private String followType;
    private Uri iconPath;
    private Integer screenRange;

    public final String getFollowType() {
        return this.followType;
    }

    public final Uri getIconPath() {
        return this.iconPath;
    }

    public final Integer getScreenRange() {
        return this.screenRange;
    }

    public final void setFollowType(String followType) {
        this.followType = followType;
    }

    public final void setIconPath(Uri iconPath) {
        this.iconPath = iconPath;
    }

    public final void setScreenRange(Integer screenRange) {
        this.screenRange = screenRange;
    }
}
