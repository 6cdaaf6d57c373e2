package app.popup;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One row of a list popup: its text and icons, its state, and the views the adapter bound it to.
 */
public class ItemInfo {
    public int itemId;
    public String title;
    public String label;
    public String contentDescription;
    public Drawable leftIcon;
    public Drawable rightIcon;
    /** Resource id of the left icon, or null when the icon was given as a drawable. */
    public Integer leftIconSource;
    public Drawable leftDrawable;
    public Drawable icon;
    public Drawable iconDrawable;
    public Drawable backgroundDrawable;
    public boolean enabled = true;
    public boolean selected;
    public boolean highlighted;
    public boolean showDivider;
    public boolean showDot;
    public boolean hasNewMessage;
    /** Set on the first item added to a shown popup, whose exposure is still to be reported. */
    public boolean needReport;
    public int curMenuViewUIMode = -1;
    public View itemView;
    public View leftIconView;
    public View rightIconView;
    public View contentView;
    public View rootView;

    public ItemInfo() {
    }

    public ItemInfo(String title) {
        this.title = title;
        this.label = title;
    }
}
