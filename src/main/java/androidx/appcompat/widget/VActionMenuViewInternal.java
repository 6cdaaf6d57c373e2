/*
 * Lays out a toolbar's action menu as a horizontal row of item views and moves items beyond the
 * toolbar's show count into a store list, shown in a popup that opens from the item with id 65521.
 * createMenuItem builds each item and either inserts it by order through addViewWithOrder or,
 * through moveItemToPopupStore, keeps it in storeMenuItems. refreshStoreMenus later shifts items
 * between the row and the store when the limit changes, and updateTalraLinItems rebuilds the items
 * supplied by the TelriRel view. Expanded action views get itemType 2 layout params, and the
 * collapse and change callbacks move other children into and out of hiddenViews.
 * refreshMenuPresenterItems brackets its work with beginMenuUpdate and finishMenuUpdate, so a
 * refresh requested meanwhile runs once afterwards.
 */
package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.view.VMenuItemView;

import talralin.MenuItemEventListener;
import app.menu.MenuSource;
import app.toolbar.internal.ToolbarMenuItem;
import app.popup.ItemInfo;
import app.search.SearchModeController;
import app.toolbar.ActionViewCallback;
import app.toolbar.ToolbarMenuPresenter;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.popup.VListPopupWindow;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarDefaultIconBaseUtils;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.ActionViewUIMode;
import com.torviria.widget.toolbar.listener.onMenuAnimationListener;
import com.torviria.widget.telrirel.TelriRelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Each item view's click listeners are set to this object in createMenuItem, and the
 * ActionViewCallback methods insert and remove expanded action views in the row.
 */
public class VActionMenuViewInternal extends LinearLayout implements View.OnClickListener, ActionViewCallback {
    public static final int DEFAULT_SLOT;
    /**
     * Children taken out of the row by onItemCollapsed. onItemChanged puts them back at the action
     * view's former index and empties the list, and getHideMenuItem adds them to the items counted
     * by getVisibleMenuCount.
     */
    public final ArrayList<View> hiddenViews;
    public final VToolbarInternal mVToolbarInternal;
    public VToolbarInternal.OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Several methods cast this to ToolbarMenuPresenter, so it must be set, and be of that type,
     * before they run.
     */
    public VMenuPresenter presenter;
    /**
     * Item that updateActionViewExpansion expands or collapses; while it is null, that method
     * searches the current items for one.
     */
    public ToolbarMenuItem actionViewItem;
    /**
     * menuUpdating is true between beginMenuUpdate and finishMenuUpdate; pendingMenuUpdate records
     * a refresh requested in that window so finishMenuUpdate can run it once.
     */
    public boolean menuUpdating = false;
    public boolean pendingMenuUpdate = false;
    /**
     * Items taken off the row and listed in the popup. refreshStoreMenus inserts at index 0 while
     * walking the row from its end, so the list keeps row order and its first element is the first
     * item restored.
     */
    public final ArrayList<ToolbarMenuItem> storeMenuItems = new ArrayList<>();

    /**
     * Entries shown in the popup ahead of the stored items; while this is non-empty,
     * showPopupMenuItemPopwindow appends the stored items to these entries.
     */
    public final ArrayList<ItemInfo> overflowMenuItems = new ArrayList<>();

    /**
     * The list applied by the last updateTalraLinItems; notifyTalraLinItemClick matches clicked
     * ids against it.
     */
    public List<talralin.ToolbarMenuItem> talraLinItems = new ArrayList<>();
    /**
     * Created lazily by moveItemToPopupStore; while it is null, onClick never tries to open the
     * popup.
     */
    public VListPopupWindow popupWindow;
    public AdapterView.OnItemClickListener popupItemClickListener;
    /**
     * Set by onAttachedToToolbar and cleared by onDetachedFromToolbar.
     */
    public View expandedActionView;

    public final VToolbar mVToolbar;

