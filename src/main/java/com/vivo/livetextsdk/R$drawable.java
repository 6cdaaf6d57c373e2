/*
 * Maps drawable resource names to integer IDs in static, non-final fields, sorted by ascending ID.
 * Many icons come in families: a base name plus suffixed forms such as _night, _os4 or _os5, each
 * with its own ID. Choosing which member of a family to use is left to the code that reads these
 * fields.
 */
package com.vivo.livetextsdk;

/**
 * As non-final fields, these values are read at run time and cannot be used as switch case labels.
 */
public final class R$drawable {
    public static int bg_translate = 2131232273;
    public static int bg_translate_try = 2131232274;
    /**
     * The ic_add_contacts family shows the common four-member pattern: the base, _night,
     * _night_os4 and _os4, with consecutive IDs 2131232559 to 2131232562.
     */
    public static int ic_add_contacts = 2131232559;
    public static int ic_add_contacts_night = 2131232560;
    public static int ic_add_contacts_night_os4 = 2131232561;
    public static int ic_add_contacts_os4 = 2131232562;
    /**
     * ic_close_black (2131232604) and ic_close_white (2131232606) are separate drawables whose IDs
     * are not adjacent.
     */
    public static int ic_close_black = 2131232604;
    public static int ic_close_white = 2131232606;
    /**
     * ic_copy follows the four-member pattern at 2131232615 to 2131232618. ic_copy_translate and
     * its _night form come next at 2131232619 and 2131232620, and they are distinct from
     * live_text_ic_copy further down.
     */
    public static int ic_copy = 2131232615;
    public static int ic_copy_night = 2131232616;
    public static int ic_copy_night_os4 = 2131232617;
    public static int ic_copy_os4 = 2131232618;
    public static int ic_copy_translate = 2131232619;
    public static int ic_copy_translate_night = 2131232620;
    /**
     * The ic_crop_corner fields hold four consecutive IDs, 2131232628 to 2131232631. They are
     * different resources from ic_left_bottom_corner and the other corner fields below.
     */
    public static int ic_crop_corner_left_bottom = 2131232628;
    public static int ic_crop_corner_left_top = 2131232629;
    public static int ic_crop_corner_right_bottom = 2131232630;
    public static int ic_crop_corner_right_top = 2131232631;
    public static int ic_exported_popwindow_ellipsis = 2131232666;
    public static int ic_exported_popwindow_ellipsis_night = 2131232667;
    public static int ic_exported_popwindow_return = 2131232668;
    public static int ic_exported_popwindow_return_night = 2131232669;
    public static int ic_fold_guide_rtl_jovi = 2131232692;
    /**
     * The ic_fold_insert_button group has seven forms, including _fos15, _os5 and _vos6, at
     * 2131232694 to 2131232699. Only the open button has _fos15 and _vos6 forms.
     */
    public static int ic_fold_insert_button_close = 2131232694;
    public static int ic_fold_insert_button_close_os5 = 2131232695;
    public static int ic_fold_insert_button_open = 2131232696;
    public static int ic_fold_insert_button_open_fos15 = 2131232697;
    public static int ic_fold_insert_button_open_os5 = 2131232698;
    public static int ic_fold_insert_button_open_vos6 = 2131232699;
    public static int ic_guide_brower = 2131232711;
    public static int ic_guide_center_photo = 2131232712;
    public static int ic_guide_fold_input = 2131232713;
    public static int ic_guide_input = 2131232714;
    public static int ic_guide_insert = 2131232715;
    public static int ic_guide_jovi = 2131232716;
    public static int ic_guide_jovi_fold = 2131232717;
    public static int ic_guide_photo = 2131232718;
    public static int ic_guide_rtl_fold_input = 2131232719;
    public static int ic_guide_rtl_jovi = 2131232720;
    /**
     * ic_insert_button and its open and close forms take 2131232741 to 2131232747 and mirror the
     * ic_fold_insert_button set, plus a plain base.
     */
    public static int ic_insert_button = 2131232741;
    public static int ic_insert_button_close = 2131232742;
    public static int ic_insert_button_close_os5 = 2131232743;
    public static int ic_insert_button_open = 2131232744;
    public static int ic_insert_button_open_fos15 = 2131232745;
    public static int ic_insert_button_open_os5 = 2131232746;
    public static int ic_insert_button_open_vos6 = 2131232747;
    /**
     * These four corner drawables are ic_left_bottom_corner, ic_left_top_corner,
     * ic_right_bottom_corner and ic_right_top_corner. They are interleaved with the cursor icons
     * by ID, because IDs follow name order.
     */
    public static int ic_left_bottom_corner = 2131232753;
    /**
     * The left and right cursor icons each have a base, an _exported form and an _os5 form, at
     * 2131232754 to 2131232756 and 2131232858 to 2131232860.
     */
    public static int ic_left_cursor = 2131232754;
    public static int ic_left_cursor_exported = 2131232755;
    public static int ic_left_cursor_os5 = 2131232756;
    public static int ic_left_top_corner = 2131232757;
    /**
     * The ic_live_text_button run is fourteen consecutive IDs, 2131232769 to 2131232782, from
     * _exported to _unselect_os4.
     */
    public static int ic_live_text_button_exported = 2131232769;
    public static int ic_live_text_button_exported_fos15 = 2131232770;
    public static int ic_live_text_button_icon_circle_exported = 2131232771;
    public static int ic_live_text_button_icon_circle_fos15 = 2131232772;
    public static int ic_live_text_button_icon_circle_os4 = 2131232773;
    public static int ic_live_text_button_icon_circle_os5 = 2131232774;
    public static int ic_live_text_button_icon_circle_os6 = 2131232775;
    public static int ic_live_text_button_icon_os4 = 2131232776;
    public static int ic_live_text_button_os4 = 2131232777;
    public static int ic_live_text_button_os5 = 2131232778;
    public static int ic_live_text_button_os6 = 2131232779;
    public static int ic_live_text_button_select = 2131232780;
    public static int ic_live_text_button_unselect = 2131232781;
    public static int ic_live_text_button_unselect_os4 = 2131232782;
    /**
     * ic_make_call follows the four-member pattern at 2131232795 to 2131232798.
     */
    public static int ic_make_call = 2131232795;
    public static int ic_make_call_night = 2131232796;
    public static int ic_make_call_night_os4 = 2131232797;
    public static int ic_make_call_os4 = 2131232798;
    public static int ic_next_btn = 2131232813;
    public static int ic_next_btn_night = 2131232814;
    /**
     * ic_next_down and its _enable and _night forms are three IDs, 2131232815 to 2131232817,
     * separate from ic_next_btn just above.
     */
    public static int ic_next_down = 2131232815;
    public static int ic_next_down_enable = 2131232816;
    public static int ic_next_down_night = 2131232817;
    /**
     * ic_open_browser and ic_send_email both use the four-member pattern, at 2131232822 to
     * 2131232825 and 2131232876 to 2131232879.
     */
    public static int ic_open_browser = 2131232822;
    public static int ic_open_browser_night = 2131232823;
    public static int ic_open_browser_night_os4 = 2131232824;
    public static int ic_open_browser_os4 = 2131232825;
    public static int ic_qrcode = 2131232844;
    public static int ic_qrcode_night = 2131232845;
    public static int ic_right_bottom_corner = 2131232857;
    public static int ic_right_cursor = 2131232858;
    public static int ic_right_cursor_exported = 2131232859;
    public static int ic_right_cursor_os5 = 2131232860;
    public static int ic_right_top_corner = 2131232861;
    /**
     * ic_rp_exchange_black has a base, an _enable form and a _night form, at 2131232862 to
     * 2131232864.
     */
    public static int ic_rp_exchange_black = 2131232862;
    public static int ic_rp_exchange_black_enable = 2131232863;
    public static int ic_rp_exchange_black_night = 2131232864;
    public static int ic_send_email = 2131232876;
    public static int ic_send_email_night = 2131232877;
    public static int ic_send_email_night_os4 = 2131232878;
    public static int ic_send_email_os4 = 2131232879;
    /**
     * ic_send_msg's OS-specific forms end in _night_os and _os rather than _night_os4 and _os4, so
     * references must use these exact names.
     */
    public static int ic_send_msg = 2131232880;
    public static int ic_send_msg_night = 2131232881;
    public static int ic_send_msg_night_os = 2131232882;
    public static int ic_send_msg_os = 2131232883;
    /**
     * ic_source_down and ic_source_up each pair with a _night form, at 2131232908 to 2131232911.
     */
    public static int ic_source_down = 2131232908;
    public static int ic_source_down_night = 2131232909;
    public static int ic_source_up = 2131232910;
    public static int ic_source_up_night = 2131232911;
    /**
     * The live_text_ run is twelve consecutive IDs, 2131233122 to 2131233133. live_text_summary
     * comes after live_text_ic_writing because su sorts after ic_.
     */
    public static int live_text_ai = 2131233122;
    public static int live_text_ic_copy = 2131233123;
    public static int live_text_ic_copy_pic = 2131233124;
    public static int live_text_ic_extract = 2131233125;
    public static int live_text_ic_save = 2131233126;
    /**
     * live_text_ic_share has the four-member base/_night/_night_os4/_os4 pattern inside the
     * live_text_ run.
     */
    public static int live_text_ic_share = 2131233127;
    public static int live_text_ic_share_night = 2131233128;
    public static int live_text_ic_share_night_os4 = 2131233129;
    public static int live_text_ic_share_os4 = 2131233130;
    public static int live_text_ic_translate = 2131233131;
    public static int live_text_ic_writing = 2131233132;
    public static int live_text_summary = 2131233133;
    public static int rp_card_offline = 2131233840;
    public static int tip_background = 2131234028;
    /**
     * This field holds the largest drawable ID here, 2131234488.
     */
    public static int vigour_scrollbar_handle_vertical = 2131234488;

    /**
     * The private constructor keeps this holder uninstantiable.
     */
    private R$drawable() {
    }
}
