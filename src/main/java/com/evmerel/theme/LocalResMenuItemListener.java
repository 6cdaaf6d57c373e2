/*
 * Handles toolbar menu clicks on the local resource list. Item id 1 switches the fragment into
 * delete edit mode, or shows a toast when nothing can be deleted. Any other item is reported as
 * button click 9 and then opens a clock screen: the online clock list or the screen clock setting
 * when local clocks are supported, otherwise an external thumbnail activity.
 */
package com.evmerel.theme;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;

import logging.ExceptionLogger;
import app.clock.NightPearlUtils;

public final class LocalResMenuItemListener implements androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
    public final ResListFragmentLocal fragment;

    public LocalResMenuItemListener(ResListFragmentLocal fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Id 1 returns before the reporting and clock navigation below.
        if (1 == item.getItemId()) {
            if (!this.fragment.hasDeletableRes()) {
                ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showDelResSelectNoneToast();
                return true;
            }
            // Title bar and fragment are switched together so the toolbar and the list enter edit
            // mode at the same time.
            this.fragment.titleBarView.setEditMode(true);
            this.fragment.setEditMode(true, "1");
            return true;
        } else if (DeviceTypeUtils.isOverseas()) {
            report.DataReporter.getInstance().reportLocalResListButtonClickEvent(fragment.resListInfo, String.valueOf(fragment.searchFromType), 9, fragment.reportSource);
        } else {
            DataGatherUtils.reportLocalResListButtonClickEvent(fragment.resListInfo, 9, fragment.searchFromType, fragment.reportSource);
        }
        if (NightPearlUtils.isLocalClockSupported()) {
            // fromSetting chooses the online clock list, reported first, over the screen clock
            // setting.
            if (this.fragment.resListInfo.fromSetting) {
                DataGatherUtils.reportLocalToOnlineClick(this.fragment.resListInfo.resType);
                ResListUtils.startOnlineClockList(this.fragment.context);
            } else {
                NightPearlUtils.gotoScreenClockSetting(this.fragment.context);
            }
        } else {
            Context context = this.fragment.context;
            Intent intent2 = new Intent("vivo.intent.action.nightpearl.thumbnail");
            intent2.setPackage("com.vivo.nightpearl");
            // A startActivity failure, such as no activity handling the action, is logged instead
            // of thrown, and the click still returns true.
            try {
                context.startActivity(intent2);
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("gotoScreenClockList ex:"), "e");
            }
        }
        return true;
    }
}
