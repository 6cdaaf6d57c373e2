/*
 * Reports a discount event for a resource at a list position with a caller-given status. It
 * describes the item's discount type, count labels, feature tags, request context, ids and
 * category, and sends an immediate trace event.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ResDiscountReportTask implements Runnable {
    public final VivoDataReporter helper;
    public final ThemeItem item;
    public final int position;
    public final String status;

    public ResDiscountReportTask(int position, VivoDataReporter helper, ThemeItem item, String status) {
        this.helper = helper;
        this.item = item;
        this.position = position;
        this.status = status;
    }

    @Override
    public final void run() {
        HashMap<String, String> params = new HashMap<>();
        ThemeItem themeItem = this.item;
        // A null item still sends the event, but with an empty map.
        if (themeItem != null) {
            params.put("pos", String.valueOf(position));
            params.put("status", status);
            // discount_type is omitted when DataGatherManager returns an empty or null type.
            String type = DataGatherManager.getDiscountType(themeItem);
            if (!TextUtils.isEmpty(type)) {
                params.put("discount_type", type);
            }
            long collectionNum = themeItem.getCollectionNum();
            String shareNum = themeItem.getCount();
            // num_label is a comma-terminated list: "3," when the collection count is positive,
            // then "2," when the count string is non-empty. Both conditions give "3,2," and
            // neither gives "".
            String numLabel = "";
            if (collectionNum > 0) {
                numLabel = "" + "3,";
            }
            if (!TextUtils.isEmpty(shareNum)) {
                numLabel = numLabel + "2,";
            }
            // String.valueOf gives the tag list's toString text, or "null" when the list is null.
            String featureTags = String.valueOf(themeItem.getFeatureTagList());
            params.put("num_label", numLabel);
            params.put("fea_label", featureTags);
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            // Both request id and time must be non-empty for either one to be sent.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                params.put("request_id", requestId);
                params.put("request_time", requestTime);
            }
            params.put("page_from", String.valueOf(themeItem.getPageFrom()));
            params.put("resid", themeItem.getResId());
            params.put("themetype", String.valueOf(themeItem.getCategory()));
            if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                params.put("alg_id", themeItem.getAlgId());
            }
            if (!TextUtils.isEmpty(themeItem.getSearchId())) {
                params.put("search_id", themeItem.getSearchId());
            }
        }
        DataReportHelper.onTraceImediateEvent("64|73|26|129", 1, params, null, false);
    }
}
