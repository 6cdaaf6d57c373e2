/*
 * Writes a list to the layout cache on whatever thread runs it, with the type code choosing the
 * boolean flag and int code passed to LayoutCacheUtils.saveDataToCache.
 */
package com.evmerel.theme.entrance;

import com.evmerel.theme.utils.LayoutCacheUtils;

import java.util.List;

public final class SaveDataToCacheRunnable implements Runnable {
    public final List data;
    public final int type;

    public SaveDataToCacheRunnable(List list, int type) {
        this.type = type;
        this.data = list;
    }

    @Override
    public final void run() {
        // Types map to (flag, code) as 0:(true,135), 1:(false,13), 2:(true,2), 3:(false,2),
        // 4:(true,9), 5:(false,9), 6:(false,1). Any other value, negative ones too, uses (true,1).
        switch (this.type) {
            case 0:
                LayoutCacheUtils.saveDataToCache(this.data, true, 135);
                return;
            case 1:
                LayoutCacheUtils.saveDataToCache(this.data, false, 13);
                return;
            case 2:
                LayoutCacheUtils.saveDataToCache(this.data, true, 2);
                return;
            case 3:
                LayoutCacheUtils.saveDataToCache(this.data, false, 2);
                return;
            case 4:
                LayoutCacheUtils.saveDataToCache(this.data, true, 9);
                return;
            case 5:
                LayoutCacheUtils.saveDataToCache(this.data, false, 9);
                return;
            case 6:
                LayoutCacheUtils.saveDataToCache(this.data, false, 1);
                return;
            default:
                LayoutCacheUtils.saveDataToCache(this.data, true, 1);
                return;
        }
    }
}
