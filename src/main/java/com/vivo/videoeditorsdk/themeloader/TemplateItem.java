/*
 * Describes one template slot whose public fields are filled by name from JSON, with Gson's
 * SerializedName mapping the "effects" key to effectname; the fields are exposed through the
 * Template interface. Most getters return a field unchanged. getEffectDuration may stretch a short
 * slot to its minimum, getResourceType maps the source type text to an enum, and getResourcePath
 * prefers a path resolved through an attached EffectPackage.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.google.gson.annotations.SerializedName;
import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.utils.Logger;

public class TemplateItem implements Template {

    public String res_path;
    public String source_type;
    @SerializedName("effects")
    public String effectname;
    public String color_filter;
    public String transition_name;
    public int transition_duration;
    public int duration;
    public int duration_min;
    public int duration_max;
    public String crop_mode;
    public String image_crop_mode;
    public String type;
    public String speed_control;
    public String audio_res;
    public float volume;
    public String lut;
    public int nLUTTextureID = 0;
    public float effect_start = 0;
    public float effect_end = 1;
    public String contrast;
    public String brightness;
    public String saturation;
    public int apply_effect_on_res;

    private static final String TAG = "TemplateItem";
    public EffectPackage mEffectPackage;

    public void setEffectPackage(EffectPackage effectPackage) {
        mEffectPackage = effectPackage;
    }

    @Override
    public String getEffectID() {
        return effectname;
    }

    @Override
    public int getEffectDuration() {
        Logger.v(TAG, "getEffectDuration " + duration + " " + transition_duration + " total " + (duration + transition_duration));
        // If the part of duration left after the transition is below duration_min, and
        // duration_min is below duration_max, the result is the minimum plus the transition. For
        // example, duration 2000, transition 500, min 3000 and max 5000 give 1500 < 3000, so the
        // result is 3500. Otherwise duration is returned unchanged, including when duration_min is
        // not below duration_max.
        if (duration - transition_duration < duration_min && duration_min < duration_max) {
            return duration_min + transition_duration;
        } else {
            return duration;
        }
    }

    @Override
    public ResourceType getResourceType() {
        // A missing source_type, or any text other than "res_video" or "res_image", gives Default.
        if (source_type == null) {
            return ResourceType.Default;
        }
        switch (source_type) {
            case "res_video": {
                return ResourceType.Video;
            }
            case "res_image": {
                return ResourceType.Image;
            }
            default: {
                return ResourceType.Default;
            }
        }
    }

    @Override
    public String getTransitionID() {
        return transition_name;
    }

    @Override
    public int getTransitionDuration() {
        return transition_duration;
    }

    @Override
    public String getLUTTextureID() {
        Logger.v(TAG, "getLUTTextureID " + "lut: " + lut);
        return lut;
    }

    @Override
    public String getResourcePath() {
        // With no package attached, or when the package finds no path for res_path, the raw
        // res_path is returned.
        if (mEffectPackage != null) {
            String videoPath =  mEffectPackage.getResourcePathByID(res_path);
            Logger.i(TAG, "getVideoPath " + res_path +  " video path " + videoPath);
            if (videoPath != null) {
                return videoPath;
            }
        }
        return res_path;
    }

    @Override
    public float getEffectStartTimeRatio() {
        return effect_start;
    }

    @Override
    public float getEffectEndTimeRatio() {
        return effect_end;
    }
}
