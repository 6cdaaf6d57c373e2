/*
 * Posts a NavBarUpdater to the app-wide handler when the navigation bar mode changes, so the
 * activity is updated on that handler's thread.
 */
package app.attendance;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.utils.Callback2;

/**
 * 导航栏模式切换回调
 */
public final class NavBarCallback implements Callback2 {
    public final AttendanceActivity activity;

    public NavBarCallback(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback() {
        ThemeApp.getInstance().getHandler().post(new NavBarUpdater(this));
    }
}
