/*
 * Abstract hover strategy: subclasses supply target rects, a hit test on x/y, item layout and
 * arrangement. By default every item gets duration 150, scale 0.05 on both axes and no fallback.
 */
package app.hover;

import android.graphics.Rect;
import android.view.View;

import com.vivo.widget.hover.base.AbsHoverView;

import hover.anim.HoverItem;

import java.util.List;
import java.util.Map;

public abstract class HoverStrategy {
    /**
     * 对应的区域列表。
     */
    public abstract List<Rect> getTargetRects();

    /**
     * 绑定View列表。
     */
    public void onBind(Map<View, List<HoverItem>> viewList) {
    }

    /**
     * 是否可处理，根据x,y判断
     */
    public abstract boolean canHandle(int x, int y, HoverStrategy hoverView);

    // 布局悬浮区域
    public abstract void layoutItem(int x, int y, int width, int height,
                                    Rect rootBounds, HoverItem item, AbsHoverView hoverView);

    // 布局
    public abstract void arrange(List<HoverItem> items);

    public long getDuration(HoverItem item) {
        return 150L;
    }

    public float[] getScale(HoverItem item) {
        // A new array is built on each call, so a caller may change it without affecting other
        // items.
        return new float[]{0.05f, 0.05f};
    }

    public HoverStrategy getFallback(HoverItem item) {
        return null;
    }
}
