/*
 * Computes hover-highlight rectangles for the HoverItems attached to each view in a map, in
 * coordinates relative to a container view group. computeHoverRects walks the map once, and for
 * title views and two kinds of toolbar it first rebuilds the item list from the view's current
 * children. Each visible item then gets outer and inner bounds through updateHoverRect, while
 * hidden items, and every item when the container itself is hidden, get empty bounds. The map and
 * the HoverItem objects are changed in place, so callers see the new bounds through the lists they
 * already hold.
 */
package app.hover2;

import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;

import app.settings.scroll.SpringEffectHelper2;
import hover.HoverRectStrategy;
import hover.anim.HoverItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ViewRectHelper {
    /**
     * A null container or a null or empty map returns without touching anything.
     */
    public static void computeHoverRects(ViewGroup viewGroup, Map<View, List<HoverItem>> map) {
        if (viewGroup == null || map == null || map.isEmpty()) {
            return;
        }
        // Hidden container: clear the bounds of every item
        if (viewGroup.getVisibility() != View.VISIBLE || viewGroup.getAlpha() == 0.0f) {
            for (Map.Entry<View, List<HoverItem>> entry : map.entrySet()) {
                List<HoverItem> value = entry.getValue();
                if (value != null && !value.isEmpty()) {
                    for (HoverItem hoverItem : value) {
                        if (hoverItem != null) {
                            hoverItem.outerBounds.setEmpty();
                            hoverItem.innerBounds.setEmpty();
                            Objects.toString(hoverItem.view);
                        }
                    }
                } else {
                    Objects.toString(entry.getKey());
                }
            }
            return;
        }
        Rect rect = new Rect();
        // The container's on-screen visible rect is taken once and serves as the origin for every
        // item's bounds below.
        viewGroup.getGlobalVisibleRect(rect);
        for (Map.Entry<View, List<HoverItem>> entry : map.entrySet()) {
            View key = entry.getKey();
            if (key == null) {
                continue;
            } else {
                // Title view: items come from its second and third child containers
                if (SpringEffectHelper2.isTitleView(key) && SpringEffectHelper2.isTitleView(key) && map.containsKey(key)) {
                    ViewGroup titleGroup = (ViewGroup) key;
                    List<HoverItem> list = map.get(key);
                    if (list == null) {
                        // A null entry gets a fresh list, which only reaches the map through the
                        // put below.
                        list = new ArrayList<>();
                    }
                    list.clear();
                    ViewGroup secondChild = (ViewGroup) titleGroup.getChildAt(1);
                    ViewGroup thirdChild = (ViewGroup) titleGroup.getChildAt(2);
                    HoverRectStrategy strategy = new HoverRectStrategy(0);
                    if (secondChild != null) {
                        for (int i = 0; i < secondChild.getChildCount(); i++) {
                            // dpToPx(36) at density 2.75 is 99 px and dpToPx(8) is 22 px, so the
                            // pixel sizes follow the screen density.
                            list.add(new HoverItem(secondChild.getChildAt(i), dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, strategy, titleGroup));
                        }
                    }
                    if (thirdChild != null) {
                        for (int i = 0; i < thirdChild.getChildCount(); i++) {
                            list.add(new HoverItem(thirdChild.getChildAt(i), dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, strategy, titleGroup));
                        }
                    }
                    // put on a key already present replaces its value without adding a key, so the
                    // entry-set iteration continues. In maps whose entries are live, such as
                    // HashMap, entry.getValue() below then reads this rebuilt list.
                    map.put(key, list);
                    key.toString();
                    list.size();
                }
                // Toolbar: navigation button plus the action menu items
                if (SpringEffectHelper2.isVivoTitleToolbar(key) && SpringEffectHelper2.isVivoTitleToolbar(key) && map.containsKey(key)) {
                    ViewGroup toolbar = (ViewGroup) key;
                    List<HoverItem> list = map.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.clear();
                    HoverRectStrategy strategy = new HoverRectStrategy(0);
                    AppCompatImageButton imageButton = null;
                    View menuView = null;
                    for (int i = 0; i < toolbar.getChildCount(); i++) {
                        View childAt = toolbar.getChildAt(i);
                        if (childAt instanceof AppCompatImageButton) {
                            imageButton = (AppCompatImageButton) childAt;
                        }
                        // The class name is compared exactly, so a subclass of the menu view is
                        // not recognised.
                        if ((childAt instanceof ViewGroup) && "androidx.appcompat.widget.ActionMenuViewInternal".equals(childAt.getClass().getName())) {
                            menuView = childAt;
                        }
                    }
                    if (imageButton != null) {
                        list.add(new HoverItem(imageButton, dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, strategy, toolbar));
                    }
                    if (menuView instanceof ViewGroup) {
                        ViewGroup menuGroup = (ViewGroup) menuView;
                        int childCount = menuGroup.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            list.add(new HoverItem(menuGroup.getChildAt(i), dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, strategy, toolbar));
                        }
                    }
                    map.put(key, list);
                    key.toString();
                    list.size();
                }
                if (SpringEffectHelper2.isNavigationToolbar(key) && SpringEffectHelper2.isNavigationToolbar(key) && map.containsKey(key)) {
                    ViewGroup toolbar = (ViewGroup) key;
                    List<HoverItem> list = map.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.clear();
                    HoverRectStrategy strategy = new HoverRectStrategy(0);
                    AppCompatImageButton imageButton = null;
                    View menuView = null;
                    for (int i = 0; i < toolbar.getChildCount(); i++) {
                        View childAt = toolbar.getChildAt(i);
                        if (childAt instanceof AppCompatImageButton) {
                            imageButton = (AppCompatImageButton) childAt;
                        }
                        // This toolbar kind differs from the one above only in the class name that
                        // identifies its menu container.
                        if ((childAt instanceof ViewGroup) && "androidx.appcompat.widget.VActionMenuViewInter".equals(childAt.getClass().getName())) {
                            menuView = childAt;
                        }
                    }
                    if (imageButton != null) {
                        list.add(new HoverItem(imageButton, dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, strategy, toolbar));
                    }
                    // menuView is only ever set to a ViewGroup, so this null test protects the
                    // cast just as the instanceof test does above.
                    if (menuView != null) {
                        ViewGroup menuGroup = (ViewGroup) menuView;
                        int childCount = menuGroup.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            list.add(new HoverItem(menuGroup.getChildAt(i), dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, strategy, toolbar));
                        }
                    }
                    map.put(key, list);
                    key.toString();
                    list.size();
                }
                List<HoverItem> value = entry.getValue();
                if (value == null || value.isEmpty()) {
                    key.toString();
                } else {
                    int size = value.size();
                    key.toString();
                    for (int i = 0; i < size; i++) {
                        HoverItem hoverItem = value.get(i);
                        if (hoverItem != null) {
                            View itemView = hoverItem.view;
                            // Items without a view are skipped and keep whatever bounds they had
                            // before.
                            if (itemView == null) {
                                continue;
                            } else if (itemView.getVisibility() != View.VISIBLE || itemView.getAlpha() == 0.0f) {
                                value.get(i).outerBounds.setEmpty();
                                value.get(i).innerBounds.setEmpty();
                                itemView.toString();
                            } else {
                                // Text buttons in a title view get no hover bounds
                                if (SpringEffectHelper2.isTitleView(key) && (itemView instanceof Button) && !TextUtils.isEmpty(((Button) itemView).getText())) {
                                    value.get(i).outerBounds.setEmpty();
                                    value.get(i).innerBounds.setEmpty();
                                    itemView.toString();
                                } else {
                                    updateHoverRect(itemView, value, i, rect);
                                }
                            }
                        }
                    }
                    map.put(key, value);
                }
            }
        }
    }

    /**
     * Uses the system display density rather than a context's: 8 dp at density 1.5 gives
     * Math.round(12.0) = 12 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    /**
     * Writes both rectangles of the item at index i in list, which must be a valid index, relative
     * to rect, the container's visible rect.
     */
    public static void updateHoverRect(View view, List<HoverItem> list, int i, Rect rect) {
        Rect viewRect = new Rect();
        view.getGlobalVisibleRect(viewRect);
        int halfWidth = view.getMeasuredWidth() / 2;
        int halfHeight = view.getMeasuredHeight() / 2;
        // The measured size is re-centred on the centre of the visible rect, so a clipped view
        // still gets its full-size box. A visible rect of (100,200,160,240) with measured size
        // 80x40 has centre (130,220) and becomes (90,200,170,240).
        viewRect.set(viewRect.centerX() - halfWidth, viewRect.centerY() - halfHeight, viewRect.centerX() + halfWidth, viewRect.centerY() + halfHeight);
        // Outer bounds: the view's measured rect relative to the container
        int left = viewRect.left - rect.left;
        int top = viewRect.top - rect.top;
        int right = view.getMeasuredWidth() + left;
        int bottom = view.getMeasuredHeight() + top;
        // Negative coordinates, from a view reaching past the container's top or left, are clamped
        // to 0.
        list.get(i).outerBounds.set(Math.max(0, left), Math.max(0, top), Math.max(0, right), Math.max(0, bottom));
        int startX = list.get(i).startX;
        int startY = list.get(i).startY;
        // Inner bounds: resized around the center where a size is given
        if (startX != 0) {
            int centerX = ((right - left) / 2) + left;
            left = centerX - (startX / 2);
            right = (startX / 2) + centerX;
        }
        if (startY != 0) {
            int centerY = ((bottom - top) / 2) + top;
            top = centerY - (startY / 2);
            int halfStartY = startY / 2;
            bottom = centerY + halfStartY;
        }
        // The inner box is clamped to 0 in the same way as the outer one.
        list.get(i).innerBounds.set(Math.max(0, left), Math.max(0, top), Math.max(0, right), Math.max(0, bottom));
        view.toString();
        list.get(i).outerBounds.toString();
        list.get(i).innerBounds.toString();
    }
}
