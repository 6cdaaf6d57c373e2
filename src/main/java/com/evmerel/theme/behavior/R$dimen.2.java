/*
 * Maps the names of dimension resources to fixed integer IDs, one public static int field per
 * resource, with no methods, logic or state shared between fields. Code elsewhere reads a field
 * and passes the ID to an Android Resources lookup such as getDimension or getDimensionPixelSize,
 * which returns the value for the device's current configuration. Every value here begins with
 * 0x7f07, and each one is larger than the one above it, so no two fields share an ID. The fields
 * are not final, so they are not compile-time constants: callers read them at run time, and the
 * numbers are not copied into the callers' own bytecode.
 */
package com.evmerel.theme.behavior;

/**
 * Generated dimension resource IDs for margin, material, message box, and navigation dimensions.
 */
public final class R$dimen {
  /**
   * The ID is an opaque handle, not a size. For example, 0x7f070649 is the int 2131166793, so
   * treating it as a pixel count would give a meaningless layout. To get a size, pass it to
   * Resources.getDimensionPixelSize for a rounded whole-pixel value, to getDimensionPixelOffset
   * for a truncated one, or to getDimension for the raw float.
   */
  public static int margin_79 = 0x7f070649;

  public static int margin_7_29 = 0x7f07064a;

  public static int margin_7_5 = 0x7f07064b;

  public static int margin_7_8 = 0x7f07064c;

  /**
   * Field order follows the ID sequence, and names ending in digits are not ordered by their
   * numbers. margin_79 comes first, then margin_7_29, margin_7_5 and margin_7_8, and only then
   * margin_8 at 0x7f07064d, which is four above margin_79's 0x7f070649.
   */
  public static int margin_8 = 0x7f07064d;

  public static int margin_80 = 0x7f07064e;

  public static int margin_82 = 0x7f07064f;

  public static int margin_83 = 0x7f070650;

  public static int margin_84 = 0x7f070651;

  public static int margin_86 = 0x7f070652;

  public static int margin_88 = 0x7f070653;

  /**
   * margin_9 at 0x7f070654 falls after margin_88 and before margin_90. To find an entry by its
   * numeric suffix, search by name rather than by position in the list.
   */
  public static int margin_9 = 0x7f070654;

  public static int margin_90 = 0x7f070655;

  public static int margin_91 = 0x7f070656;

  public static int margin_92 = 0x7f070657;

  public static int margin_94 = 0x7f070658;

  public static int margin_95 = 0x7f070659;

  public static int margin_96 = 0x7f07065a;

  public static int margin_97 = 0x7f07065b;

  public static int margin_98 = 0x7f07065c;

  /**
   * Names that mix underscores and digits, such as margin_98_6 here and margin_9_57 below, are
   * separate resources with their own IDs. Nothing in this class links them numerically to
   * margin_98 or margin_9, so changing one entry leaves the others as they are.
   */
  public static int margin_98_6 = 0x7f07065d;

  public static int margin_99 = 0x7f07065e;

  public static int margin_9_57 = 0x7f07065f;

  /**
   * The fold_page_side entries for land, por and por_ex are three independent IDs. This class
   * holds no rule that picks among them, so the caller must decide which field to read for the
   * layout at hand.
   */
  public static int margin_fold_page_side_land = 0x7f070661;

  public static int margin_fold_page_side_por = 0x7f070662;

  public static int margin_fold_page_side_por_ex = 0x7f070663;

  public static int margin_grid_item_pad = 0x7f070664;

  public static int margin_grid_item_pad_bottom = 0x7f070665;

  public static int margin_horizon_empty_tag_layout = 0x7f070666;

  public static int margin_local = 0x7f070667;

  /**
   * Despite the name, this ID is positive, like every value here: each one starts with the byte
   * 0x7f, so it stays below Integer.MAX_VALUE. The ID says nothing about the sign of the dimension
   * it resolves to.
   */
  public static int margin_minus_1 = 0x7f070668;

  public static int margin_static_live_14 = 0x7f070669;

  public static int margin_static_live_20 = 0x7f07066a;

  public static int margin_wallpaper_side = 0x7f07066b;

  public static int markup_view_text_size = 0x7f07066c;

  public static int markupview_drawable_padding_top = 0x7f07066d;

