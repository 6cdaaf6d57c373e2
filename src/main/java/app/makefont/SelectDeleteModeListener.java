/*
 * Dialog button handler that sets the shared mode MakeFontUtils.state to 1, which
 * DeleteConfirmListener treats as delete only.
 */
package app.makefont;

import android.content.DialogInterface;

public final class SelectDeleteModeListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MakeFontUtils.state = 1;
    }
}
