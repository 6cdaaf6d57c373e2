/*
 * Defines the contract a search index provider fulfils: given a Context, it supplies site-map
 * entries, optional raw entries and XML resources chosen by an enabled flag, and optional keys to
 * keep out of the index.
 */
package com.evmerel.individualize.search;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

import search.index.SearchIndexableRaw;
import search.index.SearchIndexableSite;

public interface Indexable {

    interface SearchIndexProvider {
        List<SearchIndexableSite> getSiteMapToIndex(Context context);

        @Nullable
        List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean enabled);

        @Nullable
        List<Object> getXmlResourcesToIndex(Context context, boolean enabled);

        @Nullable
        List<String> getNonIndexableKeys(Context context);
    }
}
