/*
 * Decodes a versioned JSON envelope by reflection: it finds the highest JSonV class present at or
 * below the version, then calls that class's public method named by the type field on a new
 * instance, passing the data object. Found classes and methods are cached, each map under its own
 * lock.
 */
package app.elnoro;

import android.text.TextUtils;

import ai.core.SdkHelper;
import text2.ConcatUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElnoRoDecoder {

    public final Map<String, Class<?>> classCache = new HashMap<>();
    public final Map<String, Method> methodCache = new HashMap<>();

    public Object decode(String json) throws JSONException, NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException {
        if (TextUtils.isEmpty(json)) {
            SdkHelper.logWarnWithTag("doDecode", "input json is empty");
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        // A missing ver field throws JSONException; a non-numeric one is logged and null is
        // returned.
        String ver = jsonObject.getString("ver");
        int verCode;
        try {
            verCode = Integer.parseInt(ver);
        } catch (NumberFormatException e) {
            SdkHelper.logWarnWithTag("doDecode", "json version error : " + ver);
            return null;
        }
        if (verCode == 2) {
            // Version 2 input is returned unchanged.
            return json;
        }
        Class<?> clazz = null;
        String className = null;
        synchronized (classCache) {
            // Try the requested version first, then each lower version.
            for (int i = verCode; i > 0; i--) {
                className = "com.vivo.daltetra.cv.compatibility.JSonV" + i;
                clazz = classCache.get(className);
                if (clazz == null) {
                    try {
                        clazz = Class.forName(className);
                        classCache.put(className, clazz);
                    } catch (ClassNotFoundException e) {
                        SdkHelper.logErrorWithTag("doDecode", "not found class " + e);
                    }
                }
                if (clazz != null) {
                    SdkHelper.logDebugWithTag("doDecode", "found class " + className);
                    break;
                }
            }
        }
        if (clazz == null) {
            SdkHelper.logInfoWithTag("json_compat", "not found any class for " + className);
            return null;
        }
        String type = jsonObject.getString("type");
        Method method;
        synchronized (methodCache) {
            method = methodCache.get(type);
            if (method == null) {
                // getMethod throws NoSuchMethodException when the class has no public method of
                // this name taking one JSONObject.
                method = clazz.getMethod(type, JSONObject.class);
                methodCache.put(type, method);
            }
        }
        if (method == null) {
            SdkHelper.logInfoWithTag("json_compat", "not found any method for " + type);
            return null;
        }
        SdkHelper.logDebug(ConcatUtils.newBuilderWith("method = ").append(method.getName()).append(
                ", class = ").append(clazz.getName()).toString());
        // Needs an accessible no-argument constructor; each call creates a fresh instance.
        Object object = clazz.newInstance();
        Object dataObj = jsonObject.opt("data");
        // data may be an object or a string holding JSON; if it is absent or of any other type,
        // nothing is invoked and null is returned.
        if (dataObj instanceof JSONObject) {
            return method.invoke(object, (JSONObject) dataObj);
        } else if (dataObj instanceof String) {
            return method.invoke(object, new JSONObject((String) dataObj));
        }
        return null;
    }
}
