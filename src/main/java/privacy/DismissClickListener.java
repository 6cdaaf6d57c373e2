/*
 * Button handler that only dismisses its own dialog; the permission-usage dialog uses it for its
 * positive button.
 */
package privacy;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