  /**
   * Width and height for the mask_dialog entries are separate IDs, so sizing a view from them
   * takes two lookups, one per field. The caller may use a different Resources method for each,
   * and this class cannot check that they match.
   */
  public static int mask_dialog_add_height = 0x7f07066e;

  public static int mask_dialog_add_width = 0x7f07066f;

  public static int mask_dialog_content_size = 0x7f070670;

  public static int mask_dialog_img_height = 0x7f070671;

  public static int mask_dialog_img_width = 0x7f070672;

  public static int mask_dialog_title_size = 0x7f070673;

  /**
   * The material_ prefixed run continues without a break from 0x7f070674 up to
   * material_timepicker_dialog_buttons_margin_top at 0x7f070698, each field exactly one above the
   * previous.
   */
  public static int material_bottom_sheet_max_width = 0x7f070674;

  public static int material_clock_display_padding = 0x7f070675;

  public static int material_clock_face_margin_top = 0x7f070676;

  public static int material_clock_hand_center_dot_radius = 0x7f070677;

  public static int material_clock_hand_padding = 0x7f070678;

  public static int material_clock_hand_stroke_width = 0x7f070679;

  public static int material_clock_number_text_padding = 0x7f07067a;

  public static int material_clock_number_text_size = 0x7f07067b;

  public static int material_clock_period_toggle_height = 0x7f07067c;

  public static int material_clock_period_toggle_margin_left = 0x7f07067d;

  public static int material_clock_period_toggle_width = 0x7f07067e;

  public static int material_clock_size = 0x7f07067f;

  public static int material_cursor_inset_bottom = 0x7f070680;

  public static int material_cursor_inset_top = 0x7f070681;

  public static int material_cursor_width = 0x7f070682;

  public static int material_divider_thickness = 0x7f070683;

  /**
   * Entries such as material_emphasis_disabled, and the ripple alpha fields further down, are
   * named like opacity levels but are declared here as dimension IDs like the rest. Which
   * Resources method suits them depends on how each resource is defined, and that is not recorded
   * in this class.
   */
  public static int material_emphasis_disabled = 0x7f070684;

  public static int material_emphasis_disabled_background = 0x7f070685;

  public static int material_emphasis_high_type = 0x7f070686;

  public static int material_emphasis_medium = 0x7f070687;

  /**
   * The font_1_3 and font_2_0 entries come as separate top and bottom padding IDs. A caller that
   * switches between the two sets must read both fields of the set it chooses.
   */
  public static int material_filled_edittext_font_1_3_padding_bottom = 0x7f070688;

  public static int material_filled_edittext_font_1_3_padding_top = 0x7f070689;

  public static int material_filled_edittext_font_2_0_padding_bottom = 0x7f07068a;

  public static int material_filled_edittext_font_2_0_padding_top = 0x7f07068b;

  public static int material_font_1_3_box_collapsed_padding_top = 0x7f07068c;

  public static int material_font_2_0_box_collapsed_padding_top = 0x7f07068d;

  public static int material_helper_text_default_padding_top = 0x7f07068e;

  public static int material_helper_text_font_1_3_padding_horizontal = 0x7f07068f;

  public static int material_helper_text_font_1_3_padding_top = 0x7f070690;

  public static int material_input_text_to_prefix_suffix_padding = 0x7f070691;

  public static int material_textinput_default_width = 0x7f070692;

  public static int material_textinput_max_width = 0x7f070693;

  public static int material_textinput_min_width = 0x7f070694;

  public static int material_time_input_padding_bottom = 0x7f070695;

  public static int material_time_picker_minimum_screen_height = 0x7f070696;

  public static int material_time_picker_minimum_screen_width = 0x7f070697;

  public static int material_timepicker_dialog_buttons_margin_top = 0x7f070698;

  /**
   * The max_ group and the mid_ group starting at mid_font_res_preview_height match each other
   * field for field, with the same eight suffixes in the same order. For example,
   * max_font_res_preview_height is 0x7f070699 and mid_font_res_preview_height is 0x7f0706a2, nine
   * apart. That gap comes only from where the fields fall in the sequence, so code must not
   * compute one ID from another.
   */
  public static int max_font_res_preview_height = 0x7f070699;

  public static int max_font_res_preview_image_height = 0x7f07069a;

  public static int max_font_res_preview_image_width = 0x7f07069b;

