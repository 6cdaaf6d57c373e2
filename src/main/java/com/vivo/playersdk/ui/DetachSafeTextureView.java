/*
 * A TextureView subclass that can replace its own detach handling for one screen switch. When
 * setNeedChangeScreen(true) has been called and the device runs below API 19, the next
 * onDetachedFromWindow does not call the superclass. It calls a fixed set of View's private
 * cleanup methods through reflection, then clears the flag. Every other detach runs normally.
 */
package com.vivo.playersdk.ui;

import android.content.Context;
import android.os.Build;
import android.view.TextureView;
import android.view.View;

import com.vivo.playersdk.common.LogEx;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * TextureView that, below API 19 and after a screen switch, runs only part of
 * View's detach cleanup via reflection instead of the full detach.
 */

public class DetachSafeTextureView extends TextureView {
    private static final String TAG = "TextureRenderView";

    // 是否正在切换屏幕
    private boolean needChangeScreen = false;


    public DetachSafeTextureView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        LogEx.i(TAG, "onDetachedFromWindow");
        // Both conditions must hold. The flag is cleared before returning, so only the first
        // detach after setNeedChangeScreen(true) takes this path.
        if (Build.VERSION.SDK_INT < 19 && needChangeScreen) {
            // 只调用View的部分清理方法，跳过TextureView自身的detach处理
            LogEx.i(TAG, "Special Process");
            callViewMethod("removeUnsetPressCallback");
            callViewMethod("removeLongPressCallback");
            callViewMethod("removePerformClickCallback");
            callViewMethod("removeSendViewScrolledAccessibilityEventCallback");
            callViewMethod("destroyDrawingCache");
            callViewMethod("resetRtlProperties");
            callViewMethod("resetAccessibilityStateChanged");
            needChangeScreen = false;
            return;
        }
        super.onDetachedFromWindow();
    }

    public void setNeedChangeScreen(boolean needChangeScreen) {
        this.needChangeScreen = needChangeScreen;
    }

    /**
     * Looks up a no-argument method declared on View itself, makes it accessible and invokes it on
     * this view. Any reflection failure is logged and swallowed, so the remaining cleanup calls in
     * the sequence still run.
     */
    private void callViewMethod(String name) {
        try {
            Method method = View.class.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogEx.e(TAG, "IllegalAccessException", e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogEx.e(TAG, "IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            LogEx.e(TAG, "IllegalAccessException", e);
        }
    }
}
