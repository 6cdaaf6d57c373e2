/*
 * Reports exposure of, or a click on, an operation entry as an immediate trace event. Item details
 * come from the ThemeItem and entry details from the OperateDateVo, and either may be null. When
 * entry data is present, its type replaces the constructor's type.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import app.price.MathUtils;
import com.evmerel.theme.common.OperateDateVo;
import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class OperateEntryReport implements Runnable {
    public final long type;
    public final ThemeItem themeItem;
    public final OperateDateVo operateData;
    public final boolean isClick;
    public final int clickZone;

    public OperateEntryReport(ThemeItem themeItem, long type, boolean isClick, int clickZone, OperateDateVo operateData) {
        this.type = type;
        this.themeItem = themeItem;
        this.operateData = operateData;
        this.isClick = isClick;
        this.clickZone = clickZone;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        // This value is overwritten below whenever operateData is non-null.
        map.put("type", String.valueOf(type));
        ThemeItem themeItem = this.themeItem;
        if (themeItem != null) {
            map.put("themetype", String.valueOf(themeItem.getCategory()));
            map.put("resid", themeItem.getResId());
            // paytype is "1" when MathUtils.numAEqualsNumB reports the price equal to "-1", and
            // "2" for any other price.
            map.put("paytype", MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1") ? "1" : "2");
            map.put("viptype", themeItem.isVipFreeUse() ? "1" : "2");
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            // Request id and time are added only when both are non-empty.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                map.put("request_id", requestId);
                map.put("request_time", requestTime);
            }
            map.put("page_from", String.valueOf(themeItem.getPageFrom()));
        }
        OperateDateVo operateData = this.operateData;
        if (operateData != null) {
            map.put("entry_id", String.valueOf(operateData.getId()));
            map.put("entry_name", operateData.getTitle());
            // The entry's type is shifted by one, so getType() 0 is reported as "1".
            map.put("type", String.valueOf(operateData.getType() + 1));
        }
        boolean isClick = this.isClick;
        // click_zone exists only for clicks; exposures ignore the clickZone field.
        if (isClick) {
            map.put("click_zone", String.valueOf(clickZone));
        }
        DataReportHelper.onTraceImediateEvent(isClick ? "64|73|17|10" : "64|73|17|7", 1, map, null, false);
    }
}
