/*
 * A search index record built on the platform's SearchIndexableData. It adds strings for the
 * indexed entry's keywords, titles, entries, summaries and child fragment, plus a result payload.
 */
package com.evmerel.theme.search;

import android.content.Context;
import android.provider.SearchIndexableData;

public class SearchIndexableRaw extends SearchIndexableData {
    // 被索引的目标Data的keywords
    public String keywords;
    // 被索引的目标Data的screenTitle
    public String screenTitle;
    // 被索引的目标Data的entries
    public String entries;
    // 被索引的目标Data的summaryOn
    public String summaryOn;
    // 被索引的目标Data的summaryOff
    public String summaryOff;
    // 被索引的目标Data的title
    public String title;
    // 被索引的目标Data的childFragment
    public String childFragment;
    // resultPayload
    public ResultPayload resultPayload;

    /**
     * Passes the context to SearchIndexableData, which supplies inherited fields such as className
     * and packageName.
     */
    public SearchIndexableRaw(Context context) {
        super(context);
    }

    @Override
    public String toString() {
        // Prints only keywords, screenTitle and four inherited fields; title, the summaries,
        // entries, childFragment and resultPayload are left out.
        return "SearchIndexableRaw{" +
                "keywords='" + keywords + '\'' +
                ", screenTitle='" + screenTitle + '\'' +
                ", className='" + className + '\'' +
                ", packageName='" + packageName + '\'' +
                ", intentAction='" + intentAction + '\'' +
                ", intentTargetPackage='" + intentTargetPackage + '\'' +
                '}';
    }
}