  public static int max_font_res_preview_width = 0x7f07069c;

  public static int max_syribex_preview_image_height = 0x7f07069d;

  public static int max_syribex_preview_image_width = 0x7f07069e;

  public static int max_preview_input_img_height_fold = 0x7f07069f;

  public static int max_preview_input_img_width_fold = 0x7f0706a0;

  public static int menu_item_text_size = 0x7f0706a1;

  public static int mid_font_res_preview_height = 0x7f0706a2;

  public static int mid_font_res_preview_image_height = 0x7f0706a3;

  public static int mid_font_res_preview_image_width = 0x7f0706a4;

  public static int mid_font_res_preview_width = 0x7f0706a5;

  public static int mid_syribex_preview_image_height = 0x7f0706a6;

  public static int mid_syribex_preview_image_width = 0x7f0706a7;

  public static int mid_preview_input_img_height_fold = 0x7f0706a8;

  public static int mid_preview_input_img_width_fold = 0x7f0706a9;

  /**
   * more_icon_width, more_icon_width_fold and more_icon_width_max are three unrelated IDs. No
   * clamping between them happens here, and the _max entry is a resource of its own rather than a
   * computed limit.
   */
  public static int more_icon_height = 0x7f0706aa;

  public static int more_icon_width = 0x7f0706ab;

  public static int more_icon_width_fold = 0x7f0706ac;

  public static int more_icon_width_max = 0x7f0706ad;

  public static int moveboolbutton_bg_off_height = 0x7f0706ae;

  public static int moveboolbutton_bg_off_width = 0x7f0706af;

  /**
   * vos7_0 variants exist only for bg_off_width and bg_on_height, and there is no bg_on_width
   * field at all. A caller that switches to the vos7_0 set has a counterpart for those two entries
   * only.
   */
  public static int moveboolbutton_bg_off_width_vos7_0 = 0x7f0706b0;

  public static int moveboolbutton_bg_on_height = 0x7f0706b1;

  public static int moveboolbutton_bg_on_height_vos7_0 = 0x7f0706b2;

  /**
   * Paired names such as radius_beginX and radius_endX, or thumb_maxR and thumb_minR, are
   * independent IDs. Nothing here enforces any ordering between their resolved values, so keeping
   * a min below its max depends entirely on the resource definitions.
   */
  public static int moveboolbutton_radius_beginX = 0x7f0706b3;

  public static int moveboolbutton_radius_endX = 0x7f0706b4;

  public static int moveboolbutton_ring_size_outer = 0x7f0706b5;

  public static int moveboolbutton_thumb_maxR = 0x7f0706b6;

  public static int moveboolbutton_thumb_minR = 0x7f0706b7;

  public static int moveboolbutton_thumb_off_feedback_radius = 0x7f0706b8;

  public static int moveboolbutton_thumb_on_feedback_radius = 0x7f0706b9;

  /**
   * Two spellings of the prefix appear as distinct groups: msg_box_ ends at
   * msg_box_padding_start_fold_inner, 0x7f0706bc, and msgbox_ begins at 0x7f0706bd. A search for
   * one spelling misses the other.
   */
  public static int msg_box_padding_end = 0x7f0706ba;

  public static int msg_box_padding_start = 0x7f0706bb;

  public static int msg_box_padding_start_fold_inner = 0x7f0706bc;

  public static int msgbox_autoupdate_item_new_paddingstart = 0x7f0706bd;

  public static int msgbox_autoupdate_item_paddingstart = 0x7f0706be;

  public static int msgbox_autoupdate_item_textsize = 0x7f0706bf;

  public static int msgbox_autoupdate_title_paddingtop = 0x7f0706c0;

  public static int msgbox_autoupdate_title_textsize = 0x7f0706c1;

  public static int msgbox_gift_content_padding_top = 0x7f0706c2;

  public static int msgbox_gift_info_textsize = 0x7f0706c3;

  public static int msgbox_gift_text_padding_end = 0x7f0706c4;

  public static int msgbox_gift_text_padding_top = 0x7f0706c5;

  public static int msgbox_gift_title_paddingstart = 0x7f0706c6;

  public static int msgbox_gift_title_textsize = 0x7f0706c7;

  public static int msgbox_gift_v_paddingstart = 0x7f0706c8;

  public static int msgbox_gift_v_width = 0x7f0706c9;

