/*
 * One OnShowListener class serving two dialog kinds. target and extra are untyped and are cast in
 * onShow according to mode. Mode 0 expects a SheetDialogBuilder and a Context, and applies the
 * light navigation bar to the builder's dialog. Mode 1 expects a VDialogToolUtils and a Context.
 * Any other mode does nothing.
 */
package app.payment;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.WindowAdapterUtils;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final Object target;
    public final Object extra;

    /**
     * Callers must pair mode with matching object types. A mismatch fails with ClassCastException
     * only when the dialog is shown, not here.
     */
    public DialogShowListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    /** Mode 1: re-applies the ROM button colours to the dialog each time it is shown. */
    public DialogShowListener(Context context, VDialogToolUtils dialog) {
        // The argument order swaps: the dialog becomes target and the context becomes extra.
        this(1, dialog, context);
    }


    @Override
    public final void onShow(DialogInterface dialog) {
        switch (mode) {
            case 0:
                SheetDialogBuilder builder = (SheetDialogBuilder) target;
                Context context = (Context) extra;
                WindowAdapterUtils.setLightNavigationBar(builder.dialog, context);
                break;
            // Mode 1 is registered by ThemeDialogManager.showLockAndDeskWallpaperDialog.
            case 1:
                ThemeDialogManager.applyRomButtonColors((Context) extra, (VDialogToolUtils) target);
                break;
        }
    }
}
