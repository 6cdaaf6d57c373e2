/*
 * Hides the soft keyboard of the activity's skin text field when the editor reports a send or done
 * action, or an Enter key press.
 */
package com.evmerel.theme;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evmerel.theme.inputmethod.utils.InputImeUtils;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final EnableSuccessPromptActivity activity;

    public EditorActionListener(EnableSuccessPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Send or done action, or enter key pressed: hide the keyboard
        if (actionId == 4 || actionId == 6 || (event != null && 66 == event.getKeyCode() && 0 == event.getAction())) {
            InputImeUtils.hideIme(activity.skinEditText);
        }
        // It returns true for every action, even ones that hide nothing, so the editor never falls
        // back to its default action handling.
        return true;
    }
}
