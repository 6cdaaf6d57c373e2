package cache;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.r_2;

import model.CpdDataUtils;
import model.DeviceInfo;

import image.option.Key2;

import java.util.ArrayDeque;

import util.SizeLimitedCache;

/**
 * The mode set by the constructor picks the behaviour: 0 sizes Resource resources and releases them on
 * eviction; 1 returns evicted CpdDataUtils keys to their pool.
 */
public final class ResourceLruCache extends SizeLimitedCache {
    public final int mode;
    public Object listener;

    public ResourceLruCache(long l) {
        super(l);
        mode = 0;
    }

    public ResourceLruCache(DeviceInfo deviceInfo) {
        super(500L);
        mode = 1;
        listener = deviceInfo;
    }

    @Override
    public final int getSize(Object obj) {
        switch (this.mode) {
            case 0:
                Resource resource = (Resource) obj;
                // A null resource still counts as 1, not 0.
                return resource != null ? resource.getSize() : 1;
            default:
                return 1;

        }
    }

    @Override
    public final void onItemEvicted(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Key2 key = (Key2) obj;
                Resource resource = (Resource) obj2;
                ResourceListener resourceListener = (ResourceListener) this.listener;
                // Nothing happens if there is no listener or the value is null; a non-null
                // listener must be an r_2.
                if (resourceListener != null && resource != null) {
                    r_2 engine = (r_2) resourceListener;
                    engine.e.h(resource);
                    return;
                }
                return;
            default:
                // Only the key is used; it goes back into the shared pool, under the pool's lock
                // because other code uses it too.
                CpdDataUtils cpdDataUtils = (CpdDataUtils) obj;
                ArrayDeque arrayDeque = CpdDataUtils.pool;
                synchronized (arrayDeque) {
                    arrayDeque.offer(cpdDataUtils);
                }
        }
    }
}
