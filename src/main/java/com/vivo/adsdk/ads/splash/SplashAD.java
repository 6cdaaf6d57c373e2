/*
 * Prepares a splash ad and relays its events to the caller. A constructor records a start time,
 * checks the media and position configuration, and, only if every check passes, builds a
 * NewRealTimeSplashAd; any failed check goes to reportFail instead. Events from that ad reach an
 * inner wrapper listener, which posts a statistics map when the ad is presented or missing and
 * forwards each event to the caller's listener. Callers either use the full constructor directly,
 * or use the two-argument constructor, then setAdContainer and setSplashADListener, then loadAd.
 * The remaining public methods delegate to the prepared ad and do nothing if none was built.
 */
package com.vivo.adsdk.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.adsdk.ads.AbstractAD;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.config.AdConfigChecker;
import com.vivo.adsdk.ads.config.PositionAdConfig;
import com.vivo.adsdk.common.absInterfaces.IStartActivityListener;
import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.sdk.AdSdkImpl;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.request.ConnectivityCheckRequest;
import com.vivo.adsdk.common.util.AdConfig;
import com.vivo.adsdk.common.util.AppUtil;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;

import java.util.HashMap;

public class SplashAD extends AbstractAD {
   private static final String TAG = "SplashAD";
   /**
    * Hot-splash value from the five-argument constructor, empty when a shorter form is used;
    * onNoAD passes it to refreshHotSplashInfo with a null second argument.
    */
   private String mHotSplashAd;
   /**
    * The caller's listener, which receives forwarded events; it may be null, and every forward
    * checks for that.
    */
   private SplashADListener mOpenADListener;
   /**
    * Wrapper handed to the prepared ad and stored as mADdListener; it keeps statistics and guards
    * calls into mOpenADListener.
    */
   private SplashADListener mSplashADListener;
   /**
    * Null until a constructor passes every check, or until loadAd copies one in, so every
    * delegating method below checks it first.
    */
   private BaseSplashAD mBaseSplashAD;
   /**
    * Timing and identity fields; the same map object is handed to NewRealTimeSplashAd, so any
    * entries it adds are sent in the posts below.
    */
   private HashMap<String, String> statisticsTimeMap;

   public SplashAD(Activity activity, ViewGroup group, SplashADSettings settings, SplashADListener listener) {
      this(activity, group, settings, listener, "");
   }

   private Activity mActivity;
   private SplashADSettings mSettings;
   private ViewGroup mAdContainer;

   /**
    * For callers that set the container and listener first and then call loadAd.
    */
   public SplashAD(Activity activity, SplashADSettings settings) {
      // Only stores the arguments: no configuration check or preparation runs until loadAd.
      super(activity, settings, null);
      this.mActivity = activity;
      this.mSettings = settings;
   }

   public void setAdContainer(ViewGroup adContainer) {
      this.mAdContainer = adContainer;
   }

   public void setSplashADListener(SplashADListener listener) {
      this.mOpenADListener = listener;
   }

   /**
    * Requests the ad through the full constructor with the container and listener set so far,
    * and keeps the ad it prepared.
    */
   public void loadAd() {
      // The temporary instance runs the checks and owns the wrapper, so events reach the listener
      // set before this call; a later setSplashADListener on this object does not reach them, and
      // a failed check leaves mBaseSplashAD null.
      SplashAD ad = new SplashAD(this.mActivity, this.mAdContainer, this.mSettings, this.mOpenADListener, "");
      this.mBaseSplashAD = ad.mBaseSplashAD;
   }

