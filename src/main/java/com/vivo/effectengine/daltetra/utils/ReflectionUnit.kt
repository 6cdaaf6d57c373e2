/*
 * Looks up public methods by name and calls them reflectively, turning every failure into null so
 * callers only have to check for null.
 */
package com.vivo.effectengine.daltetra.utils

import java.lang.reflect.Method

object ReflectionUnit {
    private const val TAG = "ReflectionUnit"

    fun maybeGetMethod(clazz: Class<*>?, methodName: String, vararg argClasses: Class<*>): Method? {
        if (clazz == null) {
            return null
        }
        return try {
            clazz.getMethod(methodName, *argClasses)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: NoSuchMethodError) {
            null
        } catch (e: Exception) {
            Logger.e(TAG, "Unexpected error while finding method $methodName: ${e.message}")
            null
        }
    }

    /**
     * A null return can mean a null method, a failed call, or a method that returned null or void;
     * the caller cannot tell these apart.
     */
    fun invoke(method: Method?, receiver: Any?, vararg args: Any): Any? {
        if (method == null) {
            return null
        }
        return try {
            method.invoke(receiver, *args)
        } catch (e: Exception) {
            Logger.e(TAG, "Unexpected error while invoking $method: ${e.message}")
            null
        }
    }
}
