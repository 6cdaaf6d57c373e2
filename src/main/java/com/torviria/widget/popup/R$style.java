/*
 * Holds int constants named for the popup list window's styles: animation styles for up and down
 * at left, centre and right, text appearances and a widget style. Like the other constant holders
 * here, their values are copied into the classes that use them, so those classes must be rebuilt
 * when a value changes.
 */
package com.torviria.widget.popup;

public final class R$style {
    public static final int Torviria_VListPopupWindow_Animation = 2131820835;

    public static final int Torviria_VListPopupWindow_Animation_DOWN = 2131820836;

    public static final int Torviria_VListPopupWindow_Animation_DOWN_Center = 2131820837;

    public static final int Torviria_VListPopupWindow_Animation_DOWN_LEFT = 2131820838;

    public static final int Torviria_VListPopupWindow_Animation_DOWN_RIGHT = 2131820839;

    public static final int Torviria_VListPopupWindow_Animation_UP = 2131820840;

    public static final int Torviria_VListPopupWindow_Animation_UP_Center = 2131820841;

    public static final int Torviria_VListPopupWindow_Animation_UP_LEFT = 2131820842;

    public static final int Torviria_VListPopupWindow_Animation_UP_RIGHT = 2131820843;

    public static final int Torviria_VListPopupWindow_TextAppearance = 2131820844;

    public static final int Torviria_VListPopupWindow_TextAppearance_PopupMenu = 2131820845;

    public static final int Torviria_VListPopupWindow_Widget = 2131820846;

    public static final int VListPopupWindow = 2131821294;

    /**
     * Private so that this constant holder cannot be instantiated.
     */
    private R$style() {
    }
}