    static {
        DEFAULT_SLOT = 0;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        /**
         * The item this child shows. getActiveActionViewEndItemIds falls back to it when the view
         * carries no item tag.
         */
        public ToolbarMenuItem menuItem;

        /**
         * Set only on the view inserted by onAttachedToToolbar; onItemCollapsed moves children
         * with this flag and another itemType into hiddenViews.
         */
        public boolean isActionExpanded = false;

        /**
         * 1 for item views created in this class, 2 for expanded action views;
         * getCurActiveActionView looks for 2.
         */
        public int itemType = 0;


        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public VActionMenuViewInternal(Context mContext, VToolbar vToolbar, VToolbarInternal vToolbarInternal) {
        // No attribute set is passed, so layout settings come from the calls below rather than
        // from XML.
        super(mContext, null, -1, -1);
        hiddenViews = new ArrayList<>();
        mVToolbarInternal = vToolbarInternal;
        mVToolbar = vToolbar;
        setGravity(Gravity.CENTER_VERTICAL);
        // Lets children draw beyond this layout's bounds, for example while animateMenuItem scales
        // them or shifts them sideways.
        VViewUtils.setClipChildrenClipToPadding(this, false);
        setId(R.id.torviria_vtoolbar_vtoolbarinternal_menulayout_container_rom14_0);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Returns this class's LayoutParams, because checkLayoutParams accepts nothing else and
        // the casts in onItemCollapsed expect it.
        LayoutParams generatedLayoutParams;
        int orientation = getOrientation();
        if (orientation == LinearLayout.VERTICAL) {
            generatedLayoutParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            generatedLayoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return generatedLayoutParams;
    }

    public void setOnMenuItemClickListener(VToolbarInternal.OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public void setPopupWindowItemClickListener(AdapterView.OnItemClickListener popupItemClickListener) {
        this.popupItemClickListener = popupItemClickListener;
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // The casts to LayoutParams in onItemCollapsed rely on every child carrying this class's
        // params.
        return p instanceof LayoutParams;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // When the toolbar asks for it, each child is invalidated right after it is drawn, so it
        // is drawn again on the next frame.
        boolean drawChild = super.drawChild(canvas, child, drawingTime);
        if (this.mVToolbar.isDrawableChildInvalidate()) {
            child.invalidate();
        }
        return drawChild;
    }

    // 65521 is the id of the "more" item that opens the popup with the stored menu items
    public static boolean isIgnoredMenuItem(ToolbarMenuItem ipm) {
        // Also true for any item whose display view is not a VMenuItemView. moveItemToPopupStore
        // keeps such items on the row, and they stop the trimming loop in refreshStoreMenus.
        int itemId = ipm.itemId;
        return itemId == 65521 || itemId == 3873 || itemId == 3889 || !(ipm.getDisplayView() instanceof VMenuItemView);
    }

    public void setOverflowReserved(boolean isNeedReserved) {
    }

    @Override
    public void onDetachedFromToolbar(View view) {
        indexOfChild(view);
        // Removes the expanded view and clears the field, so getCurActiveActionView no longer
        // finds an itemType 2 child for it.
        VViewUtils.removeView(this, view);
        requestLayout();
        this.expandedActionView = null;
    }

    @Override
    public void onAttachedToToolbar(View view) {
        this.expandedActionView = view;
        // itemType 2 marks the view as the active action view, and isActionExpanded flags it for
        // onItemCollapsed.
        LayoutParams params = getExpandedActionViewLayoutParams();
        params.isActionExpanded = true;
        this.expandedActionView.setLayoutParams(params);
        ToolbarMenuItem expandedItem = ((ToolbarMenuPresenter) getMenuPresenter()).expandedItem;
        // The anchor is the row's item with the presenter's expanded item id, so the action view
        // takes that item's place in the row.
        ToolbarMenuItem anchorItem = expandedItem == null ? null : VToolbarUtils.getMenuItemImpl(this, expandedItem.itemId);
        int index;
        if (anchorItem == null) {
            index = -1;
        } else {
            index = indexOfChild(anchorItem.getDisplayView());
            // An anchor whose display view is not a child puts the action view at index 0.
            if (index < 0) {
                index = 0;
            }
        }
        // Without an anchor item the view is appended
        if (index < 0) {
            index = getChildCount();
        }
        // Inserting at the anchor's index places the action view just before the anchor's display
        // view.
        VViewUtils.addView(this, this.expandedActionView, index, params);
        requestLayout();
    }

    private LayoutParams getExpandedActionViewLayoutParams() {
        // Shared by the attach and collapse callbacks, so every view they insert carries itemType
        // 2.
        LayoutParams params = generateDefaultLayoutParams();
        params.itemType = 2;
        return params;
    }

    @Override
    public void onItemCollapsed(ToolbarMenuItem ipm) {
        View actionView = ipm.actionView;
        LayoutParams layoutParams = getExpandedActionViewLayoutParams();
        layoutParams.menuItem = ipm;
        // The action view is inserted at the index of the item's display view; the loop below then
        // hides every other child flagged as expanded.
        actionView.setLayoutParams(layoutParams);
        VViewUtils.addView(this, actionView, VViewUtils.indexOfChild(this, ipm.getDisplayView()), layoutParams);
        // The loop walks backwards so that removeViewAt does not shift the indexes still to be
        // visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            LayoutParams p = (LayoutParams) child.getLayoutParams();
            if (p.itemType != 2 && p.isActionExpanded) {
                removeViewAt(i);
                hiddenViews.add(child);
            }
        }
        requestLayout();
    }

    @Override
    public void onItemChanged(ToolbarMenuItem ipm) {
        View view = ipm.actionView;
        // Hidden views are inserted at the action view's former index from the end of the list.
        // With hiddenViews [x, y] and index 2, y goes to 2, then x goes to 2, leaving x, y in
        // their original order. If the view was not a child, index is -1 and addView appends them.
        int index = indexOfChild(view);
        VViewUtils.removeView(this, view);
        for (int i = hiddenViews.size() - 1; i >= 0; i--) {
            addView(hiddenViews.get(i), index);
        }
        hiddenViews.clear();
        requestLayout();
    }

    @Override
    public List<View> getHiddenViews() {
        return hiddenViews;
    }

    // Inserts the view after the last child whose order is not greater than the given one; order 65535 appends it
    public void addViewWithOrder(View view, int order, LayoutParams params) {
        // Walks back from the last child and inserts after the first one whose item order is not
        // greater than order. With child orders 1, 3, 5 and order 4, it passes 5, stops at 3 and
        // inserts at index 2.
        int index = getChildCount();
        int position = index;
        while (true) {
            if (position >= 0) {
                // At position 0 the lookup is getChildAt(-1), which ViewGroup answers with null,
                // so the view goes to index 0 when every child has a greater order.
                View child = getChildAt(position - 1);
                if (child != null) {
                    if (order == 65535) {
                        break;
                    }
                    ToolbarMenuItem item = VToolbarUtils.getMenuItemImpl(child);
                    // Children without a menu item are passed over as if their order were greater.
                    if (item == null || item.order > order) {
                        position--;
                        continue;
                    }
                    index = position;
                    break;
                }
            }
            index = 0;
            break;
        }
        addView(view, index, params);
    }

    @Override
    public void onClick(View view) {
        // Clicks on views without a menu item are ignored.
        ToolbarMenuItem menuItemImpl = VToolbarUtils.getMenuItemImpl(view);
        if (menuItemImpl == null) {
            return;
        }
        // A click that closes or is blocked by the active search view goes no further.
        if (!closeActiveSearch()) {
            return;
        }
        // The id 65521 item opens the store popup. If the popup has nothing to show, the click
        // falls through to the listeners below.
        if (menuItemImpl.itemId == 65521 && this.popupWindow != null && this.mVToolbar.isUseVToolbarMenuPopupWindow()) {

            View anchorView = menuItemImpl.getDisplayView();
            if (showPopupMenuItemPopwindow(anchorView)) {
                return;
            }
        }
        // Items marked with extraFlags 1 come from the TelriRel list, so they are also reported to
        // its listener before the general listener.
        if (menuItemImpl.extraFlags == 1) {
            notifyTalraLinItemClick(menuItemImpl);
        } else if (this.onMenuItemClickListener == null) {
            return;
        }
        this.onMenuItemClickListener.onMenuItemClick(menuItemImpl);
    }

    public void notifyTalraLinItemClick(ToolbarMenuItem menuItemImpl) {

        // Each TelriRel entry with the clicked id is dispatched, but only when the feature check
        // passes and the TelriRel view has an item listener.
        for (talralin.ToolbarMenuItem menuItem : talraLinItems) {
            if (menuItem.itemId == menuItemImpl.itemId) {

                TelriRelView m = (TelriRelView) this.mVToolbar.getTelriRelView();
                if (!VFeatureUtils.isFeatureOffice6_0()) {
                    continue;
                }
                int itemId = menuItem.itemId;
                MenuItemEventListener dispatcher = m.itemSelectedListener;
                if (dispatcher == null) {
                    continue;
                }
                dispatcher.onItemClick(itemId);
            }
        }

    }

    public boolean closeActiveSearch() {
        // Returns true when the click may proceed: there is no itemType 2 child, it is not a
        // SearchModeController, or it is neither ready nor searching.
        View activeActionView = getCurActiveActionView();
        if (activeActionView == null) {
            return true;
        }
        if (!(activeActionView instanceof SearchModeController)) {
            return true;
        }
        SearchModeController searchView = (SearchModeController) activeActionView;
        // A ready search view swallows the click without changing state.
        if (searchView.isReady()) {
            return false;
        }
        if (!searchView.isInSearch()) {
            return true;
        }
        // A searching view is returned to normal mode, and the click that triggered this is
        // consumed.
        searchView.switchToNormal();
        return false;
    }

    public List<Integer> getActiveActionViewEndItemIds() {
        // Collects the item ids of children after the first itemType 2 child. For children [a,
        // action view, b, c] it returns the ids of b and c, or -1 for any child whose id cannot be
        // found.
        List<Integer> itemIds = new ArrayList<>();
        int activeIndex = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = VViewUtils.getChildAt(this, i);
            if (child != null && child.getLayoutParams() instanceof LayoutParams) {
                if (((LayoutParams) child.getLayoutParams()).itemType == 2) {
                    if (activeIndex < 0) {
                        activeIndex = i;
                    }
                } else if (activeIndex >= 0) {
                    // Items placed after the active action view
                    int itemId = -1;
                    if (child.getParent() == this) {
                        // The item tag on the view is read first; the item kept in the layout
                        // params is the fallback.
                        Object tag = VViewUtils.getTag(child, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0);
                        if (tag instanceof ToolbarMenuItem) {
                            itemId = ((ToolbarMenuItem) tag).itemId;
                        } else if (child.getLayoutParams() instanceof LayoutParams) {
                            ToolbarMenuItem menuItem = ((LayoutParams) child.getLayoutParams()).menuItem;
                            if (menuItem != null) {
                                itemId = menuItem.itemId;
                            }
                        }
                    }
                    itemIds.add(itemId);
                }
            }
        }
        return itemIds;
    }

    public View getCurActiveActionView() {
        // Returns the first child whose params carry itemType 2, or null.
        for (int i = 0; i < getChildCount(); i++) {
            View child = VViewUtils.getChildAt(this, i);
            if (child != null && child.getLayoutParams() instanceof LayoutParams
                    && ((LayoutParams) child.getLayoutParams()).itemType == 2) {
                return child;
            }
        }
        return null;
    }

    public void beginMenuUpdate() {
        // A second call while updating changes nothing, so a pending refresh is not lost.
        if (menuUpdating) {
            return;
        }
        menuUpdating = true;
        pendingMenuUpdate = false;
    }

    public void finishMenuUpdate() {
        menuUpdating = false;
        // The deferred refresh runs only after menuUpdating is false; otherwise it would just mark
        // itself pending again.
        if (!pendingMenuUpdate) {
            return;
        }
        pendingMenuUpdate = false;
        refreshMenuPresenterItems();
    }

    public void refreshMenuPresenterItems() {
        // A refresh requested during an update is recorded and run by finishMenuUpdate rather than
        // nested.
        if (menuUpdating) {
            pendingMenuUpdate = true;
            return;
        }
        beginMenuUpdate();
        ToolbarMenuPresenter menuPresenter = (ToolbarMenuPresenter) getMenuPresenter();
        boolean isExpandedIncluded = false;
        // The expanded item counts as included if its view is a child of the presenter's menu
        // view, or is held in the hidden views of the callback resolved for its showAsAction.
        ToolbarMenuItem expanded = menuPresenter.expandedItem;
        if (expanded != null) {
            VActionMenuViewInternal menuView = menuPresenter.menuView;
            ActionViewCallback callback = null;
            if (menuView != null) {
                for (int i = 0; i < menuPresenter.menuView.getChildCount(); i++) {
                    MenuItem item;
                    View v = menuPresenter.menuView.getChildAt(i);
                    if (v instanceof VMenuItemView) {
                        // Item views give their item directly; other children are checked through
                        // their item tag.
                        item = ((VMenuItemView) v).getItemData();
                    } else {
                        Object tag = VViewUtils.getTag(v, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0);
                        item = tag instanceof MenuItem ? (MenuItem) tag : null;
                    }
                    // Compared by identity with the presenter's expanded item.
                    if (item == menuPresenter.expandedItem) {
                        isExpandedIncluded = true;
                        break;
                    }
                }
                if (!isExpandedIncluded) {
                    ToolbarMenuItem expandedItem = menuPresenter.expandedItem;
                    if (expandedItem != null) {
                        callback = menuPresenter.resolveCallback(expandedItem.showAsAction);
                    }
                    // Otherwise the hidden views of the callback for the item's showAsAction are
                    // searched for the item's display view.
                    if (callback != null) {
                        List<View> callbackHiddenViews = callback.getHiddenViews();
                        int index = 0;
                        while (true) {
                            if (index >= VCollectionUtils.size(callbackHiddenViews)) {
                                break;
                            }
                            View view = VCollectionUtils.getItem(callbackHiddenViews, index);
                            if (view != null && view == menuPresenter.expandedItem.getDisplayView()) {
                                isExpandedIncluded = true;
                                break;
                            }
                            index++;
                        }
                    }
                }
            }
        }
        // The expanded item is collapsed when it is neither shown nor hidden by its menu view
        if (expanded != null && !isExpandedIncluded) {
            menuPresenter.collapseActionView(menuPresenter.expandedItem);
        }
        // Ends the update and runs any refresh that was requested during the collapse.
        finishMenuUpdate();

    }

    public List<ToolbarMenuItem> getCurrentMenuItems() {
        List<ToolbarMenuItem> currentItems = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // One entry per child in row order, using the item found for each child view.
            VCollectionUtils.addItem(currentItems, VToolbarUtils.getMenuItemImpl(getChildAt(i)));
        }
        return currentItems;
    }

