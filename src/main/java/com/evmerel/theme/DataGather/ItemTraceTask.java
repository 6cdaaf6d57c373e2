/*
 * The constructor stores a type selector, a long value and an untyped payload. The class the
 * payload must have depends on the type: a ThemeItem for type 0, a CuteEditWallpaperListFragment
 * otherwise.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.fragment.CuteEditWallpaperListFragment;

import java.util.HashMap;

/**
 * Does one of two unrelated jobs picked by type. Type 0 sends an immediate trace for a ThemeItem.
 * Any other value passes content to the fragment's showLoadingDelayed.
 */
public final class ItemTraceTask implements Runnable {
    public final int type;
    public final Object payload;
    /**
     * Sent as the content parameter of the type 0 trace, and passed as the second argument of
     * showLoadingDelayed otherwise.
     */
    public final long content;

    public ItemTraceTask(int type, long content, Object payload) {
        this.type = type;
        this.payload = payload;
        this.content = content;
    }

    @Override
    public final void run() {
        long content = this.content;
        Object obj = this.payload;
        switch (type) {
            case 0:
                // A payload of another class throws ClassCastException here. A null payload is
                // allowed and yields a map holding only content.
                ThemeItem themeItem = (ThemeItem) obj;
                HashMap<String, String> hashMap = new HashMap<>();
                if (themeItem != null) {
                    hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
                    hashMap.put("resid", themeItem.getResId());
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    // The request id and time are added together, and only when both are
                    // non-empty.
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        hashMap.put("request_id", requestId);
                        hashMap.put("request_time", requestTime);
                    }
                    hashMap.put("page_from", String.valueOf(themeItem.getPageFrom()));
                }
                hashMap.put("content", String.valueOf(content));
                DataReportHelper.onTraceImediateEvent("64|73|18|7", 1, hashMap, null, false);
                return;
            default:
                // The cast requires the payload to be that fragment for every non-zero type.
                CuteEditWallpaperListFragment.showLoadingDelayed((CuteEditWallpaperListFragment) obj, content);
                return;
        }
    }
}
