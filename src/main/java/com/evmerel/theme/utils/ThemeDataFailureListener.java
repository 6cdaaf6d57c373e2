package com.evmerel.theme.utils;

import com.evmerel.theme.common.ThemeItem;

/**
 * An image-load callback that, on failure, also receives the item whose image failed, so it can
 * fetch the image again. ThumbLoadListener calls it when it was given an item.
 */
public interface ThemeDataFailureListener extends ImageLoadCallback2 {

    void loadingFailedWithData(String url, ThemeItem item);
}
