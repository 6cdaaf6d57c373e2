/*
 * Insets listener that, on each dispatch, resolves two dimension resources to pixels and applies
 * them as relative start and end padding to the target view, but only while the inner screen
 * shows.
 */
package app.fold;

import android.app.Activity;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.VViewUtils;

public final class SideMarginInsetsListener implements OnApplyWindowInsetsListener {

    public final Activity activity;
    public final View targetView;
    public final int sideMarginEndRes;
    public final int sideMarginStartRes;

    public SideMarginInsetsListener(final int sideMarginStartRes, final int sideMarginEndRes, final Activity activity, final View targetView) {
        this.activity = activity;
        this.sideMarginStartRes = sideMarginStartRes;
        this.sideMarginEndRes = sideMarginEndRes;
        this.targetView = targetView;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
        int sideMarginStart = activity.getResources().getDimensionPixelSize(sideMarginStartRes);
        int sideMarginEnd = activity.getResources().getDimensionPixelSize(sideMarginEndRes);
        // On the outer screen, any padding set by an earlier inner-screen dispatch is left as it
        // was.
        if (FoldScreenUtils.isInnerScreen()) {
            VViewUtils.setPaddingRelativeStartEnd(targetView, sideMarginStart, sideMarginEnd);
        }
        // Default insets handling runs on the target view rather than v; both are the decor view
        // when setupDecor installs this.
        return ViewCompat.onApplyWindowInsets(targetView, insets);
    }
}
