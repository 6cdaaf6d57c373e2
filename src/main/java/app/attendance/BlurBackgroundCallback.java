/*
 * Receives the result of blurring a view's background. When the blur fails, the view gets the
 * solid pop-up background colour instead; on success the view is left as the blur set it.
 */
package app.attendance;

import android.view.View;

import app.blur.BlurSuccessListener;
import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.external.R;

public final class BlurBackgroundCallback implements BlurSuccessListener {
    public final AttendanceActivity activity;
    public final View view;

    public BlurBackgroundCallback(AttendanceActivity attendanceActivity, View view) {
        this.activity = attendanceActivity;
        this.view = view;
    }

    @Override // app.blur.BlurSuccessListener
    public void isBlurSuccess(boolean z) {
        if (z) {
            return;
        }
        int color = this.activity.getColor(R.color.attendance_pop_up_window_bg_color);
        this.view.setBackgroundColor(color);
    }
}
