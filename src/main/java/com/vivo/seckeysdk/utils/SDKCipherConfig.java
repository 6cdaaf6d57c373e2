/*
 * Holds process-wide security and caching options as static fields, read through static getters.
 * Each of the eight protection-flag setters also records its key in userConfigs. setSecurityMode
 * sets only the flags whose key is still absent, taking each from a bit of a strategy mask.
 * Because setSecurityMode goes through those same setters, an explicit setter call made before it
 * always wins. After its first bit-mask run every flag is recorded, so later setSecurityMode calls
 * leave the flags unchanged.
 */
package com.vivo.seckeysdk.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：以下定义为用户业务提供的配置参数，用户业务可依据提供的参数进行配置
 */
public class SDKCipherConfig {
    /**
     * 标记是否缓存 updatekey response
     */
    public static boolean cacheUpdateKeyResponse = true;

    /**
     * updatekey response 缓存的最长存储时间
     */
    public static int cacheResponseMaxTime = 24 * 60;

    /**
     * so加固大小限制: 10MB
     */
    public static int soEncryptMaxLen = 10 * 1024 * 1024;

    /**
     * 标记是否使用 模块的 VCode
     */
    public static boolean useModuleVCode = true;

    /**
     * 用户业务配置内容
     */
    public static Map<String, Object> userConfigs = new HashMap<>();

    /**
     * Defaults before any configuration: the substrate, sign-verify exit, dark point and Xposed
     * flags are on; the Frida, Smali debug, native debug and inject flags are off.
     */
    private static boolean isAntiSubstrate = true;
    private static boolean isExitWhenSignVerifyFail = true;
    private static boolean isOpenDarkPoint = true;
    private static boolean isAntiXposed = true;
    private static boolean isAntiFrida = false;
    private static boolean isAntiSmaliDebug = false;
    private static boolean isAntiNativeDebug = false;
    private static boolean isAntiInject = false;

    /**
     * Public, and set by setCDAllRunningData without a userConfigs entry, so setSecurityMode never
     * touches it.
     */
    public static boolean isCDAllRunningData = false;
    /**
     * Stored as an int from ordinal(), so the default NONE is 0. setCurrentProtectionMode accepts
     * any int without a range check.
     */
    private static int currentProtectionMode = ProtectionThreadMode.NONE.ordinal();

    /**
     * Defaults are 1440 from 24 * 60 here, and 10,485,760 bytes from 10 * 1024 * 1024 for the so
     * limit. Both fields are public, so they can also change without going through the setters.
     */
    public static int getCacheResponseMaxTime() {
        return cacheResponseMaxTime;
    }

    public static int getSoEncryptMaxLen() {
        return soEncryptMaxLen;
    }

    public static boolean isCacheUpdateKeyResponse() {
        return cacheUpdateKeyResponse;
    }

    public static boolean isAntiFrida() {
        return isAntiFrida;
    }

    public static boolean isAntiInject() {
        return isAntiInject;
    }

    public static boolean isAntiNativeDebug() {
        return isAntiNativeDebug;
    }

    public static boolean isAntiSmaliDebug() {
        return isAntiSmaliDebug;
    }

    /**
     * 安全策略配置
     * <p>
     * 未由用户单独配置的项按 strategy 的位设置；strategy 为 -1 且 flag 为 "Close" 时全部关闭
     * <p>
     * cACI-------------xposed-------1
     * cACI-------------(substrate-----2
     * cACI-------------inject-------4
     * cACI-------------SmaliDebug-------8
     * cACI-------------NativeDebug-------16
     * cACI-------------Frida-------32
     * cACI-------------DarkPoint-------64
     * cACI-------------ExitWhenSignVerifyFail-------128
     */
    public static void setSecurityMode(String flag, int strategy) {
        // Only -1 selects the close path. Any other value, negative ones included, is read as a
        // bit mask, so -2 turns on every flag except Xposed.
        if (strategy == -1) {
            // The match is exact and case-sensitive. With -1 and any other flag, including null or
            // empty, no flag changes.
            if (!TextUtils.isEmpty(flag) && flag.equals("Close")) {
                // A non-null entry means the flag was already set, by the user or by an earlier
                // run of this method, and it is left alone.
                if (userConfigs.get("setAntiSubstrate") == null) {
                    setAntiSubstrate(false);
                }

                if (userConfigs.get("setExitWhenSignVerifyFail") == null) {
                    setExitWhenSignVerifyFail(false);
                }

                if (userConfigs.get("setOpenDarkPoint") == null) {
                    setOpenDarkPoint(false);
                }

                if (userConfigs.get("setAntiXposed") == null) {
                    setAntiXposed(false);
                }

                if (userConfigs.get("setAntiFrida") == null) {
                    setAntiFrida(false);
                }

                if (userConfigs.get("setAntiSmaliDebug") == null) {
                    setAntiSmaliDebug(false);
                }

                if (userConfigs.get("setAntiNativeDebug") == null) {
                    setAntiNativeDebug(false);
                }

                if (userConfigs.get("setAntiInject") == null) {
                    setAntiInject(false);
                }
            }
        } else {
            // Example: strategy 67 (64 + 2 + 1) turns on dark point, substrate and Xposed, and
            // turns the other five flags off.
            if (userConfigs.get("setAntiSubstrate") == null) {
                if ((strategy & 2) == 2) {
                    setAntiSubstrate(true);
                } else {
                    setAntiSubstrate(false);
                }
            }

            if (userConfigs.get("setExitWhenSignVerifyFail") == null) {
                if ((strategy & 128) == 128) {
                    setExitWhenSignVerifyFail(true);
                } else {
                    setExitWhenSignVerifyFail(false);
                }
            }

            if (userConfigs.get("setOpenDarkPoint") == null) {
                if ((strategy & 64) == 64) {
                    setOpenDarkPoint(true);
                } else {
                    setOpenDarkPoint(false);
                }
            }

            if (userConfigs.get("setAntiXposed") == null) {
                if ((strategy & 1) == 1) {
                    setAntiXposed(true);
                } else {
                    setAntiXposed(false);
                }
            }

            if (userConfigs.get("setAntiFrida") == null) {
                if ((strategy & 32) == 32) {
                    setAntiFrida(true);
                } else {
                    setAntiFrida(false);
                }
            }

            if (userConfigs.get("setAntiSmaliDebug") == null) {
                if ((strategy & 8) == 8) {
                    setAntiSmaliDebug(true);
                } else {
                    setAntiSmaliDebug(false);
                }
            }

            if (userConfigs.get("setAntiNativeDebug") == null) {
                if ((strategy & 16) == 16) {
                    setAntiNativeDebug(true);
                } else {
                    setAntiNativeDebug(false);
                }
            }

            if (userConfigs.get("setAntiInject") == null) {
                if ((strategy & 4) == 4) {
                    setAntiInject(true);
                } else {
                    setAntiInject(false);
                }
            }
        }
    }

