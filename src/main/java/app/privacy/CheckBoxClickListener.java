/*
 * Handles taps on a privacy checkbox row in mode 0 or on the checkbox itself in mode 1. Mode 0
 * flips the box because the row container does not toggle it. Mode 1 leaves the state alone, since
 * a CheckBox toggles itself on click and flipping again would undo that. Both only read the state,
 * and only when a callback is set.
 */
package app.privacy;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import app.format.TextHelper;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final KeyEvent.Callback dialog;
    public Object extra;
    public final Object checkBox;
    public final int mode;

    public CheckBoxClickListener(PrivacyDialog dialog, String text, CheckBox checkBox) {
        this.mode = 1;
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    public CheckBoxClickListener(PrivacyDialog dialog, CheckBox checkBox, String text, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                CheckBox checkBoxView = (CheckBox)checkBox;
                checkBoxView.setChecked(!checkBoxView.isChecked());
                if (((PrivacyDialog)dialog).callback != null) {
                    checkBoxView.isChecked();
                }
                break;
            case 1:
                if (((PrivacyDialog)dialog).callback != null) {
                    ((CheckBox)checkBox).isChecked();
                }
                break;
            default:
                TextHelper.assertNull(checkBox);
                // Any other mode ends in throw null, which raises NullPointerException.
                throw null;
        }
    }
}
