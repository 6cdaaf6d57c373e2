package com.vivo.adsdk.common.adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.model.ScreenButton;

// Stands in for com.vivo.adsdk.common.adview.BaseAdView of the vendor SDK, which the build lacks.
public class BaseAdView {
    public Object mContext;
    public Object mIsMedia;
    public Object mHasJumpButton;
    public Object mHasGuideBar;
    public Object mGuideBarLayout;
    public Object onlyActionButtonClickable;
    public int GONE;
    public boolean mAdIsShowing;
    public Object mIsStaticPic;
    public int INVISIBLE;
    public int VISIBLE;
    public Object SplashAdConfig;
    public Object LiveDataBus;
    public Object SplashTimeRecorder;
    public Object SignIconTimer;
    public BaseAdView() {
    }
    public BaseAdView(Context p0, AdViewListener p1, int p2) {
    }
    public boolean isSlideDistanceReached(ScreenButton p0, double p1) { return false; }
    public void reportAdTouch(float p0, float p1, int p2, int p3, int p4, boolean p5) {}
    public void touchHandler(float p0, float p1, int p2, int p3, int p4) {}
    public void setUsingDefaultActionButton(boolean p0) {}
    public Object getCoordinateArray() { return null; }
    public void setActionButtonType(int p0) {}
    public void setScreenButtonLoadSuccess(boolean p0) {}
    public View createLayout() { return null; }
    public View getObservedView() { return null; }
    public boolean isAllowMultiClick() { return false; }
    public void onAttachedToWindow() {}
    public void onComplete() {}
    public void onDetachedFromWindow() {}
    public void onError(String p0) {}
    public void onStart() {}
    public void reportAdDismiss(VivoADConstants.DismissReason p0) {}
    public void setADViewEventListener(AdViewListener p0) {}
    public Object addView(ViewGroup p0, Object p1) { return null; }
    public void addListener() {}
    public Context getContext() { return null; }
    public Object post(Object p0) { return null; }
    public void reportAdPlayerStart() {}
    public void reportAdPlayerEnd(int p0, int p1) {}
    public static class AdViewListener {
    }

    public static class AdViewCallback {
        public void onAdPrepare() {}
        public void onPlayerStart() {}
        public void onProgressUpdate(long p0, long p1) {}
        public void onPlayerEnd(int p0, int p1) {}
        public void onTouchEnd(float p0, float p1) {}
        public void onPlatformAdShowReportSuc() {}
        public void onSkipEnd(VivoADConstants.DismissReason p0) {}
        public void onClick(float p0, float p1, int p2, boolean p3, int p4, int p5, boolean p6) {}
        public void reportInteraction(int p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9) {}
    }

}
