/*
 * Gives each named dimension a distinct integer identifier, held in public static int fields set
 * from hex literals. All values share the upper 16 bits 0x7f07 and form one unbroken ascending run
 * from 0x7f07079a to 0x7f0708a1, rising by one per field in declaration order. The names appear in
 * ascending ASCII order alongside the rising values. The class has no methods and no state beyond
 * these fields: a caller reads a field and passes the number on to whatever resolves the
 * dimension. The fields are not final, so Java does not treat them as compile-time constants, and
 * other classes read the current value at run time instead of having the number copied into their
 * own code when compiled.
 */
package com.evmerel.theme.staticwallpaper;

/**
 * Marked final, so it cannot be subclassed. It declares no constructor, so Java supplies a default
 * one, but every member is static and an instance would carry nothing; code reaches the fields
 * through the class name.
 */
public final class R$dimen {
    /**
     * This is the lowest value in the run, and its low 16 bits are 0x079a = 1946. The last field's
     * low bits are 0x08a1 = 2209, and 2209 − 1946 + 1 = 264, which equals the number of fields
     * declared. So no value is skipped and none is repeated, and each name resolves to exactly one
     * number.
     */
    public static int nex_list_page_side_margin_end = 0x7f07079a;

    /**
     * The _minus suffix belongs to the name only. The value is the next identifier (0x...79a + 1 =
     * 0x...79b) and has no arithmetic link to any size. Negating or subtracting these numbers
     * produces another integer, not a negative dimension.
     */
    public static int nex_list_page_side_margin_end_minus = 0x7f07079b;

    public static int no_net_retry_margin_top = 0x7f07079c;

    public static int normal_content_null_font_size = 0x7f07079d;

    /**
     * The notification_ entries run from 0x7f07079e to 0x7f0707ac. That is 0xac − 0x9e = 14 steps,
     * so 15 consecutive fields, which matches the 15 declarations in this group.
     */
    public static int notification_action_icon_size = 0x7f07079e;

    public static int notification_action_text_size = 0x7f07079f;

    /**
     * The value steps from 0x7f07079f on the line above to 0x7f0707a0 here, a carry from 0x9f to
     * 0xa0 that is still exactly +1. Compare identifiers as numbers, because the hex text of
     * neighbouring fields can look unrelated.
     */
    public static int notification_big_circle_margin = 0x7f0707a0;

    public static int notification_content_margin_start = 0x7f0707a1;

    /**
     * Height and width are separate, adjacent identifiers (…7a2 and …7a3). Both are plain int, so
     * if a caller passes one where the other belongs, the compiler reports nothing and only the
     * looked-up size changes.
     */
    public static int notification_large_icon_height = 0x7f0707a2;

    public static int notification_large_icon_width = 0x7f0707a3;

    public static int notification_main_column_padding_top = 0x7f0707a4;

    public static int notification_media_narrow_margin = 0x7f0707a5;

    public static int notification_right_icon_size = 0x7f0707a6;

    public static int notification_right_side_padding_top = 0x7f0707a7;

    public static int notification_small_icon_background_padding = 0x7f0707a8;

    public static int notification_small_icon_size_as_large = 0x7f0707a9;

    public static int notification_subtext_size = 0x7f0707aa;

    public static int notification_top_pad = 0x7f0707ab;

    public static int notification_top_pad_large_text = 0x7f0707ac;

    /**
     * Same pairing as the notification icon fields: the height sorts before the width by name, and
     * each gets the next number in the run.
     */
    public static int official_preview_small_height = 0x7f0707ad;

    public static int official_preview_small_width = 0x7f0707ae;

    public static int offline_service_local_title_max_width = 0x7f0707af;

    public static int open_now_height = 0x7f0707b0;

    /**
     * In this origin_navigation_ group, several names differ only in a trailing suffix. Each
     * suffix variant is its own identifier, and nothing in this class chooses between them. Any
     * choice of variant has to happen in the code that reads the fields.
     */
    public static int origin_navigation_divider_rom13_5 = 0x7f0707b1;

