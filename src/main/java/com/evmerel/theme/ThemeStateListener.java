package com.evmerel.theme;

import android.app.Activity;

/**
 * Told when a tracked activity has been finished, so its entry can be dropped from the stack.
 */
public interface ThemeStateListener {
    void onFinish(Activity activity);
}
