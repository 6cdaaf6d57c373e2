/*
 * Wraps one of two ad loaders, picked once at construction from the request manager's loader type,
 * and forwards load, preload and destroy to it. Before loading or preloading it asks the token
 * manager to prepare. When tokens are enabled, the real call waits until the token request
 * finishes, and it runs on success or failure alike; otherwise it runs at once. The application
 * context is kept for token requests, while the wrapped loader gets the context as passed.
 */
package com.vivo.ad.overseas.nativead;

import android.content.Context;

import com.vivo.ad.overseas.AdCacheManager;
import com.vivo.ad.overseas.AdLoader;
import com.vivo.ad.overseas.AdRequestManager;
import com.vivo.ad.overseas.CacheAdLoader;
import com.vivo.ad.overseas.GlanceTokenManager;
import com.vivo.ad.overseas.NetworkAdLoader;
import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.base.AdParams;

public class NativeAdLoader implements AdLoader {
    public AdLoader mLoader;
    /**
     * Application context, or null when the constructor got a null context; it is used only for
     * token requests.
     */
    public Context mContext;

    public NativeAdLoader(Context context, AdParams params, AdListener listener){
        if(context != null){
            mContext = context.getApplicationContext();
        }
        // Loader type 1 selects the network loader; any other value falls back to the cache
        // loader.
        if(AdRequestManager.getInstance().getLoaderType() == 1){
            mLoader = new NetworkAdLoader(context, params, listener);
        }else{
            mLoader = new CacheAdLoader(context, params, listener);
        }
    }

    /**
     * Release ad-related resources.
     */
    @Override
    public void destroy() {
        if(mLoader != null){
            mLoader.destroy();
            // Along with the loader, this clears the shared cache singleton and its current
            // request id.
            AdCacheManager cacheManager = AdCacheManager.INSTANCE;
            cacheManager.currentRequestId = null;
            cacheManager.cache.clear();
        }
    }

    @Override
    public void loadAd() {
        final GlanceTokenManager manager = GlanceTokenManager.Holder.INSTANCE;
        manager.prepare();
        if(manager.enabled){
            // Both callbacks load, so a failed token request never blocks loading.
            manager.requestToken(mContext, new GlanceTokenManager.TokenCallback() {
                @Override
                public void onSuccess() {
                    if(mLoader != null){
                        mLoader.loadAd();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if(mLoader != null){
                        mLoader.loadAd();
                    }
                }
            });
        }else{
            if(mLoader != null){
                mLoader.loadAd();
            }
        }
    }

    @Override
    public void preLoad() {
        final GlanceTokenManager manager = GlanceTokenManager.Holder.INSTANCE;
        manager.prepare();
        if(manager.enabled){
            // Same pattern as loadAd: preloading goes ahead whether the token request succeeds or
            // fails.
            manager.requestToken(mContext, new GlanceTokenManager.TokenCallback() {
                @Override
                public void onSuccess() {
                    if(mLoader != null){
                        mLoader.preLoad();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if(mLoader != null){
                        mLoader.preLoad();
                    }
                }
            });
        }else{
            if(mLoader != null){
                mLoader.preLoad();
            }
        }
    }

    public void refreshGlanceToken(){
        final GlanceTokenManager manager = GlanceTokenManager.Holder.INSTANCE;
        manager.prepare();
        if(manager.enabled){
            // A null callback means the token is only refreshed; no load follows.
            manager.requestToken(mContext, null);
        }
    }
}
