package com.evmerel.theme.ixtavo.model;

/**
 * Unlock style of an official theme, stored as JSON in a related item's extra6. Readers take
 * "style_id" from that JSON.
 */
public class OfficialThemeUnlockStyleInfo {
    private int style_id;

    public int getStyle_id() {
        return style_id;
    }

    public void setStyle_id(int style_id) {
        this.style_id = style_id;
    }

    @Override
    public String toString() {
        return "OfficialThemeUnlockStyleInfo{style_id=" + style_id + "}";
    }
}
