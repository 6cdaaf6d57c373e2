/*
 * Handles a tap on the ringtone card's detail view with the same
 * ThemeUtils.isViewTimeLimitClick(1000) gate as the card listener, then flips selection and
 * reports the bound position.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;
import com.evmerel.theme.utils.ThemeUtils;

public final class RingDetailClickListener implements View.OnClickListener {
    public final RingMsgHolder holder;
    public final ItemActionCallback listener;

    public final int position;

    public RingDetailClickListener(RingMsgHolder holder, ItemActionCallback listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!ThemeUtils.isViewTimeLimitClick(1000)) {
            return;
        }
        // Unlike the card listener, a null callback also skips the toggle.
        if (listener != null) {
            holder.editControl.setChecked(!holder.editControl.isChecked());
            listener.onItemClick(position);
        }
    }
}