    public boolean removeMenuItemById(int itemId) {
        // Returns false when no child has the id or the item has no display view; an expanded
        // action view is collapsed first.
        ToolbarMenuItem ipm = VToolbarUtils.getMenuItemImpl(this, itemId);
        if (ipm == null) {
            return false;
        }
        if (ipm.actionViewExpanded) {
            ipm.collapseActionView();
        }
        View view = ipm.getDisplayView();
        if (view == null) {
            return false;
        }
        VViewUtils.removeView(this, view);
        return true;
    }

    public void removePopupMenuItems(List<ToolbarMenuItem> itemInfos) {
        // Handles only items with extraFlags 1, the TelriRel items. Each is removed from the row,
        // from the given list through the iterator, and from the popup's entries.
        if (!VCollectionUtils.isEmpty(itemInfos)) {
            Iterator<ToolbarMenuItem> iterator = itemInfos.iterator();
            while (iterator.hasNext()) {
                ToolbarMenuItem ipm = iterator.next();
                if (ipm != null && ipm.extraFlags == 1) {
                    removeMenuItemById(ipm.itemId);
                    // Callers pass storeMenuItems, so this removal is what drops stored TelriRel
                    // items from the store.
                    iterator.remove();
                    VListPopupWindow listPopupWindow = this.popupWindow;


                    if (listPopupWindow != null) {
                        ItemInfo itemInfo = listPopupWindow.getItemInfoById(ipm.itemId);


                        if (itemInfo != null) {

                            listPopupWindow.itemInfos.remove(itemInfo);
                            // The popup refreshes its shown entries after its list changes.
                            listPopupWindow.updateItemInfos();

                        }
                    }
                }
            }
        }
    }

