/*
 * Dialog button handler whose click does nothing at all.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
