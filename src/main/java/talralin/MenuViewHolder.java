/*
 * Holds the icon, title, container, root and anchor views that MenuAdapter looks up by id after
 * inflating. Any field is null when the layout lacks that id.
 */
package talralin;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
	public ImageButton iconView;
	public TextView titleView;
	public View itemContainer;
	public View itemRoot;
	public View anchorView;

	public MenuViewHolder(View itemView) {
		super(itemView);
	}
}
