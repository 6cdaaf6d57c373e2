/*
 * Cancel button of the delete dialog. It only reports a declined click (false) for the captured
 * item and performs no delete.
 */
package resdelete;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;

public final class ReportDeleteCancelClickListener implements DialogInterface.OnClickListener {
    public final ThemeItem item;

    public ReportDeleteCancelClickListener(ThemeItem themeItem) {
        this.item = themeItem;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        VivoDataReporter.getInstance().reportCuteResDeleteDialogClick(this.item, false);
    }
}
