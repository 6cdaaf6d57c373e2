/*
 * Holds 2169 public static int fields, which read as the int default 0 until the static
 * initializer stores a fixed literal in them, once, on first use of the class. The fields are not
 * final, so they are not constant expressions: Java does not copy their values into other classes
 * at build time, and they cannot be switch case labels, so callers compare with if-else instead.
 * The literals range from 2131296257 (BLACK) to 2131300020 (year_parent), with holes, so no value
 * should be computed from a neighbour plus an offset. The final class has only a private
 * constructor.
 */
package com.test.baselib;

/**
 * Marked final so no subclass can exist. Since all fields are static, code reaches them as
 * R$id.name. For example, R$id.title yields 2131299383 once the static block has run.
 */
public final class R$id {
  /**
   * Takes 2131296257, the smallest literal in the static block. Java treats BLACK and black as two
   * different fields, and black receives 2131296574. Swapping the case of one letter therefore
   * changes the value by 317 without any compile error.
   */
  public static int BLACK;

  /**
   * Set to 2131296258. The similarly named blocking field holds 2131296584, 326 higher. The two
   * are separate fields with separate literals, and neither is computed from the other.
   */
  public static int BLOCK;

  /**
   * Set to 2131296259. From BLACK through BOTTOM_START the six literals run 2131296257 to
   * 2131296262 with no gaps. The first skipped value comes just after CENTER_VERTIACAL_START.
   */
  public static int BOTH;

  /**
   * Gets 2131296260, while the lowercase bottom field gets 2131296592, so choosing between them by
   * case alone gives values 332 apart. bottomContent (2131296593) and bottom_view (2131296608) are
   * further separate fields.
   */
  public static int BOTTOM;

  /**
   * BOTTOM_END gets 2131296261 and BOTTOM_START gets 2131296262, so END comes before START in both
   * name and number. The TOP_END/TOP_START pair repeats this with 2131296294 and 2131296295, so in
   * both pairs START is END plus one.
   */
  public static int BOTTOM_END;

  public static int BOTTOM_START;

  /**
   * Spelled VERTIACAL. No CENTER_VERTICAL_END is declared, so only this exact spelling compiles.
   * Gets 2131296263, and CENTER_VERTIACAL_START gets 2131296264. The lowercase center_vertical
   * (2131296708) is a separate field with a different value.
   */
  public static int CENTER_VERTIACAL_END;

  public static int CENTER_VERTIACAL_START;

  /**
   * Gets 2131296266, although the field before it, CENTER_VERTIACAL_START, has 2131296264. The
   * static block skips 2131296265, the first break in the sequence. It is unrelated to circular
   * (2131296729) and progress_circular (2131298537), which hold their own literals.
   */
  public static int CircularProgress;

  /**
   * Set to 2131296267. Other date-related names, such as bbkdatePicker (2131296548) and
   * vdatepicker_parent (2131299786), are separate fields with their own literals; none is computed
   * from this one.
   */
  public static int DatePickerLayout;

  /**
   * The three FOS_ fields take 2131296268, 2131296269 and 2131296270 in declaration order, so
   * FOS_SCROLL_VOS_SCROLL is FOS_CALENDAR_VOS_CALENDAR plus two. The next field, FixedBehind,
   * skips 2131296271.
   */
  public static int FOS_CALENDAR_VOS_CALENDAR;

  public static int FOS_SCROLL_VOS_CALENDAR;

  public static int FOS_SCROLL_VOS_SCROLL;

  /**
   * FixedBehind gets 2131296272 and FixedFront gets 2131296273. Behind comes before Front because
   * the declarations follow spelling, so their numeric order reflects the names, not any meaning.
   */
  public static int FixedBehind;

  public static int FixedFront;

  /**
   * Set to 2131296274. Despite the shared letters, it is a separate field from BOTH (2131296259),
   * 15 higher, and neither value is derived from the other.
   */
  public static int HEADBOTH;

  /**
   * IconAndText gets 2131296275, and the next field, MatchLayout, gets 2131296277, skipping
   * 2131296276. OnlyText (2131296283) and withText (2131300007) are separate fields.
   */
  public static int IconAndText;

  public static int MatchLayout;

  /**
   * Set to 2131296278. The lowercase none (2131298195), none_type (2131298196) and
   * bririvo_none_type (2131296527) are three more distinct fields. NONE and none differ by 1917,
   * so a case slip gives a valid but different number.
   */
  public static int NONE;

  /**
   * Gets 2131296279, and lowercase normal gets 2131298197, 1918 higher. Both names compile, so
   * picking the wrong case produces no error, only a different value.
   */
  public static int NORMAL;

  public static int NO_DEBUG;

  /**
   * NonSlidableTitleSubpage gets 2131296281 and NonSwipeableSecondarySubTabs gets 2131296282. The
   * snake_case names non_slidable_sub_tab_style (2131298193) and
   * non_slidable_secondary_sub_tab_style (2131298192) are different fields, and in that pair the
   * secondary one is lower.
   */
  public static int NonSlidableTitleSubpage;

  public static int NonSwipeableSecondarySubTabs;

  public static int OnlyText;

  /**
   * Set to 2131296284. SHOW_ALL follows at 2131296286, skipping 2131296285. The lowercase selected
   * field (2131298949) and track_select (2131299447) are separate.
   */
  public static int SELECT;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 2131296286 to 2131296288 in a row, so SHOW_PROGRESS
   * equals SHOW_ALL plus two. The lowercase path field (2131298375) has its own, unrelated
   * literal.
   */
  public static int SHOW_ALL;

  public static int SHOW_PATH;

  public static int SHOW_PROGRESS;

  /**
   * Gets 2131296290, because 2131296289 is skipped after SHOW_PROGRESS. The lowercase scale field
   * gets 2131298820, 2530 higher.
   */
  public static int Scale;

  /**
   * Set to 2131296292, skipping 2131296291. Compare secondary_sub_tab_style (2131298925) and
   * subtab (2131299208): they are separate fields despite the overlapping wording.
   */
  public static int SecondarySubtab;

  /**
   * Gets 2131296293, directly after SecondarySubtab. The lowercase top field gets 2131299434, 3141
   * higher, and topPanel (2131299435) follows top, not TOP.
   */
  public static int TOP;

  public static int TOP_END;

  public static int TOP_START;

  /**
   * Set to 2131296296, while lowercase triangle is 2131299463, 3167 higher. One field later,
   * Translate (2131296297) and translate (2131299455) repeat the same split between cases.
   */
  public static int TRIANGLE;

  public static int Translate;

  /**
   * Gets 2131296298, and lowercase white gets 2131299994, 3696 higher. middle_white (2131298070)
   * is a third, separate field.
   */
  public static int WHITE;

  /**
   * WHOLE_SCROLL gets 2131296299 and is the last field, in declaration order, whose name starts
   * with a capital. The lowercase whole (2131299996) is separate. accelerate then starts at
   * 2131296301, skipping 2131296300.
   */
  public static int WHOLE_SCROLL;

  /**
   * Gets 2131296301. Its counterparts decelerate and decelerateAndComplete get 2131296948 and
   * 2131296949, so accelerate and decelerate are 647 apart and not a consecutive pair.
   */
  public static int accelerate;

  /**
   * Gets 2131296304. After accelerate, the block skips 2131296302 and 2131296303.
   * accessibility_app_content follows at 2131296305.
   */
  public static int accessibility_action_clickable_span;

  public static int accessibility_app_content;

  /**
   * accessibility_custom_action_0 gets 2131296306. The 32 fields through _31 fill 2131296306 to
   * 2131296337 with no gap, but in the text order of their suffixes: _0, _1, _10 to _19, _2, _20
   * to _29, _3, _30, _31, _4 to _9. So accessibility_custom_action_0 + 2 gives 2131296308, which
   * is _10, not _2 (2131296318). Code must name each field rather than add an index to _0.
   */
  public static int accessibility_custom_action_0;

  /**
   * _1 gets 2131296307. The next declared field is _10, not _2, because the suffixes sort as text.
   */
  public static int accessibility_custom_action_1;

  /**
   * _10 gets 2131296308, and _10 through _19 take 2131296308 to 2131296317. Within that run, and
   * likewise within _20 to _29, the offset from the first field matches the last digit of the
   * suffix.
   */
  public static int accessibility_custom_action_10;

  public static int accessibility_custom_action_11;

  public static int accessibility_custom_action_12;

  public static int accessibility_custom_action_13;

  public static int accessibility_custom_action_14;

  public static int accessibility_custom_action_15;

  public static int accessibility_custom_action_16;

  public static int accessibility_custom_action_17;

  public static int accessibility_custom_action_18;

  public static int accessibility_custom_action_19;

  /**
   * _2 gets 2131296318, eleven above _1 (2131296307), because the ten fields _10 to _19 sit
   * between them.
   */
  public static int accessibility_custom_action_2;

  /**
   * _20 to _29 take 2131296319 to 2131296328, directly after _2. _29 is followed by _3
   * (2131296329), not _30.
   */
  public static int accessibility_custom_action_20;

  public static int accessibility_custom_action_21;

  public static int accessibility_custom_action_22;

  public static int accessibility_custom_action_23;

  public static int accessibility_custom_action_24;

  public static int accessibility_custom_action_25;

  public static int accessibility_custom_action_26;

  public static int accessibility_custom_action_27;

  public static int accessibility_custom_action_28;

  public static int accessibility_custom_action_29;

  public static int accessibility_custom_action_3;

  /**
   * _30 and _31 take 2131296330 and 2131296331. They fall between _3 (2131296329) and _4
   * (2131296332), so _31 is not the highest of the set.
   */
  public static int accessibility_custom_action_30;

  public static int accessibility_custom_action_31;

  public static int accessibility_custom_action_4;

  public static int accessibility_custom_action_5;

  public static int accessibility_custom_action_6;

  public static int accessibility_custom_action_7;

  public static int accessibility_custom_action_8;

  /**
   * _9 gets 2131296337, the highest of the 32 accessibility_custom_action_ fields. The block then
   * skips 2131296338 before action0.
   */
  public static int accessibility_custom_action_9;

  /**
   * action0 gets 2131296339. It is a different field from accessibility_custom_action_0
   * (2131296306); the two names share only the digit suffix.
   */
  public static int action0;

  /**
   * action_bar through actions fill 2131296340 to 2131296357 without a gap, and
   * activity_chooser_view_content continues at 2131296358. Within that run, action_bar_title is
   * action_bar plus 6 (2131296346).
   */
  public static int action_bar;

  public static int action_bar_activity_content;

  public static int action_bar_container;

  public static int action_bar_root;

  public static int action_bar_spinner;

  public static int action_bar_subtitle;

  public static int action_bar_title;

  public static int action_container;

  public static int action_context_bar;

  public static int action_divider;

  public static int action_image;

  public static int action_menu_divider;

  public static int action_menu_presenter;

  public static int action_mode_bar;

  public static int action_mode_bar_stub;

  public static int action_mode_close_button;

  public static int action_text;

  public static int actions;

  public static int activity_chooser_view_content;

  /**
   * Set to 2131296369, eleven above activity_chooser_view_content (2131296358), so ten values are
   * skipped before it. The add_to_ fields then start at 2131296375, after five more skipped
   * values.
   */
  public static int add;

  /**
   * The four add_to_ fields take 2131296375 to 2131296378. The desktop pair precedes the
   * smart_desktop pair, and each text variant comes right after its plain partner, so each text
   * field is its partner plus one.
   */
  public static int add_to_desktop_little_widget_apply_bottom_view;

  public static int add_to_desktop_text_little_widget_apply_bottom_view;

  public static int add_to_smart_desktop_little_widget_apply_bottom_view;

  public static int add_to_smart_desktop_text_little_widget_apply_bottom_view;

  /**
   * Gets 2131296379. After ads_text_tag (2131296380) the block jumps to 2131296393 for
   * agreement_layout, skipping twelve values.
   */
  public static int adornmentLogoIcon;

  public static int ads_text_tag;

  public static int agreement_layout;

  /**
   * aigc_menu gets 2131296412 and aigc_menu_stub gets 2131296413. The other AIGC-named fields,
   * imIcAigcEntrance (2131297498), img_holder_aigc (2131297526) and menu_aigc_to_aigc
   * (2131298058), are placed by spelling rather than grouped here.
   */
  public static int aigc_menu;

  public static int aigc_menu_stub;

  public static int album_tab;

  public static int alertTitle;

  public static int aligned;

  /**
   * Set to 2131296425, while never gets 2131298166. Both are plain ints, so nothing in this class
   * pairs them or limits which one a caller uses.
   */
  public static int always;

  public static int ampm_parent;

  public static int androidx_window_activity_scope;

  /**
   * animateToEnd gets 2131296433 and animateToStart gets 2131296434. The same End-then-Start order
   * holds for autoCompleteToEnd/autoCompleteToStart (2131296487, 2131296488) and
   * jumpToEnd/jumpToStart (2131297729, 2131297730): Start is End plus one in each pair.
   */
  public static int animateToEnd;

  public static int animateToStart;

  /**
   * The app fields alternate between plain and Center variants from 2131296439 to 2131296450, so
   * each Center field is its plain partner plus one. For example, appIcon is 2131296443 and
   * appIconCenter is 2131296444. appImag is spelled as declared.
   */
  public static int appCenter;

  public static int appContent;

  public static int appCustomContent;

  public static int appCustomContentCenter;

  public static int appIcon;

  public static int appIconCenter;

  public static int appImag;

  public static int appImagCenter;

  public static int appName;

  public static int appNameCenter;

  public static int appSlogan;

  public static int appSloganCenter;

  public static int apply_button;

  public static int apply_flag;

  public static int apply_inuseing_view;

  public static int apply_text;

  public static int arc;

  /**
   * arrow gets 2131296463. The four arrow_*_type fields follow in spelling order (blue, down,
   * right, up) at 2131296464 to 2131296467. bririvo_arrow_right_type (2131296517) is a separate
   * field, not arrow_right_type.
   */
  public static int arrow;

  public static int arrow_blue_type;

  public static int arrow_down_type;

  public static int arrow_right_type;

  public static int arrow_up_type;

  public static int asConfigured;

  public static int aspect_ratio;

  public static int async;

  public static int author_avatar_img;

  public static int author_fan_Layout;

  public static int author_fan_image;

  public static int author_fan_text;

  public static int author_flow_text;

  public static int author_item;

  public static int author_layout;

  public static int author_name_text;

  /**
   * auto, autoComplete, autoCompleteToEnd, autoCompleteToStart and automatic take 2131296485 to
   * 2131296489 in a row. automatic is auto plus 4.
   */
  public static int auto;

  public static int autoComplete;

  public static int autoCompleteToEnd;

  public static int autoCompleteToStart;

  public static int automatic;

  public static int back_button;

  public static int back_progress;

  /**
   * Gets 2131296496. keep_background (2131297732), label_background (2131297737) and
   * popup_background (2131298430) are separate fields with their own literals.
   */
  public static int background;

  public static int badge;

  public static int banner_item;

  public static int banner_item_stroke;

  public static int banner_tip_view;

  /**
   * banners_content gets 2131296516. The eleven bririvo_ fields continue at 2131296517 to
   * 2131296527, and barrage_view_holder follows at 2131296528. Their numbers follow their place in
   * the file, so sorting the names would put barrage before bririvo and not reproduce the numeric
   * order.
   */
  public static int banners_content;

  public static int bririvo_arrow_right_type;

  public static int bririvo_blur_material16;

  public static int bririvo_blur_material18;

  public static int bririvo_close_type;

  public static int bririvo_custom_type;

  /**
   * bririvo_icon_size_24 to _64 take 2131296522 to 2131296526, one apart. icon_size_24 to _64 take
   * 2131297479 to 2131297483. The size in the name is not the offset: _48 is only _24 plus 3.
   */
  public static int bririvo_icon_size_24;

  public static int bririvo_icon_size_30;

  public static int bririvo_icon_size_36;

  public static int bririvo_icon_size_48;

  public static int bririvo_icon_size_64;

  /**
   * Set to 2131296527; none_type (2131298196) is a different field. The sequence resumes with
   * barrage_view_holder at 2131296528.
   */
  public static int bririvo_none_type;

  public static int barrage_view_holder;

  public static int barrier;

  public static int base_fun_button;

  public static int base_fun_container;

  public static int base_fun_desc;

  public static int base_fun_title;

  public static int baseline;

  public static int basic;

  public static int basic_info_layout;

  public static int basicinfo_div_view;

  public static int basicinfo_price_layout;

  /**
   * bbk_ampm to bbk_year take 2131296541 to 2131296547 in spelling order: ampm, day, hour, minute,
   * month, title, year. Comparing these values therefore does not follow calendar order. bbk_day
   * (2131296542) is below bbk_month (2131296545), yet bbk_hour (2131296543) falls between them.
   */
  public static int bbk_ampm;

  public static int bbk_day;

  public static int bbk_hour;

  public static int bbk_minute;

  public static int bbk_month;

  public static int bbk_title;

  public static int bbk_year;

  /**
   * bbkdatePicker, bbkgelidatePicker and bbktimePicker take 2131296548 to 2131296550, directly
   * after bbk_year (2131296547).
   */
  public static int bbkdatePicker;

  public static int bbkgelidatePicker;

  public static int bbktimePicker;

  public static int beautify_mobile_phone;

  public static int beginning;

  public static int behavoir_list_item_root;

  public static int below;

  public static int benchmark_view;

  public static int benefit_desc;

  public static int benefit_icon;

  public static int benefit_name;

  public static int bg;

  public static int bigfont_msg;

  /**
   * Gets 2131296574, as the lowercase partner of BLACK (2131296257).
   * black_icon_other_styles_reverse_color follows at 2131296575.
   */
  public static int black;

  public static int black_icon_other_styles_reverse_color;

  public static int blank_assist_text;

  public static int blank_bottom_operate;

  public static int blank_center;

  public static int blank_icon;

  public static int blank_icon_text_layout;

  public static int blank_operate;

  public static int blank_root_view;

  public static int blank_text;

  /**
   * Set to 2131296584. It is a different field from BLOCK (2131296258), although the two names
   * share a prefix.
   */
  public static int blocking;

  public static int board_more;

  public static int board_sub_title;

  public static int board_title;

  public static int board_title_layout;

  public static int body;

  /**
   * Gets 2131296592, and bottomContent is 2131296593. The bottom_ snake_case fields start at
   * 2131296597 (bottom_button), after three skipped values.
   */
  public static int bottom;

  public static int bottomContent;

  public static int bottom_button;

  public static int bottom_entry_layout;

  public static int bottom_layout;

  public static int bottom_nav_layout;

  public static int bottom_navigation_view;

  public static int bottom_space;

  public static int bottom_space_navigationbar;

  public static int bottom_view;

  public static int bounce;

  public static int bt_recover;

  public static int btn_dialog_next;

  public static int btn_exit;

  public static int btn_pause;

  public static int btn_play;

  public static int btn_toggle_side;

  public static int btn_try_use_interspersed_list;

  public static int btn_vivo;

  /**
   * button1 to button3 take 2131296633 to 2131296635, so here button1 + 2 does equal button3. The
   * same arithmetic fails for the accessibility_custom_action_ fields, so it cannot be assumed in
   * general.
   */
  public static int button1;

  public static int button2;

  public static int button3;

  public static int buttonArea;

  public static int buttonPanel;

  public static int button_bar;

  public static int button_basic;

  public static int button_dialog_cancel;

  public static int button_dialog_function;

  public static int button_exit;

  public static int button_icon;

  public static int button_integrity;

  public static int button_know;

  public static int button_layout;

  public static int button_sure_custom_mash_up;

  public static int buttonbarPanel;

  public static int buy_it_now;

  public static int buy_it_now_anim;

  public static int buy_vip_img;

  public static int byRomVersion;

  public static int cancel_action;

  public static int cancel_btn;

  public static int cancel_button;

  public static int cancel_title;

  public static int capture_layout;

  public static int card;

  public static int card_bottom;

  public static int card_close_img;

  public static int card_divider;

  public static int card_exclusive;

  public static int card_image;

  public static int card_middle;

  public static int card_top;

  public static int cb_not_remind_again;

  /**
   * center gets 2131296702, centerCrop 2131296703 and centerInside 2131296704, and center_layout
   * jumps to 2131296706. The camel-case names come before the underscore ones, which matches an
   * uppercase letter sorting before an underscore.
   */
  public static int center;

  public static int centerCrop;

  public static int centerInside;

  public static int center_layout;

  public static int center_text_view;

  public static int center_vertical;

  /**
   * Set to 2131296711. centre and center (2131296702) are two spellings and two fields, 9 apart.
   */
  public static int centre;

  public static int chain;

  /**
   * check gets 2131296717, checkbox 2131296718 and checked 2131296722. uncheck (2131299742) and
   * unchecked (2131299743) are separate fields, so unchecked is not derived from checked.
   */
  public static int check;

  public static int checkbox;

  public static int checkboxArea;

  public static int checkbox_item_custom_mash_up;

  public static int checked;

  public static int chronometer;

  /**
   * circle, circleView, circle_center and circular take 2131296726 to 2131296729 in a row.
   * circular is a different field from CircularProgress (2131296266).
   */
  public static int circle;

  public static int circleView;

  public static int circle_center;

  public static int circular;

  public static int class_img;

  public static int class_layout_stroke;

  public static int class_page_layout;

  public static int class_type_layout;

  public static int clear_text;

  public static int clock_tips_view;

  /**
   * Gets 2131296744. counterclockwise gets 2131296863, 119 higher, so the two are not a
   * consecutive pair.
   */
  public static int clockwise;

  public static int close_img_gold_points_merge_bubble;

  public static int close_up_button_img;

  public static int closure_icon;

  public static int collapseActionView;

  public static int collect_icon;

  public static int collect_img;

  public static int collect_text;

  public static int collecting_bubbles_text;

  public static int collection_success_dialog_cancel;

  public static int collection_success_dialog_guide_layout;

  public static int collection_success_dialog_guide_text;

  public static int collection_success_dialog_price;

  public static int collection_success_dialog_title;

  public static int color_ring_btn;

  public static int compat_latest;

  public static int compat_rom11;

  public static int component;

  public static int compress;

  public static int confirm_button;

  public static int connect_to_network_desc_view;

  public static int connect_to_network_msg_view;

  public static int contact_permission;

  public static int contact_permission_introductions;

  public static int container;

  public static int container_content;

  public static int container_custom_mash_up;

  public static int container_side_content;

  /**
   * content gets 2131296804, contentPanel 2131296805 and contentView 2131296806, while
   * content_view gets 2131296829. contentView and content_view differ only by case and an
   * underscore but hold values 23 apart.
   */
  public static int content;

  public static int contentPanel;

  public static int contentView;

  public static int content_checkbox_layout;

  public static int content_container;

  public static int content_description;

  public static int content_gold_points_merge_bubble;

  public static int content_item_little_widget_bottom_view;

  public static int content_layout;

  public static int content_list;

  public static int content_loading_layout_desc;

  public static int content_loading_layout_progressbar;

  public static int content_mask;

  public static int content_progress_info_layout;

  public static int content_progress_layout;

  public static int content_progress_layout_main_text;

  public static int content_progress_layout_num;

  public static int content_progress_layout_percent;

  public static int content_progress_layout_progressbar;

  public static int content_progress_layout_text;

  public static int content_root_layout;

  public static int content_side_resize_handle_view;

  public static int content_tip;

  public static int content_view;

  public static int context_list;

  public static int context_list_content;

  public static int context_list_layout;

  public static int context_list_panel;

  public static int context_list_root;

  public static int context_list_title;

  public static int contiguous;

  /**
   * Spelled control_layput and set to 2131296840. control_view_layout follows at 2131296842, so
   * only the declared spelling reaches this value.
   */
  public static int control_layput;

  public static int control_view_layout;

  public static int coordinator;

