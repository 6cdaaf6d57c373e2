/*
 * Reads Android system properties by calling android.os.SystemProperties.get(key, default) through
 * reflection, with the method resolved once in a static initializer. If resolution fails, both
 * fields stay null, and every lookup logs a warning and returns the caller's default.
 */
package app.daltetra;

import java.lang.reflect.Method;

/**
 * 系统属性工具类（用于获取手机系统属性，如OS版本、机型等）
 */
 public abstract class SystemPropertyHelper {

    // 系统属性类（反射获取）
    public static final Class systemPropertiesClass;
    // 系统属性获取方法（反射获取）
    public static final Method getMethod;

    // 静态初始化：反射获取系统属性类和方法
    static {
        Class systemPropClass = null;
        Method method = null;
        try {
            systemPropClass = Class.forName("android.os.SystemProperties"); // 反射获取系统属性类
            method = systemPropClass.getDeclaredMethod("get", new Class[]{String.class,
                    String.class}); // 反射获取get方法（参数：key, defValue）
            if (method != null) {
                method.setAccessible(true); // 绕过访问检查
            }
        } catch (Exception e) {
            AiLog.errorTagged("DalteTra-SystemProperties", "getDeclaredMethod error: " + e); // 反射失败：打印错误日志
        }
        systemPropertiesClass = systemPropClass;
        getMethod = method;
    }

    /**
     * 获取系统属性值
     * 说明：通过反射调用系统API，获取手机系统属性（如ro.build.version.sdk、ro.product.model等）
     *
     * @param key 属性key
     * @param defValue 默认值
     * @return 属性值
     */
    public static String getSystemProperty(String key, String defValue) {
        if (getMethod != null && systemPropertiesClass != null) {
            try {
                // get is static, so the class object passed as receiver is ignored; an invocation
                // error is logged and also yields defValue.
                String prop = (String) getMethod.invoke(systemPropertiesClass, new Object[]{key, defValue}); // 反射调用系统属性获取方法
                return prop;
            } catch (Exception e) {
                AiLog.errorTagged("DalteTra-SystemProperties","getSystemProperty fail " + e); // 获取失败：打印错误日志
                return defValue;
            }
        }
        AiLog.warnTagged("DalteTra-SystemProperties","getSystemProperty error! sMethod is null!");
        return defValue;
    }
}
