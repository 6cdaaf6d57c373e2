/*
 * Base for the effects a VListItemSelectorDrawable paints: subclasses draw with the given paint,
 * corner radius and four flags for which corners round, and reset their animation state on reset.
 */
package com.torviria.widget.vclickdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class SelectorEffect {
    public long startTime;
    public VListItemSelectorDrawable selector;
    public boolean isActive;
    /** Set once the exit animation has ended. */
    public boolean exitFinished;

    public abstract void draw(Canvas canvas, Paint paint, int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight);

    public abstract void reset();
}
