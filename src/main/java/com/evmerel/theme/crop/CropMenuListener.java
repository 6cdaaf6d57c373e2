/*
 * Handles toolbar menu clicks on the crop screen; only the item with id 101 closes the activity,
 * through menuClose() and then closeActivity(true).
 */
package com.evmerel.theme.crop;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;

import com.evmerel.theme.utils.ThemeLog;

public final class CropMenuListener implements OnMenuItemClickListener {
    public final CropBaseNewActivity activity;

    public CropMenuListener(CropBaseNewActivity cropBaseNewActivity) {
        this.activity = cropBaseNewActivity;
    }

    @Override // androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        CropBaseNewActivity.Companion cropCompanion = CropBaseNewActivity.Companion;
        // Null items and other ids are ignored, yet the method still returns true, so every click
        // is reported as handled.
        if (menuItem != null && menuItem.getItemId() == 101) {
            ThemeLog.d("CropBaseNewActivity", "title right close activity");
            CropBaseNewActivity cropBaseNewActivity = this.activity;
            cropBaseNewActivity.menuClose();
            // This menu path closes with true, while the close runnable passes false.
            cropBaseNewActivity.closeActivity(true);
        }
        return true;
    }
}
