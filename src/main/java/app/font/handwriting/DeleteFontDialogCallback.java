/*
 * Handles the two outcomes of the delete-font confirmation dialog on the screen-writing page. Both
 * outcomes report the click together with the status code chosen by
 * ScreenWritingItemClickListener. A confirmed delete also plays the delete sound, deletes the
 * handwriting's file and leaves the page.
 */
package app.font.handwriting;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.rich.payment.utils.CancelDeleteCallback;
import com.evmerel.theme.utils.ResListUtils;

public final class DeleteFontDialogCallback implements CancelDeleteCallback {
    public final ScreenWritingItemClickListener itemClickListener;
    public final String reportStatus;
    public DeleteFontDialogCallback(ScreenWritingItemClickListener itemClickListener, String reportStatus) {
        this.itemClickListener = itemClickListener;
        this.reportStatus = reportStatus;
    }

    @Override
    public void onCanceled() {
        // On cancel, only the report is sent, with false marking a cancelled choice.
        VivoDataReporter.getInstance().reportAIFontScreenDeleteFontDlgClick(false, reportStatus);
    }

    @Override
    public void onDelete() {
        // When there is no current handwriting, nothing happens: the delete is neither reported
        // nor is the page left.
        if (itemClickListener.fragment.curHandWriting != null) {
            ResListUtils.startPlayDeleteMedia(ThemeApp.getInstance().getApplicationContext());
            itemClickListener.fragment.curHandWriting.deleteFile();
            VivoDataReporter.getInstance().reportAIFontScreenDeleteFontDlgClick(true, reportStatus);
            itemClickListener.fragment.exitPage();
        }
    }
}
