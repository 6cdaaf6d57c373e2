/*
 * Shows a confirmation dialog for deleting an edited theme, with the caller's listener run when
 * the delete button is pressed. A time guard makes rapid repeated calls open only one dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.utils.ThemeUtils;

public abstract class DeleteThemeDialogs {
    /**
     * Time in milliseconds of the last call that opened a dialog. It is static, so every caller
     * shares it.
     */
    public static long lastClickTime = 0L;

    public static void showDeleteEditThemeDialog(Context context, DialogInterface.OnClickListener positiveListener) {
        long currentTime = System.currentTimeMillis();
        // A call within ThemeUtils.BTN_CLICK_TIME milliseconds of the last accepted one returns
        // silently. The timestamp is updated only when a dialog is actually shown.
        if (currentTime - lastClickTime <= ThemeUtils.BTN_CLICK_TIME) return;
        lastClickTime = currentTime;
        String deleteTip = ThemeApp.getInstance().getString(R.string.delete_theme_dialog_title);
        VDialogToolUtils dialogUtils = VDialogToolUtils.newInstance()
                .buildVigourDialogBuilder(true, context, TorviRiaUtils.getVDialogTypeDelete())
                .setTitle(deleteTip)
                .setPositiveButton(com.evmerel.theme.R.string.delete, positiveListener)
                .setNegativeButton(com.evmerel.theme.R.string.cancel, null)
                .create()
                .show();
        // Both switches are off, so a swipe down or a tap outside the dialog does not dismiss it.
        dialogUtils.setCancelOnSlideDown(false);
        dialogUtils.setCanceledOnTouchOutside(false);
    }
}
