/*
 * Holds a reference to the MultiShadowHelper that creates it, and overrides none of the listener
 * callbacks.
 */
package com.vivo.widget.hover.core;

import com.vivo.widget.hover.base.AbsHoverView;

public class HoverListener implements AbsHoverView.AnimatorListener {
    public final MultiShadowHelper helper;

    public HoverListener(MultiShadowHelper helper) {
        this.helper = helper;
    }

}
