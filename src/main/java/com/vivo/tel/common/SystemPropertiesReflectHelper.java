/*
 * Reads Android system properties by calling the static android.os.SystemProperties.get(key,
 * default) through reflection, and builds a device model lookup on top of it.
 */
package com.vivo.tel.common;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;

public class SystemPropertiesReflectHelper {
  public static final String KEY_VIVO_LOG_CTRL = "persist.sys.log.ctrl";
  
  public static final String PROP_MODEL = "ro.product.model";
  
  public static final String PROP_VERSION = "ro.build.version.bbk";
  
  public static String getModelNum() {
    // Build.MODEL is the default, so it is returned when the property is unset; a reflection
    // failure still returns an empty string.
    return getValue("ro.product.model", Build.MODEL);
  }
  
  public static String getValue(String key, String defaultValue) {
    Class<?> clazz;
    try {
      clazz = Class.forName("android.os.SystemProperties");
    } catch (Exception exception) {
      exception.printStackTrace();
      clazz = null;
    } 
    // An empty string, not defaultValue, is returned when the class cannot be loaded or the
    // reflective call throws.
    String value = "";
    if (clazz == null)
      return ""; 
    try {
      // The receiver is null because get is static.
      value = (String) clazz.getDeclaredMethod("get", new Class[] { String.class, String.class }).invoke(null, new Object[] { key, defaultValue });
    } catch (NoSuchMethodException noSuchMethodException) {
      noSuchMethodException.printStackTrace();
    } catch (IllegalArgumentException illegalArgumentException) {
      illegalArgumentException.printStackTrace();
    } catch (IllegalAccessException illegalAccessException) {
      illegalAccessException.printStackTrace();
    } catch (InvocationTargetException invocationTargetException) {
      invocationTargetException.printStackTrace();
    } 
    return value;
  }
}
