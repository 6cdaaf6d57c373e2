package com.evmerel.theme.makefont;

import androidx.annotation.ColorRes;

public final class R {
  public static final class color {
    @ColorRes
    public static final int Write = 2131099648;
    
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
    
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_light = 2131099650;
    
    @ColorRes
    public static final int abc_btn_colored_borderless_text_material = 2131099651;
    
    @ColorRes
    public static final int abc_btn_colored_text_material = 2131099652;
    
    @ColorRes
    public static final int abc_color_highlight_material = 2131099653;
    
    @ColorRes
    public static final int abc_decor_view_status_guard = 2131099654;
    
    @ColorRes
    public static final int abc_decor_view_status_guard_light = 2131099655;
    
    @ColorRes
    public static final int abc_hint_foreground_material_dark = 2131099656;
    
    @ColorRes
    public static final int abc_hint_foreground_material_light = 2131099657;
    
    @ColorRes
    public static final int abc_primary_text_disable_only_material_dark = 2131099658;
    
    @ColorRes
    public static final int abc_primary_text_disable_only_material_light = 2131099659;
    
    @ColorRes
    public static final int abc_primary_text_material_dark = 2131099660;
    
    @ColorRes
    public static final int abc_primary_text_material_light = 2131099661;
    
    @ColorRes
    public static final int abc_search_url_text = 2131099662;
    
    @ColorRes
    public static final int abc_search_url_text_normal = 2131099663;
    
    @ColorRes
    public static final int abc_search_url_text_pressed = 2131099664;
    
    @ColorRes
    public static final int abc_search_url_text_selected = 2131099665;
    
    @ColorRes
    public static final int abc_secondary_text_material_dark = 2131099666;
    
    @ColorRes
    public static final int abc_secondary_text_material_light = 2131099667;
    
    @ColorRes
    public static final int abc_tint_btn_checkable = 2131099668;
    
    @ColorRes
    public static final int abc_tint_default = 2131099669;
    
    @ColorRes
    public static final int abc_tint_edittext = 2131099670;
    
    @ColorRes
    public static final int abc_tint_seek_thumb = 2131099671;
    
    @ColorRes
    public static final int abc_tint_spinner = 2131099672;
    
    @ColorRes
    public static final int abc_tint_switch_track = 2131099673;
    
    @ColorRes
    public static final int accent_material_dark = 2131099674;
    
    @ColorRes
    public static final int accent_material_light = 2131099675;
    
    @ColorRes
    public static final int account_title_bg = 2131099676;
    
    @ColorRes
    public static final int account_title_line_bg = 2131099677;
    
    @ColorRes
    public static final int accounticon_border_color = 2131099678;
    
    @ColorRes
    public static final int aggregation_wallpaper_bg_color = 2131099679;
    
    @ColorRes
    public static final int ai_yellow = 2131099680;
    
    @ColorRes
    public static final int aigc_community_desc_color = 2131099681;
    
    @ColorRes
    public static final int aigc_content_loaction_color = 2131099682;
    
    @ColorRes
    public static final int aigc_content_loaction_color_select = 2131099683;
    
    @ColorRes
    public static final int aigc_content_loaction_rectangle_no_select = 2131099684;
    
    @ColorRes
    public static final int aigc_content_loaction_rectangle_select = 2131099685;
    
    @ColorRes
    public static final int aigc_generate_color = 2131099686;
    
    @ColorRes
    public static final int aigc_image_style = 2131099687;
    
    @ColorRes
    public static final int aigc_random_icon_noselect_color = 2131099688;
    
    @ColorRes
    public static final int aigc_random_icon_select_color = 2131099689;
    
    @ColorRes
    public static final int aigc_rectangle_bg_color = 2131099690;
    
    @ColorRes
    public static final int aigc_save_btn_disable = 2131099691;
    
    @ColorRes
    public static final int aigc_screen_resolution_bg_color = 2131099692;
    
    @ColorRes
    public static final int aigc_text_generate_title = 2131099693;
    
    @ColorRes
    public static final int alert_dialog_btn_text_cancel = 2131099694;
    
    @ColorRes
    public static final int alert_dialog_btn_text_ok = 2131099695;
    
    @ColorRes
    public static final int androidx_core_ripple_material_light = 2131099696;
    
    @ColorRes
    public static final int androidx_core_secondary_text_default_material_light = 2131099697;
    
    @ColorRes
    public static final int animbutton_background = 2131099698;
    
    @ColorRes
    public static final int author_text_normal_color = 2131099699;
    
    @ColorRes
    public static final int author_text_press_color = 2131099700;
    
    @ColorRes
    public static final int background_floating_material_dark = 2131099702;
    
    @ColorRes
    public static final int background_floating_material_light = 2131099703;
    
    @ColorRes
    public static final int background_material_dark = 2131099704;
    
    @ColorRes
    public static final int background_material_light = 2131099705;
    
    @ColorRes
    public static final int bbkTitleBar_bottom_line_color = 2131099706;
    
    @ColorRes
    public static final int behavior_preview_footer_left_bg = 2131099707;
    
    @ColorRes
    public static final int behavior_preview_footer_right_bg = 2131099708;
    
    @ColorRes
    public static final int bg_dialog_color = 2131099709;
    
    @ColorRes
    public static final int black = 2131099710;
    
    @ColorRes
    public static final int blur_bg_color = 2131099711;
    
    @ColorRes
    public static final int bottom_common_textcolor_selector = 2131099712;
    
    @ColorRes
    public static final int bright_foreground_disabled_material_dark = 2131099713;
    
    @ColorRes
    public static final int bright_foreground_disabled_material_light = 2131099714;
    
    @ColorRes
    public static final int bright_foreground_inverse_material_dark = 2131099715;
    
    @ColorRes
    public static final int bright_foreground_inverse_material_light = 2131099716;
    
    @ColorRes
    public static final int bright_foreground_material_dark = 2131099717;
    
    @ColorRes
    public static final int bright_foreground_material_light = 2131099718;
    
    @ColorRes
    public static final int btn_agree_color = 2131099719;
    
    @ColorRes
    public static final int btn_cancel_skip_color = 2131099720;
    
    @ColorRes
    public static final int btn_disagree_color = 2131099721;
    
    @ColorRes
    public static final int btn_ensure_skip_color = 2131099722;
    
    @ColorRes
    public static final int btn_text_color_dark = 2131099723;
    
    @ColorRes
    public static final int button_material_dark = 2131099724;
    
    @ColorRes
    public static final int button_material_light = 2131099725;
    
    @ColorRes
    public static final int button_yellow_text_color = 2131099726;
    
    @ColorRes
    public static final int buy_select_vigour_checkbox_part_color_os_2_0 = 2131099727;
    
    @ColorRes
    public static final int cardview_dark_background = 2131099728;
    
    @ColorRes
    public static final int cardview_light_background = 2131099729;
    
    @ColorRes
    public static final int cardview_shadow_end_color = 2131099730;
    
    @ColorRes
    public static final int cardview_shadow_start_color = 2131099731;
    
    @ColorRes
    public static final int checkbox_part_checked = 2131099732;
    
    @ColorRes
    public static final int checkbox_part_checked_flip = 2131099733;
    
    @ColorRes
    public static final int checkbox_part_checked_theme = 2131099734;
    
    @ColorRes
    public static final int checkbox_part_unchecked = 2131099735;
    
    @ColorRes
    public static final int checkbox_part_unchecked_flip = 2131099736;
    
    @ColorRes
    public static final int checkbox_part_unchecked_theme = 2131099737;
    
    @ColorRes
    public static final int checkbox_partforpicture_checked = 2131099738;
    
    @ColorRes
    public static final int checkbox_partforpicture_unchecked = 2131099739;
    
    @ColorRes
    public static final int checkbox_themeable_attribute_color = 2131099740;
    
    @ColorRes
    public static final int checkout_vision_text = 2131099741;
    
    @ColorRes
    public static final int class_item_line_color = 2131099742;
    
    @ColorRes
    public static final int clock_tips_color = 2131099743;
    
    @ColorRes
    public static final int clock_tips_link_normal_color = 2131099744;
    
    @ColorRes
    public static final int clock_tips_link_press_color = 2131099745;
    
    @ColorRes
    public static final int colorAccent = 2131099746;
    
    @ColorRes
    public static final int colorBackground = 2131099747;
    
    @ColorRes
    public static final int colorBackgroundDark = 2131099748;
    
    @ColorRes
    public static final int colorDivision = 2131099749;
    
    @ColorRes
    public static final int colorPrimary = 2131099750;
    
    @ColorRes
    public static final int colorPrimaryDark = 2131099751;
    
    @ColorRes
    public static final int colorPrimaryOverlay = 2131099752;
    
    @ColorRes
    public static final int colorTextAssistant = 2131099753;
    
    @ColorRes
    public static final int colorTextContent = 2131099754;
    
    @ColorRes
    public static final int colorTextTitle = 2131099755;
    
    @ColorRes
    public static final int color_bottomwidget_unselect = 2131099756;
    
    @ColorRes
    public static final int color_communication_center_dark = 2131099757;
    
    @ColorRes
    public static final int color_communication_center_light = 2131099758;
    
    @ColorRes
    public static final int color_cricle = 2131099759;
    
    @ColorRes
    public static final int color_internet_center_dark = 2131099760;
    
    @ColorRes
    public static final int color_internet_center_light = 2131099761;
    
    @ColorRes
    public static final int color_line = 2131099762;
    
    @ColorRes
    public static final int color_main_flip = 2131099763;
    
    @ColorRes
    public static final int color_multimedia_center_dark = 2131099764;
    
    @ColorRes
    public static final int color_multimedia_center_light = 2131099765;
    
    @ColorRes
    public static final int color_persional_center_disabled = 2131099766;
    
    @ColorRes
    public static final int color_persional_center_normal = 2131099767;
    
    @ColorRes
    public static final int color_persional_center_pressed = 2131099768;
    
    @ColorRes
    public static final int color_personal_center_dark = 2131099769;
    
    @ColorRes
    public static final int color_personal_center_light = 2131099770;
    
    @ColorRes
    public static final int color_select = 2131099771;
    
    @ColorRes
    public static final int color_selected = 2131099772;
    
    @ColorRes
    public static final int color_state_list = 2131099773;
    
    @ColorRes
    public static final int color_tab_indicator_flip_night = 2131099774;
    
    @ColorRes
    public static final int color_tabwidget_select = 2131099775;
    
    @ColorRes
    public static final int color_tabwidget_top_select = 2131099776;
    
    @ColorRes
    public static final int color_tabwidget_unselect_dark = 2131099777;
    
    @ColorRes
    public static final int color_tabwidget_unselect_light = 2131099778;
    
    @ColorRes
    public static final int color_unselected = 2131099779;
    
    @ColorRes
    public static final int common_black_group_title = 2131099786;
    
    @ColorRes
    public static final int common_black_topic_text = 2131099787;
    
    @ColorRes
    public static final int common_color_first_default_1 = 2131099788;
    
    @ColorRes
    public static final int common_color_first_default_2 = 2131099789;
    
    @ColorRes
    public static final int common_color_first_default_3 = 2131099790;
    
    @ColorRes
    public static final int common_color_first_default_4 = 2131099791;
    
    @ColorRes
    public static final int common_color_second_default_1 = 2131099792;
    
    @ColorRes
    public static final int common_color_second_default_2 = 2131099793;
    
    @ColorRes
    public static final int common_color_second_default_3 = 2131099794;
    
    @ColorRes
    public static final int common_color_second_default_4 = 2131099795;
    
    @ColorRes
    public static final int common_divider_color = 2131099796;
    
    @ColorRes
    public static final int common_elements_check_circle_color = 2131099797;
    
    @ColorRes
    public static final int common_elements_preview_color_colorful = 2131099798;
    
    @ColorRes
    public static final int common_elements_preview_color_colorful_3 = 2131099799;
    
    @ColorRes
    public static final int common_elements_preview_color_colorful_4 = 2131099800;
    
    @ColorRes
    public static final int common_elements_preview_color_colorful_5 = 2131099801;
    
    @ColorRes
    public static final int common_result_arrow_color = 2131099802;
    
    @ColorRes
    public static final int common_theme_night_color = 2131099803;
    
    @ColorRes
    public static final int content_background = 2131099804;
    
    @ColorRes
    public static final int content_null_shadow_color_dark = 2131099805;
    
    @ColorRes
    public static final int content_null_shadow_color_light = 2131099806;
    
    @ColorRes
    public static final int contextmenu_item_text_normal_dark = 2131099807;
    
    @ColorRes
    public static final int contextmenu_item_text_normal_light = 2131099808;
    
    @ColorRes
    public static final int contextmenu_item_text_pressed_dark = 2131099809;
    
    @ColorRes
    public static final int contextmenu_item_text_pressed_light = 2131099810;
    
    @ColorRes
    public static final int contextmenu_item_textmore_normal_dark = 2131099811;
    
    @ColorRes
    public static final int contextmenu_item_textmore_normal_light = 2131099812;
    
    @ColorRes
    public static final int contextmenu_item_textmore_pressed_dark = 2131099813;
    
    @ColorRes
    public static final int contextmenu_item_textmore_pressed_light = 2131099814;
    
    @ColorRes
    public static final int coupon_period_color = 2131099816;
    
    @ColorRes
    public static final int coupon_tip_color = 2131099817;
    
    @ColorRes
    public static final int coupons_leftp_text_color = 2131099818;
    
    @ColorRes
    public static final int cpd_app_hasopen_btn_text_color = 2131099819;
    
    @ColorRes
    public static final int cpd_app_pg_bg_color = 2131099820;
    
    @ColorRes
    public static final int cpd_app_unopen_btn_text_color = 2131099821;
    
    @ColorRes
    public static final int cpd_exchange_color = 2131099822;
    
    @ColorRes
    public static final int cpd_finished_state_bg = 2131099823;
    
    @ColorRes
    public static final int cpd_finished_state_text_color = 2131099824;
    
    @ColorRes
    public static final int cpd_install_btn_text_color = 2131099825;
    
    @ColorRes
    public static final int default_shadow_color = 2131099827;
    
    @ColorRes
    public static final int default_shadowback_color = 2131099828;
    
