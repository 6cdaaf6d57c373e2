package app.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.WindowAdapterUtils;
import com.evmerel.theme.widget.sheet.VSheetListDialog;

/**
 * Chooses its show behaviour from mode. target and extra must have the types that match the mode,
 * or the casts throw ClassCastException.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final Object target;
    public final Object extra;

    public DialogShowListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }


    /**
     * Always uses mode 1: the target is the dialog tool and the extra is the Context.
     */
    public DialogShowListener(Context activity, VDialogToolUtils dialog) {
        this(1, dialog, activity);
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (mode) {
            // Any mode other than 0 or 1 expects a VSheetListDialog target and a Window extra.
            default:
                VSheetListDialog dialog1 = (VSheetListDialog) target;
                Window window = (Window) extra;
                VSheetListDialog.handleShow(dialog1, window, dialog);
                break;
            case 1:
                Context activity = (Context) extra;
                VDialogToolUtils dialog2 = (VDialogToolUtils) target;
                ThemeDialogManager.onDialogShow(activity, dialog2);
                break;
            // Mode 0 is registered by SheetDialogBuilder, with the builder as target and a Context
            // as extra.
            case 0:
                SheetDialogBuilder builder = (SheetDialogBuilder) target;
                Context context = (Context) extra;
                WindowAdapterUtils.setLightNavigationBar(builder.dialog, context);
        }
    }
}
