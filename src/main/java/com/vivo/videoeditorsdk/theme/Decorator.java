/*
 * Base for renderables that hold an ordered child list. It links each added child back to itself
 * as parent, copies visible-time ranges down to every child, and lets subclasses draw the children
 * inside their own render setup.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.LayerRender;

import java.util.Enumeration;
import java.util.Vector;

public abstract class Decorator extends Renderable {

    public Vector<Renderable> RenderAbleList = new Vector<Renderable>();

    public void addChild(Renderable child) {
        RenderAbleList.add(child);
        // The child is given this node as its parent.
        child.setParent(this);
    }

    @Override
    public void setVisiableTime(float nSTime, float nETime) {
        super.setVisiableTime(nSTime, nETime);
        // The same start and end times are set on every current child; children added later do not
        // receive them.
        for (Enumeration<Renderable> e = RenderAbleList.elements(); e.hasMoreElements(); ) {
            Renderable r = e.nextElement();
            r.setVisiableTime(nSTime, nETime);

        }
    }

    public void renderChildren(LayerRender render, int nProgressMS, int nTotalMS) {
        // Children draw in the order they were added, so later children draw on top.
        for (Enumeration<Renderable> e = RenderAbleList.elements(); e.hasMoreElements(); ) {
            Renderable r = e.nextElement();
            r.renderFrame(render, nProgressMS, nTotalMS);
        }
    }
}
