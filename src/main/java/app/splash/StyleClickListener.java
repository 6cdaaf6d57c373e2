/*
 * Toggles one style cell's selection. It adds or removes the cell's position in the adapter's
 * shared selectedPositions list, starts or cancels the check animation and updates the checked
 * state. It then saves the list through SharedPrefUtils and reports it to the adapter's listener.
 */
package app.splash;

import android.view.View;

import com.evmerel.theme.utils.SharedPrefUtils;

public final class StyleClickListener implements View.OnClickListener {
    public final UserStyleAdapter adapter;
    public final int position;
    public final StyleViewHolder holder;

    public StyleClickListener(UserStyleAdapter adapter, int position, StyleViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedPositions.contains(position)) {
            // Integer.valueOf makes remove drop the matching value rather than the element at that
            // index.
            adapter.selectedPositions.remove(Integer.valueOf(position));
            holder.selectView.cancelAnimator();
        } else {
            adapter.selectedPositions.add(position);
            holder.selectView.startAnimator();
        }

        holder.itemLayout.setChecked(adapter.selectedPositions.contains(position));

        SharedPrefUtils.saveUserStyle(adapter.selectedPositions);

        if (adapter.listener != null)
            adapter.listener.onItemClick(adapter.selectedPositions);
    }
}
