/*
 * Wraps Java reflection so that hidden or vendor-specific Android APIs can be reached without
 * compile-time links: system properties, status bar flags, internal resource IDs, feature queries
 * and per-user lock screen settings. Nearly every helper catches its own exceptions, logs them,
 * and returns a fallback such as null, 0, -2, 1, "" or the caller's default, so callers must check
 * return values rather than catch errors. Some lookups resolve public and inherited members
 * (getMethod/getField), while others resolve only members declared on the class itself
 * (getDeclaredMethod). Three static caches are shared by all callers: the resolved
 * SystemProperties.get method, read-only property values, and methods resolved by invokeMethod and
 * invokeMethodInt; clearCache empties the two maps.
 */
package com.evmerel.theme.os.utils;

import app.format.TextHelper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Window;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.FontConstants;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class ReflectionUnit {
    private static final String TAG = "ReflectionUnit";
    /**
     * Resolved lazily on the first getSystemProperties call that misses the cache, then reused;
     * clearCache does not reset it.
     */
    private static Method systemPropertiesGetMethod;
    /**
     * Holds only keys starting with "ro.", filled by getSystemProperties and emptied by
     * clearCache.
     */
    private static HashMap<String, String> mSysPropMap = new HashMap<>();
    /**
     * Keyed by method name, Arrays.toString of the parameter types, and receiver class name, e.g.
     * "setAlpha[float]android.view.View"; shared by invokeMethod and invokeMethodInt.
     */
    private static HashMap<String, Method> mMethodCache = new HashMap<>();

    /**
     * Uses getMethod, so only public methods (including inherited ones) are found; a null result
     * means the method returned null, returned void, or the lookup or call failed.
     */
    public static Object callObjectMethod(Object obj, String str, Class<?>[] classArr, Object... objArr) {
        try {
            Method declaredMethod = obj.getClass().getMethod(str, classArr);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(obj, objArr);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("callObjectMethod exception, e = ");
            TextHelper.logExceptionError(e, sb, TAG);
            return null;
        }
    }

    /**
     * Uses getDeclaredMethod, so the no-argument method must be declared on cls itself, though it
     * may be private; the null receiver requires it to be static.
     */
    public static Object callStaticObjectMethod(Class<?> cls, String str) {
        try {
            Method declaredMethod = cls.getDeclaredMethod(str, new Class[0]);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(null, new Object[0]);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("callStaticObjectMethod exception, e = ");
            TextHelper.logExceptionError(e, sb, TAG);
            return null;
        }
    }

    public static String getSystemProperties(String str) {
        return getSystemProperties(str, "");
    }

    /**
     * Returns str2 unchanged when the reflective call throws, so the default doubles as the
     * failure value.
     */
    public static String getSystemProperties(String str, String str2) {
        HashMap<String, String> hashMap = mSysPropMap;
        // A cached value is returned without looking at str2, so a later call with a different
        // default still gets the first result for that "ro." key.
        if (hashMap != null && hashMap.containsKey(str)) {
            return mSysPropMap.get(str);
        }
        try {
            if (systemPropertiesGetMethod == null) {
                systemPropertiesGetMethod = getObjectMethod(Class.forName("android.os.SystemProperties"), "get", String.class, String.class);
            }
            // SystemProperties.get(key, default) returns the default itself when the property is
            // unset, so that default is what gets cached for an unset "ro." key.
            String invoke = (String) systemPropertiesGetMethod.invoke(null, str, str2);
            // Only read-only properties are cached, since they cannot change at runtime
            if (mSysPropMap != null && str.startsWith("ro.")) {
                mSysPropMap.put(str, invoke);
            }
            str2 = invoke;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getSystemProperties exception, e = ");
            TextHelper.logExceptionError(e, sb, TAG);
        }
        return str2;
    }

    /**
     * Same lookup rules as the no-argument overload; classArr must match the declared parameter
     * types exactly, with primitives given as Integer.TYPE and similar.
     */
    public static Object callStaticObjectMethod(Class<?> cls, String str, Class<?>[] classArr, Object... objArr) {
        try {
            Method declaredMethod = cls.getDeclaredMethod(str, classArr);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(null, objArr);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("callStaticObjectMethod exception, e = ");
            TextHelper.logExceptionError(e, sb, TAG);
            return null;
        }
    }

    /**
     * Public-method lookup like the overload at the top, but for methods taking no arguments.
     */
    public static Object callObjectMethod(Object obj, String str) {
        try {
            Method method = obj.getClass().getMethod(str, new Class[0]);
            method.setAccessible(true);
            return method.invoke(obj, new Object[0]);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("callObjectMethod exception, e = ");
            TextHelper.logExceptionError(e, sb, TAG);
            return null;
        }
    }

    /**
     * systemPropertiesGetMethod survives this call; only the value and method maps are emptied.
     */
    public static void clearCache() {
        mSysPropMap.clear();
        mMethodCache.clear();
    }

    /**
     * Every flag is read from the class by name before disable runs, so one absent constant stops
     * the whole call, and disable2 is reached only after disable succeeds.
     */
    public static void disableStatusBarManager() {
        try {
            Class<?> cls = Class.forName("android.app.StatusBarManager");
            Object systemService = ThemeApp.getInstance().getSystemService("statusbar");
            if (systemService != null) {
                int i10 = cls.getField("DISABLE_EXPAND").getInt(null);
                int i11 = cls.getField("DISABLE_NOTIFICATION_ALERTS").getInt(null);
                int i12 = cls.getField("DISABLE_NOTIFICATION_TICKER").getInt(null);
                int i13 = cls.getField("DISABLE_RECENT").getInt(null);
                int i14 = cls.getField("DISABLE_HOME").getInt(null);
                Class cls2 = Integer.TYPE;
                // Seven DISABLE_ constants are combined with bitwise OR into one mask for a single
                // disable call.
                cls.getMethod("disable", cls2).invoke(systemService, Integer.valueOf(i10 | i11 | i12 | cls.getField("DISABLE_SEARCH").getInt(null) | i13 | i14 | cls.getField("DISABLE_BACK").getInt(null)));
                cls.getMethod("disable2", cls2).invoke(systemService, Integer.valueOf(cls.getField("DISABLE2_QUICK_SETTINGS").getInt(null)));
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "disableBack", e);
        }
    }

    /**
     * Falls back to z10 when the class, method or call fails; the method is looked up again on
     * every call instead of being cached.
     */
    public static boolean getBooleanSystemProperties(String str, boolean z10) {
        try {
            return ((Boolean) getObjectMethod(Class.forName("android.os.SystemProperties"), "getBoolean", String.class, Boolean.TYPE).invoke(null, str, Boolean.valueOf(z10))).booleanValue();
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getBooleanSystemProperties exception, e = ");
            TextHelper.logExceptionError(e, sb, TAG);
            return z10;
        }
    }

    /**
     * Reads an int field through a fresh instance made with the public no-argument constructor; if
     * that constructor is missing or the field is absent, 0 is returned.
     */
    public static int getField(String str, String str2) {
        try {
            Class<?> cls = Class.forName(str);
            return cls.getField(str2).getInt(cls.newInstance());
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getField exception, e = ");
            TextHelper.logExceptionError(e, sb, TAG);
            return 0;
        }
    }

    /**
     * Starts from the app's own default weight and replaces it only on API 30 or later when the
     * typeface class and its DEFAULT_WEIGHT field are present.
     */
    public static int getFontDefaultWeight() {
        int i10 = FontConstants.FONT_WEIGHT_DEFALUT;
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                Class cls = maybeForName("android.graphics.VivoTypefaceImpl");
                if (cls != null) {
                    // For a static field, the object passed to getInt is ignored, so the Class
                    // object given here serves only as a placeholder receiver.
                    i10 = cls.getField("DEFAULT_WEIGHT").getInt(cls.getClass());
                    ThemeLog.d(TAG, "getFontDefaultWeight: default_weight=" + i10);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
        return i10;
    }

    /**
     * Returns "" when the feature is reported unsupported or when any step fails; a missing class
     * or method makes invoke return null, and unboxing that null throws inside this try block.
     */
    public static String getFtFeatureAttr(String str, String str2) {
        try {
            Class cls = maybeForName("android.util.FtFeature");
            if ((Boolean) invoke(maybeGetMethod(cls, "isFeatureSupport", String.class), null, str)) {
                // The third argument "unknown" is passed through unchanged to getFeatureAttribute
                // alongside the key pair.
                return (String) invoke(maybeGetMethod(cls, "getFeatureAttribute", String.class, String.class, String.class), null, str, str2, "unknown");
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getFtFeatureAttr e = ");
            TextHelper.logExceptionError(e, sb, TAG);
        }
        return "";
    }

    /**
     * Both fromHtml(String, int) and FROM_HTML_MODE_COMPACT are resolved reflectively, so on
     * platforms without them the method returns "" instead of failing to link.
     */
    public static String getHtmlParameterInfo(String str) {
        try {
            Method maybeGetMethod = maybeGetMethod(Html.class, "fromHtml", String.class, Integer.TYPE);
            if (maybeGetMethod == null) {
                return "";
            }
            Field maybeGetField = maybeGetField(Html.class, "FROM_HTML_MODE_COMPACT");
            if (maybeGetField == null) {
                return "";
            }
            // The Spanned result is turned into plain text by string concatenation; if the invoke
            // helper returns null, the text "null" comes back.
            return invoke(maybeGetMethod, null, str, maybeGetField.get(Html.class)) + "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same pattern as getBooleanSystemProperties: i10 is both the property default and the value
     * returned on failure, and failures are logged through a different helper.
     */
    public static int getIntSystemProperties(String str, int i10) {
        try {
            return ((Integer) getObjectMethod(Class.forName("android.os.SystemProperties"), "getInt", String.class, Integer.TYPE).invoke(null, str, Integer.valueOf(i10))).intValue();
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getIntSystemProperties exception, e = ");
            PluginUtils.appendMessageAndWarn(e, sb, TAG);
            return i10;
        }
    }

    /**
     * Each getInternal*ResId helper below reads a named constant from a nested class of the
     * internal R class through getField, so an unknown name yields 0.
     */
    public static int getInternalAttrResId(String str) {
        return getField("com.android.internal.R$attr", str);
    }

    public static int getInternalDimensResId(String str) {
        return getField("com.android.internal.R$dimen", str);
    }

    public static int getInternalDrawableResId(String str) {
        return getField("com.android.internal.R$drawable", str);
    }

    public static int getInternalIdResId(String str) {
        return getField("com.android.internal.R$id", str);
    }

    public static int getInternalLayoutResId(String str) {
        return getField("com.android.internal.R$layout", str);
    }

    public static int getInternalStyleResId(String str) {
        return getField("com.android.internal.R$style", str);
    }

    public static int getInternalStyleableResId(String str) {
        return getField("com.android.internal.R$styleable", str);
    }

    /**
     * Unlike the scalar helpers, styleable arrays come back as int[] and a failure yields null,
     * not 0.
     */
    public static int[] getInternalStyleableResIdArray(String str) {
        try {
            Class<?> cls = Class.forName("com.android.internal.R$styleable");
            return (int[]) cls.getField(str).get(cls.newInstance());
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("getInternalStyleableResId"), TAG);
            return null;
        }
    }

    /**
     * Throws NoSuchMethodException to the caller; only methods declared on cls itself are found,
     * and the returned Method is already made accessible.
     */
    public static Method getObjectMethod(Class<?> cls, String str, Class<?>... clsArr) throws NoSuchMethodException {
        Method declaredMethod = cls.getDeclaredMethod(str, clsArr);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    /**
     * Like getField but never instantiates the class; the Class object passed to getInt is ignored
     * for static fields, while an instance field makes getInt throw, giving 0.
     */
    public static int getStaticField(String str, String str2) {
        try {
            Class<?> cls = Class.forName(str);
            return cls.getField(str2).getInt(cls.getClass());
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getField exception, e = ");
            TextHelper.logExceptionError(e, sb, TAG);
            return 0;
        }
    }

    /**
     * Returns the boxed value of a public static field, or null when the class or field is
     * missing.
     */
    public static Object getStaticProperty(String str, String str2) {
        Object obj = null;
        try {
            return Class.forName(str).getField(str2).get(null);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getStaticProperty exception, e = ");
            TextHelper.logExceptionError(e, sb, TAG);
            return obj;
        }
    }

    /**
     * Parameter types are taken from the arguments' runtime classes, so the target must be a
     * public static method whose signature matches them.
     */
    public static Object getStaticValue(String str, String str2, Object... objArr) {
        Object obj = null;
        try {
            Class<?> cls = Class.forName(str);
            // Integer and Long map to int and long, and every other argument keeps its boxed or
            // own class; e.g. (5, "a") looks up m(int, String), while a Boolean argument looks up
            // a Boolean parameter, not boolean; a null argument throws here and the method returns
            // null.
            Class[] clsArr = new Class[objArr.length];
            int i10 = 0;
            for (Object obj2 : objArr) {
                if (obj2 instanceof Integer) {
                    clsArr[i10] = Integer.TYPE;
                } else if (obj2 instanceof Long) {
                    clsArr[i10] = Long.TYPE;
                } else {
                    clsArr[i10] = obj2.getClass();
                }
                i10++;
            }
            Method method = cls.getMethod(str2, clsArr);
            method.setAccessible(true);
            return method.invoke(null, objArr);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getStaticValue exception, e = ");
            TextHelper.logExceptionError(e, sb, TAG);
            return obj;
        }
    }

    /**
     * str is used only as the default for the system property fallback, which applies when the
     * reflective version is empty or unavailable.
     */
    public static String getSystemRomVer(String str) {
        String str2 = null;
        String str3 = null;
        try {
            Class<?> maybeForName = maybeForName("android.os.FtBuild");
            String str4 = "getOsVersion";
            // getOsVersion is chosen only for overseas builds on Android Q or later; every other
            // case uses getRomVersion.
            if (!(DeviceTypeUtils.isOverseas() && com.evmerel.theme.utils.OsVersionUtils.isAndroidQorLater())) {
                str4 = "getRomVersion";
            }
            if (maybeForName != null) {
                Method objectMethod = getObjectMethod(maybeForName, str4);
                if (objectMethod != null) {
                    // The Class object is passed as receiver, which a static method ignores;
                    // getObjectMethod throws when the method is absent, and the empty catch below
                    // then leaves str2 null.
                    str3 = (String) invoke(objectMethod, maybeForName);
                }
            }
            str2 = str3;
        } catch (Exception unused) {
        }
        return TextUtils.isEmpty(str2) ? getSystemProperties("ro.vivo.os.version", str) : str2;
    }

    /**
     * The log line and the return value read the same static field; any failure returns 1.
     */
    public static int getWallpaperFlag(String str) {
        try {
            Field field = Class.forName("android.app.WallpaperManager").getField(str);
            ThemeLog.v(TAG, "getWallpaperFlag = " + field.getInt(null));
            return field.getInt(null);
        } catch (Exception unused) {
            return 1;
        }
    }

    /**
     * Centralizes invocation failures: a null method or a thrown exception both yield null, so
     * callers cannot tell failure from a genuine null return.
     */
    public static Object invoke(Method method, Object obj, Object... objArr) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(obj, objArr);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Unexpected error while invoking ");
            sb.append(method);
            TextHelper.logExceptionError(e, sb, TAG);
            return null;
        }
    }

    /**
     * The receiver's runtime class is used for lookup, so the same name and parameter types on
     * different classes get separate cache entries; a failed lookup caches nothing, so it is
     * retried next time.
     */
    public static void invokeMethod(Object obj, String str, Class<?>[] clsArr, Object[] objArr) {
        if (obj == null) {
            ThemeLog.w(TAG, "invokeMethod Unexpected error receiver is null!");
            return;
        }
        try {
            Class<?> cls = obj.getClass();
            // Arrays.toString(null) gives "null", so a call with null parameter types still forms
            // a usable key.
            String str2 = str + Arrays.toString(clsArr) + cls.getName();
            Method method = mMethodCache.get(str2);
            if (method == null) {
                method = cls.getMethod(str, clsArr);
                mMethodCache.put(str2, method);
            }
            try {
                method.invoke(obj, objArr);
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("invokeMethod Unexpected error while invoking ");
                sb.append(str);
                TextHelper.logExceptionError(e, sb, TAG);
            }
        } catch (Exception e10) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("invokeMethod Unexpected error while finding method ");
            sb2.append(str);
            TextHelper.logExceptionError(e10, sb2, TAG);
        }
    }

    /**
     * Returns -2 for a null receiver, a failed lookup or a failed call, so a method that genuinely
     * returns -2 cannot be told apart from failure.
     */
    public static int invokeMethodInt(Object obj, String str, Class<?>[] clsArr, Object[] objArr) {
        Class<?> maybeForName;
        if (obj == null) {
            ThemeLog.w(TAG, "invokeMethodInt Unexpected error receiver is null!");
            return -2;
        }
        try {
            maybeForName = obj.getClass();
            String str2 = str + Arrays.toString(clsArr) + maybeForName.getName();
            Method method = mMethodCache.get(str2);
            if (method == null) {
                method = maybeForName.getMethod(str, clsArr);
                mMethodCache.put(str2, method);
            }
            try {
                // A method returning something other than an Integer makes the cast throw, which
                // is caught and turned into -2.
                return ((Integer) method.invoke(obj, objArr)).intValue();
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("invokeMethodInt Unexpected error while invoking ");
                sb.append(str);
                TextHelper.logExceptionError(e, sb, TAG);
                return -2;
            }
        } catch (Exception e10) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("invokeMethodInt Unexpected error while finding method ");
            sb2.append(str);
            TextHelper.logExceptionError(e10, sb2, TAG);
            return -2;
        }
    }

    public static boolean isFtFeatureSupport(String str) {
        return (Boolean) invoke(maybeGetMethod(maybeForName("android.util.FtFeature"), "isFeatureSupport", String.class), null, str);
    }

    /**
     * The feature key is read from a public static field of the feature class named by str and
     * then passed to isFeatureSupport; any failure gives false.
     */
    public static boolean isFtFeatureSupportField(String str) {
        try {
            Class cls = maybeForName("android.util.FtFeature");
            return (Boolean) invoke(maybeGetMethod(cls, "isFeatureSupport", String.class), null, cls.getField(str).get(cls));
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * A missing class is an expected case and is not logged; other exceptions are logged, and both
     * return null.
     */
    public static Class<?> maybeForName(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException unused) {
            return null;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Unexpected error while finding class ");
            sb.append(str);
            TextHelper.logExceptionError(e, sb, TAG);
            return null;
        }
    }

    /**
     * Finds fields of any access declared on cls itself, not inherited ones; a null class or
     * missing field yields null.
     */
    public static Field maybeGetDeclaredField(Class<?> cls, String str) {
        if (cls != null) {
            try {
                return cls.getDeclaredField(str);
            } catch (NoSuchFieldException unused) {
                return null;
            }
        }
        return null;
    }

    /**
     * Finds public fields, including inherited ones, so it complements maybeGetDeclaredField.
     */
    public static Field maybeGetField(Class<?> cls, String str) {
        if (cls != null) {
            try {
                return cls.getField(str);
            } catch (NoSuchFieldException unused) {
                return null;
            }
        }
        return null;
    }

    /**
     * NoSuchMethodError is an Error, not an Exception, so it needs its own catch to return null
     * when the runtime cannot link the method.
     */
    public static Method maybeGetMethod(Class<?> cls, String str, Class<?>... clsArr) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.getMethod(str, clsArr);
        } catch (NoSuchMethodException unused) {
            return null;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Unexpected error while finding method ");
            sb.append(str);
            TextHelper.logExceptionError(e, sb, TAG);
            return null;
        } catch (NoSuchMethodError unused2) {
            return null;
        }
    }

    /**
     * Needs an accessible no-argument constructor; any failure returns null without logging.
     */
    public static Object maybeNewInstance(Class cls) {
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (Exception unused) {
                return null;
            }
        }
        return null;
    }

    /**
     * Same as maybeNewInstance but takes a class name and logs failures.
     */
    public static Object newInstance(String str) {
        try {
            return Class.forName(str).newInstance();
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("newInstance exception, e = ");
            TextHelper.logExceptionError(e, sb, TAG);
            return null;
        }
    }

    /**
     * On Android R or later tries the three-argument notifyChange with the NOTIFY_NO_DELAY flag; a
     * missing field, missing method or thrown exception each fall back to the two-argument call,
     * so exactly one notification path is expected per call.
     */
    public static void notifyChangeWithoutDelay(ContentResolver contentResolver, Uri uri, ContentObserver contentObserver) {
        if (com.evmerel.theme.utils.OsVersionUtils.isAndroidRorLater()) {
            try {
                Field maybeGetField = maybeGetField(ContentResolver.class, "NOTIFY_NO_DELAY");
                if (maybeGetField != null) {
                    int i10 = maybeGetField.getInt(null);
                    Method maybeGetMethod = maybeGetMethod(ContentResolver.class, "notifyChange", Uri.class, ContentObserver.class, Integer.TYPE);
                    if (maybeGetMethod != null) {
                        maybeGetMethod.invoke(contentResolver, uri, contentObserver, Integer.valueOf(i10));
                        return;
                    } else {
                        contentResolver.notifyChange(uri, contentObserver);
                        return;
                    }
                }
                ThemeLog.d(TAG, "NOTIFY_NO_DELAY not found");
                contentResolver.notifyChange(uri, contentObserver);
                return;
            } catch (Exception e) {
                contentResolver.notifyChange(uri, contentObserver);
                e.printStackTrace();
                return;
            }
        }
        contentResolver.notifyChange(uri, contentObserver);
    }

    /**
     * i10 is the user id passed to the per-user methods, and i11 is the SDK level supplied by the
     * caller rather than read from Build.
     */
    public static void reflectLockPatternUtil(Context context, int i10, int i11) {
        ThemeLog.w(TAG, "sdkVersion = " + i11);
        try {
            Class<?> cls = Class.forName("com.android.internal.widget.LockPatternUtils");
            Object newInstance = cls.getConstructor(Context.class).newInstance(context);
            // API 23 and later take the user id; earlier levels use the overloads without it.
            if (i11 >= 23) {
                Class cls2 = Integer.TYPE;
                // The lock screen is written only when it is currently disabled, and it is then
                // set to not disabled, so an enabled lock screen is left untouched.
                if (((Boolean) cls.getMethod("isLockScreenDisabled", cls2).invoke(newInstance, Integer.valueOf(i10))).booleanValue()) {
                    cls.getMethod("setLockScreenDisabled", Boolean.TYPE, cls2).invoke(newInstance, Boolean.FALSE, Integer.valueOf(i10));
                }
            } else if (((Boolean) cls.getMethod("isLockScreenDisabled", new Class[0]).invoke(newInstance, new Object[0])).booleanValue()) {
                cls.getMethod("setLockScreenDisabled", Boolean.TYPE).invoke(newInstance, Boolean.FALSE);
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("exception:");
            TextHelper.logExceptionError(e, sb, TAG);
        }
    }

    /**
     * str names a StatusBarManager constant; the disable and disable2 steps sit in separate try
     * blocks, so a failure in the first does not skip the second.
     */
    public static void reflectStatusBarManager(String str) {
        try {
            String str3 = "DISABLE_NONE";
            Object systemService = ThemeApp.getInstance().getSystemService("statusbar");
            Class<?> cls = Class.forName("android.app.StatusBarManager");
            try {
                Method method = cls.getMethod("disable", Integer.TYPE);
                // A null status bar service makes invoke throw, which the inner catch logs.
                Field field = cls.getField(str);
                method.invoke(systemService, Integer.valueOf(field.getInt(null)));
                // For DISABLE_EXPAND, a second disable call adds DISABLE_RECENT to the mask, plus
                // DISABLE_HOME on overseas builds.
                if (TextUtils.equals(str, "DISABLE_EXPAND")) {
                    Field field2 = cls.getField("DISABLE_RECENT");
                    if (DeviceTypeUtils.isOverseas()) {
                        Field field3 = cls.getField("DISABLE_HOME");
                        method.invoke(systemService, Integer.valueOf(field2.getInt(null) | field.getInt(null) | field3.getInt(null)));
                    } else {
                        method.invoke(systemService, Integer.valueOf(field2.getInt(null) | field.getInt(null)));
                    }
                }
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("exception: ");
                sb.append(e.getMessage());
                ThemeLog.e(TAG, sb.toString());
            }
            try {
                Method method2 = cls.getMethod("disable2", Integer.TYPE);
                // With "DISABLE_NONE", disable2 receives the value of DISABLE_NONE; any other name
                // sends DISABLE2_QUICK_SETTINGS, e.g. "DISABLE_EXPAND" also blocks quick settings.
                if (!"DISABLE_NONE".equals(str)) {
                    str3 = "DISABLE2_QUICK_SETTINGS";
                }
                method2.invoke(systemService, Integer.valueOf(cls.getField(str3).getInt(null)));
            } catch (Exception e10) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("exception: ");
                sb2.append(e10.getMessage());
                ThemeLog.e(TAG, sb2.toString());
            }
        } catch (Exception e11) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("exception: ");
            TextHelper.logExceptionError(e11, sb3, TAG);
        }
    }

    /**
     * Writes through the hidden SystemProperties.set; failures are only logged, and cached "ro."
     * values in mSysPropMap are not updated.
     */
    public static void setSystemProperties(String str, String str2) {
        try {
            getObjectMethod(Class.forName("android.os.SystemProperties"), "set", String.class, String.class).invoke(null, str, str2);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getSystemProperties exception, e = ");
            TextHelper.logExceptionError(e, sb, TAG);
        }
    }

    /**
     * Acts only on flip devices with a non-null window; the status bar service is checked for
     * presence but not otherwise used.
     */
    public static void windowReflectStatusBarManager(Window window) {
        ThemeLog.i(TAG, "windowReflectStatusBarManager");
        if (!DeviceTypeUtils.getInstance().isFlip()) {
            return;
        }
        if (window == null) {
            return;
        }
        try {
            Class<?> cls = Class.forName("android.app.StatusBarManager");
            if (ThemeApp.getInstance().getSystemService("statusbar") != null) {
                int i10 = cls.getField("DISABLE_EXPAND").getInt(null);
                int i11 = cls.getField("DISABLE2_QUICK_SETTINGS").getInt(null);
                // The values of DISABLE_EXPAND and DISABLE2_QUICK_SETTINGS are ORed and applied as
                // system UI visibility flags on the window's decor view.
                window.getDecorView().setSystemUiVisibility(i10 | i11);
                ThemeLog.i(TAG, "windowReflectStatusBarManager--set-ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
