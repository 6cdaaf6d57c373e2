/*
 * Gives every grid position the same span size, chosen from the current font level of the layout's
 * context.
 */
package app.mine.local;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evmerel.theme.mine.widget.LocalBelowVipLayout;

import app.task.FontSizeUtils;

public final class BelowVipSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final LocalBelowVipLayout belowVipLayout;

    public BelowVipSpanSizeLookup(LocalBelowVipLayout belowVipLayout) {
        this.belowVipLayout = belowVipLayout;
    }

    @Override
    public int getSpanSize(int position) {
        // A font level above 6 gives 3 spans, otherwise 4; e.g. level 7 yields 3 and level 6
        // yields 4.
        return FontSizeUtils.getCurFontLevel(belowVipLayout.context) > 6 ? 3 : 4;
    }
}
