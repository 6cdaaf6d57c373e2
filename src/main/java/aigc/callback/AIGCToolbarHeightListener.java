/*
 * Keeps the main activity's scroll content below the toolbar. When the toolbar reports a new
 * height, the second value becomes the scroll view's top padding and the view is scrolled to the
 * negated amount. For example, 120 gives padding 120 and scrollTo(0, -120).
 */
package aigc.callback;

import com.torviria.widget.toolbar.VToolbar;
import androidx.core.widget.NestedScrollView;

import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

public final class AIGCToolbarHeightListener extends VToolbar.TitleCallBack {
    public final AIGCMainActivity activity;

    public AIGCToolbarHeightListener(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callbackVToolbarHeightChange(int i, int i2) {
        AIGCMainActivity activity = this.activity;
        NestedScrollView scrollView = activity.scrollView;
        if (scrollView == null) {
            return;
        }
        int i3 = i2;
        // Negative values are ignored, leaving padding and position unchanged.
        if (i2 >= 0) {
            VViewUtils.setPaddingTop(scrollView, i3);
            activity.scrollView.scrollTo(0, -i3);
            ThemeLog.i("AIGCMainActivity", "blurPaddingTop  = " + i3);
        }
    }
}