  /**
   * cos gets 2131296849 and sin gets 2131299073. They are far apart, so neither can be reached
   * from the other by a small offset.
   */
  public static int cos;

  /**
   * countdownView gets 2131296860, countdown_icon 2131296861 and countdown_view 2131296862. The
   * camel-case and snake_case spellings are two fields, two apart.
   */
  public static int countdownView;

  public static int countdown_icon;

  public static int countdown_view;

  public static int counterclockwise;

  public static int coupon_back;

  public static int coupon_name;

  public static int coupon_no_network_connected;

  public static int coupon_no_network_connected_icon;

  public static int coupon_title;

  public static int coverboard_img;

  public static int coverboard_parent;

  public static int cradle;

  public static int create_edit_theme_button;

  public static int create_edite_theme_text;

  public static int current_play_position;

  public static int custom;

  public static int customPanel;

  public static int custom_sub_tab;

  public static int custom_type;

  public static int cut;

  /**
   * Spelled dailt_recyclerview and set to 2131296938. recyclerview (2131298617) and recycler_view
   * (2131298615) are other fields.
   */
  public static int dailt_recyclerview;

  public static int dark_mode_clock_frame;

  public static int dash_line;

  public static int data_loading_layout;

  public static int data_loading_progress;

  public static int data_loading_text;

  public static int date_picker_actions;

  public static int day_parent;

  /**
   * decelerate gets 2131296948 and decelerateAndComplete 2131296949. decor_content_parent follows
   * at 2131296950.
   */
  public static int decelerate;

  public static int decelerateAndComplete;

  public static int decor_content_parent;

  public static int defaultBottomView;

  public static int defaultHeight;

  public static int defaultPoint;

  public static int defaultType;

  public static int default_activity_button;

  /**
   * Gets 2131296964, and delete_anim_bottom_window is next at 2131296965. tab_delete (2131299246)
   * and trial_delete (2131299460) are separate fields.
   */
  public static int delete;

  public static int delete_anim_bottom_window;

  public static int deltaRelative;

  /**
   * Set to 2131296971 under this spelling. overseas (2131298348) is a separate field with its own
   * literal.
   */
  public static int demestic;

  public static int desc_item_custom_mash_up;

  public static int description_div_view;

  public static int description_title;

  public static int descriptiveTitle;

  public static int design_bottom_sheet;

  public static int design_menu_item_action_area;

  public static int design_menu_item_action_area_stub;

  public static int design_menu_item_text;

  public static int design_navigation_view;

  public static int detail;

  public static int detail_snack_layout;

  public static int detail_widget_page;

  public static int detail_widget_page_image;

  public static int detailed_price;

  public static int details_View;

  public static int details_data;

  public static int details_divider_line;

  public static int details_label_recycle_list;

  public static int details_name;

  public static int dialog_button;

  public static int dialog_cancel;

  public static int dialog_icon;

  public static int dialog_msg;

  public static int dialog_msg_hint;

  public static int dialog_price_layout;

  public static int dialog_title;

  public static int disableHome;

  public static int disjoint;

  public static int div;

  public static int div_line;

  public static int div_line_setting;

  /**
   * divider gets 2131297057 and divider_line gets 2131297061, with three values skipped between
   * them. item_divider (2131297601) and view_divider (2131299815) are further separate fields.
   */
  public static int divider;

  public static int divider_line;

  public static int divider_of_menu;

  public static int diy_bottom_layout;

  public static int diy_bottom_view;

  public static int diy_content_footer_left_btn;

  public static int diy_content_footer_right_btn;

  public static int diy_item_price_layout;

  public static int diy_operate_layout;

  public static int diy_resource_layout;

  public static int diy_sc_item_img;

  public static int diy_sc_item_name_tv;

  public static int diy_sc_item_price_layout;

  public static int diy_sc_item_type_tv;

  public static int diy_shopping_msg;

  public static int diy_shopping_recycler_view;

  public static int diy_show_layout;

  public static int dot;

  public static int doubleSide;

  public static int doubleSideTransition;

  public static int download;

  public static int downloadView;

  public static int download_button;

  public static int download_details_module;

  public static int download_progress_button;

  /**
   * The six drag directions take 2131297093 to 2131297098 in spelling order: Down, End, Left,
   * Right, Start, Up. dragUp minus dragDown is 5, an offset that reflects spelling, not direction.
   */
  public static int dragDown;

  public static int dragEnd;

  public static int dragLeft;

  public static int dragRight;

  public static int dragStart;

  public static int dragUp;

  public static int drag_hot;

  /**
   * drawer1_arrow, drawer1_frameLayout, drawer2_arrow and drawer2_frameLayout take 2131297102 to
   * 2131297105, so each drawer2 field is its drawer1 partner plus two.
   */
  public static int drawer1_arrow;

  public static int drawer1_frameLayout;

  public static int drawer2_arrow;

  public static int drawer2_frameLayout;

  public static int dropdown_menu;

  /**
   * easeIn gets 2131297109, easeInOut 2131297110 and easeOut 2131297111, in spelling order.
   * accelerate (2131296301) and decelerate (2131296948) sit elsewhere.
   */
  public static int easeIn;

  public static int easeInOut;

  public static int easeOut;

  public static int edit;

  public static int edit_img;

  public static int edit_layout;

  public static int edit_query;

  public static int edit_text_button;

  public static int edit_text_id;

  public static int edit_text_view;

  public static int elastic;

  public static int ellipsize_button_stub_layout;

  public static int embed;

  public static int empty_barrier;

  public static int empty_container;

  public static int empty_head_background_color;

  public static int empty_icon;

  /**
   * empty_layout gets 2131297148, empty_layout_content 2131297149 and empty_layout_stub
   * 2131297150, so here the stub is its base plus two. For load_layout (2131297913) and
   * search_titleview (2131298909), the stub is the base plus one. A stub cannot be found by a
   * fixed offset.
   */
  public static int empty_layout;

  public static int empty_layout_content;

  public static int empty_layout_stub;

  public static int empty_nonsupport;

  public static int empty_retry;

  public static int empty_set_action;

  public static int empty_set_network;

  public static int empty_sub_text;

  public static int empty_tag_flow_layout;

  public static int empty_text;

  public static int empty_text_two;

  public static int empty_to_recommend;

  /**
   * end gets 2131297165 and endToStart 2131297166. start (2131299145) and startToEnd (2131299147)
   * are far away, so the end and start fields cannot be mapped to each other by arithmetic.
   */
  public static int end;

  public static int endToStart;

  public static int end_padder;

  public static int end_view;

  public static int error;

  public static int error_view;

  public static int et_js_prompt;

  public static int exoplay_view;

  public static int expand_activities_button;

  public static int expand_button_img;

  public static int expanded_menu;

  public static int facial;

  public static int fade;

  public static int feed_linearLayout_tv;

  public static int feed_list_root_layout;

  public static int feed_view_paper2;

  public static int feedback_bottom_arrow;

  public static int feedback_menu_layout;

  public static int feedback_top_arrow;

  /**
   * fill gets 2131297238, fill_parent 2131297240 and filled 2131297242. match_parent (2131298015)
   * and wrap_content (2131300012) are separate fields with unrelated values.
   */
  public static int fill;

  public static int fill_parent;

  public static int filled;

  public static int first_page;

  /**
   * fitCenter, fitEnd and fitStart take 2131297253 to 2131297255, and fitXY jumps to 2131297257.
   * centerCrop (2131296703) and centerInside (2131296704) are in the c range, not here.
   */
  public static int fitCenter;

  public static int fitEnd;

  public static int fitStart;

  public static int fitXY;

  public static int fixed;

  public static int fl_desc;

  public static int fl_iv;

  public static int fl_small_download;

  public static int flip;

  public static int floating;

  public static int floating_color_icon;

  public static int focused;

  public static int fold_arrow;

  public static int folded;

  public static int follow_main_side;

  public static int follow_no;

  public static int follow_supply_side;

  public static int font_scroll_view;

  public static int font_size_big_icon;

  public static int font_size_small_icon;

  public static int font_subtitle;

  public static int font_title;

  public static int foot_layout;

  public static int foot_right_margin;

  public static int foot_root_layout;

  public static int foot_text;

  public static int foot_toolbar_action_bar;

  public static int foot_view;

  public static int foot_view_vip_tip;

  public static int footer;

  public static int footer_bg;

  public static int footer_shadow;

  public static int footer_text_payed;

  public static int footer_text_payed_layout;

  public static int footer_view;

  public static int footer_view_top_line;

  public static int forever;

  public static int fragment;

  public static int fragment_container_view_tag;

  public static int free_attempt_item_buy;

  public static int free_attempt_item_end;

  public static int free_cpd_layout;

  public static int free_pick_up;

  public static int free_pick_up_anim;

  /**
   * fromDefault gets 2131297341 and fromTorviRia gets 2131297342. The mixed-case TorviRia here
   * differs from the lowercase torviria_ prefix used near outer_page, and only the declared
   * spelling compiles.
   */
  public static int fromDefault;

  public static int fromTorviRia;

  public static int front_progress;

  public static int full;

  public static int full_column;

  public static int full_footer_view;

  public static int full_fun_button;

  public static int full_fun_container;

  public static int full_fun_desc;

  public static int full_fun_title;

  public static int fullscreen_header;

  public static int function;

  public static int ghost_view;

  public static int ghost_view_holder;

  /**
   * glide_custom_view_target_tag gets 2131297372 and glide_tag gets 2131297373; they are two
   * fields, one apart.
   */
  public static int glide_custom_view_target_tag;

  public static int glide_tag;

  public static int gold_coin_exchange_module;

  public static int gold_coins;

  /**
   * Gets 2131297400, while invisible gets 2131297580 and visible gets 2131299887. The three are
   * unrelated ints, so comparing them tells nothing about visibility.
   */
  public static int gone;

  public static int gridview;

  public static int group_divider;

  public static int group_layout;

  public static int group_see_more_text;

  public static int group_space_top;

  public static int group_title;

  public static int group_title_layout;

  public static int group_title_outer_layout;

  public static int group_title_text;

  public static int guideline;

  public static int hardware;

  public static int head_image;

  public static int head_text;

  public static int header_title;

  public static int headers;

  public static int hide_ime_id;

  public static int hint_tips_layout;

  public static int holder_id;

  public static int home;

  public static int homeAsUp;

  public static int home_page_discoloration;

  public static int honorRequest;

  /**
   * Set to 2131297448, while vertical gets 2131299790, 2342 higher.
   */
  public static int horizontal;

  /**
   * Spelled horzontal_recycleView and set to 2131297450. rank_comp_recycleView (2131298564) and
   * the recyclerview fields are separate.
   */
  public static int horzontal_recycleView;

  public static int hot_item_label;

  public static int hot_item_msg;

  public static int hot_item_num;

  public static int hot_text;

  public static int hour_parent;

  public static int icon;

  public static int icon_frame;

  public static int icon_group;

  public static int icon_img;

  public static int icon_indicator;

  public static int icon_layout;

  public static int icon_limit_discounts;

  public static int icon_message;

  public static int icon_next;

  public static int icon_point_deduction;

  /**
   * icon_size_24 to icon_size_64 take 2131297479 to 2131297483 in a row. The size in the name
   * plays no part in the value: icon_size_64 minus icon_size_24 is 4.
   */
  public static int icon_size_24;

  public static int icon_size_30;

  public static int icon_size_36;

  public static int icon_size_48;

  public static int icon_size_64;

  public static int icp_view;

  public static int ifRoom;

  public static int ignore;

  public static int ignoreRequest;

  public static int imIcAigcEntrance;

  public static int imIcAigcGallery;

  public static int image;

  public static int image_below;

  public static int image_boot;

  public static int image_input_preview;

  public static int imageid;

  public static int img_back;

  public static int img_beautify_mobile_phone;

  public static int img_class_type;

  public static int img_class_type_stroke;

  public static int img_coupon;

  public static int img_coupon_bg;

  public static int img_diamond;

  public static int img_end;

  public static int img_first_frame;

  public static int img_free_cpd_icon;

  public static int img_holder_aigc;

  public static int img_holder_gallery;

  public static int img_icon;

  public static int img_lw_footer;

  public static int img_obtain_design_work;

  public static int img_preview_bg;

  public static int img_preview_cash;

  public static int img_rank_position;

  public static int img_topic_icon;

  public static int img_topic_right_bottom_icon;

  public static int img_topic_right_top_icon;

  public static int immerse_rank_bg;

  public static int immersion_res_view_paper2;

  public static int immersion_viewpager_recyclerview;

  public static int indent;

  public static int indeterminate;

  public static int indicator;

  public static int indicator_anim;

  public static int indicator_little_widget_apply_bottom_view;

  public static int individual_shopping_module;

  public static int info;

  public static int input_category_title_container;

  public static int input_category_title_scroll_view;

  public static int input_skin_preview_bg;

  public static int input_skin_root;

  public static int input_unable_apply_layout;

  public static int input_unable_apply_skin;

  /**
   * integral_view1 to integral_view4 take 2131297574 to 2131297577, so integral_viewN equals
   * integral_view1 plus N minus 1 for these four. item_img_integral (2131297611) and
   * item_img_integral1 (2131297612) are a separate pair.
   */
  public static int integral_view1;

  public static int integral_view2;

  public static int integral_view3;

  public static int integral_view4;

  public static int integrity_service_title;

  public static int invisible;

  public static int inward;

  public static int italic;

  public static int itemText;

  public static int itemView;

  public static int item_anchorview;

  public static int item_assembly;

  public static int item_bottom_layout;

  public static int item_card_preview;

  public static int item_content;

  public static int item_content_with_dot;

  public static int item_divider;

  public static int item_image;

  public static int item_image_layout;

  public static int item_img_collect;

  public static int item_img_collect_layout;

  public static int item_img_integral;

  public static int item_img_integral1;

  public static int item_input_skin_bg;

  public static int item_input_skin_bg1;

  public static int item_layout;

  public static int item_normal_divider;

  public static int item_preview;

  public static int item_preview_bg;

  public static int item_preview_bg_shadow;

  public static int item_preview_layout;

  public static int item_preview_mask;

  public static int item_preview_new;

  public static int item_preview_stroke;

  public static int item_price_bg;

  public static int item_price_free_layout;

  public static int item_price_layout;

  public static int item_price_layout_two;

  public static int item_right_position;

  public static int item_root;

  public static int item_root_container;

  public static int item_root_layout;

  public static int item_seven_fold_label;

  public static int item_seven_fold_label2;

  public static int item_space;

  public static int item_style;

  public static int item_style_left;

  public static int item_style_left_multy_lockscreen;

  public static int item_style_right;

  public static int item_style_text;

  public static int item_style_text_multy_lockscreen;

  public static int item_text_discount;

  public static int item_text_discount1;

  public static int item_text_free_label;

  public static int item_text_price;

  public static int item_text_tag;

  public static int item_text_tag_layout;

  public static int item_title;

  public static int item_touch_helper_previous_elevation;

  public static int item_vip_free;

  public static int item_vip_free2;

  public static int items_name_list;

  /**
   * iv_1 to iv_3 take 2131297661 to 2131297663 in a row. iv_app_close follows at 2131297667, after
   * three skipped values.
   */
  public static int iv_1;

  public static int iv_2;

  public static int iv_3;

  public static int iv_app_close;

  public static int iv_big_close;

  public static int iv_classics_header_arrow;

  public static int iv_classics_header_progress;

  public static int iv_classics_progress;

  public static int iv_close;

  public static int iv_default_close;

  public static int iv_full_screen;

  public static int iv_icon;

  public static int iv_icon_empty;

  public static int iv_item_little_widget_bottom_view;

  public static int iv_mute;

  public static int iv_no_network_back;

  public static int iv_not_full_screen;

  public static int iv_not_interesting;

  public static int iv_patch_back;

  public static int iv_popular_close;

  public static int iv_rating_close;

  public static int iv_report_feedback;

  public static int iv_small_close;

  public static int iv_vimg;

  public static int jumpToEnd;

  public static int jumpToStart;

  public static int keep_background;

  public static int label;

  public static int labelView;

  public static int label_background;

  public static int labeled;

  public static int landing_apk_icon;

  public static int landing_apk_name;

  public static int landing_apk_size;

  public static int large;

  public static int last_textview;

  public static int lay_dialog_root;

  public static int layout;

  public static int layout_category_title;

  public static int layout_category_title_inner;

  public static int layout_collect;

  public static int layout_detail;

  public static int layout_dialog_cancel;

  public static int layout_dialog_function;

  public static int layout_diy_video_ringtone;

  public static int layout_diy_video_ringtone_inner;

  public static int layout_input_category_title;

  public static int layout_input_category_title_inner;

  public static int layout_position;

  /**
   * left gets 2131297783, leftBottom 2131297784, leftToRight 2131297786 and leftTop 2131297787.
   * right, rightBottom, rightToLeft and rightTop get 2131298710, 2131298711, 2131298714 and
   * 2131298715. leftTop is left plus 4 but rightTop is right plus 5, so the two families don't
   * share offsets.
   */
  public static int left;

  public static int leftBottom;

  public static int leftToRight;

  public static int leftTop;

  public static int left_barrier;

  public static int left_icon;

  public static int left_img;

  public static int left_layout;

  public static int left_text_view;

  public static int left_view_layout;

  public static int limit_discounts_left_time;

  public static int limit_discounts_title;

  /**
   * line gets 2131297799, and line1 to line3 follow at 2131297800 to 2131297802. line_view then
   * jumps to 2131297815.
   */
  public static int line;

  public static int line1;

  public static int line2;

  public static int line3;

  public static int line_view;

  public static int linear;

  public static int linear_bottom_edit;

  public static int linear_bottom_pay_res;

  public static int linear_button_module;

  public static int linear_tag_mod;

  public static int list;

  public static int listMode;

  public static int list_ad_btn;

  public static int list_big_pic;

  public static int list_close_button;

  public static int list_dsp_name;

  public static int list_ending_card_app_name;

  public static int list_ending_card_icon;

  public static int list_footer;

  public static int list_group_pic;

  public static int list_icon;

  public static int list_item;

  public static int list_layout;

  public static int list_main_content;

  public static int list_main_item;

  public static int list_names_tag_layout;

  public static int list_select_item_container;

  public static int list_select_item_container_checkbox;

  public static int list_select_item_container_radiobtn;

  public static int list_small_pic;

  public static int list_sub_item;

  public static int list_title;

  public static int list_video_layout;

  public static int list_view;

  public static int livewallpaper_progress_download;

  public static int ll_ad_tag;

  public static int ll_app_open;

  public static int ll_big_ad_tag;

  public static int ll_big_download;

  public static int ll_change;

  public static int ll_close;

  public static int ll_container;

  public static int ll_default_ad_tag;

  public static int ll_default_download;

  public static int ll_download;

  public static int ll_js_prompt_cancel;

  public static int ll_js_prompt_confirm;

  public static int ll_label;

  public static int ll_limit_view;

  public static int ll_popular_ad_tag;

  public static int ll_rating;

  public static int ll_rating_ad_tag;

  public static int ll_right;

  public static int ll_small_ad_tag;

  public static int ll_small_close;

  public static int ll_small_download;

  public static int ll_snackbar_icon_del;

  public static int ll_tab;

  public static int ll_video_webView;

  public static int ll_view_page;

  public static int ll_vip_see;

  public static int ll_vip_seven_fold;

  public static int ll_vip_tip;

  /**
   * load_layout gets 2131297913 and load_layout_stub gets 2131297914. load_text then skips to
   * 2131297916.
   */
  public static int load_layout;

  public static int load_layout_stub;

  public static int load_text;

  public static int loadfail_bottom_layout;

  public static int loading;

  public static int loading_animation;

  public static int loading_layout;

  public static int loading_tag_flow_layout;

  public static int local_div;

  public static int local_div2;

  public static int local_h5_title_id;

  public static int local_icon_layout;

  public static int local_referral_stream_item;

  public static int local_wallpaper_title_bar;

  public static int locale;

  public static int lottie_layer_name;

  /**
   * Gets 2131297967, while rtl gets 2131298803. leftToRight (2131297786) and rightToLeft
   * (2131298714) are two more fields with no link to these.
   */
  public static int ltr;

  /**
   * lunarMoveBoolButton gets 2131297968 and lunarTextView gets 2131297969. vlunardatepicker_parent
   * (2131299959) is a separate field much higher up.
   */
  public static int lunarMoveBoolButton;

  public static int lunarTextView;

  public static int mCpdLayout;

  public static int mLinearLayout;

  public static int mShadowLayout;

  public static int main_bar;

  public static int main_button;

  public static int main_container;

  public static int main_fragment;

  public static int main_layout;

  public static int main_layout_mask;

  public static int main_mask;

  public static int main_search_view_start_func;

  public static int main_side;

  public static int main_side_container;

  public static int main_side_container_side;

  public static int main_side_content;

  public static int main_side_line;

  public static int main_side_resize_handle_view;

  /**
   * margin_20 gets 2131298001 and margin_24 gets 2131298002. The values count positions, not the
   * 20 or 24 in the names.
   */
  public static int margin_20;

  public static int margin_24;

  public static int margin_ed;

  public static int margin_intent;

  public static int margin_st;

  public static int marquee;

  public static int mask_btn_download;

  public static int mask_btn_layout;

  public static int mask_for_redirect;

  public static int mask_oneshot_preview_top;

  public static int mask_text_layout;

  public static int masked;

  /**
   * Gets 2131298015, and material_clock_display follows at 2131298016. fill_parent (2131297240) is
   * a separate field.
   */
  public static int match_parent;

  /**
   * The 18 material_ fields run from 2131298016 to 2131298033 without a gap, so
   * material_value_index is material_clock_display plus 17.
   */
  public static int material_clock_display;

  public static int material_clock_face;

  public static int material_clock_hand;

  public static int material_clock_period_am_button;

  public static int material_clock_period_pm_button;

  public static int material_clock_period_toggle;

  public static int material_hour_text_input;

  public static int material_hour_tv;

  public static int material_label;

  public static int material_minute_text_input;

  public static int material_minute_tv;

  public static int material_textinput_timepicker;

  public static int material_timepicker_cancel_button;

  public static int material_timepicker_container;

  public static int material_timepicker_mode_button;

  public static int material_timepicker_ok_button;

  public static int material_timepicker_view;

  public static int material_value_index;

  public static int matrix;

  /**
   * max gets 2131298035 and max_progress 2131298036, while min gets 2131298071. So min is
   * numerically greater than max; the values carry no ordering meaning.
   */
  public static int max;

  public static int max_progress;

  public static int media_actions;

  public static int medium;

  public static int member_coupons_root;

  public static int member_entrance;

  public static int member_entrance_background;

  public static int member_retain_root;

  public static int menu_aigc_to_aigc;

  public static int menu_aigc_to_gallery;

  /**
   * message gets 2131298063, message1 2131298064 and message2 2131298065. icon_message
   * (2131297475) and message_custom (2131298066) are separate fields.
   */
  public static int message;

  public static int message1;

  public static int message2;

  public static int message_custom;

  public static int message_gold_points_merge_bubble;

  public static int message_title;

  public static int middle;

  public static int middle_white;

  public static int min;

  public static int mini;

  public static int minute_parent;

  public static int modal;

  public static int monospace;

  public static int month_grid;

  public static int month_navigation_bar;

  public static int month_navigation_fragment_toggle;

  public static int month_navigation_next;

  public static int month_navigation_previous;

  public static int month_parent;

  public static int month_title;

  public static int more;

  public static int moreFloatBt;

  public static int more_img;

  public static int more_resource;

  public static int more_resource_layout;

  public static int motion_base;

  public static int move_continue;

  public static int mp_play_view;

  /**
   * The 23 mtrl_ fields fill 2131298112 to 2131298134 without a gap. They come after mp_play_view
   * (2131298094) and a skip of 17 values.
   */
  public static int mtrl_anchor_parent;

  public static int mtrl_calendar_day_selector_frame;

  public static int mtrl_calendar_days_of_week;

