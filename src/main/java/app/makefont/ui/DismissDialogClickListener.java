/*
 * Dismisses the dialog when any of its buttons is pressed; the fragment passed in is not kept.
 */
package app.makefont.ui;

import android.content.DialogInterface;

import com.evmerel.theme.makefont.CreateFontFragment;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public DismissDialogClickListener(CreateFontFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
