package com.evmerel.individualize.search;

import android.content.Context;

import f.i0_2;

import java.util.List;

import searchindex.RawDataItem;
import searchindex.SiteMapEntry;
import searchindex.XmlResourceEntry;

public interface Indexable {

    /**
     * Supplies search index data: site map entries, raw items, XML resources and keys to keep out
     * of the index.
     */
    interface SearchIndexProvider {
        List<SiteMapEntry> getSiteMapToIndex(Context context);

        @i0_2
        List<RawDataItem> getRawDataToIndex(Context context, boolean enabled);

        @i0_2
        List<XmlResourceEntry> getXmlResourcesToIndex(Context context, boolean enabled);

        @i0_2
        List<String> getNonIndexableKeys(Context context);
    }
}
