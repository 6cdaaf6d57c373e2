/*
 * Dialog button handler with an empty body, for buttons that need a listener but no action.
 */
package app.makefont;

import android.content.DialogInterface;

/** 空实现 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
