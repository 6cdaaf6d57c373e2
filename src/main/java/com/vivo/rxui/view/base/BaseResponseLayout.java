/*
 * A LinearLayout that listens for display changes and keeps the last device description it
 * accepted, plus a flag derived from it. onDisplayChanged replaces a null argument with fresh
 * display info. It ignores calls whose rotation, responsive state and device type all match the
 * stored info. Otherwise it stores the new info and recomputes the flag from its device type and
 * responsive state. The stack and view-holder getters return null, and the listener setter does
 * nothing.
 */
package com.vivo.rxui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.lorrabex.RxuiLog;

import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.DisplayListener;

import app.wallpaper.ApplyState;
import layout.responsive.LayoutStateListener;
import responsive.OnResponseLayoutListener;

public class BaseResponseLayout extends LinearLayout implements DisplayListener {
    public final Context baseContext;
    public DeviceInfo deviceInfo = null;
    /**
     * True only when the last accepted info had the foldable_unfold device type and one of four
     * accepted responsive states. It is false until the first accepted change.
     */
    public boolean responseState;

    public BaseResponseLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseResponseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        RxuiLog.logDebugIfEnabled("BaseResponseLayout", "initView context:" + context + ",attrs :" + attrs);
        baseContext = context;
    }

    @Override
    public final void onDisplayChanged(DeviceInfo info) {
        // A null argument is replaced by the display info read from this view's current context.
        DeviceInfo info2 = info == null ? DisplayListener.getDisplayInfo(getContext()) : info;
        DeviceInfo info1 = deviceInfo;
        // With no stored info yet this test fails, so the first call always goes on to store the
        // info.
        if (info1 != null && info2 != null && info1.rotation == info2.rotation
                && info1.responsiveState == info2.responsiveState &&
                info1.deviceType == info2.deviceType) {
            RxuiLog.logWarning("BaseResponseLayout", "onDisplayChanged is not changed!");
            return;
        }
        RxuiLog.logDebugIfEnabled("BaseResponseLayout", "onDisplayChanged deviceInfo:" + info2.toString());
        deviceInfo = info2;
        // The flag is rebuilt from false on every accepted change, so any other device type or
        // state resets it.
        boolean responseState = false;
        RxuiLog.logDebugIfEnabled("BaseResponseLayout", "isResponseShow getDeviceState :" + deviceInfo.responsiveState + ", deviceType :" + deviceInfo.deviceType);
        if (TextUtils.equals(deviceInfo.deviceType, "foldable_unfold")) {
            int responsiveState = deviceInfo.responsiveState;
            // For example, state 240 on foldable_unfold sets the flag to true, and a later state
            // of 2 on the same device type sets it back to false.
            if (responsiveState == 1 || responsiveState == 240 || responsiveState == 15 || responsiveState == 16) {
                responseState = true;
            }
        }
        RxuiLog.logDebugIfEnabled("BaseResponseLayout", "onDisplayChanged responseState :" + responseState);
        RxuiLog.logDebugIfEnabled("BaseResponseLayout", "updateResponseState from :" + this.responseState + ", to " + responseState);
        if (this.responseState != responseState) {
            this.responseState = responseState;
        }
    }

    public Context getBaseContext() {
        return baseContext;
    }

    @Nullable
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }


    public LayoutStateListener getBaseStack() {
        return null;
    }


    public ApplyState getBaseViewHolder() {
        return null;
    }

    public void setOnResponseLayoutListener(OnResponseLayoutListener l) {

    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
