/*
 * Bottom bar entry that adds a Drawable icon to the shared button configuration.
 */
package com.evmerel.theme.themeEditer.widget;

import android.graphics.drawable.Drawable;

public final class IconItem extends BottomButtonConfig {
    public Drawable iconDrawable;

    @Override
    public final IconItem copy() {
        IconItem iconItem = new IconItem();
        copyBasicParams(iconItem);
        // The copy shares the same Drawable object instead of duplicating it.
        iconItem.iconDrawable = iconDrawable;
        return iconItem;
    }

    @Override
    public boolean equals(Object obj) {
        // equals ignores the icon, so items whose base fields match are equal even with different
        // drawables.
        if (!(obj instanceof IconItem)) {
            return false;
        }
        return super.equals(obj);
    }

    public final Drawable getIconDrawable() {
        return iconDrawable;
    }

    public final void setIconDrawable(Drawable drawable) {
        this.iconDrawable = drawable;
    }
}