    public static void setAntiSubstrate(boolean flag) {
        // Recording the key here is what shields this flag from later setSecurityMode runs.
        userConfigs.put("setAntiSubstrate", flag);
        isAntiSubstrate = flag;
    }

    public static void setExitWhenSignVerifyFail(boolean flag) {
        userConfigs.put("setExitWhenSignVerifyFail", flag);
        isExitWhenSignVerifyFail = flag;
    }

    public static void setOpenDarkPoint(boolean flag) {
        userConfigs.put("setOpenDarkPoint", flag);
        isOpenDarkPoint = flag;
    }

    public static void setAntiXposed(boolean flag) {
        userConfigs.put("setAntiXposed", flag);
        isAntiXposed = flag;
    }

    public static void setAntiFrida(boolean flag) {
        userConfigs.put("setAntiFrida", flag);
        isAntiFrida = flag;
    }

    public static void setAntiSmaliDebug(boolean flag) {
        userConfigs.put("setAntiSmaliDebug", flag);
        isAntiSmaliDebug = flag;
    }

    public static void setAntiNativeDebug(boolean flag) {
        userConfigs.put("setAntiNativeDebug", flag);
        isAntiNativeDebug = flag;
    }

    public static void setAntiInject(boolean flag) {
        userConfigs.put("setAntiInject", flag);
        isAntiInject = flag;
    }

    public static void setCurrentProtectionMode(int protectionMode) {
        // Records its key like the flag setters do, though setSecurityMode never checks this key.
        userConfigs.put("setCurrentProtectionMode", protectionMode);
        currentProtectionMode = protectionMode;
    }

    public static int getCurrentProtectionMode() {
        return currentProtectionMode;
    }

    public static boolean isAntiSubstrate() {
        return isAntiSubstrate;
    }

    public static boolean isExitWhenSignVerifyFail() {
        return isExitWhenSignVerifyFail;
    }

    public static boolean isOpenDarkPoint() {
        return isOpenDarkPoint;
    }

    public static boolean isAntiXposed() {
        return isAntiXposed;
    }

    public static boolean isUseModuleVCode() {
        return useModuleVCode;
    }

    /**
     * These plain setters change only the field and add nothing to userConfigs.
     */
    public static void setCDAllRunningData(boolean flag) {
        isCDAllRunningData = flag;
    }

    public static boolean isCDAllRunningData() {
        return isCDAllRunningData;
    }

    public static void setCacheResponseMaxTime(int maxTime) {
        cacheResponseMaxTime = maxTime;
    }

    public static void setCacheUpdateKeyResponse(boolean flag) {
        cacheUpdateKeyResponse = flag;
    }

    public static void setSoEncryptMaxLen(int maxLen) {
        soEncryptMaxLen = maxLen;
    }

    public static void setUseModuleVCode(boolean flag) {
        useModuleVCode = flag;
    }

    /**
     * The default mode is stored via ordinal(), so reordering these constants changes what the
     * stored ints mean: NONE 0, SDK_PROTECTION 1, APP_PROTECTION 2, END 3.
     */
    public enum ProtectionThreadMode {
        NONE,
        SDK_PROTECTION,
        APP_PROTECTION,
        END,
    }
}
