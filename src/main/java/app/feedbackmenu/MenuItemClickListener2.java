/*
 * Handles list item clicks for three kinds of popup, chosen by the mode. The target is cast to the
 * type that mode expects, so a mismatched target throws ClassCastException. Mode 0 serves the
 * feedback menu: it moves the checked mark, reports the click and dismisses the popup. Mode 1
 * serves a toolbar's overflow list: it selects the row, clears its highlight, selects the matching
 * toolbar item, notifies the item listener and dismisses. Other modes clear a toolbar's selected
 * state and dismiss its popup.
 */
package app.feedbackmenu;

import android.view.View;
import android.widget.AdapterView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.widget.telrirel.TelriRelView;

import talralin.MenuItemEventListener;
import talralin.ToolbarMenuItem;
import app.popup.ItemInfo;

import java.util.ArrayList;
import java.util.Collection;

public final class MenuItemClickListener2 implements AdapterView.OnItemClickListener {

    public final int mode;
    public final Object target;

    public MenuItemClickListener2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                FeedbackMenuPopup feedbackMenuPopup = (FeedbackMenuPopup) this.target;
                MenuItem2 menuItem = (MenuItem2) feedbackMenuPopup.adapter.items.get(position);
                menuItem.getClass();
                if (VCollectionUtils.isEmpty((Collection) null)) {
                    FeedbackMenuAdapter feedbackMenuAdapter = feedbackMenuPopup.adapter;
                    if (feedbackMenuAdapter != null) {
                        int selectedPosition = feedbackMenuAdapter.selectedPosition;
                        // Clicking the row that is already selected leaves every checked flag as
                        // it is.
                        if (selectedPosition != position) {
                            ArrayList arrayList = feedbackMenuAdapter.items;
                            MenuItem2 previousItem = (MenuItem2) VCollectionUtils.getItem(arrayList, selectedPosition);
                            MenuItem2 clickedItem = (MenuItem2) VCollectionUtils.getItem(arrayList, position);
                            if (previousItem != null) {
                                // With row 2 checked and row 4 clicked, row 2's flag flips to
                                // false and row 4's is then set true.
                                previousItem.checked = !previousItem.checked;
                            }
                            if (clickedItem != null) {
                                clickedItem.checked = true;
                            }
                        }
                    }
                    // The listener hears the click before dismiss runs, while the menu is still
                    // showing.
                    MenuItemClickListener menuItemClickListener = feedbackMenuPopup.dismissListener;
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClick(position, menuItem);
                    }
                    feedbackMenuPopup.dismiss();
                    return;
                }
                return;
            case 1:
                TelriRelView telriRelView = (TelriRelView) this.target;
                telriRelView.popupWindow.setSelection(position);
                // The clicked row's highlight flag is cleared after the selection moves to it.
                ItemInfo itemInfo = (ItemInfo) VCollectionUtils.getItem(telriRelView.popupWindow.itemInfos, position);
                if (itemInfo != null) {
                    itemInfo.highlighted = false;
                }
                ToolbarMenuItem toolbarMenuItem = (ToolbarMenuItem) VCollectionUtils.getItem(telriRelView.popupMenuItems, position);
                TelriRelView.selectMenuItem(telriRelView, toolbarMenuItem);
                MenuItemEventListener menuItemEventListener = telriRelView.itemSelectedListener;
                // All three callbacks need both a listener and an item at this position; the popup
                // is still dismissed when either is missing.
                if (menuItemEventListener != null && toolbarMenuItem != null) {
                    menuItemEventListener.onItemClick(toolbarMenuItem.itemId);
                    telriRelView.itemSelectedListener.onItemClick(toolbarMenuItem);
                    // The field is read again, so if a callback above set it to null, the all-menu
                    // call is skipped.
                    MenuItemEventListener allMenuListener = telriRelView.itemSelectedListener;
                    if (allMenuListener != null) {
                        allMenuListener.onItemAllMenuClick(toolbarMenuItem);
                    }
                }
                telriRelView.popupWindow.dismiss();
                return;
            default:
                com.vivo.widget.toolbar.TalraLinView toolbarTalraLinView = (com.vivo.widget.toolbar.TalraLinView) this.target;
                toolbarTalraLinView.clearSelectedState();
                toolbarTalraLinView.popupWindow.dismiss();
                return;
        }
    }
}
