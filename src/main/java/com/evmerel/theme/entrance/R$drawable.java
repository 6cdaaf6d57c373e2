/*
 * Holds integer ID constants for drawable resources, one field per drawable name, with no methods
 * and no logic. Code elsewhere reads a field such as R$drawable.list_menu_background and passes
 * the int to whatever loads or shows the drawable, so this class only maps names to numbers. Each
 * field that has an initializer is a compile-time constant, which Java copies into every class
 * that reads it. That is why a changed value here reaches a caller only after the caller is
 * recompiled too. The class is final, so callers cannot extend it and all new IDs must be added
 * here.
 */
package com.evmerel.theme.entrance;

// Resource ID constants for drawables.
public final class R$drawable {
  public static final int official_theme_dark;
  public static final int official_theme_default;
  public static final int official_theme_other;
  /**
   * The assigned values in this listing grow from one line to the next, so no two initialized
   * constants share a number and an ID can be matched to its name without clashes. Because each
   * one is a static final int with a literal value, it can also appear as a case label in a switch
   * over a drawable ID.
   */
  public static final int list_font_thumb_online_bg = 0x7f080919;
  public static final int list_item_head_vip_back = 0x7f08091a;
  public static final int list_item_layout_back = 0x7f08091b;
  public static final int list_item_text_back = 0x7f08091c;
  public static final int list_item_text_tag_back = 0x7f08091d;
  public static final int list_item_text_vip_back = 0x7f08091e;
  public static final int list_item_text_white = 0x7f08091f;
  /**
   * The list_ stems here come with state suffixes such as _pressed, _focus, _disabled and
   * _longpress. Each suffix is its own constant with its own value, and nothing in this class
   * links one state to another. Code that picks a drawable for a view state has to name each
   * constant itself.
   */
  public static final int list_longpressed_holo_light = 0x7f080920;
  public static final int list_menu_background = 0x7f080921;
  public static final int list_menu_background_disabled = 0x7f080922;
  public static final int list_menu_background_focus = 0x7f080923;
  public static final int list_menu_background_pressed = 0x7f080924;
  public static final int list_pressed_holo_light = 0x7f080925;
  public static final int list_selector_background = 0x7f080926;
  public static final int list_selector_background_disabled = 0x7f080927;
  public static final int list_selector_background_focus = 0x7f080928;
  public static final int list_selector_background_longpress = 0x7f080929;
  public static final int list_selector_background_pressed = 0x7f08092a;
  public static final int list_selector_background_transition_holo_light = 0x7f08092b;
  public static final int list_selector_disabled_holo_light = 0x7f08092c;
  /**
   * Neighbouring values are not always consecutive, so adding an offset to one ID does not
   * reliably give the next one. For example, list_title_search_box_bg is 0x7f08092f, and
   * 0x7f08092f + 1 = 0x7f080930, which no constant here holds. The next field,
   * live_mate_dialog_agree, is 0x7f080931.
   */
  public static final int list_thumb_clock_local_bg = 0x7f08092d;
  public static final int list_thumb_loading_bg = 0x7f08092e;
  public static final int list_title_search_box_bg = 0x7f08092f;
  public static final int live_mate_dialog_agree = 0x7f080931;
  /**
   * live_pre_1 to live_pre_3 hold three consecutive values, 0x7f080932 to 0x7f080934. They are
   * still three separate fields, so a loop that needs all three should list the constants rather
   * than count up from the first one.
   */
  public static final int live_pre_1 = 0x7f080932;
  public static final int live_pre_2 = 0x7f080933;
  public static final int live_pre_3 = 0x7f080934;
  public static final int live_wallpaper_bg = 0x7f080935;
  public static final int live_wallpaper_foot_bg = 0x7f080936;
  public static final int live_wallpaper_splash_bg = 0x7f080937;
  public static final int live_wallpaper_splash_button_bg = 0x7f080938;
  /**
   * This stretch of local_ constants is the sparsest in the class. The values jump from 0x7f08093e
   * to 0x7f080941 and later from 0x7f080957 to 0x7f080967, so a value that falls between two
   * fields is not the ID of any constant declared here.
   */
  public static final int local_download_tips_bg = 0x7f08093b;
  public static final int local_empty_pic_no_ring = 0x7f08093c;
  public static final int local_font_size = 0x7f08093d;
  public static final int local_font_size_new = 0x7f08093e;
  public static final int local_invisible = 0x7f080941;
  public static final int local_item_clock_normal_monster = 0x7f080943;
  public static final int local_item_font_normal_monster = 0x7f080946;
  public static final int local_item_layout_background = 0x7f080948;
  public static final int local_item_ring_normal_monster = 0x7f08094c;
  public static final int local_item_skin_normal_svg = 0x7f08094e;
  public static final int local_item_theme_normal_monster = 0x7f080950;
  public static final int local_item_theme_update_icon = 0x7f080951;
  public static final int local_item_unlock_normal_monster = 0x7f080953;
  public static final int local_item_update_dot = 0x7f080954;
  public static final int local_item_vcard_normal = 0x7f080955;
  public static final int local_item_wallpaper_normal_monster = 0x7f080957;
  /**
   * The name is used exactly as spelled. A caller that refers to it must repeat the identifier in
   * full, because Java binds the reference by name at compile time.
   */
  public static final int local_list_icon_settinglocal_list_icon_setting = 0x7f080967;
  public static final int local_list_item_layout_arrow_right = 0x7f08096b;
  public static final int local_msg_num_bg = 0x7f08096e;
  public static final int local_nightpear_setting = 0x7f08096f;
  public static final int local_system_clock = 0x7f080974;
  public static final int local_system_ring = 0x7f080975;
  public static final int local_system_ring_new = 0x7f080976;
  /**
   * The tab drawables come in four fields: visible and invisible, each with a _normal and a _press
   * form. Each is its own ID, so code that switches a tab between states has to choose among these
   * four constants itself.
   */
  public static final int local_tab_invisible_normal = 0x7f080977;
  public static final int local_tab_invisible_press = 0x7f080978;
  public static final int local_tab_visible_normal = 0x7f080979;
  public static final int local_tab_visible_press = 0x7f08097a;
  public static final int local_visible = 0x7f08097d;
  public static final int local_wallpaper_album = 0x7f08097e;
  public static final int location_selected_left = 0x7f08097f;
  public static final int location_selected_right = 0x7f080980;
  public static final int logo_splash = 0x7f080981;
  public static final int look_forward_bg = 0x7f080982;
  public static final int markup_view_bg = 0x7f080991;
  public static final int mask_oneshot_preview_top = 0x7f080995;
  /**
   * The material_ and mtrl_ entries sit in the same class and the same value range as the rest.
   * Nothing here tells them apart from the app's other drawables, so a caller treats them as plain
   * ints like every other field.
   */
  public static final int material_cursor_drawable = 0x7f080997;
  public static final int material_ic_calendar_black_24dp = 0x7f080998;
  public static final int material_ic_clear_black_24dp = 0x7f080999;
  public static final int material_ic_edit_black_24dp = 0x7f08099a;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08099b;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08099c;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08099d;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08099e;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08099f;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0809a0;
  public static final int menu_aigc_select_from_aigc = 0x7f0809a1;
  public static final int menu_aigc_select_from_gallery = 0x7f0809a2;
  public static final int menu_shadow_background_icon = 0x7f0809a3;
  /**
   * more_dark, more_default and more_light are three IDs in a row, 0x7f0809a4 to 0x7f0809a6. This
   * class has no rule that picks one of them, so the caller that passes the ID also chooses the
   * variant.
   */
  public static final int more_dark = 0x7f0809a4;
  public static final int more_default = 0x7f0809a5;
  public static final int more_light = 0x7f0809a6;
  /**
   * move_bool_button_on_off (0x7f0809a9) and moveboolbutton_on_off (0x7f0809aa) differ only by
   * underscores but have different values. A comparison between an ID and one of them is false for
   * the other, so the two cannot be swapped in equality checks or switch labels.
   */
  public static final int move_bool_button_off = 0x7f0809a7;
  public static final int move_bool_button_on = 0x7f0809a8;
  public static final int move_bool_button_on_off = 0x7f0809a9;
  public static final int moveboolbutton_on_off = 0x7f0809aa;
  public static final int msg_snackbar_authorization_bg = 0x7f0809ac;
  public static final int msgbox_coupon_bg = 0x7f0809b0;
  /**
   * The mtrl_ run is consecutive, from 0x7f0809b7 to 0x7f0809c0. The values on either side are
   * not: 0x7f0809b0 comes just before it and 0x7f0809c1 just after it.
   */
  public static final int mtrl_dialog_background = 0x7f0809b7;
  public static final int mtrl_dropdown_arrow = 0x7f0809b8;
  public static final int mtrl_ic_arrow_drop_down = 0x7f0809b9;
  public static final int mtrl_ic_arrow_drop_up = 0x7f0809ba;
  public static final int mtrl_ic_cancel = 0x7f0809bb;
  public static final int mtrl_ic_error = 0x7f0809bc;
  public static final int mtrl_navigation_bar_item_background = 0x7f0809bd;
  public static final int mtrl_popupmenu_background = 0x7f0809be;
  public static final int mtrl_popupmenu_background_overlay = 0x7f0809bf;
  public static final int mtrl_tabs_default_indicator = 0x7f0809c0;
  public static final int navigation_empty_icon = 0x7f0809c1;
  public static final int network_anomaly_icon = 0x7f0809c2;
  public static final int network_anomaly_icon_svg = 0x7f0809c3;
  public static final int network_not_connected_icon_svg = 0x7f0809c4;
  public static final int news_desktop_corner_mark_authorization_img = 0x7f0809c5;
  public static final int news_feedback_bottom_arrow = 0x7f0809c6;
  public static final int news_feedback_popupwindow_bg = 0x7f0809c7;
  public static final int news_feedback_top_arrow = 0x7f0809c8;
  public static final int news_ic_title_back_arrow_black = 0x7f0809c9;
  public static final int news_icon_list_next = 0x7f0809ca;
  /**
   * The news_schedule_item_bg_rect drawable has a plain form and _clicked and _normal forms, held
   * as three IDs, 0x7f0809cb to 0x7f0809cd. No field here combines them, so any state handling
   * lives with whoever uses these constants.
   */
  public static final int news_schedule_item_bg_rect = 0x7f0809cb;
  public static final int news_schedule_item_bg_rect_clicked = 0x7f0809cc;
  public static final int news_schedule_item_bg_rect_normal = 0x7f0809cd;
  public static final int no_note_animation = 0x7f0809cf;
  public static final int no_preview_default = 0x7f0809d0;
  public static final int no_recommended_content = 0x7f0809d1;
  public static final int normal_list_selector_bg = 0x7f0809d2;
  public static final int notification_action_background = 0x7f0809d4;
  public static final int notification_bg = 0x7f0809d5;
  public static final int notification_bg_low = 0x7f0809d6;
  public static final int notification_bg_low_normal = 0x7f0809d7;
  public static final int notification_bg_low_pressed = 0x7f0809d8;
  public static final int notification_bg_normal = 0x7f0809d9;
  public static final int notification_bg_normal_pressed = 0x7f0809da;
  /**
   * Each notification_download_ state has three fields: a plain form, an _ard80 form and a _rom30
   * form. For failed these are 0x7f0809db, 0x7f0809dc and 0x7f0809dd. The success, warning and
   * downloading states follow the same three-step pattern, but the pattern exists only in how the
   * fields happen to be declared, and nothing in the class enforces it.
   */
  public static final int notification_download_failed = 0x7f0809db;
  public static final int notification_download_failed_ard80 = 0x7f0809dc;
  public static final int notification_download_failed_rom30 = 0x7f0809dd;
  public static final int notification_download_success = 0x7f0809de;
  public static final int notification_download_success_ard80 = 0x7f0809df;
  public static final int notification_download_success_rom30 = 0x7f0809e0;
  public static final int notification_download_warning = 0x7f0809e1;
  public static final int notification_download_warning_ard80 = 0x7f0809e2;
  public static final int notification_download_warning_rom30 = 0x7f0809e3;
  /**
   * notification_downloading and its two suffixed forms end the three-step groups at 0x7f0809e6.
   * The notification_ fields that follow have no such suffixes, so the plain + 1 / + 2 pattern
   * does not carry past this point.
   */
  public static final int notification_downloading = 0x7f0809e4;
  public static final int notification_downloading_ard80 = 0x7f0809e5;
  public static final int notification_downloading_rom30 = 0x7f0809e6;
  public static final int notification_icon_background = 0x7f0809e7;
  public static final int notification_image = 0x7f0809e8;
  public static final int notification_image_icon = 0x7f0809e9;
  public static final int notification_template_icon_bg = 0x7f0809ea;
  public static final int notification_template_icon_low_bg = 0x7f0809eb;
  public static final int notification_tile_bg = 0x7f0809ec;
  /**
   * notification_try_use_end and notify_panel_notification_icon_bg are separate IDs with their own
   * values, even though they sit next to the notification_bg family. A search by prefix for
   * notification_ would miss the notify_panel_ field.
   */
  public static final int notification_try_use_end = 0x7f0809ed;
  public static final int notify_panel_notification_icon_bg = 0x7f0809ee;
  public static final int official_recommended = 0x7f0809ef;
  public static final int official_recommended_fold = 0x7f0809f0;
  /**
   * official_theme_bg has a literal value, unlike the official_theme_ fields at the top of the
   * class, so it is a compile-time constant that gets copied into callers. A caller cannot assume
   * the other official_theme_ fields behave the same way.
   */
  public static final int official_theme_bg = 0x7f0809f1;
  public static final int onlyone_ring_item_bg = 0x7f0809f5;
  /**
   * open_now_bg, open_now_disenable_bg, open_now_enable_bg and open_now_enable_press_bg hold four
   * consecutive values, 0x7f0809f6 to 0x7f0809f9. They are the last fields before the torviria run
   * starts at 0x7f0809fa.
   */
  public static final int open_now_bg = 0x7f0809f6;
  public static final int open_now_disenable_bg = 0x7f0809f7;
  public static final int open_now_enable_bg = 0x7f0809f8;
  public static final int open_now_enable_press_bg = 0x7f0809f9;
  /**
   * The torviria entries come in variants that differ only by a _romNN_N suffix. Each suffix is a
   * separate ID. Nothing in this class chooses between them, so the caller that passes the ID
   * decides which variant is drawn.
   */
  public static final int torviria_anim_fab_rom14_0 = 0x7f0809fa;
  /**
   * From torviria_anim_fab_rom14_0 at 0x7f0809fa to the last field at 0x7f080a82 there are no
   * gaps. That is 0x88 + 1 = 137 values, and each one is declared here. The count includes the
   * originui_ field at 0x7f080a74, so a range check over this span does not match only names that
   * start with torviria_.
   */
  public static final int torviria_badgedrawable_mark_important_rom13_5 = 0x7f0809fb;
  public static final int torviria_dialog_background_rom13_5 = 0x7f0809fc;
  public static final int torviria_dialog_scrollbar_vertical_rom13_5 = 0x7f0809fd;
  public static final int torviria_recommend_list_background_selector_rom13_5 = 0x7f0809fe;
  public static final int torviria_scrollbar_handle_vertical_rom13_0 = 0x7f0809ff;
  public static final int torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0 = 0x7f080a00;
  public static final int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0 = 0x7f080a01;
  public static final int torviria_toolbar_icon_back_rom13_5 = 0x7f080a02;
  /**
   * In the vcheckbox run, each name with a rom13_5 form sits directly before its rom14_0 form, and
   * that form's value is one higher. For example, all_none_anim_off_light_rom13_5 is 0x7f080a03
   * and its rom14_0 form is 0x7f080a04. Code should still name both fields, because the + 1 step
   * holds only because of the order they are declared in.
   */
  public static final int torviria_vcheckbox_all_none_anim_off_light_rom13_5 = 0x7f080a03;
  public static final int torviria_vcheckbox_all_none_anim_off_light_rom14_0 = 0x7f080a04;
  public static final int torviria_vcheckbox_all_none_anim_on_light_rom13_5 = 0x7f080a05;
  public static final int torviria_vcheckbox_all_none_anim_on_light_rom14_0 = 0x7f080a06;
  public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_rom13_5 = 0x7f080a07;
  public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_rom14_0 = 0x7f080a08;
  public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_rom13_5 = 0x7f080a09;
  public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_rom14_0 = 0x7f080a0a;
  public static final int torviria_vcheckbox_all_none_picture_anim_off_light_rom13_5 = 0x7f080a0b;
  public static final int torviria_vcheckbox_all_none_picture_anim_off_light_rom14_0 = 0x7f080a0c;
  public static final int torviria_vcheckbox_all_none_picture_anim_on_light_rom13_5 = 0x7f080a0d;
  public static final int torviria_vcheckbox_all_none_picture_anim_on_light_rom14_0 = 0x7f080a0e;
  public static final int torviria_vcheckbox_all_part_anim_off_light_rom13_5 = 0x7f080a0f;
  public static final int torviria_vcheckbox_all_part_anim_off_light_rom14_0 = 0x7f080a10;
  public static final int torviria_vcheckbox_all_part_anim_on_light_rom13_5 = 0x7f080a11;
  public static final int torviria_vcheckbox_all_part_anim_on_light_rom14_0 = 0x7f080a12;
  public static final int torviria_vcheckbox_all_part_picture_anim_off_light_rom13_5 = 0x7f080a13;
  public static final int torviria_vcheckbox_all_part_picture_anim_off_light_rom14_0 = 0x7f080a14;
  public static final int torviria_vcheckbox_all_part_picture_anim_on_light_rom13_5 = 0x7f080a15;
  public static final int torviria_vcheckbox_all_part_picture_anim_on_light_rom14_0 = 0x7f080a16;
  /**
   * The dialog, plain and picture checkbox states here follow the same rom13_5 then rom14_0
   * pairing, ending with picture_part_on_normal_light_rom14_0 at 0x7f080a2e. A caller that
   * supports only one suffix uses one half of each pair and ignores the other.
   */
  public static final int torviria_vcheckbox_dialog_off_normal_light_rom13_5 = 0x7f080a17;
  public static final int torviria_vcheckbox_dialog_off_normal_light_rom14_0 = 0x7f080a18;
  public static final int torviria_vcheckbox_dialog_on_normal_light_rom13_5 = 0x7f080a19;
  public static final int torviria_vcheckbox_dialog_on_normal_light_rom14_0 = 0x7f080a1a;
  public static final int torviria_vcheckbox_off_normal_light_rom13_5 = 0x7f080a1b;
  public static final int torviria_vcheckbox_off_normal_light_rom14_0 = 0x7f080a1c;
  public static final int torviria_vcheckbox_on_normal_light_rom13_5 = 0x7f080a1d;
  public static final int torviria_vcheckbox_on_normal_light_rom14_0 = 0x7f080a1e;
  public static final int torviria_vcheckbox_part_none_anim_off_light_rom13_5 = 0x7f080a1f;
  public static final int torviria_vcheckbox_part_none_anim_off_light_rom14_0 = 0x7f080a20;
  public static final int torviria_vcheckbox_part_none_anim_on_light_rom13_5 = 0x7f080a21;
  public static final int torviria_vcheckbox_part_none_anim_on_light_rom14_0 = 0x7f080a22;
  public static final int torviria_vcheckbox_part_none_picture_anim_off_light_rom13_5 = 0x7f080a23;
  public static final int torviria_vcheckbox_part_none_picture_anim_off_light_rom14_0 = 0x7f080a24;
  public static final int torviria_vcheckbox_part_none_picture_anim_on_light_rom13_5 = 0x7f080a25;
  public static final int torviria_vcheckbox_part_none_picture_anim_on_light_rom14_0 = 0x7f080a26;
  public static final int torviria_vcheckbox_part_on_normal_light_rom13_5 = 0x7f080a27;
  public static final int torviria_vcheckbox_part_on_normal_light_rom14_0 = 0x7f080a28;
  public static final int torviria_vcheckbox_picture_off_normal_light_rom13_5 = 0x7f080a29;
  public static final int torviria_vcheckbox_picture_off_normal_light_rom14_0 = 0x7f080a2a;
  public static final int torviria_vcheckbox_picture_on_normal_light_rom13_5 = 0x7f080a2b;
  public static final int torviria_vcheckbox_picture_on_normal_light_rom14_0 = 0x7f080a2c;
  public static final int torviria_vcheckbox_picture_part_on_normal_light_rom13_5 = 0x7f080a2d;
  public static final int torviria_vcheckbox_picture_part_on_normal_light_rom14_0 = 0x7f080a2e;
  /**
   * The telrirel names are used as they stand. These three fields have only a rom13_5 form, so
   * code that chooses by suffix has no rom14_0 field to fall back on for them.
   */
  public static final int torviria_telrirel_background_rom13_5 = 0x7f080a2f;
  public static final int torviria_telrirel_background_shape_rom13_5 = 0x7f080a30;
  public static final int torviria_telrirel_icon_more_rom13_5 = 0x7f080a31;
  /**
   * The vlistitem fields mix rom13_0, rom13_5 and rom14_0 forms, and not every name has all three.
   * For example, icon_arrow_down has rom13_5 and rom14_0 forms (0x7f080a3a and 0x7f080a3b), while
   * icon_arrow_disable has only rom13_0 (0x7f080a39).
   */
  public static final int torviria_vlistitem_badge_background_rom13_0 = 0x7f080a32;
  public static final int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0 = 0x7f080a33;
  public static final int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = 0x7f080a34;
  public static final int torviria_vlistitem_content_icon_arrow_right_rom14_0 = 0x7f080a35;
  public static final int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0 = 0x7f080a36;
  public static final int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 = 0x7f080a37;
  public static final int torviria_vlistitem_heading_icon_arrow_right_rom14_0 = 0x7f080a38;
  public static final int torviria_vlistitem_icon_arrow_disable_rom13_0 = 0x7f080a39;
  public static final int torviria_vlistitem_icon_arrow_down_normal_rom13_5 = 0x7f080a3a;
  public static final int torviria_vlistitem_icon_arrow_down_normal_rom14_0 = 0x7f080a3b;
  public static final int torviria_vlistitem_icon_arrow_down_pressed_rom13_5 = 0x7f080a3c;
  public static final int torviria_vlistitem_icon_arrow_down_pressed_rom14_0 = 0x7f080a3d;
  public static final int torviria_vlistitem_icon_arrow_down_rom13_5 = 0x7f080a3e;
  public static final int torviria_vlistitem_icon_arrow_down_rom14_0 = 0x7f080a3f;
  public static final int torviria_vlistitem_icon_arrow_normal_rom13_0 = 0x7f080a40;
  public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5 = 0x7f080a41;
  public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0 = 0x7f080a42;
  public static final int torviria_vlistitem_icon_arrow_rom13_0 = 0x7f080a43;
  public static final int torviria_vlistitem_icon_arrow_up_normal_rom13_5 = 0x7f080a44;
  public static final int torviria_vlistitem_icon_arrow_up_normal_rom14_0 = 0x7f080a45;
  public static final int torviria_vlistitem_icon_arrow_up_pressed_rom13_5 = 0x7f080a46;
  public static final int torviria_vlistitem_icon_arrow_up_pressed_rom14_0 = 0x7f080a47;
  public static final int torviria_vlistitem_icon_arrow_up_rom13_5 = 0x7f080a48;
  public static final int torviria_vlistitem_icon_arrow_up_rom14_0 = 0x7f080a49;
  public static final int torviria_vlistpopupwindow_dot_rom13_0 = 0x7f080a4a;
  public static final int torviria_vlistpopupwindow_popup_background_rom13_0 = 0x7f080a4b;
  public static final int torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0 = 0x7f080a4c;
  /**
   * The vprogress fields include a rom12_0 suffix that appears nowhere else in this class, as well
   * as v17 in two names. light_change_color_rom12_0 is 0x7f080a4e and its rom13_5 form is
   * 0x7f080a4f, so these pairs are also adjacent. horizontal_light has a single rom13_5 form.
   */
  public static final int torviria_vprogress_horizontal_light_rom13_5 = 0x7f080a4d;
  public static final int torviria_vprogress_light_change_color_rom12_0 = 0x7f080a4e;
  public static final int torviria_vprogress_light_change_color_rom13_5 = 0x7f080a4f;
  public static final int torviria_vprogress_light_rom12_0 = 0x7f080a50;
  public static final int torviria_vprogress_light_rom13_5 = 0x7f080a51;
  public static final int torviria_vprogress_light_v17_change_color_rom13_5 = 0x7f080a52;
  public static final int torviria_vprogress_light_v17_rom13_5 = 0x7f080a53;
  /**
   * The vradiobutton fields exist only as rom13_5, at 0x7f080a54 to 0x7f080a57. Unlike the
   * vcheckbox run, there is no rom14_0 form to choose for them.
   */
  public static final int torviria_vradiobutton_light_anim_off_rom13_5 = 0x7f080a54;
  public static final int torviria_vradiobutton_light_anim_on_rom13_5 = 0x7f080a55;
  public static final int torviria_vradiobutton_off_normal_light_rom13_5 = 0x7f080a56;
  public static final int torviria_vradiobutton_on_normal_light_rom13_5 = 0x7f080a57;
  /**
   * The vspinner, vtablayout and vlistpopupwindow fields carry only rom13_0. The vtipspopupwindow
   * fields switch between rom13_5 for exit and rom14_0 for help_exit and tool_exit, so each name
   * has a single variant.
   */
  public static final int torviria_vspinner_tick_rom13_0 = 0x7f080a58;
  public static final int torviria_vtablayout_default_indicator_rom13_0 = 0x7f080a59;
  public static final int torviria_vtablayout_icon_mask_bg_rom13_0 = 0x7f080a5a;
  public static final int torviria_vtipspopupwindow_exit_rom13_5 = 0x7f080a5b;
  public static final int torviria_vtipspopupwindow_help_exit_rom14_0 = 0x7f080a5c;
  public static final int torviria_vtipspopupwindow_tool_exit_rom14_0 = 0x7f080a5d;
  /**
   * Each vtoolbar_icon_ field here has a single rom13_5 form, one ID per icon, from 0x7f080a5e up
   * to the end of the class. No two icons share a value, so a switch over these IDs can give each
   * icon its own case.
   */
  public static final int torviria_vtoolbar_icon_add_rom13_5 = 0x7f080a5e;
  public static final int torviria_vtoolbar_icon_adjust_font_rom13_5 = 0x7f080a5f;
  public static final int torviria_vtoolbar_icon_all_view_rom13_5 = 0x7f080a60;
  public static final int torviria_vtoolbar_icon_bill_rom13_5 = 0x7f080a61;
  public static final int torviria_vtoolbar_icon_camera_rom13_5 = 0x7f080a62;
  public static final int torviria_vtoolbar_icon_choose_rom13_5 = 0x7f080a63;
  public static final int torviria_vtoolbar_icon_close_x_rom13_5 = 0x7f080a64;
  public static final int torviria_vtoolbar_icon_complete_rom13_5 = 0x7f080a65;
  public static final int torviria_vtoolbar_icon_contact_rom13_5 = 0x7f080a66;
  public static final int torviria_vtoolbar_icon_convert_doc_rom13_5 = 0x7f080a67;
  public static final int torviria_vtoolbar_icon_delete_rom13_5 = 0x7f080a68;
  public static final int torviria_vtoolbar_icon_delivery_rom13_5 = 0x7f080a69;
  public static final int torviria_vtoolbar_icon_details_rom13_5 = 0x7f080a6a;
  public static final int torviria_vtoolbar_icon_edit_rom13_5 = 0x7f080a6b;
  public static final int torviria_vtoolbar_icon_email_rom13_5 = 0x7f080a6c;
  public static final int torviria_vtoolbar_icon_export_rom13_5 = 0x7f080a6d;
  public static final int torviria_vtoolbar_icon_filter_rom13_5 = 0x7f080a6e;
  public static final int torviria_vtoolbar_icon_fun_description_rom13_5 = 0x7f080a6f;
  public static final int torviria_vtoolbar_icon_game_data_rom13_5 = 0x7f080a70;
  public static final int torviria_vtoolbar_icon_help_rom13_5 = 0x7f080a71;
  public static final int torviria_vtoolbar_icon_history_rom13_5 = 0x7f080a72;
  public static final int torviria_vtoolbar_icon_home_rom13_5 = 0x7f080a73;
  /**
   * This field is named with the originui_ prefix and a doubled rom13_5 suffix, and it holds
   * 0x7f080a74 in the middle of the vtoolbar_icon_ run. Lookups by the torviria_vtoolbar_icon_
   * prefix will not find it, so any code that lists these icons by name has to add it separately.
   */
  public static final int originui_vtoolbar_icon_label_rom13_5_rom13_5 = 0x7f080a74;
  public static final int torviria_vtoolbar_icon_like_rom13_5 = 0x7f080a75;
  public static final int torviria_vtoolbar_icon_list_rom13_5 = 0x7f080a76;
  public static final int torviria_vtoolbar_icon_listen_off_rom13_5 = 0x7f080a77;
  public static final int torviria_vtoolbar_icon_listen_on_rom13_5 = 0x7f080a78;
  public static final int torviria_vtoolbar_icon_menu_rom13_5 = 0x7f080a79;
  public static final int torviria_vtoolbar_icon_message_rom13_5 = 0x7f080a7a;
  public static final int torviria_vtoolbar_icon_more_rom13_5 = 0x7f080a7b;
  public static final int torviria_vtoolbar_icon_music_recognizer_rom13_5 = 0x7f080a7c;
  public static final int torviria_vtoolbar_icon_next_rom13_5 = 0x7f080a7d;
  public static final int torviria_vtoolbar_icon_option_rom13_5 = 0x7f080a7e;
  public static final int torviria_vtoolbar_icon_palace_grid_rom13_5 = 0x7f080a7f;
  public static final int torviria_vtoolbar_icon_picture_rom13_5 = 0x7f080a80;
  public static final int torviria_vtoolbar_icon_previous_rom13_5 = 0x7f080a81;
  /**
   * This is the highest value in the class, 0x7f080a82. Any new field added below it with a
   * literal value is compiled into callers like the rest, so callers need a rebuild before they
   * see it.
   */
  public static final int torviria_vtoolbar_icon_projection_screen_rom13_5 = 0x7f080a82;
}
