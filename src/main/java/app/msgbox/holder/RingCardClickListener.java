/*
 * Handles a tap on a ringtone card: if ThemeUtils.isViewTimeLimitClick(1000) allows it, the
 * listener flips selection and reports the bound position.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;
import com.evmerel.theme.utils.ThemeUtils;

public final class RingCardClickListener implements View.OnClickListener {
    public final RingMsgHolder holder;
    public final ItemActionCallback listener;

    public final int position;

    public RingCardClickListener(RingMsgHolder holder, ItemActionCallback listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A rejected click returns before anything changes, so neither the selection nor the
        // callback is touched.
        if (!ThemeUtils.isViewTimeLimitClick(1000)) {
            return;
        }

        // The toggle happens even without a callback; only the report is guarded.
        holder.editControl.setChecked(!holder.editControl.isChecked());
        if (listener != null) {
            listener.onItemClick(position);// 卡片点击事件触发
        }
    }
}
