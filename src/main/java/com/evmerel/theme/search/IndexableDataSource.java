package com.evmerel.theme.search;

import android.content.Context;

import java.util.List;

/**
 * Interface for search to get available data for indexing to the search db.
 */
public interface IndexableDataSource {
    interface RawDataProvider {
        /**
         * May return null; ThemeSearchIndexablesProvider treats that as no rows.
         */
        public List<SearchIndexItem> getRawDataToIndex(Context context, boolean enabled);
    }
}
