/*
 * Check-change handler for a dialog list row: it refreshes the row's accessibility text from the
 * new checked state, forwards the change as a click on the row's checkbox to an optional listener,
 * and then enables the optional button only while the stored items list is non-empty.
 */
package com.evmerel.theme.utils;


import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torviria.widget.button.VBaseButton;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.selection.VCheckBox;

import java.util.List;

public final class ListItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DialogUtilHelper owner;

    public final VListContent listContent;

    public final View.OnClickListener clickListener;

    public final VCheckBox checkBox;

    public final VBaseButton button;

    /**
     * A stored list reference, read on each change, so edits made to that list elsewhere are seen.
     */
    public final List items;

    public ListItemCheckListener(DialogUtilHelper dialogHelper, VListContent vListContent, View.OnClickListener onClickListener,
                                 VCheckBox vCheckBox, VBaseButton vBaseButton, List adapterData) {
        this.owner = dialogHelper;
        this.listContent = vListContent;
        this.clickListener = onClickListener;
        this.checkBox = vCheckBox;
        this.button = vBaseButton;
        this.items = adapterData;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        VListContent listContentTemp = listContent;
        TextView title = listContentTemp.getTitleView();
        TextView subTitle = listContentTemp.getSubtitleView();

        // Title and subtitle are fetched fresh from the row each time, so the description follows
        // their current text.
        DialogUtilHelper.setAccessibilityDesc(isChecked, listContentTemp, title, subTitle);

        if (this.clickListener != null) {
            // The listener receives the checkbox, not the CompoundButton passed in. It runs before
            // the emptiness check, so any change it makes to the list decides the button state.
            clickListener.onClick(checkBox);
        }

        if (this.button != null) {
            // An empty list dims the button to 30% opacity and disables it; any entry restores
            // full opacity and enables it.
            if (items.isEmpty()) {
                button.setAlpha(0.3F);
                button.setEnabled(false);
            } else {
                button.setAlpha(1.0F);
                button.setEnabled(true);
            }
        }
    }
}
