/*
 * Mutable record of one holder's move. PendingMovesRunner turns it into deltas computed as to
 * minus from on each axis.
 */
package app.animation4;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 移动动画信息
 */
public final class MoveInfo {
    public RecyclerView.ViewHolder holder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