    @ColorRes
    public static final int del_ring_dialog = 2131099829;
    
    @ColorRes
    public static final int delet_vlinear_menu_view_text_color = 2131099830;
    
    @ColorRes
    public static final int delet_vlinear_menu_view_text_color_night = 2131099831;
    
    @ColorRes
    public static final int design_bottom_navigation_shadow_color = 2131099832;
    
    @ColorRes
    public static final int design_box_stroke_color = 2131099833;
    
    @ColorRes
    public static final int design_dark_default_color_background = 2131099834;
    
    @ColorRes
    public static final int design_dark_default_color_error = 2131099835;
    
    @ColorRes
    public static final int design_dark_default_color_on_background = 2131099836;
    
    @ColorRes
    public static final int design_dark_default_color_on_error = 2131099837;
    
    @ColorRes
    public static final int design_dark_default_color_on_primary = 2131099838;
    
    @ColorRes
    public static final int design_dark_default_color_on_secondary = 2131099839;
    
    @ColorRes
    public static final int design_dark_default_color_on_surface = 2131099840;
    
    @ColorRes
    public static final int design_dark_default_color_primary = 2131099841;
    
    @ColorRes
    public static final int design_dark_default_color_primary_dark = 2131099842;
    
    @ColorRes
    public static final int design_dark_default_color_primary_variant = 2131099843;
    
    @ColorRes
    public static final int design_dark_default_color_secondary = 2131099844;
    
    @ColorRes
    public static final int design_dark_default_color_secondary_variant = 2131099845;
    
    @ColorRes
    public static final int design_dark_default_color_surface = 2131099846;
    
    @ColorRes
    public static final int design_default_color_background = 2131099847;
    
    @ColorRes
    public static final int design_default_color_error = 2131099848;
    
    @ColorRes
    public static final int design_default_color_on_background = 2131099849;
    
    @ColorRes
    public static final int design_default_color_on_error = 2131099850;
    
    @ColorRes
    public static final int design_default_color_on_primary = 2131099851;
    
    @ColorRes
    public static final int design_default_color_on_secondary = 2131099852;
    
    @ColorRes
    public static final int design_default_color_on_surface = 2131099853;
    
    @ColorRes
    public static final int design_default_color_primary = 2131099854;
    
    @ColorRes
    public static final int design_default_color_primary_dark = 2131099855;
    
    @ColorRes
    public static final int design_default_color_primary_variant = 2131099856;
    
    @ColorRes
    public static final int design_default_color_secondary = 2131099857;
    
    @ColorRes
    public static final int design_default_color_secondary_variant = 2131099858;
    
    @ColorRes
    public static final int design_default_color_surface = 2131099859;
    
    @ColorRes
    public static final int design_error = 2131099860;
    
    @ColorRes
    public static final int design_fab_shadow_end_color = 2131099861;
    
    @ColorRes
    public static final int design_fab_shadow_mid_color = 2131099862;
    
    @ColorRes
    public static final int design_fab_shadow_start_color = 2131099863;
    
    @ColorRes
    public static final int design_fab_stroke_end_inner_color = 2131099864;
    
    @ColorRes
    public static final int design_fab_stroke_end_outer_color = 2131099865;
    
    @ColorRes
    public static final int design_fab_stroke_top_inner_color = 2131099866;
    
    @ColorRes
    public static final int design_fab_stroke_top_outer_color = 2131099867;
    
    @ColorRes
    public static final int design_icon_tint = 2131099868;
    
    @ColorRes
    public static final int design_snackbar_background_color = 2131099869;
    
    @ColorRes
    public static final int detail_divider_color = 2131099870;
    
    @ColorRes
    public static final int detail_divider_color_80 = 2131099871;
    
    @ColorRes
    public static final int details_pop_up_window_mark_bg_color = 2131099872;
    
    @ColorRes
    public static final int dialog_bg_color = 2131099873;
    
    @ColorRes
    public static final int dialog_btn_linktext_normal_light = 2131099874;
    
    @ColorRes
    public static final int dialog_btn_text_disabled_dark = 2131099875;
    
    @ColorRes
    public static final int dialog_btn_text_disabled_light = 2131099876;
    
    @ColorRes
    public static final int dialog_btn_text_normal_dark = 2131099877;
    
    @ColorRes
    public static final int dialog_btn_text_normal_light = 2131099878;
    
    @ColorRes
    public static final int dialog_btn_text_normal_light_monster = 2131099879;
    
    @ColorRes
    public static final int dialog_btn_text_pressed_light = 2131099880;
    
    @ColorRes
    public static final int dialog_btn_text_pressed_light_monster = 2131099881;
    
    @ColorRes
    public static final int dialog_cancel_click_color = 2131099882;
    
    @ColorRes
    public static final int dialog_cancel_click_color_new = 2131099883;
    
    @ColorRes
    public static final int dialog_cancel_color = 2131099884;
    
    @ColorRes
    public static final int dialog_cancel_color_new = 2131099885;
    
    @ColorRes
    public static final int dialog_cancel_color_wallpaper_new = 2131099886;
    
    @ColorRes
    public static final int dialog_divider_line_color = 2131099887;
    
    @ColorRes
    public static final int dialog_message_text_color = 2131099888;
    
    @ColorRes
    public static final int dialog_text_color = 2131099889;
    
    @ColorRes
    public static final int dialog_text_color_shopping = 2131099890;
    
    @ColorRes
    public static final int dialog_theme_apply_text_color = 2131099891;
    
    @ColorRes
    public static final int dialog_title_color = 2131099892;
    
    @ColorRes
    public static final int dim_foreground_disabled_material_dark = 2131099893;
    
    @ColorRes
    public static final int dim_foreground_disabled_material_light = 2131099894;
    
    @ColorRes
    public static final int dim_foreground_material_dark = 2131099895;
    
    @ColorRes
    public static final int dim_foreground_material_light = 2131099896;
    
    @ColorRes
    public static final int ditail_recommend_text_color = 2131099897;
    
    @ColorRes
    public static final int dividing_line_color = 2131099898;
    
    @ColorRes
    public static final int diy_btn_color = 2131099899;
    
    @ColorRes
    public static final int diy_rename_dialog_edit_bg_color = 2131099903;
    
    @ColorRes
    public static final int diy_rename_dialog_line_color = 2131099904;
    
    @ColorRes
    public static final int download_button_text_color_special = 2131099906;
    
    @ColorRes
    public static final int download_part_color = 2131099907;
    
    @ColorRes
    public static final int edit_font_name_hint_text_color = 2131099908;
    
    @ColorRes
    public static final int edit_text_content_hint_text_color = 2131099909;
    
    @ColorRes
    public static final int edit_text_hight_light_color = 2131099911;
    
    @ColorRes
    public static final int edition_size_color = 2131099912;
    
    @ColorRes
    public static final int edittext_hint_color_dark = 2131099913;
    
    @ColorRes
    public static final int edittext_hint_color_light = 2131099914;
    
    @ColorRes
    public static final int eighty_white = 2131099915;
    
    @ColorRes
    public static final int empty_sub_tv_color = 2131099916;
    
    @ColorRes
    public static final int empty_text_back_click_color = 2131099917;
    
    @ColorRes
    public static final int empty_text_click_color = 2131099918;
    
    @ColorRes
    public static final int empty_text_click_color_from_settings = 2131099919;
    
    @ColorRes
    public static final int empty_text_color = 2131099920;
    
    @ColorRes
    public static final int empty_tv_color = 2131099921;
    
    @ColorRes
    public static final int end_tint_color = 2131099922;
    
    @ColorRes
    public static final int error_color_material_dark = 2131099923;
    
    @ColorRes
    public static final int error_color_material_light = 2131099924;
    
    @ColorRes
    public static final int exchange_cancel_color = 2131099925;
    
    @ColorRes
    public static final int exchange_cancle_color = 2131099926;
    
    @ColorRes
    public static final int exchange_cancle_color_press = 2131099927;
    
    @ColorRes
    public static final int exchange_cancle_text_color = 2131099928;
    
    @ColorRes
    public static final int exchange_default_color = 2131099929;
    
    @ColorRes
    public static final int exchange_exchange_color = 2131099930;
    
    @ColorRes
    public static final int exchange_press_color = 2131099931;
    
    @ColorRes
    public static final int exchange_status_color = 2131099932;
    
    @ColorRes
    public static final int exchange_text_color = 2131099933;
    
    @ColorRes
    public static final int exchange_text_color_alpha = 2131099934;
    
    @ColorRes
    public static final int exchange_unpress_color = 2131099935;
    
    @ColorRes
    public static final int exit_text_color = 2131099936;
    
    @ColorRes
    public static final int expand_title_color = 2131099937;
    
    @ColorRes
    public static final int expire_soon_icon_color = 2131099938;
    
    @ColorRes
    public static final int feature_seek_bar_bg = 2131099939;
    
    @ColorRes
    public static final int filter_tags_bg_color = 2131099940;
    
    @ColorRes
    public static final int filter_tags_checked_bg = 2131099941;
    
    @ColorRes
    public static final int filter_tags_text_color = 2131099942;
    
    @ColorRes
    public static final int filter_tags_tv_checked_color = 2131099943;
    
    @ColorRes
    public static final int filter_tags_tv_unchecked_color = 2131099944;
    
    @ColorRes
    public static final int filter_tags_unchecked_bg = 2131099945;
    
    @ColorRes
    public static final int flip_wallpaper_dialog_text_color = 2131099946;
    
    @ColorRes
    public static final int font_color_desc = 2131099947;
    
    @ColorRes
    public static final int font_color_title = 2131099948;
    
    @ColorRes
    public static final int font_generate_segmentation_back = 2131099949;
    
    @ColorRes
    public static final int font_name_repeated_color = 2131099950;
    
    @ColorRes
    public static final int font_old_prize_text_color = 2131099951;
    
    @ColorRes
    public static final int font_preview_title_color_01 = 2131099952;
    
    @ColorRes
    public static final int font_preview_title_color_02 = 2131099953;
    
    @ColorRes
    public static final int font_preview_title_color_03 = 2131099954;
    
    @ColorRes
    public static final int font_preview_title_color_04 = 2131099955;
    
    @ColorRes
    public static final int font_preview_title_color_05 = 2131099956;
    
    @ColorRes
    public static final int font_seek_bar_bg = 2131099957;
    
    @ColorRes
    public static final int font_seek_bar_bg_night = 2131099958;
    
    @ColorRes
    public static final int font_size_side_icon_color = 2131099959;
    
    @ColorRes
    public static final int font_submitted_successfully_text = 2131099960;
    
    @ColorRes
    public static final int font_weight_background_bg_color = 2131099961;
    
    @ColorRes
    public static final int font_weight_side_icon_unsupport_color = 2131099962;
    
    @ColorRes
    public static final int foot_hint_text = 2131099963;
    
    @ColorRes
    public static final int foot_layout_cancel_download_text_color = 2131099964;
    
    @ColorRes
    public static final int footer_text_color = 2131099965;
    
    @ColorRes
    public static final int foreground_disabled_dark = 2131099966;
    
    @ColorRes
    public static final int foreground_disabled_light = 2131099967;
    
    @ColorRes
    public static final int foreground_material_dark = 2131099968;
    
    @ColorRes
    public static final int foreground_material_light = 2131099969;
    
    @ColorRes
    public static final int foreground_normal_dark = 2131099970;
    
    @ColorRes
    public static final int foreground_normal_light = 2131099971;
    
    @ColorRes
    public static final int free_pick_text_all_color = 2131099972;
    
    @ColorRes
    public static final int general_background_color_dark = 2131099973;
    
    @ColorRes
    public static final int general_background_color_light = 2131099974;
    
    @ColorRes
    public static final int gift_tab_color = 2131099975;
    
    @ColorRes
    public static final int header_view_middle_title_color = 2131099976;
    
    @ColorRes
    public static final int highlighted_text_material_dark = 2131099977;
    
    @ColorRes
    public static final int highlighted_text_material_light = 2131099978;
    
    @ColorRes
    public static final int hightlight_background_color = 2131099979;
    
    @ColorRes
    public static final int horizontal_progress_bg_color = 2131099980;
    
    @ColorRes
    public static final int horizontal_title = 2131099981;
    
    @ColorRes
    public static final int hot_words_label_bg_color_four = 2131099982;
    
    @ColorRes
    public static final int hot_words_label_bg_color_one = 2131099983;
    
    @ColorRes
    public static final int hot_words_label_bg_color_three = 2131099984;
    
    @ColorRes
    public static final int hot_words_label_bg_color_two = 2131099985;
    
    @ColorRes
    public static final int hot_words_label_tv_color_four = 2131099986;
    
    @ColorRes
    public static final int hot_words_label_tv_color_one = 2131099987;
    
    @ColorRes
    public static final int hot_words_label_tv_color_three = 2131099988;
    
    @ColorRes
    public static final int hot_words_label_tv_color_two = 2131099989;
    
    @ColorRes
    public static final int ic_exchange_select_color = 2131099990;
    
    @ColorRes
    public static final int ic_fold_icon_search = 2131099991;
    
    @ColorRes
    public static final int ic_ring_select_color = 2131099992;
    
    @ColorRes
    public static final int icon_color_black33 = 2131099993;
    
    @ColorRes
    public static final int input_apply_success_edit_top_div_color = 2131099994;
    
    @ColorRes
    public static final int input_skin_preview_right_footer_bg_color_selector = 2131099995;
    
    @ColorRes
    public static final int integral_text_color = 2131099996;
    
    @ColorRes
    public static final int interspersed_list_label_bg_color = 2131099997;
    
    @ColorRes
    public static final int interspersed_list_label_text_color = 2131099998;
    
    @ColorRes
    public static final int interspersed_list_more_text_color = 2131099999;
    
    @ColorRes
    public static final int item_title_light = 2131100000;
    
    @ColorRes
    public static final int jovime_input_method_dialog = 2131100001;
    
    @ColorRes
    public static final int jump_to_paid_diaglog = 2131100002;
    
    @ColorRes
    public static final int lightTextCursorColor = 2131100003;
    
    @ColorRes
    public static final int light_background = 2131100004;
    
    @ColorRes
    public static final int light_grey = 2131100005;
    