  public static int msgbox_gift_vinfo_textsize = 0x7f0706ca;

  public static int msgbox_gift_vsize_textsize = 0x7f0706cb;

  public static int msgbox_info_maxwidth = 0x7f0706cc;

  public static int msgbox_item_padding = 0x7f0706cd;

  public static int msgbox_item_real_width = 0x7f0706ce;

  public static int msgbox_item_title_height = 0x7f0706cf;

  public static int msgbox_time_textsize = 0x7f0706d0;

  /**
   * From here to mtrl_transition_shared_axis_slide_distance, every name carries the mtrl_ prefix.
   * The run spans IDs 0x7f0706d1 through 0x7f070793, each one above the last.
   */
  public static int mtrl_alert_dialog_background_inset_bottom = 0x7f0706d1;

  public static int mtrl_alert_dialog_background_inset_end = 0x7f0706d2;

  public static int mtrl_alert_dialog_background_inset_start = 0x7f0706d3;

  public static int mtrl_alert_dialog_background_inset_top = 0x7f0706d4;

  public static int mtrl_alert_dialog_picker_background_inset = 0x7f0706d5;

  public static int mtrl_badge_horizontal_edge_offset = 0x7f0706d6;

  public static int mtrl_badge_long_text_horizontal_padding = 0x7f0706d7;

  public static int mtrl_badge_radius = 0x7f0706d8;

  public static int mtrl_badge_text_horizontal_edge_offset = 0x7f0706d9;

  public static int mtrl_badge_text_size = 0x7f0706da;

  public static int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x7f0706db;

  public static int mtrl_badge_toolbar_action_menu_item_vertical_offset = 0x7f0706dc;

  public static int mtrl_badge_with_text_radius = 0x7f0706dd;

  public static int mtrl_bottomappbar_fabOffsetEndMode = 0x7f0706de;

  public static int mtrl_bottomappbar_fab_bottom_margin = 0x7f0706df;

  public static int mtrl_bottomappbar_fab_cradle_margin = 0x7f0706e0;

  public static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0706e1;

  public static int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f0706e2;

  public static int mtrl_bottomappbar_height = 0x7f0706e3;

  public static int mtrl_btn_corner_radius = 0x7f0706e4;

  public static int mtrl_btn_dialog_btn_min_width = 0x7f0706e5;

  public static int mtrl_btn_disabled_elevation = 0x7f0706e6;

  /**
   * The disabled, focused, hovered and pressed z entries, and the plain mtrl_btn_z, are one ID per
   * state. Nothing here selects among them by view state, so whatever reads them must make that
   * choice.
   */
  public static int mtrl_btn_disabled_z = 0x7f0706e7;

  public static int mtrl_btn_elevation = 0x7f0706e8;

  public static int mtrl_btn_focused_z = 0x7f0706e9;

  public static int mtrl_btn_hovered_z = 0x7f0706ea;

  public static int mtrl_btn_icon_btn_padding_left = 0x7f0706eb;

  public static int mtrl_btn_icon_padding = 0x7f0706ec;

  public static int mtrl_btn_inset = 0x7f0706ed;

  public static int mtrl_btn_letter_spacing = 0x7f0706ee;

  public static int mtrl_btn_max_width = 0x7f0706ef;

  public static int mtrl_btn_padding_bottom = 0x7f0706f0;

  public static int mtrl_btn_padding_left = 0x7f0706f1;

  public static int mtrl_btn_padding_right = 0x7f0706f2;

  public static int mtrl_btn_padding_top = 0x7f0706f3;

  public static int mtrl_btn_pressed_z = 0x7f0706f4;

  public static int mtrl_btn_snackbar_margin_horizontal = 0x7f0706f5;

  public static int mtrl_btn_stroke_size = 0x7f0706f6;

  public static int mtrl_btn_text_btn_icon_padding = 0x7f0706f7;

  public static int mtrl_btn_text_btn_padding_left = 0x7f0706f8;

  public static int mtrl_btn_text_btn_padding_right = 0x7f0706f9;

  public static int mtrl_btn_text_size = 0x7f0706fa;

  public static int mtrl_btn_z = 0x7f0706fb;

  public static int mtrl_calendar_action_confirm_button_min_width = 0x7f0706fc;

  public static int mtrl_calendar_action_height = 0x7f0706fd;

