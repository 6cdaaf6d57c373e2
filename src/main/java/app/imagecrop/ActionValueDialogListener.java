package app.imagecrop;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Click handler of the lock-and-desk wallpaper dialog for a crop intent: continuing applies the
 * wallpaper to both screens (action value 3); cancelling leaves the intent as it is.
 */
public final class ActionValueDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Intent intent;

    public ActionValueDialogListener(int type, Intent intent) {
        this.type = type;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            intent.putExtra("actionValue", 3);
        }
    }
}
