/*
 * Shows a cancelable dialog warning that an unfinished task exists, naming it through CpdUtils.
 * Confirming dismisses the dialog and forwards a positive click to the caller's listener.
 */
package app.cpd;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.DialogDismissListener;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VDialogToolUtils;

public class CpdTaskDialog {
    /**
     * Mode 0 of DialogClickListener dismisses before forwarding, while the negative button uses
     * DialogDismissListener. Both button colors come from one color resource and are set after
     * show().
     */
    public static void showHasCpdTaskDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        int color = ThemeApp.getInstance().getResources().getColor(R.color.jovime_input_method_dialog, null);
        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1)
                .setTitle(R.string.res_cpd_get_has_tasks)
                .setMessage(ThemeApp.getInstance().getString(R.string.res_cpd_get_tasks_detail, CpdUtils.getUnfinishedCpdTaskName()))
                .setCancelable(true)
                .setPositiveButton(R.string.res_cpd_get_sure_continue, new DialogClickListener(onClickListener, 0))
                .setNegativeButton(R.string.cancel, new DialogDismissListener()).create().show().setNegativeButtonColor(color).setPositiveButtonColor(color);
    }
}
