/*
 * Keeps the text screen's settings scroll view below the toolbar. On each height change, the top
 * padding becomes the second reported value plus the margin_12 dimension, and the view is scrolled
 * back by the same amount, keeping start, end and bottom padding. For example, a margin of 36 px
 * and a value of 120 give padding 156 and scrollBy(0, -156).
 */
package aigc.callback;

import android.view.View;

import com.torviria.widget.toolbar.VToolbar;

import com.evmerel.theme.aigc.AITextGeneratedActivity;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.utils.ThemeLog;

public final class AITextToolbarHeightListener extends VToolbar.TitleCallBack {
    public final AITextGeneratedActivity activity;

    public AITextToolbarHeightListener(AITextGeneratedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callbackVToolbarHeightChange(int i, int i2) {
        AITextGeneratedActivity activity = this.activity;
        if (activity.settingScrollView == null) {
            return;
        }
        // Any reported value is used here; zero leaves the padding at just the margin.
        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.margin_12) + i2;
        View view = activity.settingScrollView;
        view.setPadding(view.getPaddingStart(), dimensionPixelSize, activity.settingScrollView.getPaddingEnd(), activity.settingScrollView.getPaddingBottom());
        // scrollBy is relative, so the shift is applied from the current position rather than to a
        // fixed offset.
        activity.settingScrollView.scrollBy(0, -dimensionPixelSize);
        ThemeLog.d("AITextGeneratedActivity", "blurPaddingTop " + dimensionPixelSize);
    }
}
