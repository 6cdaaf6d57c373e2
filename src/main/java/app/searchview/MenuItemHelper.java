/*
 * Static helpers that act on a VAppBarLayout or a VToolbar and leave a view of any other type
 * alone. A bar layout is always served through its inner toolbar. The width, alpha and visibility
 * helpers target the first active action-view end item. They do nothing, or give 0, when that item
 * is missing or the bar has no toolbar. The collapsed distance and the search item setter skip
 * that lookup.
 */
package app.searchview;

import android.view.View;

import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

import java.util.List;

public abstract class MenuItemHelper {

    /**
     * Gives -1 for a view of neither type, a null id array or an empty one. Otherwise it gives the
     * first id, so ids {7, 9} give 7 and later ids are never used.
     */
    public static int getActiveActionViewEndItemId(View view) {
        int[] itemIds = null;
        if (view instanceof VAppBarLayout) {
            itemIds = ((VAppBarLayout) view).getActiveActionViewEndItemIds();
        } else if (view instanceof VToolbar) {
            itemIds = ((VToolbar) view).getActiveActionViewEndItemIds();
        }
        if (itemIds != null && itemIds.length > 0) {
            return itemIds[0];
        }
        return -1;
    }

    /**
     * Starts from the measured height, so any other view reports its own height. The view must not
     * be null, because getMeasuredHeight is called before the type tests.
     */
    public static int getCollapsedDistance(View view) {
        int distance = view.getMeasuredHeight();
        if (view instanceof VToolbar) {
            distance = ((VToolbar) view).getCollaspedDistanceForVSearchView();
        } else if (view instanceof VAppBarLayout) {
            distance = ((VAppBarLayout) view).getCollaspedDistanceForVSearchView();
        }
        return distance;
    }

    /**
     * The -1 check comes first so that no toolbar is asked for the width of a missing item. A bar
     * layout with no toolbar also gives 0.
     */
    public static int getMenuItemWidth2(View view) {
        int width = 0;
        int itemId = getActiveActionViewEndItemId(view);
        if (-1 == itemId) {
            return width;
        }
        // Every VAppBarLayout branch reads the bar's toolbar, which it finds on first use.
        if (view instanceof VAppBarLayout) {
            VToolbar toolbar = ((VAppBarLayout) view).getVToolbar();
            if (toolbar != null) {
                width = toolbar.getMenuItemWidth(itemId);
            }
        } else if (view instanceof VToolbar) {
            width = ((VToolbar) view).getMenuItemWidth(itemId);
        }
        return width;
    }

    public static void setMenuItemAlpha2(float alpha, View view) {
        int itemId = getActiveActionViewEndItemId(view);
        if (-1 == itemId) {
            return;
        }
        if (view instanceof VAppBarLayout) {
            VToolbar toolbar = ((VAppBarLayout) view).getVToolbar();
            if (toolbar != null) {
                toolbar.setMenuItemAlpha(itemId, alpha);
            }
        } else if (view instanceof VToolbar) {
            ((VToolbar) view).setMenuItemAlpha(itemId, alpha);
        }
    }

    public static void setMenuItemVisibility2(int visibility, View view) {
        int itemId = getActiveActionViewEndItemId(view);
        if (-1 == itemId) {
            return;
        }
        if (view instanceof VAppBarLayout) {
            VToolbar toolbar = ((VAppBarLayout) view).getVToolbar();
            if (toolbar != null) {
                toolbar.setMenuItemVisibility(itemId, visibility);
            }
        } else if (view instanceof VToolbar) {
            ((VToolbar) view).setMenuItemVisibility(itemId, visibility);
        }
    }

    // 3873 为搜索菜单项的固定id
    public static void setSearchMenuItemVisibility(int visibility, View view) {
        // Unlike the other setters, this needs no active end item. It still changes the search
        // item when getActiveActionViewEndItemId would give -1.
        if (view instanceof VAppBarLayout) {
            VToolbar toolbar = ((VAppBarLayout) view).getVToolbar();
            if (toolbar != null) {
                toolbar.setMenuItemVisibility(3873, visibility);
            }
        } else if (view instanceof VToolbar) {
            ((VToolbar) view).setMenuItemVisibility(3873, visibility);
        }
    }
}
