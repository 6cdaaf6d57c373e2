/*
 * Scroller that gives every scroll a 300 ms duration and ignores any duration the caller passes,
 * so scrolls of any distance take the same time.
 */
package com.evmerel.theme.splash;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
    public final int fixedDuration;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        this.fixedDuration = 300;
    }

    @Override // android.widget.Scroller
    public void startScroll(int i, int i2, int i3, int i4, int i5) {
        super.startScroll(i, i2, i3, i4, this.fixedDuration);
    }

    @Override // android.widget.Scroller
    public void startScroll(int i, int i2, int i3, int i4) {
        super.startScroll(i, i2, i3, i4, this.fixedDuration);
    }
}
