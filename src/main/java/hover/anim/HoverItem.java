/*
 * Records one hover target: its start position, draw order, effect, anchor, bounds rectangles, and
 * the view's alpha and translation as captured at construction. Items sort by outerBounds,
 * comparing left, then right, then top, then bottom.
 */
package hover.anim;

import android.graphics.Rect;
import android.view.View;

import app.hover.HoverStrategy;

public class HoverItem implements Comparable {
    public HoverStrategy effect;
    public View anchor;
    public final Rect innerBounds;
    public float hoverScale;
    public float hoverAlpha;
    public final Rect outerBounds;
    public int order;
    public final float startAlpha;
    public int startX;
    public int startY;
    public final float startTranslationX;
    public final float startTranslationY;
    public final View view;

    /**
     * Takes startAlpha from the caller, whereas the other constructor reads it from
     * view.getAlpha(); both set hoverScale to 1.08 and hoverAlpha to 0.3.
     */
    public HoverItem(View view, int startX, int startY, int order, float startAlpha, HoverStrategy effect, View anchor) {
        new Rect();
        this.outerBounds = new Rect();
        this.innerBounds = new Rect();
        this.hoverScale = 1.08f;
        this.hoverAlpha = 0.3f;
        this.view = view;
        this.startX = startX;
        this.startY = startY;
        this.order = order;
        this.startAlpha = startAlpha;
        this.effect = effect;
        this.anchor = anchor;
        // Translation is captured now, so later changes to the view leave these values as they
        // were.
        this.startTranslationX = view.getTranslationX();
        this.startTranslationY = view.getTranslationY();
    }

    public HoverItem(View view, int startX, int startY, int order, HoverStrategy effect, View anchor) {
        new Rect();
        this.outerBounds = new Rect();
        this.innerBounds = new Rect();
        this.hoverScale = 1.08f;
        this.hoverAlpha = 0.3f;
        this.view = view;
        this.startX = startX;
        this.startY = startY;
        this.order = order;
        this.startAlpha = view.getAlpha();
        this.effect = effect;
        this.anchor = anchor;
        this.startTranslationX = view.getTranslationX();
        this.startTranslationY = view.getTranslationY();
    }

    @Override
    public int compareTo(Object comparable) {
        HoverItem item = (HoverItem) comparable;
        int compareResult = this.outerBounds.left - item.outerBounds.left;
        if (compareResult == 0) {
            compareResult = this.outerBounds.right - item.outerBounds.right;
            if (compareResult == 0) {
                 compareResult = this.outerBounds.top - item.outerBounds.top;
                if (compareResult == 0) {
                    compareResult = this.outerBounds.bottom - item.outerBounds.bottom;
                }
            }
        }
        return compareResult;
    }
}
