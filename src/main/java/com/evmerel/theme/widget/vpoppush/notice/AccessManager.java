/*
 * Keeps one process-wide map from string keys to BundleCallBack listeners and delivers messages to
 * the listener registered under a key. get() builds the single instance with double-checked
 * locking on the volatile field, and each key holds at most one listener.
 */
package com.evmerel.theme.widget.vpoppush.notice;

import java.util.HashMap;
import java.util.Map;

public class AccessManager {
    private static volatile AccessManager accessManager = null;
    private Map<String, BundleCallBack> accessMap = new HashMap();

    private AccessManager() {
    }

    public static AccessManager get() {
        if (accessManager == null) {
            synchronized (AccessManager.class) {
                if (accessManager == null) {
                    accessManager = new AccessManager();
                }
            }
        }
        return accessManager;
    }

    public BundleCallBack getCallBack(String key) {
        if (this.accessMap.containsKey(key)) {
            return this.accessMap.get(key);
        }
        return null;
    }

    /**
     * Does nothing when the key is already present, even if the new callback differs, so remove
     * must run before another listener can take the key.
     */
    public void regist(String key, BundleCallBack callBack) {
        if (!this.accessMap.containsKey(key)) {
            this.accessMap.put(key, callBack);
        }
    }

    public void remove(String key) {
        if (this.accessMap.containsKey(key)) {
            this.accessMap.remove(key);
        }
    }

    /**
     * Drops the message without error when no callback, or a null one, is stored for the key.
     */
    public void send(String key, String message, int code, Object data) {
        if (this.accessMap.get(key) == null) {
            return;
        }
        this.accessMap.get(key).callBack(message, code, data);
    }
}
