package com.vivo.galvezo;

public final class R$dimen {
  /**
   * The seven compat fields hold the unbroken run 0x7f070170 to 0x7f070176.
   */
  public static int compat_button_inset_horizontal_material = 0x7f070170;
  public static int compat_button_inset_vertical_material = 0x7f070171;
  public static int compat_button_padding_horizontal_material = 0x7f070172;
  public static int compat_button_padding_vertical_material = 0x7f070173;
  public static int compat_control_corner_material = 0x7f070174;
  public static int compat_notification_large_icon_max_height = 0x7f070175;
  public static int compat_notification_large_icon_max_width = 0x7f070176;
  /**
   * divider_height stands alone at 0x268, with no neighbouring field on either side.
   */
  public static int divider_height = 0x7f070268;
  /**
   * The fifteen notification fields form one unbroken run, 0x79e to 0x7ac, with one id per field
   * in listing order.
   */
  public static int notification_action_icon_size = 0x7f07079e;
  public static int notification_action_text_size = 0x7f07079f;
  public static int notification_big_circle_margin = 0x7f0707a0;
  public static int notification_content_margin_start = 0x7f0707a1;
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
   * The button radius is 0x8ad, and the four stroke fields after it jump to the run 0x8b8 to
   * 0x8bb.
   */
  public static int torviria_button_radius_rom13_0 = 0x7f0708ad;
  public static int torviria_button_stroke_end_width_rom13_0 = 0x7f0708b8;
  public static int torviria_button_stroke_fillet_rom13_0 = 0x7f0708b9;
  public static int torviria_button_stroke_radius_rom13_0 = 0x7f0708ba;
  public static int torviria_button_stroke_width_rom13_0 = 0x7f0708bb;
  /**
   * The vtoolbar button text size at 0xdf9 is followed by content_inset_start_with_navigation at
   * 0xe0f, a gap of twenty-two ids.
   */
  public static int torviria_vtoolbar_button_text_size_rom13_5 = 0x7f070df9;
  public static int torviria_vtoolbar_content_inset_start_with_navigation_rom13_5 = 0x7f070e0f;
  /**
   * The six default_height fields are separate resources with ids 0xe10 to 0xe16, but 0xe14 has no
   * field here. Choosing a height means choosing a field, since the suffixes carry no numeric
   * meaning in this code.
   */
  public static int torviria_vtoolbar_default_height_level_first_rom11_0 = 0x7f070e10;
  public static int torviria_vtoolbar_default_height_level_second_rom11_0 = 0x7f070e11;
  public static int torviria_vtoolbar_default_height_rom12 = 0x7f070e12;
  public static int torviria_vtoolbar_default_height_rom13_5 = 0x7f070e13;
  public static int torviria_vtoolbar_default_height_rom4_5 = 0x7f070e15;
  public static int torviria_vtoolbar_default_height_rom9 = 0x7f070e16;
  public static int torviria_vtoolbar_edit_end_padding_rom13_5 = 0x7f070e1f;
  public static int torviria_vtoolbar_edit_start_padding_rom13_5 = 0x7f070e21;
  public static int torviria_vtoolbar_editmode_title_text_size_rom13_5 = 0x7f070e2b;
  /**
   * Each pair that differs only in its rom13_5 or rom14_0 suffix holds adjacent ids, such as 0xe45
   * and 0xe46 for the title and subtitle offset. The two are still distinct resources.
   */
  public static int torviria_vtoolbar_first_title_and_subtitle_offset_rom13_5 = 0x7f070e45;
  public static int torviria_vtoolbar_first_title_and_subtitle_offset_rom14_0 = 0x7f070e46;
  public static int torviria_vtoolbar_first_title_text_size_rom13_5 = 0x7f070e47;
  public static int torviria_vtoolbar_first_title_text_size_rom14_0 = 0x7f070e48;
  public static int torviria_vtoolbar_horizontal_divider_height_rom13_5 = 0x7f070e4c;
  public static int torviria_vtoolbar_horizontal_line_height_rom13_5 = 0x7f070e50;
  public static int torviria_vtoolbar_landstyle_margin_between_title_and_subtitle_rom13_5 = 0x7f070e58;
  public static int torviria_vtoolbar_landstyle_second_subtitle_textSize_rom13_5 = 0x7f070e5c;
  /**
   * The landstyle second title size has three fields: 0xe5d, 0xe5e and 0xe5f for the with_subtitle
   * form. Picking the wrong one yields a different resource, not an error.
   */
  public static int torviria_vtoolbar_landstyle_second_title_textSize_rom13_5 = 0x7f070e5d;
  public static int torviria_vtoolbar_landstyle_second_title_textSize_rom14_0 = 0x7f070e5e;
  public static int torviria_vtoolbar_landstyle_second_title_textSize_with_subtitle_rom14_0 = 0x7f070e5f;
  public static int torviria_vtoolbar_landstyle_vtoolbar_height_rom13_5 = 0x7f070e60;
  public static int torviria_vtoolbar_log_marginend_rom13_5 = 0x7f070e62;
  public static int torviria_vtoolbar_logo_widthheight_rom13_5 = 0x7f070e63;
  public static int torviria_vtoolbar_margin_between_navigation_and_title_rom13_5 = 0x7f070e65;
  public static int torviria_vtoolbar_menu_item_height_rom13_5 = 0x7f070e69;
  public static int torviria_vtoolbar_menu_item_margin_rom13_5 = 0x7f070e76;
  public static int torviria_vtoolbar_menu_item_text_padding_start_end_rom13_5 = 0x7f070e77;
  public static int torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5 = 0x7f070e79;
  /**
   * The menu item fields are scattered from 0xe69 to 0xe7b, so their ids cannot be derived from
   * one another.
   */
  public static int torviria_vtoolbar_menu_item_width_rom13_5 = 0x7f070e7b;
  public static int torviria_vtoolbar_menu_view_vertical_offset_rom13_5 = 0x7f070e93;
  /**
   * padding_end is 0xea2 and padding_start is 0xea5. End sorts before start by name, so end has
   * the lower id.
   */
  public static int torviria_vtoolbar_padding_end_rom13_5 = 0x7f070ea2;
  public static int torviria_vtoolbar_padding_start_rom13_5 = 0x7f070ea5;
  public static int torviria_vtoolbar_second_title_and_subtitle_offset_rom13_5 = 0x7f070ed8;
  public static int torviria_vtoolbar_second_title_text_size_rom13_5 = 0x7f070edf;
  public static int torviria_vtoolbar_second_title_text_size_rom14_0 = 0x7f070ee0;
  /**
   * The with_subtitle second title size at 0xee2 skips 0xee1 after the rom14_0 field at 0xee0.
   */
  public static int torviria_vtoolbar_second_title_text_size_with_subtitle_rom14_0 = 0x7f070ee2;
  public static int torviria_vtoolbar_title_view_vertical_offset_rom13_5 = 0x7f070eeb;
  /**
   * The touch area minimum height and width are adjacent ids, 0xef0 and 0xef1. Each dimension must
   * still be read from its own field.
   */
  public static int torviria_vtoolbar_touch_area_min_height_rom13_5 = 0x7f070ef0;
  public static int torviria_vtoolbar_touch_area_min_width_rom13_5 = 0x7f070ef1;
  public static int torviria_vtoolbar_vertical_line_width_rom13_5 = 0x7f070ef2;
  public static int torviria_vtoolbar_vertical_translation_x_rom13_5 = 0x7f070ef3;
  /**
   * The fourteen galvezo fields hold the unbroken run 0xf24 to 0xf31 and are the highest ids in
   * this class. They sit after the torviria entries despite sorting earlier by name.
   */
  public static int galvezo_btn_text_size = 0x7f070f24;
  public static int galvezo_info_text_size = 0x7f070f25;
  public static int galvezo_margin_bottom_plus_points = 0x7f070f26;
  public static int galvezo_margin_bottom_snackbar = 0x7f070f27;
  public static int galvezo_margin_left_anim_to_msgtv = 0x7f070f28;
  public static int galvezo_point_text_size = 0x7f070f29;
  public static int galvezo_radius_button = 0x7f070f2a;
  public static int galvezo_radius_toast = 0x7f070f2b;
  public static int galvezo_radius_toast_shop = 0x7f070f2c;
  public static int galvezo_snackBar_shadow_elevation = 0x7f070f2d;
  public static int galvezo_snackbar_height = 0x7f070f2e;
  public static int galvezo_snackbar_margin_between = 0x7f070f2f;
  public static int galvezo_snackbar_margin_horizontal = 0x7f070f30;
  public static int galvezo_snackbar_margin_vertical = 0x7f070f31;

  /**
   * The class only carries static ids, so this private constructor leaves it without instances.
   */
  private R$dimen() {}
}
