package com.evmerel.theme.utils;

import java.util.List;

/**
 * Told which list items became visible, for exposure reporting.
 */
public interface ItemViewVisibleListener {
    void onItemViewVisible(List<?> list);
}