   public SplashAD(Activity activity, ViewGroup group, SplashADSettings settings, SplashADListener listener, String hotSplashAd) {
      super(activity, settings, null);
      this.statisticsTimeMap = new HashMap<>();
      this.mSplashADListener = new SplashADListener() {
         // Set by onADScreen and read in onADPresent; it stays null if presentation comes first,
         // and then no material fields are recorded.
         private ADModel adModel;

         @Override
         public void onADClicked() {
            if (SplashAD.this.mOpenADListener != null) {
               try {
                  SplashAD.this.mOpenADListener.onADClicked();
               } catch (Exception e) {
                  // Exceptions thrown by the caller's listener are logged as warnings and not
                  // passed on to the ad that raised the event; each callback below does the same.
                  VOpenLog.w("SplashAD", "warn: " + e.getMessage());
               }
            }

         }

         @Override
         public void onADDismiss(VivoADConstants.DismissReason reason, boolean dismissFlag) {
            if (SplashAD.this.mOpenADListener != null) {
               try {
                  SplashAD.this.mOpenADListener.onADDismiss(reason, dismissFlag);
               } catch (Exception e) {
                  VOpenLog.w("SplashAD", "warn: " + e.getMessage());
               }
            }

         }

         @Override
         public void onADPresent() {
            // A successful presentation records the end time, status "0" and the request id before
            // the map is posted.
            SplashAD.this.statisticsTimeMap.put("splash_end", String.valueOf(System.currentTimeMillis()));
            SplashAD.this.statisticsTimeMap.put("status", "0");
            SplashAD.this.statisticsTimeMap.put("reqId", SplashAD.this.mRequestID);
            if (this.adModel != null) {
               String materialId;
               // For a top-view file tag the screen material id is sent as muuid; otherwise the
               // material UUID is sent.
               if (ADModel.isTopView(this.adModel.getFileTag())) {
                  materialId = this.adModel.getMaterialIdOfScreen();
               } else {
                  materialId = this.adModel.getMaterialUUID();
               }

               SplashAD.this.statisticsTimeMap.put("muuid", materialId);
               SplashAD.this.statisticsTimeMap.put("uuid", this.adModel.getAdUUID());
               SplashAD.this.statisticsTimeMap.put("token", this.adModel.getToken());
               SplashAD.this.statisticsTimeMap.put("puuid", this.adModel.getPositionID());
            }

            // The post is built and submitted before the caller is told, so a listener that throws
            // cannot stop it.
            ConnectivityCheckRequest.newInstance().setEnabled(true).setUrl("https://splash-log.example/splashStatistics")
                  .addPostParams(SplashAD.this.statisticsTimeMap).requestPost().submit();
            if (SplashAD.this.mOpenADListener != null) {
               try {
                  SplashAD.this.mOpenADListener.onADPresent();
               } catch (Exception e) {
                  VOpenLog.w("SplashAD", "warn: " + e.getMessage());
               }
            }

         }

         @Override
         public void onADScreen(View view, int code, ADModel model, boolean isTopView) {
            this.adModel = model;
            if (SplashAD.this.mOpenADListener != null) {
               try {
                  // The isTopView flag is recomputed from the model's file tag, and the passed
                  // value is ignored; a null model throws here, and the catch below logs it.
                  SplashAD.this.mOpenADListener.onADScreen(view, code, model, ADModel.isTopView(model.getFileTag()));
               } catch (Exception e) {
                  VOpenLog.w("SplashAD", "warn: " + e.getMessage());
               }
            }

         }

         @Override
         public void onAdPlayerStart(int index) {
            if (SplashAD.this.mOpenADListener != null) {
               try {
                  SplashAD.this.mOpenADListener.onAdPlayerStart(index);
               } catch (Exception e) {
                  VOpenLog.w("SplashAD", "warn: " + e.getMessage());
               }
            }

         }

         @Override
         public void onNeedJump(VivoADConstants.AdJumpType type, String first, String second, ADModel model) {
            if (SplashAD.this.mOpenADListener != null) {
               try {
                  SplashAD.this.mOpenADListener.onNeedJump(type, first, second, model);
               } catch (Exception e) {
                  VOpenLog.w("SplashAD", "warn: " + e.getMessage());
               }
            }

         }

         @Override
         public void onNoAD(AdError error) {
            SplashAD.this.statisticsTimeMap.put("splash_end", String.valueOf(System.currentTimeMillis()));
            SplashAD.this.statisticsTimeMap.put("reqId", SplashAD.this.mRequestID);
            SplashAD.this.statisticsTimeMap.put("puuid", SplashAD.this.mPosId);
            // With a null error, the status and reason entries are left unset.
            if (error != null) {
               SplashAD.this.statisticsTimeMap.put("status", "1");
               SplashAD.this.statisticsTimeMap.put("reason", String.valueOf(error.getErrorCode()));
            }

            ConnectivityCheckRequest.newInstance().setEnabled(true).setUrl("https://splash-log.example/splashStatistics")
                  .addPostParams(SplashAD.this.statisticsTimeMap).requestPost().submit();
            if (SplashAD.this.mOpenADListener != null) {
               try {
                  SplashAD.this.mOpenADListener.onNoAD(error);
               } catch (Exception e) {
                  VOpenLog.w("SplashAD", "warn: " + e.getMessage());
               }
            }

            // Hot-splash and spare-ad info are refreshed only after the caller's onNoAD has
            // returned or its exception has been logged.
            AbstractAD.refreshHotSplashInfo(SplashAD.this.mHotSplashAd, null);
            AbstractAD.refreshSpareAd(SplashAD.this.mPosId, "0");
         }

         @Override
         public void onPreJump(VivoADConstants.AdJumpType type) {
            if (SplashAD.this.mOpenADListener != null) {
               try {
                  SplashAD.this.mOpenADListener.onPreJump(type);
               } catch (Exception e) {
                  VOpenLog.w("SplashAD", "warn: " + e.getMessage());
               }
            }

         }

         @Override
         public void preNotify(long value, long extra, boolean flag) {
            if (SplashAD.this.mOpenADListener != null) {
               try {
                  SplashAD.this.mOpenADListener.preNotify(value, extra, flag);
               } catch (Exception e) {
                  VOpenLog.w("SplashAD", "warn: " + e.getMessage());
               }
            }

         }
      };
      // Taken before the configuration checks, so the later splash_end value minus this one
      // includes the time they take.
      this.statisticsTimeMap.put("splash_start", String.valueOf(System.currentTimeMillis()));
      // Assigned before any check, so the wrapper is already in place when one of the reportFail
      // calls below runs.
      this.mADdListener = this.mSplashADListener;
      this.mOpenADListener = listener;
      this.mHotSplashAd = hotSplashAd;
      // A null activity or a restricted app skips every check and reports failure with code 0.
      if (activity != null && !AppUtil.isRestricted()) {
         AdSdkImpl.getInstance().tryToRefreshMediaConfig();
         // Media config is refreshed first, so the status read next reflects that attempt.
         int mediaStatus = AdConfig.getInstance().getMediaConfig().getStatus();
         VADLog.e("SplashAD", "mediaStatus::" + mediaStatus);
         if (mediaStatus == 2) {
            VOpenLog.e("SplashAD", "splash sdk config status is frozen");
            this.reportFail(6);
         } else {
            String positionID = settings.getPositionID();
            PositionAdConfig positionConfig = AdConfig.getInstance().getPositionConfig(positionID);
            // Any nonzero code from the checker stops preparation and is reported unchanged.
            int errorCode = AdConfigChecker.getErrorCode(positionConfig, 2);
            if (errorCode != 0) {
               VOpenLog.e("SplashAD", "the positionID splashAd is invalid, cannot show, errorCode: " + errorCode);
               this.reportFail(errorCode);
            } else {
               // Defaults to 0 when no position config exists; only 0 and 1 are accepted.
               int showType = 0;
               if (positionConfig != null) {
                  showType = positionConfig.getShowType();
                  VADLog.d("SplashAD", "The ShowType:" + positionConfig.getShowType());
               }

               if (showType != 0 && showType != 1) {
                  VADLog.d("SplashAD", "splashAd showType is invalid, showType");
                  this.reportFail(0);
               } else {
                  VADLog.d("SplashAD", "prepare realtime splash ad");
                  this.mBaseSplashAD = new NewRealTimeSplashAd(activity, group, settings, this.mSplashADListener, showType, hotSplashAd, this.statisticsTimeMap);
                  // Returning here marks success, because every other branch ends in reportFail.
                  return;
               }
            }
         }
      } else {
         this.reportFail(0);
      }
   }

   @Override
   public String getRequestId() {
      // Empty string, not null, when no ad was prepared.
      return this.mBaseSplashAD != null ? this.mBaseSplashAD.getRequestId() : "";
   }

   public void hideOtherView() {
      if (this.mBaseSplashAD != null) {
         this.mBaseSplashAD.hideOtherView();
      }

   }

   @Override
   public void reoprtDeepLink(int code, String message) {
      if (this.mBaseSplashAD != null) {
         this.mBaseSplashAD.reoprtDeepLink(code, message);
      }

   }

   public void reportClick(int x, int y) {
      if (this.mBaseSplashAD != null) {
         // Passed on as a touch at the given coordinates with the fixed code 103.
         this.mBaseSplashAD.dispatchTouch(x, y, 103);
      }

   }

   public void setStartActivityListener(IStartActivityListener listener) {
      if (this.mBaseSplashAD != null) {
         this.mBaseSplashAD.setStartActivityListener(listener);
      }

   }

   public void show() {
      if (this.mBaseSplashAD != null) {
         this.mBaseSplashAD.show();
      }

   }
}
