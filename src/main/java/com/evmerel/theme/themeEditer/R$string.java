/*
 * Holds the integer IDs of string resources, one public static int field per string. Other code
 * passes these IDs to Android resource lookups such as Context.getString or Resources.getString to
 * get localized text instead of hard-coding it. The class has no methods and no state beyond these
 * fields, and reading a field has no side effects. The fields are not final, so the Java compiler
 * does not treat them as compile-time constants. Callers therefore read each value at run time and
 * cannot use these fields as switch case labels, which need constant expressions.
 */
package com.evmerel.theme.themeEditer;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * default public one, but an instance would be useless because every member is static. Refer to
 * the fields through the class name.
 */
public final class R$string {
    /**
     * The values in this listing rise strictly in declaration order, starting here at 0x7f10035d,
     * then 0x7f10035e, and so on. That means no two fields share a value, and each ID maps back to
     * exactly one name in this class. None of the values is 0, which Android reserves to mean "no
     * resource", so any of these can be passed straight to a lookup.
     */
    public static int edit_theme_count_limit_dialog_title=0x7f10035d;
    public static int edit_theme_drag_tip=0x7f10035e;
    public static int edit_theme_guide_description=0x7f10035f;
    public static int edit_theme_guide_title=0x7f100360;
    public static int edit_theme_local_description=0x7f100361;
    public static int edit_theme_local_description_aod=0x7f100362;
    public static int edit_theme_local_title=0x7f100363;
    public static int edit_theme_pay_res_need_login_dialog_go_btn=0x7f100364;
    public static int edit_theme_pay_res_need_login_dialog_msg_os_6_0=0x7f100365;
    public static int edit_theme_picture_title=0x7f100366;
    public static int edit_theme_video_dialog_message=0x7f100367;
    public static int edit_theme_video_dialog_sub_message=0x7f100368;
    public static int edit_theme_video_dialog_title=0x7f100369;
    public static int edit_theme_video_title=0x7f10036a;
    public static int editor_change_picture=0x7f10036b;
    public static int editor_clear_input=0x7f10036c;
    public static int effect_edit=0x7f10036d;
    public static int effect_edit_ai_generate=0x7f10036e;
    public static int effect_edit_generate_fail_tips=0x7f10036f;
    public static int effect_edit_generate_progress_100_format=0x7f100370;
    public static int effect_edit_generate_progress_format=0x7f100371;
    public static int effect_edit_regenerate=0x7f100372;
    public static int effect_edit_stop_generate=0x7f100373;
    /**
     * The sequence is not contiguous. The line above holds 0x7f100373, while this one jumps to
     * 0x7f100377, and 0x7f100374 through 0x7f100376 belong to no field here. Code must always go
     * through the named field and must never compute a neighbouring string's ID by adding or
     * subtracting from another ID.
     */
    public static int empty=0x7f100377;
    public static int empty_clock=0x7f100378;
    public static int empty_font=0x7f100379;
    public static int empty_livewallpaper=0x7f10037a;
    public static int empty_network_anomaly_text=0x7f10037b;
    public static int empty_network_not_connected_text=0x7f10037c;
    public static int empty_nonsupport_text=0x7f10037d;
    public static int empty_recommend=0x7f10037e;
    public static int empty_retry_text=0x7f10037f;
    public static int empty_ring=0x7f100380;
    public static int empty_sticker_desc=0x7f100381;
    public static int empty_sticker_hint=0x7f100382;
    public static int empty_text=0x7f100383;
    public static int empty_text_content=0x7f100384;
    public static int empty_unlock=0x7f100385;
    public static int enable_auto_update_denied_toast=0x7f100386;
    public static int enable_auto_update_message=0x7f100387;
    public static int enable_auto_update_sucess_toast=0x7f100388;
    public static int enable_auto_update_tips=0x7f100389;
    public static int end_time=0x7f10038a;
    public static int endless=0x7f10038b;
    public static int endless_times=0x7f10038c;
    public static int enter_1_to_10_words=0x7f10038d;
    public static int enter_1_to_5_words=0x7f10038e;
    public static int enter_cropping_mode=0x7f10038f;
    public static int enter_home_page=0x7f100390;
    public static int enter_m_to_n_words=0x7f100391;
    public static int entry_point_slider=0x7f100392;
    public static int entry_value_str=0x7f100393;
    public static int errorAppNotAvailable=0x7f100394;
    public static int errorFileNotExist=0x7f100395;
    public static int error_a11y_label=0x7f100396;
    public static int error_icon_content_description=0x7f100397;
    public static int error_version_btn=0x7f100398;
    public static int error_version_msg=0x7f100399;
    public static int error_version_tips=0x7f10039a;
    public static int everyone_is_searching=0x7f10039b;
    /**
     * Another gap in the numbering. The field above is 0x7f10039b and this one is 0x7f10039d, so
     * 0x7f10039c is not declared in this class. It is a further reason to treat the IDs as opaque
     * handles rather than indexes.
     */
    public static int everyone_watching=0x7f10039d;
    public static int ex_clock_name=0x7f10039e;
    public static int ex_system_font_first_line=0x7f10039f;
    public static int ex_system_font_two_line=0x7f1003a0;
    public static int ex_theme_name_default=0x7f1003a1;
    public static int exception=0x7f1003a2;
    public static int exchange=0x7f1003a3;
    public static int exchange_acquired_clock_text=0x7f1003a4;
    public static int exchange_acquired_font_text=0x7f1003a5;
    public static int exchange_acquired_input_text=0x7f1003a6;
    public static int exchange_acquired_static_wallpaper_text=0x7f1003a7;
    public static int exchange_acquired_theme_text=0x7f1003a8;
    public static int exchange_acquired_unlock_text=0x7f1003a9;
    public static int exchange_acquired_video_text=0x7f1003aa;
    public static int exchange_acquired_wallpaper_text=0x7f1003ab;
    public static int exchange_acquired_widget_text=0x7f1003ac;
    public static int exchange_cash_change=0x7f1003ad;
    public static int exchange_default_error=0x7f1003ae;
    public static int exchange_error=0x7f1003af;
    public static int exchange_fail_content=0x7f1003b0;
    public static int exchange_fail_title=0x7f1003b1;
    public static int exchange_format_error=0x7f1003b2;
    public static int exchange_hint=0x7f1003b3;
    public static int exchange_history=0x7f1003b4;
    public static int exchange_in_gold_coins=0x7f1003b5;
    public static int exchange_in_gold_coins_resources=0x7f1003b6;
    public static int exchange_limit=0x7f1003b7;
    public static int exchange_no_support=0x7f1003b8;
    public static int exchange_now=0x7f1003b9;
    public static int exchange_or_download_text=0x7f1003ba;
    public static int exchange_required_gold_coins=0x7f1003bb;
    public static int exchange_success_content=0x7f1003bc;
    public static int exchange_success_title=0x7f1003bd;
    public static int exchange_surplus_text=0x7f1003be;
    public static int exchange_use_text=0x7f1003bf;
    public static int exit_app=0x7f1003c0;
    public static int exit_preview=0x7f1003c1;
    public static int exit_slider=0x7f1003c2;
    public static int expand_all=0x7f1003c3;
    public static int expand_button_title=0x7f1003c4;
    public static int expand_desc_title=0x7f1003c5;
    public static int expand_version_title=0x7f1003c6;
    public static int experience_app_collect=0x7f1003c7;
    public static int experience_app_to_claim=0x7f1003c8;
    public static int experience_cap=0x7f1003c9;
    public static int experienced=0x7f1003ca;
    public static int experienced_and_compeleted=0x7f1003cb;
    public static int experienced_second=0x7f1003cc;
    public static int experienced_success=0x7f1003cd;
    public static int explanatory_copy=0x7f1003ce;
    public static int explore_desktop_forbid_use_theme_message=0x7f1003cf;
    public static int exporting=0x7f1003d0;
    public static int exposed_dropdown_menu_content_description=0x7f1003d1;
    public static int extend=0x7f1003d2;
    public static int extend_vip_can_enjoy_benefit=0x7f1003d3;
    public static int extract_video_segment=0x7f1003d4;
    public static int fab_transformation_scrim_behavior=0x7f1003d5;
    public static int fab_transformation_sheet_behavior=0x7f1003d6;
    public static int fail_cancellation_payment=0x7f1003d7;
    public static int fail_connect_payment=0x7f1003d8;
    public static int fail_interface_payment=0x7f1003d9;
    public static int fail_money_payment=0x7f1003da;
    public static int fail_name_payment=0x7f1003db;
    public static int fail_payment=0x7f1003dc;
    public static int fail_service_payment=0x7f1003dd;
    public static int fail_theme=0x7f1003de;
    public static int fashion_graffiti=0x7f1003df;
    public static int feature_brose_name=0x7f1003e0;
    public static int feature_click_see_more=0x7f1003e1;
    public static int feature_collect_name=0x7f1003e2;
    public static int feature_many_collect_discount=0x7f1003e3;
    public static int feature_one_discount=0x7f1003e4;
    public static int feature_tryuse_name=0x7f1003e5;
    public static int feb=0x7f1003e6;
    public static int feed_request_error_toast=0x7f1003e7;
    public static int feedback_count_limit=0x7f1003e8;
    public static int feedback_dialog_item_dislike=0x7f1003e9;
    public static int feedback_dialog_item_similar=0x7f1003ea;
    public static int feedback_layout_tips=0x7f1003eb;
    public static int feedback_title=0x7f1003ec;
    public static int fileSizeSuffix=0x7f1003ed;
    public static int find_other_theme=0x7f1003ee;
    public static int find_other_themes=0x7f1003ef;
    public static int find_other_wallpaper=0x7f1003f0;
    public static int find_other_wallpapers=0x7f1003f1;
    public static int first_gifts_selectedItems=0x7f1003f2;
    public static int first_gifts_selectedItems_loginout=0x7f1003f3;
    public static int first_member=0x7f1003f4;
    public static int first_month=0x7f1003f5;
    public static int flag_as_incomplete_diy_text=0x7f1003f6;
    public static int flag_as_large_clock=0x7f1003f7;
    public static int flag_as_monster_live_text=0x7f1003f8;
    public static int flag_as_nothumb_diy_text=0x7f1003f9;
    public static int flag_as_primary_lockscreen=0x7f1003fa;
    public static int flag_as_secondary_lockscreen=0x7f1003fb;
    public static int flag_as_small_clock=0x7f1003fc;
    public static int flag_as_wallpaper_lockscreen_text=0x7f1003fd;
    public static int flag_as_wallpaper_text=0x7f1003fe;
    public static int flag_replaced_text=0x7f1003ff;
    public static int flag_scene_text=0x7f100400;
    public static int flag_whole_text=0x7f100401;
    public static int flag_zalvidor_text=0x7f100402;
    public static int flash_card=0x7f100403;
    public static int flat_input_skin=0x7f100404;
    public static int flat_input_skin_new=0x7f100405;
    public static int flip_application_resources_close_path=0x7f100406;
    public static int flip_application_resources_data=0x7f100407;
    public static int flip_being_set_crop_image=0x7f100408;
    public static int flip_being_set_crop_video=0x7f100409;
    public static int flip_being_set_diy_videoring=0x7f10040a;
    public static int flip_being_set_wallpaper=0x7f10040b;
    public static int flip_crop_image=0x7f10040c;
    public static int flip_crop_video=0x7f10040d;
    /**
     * The value jumps from 0x7f10040d on the line above to 0x7f10040f here, skipping 0x7f10040e.
     * Any loop that steps through IDs from one field to the next by arithmetic would reach a value
     * that matches none of these names.
     */
    public static int flip_loading_image=0x7f10040f;
    public static int flip_lock_screen_wallpaper=0x7f100410;
    public static int flip_manage=0x7f100411;
    public static int flip_not_support_crop_image_size=0x7f100412;
    public static int flip_not_support_crop_video_size=0x7f100413;
    public static int flip_not_support_external_screen=0x7f100414;
    public static int flip_not_supported_this_format=0x7f100415;
    public static int flip_notification_try_use_buy=0x7f100416;
    public static int flip_notification_try_use_end=0x7f100417;
    public static int flip_on_apply=0x7f100418;
    public static int flip_only_support_mp4_format=0x7f100419;
    public static int flip_outside_screen_wallpaper=0x7f10041a;
    public static int flip_outter_screen_pop=0x7f10041b;
    public static int flip_save_fail=0x7f10041c;
    public static int flip_save_success=0x7f10041d;
    public static int flip_source_image_not_found=0x7f10041e;
    public static int flip_style_add=0x7f10041f;
    public static int flip_style_apply=0x7f100420;
    public static int flip_style_banner=0x7f100421;
    public static int flip_style_butterfly=0x7f100422;
    public static int flip_style_customize_wallpaper=0x7f100423;
    public static int flip_style_dark=0x7f100424;
    public static int flip_style_dynamic_wallpaper=0x7f100425;
    public static int flip_style_edit=0x7f100426;
    public static int flip_style_healthy=0x7f100427;
    public static int flip_style_jellyfish=0x7f100428;
    public static int flip_style_libs=0x7f100429;
    public static int flip_style_light=0x7f10042a;
    public static int flip_style_manager=0x7f10042b;
    public static int flip_style_max_tip_dialog_confirm_btn=0x7f10042c;
    public static int flip_style_max_tip_dialog_content=0x7f10042d;
    public static int flip_style_max_tip_dialog_title=0x7f10042e;
    public static int flip_style_max_toast_tip_moodcube=0x7f10042f;
    public static int flip_style_multi_picture=0x7f100430;
    public static int flip_style_multi_picture_banner=0x7f100431;
    public static int flip_style_multiple=0x7f100432;
    public static int flip_style_myself=0x7f100433;
    public static int flip_style_outside_screen=0x7f100434;
    public static int flip_style_particle=0x7f100435;
    public static int flip_style_shadow=0x7f100436;
    public static int flip_style_static_wallpaper=0x7f100437;
    public static int flip_style_wallpaper_form_photo=0x7f100438;
    public static int flip_style_wallpaper_form_wallpaper=0x7f100439;
    public static int flip_style_weather=0x7f10043a;
    public static int flip_the_image_is_broken=0x7f10043b;
    public static int flip_the_image_is_not_set=0x7f10043c;
    public static int flip_the_video_is_broken=0x7f10043d;
    public static int flip_the_video_is_not_set=0x7f10043e;
    public static int flip_theme_apply_dialog_content=0x7f10043f;
    public static int flip_theme_apply_dialog_content_link=0x7f100440;
    public static int flip_theme_apply_dialog_content_new=0x7f100441;
    public static int flip_theme_apply_dialog_title=0x7f100442;
    public static int flip_tip_dialog_btn_cancel=0x7f100443;
    public static int flip_tip_dialog_btn_confirm=0x7f100444;
    public static int flip_tip_dialog_content=0x7f100445;
    public static int flip_type_cute_pet=0x7f100446;
    public static int flip_video_does_not_support_clipping=0x7f100447;
    public static int flip_wallpaper_and_lock_screen=0x7f100448;
    public static int flip_wallpaper_crop=0x7f100449;
    public static int fold_apply_theme_desc=0x7f10044a;
    public static int fold_apply_theme_title=0x7f10044b;
    public static int fold_contextual_wallpaper_follow_disable=0x7f10044c;
    /**
     * This is the widest gap in the listing. It goes from 0x7f10044c on the line above to
     * 0x7f100450 here, so the three values 0x7f10044d through 0x7f10044f are not present among
     * these fields.
     */
    public static int fold_full_aod_bottom_dialog_msg1=0x7f100450;
    public static int fold_full_aod_bottom_dialog_msg2=0x7f100451;
    public static int fold_full_aod_bottom_dialog_title=0x7f100452;
    public static int fold_outer_and_inner_screen=0x7f100453;
    /**
     * A one-value gap: 0x7f100453 above, then 0x7f100455 here, with 0x7f100454 not declared.
     */
    public static int fold_wallpaper_can_not_launcher_only_tips=0x7f100455;
    public static int fold_wallpaper_can_not_lock_only_tips=0x7f100456;
    public static int follow_disable=0x7f100457;
    public static int follow_disable_by_wallpaper=0x7f100458;
    public static int follow_disable_by_zalvidor=0x7f100459;
    public static int followed=0x7f10045a;
    public static int followers_count=0x7f10045b;
    public static int font_a=0x7f10045c;
    public static int font_apply_select_dialog_apply_album_btn_text=0x7f10045d;
    public static int font_apply_select_dialog_apply_phone_btn_text=0x7f10045e;
    public static int font_apply_select_dialog_apply_phone_btn_text_new=0x7f10045f;
    public static int font_apply_select_dialog_message=0x7f100460;
    public static int font_apply_select_dialog_title=0x7f100461;
    public static int font_big=0x7f100462;
    public static int font_big_msg=0x7f100463;
    public static int font_bigger=0x7f100464;
    public static int font_brush=0x7f100465;
    public static int font_catalogue=0x7f100466;
    public static int font_catergory=0x7f100467;
    public static int font_chapter=0x7f100468;
    public static int font_confirm=0x7f100469;
    public static int font_delete_custom_irrecoverable=0x7f10046a;
    public static int font_delete_downloaded_local=0x7f10046b;
    public static int font_family_30=0x7f10046c;
    public static int font_family_35=0x7f10046d;
    public static int font_family_40=0x7f10046e;
    public static int font_family_45=0x7f10046f;
    public static int font_family_50=0x7f100470;
    public static int font_family_60=0x7f100471;
    /**
     * The field above holds 0x7f100471 and this one holds 0x7f100473, so 0x7f100472 is skipped.
     * The family of similarly named fields just above still has its own separate IDs and cannot be
     * indexed as a range.
     */
    public static int font_middle=0x7f100473;
    public static int font_next_step=0x7f100474;
    public static int font_pre_step=0x7f100475;
    public static int font_preview=0x7f100476;
    public static int font_preview_big=0x7f100477;
    public static int font_preview_big_new=0x7f100478;
    public static int font_previous=0x7f100479;
    public static int font_rank=0x7f10047a;
    public static int font_remove_local=0x7f10047b;
    public static int font_restore_success=0x7f10047c;
    public static int font_seek=0x7f10047d;
    public static int font_size=0x7f10047e;
    public static int font_size_and_thickness=0x7f10047f;
    public static int font_small=0x7f100480;
    public static int font_smaller=0x7f100481;
    public static int font_superbig=0x7f100482;
    public static int font_thickness=0x7f100483;
    public static int font_try_restore_success=0x7f100484;
    public static int font_try_restore_success_new=0x7f100485;
    public static int foot_print=0x7f100486;
    public static int footer_network_abnormal_hint_text=0x7f100487;
    public static int footer_network_disconnect_hint_text=0x7f100488;
    public static int forbid_comment=0x7f100489;
    public static int forbid_decrypt_info=0x7f10048a;
    public static int forbidden_add_kit_in_single_launch=0x7f10048b;
    public static int force_login_to_vip_account_on_this_device_tip=0x7f10048c;
    public static int fragment_duration=0x7f10048d;
    public static int free_collection_is_not_supported=0x7f10048e;
    public static int free_data_traffic=0x7f10048f;
    public static int free_pick_up=0x7f100490;
    public static int free_redemption_text=0x7f100491;
    public static int free_ring_tips=0x7f100492;
    public static int free_suer=0x7f100493;
    public static int free_try_to_use=0x7f100494;
    public static int free_update=0x7f100495;
    public static int frequency_every_day=0x7f100496;
    public static int frequency_every_month=0x7f100497;
    public static int frequency_every_week=0x7f100498;
    public static int frequency_every_year=0x7f100499;
    public static int frequency_not_repeat=0x7f10049a;
    public static int fri=0x7f10049b;
    public static int gallery_select_img_ideo_tips=0x7f10049c;
    public static int gallery_select_img_tips=0x7f10049d;
    public static int gallery_select_video_tips=0x7f10049e;
    public static int gallery_sub_title=0x7f10049f;
    public static int gallery_video_select_tips=0x7f1004a0;
    public static int game_name=0x7f1004a1;
    public static int game_version_not_support=0x7f1004a2;
    public static int generation_fails_try_again=0x7f1004a3;
    public static int get_locate_info_str=0x7f1004a4;
    public static int gift_equity_info_text=0x7f1004a5;
    public static int gigabyteShort=0x7f1004a6;
    public static int global_theme_support_portion_tip=0x7f1004a7;
    public static int go_experience=0x7f1004a8;
    public static int go_now=0x7f1004a9;
    public static int go_off=0x7f1004aa;
    public static int go_to_earn_gold_experiment=0x7f1004ab;
    public static int go_to_recommend=0x7f1004ac;
    public static int go_to_recommend_OS_4_0=0x7f1004ad;
    public static int go_to_update=0x7f1004ae;
    public static int go_to_update_open=0x7f1004af;
    public static int go_to_view=0x7f1004b0;
    public static int gold=0x7f1004b1;
    public static int gold_and_points_merge_tip=0x7f1004b2;
    public static int gold_balance=0x7f1004b3;
    public static int gold_coin_exchange=0x7f1004b4;
    public static int gold_exchange_difference_gold_num=0x7f1004b5;
    public static int gold_exchange_free=0x7f1004b6;
    public static int gold_exchange_surplus_gold_num=0x7f1004b7;
    public static int gold_exchange_text=0x7f1004b8;
    public static int gold_exchange_title=0x7f1004b9;
    public static int gold_exchange_use_gold_num=0x7f1004ba;
    public static int gold_not_login_tips=0x7f1004bb;
    public static int gold_num=0x7f1004bc;
    public static int gold_shortage_tips=0x7f1004bd;
    public static int gold_title=0x7f1004be;
    public static int goto_buy_res=0x7f1004bf;
    public static int goto_change_desktop_layout=0x7f1004c0;
    public static int guess_search=0x7f1004c1;
    public static int guide_layout_tips=0x7f1004c2;
    public static int guide_prompt_introduction_text_content=0x7f1004c3;
    public static int h5_share_copy_link=0x7f1004c4;
    public static int h5_share_copy_link_success=0x7f1004c5;
    public static int h5_share_download_pic=0x7f1004c6;
    public static int h5pic_dir=0x7f1004c7;
    public static int handwriting_cancel_task_dlg_msg=0x7f1004c8;
    public static int handwriting_cancel_task_dlg_title=0x7f1004c9;
    public static int handwriting_cannot_edit_dlg_msg=0x7f1004ca;
    public static int handwriting_cannot_edit_dlg_no=0x7f1004cb;
    public static int handwriting_cannot_edit_dlg_title=0x7f1004cc;
    public static int handwriting_cannot_edit_dlg_yes=0x7f1004cd;
    public static int handwriting_committing_toast=0x7f1004ce;
    public static int handwriting_complete_dlg_msg=0x7f1004cf;
    public static int handwriting_complete_dlg_title=0x7f1004d0;
    public static int handwriting_defaut_name=0x7f1004d1;
    public static int handwriting_effect_width_1=0x7f1004d2;
    public static int handwriting_effect_width_2=0x7f1004d3;
    public static int handwriting_effect_width_3=0x7f1004d4;
    public static int handwriting_effect_width_4=0x7f1004d5;
    public static int handwriting_effect_width_5=0x7f1004d6;
    public static int handwriting_have_Making_progress=0x7f1004d7;
    public static int handwriting_make_font_noti_failed_msg=0x7f1004d8;
    public static int handwriting_make_font_noti_failed_msg_ai=0x7f1004d9;
    public static int handwriting_make_font_noti_failed_title=0x7f1004da;
    public static int handwriting_make_font_noti_failed_title_ai=0x7f1004db;
    public static int handwriting_make_font_noti_success_button_text=0x7f1004dc;
    public static int handwriting_make_font_noti_success_msg=0x7f1004dd;
    public static int handwriting_make_font_noti_success_msg_ai=0x7f1004de;
    public static int handwriting_make_font_noti_success_title=0x7f1004df;
    public static int handwriting_make_font_noti_success_title_ai=0x7f1004e0;
    public static int handwriting_making_toase=0x7f1004e1;
    public static int handwriting_noti_complete_20=0x7f1004e2;
    public static int handwriting_noti_complete_50=0x7f1004e3;
    public static int handwriting_noti_complete_80=0x7f1004e4;
    public static int handwriting_noti_fast_switch=0x7f1004e5;
    public static int handwriting_noti_first_edit=0x7f1004e6;
    public static int handwriting_queue_toast=0x7f1004e7;
    public static int handwriting_reset_dlg_clear=0x7f1004e8;
    public static int handwriting_reset_dlg_msg=0x7f1004e9;
    public static int handwriting_reset_dlg_title=0x7f1004ea;
    public static int handwriting_title=0x7f1004eb;
    public static int has_exchange=0x7f1004ec;
    public static int has_get_this_resource=0x7f1004ed;
    public static int has_no_exchange_history=0x7f1004ee;
    public static int has_no_exchange_history_OS_4_0=0x7f1004ef;
    public static int has_no_more_recommend=0x7f1004f0;
    public static int has_used=0x7f1004f1;
    public static int have_selected=0x7f1004f2;
    public static int header_failed=0x7f1004f3;
    public static int header_finish=0x7f1004f4;
    public static int header_pulldown=0x7f1004f5;
    public static int header_refreshing=0x7f1004f6;
    public static int header_release=0x7f1004f7;
    /**
     * Here the names break the alphabetical order of the surrounding fields, following
     * header_release, while the values keep rising from 0x7f1004f7 to 0x7f1004f8. ID order and
     * name order are therefore not the same thing. Code that searches these fields by name, for
     * example by reflection, must not assume the names are sorted.
     */
    public static int mirafen_dialog_message_new_str=0x7f1004f8;
    public static int mirafen_dialog_message_str=0x7f1004f9;
    public static int mirafen_task_toast_success=0x7f1004fa;
    /**
     * Ordering by name resumes here at 0x7f1004fb, directly after the three fields above. The IDs
     * stay strictly increasing across the break, so the uniqueness noted at the top still holds.
     */
    public static int hide_bottom_view_on_scroll_behavior=0x7f1004fb;
    public static int hint_3d_beta_click=0x7f1004fc;
    public static int hint_booking=0x7f1004fd;
    public static int hint_clock_screen_str_collect=0x7f1004fe;
    public static int hint_control_center_no_local_resource=0x7f1004ff;
    public static int hint_control_center_str_collect=0x7f100500;
    public static int hint_font_no_local_resource=0x7f100501;
    public static int hint_font_str_collect=0x7f100502;
    public static int hint_icons_no_local_resource=0x7f100503;
    public static int hint_icons_str_collect=0x7f100504;
    public static int hint_input_no_local_resource=0x7f100505;
    public static int hint_input_str_collect=0x7f100506;
    public static int hint_kit_str_collect=0x7f100507;
    public static int hint_live_wallpaper_no_local_resource=0x7f100508;
    public static int hint_live_wallpaper_str_collect=0x7f100509;
    public static int hint_lock_screen_str_collect=0x7f10050a;
    public static int hint_ring_no_local_resource=0x7f10050b;
    public static int hint_ring_no_widget_resource=0x7f10050c;
    public static int hint_search_key_clock=0x7f10050d;
    public static int hint_search_key_font=0x7f10050e;
    public static int hint_search_key_live_wallpaper=0x7f10050f;
    public static int hint_search_key_recommend=0x7f100510;
    public static int hint_search_key_ring=0x7f100511;
    public static int hint_search_key_theme=0x7f100512;
    public static int hint_search_key_unlock=0x7f100513;
    public static int hint_search_key_wallpaper=0x7f100514;
    public static int hint_str_no_bought_OS_4_0=0x7f100515;
    public static int hint_str_no_comment_OS_4_0=0x7f100516;
    public static int hint_str_no_discount=0x7f100517;
    /**
     * This is the last field and the highest value in the listing, 0x7f100518. Nothing should
     * treat it as an upper bound for valid string IDs, because the listing itself shows the values
     * are not a contiguous range.
     */
    public static int hint_str_no_input_skin_resource=0x7f100518;
}