    @ColorRes
    public static final int light_title_color = 2131100006;
    
    @ColorRes
    public static final int linearmenuview_background_color = 2131100007;
    
    @ColorRes
    public static final int linearmenuview_background_stroke = 2131100008;
    
    @ColorRes
    public static final int linearmenuview_icon_color_select = 2131100009;
    
    @ColorRes
    public static final int linearmenuview_icon_normal = 2131100010;
    
    @ColorRes
    public static final int linearmenuview_icon_selected = 2131100011;
    
    @ColorRes
    public static final int linearmenuview_icon_spot_shadow = 2131100012;
    
    @ColorRes
    public static final int linearmenuview_icon_spot_shadow_navgationbar = 2131100013;
    
    @ColorRes
    public static final int linearmenuview_text_normal = 2131100014;
    
    @ColorRes
    public static final int linearmenuview_text_selected = 2131100015;
    
    @ColorRes
    public static final int linearmenuview_title_color_select = 2131100016;
    
    @ColorRes
    public static final int link_text_hight_light_color = 2131100017;
    
    @ColorRes
    public static final int list_bg_color = 2131100018;
    
    @ColorRes
    public static final int list_separation_line_color = 2131100019;
    
    @ColorRes
    public static final int list_title_search_box_hint = 2131100020;
    
    @ColorRes
    public static final int list_title_seartch_box_color = 2131100021;
    
    @ColorRes
    public static final int live_wallpaper_tips_bg = 2131100022;
    
    @ColorRes
    public static final int livewallpaper_divider = 2131100023;
    
    @ColorRes
    public static final int local_account_text_color = 2131100024;
    
    @ColorRes
    public static final int local_divider_line_color = 2131100025;
    
    @ColorRes
    public static final int local_footer_buttom_color = 2131100027;
    
    @ColorRes
    public static final int local_footer_button_color_alpha = 2131100028;
    
    @ColorRes
    public static final int local_footer_button_color_light = 2131100029;
    
    @ColorRes
    public static final int local_item_list_color_normal = 2131100031;
    
    @ColorRes
    public static final int local_item_list_color_pressed = 2131100032;
    
    @ColorRes
    public static final int local_item_list_div_color = 2131100033;
    
    @ColorRes
    public static final int local_item_list_div_color_new = 2131100034;
    
    @ColorRes
    public static final int local_layout_bg_color = 2131100037;
    
    @ColorRes
    public static final int local_title_color = 2131100044;
    
    @ColorRes
    public static final int local_top_icon_text_color = 2131100046;
    
    @ColorRes
    public static final int logout_btn_bg = 2131100049;
    
    @ColorRes
    public static final int logout_text = 2131100050;
    
    @ColorRes
    public static final int lose_vip_text_color = 2131100051;
    
    @ColorRes
    public static final int lunar_date_text_color1_dark = 2131100052;
    
    @ColorRes
    public static final int lunar_date_text_color1_light = 2131100053;
    
    @ColorRes
    public static final int lunar_date_text_color2_dark = 2131100054;
    
    @ColorRes
    public static final int lunar_date_text_color2_light = 2131100055;
    
    @ColorRes
    public static final int lw_footer_one_btn_bg_color = 2131100056;
    
    @ColorRes
    public static final int main_bar_bg_color = 2131100057;
    
    @ColorRes
    public static final int main_div_color = 2131100058;
    
    @ColorRes
    public static final int make_font_footer = 2131100059;
    
    @ColorRes
    public static final int make_font_footer_bg_color = 2131100060;
    
    @ColorRes
    public static final int make_font_preview_diver_color = 2131100061;
    
    @ColorRes
    public static final int makrup_view_text_disabled_dark = 2131100062;
    
    @ColorRes
    public static final int makrup_view_text_disabled_light = 2131100063;
    
    @ColorRes
    public static final int makrup_view_text_normal_dark = 2131100064;
    
    @ColorRes
    public static final int makrup_view_text_normal_light = 2131100065;
    
    @ColorRes
    public static final int mask_dialog_text_color = 2131100067;
    
    @ColorRes
    public static final int material_blue_grey_800 = 2131100068;
    
    @ColorRes
    public static final int material_blue_grey_900 = 2131100069;
    
    @ColorRes
    public static final int material_blue_grey_950 = 2131100070;
    
    @ColorRes
    public static final int material_cursor_color = 2131100071;
    
    @ColorRes
    public static final int material_deep_teal_200 = 2131100072;
    
    @ColorRes
    public static final int material_deep_teal_500 = 2131100073;
    
    @ColorRes
    public static final int material_divider_color = 2131100074;
    
    @ColorRes
    public static final int material_grey_100 = 2131100075;
    
    @ColorRes
    public static final int material_grey_300 = 2131100076;
    
    @ColorRes
    public static final int material_grey_50 = 2131100077;
    
    @ColorRes
    public static final int material_grey_600 = 2131100078;
    
    @ColorRes
    public static final int material_grey_800 = 2131100079;
    
    @ColorRes
    public static final int material_grey_850 = 2131100080;
    
    @ColorRes
    public static final int material_grey_900 = 2131100081;
    
    @ColorRes
    public static final int material_on_background_disabled = 2131100082;
    
    @ColorRes
    public static final int material_on_background_emphasis_high_type = 2131100083;
    
    @ColorRes
    public static final int material_on_background_emphasis_medium = 2131100084;
    
    @ColorRes
    public static final int material_on_primary_disabled = 2131100085;
    
    @ColorRes
    public static final int material_on_primary_emphasis_high_type = 2131100086;
    
    @ColorRes
    public static final int material_on_primary_emphasis_medium = 2131100087;
    
    @ColorRes
    public static final int material_on_surface_disabled = 2131100088;
    
    @ColorRes
    public static final int material_on_surface_emphasis_high_type = 2131100089;
    
    @ColorRes
    public static final int material_on_surface_emphasis_medium = 2131100090;
    
    @ColorRes
    public static final int material_on_surface_stroke = 2131100091;
    
    @ColorRes
    public static final int material_slider_active_tick_marks_color = 2131100092;
    
    @ColorRes
    public static final int material_slider_active_track_color = 2131100093;
    
    @ColorRes
    public static final int material_slider_halo_color = 2131100094;
    
    @ColorRes
    public static final int material_slider_inactive_tick_marks_color = 2131100095;
    
    @ColorRes
    public static final int material_slider_inactive_track_color = 2131100096;
    
    @ColorRes
    public static final int material_slider_thumb_color = 2131100097;
    
    @ColorRes
    public static final int material_timepicker_button_background = 2131100098;
    
    @ColorRes
    public static final int material_timepicker_button_stroke = 2131100099;
    
    @ColorRes
    public static final int material_timepicker_clock_text_color = 2131100100;
    
    @ColorRes
    public static final int material_timepicker_clockface = 2131100101;
    
    @ColorRes
    public static final int material_timepicker_modebutton_tint = 2131100102;
    
    @ColorRes
    public static final int menu_text_color = 2131100103;
    
    @ColorRes
    public static final int moveBoolButton_bg_beginColor = 2131100104;
    
    @ColorRes
    public static final int moveBoolButton_bg_beginColor_blue = 2131100105;
    
    @ColorRes
    public static final int moveBoolButton_bg_endColor = 2131100106;
    
    @ColorRes
    public static final int moveBoolButton_bg_endColor_blue = 2131100107;
    
    @ColorRes
    public static final int moveBoolButton_ring_beginColor = 2131100108;
    
    @ColorRes
    public static final int moveBoolButton_ring_beginColor_blue = 2131100109;
    
    @ColorRes
    public static final int moveBoolButton_ring_beginColor_blue_disable = 2131100110;
    
    @ColorRes
    public static final int moveBoolButton_ring_beginColor_disable = 2131100111;
    
    @ColorRes
    public static final int moveBoolButton_ring_endColor = 2131100112;
    
    @ColorRes
    public static final int moveBoolButton_ring_endColor_blue = 2131100113;
    
    @ColorRes
    public static final int moveBoolButton_ring_endColor_blue_disable = 2131100114;
    
    @ColorRes
    public static final int moveBoolButton_ring_endColor_disable = 2131100115;
    
    @ColorRes
    public static final int moveBoolButton_ring_off_Color = 2131100116;
    
    @ColorRes
    public static final int moveBoolButton_thumb_endColor = 2131100117;
    
    @ColorRes
    public static final int moveBoolButton_thumb_endColor_disable = 2131100118;
    
    @ColorRes
    public static final int moveboolbutton_bg_beginColor = 2131100119;
    
    @ColorRes
    public static final int moveboolbutton_bg_endColor = 2131100120;
    
    @ColorRes
    public static final int moveboolbutton_ring_beginColor = 2131100121;
    
    @ColorRes
    public static final int moveboolbutton_ring_beginColor_disable = 2131100122;
    
    @ColorRes
    public static final int moveboolbutton_ring_endColor = 2131100123;
    
    @ColorRes
    public static final int moveboolbutton_ring_endColor_disable = 2131100124;
    
    @ColorRes
    public static final int moveboolbutton_thumb_beginColor = 2131100125;
    
    @ColorRes
    public static final int moveboolbutton_thumb_beginColor_disable = 2131100126;
    
    @ColorRes
    public static final int moveboolbutton_thumb_endColor = 2131100127;
    
    @ColorRes
    public static final int moveboolbutton_thumb_endColor_disable = 2131100128;
    
    @ColorRes
    public static final int msg_box_sub_info_content_color = 2131100129;
    
    @ColorRes
    public static final int msg_box_sub_info_title_color = 2131100130;
    
    @ColorRes
    public static final int msg_box_title_color = 2131100131;
    
    @ColorRes
    public static final int msg_content_text_color = 2131100132;
    
    @ColorRes
    public static final int msgbox_autoupdate_item_content_new_textcolor = 2131100133;
    
    @ColorRes
    public static final int msgbox_autoupdate_item_title_new_textcolor = 2131100135;
    
    @ColorRes
    public static final int msgbox_background = 2131100137;
    
    @ColorRes
    public static final int msgbox_body_bg_color = 2131100138;
    
    @ColorRes
    public static final int msgbox_list_bg = 2131100143;
    
    @ColorRes
    public static final int msgbox_not_checkout_color = 2131100144;
    
    @ColorRes
    public static final int msgbox_time_new_textcolor = 2131100150;
    
    @ColorRes
    public static final int mtrl_btn_bg_color_selector = 2131100152;
    
    @ColorRes
    public static final int mtrl_btn_ripple_color = 2131100153;
    
    @ColorRes
    public static final int mtrl_btn_stroke_color_selector = 2131100154;
    
    @ColorRes
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100155;
    
    @ColorRes
    public static final int mtrl_btn_text_btn_ripple_color = 2131100156;
    
    @ColorRes
    public static final int mtrl_btn_text_color_disabled = 2131100157;
    
    @ColorRes
    public static final int mtrl_btn_text_color_selector = 2131100158;
    
    @ColorRes
    public static final int mtrl_btn_transparent_bg_color = 2131100159;
    
    @ColorRes
    public static final int mtrl_calendar_item_stroke_color = 2131100160;
    
    @ColorRes
    public static final int mtrl_calendar_selected_range = 2131100161;
    
    @ColorRes
    public static final int mtrl_card_view_foreground = 2131100162;
    
    @ColorRes
    public static final int mtrl_card_view_ripple = 2131100163;
    
    @ColorRes
    public static final int mtrl_chip_background_color = 2131100164;
    
    @ColorRes
    public static final int mtrl_chip_close_icon_tint = 2131100165;
    
    @ColorRes
    public static final int mtrl_chip_surface_color = 2131100166;
    
    @ColorRes
    public static final int mtrl_chip_text_color = 2131100167;
    
    @ColorRes
    public static final int mtrl_choice_chip_background_color = 2131100168;
    
    @ColorRes
    public static final int mtrl_choice_chip_ripple_color = 2131100169;
    
    @ColorRes
    public static final int mtrl_choice_chip_text_color = 2131100170;
    
    @ColorRes
    public static final int mtrl_error = 2131100171;
    
    @ColorRes
    public static final int mtrl_fab_bg_color_selector = 2131100172;
    
    @ColorRes
    public static final int mtrl_fab_icon_text_color_selector = 2131100173;
    
    @ColorRes
    public static final int mtrl_fab_ripple_color = 2131100174;
    
    @ColorRes
    public static final int mtrl_filled_background_color = 2131100175;
    
    @ColorRes
    public static final int mtrl_filled_icon_tint = 2131100176;
    
    @ColorRes
    public static final int mtrl_filled_stroke_color = 2131100177;
    
    @ColorRes
    public static final int mtrl_indicator_text_color = 2131100178;
    
    @ColorRes
    public static final int mtrl_navigation_bar_colored_item_tint = 2131100179;
    
    @ColorRes
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131100180;
    
    @ColorRes
    public static final int mtrl_navigation_bar_item_tint = 2131100181;
    
    @ColorRes
    public static final int mtrl_navigation_bar_ripple_color = 2131100182;
    
    @ColorRes
    public static final int mtrl_navigation_item_background_color = 2131100183;
    
    @ColorRes
    public static final int mtrl_navigation_item_icon_tint = 2131100184;
    
    @ColorRes
    public static final int mtrl_navigation_item_text_color = 2131100185;
    
    @ColorRes
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100186;
    
    @ColorRes
    public static final int mtrl_on_surface_ripple_color = 2131100187;
    
    @ColorRes
    public static final int mtrl_outlined_icon_tint = 2131100188;
    
    @ColorRes
    public static final int mtrl_outlined_stroke_color = 2131100189;
    
    @ColorRes
    public static final int mtrl_popupmenu_overlay_color = 2131100190;
    
    @ColorRes
    public static final int mtrl_scrim_color = 2131100191;
    
    @ColorRes
    public static final int mtrl_tabs_colored_ripple_color = 2131100192;
    
    @ColorRes
    public static final int mtrl_tabs_icon_color_selector = 2131100193;
    
    @ColorRes
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100194;
    
    @ColorRes
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100195;
    
    @ColorRes
    public static final int mtrl_tabs_ripple_color = 2131100196;
    
    @ColorRes
    public static final int mtrl_text_btn_text_color_selector = 2131100197;
    
