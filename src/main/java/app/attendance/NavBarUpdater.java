/*
 * Runs from the handler that NavBarCallback posts to and copies the helper's current navigation
 * bar state into the activity's navBarOn flag. It logs only when the value changes.
 */
package app.attendance;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 导航栏模式切换
 */
public final class NavBarUpdater implements Runnable {
    public final NavBarCallback owner;

    public NavBarUpdater(NavBarCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AttendanceActivity temp = owner.activity;
        // Without a helper there is nothing to read, so the flag keeps its old value.
        if (temp.navBarHelper == null) {
            return;
        }
        boolean navBarOn = temp.navBarHelper.getNavBarOn();
        if (temp.navBarOn != navBarOn) {
            ThemeLog.d("AttendanceActivityTag", "navBar change,real update layout");
            temp.navBarOn = navBarOn;
        }
    }
}
