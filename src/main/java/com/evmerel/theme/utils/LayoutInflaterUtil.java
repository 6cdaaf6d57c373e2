/*
 * Lazily created singleton that inflates layouts with an inflater bound to the application
 * context. It returns null instead of throwing when the root is null or inflation fails, so
 * callers must check the result.
 */
package com.evmerel.theme.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import com.evmerel.theme.download.LogHelper;

import com.evmerel.theme.ThemeApp;

import text2.ConcatUtils;

/**
 * 铺平视图的工具类，防止崩溃
 */
public class LayoutInflaterUtil {
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile LayoutInflaterUtil instance;
    /**
     * Static, but assigned only in the constructor; it is null until getInstance has run once.
     */
    public static LayoutInflater inflater;

    public LayoutInflaterUtil() {
        inflater = LayoutInflater.from(ThemeApp.getInstance());
    }

    public static LayoutInflaterUtil getInstance() {
        if (instance == null) {
            synchronized (LayoutInflaterUtil.class) {
                if (instance == null) {
                    instance = new LayoutInflaterUtil();
                }
            }
        }
        return instance;
    }

    public View inflate(@LayoutRes int resId, ViewGroup root) {
        if (root == null) {
            return null;
        }

        try {
            // attachToRoot is false, so root only supplies layout params and the caller must add
            // the returned view itself.
            return inflater.inflate(resId, root, false);
        } catch (Exception e) {
            // Any exception is logged and the method falls through to return null.
            app.logging.ExceptionLog.logExceptionError(e, app.format.TextHelper.newBuilder("inflate error is : "), "LayoutInflaterUtil");
        }

        return null;
    }

}
