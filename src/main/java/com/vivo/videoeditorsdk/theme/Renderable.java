/*
 * Base class for nodes in the theme render tree. Each node has a Decorator parent, a visible
 * window given as fractions of the total duration (0 to 1 by default), and an abstract
 * renderFrame. Leaf marks nodes that take a texture, an animation and a mask.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.themeloader.ExtensibleEffect;

public abstract class Renderable {

    public interface Leaf {
        void setTexture(Texture texture);

        void setTextureAnimation(AnimatedValue value);

        void setMaskTexture(Texture mask);
    }

    public Decorator mParent;

    public float nStartTimeRatio = 0.0f;
    public float nEndTimeRatio = 1.0f;
    public abstract void renderFrame(LayerRender render, int curTime, int totalDuration);

    public ExtensibleEffect getHostEffect() {
        // Walks up the parent chain to find the host effect. It throws NullPointerException if
        // setParent was never called.
        return mParent.getHostEffect();
    }

    public void setParent(Decorator decorator) {
        mParent = decorator;
    }


    /**
     * start and end are stored as given, and no check is made that they fall in 0 to 1 or that
     * start is no greater than end.
     */
    public void setVisiableTime(float start, float end) {
        nStartTimeRatio = start;
        nEndTimeRatio = end;
    }


}
