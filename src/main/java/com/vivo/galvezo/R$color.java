package com.vivo.galvezo;

public final class R$color {
  public static int black = 0x7f060055;
  public static int default_shadow_color = 0x7f0600d8;
  public static int default_shadowback_color = 0x7f0600d9;
  public static int notification_action_color_filter = 0x7f060448;
  public static int notification_icon_bg_color = 0x7f060449;
  /**
   * The first four button fill ids step by two (0x488, 0x48a, 0x48c, 0x48e) and then by one to
   * 0x48f. Adding one to a field's value does not give its neighbour's id.
   */
  public static int torviria_button_fill_alpha_blue_color_rom13_0 = 0x7f060488;
  public static int torviria_button_fill_alpha_blue_text_color_rom13_0 = 0x7f06048a;
  public static int torviria_button_fill_blue_color_rom13_0 = 0x7f06048c;
  public static int torviria_button_fill_blue_text_color_rom13_0 = 0x7f06048e;
  public static int torviria_button_fill_color_rom13_0 = 0x7f06048f;
  public static int torviria_button_fill_gray_color_rom13_0 = 0x7f060492;
  public static int torviria_button_fill_gray_text_color_rom13_0 = 0x7f060494;
  public static int torviria_button_line_color_rom13_0 = 0x7f060496;
  public static int torviria_button_shadow_color_end_rom13_0 = 0x7f06049c;
  public static int torviria_button_state_fill_color_rom14_0 = 0x7f06049e;
  public static int torviria_button_stroke_color_rom13_0 = 0x7f0604a1;
  public static int torviria_button_vivo_blue_rom13_0 = 0x7f0604a4;
  public static int torviria_fab_shadow_color_rom13_0 = 0x7f0604c3;
  /**
   * Divider, menu icon, menu text, subtitle and title each have four fields, in this id order:
   * black_style_nonight, plain, white_style_nonight and white_style. For divider these are 0x6e1,
   * 0x6e5, 0x6e9 and 0x6ed. Horizontal line uses light in place of the plain field, and vertical
   * line has only the plain one. Switching style means reading a different field, not adjusting an
   * id.
   */
  public static int torviria_vtoolbar_divider_color_black_style_nonight_rom13_5 = 0x7f0606e1;
  public static int torviria_vtoolbar_divider_color_rom13_5 = 0x7f0606e5;
  public static int torviria_vtoolbar_divider_color_white_style_nonight_rom13_5 = 0x7f0606e9;
  public static int torviria_vtoolbar_divider_color_white_style_rom13_5 = 0x7f0606ed;
  public static int torviria_vtoolbar_horizontal_line_color_black_style_nonight_rom13_5 = 0x7f0606f1;
  public static int torviria_vtoolbar_horizontal_line_color_light_rom13_5 = 0x7f0606f2;
  public static int torviria_vtoolbar_horizontal_line_color_white_style_nonight_rom13_5 = 0x7f0606f3;
  public static int torviria_vtoolbar_horizontal_line_color_white_style_rom13_5 = 0x7f0606f4;
  public static int torviria_vtoolbar_menu_icon_color_black_style_nonight_rom13_5 = 0x7f0606f5;
  public static int torviria_vtoolbar_menu_icon_color_rom13_5 = 0x7f0606f9;
  public static int torviria_vtoolbar_menu_icon_color_white_style_nonight_rom13_5 = 0x7f0606fd;
  public static int torviria_vtoolbar_menu_icon_color_white_style_rom13_5 = 0x7f060701;
  public static int torviria_vtoolbar_menu_text_color_black_style_nonight_rom13_5 = 0x7f060705;
  public static int torviria_vtoolbar_menu_text_color_rom13_5 = 0x7f060709;
  public static int torviria_vtoolbar_menu_text_color_white_style_nonight_rom13_5 = 0x7f06070c;
  public static int torviria_vtoolbar_menu_text_color_white_style_rom13_5 = 0x7f06070e;
  public static int torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom13_5 = 0x7f06071c;
  public static int torviria_vtoolbar_subtitle_text_color_rom13_5 = 0x7f060720;
  public static int torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5 = 0x7f060724;
  public static int torviria_vtoolbar_subtitle_text_color_white_style_rom13_5 = 0x7f060728;
  public static int torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5 = 0x7f06072d;
  public static int torviria_vtoolbar_title_text_color_rom13_5 = 0x7f060733;
  public static int torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5 = 0x7f060737;
  public static int torviria_vtoolbar_title_text_color_white_style_rom13_5 = 0x7f06073b;
  public static int torviria_vtoolbar_vertical_line_color_rom13_5 = 0x7f06073f;
  /**
   * The seven galvezo colors hold the unbroken run 0x756 to 0x75c. They come after every torviria
   * id even though g sorts before t, so in this class id order does not follow name order.
   */
  public static int galvezo_colorButton = 0x7f060756;
  public static int galvezo_colorButtonTrans = 0x7f060757;
  public static int galvezo_colorPlusPoints = 0x7f060758;
  public static int galvezo_colorTextToast = 0x7f060759;
  public static int galvezo_colorToast = 0x7f06075a;
  public static int galvezo_snackBar_shadow_color = 0x7f06075b;
  public static int galvezo_status_bar_color = 0x7f06075c;
  /**
   * The last three fields jump to 0x7de, 0x807 and 0xaba, leaving wide gaps after the galvezo run.
   */
  public static int ripple_material_light = 0x7f0607de;
  public static int secondary_text_default_material_light = 0x7f060807;
  public static int white = 0x7f060aba;

  /**
   * Static field access needs no instance, and this private constructor blocks creating one from
   * outside.
   */
  private R$color() {}
}
