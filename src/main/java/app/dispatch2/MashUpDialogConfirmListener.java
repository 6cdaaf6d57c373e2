/*
 * Confirm handler of the custom mash-up dialog. It reports the selected apply types with "1", then
 * either shows the close night mode dialog or goes on to the preview's live wallpaper apply check.
 * The night mode dialog's two buttons are OnlineDialogActionHandler instances for the preview,
 * built with 0 and 1.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.preview.ImmersionResLitePreviewOnline;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirm button of the custom mash-up dialog.
 */
public final class MashUpDialogConfirmListener implements DialogInterface.OnClickListener {
    public final ImmersionResLitePreviewOnline preview;

    public MashUpDialogConfirmListener(ImmersionResLitePreviewOnline self) {
        this.preview = self;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int defaultValue = ImmersionResLitePreviewOnline.DEFAULT_VALUE;
        ImmersionResLitePreviewOnline preview = this.preview;
        // A copy of applyTypes is reported, so later changes to the list do not change what was
        // reported. applyTypes must be non-null here, because clone runs before the null check
        // below.
        List<Integer> clone = (List<Integer>) preview.applyTypes.clone();
        VivoDataReporter.getInstance().reportCustomMashUpDialogButtonClick(
                preview.themeItem, preview.listPosition, "1", clone);
        ArrayList<Integer> applyTypes = preview.applyTypes;
        // An empty or missing selection ends the confirm after the report, with nothing applied.
        if (applyTypes == null || applyTypes.isEmpty()) {
            return;
        }
        // The hint branch is taken only for whole themes while the hint is needed. Once 112 is
        // found in the list, the method always returns inside this branch.
        if (ThemeUtils.needShowCloseNightModeHint() && ApplyThemeUtils.isWholeTheme(preview.themeItem)) {
            ArrayList<Integer> types2 = preview.applyTypes;
            // 112 among the selected types requires the night mode hint first
            if (types2 != null && !types2.isEmpty() && preview.applyTypes.contains(112)) {
                // If the context is invalid, it returns without showing any dialog and without
                // reaching checkLiveWallpaperApply.
                if (ContextUtils2.isContextValid(preview)) {
                    DialogUtils.showCloseNightModeDialog(preview.getContext(),
                            new OnlineDialogActionHandler(preview, 0),
                            new OnlineDialogActionHandler(preview, 1));
                    // The count rises only when the night mode dialog was actually shown from
                    // here.
                    preview.applyClickCount++;
                    return;
                }
                return;
            }
        }
        // Reached when no hint is needed, when the item is not a whole theme, or when 112 is not
        // selected.
        preview.checkLiveWallpaperApply();
    }
}