    public static int origin_navigation_divider_rom15_0 = 0x7f0707b2;

    public static int origin_navigation_divider_vos5_0 = 0x7f0707b3;

    public static int origin_navigation_divider_vos6_0 = 0x7f0707b4;

    public static int origin_navigation_item_active_text_size_rom13_5 = 0x7f0707b5;

    public static int origin_navigation_item_active_text_size_rom14 = 0x7f0707b6;

    public static int origin_navigation_item_active_text_size_vos5_0 = 0x7f0707b7;

    public static int origin_navigation_item_active_text_size_vos6_0 = 0x7f0707b8;

    public static int origin_navigation_item_badge_radius_with_text_rom13_5 = 0x7f0707b9;

    public static int origin_navigation_item_badge_radius_without_text_rom13_5 = 0x7f0707ba;

    public static int origin_navigation_item_badge_text_size_rom13_5 = 0x7f0707bb;

    public static int origin_navigation_item_badge_text_size_vos5 = 0x7f0707bc;

    public static int origin_navigation_item_icon_size_vos6_0 = 0x7f0707bd;

    public static int origin_navigation_item_icon_size_vos7_0 = 0x7f0707be;

    /**
     * The _pad_rom16 entry comes before _rom13_5 because names are ordered by character, not by
     * the digits inside them. 'p' (0x70) is below 'r' (0x72), so the pad variant gets the lower
     * value, …7bf against …7c0.
     */
    public static int origin_navigation_item_inactive_text_size_pad_rom16 = 0x7f0707bf;

    public static int origin_navigation_item_inactive_text_size_rom13_5 = 0x7f0707c0;

    public static int origin_navigation_item_inactive_text_size_rom14 = 0x7f0707c1;

    public static int origin_navigation_item_inactive_text_size_vos5_0 = 0x7f0707c2;

    public static int origin_navigation_item_inactive_text_size_vos6_0 = 0x7f0707c3;

    public static int origin_navigation_item_margin_top_pad_rom14 = 0x7f0707c4;

    public static int origin_navigation_item_margin_top_rom14 = 0x7f0707c5;

    public static int origin_navigation_item_margin_top_vos5_0 = 0x7f0707c6;

    public static int origin_navigation_item_margin_top_vos6_0 = 0x7f0707c7;

    /**
     * Here _pad_rom6_0 sorts ahead of _rom13_5 for the same character reason. Its value …7c8 is
     * one below the next field.
     */
    public static int origin_navigation_item_min_height_pad_rom6_0 = 0x7f0707c8;

    public static int origin_navigation_item_min_height_rom13_5 = 0x7f0707c9;

    public static int origin_navigation_item_min_height_vos5_0 = 0x7f0707ca;

    public static int origin_navigation_item_min_height_vos6_0 = 0x7f0707cb;

    public static int origin_navigation_item_padding_left_right_rom13_5 = 0x7f0707cc;

    public static int origin_navigation_item_padding_left_right_vos5 = 0x7f0707cd;

    public static int origin_navigation_item_text_icon_margin_rom13_5 = 0x7f0707ce;

    public static int origin_navigation_item_text_icon_margin_vos5_0 = 0x7f0707cf;

    public static int origin_navigation_item_text_icon_margin_vos6_0 = 0x7f0707d0;

    public static int origin_navigation_padtablet_margingstart_end_land_rom13_0 = 0x7f0707d1;

    public static int origin_navigation_padtablet_margingstart_end_rom12_0 = 0x7f0707d2;

    public static int origin_navigation_padtablet_margingstart_end_rom13_0 = 0x7f0707d3;

    public static int origin_navigation_tablet_divider_rom13_5 = 0x7f0707d4;

    public static int origin_navigation_tablet_divider_rom15_0 = 0x7f0707d5;

    /**
     * The mixed-case names follow ASCII order. Uppercase 'A' (0x41) and 'B' (0x42) come before
     * lowercase 'c' (0x63), so the checkArea_ entry at …7da follows all the A and B entries.
     */
    public static int origin_privacy_dialog_A_content_topMargin_rom13_5 = 0x7f0707d6;

