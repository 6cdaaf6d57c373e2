/*
 * Receives hover-state changes for one ResponsiveLayoutFactory and turns each one into a fresh
 * DeviceInfo for the factory's activity. It stamps the new hover state on that info, publishes it
 * to DisplayManager2, and pushes it to the factory's ResponsiveLayout.
 */
package com.vivo.responsivecore;

import hover.HoverState;
import app.lorrabex.RxuiLog;

/**
 * 监听HoverState改变
 */
public final class HoverStateListener {

    public final ResponsiveLayoutFactory factory;

    public HoverStateListener(ResponsiveLayoutFactory factory) {

        this.factory = factory;
    }

    public final void onHoverStateChanged(HoverState hoverState) {
        // Changes that arrive before the content frame has been replaced by a ResponsiveLayout are
        // logged and dropped.
        if(hoverState == null || factory.responsiveLayout == null) {
            RxuiLog.logDebug("BizResponsive", "onHoverStateChange null error ! ");
            return;
        }

        final DisplayManager2 displayManager = DisplayManager2.getInstance();
        DeviceInfo deviceInfo = displayManager.createDisplayInfo(factory.activity);
        displayManager.updateDisplay(deviceInfo);
        // The hover state is set after the info is built, because the DeviceInfo constructor has
        // no hover parameter.
        deviceInfo.hoverState  = hoverState;
        DisplayManager2.getInstance().updateDisplay(deviceInfo);
        // Only an attached layout triggers the hover handler's updateState and the rebind (flag
        // true); a detached one just notifies its display listeners.
        if(factory.responsiveLayout.isAttachedToWindow()) {
            if (factory.appCompatDelegate != null) {
                factory.appCompatDelegate.updateState(deviceInfo);
            }
            factory.responsiveLayout.updateDisplay(deviceInfo, true);
        }else {
            factory.responsiveLayout.updateDisplay(deviceInfo, false);
        }
    }
}
