/*
 * Each time window insets are dispatched, sets a spacer view to the height of the launcher
 * taskbar, or to the navigation bar height when no taskbar is shown. The insets are passed on
 * unchanged, so other listeners still receive them.
 */
package app.attendance;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.utils.ContextUtils2;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VViewUtils;

public final class TaskbarInsetsListener implements OnApplyWindowInsetsListener {
    public final AttendanceActivity activity;
    public final View view;

    public TaskbarInsetsListener(AttendanceActivity attendanceActivity, View view) {
        this.activity = attendanceActivity;
        this.view = view;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int launcherTaskbarHeight;
        // Nothing is resized when there are no navigation bar insets, when the activity has no
        // navigation bar helper yet, or when its context is no longer valid.
        if (windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()) == null || this.activity.navBarHelper == null || !ContextUtils2.isContextValid(this.activity)) {
            return windowInsetsCompat;
        }
        if (this.activity.navBarHelper.getLauncherTaskBarShow()) {
            launcherTaskbarHeight = VNavigationBarUtils.getLauncherTaskbarHeight(this.activity);
        } else {
            launcherTaskbarHeight = VNavigationBarUtils.getNavigationBarHeightV2(this.activity);
        }
        // Keep the spacer at least one pixel high
        if (launcherTaskbarHeight == 0) {
            launcherTaskbarHeight++;
        }
        VViewUtils.setHeight(this.view, launcherTaskbarHeight);
        return windowInsetsCompat;
    }
}
