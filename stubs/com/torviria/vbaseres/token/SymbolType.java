// Stands in for the UI core's vbaseres SymbolType token (vendor library that no registry serves): the widgets' symbol icons.
package com.torviria.vbaseres.token;

public enum SymbolType {
    VBANNERTIP_ARROW,
    VBANNERTIP_CLOSE,
    VLISTITEM_ARROW,
    VSEARCHVIEW_ICON,
    VTOOLBAR_EMPHASIZE_ICON,
    VTOOLBAR_ICON_SLIDE;

    /** The symbol's drawing size in dp. */
    public float getSize() {
        return 24f;
    }

    /** The symbol's font weight (100 to 900). */
    public int getWght() {
        return 400;
    }
}
