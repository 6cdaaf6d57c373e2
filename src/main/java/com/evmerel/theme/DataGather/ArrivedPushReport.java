/*
 * Sends a local push arrival event through DataReportHelper's delayed trace path when
 * ThemeConstants.ARRIVED_PUSH_ID is set, with that id as messageid. With no id, nothing is sent.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;

import java.util.HashMap;

public final class ArrivedPushReport implements Runnable {

    @Override
    public void run() {
        //本地推送到达上报
        if (!TextUtils.isEmpty(ThemeConstants.ARRIVED_PUSH_ID)) {
            HashMap<String, String> map = new HashMap<>();
            // 上报本地推送消息到达事件
            map.put("messageid", ThemeConstants.ARRIVED_PUSH_ID);
            DataReportHelper.onTraceDelayEvent("076|001|01|064", 2, map, null, false);

        }
    }
}
