/*
 * Raw data provider that supplies nothing to index, returning null rather than an empty list.
 */
package com.evmerel.theme.search;

import android.content.Context;

import java.util.List;

public class EmptyIndexableDataProvider implements IndexableDataSource.RawDataProvider {
    @Override
    public List<SearchIndexItem> getRawDataToIndex(Context context, boolean enabled) {
        return null;
    }
}
