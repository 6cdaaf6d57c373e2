package com.vivo.responsivecore;

import android.app.Activity;
import android.view.View;

import app.dns.ViewBridge;

import hover.response.HoverViewHandler;
import hover.response.ResponseChecker;
import hover.response.ResponseHandler;

// Stands in for the responsive core's hover response handler of the vendor SDK, which the build
// lacks. A layout's views take their responsive attributes while the checker accepts the device,
// and drop them otherwise.
public final class ResponsiveHoverHandler implements ResponseHandler, HoverViewHandler {
    public final ResponseChecker checker;
    /** Kind 24 is the view handler that applies each view's responsive attributes. */
    public final HoverViewHandler viewHandler = new ViewBridge(24);
    public ResponsiveLayout layout;
    public Activity activity;
    public boolean active;

    public ResponsiveHoverHandler(ResponseChecker checker) {
        this.checker = checker;
    }

    public static ResponsiveHoverHandler create(ResponseChecker checker) {
        return new ResponsiveHoverHandler(checker);
    }

    @Override
    public boolean shouldHandle(DeviceInfo deviceInfo) {
        return checker != null && checker.checkResponse(deviceInfo);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
    }

    /** Records whether the checker accepts the current device. */
    public void updateState(DeviceInfo deviceInfo) {
        active = shouldHandle(deviceInfo);
    }

    /** Rechecks the device: an accepted one binds the views to it, any other hides their response. */
    @Override
    public void bindView(View hoverView, DeviceInfo deviceInfo) {
        updateState(deviceInfo);
        if (active) {
            viewHandler.bindView(hoverView, deviceInfo);
        } else {
            viewHandler.onViewHidden(hoverView);
        }
    }

    @Override
    public void onViewShown(View hoverView) {
        viewHandler.onViewShown(hoverView);
    }

    @Override
    public void onViewHidden(View hoverView) {
        viewHandler.onViewHidden(hoverView);
    }
}
