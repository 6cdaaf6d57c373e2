/*
 * Holds the settings for one splash ad request on top of BaseAdParams. These cover show and
 * countdown times, the class to open after the ad, ad area height, orientation and logo image.
 * They also cover the custom bottom view or layout resource, the top-view options and a pre-notify
 * lead time. Most getters and setters store values as given. Only setAdShowTime and the view-based
 * addCustomSplashBottomView apply rules.
 */
package com.vivo.adsdk.ads.splash;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vivo.adsdk.ads.BaseAdParams;

public class SplashAdParams extends BaseAdParams {
    /**
     * 竖屏
     */
    public static final int ORIENTATION_PORTRAIT = 1;
    /**
     * 横屏
     */
    public static final int ORIENTATION_LANDSCAPE = 2;

    /**
     * -1 means no show time has been set.
     */
    private int mAdShowTime = -1;// 开屏广告展示时间
    /**
     * Starts at -1 because it copies mAdShowTime at construction, which marks the countdown as not
     * yet set.
     */
    private int mCountDownTime = mAdShowTime; // 开屏广告倒计时展示时间
    private boolean mCloseCurrentActiviyAfterSkip = false;
    private Class<?> mTargetClass; // 跳转界面
    private int mADViewHeight = 0; // 开屏广告区域高度

    private Drawable logoImgDrawable;
    private Bitmap logoImgBitmap;
    /**
     * Defaults to portrait; the setter accepts any int without checking it against the two
     * constants.
     */
    private int splashOrientation = ORIENTATION_PORTRAIT;//开屏广告当前展示方式为竖屏/横屏
    private View customView;//自定义底部布局
    private int customViewRes;//自定义底部布局资源文件
    private int topViewUserSence = 0;//标记当前开屏广告使用顶部小图的场景
    private boolean supportTopView;//是否支持顶部小图
    private boolean isSupportCustomView;//支持自定义底部
    /**
     * Defaults to 0.
     */
    private long preNotifyTime = 0;//回调距离展示结束的时间差

    public SplashAdParams(String appId, String mPositionID) {
        super(appId, mPositionID);
    }

    public int getAdShowTime() {
        return mAdShowTime;
    }

    public void setAdShowTime(int adShowTime) {
        this.mAdShowTime = adShowTime;
        // The countdown follows the show time only while it is still negative. For example, new
        // params then setAdShowTime(5) gives a countdown of 5, and a later setAdShowTime(3) leaves
        // it at 5. Calling setCountDownTime(4) first keeps 4.
        if (mCountDownTime < 0) {
            this.mCountDownTime = adShowTime;
        }
    }

    public void setCountDownTime(int countdownTime) {
        this.mCountDownTime = countdownTime;
    }

    public int getCountDownTime() {
        return mCountDownTime;
    }

    public boolean isCloseCurrentActiviyAfterSkip() {
        return mCloseCurrentActiviyAfterSkip;
    }

    public void setCloseCurrentActiviyAfterSkip(boolean closeCurrentActiviyAfterSkip) {
        this.mCloseCurrentActiviyAfterSkip = closeCurrentActiviyAfterSkip;
    }

    public Class<?> getTargetClass() {
        return mTargetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.mTargetClass = targetClass;
    }

    public int getADViewHeight() {
        return mADViewHeight;
    }

    public void setADViewHeight(int ADViewHeight) {
        this.mADViewHeight = ADViewHeight;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    public void setSplashOrientation(int splashOrientation) {
        this.splashOrientation = splashOrientation;
    }

    public View getCustomView() {
        return customView;
    }

    /**
     * 自定义开屏广告底部View
     */
    public void addCustomSplashBottomView(View customView) {
        // A null view is ignored, so any view set earlier is kept.
        if (customView != null) {
            this.customView = customView;
        }
    }

    /**
     * 自定义开屏广告底部View
     */
    public void addCustomSplashBottomView(int customResourceId) {
        // Stored separately from the view, so both a view and a resource ID can be set at once.
        this.customViewRes = customResourceId;
    }

    public int getCustomViewRes() {
        return customViewRes;
    }

    public int getTopViewUserSence() {
        return topViewUserSence;
    }

    /**
     * 标记当前开屏广告使用顶部小图的场景
     */
    public void setTopViewUserSence(int topViewUserSence) {
        this.topViewUserSence = topViewUserSence;
    }

    public boolean isSupportTopView() {
        return supportTopView;
    }

    /**
     * 是否支持顶部小图
     */
    public void setSupportTopView(boolean supportTopView) {
        this.supportTopView = supportTopView;
    }

    public boolean isSupportCustomView() {
        return isSupportCustomView;
    }

    /**
     * 是否支持自定义底部View
     */
    public void setSupportCustomView(boolean supportCustomView) {
        // Only stores the flag; the view and resource setters do not change it.
        isSupportCustomView = supportCustomView;
    }

    public long getPreNotifyTime() {
        return preNotifyTime;
    }

    /**
     * 回调距离展示结束的时间差
     */
    public void setPreNotifyTime(long preNotifyTime) {
        this.preNotifyTime = preNotifyTime;
    }

    public Drawable getLogoImgDrawable() {
        return logoImgDrawable;
    }

    public void setLogoImgDrawable(Drawable logoImgDrawable) {
        this.logoImgDrawable = logoImgDrawable;
    }

    public Bitmap getLogoImgBitmap() {
        return logoImgBitmap;
    }

    public void setLogoImgBitmap(Bitmap logoImgBitmap) {
        this.logoImgBitmap = logoImgBitmap;
    }
}
