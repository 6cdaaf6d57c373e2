/*
 * Dialog button handler whose onClick does nothing, for buttons that need a listener but no
 * action.
 */
package app.font.handwriting;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {

    public EmptyClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
