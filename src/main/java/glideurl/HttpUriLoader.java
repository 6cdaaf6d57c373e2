package glideurl;

import android.net.Uri;

import image.option.g_2;

import gc.o_2;
import gc.y_2;
import gc.z_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 一个ModelLoader<Uri, o_2>的代理，它为输入的Uri构建o_2，然后由真正的ModelLoader处理成Data
 */
public final class HttpUriLoader implements z_2 {

    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));

    public final z_2 delegate;

    // 最终的调用关系为： delegate.buildLoadData(url, width, height, options)
    // 调用后会再调用传入的delegate的 buildLoadData
    public HttpUriLoader(z_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean handles(Object o) {
        Uri uri = (Uri) o;
        // A Uri without a scheme gives null, which is not in the set, so it is not handled.
        // Matching is case-sensitive, so "HTTP" is rejected.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public final y_2 buildLoadData(Object o, int width, int height, g_2 options) {
        Uri uri = (Uri) o;
        // The whole Uri string becomes the model. The delegate alone decides how the data is
        // loaded.
        o_2 glideUrl = new o_2(uri.toString());
        return delegate.buildLoadData(glideUrl, width, height, options);
    }
}
