/*
 * Gives a view an outline with rounded corners of the given radius, drawn through G2CornerUtil,
 * and turns on clipping of the activity's bottom panel to that outline.
 */
package app.attendance;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.torviria.core.utils.G2CornerUtil;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final AttendanceActivity activity;
    public final int radius;

    public RoundedOutlineProvider(AttendanceActivity attendanceActivity, int i) {
        this.activity = attendanceActivity;
        this.radius = i;
    }

    @Override // android.view.ViewOutlineProvider
    public void getOutline(View view, Outline outline) {
        // The outline reaches one radius below the view's bottom, so the bottom corners fall
        // outside the view and only the top corners appear rounded.
        G2CornerUtil.setOutLineG2RoundRect(outline, 0, 0, view.getWidth(), view.getHeight() + this.radius, this.radius, this.activity.bottomPanel);
        this.activity.bottomPanel.setClipToOutline(true);
    }
}