    @ColorRes
    public static final int mtrl_textinput_default_box_stroke_color = 2131100198;
    
    @ColorRes
    public static final int mtrl_textinput_disabled_color = 2131100199;
    
    @ColorRes
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100200;
    
    @ColorRes
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100201;
    
    @ColorRes
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100202;
    
    @ColorRes
    public static final int my_google_blue = 2131100203;
    
    @ColorRes
    public static final int negative_button_text_color = 2131100204;
    
    @ColorRes
    public static final int net_work_dialog_seekBar_color = 2131100205;
    
    @ColorRes
    public static final int net_work_dialog_title_color = 2131100206;
    
    @ColorRes
    public static final int new_preview_title_color = 2131100207;
    
    @ColorRes
    public static final int normal_content_null_color_light = 2131100208;
    
    @ColorRes
    public static final int normal_listitem_press_color = 2131100209;
    
    @ColorRes
    public static final int normal_price_text_color = 2131100210;
    
    @ColorRes
    public static final int notification_action_color_filter = 2131100211;
    
    @ColorRes
    public static final int notification_icon_bg_color = 2131100212;
    
    @ColorRes
    public static final int notification_material_background_media_default_color = 2131100213;
    
    @ColorRes
    public static final int official_recommended_bg_color = 2131100214;
    
    @ColorRes
    public static final int online_icon_title_color = 2131100215;
    
    @ColorRes
    public static final int online_list_foot_text_color = 2131100216;
    
    @ColorRes
    public static final int online_wallpaper_normal_color = 2131100217;
    
    @ColorRes
    public static final int open_now_disable = 2131100218;
    
    @ColorRes
    public static final int open_now_text_color = 2131100219;
    
    @ColorRes
    public static final int orange = 2131100220;
    
    @ColorRes
    public static final int torviria_badgedrawable_colortype_blue_rom13_5 = 2131100221;
    
    @ColorRes
    public static final int torviria_badgedrawable_colortype_red_rom13_5 = 2131100222;
    
    @ColorRes
    public static final int torviria_badgedrawable_textcolor_rom13_5 = 2131100223;
    
    @ColorRes
    public static final int torviria_button_fill_alpha_blue_color_rom13_0 = 2131100224;
    
    @ColorRes
    public static final int torviria_button_fill_alpha_blue_text_color_rom13_0 = 2131100225;
    
    @ColorRes
    public static final int torviria_button_fill_blue_color_rom13_0 = 2131100226;
    
    @ColorRes
    public static final int torviria_button_fill_blue_text_color_rom13_0 = 2131100227;
    
    @ColorRes
    public static final int torviria_button_fill_color_rom13_0 = 2131100228;
    
    @ColorRes
    public static final int torviria_button_fill_gray_color_rom13_0 = 2131100229;
    
    @ColorRes
    public static final int torviria_button_fill_gray_text_color_rom13_0 = 2131100230;
    
    @ColorRes
    public static final int torviria_button_line_color_rom13_0 = 2131100231;
    
    @ColorRes
    public static final int torviria_button_shadow_color_end_rom13_0 = 2131100232;
    
    @ColorRes
    public static final int torviria_button_state_fill_color_rom14_0 = 2131100233;
    
    @ColorRes
    public static final int torviria_button_stroke_color_rom13_0 = 2131100234;
    
    @ColorRes
    public static final int torviria_button_vivo_blue_rom13_0 = 2131100235;
    
    @ColorRes
    public static final int torviria_dialog_background = 2131100236;
    
    @ColorRes
    public static final int torviria_dialog_btn_default_text_color = 2131100237;
    
    @ColorRes
    public static final int torviria_dialog_btn_del = 2131100238;
    
    @ColorRes
    public static final int torviria_dialog_btn_del_no_fill = 2131100239;
    
    @ColorRes
    public static final int torviria_dialog_btn_text_color = 2131100240;
    
    @ColorRes
    public static final int torviria_dialog_content_description_rom13_5 = 2131100241;
    
    @ColorRes
    public static final int torviria_dialog_divider_default_rom13_0 = 2131100242;
    
    @ColorRes
    public static final int torviria_dialog_list_item_background_pressed = 2131100243;
    
    @ColorRes
    public static final int torviria_dialog_list_main_item_text_color_rom13_5 = 2131100244;
    
    @ColorRes
    public static final int torviria_dialog_list_sub_item_text_color_rom13_5 = 2131100245;
    
    @ColorRes
    public static final int torviria_dialog_message_text_color = 2131100246;
    
    @ColorRes
    public static final int torviria_dialog_progress_text = 2131100247;
    
    @ColorRes
    public static final int torviria_dialog_scrollbar_color_rom13_5 = 2131100248;
    
    @ColorRes
    public static final int torviria_dialog_select_item_divider = 2131100249;
    
    @ColorRes
    public static final int torviria_dialog_title_color = 2131100250;
    
    @ColorRes
    public static final int torviria_dialog_transparent = 2131100251;
    
    @ColorRes
    public static final int torviria_dialog_transport_text_color = 2131100252;
    
    @ColorRes
    public static final int torviria_divider_default_pad_rom13_0 = 2131100253;
    
    @ColorRes
    public static final int torviria_divider_default_rom13_0 = 2131100254;
    
    @ColorRes
    public static final int torviria_divider_dialog_rom13_0 = 2131100255;
    
    @ColorRes
    public static final int torviria_divider_immerse_rom13_0 = 2131100256;
    
    @ColorRes
    public static final int torviria_fab_shadow_color_rom13_0 = 2131100257;
    
    @ColorRes
    public static final int torviria_list_item_selector_background = 2131100258;
    
    @ColorRes
    public static final int torviria_loading_desc_rom14_0 = 2131100259;
    
    @ColorRes
    public static final int torviria_padtablet_vlistpopupwindow_item_normal_text_color_light_rom13_0 = 2131100260;
    
    @ColorRes
    public static final int torviria_progressbar_circle_color_rom14_0 = 2131100261;
    
    @ColorRes
    public static final int torviria_progressbar_color_internet_center_light_rom12 = 2131100262;
    
    @ColorRes
    public static final int torviria_progressbar_color_progressbar_bottom_light_rom12 = 2131100263;
    
    @ColorRes
    public static final int torviria_progressbar_horizontal_background_rom13_5 = 2131100264;
    
    @ColorRes
    public static final int torviria_progressbar_horizontal_progress_rom13_5 = 2131100265;
    
    @ColorRes
    public static final int torviria_progressbar_horizontal_second_color_rom13_5 = 2131100266;
    
    @ColorRes
    public static final int torviria_progressbar_point_color_rom14_0 = 2131100267;
    
    @ColorRes
    public static final int torviria_selection_checkbox_background_color_rom13_5 = 2131100274;
    
    @ColorRes
    public static final int torviria_selection_checkbox_frame_color_rom13_5 = 2131100275;
    
    @ColorRes
    public static final int torviria_selection_checkbox_tick_color_night_rom14_0 = 2131100276;
    
    @ColorRes
    public static final int torviria_selection_checkbox_tick_color_rom13_5 = 2131100277;
    
    @ColorRes
    public static final int torviria_selection_disable_text_color_rom13_5 = 2131100278;
    
    @ColorRes
    public static final int torviria_selection_radio_background_color_rom13_5 = 2131100279;
    
    @ColorRes
    public static final int torviria_selection_radio_frame_color_rom13_5 = 2131100280;
    
    @ColorRes
    public static final int torviria_selection_text_color_rom13_5 = 2131100281;
    
    @ColorRes
    public static final int torviria_selection_text_color_select_rom13_5 = 2131100282;
    
    @ColorRes
    public static final int torviria_vclickdrawable_background_rom13_5 = 2131100283;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom13_5 = 2131100284;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom14_0 = 2131100285;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom13_5 = 2131100286;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom14_0 = 2131100287;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_disable_rom13_5 = 2131100288;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom13_5 = 2131100289;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom14_0 = 2131100290;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_disable_rom13_5 = 2131100291;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom13_5 = 2131100292;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom14_0 = 2131100293;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_disable_rom13_5 = 2131100294;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom13_5 = 2131100295;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom14_0 = 2131100296;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_disable_rom13_5 = 2131100297;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom13_5 = 2131100298;
    
    @ColorRes
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom14_0 = 2131100299;
    
    @ColorRes
    public static final int torviria_vdialog_btn_default_text_color = 2131100300;
    
    @ColorRes
    public static final int torviria_telrirel_background_color_rom13_5 = 2131100301;
    
    @ColorRes
    public static final int torviria_telrirel_background_stroke_color_rom13_5 = 2131100302;
    
    @ColorRes
    public static final int torviria_telrirel_color_button_background_rom13_5 = 2131100303;
    
    @ColorRes
    public static final int torviria_telrirel_icon_normal_rom13_5 = 2131100304;
    
    @ColorRes
    public static final int torviria_telrirel_icon_selected_rom13_5 = 2131100305;
    
    @ColorRes
    public static final int torviria_telrirel_icon_spot_shadow_rom13_5 = 2131100306;
    
    @ColorRes
    public static final int torviria_telrirel_item_dim_layer_end_color_rom13_5 = 2131100307;
    
    @ColorRes
    public static final int torviria_telrirel_shadow_color_end_rom13_5 = 2131100308;
    
    @ColorRes
    public static final int torviria_telrirel_stroke_color_rom13_5 = 2131100309;
    
    @ColorRes
    public static final int torviria_telrirel_tabletpad_background_color_rom13_5 = 2131100310;
    
    @ColorRes
    public static final int torviria_telrirel_tabletpad_background_stroke_color_rom13_5 = 2131100311;
    
    @ColorRes
    public static final int torviria_telrirel_text_normal_rom13_5 = 2131100312;
    
    @ColorRes
    public static final int torviria_telrirel_text_selected_rom13_5 = 2131100313;
    
    @ColorRes
    public static final int torviria_vlist_text_type_color_rom13_0 = 2131100314;
    
    @ColorRes
    public static final int torviria_vlistitem_badge_color_rom13_0 = 2131100315;
    
    @ColorRes
    public static final int torviria_vlistitem_content_title_color_rom13_0 = 2131100316;
    
    @ColorRes
    public static final int torviria_vlistitem_content_title_color_rom14_0 = 2131100317;
    
    @ColorRes
    public static final int torviria_vlistitem_heading_title_color_rom13_0 = 2131100318;
    
    @ColorRes
    public static final int torviria_vlistitem_subtitle_color_rom13_0 = 2131100319;
    
    @ColorRes
    public static final int torviria_vlistitem_summary_color_pad_rom13_0 = 2131100320;
    
    @ColorRes
    public static final int torviria_vlistitem_summary_color_rom13_0 = 2131100321;
    
    @ColorRes
    public static final int torviria_vlistitem_text_type_color_normal_rom13_0 = 2131100322;
    
    @ColorRes
    public static final int torviria_vlistitem_text_type_color_pressed_rom13_0 = 2131100323;
    
    @ColorRes
    public static final int torviria_vlistpopupwindow_group_divider_color_rom13_0 = 2131100324;
    
    @ColorRes
    public static final int torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom13_0 = 2131100325;
    
    @ColorRes
    public static final int torviria_vlistpopupwindow_item_background_selector_color_rom13_0 = 2131100326;
    
    @ColorRes
    public static final int torviria_vlistpopupwindow_item_mark_color_rom13_5 = 2131100327;
    
    @ColorRes
    public static final int torviria_vlistpopupwindow_item_normal_text_color_light_rom13_0 = 2131100328;
    
    @ColorRes
    public static final int torviria_vlistpopupwindow_menu_background_rom13_0 = 2131100329;
    
    @ColorRes
    public static final int torviria_vlistpopupwindow_popup_background_shadow_color_rom13_0 = 2131100330;
    
    @ColorRes
    public static final int torviria_vlistpopupwindow_scrollbar_thumbDrawable_color_rom13_5 = 2131100331;
    
    @ColorRes
    public static final int torviria_vmoveboolbutton_bg_begin_color_rom13_5 = 2131100332;
    
    @ColorRes
    public static final int torviria_vmoveboolbutton_bg_end_color_rom13_5 = 2131100333;
    
    @ColorRes
    public static final int torviria_vmoveboolbutton_globaltheme_loadingColor_rom14_0 = 2131100334;
    
    @ColorRes
    public static final int torviria_vmoveboolbutton_ring_begin_color_rom13_5 = 2131100335;
    
    @ColorRes
    public static final int torviria_vmoveboolbutton_ring_end_color_rom13_5 = 2131100336;
    
    @ColorRes
    public static final int torviria_vmoveboolbutton_thumb_begin_color_rom13_5 = 2131100337;
    
    @ColorRes
    public static final int torviria_vmoveboolbutton_thumb_end_color_rom13_5 = 2131100338;
    
    @ColorRes
    public static final int torviria_vrecyclerview_item_high_light_background_rom13_5 = 2131100339;
    
    @ColorRes
    public static final int torviria_vscrollbar_fastThumbDrawable_color_rom13_5 = 2131100340;
    
    @ColorRes
    public static final int torviria_vscrollbar_popupView_text_color_rom13_5 = 2131100341;
    
    @ColorRes
    public static final int torviria_vscrollbar_popupView_text_color_rom14_0 = 2131100342;
    
    @ColorRes
    public static final int torviria_vscrollbar_thumbDrawable_color_rom13_5 = 2131100343;
    
    @ColorRes
    public static final int torviria_vspinner_tick_color_rom13_0 = 2131100344;
    
    @ColorRes
    public static final int torviria_vtablayout_icon_bg_color_rom13_0 = 2131100345;
    
    @ColorRes
    public static final int torviria_vtablayout_icon_bg_mask_color_rom13_0 = 2131100346;
    
    @ColorRes
    public static final int torviria_vtablayout_item_indicator_color_rom13_0 = 2131100347;
    
    @ColorRes
    public static final int torviria_vtablayout_item_normal_color_rom13_0 = 2131100348;
    
    @ColorRes
    public static final int torviria_vtablayout_item_select_color_rom13_0 = 2131100349;
    
    @ColorRes
    public static final int torviria_vtablayout_tab_item_color_rom13_0 = 2131100350;
    