    public static int origin_privacy_dialog_B_content_topMargin_rom13_5 = 0x7f0707d7;

    public static int origin_privacy_dialog_B_privacy_topMargin_rom13_5 = 0x7f0707d8;

    public static int origin_privacy_dialog_B_privacy_topMargin_vos7_0 = 0x7f0707d9;

    public static int origin_privacy_dialog_checkArea_topMargin_rom13_5 = 0x7f0707da;

    public static int origin_privacy_dialog_checkArea_topMargin_vos7_0 = 0x7f0707db;

    public static int origin_privacy_dialog_content_bottomMargin_rom13_5 = 0x7f0707dc;

    public static int origin_privacy_dialog_dialog_radiobutton_margin_start_rom13_5 = 0x7f0707dd;

    public static int origin_privacy_dialog_dialog_view_margin_rom13_5 = 0x7f0707de;

    public static int origin_privacy_dialog_dialog_view_margin_vos7_0 = 0x7f0707df;

    public static int origin_privacy_dialog_operation_topMargin_rom13_5 = 0x7f0707e0;

    public static int origin_privacy_dialog_operation_topMargin_rom14 = 0x7f0707e1;

    public static int origin_privacy_dialog_operation_topMargin_vos7_0 = 0x7f0707e2;

    public static int origin_privacy_dialog_privacy_topMargin_rom13_5 = 0x7f0707e3;

    public static int origin_privacy_dialog_privacy_topMargin_rom14 = 0x7f0707e4;

    public static int origin_privacy_dialog_scroller_topMargin_rom13_5 = 0x7f0707e5;

    /**
     * The retain-dialog entries continue the run without a gap (…7e6 to …7eb, six fields). The odd
     * words inside these names are used exactly as written.
     */
    public static int origin_privacy_retain_dialog_funcitem_endMargin_rom13_5 = 0x7f0707e6;

    public static int origin_privacy_retain_dialog_funcitem_innerPaddind_rom13_5 = 0x7f0707e7;

    public static int origin_privacy_retain_dialog_state_bottomMargin_rom13_5 = 0x7f0707e8;

    public static int origin_privacy_retain_dialog_state_topMargin_rom13_5 = 0x7f0707e9;

    public static int origin_privacy_retain_dialog_title_bottomMargin_rom13_5 = 0x7f0707ea;

    public static int origin_privacy_retain_dialog_title_topMargin_rom13_5 = 0x7f0707eb;

    /**
     * The origin_privacy_view_ group is the largest in the class. It spans 0x7f0707ec to
     * 0x7f07083b, which is 0x83b − 0x7ec = 79 steps, so 80 fields.
     */
    public static int origin_privacy_view_appContent_topmargin_phone_rom13_5 = 0x7f0707ec;

    public static int origin_privacy_view_appContent_topmargin_rom13_5 = 0x7f0707ed;

    public static int origin_privacy_view_appName_text_size_rom13_5 = 0x7f0707ee;

    public static int origin_privacy_view_appName_text_size_vos5_0 = 0x7f0707ef;

    public static int origin_privacy_view_appName_text_size_vos7_0 = 0x7f0707f0;

    public static int origin_privacy_view_appName_topMargin_rom13_5 = 0x7f0707f1;

    public static int origin_privacy_view_appName_topMargin_vos7_0 = 0x7f0707f2;

    public static int origin_privacy_view_appSlogan_text_size_rom13_5 = 0x7f0707f3;

    public static int origin_privacy_view_appSlogan_text_size_vos7_0 = 0x7f0707f4;

    public static int origin_privacy_view_appSlogan_topMargin_rom14_0 = 0x7f0707f5;

    /**
     * app_icon_ follows appName_ and appSlogan_ because '_' (0x5f) is above 'N' (0x4e) and 'S'
     * (0x53) in ASCII. So …7f6 sits after the slogan fields, not next to appContent_.
     */
    public static int origin_privacy_view_app_icon_size_rom13_5 = 0x7f0707f6;

