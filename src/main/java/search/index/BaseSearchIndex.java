/*
 * Default SearchIndexProvider that returns a new empty list of non-indexable keys and null for
 * both the site map and the XML resources. Subclasses override whatever they supply.
 */
package search.index;

import android.content.Context;

import com.evmerel.individualize.search.Indexable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchIndex implements Indexable.SearchIndexProvider {
    private static final String TAG = "BaseSearchIndex";

    @Override
    public List<String> getNonIndexableKeys(Context context) {
        return new ArrayList();
    }

    @Override
    public List<SearchIndexableSite> getSiteMapToIndex(Context context) {
        return null;
    }

    @Override
    public List<Object> getXmlResourcesToIndex(Context context, boolean enabled) {
        return null;
    }
}