  public static int mtrl_calendar_action_padding = 0x7f0706fe;

  public static int mtrl_calendar_bottom_padding = 0x7f0706ff;

  /**
   * The step from mtrl_calendar_bottom_padding at 0x7f0706ff to this field at 0x7f070700 carries
   * into the next hex digit. Since the IDs are plain ints, the sequence simply goes up by one, and
   * nothing special happens at that boundary.
   */
  public static int mtrl_calendar_content_padding = 0x7f070700;

  public static int mtrl_calendar_day_corner = 0x7f070701;

  public static int mtrl_calendar_day_height = 0x7f070702;

  public static int mtrl_calendar_day_horizontal_padding = 0x7f070703;

  public static int mtrl_calendar_day_today_stroke = 0x7f070704;

  public static int mtrl_calendar_day_vertical_padding = 0x7f070705;

  public static int mtrl_calendar_day_width = 0x7f070706;

  public static int mtrl_calendar_days_of_week_height = 0x7f070707;

  public static int mtrl_calendar_dialog_background_inset = 0x7f070708;

  public static int mtrl_calendar_header_content_padding = 0x7f070709;

  public static int mtrl_calendar_header_content_padding_fullscreen = 0x7f07070a;

  public static int mtrl_calendar_header_divider_thickness = 0x7f07070b;

  public static int mtrl_calendar_header_height = 0x7f07070c;

  public static int mtrl_calendar_header_height_fullscreen = 0x7f07070d;

  public static int mtrl_calendar_header_selection_line_height = 0x7f07070e;

  public static int mtrl_calendar_header_text_padding = 0x7f07070f;

  public static int mtrl_calendar_header_toggle_margin_bottom = 0x7f070710;

  public static int mtrl_calendar_header_toggle_margin_top = 0x7f070711;

  public static int mtrl_calendar_landscape_header_width = 0x7f070712;

  public static int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f070713;

  public static int mtrl_calendar_month_horizontal_padding = 0x7f070714;

  public static int mtrl_calendar_month_vertical_padding = 0x7f070715;

  public static int mtrl_calendar_navigation_bottom_padding = 0x7f070716;

  public static int mtrl_calendar_navigation_height = 0x7f070717;

  public static int mtrl_calendar_navigation_top_padding = 0x7f070718;

  public static int mtrl_calendar_pre_l_text_clip_padding = 0x7f070719;

  public static int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f07071a;

  public static int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f07071b;

  public static int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f07071c;

  public static int mtrl_calendar_selection_text_baseline_to_top = 0x7f07071d;

  public static int mtrl_calendar_text_input_padding_top = 0x7f07071e;

  public static int mtrl_calendar_title_baseline_to_top = 0x7f07071f;

  public static int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f070720;

  public static int mtrl_calendar_year_corner = 0x7f070721;

  public static int mtrl_calendar_year_height = 0x7f070722;

  public static int mtrl_calendar_year_horizontal_padding = 0x7f070723;

  public static int mtrl_calendar_year_vertical_padding = 0x7f070724;

  public static int mtrl_calendar_year_width = 0x7f070725;

  public static int mtrl_card_checked_icon_margin = 0x7f070726;

  public static int mtrl_card_checked_icon_size = 0x7f070727;

  public static int mtrl_card_corner_radius = 0x7f070728;

  public static int mtrl_card_dragged_z = 0x7f070729;

  public static int mtrl_card_elevation = 0x7f07072a;

  public static int mtrl_card_spacing = 0x7f07072b;

  public static int mtrl_chip_pressed_translation_z = 0x7f07072c;

  public static int mtrl_chip_text_size = 0x7f07072d;

  public static int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f07072e;

  public static int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f07072f;

  public static int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f070730;

  public static int mtrl_extended_fab_bottom_padding = 0x7f070731;

  public static int mtrl_extended_fab_disabled_elevation = 0x7f070732;

  public static int mtrl_extended_fab_disabled_translation_z = 0x7f070733;

  public static int mtrl_extended_fab_elevation = 0x7f070734;

  public static int mtrl_extended_fab_end_padding = 0x7f070735;

  public static int mtrl_extended_fab_end_padding_icon = 0x7f070736;

  public static int mtrl_extended_fab_icon_size = 0x7f070737;

