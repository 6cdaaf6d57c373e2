// Stands in for the UI core's ListUtils (vendor library that no registry serves): bounds-safe list access.
package com.torviria.core.utils;

import java.util.List;

public class ListUtils {

    public static <T> T getItem(List<T> list, int index) {
        return VCollectionUtils.getItem(list, index);
    }
}
