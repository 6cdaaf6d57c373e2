/*
 * Holds process-wide SDK state in a lazily created singleton, using double-checked locking on a
 * volatile field. The initializer writes config and inited, and cipher operations read them
 * through isInited.
 */
package security.sdk;

import security.util.SecurityLog;

public class SecurityManager {
    public static String TAG = "MobileAgentManager";
    public static volatile SecurityManager instance = null;
    public SecurityConfig config = null;
    public boolean inited = false;

    public static SecurityManager getInstance() {
        if (instance == null) {
            synchronized (SecurityManager.class) {
                if (instance == null) {
                    instance = new SecurityManager();
                }
            }
        }
        return instance;
    }

    /**
     * In the shown code, config is set only together with inited on success. Each false case logs
     * its own warning.
     */
    public boolean isInited() {
        if (config == null) {
            SecurityLog.logWarning(TAG, "checkInited SecuritySDK is not inited!");
            return false;
        }
        if (!inited) {
            SecurityLog.logWarning(TAG, "checkInited SecuritySDK init failed!");
            return false;
        }
        return true;
    }


}