    public static int origin_privacy_view_app_icon_size_vos7_0 = 0x7f0707f7;

    /**
     * buttonView_ precedes button_ for the same reason: 'V' (0x56) is below '_' (0x5f). The two
     * spellings are distinct identifiers.
     */
    public static int origin_privacy_view_buttonView_bottommargin_pad_landscape = 0x7f0707f8;

    public static int origin_privacy_view_buttonView_bottommargin_pad_portrait = 0x7f0707f9;

    public static int origin_privacy_view_buttonView_bottommargin_rom13_5 = 0x7f0707fa;

    public static int origin_privacy_view_button_bottomMargin_fold_unfold_vos6 = 0x7f0707fb;

    public static int origin_privacy_view_button_bottomMargin_is_topBottomSplit = 0x7f0707fc;

    /**
     * Among the bottomMargin variants, the suffix is the only difference in the names. Each
     * variant still maps to its own value, here …7fd.
     */
    public static int origin_privacy_view_button_bottomMargin_no_nav_rom13_5 = 0x7f0707fd;

    public static int origin_privacy_view_button_bottomMargin_pad_landscape = 0x7f0707fe;

    public static int origin_privacy_view_button_bottomMargin_pad_portrait = 0x7f0707ff;

    /**
     * The value crosses from 0x7f0707ff to 0x7f070800. The low byte wraps to 00 and the third byte
     * goes from 07 to 08, while the upper 16 bits stay 0x7f07. The run stays contiguous: 0x7ff + 1
     * = 0x800.
     */
    public static int origin_privacy_view_button_bottomMargin_pad_split_landscape_rom13_5 = 0x7f070800;

    public static int origin_privacy_view_button_bottomMargin_pad_split_portrait_rom13_5 = 0x7f070801;

    public static int origin_privacy_view_button_bottomMargin_phone_has_nav = 0x7f070802;

    public static int origin_privacy_view_button_bottomMargin_phone_landscape_domestic = 0x7f070803;

    public static int origin_privacy_view_button_bottomMargin_phone_landscape_oversea = 0x7f070804;

    public static int origin_privacy_view_button_bottomMargin_phone_landscape_vos5 = 0x7f070805;

    public static int origin_privacy_view_button_bottomMargin_phone_no_nav = 0x7f070806;

    public static int origin_privacy_view_button_bottomMargin_rom13_5 = 0x7f070807;

    public static int origin_privacy_view_button_bottomMargin_vos7_0 = 0x7f070808;

    /**
     * bottom_margin_xflip comes after the bottomMargin_ names because '_' (0x5f) is above 'M'
     * (0x4d). bottommargin_task_ follows it because 'm' (0x6d) is above '_'.
     */
    public static int origin_privacy_view_button_bottom_margin_xflip_rom13_5 = 0x7f070809;

    public static int origin_privacy_view_button_bottommargin_task_topoffset_os6_0 = 0x7f07080a;

    public static int origin_privacy_view_button_bottommargin_task_topoffset_vos7_0 = 0x7f07080b;

    public static int origin_privacy_view_button_minHeight_pad_rom13_5 = 0x7f07080c;

    public static int origin_privacy_view_button_minHeight_rom13_5 = 0x7f07080d;

    public static int origin_privacy_view_button_minHeight_vos7_0 = 0x7f07080e;

    public static int origin_privacy_view_button_space_pad_landscape_one_third_rom13_5 = 0x7f07080f;

    public static int origin_privacy_view_button_space_pad_rom13_5 = 0x7f070810;

    public static int origin_privacy_view_button_space_rom13_5 = 0x7f070811;

    public static int origin_privacy_view_button_space_vos7_0 = 0x7f070812;

    public static int origin_privacy_view_button_start_end_margin_rom13_5 = 0x7f070813;

    public static int origin_privacy_view_button_topMargin_rom13_5 = 0x7f070814;

    public static int origin_privacy_view_button_topMargin_vos7_0 = 0x7f070815;

