/*
 * Span sizes for the service grid: view type 1 takes one span, and every other type takes 3 or 4
 * spans depending on font level.
 */
package app.mine.local;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evmerel.theme.mine.widget.LocalServeLayout;

import app.task.FontSizeUtils;

public final class ServeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final LocalServeLayout serveLayout;

    public ServeSpanSizeLookup(LocalServeLayout serveLayout) {
        this.serveLayout = serveLayout;
    }

    @Override
    public int getSpanSize(int position) {
        // The adapter is read without a null check, so it must be set before layout.
        int itemViewType = serveLayout.adapter.getItemViewType(position);
        if(itemViewType == 1) {
            return 1; // 列占据格数
        } else {
            // A font level above 6 gives 3, otherwise 4; e.g. level 6 still gives 4, unlike the
            // download lookup's >= check.
            return FontSizeUtils.getCurFontLevel(serveLayout.context) > 6 ? 3 : 4; // 每一行的格数
        }
    }
}
