package talralin;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One item of a TelriRelView menu: its icon, title and id, its selection, and the views it is
 * shown in once bound.
 */
public class ToolbarMenuItem {
    public Drawable iconDrawable;
    public String title;
    /** The id given at creation; clicks look the item up by it. -1 for the "more" item. */
    public int itemId;
    /** Sort key of the menu; higher comes first. */
    public int sortOrder;
    public boolean selected;
    public boolean isMoreMenuItem;
    /** Set once the title text size has been fitted to the item width. */
    public boolean textAdjusted;
    /** Set once the item is bound to its views. */
    public boolean bound;
    public View itemView;
    public View containerView;
    public View rootView;
    public View anchorView;
    public ImageView iconView;
    public TextView titleView;
    /** Extra data the menu owner attaches to the item; the adapter binds it on each bind. */
    public Object extra;

    public ToolbarMenuItem(Drawable iconDrawable, String title, int itemId) {
        this.iconDrawable = iconDrawable;
        this.title = title;
        this.itemId = itemId;
    }

    /** Shows the item as selected or not, on its container. */
    public void setSelectedVisible(boolean selected) {
        if (containerView != null) {
            containerView.setSelected(selected);
        }
    }

    /** Shows the item in its normal (unselected) look or not. */
    public void setNormalVisible(boolean normal) {
        setSelectedVisible(!normal);
    }

    /** Enables or disables the item's bound view. */
    public void setItemEnabled(boolean enabled) {
        if (itemView != null) {
            itemView.setEnabled(enabled);
        }
    }

    /** Keeps the extra data with the item once it is bound. */
    public void bindExtra(Object extra) {
        this.extra = extra;
    }
}
