/*
 * Click handler for a title row's clear icon: it empties the row's title field, then refreshes the
 * preview from the adapter's current items, settings and engine.
 */
package app.attendance;

import android.view.View;

import app.attendance2.TargetItemHolder;

public final class ClearTextClickListener implements View.OnClickListener {
    public final AttendanceAdapter page;
    public final TargetItemHolder holder;

    public ClearTextClickListener(AttendanceAdapter page, TargetItemHolder holder) {
        this.page = page;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.titleEdit.setText("");
        AttendanceAdapter page = this.page;
        AttendanceUtil.refreshView(page.items, page.settings, page.engine);
    }
}
