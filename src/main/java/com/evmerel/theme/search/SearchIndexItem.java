/*
 * Search index entry that extends the platform SearchIndexableData with public string fields for
 * title, on and off summaries, entries, keywords and screen title, all null until set.
 */
package com.evmerel.theme.search;

import android.content.Context;
import android.provider.SearchIndexableData;

public final class SearchIndexItem extends SearchIndexableData {

    public String title = null;
    public String summaryOn = null;
    public String summaryOff = null;
    public String entries = null;
    public String keywords = null;
    public String screenTitle = null;

    public SearchIndexItem(Context context) {
        super(context);
    }
}
