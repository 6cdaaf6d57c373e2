package glideurl;

import image.option.f_2;
import image.option.g_2;

import app.fetch.l_2;

import gc.o_2;
import gc.w_2;
import gc.x_2;
import gc.y_2;
import gc.z_2;

import java.util.ArrayDeque;

/**
 * 为 o_2 构建 Data：先通过可选的缓存 x_2 复用 o_2，再将 timeout 传给 l_2
 */
public final class TimeoutUrlLoader implements z_2 {

    public static final f_2 TIMEOUT =
            f_2.a(
                    2500,
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final x_2 delegate;

    public TimeoutUrlLoader(x_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean handles(Object glideUrl) {
        // 处理所以的url
        return true;
    }

    /**
     * With no delegate the incoming model is used as is. Otherwise a cached equal model is reused,
     * and on a miss the model is stored and used.
     */
    @Override
    public final y_2 buildLoadData(Object o, int width, int height, g_2 options) {
        o_2 model = (o_2) o;
        o_2 finalObj = model;
        x_2 delegate = this.delegate;
        if (delegate != null) {
            w_2 urlKey = w_2.a(model);
            Object cached = delegate.a.a(urlKey);
            ArrayDeque keyQueue = w_2.d;
            // 查询用的 key 用完后放回队列
            synchronized (keyQueue) {
                // The lookup key goes back to the shared queue under its lock, so it must not be
                // touched afterwards. The store below therefore takes a new key.
                keyQueue.offer(urlKey);
            }
            finalObj = (o_2) cached;
            if (finalObj == null) {
                w_2 newKey = w_2.a(model);
                delegate.a.d(newKey, model);
                finalObj = model;
            }
        }
        // The option value is unboxed as Integer and must not be null.
        int timeout = (Integer) options.a(TIMEOUT);
        return new y_2(finalObj, new l_2(finalObj, timeout));
    }
}
