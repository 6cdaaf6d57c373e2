/*
 * Mutable holder of accessibility values, together with an optional theme item snapshot. Every
 * setter returns this, so values can be set in one chained expression. Setting the content
 * description, class name or click label also sets the matching has-flag to true. This lets a
 * reader tell an explicitly set value, even an empty string, apart from the empty default. No
 * method here sets a flag back to false, and themeItem stays null until setThemeItem is called.
 */
package com.evmerel.theme.utils;

public final class AccessibilityInfo {
    /**
     * Plain value with no has-flag, so 0 cannot be told apart from an explicitly set 0.
     */
    public int type = 0;
    public boolean hasContentDescription = false;
    public String contentDescription = "";
    public boolean hasClassName = false;
    public String className = "";
    public boolean hasClick = false;
    public String clickLabel = "";
    public final String longClickLabel = "";
    public ThemeItemSnapshot themeItem;

    public int getType() {
        return this.type;
    }

    public AccessibilityInfo setType(int type) {
        this.type = type;
        return this;
    }

    public boolean isHasContentDescription() {
        return this.hasContentDescription;
    }

    public String getContentDescription() {
        return this.contentDescription;
    }

    public AccessibilityInfo setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
        // Set even when the argument is empty or null, so the flag means the setter was called,
        // not that the text is non-empty.
        this.hasContentDescription = true;
        return this;
    }

    public boolean isHasClassName() {
        return this.hasClassName;
    }

    public String getClassName() {
        return this.className;
    }

    public AccessibilityInfo setClassName(String className) {
        this.className = className;
        this.hasClassName = true;
        return this;
    }

    public boolean isHasClick() {
        return this.hasClick;
    }

    public String getClickLabel() {
        return this.clickLabel;
    }

    public AccessibilityInfo setClickLabel(String clickLabel) {
        this.clickLabel = clickLabel;
        this.hasClick = true;
        return this;
    }

    public boolean isHasLongClick() {
        return false;
    }

    public String getLongClickLabel() {
        return this.longClickLabel;
    }

    public int getPosition() {
        return 0;
    }

    public int getSize() {
        return 0;
    }

    public boolean isChecked() {
        return false;
    }

    public ThemeItemSnapshot getThemeItem() {
        return this.themeItem;
    }

    public AccessibilityInfo setThemeItem(ThemeItemSnapshot themeItem) {
        this.themeItem = themeItem;
        return this;
    }
}
