/*
 * Toolbar menu handler that switches the local resource list into edit mode when it has deletable
 * items, and otherwise shows a toast that nothing is selected for deletion.
 */
package com.evmerel.theme.fragment;

import android.annotation.SuppressLint;
import android.view.MenuItem;

import com.evmerel.theme.utils.ThemeUtilsHelperImpl;

public final class LocalEditMenuItemListener implements androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener {
    public final CuteResListLocalFragment fragment;

    public LocalEditMenuItemListener(CuteResListLocalFragment cuteResListLocalFragment) {
        this.fragment = cuteResListLocalFragment;
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public final boolean onMenuItemClick(MenuItem menuItem) {
        CuteResListLocalFragment cuteResListLocalFragment = this.fragment;
        if (CuteResListLocalFragment.hasDeletableItems(cuteResListLocalFragment)) {
            // The title bar and the list are both switched so that their edit states match.
            cuteResListLocalFragment.mTitleBarView.setEditMode(true);
            cuteResListLocalFragment.setEditMode(true, "1");
        } else {
            ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showDelResSelectNoneToast();
        }
        // Returning true marks the menu click as handled.
        return true;
    }
}
