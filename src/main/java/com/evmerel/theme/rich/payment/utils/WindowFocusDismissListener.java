/*
 * Window focus listener: when the window loses focus, it dismisses the current VDialog, clears
 * DialogUtils.dialogShowing and shows the shopping-car dialog again. Gaining focus does nothing.
 * Every field is stored only to be handed unchanged to DialogUtils.showShoppingCarDialog.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.WindowFocusListener;
import com.evmerel.theme.common.ThemeItem;
import com.torviria.widget.dialog.VDialog;

import java.util.HashMap;

public final class WindowFocusDismissListener implements WindowFocusListener {
    public final VDialog dialog;
    public final Context context;
    public final DialogInterface.OnClickListener positiveListener;
    public final DialogInterface.OnClickListener negativeListener;
    public final ThemeItem themeItem;
    public final HashMap params;
    public final int type;
    public final boolean flag;

    public WindowFocusDismissListener(VDialog dialog, Context context, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, ThemeItem themeItem, HashMap params, int type, boolean flag) {
        this.dialog = dialog;
        this.context = context;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.themeItem = themeItem;
        this.params = params;
        this.type = type;
        this.flag = flag;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // dialog must be non-null, because it is dismissed on every loss of focus before the new
        // dialog is shown.
        if(!hasFocus) {
            dialog.dismiss();
            DialogUtils.dialogShowing = false;
            DialogUtils.showShoppingCarDialog(context, positiveListener, negativeListener, themeItem, params, type, flag);
        }
    }
}
