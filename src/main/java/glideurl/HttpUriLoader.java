/*
 * Adapts Android Uri models to a Glide GlideUrl loader. handles accepts only http and https Uris.
 * buildLoadData turns the Uri into a GlideUrl and forwards it, with the same size and options, to
 * the wrapped loader.
 */
package glideurl;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 一个ModelLoader<Uri, GlideUrl>的代理，它为输入的Uri构建GlideUrl，然后由真正的ModelLoader处理成Data
 */
public final class HttpUriLoader implements ModelLoader {

    /**
     * Matching is exact and case-sensitive, so "HTTP" is rejected; a Uri with no scheme yields
     * null, which is not in the set, so handles returns false.
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));

    public final ModelLoader delegate;

    // 最终的调用关系为： delegate.buildLoadData(url, width, height, options)
    // 调用后会再调用传入的delegate的 buildLoadData
    public HttpUriLoader(ModelLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean handles(Object o) {
        // A model that is not a Uri throws ClassCastException here.
        Uri uri = (Uri) o;
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object o, int width, int height, Options options) {
        Uri uri = (Uri) o;
        // The whole Uri string, query and fragment included, becomes the URL.
        GlideUrl glideUrl = new GlideUrl(uri.toString());
        // Returns whatever the delegate builds, unchanged.
        return delegate.buildLoadData(glideUrl, width, height, options);
    }
}
