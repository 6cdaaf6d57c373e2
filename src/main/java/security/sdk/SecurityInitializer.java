/*
 * Initializes the security SDK for an application. Under a class-wide lock, initData records the
 * native library directory and puts the package name into the shared log tag. It marks the
 * SecurityManager singleton as inited only when the native cryptor reports its library loaded, and
 * SecurityCipher relies on that state afterwards.
 */
package security.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.security.JVQException;
import com.vivo.security.jni.SecurityCryptor;

import java.util.Objects;

import security.util.SecurityLog;

public class SecurityInitializer {

    public static String nativeLibDir = "";

    public static boolean initialize(Context context) throws JVQException {
        synchronized (SecurityInitializer.class) {
            long beginTime = System.currentTimeMillis();
            boolean res = initData(context, true);
            long useTime = System.currentTimeMillis() - beginTime;
            SecurityLog.logInfo(SecurityManager.TAG, "sdk_version=securitysdk-v1.4.5-497b43b,initialize use_time=" + useTime + " ms");
            return res;
        }
    }

    public static boolean initData(Context context, boolean isInit) throws JVQException {
        boolean initOK = false;

        if (context == null) {
            return false;
        }
        context = context.getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        nativeLibDir = applicationInfo.nativeLibraryDir;
        SecurityManager.TAG = "MobileAgentManager-" + context.getPackageName();

        SecurityConfig.ContextHolder contextHolder = new SecurityConfig.ContextHolder(context);
        SecurityConfig securityConfig = new SecurityConfig(contextHolder, null);
        SecurityManager manager = SecurityManager.getInstance();
        Objects.requireNonNull(manager);
        try {

            SecurityCryptor.initClass = true;

            // If the library did not load, the method returns false and leaves config and inited
            // untouched, so isInited stays false.
            if (SecurityCryptor.isLoadSoOK) {
                manager.config = securityConfig;
                manager.inited = true;
                initOK = true;
            }

        } catch (Throwable exception) {
            // Errors raised while SecurityCryptor initializes are caught here too, and each is
            // rethrown as JVQException code 520.
            exception.printStackTrace();
            SecurityLog.logErrorWithThrowable(SecurityManager.TAG, "initSecurityData failed! security_data.png not exist?", exception);
            throw new JVQException(exception, 520);
        }

        return initOK;
    }
}
