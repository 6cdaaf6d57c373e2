/*
 * Abstract base that keeps hover items grouped by the view they belong to and recomputes their hit
 * bounds. refreshItems either updates the items of one parent view (mode 1) or recomputes all of
 * them through ViewRectHelper, then calls onDetach and then onUpdate on the subclass.
 * layoutListener triggers the full recompute on each global layout. Touch, hover-area and enable
 * handling are left to subclasses, which share the current, last and target item fields.
 */
package app.hover;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.vivo.widget.hover.base.AbsHoverView;

import app.hover2.ViewRectHelper;
import app.settings.scroll.SpringEffectHelper2;
import hover.anim.HoverItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public abstract class HoverViewBase {
    // 核心数据
    public final List<HoverItem> items = new ArrayList<>();
    public final boolean attached;
    public int mode = 0;
    public HoverItem currentItem;
    public HoverItem lastItem;
    public HoverItem targetItem;
    public int offsetX;
    public int offsetY;
    public ViewGroup parentView;
    public ViewGroupOverlay overlay;
    public HoverAnimator animator;
    /**
     * ConcurrentHashMap rejects null keys, so refreshItems checks parent for null before calling
     * containsKey, which keeps mode 1 from throwing.
     */
    public final Map<View, List<HoverItem>> viewItemMap = new ConcurrentHashMap<>();
    public AbsHoverView hoverView;
    public Context context;

    public HoverViewBase(Context context, AbsHoverView hoverView) {
        new ArrayList<>();
        attached = true;
        // context must be set before the dpToPx calls below, because they read its display
        // metrics.
        this.context = context;
        this.hoverView = hoverView;
        dpToPx(36);
        dpToPx(8);
    }

    /**
     * 监听父容器布局变化，统一刷新命中区域。
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Mode 2 ignores the parent and force arguments and recomputes every item, so each
            // layout pass refreshes all hit areas.
            refreshItems(2, null, false);
        }
    };

    /**
     * 根据模式刷新悬浮区域。
     * 模式 1 只刷新 parent 对应的条目：
     * 1) 父容器不可见（GONE/alpha=0）、parent 未显示或 forceRefresh 为 false 时，清空所有 HoverItem 的区域（outerBounds/innerBounds）。
     * 2) 子 View 自身 GONE/alpha=0：单条目清空。
     * 其他模式重新计算全部命中区域。
     */
    public final void refreshItems(int mode, View parent, boolean forceRefresh) {
        // The mode parameter picks the branch; the mode field is neither read nor written here.
        switch (mode) {
            case 1:
                // If the parent is absent from the map or maps to an empty list, all bounds stay
                // untouched, but onDetach and onUpdate still run at the end.
                if (this.parentView != null && parent != null && viewItemMap != null && !viewItemMap.isEmpty()
                        && viewItemMap.containsKey(parent)) {
                    List<HoverItem> list = viewItemMap.get(parent);
                    if (list != null && !list.isEmpty()) {
                        if (forceRefresh && this.parentView.getVisibility() == View.VISIBLE
                                && this.parentView.getAlpha() != 0.0f && parent.isShown()) {
                            Rect rootBounds = new Rect();
                            // Each item rect is computed against the container's on-screen visible
                            // rect, which is passed to ViewRectHelper with the item's index.
                            this.parentView.getGlobalVisibleRect(rootBounds);
                            int size = list.size();
                            parent.toString();
                            for (int index = 0; index < size; index++) {
                                View itemView = list.get(index).view;
                                // Entries without a view are skipped and keep whatever bounds they
                                // had.
                                if (itemView != null) {
                                    if (itemView.getVisibility() == View.VISIBLE && itemView.getAlpha() != 0.0f) {
                                        // 按钮带文字时不参与悬浮 (title view buttons with text)
                                        if (SpringEffectHelper2.isTitleView(parent) && itemView instanceof Button
                                                && !TextUtils.isEmpty(((Button) itemView).getText())) {
                                            list.get(index).outerBounds.setEmpty();
                                            list.get(index).innerBounds.setEmpty();
                                            itemView.toString();
                                        } else {
                                            ViewRectHelper.updateHoverRect(itemView, list, index, rootBounds);
                                        }
                                    } else {
                                        list.get(index).outerBounds.setEmpty();
                                        list.get(index).innerBounds.setEmpty();
                                        itemView.toString();
                                    }
                                }
                            }
                            viewItemMap.put(parent, list);
                        } else {
                            // Any failed condition (force off, container hidden or fully
                            // transparent, parent not shown) clears both rects of every item of
                            // this parent, so none of them can be hit.
                            for (HoverItem item : list) {
                                item.outerBounds.setEmpty();
                                item.innerBounds.setEmpty();
                                Objects.toString(item.view);
                            }
                        }
                    } else {
                        parent.toString();
                    }
                }
                break;
            case 2:
                // Full recompute over every mapped view against parentView. The default case does
                // the same, so every mode other than 1 takes this path.
                ViewRectHelper.computeHoverRects(this.parentView, viewItemMap);
                break;
            default:
                ViewRectHelper.computeHoverRects(this.parentView, viewItemMap);
                break;
        }
        // These hooks run after every refresh whatever the mode or outcome, onDetach first, then
        // onUpdate.
        onDetach();
        onUpdate();
    }

    public abstract void onTouchDown(float x, float y);

    public abstract void onTouchMove(float x, float y);

    public abstract void onTouchUp(float x, float y);

    public abstract void onUpdate();

    public abstract void onDetach();

    public abstract void onHoverArea(float x, float y, float width, float height);

    public abstract void setHoverEnabled(boolean enable);


    /**
     * Helper method to convert dp to pixels.
     */
    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel: with density 2.75, 36 dp gives 99 and 8 dp gives 22.
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

}
