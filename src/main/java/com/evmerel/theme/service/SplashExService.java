/*
 * Provider contract for the splash screen: create a manager on an activity and layout, show it if
 * needed on cold start, preload or fetch data, attach callbacks, and release.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.splash.SplashCallback;

import app.payment.SplashListener;

public interface SplashExService extends IProvider {
    boolean hasSplashManager();

    void initSplashManager(Activity activity, RelativeLayout relativeLayout);

    void preloadSplashSp(Context context);

    void release();

    void retriveSplashInfo(Context context);

    void setOnSplashCallback(SplashCallback splashCallback);

    void setSplashListener(SplashListener splashListener);

    boolean showSplashIfNeed(boolean isColdStart);
}
