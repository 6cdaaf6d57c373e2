/*
 * Declares the contract a searchable screen's provider implements, returning keys to exclude, raw
 * entries, site-map entries and XML resources to index.
 */
package com.evmerel.theme.search;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.List;

import search.index.SearchIndexableRaw;

public interface Indexable {

    public interface SearchIndexProvider {
        @Keep
        List<String> getNonIndexableKeys(Context context);

        @Keep
        List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean z);

        List<SearchIndexableSite> getSiteMapToIndex(Context context);

        @Keep
        List<VivoSearchIndexableResource> getXmlResourcesToIndex(Context context, boolean z);
    }
}
