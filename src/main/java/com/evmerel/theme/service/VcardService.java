/*
 * Provider contract for the Vcard feature in web views. It adds Java handlers to a CommonWebView
 * and reports whether free data traffic or its proxy applies. It gives proxy auth, proxy data and
 * card URLs, opens the card page or a prize page, and tracks a listener. Receivers and state
 * receiver managers are registered and destroyed through matching Activity and Fragment overloads.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.vivo.ic.webview.CommonWebView;

import java.util.Map;

public interface VcardService extends IProvider {
    void addVardJavaHandlers(CommonWebView commonWebView);

    void clearFragment(Fragment fragment);

    void clearProxyStateIfNeed(int type);

    void clearProxyWebView(WebView webView);

    void destroyVcardStateReceiverManager(Activity activity);

    void destroyVcardStateReceiverManager(Fragment fragment);

    boolean freeDataTraffic();

    boolean freeDataTrafficProxy();

    String getProxyAuth(String url);

    Map<String, String> getVcardProxyData();

    String getVcardUrl(boolean needProxy, boolean fromSetting);

    void gotoMyPrize(Context context, String url, String title);

    void gotoVcardHtml(Context context);

    String intVcardIP2StringIP(int ip);

    boolean isVcardClose();

    void registerReceiver(Activity activity);

    void registerReceiver(Fragment fragment);

    void requestVcardListener();

    boolean showVcardEntrance();

    void themeVcardMgrInit(Context context);

    void unRegisterReceiver(Activity activity);

    void unRegisterReceiver(Fragment fragment);

    boolean vcardListenerRegisted();

    void vcardStateReceiverManager(Context context, Activity activity);

    void vcardStateReceiverManager(Context context, Fragment fragment);
}
