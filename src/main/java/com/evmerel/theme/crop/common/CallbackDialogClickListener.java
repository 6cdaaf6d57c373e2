/*
 * Forwards a dialog button click to a Kotlin two-argument callback, always passing the stored
 * value and false. The type picks which click counts: type 1 dismisses the dialog and fires only
 * for list item 0, while every other type fires only for the positive button (which == -1) and
 * leaves dismissal to the dialog.
 */
package com.evmerel.theme.crop.common;

import android.content.DialogInterface;

public final class CallbackDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public final kotlin.jvm.functions.Function2 callback;
    public final int value;

    public CallbackDialogClickListener(kotlin.jvm.functions.Function2 callback, int value, int i) {
        this.type = i;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {

            case 0:
                if (which == -1) {
                    callback.invoke(value,false);
                }
                return;

            case 1:
                dialog.dismiss();
                // In a list dialog, which is the index of the tapped item, so 0 is the first
                // entry; any other item just closes the dialog.
                if (which == 0) {
                    callback.invoke(value,false);
                }
                return;

            case 2:
                if (which == -1) {
                    callback.invoke(value,false);
                }
                return;
            case 3:
                if(which == -1){
                    callback.invoke(value, false);
                }
                return;

            default:
                if (which == -1) {
                    callback.invoke(value,false);
                    return;
                }
                return;
        }
    }
}
