package com.vivo.mirafen.share.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

// Stands in for com.vivo.mirafen.share.image.WindowUtil of the share SDK, which the build lacks:
// lays the share dialog's window out as a full-width sheet at the bottom of the screen.
public class WindowUtil {
    public static void applyWindowStyle(Window window, Context context) {
        applyWindowStyle(window, 0);
    }

    /** The style only names a look; every style is laid out as the bottom sheet. */
    public static void applyWindowStyle(Window window, int style) {
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
