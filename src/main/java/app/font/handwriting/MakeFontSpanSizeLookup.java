package app.font.handwriting;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Row spans for the make-font grid.
 */
public final class MakeFontSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        // the first item and item 21 span the whole row
        if (position != 0 && position != 21) {
            return 1;
        }

        // These rows fill the width only when the grid has 4 spans.
        return 4;
    }
}
