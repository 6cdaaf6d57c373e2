/*
 * Runnable that picks and applies the horizontal padding of the activity's settings grid. A base
 * margin resource is chosen by region and OS version. A full window then replaces it with the
 * grid's existing start padding, and compact mode replaces that with 8dp, so compact mode
 * overrides every other case. Top padding is always zero and bottom padding always comes from
 * cards_margin_bottom.
 */
package com.evmerel.theme.entrance;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.OsVersionUtils;

import app.fold.FoldScreenUtils;

public final class ContentPaddingTask implements Runnable {
    public final SettingEntranceActivity activity;

    public ContentPaddingTask(SettingEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int dimensionPixelOffset;
        SettingEntranceActivity activity = this.activity;
        // Compact mode means full-column layout while the inner layout is not in use.
        boolean compactMode = false;
        if (activity.fullColumnMode && !activity.innerLayout) {
            compactMode = true;
        }
        if (activity.overseas) {
            // Overseas builds use margin_22 unless the ROM-16 check is false and the device is a
            // fold on its inner screen, which gets margin_26.
            if (OsVersionUtils.isOverseasSystemRom16Version() ||
                    !activity.fold || !FoldScreenUtils.isInnerScreen()) {
                dimensionPixelOffset = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_22);
            } else {
                dimensionPixelOffset = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_26);
            }
        } else if (OsVersionUtils.isSystemRom15Version()) {
            dimensionPixelOffset = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_20);
        } else {
            dimensionPixelOffset = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_18);
        }
        LogHelper.appendBooleanAndLog(new StringBuilder("mContentRootLl isFullWindow:"), activity.fullWindow, "SettingEntranceActivity");
        if (activity.fullWindow) {
            dimensionPixelOffset = activity.settingGridLayout.getPaddingStart();
        }
        if (compactMode) {
            dimensionPixelOffset = DensityUtil.dp2px(8.0f);
        }
        activity.settingGridLayout.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset,
                activity.getResources().getDimensionPixelOffset(R.dimen.cards_margin_bottom));
    }
}
