/*
 * Handles taps on an activity message's details text. The tap is dropped unless
 * ThemeUtils.isViewTimeLimitClick(1000) returns true. Otherwise the row's check state flips and
 * the callback receives the bound position.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;
import com.evmerel.theme.utils.ThemeUtils;

public final class ActivityDetailClickListener implements View.OnClickListener {
    public final ActivityMsgHolder holder;
    public final ItemActionCallback listener;
    public final int position;

    public ActivityDetailClickListener(ActivityMsgHolder holder, ItemActionCallback l, int i) {
        this.holder = holder;
        listener = l;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (!ThemeUtils.isViewTimeLimitClick(1000)) {
            return;
        }

        holder.editControl.setChecked(!holder.editControl.isChecked());
        listener.onItemClick(position);
    }
}
