/*
 * Dispatches taps on the handwriting foot toolbar by item index. Index 0 toggles the brush flag on
 * the shared view and refreshes colour absorption and icon tint before reporting the change.
 * Indexes 1 and 2 enable their own item and request undo or redo, and index 3 requests a clear.
 * Each callback reaches the view's listener only when one is set.
 */
package com.evmerel.theme.makefont.view;

import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

public class HandWritingFootToolbarItemClickListener implements BottomToolbarUnifiedControlView.OnItemClickListener {

    public final HandWritingFootToolbarView toolbarView;
    public HandWritingFootToolbarItemClickListener(HandWritingFootToolbarView toolbarView) {
        this.toolbarView = toolbarView;
    }

    @Override
    public void onItemClick(int position, int colorPosition) {
        // Any index other than 0 to 3 does nothing.
        switch (position) {
            case 0:
                // The flag is flipped first, so updateColorAbsorption and onStrokeClick both see
                // the new state.
                toolbarView.brushSelected = !toolbarView.brushSelected;
                toolbarView.updateColorAbsorption();
                toolbarView.toolbar.tintMenuIconNull();
                if (toolbarView.listener != null) {
                    toolbarView.listener.onStrokeClick(toolbarView.brushSelected);
                }
                break;
            case 1:
                toolbarView.toolbar.setEnable(position, true);
                if (toolbarView.listener != null) {
                    toolbarView.listener.onUndoClick();
                }
                break;
            case 2:
                toolbarView.toolbar.setEnable(position, true);
                if (toolbarView.listener != null) {
                    toolbarView.listener.onRedoClick();
                }
                break;
            case 3:
                if (toolbarView.listener != null) {
                    toolbarView.listener.onClearClick();
                }
                break;
        }
    }
}
