/*
 * When run, reads ThemeApp's current top activity at that moment and passes it to
 * DialogUtils.showCheckCalendarStoragePermissionsDialog.
 */
package com.evmerel.theme.ring;

import com.evmerel.theme.ThemeApp;

import account2.DialogUtils;

public class CalendarPermissionRunnableOne implements Runnable {
    @Override
    public void run() {
        DialogUtils.showCheckCalendarStoragePermissionsDialog(ThemeApp.getInstance().getTopActivity());
    }
}
