/*
 * Tracks one ring's playback as an id plus playing and preparing flags. prepare and start only
 * flip the flags while the id is non-empty, and stop clears the id, so later prepare or start
 * calls change nothing.
 */
package com.evmerel.theme.ring;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

public class PlaybackState {
    public boolean playing;
    public boolean preparing;
    public String ringId;

    public PlaybackState(ThemeItem item) {
        this.ringId = item.getResId();
        this.playing = false;
    }

    public void prepare() {
        if (!TextUtils.isEmpty(this.ringId)) {
            this.playing = false;
            this.preparing = true;
        }
    }

    public void start() {
        if (!TextUtils.isEmpty(this.ringId)) {
            this.playing = true;
            this.preparing = false;
        }
    }

    public void stop() {
        this.ringId = null;
        this.playing = false;
        this.preparing = false;
    }

    /**
     * Returns an empty string, never null, when not playing or after stop cleared the id;
     * getPreparingId follows the same rule.
     */
    public String getPlayingId() {
        if (!this.playing) {
            return "";
        }
        if (this.ringId == null) {
            return "";
        }
        return this.ringId;
    }

    public String getPreparingId() {
        if (!this.preparing) {
            return "";
        }
        if (this.ringId == null) {
            return "";
        }
        return this.ringId;
    }
}