    public static int origin_privacy_view_checkArea_topMargin_rom13_5 = 0x7f070816;

    public static int origin_privacy_view_checkArea_topMargin_vos7_0 = 0x7f070817;

    /**
     * Three names share the content_margin stem: the plain one, _landscape and _rom13_5. The
     * shortest name gets the lowest value, …818, because a name sorts before any longer name that
     * starts with it.
     */
    public static int origin_privacy_view_content_margin = 0x7f070818;

    public static int origin_privacy_view_content_margin_landscape = 0x7f070819;

    public static int origin_privacy_view_content_margin_rom13_5 = 0x7f07081a;

    public static int origin_privacy_view_content_margin_start_end_pad_first_landscape = 0x7f07081b;

    public static int origin_privacy_view_content_margin_start_end_pad_first_portrait = 0x7f07081c;

    public static int origin_privacy_view_content_margin_start_end_pad_landscape_one_third_rom13_5 = 0x7f07081d;

    public static int origin_privacy_view_content_margin_start_end_pad_second_landscape = 0x7f07081e;

    public static int origin_privacy_view_content_margin_start_end_pad_second_portrait = 0x7f07081f;

    public static int origin_privacy_view_content_margin_xflip_rom13_5 = 0x7f070820;

    public static int origin_privacy_view_content_topMargin_pad_landscape_rom13_5 = 0x7f070821;

    public static int origin_privacy_view_content_topMargin_pad_portrait_rom13_5 = 0x7f070822;

    public static int origin_privacy_view_content_topMargin_pad_split_landscape_rom13_5 = 0x7f070823;

    public static int origin_privacy_view_content_topMargin_pad_split_portrait_pad_top_rom13_5 = 0x7f070824;

    public static int origin_privacy_view_content_topMargin_pad_split_portrait_phone_top_rom13_5 = 0x7f070825;

    public static int origin_privacy_view_content_topMargin_rom13_5 = 0x7f070826;

    public static int origin_privacy_view_content_topMargin_vos7_0 = 0x7f070827;

    /**
     * _with_operation_area_vos7_0 sorts after _vos7_0 since 'w' follows 'v'. Its value …828 is one
     * above the previous field.
     */
    public static int origin_privacy_view_content_topMargin_with_operation_area_vos7_0 = 0x7f070828;

    public static int origin_privacy_view_content_unfoldable_split_topMargin_rom13_5 = 0x7f070829;

    public static int origin_privacy_view_content_width_pad_rom13_5 = 0x7f07082a;

    /**
     * operationArea_ precedes operation_ because 'A' (0x41) is below '_' (0x5f). Mixing up the two
     * names gives a neighbouring identifier, not an error.
     */
    public static int origin_privacy_view_operationArea_topmargin_rom13_5 = 0x7f07082b;

    public static int origin_privacy_view_operation_topMargin_rom13_5 = 0x7f07082c;

    public static int origin_privacy_view_operation_topMargin_vos7_0 = 0x7f07082d;

    public static int origin_privacy_view_privacy_topMargin_rom13_5 = 0x7f07082e;

    public static int origin_privacy_view_private_state_text_size_rom13_5 = 0x7f07082f;

    public static int origin_privacy_view_scrollView_bottommargin_rom13_5 = 0x7f070830;

    public static int origin_privacy_view_scroll_content_topMargin_rom13_5 = 0x7f070831;

    public static int origin_privacy_view_scroll_content_unfoldable_split_topMargin_rom13_5 = 0x7f070832;

    /**
     * The digits in these text_size names are part of the identifier, not the field's value. This
     * field holds 0x7f070833 = 2131167283, so using it directly as a size would give that number,
     * not 11.
     */
    public static int origin_privacy_view_text_size_11_sp_rom13_5 = 0x7f070833;

    public static int origin_privacy_view_text_size_12_sp_rom13_5 = 0x7f070834;

    public static int origin_privacy_view_text_size_15_sp_rom13_5 = 0x7f070835;

