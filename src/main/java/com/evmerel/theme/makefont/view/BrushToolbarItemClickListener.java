/*
 * Relays a brush toolbar tap: the tapped item's colour is updated on the toolbar layout, then the
 * layout's listener, if set, gets the stroke value from the static offsets array at that index.
 */
package com.evmerel.theme.makefont.view;

import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

public class BrushToolbarItemClickListener implements BottomToolbarUnifiedControlView.OnItemClickListener {

    public final AiFontBrushToolbarLayout toolbarLayout;
    public BrushToolbarItemClickListener(AiFontBrushToolbarLayout toolbarLayout) {
        this.toolbarLayout = toolbarLayout;
    }


    @Override
    public void onItemClick(int position, int colorPosition) {
        // A colorPosition of -1 falls back to 2. position indexes offsets, so it must be
        // within that array.
        colorPosition = colorPosition == -1 ? 2 : colorPosition;
        // The colour is updated before the listener check, so it changes even when no listener is
        // set.
        toolbarLayout.updateItemColor(colorPosition, position);
        if (toolbarLayout.listener != null) {
            toolbarLayout.listener.onStrokeSelect(AiFontBrushToolbarLayout.offsets[position]);
        }
    }
}
