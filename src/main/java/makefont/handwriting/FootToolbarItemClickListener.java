/*
 * Maps a foot toolbar click, by item index, to local toolbar updates followed by a
 * FootToolbarActionListener callback: 0 toggles the brush, 1 is undo, 2 redo and 3 clear. The
 * local changes happen even when no action listener is set. Any other index does nothing, and
 * colorIndex is never read.
 */
package makefont.handwriting;

import com.evmerel.theme.makefont.view.HandWritingFootToolbarView;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

public final class FootToolbarItemClickListener implements BottomToolbarUnifiedControlView.OnItemClickListener {
    public final HandWritingFootToolbarView toolbar;

    public FootToolbarItemClickListener(HandWritingFootToolbarView toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onItemClick(int itemIndex, int colorIndex) {
        HandWritingFootToolbarView self = this.toolbar;
        if (itemIndex == 0) {
            // The flag is flipped before updateColorAbsorption and before the callback, so both
            // see the new value; for example, false becomes true and onStrokeClick(true) is sent.
            self.brushSelected = !self.brushSelected;
            self.updateColorAbsorption();
            self.toolbar.tintMenuIconNull();
            FootToolbarActionListener actionListener = self.listener;
            if (actionListener != null) {
                actionListener.onStrokeClick(self.brushSelected);
            }
        } else if (itemIndex == 1) {
            // Item 1 is enabled before the undo callback runs, so any enablement the callback sets
            // comes after this.
            self.toolbar.setEnable(1, true);
            FootToolbarActionListener actionListener = self.listener;
            if (actionListener != null) {
                actionListener.onUndoClick();
            }
        } else if (itemIndex == 2) {
            // Likewise, item 2 is enabled before the redo callback runs.
            self.toolbar.setEnable(2, true);
            FootToolbarActionListener actionListener = self.listener;
            if (actionListener != null) {
                actionListener.onRedoClick();
            }
        } else if (itemIndex == 3) {
            FootToolbarActionListener actionListener = self.listener;
            if (actionListener != null) {
                actionListener.onClearClick();
            }
        }
    }
}