    public List<ToolbarMenuItem> getStoreViews() {
        // Returns the live list, so changes by callers affect what the popup shows.
        return storeMenuItems;
    }

    // Moves menu items between the toolbar and the store popup so that maxShowMenuCount items stay visible
    public void refreshStoreMenus(int maxShowMenuCount) {
        // Works only when the row has children. A surplus moves items from the row's end into the
        // store, a shortfall moves stored items back, and the 65521 item is removed once neither
        // store nor popup entries remain.
        ToolbarMenuItem lastMenuItem = getLastMenu();
        boolean isPopupEmpty = VCollectionUtils.isEmpty(this.overflowMenuItems);
        // True when the last visible item has id 65521 and the icon resolved for 3923.
        boolean isTheMoreIcon = lastMenuItem != null
                && lastMenuItem.getIconResId() == VToolbarDefaultIconBaseUtils.getInternalResourceStatic(3923, this.mContext, 14.0f)
                && lastMenuItem.getItemId() == 65521;
        // Positive means too many visible items, negative too few. With maxShowMenuCount 3: five
        // visible items give 2, two give -1. Hidden views count too, through getAllMenuItem.
        int handlerMenuCount = getVisibleMenuCount().size() - maxShowMenuCount;
        if (getChildCount() != 0) {
            if (handlerMenuCount != 0) {
                VLogUtils.i("VActionMenuViewInternal", "refreshStoreMenus: MaxShowMenuCount = " + this.mVToolbar.getMaxShowMenuCount() + ", VisibleMenuCount = " + getVisibleMenuCount() + ", handlerMenuCount = " + handlerMenuCount);
                if (handlerMenuCount < 0) {
                    // Restores stored items in store order, reinserting each by its order until
                    // the visible count reaches the maximum.
                    Iterator<ToolbarMenuItem> it = this.storeMenuItems.iterator();
                    while (it.hasNext()) {
                        ToolbarMenuItem menuItem = it.next();
                        it.remove();
                        menuItem.setIcon(menuItem.getIcon());
                        LayoutParams params = new LayoutParams(-2, -2);
                        params.menuItem = menuItem;
                        params.itemType = 1;
                        // Restored views get fresh itemType 1 params so they count as ordinary
                        // menu items.
                        addViewWithOrder(menuItem.getDisplayView(), menuItem.order, params);
                        if (getVisibleMenuCount().size() == maxShowMenuCount) {
                            // Stops at the limit unless the popup had no entries, the last item is
                            // the 65521 item and one stored item remains; then the 65521 item is
                            // removed and the loop goes on.
                            if (!isPopupEmpty || !isTheMoreIcon || this.storeMenuItems.size() != 1) {
                                return;
                            }
                            removeMenuItemById(lastMenuItem.getItemId());
                        }
                    }
                    // With everything restored and no popup entries, the 65521 item has nothing
                    // left to open and is removed.
                    if (VCollectionUtils.isEmpty(this.storeMenuItems) && isPopupEmpty && isTheMoreIcon) {
                        removeMenuItemById(lastMenuItem.getItemId());
                    }
                } else if (handlerMenuCount > 0) {
                    // Walks the visible items from the end and removes them from the list as they
                    // are moved, so the size falls. With max 3 and [a, b, c, d, e], e and d go to
                    // the store; at size 3 c also goes and the 65521 item is added, leaving a, b
                    // and 65521, provided none of them is ignored.
                    List<ToolbarMenuItem> menuItems = getVisibleMenuCount();
                    Collections.reverse(menuItems);
                    Iterator<ToolbarMenuItem> visibleIterator = menuItems.iterator();
                    while (visibleIterator.hasNext()) {
                        ToolbarMenuItem ipm = visibleIterator.next();
                        if (ipm != null) {
                            // At the limit, one more item is moved to make room for the 65521
                            // item, unless the last visible item is already it.
                            if (menuItems.size() == maxShowMenuCount) {
                                ToolbarMenuItem lastVisibleMenuItem = getLastMenu();
                                if (lastVisibleMenuItem.getItemId() != 65521) {
                                    if (!isIgnoredMenuItem(lastVisibleMenuItem)) {
                                        visibleIterator.remove();
                                        removeMenuItemById(ipm.getItemId());
                                        this.storeMenuItems.add(0, ipm);
                                    }
                                    this.mVToolbar.addMenuItem(3923, 65521, 65535);
                                }
                                return;
                            } else if (ipm.getItemId() != 65521 && ipm.getItemId() != 3873) {
                                if (isIgnoredMenuItem(ipm)) {
                                    return;
                                }
                                visibleIterator.remove();
                                removeMenuItemById(ipm.getItemId());
                                this.storeMenuItems.add(0, ipm);
                            }
                        }
                    }
                }
            } else {
                // With no surplus, the 65521 item is still removed when store and popup entries
                // are both empty.
                if (VCollectionUtils.isEmpty(this.storeMenuItems) && isPopupEmpty && isTheMoreIcon) {
                    removeMenuItemById(lastMenuItem.getItemId());
                }
            }
        }
    }

