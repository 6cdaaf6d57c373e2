/*
 * Sets and clears window private flags through reflection, choosing the field or method by OS
 * version. Both flag values are read once, when the class loads, from WindowManager.LayoutParams
 * constants, and readStaticFlag yields 0 when DeviceUtils2.isAndroidUorLater() is false or the
 * lookup throws. On those newer versions the home-key flag is ORed into, or masked out of, a
 * vendor private-flags field of the window's attributes. The attributes are then written back with
 * setAttributes so the window picks up the change. On older versions addPrivateFlags invokes
 * Window.addPrivateFlags reflectively with the platform constant, and getHomeKeyFlag reads that
 * constant on each call.
 */
package com.evmerel.theme.utils;

import android.view.Window;
import android.view.WindowManager;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.os.utils.ReflectionUnit;

import java.lang.reflect.Field;

public abstract class HomeKeyUtils {
    /**
     * Zero when read on an older version or when the constant lookup failed; ORing in zero leaves
     * any flags unchanged.
     */
    public static final int homeKeyFlag;
    public static final int roundCornersFlag;

    static {
        homeKeyFlag = readStaticFlag("VIVO_FLAG_HOMEKEY_DISPATCHED");
        roundCornersFlag = readStaticFlag("PRIVATE_FLAG_IS_ROUNDED_CORNERS_OVERLAY");
    }

