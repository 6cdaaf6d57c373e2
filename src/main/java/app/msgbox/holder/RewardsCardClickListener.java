/*
 * Handles a tap on a rewards card: it toggles the holder's selection state and reports the
 * position bound in updateView.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;

public final class RewardsCardClickListener implements View.OnClickListener {
    public final RewardsMsgHolder holder;
    public final ItemActionCallback listener;

    public final int position;

    public RewardsCardClickListener(RewardsMsgHolder holder, ItemActionCallback listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The two guards are independent: a missing edit control still lets the callback fire, and
        // a missing callback still lets the toggle happen.
        if (holder.editControl != null) {
            holder.editControl.setChecked(!holder.editControl.isChecked());
        }

        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
