/*
 * Reports a widget card action as event 64|136|1|10 through onTraceDelayEvent. For a non-null item
 * it adds resid, category, button name and expid. It also looks up the template by name among the
 * item's widget extras for the type and card fields, and parses the card size from the template
 * name. A null item sends the event with an empty map.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widgets.entry.WidgetExtra;

import java.util.HashMap;
import java.util.List;

public final class WidgetCardReportTask implements Runnable {
    public final ThemeItem item;
    public final String buttonName, templetName, expId;

    public WidgetCardReportTask(ThemeItem themeItem, String buttonName, String templetName, String expId) {
        this.item = themeItem;
        this.buttonName = buttonName;
        this.templetName = templetName;
        this.expId = expId;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        if (this.item != null) {
            params.put("resid", this.item.getResId());
            params.put("themetype", String.valueOf(this.item.getCategory()));
            params.put("button_name", this.buttonName);
            List<WidgetExtra> extraList = this.item.getWidgetExtraList();
            if (extraList != null && !extraList.isEmpty()) {
                // Only the first extra whose name equals templetName contributes. If none matches,
                // templet_type, sub_templet_type and card_id are left out.
                for (WidgetExtra extra : extraList) {
                    if (TextUtils.equals(this.templetName, extra.getName())) {
                        params.put("templet_type", extra.getType());
                        params.put("sub_templet_type", extra.getSubtype());
                        params.put("card_id", extra.getId());
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(this.templetName)) {
                String[] split = this.templetName.split("_");
                // card_size is the middle part, but only when the name splits into exactly three
                // underscore-separated parts. For example, a_4x2_b gives 4x2, while a_b adds
                // nothing.
                if (split != null && split.length == 3) {
                    params.put("card_size", split[1]);
                }
            }
            params.put("expid", this.expId);
        }
        DataReportHelper.onTraceDelayEvent("64|136|1|10", 1, params, null, false);
    }
}
