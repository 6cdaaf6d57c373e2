/*
 * Opens the menu view's popup window from a clicked item: it copies the menu view's offsets and
 * choice mode into the popup, anchors it to the item's anchor view, refreshes size limits and
 * shows it. Without a popup window the click does nothing.
 */
package com.torviria.widget.telrirel;

import android.view.View;
import android.view.ViewGroup;

public class PopupAnchorClickListener implements View.OnClickListener {

    public final TelriRelView.TelriRelViewHolder menuHolder;
    public final TelriRelView.MenuItemHolder itemHolder;

    public PopupAnchorClickListener(TelriRelView.TelriRelViewHolder menuHolder, TelriRelView.MenuItemHolder itemHolder) {
        this.menuHolder = menuHolder;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View view) {
        if (menuHolder.menuView.popupWindow == null) {
            return;
        }
        menuHolder.menuView.popupWindow.setHorizontalOffset(menuHolder.menuView.horizontalOffset);
        // An offset of 0 marks the axis as automatic, so 0 cannot serve as an explicit offset.
        menuHolder.menuView.popupWindow.autoHorizontalOffset = menuHolder.menuView.horizontalOffset == 0;

        menuHolder.menuView.popupWindow.setVerticalOffset(menuHolder.menuView.verticalOffset);
        menuHolder.menuView.popupWindow.autoVerticalOffset = menuHolder.menuView.verticalOffset == 0;
        // Extra vertical offset is the top margin of the item's margin view, if any.
        View marginView = itemHolder.marginView;
        // A null margin view or non-margin layout params give 0, while a top margin of 12 px gives
        // 12.
        menuHolder.menuView.popupWindow.extraVerticalOffset =
                marginView != null && marginView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                        ? ((ViewGroup.MarginLayoutParams) marginView.getLayoutParams()).topMargin : 0;

        menuHolder.menuView.popupWindow.setAnchorView(itemHolder.anchorView);
        menuHolder.menuView.popupWindow.choiceMode = menuHolder.menuView.choiceMode;

        // Runs after anchoring and before show(), so the limits derived from anchorState are set
        // by the time the popup appears.
        menuHolder.menuView.updateSizeLimits(menuHolder.menuView.anchorState);
        menuHolder.menuView.popupWindow.show();
    }

}
