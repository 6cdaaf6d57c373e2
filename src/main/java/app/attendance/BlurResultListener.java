/*
 * When a blur attempt reports failure, this paints the activity's bottom panel with a solid color
 * resource so the panel still has a background; a success leaves the panel unchanged.
 */
package app.attendance;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.external.R;

import app.blur.BlurSuccessListener;

/**
 * 模糊结果监听，失败时使用纯色背景
 */
public final class BlurResultListener implements BlurSuccessListener {
    public final AttendanceActivity activity;

    public BlurResultListener(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isBlurSuccess(boolean success) {
        if (!success) {
            activity.bottomPanel.setBackgroundColor(activity.getColor(R.color.attendance_pop_up_window_bg_color));
        }
    }
}
