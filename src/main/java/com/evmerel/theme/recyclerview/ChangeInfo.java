/*
 * Holds the old holder and the start and end coordinates of one change.
 */
package com.evmerel.theme.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

public final class ChangeInfo {
    public RecyclerView.ViewHolder oldHolder;
    public int toX;
    public int toY;
    public int fromX;
    public int fromY;
}
