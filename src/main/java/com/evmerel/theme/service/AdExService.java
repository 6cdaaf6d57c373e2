package com.evmerel.theme.service;

import android.content.Context;
import android.content.DialogInterface;
import app.payment.TryUseDialogCallback;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.MyWebView;

/**
 * An ARouter IProvider for ads (a plain stand-in service that lets the code run).
 */
public interface AdExService extends IProvider {
    /** Cancels the notification of the CPD task that the closing activity started. */
    void cancelCpdTaskNotification(android.app.Activity activity);

    /** Sets up the ad SDK at app start. */
    void initAd(Context context);

    void getCpdTryUseTimes(String uri, ThemeItem themeItem, Context context, int resType, boolean endNow, TryUseDialogCallback callback);

    void queryRemainingTimes(boolean forceRefresh);

    void registerOverseasAdWebView(MyWebView webView);

    void reportCpdResUsed(ThemeItem themeItem);

    void showRequestPackageUsageStatus(Context context, DialogInterface.OnClickListener listener);

    void syncGetUserPoint();

    void unRegisterOverseasAdWebView(MyWebView webView);
}
