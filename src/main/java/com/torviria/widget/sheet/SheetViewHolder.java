package com.torviria.widget.sheet;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Plain holder for the sheet's views; each field stays null until assigned.
 */
public final class SheetViewHolder {
    public Drawable rootBackground;
    public View container;
    public View handleView;
    public View contentView;
    public View dividerView;
    public View bottomView;
}
