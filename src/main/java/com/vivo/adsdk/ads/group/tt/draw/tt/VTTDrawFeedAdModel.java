/*
 * Wraps one TTDrawFeedAd and adds reporting around it. Dislike choices, clicks, exposures and
 * download-state changes are sent to ReportSDKImp against a caller-supplied DrawResponseExt, then
 * forwarded to the DrawAdExtListener or the caller's download listener. Most getters and setters
 * pass straight through to the wrapped ad. getCustomVideo returns null until setCustomVideo runs,
 * and stays null when the ad has no custom video. The interaction and dislike callbacks read the
 * listener field when they fire, so a later setmDrawAdExtListener redirects them.
 */
package com.vivo.adsdk.ads.group.tt.draw.tt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.vivo.adsdk.ads.group.tt.base.DownloadListener;
import com.vivo.adsdk.ads.group.tt.base.VCustomVideo;
import com.vivo.adsdk.ads.group.tt.base.VImage;
import com.vivo.adsdk.ads.group.tt.base.SafeDownloadListener;
import com.vivo.adsdk.ads.group.tt.draw.DrawResponseExt;
import com.vivo.adsdk.common.util.ImageUtil;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.reportsdk.ReportSDKImp;

import java.util.List;

public class VTTDrawFeedAdModel {
    private static final String TAG = "VTTDrawFeedAdModel";

    private TTDrawFeedAd mTTDrawFeedAd;
    private DrawAdExtListener mDrawAdExtListener;
    private VCustomVideo vCustomVideo;
    private TTAdDislike ttAdDislike;

    public VTTDrawFeedAdModel(TTDrawFeedAd ttDrawFeedAd,DrawAdExtListener extListener) {
        mTTDrawFeedAd = ttDrawFeedAd;
        mDrawAdExtListener = extListener;
    }