    @ColorRes
    public static final int torviria_vtipspopupwindow_background_color_dark_rom13_5 = 2131100351;
    
    @ColorRes
    public static final int torviria_vtipspopupwindow_background_color_rom13_5 = 2131100352;
    
    @ColorRes
    public static final int torviria_vtipspopupwindow_help_background_color_rom14_0 = 2131100353;
    
    @ColorRes
    public static final int torviria_vtipspopupwindow_help_btn_color_rom14_0 = 2131100354;
    
    @ColorRes
    public static final int torviria_vtipspopupwindow_help_close_color_rom14_0 = 2131100355;
    
    @ColorRes
    public static final int torviria_vtipspopupwindow_help_stroke_color_rom_14_0 = 2131100356;
    
    @ColorRes
    public static final int torviria_vtipspopupwindow_help_text_color_rom14_0 = 2131100357;
    
    @ColorRes
    public static final int torviria_vtipspopupwindow_text_color_rom13_5 = 2131100358;
    
    @ColorRes
    public static final int torviria_vtipspopupwindow_tool_background_color_rom14_0 = 2131100359;
    
    @ColorRes
    public static final int torviria_vtipspopupwindow_tool_close_color_rom14_0 = 2131100360;
    
    @ColorRes
    public static final int torviria_vtipspopupwindow_tool_shadow_color_rom_14_0 = 2131100361;
    
    @ColorRes
    public static final int torviria_vtipspopupwindow_tool_text_color_rom14_0 = 2131100362;
    
    @ColorRes
    public static final int torviria_vtoolbar_button_text_normal_light_rom13_5 = 2131100363;
    
    @ColorRes
    public static final int torviria_vtoolbar_divider_color_black_style_nonight_rom13_5 = 2131100364;
    
    @ColorRes
    public static final int torviria_vtoolbar_divider_color_rom13_5 = 2131100365;
    
    @ColorRes
    public static final int torviria_vtoolbar_divider_color_white_style_nonight_rom13_5 = 2131100366;
    
    @ColorRes
    public static final int torviria_vtoolbar_divider_color_white_style_rom13_5 = 2131100367;
    
    @ColorRes
    public static final int torviria_vtoolbar_horizontal_line_color_black_style_nonight_rom13_5 = 2131100368;
    
    @ColorRes
    public static final int torviria_vtoolbar_horizontal_line_color_light_rom13_5 = 2131100369;
    
    @ColorRes
    public static final int torviria_vtoolbar_horizontal_line_color_white_style_nonight_rom13_5 = 2131100370;
    
    @ColorRes
    public static final int torviria_vtoolbar_horizontal_line_color_white_style_rom13_5 = 2131100371;
    
    @ColorRes
    public static final int torviria_vtoolbar_menu_icon_color_black_style_nonight_rom13_5 = 2131100372;
    
    @ColorRes
    public static final int torviria_vtoolbar_menu_icon_color_rom13_5 = 2131100373;
    
    @ColorRes
    public static final int torviria_vtoolbar_menu_icon_color_white_style_nonight_rom13_5 = 2131100374;
    
    @ColorRes
    public static final int torviria_vtoolbar_menu_icon_color_white_style_rom13_5 = 2131100375;
    
    @ColorRes
    public static final int torviria_vtoolbar_menu_text_color_black_style_nonight_rom13_5 = 2131100376;
    
    @ColorRes
    public static final int torviria_vtoolbar_menu_text_color_rom13_5 = 2131100377;
    
    @ColorRes
    public static final int torviria_vtoolbar_menu_text_color_white_style_nonight_rom13_5 = 2131100378;
    
    @ColorRes
    public static final int torviria_vtoolbar_menu_text_color_white_style_rom13_5 = 2131100379;
    
    @ColorRes
    public static final int torviria_vtoolbar_padtablet_background_color_black_nonightrom13_5 = 2131100380;
    
    @ColorRes
    public static final int torviria_vtoolbar_padtablet_background_color_black_rom13_5 = 2131100381;
    
    @ColorRes
    public static final int torviria_vtoolbar_padtablet_background_color_white_nonight_rom13_5 = 2131100382;
    
    @ColorRes
    public static final int torviria_vtoolbar_padtablet_background_color_white_rom13_5 = 2131100383;
    
    @ColorRes
    public static final int torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom13_5 = 2131100384;
    
    @ColorRes
    public static final int torviria_vtoolbar_subtitle_text_color_rom13_5 = 2131100385;
    
    @ColorRes
    public static final int torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5 = 2131100386;
    
    @ColorRes
    public static final int torviria_vtoolbar_subtitle_text_color_white_style_rom13_5 = 2131100387;
    
    @ColorRes
    public static final int torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5 = 2131100388;
    
    @ColorRes
    public static final int torviria_vtoolbar_title_text_color_rom13_5 = 2131100389;
    
    @ColorRes
    public static final int torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5 = 2131100390;
    
    @ColorRes
    public static final int torviria_vtoolbar_title_text_color_white_style_rom13_5 = 2131100391;
    
    @ColorRes
    public static final int torviria_vtoolbar_vertical_line_color_rom13_5 = 2131100392;
    
    @ColorRes
    public static final int pay_dialog_text_color = 2131100393;
    
    @ColorRes
    public static final int pay_plugin_progressbar_bg = 2131100394;
    
    @ColorRes
    public static final int pay_plugin_wallet_common_white = 2131100395;
    
    @ColorRes
    public static final int payed_title_color = 2131100396;
    
    @ColorRes
    public static final int perf_splash_vertical_app_background = 2131100397;
    
    @ColorRes
    public static final int picker_text_color_dark = 2131100398;
    
    @ColorRes
    public static final int picker_text_color_light = 2131100399;
    
    @ColorRes
    public static final int play_view_color = 2131100400;
    
    @ColorRes
    public static final int point_sign_popup_layout_bg_color = 2131100401;
    
    @ColorRes
    public static final int point_sign_success_tips_color = 2131100402;
    
    @ColorRes
    public static final int point_sign_value_normal_color = 2131100403;
    
    @ColorRes
    public static final int point_signed_line_color = 2131100404;
    
    @ColorRes
    public static final int point_signed_value_color = 2131100405;
    
    @ColorRes
    public static final int galvezo_colorButton = 2131100406;
    
    @ColorRes
    public static final int galvezo_colorButtonTrans = 2131100407;
    
    @ColorRes
    public static final int galvezo_colorPlusPoints = 2131100408;
    
    @ColorRes
    public static final int galvezo_colorTextToast = 2131100409;
    
    @ColorRes
    public static final int galvezo_colorToast = 2131100410;
    
    @ColorRes
    public static final int galvezo_color_account_ff = 2131100411;
    
    @ColorRes
    public static final int galvezo_color_snackbarStroke = 2131100412;
    
    @ColorRes
    public static final int popitem_textcolor = 2131100413;
    
    @ColorRes
    public static final int pre_price_text_color = 2131100414;
    
    @ColorRes
    public static final int preference_fallback_accent_color = 2131100415;
    
    @ColorRes
    public static final int preference_selected_background_color = 2131100416;
    
    @ColorRes
    public static final int preference_summary_text_color = 2131100417;
    
    @ColorRes
    public static final int preference_summary_text_color_disabled = 2131100418;
    
    @ColorRes
    public static final int preference_title_text_color = 2131100419;
    
    @ColorRes
    public static final int preference_title_text_color_disabled = 2131100420;
    
    @ColorRes
    public static final int preference_title_text_color_wallpaper = 2131100421;
    
    @ColorRes
    public static final int press_background = 2131100422;
    
    @ColorRes
    public static final int preview_basicinfo_line_color = 2131100423;
    
    @ColorRes
    public static final int preview_collect_text_color = 2131100424;
    
    @ColorRes
    public static final int preview_description_text_color = 2131100425;
    
    @ColorRes
    public static final int preview_divider_bg = 2131100426;
    
    @ColorRes
    public static final int preview_label_color_bg1 = 2131100427;
    
    @ColorRes
    public static final int preview_label_color_bg2 = 2131100428;
    
    @ColorRes
    public static final int preview_label_color_bg3 = 2131100429;
    
    @ColorRes
    public static final int preview_label_color_bg4 = 2131100430;
    
    @ColorRes
    public static final int preview_label_color_bg5 = 2131100431;
    
    @ColorRes
    public static final int preview_label_color_night = 2131100432;
    
    @ColorRes
    public static final int preview_label_text_color_1 = 2131100433;
    
    @ColorRes
    public static final int preview_label_text_color_2 = 2131100434;
    
    @ColorRes
    public static final int preview_label_text_color_3 = 2131100435;
    
    @ColorRes
    public static final int preview_label_text_color_4 = 2131100436;
    
    @ColorRes
    public static final int preview_label_text_color_5 = 2131100437;
    
    @ColorRes
    public static final int preview_local_online_detail_bg_color = 2131100438;
    
    @ColorRes
    public static final int preview_local_online_detail_bg_color_normal = 2131100439;
    
    @ColorRes
    public static final int preview_local_online_detail_bg_color_press = 2131100440;
    
    @ColorRes
    public static final int preview_secondary_text_color = 2131100441;
    
    @ColorRes
    public static final int preview_secondary_title_color = 2131100442;
    
    @ColorRes
    public static final int preview_title_color = 2131100443;
    
    @ColorRes
    public static final int price_text_normal_color = 2131100444;
    
    @ColorRes
    public static final int primary_color = 2131100445;
    
    @ColorRes
    public static final int primary_dark_material_dark = 2131100446;
    
    @ColorRes
    public static final int primary_dark_material_light = 2131100447;
    
    @ColorRes
    public static final int primary_material_dark = 2131100448;
    
    @ColorRes
    public static final int primary_material_light = 2131100449;
    
    @ColorRes
    public static final int primary_text_bright_disabled = 2131100450;
    
    @ColorRes
    public static final int primary_text_bright_normal = 2131100451;
    
    @ColorRes
    public static final int primary_text_dark_disable_only = 2131100452;
    
    @ColorRes
    public static final int primary_text_dark_disabled = 2131100453;
    
    @ColorRes
    public static final int primary_text_dark_normal = 2131100454;
    
    @ColorRes
    public static final int primary_text_default_material_dark = 2131100455;
    
    @ColorRes
    public static final int primary_text_default_material_light = 2131100456;
    
    @ColorRes
    public static final int primary_text_disabled_dark = 2131100457;
    
    @ColorRes
    public static final int primary_text_disabled_light = 2131100458;
    
    @ColorRes
    public static final int primary_text_disabled_material_dark = 2131100459;
    
    @ColorRes
    public static final int primary_text_disabled_material_light = 2131100460;
    
    @ColorRes
    public static final int primary_text_inverse_disabled_dark = 2131100461;
    
    @ColorRes
    public static final int primary_text_inverse_disabled_light = 2131100462;
    
    @ColorRes
    public static final int primary_text_inverse_normal_dark = 2131100463;
    
    @ColorRes
    public static final int primary_text_inverse_normal_light = 2131100464;
    
    @ColorRes
    public static final int primary_text_normal_dark = 2131100465;
    
    @ColorRes
    public static final int primary_text_normal_light = 2131100466;
    
    @ColorRes
    public static final int primary_text_toolbar_normal = 2131100467;
    
    @ColorRes
    public static final int progressTextColor = 2131100468;
    
    @ColorRes
    public static final int progress_msg = 2131100469;
    
    @ColorRes
    public static final int purchase_line_color = 2131100471;
    
    @ColorRes
    public static final int purchase_pop_up_window_bg = 2131100472;
    
    @ColorRes
    public static final int purchase_pop_up_window_bg_color = 2131100473;
    
    @ColorRes
    public static final int radiobutton_themeable_attribute_color = 2131100474;
    
    @ColorRes
    public static final int rank_comp_item_title_color = 2131100475;
    
    @ColorRes
    public static final int rank_comp_item_title_sub_color = 2131100476;
    
    @ColorRes
    public static final int re_button_color = 2131100477;
    
    @ColorRes
    public static final int recommend_gift_font_color = 2131100478;
    
    @ColorRes
    public static final int recommend_gift_title_color = 2131100479;
    
    @ColorRes
    public static final int recommend_group_more_textcolor = 2131100480;
    
    @ColorRes
    public static final int recommend_group_more_textcolor_normal = 2131100481;
    
    @ColorRes
    public static final int recommend_group_more_textcolor_pressed = 2131100482;
    
    @ColorRes
    public static final int recommend_reason_layout_bg_color = 2131100483;
    
    @ColorRes
    public static final int recommend_res_name_color = 2131100484;
    
    @ColorRes
    public static final int record_sign_item_num_text_color = 2131100485;
    
    @ColorRes
    public static final int records_delete_text_color = 2131100486;
    
    @ColorRes
    public static final int records_select_color = 2131100487;
    
    @ColorRes
    public static final int records_title_btn_color = 2131100488;
    
    @ColorRes
    public static final int red = 2131100489;
    
    @ColorRes
    public static final int remoteview_black = 2131100490;
    
    @ColorRes
    public static final int remoteview_text_color = 2131100491;
    
    @ColorRes
    public static final int res_cpd_exchange_app_name_color = 2131100492;
    
    @ColorRes
    public static final int res_exchange_cancel_normal_bg = 2131100493;
    
    @ColorRes
    public static final int res_list_try_use_btn_txt_color = 2131100494;
    
    @ColorRes
    public static final int res_livewallpaper_bacground = 2131100495;
    
    @ColorRes
    public static final int res_livewallpaper_bought = 2131100496;
    
    @ColorRes
    public static final int res_orange_button_color_exchange = 2131100497;
    
    @ColorRes
    public static final int res_orange_button_end_color = 2131100498;
    
    @ColorRes
    public static final int res_orange_button_start_color = 2131100499;
    
    @ColorRes
    public static final int res_preview_author_text_color = 2131100500;
    
    @ColorRes
    public static final int res_preview_clock_tips_link_color = 2131100501;
    
    @ColorRes
    public static final int res_preview_footer_left_bg = 2131100502;
    
    @ColorRes
    public static final int res_preview_footer_left_bg_press = 2131100503;
    
    @ColorRes
    public static final int res_preview_footer_left_textColor = 2131100504;
    
