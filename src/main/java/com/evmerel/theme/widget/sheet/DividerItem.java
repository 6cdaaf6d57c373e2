/*
 * Marks a separator entry in the sheet list. RecyclerAdapter gives it the divider view type by an
 * instanceof check alone and does not read its widget type or text color while binding.
 */
package com.evmerel.theme.widget.sheet;

import android.content.res.ColorStateList;

public class DividerItem extends BaseItem {
    private int widgetType;
    private ColorStateList textColor;

    public DividerItem(int widgetType) {
        this.widgetType = widgetType;
    }


    public ColorStateList getTextColor() {
        return textColor;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }
}
