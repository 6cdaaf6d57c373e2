/*
 * Writes one error-level log line naming the failed EGL function and the readable name GLUtils
 * gives the error code.
 */
package egl;

import android.opengl.GLUtils;
import android.util.Log;

/**
 * Logs EGL failures of the wallpaper renderers.
 */
public final class EglErrorReporter {
    private static final String TAG = "EglErrorReporter";

    private EglErrorReporter() {
    }

    public static void reportEglError(int error, String function) {
        Log.e(TAG, function + " failed: " + GLUtils.getEGLErrorString(error));
    }
}
