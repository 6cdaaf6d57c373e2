/*
 * Wraps AccessManager in a singleton that keys listeners by a class's simple name. Callers
 * register and remove with a Class and send with either a Class or a Context, whose runtime class
 * supplies the key. The shorter send overloads fill in code 0 and null data before reaching one of
 * the two full forms.
 */
package com.evmerel.theme.widget.vpoppush.notice;

import android.content.Context;

public class BundleUtils {
    private static volatile BundleUtils bundleUtils = null;

    public void send(String message, int code, Object data, Class target) {
        AccessManager.get().send(target.getSimpleName(), message, code, data);
    }

    /**
     * Uses the runtime class, so a message sent with an Activity reaches the callback registered
     * with that Activity's Class; classes with the same simple name in different packages share
     * one key.
     */
    public void send(String message, int code, Object data, Context context) {
        AccessManager.get().send(context.getClass().getSimpleName(), message, code, data);
    }

    public void send(String message, int code, Class target) {
        send(message, code, null, target);
    }

    public void send(String message, int code, Context context) {
        send(message, code, null, context);
    }

    public void send(String message, Object data, Class target) {
        send(message, 0, data, target);
    }

    public void send(String message, Object data, Context context) {
        send(message, 0, data, context);
    }

    public void send(String message, Class target) {
        send(message, 0, null, target);
    }

    public void send(String message, Context context) {
        send(message, 0, null, context);
    }

    private BundleUtils() {
    }

    public static BundleUtils get() {
        if (bundleUtils == null) {
            synchronized (BundleUtils.class) {
                if (bundleUtils == null) {
                    bundleUtils = new BundleUtils();
                }
            }
        }
        return bundleUtils;
    }

    public void regist(Class target, BundleCallBack callBack) {
        AccessManager.get().regist(target.getSimpleName(), callBack);
    }

    public void remove(Class target) {
        AccessManager.get().remove(target.getSimpleName());
    }
}
