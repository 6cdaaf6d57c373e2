/*
 * A Volley listener that turns a collect or uncollect reply into a call on CollectManager's view
 * listener and a message on its handler. The body is parsed into a code and value pair. The code
 * then picks a branch: no pair; 200; 402 or the overseas not-acceptable code; the overseas
 * conflict code; or any other code. Each message's what is one of the manager's collectType
 * fields, and its obj is the resId or a text to show. The request fields are captured at
 * construction. The listener, handler and overseas flag are read from the manager when the reply
 * arrives.
 */
package com.evmerel.theme.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

import com.evmerel.theme.payment.utils.AccountUtils;
import com.android.volley.Response;

/**
 * Handles the server reply to a collect or uncollect request for one resource. Every path that
 * posts first clears all pending messages on manager.m_handler, so only the latest result is
 * delivered. Nothing is posted when the handler is null.
 */
public final class ResCollectResponseHandler implements Response.Listener<String> {
    public final String resId;
    public final boolean isCollect;
    public final String packageId;
    public final int category;
    public final int position;
    public final int limitType;
    public final CollectManager manager;

    @Override
    public void onResponse(String str) {
        HashMap hashMap = CollectManager.paramMapCache;
        ThemeLog.http("ResCollectManager", "response----" + str);
        // The pre-check runs on every reply, before parsing and whatever the outcome.
        JsonParserUtils.preCheckResponse(str, ThemeApp.getInstance().getTopActivity());
        StringPair stringPair = JsonParserUtils.reportCollectState(str);
        
        CollectViewCallback collectViewCallback;
        ThemeItem themeItem;
        Handler handler;
        
        // A parse failure is reported as code -1. The handler then gets collectTypeWallpaper for a
        // collect or collectTypeFont for an uncollect, with resId as obj.
        if (stringPair == null) {
            if (manager.m_listener != null) {
                manager.m_listener.reportCollectFail("-1");
            }
            Handler handler2 = manager.m_handler;
            if (handler2 != null) {
                handler2.removeCallbacksAndMessages(null);
                Message obtainMessage = manager.m_handler.obtainMessage();
                obtainMessage.obj = resId;
                if (isCollect) {
                    obtainMessage.what = manager.collectTypeWallpaper;
                    manager.m_handler.sendMessage(obtainMessage);
                    return;
                } else {
                    obtainMessage.what = manager.collectTypeFont;
                    manager.m_handler.sendMessage(obtainMessage);
                    return;
                }
            }
            return;
        }
        
        // On 200 the view is updated first. A message is sent only if updateCollectView returns
        // true and a handler exists.
        if (TextUtils.equals(stringPair.key, "200")) {
            collectViewCallback = manager.m_listener;
            if (collectViewCallback != null) {
                themeItem = new ThemeItem();
                themeItem.setResId(resId);
                themeItem.setPackageId(packageId);
                themeItem.setCategory(category);
                // The ThemeItem passed to the listener is rebuilt from the captured resId,
                // packageId and category, so only those fields are set on it.
                if (collectViewCallback.updateCollectView(isCollect, themeItem, position) && manager.m_handler != null) {
                    handler = manager.m_handler;
                    handler.removeCallbacksAndMessages(null);
                    Message obtainMessage2 = manager.m_handler.obtainMessage();
                    obtainMessage2.obj = resId;
                    if (isCollect) {
                        // An overseas collect always sends collectTypeApp.
                        if (manager.isOverseas) {
                            obtainMessage2.what = manager.collectTypeApp;
                            manager.m_handler.sendMessage(obtainMessage2);
                            return;
                        }
                        // Otherwise collectTypeApp is sent only if a per-account flag, keyed by
                        // openid plus _IS_COLLECT_RESOURCE_SUCCESS, is already true. For example,
                        // account A's first success only stores
                        // A_IS_COLLECT_RESOURCE_SUCCESS=true, while its second success sends the
                        // message. Pending messages were already cleared above, so the first
                        // success leaves the handler empty.
                        String accountInfo = AccountUtils.getAccountInfo("openid");
                        boolean booleanSpValue = SharedPrefUtils.getBooleanSpValue(accountInfo + "_IS_COLLECT_RESOURCE_SUCCESS", false);
                        obtainMessage2.what = manager.collectTypeApp;
                        if (booleanSpValue) {
                            manager.m_handler.sendMessage(obtainMessage2);
                            return;
                        } else {
                            SharedPrefUtils.putBooleanSPValue(accountInfo + "_IS_COLLECT_RESOURCE_SUCCESS", true);
                            return;
                        }
                    }
                    // A successful uncollect sends collectTypeTheme with resId as obj.
                    obtainMessage2.what = manager.collectTypeTheme;
                    manager.m_handler.sendMessage(obtainMessage2);
                }
            } else {
                // With no listener, a 200 reply sends the same wallpaper or font message as the
                // parse-failure branch.
                ThemeLog.v("ResCollectManager", "collect fial: mCallbacks is null.");
                Handler handler3 = manager.m_handler;
                if (handler3 != null) {
                    handler3.removeCallbacksAndMessages(null);
                    Message obtainMessage3 = manager.m_handler.obtainMessage();
                    obtainMessage3.obj = resId;
                    if (isCollect) {
                        obtainMessage3.what = manager.collectTypeWallpaper;
                        manager.m_handler.sendMessage(obtainMessage3);
                        return;
                    } else {
                        obtainMessage3.what = manager.collectTypeFont;
                        manager.m_handler.sendMessage(obtainMessage3);
                        return;
                    }
                }
                return;
            }
        } else if (TextUtils.equals(stringPair.key, "402") || (manager.isOverseas && TextUtils.equals(stringPair.key, manager.notAcceptableCode))) {
            CollectViewCallback collectViewCallback2 = manager.m_listener;
            if (collectViewCallback2 != null) {
                collectViewCallback2.reportCollectFail(stringPair.key);
            }
            String string2 = ThemeApp.getInstance().getString(ThemeUiHelper.getCollectLimitedString(limitType));
            ToastUtils.showToast(ThemeApp.getInstance(), ThemeUiHelper.getCollectLimitedString(limitType));
            // The toast is always shown. The handler gets collectTypeRing carrying the resolved
            // text only when that text is non-empty.
            if (!TextUtils.isEmpty(string2)) {
                Handler handler4 = manager.m_handler;
                if (handler4 != null) {
                    handler4.removeCallbacksAndMessages(null);
                    Message obtainMessage4 = manager.m_handler.obtainMessage();
                    obtainMessage4.what = manager.collectTypeRing;
                    obtainMessage4.obj = string2;
                    manager.m_handler.sendMessage(obtainMessage4);
                    return;
                }
                return;
            }
            return;
        } else {
            // The conflict code counts only when overseas. If the view accepts the update,
            // collectTypeVideo is sent with the remove-collect string as obj.
            if (manager.isOverseas && TextUtils.equals(stringPair.key, manager.conflictCode)) {
                collectViewCallback = manager.m_listener;
                if (collectViewCallback != null) {
                    themeItem = new ThemeItem();
                    themeItem.setResId(resId);
                    themeItem.setPackageId(packageId);
                    themeItem.setCategory(category);
                    if (collectViewCallback.updateCollectView(isCollect, themeItem, position) && manager.m_handler != null) {
                        handler = manager.m_handler;
                        handler.removeCallbacksAndMessages(null);
                        Message obtainMessage5 = manager.m_handler.obtainMessage();
                        obtainMessage5.obj = ThemeApp.getInstance().getString(R.string.str_remove_collect);
                        obtainMessage5.what = manager.collectTypeVideo;
                        manager.m_handler.sendMessage(obtainMessage5);
                        return;
                    }
                    return;
                }
                return;
            }
            
            CollectViewCallback collectViewCallback3 = manager.m_listener;
            if (collectViewCallback3 != null) {
                String str2 = stringPair.key;
                // Every code is reported except 20001 outside overseas. For example, 20001
                // domestic is skipped, while 20001 overseas and 500 anywhere are reported.
                if (!TextUtils.equals(str2, "20001") || manager.isOverseas) {
                    collectViewCallback3.reportCollectFail(str2);
                }
            }
            
            Handler handler5 = manager.m_handler;
            if (handler5 != null) {
                handler5.removeCallbacksAndMessages(null);
                // A non-empty server message takes priority and is sent as collectTypeRing text.
                // Otherwise the wallpaper or font message carries resId, as in the parse-failure
                // branch.
                if (!TextUtils.isEmpty(stringPair.value)) {
                    Message obtainMessage6 = manager.m_handler.obtainMessage();
                    obtainMessage6.what = manager.collectTypeRing;
                    obtainMessage6.obj = stringPair.value;
                    manager.m_handler.sendMessage(obtainMessage6);
                    return;
                }
                if (isCollect) {
                    Message obtainMessage7 = manager.m_handler.obtainMessage();
                    obtainMessage7.what = manager.collectTypeWallpaper;
                    obtainMessage7.obj = resId;
                    manager.m_handler.sendMessage(obtainMessage7);
                    return;
                } else {
                    Message obtainMessage8 = manager.m_handler.obtainMessage();
                    obtainMessage8.what = manager.collectTypeFont;
                    obtainMessage8.obj = resId;
                    manager.m_handler.sendMessage(obtainMessage8);
                    return;
                }
            }
        }
    }

    public ResCollectResponseHandler(CollectManager collectManager, String resId, boolean isCollect, String packageId, int category, int position, int limitType) {
        this.manager = collectManager;
        this.resId = resId;
        this.isCollect = isCollect;
        this.packageId = packageId;
        this.category = category;
        this.position = position;
        this.limitType = limitType;
    }
}
