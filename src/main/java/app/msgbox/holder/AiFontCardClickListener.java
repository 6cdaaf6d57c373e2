/*
 * Flips the AI font holder's selection state when the card is tapped, then reports the position
 * captured when updateView ran.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;

public final class AiFontCardClickListener implements View.OnClickListener {
    public final AiFontMsgHolder holder;
    public final ItemActionCallback listener;
    public final int position;

    public AiFontCardClickListener(AiFontMsgHolder holder, ItemActionCallback listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With no edit control nothing happens at all, so the callback is skipped too; listener
        // itself is not null-checked.
        if (holder.editControl != null) {
            holder.editControl.setChecked(!holder.editControl.isChecked());
            listener.onItemClick(position);// 卡片点击事件触发
        }
    }
}
