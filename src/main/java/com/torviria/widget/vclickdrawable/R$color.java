/*
 * Static integer ids of this library's color resources; SelectorColorCallback.setViewDefaultColor
 * reads the rom13_5 and rom15_0 background ids from here through R.color.
 */
package com.torviria.widget.vclickdrawable;

public final class R$color {
    /**
     * setViewDefaultColor starts from this id and switches to the rom15_0 id when mIsOS4_0 is
     * false; the chosen id only feeds its fallback color list.
     */
    public static int torviria_vclickdrawable_background_rom13_5 = 2131101042;
    public static int torviria_vclickdrawable_background_rom15_0 = 2131101043;
    public static int torviria_vclickdrawable_background_vos5 = 2131101044;
    public static int torviria_vclickdrawable_background_vos6 = 2131101045;
    public static int torviria_vclickdrawable_card_bg_default_dark_rom15_0 = 2131101046;
    public static int torviria_vclickdrawable_card_bg_default_light_rom15_0 = 2131101047;
    public static int originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0 = 2131101048;
    public static int originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0 = 2131101049;
    public static int originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0 = 2131101050;
    public static int originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0 = 2131101051;
    public static int torviria_vclickdrawable_card_click_background = 2131101052;
    public static int torviria_vclickdrawable_card_click_background_global_theme = 2131101053;
    public static int torviria_vclickdrawable_card_default_background = 2131101054;
    public static int torviria_vclickdrawable_item_high_light_background_rom13_5 = 2131101055;
    public static int torviria_vclickdrawable_item_high_light_background_rom15_0 = 2131101056;

    private R$color() {
    }
}
