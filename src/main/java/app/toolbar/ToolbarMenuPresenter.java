/*
 * Moves a menu item's action view between its home layout and the toolbar or menu group, and tells
 * listeners before and after each move. expandActionView first collapses any expanded item, lifts
 * the view out through originalPlaceholder and attaches it to the callback chosen from
 * menuGroupId. dismissMenuGroupActionView reverses that and puts the view back from the same slot,
 * while collapseActionView does a similar restore for one item through collapsedPlaceholder. The
 * expanded flag makes a second expand do nothing and makes dismiss a no-op when nothing is shown.
 */
package app.toolbar;

import android.view.CollapsibleActionView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.VMenuPresenter;

import app.toolbar.internal.ToolbarMenuItem;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.annotation.ActionViewUIMode;
import com.torviria.widget.toolbar.listener.VToolbarExpandedCollapsedActionViewListener;
import com.torviria.widget.vcoordinatorbase.R;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements VMenuPresenter {
    public int pendingMode;

    /**
     * Listeners hear of each expand or collapse twice, once with true before the move and once
     * with false after it; null entries are skipped.
     */
    public ArrayList listeners;
    public ToolbarMenuItem expandedItem;
    /**
     * Records where the expanded action view came from, so dismissMenuGroupActionView can re-add
     * it with the same parent, index and layout params; an index of -1 marks the slot empty.
     */
    public ActionViewSlot originalPlaceholder = new ActionViewSlot();
    /**
     * Same kind of record for the item that collapseActionView restores, which resets it to empty
     * after use.
     */
    public ActionViewSlot collapsedPlaceholder = new ActionViewSlot();
    public View actionView;
    public int menuGroupId;
    /**
     * True from the point where expandActionView detaches the view until
     * dismissMenuGroupActionView re-adds it.
     */
    public boolean expanded;
    public VActionMenuViewInternal menuView;
    public VToolbarInternal toolbarView;

    /**
     * Returns true when the view is or becomes expanded, and false only when there is no action
     * view to show; a second call returns at once because expanded is already set.
     */
    public final boolean expandActionView() {
        if (expanded) {
            return true;
        }
        if (actionView == null) {
            return false;
        }
        // Any item whose own action view is open is collapsed first; a null expandedItem makes
        // this call a no-op.
        collapseActionView(expandedItem);
        // The target follows menuGroupId through resolveCallback and may be null, in which case
        // listeners receive a null ViewGroup.
        ActionViewCallback callback = resolveCallback(getCurrentMode());
        ViewGroup viewGroup = (ViewGroup) callback;
        View actionView = getActionView();
        int i = 0;
        while (true) {
            if (i >= VCollectionUtils.size(listeners)) {
                break;
            }
            VToolbarExpandedCollapsedActionViewListener listener = (VToolbarExpandedCollapsedActionViewListener) VCollectionUtils.getItem(listeners, i);
            if (listener != null) {
                listener.expandMenuGroupActionView(viewGroup, actionView, true);
            }
            i++;
        }
        View actionView2 = getActionView();
        // Pairs with the re-add in dismissMenuGroupActionView, which reads this slot's parent,
        // view, index and layout params.
        originalPlaceholder.detach(null, actionView2);
        VViewUtils.setTag(this.actionView, R.id.torviria_vcoordinatorbase_tag_vtoolbar_rom16_0, toolbarView.getVToolbar());
        // Set before onAttachedToToolbar, so an attach callback that checks the presenter already
        // sees it as expanded.
        expanded = true;
        View actionView3 = getActionView();
        ActionViewCallback attachCallback = resolveCallback(getCurrentMode());
        if (attachCallback != null) {
            attachCallback.onAttachedToToolbar(actionView3);
        }
        View actionView4 = getActionView();
        if (actionView4 instanceof CollapsibleActionView) {
            ((CollapsibleActionView) actionView4).onActionViewExpanded();
        }
        // The callback is looked up again rather than reused, so the after-notice uses the mode
        // that is current at this point.
        ActionViewCallback finalCallback = resolveCallback(getCurrentMode());
        ViewGroup viewGroup3 = (ViewGroup) finalCallback;
        View actionView5 = getActionView();
        int i5 = 0;
        while (true) {
            if (i5 >= VCollectionUtils.size(listeners)) {
                break;
            }
            VToolbarExpandedCollapsedActionViewListener listener2 = (VToolbarExpandedCollapsedActionViewListener) VCollectionUtils.getItem(listeners, i5);
            if (listener2 != null) {
                listener2.expandMenuGroupActionView(viewGroup3, actionView5, false);
            }
            i5++;
        }
        return true;
    }

    /**
     * Undoes expandActionView and does nothing when the view is not expanded or is missing. Here
     * the view is told it collapsed before listeners hear of it, the reverse of the expand order.
     */
    public final void dismissMenuGroupActionView() {
        if (!expanded || actionView == null) {
            return;
        }

        View currentActionView = actionView;
        if (currentActionView instanceof CollapsibleActionView) {
            ((CollapsibleActionView) currentActionView).onActionViewCollapsed();
        }
        ActionViewCallback callback = resolveCallback(getCurrentMode());
        ViewGroup viewGroup = (ViewGroup) callback;
        View actionView = getActionView();
        for (int i = 0; i < VCollectionUtils.size(listeners); i++) {
            VToolbarExpandedCollapsedActionViewListener listener = (VToolbarExpandedCollapsedActionViewListener) VCollectionUtils.getItem(listeners, i);
            if (listener != null) {
                listener.collapseMenuGroupActionView(viewGroup, actionView, true);
            }
        }

        View removalView = getActionView();
        // The detach is reported while expanded is still true, before the view goes back to its
        // home parent.
        ActionViewCallback removalCallback = resolveCallback(getCurrentMode());
        if (removalCallback != null) {
            removalCallback.onDetachedFromToolbar(removalView);
        }

        expanded = false;
        // Put the view back where it was taken from and clear the saved slot
        ActionViewSlot finalSlot = originalPlaceholder;
        VViewUtils.addView((ViewGroup) finalSlot.parent, (View) finalSlot.view, finalSlot.index, (ViewGroup.LayoutParams) finalSlot.layoutParams);
        // The tag is cleared while slot.view still holds the view; nulling the slot first would
        // pass null here.
        VViewUtils.setTag((View) finalSlot.view, R.id.torviria_vcoordinatorbase_tag_menuitemview_rom16_0, null);
        finalSlot.view = null;
        finalSlot.parent = null;
        finalSlot.owner = null;
        finalSlot.layoutParams = null;
        finalSlot.index = -1;
        ActionViewCallback finalDismissalCallback = resolveCallback(getCurrentMode());
        ViewGroup fcCast = (ViewGroup) finalDismissalCallback;
        View actionViewFinal = getActionView();
        for (int i2 = 0; i2 < VCollectionUtils.size(listeners); i2++) {
            VToolbarExpandedCollapsedActionViewListener listener2 = (VToolbarExpandedCollapsedActionViewListener) VCollectionUtils.getItem(listeners, i2);
            if (listener2 != null) {
                listener2.collapseMenuGroupActionView(fcCast, actionViewFinal, false);
            }
        }
    }

    /**
     * Toolbar placement is checked first, so a mode that matches both placements goes to the
     * toolbar; a mode that matches neither gives null.
     */
    public final ActionViewCallback resolveCallback(int mode) {
        if (ActionViewUIMode.Mode.showInVToolbar(mode)) {
            return this.toolbarView;
        }
        if (ActionViewUIMode.Mode.showInMenuGroup(mode)) {
            return this.menuView;
        }
        return null;
    }

    /**
     * Returns an item's action view to the place recorded in collapsedPlaceholder and clears its
     * expanded state; a null item is ignored.
     */
    public final void collapseActionView(ToolbarMenuItem item) {
        if (item == null) {
            return;
        }

        expandedItem = null;
        item.actionViewExpanded = false;
        // getDisplayView() must not be null here; only VActionMenuViewInternal params carry the
        // isActionExpanded flag.
        ViewGroup.LayoutParams termView = item.getDisplayView().getLayoutParams();
        if (termView instanceof VActionMenuViewInternal.LayoutParams) {
            ((VActionMenuViewInternal.LayoutParams) termView).isActionExpanded = false;
        }
        // The refresh runs after both expanded flags are cleared, so it sees the item as
        // collapsed.
        item.menuView.refreshMenuPresenterItems();
        View v = item.actionView;
        if (v instanceof CollapsibleActionView) {
            ((CollapsibleActionView) v).onActionViewCollapsed();
        }
        View v3 = item.actionView;
        for (int i = 0; i < VCollectionUtils.size(listeners); i++) {
            VToolbarExpandedCollapsedActionViewListener listener = 
                (VToolbarExpandedCollapsedActionViewListener) VCollectionUtils.getItem(listeners, i);
            if (listener != null) {
                listener.onActionViewCollapsed(item, v3, true);
            }
        }

        // Unlike the expand path, the callback here comes from the item's showAsAction value, not
        // from menuGroupId.
        ActionViewCallback cb = resolveCallback(item.showAsAction);
        if (cb != null) {
            cb.onItemChanged(item);
        }

        ActionViewSlot slot = collapsedPlaceholder;

        ViewGroup parent = (ViewGroup) slot.parent;
        VViewUtils.addView(parent, (View) slot.view, slot.index, (ViewGroup.LayoutParams) slot.layoutParams);
        VViewUtils.setTag((View) slot.view, R.id.torviria_vcoordinatorbase_tag_menuitemview_rom16_0, null);

        slot.view = null;
        slot.parent = null;
        slot.owner = null;
        slot.layoutParams = null;
        // Resetting the slot drops its references to the view, parent and owner; -1 is the empty
        // index.
        slot.index = -1;

        View cv = item.actionView;
        for (int j = 0; j < VCollectionUtils.size(listeners); j++) {
            VToolbarExpandedCollapsedActionViewListener listener =
                (VToolbarExpandedCollapsedActionViewListener) VCollectionUtils.getItem(listeners, j);
            if (listener != null) {
                listener.onActionViewCollapsed(item, cv, false);
            }
        }
    }

    /**
     * The mode that resolveCallback uses is the menuGroupId field itself.
     */
    public final int getCurrentMode() {
        return this.menuGroupId;
    }

    public final View getActionView() {
        return this.actionView;
    }
}