    @ColorRes
    public static final int res_preview_footer_line_bg = 2131100505;
    
    @ColorRes
    public static final int res_preview_footer_right_bg = 2131100506;
    
    @ColorRes
    public static final int res_preview_label_item_text_color = 2131100507;
    
    @ColorRes
    public static final int res_preview_local_item_list_div_color = 2131100508;
    
    @ColorRes
    public static final int res_preview_new_footer_bg_color_selector = 2131100509;
    
    @ColorRes
    public static final int res_preview_new_footer_theme_color_selector = 2131100510;
    
    @ColorRes
    public static final int res_preview_right_btn_color = 2131100511;
    
    @ColorRes
    public static final int res_yellow_button_end_color = 2131100512;
    
    @ColorRes
    public static final int res_yellow_button_start_color = 2131100513;
    
    @ColorRes
    public static final int restore_default_normal_light = 2131100514;
    
    @ColorRes
    public static final int restore_default_normal_light_new = 2131100515;
    
    @ColorRes
    public static final int ring_button_text_color = 2131100516;
    
    @ColorRes
    public static final int ring_delete_text_color = 2131100517;
    
    @ColorRes
    public static final int ring_down_summary_text_color = 2131100518;
    
    @ColorRes
    public static final int ring_item_normal_bg = 2131100519;
    
    @ColorRes
    public static final int ring_loading_color = 2131100520;
    
    @ColorRes
    public static final int ring_setting_btn_bg = 2131100521;
    
    @ColorRes
    public static final int ring_setting_btn_text = 2131100522;
    
    @ColorRes
    public static final int ring_setting_btn_text_color_disable = 2131100523;
    
    @ColorRes
    public static final int ring_sumary_font_color = 2131100524;
    
    @ColorRes
    public static final int ring_sumary_font_color_when_playing = 2131100525;
    
    @ColorRes
    public static final int ring_title_font_color = 2131100526;
    
    @ColorRes
    public static final int ring_title_font_color_when_playing = 2131100527;
    
    @ColorRes
    public static final int ripple_material_dark = 2131100528;
    
    @ColorRes
    public static final int ripple_material_light = 2131100529;
    
    @ColorRes
    public static final int round_edittext_color_dark = 2131100530;
    
    @ColorRes
    public static final int round_edittext_color_light = 2131100531;
    
    @ColorRes
    public static final int scene_window_background = 2131100532;
    
    @ColorRes
    public static final int screen_title_text_color = 2131100536;
    
    @ColorRes
    public static final int scroll_item_color_dark = 2131100537;
    
    @ColorRes
    public static final int scroll_item_color_light = 2131100538;
    
    @ColorRes
    public static final int scroll_tab_text_selected_color = 2131100539;
    
    @ColorRes
    public static final int scroll_tab_text_unselected_color = 2131100540;
    
    @ColorRes
    public static final int search_action_text_color = 2131100541;
    
    @ColorRes
    public static final int search_bg_color = 2131100542;
    
    @ColorRes
    public static final int search_bg_in_class_page_color = 2131100543;
    
    @ColorRes
    public static final int search_bg_in_recommend_color = 2131100544;
    
    @ColorRes
    public static final int search_btn_text_color = 2131100545;
    
    @ColorRes
    public static final int search_delete_all = 2131100546;
    
    @ColorRes
    public static final int search_delete_all_history_txt_color = 2131100547;
    
    @ColorRes
    public static final int search_delete_layout = 2131100548;
    
    @ColorRes
    public static final int search_delete_text_color = 2131100549;
    
    @ColorRes
    public static final int search_flowlayout_item_color = 2131100550;
    
    @ColorRes
    public static final int search_hint_color = 2131100551;
    
    @ColorRes
    public static final int search_hint_color_in_class_page = 2131100552;
    
    @ColorRes
    public static final int search_key_bg_color = 2131100553;
    
    @ColorRes
    public static final int search_key_txt_color = 2131100554;
    
    @ColorRes
    public static final int search_style_btn_color = 2131100555;
    
    @ColorRes
    public static final int search_tab_color = 2131100556;
    
    @ColorRes
    public static final int search_text_color = 2131100557;
    
    @ColorRes
    public static final int search_title_right_btn_color = 2131100558;
    
    @ColorRes
    public static final int searchbox_edit_background_monster = 2131100559;
    
    @ColorRes
    public static final int searchtitle_edittext_textcolor = 2131100560;
    
    @ColorRes
    public static final int searchtitle_hint_color = 2131100561;
    
    @ColorRes
    public static final int searchtitle_rightbtn_textcolor = 2131100562;
    
    @ColorRes
    public static final int secondary_text_bright_disabled = 2131100563;
    
    @ColorRes
    public static final int secondary_text_bright_normal = 2131100564;
    
    @ColorRes
    public static final int secondary_text_default_material_dark = 2131100565;
    
    @ColorRes
    public static final int secondary_text_default_material_light = 2131100566;
    
    @ColorRes
    public static final int secondary_text_disabled_dark = 2131100567;
    
    @ColorRes
    public static final int secondary_text_disabled_light = 2131100568;
    
    @ColorRes
    public static final int secondary_text_disabled_material_dark = 2131100569;
    
    @ColorRes
    public static final int secondary_text_disabled_material_light = 2131100570;
    
    @ColorRes
    public static final int secondary_text_inverse_disabled_dark = 2131100571;
    
    @ColorRes
    public static final int secondary_text_inverse_disabled_light = 2131100572;
    
    @ColorRes
    public static final int secondary_text_inverse_normal_dark = 2131100573;
    
    @ColorRes
    public static final int secondary_text_inverse_normal_light = 2131100574;
    
    @ColorRes
    public static final int secondary_text_normal_dark = 2131100575;
    
    @ColorRes
    public static final int secondary_text_normal_light = 2131100576;
    
    @ColorRes
    public static final int secondry_color = 2131100577;
    
    @ColorRes
    public static final int see_more_color = 2131100578;
    
    @ColorRes
    public static final int seek_monster_color = 2131100579;
    
    @ColorRes
    public static final int selected_item_color_dark = 2131100580;
    
    @ColorRes
    public static final int selected_item_color_light = 2131100581;
    
    @ColorRes
    public static final int service_type_unselect_icon_color = 2131100582;
    
    @ColorRes
    public static final int setting_network_color = 2131100593;
    
    @ColorRes
    public static final int setting_network_color_click = 2131100594;
    
    @ColorRes
    public static final int shadow_color_end = 2131100595;
    
    @ColorRes
    public static final int share_app_text_color = 2131100596;
    
    @ColorRes
    public static final int share_qr_bg_white = 2131100597;
    
    @ColorRes
    public static final int share_sdk_black_color = 2131100598;
    
    @ColorRes
    public static final int shop_secondary_line_light = 2131100599;
    
    @ColorRes
    public static final int shop_secondary_text_normal_light = 2131100600;
    
    @ColorRes
    public static final int sign_recommend_img_bg = 2131100601;
    
    @ColorRes
    public static final int sign_record_detail_line_color = 2131100602;
    
    @ColorRes
    public static final int small_content_null_color_light = 2131100603;
    
    @ColorRes
    public static final int small_title_text_color = 2131100604;
    
    @ColorRes
    public static final int snackbar_back_color = 2131100605;
    
    @ColorRes
    public static final int solidColor = 2131100606;
    
    @ColorRes
    public static final int splash_btn_gift_disenable_color = 2131100607;
    
    @ColorRes
    public static final int splash_btn_gift_enable_color = 2131100608;
    
    @ColorRes
    public static final int splash_btn_gift_line = 2131100609;
    
    @ColorRes
    public static final int splash_description_color = 2131100610;
    
    @ColorRes
    public static final int splash_edit_color = 2131100611;
    
    @ColorRes
    public static final int splash_exit_btn_bg_color = 2131100612;
    
    @ColorRes
    public static final int splash_exit_color = 2131100613;
    
    @ColorRes
    public static final int splash_exit_color_stroker = 2131100614;
    
    @ColorRes
    public static final int splash_exit_color_stroker_night = 2131100615;
    
    @ColorRes
    public static final int splash_exit_default_color = 2131100616;
    
    @ColorRes
    public static final int splash_exit_default_color_monster = 2131100617;
    
    @ColorRes
    public static final int splash_exit_press_color = 2131100618;
    
    @ColorRes
    public static final int splash_exit_press_color_monster = 2131100619;
    
    @ColorRes
    public static final int splash_exit_press_color_stroker = 2131100620;
    
    @ColorRes
    public static final int splash_gift_btn_text_color = 2131100621;
    
    @ColorRes
    public static final int splash_indicator_normal = 2131100622;
    
    @ColorRes
    public static final int splash_new_user_gift_description_color = 2131100623;
    
    @ColorRes
    public static final int splash_permission_dialog_agree_press = 2131100624;
    
    @ColorRes
    public static final int splash_permission_dialog_cancel_press = 2131100625;
    
    @ColorRes
    public static final int splash_tips_default_color = 2131100626;
    
    @ColorRes
    public static final int splash_tips_select_color = 2131100627;
    
    @ColorRes
    public static final int splash_title_color = 2131100628;
    
    @ColorRes
    public static final int splash_user_tips_select_color = 2131100629;
    
    @ColorRes
    public static final int splash_user_tips_unselect_color = 2131100630;
    
    @ColorRes
    public static final int splash_view_jump_bg_color = 2131100631;
    
    @ColorRes
    public static final int splash_vp_item_title1 = 2131100632;
    
    @ColorRes
    public static final int strokeColor = 2131100633;
    
    @ColorRes
    public static final int subtitle_right_icon_bg_color = 2131100634;
    
    @ColorRes
    public static final int subtitle_right_icon_bg_color_normal = 2131100635;
    
    @ColorRes
    public static final int subtitle_right_icon_bg_color_press = 2131100636;
    
    @ColorRes
    public static final int switch_bg_beginColor = 2131100637;
    
    @ColorRes
    public static final int switch_bg_beginColor_uncheck = 2131100638;
    
    @ColorRes
    public static final int switch_bg_endColor = 2131100639;
    
    @ColorRes
    public static final int switch_ring_beginColor = 2131100640;
    
    @ColorRes
    public static final int switch_ring_beginColor_disable = 2131100641;
    
    @ColorRes
    public static final int switch_ring_endColor = 2131100642;
    
    @ColorRes
    public static final int switch_ring_endColor_disable = 2131100643;
    
    @ColorRes
    public static final int switch_thumb_beginColor = 2131100644;
    
    @ColorRes
    public static final int switch_thumb_beginColor_uncheck = 2131100645;
    
    @ColorRes
    public static final int switch_thumb_disabled_material_dark = 2131100646;
    
    @ColorRes
    public static final int switch_thumb_disabled_material_light = 2131100647;
    
    @ColorRes
    public static final int switch_thumb_endColor = 2131100648;
    
    @ColorRes
    public static final int switch_thumb_endColor_anim = 2131100649;
    
    @ColorRes
    public static final int switch_thumb_endColor_disable = 2131100650;
    
    @ColorRes
    public static final int switch_thumb_material_dark = 2131100651;
    
    @ColorRes
    public static final int switch_thumb_material_light = 2131100652;
    
    @ColorRes
    public static final int switch_thumb_normal_material_dark = 2131100653;
    
    @ColorRes
    public static final int switch_thumb_normal_material_light = 2131100654;
    
    @ColorRes
    public static final int tabLayout_item_normal_bg = 2131100655;
    
    @ColorRes
    public static final int tabLayout_item_select_bg = 2131100656;
    
    @ColorRes
    public static final int tabLayout_item_text_normal_color = 2131100657;
    
    @ColorRes
    public static final int tabLayout_item_text_select_color = 2131100658;
    
    @ColorRes
    public static final int tab_indicator_persional_center = 2131100659;
    
    @ColorRes
    public static final int tab_indicator_persional_center_monster = 2131100660;
    
    @ColorRes
    public static final int tab_indicator_text_normal_dark = 2131100661;
    
    @ColorRes
    public static final int tab_indicator_text_normal_light = 2131100662;
    
    @ColorRes
    public static final int tab_indicator_text_selected_dark = 2131100663;
    
    @ColorRes
    public static final int tab_indicator_text_selected_light = 2131100664;
    
    @ColorRes
    public static final int tab_top_indicator_persional_center = 2131100665;
    
    @ColorRes
    public static final int tab_top_item_text_color = 2131100666;
    
    @ColorRes
    public static final int tabcolor_select = 2131100667;
    
    @ColorRes
    public static final int tabcolor_select_buttomlinetext = 2131100668;
    
    @ColorRes
    public static final int tablayout_text_buttom_line_normal = 2131100669;
    
    @ColorRes
    public static final int tablayout_text_buttom_line_selected = 2131100670;
    
    @ColorRes
    public static final int tablayout_text_normal = 2131100671;
    
    @ColorRes
    public static final int tablayout_text_selected = 2131100672;
    
    @ColorRes
    public static final int tabview_gradient_1 = 2131100673;
    
    @ColorRes
    public static final int tabview_gradient_2 = 2131100674;
    
    @ColorRes
    public static final int test_color = 2131100675;
    
    @ColorRes
    public static final int test_mtrl_calendar_day = 2131100676;
    
    @ColorRes
    public static final int test_mtrl_calendar_day_selected = 2131100677;
    
    @ColorRes
    public static final int text_color_title = 2131100678;
    
    @ColorRes
    public static final int text_explain_color = 2131100679;
    
    @ColorRes
    public static final int text_hint_color = 2131100680;
    
    @ColorRes
    public static final int text_menu_color = 2131100681;
    
    @ColorRes
    public static final int text_normal_color = 2131100682;
    
    @ColorRes
    public static final int text_second_normal_color = 2131100683;
    
    @ColorRes
    public static final int theme_app_style_btn_color = 2131100684;
    
    @ColorRes
    public static final int theme_app_style_btn_color_with_alpha = 2131100685;
    
    @ColorRes
    public static final int theme_app_style_btn_color_with_alpha_new = 2131100686;
    
    @ColorRes
    public static final int theme_base_color = 2131100687;
    
    @ColorRes
    public static final int theme_color = 2131100688;
    
