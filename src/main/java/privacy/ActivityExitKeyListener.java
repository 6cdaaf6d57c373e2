/*
 * Finishes the host activity when Back is pressed while a dialog is showing, and consumes that key
 * so the dialog does not handle it.
 */
package privacy;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ActivityExitKeyListener implements DialogInterface.OnKeyListener {
    public final Activity activity;

    public ActivityExitKeyListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so only the press is handled;
        // the release and all other keys return false.
        if (keyCode != 4 || keyEvent.getAction() != 0) {
            return false;
        }
        Activity activity = this.activity;
        // An activity that is already finishing or destroyed is left alone, but the key is still
        // consumed.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.finish();
        }
        return true;
    }
}
