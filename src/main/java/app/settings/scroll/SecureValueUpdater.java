/*
 * Sends the held value to a content provider at a fixed URI through one call to updateSecureValue.
 * If the provider replies with a JSON result that has a ttlSecond field, that number of seconds is
 * saved in shared preferences under REUSE_TIME_SECOND. It is meant to run as a Runnable, and all
 * of its fields are set only in the constructor.
 */
package app.settings.scroll;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecureValueUpdater implements Runnable {
    public final Context context;
    public final String secureValue;
    public final PreferenceHolder prefs;

    public SecureValueUpdater(Context context, String secureValue, PreferenceHolder prefs) {
        this.context = context;
        this.secureValue = secureValue;
        this.prefs = prefs;
    }

    @Override
    public void run() {
        Context appContext = context;
        String value = secureValue;

        try {
            Uri statusUri = Uri.parse("content://com.evmerel.appstore.provider.appstatus");
            Bundle arg = new Bundle();
            arg.putString("value", value);
            // A null reply or an empty resultJson ends the run without touching preferences, and
            // any exception from the call is swallowed by the outer catch.
            Bundle bundle = appContext.getContentResolver().call(statusUri, "updateSecureValue", null, arg);
            if (bundle == null) {
                return;
            }

            String resultJsonStr = bundle.getString("resultJson");
            if (TextUtils.isEmpty(resultJsonStr)) {
                return;
            }

            try {
                JSONObject resultJson = new JSONObject(resultJsonStr);
                int code = resultJson.optInt("code");
                String msg = resultJson.optString("message");
                // -1 marks an absent or non-numeric ttl; for example {"ttlSecond":300} stores 300,
                // while {} leaves the stored value unchanged.
                long ttlSecond = resultJson.optLong("ttlSecond", -1);
                if (ttlSecond != -1) {
                    prefs.preferences.edit()
                            .putLong("REUSE_TIME_SECOND", ttlSecond).apply();
                }
            } catch (JSONException ignore) {
                // ignore
            }
        } catch (Exception ignore) {
            // ignore
        }
    }
}
