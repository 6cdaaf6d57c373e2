/*
 * Dialog button handler that dismisses the dialog it belongs to, whichever button index fired.
 */
package app.font.handwriting;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
