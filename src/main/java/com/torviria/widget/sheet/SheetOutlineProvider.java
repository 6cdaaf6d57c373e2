/*
 * Gives the sheet view a rounded-rectangle outline as wide as the view and as tall as the
 * behavior's parent height minus offset and bottomInset, falling back to Outline.setRoundRect when
 * G2CornerUtil returns false.
 */
package com.torviria.widget.sheet;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.torviria.core.utils.G2CornerUtil;

public final class SheetOutlineProvider extends ViewOutlineProvider {

    public final VBottomSheetBehavior behavior;
    public final int offset;
    public final int radius;

    public SheetOutlineProvider(VBottomSheetBehavior behavior, int offset, int radius) {
        this.behavior = behavior;
        this.offset = offset;
        this.radius = radius;
    }
    @Override
    public final void getOutline(View view, Outline outline) {
        int width = view.getWidth();
        VBottomSheetBehavior behavior = this.behavior;
        // Example: parentHeight 2000, offset 100 and bottomInset 60 give 1840.
        int height = (behavior.parentHeight - offset) - behavior.bottomInset;
        if (!G2CornerUtil.setOutLineG2RoundRect(outline, 0, 0, width, height, radius, view)) {
            outline.setRoundRect(0, 0, width, (behavior.parentHeight - offset) - behavior.bottomInset, radius);
        }
    }
}
