/*
 * Turns a click on the brush toolbar into a colour update and a stroke choice. The clicked item is
 * recoloured through the layout first. Then the layout's OnStrokeSelectListener, if set, receives
 * the entry for that item from the offsets table.
 */
package makefont.handwriting;

import com.evmerel.theme.makefont.view.AiFontBrushToolbarLayout;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

// BottomToolbarUnifiedControlView.OnItemClickListener
public final class BrushToolbarItemClickListener implements BottomToolbarUnifiedControlView.OnItemClickListener {
    public final AiFontBrushToolbarLayout toolbar;

    public BrushToolbarItemClickListener(AiFontBrushToolbarLayout toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onItemClick(int itemIndex, int colorIndex) {
        AiFontBrushToolbarLayout self = this.toolbar;
        // A colorIndex of -1 falls back to 2; for example, onItemClick(1, -1) calls
        // updateItemColor(2, 1).
        int resolvedColorIndex = (colorIndex == -1) ? 2 : colorIndex;
        self.updateItemColor(resolvedColorIndex, itemIndex);
        OnStrokeSelectListener strokeSelectListener = self.listener;
        if (strokeSelectListener != null) {
            // itemIndex must lie within offsets or this throws ArrayIndexOutOfBoundsException,
            // after the recolour above has already run.
            strokeSelectListener.onStrokeSelect(AiFontBrushToolbarLayout.offsets[itemIndex]);
        }
    }
}