  public static int mtrl_calendar_frame;

  public static int mtrl_calendar_main_pane;

  public static int mtrl_calendar_months;

  public static int mtrl_calendar_selection_frame;

  public static int mtrl_calendar_text_input_frame;

  public static int mtrl_calendar_year_selector_frame;

  public static int mtrl_card_checked_layer_id;

  public static int mtrl_child_content_container;

  public static int mtrl_internal_children_alpha_tag;

  public static int mtrl_motion_snapshot_view;

  public static int mtrl_picker_fullscreen;

  public static int mtrl_picker_header;

  public static int mtrl_picker_header_selection_text;

  public static int mtrl_picker_header_title_and_selection;

  public static int mtrl_picker_header_toggle;

  public static int mtrl_picker_text_input_date;

  public static int mtrl_picker_text_input_range_end;

  public static int mtrl_picker_text_input_range_start;

  public static int mtrl_picker_title_text;

  public static int mtrl_view_tag_bottom_padding;

  public static int multipleChoice;

  public static int multiply;

  public static int name;

  public static int name_layout;

  public static int native_express_image;

  public static int native_express_video;

  public static int native_express_video_view;

  public static int navbar_view;

  public static int navi_icon;

  /**
   * The six navigation_bar_item_ fields take 2131298152 to 2131298157. The
   * vivo_navigation_bar_item_ set (2131299912 to 2131299918) has an extra root field before
   * small_label_view. So small_label_view minus active_indicator_view is 5 in the first set and 6
   * in the second.
   */
  public static int navigation_bar_item_active_indicator_view;

  public static int navigation_bar_item_icon_container;

  public static int navigation_bar_item_icon_view;

  public static int navigation_bar_item_labels_group;

  public static int navigation_bar_item_large_label_view;

  public static int navigation_bar_item_small_label_view;

  public static int navigation_header_container;

  public static int negativeButton;

  public static int nested_layout;

  public static int nested_scroll_layout;

  public static int nested_scroll_view;

  /**
   * Gets 2131298166, which is 1741 above always (2131296425).
   */
  public static int never;

  public static int new_indicator;

  public static int new_item_tv;

  public static int new_preview_author_item_layout;

  public static int newprice_view;

  public static int next_button;

  public static int no_network_preview_author_tips_text;

  public static int non_reflective_icon_other_styles_reverse_color;

  public static int non_scrolling_title_with_icon;

  public static int non_slidable_secondary_sub_tab_style;

  public static int non_slidable_sub_tab_style;

  public static int non_slip_secondary_with_icon;

  /**
   * none gets 2131298195 and none_type 2131298196. Uppercase NONE (2131296278) and
   * bririvo_none_type (2131296527) are separate fields.
   */
  public static int none;

  public static int none_type;

  public static int normal;

  public static int normal_footer_text_payed_layout;

  public static int not_interesting;

  public static int notice_layout;

  public static int notice_text;

  public static int notification_background;

  public static int notification_main_column;

  public static int notification_main_column_container;

  public static int obtain_design_work;

  /**
   * off gets 2131298211 and on gets 2131298214. oldprice_view (2131298213) falls between them, so
   * on is not off plus one.
   */
  public static int off;

  public static int oldprice_view;

  public static int on;

  public static int one_shot_preview_layout;

  public static int open_member_guide_text;

  public static int open_source_statement;

  public static int operate_space;

  public static int operationArea;

  /**
   * The 20 orginui_ fields take 2131298226 to 2131298245 in a row. The first is spelled
   * vcommonalyout while the rest use vcommonlayout, so callers must use each spelling exactly as
   * declared.
   */
  public static int orginui_vcommonalyout_vtoolbar_container;

  public static int orginui_vcommonlayout_bottomtargetview_blur_byrecyclerview;

  public static int orginui_vcommonlayout_tablayout_addmoreview_viewstub;

  public static int orginui_vcommonlayout_targetbottomview_materialgroupid;

  public static int orginui_vcommonlayout_targetscrollview_fastscrollbar;

  public static int orginui_vcommonlayout_targetscrollview_had_showblankview_tagid_scrolllayout;

  public static int orginui_vcommonlayout_targetscrollview_vsamrtrefreshmultilistener;

  public static int orginui_vcommonlayout_targettopview_materialgroupid;

  public static int orginui_vcommonlayout_toptargetview;

  public static int orginui_vcommonlayout_toptargetview_addmoreview_viewstub;

  public static int orginui_vcommonlayout_toptargetview_addmoreview_vsearchview;

  public static int orginui_vcommonlayout_toptargetview_addmoreview_vtablayout;

  public static int orginui_vcommonlayout_toptargetview_blur_byrecyclerview;

  public static int orginui_vcommonlayout_toptargetview_blur_paddingbottom_total;

  public static int orginui_vcommonlayout_toptargetview_blur_paddingtop_total;

  public static int orginui_vcommonlayout_toptargetview_customvtoolbar_viewsub;

  public static int orginui_vcommonlayout_toptargetview_vtablayout_viewsub;

  public static int orginui_vcommonlayout_toptargetview_vtoobar;

  public static int orginui_vcommonlayout_toptargetview_vtoobar_divider;

  public static int orginui_vcommonlayout_toptargetview_vtoobar_vsearchview_viewsub;

  /**
   * Gets 2131298247. The block skips 2131298246 before it and 2131298248 after it, before the
   * torviria_ run begins.
   */
  public static int origin_view;

  /**
   * The 90 torviria_ fields take 2131298249 to 2131298338 without a gap, between origin_view
   * (2131298247) and outer_page (2131298345). Their values follow their place in the file, not
   * spelling order, so sorting the names alphabetically would not match the numeric order here.
   */
  public static int torviria_dialog_bottom_scroll_view;

  public static int torviria_dialog_divider;

  public static int torviria_dialog_lifecycle_listener;

  public static int torviria_dialog_top_cover_view;

  public static int torviria_dialog_top_divider;

  public static int torviria_dialog_top_scroll_layout;

  public static int torviria_dialog_top_scroll_view;

  /**
   * torviria_srl_classics_arrow to torviria_srl_classics_title take 2131298256 to 2131298261. The
   * plain srl_classics_ fields (2131299137 to 2131299141) are a different set: they have center
   * and update where this set has button, circular and parent.
   */
  public static int torviria_srl_classics_arrow;

  public static int torviria_srl_classics_button;

  public static int torviria_srl_classics_circular;

  public static int torviria_srl_classics_parent;

  public static int torviria_srl_classics_progress;

  public static int torviria_srl_classics_title;

  public static int torviria_switch_need_refresh_rom14;

  public static int torviria_switch_waitlistener_rom14;

  public static int torviria_switch_waittype_rom14;

  public static int torviria_toast_textview;

  /**
   * The nine torviria_vbadgedrawable_ fields run 2131298266 to 2131298274. The
   * center_vertical_start entry keeps a double underscore before key, so only that exact name
   * compiles.
   */
  public static int torviria_vbadgedrawable_anchor_parent_rom14_0;

  public static int torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14;

  public static int torviria_vbadgedrawable_attach_anchorview_gravity_bottom_end_key_rom14;

  public static int torviria_vbadgedrawable_attach_anchorview_gravity_bottom_start_key_rom14;

  public static int torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_end_key_rom14;

  public static int torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_start__key_rom14;

  public static int torviria_vbadgedrawable_attach_anchorview_gravity_noavaliable_key_rom14;

  public static int torviria_vbadgedrawable_attach_anchorview_gravity_top_end_key_rom14;

  public static int torviria_vbadgedrawable_attach_anchorview_gravity_top_start_key_rom14;

  public static int torviria_vbannertip_arrowview_rom14_0;

  public static int torviria_vbannertip_closeview_rom14_0;

  public static int torviria_vbannertip_customwidget_rom14_0;

  public static int torviria_vbannertip_hide_bannerview_animator_rom14_0;

  public static int torviria_vbannertip_iconview_rom14_0;

  public static int torviria_vbannertip_show_bannerview_animator_rom14_0;

  public static int torviria_vbannertip_titleview_rom14_0;

  public static int torviria_vbannertip_titleview_scrollview_rom16_0;

  public static int torviria_vcommonlayout_topaddmoreview_container;

  public static int torviria_vcoordinatorbase_tag_menuitemview_rom16_0;

  public static int torviria_vcoordinatorbase_tag_vtoolbar_rom16_0;

  public static int torviria_vcoordinatorlayout_blurbottom_rom14_0;

  public static int torviria_vcoordinatorlayout_blurtop_rom14_0;

  public static int torviria_vcoordinatorlayout_dummyview_rom14_0;

  public static int torviria_vcoordinatorlayout_increase_height_compat_id;

  public static int torviria_vcoordinatorlayout_translate_height_compat_id;

  public static int torviria_vcoordinatorlayout_view_offset_helper_rom14_0;

  public static int torviria_vcoordinatorlayout_vsearchview_active_rom14_0;

  public static int torviria_vcore_animatedvectordrawable_listener_rom14;

  public static int torviria_vcore_badge_drawable_attach_animator_rom14;

  public static int torviria_vcore_badge_drawable_detach_animator_rom14;

  public static int torviria_vcore_isblankview_rom16_0;

  public static int torviria_vcore_targetscrollview_childview_first_rom16_0;

  public static int torviria_vcore_targetscrollview_childview_last_rom16_0;

  public static int torviria_vcore_targetscrollview_itemdecoration_drawacontent_rom16_0;

  public static int torviria_vcore_viewtouchlistener_alpha_rom14;

  public static int torviria_vcore_viewtouchlistener_animType_rom14;

  public static int torviria_vcore_viewtouchlistener_checkviewenable_animator_rom14;

  public static int torviria_vcore_viewtouchlistener_customtouchlistener_rom14;

  public static int torviria_vcore_viewtouchlistener_down_animator_animatorlistener_rom14;

  public static int torviria_vcore_viewtouchlistener_down_animator_rom14;

  public static int torviria_vcore_viewtouchlistener_scale_rom14;

  public static int torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14;

  public static int torviria_vcore_viewtouchlistener_up_animator_rom14;

  public static int torviria_vdialog_multi_choice_view_tag;

  public static int torviria_vdialog_multiline_view_tag;

  public static int torviria_vdialog_single_choice_view_tag;

  public static int torviria_vdialog_single_view_tag;

  public static int torviria_vedittext_line_content;

  public static int torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0;

  public static int torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0;

  public static int torviria_vsearch2_back_img;

  public static int torviria_vsearch2_end_func_icon;

  public static int torviria_vsearch2_start_func_icon;

  public static int torviria_vsearchhistory_tag_long_click_key;

  public static int torviria_vsmartrefresh_tag;

  public static int torviria_vtoolbar_edit_center_title_rom14_0;

  public static int torviria_vtoolbar_edit_left_button_rom14_0;

  public static int torviria_vtoolbar_edit_right_button_rom14_0;

  public static int torviria_vtoolbar_expandedcollasp_container_rom14_0;

  public static int torviria_vtoolbar_expandedcollasp_title_rom14_0;

  public static int torviria_vtoolbar_menu_vcheckbox_rom14_0;

  public static int torviria_vtoolbar_navigation_view_btn_rom14_0;

  public static int torviria_vtoolbar_navigation_view_rom14_0;

  public static int torviria_vtoolbar_normal_sub_title_rom14_0;

  public static int torviria_vtoolbar_normal_title_rom14_0;

  public static int torviria_vtoolbar_tagkey_menuview_mark_top_end_rom14_0;

  public static int torviria_vtoolbar_tagkey_optimize_viewcomsume_isinit_rom14_0;

  public static int torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0;

  public static int torviria_vtoolbar_veditlayout_container_rom14_0;

  public static int torviria_vtoolbar_viewgroup_vcheckbox_rom14_0;

  public static int torviria_vtoolbar_viewgroup_vprogressbar_rom14_0;

  public static int torviria_vtoolbar_vtoolbarinternal_container_rom14_0;

  public static int torviria_vtoolbar_vtoolbarinternal_menulayout_container_rom14_0;

  /**
   * Gets 2131298345. After the torviria_ run ends at 2131298338, six values are skipped.
   */
  public static int outer_page;

  public static int outline;

  public static int outward;

  public static int overseas;

  public static int p_icon;

  public static int packed;

  public static int padding_intent;

  public static int page_dot;

  public static int parallax;

  public static int parallel;

  public static int parent;

  public static int parentContainer;

  public static int parentPanel;

  public static int parentRelative;

  public static int parent_matrix;

  public static int partial;

  public static int password_toggle;

  public static int path;

  public static int pathRelative;

  public static int pay_btn;

  public static int percent;

  public static int percentage;

  public static int permut;

  public static int phone;

  public static int phone_authority_details_text;

  public static int phone_authority_layout;

  public static int phone_authority_text;

  public static int pickerView;

  public static int pin;

  public static int play_bg_view;

  public static int play_control_stop;

  public static int play_icon;

  public static int play_loading_view;

  public static int play_progress;

  public static int play_root_view;

  public static int player_content_frame;

  public static int player_controller_placeholder;

  public static int player_overlay;

  public static int player_title;

  public static int player_view;

  public static int playing_loading;

  /**
   * playing_loading gets 2131298409, playing_view 2131298410 and playingview 2131298411.
   * playing_view and playingview are two fields one apart, so dropping the underscore changes the
   * value by one with no compile error.
   */
  public static int playing_view;

  public static int playingview;

  public static int point_checkbox;

  public static int point_deduct_layout;

  public static int point_deduct_tip;

  public static int popMenuIcon;

  public static int popMenuTitle;

  public static int pop_bottom_button;

  public static int popup;

  public static int popup_background;

  public static int popup_window;

  public static int position;

  public static int positiveButton;

  public static int postLayout;

  public static int pre_textview;

  public static int pref_div_horizontal;

  public static int preference_category_content;

  public static int preference_divider;

  public static int preference_heading;

  public static int preference_highlighted;

  public static int preferences_detail;

  public static int preferences_header;

  public static int preferences_sliding_pane_layout;

  public static int prefs;

  public static int prefs_frame;

  /**
   * Spelled preivew; it gets 2131298448, and preivew_more_resource gets 2131298449. Both sort
   * before pressed (2131298450) and previewHSBBg (2131298452) rather than among the preview_
   * fields. more_resource (2131298090) is separate.
   */
  public static int preivew_init_space;

  public static int preivew_more_resource;

  public static int pressed;

  public static int previewHSBBg;

  public static int preview_author_item_layout;

  public static int preview_author_layout;

  public static int preview_author_layout_ex;

  public static int preview_author_recyclerview;

  public static int preview_author_text;

  public static int preview_author_tip;

  public static int preview_author_tips_text;

  public static int preview_back;

  public static int preview_basicinfo_layout;

  public static int preview_bg_color;

  public static int preview_cash_layout;

  public static int preview_clock_tips_stub;

  public static int preview_comment;

  public static int preview_comment_item_layout;

  public static int preview_comment_layout;

  public static int preview_comment_num;

  public static int preview_comment_stub;

  public static int preview_comment_text;

  public static int preview_des;

  public static int preview_description;

  public static int preview_description_and_label_layout;

  public static int preview_description_layout;

  public static int preview_description_layout_stub;

  public static int preview_discount_tip_layout;

  public static int preview_download;

  public static int preview_download_progress_bar;

  public static int preview_fonttype;

  public static int preview_free_cpd_stub;

  public static int preview_img_layout;

  public static int preview_indicator;

  public static int preview_indicator_layout;

  public static int preview_indicator_textview;

  public static int preview_label_div;

  public static int preview_label_layout;

  public static int preview_label_recycle_list;

  public static int preview_label_stub;

  public static int preview_label_title;

  public static int preview_layout;

  public static int preview_layout_font_type;

  public static int preview_progress_bar;

  public static int preview_ratingbarview;

  public static int preview_recommend_layout;

  public static int preview_recommend_stub;

  public static int preview_recommend_title;

  public static int preview_recover_layout;

  public static int preview_recover_stub;

  public static int preview_recyclerview;

  /**
   * preview_size gets 2131298507 and preview_switcher jumps to 2131298515, skipping seven values.
   * The preview_ run is not contiguous, so positions within it cannot be computed.
   */
  public static int preview_size;

  public static int preview_switcher;

  public static int preview_versionupdate;

  public static int preview_viewpaper;

  public static int price_layout;

  public static int price_view1;

  public static int price_view2;

  public static int privacyContent;

  /**
   * privacyState gets 2131298526, while privacy_state gets 2131298533. privacyStateContent and
   * privacyState_dialog (2131298527 and 2131298528) follow the camel-case spelling, not the
   * snake_case one.
   */
  public static int privacyState;

  public static int privacyStateContent;

  public static int privacyState_dialog;

  public static int privacy_compliance_content;

  public static int privacy_compliance_root;

  public static int privacy_compliance_view;

  public static int privacy_state;

  /**
   * progress gets 2131298535, followed by progress_bar_layout, progress_circular,
   * progress_download and progress_horizontal at 2131298536 to 2131298539. secondaryProgress
   * (2131298923) is separate.
   */
  public static int progress;

  public static int progress_bar_layout;

  public static int progress_circular;

  public static int progress_download;

  public static int progress_horizontal;

  public static int promcard_layout;

  public static int promcard_stub;

  public static int radio;

  public static int rank_comp_layout_root;

  public static int rank_comp_recycleView;

  public static int rank_immerse_img_bg;

  public static int rank_immerse_sub_title;

  public static int rank_immerse_title;

  public static int rank_immerse_update_time;

  /**
   * ratingBar gets 2131298588 and ratingbar gets 2131298589. They differ only in the case of one
   * letter, so a typo yields the neighbouring value instead of a compile error.
   */
  public static int ratingBar;

  public static int ratingbar;

  public static int ratingbar_text;

  public static int re_seek_bar_weigth;

  public static int read_phone_msg;

  public static int read_phone_title;

  public static int real_content_gold_points_merge_bubble;

  public static int rec_search_recommend_list;

  public static int receive_purchase_module;

  public static int recharge_dialog;

  public static int recharge_line_layout;

  public static int recommend_container;

  public static int recommend_content;

  public static int recommend_for_you;

  public static int recommend_reason_layout;

  public static int recommend_reason_text;

  public static int recommend_title;

  public static int record_card_view;

  public static int record_layout;

  public static int records_delete_layout;

  public static int recover_display;

  public static int rectangles;

  /**
   * recycler_view gets 2131298615 and recyclerview gets 2131298617, with 2131298616 skipped
   * between them. The two spellings are separate fields.
   */
  public static int recycler_view;

  public static int recyclerview;

  public static int red_dot_horizontal_scroll_menu;

  public static int red_dot_horizontal_scroll_menu_layout;

  public static int refreshLayout;

  public static int refresh_footer;

  public static int refresh_header;

  public static int refresh_icon_layout;

  public static int rel_hot_recommend;

  public static int relat_center;

  public static int relative_download_module;

  public static int relative_item_img;

  public static int relayout_price_free;

  public static int remoteview_chronometer;

  public static int remoteview_text;

  public static int report_drawn;

  public static int report_feedback;

  public static int report_feedback_arrow;

  public static int report_feedback_content;

  public static int report_feedback_title;

  public static int res_all_update;

  public static int res_cpd_exchange_app_cradle_info;

  public static int res_cpd_exchange_app_edition_info;

  public static int res_cpd_exchange_app_experienced;

  public static int res_cpd_exchange_app_icon;

  public static int res_cpd_exchange_app_info;

  public static int res_cpd_exchange_app_introduce_info;

  public static int res_cpd_exchange_app_limits_info;

  public static int res_cpd_exchange_app_name;

  public static int res_cpd_exchange_app_privacy_info;

  public static int res_cpd_exchange_app_privacy_info_division;

  public static int res_cpd_exchange_app_progress;

  public static int res_cpd_exchange_app_separator;

  public static int res_cpd_exchange_apps;

  public static int res_cpd_info_layout;

  public static int res_cpd_install_btn;

  public static int res_footer_text_payed;

  public static int res_gold_exchange_icon;

  public static int res_gold_exchange_layout;

  public static int res_layout;

  public static int res_name;

  public static int res_preview_comment_div;

  public static int res_preview_layout;

  public static int res_preview_title_view;

  public static int res_type;

  public static int resitem_font_index;

  public static int reslist_foot_root;

  public static int reslist_footer_text_payed;

  public static int resource_details_pop;

  public static int resource_list;

  public static int resource_scrollview;

  public static int restart;

  public static int restore_default;

  public static int restore_default_dividing_line;

  public static int retain_dialog_title;

  /**
   * reverse gets 2131298707 and reverseSawtooth 2131298708, while sawtooth gets 2131298819. So
   * reverseSawtooth is not derived from sawtooth.
   */
  public static int reverse;

  public static int reverseSawtooth;

  public static int right;

  public static int rightBottom;

  public static int rightToLeft;

  public static int rightTop;

  public static int right_amin_layout;

  public static int right_arrow;

  public static int right_barrier;

  public static int right_icon;

  public static int right_layout;

  public static int right_linear_layout;

  public static int right_look;

  public static int right_selected_icon;

  public static int right_side;

  public static int right_text_view;

  public static int ring_btn;

  public static int ring_cb;

  public static int ring_down_summary_layout;

  public static int ring_item_sublayout;

  public static int ring_iv;

  public static int ring_left_panel;

  public static int ring_ll;

  public static int ring_play;

  public static int ring_play_container;

  public static int ring_play_time;

  public static int ring_right_loading;

  public static int ring_singer_name;

  public static int ring_summary;

  public static int ringtonetime;

  public static int rl_big_close;

  public static int rl_board_title;

  public static int rl_bottom_background;

  public static int rl_content;

  public static int rl_default;

  public static int rl_default_close;

  public static int rl_grid_layout;

  public static int rl_group_title;

  public static int rl_no_network;

  public static int rl_popular_close;

  public static int rl_preview_limit_discounts;

  public static int rl_preview_old_price_layout;

  public static int rl_preview_point_deduction;

  public static int rl_price_layout;

  public static int rl_rank_position_layout;

  public static int rl_rating_close;

  public static int rl_snackbar_content_icon;

  public static int rl_tag_layout;

  public static int rl_title_layout;

  public static int rl_topboard_list;

  public static int rl_topic_list;

  public static int rl_wrap;

  public static int rmb_logo;

  public static int rmb_number;

  public static int root_click_layout;

  public static int root_layout;

  public static int root_view_immersion_activity;

  public static int roundImageView;

  public static int round_rect;

  public static int rounded;

  public static int row_index_key;

  public static int rtl;

  public static int rv_horizontal_list;

  public static int sale_countdown_layout;

  public static int sans;

  public static int save_non_transition_alpha;

  public static int save_overlay_view;

  public static int sawtooth;

  public static int scale;

  public static int screen;

  public static int screen_type_list;

  public static int screen_viewpager;

  public static int scrollIndicatorDown;

  public static int scrollIndicatorUp;

  /**
   * scrollView gets 2131298839 and scroll_view gets 2131298846, seven apart. scrollable
   * (2131298849) and scrollerContent (2131298850) are further distinct fields.
   */
  public static int scrollView;

  public static int scroll_content;

  public static int scroll_content_stub;

  public static int scroll_data;

  public static int scroll_div_bottom_line;

  public static int scroll_ll;

  public static int scroll_view;

  public static int scrollable;

  public static int scrollerContent;

  public static int search_badge;

  public static int search_bar;

  public static int search_bg_view;

  public static int search_blank_view;

  public static int search_button;

  public static int search_close_btn;

  public static int search_div_bottom_line;

  public static int search_edit_frame;

  public static int search_go_btn;

  /**
   * The 17 search_history_ fields take 2131298861 to 2131298877 in a row, so
   * search_history_title_text is search_history_close_up_button plus 16.
   */
  public static int search_history_close_up_button;

  public static int search_history_delete_all_icon;

  public static int search_history_delete_all_layout;

