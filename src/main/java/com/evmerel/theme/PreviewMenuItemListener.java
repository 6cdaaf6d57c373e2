/*
 * Toolbar menu handler for the preview screen that dispatches on item id. 102 reports a click and
 * enters preview mode. 2 opens sharing unless a user-agreement or online-content prompt must be
 * shown first. 101 runs the back handling and then restores the previous menu.
 */
package com.evmerel.theme;

import android.view.MenuItem;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.SharedPrefUtils;

public final class PreviewMenuItemListener implements androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener {
    public final ImmersionResBasePreview preview;

    public PreviewMenuItemListener(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == 102) {
            VivoDataReporter.getInstance().reportCuteResPreviewExposeButClick(this.preview.themeItem, this.preview.resListInfo, 1);
            this.preview.enterPreviewMode();
        } else if (menuItem.getItemId() == 2) {
            if (SharedPrefUtils.isBasicServiceType()) {
                this.preview.dialogHelper.requestUserAgreementDialog(this.preview.splashHelper);
                // The same applyMode value is set after both prompts that block sharing.
                this.preview.applyMode = 101;
                return true;
            }
            // This prompt needs dialogHelper; if it is null while the online switch is off,
            // sharing opens anyway.
            if (!SharedPrefUtils.getOnlineSwitchState() && this.preview.dialogHelper != null) {
                this.preview.dialogHelper.showOnlineContentDialog();
                this.preview.applyMode = 101;
                return true;
            }
            this.preview.initShareView();
        } else if (menuItem.getItemId() == 101) {
            ImmersionResBasePreview.handleBackPressed(this.preview);
            this.preview.setPreMenu();
        }
        // Every id, unknown ones included, is reported as handled, so the click never propagates
        // further.
        return true;
    }
}
