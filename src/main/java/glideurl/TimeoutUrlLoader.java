/*
 * Turns a GlideUrl into an InputStream load. If a ModelCache is given, it swaps the incoming URL
 * for an equal one already held there. It then pairs that URL with an HttpUrlFetcher using the
 * timeout read from the request Options. The returned LoadData uses the URL as its cache key and
 * the fetcher as its data source.
 */
package glideurl;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

/**
 * 为 GlideUrl 构建 Data：先通过可选的缓存 ModelCache 复用 GlideUrl，再将 timeout 传给 HttpUrlFetcher
 */
public final class TimeoutUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * Defaults to 2500 ms when a request sets no value. The key string matches Glide's
     * HttpGlideUrlLoader timeout, and Glide compares options by key, so a value set through that
     * option also applies here.
     */
    public static final Option<Integer> TIMEOUT =
            Option.memory(
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
                    2500);

    /**
     * May be null, in which case each model is used exactly as given.
     */
    public final ModelCache<GlideUrl, GlideUrl> delegate;

    public TimeoutUrlLoader(ModelCache<GlideUrl, GlideUrl> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean handles(GlideUrl glideUrl) {
        // 处理所以的url
        return true;
    }

    @Override
    public final LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl finalObj = model;
        ModelCache<GlideUrl, GlideUrl> delegate = this.delegate;
        if (delegate != null) {
            // The cache's lookup key goes back to its queue after use.
            finalObj = delegate.get(model, 0, 0);
            // On a miss, the model caches itself under width and height 0, so later equal URLs
            // reuse this instance.
            if (finalObj == null) {
                delegate.put(model, 0, 0, model);
                finalObj = model;
            }
        }
        // options.get falls back to the default of TIMEOUT when the request sets nothing.
        int timeout = options.get(TIMEOUT);
        return new LoadData<>(finalObj, new HttpUrlFetcher(finalObj, timeout));
    }
}
