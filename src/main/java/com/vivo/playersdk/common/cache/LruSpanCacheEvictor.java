/*
 * Evicts cache spans stream by stream. Each span is grouped under the part of its key before the
 * HLS delimiter, so all segments cached for one manifest form a single stream. The evictor tracks
 * the total cached bytes and each stream's last access time. Each add, touch or file start runs
 * evictUntilFits, which removes spans through the cache until the byte limit and the maxStreams
 * limit both hold. Victims come from a stream remembered in lastEvictedKey across calls and
 * reselected by least recent access when needed. The span callbacks keep spansByKey, accessByKey
 * and totalCachedBytes in step.
 */
package com.vivo.playersdk.common.cache;

import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheEvictor;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.vivo.playersdk.common.LogEx;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public final class LruSpanCacheEvictor implements CacheEvictor, Comparator {

    /**
     * maxStreams starts at DEFAULT_MAX_STREAMS (100); evictionPolicy selects how selectEvictionKey
     * picks a stream.
     */
    private static int DEFAULT_MAX_STREAMS = 100;
    private static int MIN_STREAMS = 10;
    private static int MAX_STREAMS = 1000;
    private static int POLICY_DEFAULT = 0;
    private static int POLICY_LAST_ACCESS = 1;
    private static int POLICY_FIRST_SPAN = 2;

    private long maxCacheBytes;
    private int maxStreams = DEFAULT_MAX_STREAMS;
    private int evictionPolicy = POLICY_DEFAULT;
    /**
     * Sum of the lengths of spans held in spansByKey: added only when a TreeSet accepts a span,
     * subtracted only when one is removed from it.
     */
    private long totalCachedBytes;
    private final HashMap<String, TreeSet<CacheSpan>> spansByKey;//key -----TreeSet(按位置或访问时间排序)
    private final HashMap<String, StreamAccess> accessByKey;//key -----lastAccessTimestamp
    /**
     * Stream to keep evicting from across calls; cleared when that stream loses its last span.
     */
    private String lastEvictedKey;

    @Override
    public boolean requiresCacheSpanTouches() {
        // Returning true makes the cache report touches through onSpanTouched, which keeps access
        // times and HLS span order current.
        return true;
    }

    @Override
    public final int compare(final Object lhsObject, final Object rhsObject) {
        CacheSpan lhs = (CacheSpan) lhsObject;
        CacheSpan rhs = (CacheSpan) rhsObject;
        final String lhsKey = getStreamKey(lhs);
        final String rhsKey = getStreamKey(rhs);
        // Spans of different streams are not expected in one set; if they meet they are logged and
        // ordered by stream key.
        if(!lhsKey.equals(rhsKey)){
            LogEx.e("LRUSEvictor","two spans have different key, left key: "+lhsKey+", right key: "+rhsKey);
            return lhsKey.compareTo(rhsKey);
        }
        boolean isM3u8 = lhsKey==null? false: lhsKey.toLowerCase().endsWith(".m3u8");
        if(isM3u8){//按访问时间排序
            long resultL = lhs.lastTouchTimestamp - rhs.lastTouchTimestamp;//attention long to int!!!!!!
            if (resultL == 0) {
                return lhs.compareTo(rhs);
            }else{
                return resultL <0?-1 :1;
            }
        }else{//按位置排序
            long resultL = lhs.position - rhs.position;//attention long to int!!!!!!
            return resultL == 0 ? 0 : (resultL < 0 ? -1 : 1);
        }
    }

    public LruSpanCacheEvictor(long maxCacheBytes) {
        this.maxCacheBytes = maxCacheBytes;
        this.spansByKey = new HashMap<>();
        this.accessByKey = new HashMap<>();
    }

    public final void onCacheInitialized() {
    }

    public final void onStartFile(Cache cache, String key, long position, long length) {
        // Before a file of length bytes is written, room is made without naming a new span, so
        // eviction continues from lastEvictedKey.
        this.evictUntilFits(cache, length, null);
    }

    private static  String getStreamKey(CacheSpan span) {
        String M3U8_CACHEKEY_DELIMITER = "-exoplayer-m3u8-cache-delimiter-";
        // Example: "/v/index.m3u8-exoplayer-m3u8-cache-delimiter-/v/seg1.ts" maps to
        // "/v/index.m3u8"; a key without the delimiter is its own stream.
        int delimiterIndex = span.key.indexOf(M3U8_CACHEKEY_DELIMITER);
        return delimiterIndex==-1 ? span.key : span.key.substring(0, delimiterIndex);
    }

    public final void onSpanAdded(Cache cache, CacheSpan span) {
        if(span==null){
            LogEx.e("LRUSEvictor","onSpanAdded, span is null");
            return ;
        }
        if (TextUtils.isEmpty(span.key)) {
            LogEx.e("LRUSEvictor","span.key is null or empty");
            return;
        }
        String streamKey = getStreamKey(span);
        StreamAccess streamAccess = accessByKey.get(streamKey);
        if (streamAccess != null) {
            // An added span sets the whole stream's access time to its touch time, so touching any
            // segment refreshes the stream.
            streamAccess.lastAccessTimestamp = span.lastTouchTimestamp;
        } else {
            streamAccess = new StreamAccess();
            streamAccess.lastAccessTimestamp = span.lastTouchTimestamp;//最近访问时间更新
            accessByKey.put(streamKey,streamAccess);
        }
        // Update the cache contents.
        TreeSet<CacheSpan> spans = spansByKey.get(streamKey);
        boolean spanAdd = false ;
        if (spans != null) {
            spanAdd = spans.add(span);
        } else {
            spans = new TreeSet<>(this);
            spans.add(span);
            spansByKey.put(streamKey,spans);
            spanAdd = true;
        }
        if (spanAdd) {//缓存占用长度添加
            totalCachedBytes += span.length;
        }
        // Passing the new span lets selectSpanToEvict steer away from the stream being written, or
        // take that stream's oldest spans when no other stream is chosen.
        evictUntilFits(cache, 0, span);
    }

    public final void onSpanRemoved(Cache cache, CacheSpan span) {
        if(span==null){
            LogEx.e("LRUSEvictor","onSpanRemoved, span is null");
            return ;
        }
        boolean remove = false;
        String streamKey = getStreamKey(span);
        if (!spansByKey.containsKey(streamKey)) {
            LogEx.e("LRUSEvictor","remove span error, no stream in the map.");
        }else{
            TreeSet<CacheSpan> spans = (TreeSet<CacheSpan>)spansByKey.get(streamKey);
            if (!spans.remove(span)) {
                LogEx.e("LRUSEvictor","remove span error, span is not in the stream.");
            }else{//clear缓存中该流的信息
                // When a stream's last span leaves, its access record goes too, lowering the count
                // checked against maxStreams.
                if(spans.size() == 0){//一个空的TreeSet,clear掉
                    spansByKey.remove(streamKey);
                    accessByKey.remove(streamKey);
                    if(streamKey.equals(lastEvictedKey)){//如果存在，那么清空
                        lastEvictedKey = null;
                    }
                }
                remove = true;
            }
        }
        if (remove) {
            totalCachedBytes -= span.length;
        }

    }

    public final void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
        // Remove-then-add re-sorts the span under its new touch time and keeps totalCachedBytes
        // balanced; the add also triggers an eviction check.
        onSpanRemoved(cache, oldSpan);
        onSpanAdded(cache, newSpan);
    }

    private void evictUntilFits(final  Cache cache,final  long needSpaceBytes, CacheSpan lastCacheSpan) {
        while (true){
            //空间已备足且缓存的流数不超过最大缓存流数，则退出。
            if(totalCachedBytes + needSpaceBytes <= maxCacheBytes && spansByKey.size() <= maxStreams){
                return;
            }
            CacheSpan toRemove = selectSpanToEvict(lastCacheSpan);
            // No candidate ends the loop even while still over a limit.
            if (toRemove == null) {
                return;
            }
            // removeSpan calls back onSpanRemoved, which lowers totalCachedBytes and may drop the
            // stream (ExoPlayer 2.19's removeSpan throws no CacheException).
            cache.removeSpan(toRemove);
        }

    }

    /**
     * 选出最近访问时间最早的流
     */
    private String findLeastRecentlyUsedKey() {
        String keyToEvict = null;
        long lastAccessTimestamp = Long.MAX_VALUE;
        String key ;
        StreamAccess access ;
        for (Map.Entry<String, StreamAccess> entry : accessByKey.entrySet()) {
            key = entry.getKey();
            access = entry.getValue();
            // The strict comparison keeps the first entry met on equal timestamps, so HashMap
            // iteration order breaks ties; an empty map gives null.
            if(key!= null && access !=null && access.lastAccessTimestamp < lastAccessTimestamp){
                keyToEvict = key;
                lastAccessTimestamp = access.lastAccessTimestamp;
            }
        }
        return keyToEvict;
    }

    private String selectEvictionKey(){
        String keyToEvict = null;
        // Policies 0 and 1, and any unknown value, take the stream with the oldest access time;
        // policy 2 takes the stream whose first span in its ordered set has the oldest touch time.
        if(evictionPolicy == POLICY_DEFAULT || evictionPolicy == POLICY_LAST_ACCESS){
            keyToEvict = findLeastRecentlyUsedKey();
        }else if(evictionPolicy == POLICY_FIRST_SPAN){
            String key ;
            CacheSpan span;//每个key对应的stream中的cachespan头在最近是否有访问
            TreeSet<CacheSpan> streamCacheSpans;//每个key对应的stream中的cachespan
            long lastAccessTimestamp = Long.MAX_VALUE;
            for (Map.Entry<String, TreeSet<CacheSpan>> entry : spansByKey.entrySet()) {
                key = entry.getKey();
                streamCacheSpans = entry.getValue();
                if(key!= null && streamCacheSpans !=null && streamCacheSpans.size()!=0){
                    span = streamCacheSpans.first();
                    if(span != null && span.lastTouchTimestamp < lastAccessTimestamp){
                        keyToEvict = key;
                        lastAccessTimestamp = span.lastTouchTimestamp;
                    }
                }
            }
        }else{
            keyToEvict = findLeastRecentlyUsedKey();
        }
        return keyToEvict;
    }

    private CacheSpan selectSpanToEvict(CacheSpan lastCacheSpan) {
        // The stream evicted from last time stays the source unless the span just added belongs to
        // it; then a least-recently-used choice replaces it if that choice differs.
        String currentStreamKey = lastEvictedKey;
        boolean updated = false ;
        if(currentStreamKey!=null && lastCacheSpan != null && currentStreamKey.equals(getStreamKey(lastCacheSpan))){
            String mostRecentlyUsedStreamKey =  selectEvictionKey();
            updated = true;
            if (mostRecentlyUsedStreamKey != null && !currentStreamKey.equals(mostRecentlyUsedStreamKey)) {
                currentStreamKey = mostRecentlyUsedStreamKey;
            }
        }
        lastEvictedKey = currentStreamKey;


        TreeSet<CacheSpan> spansForKey = spansByKey.get(lastEvictedKey);
        // An emptied remembered stream leads to a fresh choice, except when one was already made
        // for the just-written stream, in which case this call evicts nothing.
        if (spansForKey == null || spansForKey.size() <= 0) {
            //已针对刚写入的流重新选择过，不再继续淘汰
            if(updated){
                return null ;
            }else{
                lastEvictedKey = selectEvictionKey();
                if (lastEvictedKey == null) {
                    return null;
                }
                spansForKey = spansByKey.get(lastEvictedKey);
            }
            if(spansForKey == null || spansForKey.size() == 0){
                return null;
            }
        }
        //刚写入的流从头部淘汰，其他流从尾部淘汰
        if (lastCacheSpan == null || !lastEvictedKey.equals(getStreamKey(lastCacheSpan))) {
            return spansForKey.last();
        }else{
            return spansForKey.first();
        }
    }

    /**
     * Per-stream access time kept in accessByKey and refreshed by onSpanAdded.
     */
    final class StreamAccess {
        public long lastAccessTimestamp;

        private StreamAccess() {
        }
    }
}
