// Stands in for the vendor framework's fault-report builder (shrunk name vivo.app.a.a): an event
// of an app version, a first and a second category, a sub type and numbered string parameters.
// Reports go to no service here; a() only logs the event.
package vivo.app.a;

import android.util.Log;

import java.util.TreeMap;

public class a {
    private static final String TAG = "FFPM";

    /** Whether reports are made at all (the caller sets it off overseas). */
    public static boolean a = true;

    private final String mAppVersion;
    private final int mBigType;
    private final int mSmallType;
    private String mSubType;
    private final TreeMap<Integer, String> mParams = new TreeMap<>();

    public a(String appVersion, int bigType, int smallType) {
        mAppVersion = appVersion;
        mBigType = bigType;
        mSmallType = smallType;
    }

    public a a(String subType) {
        mSubType = subType;
        return this;
    }

    public a a(int index, String value) {
        mParams.put(index, value);
        return this;
    }

    public void a() {
        if (!a) {
            return;
        }
        Log.d(TAG, "report " + mSubType + " (" + mBigType + "/" + mSmallType + ") v" + mAppVersion + " " + mParams);
    }
}
