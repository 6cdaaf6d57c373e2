/*
 * Tracks one theme item's ringtone id through prepare, start and stop, and reports the id as
 * preparing or playing only while that flag is set.
 */
package com.evmerel.theme.ring;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

public final class RingPlayTracker {
    String resId;
    boolean preparing;
    boolean playing;

    public RingPlayTracker(ThemeItem item) {
        this.resId = item.getResId();
        this.playing = false;
    }

    public final void prepare() {
        if(!TextUtils.isEmpty(resId)) {
            playing = false;
            preparing = true;
        }
    }

    public final void start() {
        if(!TextUtils.isEmpty(resId)) {
            playing = true;
            preparing = false;
        }
    }

    public final void stop() {
        // Clearing the id makes any later prepare or start a no-op, because both skip an empty id.
        resId = null;
        playing = false;
        preparing = false;
    }

    public final String getPlayingId() {
        if(!playing) {
            return "";
        }
        // Gives "" unless start has run with a non-empty id and stop has not run since.
        return resId == null ? "" : resId;
    }

    public final String getPreparingId() {
        if(!preparing) {
            return "";
        }
        return resId == null ? "" : resId;
    }
}
