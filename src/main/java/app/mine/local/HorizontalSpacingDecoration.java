/*
 * Adds a leading gap before list items, on the right in RTL locales and on the left otherwise.
 * With large spacing only position 1 gets a gap; without it, every position after 0 does. The gap
 * is a dimension resource, scaled by the screen width change rate when that rate is not exactly 1.
 */
package app.mine.local;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
    public final boolean useLargeSpacing;

    public HorizontalSpacingDecoration(boolean useLargeSpacing) {
        this.useLargeSpacing = useLargeSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int layoutDirectionFromLocale = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
        // TextUtils returns View.LAYOUT_DIRECTION_RTL, which is 1, for right-to-left locales.
        boolean isRtl = layoutDirectionFromLocale == 1;
        int position = parent.getChildAdapterPosition(view);
        int px = 0;
        float widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (useLargeSpacing) {
            // In large mode, positions 2 and beyond keep px at 0.
            if (position != 0) {
                if (position == 1) {
                    if (widthDpChangeRate == 1.0F) {
                        px = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8);
                    } else {
                        // The int cast truncates; e.g. 8 px times 1.2 gives 9.
                        px = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8) * widthDpChangeRate);
                    }
                }
            }
        } else if (position != 0) {
            if (widthDpChangeRate == 1.0F) {
                px = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_5);
            } else {
                px = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_5) * widthDpChangeRate);
            }
        }

        // Only the start side is set, so the gap sits between an item and the one before it in
        // reading order.
        if (isRtl) {
            outRect.right = px;
        } else {
            outRect.left = px;
        }
    }
}
