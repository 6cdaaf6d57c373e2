/*
 * Confirm handler for the delete dialog. It picks the delete path from the shared mode value
 * MakeFontUtils.state, which the select-mode listeners set.
 */
package app.makefont;

import android.content.DialogInterface;

import com.evmerel.theme.common.ThemeItem;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final ThemeItem item;
    public final FontDeleteCallback callback;

    public DeleteConfirmListener(ThemeItem item, FontDeleteCallback callback) {
        this.item = item;
        this.callback = callback;
    }



    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Mode 1 runs only delete. Any other mode, such as 2, deletes the font resources and adds
        // delete only when the item is downloaded.
        if (MakeFontUtils.state == 1) {
            MakeFontUtils.delete(item, callback);
        } else {
            MakeFontUtils.deleteFontRes(item, callback);
            if (item.getFlagDownload()) {
                MakeFontUtils.delete(item, callback);
            }
        }
    }
}
