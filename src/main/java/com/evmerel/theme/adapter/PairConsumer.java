/*
 * A BiConsumer whose work is chosen by mode; only mode 0 does anything, and any other mode ignores
 * its input. In mode 0 the first field is a CuteSettingWallpaperAggregationAdapter and the second
 * is an AtomicBoolean. Each call receives a wallpaper type and its list, scans the list with a
 * DispatchConsumer sharing that flag, and pushes the list to the adapter only if the flag ends
 * true.
 */
package com.evmerel.theme.adapter;

import java.io.Serializable;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;


public final class PairConsumer implements java.util.function.BiConsumer {
    public final int mode;
    public final Object first;
    public final Object second;

    public PairConsumer(int mode, Object v1, Serializable v2) {
        this.mode = mode;
        this.first = v1;
        this.second = v2;
    }

    @Override
    public final void accept(Object object, Object object2) {
        Object object3;
        int mode = this.mode;
        object3 = second;
        Object first = this.first;
        switch (mode) {
            case 0 -> {
                CuteSettingWallpaperAggregationAdapter adapter = (CuteSettingWallpaperAggregationAdapter) first;
                AtomicBoolean flag = (AtomicBoolean) object3;
                Integer type = (Integer) object;
                List list = (List) object2;
                // A null list is skipped entirely.
                if (list != null) {
                    // Reset before every scan so a result from an earlier call cannot carry over;
                    // after forEach the flag decides whether the update happens.
                    flag.set(false);
                    DispatchConsumer consumer = new DispatchConsumer(0, flag);
                    list.forEach(consumer);
                    if (!flag.get()) {
                        return;
                    }
                    int intValue = type;
                    TreeMap t = adapter.titles;
                    // The title is looked up by type, and a missing entry becomes the empty
                    // string; for example, type 3 with no title gives "".
                    adapter.updateWallpaperList(list, intValue, t.get(type) == null ? "" : (String) t.get(type));
                }
                return;
            }
        }
    }
}
