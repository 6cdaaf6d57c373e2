/*
 * Decorator that renders its children only while the current time, taken as a fraction of the
 * duration, lies inside the window from start to end inclusive.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.LayerRender;

public class Visibility extends Decorator {

    public float nVisableStartTime;
    public float nVisableEndTime;

    public Visibility()
    {}

    public void setStartTime(float time)
    {
        nVisableStartTime = time;
    }

    public void setEndTime(float time)
    {
        nVisableEndTime = time;
    }
    public void setVisableTime(float startTime, float endTime)
    {
        nVisableStartTime =startTime;
        nVisableEndTime = endTime;
    }

    @Override
    public void renderFrame(LayerRender render, int nTime, int nDuration) {
        // render the children
        float pos = (float)nTime / nDuration;
        // At time 300 of 1000 the position is 0.3, so a window of 0.2 to 0.5 renders. A zero
        // duration yields NaN or infinity, and the check then fails unless the end bound is itself
        // infinite.
        if ((nVisableStartTime <=pos) && (pos <= nVisableEndTime))
        {
            float startTime = nVisableStartTime;
            float endTime = nVisableEndTime;
            // The window is passed to the superclass before the children render.
            super.setVisiableTime(startTime, endTime);
            renderChildren(render, nTime, nDuration);
        }
    }
}
