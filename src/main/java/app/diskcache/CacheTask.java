/*
 * Runs one of two jobs, chosen by the kind passed to the constructor, when an executor calls it.
 * Kind 0 treats the target as a DiskLruCache and does writer cleanup on it; every other kind
 * treats the target as a ResourceRequest and returns its URL.
 */
package app.diskcache;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.request.ResourceRequest;

public final class CacheTask implements Callable {
    public final int kind;
    public final Object target;

    public CacheTask(int i10, Object obj) {
        this.kind = i10;
        this.target = obj;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                DiskLruCache diskLruCache = (DiskLruCache) this.target;
                // Locks the cache so that the writer check, the close and the optional rebuild run
                // as one step against other code synchronized on the same cache.
                synchronized (diskLruCache) {
                    Object obj = this.target;
                    if (((DiskLruCache) obj).journalWriter != null) {
                        ((DiskLruCache) obj).closeWriter();
                        // A rebuild is only considered when a writer was open, and endPosition is
                        // reset to 0 after it.
                        if (((DiskLruCache) this.target).shouldRebuild()) {
                            ((DiskLruCache) this.target).rebuild();
                            ((DiskLruCache) this.target).endPosition = 0;
                        }
                    }
                }
                return null;
            default:
                ResourceRequest resourceRequest = (ResourceRequest) this.target;
                return resourceRequest.request.getUrl();
        }
    }
}
