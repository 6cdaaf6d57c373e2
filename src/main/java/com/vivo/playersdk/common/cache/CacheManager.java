/*
 * Static front end over CacheHolder. The initialize overloads forward size, evictor code and
 * optional directory to the one-time configuration. The query and clear helpers reach the shared
 * SimpleCache through CacheHolder.getInstance, so calling any of them before initialize fixes the
 * default settings.
 */
package com.vivo.playersdk.common.cache;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.vivo.playersdk.common.LogEx;

import java.util.Iterator;
import java.util.NavigableSet;

public class CacheManager {

    /**
     * Same codes as CacheHolder's private constants; EVICTOR_TYPE_DEFAULT is 0.
     */
    public static int EVICTOR_TYPE_LRUC = 1;
    public static int EVICTOR_TYPE_LRUS = 2;
    public static int EVICTOR_TYPE_DEFAULT;



    public static void initialize(long maxSize, int evictorType) {
        CacheHolder.configure(maxSize, evictorType);
    }

    public static void initialize(long maxSize, int evictorType, String cacheDir) {
        CacheHolder.configureWithCacheDir(maxSize, evictorType, cacheDir);
    }

    public static boolean initialized() {
        return CacheHolder.isInitialized();
    }

    /*所有的缓存删除*/
    public static void clearCache(Context context) {
        CacheHolder cacheHolder = CacheHolder.getInstance();
        LogEx.i("CacheManagerInternal", "clear cache ");
        SimpleCache simpleCache = cacheHolder.getSimpleCache(context);
        // removeResource drops every span of a key, so after the loop each resource the cache knew
        // about has been removed.
        for (String key : simpleCache.getKeys()) {
            simpleCache.removeResource(key);
        }
    }

    /**
     * The url string itself is used as the cache key. The result is a percentage of summed span
     * lengths, gaps included: a stored content length of 1000 with cached spans of 300 and 200
     * bytes gives 50.0.
     */
    public static float getCachedPercentByUrl(Context context, String url) {
        CacheHolder cacheHolder = CacheHolder.getInstance();
        if (url == null) {
            return 0;
        }
        SimpleCache simpleCache = cacheHolder.getSimpleCache(context);
        long totalLength = ContentMetadata.getContentLength(simpleCache.getContentMetadata(url));//-1 表示未知
        long totalCachedLength = 0;
        if (totalLength == 0) {
            return 0;
        }
        NavigableSet<CacheSpan> spans = simpleCache.getCachedSpans(url);
        if(spans == null){
            return 0 ;
        }

        //获取缓存片段
        Iterator iterator = spans.iterator();
        while (iterator.hasNext()) {
            CacheSpan cacheSpan = (CacheSpan) iterator.next();
            totalCachedLength = totalCachedLength + cacheSpan.length;
        }

        return (float) (totalCachedLength * 100) / totalLength;
    }


    public static boolean isUrlContentCached(Context context,Uri videoUri) {
        CacheHolder cacheHolder = CacheHolder.getInstance();
        // isFullyCached ignores the -1 length, so this reports whether the first 64 bytes, or 8
        // for an m3u8 path, are cached.
        return cacheHolder.isFullyCached(context,videoUri, -1);
    }
}
