// Stands in for the vendor framework's vivo.app.epm.ExceptionPolicyManager, the system service
// that records exception events for upload. Here an event is only logged.
package vivo.app.epm;

import android.content.ContentValues;
import android.util.Log;

public class ExceptionPolicyManager {
    private static final String TAG = "ExceptionPolicyManager";
    private static ExceptionPolicyManager sInstance;

    public static synchronized ExceptionPolicyManager getInstance() {
        if (sInstance == null) {
            sInstance = new ExceptionPolicyManager();
        }
        return sInstance;
    }

    public void recordEvent(int eventId, long time, ContentValues values) {
        Log.d(TAG, "recordEvent " + eventId + " at " + time + ": " + values);
    }
}
