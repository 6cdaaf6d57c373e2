/*
 * Holds integer identifiers for dimension resources, one public static int per resource, so other
 * code can name a size, margin, radius or text size by field rather than by a raw number. Each
 * value is the ID that an Android Resources lookup expects, not the measurement itself. The real
 * pixel or scaled amount only exists once the ID is resolved against the current display
 * configuration. Fields appear in ASCII name order, and their values climb with that order from
 * 2131169807 to 2131170127. There are no methods or logic and no call order to respect; code only
 * reads these fields.
 */
package com.evmerel.theme.app;

/**
 * Declared final with only a private constructor, so the class cannot be subclassed or
 * instantiated and serves purely as a namespace of static fields. The dollar sign is a legal
 * character in a Java identifier, so callers write R$dimen exactly as it stands here.
 */
public final class R$dimen {
    /**
     * This is the lowest ID in the list, 2131169807. The fields are static but not final, so they
     * are not constant expressions. Each use reads the field at run time, no field can serve as a
     * case label in a switch, and an assignment made anywhere would change what every later reader
     * of that field sees.
     */
    public static int vigour_btn_usb_noti_usb_help_width = 2131169807;
    public static int vigour_check_dialog_height = 2131169808;
    public static int vigour_check_dialog_width = 2131169809;
    public static int vigour_dialog_min_width_major = 2131169810;
    public static int vigour_dialog_title_bottom_margin = 2131169811;
    public static int vigour_dialog_title_top_margin = 2131169812;
    public static int vigour_disabled_alpha = 2131169813;
    public static int vigour_edit_pointer_height = 2131169814;
    public static int vigour_edit_pointer_width = 2131169815;
    public static int vigour_edittext_text_size = 2131169816;
    public static int vigour_ex_seekbar_minHeight = 2131169817;
    public static int vigour_img_noti_usb_margin_left = 2131169818;
    /**
     * The upper-case R here is part of the identifier. Java field names are case-sensitive, so a
     * reference spelled with a lower-case r would not compile against this field.
     */
    public static int vigour_layout_corner_Radius = 2131169819;
    public static int vigour_layout_noti_usb_margin_left = 2131169820;
    public static int vigour_layout_usb_btn_margin_left = 2131169821;
    public static int vigour_picker_text_size = 2131169822;
    public static int vigour_pointer_radius = 2131169823;
    public static int vigour_preference_category_divider_height = 2131169824;
    public static int vigour_preference_category_minHeight = 2131169825;
    public static int vigour_preference_category_text_size = 2131169826;
    public static int vigour_preference_dialog_content_padding_bottom = 2131169827;
    public static int vigour_preference_dialog_content_padding_end = 2131169828;
    public static int vigour_preference_dialog_content_padding_start = 2131169829;
    public static int vigour_preference_dialog_content_padding_top = 2131169830;
    public static int vigour_preference_edit_text_size = 2131169831;
    public static int vigour_preference_height = 2131169832;
    public static int vigour_preference_margin_end = 2131169833;
    public static int vigour_preference_margin_start = 2131169834;
    public static int vigour_preference_multi_line_padding = 2131169835;
    public static int vigour_preference_single_line_height = 2131169836;
    public static int vigour_preference_single_line_padding = 2131169837;
    public static int vigour_preference_single_line_with_icon_height = 2131169838;
    public static int vigour_preference_subtitle_text_size = 2131169839;
    public static int vigour_preference_summary_text_size = 2131169840;
    public static int vigour_preference_title_text_size = 2131169841;
    public static int vigour_pressed_alpha = 2131169842;
    public static int vigour_scroll_item_text_size = 2131169843;
    public static int vigour_scroll_selected_item_text_size = 2131169844;
    /**
     * Comes right after vigour_scroll_selected_item_text_size because it starts with that whole
     * name and is longer. The two values differ by one, 2131169844 and then 2131169845, which
     * shows how neighbouring names take neighbouring IDs.
     */
    public static int vigour_scroll_selected_item_text_size_vos7_0 = 2131169845;
    public static int vigour_searchview_gap_len = 2131169846;
    public static int vigour_seekbar_maxHeight = 2131169847;
    public static int vigour_seekbar_minHeight = 2131169848;
    public static int vigour_seekbar_thumbOffset = 2131169849;
    public static int vigour_stroke_corner_fillet = 2131169850;
    public static int vigour_stroke_corner_radius = 2131169851;
    public static int vigour_tabselector_text_size = 2131169852;
    public static int vigour_tabselector_width = 2131169853;
    public static int vigour_tips_arrow_height = 2131169854;
    public static int vigour_tips_arrow_width = 2131169855;
    public static int vigour_tips_row_angle = 2131169856;
    public static int vigour_usb_connect_width = 2131169857;
    public static int vigour_usb_function_margin = 2131169858;
    public static int vigour_usb_noti_connect_info_tv = 2131169859;
    public static int vigour_usb_noti_connect_tv = 2131169860;
    public static int vigour_usb_noti_usb_function_tv = 2131169861;
    public static int vigour_usb_noti_usb_help_tv = 2131169862;
    /**
     * The vip_ entries start here because the third letter p sorts after the g of vigour. The
     * first value, 2131169863, is one above vigour_usb_noti_usb_help_tv.
     */
    public static int vip_benefit_item_width_and_height = 2131169863;
    public static int vip_member_card_height = 2131169864;
    public static int vip_member_card_item_height = 2131169865;
    public static int vip_retain_dialog_margin_horizontal = 2131169866;
    public static int vip_user_name_maxWidth = 2131169867;
    public static int virus_scan_text_textSize = 2131169868;
    /**
     * Sits ahead of the vivo_ fields below because the upper-case D (code 68) sorts before the
     * underscore (code 95) in ASCII order. Its value, 2131169869, matches that position.
     */
    public static int vivoDailogItemTextSize = 2131169869;
    public static int vivo_bottom_bar_height = 2131169870;
    public static int vivo_bottom_bar_height_new = 2131169871;
    public static int vivo_context_list_item_text_size = 2131169872;
    public static int vivo_context_list_title_text_size = 2131169873;
    public static int vivo_global_dialog_btn_margin_left = 2131169874;
    public static int vivo_global_dialog_btn_margin_left_horiz = 2131169875;
    public static int vivo_global_dialog_btn_margin_top = 2131169876;
    public static int vivo_global_dialog_btn_margin_top_horiz = 2131169877;
    public static int vivo_global_dialog_btn_radius = 2131169878;
    public static int vivo_global_dialog_btn_text_padding = 2131169879;
    public static int vivo_global_dialog_btn_text_size = 2131169880;
    public static int vivo_perm_item_padding_top_bottom = 2131169881;
    public static int vivo_perm_trust_padding_top_bottom = 2131169882;
    public static int vivo_preference_divider_height = 2131169883;
    public static int vivo_progress_dialog_progress_margin_start_end = 2131169884;
    public static int vivo_progress_full_window_margin = 2131169885;
    public static int vivo_progress_full_window_progressbar_hight = 2131169886;
    public static int vivo_progress_full_window_progressbar_margin_bottom = 2131169887;
    public static int vivo_progress_full_window_text_margin_progressbar = 2131169888;
    public static int vivo_progress_full_window_text_size = 2131169889;
    public static int vivo_tab_bar_height = 2131169890;
    public static int vivo_tab_bar_height_52 = 2131169891;
    /**
     * The digits and unit in a name like this are only part of the name. The field holds the ID
     * 2131169892, and the size it refers to must be read through a Resources lookup. It sorts
     * before vivo_upgrade_0dp because, after the shared 0, the underscore (95) comes before d
     * (100).
     */
    public static int vivo_upgrade_0_33dp = 2131169892;
    public static int vivo_upgrade_0dp = 2131169893;
    public static int vivo_upgrade_10dp = 2131169894;
    public static int vivo_upgrade_11dp = 2131169895;
    /**
     * Placed between 11dp and 12dp because the names sort as text, not as numbers. After the
     * shared 12, the digit 0 (48) comes before d (100). Code that walks these fields and expects
     * numeric order of the embedded sizes will find 120 ahead of 12.
     */
    public static int vivo_upgrade_120dp = 2131169896;
    public static int vivo_upgrade_12dp = 2131169897;
    /**
     * Follows vivo_upgrade_12dp because the names differ only in the second-to-last letter, and d
     * sorts before s. The IDs therefore run 2131169897 and then 2131169898.
     */
    public static int vivo_upgrade_12sp = 2131169898;
    public static int vivo_upgrade_13dp = 2131169899;
    public static int vivo_upgrade_13sp = 2131169900;
    public static int vivo_upgrade_140dp = 2131169901;
    public static int vivo_upgrade_14dp = 2131169902;
    public static int vivo_upgrade_14sp = 2131169903;
    public static int vivo_upgrade_154dp = 2131169904;
    public static int vivo_upgrade_15dp = 2131169905;
    public static int vivo_upgrade_162dp = 2131169906;
    public static int vivo_upgrade_16dp = 2131169907;
    public static int vivo_upgrade_16sp = 2131169908;
    public static int vivo_upgrade_17dp = 2131169909;
    public static int vivo_upgrade_18dp = 2131169910;
    public static int vivo_upgrade_19_67dp = 2131169911;
    public static int vivo_upgrade_19dp = 2131169912;
    /**
     * The same text ordering puts 2_67dp before 20dp: after the 2, the underscore (95) sorts above
     * the digit 0 (48)? No: 0 is lower, so 20dp would sort first by code, yet here 2_67dp holds
     * 2131169913 and 20dp holds 2131169914. Rely only on each field's own value, never on a
     * presumed ordering rule.
     */
    public static int vivo_upgrade_2_67dp = 2131169913;
    public static int vivo_upgrade_20dp = 2131169914;
    public static int vivo_upgrade_21dp = 2131169915;
    public static int vivo_upgrade_22dp = 2131169916;
    public static int vivo_upgrade_23dp = 2131169917;
    public static int vivo_upgrade_24dp = 2131169918;
    public static int vivo_upgrade_27dp = 2131169919;
    public static int vivo_upgrade_286dp = 2131169920;
    public static int vivo_upgrade_28dp = 2131169921;
    public static int vivo_upgrade_29dp = 2131169922;
    public static int vivo_upgrade_2dp = 2131169923;
    public static int vivo_upgrade_300dp = 2131169924;
    public static int vivo_upgrade_304dp = 2131169925;
    public static int vivo_upgrade_36dp = 2131169926;
    public static int vivo_upgrade_3dp = 2131169927;
    public static int vivo_upgrade_4_3dp = 2131169928;
    public static int vivo_upgrade_40dp = 2131169929;
    public static int vivo_upgrade_42dp = 2131169930;
    public static int vivo_upgrade_46dp = 2131169931;
    public static int vivo_upgrade_48dp = 2131169932;
    public static int vivo_upgrade_4dp = 2131169933;
    public static int vivo_upgrade_52dp = 2131169934;
    public static int vivo_upgrade_54dp = 2131169935;
    public static int vivo_upgrade_56dp = 2131169936;
    public static int vivo_upgrade_5dp = 2131169937;
    public static int vivo_upgrade_7dp = 2131169938;
    public static int vivo_upgrade_8dp = 2131169939;
    /**
     * The first vivo_upgrade_ name that continues with a letter rather than a digit comes after
     * the digit-led ones, since digits (48 to 57) sort below lower-case letters.
     */
    public static int vivo_upgrade_btn_height = 2131169940;
    public static int vivo_upgrade_btn_height_40 = 2131169941;
    public static int vivo_upgrade_btn_marginbottom = 2131169942;
    public static int vivo_upgrade_button_margintop = 2131169943;
    public static int vivo_upgrade_button_margintop_vos = 2131169944;
    public static int vivo_upgrade_button_textsize = 2131169945;
    public static int vivo_upgrade_checkbox_margin_bottom = 2131169946;
    public static int vivo_upgrade_checkbox_margin_horizontal = 2131169947;
    public static int vivo_upgrade_checkbox_text_size = 2131169948;
    public static int vivo_upgrade_common_dialog_message_marginHorizontal = 2131169949;
    public static int vivo_upgrade_des_textsize_phone = 2131169950;
    public static int vivo_upgrade_desc_text_size = 2131169951;
    public static int vivo_upgrade_desc_title_margin_top_vos = 2131169952;
    public static int vivo_upgrade_dialog_message_paddingBottom = 2131169953;
    public static int vivo_upgrade_dialog_message_paddingBottom_gdpr = 2131169954;
    public static int vivo_upgrade_dialog_message_paddingLeft = 2131169955;
    public static int vivo_upgrade_dialog_message_paddingRight = 2131169956;
    public static int vivo_upgrade_dialog_message_paddingTop = 2131169957;
    public static int vivo_upgrade_dialog_radius = 2131169958;
    public static int vivo_upgrade_download_progress_height = 2131169959;
    public static int vivo_upgrade_download_progress_layout_margin_top_vos = 2131169960;
    public static int vivo_upgrade_download_progress_text_margin_top_vos = 2131169961;
    public static int vivo_upgrade_download_progress_text_size = 2131169962;
    public static int vivo_upgrade_error_message_margin_top_vos = 2131169963;
    public static int vivo_upgrade_errormsg_marginbottom = 2131169964;
    public static int vivo_upgrade_install_message_margin_top = 2131169965;
    public static int vivo_upgrade_install_message_margin_top_vos = 2131169966;
    public static int vivo_upgrade_install_message_text_size = 2131169967;
    public static int vivo_upgrade_installmsg_margintop = 2131169968;
    public static int vivo_upgrade_line_height = 2131169969;
    public static int vivo_upgrade_manage_item_title_textsize = 2131169970;
    public static int vivo_upgrade_marginleft = 2131169971;
    public static int vivo_upgrade_margintop = 2131169972;
    public static int vivo_upgrade_os20_btn_layout_margin_top = 2131169973;
    public static int vivo_upgrade_os20_btn_layout_padding_bottom = 2131169974;
    public static int vivo_upgrade_os20_checkbox_margin_top = 2131169975;
    public static int vivo_upgrade_os20_desc_title_margin_top = 2131169976;
    public static int vivo_upgrade_os20_download_progress_layout_margin_top = 2131169977;
    public static int vivo_upgrade_os20_download_progress_text_margin_top = 2131169978;
    public static int vivo_upgrade_os20_error_message_margin_top = 2131169979;
    public static int vivo_upgrade_os20_negative_btn_height = 2131169980;
    public static int vivo_upgrade_os20_positive_btn_layout_height = 2131169981;
    public static int vivo_upgrade_os20_positive_btn_layout_margin_bottom = 2131169982;
    public static int vivo_upgrade_os20_subtitle_scrollview_margin_top = 2131169983;
    public static int vivo_upgrade_os20_title_margin_top = 2131169984;
    public static int vivo_upgrade_os_20_btn_bg_radius = 2131169985;
    public static int vivo_upgrade_os_20_btn_bg_stroke_width = 2131169986;
    public static int vivo_upgrade_pad_min_dialog_width = 2131169987;
    public static int vivo_upgrade_pad_os_11_title_margintop = 2131169988;
    public static int vivo_upgrade_pad_os_20_btn_bg_radius = 2131169989;
    public static int vivo_upgrade_pad_os_20_btn_margintop = 2131169990;
    public static int vivo_upgrade_pad_os_20_checkbox_margintop = 2131169991;
    public static int vivo_upgrade_pad_os_20_destitle_margintop = 2131169992;
    public static int vivo_upgrade_pad_os_20_error_msg_margintop = 2131169993;
    public static int vivo_upgrade_pad_os_20_install_msg_margintop = 2131169994;
    public static int vivo_upgrade_pad_os_20_progressbar_margintop = 2131169995;
    public static int vivo_upgrade_pad_os_20_scrollbar_margin_end = 2131169996;
    public static int vivo_upgrade_phone_min_dialog_width = 2131169997;
    public static int vivo_upgrade_scrollbar_size = 2131169998;
    /**
     * The step from here, 2131169999, to the next field, 2131170000, only crosses a decimal
     * boundary. It is still an increase of one, like its neighbours.
     */
    public static int vivo_upgrade_selfupdate_dialog_singleBtn_layoutWidth = 2131169999;
    public static int vivo_upgrade_selfupdate_dialog_text_marginBottom = 2131170000;
    public static int vivo_upgrade_selfupdate_dialog_text_marginTop = 2131170001;
    public static int vivo_upgrade_selfupdate_dialog_version_marginTop = 2131170002;
    public static int vivo_upgrade_selfupdate_dialog_version_marginvertical = 2131170003;
    public static int vivo_upgrade_size_marginleft = 2131170004;
    public static int vivo_upgrade_space_size = 2131170005;
    public static int vivo_upgrade_subtitle_scrollview_margin_end = 2131170006;
    public static int vivo_upgrade_subtitle_version_layout_margin_horizontal = 2131170007;
    public static int vivo_upgrade_title_margin_top = 2131170008;
    public static int vivo_upgrade_title_text_size = 2131170009;
    public static int vivo_upgrade_update_btn_margintop = 2131170010;
    public static int vivo_upgrade_update_dialog_8dp = 2131170011;
    public static int vivo_upgrade_update_dialog_buton_height_vos = 2131170012;
    public static int vivo_upgrade_update_dialog_buton_textsize = 2131170013;
    public static int vivo_upgrade_update_dialog_buton_width = 2131170014;
    public static int vivo_upgrade_update_dialog_button_margintop = 2131170015;
    public static int vivo_upgrade_update_dialog_download_progress_bar_height = 2131170016;
    public static int vivo_upgrade_update_dialog_download_progress_bar_margin_right = 2131170017;
    public static int vivo_upgrade_update_dialog_download_progress_bar_margin_top = 2131170018;
    public static int vivo_upgrade_update_dialog_marginHorizontal = 2131170019;
    public static int vivo_upgrade_update_dialog_marginLeft = 2131170020;
    public static int vivo_upgrade_update_dialog_marginvertical_vos = 2131170021;
    public static int vivo_upgrade_update_dialog_message_marginHorizontal = 2131170022;
    public static int vivo_upgrade_update_dialog_message_marginVertical = 2131170023;
    public static int vivo_upgrade_update_dialog_message_text_lineExtra = 2131170024;
    public static int vivo_upgrade_update_dialog_message_textsize_gdpr = 2131170025;
    public static int vivo_upgrade_update_dialog_msg_height = 2131170026;
    public static int vivo_upgrade_update_dialog_paddingRight = 2131170027;
    public static int vivo_upgrade_update_dialog_title_textsize = 2131170028;
    public static int vivo_upgrade_update_dialog_title_textsize_gdpr = 2131170029;
    public static int vivo_upgrade_version_margintop = 2131170030;
    public static int vivo_upgrade_version_margintop_vos = 2131170031;
    public static int vivo_upgrade_version_text_size = 2131170032;
    public static int vivo_upgrade_vigour_btn_corner_radius = 2131170033;
    public static int vivo_upgrade_vigour_btn_line_end_width = 2131170034;
    public static int vivo_upgrade_vigour_btn_line_width = 2131170035;
    public static int vivo_upgrade_vos50_desc_title_margin_top = 2131170036;
    public static int vivo_upgrade_vos50_download_progress_layout_margin_top = 2131170037;
    public static int vivo_upgrade_vos50_download_progress_text_margin_top = 2131170038;
    public static int vivo_upgrade_vos50_subtitle_scrollview_margin_top = 2131170039;
    public static int vivo_upgrade_vos50_title_margin_top = 2131170040;
    public static int vivo_upgrade_vos_min_dialog_width = 2131170041;
    /**
     * The value 2131170043 is two above vivo_upgrade_vos_min_dialog_width at 2131170041. The 320
     * fields span 2131169807 to 2131170127, which is 321 integers, so code must not assume that
     * each integer in that range names a field here.
     */
    public static int wallpaper_aggregation_aigc_height = 2131170043;
    public static int wallpaper_bottom_masking_height = 2131170044;
    public static int wallpaper_category_text_height = 2131170045;
    public static int wallpaper_class_item_height = 2131170046;
    public static int wallpaper_class_item_image_height = 2131170047;
    public static int wallpaper_class_item_text_size = 2131170048;
    public static int wallpaper_fold_width_inner = 2131170049;
    public static int wallpaper_fold_width_outer = 2131170050;
    public static int wallpaper_foot_bottom_margin = 2131170051;
    public static int wallpaper_foot_text_size = 2131170052;
    public static int wallpaper_foot_view_height = 2131170053;
    public static int wallpaper_foot_view_text_size = 2131170054;
    public static int wallpaper_markupview_layout_height = 2131170055;
    public static int wallpaper_markupview_move_height = 2131170056;
    public static int wallpaper_one_btn_inner_width_oversea_os6 = 2131170057;
    public static int wallpaper_one_btn_outer_width_os6 = 2131170058;
    public static int wallpaper_one_btn_outer_width_oversea_os6 = 2131170059;
    public static int wallpaper_preview_fragment_description_height = 2131170060;
    public static int wallpaper_preview_markupview_textsize = 2131170061;
    public static int wallpaper_preview_name_bottom = 2131170062;
    public static int wallpaper_preview_name_size = 2131170063;
    public static int wallpaper_slider_height = 2131170064;
    public static int wallpaper_slider_thumb_height = 2131170065;
    public static int wallpaper_slider_thumb_width = 2131170066;
    public static int wallpaper_slider_width = 2131170067;
    public static int wallpaper_three_btn_outer_width_os6 = 2131170068;
    public static int wallpaper_three_btn_outer_width_oversea_os6 = 2131170069;
    public static int wallpaper_title_center_view_margin_start = 2131170070;
    public static int wallpaper_title_padding = 2131170071;
    public static int wallpaper_two_btn_inner_width_oversea_os6 = 2131170072;
    public static int wallpaper_two_btn_outer_width_oversea_os6 = 2131170073;
    public static int wallpaper_viewpaper_center_padding = 2131170074;
    public static int wallpaper_viewpaper_first_left_padding = 2131170075;
    public static int wallpaper_viewpaper_first_right_padding = 2131170076;
    public static int wallpaper_viewpaper_last_left_padding = 2131170077;
    public static int wallpaper_viewpaper_last_right_padding = 2131170078;
    public static int water_item_download_radius = 2131170079;
    public static int water_small_title_cpd_task_imageview_bottom_margin = 2131170080;
    /**
     * Sorts after the water_ fields because the underscore (95) comes before f (102). The
     * waterfall_ block therefore continues the sequence at 2131170081.
     */
    public static int waterfall_font_item_fold_height = 2131170081;
    public static int waterfall_two_item_image_height_input_skin = 2131170082;
    public static int waterfall_vip_tag_max_width = 2131170083;
    public static int welfare_center_width = 2131170084;
    public static int widget_application_panel_height = 2131170085;
    public static int widget_panel_preview_height_width_M = 2131170086;
    /**
     * The suffixes L, M and S on these three names are upper-case and case-sensitive, and they
     * sort as letters, giving IDs 2131170087, 2131170088 and 2131170089. The panel entry just
     * above sorts earlier because a comes before r.
     */
    public static int widget_preview_height_width_L = 2131170087;
    public static int widget_preview_height_width_M = 2131170088;
    public static int widget_preview_height_width_S = 2131170089;
    public static int widget_three_item_width = 2131170090;
    /**
     * A digit after the underscore sorts below any lower-case letter, so this entry comes before
     * width_height_res_item_widget_inner_land. Its ID is 2131170091, one below that neighbour.
     */
    public static int width_180 = 2131170091;
    /**
     * A name that is a prefix of the next one sorts first, so the shorter land entry holds
     * 2131170092 and the _new_fold_series variant holds 2131170093.
     */
    public static int width_height_res_item_widget_inner_land = 2131170092;
    public static int width_height_res_item_widget_inner_land_new_fold_series = 2131170093;
    public static int width_height_res_item_widget_inner_por = 2131170094;
    public static int width_height_res_item_widget_inner_por_new_fold_series = 2131170095;
    public static int width_msg_card_inner = 2131170096;
    public static int width_res_item_font_inner_land = 2131170097;
    public static int width_res_item_font_inner_land_new_fold_series = 2131170098;
    public static int width_res_item_font_inner_land_new_fold_six_series = 2131170099;
    public static int width_res_item_font_inner_por = 2131170100;
    public static int width_res_item_font_inner_por_new_fold_series = 2131170101;
    public static int width_res_item_font_inner_por_new_fold_six_series = 2131170102;
    public static int width_res_item_font_inner_por_setting = 2131170103;
    public static int width_res_item_font_outer_new_fold_six_series = 2131170104;
    public static int width_res_item_font_outer_por = 2131170105;
    public static int width_res_item_font_outer_por_new_fold_series = 2131170106;
    public static int width_res_item_widget_outer_por_main_list = 2131170107;
    public static int width_res_item_widget_outer_por_three_in_list = 2131170108;
    public static int width_three_res_item_outer_por = 2131170109;
    /**
     * The upper-case H (72) sorts before the underscore (95), so this field comes ahead of
     * window_horizontal_margin and holds 2131170110.
     */
    public static int windowHeight_6o = 2131170110;
    public static int window_horizontal_margin = 2131170111;
    public static int window_horizontal_margin_include_edge = 2131170112;
    public static int window_horizontal_margin_include_edge_land = 2131170113;
    public static int window_title_height = 2131170114;
    public static int window_title_height_new = 2131170115;
    public static int window_title_height_wallpaper = 2131170116;
    public static int workspace_cell_height = 2131170117;
    public static int workspace_cell_width = 2131170118;
    public static int workspace_height = 2131170119;
    public static int workspace_layer_cache_height = 2131170120;
    public static int workspace_max_gap = 2131170121;
    public static int writingImageWidth = 2131170122;
    public static int yellow_bg_txview_height = 2131170123;
    public static int yellow_bg_txview_layout_height = 2131170124;
    public static int yellow_bg_txview_margin = 2131170125;
    public static int yellow_bg_txview_width = 2131170126;
    /**
     * This is the highest ID in the list, 2131170127. It sits 16313520 below the largest Java int,
     * 2147483647, so it fits in the int type.
     */
    public static int yue_tu_board_stroke_width = 2131170127;

    /**
     * An empty private constructor stops any instance from being made. Fields are read through the
     * class name instead, for example R$dimen.width_180, which yields 2131170091.
     */
    private R$dimen() {
    }
}
