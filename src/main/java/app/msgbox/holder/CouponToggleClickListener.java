/*
 * Handles taps on a coupon row's function button. It flips the holder's edit control and reports
 * the bound position, so the edit control must exist because it is used unchecked.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;

public final class CouponToggleClickListener implements View.OnClickListener {
    public final CouponMsgHolder holder;
    public final ItemActionCallback listener;
    public final int position;

    public CouponToggleClickListener(CouponMsgHolder holder, ItemActionCallback l, int i) {
        this.holder = holder;
        listener = l;
        position = i;
    }

    @Override
    public void onClick(View v) {
        holder.editControl.setChecked(!holder.editControl.isChecked());
        listener.onItemClick(position);
    }
}
