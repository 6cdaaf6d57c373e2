/*
 * Shows the calendar and storage permission check dialog on the app's current top activity when
 * run.
 */
package com.evmerel.theme.ring;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.rich.payment.utils.DialogUtils;

public final class PermissionDialogTask implements Runnable {
    @Override
    public void run() {
        DialogUtils.showCheckCalendarStoragePermissionsDialog(ThemeApp.getInstance().getTopActivity());
    }
}