    /**
     * The _16_dp and _16_sp entries are separate identifiers, …836 and …837. The unit appears only
     * in the name; the ints themselves carry no unit.
     */
    public static int origin_privacy_view_text_size_16_dp_rom13_5 = 0x7f070836;

    public static int origin_privacy_view_text_size_16_sp_rom13_5 = 0x7f070837;

    public static int origin_privacy_view_text_size_24_sp_rom13_5 = 0x7f070838;

    /**
     * The three top_margin_phone_landscape_ variants close the origin_privacy_view_ run at …83b.
     * The next field starts the torviria_ names.
     */
    public static int origin_privacy_view_top_margin_phone_landscape_domestic = 0x7f070839;

    public static int origin_privacy_view_top_margin_phone_landscape_oversea = 0x7f07083a;

    public static int origin_privacy_view_top_margin_phone_landscape_vos5 = 0x7f07083b;

    /**
     * The torviria_ group runs from 0x7f07083c to the last field at 0x7f0708a1, which is 0x65 =
     * 101 steps, so 102 fields.
     */
    public static int torviria_about_agreement_policy_margin_bottom_rom13_5 = 0x7f07083c;

    public static int torviria_about_agreement_policy_margin_bottom_split_rom13_5 = 0x7f07083d;

    public static int torviria_about_agreement_policy_margin_bottom_vos7_0 = 0x7f07083e;

    public static int torviria_about_agreement_policy_text_size_rom13_5 = 0x7f07083f;

    public static int torviria_about_agreement_policy_text_size_vos7_0 = 0x7f070840;

    /**
     * The _width_height name covers one identifier, not two. A caller wanting both dimensions gets
     * the same single number for each.
     */
    public static int torviria_about_app_icon_width_height_rom13_5 = 0x7f070841;

    public static int torviria_about_app_icon_width_height_vos7_0 = 0x7f070842;

    public static int torviria_about_app_info_margin_bottom_rom13_5 = 0x7f070843;

    public static int torviria_about_app_info_margin_bottom_vos7_0 = 0x7f070844;

    public static int torviria_about_app_info_margin_start_end_rom13_5 = 0x7f070845;

    public static int torviria_about_app_info_margin_start_end_rom16_0 = 0x7f070846;

    public static int torviria_about_app_info_margin_start_end_vos7_0 = 0x7f070847;

    public static int torviria_about_app_info_padding_top_rom13_5 = 0x7f070848;

    public static int torviria_about_app_info_padding_top_rom15_0 = 0x7f070849;

    public static int torviria_about_app_info_padding_top_vos7_0 = 0x7f07084a;

    public static int torviria_about_app_name_margin_top_rom13_5 = 0x7f07084b;

    public static int torviria_about_app_name_margin_top_vos7_0 = 0x7f07084c;

    public static int torviria_about_app_name_text_size_rom13_5 = 0x7f07084d;

    public static int torviria_about_app_name_text_size_vos7_0 = 0x7f07084e;

    public static int torviria_about_app_version_margin_top_rom13_5 = 0x7f07084f;

    public static int torviria_about_app_version_margin_top_vos7_0 = 0x7f070850;

    public static int torviria_about_app_version_text_size_rom13_5 = 0x7f070851;

    public static int torviria_about_app_version_text_size_vos7_0 = 0x7f070852;

    /**
     * copy_right_line_extra_ entries sort before copy_right_margin_, since 'l' comes before 'm'.
     * They take …853 and …854.
     */
    public static int torviria_about_copy_right_line_extra_rom13_5 = 0x7f070853;

    public static int torviria_about_copy_right_line_extra_vos7_0 = 0x7f070854;

    public static int torviria_about_copy_right_margin_bottom_rom13_5 = 0x7f070855;

    public static int torviria_about_copy_right_margin_bottom_rom16_0 = 0x7f070856;

    public static int torviria_about_copy_right_margin_bottom_split_rom13_5 = 0x7f070857;

    /**
     * The _task_topoffset_ variants sort between _split_rom13_5 and _vos7_0, because 't' falls
     * between 's' and 'v'. That places them at …858 and …859.
     */
    public static int torviria_about_copy_right_margin_bottom_task_topoffset_os6_0 = 0x7f070858;

