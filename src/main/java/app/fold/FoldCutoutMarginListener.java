/*
 * Insets listener that reads the display cutout from the activity's decor view. On the inner
 * screen, it reapplies stored margins to the target view when the first cutout rectangle's left
 * edge is at least 134 pixels in from the screen's right edge. The insets passed in are never
 * inspected, only forwarded to the target view's default handling.
 */
package app.fold;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

import java.util.List;

public final class FoldCutoutMarginListener implements OnApplyWindowInsetsListener {

    public final Activity activity;
    public final int marginBottom;
    public final int marginLeft;
    public final int marginRight;
    public final int marginTop;
    public final View targetView;

    public FoldCutoutMarginListener(int left, int top, int right, int bottom, Activity activity, View targetView) {
        this.activity = activity;
        this.targetView = targetView;
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int displayLeft;
        int screenWidth;
        // Platform insets come from the decor view rather than from the compat insets argument.
        // getRootWindowInsets is null while the view is detached, and then nothing is changed.
        WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
        int newMarginRight = marginRight;
        if (windowInsets != null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                List<Rect> boundingRects = displayCutout.getBoundingRects();
                // Only the first bounding rectangle is used; a missing cutout or an empty list
                // leaves the margins as they were.
                if (boundingRects != null && boundingRects.size() > 0) {
                    displayLeft = boundingRects.get(0).left;
                    boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
                    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                    // Example: width 2200 with the cutout's left edge at 2100 gives 100, below
                    // 134, so nothing moves. A left edge at 2000 gives 200, and the margins are
                    // set.
                    screenWidth = displayMetrics.widthPixels;
                    if (isInnerScreen) {
                        // Only move the view when the cutout sits near the right edge of the inner screen.
                        if (screenWidth - displayLeft >= 134) {
                            ThemeLog.e("FoldScreenUtils", "set newMarginRight");
                            // newMarginRight still equals marginRight here, so the four values
                            // given to the constructor are the ones applied.
                            VViewUtils.setMargins(targetView, marginLeft, marginTop, newMarginRight, marginBottom);
                        }
                    }
                }
            }
        }
        return ViewCompat.onApplyWindowInsets(targetView, insets);
    }
}
