/*
 * List dialog handler for the ringtone or live wallpaper choice on an immersion preview. Each
 * recognized branch performs its action and reports a button click with its own code, and the
 * dialog is cancelled after the selection.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import app.account.BusinessAbilityHelper;

    /**
     * Item 0 sets the video ringtone and reports a startup apply status. Item 1 applies the live
     * wallpaper. Any other index only closes the dialog.
     */
    public final class RingtoneChoiceListener implements VivoContextListDialog.OnItemClickListener {
    private final ImmersionResLitePreviewBase preview;

    public RingtoneChoiceListener(ImmersionResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void onItemClick(DialogInterface dialog, int which) {
        ImmersionResLitePreviewBase p = preview;
        if (which == 0) {
            // Item 0 reads resListInfo.fromRingToneType, so resListInfo must be set on the preview
            // before this choice is made.
            BusinessAbilityHelper.setSolbeDor(p.getActivity(), p.themeItem, p.resListInfo.fromRingToneType);
            // Codes 10 here and 9 below tell the two choices apart in the click report.
            VivoDataReporter.getInstance().reportSolbeDorButtonClick(p.themeItem, 10);

            VivoDataReporter.reportResourceApplyStatus(
                    p.themeItem.getResId(),
                    "startup",
                    p.themeItem.getCategory()
            );
        } else if (which == 1) {
            int i = ImmersionResLitePreviewBase.INIT_INDEX;
            p.startLiveWallpaperApply();
            VivoDataReporter.getInstance().reportSolbeDorButtonClick(p.themeItem, 9);
        }
        // The dialog is cancelled rather than dismissed, which also triggers any cancel listener
        // it has.
        dialog.cancel();
    }
}
