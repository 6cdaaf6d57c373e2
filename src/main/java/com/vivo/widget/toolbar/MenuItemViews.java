/*
 * Holds an icon view and a title view for one menu item.
 */
package com.vivo.widget.toolbar;

import android.widget.ImageView;
import android.widget.TextView;

public final class MenuItemViews {
    public ImageView icon;
    public TextView title;
}
