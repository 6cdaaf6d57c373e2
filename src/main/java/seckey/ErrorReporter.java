package seckey;

import android.content.Context;

import java.util.HashMap;

import seckey.core.EventReporter;

/**
 * Reports the outcome of a security key operation (type 1 success, 99 failure) as an event with
 * the cipher mode and error code, and optionally the Base64 data that failed.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Context context, int mode, int type, int eventId, int errorCode) {
        reportWithData(mode, type, eventId, errorCode, context, null);
    }

    public static void reportWithData(int mode, int type, int eventId, int errorCode, Context context, String data) {
        if (context == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mode", String.valueOf(mode));
        params.put("type", String.valueOf(type));
        params.put("errorcode", String.valueOf(errorCode));
        if (data != null) {
            params.put("data", data);
        }
        long now = System.currentTimeMillis();
        EventReporter.getInstance(context).reportEvent(true, null, String.valueOf(eventId), now, now, 0, 1, params);
    }
}