    public static int torviria_about_copy_right_margin_bottom_task_topoffset_vos7_0 = 0x7f070859;

    public static int torviria_about_copy_right_margin_bottom_vos7_0 = 0x7f07085a;

    public static int torviria_about_copy_right_text_size_rom13_5 = 0x7f07085b;

    public static int torviria_about_preference_margin_top_rom13_5 = 0x7f07085c;

    public static int torviria_about_preference_margin_top_rom15_0 = 0x7f07085d;

    public static int torviria_about_preference_margin_top_split_13_5 = 0x7f07085e;

    public static int torviria_about_preference_margin_top_vos7_0 = 0x7f07085f;

    /**
     * abs_ sorts after about_ because 'o' (0x6f) is below 's' (0x73). So these four fields start
     * at …860 and sit just after the last about_ entry at …85f.
     */
    public static int torviria_abs_seekbar_new_style_toast_min_height = 0x7f070860;

    public static int torviria_abs_seekbar_new_style_toast_min_width = 0x7f070861;

    public static int torviria_abs_seekbar_new_style_toast_padding_left = 0x7f070862;

    public static int torviria_abs_seekbar_new_style_toast_padding_top = 0x7f070863;

    public static int torviria_blank_assist_text_margin_top_rom13_5 = 0x7f070864;

    public static int torviria_blank_assist_text_margin_top_vos6_0 = 0x7f070865;

    public static int torviria_blank_assist_text_size_rom13_5 = 0x7f070866;

    public static int torviria_blank_assist_text_size_vos6_0 = 0x7f070867;

    public static int torviria_blank_assist_text_size_vos7_0 = 0x7f070868;

    /**
     * bottom_button_ names come before button_ names under blank_, since 'o' is below 'u'. The
     * marginb and margint entries then differ only in their final letter and take consecutive
     * values, …86a and …86b.
     */
    public static int torviria_blank_bottom_button_corner_rom13_5 = 0x7f070869;

    public static int torviria_blank_bottom_button_marginb_rom13_5 = 0x7f07086a;

    public static int torviria_blank_bottom_button_margint_rom13_5 = 0x7f07086b;

    public static int torviria_blank_bottom_button_min_height_rom13_5 = 0x7f07086c;

    public static int torviria_blank_bottom_button_min_height_rom16_0 = 0x7f07086d;

    public static int torviria_blank_bottom_button_min_width_rom13_5 = 0x7f07086e;

    public static int torviria_blank_bottom_button_min_width_rom16_0 = 0x7f07086f;

    public static int torviria_blank_button_corner_rom13_5 = 0x7f070870;

    public static int torviria_blank_button_horizontal_margin_top_rom13_5 = 0x7f070871;

    public static int torviria_blank_button_margin_left_rom13_5 = 0x7f070872;

    public static int torviria_blank_button_margin_left_vos6_0 = 0x7f070873;

    public static int torviria_blank_button_margin_top_rom13_5 = 0x7f070874;

    public static int torviria_blank_button_margin_top_vos5_0 = 0x7f070875;

    public static int torviria_blank_button_margin_top_vos6_0 = 0x7f070876;

    public static int torviria_blank_button_margin_top_vos7_0 = 0x7f070877;

    public static int torviria_blank_button_padding_rom13_5 = 0x7f070878;

    public static int torviria_blank_button_padding_vos5_0 = 0x7f070879;

    public static int torviria_blank_button_padding_vos6_0 = 0x7f07087a;

    /**
     * The single rom13_5 button size at …87b ends the blank_button_ run before the center_button_
     * entries begin.
     */
    public static int torviria_blank_button_size_rom13_5 = 0x7f07087b;

    public static int torviria_blank_center_button_height_vos5_0 = 0x7f07087c;

    public static int torviria_blank_center_button_height_vos6_0 = 0x7f07087d;

    public static int torviria_blank_center_button_height_vos7_0 = 0x7f07087e;

