/*
 * Process-wide holder of one RequestInfo tied to a request key. The single instance is created
 * lazily with double-checked locking on the volatile field.
 */
package app.requestinfo;

import android.text.TextUtils;

public class AiRequestCache {
    public RequestInfo aiItem;
    public String requestKey;

    public static volatile AiRequestCache instance;

    public static AiRequestCache getInstance() {
        if (instance == null) {
            synchronized (AiRequestCache.class) {
                if (instance == null) {
                    instance = new AiRequestCache();
                }
            }
        }
        return instance;
    }

    public RequestInfo getRequestAiItem(String newRequestKey) {
        return getRequestAiItem(newRequestKey, true);
    }

    /**
     * With forceNew true a new id and time are always made. Otherwise the stored object is reused
     * while the key matches: "a" then "a" returns the same object, and "b" replaces it. After
     * clear, a null key with forceNew false returns null.
     */
    public RequestInfo getRequestAiItem(String newRequestKey, boolean forceNew) {
        if (forceNew) {
            aiItem = new RequestInfo();
        } else {
            if (!TextUtils.equals(newRequestKey, requestKey)) {
                aiItem = new RequestInfo();
            }
        }
        requestKey = newRequestKey;
        return aiItem;
    }

    public void clear() {
        requestKey = null;
        aiItem = null;
    }
}
