/*
 * Holds a payload with an expiry time; isValid is true only for a non-empty payload whose
 * expireTime is earlier than one hour from now.
 */
package app.prefs2;

import android.text.TextUtils;

public class CacheEntry {
    public long expireTime;
    public String payload;

    public CacheEntry(long expireTime, String hostItem, String payload) {
        this.expireTime = expireTime;
        this.payload = payload;
    }

    public boolean isValid() {
        if (expireTime - System.currentTimeMillis() < 3600000L && !TextUtils.isEmpty(this.payload)) {
            return true;
        }
        return false;
    }
}
