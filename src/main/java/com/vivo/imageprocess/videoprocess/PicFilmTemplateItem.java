/*
 * Plain data holder for one item of a picture-film template, exposed to the video editor through
 * the Template interface. Its public fields are set from outside, and most getters return them
 * unchanged. getResourceType maps source_type strings to ResourceType, and getResourcePath always
 * returns null, so res_path is not reported through the interface.
 */
package com.vivo.imageprocess.videoprocess;

import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.utils.Logger;

public class PicFilmTemplateItem implements Template {
    private static final String TAG = "PicFilmTemplateItem_";
    public String type;
    /**
     * Unless they are set, the effect start and end ratios default to 0 and 1.
     */
    public float effect_start = 0.0f;
    public float effect_end = 1.0f;
    public String source_type;
    public String res_path;
    public int start;
    public int duration;

    public String effect_id;
    public String transition_id;
    public int transition_duration;

    public String lut;

    @Override
    public String getResourcePath() {
        return null;
    }

    @Override
    public ResourceType getResourceType() {
        // The null check is needed because a switch on a null String throws; "res_image" maps to
        // Image, "res_video" to Video, and anything else to Default.
        if (source_type == null) {
            return ResourceType.Default;
        } else {
            switch (source_type) {
                case "res_image":
                    return ResourceType.Image;
                case "res_video":
                    return ResourceType.Video;
                default:
                    return ResourceType.Default;
            }
        }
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
    public String getEffectID() {
        return effect_id;
    }

    @Override
    public int getEffectDuration() {
        // The log shows duration plus transition_duration, but only duration is returned.
        Logger.v(TAG, "getEffectDuration " + duration + " " + transition_duration + " total " + (duration + transition_duration));
        return duration;
    }

    @Override
    public String getTransitionID() {
        return transition_id;
    }

    @Override
    public int getTransitionDuration() {
        return transition_duration;
    }

    @Override
    public String getLUTTextureID() {
        Logger.v(TAG, "getLUTTextureID lut: " + lut);
        return lut;
    }

}
