/*
 * Sends a long press on a ResItemHolder to a static handler chosen by type: 0 picks the
 * follow-finger handler, any other value the plain one, whose result is returned.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final ResItemHolder owner;

    public ItemLongClickListener(ResItemHolder owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        return switch (type) {
            case 0 -> ResItemHolder.handleLongClickFollowFinger(owner, view);
            default ->  ResItemHolder.handleItemLongClick(owner);
        };
    }
}
