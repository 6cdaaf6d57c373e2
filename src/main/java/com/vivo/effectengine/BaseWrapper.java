/*
 * Resolves a Context for another installed package so subclasses can load its code and resources.
 * It tries com.vivo.theme.effect first and then com.vivo.effectengine, and subclasses release
 * their resources in onCleanUp.
 */
package com.vivo.effectengine;

import android.content.Context;

public abstract class BaseWrapper {
    public static final String CURRENT_PAGEID = "CURRENT_PAGEID";
    public static final String IS_EDITMODE = "IS_EDITMODE";
    public static final String PACKAGE_NAME = "com.vivo.effectengine";
    public static final String PACKAGE_NAME_THEME_EFFECT = "com.vivo.theme.effect";
    private static final String TAG = "Funtouch.BaseWrapper";
    public Context mEngineContext;

    public BaseWrapper(Context context) {
        try {
            LogUtil.i(TAG, "init context");
            // Flag 3 is CONTEXT_INCLUDE_CODE combined with CONTEXT_IGNORE_SECURITY.
            this.mEngineContext = context.createPackageContext(PACKAGE_NAME_THEME_EFFECT, 3);
            LogUtil.i(TAG, "context is com.vivo.theme.effect");
        } catch (Exception e) {
            // Fall back to the effect engine package
            try {
                // If this also fails, the error is swallowed and mEngineContext stays null, so
                // subclasses must check it before use.
                this.mEngineContext = context.createPackageContext(PACKAGE_NAME, 3);
                LogUtil.i(TAG, "context is com.vivo.effectengine");
            } catch (Exception ignored) {
            }
        }
    }

    public abstract void onCleanUp();
}
