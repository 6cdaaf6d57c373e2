/*
 * Reports a search word as an immediate trace event whose id depends on the search type. Only
 * types 1, 4, 5, 6 and 8 have an id, and any other type sends nothing.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class SearchWordReportTask implements Runnable {
    public final int type;
    public final String searchWord;

    public SearchWordReportTask(int type, String searchWord) {
        this.type = type;
        this.searchWord = searchWord;
    }

    @Override
    public void run() {
        int type = this.type;
        String eventId;
        // The nested checks act as a lookup table. For example, type 5 gets the third id, while
        // type 2 reaches the innermost else and gets an empty id.
        if (type != 1) {
            if (type != 4) {
                if (type != 5) {
                    if (type != 6) {
                        if (type != 8) {
                            eventId = "";
                        } else {
                            eventId = "008|002|55|064";
                        }
                    } else {
                        eventId = "014|000|55|064";
                    }
                } else {
                    eventId = "015|000|55|064";
                }
            } else {
                eventId = "013|000|55|064";
            }
        } else {
            eventId = "012|000|55|064";
        }

        if (!TextUtils.isEmpty(eventId)) {
            HashMap<String, String> params = new HashMap<>();
            // The search word is stored as given, so a null word is sent as a null value.
            params.put("search_word", this.searchWord);
            DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
        }
    }
}
