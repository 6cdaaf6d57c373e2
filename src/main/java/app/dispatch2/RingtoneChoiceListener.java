package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.ThemeDataReporter;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import app.solbedor.VideoRingSetter;

    /**
     * Item 0 sets the video ringtone and reports a startup apply status. Item 1 applies the normal
     * ringtone. Any other index only closes the dialog.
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
            VideoRingSetter.setSolbeDor(p.getActivity(), p.themeItem, p.resListInfo.fromRingToneType);
            ThemeDataReporter.getInstance().reportSolbeDorButtonClick(p.themeItem, 10);

            ThemeDataReporter.reportResourceApplyStatus(
                    p.themeItem.getResId(),
                    "startup",
                    p.themeItem.getCategory()
            );
        } else if (which == 1) {
            int i = ImmersionResLitePreviewBase.INIT_INDEX;
            p.applyRingTone();
            ThemeDataReporter.getInstance().reportSolbeDorButtonClick(p.themeItem, 9);
        }
        // Cancelled for every choice, including unknown indices.
        dialog.cancel();
    }
}