    // Returns false when there is nothing to show in the popup
    private boolean showPopupMenuItemPopwindow(View anchorView) {
        // Builds popup entries from stored items, taking contentDescription, id, icon, enabled
        // state and the item view's UI mode, or -1 without an item view.
        VLogUtils.e("VActionMenuViewInternal", "showPopupMenuItemPopwindow: mStoreViews = " + this.storeMenuItems.size());
        if (!VCollectionUtils.isEmpty(this.storeMenuItems) || !VCollectionUtils.isEmpty(this.overflowMenuItems)) {
            List<ItemInfo> itemInfos = new ArrayList<>();
            for (int i = 0; i < this.storeMenuItems.size(); i++) {
                ItemInfo info = new ItemInfo();
                ToolbarMenuItem item = this.storeMenuItems.get(i);
                if (item != null) {
                    if (!TextUtils.isEmpty(item.contentDescription)) {
                        info.contentDescription = item.contentDescription.toString();
                    }
                    info.itemId = item.itemId;
                    info.icon = item.getIcon();
                    VMenuItemView menuItemView = item.menuItemView;
                    info.curMenuViewUIMode = menuItemView == null ? -1 : menuItemView.getCurMenuViewUIMode();
                    info.enabled = item.isEnabled();
                    itemInfos.add(info);
                }
            }
            // With overflow entries, the popup shows them and the stored entries are appended to
            // the popup's list instead of replacing it.
            if (!VCollectionUtils.isEmpty(this.overflowMenuItems)) {
                this.popupWindow.setItemDataInfos(this.overflowMenuItems);
                VListPopupWindow vListPopupWindow = this.popupWindow;
                if (!itemInfos.isEmpty()) {
                    List<ItemInfo> newItemInfos = new ArrayList<>(itemInfos.size());
                    newItemInfos.addAll(itemInfos);
                    List<ItemInfo> originalItemInfos = vListPopupWindow.itemInfos;
                    if (originalItemInfos != null && !newItemInfos.isEmpty()) {
                        int originalSize = originalItemInfos.size();
                        for (int position = 0; position < newItemInfos.size(); position++) {
                            ItemInfo itemInfo = newItemInfos.get(position);
                            if (itemInfo != null) {
                                originalItemInfos.add(itemInfo);
                            }
                        }
                        // needReport goes on the first appended entry, and only when nothing was
                        // appended before. If the list has 5 entries after appending 3, the entry
                        // at index 5 - 3 = 2 is marked.
                        if (vListPopupWindow.appendedItemCount == 0 && originalItemInfos.size() > originalSize) {
                            ItemInfo firstNewInfo = (ItemInfo) VCollectionUtils.getItem(vListPopupWindow.itemInfos, originalItemInfos.size() - newItemInfos.size());
                            if (firstNewInfo != null) {
                                firstNewInfo.needReport = true;
                            }
                        }
                        // Accumulates across calls, so later calls do not mark another entry.
                        vListPopupWindow.appendedItemCount = newItemInfos.size() + vListPopupWindow.appendedItemCount;
                        vListPopupWindow.updateItemInfos();
                    }
                }
            } else {
                // Without overflow entries, the stored entries alone make up the popup list.
                this.popupWindow.setItemDataInfos(itemInfos);
            }
            this.popupWindow.setAnchorView(anchorView);
            // A new listener is set on each show, so popup clicks resolve against the current
            // store.
            this.popupWindow.setOnItemClickListener(new StoreItemClickListener());
            this.popupWindow.show();
            return true;
        }
        return false;
    }

