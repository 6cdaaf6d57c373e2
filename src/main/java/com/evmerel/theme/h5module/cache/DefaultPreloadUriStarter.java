/*
 * Process-wide singleton that keeps a set of URIs to preload. On startPreloadUrls it sends each
 * one, as a CacheRequest wrapped in a SourceRequest, to one shared PreloadHttpResourceHelper. The
 * set and the helper are static, so every caller shares them. Being a HashSet, the set merges
 * duplicates and gives no fixed order. The static block seeds one script URL unless the device is
 * an overseas build.
 */
package com.evmerel.theme.h5module.cache;

import com.evmerel.theme.utils.DeviceTypeUtils;

import java.util.HashSet;
import java.util.Set;

public final class DefaultPreloadUriStarter implements PreloadUriStarter {
    public static final DefaultPreloadUriStarter INSTANCE;
    private static final Set<String> mPreloadUris;
    private static final PreloadHttpResourceHelper mPreloadHttpResourceHelper;

    private DefaultPreloadUriStarter() {
    }

    static {
        // INSTANCE is created before the set, but the seeding call below runs only after the set
        // exists.
        INSTANCE = new DefaultPreloadUriStarter();
        mPreloadUris = new HashSet<String>();
        mPreloadHttpResourceHelper = new PreloadHttpResourceHelper();

        if (!DeviceTypeUtils.isOverseas()) {
            INSTANCE.addPreloadUrlPool("https://cdn.example/static/common/lottie.min.js");
        }
    }

    @Override
    public boolean isPreload(String uri) {
        return mPreloadUris.contains(uri);
    }

    @Override
    public void addPreloadUrlPool(String uri) {
        mPreloadUris.add(uri);
    }

    @Override
    public void removePreloadUrlFromPool(String uri) {
        mPreloadUris.remove(uri);
    }

    @Override
    public void startPreloadUrls() {
        // Each call preloads every URI still in the pool; the pool is not emptied afterwards.
        for (String uri : mPreloadUris) {
            CacheRequest request = new CacheRequest();
            request.setUrl(uri);
            SourceRequest sourceRequest = new SourceRequest(request, false);
            mPreloadHttpResourceHelper.preloadResource(sourceRequest);
        }
    }

    @Override
    public void clear() {
        mPreloadUris.clear();
    }

    /**
     * Exposes the same helper instance used by startPreloadUrls.
     */
    public final PreloadHttpResourceHelper getPreloadHelper() {
        return mPreloadHttpResourceHelper;
    }
}
