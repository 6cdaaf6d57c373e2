/*
 * Dialog button handler that dismisses the dialog, logs the item's download flag and deletes the
 * font's resources. For a downloaded item it also runs MakeFontUtils.delete, passing the same
 * callback to both calls.
 */
package app.makefont;

import android.content.DialogInterface;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

public final class ConfirmDeleteFontListener implements DialogInterface.OnClickListener {

    public final ThemeItem item;
    public final FontDeleteCallback callback;

    public ConfirmDeleteFontListener(ThemeItem item, FontDeleteCallback callback) {
        this.item = item;
        this.callback = callback;
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first closes the dialog before any delete work starts.
        dialog.dismiss();
        ThemeLog.d("MakeFontUtils", "onClick: DELETE_ALL_FONT=" + item.getFlagDownload());
        MakeFontUtils.deleteFontRes(item, callback);
        if (item.getFlagDownload()) {
            MakeFontUtils.delete(item, callback);
        }
    }
}
