/*
 * Keeps one process-wide ExoPlayer SimpleCache whose size limit, evictor and directory come from a
 * one-time configuration, and answers cache questions about a Uri. configureWithCacheDir stores
 * the static settings and creates the singleton. getSimpleCache then builds the cache lazily from
 * those settings on its first call, so configuration must come before that call to take effect.
 * The query methods look a resource up under CacheKeyFactory.DEFAULT's key, which for a DataSpec
 * built from a Uri alone is the Uri's string. They read either cached byte ranges or a playback
 * position kept in the resource's content metadata.
 */
package com.vivo.playersdk.common.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.cache.CacheEvictor;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.ContentMetadataMutations;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.vivo.playersdk.common.LogEx;

import java.io.File;

public final class CacheHolder {

    /**
     * Evictor type codes, with EVICTOR_TYPE_DEFAULT left at 0; getSimpleCache maps every code
     * except EVICTOR_TYPE_LRUS to LeastRecentlyUsedCacheEvictor.
     */
    private static int EVICTOR_TYPE_LRUC = 1;
    private static int EVICTOR_TYPE_LRUS = 2;
    private static int EVICTOR_TYPE_DEFAULT;
    /**
     * Byte limits: configureWithCacheDir clamps any requested size into the
     * MIN_MAX_SIZE..MAX_MAX_SIZE range, and DEFAULT_MAX_SIZE applies when it is never called.
     */
    private static long DEFAULT_MAX_SIZE = 100 * 1024 *1024;//默认100M
    private static long MIN_MAX_SIZE = 20 * 1024 *1024;//最小20M
    private static long MAX_MAX_SIZE = 1024 * 1024 *1024;//最大1G
    private static CacheHolder sCacheHolder;
    private static long cacheMaxSize = DEFAULT_MAX_SIZE;
    private static int evictorType = EVICTOR_TYPE_LRUS;
    private static byte[] lock = new byte[0];
    /**
     * Number of leading bytes that isFullyCached requires in the cache: 64 for ordinary media, 8
     * for m3u8 playlists.
     */
    private static final long DEFAULT_CHECK_LENGTH = 64;
    private static final long DEFAULT_M3U8_FILE_LENGTH = 8;
    /**
     * Set only when configureWithCacheDir receives a non-empty path; otherwise getSimpleCache
     * fills in media_cache under the app's external cache directory.
     */
    private static File cacheDir = null;
    /** Content metadata name under which the resume position of a cached resource is kept. */
    private static final String KEY_PLAYBACK_POSITION = "playback_position";

    public static void configure(long maxSize, int evictorType) {
        configureWithCacheDir(maxSize,evictorType,null);
    }


    public static void configureWithCacheDir(long maxSize, int evictorType,String cacheDir) {
        //只配置一次
        if(isInitialized()){
            return ;
        }
        getInstance() ;
        // Codes above EVICTOR_TYPE_LRUS become EVICTOR_TYPE_DEFAULT: for example 5 becomes 0,
        // while 1 and 2 are kept.
        CacheHolder.evictorType = evictorType > EVICTOR_TYPE_LRUS ? EVICTOR_TYPE_DEFAULT : evictorType;
        //限制在最小值与最大值之间
        cacheMaxSize = maxSize < MIN_MAX_SIZE ? MIN_MAX_SIZE : (maxSize > MAX_MAX_SIZE ? MAX_MAX_SIZE : maxSize);
        if(TextUtils.isEmpty(cacheDir) == false){//指定了缓存路径

            CacheHolder.cacheDir = new File(cacheDir);
            // mkdir creates only the last path element; if it fails the directory stays missing
            // and getSimpleCache replaces it with the default location.
            if(!CacheHolder.cacheDir.exists()){
                CacheHolder.cacheDir.mkdir();
            }
        }

    }

    public static boolean isInitialized(){
        return sCacheHolder!=null;
    }

    public static String generateCacheKey(Uri uri){
        if(uri == null){
            return null ;
        }else{
            return CacheKeyFactory.DEFAULT.buildCacheKey(new DataSpec(uri));
        }
    }
    public static boolean isM3u8Uri(Uri uri){
        if(uri == null){
            return false ;
        }
        String path = uri.getPath();
        if(path == null){
            return false;
        }
        if(path.toLowerCase().endsWith(".m3u8")){
            return true;
        }else{
            return false ;
        }
    }