  public static int mtrl_extended_fab_icon_text_spacing = 0x7f070738;

  public static int mtrl_extended_fab_min_height = 0x7f070739;

  public static int mtrl_extended_fab_min_width = 0x7f07073a;

  public static int mtrl_extended_fab_start_padding = 0x7f07073b;

  public static int mtrl_extended_fab_start_padding_icon = 0x7f07073c;

  public static int mtrl_extended_fab_top_padding = 0x7f07073d;

  public static int mtrl_extended_fab_translation_z_base = 0x7f07073e;

  public static int mtrl_extended_fab_translation_z_hovered_focused = 0x7f07073f;

  public static int mtrl_extended_fab_translation_z_pressed = 0x7f070740;

  public static int mtrl_fab_elevation = 0x7f070741;

  public static int mtrl_fab_min_touch_target = 0x7f070742;

  public static int mtrl_fab_translation_z_hovered_focused = 0x7f070743;

  public static int mtrl_fab_translation_z_pressed = 0x7f070744;

  /**
   * The high and low ripple groups each have four entries, for the default, focused, hovered and
   * pressed states, each with its own ID. Choosing the group and the state happens outside this
   * class.
   */
  public static int mtrl_high_ripple_default_alpha = 0x7f070745;

  public static int mtrl_high_ripple_focused_alpha = 0x7f070746;

  public static int mtrl_high_ripple_hovered_alpha = 0x7f070747;

  public static int mtrl_high_ripple_pressed_alpha = 0x7f070748;

  public static int mtrl_low_ripple_default_alpha = 0x7f070749;

  public static int mtrl_low_ripple_focused_alpha = 0x7f07074a;

  public static int mtrl_low_ripple_hovered_alpha = 0x7f07074b;

  public static int mtrl_low_ripple_pressed_alpha = 0x7f07074c;

  public static int mtrl_min_touch_target_size = 0x7f07074d;

  public static int mtrl_navigation_bar_item_default_icon_size = 0x7f07074e;

  public static int mtrl_navigation_bar_item_default_margin = 0x7f07074f;

  public static int mtrl_navigation_elevation = 0x7f070750;

  public static int mtrl_navigation_item_horizontal_padding = 0x7f070751;

  public static int mtrl_navigation_item_icon_padding = 0x7f070752;

  public static int mtrl_navigation_item_icon_size = 0x7f070753;

  public static int mtrl_navigation_item_shape_horizontal_margin = 0x7f070754;

  public static int mtrl_navigation_item_shape_vertical_margin = 0x7f070755;

  public static int mtrl_navigation_rail_active_text_size = 0x7f070756;

  public static int mtrl_navigation_rail_compact_width = 0x7f070757;

  public static int mtrl_navigation_rail_default_width = 0x7f070758;

  public static int mtrl_navigation_rail_elevation = 0x7f070759;

  public static int mtrl_navigation_rail_icon_margin = 0x7f07075a;

  public static int mtrl_navigation_rail_icon_size = 0x7f07075b;

  public static int mtrl_navigation_rail_margin = 0x7f07075c;

  public static int mtrl_navigation_rail_text_bottom_margin = 0x7f07075d;

  public static int mtrl_navigation_rail_text_size = 0x7f07075e;

  /**
   * The circular progress entries come in plain, extra_small, small and medium sizes for inset and
   * size. Track thickness, however, appears only for extra_small, medium and small, while
   * mtrl_progress_track_thickness further down is a separate entry without a size suffix.
   */
  public static int mtrl_progress_circular_inset = 0x7f07075f;

  public static int mtrl_progress_circular_inset_extra_small = 0x7f070760;

  public static int mtrl_progress_circular_inset_medium = 0x7f070761;

  public static int mtrl_progress_circular_inset_small = 0x7f070762;

  public static int mtrl_progress_circular_radius = 0x7f070763;

  public static int mtrl_progress_circular_size = 0x7f070764;

  public static int mtrl_progress_circular_size_extra_small = 0x7f070765;

  public static int mtrl_progress_circular_size_medium = 0x7f070766;

  public static int mtrl_progress_circular_size_small = 0x7f070767;

  public static int mtrl_progress_circular_track_thickness_extra_small = 0x7f070768;

  public static int mtrl_progress_circular_track_thickness_medium = 0x7f070769;

  public static int mtrl_progress_circular_track_thickness_small = 0x7f07076a;

