/*
 * Click handler tied to an AttendanceAdapter. On each click it reads the first child of the
 * adapter's layout manager, along with that child's top and position, and then writes a log line.
 */
package app.attendance;

import android.view.View;

import com.evmerel.theme.utils.ThemeLog;

public final class ScrollToTopClickListener implements View.OnClickListener {
    public final AttendanceAdapter page;

    public ScrollToTopClickListener(AttendanceAdapter page, int i) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        AttendanceAdapter page = this.page;
        View firstItem = page.layoutManager.getChildAt(0);
        if (firstItem != null) {
            firstItem.getTop();
            page.getClass();
            page.layoutManager.getPosition(firstItem);
            page.getClass();
        }
        ThemeLog.i("AttendanceActivityTag", "mEtTitle set 400 ");
        page.getClass();
    }
}
