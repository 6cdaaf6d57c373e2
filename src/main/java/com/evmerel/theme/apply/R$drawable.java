/*
 * Maps drawable names to fixed int resource IDs, so other code can refer to images, icons,
 * backgrounds and selectors by a Java identifier instead of a raw number. The class holds 382
 * public static final int fields and no methods, so nothing here runs and there is no call order
 * to keep. Callers read a field and pass its value to an Android API that takes a drawable
 * resource ID, such as View.setBackgroundResource or ContextCompat.getDrawable. Fields are listed
 * in name order, and each value is larger than the one before it, from 0x7f080738 up to
 * 0x7f080911.
 */
package com.evmerel.theme.apply;

/**
 * Drawable resource IDs.
 */
public final class R$drawable {
    /**
     * Each field is a compile-time constant, so it can be used as a case label in a switch over
     * resource IDs. Its number is also copied into any class that reads it when that class is
     * compiled. If a value here changes, every class that uses it must be recompiled, or it keeps
     * the old number. In decimal this first ID, 0x7f080738, is 2131232568, which is the form a
     * logged int shows.
     */
    public static final int gridview_preview_item_img_stroke=0x7f080738;
    public static final int gridview_three_item_img_stroke=0x7f080739;
    /**
     * The normal and pressed backgrounds are two separate IDs one apart (0x7f08073a and
     * 0x7f08073b). Nothing in this class links them, so choosing one by touch state is up to the
     * code that reads them.
     */
    public static final int gridview_two_item_img_normal_bg=0x7f08073a;
    public static final int gridview_two_item_img_pressed_bg=0x7f08073b;
    /**
     * guid_layout_rectangle has to be referenced exactly as spelled. It cannot be reached by
     * building a name from the guide_ prefix used by the fields that follow.
     */
    public static final int guid_layout_rectangle=0x7f08073c;
    /**
     * The 61 guide_ fields run in text order, not number order. guide_1 is 0x7f08073d, guide_10
     * through guide_19 take the next ten values up to 0x7f080747, and only then does guide_2 come
     * at 0x7f080748. Code that walks the series must name each field or keep its own array of
     * them. Adding an offset to guide_1 picks the wrong drawable: guide_1 + 1 is guide_10, not
     * guide_2.
     */
    public static final int guide_1=0x7f08073d;
    public static final int guide_10=0x7f08073e;
    public static final int guide_11=0x7f08073f;
    public static final int guide_12=0x7f080740;
    public static final int guide_13=0x7f080741;
    public static final int guide_14=0x7f080742;
    public static final int guide_15=0x7f080743;
    public static final int guide_16=0x7f080744;
    public static final int guide_17=0x7f080745;
    public static final int guide_18=0x7f080746;
    public static final int guide_19=0x7f080747;
    /**
     * guide_2 sits 11 above guide_1 (0x7f080748 - 0x7f08073d), because guide_20 to guide_29 fill
     * the ten slots after it. The same step of 11 separates guide_2 from guide_3 at 0x7f080753.
     */
    public static final int guide_2=0x7f080748;
    public static final int guide_20=0x7f080749;
    public static final int guide_21=0x7f08074a;
    public static final int guide_22=0x7f08074b;
    public static final int guide_23=0x7f08074c;
    public static final int guide_24=0x7f08074d;
    public static final int guide_25=0x7f08074e;
    public static final int guide_26=0x7f08074f;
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
    public static final int guide_36=0x7f08075a;
    public static final int guide_37=0x7f08075b;
    public static final int guide_38=0x7f08075c;
    public static final int guide_39=0x7f08075d;
    /**
     * guide_4 at 0x7f08075e comes right after guide_39 at 0x7f08075d. The gap from guide_3 is
     * again 11 because guide_30 to guide_39 lie between them.
     */
    public static final int guide_4=0x7f08075e;
    public static final int guide_40=0x7f08075f;
    public static final int guide_41=0x7f080760;
    public static final int guide_42=0x7f080761;
    public static final int guide_43=0x7f080762;
    public static final int guide_44=0x7f080763;
    public static final int guide_45=0x7f080764;
    public static final int guide_46=0x7f080765;
    public static final int guide_47=0x7f080766;
    public static final int guide_48=0x7f080767;
    public static final int guide_49=0x7f080768;
    /**
     * guide_5 at 0x7f080769 is followed by guide_50 to guide_59, so guide_6 lands 11 higher, at
     * 0x7f080774.
     */
    public static final int guide_5=0x7f080769;
    public static final int guide_50=0x7f08076a;
    public static final int guide_51=0x7f08076b;
    public static final int guide_52=0x7f08076c;
    public static final int guide_53=0x7f08076d;
    public static final int guide_54=0x7f08076e;
    public static final int guide_55=0x7f08076f;
    public static final int guide_56=0x7f080770;
    public static final int guide_57=0x7f080771;
    public static final int guide_58=0x7f080772;
    public static final int guide_59=0x7f080773;
    /**
     * Only guide_60 and guide_61 follow guide_6 before guide_7, so the step from guide_6 to
     * guide_7 is 3 (0x7f080774 to 0x7f080777), not 11. A spacing rule that holds for one stretch
     * of the series does not hold for the next.
     */
    public static final int guide_6=0x7f080774;
    public static final int guide_60=0x7f080775;
    public static final int guide_61=0x7f080776;
    /**
     * guide_7, guide_8 and guide_9 have no two-digit followers, so they take the consecutive
     * values 0x7f080777, 0x7f080778 and 0x7f080779.
     */
    public static final int guide_7=0x7f080777;
    public static final int guide_8=0x7f080778;
    /**
     * guide_9 ends the numbered series. The suffixes cover 1 through 61 only, so a lookup for
     * guide_0 or guide_62 has no field to match, and the caller must deal with that case itself.
     */
    public static final int guide_9=0x7f080779;
    /**
     * guide_bubble and guide_layout_button_bg share the guide_ prefix but are not numbered. A loop
     * that collects every name starting with guide_ will pick up these two along with the 61
     * numbered ones.
     */
    public static final int guide_bubble=0x7f08077a;
    public static final int guide_layout_button_bg=0x7f08077b;
    /**
     * Names beginning h5 come before has_ because digits sort ahead of letters in this listing.
     * The same rule places ic_vip_16dp_f ahead of ic_vip_amount_label further down.
     */
    public static final int h5_network_anomaly_icon_svg=0x7f08077c;
    public static final int h5_network_not_connected_icon_svg=0x7f08077d;
    public static final int h5_page_black_button=0x7f08077e;
    /**
     * Values are not contiguous: the list jumps from 0x7f08077e to 0x7f080781 here, and similar
     * steps of two or more recur below. 0x7f080911 - 0x7f080738 + 1 gives 474 possible values,
     * while only 382 fields are listed, so a value inside that range is not always one of these
     * fields.
     */
    public static final int has_no_exchange_history=0x7f080781;
    public static final int head_gradient_background=0x7f080782;
    public static final int ic_aigc_entrance=0x7f080783;
    public static final int ic_aigc_gallery=0x7f080784;
    public static final int ic_apply_input_skin_success=0x7f080786;
    public static final int ic_arrow_down_24dp=0x7f080787;
    /**
     * This name contains a double underscore before interspersed_list. A name built by joining
     * words with single underscores, as in ic_btn_try_use_interspersed_list below, would not match
     * it.
     */
    public static final int ic_arrow_more__interspersed_list=0x7f080788;
    public static final int ic_big_a=0x7f080789;
    public static final int ic_btn_try_use_interspersed_list=0x7f08078c;
    public static final int ic_buy_svg=0x7f08078e;
    public static final int ic_calendar_notification_ring=0x7f08078f;
    public static final int ic_calendar_ring=0x7f080790;
    public static final int ic_cancel_download=0x7f080792;
    public static final int ic_cancel_download_black=0x7f080793;
    public static final int ic_cannle=0x7f080794;
    public static final int ic_change_rounded_corners_toast=0x7f080795;
    public static final int ic_change_toast=0x7f080796;
    public static final int ic_chat_friend_icon=0x7f080797;
    public static final int ic_checked=0x7f080798;
    public static final int ic_choose=0x7f080799;
    public static final int ic_clock_black_24dp=0x7f08079a;
    public static final int ic_close_advertise=0x7f08079b;
    public static final int ic_close_bubble=0x7f08079c;
    public static final int ic_close_bubble_gold_points_merge=0x7f08079d;
    public static final int ic_coin=0x7f08079f;
    public static final int ic_collecting_bubbles=0x7f0807a0;
    public static final int ic_color_ring_icon=0x7f0807a1;
    public static final int ic_concentration_coupon=0x7f0807a2;
    public static final int ic_continue_transparent_icon=0x7f0807a3;
    public static final int ic_coverboard_bg=0x7f0807a7;
    public static final int ic_cpd_app_open=0x7f0807a8;
    public static final int ic_cpd_exchange_rule_icon_svg=0x7f0807a9;
    public static final int ic_cpd_mask=0x7f0807aa;
    /**
     * ic_cpd_mask and ic_cpd_mask_rtl are two independent IDs. Nothing here selects one by layout
     * direction, so that choice rests with whatever reads them.
     */
    public static final int ic_cpd_mask_rtl=0x7f0807ab;
    public static final int ic_default_avatar_back=0x7f0807ac;
    public static final int ic_delete=0x7f0807ad;
    public static final int ic_delete_download=0x7f0807af;
    public static final int ic_delete_download_black=0x7f0807b0;
    public static final int ic_delete_icon=0x7f0807b1;
    public static final int ic_details_return=0x7f0807b8;
    public static final int ic_details_sharing=0x7f0807b9;
    public static final int ic_details_tab_background=0x7f0807ba;
    public static final int ic_diamonds_found_every_day=0x7f0807bb;
    public static final int ic_dictionary_cheats=0x7f0807bc;
    public static final int ic_disable_select=0x7f0807bd;
    public static final int ic_diy_shopping_car_line=0x7f0807be;
    public static final int ic_doubt_icon=0x7f0807c0;
    public static final int ic_download_completed=0x7f0807c1;
    public static final int ic_download_lable=0x7f0807c2;
    public static final int ic_download_more_behavior=0x7f0807c3;
    public static final int ic_download_n=0x7f0807c4;
    public static final int ic_download_paused=0x7f0807c5;
    public static final int ic_downloading=0x7f0807c6;
    public static final int ic_downloading_transparent_icon=0x7f0807c7;
    public static final int ic_edit_icon_open=0x7f0807c9;
    public static final int ic_equity_info_img=0x7f0807ca;
    public static final int ic_exit_resource_preview=0x7f0807cb;
    public static final int ic_finish_writing=0x7f0807cf;
    public static final int ic_flag_downloaded_common=0x7f0807d0;
    /**
     * Each _rt field is its own constant next to its base name, for example
     * ic_flag_downloaded_common at 0x7f0807d0 and ic_flag_downloaded_common_rt at 0x7f0807d1. They
     * are adjacent only because the names sort together, not by a rule callers can count on:
     * ic_flag_downloaded_water has no _rt form, while ic_flag_downloaded_water_fall does.
     */
    public static final int ic_flag_downloaded_common_rt=0x7f0807d1;
    public static final int ic_flag_downloaded_water=0x7f0807d2;
    public static final int ic_flag_downloaded_water_fall=0x7f0807d3;
    public static final int ic_flag_downloaded_water_fall_rt=0x7f0807d4;
    public static final int ic_flag_update_common=0x7f0807d5;
    public static final int ic_flag_update_common_rt=0x7f0807d6;
    public static final int ic_flag_update_water=0x7f0807d7;
    public static final int ic_flag_update_water_fall=0x7f0807d8;
    public static final int ic_flag_update_water_fall_rt=0x7f0807d9;
    /**
     * ic_flag_using and ic_flag_using_wallpaper are separate IDs. The wallpaper one is not derived
     * from the other, so code that shows a using flag must pick between them itself.
     */
    public static final int ic_flag_using=0x7f0807da;
    public static final int ic_flag_using_wallpaper=0x7f0807db;
    public static final int ic_fold_icon_general_search=0x7f0807dc;
    /**
     * ic_font_more, ic_font_more_normal and ic_font_more_pressed are three independent numbers.
     * This class stores only the IDs, so whether the first drawable refers to the other two cannot
     * be read from here.
     */
    public static final int ic_font_more=0x7f0807de;
    public static final int ic_font_more_normal=0x7f0807df;
    public static final int ic_font_more_pressed=0x7f0807e0;
    public static final int ic_food_text_payed=0x7f0807e3;
    public static final int ic_free_pick_close=0x7f0807e4;
    public static final int ic_gift_certificate_local_fragment=0x7f0807e5;
    public static final int ic_gold_coin_icon=0x7f0807e6;
    public static final int ic_gold_local_fragment=0x7f0807e7;
    public static final int ic_help=0x7f0807f9;
    public static final int ic_icon_download=0x7f0807fa;
    public static final int ic_icon_general_more=0x7f0807fb;
    public static final int ic_icon_general_more_unavailable=0x7f0807fc;
    public static final int ic_icon_general_next=0x7f0807fd;
    public static final int ic_icon_general_ring=0x7f0807fe;
    public static final int ic_icon_general_search=0x7f0807ff;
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
     * The _pad forms come two steps after ic_icon_special_like_normal (0x7f080809 to 0x7f08080b),
     * and there is a like_selected_pad but no like_selected field in this group. Code that pairs
     * normal and selected forms by name must handle the phone and pad sets separately.
     */
    public static final int ic_icon_special_like_normal_pad=0x7f08080b;
    public static final int ic_icon_special_like_selected_pad=0x7f08080c;
    public static final int ic_icon_special_number_of_play=0x7f08080d;
    public static final int ic_icon_special_refresh=0x7f08080e;
    public static final int ic_icon_special_time=0x7f08080f;
    public static final int ic_icon_title_more=0x7f080810;
    public static final int ic_input_skin_download=0x7f080812;
    public static final int ic_jovi_va_account_mainpage_entry=0x7f080813;
    public static final int ic_jovi_va_account_mainpage_entry_new=0x7f080814;
    public static final int ic_keyboard_black_24dp=0x7f080815;
    public static final int ic_like_n=0x7f080816;
    public static final int ic_like_p=0x7f080817;
    public static final int ic_link=0x7f080818;
    public static final int ic_link_n=0x7f080819;
    public static final int ic_list_normal_tag=0x7f08081a;
    public static final int ic_live_wallpaper_info=0x7f08081b;
    public static final int ic_loading=0x7f08081c;
    public static final int ic_local_list_icon_collect_svg_back=0x7f08081d;
    public static final int ic_local_list_icon_exchange_svg_back=0x7f08081e;
    public static final int ic_local_list_icon_payed_svg_back=0x7f08081f;
    public static final int ic_local_list_item_font_normal_monster_svg=0x7f080820;
    public static final int ic_local_list_item_theme_normal_monster_svg=0x7f080821;
    public static final int ic_local_list_item_wallpaper_normal_monster_svg=0x7f080822;
    public static final int ic_make_font_preview=0x7f080826;
    public static final int ic_make_font_preview_white=0x7f080827;
    public static final int ic_making_and_committing_lable=0x7f080828;
    /**
     * Each weight has a matching _unsupport field one value higher, for example ic_monster_bold at
     * 0x7f080829 and ic_monster_bold_unsupport at 0x7f08082a. Callers choose between the pair
     * themselves.
     */
    public static final int ic_monster_bold=0x7f080829;
    public static final int ic_monster_bold_unsupport=0x7f08082a;
    public static final int ic_monster_thin=0x7f08082b;
    public static final int ic_monster_thin_unsupport=0x7f08082c;
    public static final int ic_msg_img_normal=0x7f08082d;
    public static final int ic_msg_img_press=0x7f08082e;
    public static final int ic_mtrl_checked_circle=0x7f08082f;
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
    public static final int ic_open_screen_logo=0x7f08083a;
    public static final int ic_page_destroy_button_light=0x7f08083d;
    public static final int ic_pay_dialog_cancel=0x7f08083e;
    public static final int ic_pic_none=0x7f08083f;
    public static final int ic_points_local_fragment=0x7f080840;
    public static final int ic_preview_icon=0x7f080841;
    public static final int ic_preview_icon_special_like_normal=0x7f080842;
    public static final int ic_preview_resource_bubble=0x7f080843;
    public static final int ic_purchase_back=0x7f080844;
    public static final int ic_question_prompt_diagram=0x7f080845;
    /**
     * ic_rank_1 to ic_rank_4 have single-digit suffixes, so unlike the guide_ series they hold the
     * consecutive values 0x7f080846 to 0x7f080849. Referring to them by name stays correct even if
     * a name such as ic_rank_10 would sort between ic_rank_1 and ic_rank_2.
     */
    public static final int ic_rank_1=0x7f080846;
    public static final int ic_rank_2=0x7f080847;
    public static final int ic_rank_3=0x7f080848;
    public static final int ic_rank_4=0x7f080849;
    public static final int ic_red_spot=0x7f08084a;
    public static final int ic_redeem=0x7f08084b;
    public static final int ic_redeem_white=0x7f08084c;
    public static final int ic_res_preview_exchange_back=0x7f08084e;
    public static final int ic_resource_details_back=0x7f08084f;
    public static final int ic_resource_exchange_local_fragment=0x7f080850;
    public static final int ic_right_back_icon=0x7f080851;
    public static final int ic_ring_menu=0x7f080852;
    public static final int ic_search_history_status_collapse=0x7f080854;
    public static final int ic_search_history_status_expand=0x7f080855;
    public static final int ic_search_result_tag=0x7f080856;
    public static final int ic_seek_bar_dot=0x7f080857;
    public static final int ic_seek_bar_dot_new=0x7f080858;
    public static final int ic_seek_bar_point=0x7f080859;
    public static final int ic_select_icon=0x7f08085a;
    public static final int ic_selected=0x7f08085b;
    public static final int ic_setting_img_normal=0x7f08085e;
    public static final int ic_setting_img_press=0x7f08085f;
    public static final int ic_setting_more_arrow=0x7f080860;
    public static final int ic_share_icon=0x7f080863;
    public static final int ic_share_icon_press=0x7f080864;
    public static final int ic_share_icon_select=0x7f080865;
    public static final int ic_share_more_icon=0x7f080866;
    public static final int ic_share_n=0x7f080867;
    public static final int ic_share_save_icon=0x7f080868;
    public static final int ic_shopping_dialog_btn=0x7f08086a;
    public static final int ic_slide_to_see_more_interspersed_list=0x7f08086b;
    public static final int ic_slide_to_see_more_interspersed_list_two_line=0x7f08086c;
    public static final int ic_small_a=0x7f08086d;
    public static final int ic_snack_detail_close=0x7f08086e;
    public static final int ic_splash_logo=0x7f08086f;
    public static final int ic_split_point=0x7f080870;
    /**
     * The four ic_svg_back fields cover plain, _alpha, _night and _night_alpha as separate IDs
     * from 0x7f080873 to 0x7f080876. Choosing the night or alpha form by mode is done by the
     * caller, not here.
     */
    public static final int ic_svg_back=0x7f080873;
    public static final int ic_svg_back_alpha=0x7f080874;
    public static final int ic_svg_back_night=0x7f080875;
    public static final int ic_svg_back_night_alpha=0x7f080876;
    /**
     * The font tab has exactly three fields: plain, _normal and _sel.
     */
    public static final int ic_tab_font=0x7f080877;
    public static final int ic_tab_font_normal=0x7f080878;
    public static final int ic_tab_font_sel=0x7f080879;
    /**
     * The local, recommend and theme tabs each carry a family of variants: plain, _avd, _avd_icon,
     * their _monster forms, _normal, _normal_old, _sel and _sel_old. The families are not
     * identical. Local has _sel_old_monster where recommend and theme have _sel_monster, so
     * building one variant name and applying it to every tab can fail to compile.
     */
    public static final int ic_tab_local=0x7f08087a;
    public static final int ic_tab_local_avd=0x7f08087b;
    public static final int ic_tab_local_avd_icon=0x7f08087c;
    public static final int ic_tab_local_avd_icon_monster=0x7f08087d;
    public static final int ic_tab_local_avd_monster=0x7f08087e;
    public static final int ic_tab_local_monster=0x7f08087f;
    public static final int ic_tab_local_normal=0x7f080880;
    public static final int ic_tab_local_normal_old=0x7f080881;
    public static final int ic_tab_local_sel=0x7f080882;
    public static final int ic_tab_local_sel_old=0x7f080883;
    public static final int ic_tab_local_sel_old_monster=0x7f080884;
    public static final int ic_tab_recommend=0x7f080885;
    public static final int ic_tab_recommend_avd=0x7f080886;
    public static final int ic_tab_recommend_avd_icon=0x7f080887;
    public static final int ic_tab_recommend_avd_icon_monster=0x7f080888;
    public static final int ic_tab_recommend_avd_monster=0x7f080889;
    public static final int ic_tab_recommend_monster=0x7f08088a;
    public static final int ic_tab_recommend_normal=0x7f08088b;
    public static final int ic_tab_recommend_normal_old=0x7f08088c;
    public static final int ic_tab_recommend_sel=0x7f08088d;
    public static final int ic_tab_recommend_sel_monster=0x7f08088e;
    public static final int ic_tab_recommend_sel_old=0x7f08088f;
    /**
     * The ring tab has exactly three fields: plain, _normal and _sel.
     */
    public static final int ic_tab_ring=0x7f080890;
    public static final int ic_tab_ring_normal=0x7f080891;
    public static final int ic_tab_ring_sel=0x7f080892;
    public static final int ic_tab_theme=0x7f080894;
    public static final int ic_tab_theme_avd=0x7f080895;
    public static final int ic_tab_theme_avd_icon=0x7f080896;
    public static final int ic_tab_theme_avd_icon_monster=0x7f080897;
    public static final int ic_tab_theme_avd_monster=0x7f080898;
    public static final int ic_tab_theme_monster=0x7f080899;
    public static final int ic_tab_theme_normal=0x7f08089a;
    public static final int ic_tab_theme_normal_old=0x7f08089b;
    public static final int ic_tab_theme_sel=0x7f08089c;
    public static final int ic_tab_theme_sel_monster=0x7f08089d;
    public static final int ic_tab_theme_sel_old=0x7f08089e;
    /**
     * The vip tab pairs _normal with _selected rather than _sel and has no plain ic_tab_vip field.
     * The single ic_tab_wallpaper field has no variants at all.
     */
    public static final int ic_tab_vip_normal=0x7f08089f;
    public static final int ic_tab_vip_selected=0x7f0808a0;
    public static final int ic_tab_wallpaper=0x7f0808a1;
    public static final int ic_tag_bg=0x7f0808a2;
    public static final int ic_thumb_flag=0x7f0808a5;
    /**
     * ic_thumb_flag_8dp_bg sorts before ic_thumb_flag_bg because a digit orders ahead of a letter.
     * That is why its value, 0x7f0808a6, is the lower of the two.
     */
    public static final int ic_thumb_flag_8dp_bg=0x7f0808a6;
    public static final int ic_thumb_flag_bg=0x7f0808a7;
    public static final int ic_title_bar_image_icon=0x7f0808aa;
    public static final int ic_try_out_icon=0x7f0808ab;
    public static final int ic_try_transparent_icon=0x7f0808ac;
    public static final int ic_unchecked=0x7f0808ad;
    public static final int ic_unchecked_every_day=0x7f0808ae;
    public static final int ic_undo_delete=0x7f0808af;
    public static final int ic_unselected=0x7f0808b2;
    public static final int ic_update_icon=0x7f0808b3;
    public static final int ic_video_sound_n=0x7f0808b8;
    public static final int ic_vip=0x7f0808b9;
    /**
     * The ic_vip_ size forms are ordered 16dp_f, 18dp_f, then 18dp_svg. The listing skips from
     * 0x7f0808bb to 0x7f0808bd between the last two, so the 18dp pair cannot be reached from 16dp
     * by adding one or two.
     */
    public static final int ic_vip_16dp_f=0x7f0808ba;
    public static final int ic_vip_18dp_f=0x7f0808bb;
    public static final int ic_vip_18dp_svg=0x7f0808bd;
    public static final int ic_vip_amount_label=0x7f0808bf;
    public static final int ic_vip_exchange_local_fragment=0x7f0808c2;
    public static final int ic_vip_free_background=0x7f0808c3;
    public static final int ic_vip_free_download_button=0x7f0808c4;
    public static final int ic_vip_label_icon=0x7f0808c5;
    public static final int ic_vip_line=0x7f0808c6;
    public static final int ic_vivo_wifi_signal_3_white=0x7f0808c7;
    /**
     * The field is spelled detele, and code must use that spelling to reach this drawable.
     */
    public static final int ic_wallpaper_markup_detele=0x7f0808c8;
    /**
     * Every icon_ name follows all the ic_ names, because the underscore after ic orders before
     * the letter o. A search for names starting with ic_ will not find these, since icon_ does not
     * start with ic_.
     */
    public static final int icon_ad_back=0x7f0808c9;
    public static final int icon_ad_back_dark=0x7f0808ca;
    public static final int icon_ad_no_network=0x7f0808cb;
    public static final int icon_app_close=0x7f0808cc;
    public static final int icon_behavior_apply=0x7f0808cd;
    public static final int icon_edit=0x7f0808d3;
    public static final int icon_limit_discounts=0x7f0808d6;
    public static final int icon_more=0x7f0808dc;
    public static final int icon_point_deduction=0x7f0808dd;
    public static final int icon_preview_download=0x7f0808de;
    public static final int icon_preview_update=0x7f0808df;
    /**
     * The field is spelled icon_pricacy, and it must be referenced exactly as written.
     */
    public static final int icon_pricacy=0x7f0808e0;
    public static final int icon_special_delete=0x7f0808e1;
    public static final int icon_special_delete_search=0x7f0808e2;
    public static final int icon_special_like_selected=0x7f0808e3;
    public static final int icon_special_refresh=0x7f0808e5;
    public static final int icon_users_agreement=0x7f0808e6;
    public static final int img_class_item_default=0x7f0808e9;
    public static final int img_dialog_cancel=0x7f0808ea;
    public static final int img_font_blue_tag=0x7f0808ec;
    public static final int img_font_pink_tag=0x7f0808ed;
    public static final int img_font_purple_tag=0x7f0808ee;
    public static final int img_icon_topic_default=0x7f0808ef;
    /**
     * These three tags sort alphabetically as first, three, two, so their values 0x7f0808f0,
     * 0x7f0808f1 and 0x7f0808f2 do not follow ranking order. The third-place tag has the middle
     * value, and mapping a position to a tag by offset from img_normal_first_tag gives the wrong
     * image for second and third.
     */
    public static final int img_normal_first_tag=0x7f0808f0;
    public static final int img_normal_three_tag=0x7f0808f1;
    public static final int img_normal_two_tag=0x7f0808f2;
    public static final int img_ring_loading=0x7f0808f3;
    public static final int immerse_img_rank=0x7f0808f5;
    public static final int immerse_rank_bg=0x7f0808f6;
    public static final int incallui_wallpaper=0x7f0808f7;
    public static final int indicator=0x7f0808f8;
    public static final int indicator_center_text_button=0x7f0808f9;
    public static final int input_skin_my_downloads_icon=0x7f0808fb;
    public static final int input_skin_preview_right_footer_bg=0x7f0808fc;
    public static final int insert_image_view_stroke=0x7f0808fd;
    public static final int install_btn_bg=0x7f0808fe;
    public static final int iqoo_behavior_more_paper=0x7f0808ff;
    public static final int item_background_holo_light=0x7f080900;
    public static final int item_records_noselected=0x7f080901;
    public static final int item_records_selected=0x7f080902;
    public static final int item_style_left_bg=0x7f080903;
    /**
     * Each jar_stat base name is followed at once by its _rom3 form, one value higher, for example
     * 0x7f080904 and 0x7f080905. The pairing comes from name order alone.
     */
    public static final int jar_stat2_sys_download=0x7f080904;
    public static final int jar_stat2_sys_download_rom3=0x7f080905;
    public static final int jar_stat3_sys_download_anim_b=0x7f080906;
    public static final int jar_stat3_sys_download_anim_b_rom3=0x7f080907;
    public static final int jar_stat3_sys_download_anim_w=0x7f080908;
    public static final int jar_stat3_sys_download_anim_w_rom3=0x7f080909;
    /**
     * The js_ drawables are plain IDs like the rest. Nothing in this class ties them to any dialog
     * or script handling.
     */
    public static final int js_alert_drawable=0x7f08090a;
    public static final int js_confirm_open_drawable=0x7f08090b;
    public static final int label_bg=0x7f08090c;
    public static final int label_res_download=0x7f08090d;
    public static final int label_res_download_big=0x7f08090e;
    public static final int label_special_background=0x7f08090f;
    public static final int landing_button_download_rectangle=0x7f080910;
    /**
     * landing_button_rectangle holds the largest value in the class, 0x7f080911. It lies 0x1d9
     * (473) above the first value while only 381 other fields come before it, which is another
     * sign that the numbers skip.
     */
    public static final int landing_button_rectangle=0x7f080911;
}
