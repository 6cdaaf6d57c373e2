/*
 * Maps dimension resource names to integer identifiers that callers pass to Android's resource
 * lookup, for example `getResources().getDimensionPixelSize(id)`, to get the actual size. The
 * class has no methods, state or call order to follow: each of its 264 fields is read directly
 * wherever a dimension ID is needed. The values rise by exactly one per field, from 0x7f07079a to
 * 0x7f0708a1, while the names run in ASCII order, so a field's position and its ID follow one
 * another. The fields are `static` but not `final`, so they are not compile-time constants.
 * Callers read them at run time, and they cannot serve as `switch` case labels.
 */
package com.evmerel.theme.commonui;

// Dimension resource identifiers.
public final class R$dimen {
    /**
     * Holds an identifier, not a size in pixels or dp. Reading it gives 0x7f07079a, and only a
     * resource lookup turns it into a measured value. Each following field is this value plus one:
     * the field on the next line is 0x7f07079b, and so on down the class.
     */
    public static int nex_list_page_side_margin_end = 0x7f07079a;
    /**
     * Is a separate ID from the field above, although the name only adds a suffix. Each name maps
     * to its own entry. Code that picks between the plain and suffixed forms does so by choosing
     * which field to read, not by changing the value.
     */
    public static int nex_list_page_side_margin_end_minus = 0x7f07079b;
    public static int no_net_retry_margin_top = 0x7f07079c;
    public static int normal_content_null_font_size = 0x7f07079d;
    /**
     * Starts the run of IDs whose names share the `notification_` prefix. In this class they are
     * plain integers like every other field. Any tie to Android notification layouts comes only
     * from where callers use them, since nothing here links them.
     */
    public static int notification_action_icon_size = 0x7f07079e;
    public static int notification_action_text_size = 0x7f07079f;
    /**
     * The low byte carries over here. 0x7f07079f + 1 = 0x7f0707a0, so the values stay consecutive
     * even though the last two hex digits jump from 9f to a0.
     */
    public static int notification_big_circle_margin = 0x7f0707a0;
    public static int notification_content_margin_start = 0x7f0707a1;
    public static int notification_large_icon_height = 0x7f0707a2;
    public static int notification_large_icon_width = 0x7f0707a3;
    public static int notification_main_column_padding_top = 0x7f0707a4;
    public static int notification_media_narrow_margin = 0x7f0707a5;
    public static int notification_right_icon_size = 0x7f0707a6;
    /**
     * Shows the ASCII name order that pairs with rising values. `notification_right_icon_size`
     * (0x7f0707a6) comes before `notification_right_side_padding_top` (0x7f0707a7) because "icon"
     * sorts before "side".
     */
    public static int notification_right_side_padding_top = 0x7f0707a7;
    public static int notification_small_icon_background_padding = 0x7f0707a8;
    public static int notification_small_icon_size_as_large = 0x7f0707a9;
    public static int notification_subtext_size = 0x7f0707aa;
    public static int notification_top_pad = 0x7f0707ab;
    public static int notification_top_pad_large_text = 0x7f0707ac;
    /**
     * Follows the `notification_` run without a gap. 0x7f0707ac on the line above plus one gives
     * 0x7f0707ad, so no ID is skipped between prefix groups.
     */
    public static int official_preview_small_height = 0x7f0707ad;
    public static int official_preview_small_width = 0x7f0707ae;
    public static int offline_service_local_title_max_width = 0x7f0707af;
    public static int open_now_height = 0x7f0707b0;
    /**
     * Begins the `origin_navigation_` group. Many names in it differ only in a trailing suffix
     * such as `_rom13_5`, `_vos5_0` or `_vos6_0`. Each suffix gives a distinct ID, and this class
     * holds no logic that chooses among them. Callers must read the exact field they want.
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
     * The `_pad_rom16` variant sorts ahead of `_rom13_5` on the next line because "pad" is below
     * "rom" in ASCII. That is why the apparently newer suffix gets the lower ID, 0x7f0707bf
     * against 0x7f0707c0.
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
     * Ordering is textual, not numeric. `_pad_rom6_0` (0x7f0707c8) comes before `_rom13_5`
     * (0x7f0707c9) because the name comparison reaches "pad" against "rom" before any digits are
     * compared.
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
    /**
     * The three `padtablet_margingstart_end` fields are ordered `_land_rom13_0`, `_rom12_0`,
     * `_rom13_0`. "land" sorts before "rom", and "rom12" sorts before "rom13", giving 0x7f0707d1
     * through 0x7f0707d3.
     */
    public static int origin_navigation_padtablet_margingstart_end_land_rom13_0 = 0x7f0707d1;
    public static int origin_navigation_padtablet_margingstart_end_rom12_0 = 0x7f0707d2;
    public static int origin_navigation_padtablet_margingstart_end_rom13_0 = 0x7f0707d3;
    public static int origin_navigation_tablet_divider_rom13_5 = 0x7f0707d4;
    public static int origin_navigation_tablet_divider_rom15_0 = 0x7f0707d5;
    /**
     * Starts the `origin_privacy_dialog_` fields. The capital letters in `_A_` and `_B_` sort
     * before the lowercase "checkArea" further down, because uppercase ASCII codes are lower than
     * lowercase ones.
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
     * Opens the `origin_privacy_retain_dialog_` subgroup. It runs for six consecutive IDs,
     * 0x7f0707e6 to 0x7f0707eb, before the `origin_privacy_view_` names take over.
     */
    public static int origin_privacy_retain_dialog_funcitem_endMargin_rom13_5 = 0x7f0707e6;
    public static int origin_privacy_retain_dialog_funcitem_innerPaddind_rom13_5 = 0x7f0707e7;
    public static int origin_privacy_retain_dialog_state_bottomMargin_rom13_5 = 0x7f0707e8;
    public static int origin_privacy_retain_dialog_state_topMargin_rom13_5 = 0x7f0707e9;
    public static int origin_privacy_retain_dialog_title_bottomMargin_rom13_5 = 0x7f0707ea;
    public static int origin_privacy_retain_dialog_title_topMargin_rom13_5 = 0x7f0707eb;
    /**
     * Begins the longest prefix group, `origin_privacy_view_`, which continues down to 0x7f07083b.
     * Within it, "appContent", "appName" and "appSlogan" come before "app_icon" because capital
     * letters sort below the underscore.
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
    public static int origin_privacy_view_app_icon_size_rom13_5 = 0x7f0707f6;
    public static int origin_privacy_view_app_icon_size_vos7_0 = 0x7f0707f7;
    /**
     * `buttonView_` names come before `button_` names because "V" (0x56) sorts below "_" (0x5f). A
     * search for the button margins therefore has to check both spellings, and each one is a
     * separate ID.
     */
    public static int origin_privacy_view_buttonView_bottommargin_pad_landscape = 0x7f0707f8;
    public static int origin_privacy_view_buttonView_bottommargin_pad_portrait = 0x7f0707f9;
    public static int origin_privacy_view_buttonView_bottommargin_rom13_5 = 0x7f0707fa;
    public static int origin_privacy_view_button_bottomMargin_fold_unfold_vos6 = 0x7f0707fb;
    public static int origin_privacy_view_button_bottomMargin_is_topBottomSplit = 0x7f0707fc;
    public static int origin_privacy_view_button_bottomMargin_no_nav_rom13_5 = 0x7f0707fd;
    public static int origin_privacy_view_button_bottomMargin_pad_landscape = 0x7f0707fe;
    public static int origin_privacy_view_button_bottomMargin_pad_portrait = 0x7f0707ff;
    /**
     * The second carry-over in this class falls here. 0x7f0707ff + 1 = 0x7f070800, so the third
     * byte moves from 07 to 08 while the sequence stays unbroken.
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
     * `bottom_margin_xflip` follows `bottomMargin_vos7_0` because "M" sorts below "_". The next
     * line's `bottommargin_task` comes after both because lowercase "m" is above "_". The three
     * spellings are three different IDs.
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
    public static int origin_privacy_view_content_margin = 0x7f070818;
    public static int origin_privacy_view_content_margin_landscape = 0x7f070819;
    public static int origin_privacy_view_content_margin_rom13_5 = 0x7f07081a;
    /**
     * The `_pad_first_` and `_pad_second_` variants each come in landscape and portrait forms.
     * Each combination is its own ID (0x7f07081b to 0x7f07081f apart from 0x7f07081d), so the
     * layout chooses a field for each combination.
     */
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
    public static int origin_privacy_view_content_topMargin_with_operation_area_vos7_0 = 0x7f070828;
    public static int origin_privacy_view_content_unfoldable_split_topMargin_rom13_5 = 0x7f070829;
    public static int origin_privacy_view_content_width_pad_rom13_5 = 0x7f07082a;
    /**
     * `operationArea_topmargin` (0x7f07082b) sorts before `operation_topMargin` (0x7f07082c)
     * because "A" is below "_". The two are separate IDs despite the near-identical names.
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
     * The numbers inside these names, such as 11_sp or 24_sp, are part of the identifier text
     * only. The field value is still just the next ID, 0x7f070833 here, and the size itself is
     * whatever the resource lookup returns.
     */
    public static int origin_privacy_view_text_size_11_sp_rom13_5 = 0x7f070833;
    public static int origin_privacy_view_text_size_12_sp_rom13_5 = 0x7f070834;
    public static int origin_privacy_view_text_size_15_sp_rom13_5 = 0x7f070835;
    /**
     * `_16_dp_` and `_16_sp_` sit side by side as two IDs, 0x7f070836 and 0x7f070837. "d" sorts
     * before "s", which fixes their order. Swapping the fields in code would read a different
     * resource.
     */
    public static int origin_privacy_view_text_size_16_dp_rom13_5 = 0x7f070836;
    public static int origin_privacy_view_text_size_16_sp_rom13_5 = 0x7f070837;
    public static int origin_privacy_view_text_size_24_sp_rom13_5 = 0x7f070838;
    public static int origin_privacy_view_top_margin_phone_landscape_domestic = 0x7f070839;
    public static int origin_privacy_view_top_margin_phone_landscape_oversea = 0x7f07083a;
    public static int origin_privacy_view_top_margin_phone_landscape_vos5 = 0x7f07083b;
    /**
     * Starts the `torviria_` names, which run through the end of the class. They follow the
     * `origin_` group without a gap: 0x7f07083b + 1 = 0x7f07083c.
     */
    public static int torviria_about_agreement_policy_margin_bottom_rom13_5 = 0x7f07083c;
    public static int torviria_about_agreement_policy_margin_bottom_split_rom13_5 = 0x7f07083d;
    public static int torviria_about_agreement_policy_margin_bottom_vos7_0 = 0x7f07083e;
    public static int torviria_about_agreement_policy_text_size_rom13_5 = 0x7f07083f;
    public static int torviria_about_agreement_policy_text_size_vos7_0 = 0x7f070840;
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
    public static int torviria_about_copy_right_line_extra_rom13_5 = 0x7f070853;
    public static int torviria_about_copy_right_line_extra_vos7_0 = 0x7f070854;
    public static int torviria_about_copy_right_margin_bottom_rom13_5 = 0x7f070855;
    public static int torviria_about_copy_right_margin_bottom_rom16_0 = 0x7f070856;
    public static int torviria_about_copy_right_margin_bottom_split_rom13_5 = 0x7f070857;
    public static int torviria_about_copy_right_margin_bottom_task_topoffset_os6_0 = 0x7f070858;
    public static int torviria_about_copy_right_margin_bottom_task_topoffset_vos7_0 = 0x7f070859;
    public static int torviria_about_copy_right_margin_bottom_vos7_0 = 0x7f07085a;
    public static int torviria_about_copy_right_text_size_rom13_5 = 0x7f07085b;
    public static int torviria_about_preference_margin_top_rom13_5 = 0x7f07085c;
    public static int torviria_about_preference_margin_top_rom15_0 = 0x7f07085d;
    /**
     * `margin_top_split_13_5` lacks the `rom` seen in its neighbours but still sorts between
     * `_rom15_0` and `_vos7_0`, because "s" falls between "r" and "v". That places it at
     * 0x7f07085e.
     */
    public static int torviria_about_preference_margin_top_split_13_5 = 0x7f07085e;
    public static int torviria_about_preference_margin_top_vos7_0 = 0x7f07085f;
    /**
     * The `torviria_abs_` fields come after every `torviria_about_` field because "abs" sorts
     * after "abo". They take the four IDs 0x7f070860 to 0x7f070863.
     */
    public static int torviria_abs_seekbar_new_style_toast_min_height = 0x7f070860;
    public static int torviria_abs_seekbar_new_style_toast_min_width = 0x7f070861;
    public static int torviria_abs_seekbar_new_style_toast_padding_left = 0x7f070862;
    public static int torviria_abs_seekbar_new_style_toast_padding_top = 0x7f070863;
    /**
     * Begins the `torviria_blank_` group, the largest `torviria_` subgroup, covering 0x7f070864 to
     * 0x7f070898. Its names mix suffix styles such as `_vos7_0`, `_vos_7_0` and `_os_6_0`, and
     * each spelling is a distinct field.
     */
    public static int torviria_blank_assist_text_margin_top_rom13_5 = 0x7f070864;
    public static int torviria_blank_assist_text_margin_top_vos6_0 = 0x7f070865;
    public static int torviria_blank_assist_text_size_rom13_5 = 0x7f070866;
    public static int torviria_blank_assist_text_size_vos6_0 = 0x7f070867;
    public static int torviria_blank_assist_text_size_vos7_0 = 0x7f070868;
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
    public static int torviria_blank_button_size_rom13_5 = 0x7f07087b;
    public static int torviria_blank_center_button_height_vos5_0 = 0x7f07087c;
    public static int torviria_blank_center_button_height_vos6_0 = 0x7f07087d;
    public static int torviria_blank_center_button_height_vos7_0 = 0x7f07087e;
    public static int torviria_blank_center_button_horizontal_max_width_rom13_5 = 0x7f07087f;
    public static int torviria_blank_center_button_horizontal_max_width_vos6_0 = 0x7f070880;
    public static int torviria_blank_center_button_max_width_rom13_5 = 0x7f070881;
    /**
     * The `_vos_7_0` spelling differs from the `_vos7_0` used elsewhere. Code must use this exact
     * field name to reach ID 0x7f070882, since no alias exists in this class.
     */
    public static int torviria_blank_center_button_max_width_vos_7_0 = 0x7f070882;
    public static int torviria_blank_center_button_min_height_rom13_5 = 0x7f070883;
    public static int torviria_blank_center_button_min_width_rom13_5 = 0x7f070884;
    public static int torviria_blank_center_button_width_vos5_0 = 0x7f070885;
    public static int torviria_blank_center_button_width_vos6_0 = 0x7f070886;
    public static int torviria_blank_center_button_width_vos7_0 = 0x7f070887;
    public static int torviria_blank_icon_max_rom13_5 = 0x7f070888;
    public static int torviria_blank_icon_min_rom13_5 = 0x7f070889;
    public static int torviria_blank_icon_min_vos6_0 = 0x7f07088a;
    public static int torviria_blank_icon_min_vos7_0 = 0x7f07088b;
    public static int torviria_blank_margin_rom13_5 = 0x7f07088c;
    public static int torviria_blank_margin_vos6_0 = 0x7f07088d;
    /**
     * `_os_6_0` sorts ahead of `_vos6_0` on the next line because "o" is below "v". That yields
     * 0x7f07088e and 0x7f07088f in that order.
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
     * Starts the `torviria_button_` names. "button" sorts after "blank", so these follow the last
     * `torviria_blank_` ID, 0x7f070898, with 0x7f070899.
     */
    public static int torviria_button_fab_icon_size_rom15_0 = 0x7f070899;
    public static int torviria_button_fab_icon_size_rom16_0 = 0x7f07089a;
    public static int torviria_button_fab_size_rom15_0 = 0x7f07089b;
    public static int torviria_button_fab_size_rom16_0 = 0x7f07089c;
    public static int torviria_button_fading_edge_length_rom15_0 = 0x7f07089d;
    /**
     * `l_min_height` and `l_min_height_4_pad` are two IDs. The shorter name sorts first because it
     * is a prefix of the longer one, which gives 0x7f07089e and 0x7f07089f.
     */
    public static int torviria_button_l_min_height = 0x7f07089e;
    public static int torviria_button_l_min_height_4_pad = 0x7f07089f;
    public static int torviria_button_l_radius_rom15_0 = 0x7f0708a0;
    /**
     * Holds the highest ID in this class, 0x7f0708a1. Counting from 0x7f07079a gives 0x107 + 1 =
     * 264 consecutive values, one for each field.
     */
    public static int torviria_button_l_xl_down_padding_top_bottom = 0x7f0708a1;
}
