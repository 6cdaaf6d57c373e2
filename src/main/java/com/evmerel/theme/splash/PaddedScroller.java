/*
 * Scroller whose scrolls run 50 ms past a base duration. The five-argument form ignores the
 * caller's duration and uses 300 + 50 = 350 ms. The four-argument form adds 50 to getDuration(),
 * the duration stored from the scroller's previous scroll or fling.
 */
package com.evmerel.theme.splash;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class PaddedScroller extends Scroller {
    public final int fixedDuration;

    public PaddedScroller(RecommendGiftFragment recommendGiftFragment, Context context, Interpolator interpolator) {
        super(context, interpolator);
        this.fixedDuration = 300;
    }

    @Override // android.widget.Scroller
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.fixedDuration + 50);
    }

    @Override // android.widget.Scroller
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, getDuration() + 50);
    }
}
