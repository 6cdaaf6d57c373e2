/*
 * Scroll blur callback that maps the top scroll value onto the title bar. It sets the blur alpha
 * when the toolbar blur succeeded and the divider alpha otherwise, and it ignores the bottom
 * value.
 */
package app.msgbox;

import app.blur.ScrollBlurCallback;

import com.evmerel.theme.mine.msgbox.MsgBoxActivity;
import com.evmerel.theme.os.common.VTitleBarView;

public final class TitleBarScrollListener implements ScrollBlurCallback {
    public final MsgBoxActivity activity;

    public TitleBarScrollListener(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollTopCalculated(float topScale) {
        VTitleBarView titleBarView = activity.titleBarView;
        // Does nothing while the activity has no title bar.
        if (titleBarView != null) {
            if (titleBarView.getVToolbarBlurSuccess()) {
                activity.titleBarView.setVToolbarBlureAlpha(topScale);
            } else {
                activity.titleBarView.setTitleDividerAlpha(topScale);
            }
        }
    }

    @Override
    public void onScrollBottomCalculated(float bottomScale) {
    }
}
