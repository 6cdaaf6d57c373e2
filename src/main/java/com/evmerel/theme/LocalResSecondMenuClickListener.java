/*
 * Handles toolbar menu clicks in the local resource list in the same way as
 * LocalResMenuClickListener, except for the report code. Item id 1 enters edit mode when a
 * deletable resource exists, or shows a no selection toast. Other items report the click and open
 * sound settings.
 */
package com.evmerel.theme;

import android.view.MenuItem;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;

import report.DataReporter;

public final class LocalResSecondMenuClickListener implements androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
    private final ResListFragmentLocal localFragment;

    public LocalResSecondMenuClickListener(ResListFragmentLocal resListFragmentLocal) {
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
                // The overseas report gets "14" as its string code followed by 6. The other report
                // gets 6 then 14, so the argument order differs between the two paths.
                DataReporter.getInstance().reportLocalResListButtonClickEvent(resListFragmentLocal.resListInfo, String.valueOf(14), 6, resListFragmentLocal.reportExtra);
            } else {
                DataGatherUtils.reportLocalResListButtonClickEvent(resListFragmentLocal.resListInfo, 6, 14, resListFragmentLocal.reportExtra);
            }
            ResListUtils.startSoundSettings(resListFragmentLocal.context);
        }
        // Every item, including unknown ids, is reported as handled.
        return true;
    }
}
