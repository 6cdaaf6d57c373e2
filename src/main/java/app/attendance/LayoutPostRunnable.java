/*
 * Runs after a layout change posted by AttendanceLayoutListener and scrolls the activity to the
 * focused view, passing 8dp converted to pixels.
 */
package app.attendance;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.utils.DensityUtil;

public final class LayoutPostRunnable implements Runnable {
    public final AttendanceLayoutListener listener;
    public final int mode;

    public LayoutPostRunnable(AttendanceLayoutListener attendanceLayoutListener, int i) {
        this.mode = i;
        this.listener = attendanceLayoutListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        AttendanceLayoutListener attendanceLayoutListener = this.listener;
        // Mode 0 is posted for new editable widgets and mode 1 for older ones; both perform the
        // same scroll.
        switch (i) {
            case 0:
                attendanceLayoutListener.getClass();
                AttendanceActivity.scrollToFocusedView(attendanceLayoutListener.activity, DensityUtil.dp2px(8.0f));
                break;
            default:
                attendanceLayoutListener.getClass();
                AttendanceActivity.scrollToFocusedView(attendanceLayoutListener.activity, DensityUtil.dp2px(8.0f));
                break;
        }
    }
}
