package com.vivo.playersdk.common.cache;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.vivo.playersdk.common.LogEx;
import com.vivo.playersdk.player.impl.ExoPlayerImpl;

public final class HlsCacheDataSourceFactory implements DataSource.Factory, ExoPlayerImpl.TimelineChangeListener{

    private final Cache cache;
    private final DataSource.Factory upstreamFactory;
    private final DataSource.Factory cacheReadFactory;
    private final DataSink.Factory sinkFactory;
    private final int flags;
    private final HlsCacheDataSource.EventListener eventListener;
    private boolean isLiveStream;
    private HlsManifest latestManifest;
    private final Uri m3u8Uri;
    private ExoPlayerImpl player;

    public HlsCacheDataSourceFactory(final Uri uri, final Cache cache, final DataSource.Factory upstreamFactory ,ExoPlayerImpl player) {
        this(uri, cache, upstreamFactory, player, (byte)0);
    }

    private HlsCacheDataSourceFactory(Uri uri, Cache cache, DataSource.Factory upstreamFactory, ExoPlayerImpl player, byte unused) {
        this(uri, cache, upstreamFactory, player, '\u0000');
    }

    private HlsCacheDataSourceFactory(Uri uri, Cache cache, DataSource.Factory upstreamFactory, ExoPlayerImpl player, char unused) {
        this(uri, cache, upstreamFactory,player, new FileDataSource.Factory(), new CacheDataSink.Factory().setCache(cache).setFragmentSize(2097152L));
    }

    private HlsCacheDataSourceFactory(Uri m3u8uri,  Cache cache, DataSource.Factory upstreamFactory, ExoPlayerImpl player, DataSource.Factory cacheReadFactory, DataSink.Factory sinkFactory) {
        m3u8Uri = m3u8uri;
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.player = player;
        if(this.player != null){
            this.player.addTimelineChangeListener(this);
        }
        this.cacheReadFactory = cacheReadFactory;
        this.sinkFactory = sinkFactory;
        this.flags = 0;
        this.eventListener = null;
    }

    @Override
    public void onTimelineChanged(Timeline timeline,  @Nullable Object manifest) {
        //当源刷新时回调
        if(manifest == null){
            return;
        }if(manifest instanceof HlsManifest == false){
            LogEx.i("HlsCacheDataSourceFactory","onTimelineChanged, not a HlsManifest, ignore it.");
            return;
        }
        latestManifest = (HlsManifest)manifest ;
        if(latestManifest.mediaPlaylist != null){
            if(!latestManifest.mediaPlaylist.hasEndTag){
                isLiveStream = true;
            }
        }
        LogEx.i("HlsCacheDataSourceFactory","onTimelineChanged, isLive: "+isLiveStream);
    }

    @Override
    protected void finalize(){
        if(player != null){
            player.removeTimelineChangeListener(this);
        }
    }

    public final DataSource createDataSource() {
        LogEx.i("HlsCacheDataSourceFactory","createDataSource, m3u8Uri: "+m3u8Uri.toString());
        return new HlsCacheDataSource(m3u8Uri,isLiveStream, this.cache, this.upstreamFactory.createDataSource(), this.cacheReadFactory.createDataSource(), this.sinkFactory != null ? this.sinkFactory.createDataSink() : null, this.flags, this.eventListener);
    }
}