    public static void addPrivateFlags(Window window) {
        if (window == null) {
            ThemeLog.e("HomeKeyUtils", "addPrivateFlags window is null !");
            return;
        }
        ThemeLog.e("HomeKeyUtils", "addPrivateFlags isAndroidUorLater: " + DeviceUtils2.isAndroidUorLater());
        if (DeviceUtils2.isAndroidUorLater()) {
            WindowManager.LayoutParams attr = window.getAttributes();
            if (attr != null) {
                int homeKeyFlag = HomeKeyUtils.homeKeyFlag;
                try {
                    // If this lookup throws, the catch below retries the whole update with the
                    // alternative field name.
                    Field privateFlagsField = attr.getClass().getField("vivoPrivateFlags");
                    if (privateFlagsField == null) {
                        privateFlagsField = attr.getClass().getField("vivoFLags");
                    }
                    privateFlagsField.setAccessible(true);
                    // Read-modify-write keeps the existing bits and adds only the home-key bit;
                    // for example flags 5 with flag 8 become 13.
                    privateFlagsField.setInt(attr, homeKeyFlag | privateFlagsField.getInt(attr));
                } catch (Exception e) {
                    ThemeLog.e("HomeKeyUtils", "updateVIVOFlags vivoPrivateFlags: ", e);
                    // vivoPrivateFlags 不可用时退回到 vivoFLags
                    try {
                        Field privateFlagsField2 = attr.getClass().getField("vivoFLags");
                        if (privateFlagsField2 != null) {
                            privateFlagsField2.setAccessible(true);
                            privateFlagsField2.setInt(attr, homeKeyFlag | privateFlagsField2.getInt(attr));
                        }
                    } catch (Exception e2) {
                        ThemeLog.e("HomeKeyUtils", "updateVIVOFlags vivoFlags: ", e2);
                    }
                }
                // Runs even when both field attempts failed, and in that case the attributes are
                // reapplied unchanged.
                window.setAttributes(attr);
            }
            return;
        }

        try {
            // The older path calls the window's own addPrivateFlags method with the platform
            // constant instead of writing a field.
            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(window.getClass(), "addPrivateFlags", Integer.TYPE), window, ReflectionUnit.getStaticField("android.view.WindowManager$LayoutParams", "PRIVATE_FLAG_HOMEKEY_DISPATCHED"));
        } catch (Exception e3) {
            n_2.w("Reflect failed:", e3, "HomeKeyUtils");
        }

    }


    public static void addRoundCornersPrivateFlag(Window window) {
        if (window == null) {
            ThemeLog.nof("HomeKeyUtils", "addRoundCornersPrivateFlag window is null !");
            return;
        }
        if (roundCornersFlag == -1) {
            return;
        }
        if (DeviceUtils2.isAndroidUorLater()) {
            WindowManager.LayoutParams attr = window.getAttributes();
            if (attr != null) {
                try {
                    Class<?> cls = WindowManager.LayoutParams.class;
                    // This is the privateFlags field of WindowManager.LayoutParams itself, not the
                    // vendor field used for the home-key flag.
                    Field privateFlagsFiled = cls.getField("privateFlags");
                    privateFlagsFiled.setAccessible(true);
                    Object oldValue = privateFlagsFiled.get(attr);
                    // Example: an old value of 8 with a flag of 256 gives 264, so the existing
                    // bits survive.
                    int newValue = (Integer) oldValue | roundCornersFlag;
                    ThemeLog.nof("HomeKeyUtils", "oldValue is " + oldValue + ",and new value is " + newValue);
                    privateFlagsFiled.set(attr, newValue);
                    window.setAttributes(attr);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    ThemeLog.e("HomeKeyUtils", "addRoundCornersPrivateFlag error: " + e);
                }
            }
        }
    }

    public static void clearHomeKeyFlag(Window window) {
        if (window == null) {
            ThemeLog.d("HomeKeyUtils", "clearHomeKeyFlag window is null");
            return;
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        if (attr == null) {
            ThemeLog.d("HomeKeyUtils", "clearHomeKeyFlag attr is null");
            return;
        }
        // The second field name is tried when the lookup for the first one yields null.
        Field privateFlagsField = null;

        try {
            privateFlagsField = ReflectionUnit.maybeGetField(attr.getClass(), "vivoPrivateFlags");
            if (privateFlagsField == null) {
                ThemeLog.i("HomeKeyUtils", "clearHomeKeyFlag : vivoPrivateFlags field not found");
                privateFlagsField = ReflectionUnit.maybeGetField(attr.getClass(), "vivoFLags");
            }
        } catch (Exception e) {
            ThemeLog.e("HomeKeyUtils", "clearHomeKeyFlag get field error", e);
        }

        if (privateFlagsField == null) {
            ThemeLog.i("HomeKeyUtils", "clearHomeKeyFlag : privateFlagsField not found");
        } else {
            privateFlagsField.setAccessible(true);
            // Stays false if reading the flags throws, which also skips the write below.
            boolean isHomeKeyDispatched = false;

            try {
                int flags = (Integer) privateFlagsField.get(attr);
                int homeKeyFlag = getHomeKeyFlag();
                // Every bit of the flag must be present; for example flags 13 and flag 8 give 13 &
                // 8 = 8, so it counts as dispatched.
                isHomeKeyDispatched = (flags & homeKeyFlag) == homeKeyFlag;
            } catch (Exception e) {
                ThemeLog.e("HomeKeyUtils", "clearHomeKeyFlag contain HOMEKEY_DISPATCHE error ", e);
            }

            com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("clearHomeKeyFlag HOMEKEY_DISPATCHE: ", isHomeKeyDispatched, "HomeKeyUtils");
            if (isHomeKeyDispatched) {
                try {
                    // Masks out only the home-key bits, so 13 & ~8 = 5 keeps the other flags.
                    privateFlagsField.setInt(attr, privateFlagsField.getInt(attr) & ~getHomeKeyFlag());
                    window.setAttributes(attr);
                    ThemeLog.i("HomeKeyUtils", "clearHomeKeyFlag success");
                } catch (Exception e) {
                    ThemeLog.e("HomeKeyUtils", "clearHomeKeyFlag error ", e);
                }
            }
        }

    }

    /**
     * Newer versions use the value cached at class load, while older versions look the platform
     * constant up on every call.
     */
    public static int getHomeKeyFlag() {
        return DeviceUtils2.isAndroidUorLater() ? homeKeyFlag : ReflectionUnit.getStaticField("android.view.WindowManager$LayoutParams", "PRIVATE_FLAG_HOMEKEY_DISPATCHED");
    }

    /**
     * Returns 0 on older versions without any lookup, and also when the lookup throws;
     * getInt(null) works because the constant is a static field.
     */
    public static int readStaticFlag(String name) {
        try {
            if (DeviceUtils2.isAndroidUorLater()) {
                Field field = WindowManager.LayoutParams.class.getField(name);
                field.setAccessible(true);
                return field.getInt(null);
            }
        } catch (Exception e) {
            ThemeLog.e("HomeKeyUtils", "getStaticField: ", e);
        }
        return 0;
    }
}
