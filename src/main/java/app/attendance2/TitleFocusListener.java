/*
 * Shows the count label while the title field has focus, and the delete icon only when the field
 * also holds text; on focus loss both are hidden. updateCountMargin runs in both branches because
 * the icon's visibility decides the count's end margin.
 */
package app.attendance2;

import android.view.View;

public final class TitleFocusListener implements View.OnFocusChangeListener {
    public final TitleEditHolder holder;

    public TitleFocusListener(TitleEditHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            holder.countView.setVisibility(View.VISIBLE);
            if (holder.titleEdit.getText().length() > 0) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
            holder.updateCountMargin();
        } else {
            holder.countView.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.updateCountMargin();
        }
    }
}
