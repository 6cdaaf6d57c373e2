/*
 * Caches a wrapped copy of the platform default LocaleList, with each Locale wrapped in an
 * ActivityEmbeddingUtils and the list in an ApplyState. getLocales holds the lock while it
 * compares, rebuilds and stores, so lastLocales and cachedLocales change together.
 */
package locale.cache;

import android.os.LocaleList;

import java.util.ArrayList;

import belvelia.BelveLiaApi;

public final class LocaleCache {
    public LocaleList lastLocales;
    public ApplyState cachedLocales;
    public final BelveLiaApi lock = new BelveLiaApi();

    public final ApplyState getLocales() {
        // Read outside the lock. The check below compares by reference, so an equal but distinct
        // LocaleList object still causes a rebuild.
        LocaleList list = LocaleList.getDefault();
        synchronized (lock) {
            ApplyState locales = this.cachedLocales;
            // Rebuild only when nothing is cached or the platform default list changed
            if (locales != null && list == lastLocales) {
                return locales;
            }
            int size = list.size();
            ArrayList arrayList = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                arrayList.add(new ActivityEmbeddingUtils(list.get(i)));
            }
            ApplyState cacheState = new ApplyState(arrayList);
            this.lastLocales = list;
            this.cachedLocales = cacheState;
            return cacheState;
        }
    }
}
