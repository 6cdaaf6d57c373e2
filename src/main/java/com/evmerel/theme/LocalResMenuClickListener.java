/*
 * Handles toolbar menu clicks in the local resource list. Item id 1 puts both the title bar and
 * the fragment into edit mode when a deletable resource exists, and shows a no selection toast
 * otherwise. Any other item reports a button click and opens sound settings.
 */
package com.evmerel.theme;

import android.view.MenuItem;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;

import report.DataReporter;

public final class LocalResMenuClickListener implements androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
    private final ResListFragmentLocal localFragment;

    public LocalResMenuClickListener(ResListFragmentLocal resListFragmentLocal) {
        this.localFragment = resListFragmentLocal;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        ResListFragmentLocal resListFragmentLocal = this.localFragment;
        if (1 == itemId) {
            int i5 = ResListFragmentLocal.DEFAULT_VALUE;
            if (resListFragmentLocal.hasDeletableRes()) {
                resListFragmentLocal.titleBarView.setEditMode(true);
                resListFragmentLocal.setEditMode(true, "1");
            } else {
                ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showDelResSelectNoneToast();
            }
        } else {
            if (DeviceTypeUtils.isOverseas()) {
                // Both report paths pass 6 for both code arguments, the overseas one as a string
                // first.
                DataReporter.getInstance().reportLocalResListButtonClickEvent(resListFragmentLocal.resListInfo, String.valueOf(6), 6, resListFragmentLocal.reportExtra);
            } else {
                DataGatherUtils.reportLocalResListButtonClickEvent(resListFragmentLocal.resListInfo, 6, 6, resListFragmentLocal.reportExtra);
            }
            ResListUtils.startSoundSettings(resListFragmentLocal.context);
        }
        // Returns true for every item, so each click counts as handled.
        return true;
    }
}
