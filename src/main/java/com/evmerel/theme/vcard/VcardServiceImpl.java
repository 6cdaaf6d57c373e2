/*
 * Routes each free-data card call either to ThemeVcardManager or to a per-screen
 * FreeDataStateReceiverManager. vcardStateReceiverManager creates a screen's manager,
 * registerReceiver and unRegisterReceiver act on it, and destroyVcardStateReceiverManager drops
 * it. Calls for a screen with no stored manager do nothing. getVcardProxyData and
 * intVcardIP2StringIP build their own results; the rest forward or look up the map.
 */
package com.evmerel.theme.vcard;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.service.VcardService;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.vcard.pojo.ProxyData;

import java.util.HashMap;
import java.util.Map;

import app.freedata.FreeDataStateReceiverManager;
import vcard.ThemeVcardManager;

/**
 * The free-data card as a routed service. Card state comes from ThemeVcardManager; each screen
 * that asks gets its own state receiver manager, kept here by screen until it is destroyed.
 */
@Route(path = "/vcard/VcardService")
public class VcardServiceImpl implements VcardService {
    /**
     * Keyed by the Activity or Fragment object itself. Each entry keeps its screen and manager
     * reachable until a destroy call removes it.
     */
    private final Map<Object, FreeDataStateReceiverManager> receiverManagers = new HashMap<>();

    /**
     * Does nothing; the card is set up by themeVcardMgrInit instead.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void addVardJavaHandlers(CommonWebView commonWebView) {
        ThemeVcardManager.getInstance().addVardJavaHandlers(commonWebView);
    }

    @Override
    public void clearFragment(Fragment fragment) {
        // A fragment with no stored manager is ignored, as in the register and unregister methods.
        FreeDataStateReceiverManager manager = receiverManagers.get(fragment);
        if (manager != null) {
            manager.clearFragment();
        }
    }

    @Override
    public void clearProxyStateIfNeed(int type) {
        ThemeVcardManager.getInstance().clearProxyStateIfNeed(type);
    }

    @Override
    public void clearProxyWebView(WebView webView) {
        ThemeVcardManager.getInstance().clearProxyWebView(webView);
    }

    @Override
    public void destroyVcardStateReceiverManager(Activity activity) {
        // Only drops the map entry; the manager's receiver is unregistered by unRegisterReceiver,
        // not here.
        receiverManagers.remove(activity);
    }

    @Override
    public void destroyVcardStateReceiverManager(Fragment fragment) {
        receiverManagers.remove(fragment);
    }

    @Override
    public boolean freeDataTraffic() {
        return ThemeVcardManager.freeDataTraffic();
    }

    @Override
    public boolean freeDataTrafficProxy() {
        return ThemeVcardManager.freeDataTrafficProxy();
    }

    @Override
    public String getProxyAuth(String url) {
        return ThemeVcardManager.getProxyAuth(url);
    }

    /**
     * The proxy fields by their SDK names (mDomain, mPort, mUASuffix, mOrderId, mOrderKey), which
     * the callers read; null when there is no proxy data.
     */
    @Override
    public Map<String, String> getVcardProxyData() {
        ProxyData proxyData = ThemeVcardManager.getVcardProxyData();
        if (proxyData == null) {
            return null;
        }
        // String.valueOf turns a null field into the text "null", so a returned map always holds
        // all five keys. The port becomes its decimal text.
        Map<String, String> map = new HashMap<>();
        map.put("mDomain", String.valueOf(proxyData.mDomain));
        map.put("mPort", String.valueOf(proxyData.mPort));
        map.put("mUASuffix", String.valueOf(proxyData.mUASuffix));
        map.put("mOrderId", String.valueOf(proxyData.mOrderId));
        map.put("mOrderKey", String.valueOf(proxyData.mOrderKey));
        return map;
    }

    @Override
    public String getVcardUrl(boolean needProxy, boolean fromSetting) {
        return ThemeVcardManager.getVcardUrl(needProxy, fromSetting);
    }

    @Override
    public void gotoMyPrize(Context context, String url, String title) {
        ThemeVcardManager.gotoMyPrize(context, url, title);
    }

    @Override
    public void gotoVcardHtml(Context context) {
        ThemeVcardManager.gotoVcardHtml(context);
    }

    /**
     * The lowest byte comes first, as in the int addresses that WifiInfo gives: 0x0100A8C0 is
     * "192.168.0.1".
     */
    @Override
    public String intVcardIP2StringIP(int ip) {
        // Each shifted value is masked with 0xFF, so the sign bits that >> copies in never leak.
        // An address whose top byte is 0xC0 is a negative int, yet it still ends in .192.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    @Override
    public boolean isVcardClose() {
        return ThemeVcardManager.isVcardClose();
    }

    @Override
    public void registerReceiver(Activity activity) {
        FreeDataStateReceiverManager manager = receiverManagers.get(activity);
        if (manager != null) {
            // Registering twice is left to the manager; this method adds no guard.
            manager.registerReceiver();
        }
    }

    @Override
    public void registerReceiver(Fragment fragment) {
        FreeDataStateReceiverManager manager = receiverManagers.get(fragment);
        if (manager != null) {
            manager.registerReceiver();
        }
    }

    @Override
    public void requestVcardListener() {
        ThemeVcardManager.getInstance().requestVcardListener();
    }

    @Override
    public boolean showVcardEntrance() {
        return ThemeVcardManager.showVcardEntrance();
    }

    /**
     * The manager sets the card up the first time it is asked for.
     */
    @Override
    public void themeVcardMgrInit(Context context) {
        // Called only for getInstance's side effect; the context is not used.
        ThemeVcardManager.getInstance();
    }

    @Override
    public void unRegisterReceiver(Activity activity) {
        FreeDataStateReceiverManager manager = receiverManagers.get(activity);
        if (manager != null) {
            manager.unRegisterReceiver();
        }
    }

    @Override
    public void unRegisterReceiver(Fragment fragment) {
        FreeDataStateReceiverManager manager = receiverManagers.get(fragment);
        if (manager != null) {
            manager.unRegisterReceiver();
        }
    }

    @Override
    public boolean vcardListenerRegisted() {
        return ThemeVcardManager.getInstance().vcardListenerRegisted();
    }

    @Override
    public void vcardStateReceiverManager(Context context, Activity activity) {
        // A second call for the same activity replaces the earlier manager, which is not
        // unregistered here and leaves the map.
        receiverManagers.put(activity, new FreeDataStateReceiverManager(context, activity));
    }

    @Override
    public void vcardStateReceiverManager(Context context, Fragment fragment) {
        // Same replacement rule as for activities.
        receiverManagers.put(fragment, new FreeDataStateReceiverManager(context, fragment));
    }
}
