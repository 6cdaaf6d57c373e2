/*
 * Composite hover strategy that groups several child strategies and routes queries to whichever
 * one covers a point or an item. onBind must run first. It takes each view's strategy from the
 * first item in that view's list, has it arrange those items, and merges the target rects it
 * returns into one bounding rect per strategy in strategyBounds. canHandle and getFallback look up
 * children in those bounds, and layoutItem moves the view by a tenth of the pointer movement.
 */
package hover;

import android.graphics.Rect;
import android.view.View;

import app.hover.HoverStrategy;

import com.vivo.widget.hover.base.AbsHoverView;

import hover.anim.HoverItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HoverGroupStrategy extends HoverStrategy {

    public final Map<HoverStrategy, List<Rect>> groupRects = new HashMap<>();
    public final Map<HoverStrategy, Rect> strategyBounds = new HashMap<>();

    public HoverGroupStrategy() {
    }

    @Override
    public void arrange(List<HoverItem> items) {

    }

    @Override
    public long getDuration(HoverItem item) {
        getFallback(item);
        return 150L;
    }

    @Override
    public HoverStrategy getFallback(HoverItem item) {
        // result is reassigned before each containment test. If no bounds fully contain the item,
        // the last strategy in HashMap iteration order is returned, and that order is unspecified.
        // The result is null only when strategyBounds is empty.
        HoverStrategy result = null;
        Rect target = item.outerBounds;
        Map.Entry<HoverStrategy, Rect> entry;
        for (Iterator<Map.Entry<HoverStrategy, Rect>> iterator = strategyBounds.entrySet().iterator(); iterator.hasNext();) {
            entry = iterator.next();
            result = entry.getKey();
            if (entry.getValue().contains(target)) {
                break;
            }
        }
        return result;
    }

    @Override
    public float[] getScale(HoverItem item) {
        HoverStrategy fallback = getFallback(item);
        if (fallback != null) {
            return new float[]{0.05f, 0.05f};
        }

        return new float[]{0.05f, 0.05f};
    }

    @Override
    public boolean canHandle(int x, int y, HoverStrategy fallback) {
        // A given fallback is asked directly and is passed to itself as the fallback argument;
        // otherwise the child under the point answers, and a point outside every child's bounds
        // yields false.
        if (fallback != null) {
            return fallback.canHandle(x, y, fallback);
        } else {
            HoverStrategy byPoint = findStrategyByPoint(x, y);
            if (byPoint != null) {
                return byPoint.canHandle(x, y, byPoint);
            }
        }
        return false;
    }

    @Override
    public void layoutItem(int moveX, int moveY, int x, int y, Rect bound, HoverItem mHoverItem, AbsHoverView v) {
        float tx = v.getTranslationX();
        float ty = v.getTranslationY();
        findStrategyByPoint(x, y);
        // A tenth of the movement accumulates onto the current translation, e.g. moveX 30 adds 3
        // to translationX.
        tx += 0.1f * (float) moveX;
        ty += 0.1f * (float) moveY;
        v.setTranslationX(tx);
        v.setTranslationY(ty);
    }

    @Override
    public List<Rect> getTargetRects() {
        // A group contributes no rects of its own; if one were nested, the outer onBind would skip
        // it through its null check.
        return null;
    }

    @Override
    public void onBind(Map<View, List<HoverItem>> itemsMap) {
        // A null map returns before anything is cleared, so the previous bounds stay in effect.
        if (itemsMap == null) {
            return;
        }

        groupRects.clear();
        for (Map.Entry<View, List<HoverItem>> viewListEntry : itemsMap.entrySet()) {
            if (viewListEntry.getValue() == null || viewListEntry.getValue().isEmpty()) {
                continue;
            }
            // Each view's list is driven by its first item's strategy. If two views share one
            // strategy, the entry iterated later re-arranges it and replaces the stored rects.
            HoverStrategy strategy = viewListEntry.getValue().get(0).effect;
            List<HoverItem> items = viewListEntry.getValue();
            if (strategy != null && items != null) {
                strategy.arrange(items);
                List<Rect> targetRects = strategy.getTargetRects();
                groupRects.put(strategy, targetRects);
            }
        }

        strategyBounds.clear();
        for (Map.Entry<HoverStrategy, List<Rect>> entry : groupRects.entrySet()) {
            HoverStrategy key = entry.getKey();
            List<Rect> rects = entry.getValue();
            if (rects == null || rects.isEmpty()) {
                continue;
            }
            // Seeding with the first rect avoids sentinel values. For example, (0,0,10,10) and
            // (20,5,30,40) merge to (0,0,30,40).
            Rect firstRect = rects.get(0);
            int left = firstRect.left;
            int top = firstRect.top;
            int right = firstRect.right;
            int bottom = firstRect.bottom;
            for (Rect rect : rects) {
                left = Math.min(left, rect.left);
                top = Math.min(top, rect.top);
                right = Math.max(right, rect.right);
                bottom = Math.max(bottom, rect.bottom);
            }
            Rect combinedRect = new Rect(left, top, right, bottom);
            strategyBounds.put(key, combinedRect);
        }

    }

    /**
     * Returns the first strategy in HashMap order whose bounds hold the point (right and bottom
     * edges excluded), so overlapping bounds resolve arbitrarily; null when none match.
     */
    public final HoverStrategy findStrategyByPoint(int x, int y) {
        HoverStrategy result = null;
        for (Map.Entry<HoverStrategy, Rect> entry : strategyBounds.entrySet()) {
            if (entry.getValue().contains(x, y)) {
                result = entry.getKey();
                break;
            }
        }
        return result;
    }

}
