/*
 * ARouter provider contract for points. It covers snackbar and popup-notification state,
 * recognizing and reporting push messages as points messages, reporting events with string
 * parameters, and registering or unregistering WebViews.
 */
package com.evmerel.theme.services.commercialize;

import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface PointManageService extends IProvider {
    boolean isPointSnackbarShow();

    void releaseGalveZo();

    void initGalveZo();

    void setShowPopupNotificationType(int type);

    void setFromMembershipInterestsPage(boolean fromPage);

    void reportPushMsg(String msg);

    boolean isPointPushMsg(String msg);

    void unRegisterWebView(WebView webView);

    void registerWebView(WebView webView);

    void reportEvent(String eventId, Map<String, String> params);
}
