/*
 * Maps drawable names to int IDs held as public static final constants, so other code can name a
 * drawable by a field such as R$drawable.guide_1 instead of a bare number. The class has no
 * methods and no mutable state, and being final it cannot be subclassed. Every initialized field
 * is a compile-time constant, so javac copies its value into each class that reads it, and a
 * changed value reaches that class only when that class is recompiled. Fields are sorted by name,
 * comparing character codes. Every initialized value has the upper half 0x7f08 and is larger than
 * the one on the line above, so no two of them are equal.
 */
package com.evmerel.theme.crop;

/**
 * Drawable resource ID constants.
 */
public final class R$drawable {
	  /**
	   * This is the smallest value in the class. A switch in another class may use these fields as
	   * case labels because they are constants, but those labels are compiled to the literal
	   * numbers. If a value here changes, that switch keeps matching the old number until its own
	   * class is recompiled.
	   */
	  public static final int gridview_two_item_img_normal_bg=0x7f08073A;
	  public static final int gridview_two_item_img_pressed_bg=0x7f08073B;
	  /**
	   * guid_layout_rectangle sorts ahead of every guide_ name because it has '_' (0x5F) where the
	   * others have 'e' (0x65). The name is used exactly as spelled, so callers must reference it
	   * without the e.
	   */
	  public static final int guid_layout_rectangle=0x7f08073C;
	  /**
	   * The series runs without a numeric hole from guide_1 to guide_61, and its 61 values are
	   * consecutive, 0x7f08073D through 0x7f080779. The order is by name, not by number, so
	   * guide_10 is 0x7f08073E and guide_12 is 0x7f080740. For a runtime index n, guide_1 + n - 1
	   * is therefore wrong. It works only for n = 1. Look the ID up instead, for example from an
	   * array listing the fields in numeric order.
	   */
	  public static final int guide_1=0x7f08073D;
	  public static final int guide_10=0x7f08073E;
	  public static final int guide_11=0x7f08073F;
	  public static final int guide_12=0x7f080740;
	  public static final int guide_13=0x7f080741;
	  public static final int guide_14=0x7f080742;
	  public static final int guide_15=0x7f080743;
	  public static final int guide_16=0x7f080744;
	  public static final int guide_17=0x7f080745;
	  public static final int guide_18=0x7f080746;
	  public static final int guide_19=0x7f080747;
	  /**
	   * guide_2 comes only after guide_19 because the character '2' is compared with the character
	   * '1' before the length of the suffix counts. The ten names guide_20 to guide_29 follow
	   * directly at 0x7f080749 to 0x7f080752, and the same pattern repeats for the 3, 4 and 5
	   * groups below.
	   */
	  public static final int guide_2=0x7f080748;
	  public static final int guide_20=0x7f080749;
	  public static final int guide_21=0x7f08074A;
	  public static final int guide_22=0x7f08074B;
	  public static final int guide_23=0x7f08074C;
	  public static final int guide_24=0x7f08074D;
	  public static final int guide_25=0x7f08074E;
	  public static final int guide_26=0x7f08074F;
	  public static final int guide_27=0x7f080750;
	  public static final int guide_28=0x7f080751;
	  public static final int guide_29=0x7f080752;
	  public static final int guide_3=0x7f080753;
	  public static final int guide_30=0x7f080754;
	  public static final int guide_31=0x7f080755;
	  public static final int guide_32=0x7f080756;
	  public static final int guide_33=0x7f080757;
	  public static final int guide_34=0x7f080758;
	  public static final int guide_35=0x7f080759;
	  public static final int guide_36=0x7f08075A;
	  public static final int guide_37=0x7f08075B;
	  public static final int guide_38=0x7f08075C;
	  public static final int guide_39=0x7f08075D;
	  public static final int guide_4=0x7f08075E;
	  public static final int guide_40=0x7f08075F;
	  public static final int guide_41=0x7f080760;
	  public static final int guide_42=0x7f080761;
	  public static final int guide_43=0x7f080762;
	  public static final int guide_44=0x7f080763;
	  public static final int guide_45=0x7f080764;
	  public static final int guide_46=0x7f080765;
	  public static final int guide_47=0x7f080766;
	  public static final int guide_48=0x7f080767;
	  public static final int guide_49=0x7f080768;
	  public static final int guide_5=0x7f080769;
	  public static final int guide_50=0x7f08076A;
	  public static final int guide_51=0x7f08076B;
	  public static final int guide_52=0x7f08076C;
	  public static final int guide_53=0x7f08076D;
	  public static final int guide_54=0x7f08076E;
	  public static final int guide_55=0x7f08076F;
	  public static final int guide_56=0x7f080770;
	  public static final int guide_57=0x7f080771;
	  public static final int guide_58=0x7f080772;
	  public static final int guide_59=0x7f080773;
	  /**
	   * In the 6 group the series stops at guide_61, so only guide_60 and guide_61 sit between
	   * guide_6 (0x7f080774) and guide_7 (0x7f080777). From here on the single-digit names
	   * guide_7, guide_8 and guide_9 take the last three values of the series.
	   */
	  public static final int guide_6=0x7f080774;
	  public static final int guide_60=0x7f080775;
	  public static final int guide_61=0x7f080776;
	  public static final int guide_7=0x7f080777;
	  public static final int guide_8=0x7f080778;
	  public static final int guide_9=0x7f080779;
	  /**
	   * guide_bubble (0x7f08077A) follows guide_9 because 'b' (0x62) is greater than '9' (0x39).
	   * Any name with a letter after "guide_" therefore sorts after every numbered guide_ name.
	   */
	  public static final int guide_bubble=0x7f08077A;
	  public static final int guide_layout_button_bg=0x7f08077B;
	  /**
	   * h5_ names sort before has_ because '5' (0x35) is less than 'a' (0x61).
	   */
	  public static final int h5_network_anomaly_icon_svg=0x7f08077C;
	  public static final int h5_network_not_connected_icon_svg=0x7f08077D;
	  public static final int h5_page_black_button=0x7f08077E;
	  /**
	   * Here the value jumps from 0x7f08077E to 0x7f080781, so neighbouring fields do not always
	   * differ by one. Loops over a numeric range of IDs, or arithmetic from a neighbour, can
	   * produce numbers that no field in this class holds.
	   */
	  public static final int has_no_exchange_history=0x7f080781;
	  public static final int head_gradient_background=0x7f080782;
	  public static final int ic_aigc_entrance=0x7f080783;
	  public static final int ic_aigc_gallery=0x7f080784;
	  public static final int ic_apply_input_skin_success=0x7f080786;
	  public static final int ic_arrow_down_24dp=0x7f080787;
	  /**
	   * The name contains a double underscore and must be referenced exactly as written. It sorts
	   * after ic_arrow_down_24dp because "more" compares greater than "down".
	   */
	  public static final int ic_arrow_more__interspersed_list=0x7f080788;
	  public static final int ic_big_a=0x7f080789;
	  public static final int ic_btn_try_use_interspersed_list=0x7f08078C;
	  public static final int ic_buy_svg=0x7f08078E;
	  public static final int ic_calendar_notification_ring=0x7f08078F;
	  public static final int ic_calendar_ring=0x7f080790;
	  public static final int ic_cancel_download=0x7f080792;
	  public static final int ic_cancel_download_black=0x7f080793;
	  public static final int ic_cannle=0x7f080794;
	  public static final int ic_change_rounded_corners_toast=0x7f080795;
	  public static final int ic_change_toast=0x7f080796;
	  public static final int ic_chat_friend_icon=0x7f080797;
	  public static final int ic_checked=0x7f080798;
	  public static final int ic_choose=0x7f080799;
	  public static final int ic_clock_black_24dp=0x7f08079A;
	  public static final int ic_close_advertise=0x7f08079B;
	  public static final int ic_close_bubble=0x7f08079C;
	  public static final int ic_close_bubble_gold_points_merge=0x7f08079D;
	  public static final int ic_coin=0x7f08079F;
	  public static final int ic_collecting_bubbles=0x7f0807A0;
	  public static final int ic_color_ring_icon=0x7f0807A1;
	  public static final int ic_concentration_coupon=0x7f0807A2;
	  public static final int ic_continue_transparent_icon=0x7f0807A3;
	  public static final int ic_coverboard_bg=0x7f0807A7;
	  public static final int ic_cpd_app_open=0x7f0807A8;
	  public static final int ic_cpd_exchange_rule_icon_svg=0x7f0807A9;
	  public static final int ic_cpd_mask=0x7f0807AA;
	  /**
	   * When one name is a prefix of another, the shorter one sorts first. That is why
	   * ic_cpd_mask_rtl is 0x7f0807AB, directly after ic_cpd_mask at 0x7f0807AA. The same rule
	   * places ic_delete_download_black right after ic_delete_download.
	   */
	  public static final int ic_cpd_mask_rtl=0x7f0807AB;
	  public static final int ic_default_avatar_back=0x7f0807AC;
	  public static final int ic_delete=0x7f0807AD;
	  public static final int ic_delete_download=0x7f0807AF;
	  public static final int ic_delete_download_black=0x7f0807B0;
	  public static final int ic_delete_icon=0x7f0807B1;
	  /**
	   * ic_desktop_and_lock_n sorts before ic_desktop_n because 'a' is less than 'n' at the first
	   * character where they differ. Each _n/_s pair therefore stays adjacent (0x7f0807B2/B3,
	   * 0x7f0807B4/B5), but the pairs are ordered by their middle part.
	   */
	  public static final int ic_desktop_and_lock_n=0x7f0807B2;
	  public static final int ic_desktop_and_lock_s=0x7f0807B3;
	  public static final int ic_desktop_n=0x7f0807B4;
	  public static final int ic_desktop_s=0x7f0807B5;
	  public static final int ic_desktop_slider_left_right=0x7f0807B6;
	  public static final int ic_desktop_slider_up_down=0x7f0807B7;
	  public static final int ic_details_return=0x7f0807B8;
	  public static final int ic_details_sharing=0x7f0807B9;
	  public static final int ic_details_tab_background=0x7f0807BA;
	  public static final int ic_diamonds_found_every_day=0x7f0807BB;
	  public static final int ic_dictionary_cheats=0x7f0807BC;
	  public static final int ic_disable_select=0x7f0807BD;
	  public static final int ic_diy_shopping_car_line=0x7f0807BE;
	  public static final int ic_doubt_icon=0x7f0807C0;
	  public static final int ic_download_completed=0x7f0807C1;
	  public static final int ic_download_lable=0x7f0807C2;
	  public static final int ic_download_more_behavior=0x7f0807C3;
	  public static final int ic_download_n=0x7f0807C4;
	  public static final int ic_download_paused=0x7f0807C5;
	  public static final int ic_downloading=0x7f0807C6;
	  public static final int ic_downloading_transparent_icon=0x7f0807C7;
	  public static final int ic_edit_icon_open=0x7f0807C9;
	  public static final int ic_equity_info_img=0x7f0807CA;
	  public static final int ic_exit_resource_preview=0x7f0807CB;
	  public static final int ic_finish_writing=0x7f0807CF;
	  /**
	   * The twelve ic_flag_ constants occupy consecutive values 0x7f0807D0 to 0x7f0807DB. Each _rt
	   * name comes directly after the name it extends, by the prefix rule.
	   */
	  public static final int ic_flag_downloaded_common=0x7f0807D0;
	  public static final int ic_flag_downloaded_common_rt=0x7f0807D1;
	  public static final int ic_flag_downloaded_water=0x7f0807D2;
	  public static final int ic_flag_downloaded_water_fall=0x7f0807D3;
	  public static final int ic_flag_downloaded_water_fall_rt=0x7f0807D4;
	  public static final int ic_flag_update_common=0x7f0807D5;
	  public static final int ic_flag_update_common_rt=0x7f0807D6;
	  public static final int ic_flag_update_water=0x7f0807D7;
	  public static final int ic_flag_update_water_fall=0x7f0807D8;
	  public static final int ic_flag_update_water_fall_rt=0x7f0807D9;
	  public static final int ic_flag_using=0x7f0807DA;
	  public static final int ic_flag_using_wallpaper=0x7f0807DB;
	  public static final int ic_fold_icon_general_search=0x7f0807DC;
	  public static final int ic_font_more=0x7f0807DE;
	  public static final int ic_font_more_normal=0x7f0807DF;
	  public static final int ic_font_more_pressed=0x7f0807E0;
	  public static final int ic_food_text_payed=0x7f0807E3;
	  public static final int ic_free_pick_close=0x7f0807E4;
	  public static final int ic_gift_certificate_local_fragment=0x7f0807E5;
	  public static final int ic_gold_coin_icon=0x7f0807E6;
	  public static final int ic_gold_local_fragment=0x7f0807E7;
	  /**
	   * ic_help is 0x7f0807F9, which is 18 above ic_gold_local_fragment at 0x7f0807E7. This is the
	   * widest jump between neighbouring values in the class. Each ID has to be read from its own
	   * field rather than derived from the field above it.
	   */
	  public static final int ic_help=0x7f0807F9;
	  public static final int ic_icon_download=0x7f0807FA;
	  public static final int ic_icon_general_more=0x7f0807FB;
	  public static final int ic_icon_general_more_unavailable=0x7f0807FC;
	  public static final int ic_icon_general_next=0x7f0807FD;
	  public static final int ic_icon_general_ring=0x7f0807FE;
	  public static final int ic_icon_general_search=0x7f0807FF;
	  public static final int ic_icon_general_search_in_class_page=0x7f080800;
	  public static final int ic_icon_next=0x7f080801;
	  public static final int ic_icon_next_common=0x7f080802;
	  public static final int ic_icon_next_gold_exchange=0x7f080803;
	  public static final int ic_icon_next_rank=0x7f080804;
	  public static final int ic_icon_not_favorite=0x7f080805;
	  public static final int ic_icon_special_delete=0x7f080806;
	  public static final int ic_icon_special_follow=0x7f080807;
	  public static final int ic_icon_special_like_black=0x7f080808;
	  public static final int ic_icon_special_like_normal=0x7f080809;
	  /**
	   * The value skips from 0x7f080809 to 0x7f08080B between ic_icon_special_like_normal and this
	   * _pad variant. Even a name and its direct suffix variant are not guaranteed to be one
	   * apart.
	   */
	  public static final int ic_icon_special_like_normal_pad=0x7f08080B;
	  public static final int ic_icon_special_like_selected_pad=0x7f08080C;
	  public static final int ic_icon_special_number_of_play=0x7f08080D;
	  public static final int ic_icon_special_refresh=0x7f08080E;
	  public static final int ic_icon_special_time=0x7f08080F;
	  public static final int ic_icon_title_more=0x7f080810;
	  public static final int ic_input_skin_download=0x7f080812;
	  public static final int ic_jovi_va_account_mainpage_entry=0x7f080813;
	  public static final int ic_jovi_va_account_mainpage_entry_new=0x7f080814;
	  public static final int ic_keyboard_black_24dp=0x7f080815;
	  public static final int ic_like_n=0x7f080816;
	  public static final int ic_like_p=0x7f080817;
	  public static final int ic_link=0x7f080818;
	  public static final int ic_link_n=0x7f080819;
	  public static final int ic_list_normal_tag=0x7f08081A;
	  public static final int ic_live_wallpaper_info=0x7f08081B;
	  public static final int ic_loading=0x7f08081C;
	  public static final int ic_local_list_icon_collect_svg_back=0x7f08081D;
	  public static final int ic_local_list_icon_exchange_svg_back=0x7f08081E;
	  public static final int ic_local_list_icon_payed_svg_back=0x7f08081F;
	  public static final int ic_local_list_item_font_normal_monster_svg=0x7f080820;
	  public static final int ic_local_list_item_theme_normal_monster_svg=0x7f080821;
	  public static final int ic_local_list_item_wallpaper_normal_monster_svg=0x7f080822;
	  public static final int ic_lock_screen_n=0x7f080823;
	  public static final int ic_lock_screen_s=0x7f080824;
	  public static final int ic_make_font_preview=0x7f080826;
	  public static final int ic_make_font_preview_white=0x7f080827;
	  public static final int ic_making_and_committing_lable=0x7f080828;
	  public static final int ic_monster_bold=0x7f080829;
	  public static final int ic_monster_bold_unsupport=0x7f08082A;
	  public static final int ic_monster_thin=0x7f08082B;
	  public static final int ic_monster_thin_unsupport=0x7f08082C;
	  public static final int ic_msg_img_normal=0x7f08082D;
	  public static final int ic_msg_img_press=0x7f08082E;
	  public static final int ic_mtrl_checked_circle=0x7f08082F;
	  public static final int ic_mtrl_chip_checked_black=0x7f080830;
	  public static final int ic_mtrl_chip_checked_circle=0x7f080831;
	  public static final int ic_mtrl_chip_close_circle=0x7f080832;
	  public static final int ic_name_bg=0x7f080833;
	  public static final int ic_new_coupon_bg=0x7f080834;
	  public static final int ic_new_coupon_item_bg=0x7f080835;
	  public static final int ic_new_svg_help=0x7f080836;
	  public static final int ic_next_n=0x7f080837;
	  public static final int ic_not_selected_unchecked=0x7f080838;
	  public static final int ic_online_wallpaper_dialog_icon=0x7f080839;
	  public static final int ic_open_screen_logo=0x7f08083A;
	  public static final int ic_outside_wallpaper_n=0x7f08083B;
	  public static final int ic_outside_wallpaper_s=0x7f08083C;
	  public static final int ic_page_destroy_button_light=0x7f08083D;
	  public static final int ic_pay_dialog_cancel=0x7f08083E;
	  public static final int ic_pic_none=0x7f08083F;
	  public static final int ic_points_local_fragment=0x7f080840;
	  public static final int ic_preview_icon=0x7f080841;
	  public static final int ic_preview_icon_special_like_normal=0x7f080842;
	  public static final int ic_preview_resource_bubble=0x7f080843;
	  public static final int ic_purchase_back=0x7f080844;
	  public static final int ic_question_prompt_diagram=0x7f080845;
	  /**
	   * ic_rank_1 to ic_rank_4 are consecutive, 0x7f080846 to 0x7f080849. With only one-digit
	   * suffixes, name order matches numeric order here. Unlike the guide_ series, ic_rank_1 + (n
	   * - 1) equals ic_rank_n for n from 1 to 4 as the values stand.
	   */
	  public static final int ic_rank_1=0x7f080846;
	  public static final int ic_rank_2=0x7f080847;
	  public static final int ic_rank_3=0x7f080848;
	  public static final int ic_rank_4=0x7f080849;
	  public static final int ic_red_spot=0x7f08084A;
	  public static final int ic_redeem=0x7f08084B;
	  public static final int ic_redeem_white=0x7f08084C;
	  public static final int ic_res_preview_exchange_back=0x7f08084E;
	  public static final int ic_resource_details_back=0x7f08084F;
	  public static final int ic_resource_exchange_local_fragment=0x7f080850;
	  public static final int ic_right_back_icon=0x7f080851;
	  public static final int ic_ring_menu=0x7f080852;
	  public static final int ic_scroll_screen_switch_bg;
	  public static final int ic_search_history_status_collapse=0x7f080854;
	  public static final int ic_search_history_status_expand=0x7f080855;
	  public static final int ic_search_result_tag=0x7f080856;
	  public static final int ic_seek_bar_dot=0x7f080857;
	  public static final int ic_seek_bar_dot_new=0x7f080858;
	  public static final int ic_seek_bar_point=0x7f080859;
	  public static final int ic_select_icon=0x7f08085A;
	  public static final int ic_selected=0x7f08085B;
	  public static final int ic_set_wallpaper=0x7f08085C;
	  public static final int ic_setting_img_normal=0x7f08085E;
	  public static final int ic_setting_img_press=0x7f08085F;
	  public static final int ic_setting_more_arrow=0x7f080860;
	  public static final int ic_share_icon=0x7f080863;
	  public static final int ic_share_icon_press=0x7f080864;
	  public static final int ic_share_icon_select=0x7f080865;
	  public static final int ic_share_more_icon=0x7f080866;
	  public static final int ic_share_n=0x7f080867;
	  public static final int ic_share_save_icon=0x7f080868;
	  public static final int ic_shopping_dialog_btn=0x7f08086A;
	  public static final int ic_slide_to_see_more_interspersed_list=0x7f08086B;
	  public static final int ic_slide_to_see_more_interspersed_list_two_line=0x7f08086C;
	  public static final int ic_small_a=0x7f08086D;
	  public static final int ic_snack_detail_close=0x7f08086E;
	  public static final int ic_splash_logo=0x7f08086F;
	  public static final int ic_split_point=0x7f080870;
	  public static final int ic_svg_back=0x7f080873;
	  public static final int ic_svg_back_alpha=0x7f080874;
	  public static final int ic_svg_back_night=0x7f080875;
	  public static final int ic_svg_back_night_alpha=0x7f080876;
	  public static final int ic_tab_font=0x7f080877;
	  public static final int ic_tab_font_normal=0x7f080878;
	  public static final int ic_tab_font_sel=0x7f080879;
	  /**
	   * The local, recommend and theme tab groups each hold eleven consecutive values, but their
	   * suffix sets differ. The offset of a variant from its group's base is therefore not fixed.
	   * ic_tab_local_sel_old is the base + 9 (0x7f080883), while ic_tab_recommend_sel_old and
	   * ic_tab_theme_sel_old are the base + 10 (0x7f08088F, 0x7f08089E).
	   */
	  public static final int ic_tab_local=0x7f08087A;
	  public static final int ic_tab_local_avd=0x7f08087B;
	  public static final int ic_tab_local_avd_icon=0x7f08087C;
	  public static final int ic_tab_local_avd_icon_monster=0x7f08087D;
	  public static final int ic_tab_local_avd_monster=0x7f08087E;
	  public static final int ic_tab_local_monster=0x7f08087F;
	  public static final int ic_tab_local_normal=0x7f080880;
	  public static final int ic_tab_local_normal_old=0x7f080881;
	  public static final int ic_tab_local_sel=0x7f080882;
	  public static final int ic_tab_local_sel_old=0x7f080883;
	  /**
	   * A name that extends another with a further suffix follows it directly, so the
	   * _sel_old_monster variant sits right after _sel_old, at 0x7f080884.
	   */
	  public static final int ic_tab_local_sel_old_monster=0x7f080884;
	  public static final int ic_tab_recommend=0x7f080885;
	  public static final int ic_tab_recommend_avd=0x7f080886;
	  public static final int ic_tab_recommend_avd_icon=0x7f080887;
	  public static final int ic_tab_recommend_avd_icon_monster=0x7f080888;
	  public static final int ic_tab_recommend_avd_monster=0x7f080889;
	  public static final int ic_tab_recommend_monster=0x7f08088A;
	  public static final int ic_tab_recommend_normal=0x7f08088B;
	  public static final int ic_tab_recommend_normal_old=0x7f08088C;
	  public static final int ic_tab_recommend_sel=0x7f08088D;
	  /**
	   * ic_tab_recommend_sel_monster (0x7f08088E) comes before ic_tab_recommend_sel_old
	   * (0x7f08088F) because 'm' is less than 'o'. This is the reverse of the order the local
	   * group uses for the same suffix words.
	   */
	  public static final int ic_tab_recommend_sel_monster=0x7f08088E;
	  public static final int ic_tab_recommend_sel_old=0x7f08088F;
	  /**
	   * The ring tab has only a base, _normal and _sel, at 0x7f080890 to 0x7f080892. Code that
	   * loops over the richer suffix set of the other tab groups finds no _avd or _monster field
	   * here.
	   */
	  public static final int ic_tab_ring=0x7f080890;
	  public static final int ic_tab_ring_normal=0x7f080891;
	  public static final int ic_tab_ring_sel=0x7f080892;
	  public static final int ic_tab_slider_selected;
	  /**
	   * The theme group mirrors the recommend group's eleven suffixes and offsets. For example,
	   * ic_tab_theme_sel is 0x7f08089C, the base 0x7f080894 + 8, just as ic_tab_recommend_sel is
	   * 0x7f080885 + 8.
	   */
	  public static final int ic_tab_theme=0x7f080894;
	  public static final int ic_tab_theme_avd=0x7f080895;
	  public static final int ic_tab_theme_avd_icon=0x7f080896;
	  public static final int ic_tab_theme_avd_icon_monster=0x7f080897;
	  public static final int ic_tab_theme_avd_monster=0x7f080898;
	  public static final int ic_tab_theme_monster=0x7f080899;
	  public static final int ic_tab_theme_normal=0x7f08089A;
	  public static final int ic_tab_theme_normal_old=0x7f08089B;
	  public static final int ic_tab_theme_sel=0x7f08089C;
	  public static final int ic_tab_theme_sel_monster=0x7f08089D;
	  public static final int ic_tab_theme_sel_old=0x7f08089E;
	  public static final int ic_tab_vip_normal=0x7f08089F;
	  public static final int ic_tab_vip_selected=0x7f0808A0;
	  public static final int ic_tab_wallpaper=0x7f0808A1;
	  public static final int ic_tag_bg=0x7f0808A2;
	  /**
	   * ic_thumb_flag_8dp_bg (0x7f0808A6) sorts before ic_thumb_flag_bg (0x7f0808A7) because the
	   * digit '8' (0x38) is less than 'b' (0x62).
	   */
	  public static final int ic_thumb_flag=0x7f0808A5;
	  public static final int ic_thumb_flag_8dp_bg=0x7f0808A6;
	  public static final int ic_thumb_flag_bg=0x7f0808A7;
	  public static final int ic_time_play_indicator;
	  public static final int ic_time_play_indicator_pr;
	  public static final int ic_title_bar_image_icon=0x7f0808AA;
	  public static final int ic_try_out_icon=0x7f0808AB;
	  public static final int ic_try_transparent_icon=0x7f0808AC;
	  public static final int ic_unchecked=0x7f0808AD;
	  public static final int ic_unchecked_every_day=0x7f0808AE;
	  public static final int ic_undo_delete=0x7f0808AF;
	  public static final int ic_unselected=0x7f0808B2;
	  public static final int ic_update_icon=0x7f0808B3;
	  public static final int ic_video_pause;
	  public static final int ic_video_play;
	  public static final int ic_video_sound_n=0x7f0808B8;
	  public static final int ic_vip=0x7f0808B9;
	  /**
	   * ic_vip_16dp_f and ic_vip_18dp_f are adjacent (0x7f0808BA, 0x7f0808BB), but ic_vip_18dp_svg
	   * is 0x7f0808BD. The 'f' name sorts before the 's' name, and the values are not contiguous.
	   */
	  public static final int ic_vip_16dp_f=0x7f0808BA;
	  public static final int ic_vip_18dp_f=0x7f0808BB;
	  public static final int ic_vip_18dp_svg=0x7f0808BD;
	  public static final int ic_vip_amount_label=0x7f0808BF;
	  public static final int ic_vip_exchange_local_fragment=0x7f0808C2;
	  public static final int ic_vip_free_background=0x7f0808C3;
	  public static final int ic_vip_free_download_button=0x7f0808C4;
	  public static final int ic_vip_label_icon=0x7f0808C5;
	  public static final int ic_vip_line=0x7f0808C6;
	  public static final int ic_vivo_wifi_signal_3_white=0x7f0808C7;
	  public static final int ic_wallpaper_markup_detele=0x7f0808C8;
	  /**
	   * Every icon_ name follows every ic_ name, because the fourth character '_' (0x5F) is less
	   * than 'o' (0x6F). The boundary is ic_wallpaper_markup_detele at 0x7f0808C8, then
	   * icon_ad_back at 0x7f0808C9. The ic_wallpaper_markup_detele name is used exactly as
	   * spelled.
	   */
	  public static final int icon_ad_back=0x7f0808C9;
	  public static final int icon_ad_back_dark=0x7f0808CA;
	  public static final int icon_ad_no_network=0x7f0808CB;
	  public static final int icon_app_close=0x7f0808CC;
	  public static final int icon_behavior_apply=0x7f0808CD;
	  public static final int icon_desktop=0x7f0808CE;
	  /**
	   * icon_desktop_lock_normal and icon_desktop_lock_select (0x7f0808CF, 0x7f0808D0) fall
	   * between icon_desktop and icon_desktop_normal, because "lock" compares less than "normal".
	   */
	  public static final int icon_desktop_lock_normal=0x7f0808CF;
	  public static final int icon_desktop_lock_select=0x7f0808D0;
	  public static final int icon_desktop_normal=0x7f0808D1;
	  public static final int icon_desktop_select=0x7f0808D2;
	  public static final int icon_edit=0x7f0808D3;
	  public static final int icon_flip_normal=0x7f0808D4;
	  public static final int icon_flip_select=0x7f0808D5;
	  public static final int icon_limit_discounts=0x7f0808D6;
	  public static final int icon_lock_normal=0x7f0808D7;
	  public static final int icon_lock_screen_n=0x7f0808D8;
	  public static final int icon_lock_screen_s=0x7f0808D9;
	  public static final int icon_lock_select=0x7f0808DA;
	  public static final int icon_more=0x7f0808DC;
	  public static final int icon_point_deduction=0x7f0808DD;
	  public static final int icon_preview_download=0x7f0808DE;
	  public static final int icon_preview_update=0x7f0808DF;
	  public static final int icon_pricacy=0x7f0808E0;
	  public static final int icon_special_delete=0x7f0808E1;
	  public static final int icon_special_delete_search=0x7f0808E2;
	  public static final int icon_special_like_selected=0x7f0808E3;
	  public static final int icon_special_refresh=0x7f0808E5;
	  public static final int icon_users_agreement=0x7f0808E6;
	  /**
	   * The img_, immerse_ and in... names follow character order: "img" before "imm" ('g' < 'm'),
	   * then "inc", "ind", "inp", "ins", "iqo" and "ite". Each step is confirmed by the rising
	   * values down to the last line.
	   */
	  public static final int img_class_item_default=0x7f0808E9;
	  public static final int img_dialog_cancel=0x7f0808EA;
	  public static final int img_font_blue_tag=0x7f0808EC;
	  public static final int img_font_pink_tag=0x7f0808ED;
	  public static final int img_font_purple_tag=0x7f0808EE;
	  public static final int img_icon_topic_default=0x7f0808EF;
	  public static final int img_normal_first_tag=0x7f0808F0;
	  public static final int img_normal_three_tag=0x7f0808F1;
	  public static final int img_normal_two_tag=0x7f0808F2;
	  public static final int img_ring_loading=0x7f0808F3;
	  public static final int immerse_img_rank=0x7f0808F5;
	  public static final int immerse_rank_bg=0x7f0808F6;
	  public static final int incallui_wallpaper=0x7f0808F7;
	  /**
	   * indicator precedes indicator_center_text_button by exactly one (0x7f0808F8, 0x7f0808F9),
	   * because a name sorts before any longer name it is a prefix of.
	   */
	  public static final int indicator=0x7f0808F8;
	  public static final int indicator_center_text_button=0x7f0808F9;
	  public static final int input_skin_my_downloads_icon=0x7f0808FB;
	  public static final int input_skin_preview_right_footer_bg=0x7f0808FC;
	  public static final int insert_image_view_stroke=0x7f0808FD;
	  public static final int install_btn_bg=0x7f0808FE;
	  public static final int iqoo_behavior_more_paper=0x7f0808FF;
	  /**
	   * This is the largest value in the class. The distance from the first constant is 0x7f080900
	   * − 0x7f08073A = 0x1C6, or 454. That is more than the 391 fields listed, so subtracting the
	   * smallest ID does not give dense array indices.
	   */
	  public static final int item_background_holo_light=0x7f080900;
	}
