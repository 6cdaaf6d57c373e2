/*
 * Dialog click listener whose onClick does nothing, leaving only the dialog's default behaviour.
 */
package app.dispatch2;

import android.content.DialogInterface;

/**
 * 空实现的对话框点击监听器
 */
public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
