/*
 * A FrameLayout base that tracks the current device description and gives subclasses one hook,
 * onDisplayUpdated, for reacting to real display changes. The constructor calls initView, which
 * subclasses override while calling super so the context field gets set. Attaching to a window and
 * each configuration change both read fresh display info and pass it to onDisplayChanged. That
 * method drops calls whose rotation, responsive state and device type match the stored info, and
 * otherwise stores the new info before calling the hook.
 */
package com.vivo.rxui.view.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import app.lorrabex.RxuiLog;

import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.DisplayListener;
import com.vivo.rxui.view.splitview.impl.BaseSplitStack;
import com.vivo.rxui.view.splitview.impl.SplitViewHolder;

import app.wallpaper.ApplyState;
import layout.responsive.LayoutStateListener;

public class BaseView extends FrameLayout implements DisplayListener {
	
	public Context context;
    public DeviceInfo deviceInfo = null;
    
    public BaseSplitStack stack;
    public SplitViewHolder viewHolder;
    
    public BaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // This runs inside the BaseView constructor, so a subclass override executes before the
        // subclass's own field initializers.
        initView(context, attrs);
    }

    @Override
    public void onDisplayChanged(DeviceInfo info) {

        // Null is replaced by info read from the view's current context.
        DeviceInfo info2 = info == null ? DisplayListener.getDisplayInfo(getContext()) : info;
        DeviceInfo info1 = deviceInfo;
        if (info1 != null && info2 != null && info1.rotation == info2.rotation
                && info1.responsiveState == info2.responsiveState &&
                info1.deviceType == info2.deviceType) {
            RxuiLog.logWarning("BaseView", "onDisplayChanged is not changed!");
            return;
        }
        RxuiLog.logDebugIfEnabled("BaseView", "onDisplayChanged deviceInfo:" + info2.toString());
        // The info is stored before the hook runs, so onDisplayUpdated can read the new value
        // through getDeviceInfo.
        deviceInfo = info2;
        onDisplayUpdated();
    }

    @CallSuper
    public void initView(Context context, @Nullable AttributeSet attrs) {
        RxuiLog.logDebugIfEnabled("BaseView", "initView context:" + context + ",attrs :" + attrs);
        this.context = context;
    }

    
    /**
     * Empty by default; it is called only after onDisplayChanged accepts a change.
     */
    public void onDisplayUpdated() {

    }

    public Context getBaseContext() {
        return context;
    }

    public LayoutStateListener getBaseStack() {
        return stack;
    }

    public SplitViewHolder getBaseViewHolder() {
        return viewHolder;
    }

    @Nullable
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @CallSuper
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        RxuiLog.logDebugIfEnabled("BaseView", "onAttachedToWindow");
        // Each attach triggers a check, but because the stored info survives detaching, a reattach
        // with an unchanged display is ignored.
        onDisplayChanged(DisplayListener.getDisplayInfo(getContext()));
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        RxuiLog.logDebugIfEnabled("BaseView", "onConfigurationChanged");
        onDisplayChanged(DisplayListener.getDisplayInfo(getContext()));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
