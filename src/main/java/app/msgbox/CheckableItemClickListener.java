/*
 * Click handler bound to one list row. It flips that row's check control and then tells the
 * adapter's callback which position was clicked.
 */
package app.msgbox;

import android.view.View;

import app.msgbox.holder.EditControl;

public final class CheckableItemClickListener implements View.OnClickListener {
    public final MsgBoxAdapter owner;
    public final EditControl checkable;
    public final int position;

    public CheckableItemClickListener(MsgBoxAdapter owner, EditControl checkable, int position) {
        this.owner = owner;
        this.checkable = checkable;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With no callback set, the click does nothing at all, not even the toggle.
        if (owner.callback != null) {
            checkable.setChecked(!checkable.isChecked());
            owner.callback.onItemClick(position);
        }
    }
}
