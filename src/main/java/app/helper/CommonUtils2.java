/*
 * Static helpers with no shared state: log wrappers that turn a null message into the text "null",
 * a dp-to-pixel conversion, a cursor column lookup with a back-quoted fallback, reflection
 * helpers, a reflective system-property read, and builders of the JSON reply handed to a download
 * callback's JS bridge. The reflective invokers both rely on findDeclaredMethod to walk the class
 * hierarchy and make the found method accessible before calling it.
 */
package app.helper;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.util.TypedValue;

import com.vivo.galvezo.listener.IAppDownloadCallback;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Small shared helpers: logging, dimensions, cursor columns, reflection and the random-number
 * replies of the download bridge.
 */
public class CommonUtils2 {
    /**
     * Used by the overloads that take no tag, and by invokeMethodQuietly.
     */
    private static final String TAG = "CommonUtils2";

    /**
     * Only static members, so instances are never made.
     */
    private CommonUtils2() {
    }

    public static void logError(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }

    public static void logErrorWithThrowable(String tag, Throwable throwable) {
        // The logged message is the throwable's toString, or "null" when throwable is null.
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void logWarning(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logMessage(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel: 3dp at
        // density 1.33 gives 3.99 + 0.5 = 4.49, which becomes 4. For negative sizes the cast
        // truncates toward zero, so -3.99 + 0.5 = -3.49 becomes -3.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** The column's index, also under its back-quoted name; -1 when absent. */
    public static int getColumnIndexCompat(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        if (index >= 0) {
            return index;
        }
        // For example, a column "order" that is not found is looked up again as "`order`".
        return cursor.getColumnIndex("`" + name + "`");
    }

    /** The method declared by cls or a superclass with exactly these parameter types, made accessible; null if none. */
    public static Method findDeclaredMethod(Class<?> cls, String name, Class<?>[] paramTypes) {
        // getDeclaredMethod sees private members but not inherited ones, hence the walk up the
        // superclasses. The walk stops before Object, so methods declared only on Object are never
        // returned.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, paramTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }

    public static void invokeMethodQuietly(Object obj, String methodName, Class<?>[] paramTypes, Object[] args) {
        Method method = findDeclaredMethod(obj.getClass(), methodName, paramTypes);
        if (method == null) {
            return;
        }
        try {
            // Any failure, including an exception thrown by the method itself, is only logged at
            // debug level, so the caller cannot tell a call that failed from one that worked.
            method.invoke(obj, args);
        } catch (Exception e) {
            Log.d(TAG, "invokeMethodQuietly " + methodName + ": " + e);
        }
    }

    /** Calls the method named on target, matching Integer, Float, Double and Boolean arguments to primitive parameters. */
    public static Object invokeReflectively(Object target, String methodName, Object... args)
            throws IllegalAccessException, InvocationTargetException {
        Class<?>[] paramTypes = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            // Every argument must be non-null, since its runtime class picks the parameter type.
            Class<?> type = args[i].getClass();
            // Only these four boxed types map to primitives; Long, Short, Byte and Character stay
            // boxed. For example, passing 0.5f looks up a float parameter, so a method declared
            // with a Float parameter is not found.
            if (type == Integer.class) {
                type = int.class;
            } else if (type == Float.class) {
                type = float.class;
            } else if (type == Double.class) {
                type = double.class;
            } else if (type == Boolean.class) {
                type = boolean.class;
            }
            paramTypes[i] = type;
        }
        // Types must match exactly: a String argument does not match a method declared with an
        // Object or CharSequence parameter.
        Method method = findDeclaredMethod(target.getClass(), methodName, paramTypes);
        if (method == null) {
            throw new AndroidRuntimeException("can not find method: " + methodName);
        }
        return method.invoke(target, args);
    }

    /** android.os.SystemProperties.get(key, defaultValue), or defaultValue when it cannot be read. */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // The method is static, so invoke gets a null receiver.
            Object value = cls.getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    public static Object invokeStaticMethod(String key, String defaultValue) {
        return getSystemProperty(key, defaultValue);
    }

    /** Hands the random number to the page's JS callback. */
    public static void deliverRandomNum(String appId, String opType, String jsCallback, String randomNum, IAppDownloadCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", appId);
            jsonObject.put("opType", opType);
            jsonObject.put("randomNum", randomNum);
            // With a null callback the JSON is still built, but nothing is sent.
            if (callback != null) {
                callback.callJs(jsCallback, jsonObject.toString());
            }
        } catch (Exception e) {
            Log.e("RandomNumHelper", "deliverRandomNum error", e);
        }
    }

    public static void deliverRandomNumV2(String bizInfo, String jsCallback, String randomNum, IAppDownloadCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // If bizInfo is not the text of a JSON object, this throws, the catch logs it, and the
            // callback gets nothing.
            jsonObject.put("bizInfo", new JSONObject(bizInfo));
            jsonObject.put("randomNum", randomNum);
            if (callback != null) {
                callback.callJs(jsCallback, jsonObject.toString());
            }
        } catch (Exception e) {
            Log.e("RandomNumHelper", "deliverRandomNumV2 error", e);
        }
    }

    /** Stand-in for the advertising-id query: there is no ad service here, so nothing is fetched. */
    public static void fetchAdvertisingId(Context context) {
        // myLooper is null on a thread without a looper, so such threads pass this check; on the
        // main thread the call throws.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
    }
}
