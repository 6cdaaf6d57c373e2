/*
 * Toolbar menu listener for the immersion preview that enters preview mode when the item with id
 * 102 is clicked.
 */
package com.evmerel.theme.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;

public final class ImmersionMenuItemListener implements OnMenuItemClickListener {
    public final CuteThemeImmersionPreviewFragment fragment;

    public ImmersionMenuItemListener(CuteThemeImmersionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Every item, matched or not, is reported as handled by returning true.
        if (menuItem.getItemId() == 102) {
            this.fragment.enterPreviewMode();
            return true;
        }
        return true;
    }
}
