/*
 * Maps a category and sub type to a page id and sends it, with the theme type and content id, as a
 * single delayed event. Combinations that yield no page id send nothing.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import app.format.TextHelper;

import java.util.HashMap;

public final class SubPageIdReport implements Runnable {

    public final int category;
    public final int subType;
    public final String contentId;

    public SubPageIdReport(int category, int subType, String contentId) {
        this.category = category;
        this.subType = subType;
        this.contentId = contentId;
    }

    @Override
    public void run() {
        String pageId;
        int subType = this.subType;
        int category = this.category;
        // Categories 1 and 3 ignore subType, while category 2 needs subType 1, 4, 5 or 7; e.g.
        // category 2 with subType 3 leaves pageId empty and nothing is sent.
        if (category == 1) {
            pageId = "049";
        } else if (category == 2) {
            if (subType == 1) {
                pageId = "030";
            } else if (subType == 4) {
               pageId =  "031";
            } else if (subType == 5) {
                pageId = "034";
            } else if (subType == 7) {
                pageId = "041";
            } else {
                pageId = "";
            }
        } else if (category == 3) {
            pageId = "050";
        } else {
            pageId = "";
        }
        if (!TextUtils.isEmpty(pageId)) {
            HashMap createSingleEntryMap = TextHelper.createSingleEntryMap("pageid", pageId);
            // subType, not category, is what goes out as themetype.
            createSingleEntryMap.put("themetype", String.valueOf(subType));
            createSingleEntryMap.put("contentid", this.contentId);
            DataReportHelper.onSingleDelayEvent("00012|064", "0", createSingleEntryMap);
        }
    }
}
