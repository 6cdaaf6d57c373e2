/*
 * Makes the points SDK reachable through the PointManageService interface and its ARouter path, so
 * callers don't depend on GalveZoManager directly. The class keeps no state of its own. Each call
 * fetches GalveZoManager.getInstance() when it runs, so any start and release order and any
 * WebView bookkeeping are kept by that manager.
 */
package com.evmerel.theme.point.impl;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.services.commercialize.PointManageService;

import app.points.GalveZoManager;

import java.util.Map;

/**
 * ARouter registration: callers find this service by this path, so renaming the string breaks
 * lookups. Every method forwards to the GalveZoManager singleton.
 */
@Route(path = "/point/PointManageService")
public class PointManageServiceImpl implements PointManageService {
    /**
     * Does nothing; the SDK is started only through initGalveZo and stopped through
     * releaseGalveZo.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void reportEvent(String eventId, Map<String, String> eventMap) {
        GalveZoManager.getInstance().reportEvent(eventId, eventMap);
    }

    @Override
    public void reportPushMsg(String message) {
        GalveZoManager.getInstance().reportPushMsg(message);
    }

    /**
     * The answer comes straight from the manager; nothing here inspects the message.
     */
    @Override
    public boolean isPointPushMsg(String message) {
        return GalveZoManager.getInstance().isPointPushMsg(message);
    }

    @Override
    public void setShowPopupNotificationType(int type) {
        GalveZoManager.getInstance().setShowPopupNotificationType(type);
    }

    @Override
    public boolean isPointSnackbarShow() {
        return GalveZoManager.getInstance().isPointSnackbarShow();
    }

    @Override
    public void initGalveZo() {
        GalveZoManager.getInstance().initGalveZo();
    }

    @Override
    public void releaseGalveZo() {
        GalveZoManager.getInstance().releaseGalveZo();
    }

    /**
     * No list of registered views is kept here, so unregistering depends entirely on the manager's
     * own records.
     */
    @Override
    public void registerWebView(WebView webView) {
        GalveZoManager.getInstance().registerWebView(webView);
    }

    @Override
    public void unRegisterWebView(WebView webView) {
        GalveZoManager.getInstance().unRegisterWebView(webView);
    }

    /**
     * Only stores a flag on the manager; its effect on later behaviour is decided there.
     */
    @Override
    public void setFromMembershipInterestsPage(boolean fromMembershipInterestsPage) {
        GalveZoManager.getInstance().setFromMembershipInterestsPage(fromMembershipInterestsPage);
    }
}
