package logging;

import android.util.Log;

/** Debug logging of the tracker's worker. */
public class LogWrapper {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
