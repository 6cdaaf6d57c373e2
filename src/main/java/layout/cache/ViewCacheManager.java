/*
 * Holds one ViewCache per layout id, all sharing the inflater made from the constructor's context.
 * fillCache and getCacheView call refillAsync. refillAsync refills every registered cache, one
 * after another, on a worker thread from ThreadManager.
 */
package layout.cache;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

public class ViewCacheManager {
    public LayoutInflater inflater;
    public SparseArray<ViewCache> caches = new SparseArray<>();
    /**
     * Stops a second refill from being posted while one is queued or running; the worker resets it
     * after looping over all caches.
     */
    public boolean refilling = false;

    /**
     * A null ctx leaves inflater null, and then every ViewCache skips refilling.
     */
    public ViewCacheManager(Context ctx) {
        if (ctx != null) {
            inflater = LayoutInflater.from(ctx);
        }
    }

    /**
     * Replaces any cache already registered for the same layout and gives it a low-water mark of
     * 0.
     */
    public void addCacheView(int layout, int viewSize) {
        caches.put(layout, new ViewCache(inflater, layout, viewSize, 0));
    }

    public void clearCacheView() {
        caches.clear();
    }

    public void fillCache() {
        ThemeLog.d("ResViewCacheManager", "initViewCache.");
        refillAsync();
    }

    /**
     * Returns null for an unregistered layout or an empty cache.
     */
    public View getCacheView(int layout) {
        View view = null;
        ViewCache cache = caches.get(layout);
        if (cache != null) {
            view = cache.getView();
            if (cache.needRefill()) {
                refillAsync();
            }
        }

        return view;
    }

    public final void refillAsync() {
        if (refilling) {
            return;
        }

        refilling = true;
        // The loop runs on the worker thread and inflates each cache up to its targetSize.
        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();
                for (int i = 0; i < caches.size(); i++) {
                    ViewCache cache = caches.valueAt(i);
                    if (cache != null) {
                        cache.refillCache();
                    }
                }
                refilling = false;
            }
        });
    }
}
