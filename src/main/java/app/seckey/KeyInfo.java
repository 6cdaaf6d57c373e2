/*
 * Holds the state used for security key work: package, brand and class names, region, retry count,
 * timing, a flags word and a SecurityKeyProxy by default. UpdateKeyTask reads its Android context
 * for permission checks, system properties and its response cache.
 */
package app.seckey;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.seckeysdk.platform.ISecurityKey;
import com.vivo.seckeysdk.platform.utils.SecurityKeyProxy;

public class KeyInfo {
    public String brand;
    public int errorCode;
    public String keyAlias;
    public String packageName;
    public String region;
    public int retryCount;
    public ISecurityKey securityKey = new SecurityKeyProxy();
    public long startTime;
    public int flags = 0;
    public Context context = null;
    public long expireMillis = Long.MAX_VALUE;
    public int keyVersion = 2;
    public String className = null;
    public String simpleName = null;

    /**
     * Picks one byte of flags: offset 1 gives bits 0–7, 2 gives bits 8–15, 4 gives bits 16–23, and
     * any other offset gives 0; e.g. flags 0x123456 with offset 2 gives 0x34.
     */
    public int getFlagByte(int offset) {
        int value = 0;
        if (offset != 1) {
            if (offset != 2) {
                if (offset == 4) {
                    value = this.flags >> 16;
                }
            } else {
                value = this.flags >> 8;
            }
        } else {
            value = this.flags;
        }
        return value & 255;
    }

    /**
     * simpleName keeps the text after the last dot, or "unknown" for a null or empty name, and is
     * cut to its first 15 characters if longer than 16; e.g. com.x.ThemeDownloadService becomes
     * ThemeDownloadSe.
     */
    public void setClassName(String className) {
        this.className = className;
        this.simpleName = className;
        if (className == null || TextUtils.isEmpty(className)) {
            this.simpleName = "unknown";
        } else {
            int end = className.lastIndexOf('.');
            if (end != -1) {
                this.simpleName = className.substring(end + 1);
            }
        }
        if (this.simpleName.length() > 16) {
            this.simpleName = this.simpleName.substring(0, 15);
        }
    }
}
