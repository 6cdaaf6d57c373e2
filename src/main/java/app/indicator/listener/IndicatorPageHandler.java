/*
 * Turns pager events into updates for either a dot indicator (kind 0) or a number indicator (any
 * other kind). onScroll, selectPage and setScrolling take the scroll, selection and scroll-state
 * events. For dots they write the cross-fade colors, the target page and the moving flag, then
 * invalidate the view. For the number indicator they set the shown position against the
 * indicator's count. The view is cast to the type its kind expects on every call, so a mismatched
 * kind and view throws ClassCastException.
 */
package app.indicator.listener;

import android.graphics.Color;
import android.view.View;

import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.torviria.widget.pageindicator.VPageIndicatorNumber;

public final class IndicatorPageHandler {
    public final int kind;
    public final View view;

    public IndicatorPageHandler(View view, int i8) {
        this.kind = i8;
        this.view = view;
    }

    /**
     * f10 is the scroll offset from 0 to 1, and i8 is the page position that the offset is
     * measured from.
     */
    public final void onScroll(float f10, int i8) {
        int i10 = this.kind;
        View view = this.view;
        switch (i10) {
            case 0:
                VPageIndicatorImp vPageIndicatorImp = (VPageIndicatorImp) view;
                // Turns the offset into distance from the selected page in both directions. With
                // page 2 selected, scrolling toward 3 at offset 0.25 keeps 0.25 and targets 3.
                // Scrolling back toward 1 reports position 1 at offset 0.75, which becomes 0.25
                // and targets 1.
                if (vPageIndicatorImp.selectedPosition != i8) {
                    f10 = 1.0f - f10;
                }
                // The alpha shift grows with that distance: with |alphaDiff| 100 and distance
                // 0.25, abs is 25 after truncation.
                int abs = (int) (Math.abs(vPageIndicatorImp.alphaDiff) * f10);
                if (vPageIndicatorImp.selectedPosition == i8) {
                    i8++;
                }
                vPageIndicatorImp.intentPosition = i8;
                // With a positive alphaDiff the fading dot drops from the selected alpha by abs
                // while the target dot rises from the unselected alpha by abs; otherwise both move
                // the other way. Both colors keep selectedColor's RGB.
                if (vPageIndicatorImp.alphaDiff > 0.0f) {
                    int i11 = vPageIndicatorImp.selectedColor;
                    vPageIndicatorImp.intentFadeAlphaColor = VPageIndicatorImp.withAlpha(i11, Color.alpha(i11) - abs);
                    int i12 = vPageIndicatorImp.selectedColor;
                    vPageIndicatorImp.intentFadeColor = VPageIndicatorImp.withAlpha(i12, Color.alpha(vPageIndicatorImp.unselectedColor) + abs);
                } else {
                    int i13 = vPageIndicatorImp.selectedColor;
                    vPageIndicatorImp.intentFadeAlphaColor = VPageIndicatorImp.withAlpha(i13, Color.alpha(i13) + abs);
                    int i14 = vPageIndicatorImp.selectedColor;
                    vPageIndicatorImp.intentFadeColor = VPageIndicatorImp.withAlpha(i14, Color.alpha(vPageIndicatorImp.unselectedColor) - abs);
                }
                vPageIndicatorImp.invalidate();
                return;
            default:
                // Past the halfway point the next page's number is shown.
                if (f10 > 0.5f) {
                    ((VPageIndicatorNumber) view).updatePosition(i8 + 1, ((VPageIndicatorNumber) view).getCount());
                    return;
                } else {
                    ((VPageIndicatorNumber) view).updatePosition(i8, ((VPageIndicatorNumber) view).getCount());
                    return;
                }
        }
    }

    /**
     * Dots go through onPageSelect; the number indicator shows the new position against its
     * current count.
     */
    public final void selectPage(int i8) {
        int i10 = this.kind;
        View view = this.view;
        switch (i10) {
            case 0:
                VPageIndicatorImp.onPageSelect((VPageIndicatorImp) view, i8);
                return;
            default:
                VPageIndicatorNumber vPageIndicatorNumber = (VPageIndicatorNumber) view;
                vPageIndicatorNumber.updatePosition(i8, vPageIndicatorNumber.getCount());
                return;
        }
    }

    /**
     * Only the dot indicator tracks scrolling; for other kinds the flag is ignored.
     * NumberPageChangeCallback passes true for any scroll state other than idle (0).
     */
    public final void setScrolling(boolean z10) {
        switch (this.kind) {
            case 0:
                VPageIndicatorImp vPageIndicatorImp = (VPageIndicatorImp) this.view;
                vPageIndicatorImp.isMoving = z10;
                vPageIndicatorImp.invalidate();
                return;
            default:
                return;
        }
    }
}
