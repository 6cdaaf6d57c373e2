/*
 * Default search-index provider that reports no non-indexable keys and supplies no raw entries,
 * site map or XML resources, so subclasses override only what they index.
 */
package com.evmerel.theme.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import search.index.SearchIndexableRaw;

public class BaseSearchIndexProvider implements Indexable.SearchIndexProvider {
    private static final String TAG = "BaseSearchIndex";

    @Override
    public List<String> getNonIndexableKeys(Context context) {
        // A fresh, mutable, empty list, so callers may add keys to it.
        return new ArrayList<>();
    }

    @Override
    public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean needInChina) {
        // Null here, as in the two methods below, not an empty list.
        return null;
    }

    @Override 
    public List<SearchIndexableSite> getSiteMapToIndex(Context context) {
        return null;
    }

    @Override
    public List<VivoSearchIndexableResource> getXmlResourcesToIndex(Context context, boolean needInChina) {
        return null;
    }
}
