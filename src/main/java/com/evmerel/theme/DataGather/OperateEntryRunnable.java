/*
 * Builds and reports one immediate trace event for an operation entry shown with a theme item.
 * Values are captured at construction and read only when run, which is when the map is assembled.
 * The item and entry are each optional, and the event id depends on clickable.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.OperateDateVo;
import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class OperateEntryRunnable implements Runnable {
    public final boolean clickable;
    public final int clickZone;
    public final OperateDateVo entry;
    public final ThemeItem item;
    public final long typeId;

    public OperateEntryRunnable(long typeId, ThemeItem themeItem, OperateDateVo operateDateVo, boolean clickable, int clickZone) {
        this.typeId = typeId;
        this.item = themeItem;
        this.entry = operateDateVo;
        this.clickable = clickable;
        this.clickZone = clickZone;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long typeId = this.typeId;
        ThemeItem themeItem = this.item;
        OperateDateVo operateDateVo = this.entry;
        boolean clickable = this.clickable;
        int clickZone = this.clickZone;
        HashMap hashMap = new HashMap();
        // type starts as typeId but is overwritten below whenever an entry is present.
        hashMap.put("type", String.valueOf(typeId));
        if (themeItem != null) {
            hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
            hashMap.put("resid", themeItem.getResId());
            // paytype is "1" only when the price string is exactly "-1", and "2" for any other
            // price, null included.
            hashMap.put("paytype", "-1".equals(themeItem.getPrice()) ? "1" : "2");
            // viptype is "1" for items free to VIP users and "2" otherwise.
            hashMap.put("viptype", !themeItem.isVipFreeUse() ? "2" : "1");
        }
        if (operateDateVo != null) {
            hashMap.put("entry_id", String.valueOf(operateDateVo.getId()));
            hashMap.put("entry_name", operateDateVo.getTitle());
            // The entry's type is shifted up by one, e.g. entry type 0 reports type "1", replacing
            // the typeId value set above.
            hashMap.put("type", String.valueOf(operateDateVo.getType() + 1));
        }
        // click_zone is sent only for clicks, so the non-click event never carries it.
        if (clickable) {
            hashMap.put("click_zone", String.valueOf(clickZone));
        }
        // clickable picks between the two event ids; all other fields are shared.
        VivoDataReporter2.onTraceImediateEvent(clickable ? "64|73|17|10" : "64|73|17|7", 1, hashMap, null, false);
    }
}
