package com.vivo.mediaeffectsdk.motioneffect.core.util;

import java.util.List;

// Stands in for the vendor media effect SDK's collection helper.
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
