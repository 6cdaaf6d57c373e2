/*
 * Holds a process-wide singleton that records the caller's Configuration and strict-mode flag once
 * the native crypto class reports its library loaded, and lets callers check that state or ask the
 * native side to free resources. getInstance must be called to obtain the object, and init or
 * initSecurityData must succeed before isInited returns true.
 */
package com.vivo.security;

import com.vivo.security.jni.SecurityCryptor;
import com.vivo.security.utils.SecurityLog;

public class SecuritySdk {
    public static String TAG = "MobileAgentManager";
    private static volatile SecuritySdk instance = null;
    private Configuration configuration = null;
    private boolean strictMode;
    private boolean inited = false;

    public boolean init(Configuration pConfiguration) throws JVQException {
        return initSecurityData(pConfiguration, true);
    }

    public boolean initSecurityData(Configuration pConfiguration, boolean pStrictMode) throws JVQException {
        if (null == pConfiguration) {
            throw new JVQException("configuration is null!", 501);
        }
        try {
            // Writing a static field forces SecurityCryptor's class initialization to run before
            // isLoadSoOK is read; any Throwable raised there is caught below and wrapped with code
            // 520.
            SecurityCryptor.initClass = true; //初始化标识
            if (!SecurityCryptor.isLoadSoOK) {
                // Returns false without storing the configuration or flag, so isInited stays
                // false.
                return false;
            }
            this.strictMode = pStrictMode;
            this.configuration = pConfiguration;
            inited = true;
        } catch (Throwable e) {
            SecurityLog.logError(TAG, "initSecurityData failed! security_data.png not exist?", e);
            throw new JVQException(e, 520);
        }
        return true;
    }

    public boolean isInited() {

        if (this.configuration == null) {
            SecurityLog.logWarning(TAG, "checkInited SecuritySDK is not inited!");
            return false;
        }

        if (!this.inited) {

            return false;
        }

        return true;
    }

    /**
     * 静态类单例
     */
    private SecuritySdk() {

    }

    public static SecuritySdk getInstance() {
        if (instance == null) {
            synchronized (SecuritySdk.class) {
                if (instance == null) {
                    instance = new SecuritySdk();
                }
            }
        }
        return instance;
    }

    /**
     * 释放资源
     */
    public void freeResource() {
        boolean result = SecurityCryptor.nativeFreeResource();
        if (result) {
            SecurityLog.logInfo(TAG, "free resource success!");
        }
    }
}
