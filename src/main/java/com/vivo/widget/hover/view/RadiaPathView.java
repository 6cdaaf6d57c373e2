/*
 * RadialView variant whose reset, shadow invalidation and pointer position do nothing, while
 * updateShape, called from onSizeChanged, throws.
 */
package com.vivo.widget.hover.view;

public class RadiaPathView extends RadialView {
    @Override
    public void updateShape() {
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