  public static int search_history_delete_all_text;

  public static int search_history_delete_ic;

  public static int search_history_delete_img;

  public static int search_history_expand_button;

  public static int search_history_item_layout;

  public static int search_history_item_text;

  public static int search_history_layout;

  public static int search_history_list_recyclerView;

  public static int search_history_list_show_layout;

  public static int search_history_tag_layout;

  public static int search_history_tag_recyclerView;

  public static int search_history_title_item;

  public static int search_history_title_layout;

  public static int search_history_title_text;

  public static int search_hotWords;

  public static int search_hot_flowlayout;

  public static int search_hot_flowlayout_layout;

  public static int search_hot_restype_text;

  public static int search_hot_root_layout;

  public static int search_hotwords_layout;

  public static int search_hotwords_recommend_title;

  public static int search_hotwords_title;

  public static int search_icon_layout;

  public static int search_invisible_view;

  public static int search_layout;

  public static int search_loading_layout;

  public static int search_mag_icon;

  public static int search_plate;

  public static int search_recommend_grid_img;

  public static int search_recommend_grid_title;

  public static int search_recommend_list_button;

  public static int search_recommend_list_img;

  public static int search_recommend_list_subtitle;

  public static int search_recommend_list_title;

  public static int search_recommend_recyclerView;

  public static int search_recommend_right_button_img;

  public static int search_recommend_right_button_layout;

  public static int search_recommend_right_button_text;

  public static int search_recommend_tag_button;

  public static int search_recommend_title_text;

  public static int search_src_text;

  /**
   * search_titleview gets 2131298909 and search_titleview_stub 2131298910. search_visible_view
   * then skips to 2131298912.
   */
  public static int search_titleview;

  public static int search_titleview_stub;

  public static int search_visible_view;

  public static int search_vlist;

  public static int search_voice_btn;

  public static int second_item_layout;

  public static int second_page;

  public static int second_page_back;

  public static int second_page_title;

  public static int secondaryProgress;

  public static int secondary_button;

  public static int secondary_sub_tab_style;

  public static int secondary_sub_tab_with_icon;

  /**
   * seek_bar gets 2131298927 and seek_bar_os_2 2131298928. seekbar gets 2131298936, with the six
   * seek_bar_weigth fields (2131298929 to 2131298934) and seek_bg (2131298935) in between.
   */
  public static int seek_bar;

  public static int seek_bar_os_2;

  /**
   * The weigth spelling is as declared. re_seek_bar_weigth (2131298594) is a separate field far
   * below this group.
   */
  public static int seek_bar_weigth;

  public static int seek_bar_weigth_background;

  public static int seek_bar_weigth_big_a;

  public static int seek_bar_weigth_msg;

  public static int seek_bar_weigth_small_a;

  public static int seek_bar_weigth_standard;

  public static int seek_bg;

  public static int seekbar;

  public static int seekbar_parent;

  public static int seekbar_parent1;

  public static int seekbar_value;

  public static int segment;

  public static int select_dialog_listview;

  public static int selected;

  public static int selection_type;

  public static int separator;

  public static int separator_parent;

  public static int serif;

  public static int settingViewNSc;

  public static int settingWallpaperAggregationRc;

  public static int settingWallpaperMoreBt;

  public static int settingWallpaperMoreFloatBt;

  public static int setting_wallpaper_footer_view;

  /**
   * sheet_bar_icon gets 2131299026, 43 above setting_wallpaper_footer_view (2131298983), so 42
   * values are skipped. From here the sheet_ fields run to sheet_dialog_title_image at 2131299038
   * without a gap.
   */
  public static int sheet_bar_icon;

  public static int sheet_btn;

  public static int sheet_dialog_bottom_button_container;

  public static int sheet_dialog_button_left;

  public static int sheet_dialog_button_right;

  public static int sheet_dialog_close_button;

  public static int sheet_dialog_main_button;

  public static int sheet_dialog_secondary_button;

  public static int sheet_dialog_sub_title;

  public static int sheet_dialog_title;

  public static int sheet_dialog_title_container;

  public static int sheet_dialog_title_description;

  public static int sheet_dialog_title_image;

  public static int shortcut;

  public static int showCustom;

  public static int showHome;

  public static int showInSearchViewResult;

  public static int showTitle;

  public static int show_txt;

  public static int sideNavigationIcon;

  public static int sign_cion_img;

  public static int sign_furture_info;

  public static int sign_instruction;

  public static int sign_num_text;

  public static int sign_point_discount_one_img;

  public static int sign_point_discount_one_name;

  public static int sign_point_discount_tip;

  public static int sign_point_discount_two_img;

  public static int sign_point_discount_two_name;

  public static int sign_point_discount_zone_layout;

  /**
   * The sign_record_ items take 2131299061 to 2131299065 in spelling order: fifth, first, fourth,
   * second, third. A loop upward by one from sign_record_first_item would visit first, fourth,
   * second and third, and never fifth.
   */
  public static int sign_record_fifth_item;

  public static int sign_record_first_item;

  public static int sign_record_fourth_item;

  public static int sign_record_second_item;

  public static int sign_record_third_item;

  public static int sign_status_img;

  public static int sign_success_furture_info;

  public static int sign_success_layout;

  public static int sign_success_tips;

  public static int sign_value_text;

  public static int sin;

  public static int singleChoice;

  public static int single_card;

  /**
   * size_l gets 2131299076, size_layout 2131299077, size_m 2131299078, size_s 2131299079 and
   * size_xl 2131299080. Because size_layout sits between size_l and size_m, size_m is size_l plus
   * two. The values do not follow S, M, L, XL order, since size_s is above size_m.
   */
  public static int size_l;

  public static int size_layout;

  public static int size_m;

  public static int size_s;

  public static int size_xl;

  public static int skip_button;

  public static int slide;

  public static int slide_indicator_point;

  public static int slider_anim_indicator;

  public static int slider_count_indicator;

  public static int small;

  public static int snack_layout;

  public static int snack_layout_vip;

  public static int snackbar_action;

  public static int snackbar_content_coupon;

  public static int snackbar_content_icon;

  public static int snackbar_content_layout;

  public static int snackbar_content_text;

  public static int snackbar_content_title;

  public static int snackbar_icon;

  public static int snackbar_icon_button;

  public static int snackbar_icon_del;

  public static int snackbar_subcontent_text;

  public static int snackbar_text;

  public static int snackbar_text_del;

  public static int software;

  public static int solid_line;

  public static int space_logout;

  public static int space_margin_view;

  public static int space_view;

  public static int spacer;

  public static int special_effects_controller_view_tag;

  public static int spinner;

  public static int splash_ad_container;

  public static int splash_custom_view;

  public static int splash_download_tip;

  public static int splash_permission_introduce;

  public static int spline;

  public static int split_action_bar;

  public static int split_line;

  public static int spread;

  public static int spread_inside;

  public static int spring;

  public static int square;

  public static int src_atop;

  public static int src_in;

  public static int src_over;

  /**
   * srl_classics_arrow to srl_classics_update take 2131299137 to 2131299141 in a row, and standard
   * follows at 2131299142.
   */
  public static int srl_classics_arrow;

  public static int srl_classics_center;

  public static int srl_classics_progress;

  public static int srl_classics_title;

  public static int srl_classics_update;

  public static int standard;

  public static int stars_view;

  /**
   * start gets 2131299145, startHorizontal 2131299146, startToEnd 2131299147 and startVertical
   * 2131299148. end (2131297165) and endToStart (2131297166) are 1980 lower.
   */
  public static int start;

  public static int startHorizontal;

  public static int startToEnd;

  public static int startVertical;

  public static int start_end;

  public static int start_over;

  public static int start_top;

  public static int staticLayout;

  public static int staticPostLayout;

  public static int status_bar_latest_event_content;

  public static int statusbar_bg_view;

  public static int statusbar_content_edit_mask;

  public static int statusbar_main_edit_mask;

  public static int statusbar_main_layout_mask;

  public static int statusbar_split_line;

  public static int statusbar_splitview;

  public static int stop;

  /**
   * The nine storage_ fields run 2131299179 to 2131299187. The fifle spelling in
   * storage_manage_fifle_msg and storage_manage_fifle_title is as declared.
   */
  public static int storage_authority_details_text;

  public static int storage_authority_layout;

  public static int storage_authority_text;

  public static int storage_manage_fifle_msg;

  public static int storage_manage_fifle_title;

  public static int storage_msg;

  public static int storage_pic_msg;

  public static int storage_pic_title;

  public static int storage_title;

  public static int stretch;

  public static int stroke;

  public static int stub_search_layout;

  public static int style1;

  public static int style2;

  /**
   * sub_title gets 2131299202 and subtitle gets 2131299209. subtitle_container, subtitle_fade and
   * subtitle_layout follow subtitle at 2131299210 to 2131299212, not sub_title.
   */
  public static int sub_title;

  public static int submenuarrow;

  public static int submit_area;

  public static int subtab;

  public static int subtitle;

  public static int subtitle_container;

  public static int subtitle_fade;

  public static int subtitle_layout;

  public static int summary;

  public static int supply_side;

  public static int supply_side_container;

  public static int supply_side_line;

  public static int support_control_layout_category_title;

  public static int support_control_title_bar;

  public static int support_control_title_div_bottom_line;

  public static int support_control_viewpager;

  public static int surfaceView;

  public static int sutitle_top_line;

  public static int switchWidget;

  public static int switch_btn;

  public static int switch_notice_cancel_btn;

  public static int switch_notice_ok_btn;

  public static int switch_notice_tip;

  public static int switch_notice_title;

  public static int switch_type;

  public static int system_font_first;

  public static int system_font_first_half_of_capital;

  public static int system_font_lower_case_first_half;

  public static int system_font_number;

  public static int system_font_two;

  public static int tabLayout_title;

  public static int tabMode;

  public static int tab_apply;

  public static int tab_content;

  public static int tab_delete;

  public static int tab_fragment_title;

  public static int tab_fragment_top_layout;

  public static int tab_head_comp_viewpager;

  public static int tab_head_comp_viewpager_layout;

  public static int tab_head_item_img;

  public static int tab_head_item_vip_free;

  public static int tab_layout;

  public static int tab_layout_image;

  public static int tab_layout_text;

  public static int tab_line;

  public static int tab_modify;

  public static int tab_rename;

  public static int tab_selector;

  public static int tab_sub_title;

  public static int tab_text;

  public static int tab_title;

  /**
   * The 36 tag_ fields from tag_accessibility_actions to tag_window_insets_animation_callback fill
   * 2131299269 to 2131299304 without a gap. tagkey_scrollview_calculator follows at 2131299305.
   */
  public static int tag_accessibility_actions;

  public static int tag_accessibility_clickable_spans;

  public static int tag_accessibility_heading;

  public static int tag_accessibility_pane_title;

  public static int tag_atom_compress_view_id;

  public static int tag_child_view_clear_material;

  public static int tag_child_view_material_blur_alpha;

  public static int tag_child_view_show_divider;

  public static int tag_content;

  public static int tag_last_set_fontlevel_curfontlimit;

  public static int tag_last_set_fontlevel_curtextsize;

  public static int tag_last_set_fontlevel_curtotextsize;

  public static int tag_layout;

  public static int tag_name;

  public static int tag_nav_badge_animator;

  public static int tag_on_apply_window_listener;

  public static int tag_on_receive_content_listener;

  public static int tag_on_receive_content_mime_types;

  public static int tag_origin_res_map_parser;

  public static int tag_origin_res_map_view_attrs;

  public static int tag_responsive_status;

  public static int tag_rxui_fouce_type_animator;

  public static int tag_rxui_fragment_getview_oncreateview;

  public static int tag_rxui_fragment_mask_view;

  public static int tag_rxui_response_attrs;

  public static int tag_rxui_transitionPosition;

  public static int tag_rxui_view_fragment_object;

  public static int tag_rxui_view_fragment_onfocuschangecallback;

  public static int tag_rxui_view_fragment_resume_focue;

  public static int tag_screen_reader_focusable;

  public static int tag_sideview_fragment_mask_view;

  public static int tag_state_description;

  public static int tag_transition_group;

  public static int tag_unhandled_key_event_manager;

  public static int tag_unhandled_key_listeners;

  public static int tag_window_insets_animation_callback;

  public static int tagkey_scrollview_calculator;

  public static int text;

  public static int text2;

  public static int textSpacerNoButtons;

  public static int textSpacerNoTitle;

  public static int text_drawer1;

  public static int text_drawer2;

  /**
   * text_input_end_icon, text_input_error_icon and text_input_start_icon take 2131299321 to
   * 2131299323. The textinput_ fields without the underscore take 2131299335 to 2131299340, so the
   * two spellings are separate sets.
   */
  public static int text_input_end_icon;

  public static int text_input_error_icon;

  public static int text_input_start_icon;

  public static int text_left;

  public static int text_popup_window;

  public static int text_right;

  public static int text_slide;

  public static int text_type;

  public static int text_zone;

  public static int textinput_counter;

  public static int textinput_error;

  public static int textinput_helper_text;

  public static int textinput_placeholder;

  public static int textinput_prefix_text;

  public static int textinput_suffix_text;

  public static int time;

  public static int time_failure;

  public static int tip_free_vip;

  public static int tip_of_jovime_input;

  public static int tips_content;

  public static int tips_error_view;

  public static int tips_img;

  public static int tips_inner_layout;

  public static int tips_layout;

  public static int tips_root;

  public static int tips_text;

  /**
   * title gets 2131299383, titleDivider 2131299386, titleDividerNoCustom 2131299387 and title_bar
   * 2131299389. titlebar, without the underscore, gets 2131299418, 29 higher than title_bar.
   */
  public static int title;

  public static int titleDivider;

  public static int titleDividerNoCustom;

  public static int title_bar;

  public static int title_bar_div;

  public static int title_bar_view;

  /**
   * title_baraa gets 2131299392, three above title_bar (2131299389), and is a separate field from
   * it.
   */
  public static int title_baraa;

  public static int title_container;

  public static int title_div_bottom_line;

  public static int title_font_size;

  public static int title_font_thickness;

  public static int title_holder_aigc;

  public static int title_holder_gallery;

  public static int title_item_custom_mash_up;

  public static int title_layout;

  public static int title_layout_place_holder;

  public static int title_root;

  public static int title_root_layout;

  public static int title_subtab_style_with_icon;

  public static int title_template;

  public static int title_view;

  public static int titlebar;

  public static int titleview_layout;

  public static int toInner;

  public static int toOuter;

  public static int toast_layout;

  public static int toastview_layout;

  public static int toastview_layout_stub;

  public static int toggle_mode;

  public static int toolbar;

  public static int toolbar_appbarlayout;

  public static int toolbar_bg_iv;

  public static int toolbar_collapsing_toolbarlayout;

  public static int toolbar_layout;

  /**
   * Gets 2131299434, and topPanel follows at 2131299435. TOP (2131296293) is the separate
   * uppercase field.
   */
  public static int top;

  public static int topPanel;

  public static int top_footer_view;

  public static int total_play_duration;

  public static int total_price;

  public static int total_tv;

  public static int touch_outside;

  public static int track_select;

  public static int transition_current_scene;

  public static int transition_layout_save;

  public static int transition_position;

  public static int transition_scene_layoutid_cache;

  public static int transition_transform;

  public static int translate;

  public static int transport_message;

  public static int trial_delete;

  public static int trial_delete_icon;

  public static int trial_delete_name;

  public static int triangle;

  public static int try_again;

  public static int try_out_icon;

  public static int try_out_ll;

  public static int tv_ad_tag;

  public static int tv_app_dec;

  public static int tv_app_name;

  public static int tv_app_open;

  public static int tv_apply_inuseing;

  public static int tv_ask_cancel;

  public static int tv_ask_open;

  public static int tv_ask_title;

  public static int tv_association_words;

  public static int tv_big_ad_tag;

  public static int tv_big_ad_text;

  public static int tv_big_download;

  public static int tv_cancel;

  public static int tv_center;

  public static int tv_center_view;

  public static int tv_change_batch;

  public static int tv_class_type_name;

  public static int tv_classics_title;

  public static int tv_close;

  public static int tv_close_prompt;

  public static int tv_comment;

  public static int tv_content;

  public static int tv_content_text_delete;

  public static int tv_content_text_view;

  public static int tv_coupon_content;

  public static int tv_coupon_name;

  public static int tv_credit;

  public static int tv_data;

  public static int tv_default_ad_tag;

  public static int tv_default_ad_text;

  public static int tv_default_download;

  public static int tv_delete_name_title;

  public static int tv_desc_long;

  public static int tv_desc_recommend;

  public static int tv_desc_short;

  public static int tv_discount;

  public static int tv_discount_count;

  public static int tv_discount_tip;

  public static int tv_download;

  public static int tv_download_count;

  public static int tv_download_text;

  public static int tv_empty_refresh;

  public static int tv_empty_setting;

  public static int tv_empty_text;

  public static int tv_ending_download;

  public static int tv_everyone_watching;

  public static int tv_expiration_layout;

  public static int tv_foot_new_view;

  public static int tv_foot_view_vip_tip;

  public static int tv_free_cpd_desc;

  public static int tv_free_cpd_download;

  public static int tv_free_cpd_name;

  public static int tv_free_cpd_size;

  public static int tv_gold_exchange_now;

  public static int tv_gold_exchange_tips;

  public static int tv_gold_exchange_value;

  public static int tv_horizontal_list_more;

  public static int tv_horizontal_list_title;

  public static int tv_install;

  public static int tv_ji_xu;

  /**
   * The ten tv_js_ fields take 2131299569 to 2131299578 in spelling order: alert before confirm
   * before prompt. et_js_prompt (2131297186) and the ll_js_prompt_ pair (2131297880, 2131297881)
   * are separate fields.
   */
  public static int tv_js_alert_confirm;

  public static int tv_js_alert_message;

  public static int tv_js_alert_title;

  public static int tv_js_confirm_cancel;

  public static int tv_js_confirm_confirm;

  public static int tv_js_confirm_message;

  public static int tv_js_confirm_title;

  public static int tv_js_prompt_cancel;

  public static int tv_js_prompt_confirm;

  public static int tv_js_prompt_title;

  public static int tv_left;

  public static int tv_left_view;

  public static int tv_limit_discount;

  public static int tv_liu_liang;

  public static int tv_lw_footer;

  public static int tv_membership_coupon;

  public static int tv_msg;

  public static int tv_name;

  public static int tv_patch_title;

  public static int tv_permission_introduce;

  public static int tv_popular_ad_tag;

  public static int tv_popular_ad_text;

  public static int tv_popular_download;

  public static int tv_popular_download_text;

  public static int tv_position;

  public static int tv_preview_limit_time;

  public static int tv_preview_new_price;

  public static int tv_preview_old_price;

  public static int tv_price;

  public static int tv_price_match;

  public static int tv_price_tips;

  public static int tv_rank_position;

  public static int tv_rating_ad_tag;

  public static int tv_rating_ad_text;

  public static int tv_rating_download;

  public static int tv_rating_text;

  public static int tv_redeem_now;

  public static int tv_replay;

  public static int tv_right;

  public static int tv_right_view;

  public static int tv_same_discount;

  public static int tv_see_vip;

  public static int tv_seven_fold_label;

  public static int tv_should_size;

  public static int tv_skip;

  public static int tv_small_ad_tag;

  public static int tv_small_ad_text;

  public static int tv_small_download;

  public static int tv_special_text;

  public static int tv_tab_title;

  public static int tv_ti_xing;

  public static int tv_title;

  public static int tv_title_under_line;

  public static int tv_try_out_text;

  public static int tv_undelete;

  public static int tv_update_text;

  public static int tv_use_immediately;

  public static int tv_vtip;

  public static int tv_vtitle;

  public static int tvtitle;

  public static int txt_progress_download;

  /**
   * type44 to type84 take 2131299711 to 2131299716 in a row. The numbers in the names are not
   * offsets, since type84 is type44 plus 5.
   */
  public static int type44;

  public static int type45;

  public static int type49;

  public static int type56;

  public static int type60;

  public static int type84;

  public static int typeCustomTopLayout;

  public static int typeCustomView;

  public static int typeDefaultNo;

  public static int typeFloat;

  public static int typeImmersive;

  public static int typeMergeVToolbar_HoldingLayout;

  public static int typeMergeVToolbar_HoldingLayout_VAppbarLayout;

  public static int typeMergeVToolbar_VAppbarlayout;

  public static int typeVAppBarLayoutVSearchMenu;

  public static int typeVAppBarLayoutVTabLayout;

  public static int typeVAppbarLayout;

  public static int typeVSearchView;

  public static int typeVTabLayout;

  public static int typeVTabLayoutIcon;

  public static int typeVToolbar;

  public static int type_all_none;

  public static int type_all_none_dialog;

  public static int type_all_none_picture;

  public static int type_all_part;

  public static int type_all_part_picture;

  public static int type_grid;

  public static int type_list;

  public static int type_part_none;

  public static int type_part_none_picture;

  public static int type_tag;

  public static int uncheck;

  public static int unchecked;

  public static int undelete_icon;

  public static int undelete_module;

  public static int under_line_view;

  public static int uniform;

  public static int unlabeled;

  public static int up;

  /**
   * Spelled updata_time and set to 2131299755. The update_ fields follow from 2131299756
   * (update_dialog_msg).
   */
  public static int updata_time;

  public static int update_dialog_msg;

  public static int update_dialog_size;

  public static int update_dialog_title;

  public static int update_dot;

  public static int update_icon;

  public static int update_ll;

  public static int useLogo;

  public static int user_style;

  public static int utils_layout;

  public static int v_video_exception_desc;

  public static int vbase_tag_layout;

  public static int vbutton_icon;

  public static int vbutton_sub_title;

  public static int vbutton_title;

  public static int vdatepicker_left_space;

  public static int vdatepicker_month_space;

  public static int vdatepicker_parent;

  public static int vdatepicker_right_space;

  public static int vdatepicker_year_space;

  public static int vertical;

  public static int vfeedback_menu_vs_item_merge_content;

  public static int video_preview;

  public static int video_view_loading;

  /**
   * view_0 to view_6 take 2131299801 to 2131299807, so view_N equals view_0 plus N for N from 0 to
   * 6. This works because single-digit suffixes sort the same as text and as numbers. It stops
   * working once a two-digit suffix appears, as with accessibility_custom_action_10.
   */
  public static int view_0;

  public static int view_1;

  public static int view_2;

  public static int view_3;

  public static int view_4;

  public static int view_5;

  public static int view_6;

  public static int view_animator_layout;

  public static int view_area;

  public static int view_author_bottom_line;

  public static int view_author_top_line;

  public static int view_divider;

  public static int view_diy_ring_mask;

  public static int view_line;

  public static int view_loading;

  public static int view_offset_helper;

  public static int view_pager_parent;

  public static int view_portrait_mask;

  public static int view_preview_old_price_line;

  public static int view_resource_entrance_inner;

  public static int view_resource_entrance_tag;

  public static int view_resource_entrance_title;

  public static int view_system_resource_top_line;

  public static int view_transparent;

  /**
   * The four view_tree_ fields take 2131299830 to 2131299833 in a row.
   */
  public static int view_tree_lifecycle_owner;

  public static int view_tree_on_back_pressed_dispatcher_owner;

  public static int view_tree_saved_state_registry_owner;

  public static int view_tree_view_model_store_owner;

  /**
   * The 26 vigour_ fields run 2131299836 to 2131299861 without a gap. They come after
   * view_tree_view_model_store_owner (2131299833) and two skipped values.
   */
  public static int vigour_agreement_policy;

  public static int vigour_app_icon;

  public static int vigour_app_info_container;

  public static int vigour_app_name;

  public static int vigour_app_name_and_version;

  public static int vigour_app_version;

  public static int vigour_barrier;

  public static int vigour_copy_right;

  public static int vigour_first_icon;

  public static int vigour_preference_container;

  public static int vigour_root_view;

