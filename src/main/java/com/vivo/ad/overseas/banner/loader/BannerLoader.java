/*
 * Wraps a RealBannerLoader built from the context, params and listener. load is forwarded, while
 * pause and resume reach the loader's banner delegate only when both objects exist. destroy
 * releases the delegate, clears cached native ad models, unregisters the position id if
 * registered, drops the delegate, context and listener, cancels pending requests and removes the
 * request id from the registry. It then nulls the wrapped loader, so any later load, pause, resume
 * or destroy call does nothing.
 */
package com.vivo.ad.overseas.banner.loader;

import android.content.Context;

import com.vivo.ad.overseas.AdRequestRegistry;
import com.vivo.ad.overseas.AdRequestManager2;
import com.vivo.ad.overseas.BaseBannerLoader;
import com.vivo.ad.overseas.Loadable;
import com.vivo.ad.overseas.Pausable;
import com.vivo.ad.overseas.BannerLoaderDelegate;
import com.vivo.ad.overseas.PosIdRegistry;
import com.vivo.ad.overseas.RealBannerLoader;
import com.vivo.ad.overseas.banner.BannerParams;
import com.vivo.ad.overseas.banner.callback.BannerLoadListener;
import com.vivo.ad.overseas.nativead.VivoNativeAdModel;
import com.vivo.ad.overseas.net.NetManager;

import java.util.List;

public class BannerLoader implements Loadable, Pausable {
    public RealBannerLoader mRealBannerLoader;

    public BannerLoader(Context context, BannerParams bannerParams, BannerLoadListener bannerLoadListener) {
        mRealBannerLoader = new RealBannerLoader(context,bannerParams,bannerLoadListener);
    }

    @Override
    public void load() {
        if (mRealBannerLoader != null) {
            mRealBannerLoader.load();
        }
    }

    @Override
    public void pause() {
        // Read into a local once, so the null check and the call use the same reference.
        BaseBannerLoader realBannerLoader = this.mRealBannerLoader;
        if (realBannerLoader != null) {
            Pausable bannerDelegate = realBannerLoader.bannerDelegate;
            // With no delegate yet, pause is a silent no-op; resume below behaves the same way.
            if (bannerDelegate != null) {
                bannerDelegate.pause();
            }
        }
    }

    @Override
    public void resume() {
        BaseBannerLoader realBannerLoader = this.mRealBannerLoader;
        if (realBannerLoader != null) {
            Pausable bannerDelegate = realBannerLoader.bannerDelegate;
            if (bannerDelegate != null) {
                bannerDelegate.resume();
            }
        }
    }

    public void destroy() {
        RealBannerLoader realBannerLoader = this.mRealBannerLoader;
        if (realBannerLoader != null) {
            BannerLoaderDelegate bannerDelegate = realBannerLoader.bannerDelegate;
            if (bannerDelegate != null) {
                bannerDelegate.release();
            }
            List<VivoNativeAdModel> nativeAdModels = realBannerLoader.nativeAdModels;
            if (nativeAdModels != null) {
                nativeAdModels.clear();
            }
            // Unregisters only when the loader reports itself registered, so destroying an
            // unregistered loader leaves the position id registry untouched.
            if (realBannerLoader.isRegistered()) {
                PosIdRegistry.getInstance().unregister(realBannerLoader.bannerParams.getPosId());
            }
            realBannerLoader.bannerDelegate = null;
            realBannerLoader.context = null;
            realBannerLoader.loadListener = null;
            // Both cancel calls take no argument, so they act on the shared singletons rather than
            // on requests tied to this loader's params.
            AdRequestManager2.getInstance().cancelRequests();
            NetManager.getInstance().cancelNetRequest();
            // bannerParams is never cleared above, so its request id is still available here for
            // the registry removal.
            AdRequestRegistry.getInstance().removeRequest(realBannerLoader.bannerParams.getReqId());
        }
        this.mRealBannerLoader = null;
    }


}
