/*
 * Reports the opening of a resource detail page through onTraceImediateEvent. Fields come from the
 * item, the page used for the CPD check, the given pFrom and the static ThemeConstants.sThName; a
 * null item sends an empty map.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ResDetailReportTask implements Runnable {
    public final DataGatherManager page;
    public final ThemeItem item;
    public final int pFrom;

    public ResDetailReportTask(DataGatherManager page, ThemeItem item, int pFrom) {
        this.page = page;
        this.item = item;
        this.pFrom = pFrom;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        if (item != null) {
            String discountType = DataGatherManager.getDiscountType(item);
            if (!TextUtils.isEmpty(discountType)) {
                params.put("discount_type", discountType);
            }

            long collectionNum = item.getCollectionNum();
            String numLabel;
            String feaLabel;
            String count = item.getCount();
            // num_label holds codes that each end in a comma: "3," when the collection count is
            // positive, then "2," when count is non-empty, so both give "3,2,", and neither gives
            // an empty string that is still put.
            if (collectionNum > 0) {
                numLabel = "3,";
            } else {
                numLabel = "";
            }
            if (!TextUtils.isEmpty(count)) {
                numLabel += "2,";
            }

            // String.valueOf gives "null" for a null tag list and the list's toString text for any
            // other.
            feaLabel = String.valueOf(item.getFeatureTagList());
            params.put("num_label", numLabel);
            params.put("fea_label", feaLabel);
            String requestId = item.getRequestId();
            String requestTime = item.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                params.put("request_id", requestId);
                params.put("request_time", requestTime);
            }
            params.put("page_from", String.valueOf(item.getPageFrom()));
            params.put("resid", item.getResId());
            params.put("p_from", String.valueOf(pFrom));
            // is_official is "1" only for category 105.
            params.put("is_official", item.getCategory() ==105 ? "1" : "0");
            // cpd_status is "1" only when CPD app info exists, the paid state has been updated and
            // the item is not yet paid; evaluation stops at the first false test.
            params.put("cpd_status",DataGatherManager.hasCpdAppInfo(page, item) && item.getPayedUpdated() && !item.getHasPayed() ? "1" : "0");
            if(!TextUtils.isEmpty(ThemeConstants.sThName)) {
                params.put("th_name",ThemeConstants.sThName);
            }
            // vip_label records only whether a VIP discount object exists, not its value.
            params.put("vip_label",item.getVipDisCount() == null ? String.valueOf(0) : String.valueOf(1));
            params.put("themetype", String.valueOf(item.getCategory()));
            if (!TextUtils.isEmpty(item.getAlgId())) {
                params.put("alg_id", item.getAlgId());
            }
        }
        DataReportHelper.onTraceImediateEvent("64|73|23|7", 1, params, null, false);
    }
}
