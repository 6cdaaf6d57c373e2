/*
 * Scrolls the soft keyboard listener's activity to its focused view, leaving an 8 dp margin.
 */
package app.attendance;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.utils.DensityUtil;

public final class PaddingRunnable implements Runnable {
    public final int mode;
    public final SoftKeyboardLayoutListener target;

    public PaddingRunnable(SoftKeyboardLayoutListener softKeyboardLayoutListener, int i) {
        this.mode = i;
        this.target = softKeyboardLayoutListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        SoftKeyboardLayoutListener softKeyboardLayoutListener = this.target;
        switch (i) {
            case 0:
                // dp2px turns the 8 dp margin into device pixels, so the margin scales with screen
                // density.
                AttendanceActivity.scrollToFocusedView(softKeyboardLayoutListener.activity, DensityUtil.dp2px(8.0f));
                return;
            default:
                AttendanceActivity.scrollToFocusedView(softKeyboardLayoutListener.activity, DensityUtil.dp2px(8.0f));
                return;
        }
    }
}
