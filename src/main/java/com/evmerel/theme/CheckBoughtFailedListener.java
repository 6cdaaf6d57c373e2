package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.os.app.VivoContextListDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Item listener of a list dialog that hands the choice to a (isCancel, value) callback. Type 10 is
 * the SIM slot choice: items 0 and 1 pick that slot, item 2 both slots (-1), any other item
 * cancels. The dialog is dismissed after every choice.
 */
public final class CheckBoughtFailedListener implements VivoContextListDialog.OnItemClickListener {
    public final int type;
    public final VivoContextListDialog dialog;
    public final Function2<? super Boolean, ? super Integer, Unit> result;

    public CheckBoughtFailedListener(int type, VivoContextListDialog dialog, Function2<? super Boolean, ? super Integer, Unit> result) {
        this.type = type;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void onItemClick(DialogInterface dialogInterface, int position) {
        if (type == 10) {
            if (position == 0 || position == 1) {
                result.invoke(false, position);
            } else if (position == 2) {
                result.invoke(false, -1);
            } else {
                result.invoke(true, -1);
            }
        }
        dialogInterface.dismiss();
    }
}
