package com.vivo.frameworksupportLib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

// Stands in for com.vivo.frameworksupportLib.widget.CommonDialog of the vendor SDK, which the build
// lacks: a two-button alert dialog that remembers which button closed it.
public class CommonDialog {
    /** 0 after the positive button, 1 after the negative one, -1 when closed any other way. */
    private int clickedButton = -1;
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    private DialogInterface.OnDismissListener dismissListener;

    public CommonDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public CommonDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public CommonDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public CommonDialog setPositiveButton(String text) {
        builder.setPositiveButton(text, (d, which) -> clickedButton = 0);
        return this;
    }

    public CommonDialog setNegativeButton(String text) {
        builder.setNegativeButton(text, (d, which) -> clickedButton = 1);
        return this;
    }

    public CommonDialog create() {
        dialog = builder.create();
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(d);
            }
        });
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public int getClickedButton() {
        return clickedButton;
    }

    public void show() {
        if (dialog == null) {
            create();
        }
        clickedButton = -1;
        dialog.show();
    }
}
