/*
 * Reads HLS playlists and segments through the cache. open derives a cache key from the request,
 * then openNextSource picks a source for the current read position: a cached span file, a network
 * read teed into the cache sink, or a plain network read. When a source ends before the length is
 * used up, read closes it and opens the next, so one open can cross several cached and uncached
 * ranges. Playlists and live streams are never read from or written to the cache.
 * upstreamDataSource is the one opened on span file Uris and cacheReadDataSource the one opened on
 * the request Uri.
 */
package com.vivo.playersdk.common.cache;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TeeDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.ContentMetadataMutations;
import com.vivo.playersdk.common.LogEx;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class HlsCacheDataSource implements DataSource {


    private final Cache cache;
    private final boolean blockOnCache;
    private final boolean ignoreCacheOnError;
    private final boolean ignoreCacheForUnsetLength;
    private HlsCacheDataSource.EventListener eventListener;
    private final DataSource cacheReadDataSource;
    private final DataSource cacheWriteDataSource;
    private final DataSource upstreamDataSource;
    private DataSource currentSource;
    /**
     * Set by open when the request path ends in .m3u8; it then keeps playlist reads off the cache.
     */
    private boolean isM3u8Index;
    /**
     * The locked, not yet cached range being filled through the tee; closeCurrentSource releases
     * it.
     */
    private CacheSpan holeSpan;
    private Uri dataUri;
    /**
     * Path of the manifest Uri, or "" when it has none; it prefixes every segment key so the
     * evictor can group a stream's segments.
     */
    private String uriPath;
    private final Uri manifestUri;
    private String cacheKey;
    private int flags;
    private long readPosition;
    /**
     * -1 while the total length is unknown.
     */
    private long bytesRemaining;
    private boolean readFromUpstreamOnly;
    private boolean hasCacheError;
    /**
     * Bytes read while upstreamDataSource, the span file reader, is current; reported and reset in
     * close.
     */
    private long cachedBytesRead;
    private boolean isLive;
    /**
     * True when the open source was given an unset length; the length it reveals is then recorded.
     */
    private boolean unknownLength;

    public HlsCacheDataSource(Uri manifestUri, boolean isLive, Cache cache, DataSource cacheReadDataSource, DataSource upstreamDataSource, DataSink cacheWriteDataSink, int flags, @Nullable HlsCacheDataSource.EventListener eventListener) {
        this.manifestUri = manifestUri;
        this.isLive = isLive;
        uriPath = manifestUri.getPath();
        if(uriPath == null){
            uriPath = "";
        }
        this.cache = cache;
        this.upstreamDataSource = upstreamDataSource;
        // Flag bits: 1 blocks for a span lock, 2 bypasses the cache after a cache error, 4
        // bypasses it for requests of unset length.
        this.blockOnCache = (flags & 1) != 0;
        this.ignoreCacheOnError = (flags & 2) != 0;
        this.ignoreCacheForUnsetLength = (flags & 4) != 0;
        this.cacheReadDataSource = cacheReadDataSource;
        // Without a sink there is no tee, and uncached ranges are read from the network without
        // being stored.
        if (cacheWriteDataSink != null) {
            this.cacheWriteDataSource = new TeeDataSource(cacheReadDataSource, cacheWriteDataSink);
        } else {
            this.cacheWriteDataSource = null;
        }

        this.eventListener = eventListener;
    }

    public void addTransferListener(TransferListener transferListener) {
        this.cacheReadDataSource.addTransferListener(transferListener);
        this.upstreamDataSource.addTransferListener(transferListener);
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        try {
            this.dataUri = dataSpec.uri;
            this.flags = dataSpec.flags;
            if (dataUri != null && dataUri.getPath() != null) {
                String path = dataUri.getPath();//移除query部分
                if(path.toLowerCase().endsWith(".m3u8")){
                    LogEx.i("HlsCacheDataSource","generateKey, this is a m3u8 index Uri: "+dataUri.toString()+", path: "+path);
                    isM3u8Index = true;
                    this.cacheKey = path;
                }else{
                    LogEx.i("HlsCacheDataSource","generateKey, this is a m3u8 slice Uri: "+dataUri.toString()+", path: "+path);
                    String delimiterStr = "-exoplayer-m3u8-cache-delimiter-";
                    String query = dataUri.getQuery();
                    //query存在且非空时，拼接到path之后
                    if (query != null && !query.isEmpty()) {
                        // (char) 63 is '?', restoring the separator between path and query.
                        path = path+((char) 63)+query;
                    }
                    this.cacheKey = uriPath+delimiterStr+path;
                }
            } else {
                this.cacheKey = null;
            }

            this.readPosition = dataSpec.position;
            LogEx.i("HlsCacheDataSource","open, readPosition: "+readPosition+", length: "+dataSpec.length+", key: "+this.cacheKey+", uri: "+dataUri.toString());
            if(isM3u8Index == false){
                String existingKey = (cache.getKeys().contains(cacheKey) ? cacheKey : null);
                if(existingKey!= null){
                    this.cacheKey = existingKey;//存在已缓存的相同网络上的资源，则直接适用其
                }
            }
            //初始化缓存开关
            this.readFromUpstreamOnly = this.ignoreCacheOnError && this.hasCacheError
                    || dataSpec.length == -1L && this.ignoreCacheForUnsetLength;
            // readFromUpstreamOnly, set just above, is true after a cache error with flag 2 or for
            // an unset length with flag 4. With no length and the cache in use, the remaining
            // length comes from the stored content length: stored 1000 at position 400 gives 600,
            // and position 1000 or more throws reason 0. An unknown stored length keeps -1.
            if (dataSpec.length == -1L && !this.readFromUpstreamOnly) {
                this.bytesRemaining = ContentMetadata.getContentLength(this.cache.getContentMetadata(this.cacheKey));
                if (this.bytesRemaining != -1L) {
                    this.bytesRemaining -= dataSpec.position;
                    if (this.bytesRemaining <= 0L) {
                        throw new DataSourceException(0);
                    }
                }
            } else {
                this.bytesRemaining = dataSpec.length;
            }

            // On this first open any failure of the source is rethrown; the returned
            // bytesRemaining may be the length the source resolved.
            this.openNextSource(true);
            return this.bytesRemaining;
        } catch (IOException e) {
            // The failure marks a cache error when the span file reader was current or the
            // exception is a CacheException.
            this.updateCacheErrorState(e);
            throw e;
        }
    }

    public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        // A zero-length request returns 0 without touching any source; once bytesRemaining is 0
        // every read reports end of input.
        if (readLength == 0) {
            return 0;
        } else if (this.bytesRemaining == 0L) {
            return -1;
        } else {
            try {
                int bytesRead = this.currentSource.read(buffer, offset, readLength);
                if (bytesRead >= 0) {
                    // Only bytes from cached span files count toward cachedBytesRead.
                    if (this.currentSource == this.upstreamDataSource) {
                        this.cachedBytesRead += (long) bytesRead;
                    }

                    this.readPosition += (long) bytesRead;
                    if (this.bytesRemaining != -1L) {
                        this.bytesRemaining -= (long) bytesRead;
                    }
                } else {
                    // With unknown length, readPosition is now the full length; it is stored when
                    // the tee was writing, and bytesRemaining is set to 0 so no further source
                    // opens.
                    if (this.unknownLength) {
                        this.setContentLengthIfNeeded(this.readPosition);
                        this.bytesRemaining = 0L;
                    }

                    this.closeCurrentSource();
                    // Stops when a known length is used up or openNextSource reports end of data;
                    // otherwise the read repeats on the newly opened source at readPosition.
                    if ((this.bytesRemaining <= 0L && this.bytesRemaining != -1L) || !this.openNextSource(false)) {
                        return bytesRead;
                    }

                    bytesRead = this.read(buffer, offset, readLength);
                }
                return bytesRead;

            } catch (IOException e) {
                this.updateCacheErrorState(e);
                throw e;
            }
        }
    }

    public final Uri getUri() {
        // Gives the network source's own Uri while it reads without caching; span files and teed
        // reads report the request Uri.
        return this.currentSource == this.cacheReadDataSource ? this.currentSource.getUri() : this.dataUri;
    }

    public final void close() throws IOException {
        this.dataUri = null;
        // The listener gets the cache's current space and the bytes served from span files since
        // the last report.
        if (this.eventListener != null && this.cachedBytesRead > 0L) {
            this.eventListener.onCachedBytesRead(this.cache.getCacheSpace(), this.cachedBytesRead);
            this.cachedBytesRead = 0L;
        }

        try {
            this.closeCurrentSource();
        } catch (IOException e) {
            this.updateCacheErrorState(e);
            throw e;
        }
    }

    /**
     * Makes up to 10 attempts to lock a span at readPosition, sleeping 10 ms after each miss.
     * After about 100 ms it returns null and openNextSource reads from the network. Any exception,
     * including an interrupted sleep, becomes InterruptedIOException.
     */
    private CacheSpan obtainSpanNonBlocking() throws IOException {
        CacheSpan span = null;
        int retryCount = 0;
        do {
            if (span != null || ++retryCount > 10) {
                break;
            }
            try {
                span = this.cache.startReadWriteNonBlocking(this.cacheKey, this.readPosition, C.LENGTH_UNSET);
                if (span == null) {
                    Thread.sleep(10L);
                }
            }catch (Exception e){
                throw new InterruptedIOException();
            }
        } while (true);
        return span;
    }

    // 返回false表示打开时遇到了数据末尾
    private boolean openNextSource(boolean initial) throws IOException {
        CacheSpan nextSpan;
        // Span lock: none when bypassing the cache, a blocking startReadWrite with flag 1,
        // otherwise the bounded non-blocking attempts.
        if (this.readFromUpstreamOnly) {
            nextSpan = null;
        } else if (this.blockOnCache) {
            try {
                nextSpan = this.cache.startReadWrite(this.cacheKey, this.readPosition, C.LENGTH_UNSET);
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        } else {
            nextSpan = this.obtainSpanNonBlocking();
        }
        LogEx.i("HlsCacheDataSource","openNextSource, span: "+(nextSpan != null)+", isM3u8Index: "+isM3u8Index+", isLive: "+isLive);
        DataSpec nextDataSpec;
        boolean opened = true;
        if (nextSpan != null && !isM3u8Index && !isLive) {
            if (nextSpan.isCached) {
                LogEx.i("HlsCacheDataSource","data is cached,  read from cache, file: "+nextSpan.file);
                Uri fileUri = Uri.fromFile(nextSpan.file);
                // Example: a cached span at 1000 of length 500 with readPosition 1200 opens the
                // span file at offset 200 for 300 bytes, or fewer if bytesRemaining is smaller.
                long filePosition = this.readPosition - nextSpan.position;
                long length = nextSpan.length - filePosition;
                if (this.bytesRemaining != -1L) {
                    length = Math.min(length, this.bytesRemaining);
                }

                nextDataSpec = new DataSpec(fileUri, this.readPosition, filePosition, length, this.cacheKey, this.flags);
                // Span files go through upstreamDataSource, which is why cachedBytesRead counts
                // that source.
                this.currentSource = this.upstreamDataSource;
            } else {
                LogEx.i("HlsCacheDataSource","data is not cached,  read from upstream with cache backing, cacheWriteDataSource: "+cacheWriteDataSource);
                long length2;
                // An open-ended hole has no upper bound, so the request keeps bytesRemaining,
                // possibly -1; a bounded hole is read only up to the next cached span.
                if (nextSpan.isOpenEnded()) {
                    length2 = this.bytesRemaining;
                } else {
                    length2 = nextSpan.length;
                    if (this.bytesRemaining != -1L) {
                        length2 = Math.min(length2, this.bytesRemaining);
                    }
                }

                nextDataSpec = new DataSpec(this.dataUri, this.readPosition, length2, this.cacheKey, this.flags);
                if (this.cacheWriteDataSource != null) {
                    this.currentSource = this.cacheWriteDataSource;
                    // The hole stays locked while the tee writes it and is released in
                    // closeCurrentSource; without a writer it is released at once.
                    this.holeSpan = nextSpan;
                } else {
                    this.currentSource = this.cacheReadDataSource;
                    this.cache.releaseHoleSpan(nextSpan);
                }
            }
        } else {
            LogEx.i("HlsCacheDataSource", "read from upsteam.");
            this.currentSource = this.cacheReadDataSource;
            // Playlists, live streams and requests without a span read the rest of the request
            // from the network with no cache writes.
            nextDataSpec = new DataSpec(this.dataUri, this.readPosition, this.bytesRemaining, this.cacheKey, this.flags);
        }

        this.unknownLength = nextDataSpec.length == -1L;
        long resolvedLength = 0L;

        try {
            resolvedLength = this.currentSource.open(nextDataSpec);
        } catch (IOException e) {
            // Only a later open of unknown length may fail softly: a DataSourceException with
            // reason 0 in the cause chain counts as end of data and yields false, and any other
            // failure is rethrown.
            if (initial || !this.unknownLength) {
                throw e;
            }
            Throwable cause = e;

            while(true) {
                if (cause == null) {
                    throw e;
                }

                if (cause instanceof DataSourceException && ((DataSourceException)cause).reason == 0) {
                    break;
                }

                cause = cause.getCause();
            }
            opened = false;
        }

        // A resolved unknown length becomes bytesRemaining and fixes the content end, e.g.
        // position 2000 plus resolved 3000 stores 5000.
        if (this.unknownLength && resolvedLength != -1L) {
            this.bytesRemaining = resolvedLength;
            this.setContentLengthIfNeeded(nextDataSpec.position + this.bytesRemaining);
        }
        return opened;
    }

    private void setContentLengthIfNeeded(long contentLength) throws IOException {
        // Metadata is written only while the tee is current, so lengths learned from plain network
        // or file reads are not stored.
        if (this.currentSource == this.cacheWriteDataSource) {
            ContentMetadataMutations mutations = new ContentMetadataMutations();
            ContentMetadataMutations.setContentLength(mutations, contentLength);
            this.cache.applyContentMetadataMutations(this.cacheKey, mutations);
        }

    }

    private void closeCurrentSource() throws IOException {
        if (this.currentSource != null) {
            try {
                this.currentSource.close();
                this.currentSource = null;
                this.unknownLength = false;
            } finally {
                // The finally block releases the hole even when close throws, so the range is not
                // left locked.
                if (this.holeSpan != null) {
                    this.cache.releaseHoleSpan(this.holeSpan);
                    this.holeSpan = null;
                }

            }

        }
    }

    /**
     * Failures while the span file reader is current, or any CacheException, set hasCacheError;
     * with flag 2 the next open then skips the cache.
     */
    private void updateCacheErrorState(IOException exception) {
        if (this.currentSource == this.upstreamDataSource || exception instanceof Cache.CacheException) {
            this.hasCacheError = true;
        }

    }

    /**
     * Called from close with the cache size and the bytes served from span files.
     */
    public interface EventListener {
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Flags {
    }
}
