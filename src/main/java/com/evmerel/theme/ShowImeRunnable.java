/*
 * Deferred task that focuses the activity's skin edit text and then shows the soft keyboard for
 * it. Focus comes first because the input method serves the focused view.
 */
package com.evmerel.theme;

import com.evmerel.theme.inputmethod.utils.InputImeUtils;

public final class ShowImeRunnable implements Runnable {
    public final EnableSuccessPromptActivity activity;

    public ShowImeRunnable(EnableSuccessPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EnableSuccessPromptActivity activity = this.activity;
        activity.skinEditText.requestFocus();
        InputImeUtils.showIme(activity.skinEditText);
    }
}
