/*
 * Hover strategy that turns its items' bounds into hit areas, using a mode fixed at construction.
 * MODE_SINGLE keeps one Rect spanning all visible items with non-empty bounds. MODE_MULTI keeps a
 * list of Rects, built by merging neighbouring items whose horizontal gap is small. arrange fills
 * bounds, getTargetRects exposes them, canHandle tests points against them, and layoutItem shifts
 * the hovered view by the pointer movement.
 */
package hover;

import android.graphics.Rect;
import android.view.View;

import app.hover.HoverStrategy;

import com.vivo.widget.hover.base.AbsHoverView;

import hover.anim.HoverItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HoverRectStrategy extends HoverStrategy {

    private static final int MODE_MULTI = 0;
    private static final int MODE_SINGLE = 1;

    public final Object bounds;
    public final int mode;

    public HoverRectStrategy(int mode) {
        this.mode = mode;
        // bounds is a List<Rect> for any mode except MODE_SINGLE, which gets a Rect; the casts in
        // the other methods rely on this pairing with mode.
        if (this.mode != MODE_SINGLE) {
            bounds = new ArrayList<Rect>();
        } else {
            bounds = new Rect();
        }
    }


    @Override
    public void arrange(List items) {
        switch (mode) {
            case MODE_MULTI:
                // Uses HoverItem's natural ordering; the merge below compares each item only with
                // the next one in that order.
                Collections.sort(items);
                List<Rect> _bounds = (List<Rect>) this.bounds;
                // Rebuilt on every call; with no items the list stays empty and canHandle returns
                // false for every point.
                _bounds.clear();
                if (items.size() == 0) {
                    break;
                }
                Rect prevRect = new Rect(((HoverItem) items.get(0)).outerBounds);
                for (int i = 0; i < items.size() - 1; i++) {
                    Rect outerBounds1 = ((HoverItem) items.get(i)).outerBounds;
                    Rect outerBounds2 = ((HoverItem) items.get(i + 1)).outerBounds;
                    // The gap is measured from this item's right edge to the next item's left edge
                    // and compared with this item's own width, not with the merged rect. Example:
                    // for an item spanning 0..40, a next left of 100 (gap 60 > 40) starts a new
                    // rect, while 70 (gap 30) is merged.
                    if (outerBounds2.left - outerBounds1.right > outerBounds1.width()) {
                        _bounds.add(new Rect(prevRect));
                        prevRect.set(outerBounds2);
                    } else {
                        prevRect.union(outerBounds2);
                    }
                }
                // The group still open when the loop ends is added here, so a single item yields
                // one rect.
                _bounds.add(new Rect(prevRect));
                break;
            case MODE_SINGLE:
            default:
                // If no item qualifies, the rect stays (MAX, MAX, 0, 0). Its left is not below its
                // right, so contains rejects every point.
                int left = Integer.MAX_VALUE;
                int top = Integer.MAX_VALUE;
                int right = 0;
                int bottom = 0;
                for (int i = 0; i < items.size(); i++) {
                    View view = ((HoverItem) items.get(i)).view;
                    if (view.getVisibility() == View.VISIBLE) {
                        HoverItem hoverItem = (HoverItem) items.get(i);
                        // Items with empty outer or inner bounds are skipped even when visible.
                        if (hoverItem.outerBounds.isEmpty() || hoverItem.innerBounds.isEmpty()) {
                            continue;
                        }
                        Rect outerBounds = hoverItem.outerBounds;
                        left = Math.min(left, outerBounds.left);
                        top = Math.min(top, outerBounds.top);
                        right = Math.max(right, outerBounds.right);
                        bottom = Math.max(bottom, outerBounds.bottom);
                    }
                }
                Rect rect = (Rect) this.bounds;
                rect.set(left, top, right, bottom);
                break;
        }
    }

    @Override
    public List getTargetRects() {
        switch (mode) {
            case MODE_MULTI: {
                // Returns the field itself, so the caller's list is cleared and refilled by the
                // next arrange.
                return ((List<Rect>) this.bounds);
            }
            case MODE_SINGLE:
            default:
                // A new list each call, holding the same Rect object that arrange updates in
                // place.
                List<Rect> targetRects = new ArrayList<Rect>();
                targetRects.add(((Rect) bounds));
                return targetRects;
        }
    }

    @Override
    public boolean canHandle(int x, int y, HoverStrategy fallback) {
        switch (mode) {
            case MODE_MULTI:
                for (Rect bound : ((List<Rect>) bounds)) {
                    if (bound.contains(x, y)) {
                        return true;
                    }
                }
                return false;
            case MODE_SINGLE:
            default:
                return ((Rect) bounds).contains(x, y);
        }
    }

    @Override
    public void layoutItem(int moveX, int moveY, int x, int y, Rect bound, HoverItem mHoverItem, AbsHoverView mView) {
        switch (mode) {
            // Both modes share one branch, so the mode has no effect on movement.
            default:
            case MODE_MULTI:
            case MODE_SINGLE: {
                float tx = mView.getTranslationX();
                float ty = mView.getTranslationY();
                // When first is set, both axes use a fixed 0.1 factor; otherwise the view's own
                // coefficients apply.
                tx += ((mView.first ? 0.1f : mView.getMoveCoefficientX()) * (float) moveX);
                ty += ((!mView.first ? mView.getMoveCoefficientY() : 0.1f) * (float) moveY);
                // Each call adds to the existing translation; with first set, a moveX of 20 shifts
                // the view 2 px.
                mView.setTranslationX(tx);
                mView.setTranslationY(ty);
                break;
            }
        }
    }
}
