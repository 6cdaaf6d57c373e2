/*
 * Confirm button of the delete dialog. It asks the manager to delete the captured item with the
 * captured context, then reports a confirm click (true) for that item.
 */
package resdelete;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;

public final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    public final ResDeleteManager owner;
    public final Context context;
    public final ThemeItem item;

    public DeleteConfirmClickListener(ResDeleteManager resDeleteManager, Context context, ThemeItem themeItem) {
        owner = resDeleteManager;
        this.context = context;
        item = themeItem;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.performDelete(context, item);
        // The report is sent after performDelete returns, whatever the outcome of the delete.
        VivoDataReporter.getInstance().reportCuteResDeleteDialogClick(item, true);
    }
}
