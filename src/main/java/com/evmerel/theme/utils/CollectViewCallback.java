/*
 * Callbacks for a collect action: report a failure message, or update an item's view at a list
 * position.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.ThemeItem;

public interface CollectViewCallback {
    void reportCollectFail(String msg);

    boolean updateCollectView(boolean isCollected, ThemeItem themeItem, int position);
}
