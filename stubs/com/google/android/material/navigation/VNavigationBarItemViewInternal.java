// Stands in for the vendor's VNavigationBarItemViewInternal, which the UI library adds to Material's
// navigation package (no registry serves it): what a bottom navigation bar asks of one of its items.
package com.google.android.material.navigation;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

public interface VNavigationBarItemViewInternal {
    Drawable getActiveIndicatorDrawable();

    VBadgeDrawable getBadge();

    int getItemId();

    int getItemPosition();

    void setBadge(VBadgeDrawable badgeDrawable);

    void setCheckable(boolean checkable);

    void setChecked(boolean checked);

    void setContentDesLabel(CharSequence contentDesLabel);

    void setDoubleClickLabel(CharSequence doubleClickLabel);

    void setIcon(Drawable icon);

    void setIcon(int iconResId);

    void setIconSize(int iconSize);

    void setItemBackground(int background);

    void setTextAppearanceActive(int activeTextAppearance);

    void setTextAppearanceInactive(int inactiveTextAppearance);

    void setTextColor(ColorStateList color);

    void setTitle(CharSequence title);
}
