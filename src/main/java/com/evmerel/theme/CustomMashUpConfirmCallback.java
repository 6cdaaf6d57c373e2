package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

/**
 * Confirm button of the custom mash-up dialog on the immersive online preview. The selection is
 * reported, then applied; a whole theme that includes type 112 first asks to close night mode.
 */
public final class CustomMashUpConfirmCallback implements DialogInterface.OnClickListener {
    public final ImmersionResPreviewOnline preview;

    public CustomMashUpConfirmCallback(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The report gets a copy taken before any early return.
        ArrayList applyTypes = preview.applyTypes;
        VivoDataReporter.getInstance().reportCustomMashUpDialogButtonClick(preview.themeItem, preview.downloadState, "1",
                applyTypes != null ? new ArrayList<Integer>(applyTypes) : null);
        // With nothing selected the click is still reported, but nothing is applied.
        if (applyTypes == null || applyTypes.isEmpty()) {
            return;
        }
        if (ThemeUtils.needShowCloseNightModeHint() && ApplyThemeUtils.isWholeTheme(preview.themeItem) && applyTypes.contains(112)) {
            if (ContextUtils2.isContextValid(preview)) {
                DialogUtils.showCloseNightModeDialog(preview.getContext(), (dialog, i) -> {
                    ThemeUtils.continueCloseNightModeHint();
                    preview.applyAfterWallpaperCheck();
                }, (dialog, i) -> preview.applyTypes.clear());
            }
            return;
        }
        preview.prepareApply();
    }
}
