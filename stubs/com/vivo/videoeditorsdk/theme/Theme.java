// Stands in for the video editor SDK's Theme: a packaged theme with its intro, loop and outro
// templates, music and thumbnail.
package com.vivo.videoeditorsdk.theme;

import android.graphics.Bitmap;

import java.util.List;

public interface Theme {
    String getId();

    String getName();

    String getName(String language);

    String getPath();

    Bitmap getThumbnail();

    String getBackGroundMusic();

    int getDefaultImageDuration();

    List<Template> getIntroTemplates();

    List<Template> getLoopTemplates();

    List<Template> getOuttroTemplates();

    Template getTemplate(int groupIndex, int templateIndex);

    void setAspect(float aspect);

    void releaseResource();
}
