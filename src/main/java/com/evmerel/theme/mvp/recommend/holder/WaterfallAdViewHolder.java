/*
 * Holder for native ad slots in the recommend waterfall list. inflateHolderView must run before
 * the constructor, because it sets the static banner flag and resource type that sizing and
 * requests read; the latest inflate decides for every holder. The constructor sizes the ad view
 * and a hidden mask. loadNativeAd creates request ids, reports the request and starts a loader
 * whose listener holds the holder weakly. On failure the listener asks the load callback to drop
 * the slot; on success it stores the ad on the item, marks a cache key, posts a notification,
 * shows the mask and reports exposure after one second.
 */
package com.evmerel.theme.mvp.recommend.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.mvp.recommend.RecommendAdLoadCache;
import com.evmerel.theme.mvp.recommend.RecommendListAdapter;
import com.evmerel.theme.mvp.recommend.viewmodle.LiveDataHub;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.CornerFrameLayout;
import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.base.AdParams;
import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.nativead.NativeAdLoader;
import com.vivo.ad.overseas.nativead.base.BaseAdWrap;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdView;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

import java.lang.ref.WeakReference;
import java.util.UUID;

import app.util.LogUtils2;

public class WaterfallAdViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "WaterfallAdViewHolder";
    private int mPos = -1;
    private LRecyclerViewAdapter.OnImageClickListener mCallback = null;
    /**
     * Static, so it is set by the most recent inflateHolderView call and shared by every holder.
     */
    private static boolean isBannerHolder = false;
    private View rootView;
    private Context mContext;
    public NativeAdLoader mNativeAd = null;
    public WaterfallAdListener mListener = null;
    /**
     * Static; stays 99 until inflateHolderView sets it.
     */
    private static int mResType = 99;
    private WaterfallLoadCallback waterfallAdLoad = null;
    private View mView;
    private VivoNativeAdView nativeAdView;
    public RelativeLayout adMaskLayout;
    public ImageView adDeleteView;
    public int req_Scene;
    private String token;
    /**
     * These three are static and overwritten by every loadNativeAd call. The listener's reports
     * read them, so each report carries the scene, request and position ids of the latest request
     * made by any holder.
     */
    private static String sceneID;
    private static String reqId;
    private static String posId;

    private String bReqId;
    private String pReqId;

    public VivoNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public int getResType() {
        return mResType;
    }

    public static View inflateHolderView(ViewGroup parent, boolean isBannerHolder, int resType) {
        WaterfallAdViewHolder.isBannerHolder = isBannerHolder;
        WaterfallAdViewHolder.mResType = resType;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return WaterfallAdViewHolder.isBannerHolder ? inflater.inflate(R.layout.recommend_native_ad_layout, null) :
                inflater.inflate(R.layout.recommend_native_ad_layout2, null);
    }

    /**
     * Reset from dimension resources in every constructor before initView scales them, so the
     * width scaling is applied once per holder rather than compounded.
     */
    private static int waterfallBannerHeight;
    private static int WaterfallItemHeight;

    /**
     * Scales both heights by the width change rate, truncating: a height of 250 at rate 1.15
     * becomes 287. A rate of exactly 1 leaves them unchanged.
     */
    private static void adjustWidthDpChangeLayout() {
        float widthDpChangeRate = ThemeUtils.getWidthDpChangeRate();
        if (widthDpChangeRate == 1) return;

        waterfallBannerHeight = (int) (waterfallBannerHeight * widthDpChangeRate);
        WaterfallItemHeight = (int) (WaterfallItemHeight * widthDpChangeRate);
    }

    /**
     * Lets the creator of the holder drop a slot whose ad failed to load, given the resource type
     * and position.
     */
    public interface WaterfallLoadCallback {
        void removeLoadErrorItem(int type, int pos);
    }

    public WaterfallAdViewHolder(@NonNull View itemView, Context context, WaterfallLoadCallback loadCallback) {
        super(itemView);
        rootView = itemView;
        mContext = context;
        this.waterfallAdLoad = loadCallback;
        waterfallBannerHeight = context.getResources().getDimensionPixelSize(R.dimen.theme_mine_ad_height);
        WaterfallItemHeight = context.getResources().getDimensionPixelSize(R.dimen.theme_item_ad_height);

        initView(itemView);
    }

    protected void initView(View itemView) {
        CornerFrameLayout adLayout = (CornerFrameLayout) itemView.findViewById(R.id.ad_view);
        ThemeUtils.setNightMode(adLayout, 0);
        nativeAdView = (VivoNativeAdView) rootView.findViewById(R.id.ad_native_banner_view);
        adDeleteView = rootView.findViewById(R.id.ad_delete);
        adMaskLayout = rootView.findViewById(R.id.ad_mask_layout);

        adjustWidthDpChangeLayout();
        // Banner holders take the banner height and others the item height; the mask gets the same
        // height and stays hidden until an ad loads.
        int height = isBannerHolder ? waterfallBannerHeight : WaterfallItemHeight;
        ViewGroup.LayoutParams params = nativeAdView.getLayoutParams();
        params.height = height;
        nativeAdView.setLayoutParams(params);

        adMaskLayout.getLayoutParams().height = height;
        adMaskLayout.setLayoutParams(params);
        adMaskLayout.setVisibility(View.GONE);
    }

    public boolean isIsBannerHolder() {
        return isBannerHolder;
    }

    public void loadNativeAd(RecommendListAdapter recommendListAdapter, final int pos, String enterSceneID, ThemeItem themeItem) {
        // The ad key depends on the static resource type and banner flag.
        posId = ThemeUtils.getWaterfallAdKey(mResType, isBannerHolder);

        LogUtils2.d(TAG,"ThemeGoogleAD loadNativeAd: posId = " + posId + " ;pos = " + pos);
        // Request id made of R_, the current milliseconds, an underscore and a UUID with its
        // dashes removed (32 hex digits).
        reqId = "R_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replaceAll("-", "");
        sceneID = enterSceneID;
        this.token = UUID.randomUUID().toString();
        bReqId = "b_" + UUID.randomUUID().toString();
        pReqId = "p_" + UUID.randomUUID().toString();

        // Banner requests use scene 7 and others 6; the value is kept on the holder, so every
        // later report for it uses the same scene.
        if(isBannerHolder) {
            this.req_Scene = 7;
        } else {
            this.req_Scene = 6;
        }
        VivoDataReporterOverseas.getInstance().reportAdInterface(sceneID, req_Scene, 1);
        AdParams.Builder params = new AdParams.Builder(posId, 2, reqId, 2);
        // A new listener per request captures the slot position and item, so results are written
        // to the item this request was made for.
        mListener = new WaterfallAdListener(this, pos, themeItem, mResType);
        mNativeAd = new NativeAdLoader(ThemeApp.getInstance(), params.build(), mListener);
        mNativeAd.loadAd();

        LogUtils2.d(TAG,"ThemeGoogleAD nativeAd.loadAd(): isBannerHolder = " + isBannerHolder);
        VivoDataReporterOverseas.getInstance().reportAdRequest(sceneID, req_Scene, posId, reqId, "3", 1);
    }

    /**
     * Destroys and clears the loader and ad view; calling again does nothing further.
     */
    public void releaseAd() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
        if (nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView = null;
        }
        mListener = null;
    }

    /**
     * Static with a weak reference, so a pending request does not keep the holder alive; once the
     * holder is collected, callbacks stop at the reference check.
     */
    private static class WaterfallAdListener implements AdListener {
        private WeakReference<WaterfallAdViewHolder> holderRef;
        private int adPos;
        private int resType;
        private ThemeItem themeItem = null;

        private WaterfallAdListener(WaterfallAdViewHolder waterfallAdViewHolder, int pos, ThemeItem themeItem, int resType) {
            this.holderRef = new WeakReference<>(waterfallAdViewHolder);
            this.adPos = pos;
            this.themeItem = themeItem;
            this.resType = resType;
        }

        @Override
        public void onAdFailed(BaseAdWrap baseAdWrap, VivoAdError vivoAdError) {
            WaterfallAdViewHolder waterfallAdViewHolder = holderRef.get();
            if(waterfallAdViewHolder == null) {
                return;
            }
            LogUtils2.e(TAG, "ThemeGoogleAD onAdFailed:" + vivoAdError.getErrorCode() + " " + vivoAdError.getErrorMessage() + " ;waterfallAdLoad = " + waterfallAdViewHolder.waterfallAdLoad + " ;adPos = " + adPos);
            if (waterfallAdViewHolder.waterfallAdLoad != null) {
                // The type and position captured at request time let the callback find the failed
                // slot.
                waterfallAdViewHolder.waterfallAdLoad.removeLoadErrorItem(resType, adPos);
            }
            // Received status "0" with the error message marks a failure; onAdLoaded reports "1"
            // with an empty message.
            VivoDataReporterOverseas.getInstance().reportAdReceived(sceneID, "0", posId, reqId, waterfallAdViewHolder.req_Scene, vivoAdError.getErrorMessage(), 1, "3");
        }

        @Override
        public void onAdLoaded(BaseAdWrap baseAdWrap) {
            LogUtils2.d(TAG, "ThemeGoogleAD onAdLoaded wrap = " + baseAdWrap + " ;adPos = " + adPos + " ;resType = " + resType);
            final WaterfallAdViewHolder waterfallAdViewHolder = holderRef.get();
            if(waterfallAdViewHolder == null) {
                return;
            }
            VivoDataReporterOverseas.getInstance().reportAdReceived(sceneID, "1", posId, reqId, waterfallAdViewHolder.req_Scene, "", 1, "3");
            waterfallAdViewHolder.nativeAdView.setBackground(null);
            VivoDataReporterOverseas.getInstance().reportInsertAd(sceneID, waterfallAdViewHolder.req_Scene, posId, reqId, 1, "3");
            // The loaded ad is stored on the item given to loadNativeAd, not on the holder.
            themeItem.setBaseAdWrap(baseAdWrap);

            // The key joins type and position: resource type 4 at position 10 gives "4_10".
            final String key = resType + "_" + adPos;
            LogUtils2.d(TAG, "onAdLoaded: adLoadItem key = " + key);
            RecommendAdLoadCache.getInstance().addValue(key, true);
            // Observers of this channel are told that a waterfall ad has loaded.
            LiveDataHub.get().getChannel("recommend_waterallfall_ad_notify").postValue(true);

            // The mask is shown on the UI thread, and only when the holder was built with an
            // Activity context.
            if(waterfallAdViewHolder.adMaskLayout != null && waterfallAdViewHolder.mContext instanceof Activity) {
                ((Activity)(waterfallAdViewHolder.mContext)).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waterfallAdViewHolder.adMaskLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
            // Report after a short delay whether the ad position is actually visible on screen
            waterfallAdViewHolder.nativeAdView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rechecks the ad view because releaseAd may have cleared it during the
                    // one-second delay. Any visible share counts as exposed ("1"). The reported
                    // position is one-based, so adPos 0 is sent as "1".
                    if(waterfallAdViewHolder.nativeAdView != null && ThemeUtils.getVisibilityPercents(waterfallAdViewHolder.nativeAdView) > 0) {
                        VivoDataReporterOverseas.getInstance().reportWaterfallAdPosExpose(sceneID, reqId, "1", 1, waterfallAdViewHolder.req_Scene, String.valueOf(adPos + 1));
                    } else {
                        VivoDataReporterOverseas.getInstance().reportWaterfallAdPosExpose(sceneID, reqId, "0", 1, waterfallAdViewHolder.req_Scene, String.valueOf(adPos + 1));
                    }
                }
            }, 1000);
        }

        /**
         * The no-argument load, open and click callbacks do nothing; only failures and loads with
         * an ad wrap change the holder's state.
         */
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdOpen(NativeAdWrap nativeAdWrap) {
        }

        @Override
        public void onAdClick(NativeAdWrap nativeAdWrap, int i, int i1) {
        }

        @Override
        public void onAdClosed() {
            LogUtils2.e(TAG, "onAdClosed banner");
        }

        @Override
        public void onAdLeftApplication() {
            LogUtils2.e(TAG, "onAdLeftApplication banner");
        }
    }
}
