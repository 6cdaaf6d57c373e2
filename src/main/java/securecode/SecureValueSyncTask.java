package securecode;

import android.content.Context;

/**
 * Writes a newly made security code to disk in the background, after the request builder has
 * stored it in memory.
 */
public class SecureValueSyncTask implements Runnable {
    private final Context context;
    private final String securityCode;
    private final SecureValueStore store;

    public SecureValueSyncTask(Context context, String securityCode, SecureValueStore store) {
        this.context = context;
        this.securityCode = securityCode;
        this.store = store;
    }

    @Override
    public void run() {
        if (store != null && store.preferences != null) {
            store.preferences.edit().putString("LAST_SECURE_VALUE", securityCode).commit();
        }
    }
}
