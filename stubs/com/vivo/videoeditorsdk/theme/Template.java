// Stands in for the video editor SDK's Template: one intro, loop or outro part of a theme.
package com.vivo.videoeditorsdk.theme;

public interface Template {

    enum ResourceType {
        Default, None, Video, Image
    }

    String getEffectID();

    int getEffectDuration();

    ResourceType getResourceType();

    String getTransitionID();

    int getTransitionDuration();

    String getLUTTextureID();

    String getResourcePath();

    float getEffectStartTimeRatio();

    float getEffectEndTimeRatio();
}
