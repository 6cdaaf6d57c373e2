/*
 * Shows the divider only while the list is scrolled away from its top and the widget is not a new
 * editable one; otherwise the divider is hidden.
 */
package app.attendance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.attendance.AttendanceActivity;

/**
 * 滚动检测
 */
public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public final AttendanceActivity activity;

    public ScrollVisibilityListener(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically(-1) is true when content lies above, meaning the list is not at its
        // top.
        if (activity.recyclerView.canScrollVertically(-1) && !activity.newEditableWidget) {
            activity.divider.setVisibility(View.VISIBLE);
        } else {
            activity.divider.setVisibility(View.GONE);
        }
    }
}
