/*
 * Connects the splash ad service interface to the splash2 helpers. Calls that need no state, such
 * as SDK init, cache check, show-time marking, preload and info retrieval, go straight to
 * SplashUtils static methods. Back press, show, ad view visibility and release go through the one
 * SplashManager held in manager. splashManager must be called first to create that manager. Until
 * then the manager-backed methods do nothing and the boolean ones return false.
 */
package com.evmerel.theme.advertisesdk;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.services.commercialize.AdvertiseSdkService;
import com.evmerel.theme.splash.SplashCallback;

import app.splash2.SplashManager;
import app.splash2.SplashUtils;

/**
 * ARouter registers this implementation under this path, so lookups of AdvertiseSdkService resolve
 * to this class.
 */
@Route(path = "/advertisesdk/AdvertiseSdkService")
public class AdvertiseSdkServiceImpl implements AdvertiseSdkService{

    public SplashManager manager = null;

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean initAdSdk() {
        return SplashUtils.initAdSdk();
    }

    @Override
    public boolean isSlashImageCached(Context context, String path) {
        return SplashUtils.isSlashImageCached(context, path);
    }

    @Override
    public void markSplashShowTime(Context context) {
        SplashUtils.markSplashShowTime(context);
    }

    @Override
    public boolean onBackPressed() {
        if (manager != null) {
            return manager.onBackPressed();
        }
        return false;
    }

    @Override
    public void preloadSplashSp(Context context) {
        SplashUtils.preloadSplashSp(context);
    }

    @Override
    public void releaseRes() {
        if (manager != null) {
            manager.releaseRes();
        }
    }

    @Override
    public void retriveSplashInfo(Context context) {
        SplashUtils.retriveSplashInfo(context);
    }

    @Override
    public boolean showSplashIfNeed() {
        if (manager != null) {
            return manager.showSplashIfNeed();
        }
        return false;
    }

    @Override
    public void showVivoAdView(Object object, boolean isVisible) {
        if (manager != null) {
            manager.showVivoAdView(null, isVisible);
        }
    }

    @Override
    public void splashManager(Activity activity, RelativeLayout layout, SplashCallback callback) {
        // The previous manager's resources are released before it is replaced, so only one manager
        // is live at a time.
        if (manager != null) {
            manager.releaseRes();
        }
        manager = new SplashManager(activity, layout, callback);
    }
}
