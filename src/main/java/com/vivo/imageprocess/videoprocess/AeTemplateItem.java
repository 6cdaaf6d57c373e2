/*
 * Plain template record whose package-private fields PicFilmTheme.update fills directly and whose
 * Template getters expose them. In that filling, duration and transition_duration are
 * milliseconds. The effect start and end ratios default to the whole span, 0 to 1. nUserIdx and
 * has_update hold a fragment index and an update signal for callers through getFragIdx and the
 * update-signal accessors.
 */
package com.vivo.imageprocess.videoprocess;

import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.utils.Logger;

public class AeTemplateItem implements Template {

    private static final String TAG = "AeTemplateItem_";
    boolean has_update = false;
    int nUserIdx = 0;
    String res_path;
    String lut;
    int duration;
    int start;
    String source_type;
    String effect_id;
    String transition_id;
    int transition_duration;

    float effect_start = 0.0f;
    float effect_end = 1.0f;

    @Override
    public int getTransitionDuration() {
        return transition_duration;
    }

    @Override
    public String getTransitionID() {
        return transition_id;
    }

    @Override
    public int getEffectDuration() {
        Logger.v(TAG, "getEffectDuration " + duration + " " + transition_duration + " total " + (duration + transition_duration));
        // Returns duration alone; the log prints a total including transition_duration, but that
        // sum is not returned.
        return duration;
    }

    @Override
    public float getEffectStartTimeRatio() {
        return effect_start;
    }

    @Override
    public float getEffectEndTimeRatio() {
        return effect_end;
    }


    @Override
    public ResourceType getResourceType() {
        // Maps source_type: null or unrecognised values give Default, "none" gives None,
        // "res_video" gives Video and "res_image" gives Image. PicFilmTheme.update sets only
        // "res_video", leaving it null for user-filled fragments.
        if (source_type == null) {
            return ResourceType.Default;
        }
        switch (source_type) {
            case "none":
                return ResourceType.None;
            case "res_video":
                return ResourceType.Video;
            case "res_image":
                return ResourceType.Image;
            default:
                return ResourceType.Default;
        }
    }

    @Override
    public String getResourcePath() {
        return res_path;
    }

    @Override
    public String getLUTTextureID() {
        Logger.v(TAG, "getLUTTextureID lut: " + lut);
        return lut;
    }

    @Override
    public String getEffectID() {
        return effect_id;
    }

    /**
     * Index read from nUserIdx, which defaults to 0 and has no setter here.
     */
    public int getFragIdx() {
        return nUserIdx;
    }

    public boolean getUpdateSignal() {
        return has_update;
    }

    public void setUpdateSignal(boolean has_update) {
        this.has_update = has_update;
    }

    /**
     * The only setter for duration; it lets a caller replace the millisecond value computed from
     * the template frames.
     */
    public void setEffectDuration(int duration) {
        this.duration = duration;
    }
}
