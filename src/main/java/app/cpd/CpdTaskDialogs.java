/*
 * Shows the dialog that warns a CPD task is still unfinished and names it via CpdUtils. The
 * confirm button goes through DialogButtonListener action 0, which dismisses the dialog and then
 * calls the given listener with the positive button value -1. The cancel button is handled by
 * ResDialogClickListener(14).
 */
package app.cpd;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.R;
import com.evmerel.theme.ResDialogClickListener;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VDialogToolUtils;

public abstract class CpdTaskDialogs {

    public static void showHasCpdTaskDialog(Context context, DialogInterface.OnClickListener listener) {
        int color = ThemeApp.getInstance().getResources().getColor(R.color.jovime_input_method_dialog, null);
        // The positive button color is set on the dialog returned by show, so it applies to the
        // dialog already on screen.
        VDialogToolUtils.newInstance()
                .buildVigourDialogBuilder(true, context, -2)
                .setTitle(R.string.res_cpd_get_has_tasks)
                .setMessage(ThemeApp.getInstance().getString(R.string.res_cpd_get_tasks_detail,
                        CpdUtils.getUnfinishedCpdTaskName()))
                .setCancelable(true)
                .setPositiveButton(R.string.res_cpd_get_sure_continue, new DialogButtonListener(0, listener))
                .setNegativeButton(R.string.cancel, new ResDialogClickListener(14))
                .create()
                .show()
                .setPositiveButtonColor(color);
    }
}
