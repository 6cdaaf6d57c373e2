package com.evmerel.theme.adapter;

import com.evmerel.theme.common.ThemeItem;

import java.util.List;

/**
 * Item clicks of the wallpaper aggregation list: an image of a group, or the group's "more" entry.
 */
public interface AdapterMarker {
    void onImageViewClick(int sceneCode, int position, List<ThemeItem> list);

    void onMoreClick(int requestCode);
}