  public static int vigour_search_btn;

  public static int vigour_search_category_btn;

  public static int vigour_search_clear_image;

  public static int vigour_search_content;

  public static int vigour_search_edit;

  public static int vigour_search_first_image;

  public static int vigour_search_indicator_image;

  public static int vigour_search_right_btn;

  public static int vigour_search_second_image;

  public static int vigour_search_text_switcher;

  public static int vigour_second_icon;

  public static int vigour_tabLayout;

  public static int vigour_tab_text;

  public static int vigour_third_icon;

  public static int vigour_title_bar_group;

  public static int vip_advertise_tv;

  /**
   * vip_buton (2131299866) and vip_entrance_buton (2131299869) keep the single-t spelling, and no
   * vip_button field is declared.
   */
  public static int vip_buton;

  public static int vip_buy_res_btn;

  public static int vip_buy_type_layout;

  public static int vip_entrance_buton;

  public static int vip_exchange_res_btn;

  public static int vip_label_module;

  public static int vip_retain_tip_writing;

  public static int vip_tab_label;

  public static int vip_text;

  public static int vip_tip_text;

  public static int visible;

  public static int visible_removing_fragment_view_tag;

  /**
   * The 20 vivo_ad_ fields take 2131299890 to 2131299909 in a row.
   * visible_removing_fragment_view_tag (2131299888) precedes them, with 2131299889 skipped.
   */
  public static int vivo_ad_continue_play;

  public static int vivo_ad_download_btn_lay;

  public static int vivo_ad_download_lay;

  public static int vivo_ad_exception_desc;

  public static int vivo_ad_exception_lay;

  public static int vivo_ad_load_video_progress;

  public static int vivo_ad_loading_video;

  public static int vivo_ad_pkg_download_progress;

  public static int vivo_ad_pkg_download_text;

  public static int vivo_ad_pkg_icon;

  public static int vivo_ad_pkg_title;

  public static int vivo_ad_play_over;

  public static int vivo_ad_play_status;

  public static int vivo_ad_play_status_lay;

  public static int vivo_ad_preview;

  public static int vivo_ad_refresh;

  public static int vivo_ad_replay;

  public static int vivo_ad_replay_lay;

  public static int vivo_ad_setting_net;

  public static int vivo_ad_surface;

  public static int vivo_base_search_layout;

  public static int vivo_base_titleview;

  public static int vivo_navigation_bar_item_active_indicator_view;

  public static int vivo_navigation_bar_item_icon_container;

  public static int vivo_navigation_bar_item_icon_view;

  public static int vivo_navigation_bar_item_labels_group;

  public static int vivo_navigation_bar_item_large_label_view;

  /**
   * Gets 2131299917, between vivo_navigation_bar_item_large_label_view (2131299916) and
   * vivo_navigation_bar_item_small_label_view (2131299918). The plain navigation_bar_item_ set has
   * no root field.
   */
  public static int vivo_navigation_bar_item_root;

  public static int vivo_navigation_bar_item_small_label_view;

  public static int vivo_splash_theme_icon;

  public static int vivo_titleview;

  public static int vlc_diy_video_divider;

  public static int vlc_diy_video_ringtone;

  public static int vlinearmenuview_more_btn;

  public static int vlinearmenuview_nested_scroll_layout;

  public static int vlinearmenuview_recyclerview;

  public static int vlinearmenuview_recyclerview_container;

  public static int vlistpopupwindow_vs_item_merge_content;

  public static int vlunardatepicker_parent;

  public static int volume_control_view;

  public static int vp2_little_widget_apply_bottom_view;

  public static int vp_fragments;

  public static int vpage_tag_layout;

  public static int vsheet_divider;

  public static int vsnackbar_action;

  public static int vsnackbar_text;

  public static int vtablayout_background_drawable;

  public static int vtimepicker_parent;

  public static int wallpaper_foot_view_content;

  public static int wallpaper_left_layout;

  public static int wallpaper_parent;

  public static int wallpaper_pres;

  public static int waterfall_item_assembly_layout;

  public static int web_root;

  public static int webview_layout;

  /**
   * Gets 2131299994 and is distinct from WHITE (2131296298). white_icon_other_styles_reverse_color
   * follows at 2131299995.
   */
  public static int white;

  public static int white_icon_other_styles_reverse_color;

  public static int whole;

  public static int widget;

  public static int widget_apply_panel_nestedlayout;

  public static int widget_image;

  public static int widget_image_root;

  public static int window;

  public static int withText;

  public static int with_icon;

  public static int withinBounds;

  public static int worm;

  public static int wrap;

  /**
   * Gets 2131300012. match_parent (2131298015) and fill_parent (2131297240) are separate fields,
   * and the three values bear no arithmetic relation to one another.
   */
  public static int wrap_content;

  public static int wv_small_download;

  /**
   * Gets 2131300020, the largest literal in the block. That is 16183627 below Integer.MAX_VALUE
   * (2147483647), so every literal fits in a positive int. The span from BLACK (2131296257) is
   * 3763, which covers 3764 positions for 2169 fields.
   */
  public static int year_parent;

