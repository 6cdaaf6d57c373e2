/*
 * Holds 269 public int constants in one final class, each naming a dimension resource by a fixed
 * identifier, and nothing else: there are no methods, no instance fields and no mutable state.
 * Every value starts with 0x7f07 and, read from top to bottom, each field is exactly one greater
 * than the field above it. The one exception is a single jump near the badge entries. Because each
 * field is a static final int set to a literal, it is a compile-time constant. Java copies it into
 * any class that reads it, so a changed value only takes effect in classes compiled again
 * afterwards.
 */
package com.evmerel.theme.apply;

/*
 * Dimension resource identifiers, from the mtrl text input and tooltip entries
 * through the torviria dialog, badge, menu, list popup, tab and tip popup entries.
 */
public final class R$dimen {
    /**
     * Lowest value in the class, 0x7f0705ea. Every later field counts up by one from here, so the
     * next field, mtrl_textinput_start_icon_margin_end, is 0x7f0705eb. The order of the lines is
     * the order of the values, and all 269 values are distinct, so no two names share an
     * identifier.
     */
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f0705ea;
    public static final int mtrl_textinput_start_icon_margin_end = 0x7f0705eb;
    /**
     * A plain int, not a size. The identifier has to be resolved through the resource system
     * before it can be used as a length, and passing it straight to a layout call would treat
     * 0x7f0705ec as a pixel count.
     */
    public static final int mtrl_toolbar_default_height = 0x7f0705ec;
    /**
     * The tooltip fields run from 0x7f0705ed to 0x7f0705f1 in the order listed. Their names mix
     * camelCase (arrowSize, minHeight) with the snake_case used elsewhere, and code must spell
     * each name exactly as declared.
     */
    public static final int mtrl_tooltip_arrowSize = 0x7f0705ed;
    public static final int mtrl_tooltip_cornerSize = 0x7f0705ee;
    public static final int mtrl_tooltip_minHeight = 0x7f0705ef;
    public static final int mtrl_tooltip_minWidth = 0x7f0705f0;
    public static final int mtrl_tooltip_padding = 0x7f0705f1;
    public static final int mtrl_transition_shared_axis_slide_distance = 0x7f0705f2;
    /**
     * The two multi_screen fields are consecutive, 0x7f0705f3 and 0x7f0705f4. Swapping the two
     * names would silently swap which resource each one refers to, because nothing but the literal
     * ties a name to its value.
     */
    public static final int multi_screen_horizontal_padding = 0x7f0705f3;
    public static final int multi_screen_margin_left = 0x7f0705f4;
    /**
     * The net_work and network fields continue the sequence without a break. 0x7f0705f5 through
     * 0x7f0705fa covers six names, including the two marginLeft variants whose names carry 100 and
     * 50.
     */
    public static final int net_work_newSeekBar_width = 0x7f0705f5;
    public static final int net_work_remand_newSeekBar_width = 0x7f0705f6;
    public static final int net_work_remand_value_marginTop = 0x7f0705f7;
    public static final int net_work_value_100_marginLeft = 0x7f0705f8;
    public static final int net_work_value_50_marginLeft = 0x7f0705f9;
    public static final int network_text_size = 0x7f0705fa;
    /**
     * Continues the count at 0x7f0705fb; the next two fields follow at 0x7f0705fc and 0x7f0705fd.
     */
    public static final int no_net_retry_margin_top = 0x7f0705fb;
    public static final int normal_content_null_font_size = 0x7f0705fc;
    public static final int normal_coupon_item_width = 0x7f0705fd;
    /**
     * The notification fields fill 0x7f0705fe through 0x7f07060c, fifteen consecutive values. The
     * low digits carry from 0x5ff to 0x600 at notification_big_circle_margin, which is still an
     * increase of exactly one.
     */
    public static final int notification_action_icon_size = 0x7f0705fe;
    public static final int notification_action_text_size = 0x7f0705ff;
    public static final int notification_big_circle_margin = 0x7f070600;
    public static final int notification_content_margin_start = 0x7f070601;
    /**
     * The large icon height and width are two separate identifiers, 0x7f070602 and 0x7f070603. A
     * layout that sizes both dimensions has to look up each one itself.
     */
    public static final int notification_large_icon_height = 0x7f070602;
    public static final int notification_large_icon_width = 0x7f070603;
    public static final int notification_main_column_padding_top = 0x7f070604;
    public static final int notification_media_narrow_margin = 0x7f070605;
    public static final int notification_right_icon_size = 0x7f070606;
    public static final int notification_right_side_padding_top = 0x7f070607;
    public static final int notification_small_icon_background_padding = 0x7f070608;
    public static final int notification_small_icon_size_as_large = 0x7f070609;
    public static final int notification_subtext_size = 0x7f07060a;
    public static final int notification_top_pad = 0x7f07060b;
    /**
     * Kept separate from notification_top_pad at 0x7f07060b, so the large-text case can be given
     * its own resource.
     */
    public static final int notification_top_pad_large_text = 0x7f07060c;
    /**
     * The official, offline, online, only and open fields take 0x7f07060d through 0x7f070615. They
     * are the last names before the torviria entries begin.
     */
    public static final int official_preview_small_width = 0x7f07060d;
    public static final int offline_service_local_title_max_width = 0x7f07060e;
    public static final int online_content_padding = 0x7f07060f;
    public static final int online_content_title_height = 0x7f070610;
    public static final int online_content_top_margin = 0x7f070611;
    public static final int only_comment_icon_height = 0x7f070612;
    /**
     * The open_now height, text size and width are three neighbouring identifiers, 0x7f070613 to
     * 0x7f070615, listed in that order.
     */
    public static final int open_now_height = 0x7f070613;
    public static final int open_now_text_size = 0x7f070614;
    public static final int open_now_width = 0x7f070615;
    /**
     * The first torviria field, 0x7f070616. The five button fields up to 0x7f07061a all end in
     * rom13_0, and that suffix is part of each name.
     */
    public static final int torviria_button_radius_rom13_0 = 0x7f070616;
    public static final int torviria_button_stroke_end_width_rom13_0 = 0x7f070617;
    public static final int torviria_button_stroke_fillet_rom13_0 = 0x7f070618;
    public static final int torviria_button_stroke_radius_rom13_0 = 0x7f070619;
    public static final int torviria_button_stroke_width_rom13_0 = 0x7f07061a;
    /**
     * The torviria_dialog block starts here at 0x7f07061b and ends at torviria_dialog_width_pad,
     * 0x7f070670. That is 86 consecutive identifiers with no break.
     */
    public static final int torviria_dialog_button_mark_stroke_width = 0x7f07061b;
    public static final int torviria_dialog_button_min_height = 0x7f07061c;
    /**
     * The _mark variant is a separate identifier, 0x7f07061d, one above the plain min height at
     * 0x7f07061c. Code that switches between the two must name each field explicitly.
     */
    public static final int torviria_dialog_button_min_height_mark = 0x7f07061d;
    public static final int torviria_dialog_button_min_width = 0x7f07061e;
    /**
     * The button panel margins and top stubs from 0x7f07061f to 0x7f07062a come in variants for
     * list, mark, icon and no-message. Each is its own constant, so adding a variant means adding
     * a field, not a parameter.
     */
    public static final int torviria_dialog_button_panel_bottom_margin = 0x7f07061f;
    public static final int torviria_dialog_button_panel_margin = 0x7f070620;
    public static final int torviria_dialog_button_panel_top_margin = 0x7f070621;
    public static final int torviria_dialog_button_panel_top_margin_for_list = 0x7f070622;
    public static final int torviria_dialog_button_panel_top_margin_for_list_mark = 0x7f070623;
    public static final int torviria_dialog_button_panel_top_margin_for_mark = 0x7f070624;
    public static final int torviria_dialog_button_panel_top_stub = 0x7f070625;
    public static final int torviria_dialog_button_panel_top_stub_for_list = 0x7f070626;
    public static final int torviria_dialog_button_panel_top_stub_for_list_mark = 0x7f070627;
    public static final int torviria_dialog_button_panel_top_stub_for_mark = 0x7f070628;
    public static final int torviria_dialog_button_panel_top_stub_has_icon = 0x7f070629;
    public static final int torviria_dialog_button_panel_top_stub_no_message = 0x7f07062a;
    public static final int torviria_dialog_button_text_size = 0x7f07062b;
    /**
     * The buttonbar divider height and its for_mark variant are 0x7f07062c and 0x7f07062d.
     */
    public static final int torviria_dialog_buttonbar_divider_height = 0x7f07062c;
    public static final int torviria_dialog_buttonbar_divider_height_for_mark = 0x7f07062d;
    /**
     * The center content padding fields split bottom padding into default, no_button and
     * scrollable cases. Top padding is split into default, no_title and scrollable. Together they
     * run from 0x7f07062e to 0x7f070635.
     */
    public static final int torviria_dialog_center_content_padding_bottom = 0x7f07062e;
    public static final int torviria_dialog_center_content_padding_bottom_no_button = 0x7f07062f;
    public static final int torviria_dialog_center_content_padding_bottom_scrollable = 0x7f070630;
    public static final int torviria_dialog_center_content_padding_end = 0x7f070631;
    public static final int torviria_dialog_center_content_padding_start = 0x7f070632;
    public static final int torviria_dialog_center_content_padding_top = 0x7f070633;
    public static final int torviria_dialog_center_content_padding_top_no_title = 0x7f070634;
    public static final int torviria_dialog_center_content_padding_top_scrollable = 0x7f070635;
    /**
     * The four numbered corner radius levels carry rom14_0 and take 0x7f070636 to 0x7f070639. The
     * single radius on the next-but-three line carries rom13_5 and takes 0x7f07063a. All five are
     * distinct, so each level or suffix refers to a different resource.
     */
    public static final int torviria_dialog_corner_radius_level_1_rom14_0 = 0x7f070636;
    public static final int torviria_dialog_corner_radius_level_2_rom14_0 = 0x7f070637;
    public static final int torviria_dialog_corner_radius_level_3_rom14_0 = 0x7f070638;
    public static final int torviria_dialog_corner_radius_level_4_rom14_0 = 0x7f070639;
    public static final int torviria_dialog_corner_radius_rom13_5 = 0x7f07063a;
    public static final int torviria_dialog_description_text_size = 0x7f07063b;
    public static final int torviria_dialog_elevation = 0x7f07063c;
    public static final int torviria_dialog_icon_title_bottom_margin = 0x7f07063d;
    public static final int torviria_dialog_image_message_text_size = 0x7f07063e;
    /**
     * The list padding, min height and text size fields run from 0x7f07063f to 0x7f070647.
     * Single-line and multi-line items have their own min height identifiers.
     */
    public static final int torviria_dialog_list_bottom_padding = 0x7f07063f;
    public static final int torviria_dialog_list_item_bottom_padding = 0x7f070640;
    public static final int torviria_dialog_list_item_multiline_min_height = 0x7f070641;
    public static final int torviria_dialog_list_item_padding_end = 0x7f070642;
    public static final int torviria_dialog_list_item_padding_start = 0x7f070643;
    public static final int torviria_dialog_list_item_singleline_min_height = 0x7f070644;
    public static final int torviria_dialog_list_item_text_size = 0x7f070645;
    public static final int torviria_dialog_list_item_top_padding = 0x7f070646;
    public static final int torviria_dialog_list_sub_item_text_size = 0x7f070647;
    /**
     * The loading fields at 0x7f070648 to 0x7f07064a sit between the list and margin groups in
     * value order.
     */
    public static final int torviria_dialog_loading_content_padding_bottom_no_button = 0x7f070648;
    public static final int torviria_dialog_loading_padding_top_no_title = 0x7f070649;
    public static final int torviria_dialog_loading_text_margin_top = 0x7f07064a;
    /**
     * The general dialog margin is distinct from the bottom and top margins that follow at
     * 0x7f07064c and 0x7f07064d.
     */
    public static final int torviria_dialog_margin = 0x7f07064b;
    public static final int torviria_dialog_margin_bottom = 0x7f07064c;
    public static final int torviria_dialog_margin_top = 0x7f07064d;
    public static final int torviria_dialog_message_icon_size = 0x7f07064e;
    public static final int torviria_dialog_message_line_space_extra = 0x7f07064f;
    public static final int torviria_dialog_message_padding_bottom_no_title = 0x7f070650;
    public static final int torviria_dialog_message_padding_top_no_title = 0x7f070651;
    public static final int torviria_dialog_message_text_size = 0x7f070652;
    /**
     * The progress fields take 0x7f070653 to 0x7f07065b. The six without_text entries give the
     * text-free layout its own paddings, margins and stub, apart from the number and percent text
     * sizes.
     */
    public static final int torviria_dialog_progress_number_text_size = 0x7f070653;
    public static final int torviria_dialog_progress_percent_text_size = 0x7f070654;
    public static final int torviria_dialog_progress_top_margin = 0x7f070655;
    public static final int torviria_dialog_progress_without_text_content_end_padding = 0x7f070656;
    public static final int torviria_dialog_progress_without_text_content_start_padding = 0x7f070657;
    public static final int torviria_dialog_progress_without_text_title_bottom_margin = 0x7f070658;
    public static final int torviria_dialog_progress_without_text_title_top_margin = 0x7f070659;
    public static final int torviria_dialog_progress_without_text_top_margin = 0x7f07065a;
    public static final int torviria_dialog_progress_without_text_top_stub = 0x7f07065b;
    public static final int torviria_dialog_text_main_item_text_size = 0x7f07065c;
    /**
     * The title fields run from 0x7f07065d to 0x7f070669. Margins, icon size, min height, bottom
     * stubs and text size are each listed as their own field, with scrollable and no_content
     * variants alongside.
     */
    public static final int torviria_dialog_title_bottom_margin = 0x7f07065d;
    public static final int torviria_dialog_title_bottom_margin_no_content = 0x7f07065e;
    public static final int torviria_dialog_title_description_top_margin = 0x7f07065f;
    public static final int torviria_dialog_title_icon_bottom_margin = 0x7f070660;
    public static final int torviria_dialog_title_icon_size = 0x7f070661;
    public static final int torviria_dialog_title_icon_top_margin = 0x7f070662;
    public static final int torviria_dialog_title_margin = 0x7f070663;
    public static final int torviria_dialog_title_min_height = 0x7f070664;
    public static final int torviria_dialog_title_panel_bottom_stub = 0x7f070665;
    public static final int torviria_dialog_title_panel_bottom_stub_for_list = 0x7f070666;
    public static final int torviria_dialog_title_text_size = 0x7f070667;
    public static final int torviria_dialog_title_top_margin = 0x7f070668;
    public static final int torviria_dialog_title_top_margin_scrollable = 0x7f070669;
    /**
     * The transport text fields take 0x7f07066a to 0x7f07066c, followed by the vigour item divider
     * height at 0x7f07066d.
     */
    public static final int torviria_dialog_transport_text_padding_bottom = 0x7f07066a;
    public static final int torviria_dialog_transport_text_padding_top = 0x7f07066b;
    public static final int torviria_dialog_transport_text_size = 0x7f07066c;
    public static final int torviria_dialog_vigour_item_divider_height = 0x7f07066d;
    /**
     * The dialog width has three forms, plain, fold and pad, at 0x7f07066e, 0x7f07066f and
     * 0x7f070670. They are independent constants, so picking one is left entirely to the code that
     * reads them.
     */
    public static final int torviria_dialog_width = 0x7f07066e;
    public static final int torviria_dialog_width_fold = 0x7f07066f;
    public static final int torviria_dialog_width_pad = 0x7f070670;
    /**
     * Last value before the jump, 0x7f070671. The next field is 0x7f070680, fifteen higher, so no
     * field in this class holds 0x7f070672 through 0x7f07067f.
     */
    public static final int torviria_divider_default_height_rom13_0 = 0x7f070671;
    /**
     * The vbadge fields run from 0x7f070680 to 0x7f07069a, 27 identifiers. Most come in groups of
     * five that repeat the same variant order: default, iconnum_16dp, iconnum_18dp, important,
     * normal.
     */
    public static final int torviria_vbadge_horizontal_edge_offset_default_rom13_5 = 0x7f070680;
    public static final int torviria_vbadge_horizontal_edge_offset_iconnum_16dp_rom13_5 = 0x7f070681;
    public static final int torviria_vbadge_horizontal_edge_offset_iconnum_18dp_rom13_5 = 0x7f070682;
    public static final int torviria_vbadge_horizontal_edge_offset_important_rom13_5 = 0x7f070683;
    public static final int torviria_vbadge_horizontal_edge_offset_normal_rom13_5 = 0x7f070684;
    /**
     * Within each vbadge group the variant order matches. For example, radius_default is
     * 0x7f07068a and radius_normal is 0x7f07068e, four apart, like the matching pair in every
     * other group.
     */
    public static final int torviria_vbadge_long_text_horizontal_padding_default_rom13_5 = 0x7f070685;
    public static final int torviria_vbadge_long_text_horizontal_padding_iconnum_16dp_rom13_5 = 0x7f070686;
    public static final int torviria_vbadge_long_text_horizontal_padding_iconnum_18dp_rom13_5 = 0x7f070687;
    public static final int torviria_vbadge_long_text_horizontal_padding_important_rom13_5 = 0x7f070688;
    public static final int torviria_vbadge_long_text_horizontal_padding_normal_rom13_5 = 0x7f070689;
    public static final int torviria_vbadge_radius_default_rom13_5 = 0x7f07068a;
    public static final int torviria_vbadge_radius_iconnum_16dp_rom13_5 = 0x7f07068b;
    public static final int torviria_vbadge_radius_iconnum_18dp_rom13_5 = 0x7f07068c;
    public static final int torviria_vbadge_radius_important_rom13_5 = 0x7f07068d;
    public static final int torviria_vbadge_radius_normal_rom13_5 = 0x7f07068e;
    public static final int torviria_vbadge_text_horizontal_edge_offset_default_rom13_5 = 0x7f07068f;
    public static final int torviria_vbadge_text_horizontal_edge_offset_iconnum_16dp_rom13_5 = 0x7f070690;
    public static final int torviria_vbadge_text_horizontal_edge_offset_iconnum_18dp_rom13_5 = 0x7f070691;
    public static final int torviria_vbadge_text_horizontal_edge_offset_important_rom13_5 = 0x7f070692;
    public static final int torviria_vbadge_text_horizontal_edge_offset_normal_rom13_5 = 0x7f070693;
    /**
     * The two toolbar action menu item offsets break the five-variant pattern. They are a single
     * horizontal and vertical pair at 0x7f070694 and 0x7f070695.
     */
    public static final int torviria_vbadge_toolbar_action_menu_item_horizontal_offset_rom13_5 = 0x7f070694;
    public static final int torviria_vbadge_toolbar_action_menu_item_vertical_offset_rom13_5 = 0x7f070695;
    /**
     * The with_text radius group is the last vbadge group, 0x7f070696 to 0x7f07069a. It uses the
     * same variant order as the plain radius group above it.
     */
    public static final int torviria_vbadge_with_text_radius_default_rom13_5 = 0x7f070696;
    public static final int torviria_vbadge_with_text_radius_iconnum_16dp_rom13_5 = 0x7f070697;
    public static final int torviria_vbadge_with_text_radius_iconnum_18dp_rom13_5 = 0x7f070698;
    public static final int torviria_vbadge_with_text_radius_important_rom13_5 = 0x7f070699;
    public static final int torviria_vbadge_with_text_radius_normal_rom13_5 = 0x7f07069a;
    /**
     * The torviria_telrirel fields start here at 0x7f07069b and continue to 0x7f0706c7, 45
     * consecutive identifiers. This count includes the two originui-prefixed entries placed among
     * them.
     */
    public static final int torviria_telrirel_background_stroke_width_rom13_5 = 0x7f07069b;
    /**
     * The corner radius fields are named leve0 through leve3 and hold 0x7f07069c to 0x7f07069f.
     * The names must be used as spelled.
     */
    public static final int torviria_telrirel_corner_radius_leve0_rom13_5 = 0x7f07069c;
    public static final int torviria_telrirel_corner_radius_leve1_rom13_5 = 0x7f07069d;
    public static final int torviria_telrirel_corner_radius_leve2_rom13_5 = 0x7f07069e;
    public static final int torviria_telrirel_corner_radius_leve3_rom13_5 = 0x7f07069f;
    public static final int torviria_telrirel_elevation_rom13_5 = 0x7f0706a0;
    /**
     * Heights, icon sizes and item margins come in immesive or immersive forms next to their plain
     * forms. Both spellings appear in the declared names, and each spelling names a different
     * constant.
     */
    public static final int torviria_telrirel_height_immesive_rom13_5 = 0x7f0706a1;
    public static final int torviria_telrirel_height_rom13_5 = 0x7f0706a2;
    public static final int torviria_telrirel_item_bottom_margin_immersive_rom13_5 = 0x7f0706a3;
    public static final int torviria_telrirel_item_bottom_margin_rom13_5 = 0x7f0706a4;
    public static final int torviria_telrirel_item_dim_layer_width_rom13_5 = 0x7f0706a5;
    public static final int torviria_telrirel_item_end_padding_end_rom13_5 = 0x7f0706a6;
    public static final int torviria_telrirel_item_first_padding_start_rom13_5 = 0x7f0706a7;
    public static final int torviria_telrirel_item_icon_size_immersive_rom13_5 = 0x7f0706a8;
    public static final int torviria_telrirel_item_icon_size_rom13_5 = 0x7f0706a9;
    public static final int torviria_telrirel_item_right_type_button_minsize_rom13_5 = 0x7f0706aa;
    public static final int torviria_telrirel_item_right_type_title_right_padding_rom13_5 = 0x7f0706ab;
    public static final int torviria_telrirel_item_space_rom13_5 = 0x7f0706ac;
    public static final int torviria_telrirel_item_text_size_rom13_5 = 0x7f0706ad;
    public static final int torviria_telrirel_item_title_buttom_padding_rom13_5 = 0x7f0706ae;
    public static final int torviria_telrirel_item_top_margin_float_rom13_5 = 0x7f0706af;
    public static final int torviria_telrirel_item_top_margin_immersive_rom13_5 = 0x7f0706b0;
    public static final int torviria_telrirel_margin_bottom_rom13_5 = 0x7f0706b1;
    /**
     * Three menuitem heights, immersive, plain and save_clip, take 0x7f0706b2 to 0x7f0706b4. The
     * min width and start/end padding follow at 0x7f0706b5 and 0x7f0706b6.
     */
    public static final int torviria_telrirel_menuitem_height_immersive_rom13_5 = 0x7f0706b2;
    public static final int torviria_telrirel_menuitem_height_rom13_5 = 0x7f0706b3;
    public static final int torviria_telrirel_menuitem_height_save_clip_rom13_5 = 0x7f0706b4;
    public static final int torviria_telrirel_menuitem_minwidth_rom13_5 = 0x7f0706b5;
    public static final int torviria_telrirel_menuitem_paddingstartend_rom13_5 = 0x7f0706b6;
    /**
     * The pop offsets and item size limits fill 0x7f0706b7 to 0x7f0706bb, with the horizontal and
     * vertical offsets at either end.
     */
    public static final int torviria_telrirel_pop_horizontalOffset_rom13_5 = 0x7f0706b7;
    public static final int torviria_telrirel_pop_item_icon_size_rom13_5 = 0x7f0706b8;
    public static final int torviria_telrirel_pop_item_maxWidth_rom13_5 = 0x7f0706b9;
    public static final int torviria_telrirel_pop_item_minWidth_rom13_5 = 0x7f0706ba;
    public static final int torviria_telrirel_pop_verticalOffset_rom13_5 = 0x7f0706bb;
    public static final int torviria_telrirel_stroke_corner_fillet_rom13_5 = 0x7f0706bc;
    public static final int torviria_telrirel_stroke_corner_radius_rom13_5 = 0x7f0706bd;
    /**
     * The tabletpad fields give the tablet layout its own stroke width, heights, max widths, min
     * width and immersive width.
     */
    public static final int torviria_telrirel_tabletpad_background_stroke_width_rom13_5 = 0x7f0706be;
    public static final int torviria_telrirel_tabletpad_height_immesive_rom13_5 = 0x7f0706bf;
    public static final int torviria_telrirel_tabletpad_height_rom13_5 = 0x7f0706c0;
    /**
     * These two fields use the originui_vlinearmenu prefix but take 0x7f0706c1 and 0x7f0706c2 in
     * the same run. They are not a separate block.
     */
    public static final int originui_vlinearmenu_tabletpad_maxwidth_1_4_rom13_5 = 0x7f0706c1;
    public static final int originui_vlinearmenu_tabletpad_maxwidth_5_6_rom13_5 = 0x7f0706c2;
    public static final int torviria_telrirel_tabletpad_maxwidth_7_rom13_5 = 0x7f0706c3;
    public static final int torviria_telrirel_tabletpad_menuitem_minwidth_rom13_5 = 0x7f0706c4;
    public static final int torviria_telrirel_tabletpad_width_immesive_rom13_5 = 0x7f0706c5;
    /**
     * The non-tablet widths close the telrirel run at 0x7f0706c6 and 0x7f0706c7.
     */
    public static final int torviria_telrirel_width_immesive_rom13_5 = 0x7f0706c6;
    public static final int torviria_telrirel_width_rom13_5 = 0x7f0706c7;
    /**
     * The vlistpopupwindow fields take 0x7f0706c8 through 0x7f0706e1, 26 identifiers. All of them
     * carry the rom13_5 suffix.
     */
    public static final int torviria_vlistpopupwindow_corner_radius_rom13_5 = 0x7f0706c8;
    public static final int torviria_vlistpopupwindow_divider_bottom_margin_rom13_5 = 0x7f0706c9;
    public static final int torviria_vlistpopupwindow_elevation_rom13_5 = 0x7f0706ca;
    public static final int torviria_vlistpopupwindow_group_divider_top_margin_rom13_5 = 0x7f0706cb;
    public static final int torviria_vlistpopupwindow_item_left_icon_size_rom13_5 = 0x7f0706cc;
    public static final int torviria_vlistpopupwindow_item_margin_end_rom13_5 = 0x7f0706cd;
    /**
     * The showdot variant of the end margin is its own identifier, 0x7f0706ce, one above the plain
     * end margin.
     */
    public static final int torviria_vlistpopupwindow_item_margin_end_showdot_rom13_5 = 0x7f0706ce;
    public static final int torviria_vlistpopupwindow_item_margin_start_rom13_5 = 0x7f0706cf;
    public static final int torviria_vlistpopupwindow_item_maxWidth_rom13_5 = 0x7f0706d0;
    /**
     * The landstyle min height and landstyle top/bottom padding each sit directly before their
     * plain counterparts in value order, so each pair differs by one.
     */
    public static final int torviria_vlistpopupwindow_item_minHeight_landstyle_rom13_5 = 0x7f0706d1;
    public static final int torviria_vlistpopupwindow_item_minHeight_rom13_5 = 0x7f0706d2;
    public static final int torviria_vlistpopupwindow_item_minWidth_rom13_5 = 0x7f0706d3;
    public static final int torviria_vlistpopupwindow_item_padding_start_end_rom13_5 = 0x7f0706d4;
    public static final int torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom13_5 = 0x7f0706d5;
    public static final int torviria_vlistpopupwindow_item_padding_top_bottom_rom13_5 = 0x7f0706d6;
    public static final int torviria_vlistpopupwindow_item_right_icon_size_rom13_5 = 0x7f0706d7;
    public static final int torviria_vlistpopupwindow_item_right_selected_icon_size_rom13_5 = 0x7f0706d8;
    public static final int torviria_vlistpopupwindow_item_text_size_rom13_5 = 0x7f0706d9;
    public static final int torviria_vlistpopupwindow_itemdivider_height_rom13_5 = 0x7f0706da;
    public static final int torviria_vlistpopupwindow_itemdivider_margintopbottom_rom13_5 = 0x7f0706db;
    /**
     * The max height and max show item count are held as dimension identifiers like every other
     * field here. The tabletpad versions at 0x7f0706e0 and 0x7f0706e1 close the list popup block.
     */
    public static final int torviria_vlistpopupwindow_maxheight_rom13_5 = 0x7f0706dc;
    public static final int torviria_vlistpopupwindow_maxshowitemcount_rom13_5 = 0x7f0706dd;
    public static final int torviria_vlistpopupwindow_one_item_padding_rom13_5 = 0x7f0706de;
    public static final int torviria_vlistpopupwindow_tabletpad_item_minWidth_rom13_5 = 0x7f0706df;
    public static final int torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5 = 0x7f0706e0;
    public static final int torviria_vlistpopupwindow_tabletpad_maxshowitemcount_rom13_5 = 0x7f0706e1;
    /**
     * The vtablayout fields take 0x7f0706e2 to 0x7f0706fe, 29 identifiers. They begin with the
     * eight 4_subtitle and 4_title paddings.
     */
    public static final int torviria_vtablayout_4_subtitle_content_padding_end = 0x7f0706e2;
    public static final int torviria_vtablayout_4_subtitle_content_padding_start = 0x7f0706e3;
    public static final int torviria_vtablayout_4_subtitle_tab_padding = 0x7f0706e4;
    public static final int torviria_vtablayout_4_subtitle_tab_scrollable_padding = 0x7f0706e5;
    public static final int torviria_vtablayout_4_title_content_padding_end = 0x7f0706e6;
    public static final int torviria_vtablayout_4_title_content_padding_start = 0x7f0706e7;
    public static final int torviria_vtablayout_4_title_tab_padding_end = 0x7f0706e8;
    public static final int torviria_vtablayout_4_title_tab_padding_start = 0x7f0706e9;
    /**
     * The first icon height, padding end and width, then the shared icon padding, take 0x7f0706ea
     * to 0x7f0706ed.
     */
    public static final int torviria_vtablayout_first_icon_height = 0x7f0706ea;
    public static final int torviria_vtablayout_first_icon_padding_end = 0x7f0706eb;
    public static final int torviria_vtablayout_first_icon_width = 0x7f0706ec;
    public static final int torviria_vtablayout_icon_padding = 0x7f0706ed;
    /**
     * The indicator height exists in rom13_0 and rom14_0 forms, 0x7f0706ee and 0x7f0706ef, so each
     * suffix resolves to its own resource.
     */
    public static final int torviria_vtablayout_item_indicator_height_rom13_0 = 0x7f0706ee;
    public static final int torviria_vtablayout_item_indicator_height_rom14_0 = 0x7f0706ef;
    public static final int torviria_vtablayout_item_indicator_offset = 0x7f0706f0;
    /**
     * The normal and select text sizes and the title text sizes run from 0x7f0706f1 to 0x7f0706f6.
     * The two title sizes also have rom14_0 forms placed directly after each plain one.
     */
    public static final int torviria_vtablayout_item_normal_text_size = 0x7f0706f1;
    public static final int torviria_vtablayout_item_select_text_size = 0x7f0706f2;
    public static final int torviria_vtablayout_item_title_normal_text_size = 0x7f0706f3;
    public static final int torviria_vtablayout_item_title_normal_text_size_rom14_0 = 0x7f0706f4;
    public static final int torviria_vtablayout_item_title_select_text_size = 0x7f0706f5;
    public static final int torviria_vtablayout_item_title_select_text_size_rom14_0 = 0x7f0706f6;
    /**
     * The mask view height and width, the three padding cases for two, no and one icon, and the
     * second icon size take 0x7f0706f7 to 0x7f0706fd.
     */
    public static final int torviria_vtablayout_mask_view_height = 0x7f0706f7;
    public static final int torviria_vtablayout_mask_view_width = 0x7f0706f8;
    public static final int torviria_vtablayout_padding_end_two_icon = 0x7f0706f9;
    public static final int torviria_vtablayout_padding_no_icon = 0x7f0706fa;
    public static final int torviria_vtablayout_padding_one_icon = 0x7f0706fb;
    public static final int torviria_vtablayout_second_icon_height = 0x7f0706fc;
    public static final int torviria_vtablayout_second_icon_width = 0x7f0706fd;
    /**
     * Last vtablayout field, 0x7f0706fe.
     */
    public static final int torviria_vtablayout_tab_scrollable_min_width = 0x7f0706fe;
    /**
     * The vtipspopupwindow fields take the last six values, 0x7f0706ff to 0x7f070704. The low
     * digits carry from 0x6ff to 0x700 between the arrow height and width.
     */
    public static final int torviria_vtipspopupwindow_arrow_height_rom13_5 = 0x7f0706ff;
    public static final int torviria_vtipspopupwindow_arrow_width_rom13_5 = 0x7f070700;
    /**
     * The elevation and image size carry rom14_0, while the arrow sizes and text size carry
     * rom13_5. All six are still one sequence.
     */
    public static final int torviria_vtipspopupwindow_elevation_rom14_0 = 0x7f070701;
    public static final int torviria_vtipspopupwindow_image_height_rom14_0 = 0x7f070702;
    public static final int torviria_vtipspopupwindow_image_width_rom14_0 = 0x7f070703;
    /**
     * Highest value in the class, 0x7f070704. A field added after it without a new literal would
     * not continue the count by itself, because each identifier is written out by hand.
     */
    public static final int torviria_vtipspopupwindow_text_size_rom13_5 = 0x7f070704;
}