    @ColorRes
    public static final int theme_color_99 = 2131100689;
    
    @ColorRes
    public static final int theme_color_CC = 2131100690;
    
    @ColorRes
    public static final int theme_color_black_and_white_night_mode = 2131100691;
    
    @ColorRes
    public static final int theme_guide_origin_os = 2131100692;
    
    @ColorRes
    public static final int theme_guide_select_cycle = 2131100693;
    
    @ColorRes
    public static final int theme_guide_select_text = 2131100694;
    
    @ColorRes
    public static final int theme_guide_unselect_cycle = 2131100695;
    
    @ColorRes
    public static final int theme_guide_unselect_text = 2131100696;
    
    @ColorRes
    public static final int theme_item_stroke_color = 2131100697;
    
    @ColorRes
    public static final int theme_name_text_color = 2131100698;
    
    @ColorRes
    public static final int theme_navigation_bg_color = 2131100699;
    
    @ColorRes
    public static final int theme_navigation_half_transparent_bg_color = 2131100700;
    
    @ColorRes
    public static final int theme_navigation_search_bg_color = 2131100701;
    
    @ColorRes
    public static final int theme_newprice_textcolor_selector = 2131100702;
    
    @ColorRes
    public static final int theme_newprize_text_color = 2131100703;
    
    @ColorRes
    public static final int theme_normal_text_color = 2131100704;
    
    @ColorRes
    public static final int theme_oldprice_textcolor_selector = 2131100705;
    
    @ColorRes
    public static final int theme_prize_text_color = 2131100706;
    
    @ColorRes
    public static final int tips_content_color = 2131100707;
    
    @ColorRes
    public static final int title_btn_text_defualt_normal_dark = 2131100708;
    
    @ColorRes
    public static final int title_btn_text_defualt_normal_light = 2131100709;
    
    @ColorRes
    public static final int title_btn_text_defualt_pressed_dark = 2131100710;
    
    @ColorRes
    public static final int title_btn_text_defualt_pressed_light = 2131100711;
    
    @ColorRes
    public static final int title_div_bottom_line_bg = 2131100713;
    
    @ColorRes
    public static final int title_div_bottom_line_color = 2131100714;
    
    @ColorRes
    public static final int title_font_size_textcolor = 2131100715;
    
    @ColorRes
    public static final int title_right_btn_icon_color = 2131100716;
    
    @ColorRes
    public static final int title_under_line_color = 2131100717;
    
    @ColorRes
    public static final int title_under_line_local_live_wallpaper_color = 2131100718;
    
    @ColorRes
    public static final int title_view_bg_color = 2131100719;
    
    @ColorRes
    public static final int title_vip_dialog_color = 2131100720;
    
    @ColorRes
    public static final int toast_view_bg = 2131100721;
    
    @ColorRes
    public static final int tooltip_background_dark = 2131100722;
    
    @ColorRes
    public static final int tooltip_background_light = 2131100723;
    
    @ColorRes
    public static final int translucent_white_60 = 2131100724;
    
    @ColorRes
    public static final int transparent = 2131100725;
    
    @ColorRes
    public static final int try_end_text_color = 2131100726;
    
    @ColorRes
    public static final int tryuse_dialog_bg_color = 2131100727;
    
    @ColorRes
    public static final int tv_multiple_choice = 2131100728;
    
    @ColorRes
    public static final int tv_preview_price_adjective_color = 2131100729;
    
    @ColorRes
    public static final int tv_preview_price_limit_time_color = 2131100730;
    
    @ColorRes
    public static final int tv_preview_price_new_color = 2131100731;
    
    @ColorRes
    public static final int tv_preview_price_old_color = 2131100732;
    
    @ColorRes
    public static final int tv_preview_price_old_line_color = 2131100733;
    
    @ColorRes
    public static final int update_process = 2131100734;
    
    @ColorRes
    public static final int upgrade_text_color = 2131100735;
    
    @ColorRes
    public static final int use_black = 2131100736;
    
    @ColorRes
    public static final int use_white = 2131100737;
    
    @ColorRes
    public static final int user_style_title_color = 2131100738;
    
    @ColorRes
    public static final int video_exchange_text_color_alpha = 2131100752;
    
    @ColorRes
    public static final int video_ring_tips_bg = 2131100754;
    
    @ColorRes
    public static final int vigourBootDailogTextColorLight = 2131100755;
    
    @ColorRes
    public static final int vigour_alert_dialog_btn_cancel = 2131100756;
    
    @ColorRes
    public static final int vigour_alert_dialog_btn_cancel_pressed = 2131100757;
    
    @ColorRes
    public static final int vigour_alert_dialog_btn_del = 2131100758;
    
    @ColorRes
    public static final int vigour_alert_dialog_btn_del_pressed = 2131100759;
    
    @ColorRes
    public static final int vigour_alert_dialog_btn_ok = 2131100760;
    
    @ColorRes
    public static final int vigour_alert_dialog_btn_ok_pressed = 2131100761;
    
    @ColorRes
    public static final int vigour_alert_dialog_btn_text_cancel = 2131100762;
    
    @ColorRes
    public static final int vigour_alert_dialog_btn_text_del = 2131100763;
    
    @ColorRes
    public static final int vigour_alert_dialog_btn_text_ok = 2131100764;
    
    @ColorRes
    public static final int vigour_btn_hightlight_text = 2131100765;
    
    @ColorRes
    public static final int vigour_btn_normal_text = 2131100766;
    
    @ColorRes
    public static final int vigour_btn_usb_noti_btn_normal_color = 2131100767;
    
    @ColorRes
    public static final int vigour_btn_usb_noti_btn_press_color = 2131100768;
    
    @ColorRes
    public static final int vigour_checkbox_part_color = 2131100769;
    
    @ColorRes
    public static final int vigour_checkbox_part_color_flip = 2131100770;
    
    @ColorRes
    public static final int vigour_checkbox_part_color_os_2_0 = 2131100771;
    
    @ColorRes
    public static final int vigour_checkbox_part_color_theme = 2131100772;
    
    @ColorRes
    public static final int vigour_checkbox_partandselected_color = 2131100773;
    
    @ColorRes
    public static final int vigour_checkbox_partandselectedforpicture_color = 2131100774;
    
    @ColorRes
    public static final int vigour_checkbox_partforpicture_color = 2131100775;
    
    @ColorRes
    public static final int vigour_color_btn_background = 2131100776;
    
    @ColorRes
    public static final int vigour_color_btn_hightlight_background = 2131100777;
    
    @ColorRes
    public static final int vigour_color_btn_hightlight_background_pressed = 2131100778;
    
    @ColorRes
    public static final int vigour_color_btn_hightlight_text = 2131100779;
    
    @ColorRes
    public static final int vigour_color_btn_hightlight_text_pressed = 2131100780;
    
    @ColorRes
    public static final int vigour_color_btn_normal_background = 2131100781;
    
    @ColorRes
    public static final int vigour_color_btn_normal_text = 2131100782;
    
    @ColorRes
    public static final int vigour_color_btn_normal_text_pressed = 2131100783;
    
    @ColorRes
    public static final int vigour_color_button_background = 2131100784;
    
    @ColorRes
    public static final int vigour_color_edittext_hint_text = 2131100785;
    
    @ColorRes
    public static final int vigour_color_edittext_line = 2131100786;
    
    @ColorRes
    public static final int vigour_color_edittext_text = 2131100787;
    
    @ColorRes
    public static final int vigour_color_preference_subtitle = 2131100788;
    
    @ColorRes
    public static final int vigour_color_preference_subtitle_dark = 2131100789;
    
    @ColorRes
    public static final int vigour_color_preference_summary = 2131100790;
    
    @ColorRes
    public static final int vigour_color_preference_summary_dark = 2131100791;
    
    @ColorRes
    public static final int vigour_color_preference_title = 2131100792;
    
    @ColorRes
    public static final int vigour_color_preference_title_dark = 2131100793;
    
    @ColorRes
    public static final int vigour_color_seekbar_level_background = 2131100794;
    
    @ColorRes
    public static final int vigour_color_seekbar_progress = 2131100795;
    
    @ColorRes
    public static final int vigour_color_seekbar_thumb = 2131100796;
    
    @ColorRes
    public static final int vigour_color_seekbar_thumb_OS2_5 = 2131100797;
    
    @ColorRes
    public static final int vigour_color_seekbar_tick_mark = 2131100798;
    
    @ColorRes
    public static final int vigour_color_seekbar_tick_mark_OS2_5 = 2131100799;
    
    @ColorRes
    public static final int vigour_contextmenu_item_text_dark = 2131100800;
    
    @ColorRes
    public static final int vigour_contextmenu_item_text_light = 2131100801;
    
    @ColorRes
    public static final int vigour_contextmenu_item_text_more_dark = 2131100802;
    
    @ColorRes
    public static final int vigour_contextmenu_item_text_more_light = 2131100803;
    
    @ColorRes
    public static final int vigour_contextmenu_item_text_more_light_monster = 2131100804;
    
    @ColorRes
    public static final int vigour_dialog_btn_text_dark = 2131100805;
    
    @ColorRes
    public static final int vigour_dialog_btn_text_light = 2131100806;
    
    @ColorRes
    public static final int vigour_dialog_btn_text_light_monster = 2131100807;
    
    @ColorRes
    public static final int vigour_foot_payed_text_color = 2131100808;
    
    @ColorRes
    public static final int vigour_markup_view_text_dark = 2131100809;
    
    @ColorRes
    public static final int vigour_markup_view_text_light = 2131100810;
    
    @ColorRes
    public static final int vigour_preference_category_divider_color_dark = 2131100811;
    
    @ColorRes
    public static final int vigour_preference_category_divider_color_light = 2131100812;
    
    @ColorRes
    public static final int vigour_preference_category_text_color_dark = 2131100813;
    
    @ColorRes
    public static final int vigour_preference_category_text_color_light = 2131100814;
    
    @ColorRes
    public static final int vigour_preference_dialog_message_text_color = 2131100815;
    
    @ColorRes
    public static final int vigour_preference_edit_text_bottom_line = 2131100816;
    
    @ColorRes
    public static final int vigour_preference_edit_text_cursor_color = 2131100817;
    
    @ColorRes
    public static final int vigour_preference_edit_text_hint_color_light = 2131100818;
    
    @ColorRes
    public static final int vigour_preference_subtitle_text_color = 2131100819;
    
    @ColorRes
    public static final int vigour_preference_subtitle_text_color_dark = 2131100820;
    
    @ColorRes
    public static final int vigour_preference_subtitle_text_color_dark_disabled = 2131100821;
    
    @ColorRes
    public static final int vigour_preference_subtitle_text_color_disabled = 2131100822;
    
    @ColorRes
    public static final int vigour_preference_summary_text_color = 2131100823;
    
    @ColorRes
    public static final int vigour_preference_summary_text_color_dark = 2131100824;
    
    @ColorRes
    public static final int vigour_preference_summary_text_color_dark_disabled = 2131100825;
    
    @ColorRes
    public static final int vigour_preference_summary_text_color_disabled = 2131100826;
    
    @ColorRes
    public static final int vigour_preference_title_text_color = 2131100827;
    
    @ColorRes
    public static final int vigour_preference_title_text_color_dark = 2131100828;
    
    @ColorRes
    public static final int vigour_preference_title_text_color_dark_disabled = 2131100829;
    
    @ColorRes
    public static final int vigour_preference_title_text_color_disabled = 2131100830;
    
    @ColorRes
    public static final int vigour_primary_text_bright_disable_only_dark = 2131100831;
    
    @ColorRes
    public static final int vigour_primary_text_bright_disable_only_light = 2131100832;
    
    @ColorRes
    public static final int vigour_progressloading_check_on_enable_focused_light = 2131100833;
    
    @ColorRes
    public static final int vigour_shadow_dark_background = 2131100834;
    
    @ColorRes
    public static final int vigour_shadow_light_background = 2131100835;
    
    @ColorRes
    public static final int vigour_stroke_color = 2131100836;
    
    @ColorRes
    public static final int vigour_switch_bg_begin_color = 2131100837;
    
    @ColorRes
    public static final int vigour_switch_bg_begin_color_blue = 2131100838;
    
    @ColorRes
    public static final int vigour_switch_bg_begin_color_dark = 2131100839;
    
    @ColorRes
    public static final int vigour_switch_bg_end_color = 2131100840;
    
    @ColorRes
    public static final int vigour_switch_bg_end_color_blue = 2131100841;
    
    @ColorRes
    public static final int vigour_switch_bg_end_color_dark = 2131100842;
    
    @ColorRes
    public static final int vigour_switch_ring_begin_color = 2131100843;
    
    @ColorRes
    public static final int vigour_switch_ring_begin_color_blue = 2131100844;
    
    @ColorRes
    public static final int vigour_switch_ring_begin_color_dark = 2131100845;
    
    @ColorRes
    public static final int vigour_switch_ring_end_color = 2131100846;
    
    @ColorRes
    public static final int vigour_switch_ring_end_color_blue = 2131100847;
    
    @ColorRes
    public static final int vigour_switch_ring_end_color_dark = 2131100848;
    
    @ColorRes
    public static final int vigour_switch_thumb_begin_color = 2131100849;
    
    @ColorRes
    public static final int vigour_switch_thumb_begin_color_dark = 2131100850;
    
    @ColorRes
    public static final int vigour_switch_thumb_end_color = 2131100851;
    
    @ColorRes
    public static final int vigour_switch_thumb_end_color_dark = 2131100852;
    
    @ColorRes
    public static final int vigour_tab_indicator_text_contact_dark = 2131100853;
    
    @ColorRes
    public static final int vigour_tab_indicator_text_contact_light = 2131100854;
    
    @ColorRes
    public static final int vigour_tab_indicator_text_internet_dark = 2131100855;
    
    @ColorRes
    public static final int vigour_tab_indicator_text_internet_light = 2131100856;
    
    @ColorRes
    public static final int vigour_tab_indicator_text_light = 2131100857;
    
    @ColorRes
    public static final int vigour_tab_indicator_text_media_dark = 2131100858;
    
    @ColorRes
    public static final int vigour_tab_indicator_text_media_light = 2131100859;
    
    @ColorRes
    public static final int vigour_tab_indicator_text_person_dark = 2131100860;
    