  static {
    // The static block that starts here runs once, when R$id is initialized, and the first read of
    // any field waits for it to finish. Each statement stores a literal and none reads another
    // field, so reordering the assignments would not change any result. A field left out of the
    // block would keep the int default 0. The class-initialization lock makes other threads wait
    // until the block completes.
    BLACK = 2131296257;
    BLOCK = 2131296258;
    BOTH = 2131296259;
    BOTTOM = 2131296260;
    BOTTOM_END = 2131296261;
    BOTTOM_START = 2131296262;
    CENTER_VERTIACAL_END = 2131296263;
    CENTER_VERTIACAL_START = 2131296264;
    CircularProgress = 2131296266;
    DatePickerLayout = 2131296267;
    FOS_CALENDAR_VOS_CALENDAR = 2131296268;
    FOS_SCROLL_VOS_CALENDAR = 2131296269;
    FOS_SCROLL_VOS_SCROLL = 2131296270;
    FixedBehind = 2131296272;
    FixedFront = 2131296273;
    HEADBOTH = 2131296274;
    IconAndText = 2131296275;
    MatchLayout = 2131296277;
    NONE = 2131296278;
    NORMAL = 2131296279;
    NO_DEBUG = 2131296280;
    NonSlidableTitleSubpage = 2131296281;
    NonSwipeableSecondarySubTabs = 2131296282;
    OnlyText = 2131296283;
    SELECT = 2131296284;
    SHOW_ALL = 2131296286;
    SHOW_PATH = 2131296287;
    SHOW_PROGRESS = 2131296288;
    Scale = 2131296290;
    SecondarySubtab = 2131296292;
    TOP = 2131296293;
    TOP_END = 2131296294;
    TOP_START = 2131296295;
    TRIANGLE = 2131296296;
    Translate = 2131296297;
    WHITE = 2131296298;
    WHOLE_SCROLL = 2131296299;
    accelerate = 2131296301;
    accessibility_action_clickable_span = 2131296304;
    accessibility_app_content = 2131296305;
    // The 32 accessibility_custom_action_ assignments appear in the text order of their suffixes,
    // which is why _10 comes right after _1 and gets 2131296308.
    accessibility_custom_action_0 = 2131296306;
    accessibility_custom_action_1 = 2131296307;
    accessibility_custom_action_10 = 2131296308;
    accessibility_custom_action_11 = 2131296309;
    accessibility_custom_action_12 = 2131296310;
    accessibility_custom_action_13 = 2131296311;
    accessibility_custom_action_14 = 2131296312;
    accessibility_custom_action_15 = 2131296313;
    accessibility_custom_action_16 = 2131296314;
    accessibility_custom_action_17 = 2131296315;
    accessibility_custom_action_18 = 2131296316;
    accessibility_custom_action_19 = 2131296317;
    accessibility_custom_action_2 = 2131296318;
    accessibility_custom_action_20 = 2131296319;
    accessibility_custom_action_21 = 2131296320;
    accessibility_custom_action_22 = 2131296321;
    accessibility_custom_action_23 = 2131296322;
    accessibility_custom_action_24 = 2131296323;
    accessibility_custom_action_25 = 2131296324;
    accessibility_custom_action_26 = 2131296325;
    accessibility_custom_action_27 = 2131296326;
    accessibility_custom_action_28 = 2131296327;
    accessibility_custom_action_29 = 2131296328;
    accessibility_custom_action_3 = 2131296329;
    accessibility_custom_action_30 = 2131296330;
    accessibility_custom_action_31 = 2131296331;
    accessibility_custom_action_4 = 2131296332;
    accessibility_custom_action_5 = 2131296333;
    accessibility_custom_action_6 = 2131296334;
    accessibility_custom_action_7 = 2131296335;
    accessibility_custom_action_8 = 2131296336;
    accessibility_custom_action_9 = 2131296337;
    action0 = 2131296339;
    action_bar = 2131296340;
    action_bar_activity_content = 2131296341;
    action_bar_container = 2131296342;
    action_bar_root = 2131296343;
    action_bar_spinner = 2131296344;
    action_bar_subtitle = 2131296345;
    action_bar_title = 2131296346;
    action_container = 2131296347;
    action_context_bar = 2131296348;
    action_divider = 2131296349;
    action_image = 2131296350;
    action_menu_divider = 2131296351;
    action_menu_presenter = 2131296352;
    action_mode_bar = 2131296353;
    action_mode_bar_stub = 2131296354;
    action_mode_close_button = 2131296355;
    action_text = 2131296356;
    actions = 2131296357;
    activity_chooser_view_content = 2131296358;
    // add jumps from 2131296358 to 2131296369 here. Holes like this are why a value must come from
    // its named field, never from a neighbour plus an offset.
    add = 2131296369;
    add_to_desktop_little_widget_apply_bottom_view = 2131296375;
    add_to_desktop_text_little_widget_apply_bottom_view = 2131296376;
    add_to_smart_desktop_little_widget_apply_bottom_view = 2131296377;
    add_to_smart_desktop_text_little_widget_apply_bottom_view = 2131296378;
    adornmentLogoIcon = 2131296379;
    ads_text_tag = 2131296380;
    agreement_layout = 2131296393;
    aigc_menu = 2131296412;
    aigc_menu_stub = 2131296413;
    album_tab = 2131296418;
    alertTitle = 2131296421;
    aligned = 2131296422;
    always = 2131296425;
    ampm_parent = 2131296426;
    androidx_window_activity_scope = 2131296431;
    animateToEnd = 2131296433;
    animateToStart = 2131296434;
    appCenter = 2131296439;
    appContent = 2131296440;
    appCustomContent = 2131296441;
    appCustomContentCenter = 2131296442;
    appIcon = 2131296443;
    appIconCenter = 2131296444;
    appImag = 2131296445;
    appImagCenter = 2131296446;
    appName = 2131296447;
    appNameCenter = 2131296448;
    appSlogan = 2131296449;
    appSloganCenter = 2131296450;
    apply_button = 2131296454;
    apply_flag = 2131296455;
    apply_inuseing_view = 2131296459;
    apply_text = 2131296460;
    arc = 2131296461;
    arrow = 2131296463;
    arrow_blue_type = 2131296464;
    arrow_down_type = 2131296465;
    arrow_right_type = 2131296466;
    arrow_up_type = 2131296467;
    asConfigured = 2131296468;
    aspect_ratio = 2131296469;
    async = 2131296471;
    author_avatar_img = 2131296477;
    author_fan_Layout = 2131296478;
    author_fan_image = 2131296479;
    author_fan_text = 2131296480;
    author_flow_text = 2131296481;
    author_item = 2131296482;
    author_layout = 2131296483;
    author_name_text = 2131296484;
    auto = 2131296485;
    autoComplete = 2131296486;
    autoCompleteToEnd = 2131296487;
    autoCompleteToStart = 2131296488;
    automatic = 2131296489;
    back_button = 2131296494;
    back_progress = 2131296495;
    background = 2131296496;
    badge = 2131296499;
    banner_item = 2131296511;
    banner_item_stroke = 2131296512;
    banner_tip_view = 2131296514;
    banners_content = 2131296516;
    // The bririvo_ assignments start here, directly after banners_content (2131296516), and run to
    // bririvo_none_type at 2131296527.
    bririvo_arrow_right_type = 2131296517;
    bririvo_blur_material16 = 2131296518;
    bririvo_blur_material18 = 2131296519;
    bririvo_close_type = 2131296520;
    bririvo_custom_type = 2131296521;
    bririvo_icon_size_24 = 2131296522;
    bririvo_icon_size_30 = 2131296523;
    bririvo_icon_size_36 = 2131296524;
    bririvo_icon_size_48 = 2131296525;
    bririvo_icon_size_64 = 2131296526;
    bririvo_none_type = 2131296527;
    barrage_view_holder = 2131296528;
    barrier = 2131296529;
    base_fun_button = 2131296530;
    base_fun_container = 2131296531;
    base_fun_desc = 2131296532;
    base_fun_title = 2131296533;
    baseline = 2131296534;
    basic = 2131296535;
    basic_info_layout = 2131296536;
    basicinfo_div_view = 2131296539;
    basicinfo_price_layout = 2131296540;
    bbk_ampm = 2131296541;
    bbk_day = 2131296542;
    bbk_hour = 2131296543;
    bbk_minute = 2131296544;
    bbk_month = 2131296545;
    bbk_title = 2131296546;
    bbk_year = 2131296547;
    bbkdatePicker = 2131296548;
    bbkgelidatePicker = 2131296549;
    bbktimePicker = 2131296550;
    beautify_mobile_phone = 2131296551;
    beginning = 2131296553;
    behavoir_list_item_root = 2131296554;
    below = 2131296555;
    benchmark_view = 2131296557;
    benefit_desc = 2131296558;
    benefit_icon = 2131296559;
    benefit_name = 2131296560;
    bg = 2131296561;
    bigfont_msg = 2131296570;
    // Ties the lowercase black to 2131296574, 317 above the BLACK assignment at the top of the
    // block.
    black = 2131296574;
    black_icon_other_styles_reverse_color = 2131296575;
    blank_assist_text = 2131296576;
    blank_bottom_operate = 2131296577;
    blank_center = 2131296578;
    blank_icon = 2131296579;
    blank_icon_text_layout = 2131296580;
    blank_operate = 2131296581;
    blank_root_view = 2131296582;
    blank_text = 2131296583;
    blocking = 2131296584;
    board_more = 2131296586;
    board_sub_title = 2131296587;
    board_title = 2131296588;
    board_title_layout = 2131296589;
    body = 2131296590;
    bottom = 2131296592;
    bottomContent = 2131296593;
    bottom_button = 2131296597;
    bottom_entry_layout = 2131296599;
    bottom_layout = 2131296600;
    bottom_nav_layout = 2131296602;
    bottom_navigation_view = 2131296603;
    bottom_space = 2131296605;
    bottom_space_navigationbar = 2131296606;
    bottom_view = 2131296608;
    bounce = 2131296609;
    bt_recover = 2131296611;
    btn_dialog_next = 2131296617;
    btn_exit = 2131296618;
    btn_pause = 2131296625;
    btn_play = 2131296626;
    btn_toggle_side = 2131296629;
    btn_try_use_interspersed_list = 2131296630;
    btn_vivo = 2131296631;
    button1 = 2131296633;
    button2 = 2131296634;
    button3 = 2131296635;
    buttonArea = 2131296636;
    buttonPanel = 2131296637;
    button_bar = 2131296638;
    button_basic = 2131296639;
    button_dialog_cancel = 2131296642;
    button_dialog_function = 2131296643;
    button_exit = 2131296644;
    button_icon = 2131296647;
    button_integrity = 2131296648;
    button_know = 2131296649;
    button_layout = 2131296650;
    button_sure_custom_mash_up = 2131296654;
    buttonbarPanel = 2131296656;
    buy_it_now = 2131296657;
    buy_it_now_anim = 2131296658;
    buy_vip_img = 2131296674;
    byRomVersion = 2131296675;
    cancel_action = 2131296679;
    cancel_btn = 2131296680;
    cancel_button = 2131296681;
    cancel_title = 2131296683;
    capture_layout = 2131296684;
    card = 2131296685;
    card_bottom = 2131296687;
    card_close_img = 2131296688;
    card_divider = 2131296690;
    card_exclusive = 2131296691;
    card_image = 2131296692;
    card_middle = 2131296693;
    card_top = 2131296696;
    cb_not_remind_again = 2131296701;
    center = 2131296702;
    centerCrop = 2131296703;
    centerInside = 2131296704;
    center_layout = 2131296706;
    center_text_view = 2131296707;
    center_vertical = 2131296708;
    centre = 2131296711;
    chain = 2131296712;
    check = 2131296717;
    checkbox = 2131296718;
    checkboxArea = 2131296719;
    checkbox_item_custom_mash_up = 2131296720;
    checked = 2131296722;
    chronometer = 2131296725;
    circle = 2131296726;
    circleView = 2131296727;
    circle_center = 2131296728;
    circular = 2131296729;
    class_img = 2131296735;
    class_layout_stroke = 2131296736;
    class_page_layout = 2131296737;
    class_type_layout = 2131296738;
    clear_text = 2131296740;
    clock_tips_view = 2131296743;
    clockwise = 2131296744;
    close_img_gold_points_merge_bubble = 2131296746;
    close_up_button_img = 2131296747;
    closure_icon = 2131296748;
    collapseActionView = 2131296749;
    collect_icon = 2131296750;
    collect_img = 2131296751;
    collect_text = 2131296754;
    collecting_bubbles_text = 2131296755;
    collection_success_dialog_cancel = 2131296756;
    collection_success_dialog_guide_layout = 2131296757;
    collection_success_dialog_guide_text = 2131296758;
    collection_success_dialog_price = 2131296759;
    collection_success_dialog_title = 2131296760;
    color_ring_btn = 2131296766;
    compat_latest = 2131296785;
    compat_rom11 = 2131296786;
    component = 2131296787;
    compress = 2131296789;
    confirm_button = 2131296790;
    connect_to_network_desc_view = 2131296792;
    connect_to_network_msg_view = 2131296793;
    contact_permission = 2131296796;
    contact_permission_introductions = 2131296797;
    container = 2131296798;
    container_content = 2131296800;
    container_custom_mash_up = 2131296801;
    container_side_content = 2131296803;
    content = 2131296804;
    contentPanel = 2131296805;
    contentView = 2131296806;
    content_checkbox_layout = 2131296807;
    content_container = 2131296808;
    content_description = 2131296809;
    content_gold_points_merge_bubble = 2131296810;
    content_item_little_widget_bottom_view = 2131296812;
    content_layout = 2131296813;
    content_list = 2131296814;
    content_loading_layout_desc = 2131296815;
    content_loading_layout_progressbar = 2131296816;
    content_mask = 2131296818;
    content_progress_info_layout = 2131296819;
    content_progress_layout = 2131296820;
    content_progress_layout_main_text = 2131296821;
    content_progress_layout_num = 2131296822;
    content_progress_layout_percent = 2131296823;
    content_progress_layout_progressbar = 2131296824;
    content_progress_layout_text = 2131296825;
    content_root_layout = 2131296826;
    content_side_resize_handle_view = 2131296827;
    content_tip = 2131296828;
    content_view = 2131296829;
    context_list = 2131296830;
    context_list_content = 2131296831;
    context_list_layout = 2131296832;
    context_list_panel = 2131296833;
    context_list_root = 2131296834;
    context_list_title = 2131296835;
    contiguous = 2131296836;
    control_layput = 2131296840;
    control_view_layout = 2131296842;
    coordinator = 2131296843;
    cos = 2131296849;
    countdownView = 2131296860;
    countdown_icon = 2131296861;
    countdown_view = 2131296862;
    counterclockwise = 2131296863;
    coupon_back = 2131296871;
    coupon_name = 2131296879;
    coupon_no_network_connected = 2131296882;
    coupon_no_network_connected_icon = 2131296883;
    coupon_title = 2131296897;
    coverboard_img = 2131296902;
    coverboard_parent = 2131296903;
    cradle = 2131296918;
    create_edit_theme_button = 2131296919;
    create_edite_theme_text = 2131296920;
    current_play_position = 2131296926;
    custom = 2131296927;
    customPanel = 2131296928;
    custom_sub_tab = 2131296931;
    custom_type = 2131296932;
    cut = 2131296933;
    dailt_recyclerview = 2131296938;
    dark_mode_clock_frame = 2131296939;
    dash_line = 2131296942;
    data_loading_layout = 2131296943;
    data_loading_progress = 2131296944;
    data_loading_text = 2131296945;
    date_picker_actions = 2131296946;
    day_parent = 2131296947;
    decelerate = 2131296948;
    decelerateAndComplete = 2131296949;
    decor_content_parent = 2131296950;
    defaultBottomView = 2131296957;
    defaultHeight = 2131296958;
    defaultPoint = 2131296959;
    defaultType = 2131296960;
    default_activity_button = 2131296961;
    delete = 2131296964;
    delete_anim_bottom_window = 2131296965;
    deltaRelative = 2131296970;
    demestic = 2131296971;
    desc_item_custom_mash_up = 2131296973;
    description_div_view = 2131296974;
    description_title = 2131296975;
    descriptiveTitle = 2131296976;
    design_bottom_sheet = 2131296977;
    design_menu_item_action_area = 2131296978;
    design_menu_item_action_area_stub = 2131296979;
    design_menu_item_text = 2131296980;
    design_navigation_view = 2131296981;
    detail = 2131296993;
    detail_snack_layout = 2131296995;
    detail_widget_page = 2131296996;
    detail_widget_page_image = 2131296997;
    detailed_price = 2131296998;
    details_View = 2131296999;
    details_data = 2131297000;
    details_divider_line = 2131297001;
    details_label_recycle_list = 2131297002;
    details_name = 2131297004;
    dialog_button = 2131297007;
    dialog_cancel = 2131297008;
    dialog_icon = 2131297014;
    dialog_msg = 2131297023;
    dialog_msg_hint = 2131297024;
    dialog_price_layout = 2131297030;
    dialog_title = 2131297036;
    disableHome = 2131297048;
    disjoint = 2131297053;
    div = 2131297054;
    div_line = 2131297055;
    div_line_setting = 2131297056;
    divider = 2131297057;
    divider_line = 2131297061;
    divider_of_menu = 2131297062;
    diy_bottom_layout = 2131297065;
    diy_bottom_view = 2131297066;
    diy_content_footer_left_btn = 2131297067;
    diy_content_footer_right_btn = 2131297068;
    diy_item_price_layout = 2131297071;
    diy_operate_layout = 2131297073;
    diy_resource_layout = 2131297076;
    diy_sc_item_img = 2131297077;
    diy_sc_item_name_tv = 2131297078;
    diy_sc_item_price_layout = 2131297079;
    diy_sc_item_type_tv = 2131297080;
    diy_shopping_msg = 2131297081;
    diy_shopping_recycler_view = 2131297082;
    diy_show_layout = 2131297083;
    dot = 2131297084;
    doubleSide = 2131297085;
    doubleSideTransition = 2131297086;
    download = 2131297088;
    downloadView = 2131297089;
    download_button = 2131297090;
    download_details_module = 2131297091;
    download_progress_button = 2131297092;
    dragDown = 2131297093;
    dragEnd = 2131297094;
    dragLeft = 2131297095;
    dragRight = 2131297096;
    dragStart = 2131297097;
    dragUp = 2131297098;
    drag_hot = 2131297099;
    drawer1_arrow = 2131297102;
    drawer1_frameLayout = 2131297103;
    drawer2_arrow = 2131297104;
    drawer2_frameLayout = 2131297105;
    dropdown_menu = 2131297106;
    easeIn = 2131297109;
    easeInOut = 2131297110;
    easeOut = 2131297111;
    edit = 2131297113;
    edit_img = 2131297117;
    edit_layout = 2131297118;
    edit_query = 2131297122;
    edit_text_button = 2131297125;
    edit_text_id = 2131297127;
    edit_text_view = 2131297128;
    elastic = 2131297139;
    ellipsize_button_stub_layout = 2131297142;
    embed = 2131297143;
    empty_barrier = 2131297144;
    empty_container = 2131297145;
    empty_head_background_color = 2131297146;
    empty_icon = 2131297147;
    empty_layout = 2131297148;
    empty_layout_content = 2131297149;
    empty_layout_stub = 2131297150;
    empty_nonsupport = 2131297151;
    empty_retry = 2131297152;
    empty_set_action = 2131297154;
    empty_set_network = 2131297155;
    empty_sub_text = 2131297158;
    empty_tag_flow_layout = 2131297159;
    empty_text = 2131297160;
    empty_text_two = 2131297161;
    empty_to_recommend = 2131297162;
    end = 2131297165;
    endToStart = 2131297166;
    end_padder = 2131297167;
    end_view = 2131297168;
    error = 2131297183;
    error_view = 2131297185;
    et_js_prompt = 2131297186;
    exoplay_view = 2131297213;
    expand_activities_button = 2131297214;
    expand_button_img = 2131297215;
    expanded_menu = 2131297218;
    facial = 2131297224;
    fade = 2131297225;
    feed_linearLayout_tv = 2131297229;
    feed_list_root_layout = 2131297230;
    feed_view_paper2 = 2131297231;
    feedback_bottom_arrow = 2131297232;
    feedback_menu_layout = 2131297235;
    feedback_top_arrow = 2131297236;
    fill = 2131297238;
    fill_parent = 2131297240;
    filled = 2131297242;
    first_page = 2131297250;
    fitCenter = 2131297253;
    fitEnd = 2131297254;
    fitStart = 2131297255;
    fitXY = 2131297257;
    fixed = 2131297259;
    fl_desc = 2131297264;
    fl_iv = 2131297265;
    fl_small_download = 2131297269;
    flip = 2131297270;
    floating = 2131297271;
    floating_color_icon = 2131297272;
    focused = 2131297273;
    fold_arrow = 2131297274;
    folded = 2131297278;
    follow_main_side = 2131297279;
    follow_no = 2131297280;
    follow_supply_side = 2131297281;
    font_scroll_view = 2131297286;
    font_size_big_icon = 2131297287;
    font_size_small_icon = 2131297288;
    font_subtitle = 2131297289;
    font_title = 2131297290;
    foot_layout = 2131297295;
    foot_right_margin = 2131297296;
    foot_root_layout = 2131297297;
    foot_text = 2131297299;
    foot_toolbar_action_bar = 2131297300;
    foot_view = 2131297301;
    foot_view_vip_tip = 2131297302;
    footer = 2131297303;
    footer_bg = 2131297304;
    footer_shadow = 2131297306;
    footer_text_payed = 2131297307;
    footer_text_payed_layout = 2131297308;
    footer_view = 2131297309;
    footer_view_top_line = 2131297310;
    forever = 2131297311;
    fragment = 2131297314;
    fragment_container_view_tag = 2131297316;
    free_attempt_item_buy = 2131297320;
    free_attempt_item_end = 2131297321;
    free_cpd_layout = 2131297322;
    free_pick_up = 2131297331;
    free_pick_up_anim = 2131297332;
    fromDefault = 2131297341;
    fromTorviRia = 2131297342;
    front_progress = 2131297343;
    full = 2131297344;
    full_column = 2131297348;
    full_footer_view = 2131297349;
    full_fun_button = 2131297350;
    full_fun_container = 2131297351;
    full_fun_desc = 2131297352;
    full_fun_title = 2131297353;
    fullscreen_header = 2131297359;
    function = 2131297360;
    ghost_view = 2131297364;
    ghost_view_holder = 2131297365;
    glide_custom_view_target_tag = 2131297372;
    glide_tag = 2131297373;
    gold_coin_exchange_module = 2131297378;
    gold_coins = 2131297380;
    gone = 2131297400;
    gridview = 2131297404;
    group_divider = 2131297407;
    group_layout = 2131297409;
    group_see_more_text = 2131297410;
    group_space_top = 2131297411;
    group_title = 2131297412;
    group_title_layout = 2131297413;
    group_title_outer_layout = 2131297414;
    group_title_text = 2131297415;
    guideline = 2131297421;
    hardware = 2131297426;
    head_image = 2131297428;
    head_text = 2131297429;
    header_title = 2131297431;
    headers = 2131297432;
    hide_ime_id = 2131297439;
    hint_tips_layout = 2131297442;
    holder_id = 2131297443;
    home = 2131297444;
    homeAsUp = 2131297445;
    home_page_discoloration = 2131297446;
    honorRequest = 2131297447;
    horizontal = 2131297448;
    horzontal_recycleView = 2131297450;
    hot_item_label = 2131297451;
    hot_item_msg = 2131297452;
    hot_item_num = 2131297453;
    hot_text = 2131297454;
    hour_parent = 2131297455;
    icon = 2131297460;
    icon_frame = 2131297465;
    icon_group = 2131297468;
    icon_img = 2131297469;
    icon_indicator = 2131297470;
    icon_layout = 2131297472;
    icon_limit_discounts = 2131297473;
    icon_message = 2131297475;
    icon_next = 2131297476;
    icon_point_deduction = 2131297477;
    icon_size_24 = 2131297479;
    icon_size_30 = 2131297480;
    icon_size_36 = 2131297481;
    icon_size_48 = 2131297482;
    icon_size_64 = 2131297483;
    icp_view = 2131297494;
    ifRoom = 2131297495;
    ignore = 2131297496;
    ignoreRequest = 2131297497;
    imIcAigcEntrance = 2131297498;
    imIcAigcGallery = 2131297499;
    image = 2131297501;
    image_below = 2131297502;
    image_boot = 2131297503;
    image_input_preview = 2131297507;
    imageid = 2131297512;
    img_back = 2131297515;
    img_beautify_mobile_phone = 2131297516;
    img_class_type = 2131297517;
    img_class_type_stroke = 2131297518;
    img_coupon = 2131297520;
    img_coupon_bg = 2131297521;
    img_diamond = 2131297522;
    img_end = 2131297523;
    img_first_frame = 2131297524;
    img_free_cpd_icon = 2131297525;
    img_holder_aigc = 2131297526;
    img_holder_gallery = 2131297527;
    img_icon = 2131297528;
    img_lw_footer = 2131297532;
    img_obtain_design_work = 2131297534;
    img_preview_bg = 2131297535;
    img_preview_cash = 2131297536;
    img_rank_position = 2131297537;
    img_topic_icon = 2131297541;
    img_topic_right_bottom_icon = 2131297542;
    img_topic_right_top_icon = 2131297543;
    immerse_rank_bg = 2131297545;
    immersion_res_view_paper2 = 2131297547;
    immersion_viewpager_recyclerview = 2131297548;
    indent = 2131297549;
    indeterminate = 2131297550;
    indicator = 2131297552;
    indicator_anim = 2131297553;
    indicator_little_widget_apply_bottom_view = 2131297554;
    individual_shopping_module = 2131297555;
    info = 2131297556;
    input_category_title_container = 2131297562;
    input_category_title_scroll_view = 2131297563;
    input_skin_preview_bg = 2131297566;
    input_skin_root = 2131297567;
    input_unable_apply_layout = 2131297568;
    input_unable_apply_skin = 2131297569;
    integral_view1 = 2131297574;
    integral_view2 = 2131297575;
    integral_view3 = 2131297576;
    integral_view4 = 2131297577;
    integrity_service_title = 2131297578;
    invisible = 2131297580;
    inward = 2131297581;
    italic = 2131297584;
    itemText = 2131297585;
    itemView = 2131297586;
    item_anchorview = 2131297587;
    item_assembly = 2131297589;
    item_bottom_layout = 2131297590;
    item_card_preview = 2131297592;
    item_content = 2131297593;
    item_content_with_dot = 2131297594;
    item_divider = 2131297601;
    item_image = 2131297605;
    item_image_layout = 2131297607;
    item_img_collect = 2131297609;
    item_img_collect_layout = 2131297610;
    item_img_integral = 2131297611;
    item_img_integral1 = 2131297612;
    item_input_skin_bg = 2131297613;
    item_input_skin_bg1 = 2131297614;
    item_layout = 2131297615;
    item_normal_divider = 2131297618;
    item_preview = 2131297619;
    item_preview_bg = 2131297620;
    item_preview_bg_shadow = 2131297621;
    item_preview_layout = 2131297622;
    item_preview_mask = 2131297623;
    item_preview_new = 2131297624;
    item_preview_stroke = 2131297625;
    item_price_bg = 2131297626;
    item_price_free_layout = 2131297627;
    item_price_layout = 2131297628;
    item_price_layout_two = 2131297629;
    item_right_position = 2131297630;
    item_root = 2131297634;
    item_root_container = 2131297635;
    item_root_layout = 2131297636;
    item_seven_fold_label = 2131297639;
    item_seven_fold_label2 = 2131297640;
    item_space = 2131297641;
    item_style = 2131297642;
    item_style_left = 2131297643;
    item_style_left_multy_lockscreen = 2131297644;
    item_style_right = 2131297645;
    item_style_text = 2131297646;
    item_style_text_multy_lockscreen = 2131297647;
    item_text_discount = 2131297648;
    item_text_discount1 = 2131297649;
    item_text_free_label = 2131297650;
    item_text_price = 2131297652;
    item_text_tag = 2131297653;
    item_text_tag_layout = 2131297654;
    item_title = 2131297655;
    item_touch_helper_previous_elevation = 2131297656;
    item_vip_free = 2131297657;
    item_vip_free2 = 2131297658;
    items_name_list = 2131297659;
    iv_1 = 2131297661;
    iv_2 = 2131297662;
    iv_3 = 2131297663;
    iv_app_close = 2131297667;
    iv_big_close = 2131297669;
    iv_classics_header_arrow = 2131297671;
    iv_classics_header_progress = 2131297672;
    iv_classics_progress = 2131297673;
    iv_close = 2131297674;
    iv_default_close = 2131297680;
    iv_full_screen = 2131297686;
    iv_icon = 2131297687;
    iv_icon_empty = 2131297688;
    iv_item_little_widget_bottom_view = 2131297692;
    iv_mute = 2131297695;
    iv_no_network_back = 2131297697;
    iv_not_full_screen = 2131297698;
    iv_not_interesting = 2131297699;
    iv_patch_back = 2131297702;
    iv_popular_close = 2131297704;
    iv_rating_close = 2131297708;
    iv_report_feedback = 2131297709;
    iv_small_close = 2131297714;
    iv_vimg = 2131297727;
    jumpToEnd = 2131297729;
    jumpToStart = 2131297730;
    keep_background = 2131297732;
    label = 2131297735;
    labelView = 2131297736;
    label_background = 2131297737;
    labeled = 2131297740;
    landing_apk_icon = 2131297741;
    landing_apk_name = 2131297742;
    landing_apk_size = 2131297743;
    large = 2131297747;
    last_textview = 2131297748;
    lay_dialog_root = 2131297751;
    layout = 2131297752;
    layout_category_title = 2131297759;
    layout_category_title_inner = 2131297760;
    layout_collect = 2131297761;
    layout_detail = 2131297763;
    layout_dialog_cancel = 2131297764;
    layout_dialog_function = 2131297765;
    layout_diy_video_ringtone = 2131297766;
    layout_diy_video_ringtone_inner = 2131297767;
    layout_input_category_title = 2131297771;
    layout_input_category_title_inner = 2131297772;
    layout_position = 2131297774;
    left = 2131297783;
    leftBottom = 2131297784;
    leftToRight = 2131297786;
    leftTop = 2131297787;
    left_barrier = 2131297788;
    left_icon = 2131297789;
    left_img = 2131297790;
    left_layout = 2131297791;
    left_text_view = 2131297792;
    left_view_layout = 2131297793;
    limit_discounts_left_time = 2131297796;
    limit_discounts_title = 2131297798;
    line = 2131297799;
    line1 = 2131297800;
    line2 = 2131297801;
    line3 = 2131297802;
    line_view = 2131297815;
    linear = 2131297816;
    linear_bottom_edit = 2131297818;
    linear_bottom_pay_res = 2131297819;
    linear_button_module = 2131297820;
    linear_tag_mod = 2131297821;
    list = 2131297823;
    listMode = 2131297824;
    list_ad_btn = 2131297825;
    list_big_pic = 2131297826;
    list_close_button = 2131297827;
    list_dsp_name = 2131297828;
    list_ending_card_app_name = 2131297829;
    list_ending_card_icon = 2131297830;
    list_footer = 2131297831;
    list_group_pic = 2131297832;
    list_icon = 2131297833;
    list_item = 2131297834;
    list_layout = 2131297835;
    list_main_content = 2131297836;
    list_main_item = 2131297837;
    list_names_tag_layout = 2131297838;
    list_select_item_container = 2131297839;
    list_select_item_container_checkbox = 2131297840;
    list_select_item_container_radiobtn = 2131297841;
    list_small_pic = 2131297842;
    list_sub_item = 2131297843;
    list_title = 2131297844;
    list_video_layout = 2131297845;
    list_view = 2131297846;
    livewallpaper_progress_download = 2131297856;
    ll_ad_tag = 2131297858;
    ll_app_open = 2131297862;
    ll_big_ad_tag = 2131297863;
    ll_big_download = 2131297864;
    ll_change = 2131297867;
    ll_close = 2131297868;
    ll_container = 2131297869;
    ll_default_ad_tag = 2131297874;
    ll_default_download = 2131297875;
    ll_download = 2131297877;
    ll_js_prompt_cancel = 2131297880;
    ll_js_prompt_confirm = 2131297881;
    ll_label = 2131297882;
    ll_limit_view = 2131297883;
    ll_popular_ad_tag = 2131297889;
    ll_rating = 2131297891;
    ll_rating_ad_tag = 2131297892;
    ll_right = 2131297893;
    ll_small_ad_tag = 2131297895;
    ll_small_close = 2131297896;
    ll_small_download = 2131297897;
    ll_snackbar_icon_del = 2131297898;
    ll_tab = 2131297900;
    ll_video_webView = 2131297905;
    ll_view_page = 2131297906;
    ll_vip_see = 2131297907;
    ll_vip_seven_fold = 2131297908;
    ll_vip_tip = 2131297909;
    load_layout = 2131297913;
    load_layout_stub = 2131297914;
    load_text = 2131297916;
    loadfail_bottom_layout = 2131297917;
    loading = 2131297918;
    loading_animation = 2131297921;
    loading_layout = 2131297922;
    loading_tag_flow_layout = 2131297923;
    local_div = 2131297926;
    local_div2 = 2131297927;
    local_h5_title_id = 2131297929;
    local_icon_layout = 2131297930;
    local_referral_stream_item = 2131297946;
    local_wallpaper_title_bar = 2131297951;
    locale = 2131297953;
    lottie_layer_name = 2131297966;
    ltr = 2131297967;
    lunarMoveBoolButton = 2131297968;
    lunarTextView = 2131297969;
    mCpdLayout = 2131297972;
    mLinearLayout = 2131297973;
    mShadowLayout = 2131297974;
    main_bar = 2131297978;
    main_button = 2131297979;
    main_container = 2131297980;
    main_fragment = 2131297981;
    main_layout = 2131297982;
    main_layout_mask = 2131297983;
    main_mask = 2131297984;
    main_search_view_start_func = 2131297986;
    main_side = 2131297987;
    main_side_container = 2131297988;
    main_side_container_side = 2131297989;
    main_side_content = 2131297990;
    main_side_line = 2131297991;
    main_side_resize_handle_view = 2131297992;
    margin_20 = 2131298001;
    margin_24 = 2131298002;
    margin_ed = 2131298003;
    margin_intent = 2131298004;
    margin_st = 2131298005;
    marquee = 2131298006;
    mask_btn_download = 2131298008;
    mask_btn_layout = 2131298009;
    mask_for_redirect = 2131298010;
    mask_oneshot_preview_top = 2131298011;
    mask_text_layout = 2131298013;
    masked = 2131298014;
    match_parent = 2131298015;
    material_clock_display = 2131298016;
    material_clock_face = 2131298017;
    material_clock_hand = 2131298018;
    material_clock_period_am_button = 2131298019;
    material_clock_period_pm_button = 2131298020;
    material_clock_period_toggle = 2131298021;
    material_hour_text_input = 2131298022;
    material_hour_tv = 2131298023;
    material_label = 2131298024;
    material_minute_text_input = 2131298025;
    material_minute_tv = 2131298026;
    material_textinput_timepicker = 2131298027;
    material_timepicker_cancel_button = 2131298028;
    material_timepicker_container = 2131298029;
    material_timepicker_mode_button = 2131298030;
    material_timepicker_ok_button = 2131298031;
    material_timepicker_view = 2131298032;
    material_value_index = 2131298033;
    matrix = 2131298034;
    max = 2131298035;
    max_progress = 2131298036;
    media_actions = 2131298037;
    medium = 2131298038;
    member_coupons_root = 2131298039;
    member_entrance = 2131298040;
    member_entrance_background = 2131298041;
    member_retain_root = 2131298042;
    menu_aigc_to_aigc = 2131298058;
    menu_aigc_to_gallery = 2131298059;
    message = 2131298063;
    message1 = 2131298064;
    message2 = 2131298065;
    message_custom = 2131298066;
    message_gold_points_merge_bubble = 2131298067;
    message_title = 2131298068;
    middle = 2131298069;
    middle_white = 2131298070;
    min = 2131298071;
    mini = 2131298072;
    minute_parent = 2131298073;
    modal = 2131298074;
    monospace = 2131298075;
    month_grid = 2131298076;
    month_navigation_bar = 2131298077;
    month_navigation_fragment_toggle = 2131298078;
    month_navigation_next = 2131298079;
    month_navigation_previous = 2131298080;
    month_parent = 2131298081;
    month_title = 2131298082;
    more = 2131298083;
    moreFloatBt = 2131298084;
    more_img = 2131298087;
    more_resource = 2131298090;
    more_resource_layout = 2131298091;
    motion_base = 2131298092;
    move_continue = 2131298093;
    mp_play_view = 2131298094;
    mtrl_anchor_parent = 2131298112;
    mtrl_calendar_day_selector_frame = 2131298113;
    mtrl_calendar_days_of_week = 2131298114;
    mtrl_calendar_frame = 2131298115;
    mtrl_calendar_main_pane = 2131298116;
    mtrl_calendar_months = 2131298117;
    mtrl_calendar_selection_frame = 2131298118;
    mtrl_calendar_text_input_frame = 2131298119;
    mtrl_calendar_year_selector_frame = 2131298120;
    mtrl_card_checked_layer_id = 2131298121;
    mtrl_child_content_container = 2131298122;
    mtrl_internal_children_alpha_tag = 2131298123;
    mtrl_motion_snapshot_view = 2131298124;
    mtrl_picker_fullscreen = 2131298125;
    mtrl_picker_header = 2131298126;
    mtrl_picker_header_selection_text = 2131298127;
    mtrl_picker_header_title_and_selection = 2131298128;
    mtrl_picker_header_toggle = 2131298129;
    mtrl_picker_text_input_date = 2131298130;
    mtrl_picker_text_input_range_end = 2131298131;
    mtrl_picker_text_input_range_start = 2131298132;
    mtrl_picker_title_text = 2131298133;
    mtrl_view_tag_bottom_padding = 2131298134;
    multipleChoice = 2131298135;
    multiply = 2131298137;
    name = 2131298145;
    name_layout = 2131298146;
    native_express_image = 2131298147;
    native_express_video = 2131298148;
    native_express_video_view = 2131298149;
    navbar_view = 2131298150;
    navi_icon = 2131298151;
    navigation_bar_item_active_indicator_view = 2131298152;
    navigation_bar_item_icon_container = 2131298153;
    navigation_bar_item_icon_view = 2131298154;
    navigation_bar_item_labels_group = 2131298155;
    navigation_bar_item_large_label_view = 2131298156;
    navigation_bar_item_small_label_view = 2131298157;
    navigation_header_container = 2131298158;
    negativeButton = 2131298159;
    nested_layout = 2131298160;
    nested_scroll_layout = 2131298162;
    nested_scroll_view = 2131298163;
    never = 2131298166;
    new_indicator = 2131298168;
    new_item_tv = 2131298169;
    new_preview_author_item_layout = 2131298171;
    newprice_view = 2131298185;
    next_button = 2131298187;
    no_network_preview_author_tips_text = 2131298189;
    non_reflective_icon_other_styles_reverse_color = 2131298190;
    non_scrolling_title_with_icon = 2131298191;
    non_slidable_secondary_sub_tab_style = 2131298192;
    non_slidable_sub_tab_style = 2131298193;
    non_slip_secondary_with_icon = 2131298194;
    none = 2131298195;
    none_type = 2131298196;
    normal = 2131298197;
    normal_footer_text_payed_layout = 2131298198;
    not_interesting = 2131298201;
    notice_layout = 2131298204;
    notice_text = 2131298205;
    notification_background = 2131298206;
    notification_main_column = 2131298207;
    notification_main_column_container = 2131298208;
    obtain_design_work = 2131298209;
    off = 2131298211;
    oldprice_view = 2131298213;
    on = 2131298214;
    one_shot_preview_layout = 2131298215;
    open_member_guide_text = 2131298217;
    open_source_statement = 2131298219;
    operate_space = 2131298222;
    operationArea = 2131298223;
    // The orginui_ assignments run from here to 2131298245, each one above the previous.
    orginui_vcommonalyout_vtoolbar_container = 2131298226;
    orginui_vcommonlayout_bottomtargetview_blur_byrecyclerview = 2131298227;
    orginui_vcommonlayout_tablayout_addmoreview_viewstub = 2131298228;
    orginui_vcommonlayout_targetbottomview_materialgroupid = 2131298229;
    orginui_vcommonlayout_targetscrollview_fastscrollbar = 2131298230;
    orginui_vcommonlayout_targetscrollview_had_showblankview_tagid_scrolllayout = 2131298231;
    orginui_vcommonlayout_targetscrollview_vsamrtrefreshmultilistener = 2131298232;
    orginui_vcommonlayout_targettopview_materialgroupid = 2131298233;
    orginui_vcommonlayout_toptargetview = 2131298234;
    orginui_vcommonlayout_toptargetview_addmoreview_viewstub = 2131298235;
    orginui_vcommonlayout_toptargetview_addmoreview_vsearchview = 2131298236;
    orginui_vcommonlayout_toptargetview_addmoreview_vtablayout = 2131298237;
    orginui_vcommonlayout_toptargetview_blur_byrecyclerview = 2131298238;
    orginui_vcommonlayout_toptargetview_blur_paddingbottom_total = 2131298239;
    orginui_vcommonlayout_toptargetview_blur_paddingtop_total = 2131298240;
    orginui_vcommonlayout_toptargetview_customvtoolbar_viewsub = 2131298241;
    orginui_vcommonlayout_toptargetview_vtablayout_viewsub = 2131298242;
    orginui_vcommonlayout_toptargetview_vtoobar = 2131298243;
    orginui_vcommonlayout_toptargetview_vtoobar_divider = 2131298244;
    orginui_vcommonlayout_toptargetview_vtoobar_vsearchview_viewsub = 2131298245;
    origin_view = 2131298247;
    // The torviria_ assignments from here to 2131298338 continue the count from origin_view.
    // outer_page resumes at 2131298345.
    torviria_dialog_bottom_scroll_view = 2131298249;
    torviria_dialog_divider = 2131298250;
    torviria_dialog_lifecycle_listener = 2131298251;
    torviria_dialog_top_cover_view = 2131298252;
    torviria_dialog_top_divider = 2131298253;
    torviria_dialog_top_scroll_layout = 2131298254;
    torviria_dialog_top_scroll_view = 2131298255;
    torviria_srl_classics_arrow = 2131298256;
    torviria_srl_classics_button = 2131298257;
    torviria_srl_classics_circular = 2131298258;
    torviria_srl_classics_parent = 2131298259;
    torviria_srl_classics_progress = 2131298260;
    torviria_srl_classics_title = 2131298261;
    torviria_switch_need_refresh_rom14 = 2131298262;
    torviria_switch_waitlistener_rom14 = 2131298263;
    torviria_switch_waittype_rom14 = 2131298264;
    torviria_toast_textview = 2131298265;
    torviria_vbadgedrawable_anchor_parent_rom14_0 = 2131298266;
    torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14 = 2131298267;
    torviria_vbadgedrawable_attach_anchorview_gravity_bottom_end_key_rom14 = 2131298268;
    torviria_vbadgedrawable_attach_anchorview_gravity_bottom_start_key_rom14 = 2131298269;
    torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_end_key_rom14 = 2131298270;
    torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_start__key_rom14 = 2131298271;
    torviria_vbadgedrawable_attach_anchorview_gravity_noavaliable_key_rom14 = 2131298272;
    torviria_vbadgedrawable_attach_anchorview_gravity_top_end_key_rom14 = 2131298273;
    torviria_vbadgedrawable_attach_anchorview_gravity_top_start_key_rom14 = 2131298274;
    torviria_vbannertip_arrowview_rom14_0 = 2131298275;
    torviria_vbannertip_closeview_rom14_0 = 2131298276;
    torviria_vbannertip_customwidget_rom14_0 = 2131298277;
    torviria_vbannertip_hide_bannerview_animator_rom14_0 = 2131298278;
    torviria_vbannertip_iconview_rom14_0 = 2131298279;
    torviria_vbannertip_show_bannerview_animator_rom14_0 = 2131298280;
    torviria_vbannertip_titleview_rom14_0 = 2131298281;
    torviria_vbannertip_titleview_scrollview_rom16_0 = 2131298282;
    torviria_vcommonlayout_topaddmoreview_container = 2131298283;
    torviria_vcoordinatorbase_tag_menuitemview_rom16_0 = 2131298284;
    torviria_vcoordinatorbase_tag_vtoolbar_rom16_0 = 2131298285;
    torviria_vcoordinatorlayout_blurbottom_rom14_0 = 2131298286;
    torviria_vcoordinatorlayout_blurtop_rom14_0 = 2131298287;
    torviria_vcoordinatorlayout_dummyview_rom14_0 = 2131298288;
    torviria_vcoordinatorlayout_increase_height_compat_id = 2131298289;
    torviria_vcoordinatorlayout_translate_height_compat_id = 2131298290;
    torviria_vcoordinatorlayout_view_offset_helper_rom14_0 = 2131298291;
    torviria_vcoordinatorlayout_vsearchview_active_rom14_0 = 2131298292;
    torviria_vcore_animatedvectordrawable_listener_rom14 = 2131298293;
    torviria_vcore_badge_drawable_attach_animator_rom14 = 2131298294;
    torviria_vcore_badge_drawable_detach_animator_rom14 = 2131298295;
    torviria_vcore_isblankview_rom16_0 = 2131298296;
    torviria_vcore_targetscrollview_childview_first_rom16_0 = 2131298297;
    torviria_vcore_targetscrollview_childview_last_rom16_0 = 2131298298;
    torviria_vcore_targetscrollview_itemdecoration_drawacontent_rom16_0 = 2131298299;
    torviria_vcore_viewtouchlistener_alpha_rom14 = 2131298300;
    torviria_vcore_viewtouchlistener_animType_rom14 = 2131298301;
    torviria_vcore_viewtouchlistener_checkviewenable_animator_rom14 = 2131298302;
    torviria_vcore_viewtouchlistener_customtouchlistener_rom14 = 2131298303;
    torviria_vcore_viewtouchlistener_down_animator_animatorlistener_rom14 = 2131298304;
    torviria_vcore_viewtouchlistener_down_animator_rom14 = 2131298305;
    torviria_vcore_viewtouchlistener_scale_rom14 = 2131298306;
    torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14 = 2131298307;
    torviria_vcore_viewtouchlistener_up_animator_rom14 = 2131298308;
    torviria_vdialog_multi_choice_view_tag = 2131298309;
    torviria_vdialog_multiline_view_tag = 2131298310;
    torviria_vdialog_single_choice_view_tag = 2131298311;
    torviria_vdialog_single_view_tag = 2131298312;
    torviria_vedittext_line_content = 2131298313;
    torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0 = 2131298314;
    torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0 = 2131298315;
    torviria_vsearch2_back_img = 2131298316;
    torviria_vsearch2_end_func_icon = 2131298317;
    torviria_vsearch2_start_func_icon = 2131298318;
    torviria_vsearchhistory_tag_long_click_key = 2131298319;
    torviria_vsmartrefresh_tag = 2131298320;
    torviria_vtoolbar_edit_center_title_rom14_0 = 2131298321;
    torviria_vtoolbar_edit_left_button_rom14_0 = 2131298322;
    torviria_vtoolbar_edit_right_button_rom14_0 = 2131298323;
    torviria_vtoolbar_expandedcollasp_container_rom14_0 = 2131298324;
    torviria_vtoolbar_expandedcollasp_title_rom14_0 = 2131298325;
    torviria_vtoolbar_menu_vcheckbox_rom14_0 = 2131298326;
    torviria_vtoolbar_navigation_view_btn_rom14_0 = 2131298327;
    torviria_vtoolbar_navigation_view_rom14_0 = 2131298328;
    torviria_vtoolbar_normal_sub_title_rom14_0 = 2131298329;
    torviria_vtoolbar_normal_title_rom14_0 = 2131298330;
    torviria_vtoolbar_tagkey_menuview_mark_top_end_rom14_0 = 2131298331;
    torviria_vtoolbar_tagkey_optimize_viewcomsume_isinit_rom14_0 = 2131298332;
    torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0 = 2131298333;
    torviria_vtoolbar_veditlayout_container_rom14_0 = 2131298334;
    torviria_vtoolbar_viewgroup_vcheckbox_rom14_0 = 2131298335;
    torviria_vtoolbar_viewgroup_vprogressbar_rom14_0 = 2131298336;
    torviria_vtoolbar_vtoolbarinternal_container_rom14_0 = 2131298337;
    torviria_vtoolbar_vtoolbarinternal_menulayout_container_rom14_0 = 2131298338;
    outer_page = 2131298345;
    outline = 2131298346;
    outward = 2131298347;
    overseas = 2131298348;
    p_icon = 2131298350;
    packed = 2131298351;
    padding_intent = 2131298353;
    page_dot = 2131298354;
    parallax = 2131298355;
    parallel = 2131298356;
    parent = 2131298357;
    parentContainer = 2131298358;
    parentPanel = 2131298359;
    parentRelative = 2131298360;
    parent_matrix = 2131298361;
    partial = 2131298363;
    password_toggle = 2131298374;
    path = 2131298375;
    pathRelative = 2131298376;
    pay_btn = 2131298377;
    percent = 2131298384;
    percentage = 2131298385;
    permut = 2131298387;
    phone = 2131298388;
    phone_authority_details_text = 2131298389;
    phone_authority_layout = 2131298390;
    phone_authority_text = 2131298391;
    pickerView = 2131298393;
    pin = 2131298395;
    play_bg_view = 2131298398;
    play_control_stop = 2131298399;
    play_icon = 2131298400;
    play_loading_view = 2131298401;
    play_progress = 2131298402;
    play_root_view = 2131298403;
    player_content_frame = 2131298404;
    player_controller_placeholder = 2131298405;
    player_overlay = 2131298406;
    player_title = 2131298407;
    player_view = 2131298408;
    playing_loading = 2131298409;
    playing_view = 2131298410;
    playingview = 2131298411;
    point_checkbox = 2131298414;
    point_deduct_layout = 2131298416;
    point_deduct_tip = 2131298417;
    popMenuIcon = 2131298425;
    popMenuTitle = 2131298426;
    pop_bottom_button = 2131298427;
    popup = 2131298429;
    popup_background = 2131298430;
    popup_window = 2131298431;
    position = 2131298433;
    positiveButton = 2131298435;
    postLayout = 2131298436;
    pre_textview = 2131298437;
    pref_div_horizontal = 2131298438;
    preference_category_content = 2131298439;
    preference_divider = 2131298440;
    preference_heading = 2131298441;
    preference_highlighted = 2131298442;
    preferences_detail = 2131298443;
    preferences_header = 2131298444;
    preferences_sliding_pane_layout = 2131298445;
    prefs = 2131298446;
    prefs_frame = 2131298447;
    preivew_init_space = 2131298448;
    preivew_more_resource = 2131298449;
    pressed = 2131298450;
    previewHSBBg = 2131298452;
    preview_author_item_layout = 2131298453;
    preview_author_layout = 2131298454;
    preview_author_layout_ex = 2131298455;
    preview_author_recyclerview = 2131298456;
    preview_author_text = 2131298457;
    preview_author_tip = 2131298458;
    preview_author_tips_text = 2131298459;
    preview_back = 2131298460;
    preview_basicinfo_layout = 2131298461;
    preview_bg_color = 2131298462;
    preview_cash_layout = 2131298463;
    preview_clock_tips_stub = 2131298464;
    preview_comment = 2131298465;
    preview_comment_item_layout = 2131298466;
    preview_comment_layout = 2131298467;
    preview_comment_num = 2131298468;
    preview_comment_stub = 2131298469;
    preview_comment_text = 2131298470;
    preview_des = 2131298471;
    preview_description = 2131298472;
    preview_description_and_label_layout = 2131298473;
    preview_description_layout = 2131298474;
    preview_description_layout_stub = 2131298475;
    preview_discount_tip_layout = 2131298476;
    preview_download = 2131298477;
    preview_download_progress_bar = 2131298478;
    preview_fonttype = 2131298479;
    preview_free_cpd_stub = 2131298480;
    preview_img_layout = 2131298482;
    preview_indicator = 2131298485;
    preview_indicator_layout = 2131298486;
    preview_indicator_textview = 2131298487;
    preview_label_div = 2131298488;
    preview_label_layout = 2131298489;
    preview_label_recycle_list = 2131298490;
    preview_label_stub = 2131298491;
    preview_label_title = 2131298492;
    preview_layout = 2131298493;
    preview_layout_font_type = 2131298494;
    preview_progress_bar = 2131298499;
    preview_ratingbarview = 2131298500;
    preview_recommend_layout = 2131298501;
    preview_recommend_stub = 2131298502;
    preview_recommend_title = 2131298503;
    preview_recover_layout = 2131298504;
    preview_recover_stub = 2131298505;
    preview_recyclerview = 2131298506;
    preview_size = 2131298507;
    preview_switcher = 2131298515;
    preview_versionupdate = 2131298516;
    preview_viewpaper = 2131298517;
    price_layout = 2131298519;
    price_view1 = 2131298523;
    price_view2 = 2131298524;
    privacyContent = 2131298525;
    privacyState = 2131298526;
    privacyStateContent = 2131298527;
    privacyState_dialog = 2131298528;
    privacy_compliance_content = 2131298529;
    privacy_compliance_root = 2131298530;
    privacy_compliance_view = 2131298531;
    privacy_state = 2131298533;
    progress = 2131298535;
    progress_bar_layout = 2131298536;
    progress_circular = 2131298537;
    progress_download = 2131298538;
    progress_horizontal = 2131298539;
    promcard_layout = 2131298543;
    promcard_stub = 2131298544;
    radio = 2131298562;
    rank_comp_layout_root = 2131298563;
    rank_comp_recycleView = 2131298564;
    rank_immerse_img_bg = 2131298565;
    rank_immerse_sub_title = 2131298566;
    rank_immerse_title = 2131298567;
    rank_immerse_update_time = 2131298568;
    ratingBar = 2131298588;
    ratingbar = 2131298589;
    ratingbar_text = 2131298590;
    re_seek_bar_weigth = 2131298594;
    read_phone_msg = 2131298596;
    read_phone_title = 2131298597;
    real_content_gold_points_merge_bubble = 2131298598;
    rec_search_recommend_list = 2131298599;
    receive_purchase_module = 2131298600;
    recharge_dialog = 2131298601;
    recharge_line_layout = 2131298602;
    recommend_container = 2131298603;
    recommend_content = 2131298604;
    recommend_for_you = 2131298605;
    recommend_reason_layout = 2131298606;
    recommend_reason_text = 2131298607;
    recommend_title = 2131298608;
    record_card_view = 2131298609;
    record_layout = 2131298610;
    records_delete_layout = 2131298611;
    recover_display = 2131298613;
    rectangles = 2131298614;
    recycler_view = 2131298615;
    recyclerview = 2131298617;
    red_dot_horizontal_scroll_menu = 2131298618;
    red_dot_horizontal_scroll_menu_layout = 2131298619;
    refreshLayout = 2131298623;
    refresh_footer = 2131298624;
    refresh_header = 2131298625;
    refresh_icon_layout = 2131298626;
    rel_hot_recommend = 2131298627;
    relat_center = 2131298628;
    relative_download_module = 2131298629;
    relative_item_img = 2131298630;
    relayout_price_free = 2131298632;
    remoteview_chronometer = 2131298633;
    remoteview_text = 2131298634;
    report_drawn = 2131298641;
    report_feedback = 2131298642;
    report_feedback_arrow = 2131298643;
    report_feedback_content = 2131298644;
    report_feedback_title = 2131298645;
    res_all_update = 2131298646;
    res_cpd_exchange_app_cradle_info = 2131298657;
    res_cpd_exchange_app_edition_info = 2131298658;
    res_cpd_exchange_app_experienced = 2131298659;
    res_cpd_exchange_app_icon = 2131298660;
    res_cpd_exchange_app_info = 2131298661;
    res_cpd_exchange_app_introduce_info = 2131298662;
    res_cpd_exchange_app_limits_info = 2131298663;
    res_cpd_exchange_app_name = 2131298664;
    res_cpd_exchange_app_privacy_info = 2131298665;
    res_cpd_exchange_app_privacy_info_division = 2131298666;
    res_cpd_exchange_app_progress = 2131298667;
    res_cpd_exchange_app_separator = 2131298668;
    res_cpd_exchange_apps = 2131298669;
    res_cpd_info_layout = 2131298670;
    res_cpd_install_btn = 2131298671;
    res_footer_text_payed = 2131298672;
    res_gold_exchange_icon = 2131298673;
    res_gold_exchange_layout = 2131298674;
    res_layout = 2131298676;
    res_name = 2131298677;
    res_preview_comment_div = 2131298678;
    res_preview_layout = 2131298679;
    res_preview_title_view = 2131298680;
    res_type = 2131298682;
    resitem_font_index = 2131298685;
    reslist_foot_root = 2131298686;
    reslist_footer_text_payed = 2131298687;
    resource_details_pop = 2131298689;
    resource_list = 2131298696;
    resource_scrollview = 2131298697;
    restart = 2131298701;
    restore_default = 2131298702;
    restore_default_dividing_line = 2131298703;
    retain_dialog_title = 2131298704;
    reverse = 2131298707;
    reverseSawtooth = 2131298708;
    right = 2131298710;
    rightBottom = 2131298711;
    rightToLeft = 2131298714;
    rightTop = 2131298715;
    right_amin_layout = 2131298716;
    right_arrow = 2131298717;
    right_barrier = 2131298718;
    right_icon = 2131298719;
    right_layout = 2131298720;
    right_linear_layout = 2131298721;
    right_look = 2131298722;
    right_selected_icon = 2131298723;
    right_side = 2131298724;
    right_text_view = 2131298725;
    ring_btn = 2131298729;
    ring_cb = 2131298730;
    ring_down_summary_layout = 2131298731;
    ring_item_sublayout = 2131298732;
    ring_iv = 2131298733;
    ring_left_panel = 2131298734;
    ring_ll = 2131298735;
    ring_play = 2131298736;
    ring_play_container = 2131298737;
    ring_play_time = 2131298738;
    ring_right_loading = 2131298739;
    ring_singer_name = 2131298740;
    ring_summary = 2131298741;
    ringtonetime = 2131298743;
    rl_big_close = 2131298746;
    rl_board_title = 2131298747;
    rl_bottom_background = 2131298748;
    rl_content = 2131298752;
    rl_default = 2131298755;
    rl_default_close = 2131298756;
    rl_grid_layout = 2131298758;
    rl_group_title = 2131298759;
    rl_no_network = 2131298763;
    rl_popular_close = 2131298765;
    rl_preview_limit_discounts = 2131298768;
    rl_preview_old_price_layout = 2131298769;
    rl_preview_point_deduction = 2131298770;
    rl_price_layout = 2131298772;
    rl_rank_position_layout = 2131298774;
    rl_rating_close = 2131298775;
    rl_snackbar_content_icon = 2131298778;
    rl_tag_layout = 2131298780;
    rl_title_layout = 2131298784;
    rl_topboard_list = 2131298786;
    rl_topic_list = 2131298787;
    rl_wrap = 2131298789;
    rmb_logo = 2131298790;
    rmb_number = 2131298791;
    root_click_layout = 2131298793;
    root_layout = 2131298796;
    root_view_immersion_activity = 2131298798;
    roundImageView = 2131298799;
    round_rect = 2131298800;
    rounded = 2131298801;
    row_index_key = 2131298802;
    rtl = 2131298803;
    rv_horizontal_list = 2131298806;
    sale_countdown_layout = 2131298812;
    sans = 2131298813;
    save_non_transition_alpha = 2131298815;
    save_overlay_view = 2131298816;
    sawtooth = 2131298819;
    scale = 2131298820;
    screen = 2131298823;
    screen_type_list = 2131298828;
    screen_viewpager = 2131298829;
    scrollIndicatorDown = 2131298832;
    scrollIndicatorUp = 2131298833;
    scrollView = 2131298839;
    scroll_content = 2131298841;
    scroll_content_stub = 2131298842;
    scroll_data = 2131298843;
    scroll_div_bottom_line = 2131298844;
    scroll_ll = 2131298845;
    scroll_view = 2131298846;
    scrollable = 2131298849;
    scrollerContent = 2131298850;
    search_badge = 2131298852;
    search_bar = 2131298853;
    search_bg_view = 2131298854;
    search_blank_view = 2131298855;
    search_button = 2131298856;
    search_close_btn = 2131298857;
    search_div_bottom_line = 2131298858;
    search_edit_frame = 2131298859;
    search_go_btn = 2131298860;
    search_history_close_up_button = 2131298861;
    search_history_delete_all_icon = 2131298862;
    search_history_delete_all_layout = 2131298863;
    search_history_delete_all_text = 2131298864;
    search_history_delete_ic = 2131298865;
    search_history_delete_img = 2131298866;
    search_history_expand_button = 2131298867;
    search_history_item_layout = 2131298868;
    search_history_item_text = 2131298869;
    search_history_layout = 2131298870;
    search_history_list_recyclerView = 2131298871;
    search_history_list_show_layout = 2131298872;
    search_history_tag_layout = 2131298873;
    search_history_tag_recyclerView = 2131298874;
    search_history_title_item = 2131298875;
    search_history_title_layout = 2131298876;
    search_history_title_text = 2131298877;
    search_hotWords = 2131298878;
    search_hot_flowlayout = 2131298879;
    search_hot_flowlayout_layout = 2131298880;
    search_hot_restype_text = 2131298881;
    search_hot_root_layout = 2131298882;
    search_hotwords_layout = 2131298883;
    search_hotwords_recommend_title = 2131298884;
    search_hotwords_title = 2131298885;
    search_icon_layout = 2131298886;
    search_invisible_view = 2131298887;
    search_layout = 2131298890;
    search_loading_layout = 2131298891;
    search_mag_icon = 2131298892;
    search_plate = 2131298893;
    search_recommend_grid_img = 2131298894;
    search_recommend_grid_title = 2131298895;
    search_recommend_list_button = 2131298896;
    search_recommend_list_img = 2131298897;
    search_recommend_list_subtitle = 2131298898;
    search_recommend_list_title = 2131298899;
    search_recommend_recyclerView = 2131298900;
    search_recommend_right_button_img = 2131298901;
    search_recommend_right_button_layout = 2131298902;
    search_recommend_right_button_text = 2131298903;
    search_recommend_tag_button = 2131298904;
    search_recommend_title_text = 2131298905;
    search_src_text = 2131298908;
    search_titleview = 2131298909;
    search_titleview_stub = 2131298910;
    search_visible_view = 2131298912;
    search_vlist = 2131298913;
    search_voice_btn = 2131298914;
    second_item_layout = 2131298915;
    second_page = 2131298918;
    second_page_back = 2131298919;
    second_page_title = 2131298920;
    secondaryProgress = 2131298923;
    secondary_button = 2131298924;
    secondary_sub_tab_style = 2131298925;
    secondary_sub_tab_with_icon = 2131298926;
    seek_bar = 2131298927;
    seek_bar_os_2 = 2131298928;
    seek_bar_weigth = 2131298929;
    seek_bar_weigth_background = 2131298930;
    seek_bar_weigth_big_a = 2131298931;
    seek_bar_weigth_msg = 2131298932;
    seek_bar_weigth_small_a = 2131298933;
    seek_bar_weigth_standard = 2131298934;
    seek_bg = 2131298935;
    seekbar = 2131298936;
    seekbar_parent = 2131298938;
    seekbar_parent1 = 2131298939;
    seekbar_value = 2131298940;
    segment = 2131298941;
    select_dialog_listview = 2131298942;
    selected = 2131298949;
    selection_type = 2131298951;
    separator = 2131298954;
    separator_parent = 2131298955;
    serif = 2131298956;
    settingViewNSc = 2131298979;
    settingWallpaperAggregationRc = 2131298980;
    settingWallpaperMoreBt = 2131298981;
    settingWallpaperMoreFloatBt = 2131298982;
    setting_wallpaper_footer_view = 2131298983;
    sheet_bar_icon = 2131299026;
    sheet_btn = 2131299027;
    sheet_dialog_bottom_button_container = 2131299028;
    sheet_dialog_button_left = 2131299029;
    sheet_dialog_button_right = 2131299030;
    sheet_dialog_close_button = 2131299031;
    sheet_dialog_main_button = 2131299032;
    sheet_dialog_secondary_button = 2131299033;
    sheet_dialog_sub_title = 2131299034;
    sheet_dialog_title = 2131299035;
    sheet_dialog_title_container = 2131299036;
    sheet_dialog_title_description = 2131299037;
    sheet_dialog_title_image = 2131299038;
    shortcut = 2131299039;
    showCustom = 2131299040;
    showHome = 2131299041;
    showInSearchViewResult = 2131299042;
    showTitle = 2131299043;
    show_txt = 2131299044;
    sideNavigationIcon = 2131299046;
    sign_cion_img = 2131299047;
    sign_furture_info = 2131299048;
    sign_instruction = 2131299050;
    sign_num_text = 2131299054;
    sign_point_discount_one_img = 2131299055;
    sign_point_discount_one_name = 2131299056;
    sign_point_discount_tip = 2131299057;
    sign_point_discount_two_img = 2131299058;
    sign_point_discount_two_name = 2131299059;
    sign_point_discount_zone_layout = 2131299060;
    // The sign_record_ assignments take 2131299061 to 2131299065 in the order fifth, first,
    // fourth, second, third.
    sign_record_fifth_item = 2131299061;
    sign_record_first_item = 2131299062;
    sign_record_fourth_item = 2131299063;
    sign_record_second_item = 2131299064;
    sign_record_third_item = 2131299065;
    sign_status_img = 2131299066;
    sign_success_furture_info = 2131299068;
    sign_success_layout = 2131299069;
    sign_success_tips = 2131299070;
    sign_value_text = 2131299072;
    sin = 2131299073;
    singleChoice = 2131299074;
    single_card = 2131299075;
    size_l = 2131299076;
    size_layout = 2131299077;
    size_m = 2131299078;
    size_s = 2131299079;
    size_xl = 2131299080;
    skip_button = 2131299082;
    slide = 2131299083;
    slide_indicator_point = 2131299084;
    slider_anim_indicator = 2131299086;
    slider_count_indicator = 2131299087;
    small = 2131299090;
    snack_layout = 2131299094;
    snack_layout_vip = 2131299095;
    snackbar_action = 2131299096;
    snackbar_content_coupon = 2131299097;
    snackbar_content_icon = 2131299098;
    snackbar_content_layout = 2131299099;
    snackbar_content_text = 2131299100;
    snackbar_content_title = 2131299101;
    snackbar_icon = 2131299102;
    snackbar_icon_button = 2131299103;
    snackbar_icon_del = 2131299104;
    snackbar_subcontent_text = 2131299105;
    snackbar_text = 2131299106;
    snackbar_text_del = 2131299107;
    software = 2131299110;
    solid_line = 2131299111;
    space_logout = 2131299114;
    space_margin_view = 2131299115;
    space_view = 2131299116;
    spacer = 2131299117;
    special_effects_controller_view_tag = 2131299118;
    spinner = 2131299119;
    splash_ad_container = 2131299120;
    splash_custom_view = 2131299121;
    splash_download_tip = 2131299122;
    splash_permission_introduce = 2131299124;
    spline = 2131299127;
    split_action_bar = 2131299128;
    split_line = 2131299129;
    spread = 2131299130;
    spread_inside = 2131299131;
    spring = 2131299132;
    square = 2131299133;
    src_atop = 2131299134;
    src_in = 2131299135;
    src_over = 2131299136;
    srl_classics_arrow = 2131299137;
    srl_classics_center = 2131299138;
    srl_classics_progress = 2131299139;
    srl_classics_title = 2131299140;
    srl_classics_update = 2131299141;
    standard = 2131299142;
    stars_view = 2131299144;
    start = 2131299145;
    startHorizontal = 2131299146;
    startToEnd = 2131299147;
    startVertical = 2131299148;
    start_end = 2131299149;
    start_over = 2131299151;
    start_top = 2131299152;
    staticLayout = 2131299165;
    staticPostLayout = 2131299166;
    status_bar_latest_event_content = 2131299171;
    statusbar_bg_view = 2131299172;
    statusbar_content_edit_mask = 2131299173;
    statusbar_main_edit_mask = 2131299174;
    statusbar_main_layout_mask = 2131299175;
    statusbar_split_line = 2131299176;
    statusbar_splitview = 2131299177;
    stop = 2131299178;
    storage_authority_details_text = 2131299179;
    storage_authority_layout = 2131299180;
    storage_authority_text = 2131299181;
    storage_manage_fifle_msg = 2131299182;
    storage_manage_fifle_title = 2131299183;
    storage_msg = 2131299184;
    storage_pic_msg = 2131299185;
    storage_pic_title = 2131299186;
    storage_title = 2131299187;
    stretch = 2131299189;
    stroke = 2131299190;
    stub_search_layout = 2131299191;
    style1 = 2131299192;
    style2 = 2131299193;
    sub_title = 2131299202;
    submenuarrow = 2131299206;
    submit_area = 2131299207;
    subtab = 2131299208;
    subtitle = 2131299209;
    subtitle_container = 2131299210;
    subtitle_fade = 2131299211;
    subtitle_layout = 2131299212;
    summary = 2131299213;
    supply_side = 2131299215;
    supply_side_container = 2131299216;
    supply_side_line = 2131299217;
    support_control_layout_category_title = 2131299218;
    support_control_title_bar = 2131299219;
    support_control_title_div_bottom_line = 2131299220;
    support_control_viewpager = 2131299221;
    surfaceView = 2131299222;
    sutitle_top_line = 2131299224;
    switchWidget = 2131299226;
    switch_btn = 2131299227;
    switch_notice_cancel_btn = 2131299228;
    switch_notice_ok_btn = 2131299229;
    switch_notice_tip = 2131299230;
    switch_notice_title = 2131299231;
    switch_type = 2131299232;
    system_font_first = 2131299234;
    system_font_first_half_of_capital = 2131299235;
    system_font_lower_case_first_half = 2131299236;
    system_font_number = 2131299237;
    system_font_two = 2131299238;
    tabLayout_title = 2131299241;
    tabMode = 2131299242;
    tab_apply = 2131299244;
    tab_content = 2131299245;
    tab_delete = 2131299246;
    tab_fragment_title = 2131299248;
    tab_fragment_top_layout = 2131299249;
    tab_head_comp_viewpager = 2131299250;
    tab_head_comp_viewpager_layout = 2131299251;
    tab_head_item_img = 2131299252;
    tab_head_item_vip_free = 2131299254;
    tab_layout = 2131299255;
    tab_layout_image = 2131299256;
    tab_layout_text = 2131299257;
    tab_line = 2131299258;
    tab_modify = 2131299259;
    tab_rename = 2131299260;
    tab_selector = 2131299261;
    tab_sub_title = 2131299262;
    tab_text = 2131299265;
    tab_title = 2131299266;
    tag_accessibility_actions = 2131299269;
    tag_accessibility_clickable_spans = 2131299270;
    tag_accessibility_heading = 2131299271;
    tag_accessibility_pane_title = 2131299272;
    tag_atom_compress_view_id = 2131299273;
    tag_child_view_clear_material = 2131299274;
    tag_child_view_material_blur_alpha = 2131299275;
    tag_child_view_show_divider = 2131299276;
    tag_content = 2131299277;
    tag_last_set_fontlevel_curfontlimit = 2131299278;
    tag_last_set_fontlevel_curtextsize = 2131299279;
    tag_last_set_fontlevel_curtotextsize = 2131299280;
    tag_layout = 2131299281;
    tag_name = 2131299282;
    tag_nav_badge_animator = 2131299283;
    tag_on_apply_window_listener = 2131299284;
    tag_on_receive_content_listener = 2131299285;
    tag_on_receive_content_mime_types = 2131299286;
    tag_origin_res_map_parser = 2131299287;
    tag_origin_res_map_view_attrs = 2131299288;
    tag_responsive_status = 2131299289;
    tag_rxui_fouce_type_animator = 2131299290;
    tag_rxui_fragment_getview_oncreateview = 2131299291;
    tag_rxui_fragment_mask_view = 2131299292;
    tag_rxui_response_attrs = 2131299293;
    tag_rxui_transitionPosition = 2131299294;
    tag_rxui_view_fragment_object = 2131299295;
    tag_rxui_view_fragment_onfocuschangecallback = 2131299296;
    tag_rxui_view_fragment_resume_focue = 2131299297;
    tag_screen_reader_focusable = 2131299298;
    tag_sideview_fragment_mask_view = 2131299299;
    tag_state_description = 2131299300;
    tag_transition_group = 2131299301;
    tag_unhandled_key_event_manager = 2131299302;
    tag_unhandled_key_listeners = 2131299303;
    tag_window_insets_animation_callback = 2131299304;
    tagkey_scrollview_calculator = 2131299305;
    text = 2131299309;
    text2 = 2131299310;
    textSpacerNoButtons = 2131299312;
    textSpacerNoTitle = 2131299313;
    text_drawer1 = 2131299316;
    text_drawer2 = 2131299317;
    text_input_end_icon = 2131299321;
    text_input_error_icon = 2131299322;
    text_input_start_icon = 2131299323;
    text_left = 2131299324;
    text_popup_window = 2131299327;
    text_right = 2131299329;
    text_slide = 2131299330;
    text_type = 2131299333;
    text_zone = 2131299334;
    textinput_counter = 2131299335;
    textinput_error = 2131299336;
    textinput_helper_text = 2131299337;
    textinput_placeholder = 2131299338;
    textinput_prefix_text = 2131299339;
    textinput_suffix_text = 2131299340;
    time = 2131299365;
    time_failure = 2131299366;
    tip_free_vip = 2131299370;
    tip_of_jovime_input = 2131299374;
    tips_content = 2131299376;
    tips_error_view = 2131299377;
    tips_img = 2131299378;
    tips_inner_layout = 2131299379;
    tips_layout = 2131299380;
    tips_root = 2131299381;
    tips_text = 2131299382;
    title = 2131299383;
    titleDivider = 2131299386;
    titleDividerNoCustom = 2131299387;
    title_bar = 2131299389;
    title_bar_div = 2131299390;
    title_bar_view = 2131299391;
    title_baraa = 2131299392;
    title_container = 2131299395;
    title_div_bottom_line = 2131299396;
    title_font_size = 2131299398;
    title_font_thickness = 2131299399;
    title_holder_aigc = 2131299403;
    title_holder_gallery = 2131299404;
    title_item_custom_mash_up = 2131299405;
    title_layout = 2131299406;
    title_layout_place_holder = 2131299407;
    title_root = 2131299413;
    title_root_layout = 2131299414;
    title_subtab_style_with_icon = 2131299415;
    title_template = 2131299416;
    title_view = 2131299417;
    titlebar = 2131299418;
    titleview_layout = 2131299420;
    toInner = 2131299421;
    toOuter = 2131299422;
    toast_layout = 2131299423;
    toastview_layout = 2131299424;
    toastview_layout_stub = 2131299425;
    toggle_mode = 2131299427;
    toolbar = 2131299428;
    toolbar_appbarlayout = 2131299429;
    toolbar_bg_iv = 2131299430;
    toolbar_collapsing_toolbarlayout = 2131299431;
    toolbar_layout = 2131299432;
    top = 2131299434;
    topPanel = 2131299435;
    top_footer_view = 2131299437;
    total_play_duration = 2131299443;
    total_price = 2131299444;
    total_tv = 2131299445;
    touch_outside = 2131299446;
    track_select = 2131299447;
    transition_current_scene = 2131299450;
    transition_layout_save = 2131299451;
    transition_position = 2131299452;
    transition_scene_layoutid_cache = 2131299453;
    transition_transform = 2131299454;
    translate = 2131299455;
    transport_message = 2131299459;
    trial_delete = 2131299460;
    trial_delete_icon = 2131299461;
    trial_delete_name = 2131299462;
    triangle = 2131299463;
    try_again = 2131299464;
    try_out_icon = 2131299466;
    try_out_ll = 2131299467;
    tv_ad_tag = 2131299474;
    tv_app_dec = 2131299478;
    tv_app_name = 2131299479;
    tv_app_open = 2131299480;
    tv_apply_inuseing = 2131299481;
    tv_ask_cancel = 2131299482;
    tv_ask_open = 2131299483;
    tv_ask_title = 2131299484;
    tv_association_words = 2131299485;
    tv_big_ad_tag = 2131299489;
    tv_big_ad_text = 2131299490;
    tv_big_download = 2131299491;
    tv_cancel = 2131299494;
    tv_center = 2131299495;
    tv_center_view = 2131299497;
    tv_change_batch = 2131299498;
    tv_class_type_name = 2131299499;
    tv_classics_title = 2131299500;
    tv_close = 2131299502;
    tv_close_prompt = 2131299503;
    tv_comment = 2131299505;
    tv_content = 2131299506;
    tv_content_text_delete = 2131299507;
    tv_content_text_view = 2131299508;
    tv_coupon_content = 2131299512;
    tv_coupon_name = 2131299513;
    tv_credit = 2131299515;
    tv_data = 2131299521;
    tv_default_ad_tag = 2131299523;
    tv_default_ad_text = 2131299524;
    tv_default_download = 2131299525;
    tv_delete_name_title = 2131299527;
    tv_desc_long = 2131299529;
    tv_desc_recommend = 2131299530;
    tv_desc_short = 2131299531;
    tv_discount = 2131299535;
    tv_discount_count = 2131299536;
    tv_discount_tip = 2131299538;
    tv_download = 2131299539;
    tv_download_count = 2131299540;
    tv_download_text = 2131299541;
    tv_empty_refresh = 2131299543;
    tv_empty_setting = 2131299544;
    tv_empty_text = 2131299545;
    tv_ending_download = 2131299546;
    tv_everyone_watching = 2131299548;
    tv_expiration_layout = 2131299550;
    tv_foot_new_view = 2131299554;
    tv_foot_view_vip_tip = 2131299555;
    tv_free_cpd_desc = 2131299556;
    tv_free_cpd_download = 2131299557;
    tv_free_cpd_name = 2131299558;
    tv_free_cpd_size = 2131299559;
    tv_gold_exchange_now = 2131299562;
    tv_gold_exchange_tips = 2131299563;
    tv_gold_exchange_value = 2131299564;
    tv_horizontal_list_more = 2131299565;
    tv_horizontal_list_title = 2131299566;
    tv_install = 2131299567;
    tv_ji_xu = 2131299568;
    tv_js_alert_confirm = 2131299569;
    tv_js_alert_message = 2131299570;
    tv_js_alert_title = 2131299571;
    tv_js_confirm_cancel = 2131299572;
    tv_js_confirm_confirm = 2131299573;
    tv_js_confirm_message = 2131299574;
    tv_js_confirm_title = 2131299575;
    tv_js_prompt_cancel = 2131299576;
    tv_js_prompt_confirm = 2131299577;
    tv_js_prompt_title = 2131299578;
    tv_left = 2131299580;
    tv_left_view = 2131299581;
    tv_limit_discount = 2131299582;
    tv_liu_liang = 2131299584;
    tv_lw_footer = 2131299585;
    tv_membership_coupon = 2131299588;
    tv_msg = 2131299591;
    tv_name = 2131299593;
    tv_patch_title = 2131299601;
    tv_permission_introduce = 2131299603;
    tv_popular_ad_tag = 2131299606;
    tv_popular_ad_text = 2131299607;
    tv_popular_download = 2131299608;
    tv_popular_download_text = 2131299609;
    tv_position = 2131299614;
    tv_preview_limit_time = 2131299618;
    tv_preview_new_price = 2131299619;
    tv_preview_old_price = 2131299620;
    tv_price = 2131299622;
    tv_price_match = 2131299623;
    tv_price_tips = 2131299624;
    tv_rank_position = 2131299626;
    tv_rating_ad_tag = 2131299627;
    tv_rating_ad_text = 2131299628;
    tv_rating_download = 2131299629;
    tv_rating_text = 2131299630;
    tv_redeem_now = 2131299634;
    tv_replay = 2131299636;
    tv_right = 2131299638;
    tv_right_view = 2131299639;
    tv_same_discount = 2131299640;
    tv_see_vip = 2131299643;
    tv_seven_fold_label = 2131299646;
    tv_should_size = 2131299649;
    tv_skip = 2131299650;
    tv_small_ad_tag = 2131299651;
    tv_small_ad_text = 2131299652;
    tv_small_download = 2131299653;
    tv_special_text = 2131299654;
    tv_tab_title = 2131299662;
    tv_ti_xing = 2131299671;
    tv_title = 2131299672;
    tv_title_under_line = 2131299680;
    tv_try_out_text = 2131299693;
    tv_undelete = 2131299694;
    tv_update_text = 2131299696;
    tv_use_immediately = 2131299697;
    tv_vtip = 2131299704;
    tv_vtitle = 2131299705;
    tvtitle = 2131299707;
    txt_progress_download = 2131299710;
    type44 = 2131299711;
    type45 = 2131299712;
    type49 = 2131299713;
    type56 = 2131299714;
    type60 = 2131299715;
    type84 = 2131299716;
    typeCustomTopLayout = 2131299717;
    typeCustomView = 2131299718;
    typeDefaultNo = 2131299719;
    typeFloat = 2131299720;
    typeImmersive = 2131299721;
    typeMergeVToolbar_HoldingLayout = 2131299722;
    typeMergeVToolbar_HoldingLayout_VAppbarLayout = 2131299723;
    typeMergeVToolbar_VAppbarlayout = 2131299724;
    typeVAppBarLayoutVSearchMenu = 2131299725;
    typeVAppBarLayoutVTabLayout = 2131299726;
    typeVAppbarLayout = 2131299727;
    typeVSearchView = 2131299728;
    typeVTabLayout = 2131299729;
    typeVTabLayoutIcon = 2131299730;
    typeVToolbar = 2131299731;
    type_all_none = 2131299732;
    type_all_none_dialog = 2131299733;
    type_all_none_picture = 2131299734;
    type_all_part = 2131299735;
    type_all_part_picture = 2131299736;
    type_grid = 2131299737;
    type_list = 2131299738;
    type_part_none = 2131299739;
    type_part_none_picture = 2131299740;
    type_tag = 2131299741;
    uncheck = 2131299742;
    unchecked = 2131299743;
    undelete_icon = 2131299744;
    undelete_module = 2131299745;
    under_line_view = 2131299746;
    uniform = 2131299748;
    unlabeled = 2131299749;
    up = 2131299754;
    updata_time = 2131299755;
    update_dialog_msg = 2131299756;
    update_dialog_size = 2131299757;
    update_dialog_title = 2131299758;
    update_dot = 2131299759;
    update_icon = 2131299761;
    update_ll = 2131299762;
    useLogo = 2131299764;
    user_style = 2131299772;
    utils_layout = 2131299775;
    v_video_exception_desc = 2131299779;
    vbase_tag_layout = 2131299780;
    vbutton_icon = 2131299781;
    vbutton_sub_title = 2131299782;
    vbutton_title = 2131299783;
    vdatepicker_left_space = 2131299784;
    vdatepicker_month_space = 2131299785;
    vdatepicker_parent = 2131299786;
    vdatepicker_right_space = 2131299787;
    vdatepicker_year_space = 2131299788;
    vertical = 2131299790;
    vfeedback_menu_vs_item_merge_content = 2131299793;
    video_preview = 2131299798;
    video_view_loading = 2131299799;
    view_0 = 2131299801;
    view_1 = 2131299802;
    view_2 = 2131299803;
    view_3 = 2131299804;
    view_4 = 2131299805;
    view_5 = 2131299806;
    view_6 = 2131299807;
    view_animator_layout = 2131299809;
    view_area = 2131299810;
    view_author_bottom_line = 2131299811;
    view_author_top_line = 2131299812;
    view_divider = 2131299815;
    view_diy_ring_mask = 2131299816;
    view_line = 2131299817;
    view_loading = 2131299820;
    view_offset_helper = 2131299821;
    view_pager_parent = 2131299822;
    view_portrait_mask = 2131299823;
    view_preview_old_price_line = 2131299824;
    view_resource_entrance_inner = 2131299825;
    view_resource_entrance_tag = 2131299826;
    view_resource_entrance_title = 2131299827;
    view_system_resource_top_line = 2131299828;
    view_transparent = 2131299829;
    view_tree_lifecycle_owner = 2131299830;
    view_tree_on_back_pressed_dispatcher_owner = 2131299831;
    view_tree_saved_state_registry_owner = 2131299832;
    view_tree_view_model_store_owner = 2131299833;
    vigour_agreement_policy = 2131299836;
    vigour_app_icon = 2131299837;
    vigour_app_info_container = 2131299838;
    vigour_app_name = 2131299839;
    vigour_app_name_and_version = 2131299840;
    vigour_app_version = 2131299841;
    vigour_barrier = 2131299842;
    vigour_copy_right = 2131299843;
    vigour_first_icon = 2131299844;
    vigour_preference_container = 2131299845;
    vigour_root_view = 2131299846;
    vigour_search_btn = 2131299847;
    vigour_search_category_btn = 2131299848;
    vigour_search_clear_image = 2131299849;
    vigour_search_content = 2131299850;
    vigour_search_edit = 2131299851;
    vigour_search_first_image = 2131299852;
    vigour_search_indicator_image = 2131299853;
    vigour_search_right_btn = 2131299854;
    vigour_search_second_image = 2131299855;
    vigour_search_text_switcher = 2131299856;
    vigour_second_icon = 2131299857;
    vigour_tabLayout = 2131299858;
    vigour_tab_text = 2131299859;
    vigour_third_icon = 2131299860;
    vigour_title_bar_group = 2131299861;
    vip_advertise_tv = 2131299863;
    vip_buton = 2131299866;
    vip_buy_res_btn = 2131299867;
    vip_buy_type_layout = 2131299868;
    vip_entrance_buton = 2131299869;
    vip_exchange_res_btn = 2131299870;
    vip_label_module = 2131299873;
    vip_retain_tip_writing = 2131299878;
    vip_tab_label = 2131299880;
    vip_text = 2131299881;
    vip_tip_text = 2131299882;
    visible = 2131299887;
    visible_removing_fragment_view_tag = 2131299888;
    vivo_ad_continue_play = 2131299890;
    vivo_ad_download_btn_lay = 2131299891;
    vivo_ad_download_lay = 2131299892;
    vivo_ad_exception_desc = 2131299893;
    vivo_ad_exception_lay = 2131299894;
    vivo_ad_load_video_progress = 2131299895;
    vivo_ad_loading_video = 2131299896;
    vivo_ad_pkg_download_progress = 2131299897;
    vivo_ad_pkg_download_text = 2131299898;
    vivo_ad_pkg_icon = 2131299899;
    vivo_ad_pkg_title = 2131299900;
    vivo_ad_play_over = 2131299901;
    vivo_ad_play_status = 2131299902;
    vivo_ad_play_status_lay = 2131299903;
    vivo_ad_preview = 2131299904;
    vivo_ad_refresh = 2131299905;
    vivo_ad_replay = 2131299906;
    vivo_ad_replay_lay = 2131299907;
    vivo_ad_setting_net = 2131299908;
    vivo_ad_surface = 2131299909;
    vivo_base_search_layout = 2131299910;
    vivo_base_titleview = 2131299911;
    vivo_navigation_bar_item_active_indicator_view = 2131299912;
    vivo_navigation_bar_item_icon_container = 2131299913;
    vivo_navigation_bar_item_icon_view = 2131299914;
    vivo_navigation_bar_item_labels_group = 2131299915;
    vivo_navigation_bar_item_large_label_view = 2131299916;
    vivo_navigation_bar_item_root = 2131299917;
    vivo_navigation_bar_item_small_label_view = 2131299918;
    vivo_splash_theme_icon = 2131299921;
    vivo_titleview = 2131299923;
    vlc_diy_video_divider = 2131299949;
    vlc_diy_video_ringtone = 2131299950;
    vlinearmenuview_more_btn = 2131299953;
    vlinearmenuview_nested_scroll_layout = 2131299954;
    vlinearmenuview_recyclerview = 2131299955;
    vlinearmenuview_recyclerview_container = 2131299956;
    vlistpopupwindow_vs_item_merge_content = 2131299958;
    vlunardatepicker_parent = 2131299959;
    volume_control_view = 2131299960;
    vp2_little_widget_apply_bottom_view = 2131299961;
    vp_fragments = 2131299963;
    vpage_tag_layout = 2131299964;
    vsheet_divider = 2131299965;
    vsnackbar_action = 2131299967;
    vsnackbar_text = 2131299968;
    vtablayout_background_drawable = 2131299969;
    vtimepicker_parent = 2131299970;
    wallpaper_foot_view_content = 2131299978;
    wallpaper_left_layout = 2131299980;
    wallpaper_parent = 2131299981;
    wallpaper_pres = 2131299983;
    waterfall_item_assembly_layout = 2131299990;
    web_root = 2131299991;
    webview_layout = 2131299992;
    white = 2131299994;
    white_icon_other_styles_reverse_color = 2131299995;
    whole = 2131299996;
    widget = 2131299997;
    widget_apply_panel_nestedlayout = 2131299998;
    widget_image = 2131300003;
    widget_image_root = 2131300004;
    window = 2131300006;
    withText = 2131300007;
    with_icon = 2131300008;
    withinBounds = 2131300009;
    worm = 2131300010;
    wrap = 2131300011;
    wrap_content = 2131300012;
    wv_small_download = 2131300019;
    // The last assignment in the block. Once it runs, class initialization can finish and any
    // thread waiting to read a field receives the stored values.
    year_parent = 2131300020;
  }

  /**
   * Private and empty, so no other class can call new R$id(). Together with final, this leaves the
   * type as a holder for the static fields, and the constructor never touches them.
   */
  private R$id() {}
}
