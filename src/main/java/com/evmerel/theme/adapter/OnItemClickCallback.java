package com.evmerel.theme.adapter;

import java.util.List;

/**
 * Told which wallpaper of an aggregation row was tapped, with the row's items.
 */
public interface OnItemClickCallback {
    void onItemClick(int position, List<?> items);
}
