/*
 * Base holder, separate from RecyclerView.ViewHolder, that requires an item view and keeps a start
 * and end position range for subclasses and callers to set.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;

public abstract class BaseItemViewHolder {
    public final View itemView;
    public int startPosition;
    public int endPosition;

    public BaseItemViewHolder(View view) {
        if (view == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = view;
    }
}
