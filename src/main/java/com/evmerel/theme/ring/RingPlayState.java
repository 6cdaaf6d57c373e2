/*
 * Holds the preparing and playing flags for the ring last passed to RingPlayUtils.play. prepare
 * and start switch the flags only while a resource id is set, and stop clears the id, so both
 * getters return "" afterwards.
 */
package com.evmerel.theme.ring;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

public final class RingPlayState {
    public boolean preparing;
    public String ringResId;
    public boolean playing;

    public RingPlayState(final ThemeItem ringItem) {
        ringResId = ringItem.getResId();
        playing = false;
    }

    public String getPlayingId() {
        // Gives "" instead of null when the flag is off or the id is missing.
        return !playing ? "" : null == ringResId ? "" : ringResId;
    }

    public String getPreparingId() {
        return !preparing ? "" : null == ringResId ? "" : ringResId;
    }

    public void prepare() {
        if (!TextUtils.isEmpty(ringResId)) {
            playing = false;
            preparing = true;
        }
    }

    public void start() {
        if (!TextUtils.isEmpty(ringResId)) {
            playing = true;
            preparing = false;
        }
    }

    public void stop() {
        ringResId = null;
        playing = false;
        preparing = false;
    }
}
