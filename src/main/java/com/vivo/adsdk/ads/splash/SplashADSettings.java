/*
 * Holds the splash request options: query and material-download timeouts, maximum load time, show
 * animation and optional custom views. The options take effect only when these settings are passed
 * to SplashAD.
 */
package com.vivo.adsdk.ads.splash;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

public class SplashADSettings extends BaseAdSettings {
   private int mAdDownloadMtTimeout;
   private int mAdQueryTimeout;
   /**
    * No setter is shown, so it stays at the 0 given in the constructor.
    */
   private int mADViewHeight;
   private int mMaxLoadTime;
   private Animation mShowAnimation;
   private View mCustomSplashBottomView;
   private Drawable mLogoImgDrawable;
   private boolean mSupportCustomView;

   /**
    * Query and download timeouts start at 3000 each, while maximum load time and view height start
    * at 0; the setters here take any int without checking the range.
    */
   public SplashADSettings(String mediaId, String positionId) {
      super(mediaId, positionId);
      this.mAdQueryTimeout = 3000;
      this.mAdDownloadMtTimeout = 3000;
      this.mMaxLoadTime = 0;
      this.mADViewHeight = 0;
   }

   public int getAdDownloadMtTimeout() {
      return this.mAdDownloadMtTimeout;
   }

   public int getAdQueryTimeout() {
      return this.mAdQueryTimeout;
   }

   public int getMaxLoadTime() {
      return this.mMaxLoadTime;
   }

   public Animation getShowAnimation() {
      return this.mShowAnimation;
   }

   public void setAdDownloadMtTimeout(int adDownloadMtTimeout) {
      this.mAdDownloadMtTimeout = adDownloadMtTimeout;
   }

   public void setAdQueryTimeout(int adQueryTimeout) {
      this.mAdQueryTimeout = adQueryTimeout;
   }

   public void setMaxLoadTime(int maxLoadTime) {
      this.mMaxLoadTime = maxLoadTime;
   }

   public void setShowAnimation(Animation showAnimation) {
      this.mShowAnimation = showAnimation;
   }

   /**
    * Holds a single view, so a second call replaces the first.
    */
   public void addCustomSplashBottomView(View view) {
      this.mCustomSplashBottomView = view;
   }

   public void setLogoImgDrawable(Drawable drawable) {
      this.mLogoImgDrawable = drawable;
   }

   public void setSupportCustomView(boolean supportCustomView) {
      this.mSupportCustomView = supportCustomView;
   }
}
