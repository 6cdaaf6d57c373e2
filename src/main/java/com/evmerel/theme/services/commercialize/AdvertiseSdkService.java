/*
 * ARouter provider contract for the ad SDK, centred on the splash screen. It covers SDK
 * initialization, preloading and fetching splash info, and checking whether a splash image URL is
 * cached. It also shows the splash in a RelativeLayout with a SplashCallback, records the show
 * time, and releases resources.
 */
package com.evmerel.theme.services.commercialize;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.splash.SplashCallback;

public interface AdvertiseSdkService extends IProvider {
    boolean initAdSdk();

    void preloadSplashSp(Context context);

    void retriveSplashInfo(Context context);

    boolean isSlashImageCached(Context context, String url);

    boolean showSplashIfNeed();

    void splashManager(Activity activity, RelativeLayout container, SplashCallback callback);

    void markSplashShowTime(Context context);

    void showVivoAdView(Object adView, boolean show);

    void releaseRes();

    boolean onBackPressed();
}