    public static int torviria_blank_center_button_horizontal_max_width_rom13_5 = 0x7f07087f;

    public static int torviria_blank_center_button_horizontal_max_width_vos6_0 = 0x7f070880;

    public static int torviria_blank_center_button_max_width_rom13_5 = 0x7f070881;

    /**
     * The _vos_7_0 suffix is used as written. It sorts after _rom13_5 and gets the next value,
     * …882.
     */
    public static int torviria_blank_center_button_max_width_vos_7_0 = 0x7f070882;

    public static int torviria_blank_center_button_min_height_rom13_5 = 0x7f070883;

    public static int torviria_blank_center_button_min_width_rom13_5 = 0x7f070884;

    public static int torviria_blank_center_button_width_vos5_0 = 0x7f070885;

    public static int torviria_blank_center_button_width_vos6_0 = 0x7f070886;

    public static int torviria_blank_center_button_width_vos7_0 = 0x7f070887;

    /**
     * icon_max_ precedes icon_min_ because 'a' is below 'i'. The three icon_min_ variants follow
     * at …889 to …88b.
     */
    public static int torviria_blank_icon_max_rom13_5 = 0x7f070888;

    public static int torviria_blank_icon_min_rom13_5 = 0x7f070889;

    public static int torviria_blank_icon_min_vos6_0 = 0x7f07088a;

    public static int torviria_blank_icon_min_vos7_0 = 0x7f07088b;

    public static int torviria_blank_margin_rom13_5 = 0x7f07088c;

    public static int torviria_blank_margin_vos6_0 = 0x7f07088d;

    /**
     * Two second_button_margin_top_ variants differ only by the leading 'v' in their suffix:
     * _os_6_0 sorts before _vos6_0. They hold …88e and …88f.
     */
    public static int torviria_blank_second_button_margin_top_os_6_0 = 0x7f07088e;

    public static int torviria_blank_second_button_margin_top_vos6_0 = 0x7f07088f;

    public static int torviria_blank_second_button_margin_top_vos7_0 = 0x7f070890;

    public static int torviria_blank_text_horizontal_margin_top_rom13_5 = 0x7f070891;

    public static int torviria_blank_text_margin_top_rom13_5 = 0x7f070892;

    public static int torviria_blank_text_margin_top_vos6_0 = 0x7f070893;

    public static int torviria_blank_text_margin_top_vos7_0 = 0x7f070894;

    public static int torviria_blank_text_size_rom13_5 = 0x7f070895;

    public static int torviria_blank_text_size_vos5_0 = 0x7f070896;

    public static int torviria_blank_text_size_vos6_0 = 0x7f070897;

    public static int torviria_blank_text_size_vos7_0 = 0x7f070898;

    /**
     * The fab entries pair an icon size with an overall size for each suffix. fab_icon_ sorts
     * ahead of fab_size_ because 'i' is below 's'.
     */
    public static int torviria_button_fab_icon_size_rom15_0 = 0x7f070899;

    public static int torviria_button_fab_icon_size_rom16_0 = 0x7f07089a;

    public static int torviria_button_fab_size_rom15_0 = 0x7f07089b;

    public static int torviria_button_fab_size_rom16_0 = 0x7f07089c;

    /**
     * fading_ follows fab_ because 'b' is below 'd' at the third letter. It has a single variant
     * at …89d.
     */
    public static int torviria_button_fading_edge_length_rom15_0 = 0x7f07089d;

    /**
     * A name that is a prefix of a longer one sorts first, so l_min_height (…89e) precedes
     * l_min_height_4_pad (…89f).
     */
    public static int torviria_button_l_min_height = 0x7f07089e;

    public static int torviria_button_l_min_height_4_pad = 0x7f07089f;

    public static int torviria_button_l_radius_rom15_0 = 0x7f0708a0;

    /**
     * This is the highest value declared. Together with the first field, it bounds the whole set
     * to 0x7f07079a through 0x7f0708a1 inclusive.
     */
    public static int torviria_button_l_xl_down_padding_top_bottom = 0x7f0708a1;
}
