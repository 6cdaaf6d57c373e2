/*
 * Reads platform system properties through android.os.SystemProperties.get(String, String),
 * resolved once by reflection in the static initializer. When it cannot be resolved or the call
 * fails, the caller's default is returned.
 */
package device.info;

import java.lang.reflect.Method;

import ai.core.SdkHelper;

public class SystemPropertiesReader {
    private static final String TAG = "DalteTra-SystemProperties";
    public static Class<?> propsClass;
    public static Method getMethod;

    static {
        try {
            propsClass = Class.forName("android.os.SystemProperties");
            getMethod = propsClass.getDeclaredMethod("get", String.class, String.class);
            if (getMethod != null) {
                // setAccessible lets the reflective call proceed regardless of the method's access
                // modifier.
                getMethod.setAccessible(true);
            }
        } catch (Exception e1) {
            SdkHelper.logErrorWithTag(TAG, "getDeclaredMethod error: " + e1);
        }
    }

    public static String getProperty(String key, String defValue) {
        String value = defValue;
        if (getMethod != null && propsClass != null) {
            try {
                // get is static, so the receiver argument is ignored; the property's value, or
                // defValue when unset, comes back.
                value = (String) getMethod.invoke(propsClass, key, defValue);
            } catch (Exception e1) {
                SdkHelper.logErrorWithTag(TAG, "getSystemProperty fail " + e1);
            }
        } else {
            SdkHelper.logWarnWithTag(TAG, "getSystemProperty error! sMethod is null!");
        }
        return value;
    }
}
