/*
 * Handles a tap on a rewards card's bottom area: it flips selection and reports the bound adapter
 * position.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;

public final class RewardsSubinfoClickListener implements View.OnClickListener {
    public final RewardsMsgHolder holder;
    public final ItemActionCallback listener;

    public final int position;

    public RewardsSubinfoClickListener(RewardsMsgHolder holder, ItemActionCallback listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A null callback skips the toggle too; the edit control is assumed present.
        if (listener != null) {
            holder.editControl.setChecked(!holder.editControl.isChecked());
            listener.onItemClick(position);
        }
    }
}