    public static CacheHolder getInstance(){
        // Creation under the lock lets concurrent first callers share one instance.
        synchronized (lock) {
            if (sCacheHolder == null) {
                sCacheHolder = new CacheHolder();
            }
        }
        return sCacheHolder;
    }


    private SimpleCache simpleCache;//缓存

    private CacheHolder(){}

    /**
     * Synchronized so only one SimpleCache is built; the evictor and directory are fixed by this
     * first call, and later settings do not reach an existing cache.
     */
    public synchronized SimpleCache getSimpleCache(Context context) {
        if (simpleCache == null) {
            CacheEvictor evictor =null ;
            if(evictorType == EVICTOR_TYPE_DEFAULT || evictorType == EVICTOR_TYPE_LRUC){
                evictor = new LeastRecentlyUsedCacheEvictor(cacheMaxSize);
            }else if(evictorType == EVICTOR_TYPE_LRUS){
                evictor = new LruSpanCacheEvictor(cacheMaxSize);
            }else{
                evictor = new LeastRecentlyUsedCacheEvictor(cacheMaxSize);
            }

            if(cacheDir == null || !cacheDir.exists()){
                cacheDir = new File(context.getExternalCacheDir(), "media_cache");
            }
            simpleCache = new SimpleCache(cacheDir, evictor);
        }
        return simpleCache;
    }

    /** 判断内容开头部分是否已缓存。*/
    public boolean isFullyCached(Context context,final Uri uri, final long length) {
        // The length argument is overwritten below, so the check always covers a fixed head. A
        // .m3u8 path checks 8 bytes from 0 and anything else 64 bytes. For example, a key with one
        // cached span from 0 to 50 gives false for a video but true for a playlist.
        long cacheFullLength = length;
        if(uri == null){
            return false ;
        }
        boolean ismu3u8Uri = CacheHolder.isM3u8Uri(uri);
        if(ismu3u8Uri == false){
            cacheFullLength = DEFAULT_CHECK_LENGTH;
        }else{
            cacheFullLength = DEFAULT_M3U8_FILE_LENGTH;
        }
        SimpleCache simpleCache = getSimpleCache(context);
        String key = CacheKeyFactory.DEFAULT.buildCacheKey(new DataSpec(uri));
        // Checking getKeys first returns false for a resource the cache has never seen, without
        // asking about spans of an unknown key.
        String existingKey = (simpleCache.getKeys().contains(key) ? key : null);//通过已有的key直接查询
        if(existingKey==null){
            return false;
        }
        // isCached is true only when the whole range from 0 for cacheFullLength bytes is covered
        // by cached spans.
        return simpleCache.isCached(existingKey, 0, cacheFullLength);
    }



    /**
     * Stores the position only for a resource already in the cache: a Uri with no cached data is
     * ignored, and a failing metadata write is logged, not thrown.
     */
    public final void setPlaybackPosition(Context context, final Uri uri, final long position) {

        if(uri == null){
            return ;
        }
        SimpleCache simpleCache = getSimpleCache(context);
        String key = CacheKeyFactory.DEFAULT.buildCacheKey(new DataSpec(uri));
        String existingKey = (simpleCache.getKeys().contains(key) ? key : null);//通过已有的key直接查询
        if(existingKey==null){
            return ;
        }
        try {
            simpleCache.applyContentMetadataMutations(existingKey, new ContentMetadataMutations().set(KEY_PLAYBACK_POSITION, position));
        }catch (Exception e){
            LogEx.e("CacheManagerInternal","set playback position failed.",e);
        }

    }

    /** The resume position stored by setPlaybackPosition, 0 when none is stored. */
    public final long getPlaybackPosition(Context context, final Uri uri) {
        if(uri == null){
            return 0;
        }
        SimpleCache simpleCache = getSimpleCache(context);
        String key = CacheKeyFactory.DEFAULT.buildCacheKey(new DataSpec(uri));
        // A key that exists but has no stored position also yields the 0 default from the metadata
        // lookup.
        return simpleCache.getKeys().contains(key) ? simpleCache.getContentMetadata(key).get(KEY_PLAYBACK_POSITION, 0L) : 0;
    }





}
