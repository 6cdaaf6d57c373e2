/*
 * Lazily created singleton that records whether the native crypto library loaded and gates the
 * rest of the SDK through isInited(). isInited() is true only after init() has succeeded and
 * stored a config.
 */
package com.vivo.security;

import com.vivo.security.jni.SecurityCryptor;
import com.vivo.security.util.SecurityLog;

public class SecurityManager {
    public static String TAG = "MobileAgentManager";
    private SecurityConfig config = null;
    /**
     * volatile lets the double-checked locking in getInstance() publish a fully constructed
     * instance.
     */
    private volatile static SecurityManager instance;
    private boolean inited = false;
    // 标识jni so库是否加载成功
    private boolean cryptoReady;

    private SecurityManager() {
    }

    static SecurityManager getInstance() {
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
     * sdk初始化设置
     **/
    final boolean init(SecurityConfig config) throws JVQException {
        try {
            // Assigning a static field forces SecurityCryptor's class initialization, so
            // isLoadSoOK is read only after its static setup has run. An error thrown there is
            // caught below and rethrown as code 520.
            SecurityCryptor.initClass = true; // init静态类
            boolean isCryptoReady = SecurityCryptor.isLoadSoOK; // so loadOK
            // If the library did not load, init returns false and leaves the manager
            // uninitialized, so a later call can try again.
            if (!isCryptoReady) {
                return false;
            }

            cryptoReady = isCryptoReady;
            this.config = config;
            this.inited = true;
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            SecurityLog.error(TAG, "initSecurityData failed! security_data.png not exist?", e);
            throw new JVQException(e, JVQException.JVQ_ERROR_UNKNOWN);
        }
    }

    final boolean isInited() {
        if (config == null) {
            SecurityLog.warn(TAG, "checkInited SecuritySDK is not inited!");
            return false;
        }
        if (!inited) {
            SecurityLog.warn(TAG, "checkInited SecuritySDK init failed!");
            return false;
        }
        return true;
    }
}
