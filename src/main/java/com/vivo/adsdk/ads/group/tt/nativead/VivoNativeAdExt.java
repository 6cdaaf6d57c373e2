/*
 * Entry point for loading one native ad position. The constructor checks its inputs, wraps the
 * listener and starts SDK initialisation. loadAd then loads at once from the cached position
 * config, or, when none exists yet, asks for a config refresh and loads once the refresh answers
 * or after 1.5 seconds. Each actual load builds a fresh NativeAdSourceWrap and clears the previous
 * one.
 */
package com.vivo.adsdk.ads.group.tt.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evmerel.theme.download.LogHelper;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.ads.group.tt.base.BaseNativeAd;
import com.vivo.adsdk.ads.group.tt.base.NativeAdParams;
import com.vivo.adsdk.ads.group.tt.base.TTAdManagerHolder;
import com.vivo.adsdk.ads.init.SdkInitializer;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.util.thread.SafeRunnable;

import text2.ConcatUtils;

/**
 * @Description 用于加载原生广告
 **/
public class VivoNativeAdExt {
    private static final String TAG = "VivoNativeAdExt";
    private NativeAdParams mParams;
    private NativeAdExtListener mListener;
    /**
     * Set when any constructor argument is missing or the media id is empty; loadAd then reports
     * error code 0 instead of loading.
     */
    private boolean initError = false;
    private VivoADSDKImp.ConfigRefreshListener mConfigRefreshListener;
    private Context mContext;

    /**
     * Timeout fallback posted by refreshConfigAndLoadAd; it removes the refresh listener and loads
     * with whatever config is present.
     */
    private Runnable mConfigRunnable = new SafeRunnable(new Runnable() {
        @Override
        public void run() {
            cancelConfigListener();
        }
    });

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseNativeAd mBaseNativeAdWrap;
    private String mMediaId;

    public VivoNativeAdExt(Context context, NativeAdParams nativeAdParams, NativeAdExtListener nativeAdListener, String mediaId) throws NullPointerException {
        if (context == null || nativeAdListener == null || nativeAdParams==null || TextUtils.isEmpty(mediaId)) {
            VOpenLog.w(TAG, "context or listener or videoAdParams is null");
            initError = true;
            return;
        }
        mContext = context;
        mParams = nativeAdParams;
        // All callbacks go through the wrapper, so exceptions from the caller's listener do not
        // escape into the loading code.
        mListener = new SafeNativeAdExtListener(nativeAdListener);
        mMediaId = mediaId;
        SdkInitializer.init(context.getApplicationContext(),mMediaId);
    }

    private void cancelConfigListener() {
        if (mConfigRefreshListener != null) {
            VivoADSDKImp.getInstance().removeConfigRefreshListener(mConfigRefreshListener);
        }
        loadAdForReal();
    }

    private void loadAdForReal() {
        if (mContext != null) {
            // The replaced wrapper is told to clear its context before a new one takes its place
            // on a repeated load.
            if (mBaseNativeAdWrap != null) {
                mBaseNativeAdWrap.clearContext();
            }
            mBaseNativeAdWrap = new NativeAdSourceWrap(mContext, mParams, mListener);
            mBaseNativeAdWrap.load();
        }
    }

    private void refreshConfigAndLoadAd() {
        mConfigRefreshListener = new VivoADSDKImp.ConfigRefreshListener() {
            @Override
            public void onConfigRefresh(boolean isSuccess) {
                // Clears the pending 1.5 second timeout. On success TTAdManagerHolder is
                // initialised for the position before loading; on failure error code 5 is
                // reported.
                mHandler.removeCallbacksAndMessages(null);
                if (isSuccess) {
                    TTAdManagerHolder.init(VAdContext.getGAppContext(), mParams.getPositionId());
                    loadAdForReal();
                } else {
                    AdError adError = new AdError(5);
                    mListener.onNoAD(adError);
                }
            }
        };
        VivoADSDKImp.getInstance().addConfigRefreshListener(mConfigRefreshListener);
        VivoADSDKImp.getInstance().tryToRefreshMediaConfig();
        // If no refresh result arrives within 1500 ms, mConfigRunnable loads anyway.
        mHandler.postDelayed(mConfigRunnable, 1500L);
    }


    /**
     * 加载广告
     */
    public void loadAd() {
        try {
            if (initError) {
                VOpenLog.w(TAG, "参数不正确！广告无法加载");
                // mListener is only assigned after the constructor's checks pass, so when
                // initError is set it is null here and no callback is delivered.
                if (mListener != null) {
                    mListener.onNoAD(new AdError(0));
                }
                return;
            }
            if (VivoADSdkConfig.getInstance().getMediaConfig() == null) {
                VivoADSdkConfig.getInstance().initMediaConfig(mContext, mMediaId);
            }
            PositionConfig positionConfig = VivoADSdkConfig.getInstance().getPositionConfigFromID(mParams.getPositionId());
            if (positionConfig == null) {
                refreshConfigAndLoadAd();
            } else {

                // TTAdManagerHolder is initialised only when issInit reports false and the
                // position carries a Pangle config.
                if (!TTAdManagerHolder.issInit() && positionConfig.getPanglePstConfig() != null) {
                    TTAdManagerHolder.init(VAdContext.getGAppContext(), positionConfig.getPositionID());
                }

                loadAdForReal();
                // The refresh is requested after loading has started, so this load uses the config
                // already cached.
                VivoADSDKImp.getInstance().tryToRefreshMediaConfig();
            }
        } catch (Exception e) {
            LogHelper.logExceptionStr(e, ConcatUtils.newBuilderWith(""), TAG);
        }
    }

}
