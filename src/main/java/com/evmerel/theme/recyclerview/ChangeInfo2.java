package com.evmerel.theme.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One pending change animation: the holder being replaced, its replacement, and where the old
 * one moves from and to.
 */
public final class ChangeInfo2 {
    public RecyclerView.ViewHolder oldHolder;
    public RecyclerView.ViewHolder newHolder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
