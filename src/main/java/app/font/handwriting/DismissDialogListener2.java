/*
 * Dismisses the clicked dialog for any button, whatever its which value.
 */
package app.font.handwriting;

import android.content.DialogInterface;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
