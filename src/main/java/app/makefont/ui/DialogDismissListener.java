/*
 * Dialog button listener that only dismisses the dialog, whatever button was pressed; the fragment
 * passed in is not kept.
 */
package app.makefont.ui;

import android.content.DialogInterface;

import com.evmerel.theme.makefont.ScreenWritingFragment;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(final ScreenWritingFragment fragment) {}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
