/*
 * Holds the options that SecurityManager keeps after initialization, copied from a Builder whose
 * flags all default to false. enableLog is fixed once built; the other two flags stay writable.
 */
package com.vivo.security;

import android.content.Context;

public final class SecurityConfig {
    /************************* init() 内参数 *******************************/
    public final Context context;
    // 默认不打印log
    public final boolean enableLog;
    // 动态密钥开关，默认关闭
    public boolean enableCrypto;
    // 使用native
    public boolean enableNative;

    SecurityConfig(SecurityConfig.Builder builder) {
        context = builder.context;
        enableLog = builder.enableLog;
        enableCrypto = builder.enableCrypto;
        enableNative = builder.enableNative;
    }

    public static final class Builder {
        Context context;
        boolean enableLog = false;
        boolean enableCrypto = false;
        boolean enableNative = false;

        public Builder(Context applicationContext) {
            // The given context is reduced to its application context, so a null argument fails
            // here.
            context = applicationContext.getApplicationContext();
        }
    }
}
