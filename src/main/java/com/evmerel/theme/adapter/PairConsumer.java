package com.evmerel.theme.adapter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.compress.harmony.pack200.BandSet;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.lang3.concurrent.MultiBackgroundInitializer;

/**
 * The mode decides what the two captured values and the two accept arguments are.
 */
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
                // A null list is skipped. The flag is reset, then DispatchConsumer walks the list.
                // The update runs only if the flag is true afterwards.
                if (list != null) {
                    flag.set(false);
                    DispatchConsumer consumer = new DispatchConsumer(0, flag);
                    list.forEach(consumer);
                    if (!flag.get()) {
                        return;
                    }
                    int intValue = type;
                    TreeMap t = adapter.titles;
                    // A type without a title gets an empty string.
                    adapter.updateWallpaperList(list, intValue, t.get(type) == null ? "" : (String) t.get(type));
                }
                return;
            }
            case 1 -> {
                // Modes 1 and 2 only cast the captured values and arguments and delegate. Other
                // types throw ClassCastException.
                Map map = (Map) first;
                List list = (List)object3;
                BandSet.c(map, list, (Integer)object, (Integer)object2);
            }
            default -> {
                Map map = (Map) first;
                Map map2 = (Map)object3;
                MultiBackgroundInitializer.b(map, map2, (String)object, (BackgroundInitializer)object2);
            }
        }
    }
}
