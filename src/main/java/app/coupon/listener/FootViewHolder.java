/*
 * Holds the footer view; it looks up no child views of its own.
 */
package app.coupon.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FootViewHolder extends RecyclerView.ViewHolder {
    public FootViewHolder(View itemView) {
        super(itemView);
    }
}
