/*
 * Window-insets listener that, on each dispatch, turns four dimension resource IDs into pixel
 * sizes and applies them as the target view's padding. It ignores the inset values themselves.
 * setPadding is absolute, so the start and end values land on left and right whatever the layout
 * direction.
 */
package app.fold;

import android.app.Activity;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class DecorPaddingListener implements OnApplyWindowInsetsListener {

    public final Activity activity;
    public final int paddingBottomRes;
    public final int paddingEndRes;
    public final int paddingStartRes;
    public final int paddingTopRes;
    public final View targetView;

    public DecorPaddingListener(int start, int top, int end, int bottom, Activity activity, View targetView) {
        this.targetView = targetView;
        this.activity = activity;
        this.paddingStartRes = start;
        this.paddingTopRes = top;
        this.paddingEndRes = end;
        this.paddingBottomRes = bottom;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The sizes are resolved on every dispatch, so a configuration change shows up the next
        // time insets arrive. An ID that is not a dimension makes getDimensionPixelSize throw
        // Resources.NotFoundException.
        int paddingStart = activity.getResources().getDimensionPixelSize(paddingStartRes);
        int paddingTop = activity.getResources().getDimensionPixelSize(paddingTopRes);
        int paddingEnd = activity.getResources().getDimensionPixelSize(paddingEndRes);
        int paddingBottom = activity.getResources().getDimensionPixelSize(paddingBottomRes);
        targetView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        // Default insets handling runs on targetView rather than v; when setupDecor installs this
        // listener, both are the decor view.
        return ViewCompat.onApplyWindowInsets(targetView, insets);
    }
}
