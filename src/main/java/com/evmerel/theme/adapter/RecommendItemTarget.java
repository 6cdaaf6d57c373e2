package com.evmerel.theme.adapter;

import recommend.RecommendItem;

/**
 * Told when an item of the recommend row of the wallpaper aggregation list is tapped.
 */
public interface RecommendItemTarget {
    void onRecommendItemClick(RecommendItem item);
}