    /**
     * Gets a new dislike dialog from the ad for the given activity on each call and keeps the
     * latest in ttAdDislike. A selection is reported with its value first, then forwarded with
     * position, value and enforce flag. Show and cancel are ignored.
     */
    public TTAdDislike getAdDislike(Activity activity, final DrawResponseExt ext) {
        ttAdDislike = mTTDrawFeedAd.getDislikeDialog(activity);
        ttAdDislike.setDislikeInteractionCallback(
                new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow(){
                    }
                    @Override
                    public void onSelected(int position, String value,  boolean enforce) {
                        ReportSDKImp.getInstance().reportTTFeedAdDislike(ext, value);
                        mDrawAdExtListener.onDislikeSelect(position, value, enforce);
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        );
        return ttAdDislike;
    }

    public View getAdView(boolean isDownLoadListener, boolean removeSelf) {
        return mTTDrawFeedAd.getAdView();
    }

    public Bitmap getAdLogo() {
        return mTTDrawFeedAd.getAdLogo();
    }

    public VCustomVideo getCustomVideo() {
        return vCustomVideo;
    }

    public String getDescription() {
        return mTTDrawFeedAd.getDescription();
    }

    /**
     * Returns null, not an empty list, when the ad supplies no dislike info.
     */
    public List<FilterWord> getDislikeWordsList() {
        DislikeInfo dislikeInfo = mTTDrawFeedAd.getDislikeInfo();
        if (dislikeInfo != null) {
            return dislikeInfo.getFilterWords();
        }
        return null;
    }

    public DownloadStatusController getDownloadStatusController() {
        return mTTDrawFeedAd.getDownloadStatusController();
    }

    public DrawAdExtListener getDrawAdExtListener() {
        return mDrawAdExtListener;
    }

    public VImage getIcon() {
        return ImageUtil.ttImageToVImage(mTTDrawFeedAd.getIcon());
    }

    public List<VImage> getImageList() {
        return ImageUtil.ttImageListToVImageList(mTTDrawFeedAd.getImageList());
    }

    public String getSource() {
        return mTTDrawFeedAd.getSource();
    }

    public TTDrawFeedAd getTTDrawFeedAd() {
        return mTTDrawFeedAd;
    }

    public String getTitle() {
        return mTTDrawFeedAd.getTitle();
    }

    /**
     * The ext passed here is attached to every click and exposure report these callbacks make, so
     * it should be the response this model was delivered in.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView, final DrawResponseExt ext) {
        mTTDrawFeedAd.registerViewForInteraction(container, clickViews, creativeViews, dislikeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // The click position comes from the clicked view's tag: a tag of "3" gives 3, and
                // no tag or a non-digit tag gives 0. A digit-only tag too large for an int, such
                // as "99999999999", passes isDigitsOnly but fails parseInt. That failure is caught
                // and leaves 0.
                int position = 0;
                if (view.getTag() != null && TextUtils.isDigitsOnly(view.getTag().toString())){
                    try {
                        position = Integer.parseInt(view.getTag().toString());
                    } catch (NumberFormatException e) {
                        VADLog.d(TAG, "" + e.getMessage());
                    }
                }
                // Reported before the listener is told, with the parsed position, the ad's
                // interaction type and its button text.
                ReportSDKImp.getInstance().reportTTFeedAdClick(ext, position, 2, ad.getInteractionType(), ad.getButtonText());
                mDrawAdExtListener.onClick(ext);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // Same tag-to-position rule as onAdClicked; only the listener method called
                // afterwards differs.
                int position = 0;
                if (view.getTag() != null && TextUtils.isDigitsOnly(view.getTag().toString())){
                    try {
                        position = Integer.parseInt(view.getTag().toString());
                    } catch (NumberFormatException e) {
                        VADLog.d(TAG, "" + e.getMessage());
                    }
                }

                ReportSDKImp.getInstance().reportTTFeedAdClick(ext, position, 2, ad.getInteractionType(), ad.getButtonText());
                mDrawAdExtListener.onCreativeClick(ext);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // Exposure is reported before the listener's onShow.
                ReportSDKImp.getInstance().reportTTFeedAdExpose(ext);
                mDrawAdExtListener.onShow(ext);
            }


        });
    }

    public void setActivityForDownloadApp(Activity activity) {
        mTTDrawFeedAd.setActivityForDownloadApp(activity);
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        mTTDrawFeedAd.setCanInterruptVideoPlay(canInterruptVideoPlay);
    }

    /**
     * Leaves vCustomVideo unchanged when the ad has no custom video, so getCustomVideo can still
     * return null after this call.
     */
    public void setCustomVideo(DrawResponseExt response) {
        if (mTTDrawFeedAd.getCustomVideo() != null) {
          vCustomVideo = new VCustomVideo(mTTDrawFeedAd.getCustomVideo(), response);
        }
    }

    /**
     * Installs one TTAppDownloadListener on the ad. Each event is reported against response,
     * skipped when response is null, and is always forwarded to the wrapped caller listener.
     */
    public void setDownloadListener(final DrawResponseExt response, DownloadListener listener) {
        final SafeDownloadListener safeListener = new SafeDownloadListener(listener);
        // A one-element array so the anonymous listener can change the flag. The first
        // onDownloadActive reports a download start and sets it. Failure, finish and pause clear
        // it, so a resumed download reports a new start.
        final boolean[] isDownloadStart = {false};
        TTAppDownloadListener ttAppDownloadListener = new TTAppDownloadListener() {
              @Override
              public void onIdle() {
                  safeListener.onDownloadIdle();
              }

              @Override
              public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                  if (isDownloadStart[0]== false) {
                      if (response != null) {
                          ReportSDKImp.getInstance().reportTTFeedAdDownloadStart(response, 2, appName);
                      }
                      isDownloadStart[0] = true;
                  }
                  // Progress is forwarded on every active callback, not just the first.
                  safeListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
              }

              @Override
              public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                  if (response != null) {
                      // Result status 0 with a fixed message marks failure; onDownloadFinished
                      // passes 1 and an empty message.
                      ReportSDKImp.getInstance().reportTTFeedAdDownloadResult(response, 2, appName, 0, "download fail");
                  }
                  isDownloadStart[0] = false;
                  safeListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
              }

              @Override
              public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                  if (response != null) {
                      ReportSDKImp.getInstance().reportTTFeedAdDownloadResult(response, 2, appName, 1, "");
                  }
                  isDownloadStart[0] = false;
                  safeListener.onDownloadFinished(totalBytes, fileName, appName);
              }

              @Override
              public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                  if (response != null) {
                      // The pause report carries the fraction downloaded, computed as a double: 25
                      // of 100 bytes gives 0.25.
                      ReportSDKImp.getInstance().reportTTFeedAdDownloadPause(response, 2, appName, (double) currBytes / totalBytes);
                      }
                  isDownloadStart[0] = false;
                  safeListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
              }

              @Override
              public void onInstalled(String fileName, String appName) {
                  // Installation leaves the start flag as it is.
                  if (response != null) {
                      ReportSDKImp.getInstance().reportTTFeedAdInstall(response, 2, appName);
                  }
                  safeListener.onInstalled(fileName, appName);
              }
          };

        mTTDrawFeedAd.setDownloadListener(ttAppDownloadListener); // 注册下载监听器
    }

    public void setPauseIcon(Bitmap icon, int cornerRadius) {
        mTTDrawFeedAd.setPauseIcon(icon, cornerRadius);
    }

    /**
     * This only swaps the reference. vCustomVideo and ttAdDislike still come from the previous ad
     * until setCustomVideo or getAdDislike run again. Interaction and download listeners are not
     * carried over to the new ad.
     */
    public void setTTDrawFeedAd(TTDrawFeedAd ttDrawFeedAd) {
        mTTDrawFeedAd = ttDrawFeedAd;
    }

    public void setmDrawAdExtListener(DrawAdExtListener drawAdExtListener) {
        mDrawAdExtListener = drawAdExtListener;
    }

    /**
     * Gives the same view as the two-argument getAdView.
     */
    public View getAdView() {
        return mTTDrawFeedAd.getAdView();
    }

}