  public static int mtrl_progress_indicator_full_rounded_corner_radius = 0x7f07076b;

  public static int mtrl_progress_track_thickness = 0x7f07076c;

  public static int mtrl_shape_corner_size_large_component = 0x7f07076d;

  public static int mtrl_shape_corner_size_medium_component = 0x7f07076e;

  public static int mtrl_shape_corner_size_small_component = 0x7f07076f;

  public static int mtrl_slider_halo_radius = 0x7f070770;

  public static int mtrl_slider_label_padding = 0x7f070771;

  public static int mtrl_slider_label_radius = 0x7f070772;

  public static int mtrl_slider_label_square_side = 0x7f070773;

  public static int mtrl_slider_thumb_elevation = 0x7f070774;

  public static int mtrl_slider_thumb_radius = 0x7f070775;

  public static int mtrl_slider_track_height = 0x7f070776;

  public static int mtrl_slider_track_side_padding = 0x7f070777;

  public static int mtrl_slider_widget_height = 0x7f070778;

  /**
   * The two snackbar fields ending in alpha, like the ripple ones, are declared as dimension IDs.
   * Their names alone do not decide which lookup method applies.
   */
  public static int mtrl_snackbar_action_text_color_alpha = 0x7f070779;

  public static int mtrl_snackbar_background_corner_radius = 0x7f07077a;

  public static int mtrl_snackbar_background_overlay_color_alpha = 0x7f07077b;

  public static int mtrl_snackbar_margin = 0x7f07077c;

  public static int mtrl_snackbar_message_margin_horizontal = 0x7f07077d;

  public static int mtrl_snackbar_padding_horizontal = 0x7f07077e;

  public static int mtrl_switch_text_padding = 0x7f07077f;

  public static int mtrl_switch_thumb_elevation = 0x7f070780;

  public static int mtrl_switch_thumb_size = 0x7f070781;

  public static int mtrl_switch_track_height = 0x7f070782;

  public static int mtrl_switch_track_width = 0x7f070783;

  public static int mtrl_textinput_box_corner_radius_medium = 0x7f070784;

  public static int mtrl_textinput_box_corner_radius_small = 0x7f070785;

  public static int mtrl_textinput_box_label_cutout_padding = 0x7f070786;

  public static int mtrl_textinput_box_stroke_width_default = 0x7f070787;

  public static int mtrl_textinput_box_stroke_width_focused = 0x7f070788;

  public static int mtrl_textinput_counter_margin_start = 0x7f070789;

  public static int mtrl_textinput_end_icon_margin_start = 0x7f07078a;

  public static int mtrl_textinput_outline_box_expanded_padding = 0x7f07078b;

  public static int mtrl_textinput_start_icon_margin_end = 0x7f07078c;

  public static int mtrl_toolbar_default_height = 0x7f07078d;

  public static int mtrl_tooltip_arrowSize = 0x7f07078e;

  public static int mtrl_tooltip_cornerSize = 0x7f07078f;

  public static int mtrl_tooltip_minHeight = 0x7f070790;

  public static int mtrl_tooltip_minWidth = 0x7f070791;

  public static int mtrl_tooltip_padding = 0x7f070792;

  public static int mtrl_transition_shared_axis_slide_distance = 0x7f070793;

  /**
   * After the mtrl_ run, the names go back to entries without a prefix, and the IDs continue one
   * above mtrl_transition_shared_axis_slide_distance's 0x7f070793.
   */
  public static int navigation_bar_margin_bottom = 0x7f070794;

  /**
   * net_work_value_100_marginLeft and network_text_size spell the same word two ways and sit next
   * to each other only because their IDs are consecutive. A search for either spelling will not
   * find the other.
   */
  public static int net_work_value_100_marginLeft = 0x7f070795;

  public static int network_text_size = 0x7f070796;

  public static int new_user_vip_height = 0x7f070797;

  public static int new_user_vip_width = 0x7f070798;

  /**
   * The last field holds 0x7f070799, which is 0x150, or 336, above margin_79's 0x7f070649 at the
   * top of the class. These IDs are plain ints, so any copy saved outside the process, for example
   * in a file, stays tied to this exact numbering and may point to a different resource if the
   * values here change.
   */
  public static int nex_list_page_side_margin = 0x7f070799;
}