    @ColorRes
    public static final int vigour_tab_indicator_text_person_light = 2131100861;
    
    @ColorRes
    public static final int vigour_tabselector_text_color_contact = 2131100862;
    
    @ColorRes
    public static final int vigour_tabselector_text_color_internet = 2131100863;
    
    @ColorRes
    public static final int vigour_tabselector_text_color_mutimedia = 2131100864;
    
    @ColorRes
    public static final int vigour_tabselector_text_color_normal_dark = 2131100865;
    
    @ColorRes
    public static final int vigour_tabselector_text_color_normal_light = 2131100866;
    
    @ColorRes
    public static final int vigour_tabselector_text_color_personal_dark = 2131100867;
    
    @ColorRes
    public static final int vigour_tabselector_text_color_personal_light = 2131100868;
    
    @ColorRes
    public static final int vigour_text_color_highlight_dark = 2131100869;
    
    @ColorRes
    public static final int vigour_text_color_highlight_inverse_dark = 2131100870;
    
    @ColorRes
    public static final int vigour_text_color_highlight_inverse_light = 2131100871;
    
    @ColorRes
    public static final int vigour_text_color_highlight_light = 2131100872;
    
    @ColorRes
    public static final int vigour_text_color_primary_dark = 2131100873;
    
    @ColorRes
    public static final int vigour_text_color_primary_inverse_dark = 2131100874;
    
    @ColorRes
    public static final int vigour_text_color_primary_inverse_light = 2131100875;
    
    @ColorRes
    public static final int vigour_text_color_primary_light = 2131100876;
    
    @ColorRes
    public static final int vigour_text_color_secondary_dark = 2131100877;
    
    @ColorRes
    public static final int vigour_text_color_secondary_inverse_dark = 2131100878;
    
    @ColorRes
    public static final int vigour_text_color_secondary_inverse_light = 2131100879;
    
    @ColorRes
    public static final int vigour_text_color_secondary_light = 2131100880;
    
    @ColorRes
    public static final int vigour_text_primary_dark = 2131100881;
    
    @ColorRes
    public static final int vigour_text_primary_light = 2131100882;
    
    @ColorRes
    public static final int vigour_tips_background_color = 2131100883;
    
    @ColorRes
    public static final int vigour_tips_text_color = 2131100884;
    
    @ColorRes
    public static final int vigour_title_btn_text_contact_dark = 2131100885;
    
    @ColorRes
    public static final int vigour_title_btn_text_contact_light = 2131100886;
    
    @ColorRes
    public static final int vigour_title_btn_text_default_dark = 2131100887;
    
    @ColorRes
    public static final int vigour_title_btn_text_default_light = 2131100888;
    
    @ColorRes
    public static final int vigour_title_btn_text_internet_dark = 2131100889;
    
    @ColorRes
    public static final int vigour_title_btn_text_internet_light = 2131100890;
    
    @ColorRes
    public static final int vigour_title_btn_text_multimedia_dark = 2131100891;
    
    @ColorRes
    public static final int vigour_title_btn_text_multimedia_light = 2131100892;
    
    @ColorRes
    public static final int vigour_title_btn_text_personal_dark = 2131100893;
    
    @ColorRes
    public static final int vigour_title_btn_text_personal_light = 2131100894;
    
    @ColorRes
    public static final int vigour_title_btn_text_personal_white = 2131100895;
    
    @ColorRes
    public static final int vigour_usb_noti_usb_function_color = 2131100896;
    
    @ColorRes
    public static final int vigour_usb_noti_usb_help_color = 2131100897;
    
    @ColorRes
    public static final int vip_free_download_background = 2131100898;
    
    @ColorRes
    public static final int vip_make_font_footer_btn_disable_color = 2131100899;
    
    @ColorRes
    public static final int vip_make_font_footer_btn_enable_color = 2131100900;
    
    @ColorRes
    public static final int vip_progress_bar_color = 2131100901;
    
    @ColorRes
    public static final int vip_res_orange_button_end_color = 2131100902;
    
    @ColorRes
    public static final int vip_res_orange_text_disable_color = 2131100903;
    
    @ColorRes
    public static final int vip_res_orange_text_enable_color = 2131100904;
    
    @ColorRes
    public static final int vip_res_orange_text_end_color = 2131100905;
    
    @ColorRes
    public static final int vip_retain_tip_color = 2131100906;
    
    @ColorRes
    public static final int vip_select_vigour_checkbox_part_color_os_2_0 = 2131100907;
    
    @ColorRes
    public static final int vip_text_color = 2131100908;
    
    @ColorRes
    public static final int vivoExplainTextColor = 2131100909;
    
    @ColorRes
    public static final int vivoPickerTextColor = 2131100910;
    
    @ColorRes
    public static final int vivoPreferenceCatetoryColor = 2131100911;
    
    @ColorRes
    public static final int vivoPreferenceCatetoryColorDark = 2131100912;
    
    @ColorRes
    public static final int vivoPreferenceCatetoryColorLight = 2131100913;
    
    @ColorRes
    public static final int vivoPreferenceExplainColor = 2131100914;
    
    @ColorRes
    public static final int vivoPreferenceExplainColorLight = 2131100915;
    
    @ColorRes
    public static final int vivoPreferenceSummaryColor = 2131100916;
    
    @ColorRes
    public static final int vivoScrollItemColor = 2131100917;
    
    @ColorRes
    public static final int vivoSelectedItemColor = 2131100918;
    
    @ColorRes
    public static final int vivo_ad_barrage_text_color = 2131100919;
    
    @ColorRes
    public static final int vivo_ad_bg_color = 2131100920;
    
    @ColorRes
    public static final int vivo_ad_big_button_background_color = 2131100921;
    
    @ColorRes
    public static final int vivo_ad_bottom_view_background = 2131100922;
    
    @ColorRes
    public static final int vivo_ad_bottom_view_text_color = 2131100923;
    
    @ColorRes
    public static final int vivo_ad_card_bg_99a4a4a4 = 2131100924;
    
    @ColorRes
    public static final int vivo_ad_card_bg_bdbdbd = 2131100925;
    
    @ColorRes
    public static final int vivo_ad_card_bg_d7d7d7 = 2131100926;
    
    @ColorRes
    public static final int vivo_ad_dark_mode_bottom_background_color = 2131100927;
    
    @ColorRes
    public static final int vivo_ad_download_text_color = 2131100928;
    
    @ColorRes
    public static final int vivo_ad_ending_card_background_color = 2131100929;
    
    @ColorRes
    public static final int vivo_ad_ending_replay_background_color = 2131100930;
    
    @ColorRes
    public static final int vivo_ad_label_background_color = 2131100931;
    
    @ColorRes
    public static final int vivo_ad_label_bottom_background_color = 2131100932;
    
    @ColorRes
    public static final int vivo_ad_label_line_color = 2131100933;
    
    @ColorRes
    public static final int vivo_ad_list_bottom_line = 2131100934;
    
    @ColorRes
    public static final int vivo_ad_list_dark_mode_bottom_line = 2131100935;
    
    @ColorRes
    public static final int vivo_ad_list_dark_mode_dsp_name_color = 2131100936;
    
    @ColorRes
    public static final int vivo_ad_list_dark_mode_title_color = 2131100937;
    
    @ColorRes
    public static final int vivo_ad_list_no_image_background_color = 2131100938;
    
    @ColorRes
    public static final int vivo_ad_list_no_image_dark_mode_background_color = 2131100939;
    
    @ColorRes
    public static final int vivo_ad_list_text_color = 2131100940;
    
    @ColorRes
    public static final int vivo_ad_point_description_background_color = 2131100941;
    
    @ColorRes
    public static final int vivo_ad_rating_text_color = 2131100942;
    
    @ColorRes
    public static final int vivo_ad_sdk_banner_tag_background = 2131100943;
    
    @ColorRes
    public static final int vivo_ad_sdk_banner_tag_textColor = 2131100944;
    
    @ColorRes
    public static final int vivo_ad_sdk_splash_skip_countdown_textColor = 2131100945;
    
    @ColorRes
    public static final int vivo_ad_sdk_splash_skip_text_tag_textColor = 2131100946;
    
    @ColorRes
    public static final int vivo_ad_sdk_splash_tag_background = 2131100947;
    
    @ColorRes
    public static final int vivo_ad_sdk_splash_tag_textColor = 2131100948;
    
    @ColorRes
    public static final int vivo_ad_sdk_splash_wifi_loaded_tag_textColor = 2131100949;
    
    @ColorRes
    public static final int vivo_ad_tag_line_color = 2131100950;
    
    @ColorRes
    public static final int vivo_ad_tag_line_color_day = 2131100951;
    
    @ColorRes
    public static final int vivo_ad_tag_line_color_night = 2131100952;
    
    @ColorRes
    public static final int vivo_black = 2131100953;
    
    @ColorRes
    public static final int vivo_color_66000000 = 2131100954;
    
    @ColorRes
    public static final int vivo_color_80FFFFFF = 2131100955;
    
    @ColorRes
    public static final int vivo_color_E6256FFF = 2131100956;
    
    @ColorRes
    public static final int vivo_color_E6FFFFFF = 2131100957;
    
    @ColorRes
    public static final int vivo_color_FF456FFF = 2131100958;
    
    @ColorRes
    public static final int vivo_color_FF505050 = 2131100959;
    
    @ColorRes
    public static final int vivo_context_list_item_text_color = 2131100960;
    
    @ColorRes
    public static final int vivo_dialog_text_color = 2131100961;
    
    @ColorRes
    public static final int vivo_feed_ad_bottom_view_background = 2131100962;
    
    @ColorRes
    public static final int vivo_feed_ad_bottom_view_background_night = 2131100963;
    
    @ColorRes
    public static final int vivo_feed_ad_tag_line_color = 2131100964;
    
    @ColorRes
    public static final int vivo_feed_ad_tag_line_color_night = 2131100965;
    
    @ColorRes
    public static final int vivo_feed_ad_top_text_color = 2131100966;
    
    @ColorRes
    public static final int vivo_ime_fullscreen_background_color = 2131100967;
    
    @ColorRes
    public static final int vivo_perm_bg = 2131100968;
    
    @ColorRes
    public static final int vivo_perm_hint_test = 2131100969;
    
    @ColorRes
    public static final int vivo_perm_note_text = 2131100970;
    
    @ColorRes
    public static final int vivo_perm_text = 2131100971;
    
    @ColorRes
    public static final int vivo_perm_title_bg = 2131100972;
    
    @ColorRes
    public static final int vivo_primary_text_bright = 2131100973;
    
    @ColorRes
    public static final int vivo_primary_text_dark = 2131100974;
    
    @ColorRes
    public static final int vivo_ring_btn_text_color = 2131100975;
    
    @ColorRes
    public static final int vivo_search_window_background = 2131100976;
    
    @ColorRes
    public static final int vivo_secondary_text_bright = 2131100977;
    
    @ColorRes
    public static final int vivo_title_text_orange = 2131100978;
    
    @ColorRes
    public static final int vivo_upgrade_color_os9 = 2131101027;
    
    @ColorRes
    public static final int vivo_upgrade_color_os9_progress2 = 2131101028;
    
    @ColorRes
    public static final int vivo_upgrade_download_notification_packagename_textcolor = 2131101037;
    
    @ColorRes
    public static final int vivo_upgrade_download_notification_packagename_textcolor_rom3 = 2131101038;
    
    @ColorRes
    public static final int vivo_upgrade_download_notification_progress_background_rom3 = 2131101039;
    
    @ColorRes
    public static final int vivo_upgrade_hot_app_title_color = 2131101049;
    
    @ColorRes
    public static final int vivo_upgrade_hot_apps_size_text_color = 2131101050;
    
    @ColorRes
    public static final int vivo_upgrade_manage_update_line_color = 2131101057;
    
    @ColorRes
    public static final int vivo_upgrade_update_dialog_progress_text_color = 2131101135;
    
    @ColorRes
    public static final int vivo_upgrade_white = 2131101173;
    
    @ColorRes
    public static final int vivo_window_statusbar_bg_color = 2131101174;
    
    @ColorRes
    public static final int wallpaper_apply_permission_tips_light = 2131101175;
    
    @ColorRes
    public static final int wallpaper_coveritem_shadow_color = 2131101176;
    
    @ColorRes
    public static final int wallpaper_foot_view_bg_selector = 2131101177;
    
    @ColorRes
    public static final int wallpaper_text_color = 2131101178;
    
    @ColorRes
    public static final int webview_sdk_black_color = 2131101179;
    
    @ColorRes
    public static final int webview_sdk_divider_color_fos9 = 2131101180;
    
    @ColorRes
    public static final int webview_sdk_invalide_url_layout_close_bg = 2131101181;
    
    @ColorRes
    public static final int webview_sdk_network_error_text_color = 2131101182;
    
    @ColorRes
    public static final int webview_sdk_network_setting_text_color = 2131101183;
    
    @ColorRes
    public static final int webview_sdk_red_color = 2131101184;
    
    @ColorRes
    public static final int webview_sdk_refresh_top_text = 2131101185;
    
    @ColorRes
    public static final int webview_sdk_refresh_top_text_pressed = 2131101186;
    
    @ColorRes
    public static final int webview_sdk_white_color = 2131101187;
    
    @ColorRes
    public static final int white = 2131101188;
    
    @ColorRes
    public static final int white_ash = 2131101189;
    
    @ColorRes
    public static final int white_color = 2131101190;
    
    @ColorRes
    public static final int window_Title_Color_light = 2131101191;
    
    @ColorRes
    public static final int window_Title_Shadow_Color_dark = 2131101192;
    
    @ColorRes
    public static final int window_Title_Shadow_Color_light = 2131101193;
    
    @ColorRes
    public static final int window_Titlle_Button_Shadow_Color_Dark = 2131101194;
    
    @ColorRes
    public static final int window_Titlle_Button_Shadow_Color_Light = 2131101195;
    
    @ColorRes
    public static final int window_bg_color = 2131101196;
    
    @ColorRes
    public static final int wv_bg_color = 2131101197;
    
    @ColorRes
    public static final int yellow_color = 2131101198;
    
    private color() {}
  }
}
