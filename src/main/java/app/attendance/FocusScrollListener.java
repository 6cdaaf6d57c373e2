/*
 * Focus handler for a title row. It shows the row's delete icon only while the title field has
 * focus. When focus arrives, it also reads the first child of the adapter's layout manager, writes
 * a log line and records the focused field as the adapter's editTitle.
 */
package app.attendance;

import android.view.View;

import app.attendance2.TargetItemHolder;
import com.evmerel.theme.utils.ThemeLog;

public final class FocusScrollListener implements View.OnFocusChangeListener {
    public final AttendanceAdapter page;
    public final TargetItemHolder holder;

    public FocusScrollListener(AttendanceAdapter page, TargetItemHolder holder, int i) {
        this.page = page;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        TargetItemHolder holder = this.holder;
        holder.deleteIcon.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        if (!hasFocus) {
            return;
        }
        AttendanceAdapter page = this.page;
        View firstItem = page.layoutManager.getChildAt(0);
        if (firstItem != null) {
            firstItem.getTop();
            page.getClass();
            page.layoutManager.getPosition(firstItem);
            page.getClass();
        }
        ThemeLog.i("AttendanceActivityTag", "onFocusChange set 400 ");
        page.getClass();
        // Set only when focus is gained; losing focus leaves the previously recorded field in
        // place.
        page.editTitle = holder.titleEdit;
    }
}
