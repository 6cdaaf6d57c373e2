/*
 * RadialView variant: drawShadow runs the inherited layout and scale-in and then throws, drawHover
 * and updateShape throw, and the remaining overrides do nothing.
 */
package com.vivo.widget.hover.view;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class RadialRoundRectView extends RadialView {
    @Override
    public void drawShadow(int state, int childID, int orientation, Rect paddingRect, Rect layoutRect){

        // The inherited call lays out the view and starts its animator set before the exception
        // below propagates.
        super.drawShadow(state,childID,orientation, paddingRect, layoutRect);
        throw null;
    }
    @Override
    public void drawHover(Rect mAttachedRect, int radius, Bitmap arg2) {
        throw null;
    }
    @Override
    public void updateShape(){
        throw null;
    }

    @Override
    public void reset() {

    }

    @Override
    public void invalidateShadow() {

    }

    @Override
    public void setPointerPosition(int x, int y) {

    }
}
