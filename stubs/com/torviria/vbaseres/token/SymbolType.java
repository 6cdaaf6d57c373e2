// Stands in for the UI core's vbaseres SymbolType token (vendor library that no registry serves): the widgets' symbol icons.
package com.torviria.vbaseres.token;

public enum SymbolType {
    VBANNERTIP_ARROW,
    VBANNERTIP_CLOSE,
    VLISTITEM_ARROW,
    VSEARCHVIEW_ICON,
    VTOOLBAR_EMPHASIZE_ICON,
    VTOOLBAR_ICON_SLIDE
}