    public List<ToolbarMenuItem> getAllMenuItem() {
        // Row items first, then hidden items.
        ArrayList<ToolbarMenuItem> allMenuItem = new ArrayList<>();
        VCollectionUtils.addAll(allMenuItem, getCurrentMenuItems());
        VCollectionUtils.addAll(allMenuItem, getHideMenuItem());
        return allMenuItem;
    }


    public List<ToolbarMenuItem> getHideMenuItem() {
        List<ToolbarMenuItem> hideMenuItems = new ArrayList<>();
        for (int i = 0; i < VCollectionUtils.size(this.hiddenViews); i++) {
            VCollectionUtils.addItem(hideMenuItems, VToolbarUtils.getMenuItemImpl(VCollectionUtils.getItem(this.hiddenViews, i)));
        }
        return hideMenuItems;
    }


    public ToolbarMenuItem getLastMenu() {
        // Scans from the end and skips invisible items and children without an item; null when
        // none qualifies.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ToolbarMenuItem menu = VToolbarUtils.getMenuItemImpl(getChildAt(i));
            if (menu != null && menu.isVisible()) {
                return menu;
            }
        }
        return null;
    }

    public List<ToolbarMenuItem> getVisibleMenuCount() {
        // Despite its name, returns a list of the visible items, including those in hiddenViews.
        // Callers use its size as the count.
        List<ToolbarMenuItem> visibleItems = new ArrayList<>();
        for (ToolbarMenuItem item : getAllMenuItem()) {
            if (item == null || item.isVisible()) {
                visibleItems.add(item);
            }
        }
        return visibleItems;
    }

    // Returns true when the item was stored for the popup instead of being added to the toolbar
    public boolean moveItemToPopupStore(final ToolbarMenuItem item) {
        // Storing needs the feature check and the toolbar's popup window setting; without either
        // the item always goes onto the row.
        if (!VFeatureUtils.isFeatureOffice6_0()) {
            VLogUtils.e("VActionMenuViewInternal", "Not Office_6_0,Storage menu is not supported.");
            return false;
        }
        if (!this.mVToolbar.isUseVToolbarMenuPopupWindow()) {
            return false;
        }

        int currentSize = getChildCount();
        // True when adding one more child would exceed the show count. With a count of 3 and 3
        // children, 3 < 4, so the new item is stored.
        boolean moveToAction = this.mVToolbarInternal.getCurrentMenuShowCount() < currentSize + 1;
        boolean is_theMoreIconMenu = item.itemId == 65521;
        if (moveToAction || is_theMoreIconMenu) {
            // The popup is created on the first overflow, or when the 65521 item is created, with
            // offsets read from dimension resources.
            if (this.popupWindow == null) {
                VListPopupWindow listPopupWindow = new VListPopupWindow(getContext(), null);
                this.popupWindow = listPopupWindow;
                listPopupWindow.anchorPosition = 0;
                listPopupWindow.setDefaultDropDownOffset();
                int[] offsets = {com.torviria.widget.popup.R.dimen.torviria_vlistpopupwindow_default_dropdown_offsethor_vtoolbar_rom13_5,
                        com.torviria.widget.popup.R.dimen.torviria_vlistpopupwindow_default_dropdown_offsetver_vtoolbar_rom13_5};
                Context popupContext = listPopupWindow.context;
                listPopupWindow.extraHorizontalOffset = VResUtils.getDimensionPixelSize(popupContext, offsets[0]);
                listPopupWindow.extraVerticalOffset = VResUtils.getDimensionPixelSize(popupContext, offsets[1]);
            }
        }
        // Within the limit the item goes onto the row.
        if (!moveToAction) {
            return false;
        }
        ToolbarMenuItem last_item = getLastMenu();
        if (last_item == null) {
            return false;
        }
        // When the 65521 item itself overflows, the last row item is moved to the front of the
        // store to make room, and false lets the 65521 item be added to the row.
        if (is_theMoreIconMenu && last_item.itemId != 65521) {
            removeMenuItemById(last_item.itemId);
            this.storeMenuItems.add(0, last_item);
            return false;
        }
        // Ignored items stay on the row even past the limit.
        if (isIgnoredMenuItem(item)) {
            return false;
        }
        this.storeMenuItems.add(item);
        if (last_item.itemId != 65521) {
            // Adds the 65521 item unless it is already the last visible item; its order 65535
            // makes addViewWithOrder append it.
            this.mVToolbar.addMenuItem(3923, 65521, 65535);
        }
        return true;
    }

    public VMenuPresenter getMenuPresenter() {
        return this.presenter;
    }

    public void setMenuPresenter(VMenuPresenter presenter) {
        this.presenter = presenter;
    }

    public ToolbarMenuItem createMenuItem(int itemId, int order, int showAsState, CharSequence title) {
        // Binds the item to a view, sets its UI mode and default content description, and routes
        // its clicks to onClick. The view is added to the row only when moveItemToPopupStore does
        // not store it.
        ToolbarMenuItem item = new ToolbarMenuItem(getContext());
        item.bindMenuItemView(itemId, order, title, this.mVToolbarInternal);
        item.centerText();
        item.setUIMode(showAsState);
        String contentDees = VToolbarUtils.getMenuItemDefaultContentDees(this.mContext, itemId);
        if (VStringUtils.isNotEmpty(contentDees)) {
            VViewUtils.setContentDescription(item.getDisplayView(), contentDees);
        }
        item.setClickListeners(this);
        // The touch animation is added only in the domestic style and never for id 3873.
        if (VRomVersionUtils.isDomesticStyle(getContext()) && item.getItemId() != 3873) {
            VViewUtils.setClickAnimByTouchListener(item.getDisplayView());
        }
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.menuItem = item;
        layoutParams.itemType = 1;
        // A stored item is still returned, so callers can configure it although its view is not in
        // the row.
        if (!moveItemToPopupStore(item)) {
            addViewWithOrder(item.getDisplayView(), order, layoutParams);
        }

        return item;
    }

    public void updateActionViewExpansion(int width) {
        // Without the feature check nothing happens. A width below 4 collapses the chosen action
        // view and the group action view, and other widths expand them.
        if (!VFeatureUtils.isFeatureOffice6_0()) {
            return;
        }
        ToolbarMenuItem expandingItem = this.actionViewItem;
        if (expandingItem == null) {
            List<ToolbarMenuItem> menuItems = getCurrentMenuItems();
            int index = 0;
            while (true) {
                if (index >= VCollectionUtils.size(menuItems)) {
                    break;
                }
                ToolbarMenuItem item = VCollectionUtils.getItem(menuItems, index);
                // Picks the first current item with an action view that is not expanded and whose
                // showAsAction has both flags 1 and 32.
                if (item == null || item.getActionView() == null || item.isActionViewExpanded() || !VStringUtils.hasFlag(item.getShowAsAction(), 1) || !VStringUtils.hasFlag(item.getShowAsAction(), 32)) {
                    index++;
                } else {
                    expandingItem = item;
                    break;
                }
            }
        }
        if (expandingItem != null) {
            if (width < 4) {
                expandingItem.collapseActionView();
            } else {
                expandingItem.expandActionView();
                if (ActionViewUIMode.Mode.actionViewWidthAdapter(expandingItem.getShowAsAction())) {
                    // The width is applied only when the showAsAction mode asks for width
                    // adaptation.
                    VViewUtils.setWidth(expandingItem.getActionView(), androidx.transition.c0_2.getActionViewWidth(width, this.mContext));
                }
            }
        }
        // The presenter's group action view follows the same rule when its mode has both flags 1
        // and 32.
        View groupMenuActionView = ((ToolbarMenuPresenter) getMenuPresenter()).getActionView();
        if (groupMenuActionView != null) {
            int groupMenuActionViewMode = ((ToolbarMenuPresenter) getMenuPresenter()).getCurrentMode();
            if (VStringUtils.hasFlag(groupMenuActionViewMode, 1) && VStringUtils.hasFlag(groupMenuActionViewMode, 32)) {
                if (width < 4) {
                    ((ToolbarMenuPresenter) getMenuPresenter()).dismissMenuGroupActionView();
                } else {
                    ((ToolbarMenuPresenter) getMenuPresenter()).expandActionView();
                    if (ActionViewUIMode.Mode.actionViewWidthAdapter(groupMenuActionViewMode)) {
                        VViewUtils.setWidth(groupMenuActionView, androidx.transition.c0_2.getActionViewWidth(width, this.mContext));
                    }
                }
            }
        }
    }

    public void updateTalraLinItems(int maxSlotCount) {
        // Rebuilds the TelriRel items on the row. A negative slot count, or a toolbar not using
        // its popup window, leaves everything as it is.
        if (!VFeatureUtils.isFeatureOffice6_0()) {
            return;
        }
        if (this.mVToolbar.isUseVToolbarMenuPopupWindow() && maxSlotCount >= 0) {
            // The popup is closed before its entries are removed below.
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
            // Old TelriRel items are cleared from the row and from the store, and the store is
            // rebalanced before the new list is applied.
            removePopupMenuItems(getCurrentMenuItems());
            removePopupMenuItems(this.storeMenuItems);
            refreshStoreMenus(this.mVToolbarInternal.getCurrentMenuShowCount());
            MenuSource telriRel = this.mVToolbar.getTelriRelView();
            if (telriRel != null) {
                boolean isAdd = this.mVToolbar.isAddTelriRel();
                // When the items are added to the row, the TelriRel view itself is hidden;
                // otherwise it stays visible.
                int visibility = isAdd ? View.GONE : View.VISIBLE;
                View talraLinView = (TelriRelView) telriRel;
                if (VFeatureUtils.isFeatureOffice6_0()) {
                    talraLinView.setVisibility(visibility);
                }
                if (isAdd) {
                    List<talralin.ToolbarMenuItem> linMenuItems = telriRel.getMenuList();
                    for (int i = 0; i < linMenuItems.size(); i++) {
                        talralin.ToolbarMenuItem listMenu = linMenuItems.get(i);
                        int menuItemId = listMenu.itemId;
                        ToolbarMenuItem menuItem = VToolbarUtils.getMenuItemImpl(this, menuItemId);
                        boolean isItemPopWindowContain = false;
                        if (this.popupWindow != null && this.popupWindow.getItemInfoById(menuItemId) != null) {
                            isItemPopWindowContain = true;
                        }
                        // Missing items are created with order 65535 minus the max show count, so
                        // with a count of 4 they get 65531 and are placed by order instead of
                        // appended. extraFlags 1 marks them for click routing and later removal.
                        if (menuItem == null && !isItemPopWindowContain) {
                            menuItem = createMenuItem(menuItemId, 65535 - this.mVToolbar.getMaxShowMenuCount(), 0, listMenu.title);
                            menuItem.extraFlags = 1;
                        } else {
                            // Existing items lose their title and keep only an icon.
                            menuItem.setTitle(null);
                        }
                        Drawable icon = listMenu.iconDrawable;
                        if (icon == null) {
                            // An entry without a drawable gets icon resource 0 with the toolbar's
                            // menu tint.
                            menuItem.setIconRes(0, mVToolbarInternal.getMenuIconTint());
                        } else {
                            menuItem.setIconDrawable(icon, mVToolbarInternal.getMenuIconTint());
                        }
                        String contentDes = null;
                        if (TextUtils.isEmpty(null)) {
                            contentDes = listMenu.title;
                        }
                        // The entry's title is used as the content description on the item, its
                        // item view and its plain view.
                        menuItem.contentDescription = contentDes;
                        VViewUtils.setContentDescription(menuItem.menuItemView, contentDes);
                        VViewUtils.setContentDescription(menuItem.plainView, contentDes);
                        VReflectionUtils.setNightMode(menuItem.getDisplayView(), 0);
                        VLogUtils.d("VActionMenuViewInternal", "addTelriRel: Vtoolbar " + ("menuItemId = " + menuItemId + ", listMenu = " + listMenu + ", Title = " + listMenu.title + " ContentDescription = " + menuItem.contentDescription));
                    }
                    // Kept so clicks can be matched to the new list.
                    this.talraLinItems = linMenuItems;
                }
            }
        }
    }

    // Fades and scales the item in or out while the items returned by getLeftMenuList slide along
    public void animateMenuItem(ToolbarMenuItem item, boolean isShow, int animType, int[] offsets, onMenuAnimationListener listener) {
        // Without a display view, or for any animType other than 1, the listener is told at once
        // with a null animator and nothing moves.
        View view = item.getDisplayView();
        if (view == null) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        if (animType != 1) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        // Only offsets[0] is used. Showing slides the neighbours from offset to 0; hiding slides
        // them from 0 to offset.
        int offset = offsets[0];
        float[] translations = new float[2];
        if (isShow) {
            translations[0] = offset;
            translations[1] = 0.0f;
        } else {
            translations[0] = 0.0f;
            translations[1] = offset;
        }
        float[] values;
        if (isShow) {
            values = new float[]{0.0f, 1.0f};
        } else {
            values = new float[]{1.0f, 0.0f};
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", values);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", values);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", values);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300L);
        // Alpha and both scales run together over 300 ms with one path interpolator.
        animatorSet.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
        animatorSet.playTogether(alphaAnimator, scaleYAnimator, scaleXAnimator);
        // Each neighbour's translation is added to the same set, so all parts start together.
        List<ToolbarMenuItem> leftMenuList = VToolbarUtils.getLeftMenuList(this, item);
        Iterator<ToolbarMenuItem> iterator = leftMenuList.iterator();
        while (iterator.hasNext()) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(iterator.next().getDisplayView(), "translationX", translations));
        }
        // The listener resets the neighbours' translation when the set ends.
        animatorSet.addListener(new MenuAnimatorListener(listener, leftMenuList));
        animatorSet.start();
    }

    @Override
    public void removeAllViews() {
        // The store is cleared together with the children, so no stored item outlives the row.
        this.storeMenuItems.clear();
        super.removeAllViews();
    }

    /**
     * A click on a stored entry of the toolbar popup: closes the popup and handles the stored
     * item as a click on it in the bar; the popup listener set from outside hears it too.
     */
    public final class StoreItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The entry is read before dismissing, and the outside listener hears every click,
            // even one without an entry.
            ItemInfo info = popupWindow.getAdapterItem(position);
            popupWindow.dismiss();
            if (popupItemClickListener != null) {
                popupItemClickListener.onItemClick(parent, view, position, id);
            }
            if (info == null) {
                return;
            }
            // Only the first stored item with the entry's id is handled, as in onClick.
            for (ToolbarMenuItem item : storeMenuItems) {
                if (item != null && item.itemId == info.itemId) {
                    if (item.extraFlags == 1) {
                        notifyTalraLinItemClick(item);
                    }
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(item);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Ends a menu item's show or hide animation: puts the items that slid along back at rest and
     * tells the caller's listener.
     */
    public static final class MenuAnimatorListener extends AnimatorListenerAdapter {
        public final onMenuAnimationListener listener;
        public final List<ToolbarMenuItem> movedItems;

        public MenuAnimatorListener(onMenuAnimationListener listener, List<ToolbarMenuItem> movedItems) {
            this.listener = listener;
            this.movedItems = movedItems;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Translation is reset to 0 so the moved items sit at their laid-out positions after a
            // hide animation.
            for (ToolbarMenuItem item : movedItems) {
                View view = item.getDisplayView();
                if (view != null) {
                    view.setTranslationX(0f);
                }
            }
            if (listener != null) {
                listener.onAnimationEnd(animation);
            }
        }
    }
}
