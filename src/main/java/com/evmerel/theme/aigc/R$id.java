/*
 * Holds a flat table of 2217 named int constants and nothing else: no method runs and no state
 * changes, so the only behaviour is other code reading these values. Each field is a public static
 * final int set from a literal. That makes it a compile-time constant: a referring class copies
 * the number into itself when compiled, and the constant can serve as a switch case label. Values
 * rise down the file from 2131296257 to 2131299175.
 */
package com.evmerel.theme.aigc;

/**
 * Declared final and given only a private constructor, so it works as a namespace that cannot be
 * instantiated or extended. No two fields here share a value, so any of them can sit together as
 * case labels in one switch without a duplicate-label compile error. Java names are
 * case-sensitive, so pairs such as BLACK and black are separate constants with separate values.
 */
public final class R$id {

    /**
     * Names beginning with an uppercase letter come first because the list is in character-code
     * order, where 'A'–'Z' (65–90) precede 'a'–'z' (97–122). BLACK is 2131296257, and the
     * lowercase black further down is 2131296475, 218 higher.
     */
    public static final int BLACK = 2131296257;

    /**
     * Equals BLACK + 1 (2131296258); neighbouring fields in this stretch step by one until the
     * first gap appears after CENTER_VERTIACAL_START.
     */
    public static final int BLOCK = 2131296258;

    public static final int BOTH = 2131296259;

    /**
     * BOTTOM is 2131296260, while the lowercase bottom is 2131296483, so code comparing against
     * one will never match the other; they are 223 apart.
     */
    public static final int BOTTOM = 2131296260;

    public static final int BOTTOM_END = 2131296261;

    public static final int BOTTOM_START = 2131296262;

    /**
     * Directly follows BOTTOM_START (2131296262) at 2131296263, and its START sibling follows at
     * 2131296264 because 'E' sorts before 'S'.
     */
    public static final int CENTER_VERTIACAL_END = 2131296263;

    public static final int CENTER_VERTIACAL_START = 2131296264;

    /**
     * Holds 2131296267; the two values 2131296265 and 2131296266 between CENTER_VERTIACAL_START
     * and this field are not declared in this class, so no name here maps to either number.
     */
    public static final int FixedBehind = 2131296267;

    public static final int FixedFront = 2131296268;

    public static final int HEADBOTH = 2131296269;

    /**
     * Holds 2131296271 and leaves 2131296270 undeclared after HEADBOTH; the mixed-case name lands
     * between HEADBOTH and NONE because 'M' (77) falls between 'H' (72) and 'N' (78).
     */
    public static final int MatchLayout = 2131296271;

    /**
     * NONE is 2131296272 and the lowercase none is 2131297747, a difference of 1475, so the two
     * must not be used interchangeably in comparisons.
     */
    public static final int NONE = 2131296272;

    /**
     * NORMAL is 2131296273, one above NONE, while the lowercase normal is 2131297749, 1476 away.
     */
    public static final int NORMAL = 2131296273;

    public static final int NO_DEBUG = 2131296274;

    /**
     * Sorts after NO_DEBUG because their second characters differ as 'O' (79) against 'o' (111),
     * and the smaller code wins.
     */
    public static final int NonSlidableTitleSubpage = 2131296275;

    public static final int NonSwipeableSecondarySubTabs = 2131296276;

    /**
     * SELECT is 2131296277 and the lowercase select is 2131298321, 2044 higher; 2131296278 is left
     * undeclared before SHOW_ALL.
     */
    public static final int SELECT = 2131296277;

    public static final int SHOW_ALL = 2131296279;

    public static final int SHOW_PATH = 2131296280;

    public static final int SHOW_PROGRESS = 2131296281;

    /**
     * Scale is 2131296283 and the lowercase scale is 2131298230, 1947 higher; 2131296282 before it
     * is not declared here.
     */
    public static final int Scale = 2131296283;

    public static final int SecondarySubtab = 2131296284;

    /**
     * TOP is 2131296285 and the lowercase top is 2131298714, a gap of 2429.
     */
    public static final int TOP = 2131296285;

    public static final int TOP_END = 2131296286;

    public static final int TOP_START = 2131296287;

    /**
     * TRIANGLE is 2131296288 and the lowercase triangle is 2131298739, 2451 higher.
     */
    public static final int TRIANGLE = 2131296288;

    /**
     * Has no lowercase twin in this class; it sorts after TRIANGLE because their third characters
     * differ as 'I' (73) against 'a' (97).
     */
    public static final int Translate = 2131296289;

    /**
     * WHITE is 2131296290, the last uppercase-initial name, and the lowercase white is 2131299157,
     * 2867 higher; accelerate at 2131296291 follows directly.
     */
    public static final int WHITE = 2131296290;

    /**
     * First lowercase-initial name, at 2131296291; the values 2131296292 and 2131296293 before
     * access_request_msg are not declared here.
     */
    public static final int accelerate = 2131296291;

    public static final int access_request_msg = 2131296294;

    public static final int access_request_no = 2131296295;

    public static final int access_request_title = 2131296296;

    public static final int access_request_yes = 2131296297;

    public static final int accessibility_action_clickable_span = 2131296298;

    /**
     * Opens a run of 32 numbered fields, suffixes 0 to 31, filling 2131296299 through 2131296330
     * with no gap, since 2131296330 − 2131296299 + 1 = 32.
     */
    public static final int accessibility_custom_action_0 = 2131296299;

    public static final int accessibility_custom_action_1 = 2131296300;

    /**
     * The suffix cannot be recovered by arithmetic: this field is 2131296301, only 2 above the _0
     * field, because text order puts "10" right after "1" (2131296300) and before "2".
     */
    public static final int accessibility_custom_action_10 = 2131296301;

    public static final int accessibility_custom_action_11 = 2131296302;

    public static final int accessibility_custom_action_12 = 2131296303;

    public static final int accessibility_custom_action_13 = 2131296304;

    public static final int accessibility_custom_action_14 = 2131296305;

    public static final int accessibility_custom_action_15 = 2131296306;

    public static final int accessibility_custom_action_16 = 2131296307;

    public static final int accessibility_custom_action_17 = 2131296308;

    public static final int accessibility_custom_action_18 = 2131296309;

    public static final int accessibility_custom_action_19 = 2131296310;

    /**
     * Suffix 2 lands at 2131296311, directly after suffix 19 at 2131296310, because text order
     * places every "1x" suffix ahead of "2".
     */
    public static final int accessibility_custom_action_2 = 2131296311;

    public static final int accessibility_custom_action_20 = 2131296312;

    public static final int accessibility_custom_action_21 = 2131296313;

    public static final int accessibility_custom_action_22 = 2131296314;

    public static final int accessibility_custom_action_23 = 2131296315;

    public static final int accessibility_custom_action_24 = 2131296316;

    public static final int accessibility_custom_action_25 = 2131296317;

    public static final int accessibility_custom_action_26 = 2131296318;

    public static final int accessibility_custom_action_27 = 2131296319;

    public static final int accessibility_custom_action_28 = 2131296320;

    public static final int accessibility_custom_action_29 = 2131296321;

    public static final int accessibility_custom_action_3 = 2131296322;

    /**
     * Suffix 30 sits at 2131296323, one above suffix 3 at 2131296322, again following character
     * order rather than numeric order.
     */
    public static final int accessibility_custom_action_30 = 2131296323;

    public static final int accessibility_custom_action_31 = 2131296324;

    public static final int accessibility_custom_action_4 = 2131296325;

    public static final int accessibility_custom_action_5 = 2131296326;

    public static final int accessibility_custom_action_6 = 2131296327;

    public static final int accessibility_custom_action_7 = 2131296328;

    public static final int accessibility_custom_action_8 = 2131296329;

    /**
     * Last of the numbered run at 2131296330; the four values 2131296331 to 2131296334 before
     * action0 are not declared in this class.
     */
    public static final int accessibility_custom_action_9 = 2131296330;

    /**
     * Sorts ahead of action_bar because the digit '0' (48) has a lower code than '_' (95).
     */
    public static final int action0 = 2131296335;

    public static final int action_bar = 2131296336;

    public static final int action_bar_activity_content = 2131296337;

    public static final int action_bar_container = 2131296338;

    public static final int action_bar_root = 2131296339;

    public static final int action_bar_spinner = 2131296340;

    public static final int action_bar_subtitle = 2131296341;

    public static final int action_bar_title = 2131296342;

    public static final int action_container = 2131296343;

    public static final int action_context_bar = 2131296344;

    public static final int action_divider = 2131296345;

    public static final int action_image = 2131296346;

    public static final int action_menu_divider = 2131296347;

    public static final int action_menu_presenter = 2131296348;

    public static final int action_mode_bar = 2131296349;

    public static final int action_mode_bar_stub = 2131296350;

    public static final int action_mode_close_button = 2131296351;

    public static final int action_text = 2131296352;

    public static final int actions = 2131296353;

    public static final int activity_chooser_view_content = 2131296354;

    /**
     * Holds 2131296356, leaving 2131296355 undeclared; it precedes add because the third
     * characters are 'a' against 'd'.
     */
    public static final int adapterSettingWallpaperAggregationMoreTv = 2131296356;

    public static final int adapterSettingWallpaperAggregationRv = 2131296357;

    public static final int adapterSettingWallpaperAggregationTitleRl = 2131296358;

    public static final int adapterSettingWallpaperAggregationTitleTv = 2131296359;

    public static final int add = 2131296360;

    public static final int advertising_closure = 2131296361;

    public static final int advertising_data = 2131296362;

    public static final int advertising_download = 2131296363;

    public static final int advertising_icon = 2131296364;

    public static final int advertising_install = 2131296365;

    public static final int advertising_module = 2131296366;

    public static final int advertising_module_linear = 2131296367;

    public static final int advertising_name = 2131296368;

    public static final int advertising_size = 2131296369;

    public static final int agree_btn = 2131296370;

    /**
     * Holds 2131296375; the four values 2131296371 to 2131296374 after agree_btn (2131296370) are
     * not declared here.
     */
    public static final int ai_style = 2131296375;

    /**
     * Comes after ai_style because at the third character '_' (95) sorts before 'g' (103).
     */
    public static final int aigc_community_btn = 2131296376;

    public static final int aigc_community_entrance = 2131296377;

    public static final int aigc_community_preview = 2131296378;

    public static final int aigc_community_preview_stroke = 2131296379;

    public static final int aigc_content = 2131296380;

    public static final int aigc_content_recelyer_view = 2131296381;

    public static final int aigc_location_recelyer_view = 2131296382;

    public static final int aigc_main = 2131296383;

    public static final int aigc_mask_bottom = 2131296384;

    public static final int aigc_menu = 2131296385;

    public static final int aigc_sence = 2131296386;

    public static final int aigenerate_image_recylerview = 2131296387;

    public static final int aigenerate_text_recylerview = 2131296388;

    public static final int album_name = 2131296389;

    public static final int album_tab = 2131296390;

    public static final int album_view_back = 2131296391;

    public static final int album_viewpager = 2131296392;

    public static final int alertTitle = 2131296393;

    public static final int aligned = 2131296394;

    /**
     * Holds 2131296397; aligned is 2131296394, so 2131296395 and 2131296396 are undeclared.
     */
    public static final int already_have_coins = 2131296397;

    public static final int already_have_coins_gold = 2131296398;

    public static final int always = 2131296399;

    public static final int androidx_window_activity_scope = 2131296400;

    public static final int anim_content = 2131296401;

    public static final int animateToEnd = 2131296402;

    public static final int animateToStart = 2131296403;

    public static final int app_icon = 2131296404;

    public static final int app_name = 2131296405;

    public static final int apply = 2131296406;

    public static final int apply_flag = 2131296407;

    public static final int apply_inuseing_view = 2131296408;

    public static final int apply_loading_layout = 2131296409;

    public static final int arc = 2131296410;

    /**
     * Holds 2131296412 with arc at 2131296410; the arrow_ names then leave 2131296415 and
     * 2131296417 undeclared around arrow_right_type at 2131296416.
     */
    public static final int arrow = 2131296412;

    public static final int arrow_blue_type = 2131296413;

    public static final int arrow_down_type = 2131296414;

    public static final int arrow_right_type = 2131296416;

    public static final int arrow_up_type = 2131296418;

    public static final int asConfigured = 2131296419;

    public static final int async = 2131296420;

    public static final int author_avatar_img = 2131296421;

    public static final int author_fan_Layout = 2131296422;

    public static final int author_fan_image = 2131296423;

    public static final int author_fan_text = 2131296424;

    public static final int author_flow_text = 2131296425;

    public static final int author_item = 2131296426;

    public static final int author_name_text = 2131296427;

    public static final int auto = 2131296428;

    public static final int autoComplete = 2131296429;

    public static final int autoCompleteToEnd = 2131296430;

    public static final int autoCompleteToStart = 2131296431;

    public static final int automatic = 2131296432;

    public static final int avatar_icon = 2131296433;

    public static final int avatar_ll = 2131296434;

    /**
     * Holds 2131296437; 2131296435 and 2131296436 before it and 2131296438 after it are not
     * declared in this class.
     */
    public static final int back = 2131296437;

    public static final int back_bg_view = 2131296439;

    public static final int back_button = 2131296440;

    public static final int back_icon = 2131296441;

    public static final int back_icon_layout = 2131296442;

    public static final int back_invisible_view = 2131296443;

    public static final int back_progress = 2131296444;

    public static final int back_visible_view = 2131296445;

    public static final int background = 2131296446;

    public static final int badge = 2131296448;

    public static final int banner_item = 2131296449;

    public static final int banner_item_stroke = 2131296450;

    public static final int banner_layout = 2131296451;

    public static final int barrage_view_holder = 2131296452;

    public static final int barrier = 2131296453;

    public static final int baseline = 2131296454;

    public static final int basic = 2131296455;

    public static final int basic_info_layout = 2131296456;

    public static final int basic_information = 2131296457;

    public static final int basic_information_module = 2131296458;

    public static final int basicinfo_div_view = 2131296459;

    public static final int basicinfo_price_layout = 2131296460;

    public static final int beginning = 2131296462;

    public static final int behavior_group_recyclerview = 2131296463;

    public static final int behavior_img = 2131296464;

    public static final int behavior_playerview = 2131296465;

    public static final int behavior_wallpaper_viewpaper = 2131296466;

    public static final int below = 2131296467;

    public static final int benefit_desc = 2131296469;

    public static final int benefit_icon = 2131296470;

    public static final int benefit_name = 2131296471;

    public static final int bg = 2131296472;

    public static final int big_phone_task_bottom_margin = 2131296473;

    public static final int bigfont_msg = 2131296474;

    /**
     * The lowercase twin of BLACK, at 2131296475; matching on this value never matches BLACK's
     * 2131296257.
     */
    public static final int black = 2131296475;

    public static final int black_icon_other_styles_reverse_color = 2131296476;

    public static final int blocking = 2131296477;

    public static final int board_more = 2131296478;

    public static final int board_sub_title = 2131296479;

    public static final int board_title = 2131296480;

    public static final int board_title_layout = 2131296481;

    public static final int body = 2131296482;

    /**
     * The lowercase twin of BOTTOM, at 2131296483; the next value, 2131296484, is not declared
     * here.
     */
    public static final int bottom = 2131296483;

    public static final int bottom_background_color = 2131296485;

    public static final int bottom_button = 2131296486;

    public static final int bottom_divide_view = 2131296487;

    public static final int bottom_entry_layout = 2131296488;

    public static final int bottom_icon = 2131296489;

    public static final int bottom_icon_view = 2131296490;

    public static final int bottom_layout = 2131296491;

    public static final int bottom_space = 2131296493;

    public static final int bottom_text = 2131296494;

    public static final int bottom_view = 2131296495;

    public static final int bottom_view_bg = 2131296496;

    public static final int bounce = 2131296497;

    public static final int bounce_linearlayout = 2131296498;

    public static final int bt_recover = 2131296501;

    public static final int btn_cancel = 2131296502;

    public static final int btn_collection = 2131296503;

    public static final int btn_confirm = 2131296504;

    public static final int btn_dialog_next = 2131296505;

    public static final int btn_direct_application = 2131296506;

    public static final int btn_download_complete = 2131296507;

    public static final int btn_exit = 2131296508;

    public static final int btn_gift_get = 2131296509;

    public static final int btn_gift_line = 2131296510;

    public static final int btn_live_wallpaper_splash = 2131296511;

    public static final int btn_pause = 2131296512;

    public static final int btn_play = 2131296513;

    public static final int btn_popwin_cross = 2131296514;

    public static final int btn_popwin_cross_container = 2131296515;

    public static final int btn_try_use_interspersed_list = 2131296516;

    public static final int btn_vivo = 2131296517;

    public static final int buttom_layout_bg = 2131296518;

    /**
     * The button1 to button3 fields fill 2131296519 to 2131296521, followed by buttonPanel at
     * 2131296522, because '1' (49) < 'P' (80) < '_' (95).
     */
    public static final int button1 = 2131296519;

    public static final int button2 = 2131296520;

    public static final int button3 = 2131296521;

    public static final int buttonPanel = 2131296522;

    public static final int button_agree = 2131296523;

    public static final int button_apply_album_btn = 2131296524;

    public static final int button_apply_phone = 2131296525;

    public static final int button_bar = 2131296526;

    public static final int button_basic = 2131296527;

    public static final int button_cancel = 2131296528;

    public static final int button_cancel_custom_mash_up = 2131296529;

    public static final int button_cancel_not_support_apply_alone = 2131296530;

    public static final int button_certification_agree = 2131296531;

    public static final int button_certification_close = 2131296532;

    public static final int button_close = 2131296533;

    public static final int button_dialog_cancel = 2131296534;

    public static final int button_dialog_function = 2131296535;

    public static final int button_dialog_iknow = 2131296536;

    public static final int button_disagree = 2131296539;

    public static final int button_exit = 2131296540;

    public static final int button_install = 2131296541;

    public static final int button_integrity = 2131296542;

    public static final int button_know = 2131296543;

    public static final int button_layout = 2131296544;

    public static final int button_sure_custom_mash_up = 2131296545;

    public static final int button_sure_not_support_apply_alone = 2131296546;

    /**
     * Placed after every button_ name, at 2131296547, because 'b' (98) sorts after '_' (95).
     */
    public static final int buttonbarPanel = 2131296547;

    public static final int buy_it_now = 2131296549;

    public static final int buy_it_now_anim = 2131296550;

    public static final int buy_vip_dialog_buy = 2131296552;

    public static final int buy_vip_dialog_cancel = 2131296553;

    public static final int buy_vip_dialog_free_res_num = 2131296554;

    public static final int buy_vip_dialog_price = 2131296555;

    public static final int buy_vip_dialog_res_img = 2131296556;

    public static final int buy_vip_dialog_res_img_layout = 2131296557;

    public static final int buy_vip_dialog_res_tips = 2131296558;

    public static final int buy_vip_dialog_title = 2131296559;

    public static final int buy_vip_img = 2131296560;

    public static final int cached_preview = 2131296561;

    public static final int cancel_action = 2131296563;

    public static final int cancel_btn = 2131296564;

    public static final int cancel_button = 2131296565;

    public static final int cancel_title = 2131296567;

    public static final int capture_layout = 2131296569;

    public static final int card_close_img = 2131296571;

    public static final int card_image = 2131296573;

    public static final int cb_not_remind_again = 2131296575;

    public static final int center = 2131296576;

    public static final int center_layout = 2131296578;

    public static final int center_text_view = 2131296579;

    public static final int certification_title = 2131296581;

    public static final int chain = 2131296582;

    public static final int check = 2131296584;

    public static final int checkbox = 2131296585;

    public static final int checkbox_item_custom_mash_up = 2131296586;

    public static final int checked = 2131296587;

    public static final int chip = 2131296588;

    /**
     * chip is 2131296588, chip1 to chip3 take 2131296589 to 2131296591, and chip_group follows at
     * 2131296592.
     */
    public static final int chip1 = 2131296589;

    public static final int chip2 = 2131296590;

    public static final int chip3 = 2131296591;

    public static final int chip_group = 2131296592;

    public static final int choose_classic_img = 2131296593;

    public static final int choose_classic_text = 2131296594;

    public static final int choose_classic_theme = 2131296595;

    public static final int choose_new_img = 2131296596;

    public static final int choose_new_text = 2131296597;

    public static final int choose_new_theme = 2131296598;

    public static final int choose_theme = 2131296599;

    public static final int chronometer = 2131296600;

    public static final int circleView = 2131296601;

    public static final int circle_banner_layout = 2131296602;

    public static final int circle_center = 2131296603;

    public static final int class_img = 2131296604;

    public static final int class_layout_stroke = 2131296605;

    public static final int class_page_layout = 2131296606;

    public static final int clear_font_button_agree = 2131296607;

    public static final int clear_font_button_close = 2131296608;

    public static final int clear_storage_agree = 2131296609;

    public static final int clear_storage_close = 2131296610;

    public static final int clear_text = 2131296611;

    /**
     * Holds 2131296617; the five values 2131296612 to 2131296616 after clear_text are not declared
     * here.
     */
    public static final int clock_tips_view = 2131296617;

    public static final int clockwise = 2131296618;

    public static final int close_button = 2131296619;

    public static final int close_img_gold_points_merge_bubble = 2131296620;

    public static final int closure_icon = 2131296621;

    public static final int collapseActionView = 2131296622;

    public static final int collect_guide_bubble_icon = 2131296623;

    public static final int collect_guide_bubble_layout = 2131296624;

    public static final int collect_guide_bubble_txt = 2131296625;

    public static final int collect_guide_bubble_txt_only = 2131296626;

    public static final int collect_guide_button = 2131296627;

    public static final int collect_icon = 2131296628;

    public static final int collect_img = 2131296629;

    public static final int collect_ll = 2131296632;

    public static final int collect_text = 2131296633;

    public static final int collecting_bubbles_text = 2131296635;

    public static final int collection_icon_view = 2131296636;

    public static final int collection_icon_view_two = 2131296637;

    public static final int collection_layout = 2131296638;

    public static final int collection_layout_two = 2131296639;

    public static final int collection_success_dialog_cancel = 2131296640;

    public static final int collection_success_dialog_guide_layout = 2131296641;

    public static final int collection_success_dialog_guide_text = 2131296642;

    public static final int collection_success_dialog_price = 2131296643;

    public static final int collection_success_dialog_title = 2131296644;

    public static final int collection_text_view = 2131296645;

    public static final int collection_text_view_two = 2131296646;

    public static final int color_ring_btn = 2131296647;

    /**
     * The three column_ fields take 2131296648 to 2131296650, and here "first" < "second" <
     * "third" happens to agree with their ordinal meaning.
     */
    public static final int column_first = 2131296648;

    public static final int column_second = 2131296649;

    public static final int column_third = 2131296650;

    /**
     * Holds 2131296667; the 16 values 2131296651 to 2131296666 after column_third are not declared
     * in this class.
     */
    public static final int compat_latest = 2131296667;

    public static final int compat_rom11 = 2131296668;

    public static final int compress = 2131296669;

    public static final int confirm_button = 2131296670;

    public static final int connect_to_network_desc_view = 2131296671;

    public static final int connect_to_network_msg_view = 2131296672;

    public static final int contact_permission = 2131296673;

    public static final int contact_permission_introductions = 2131296674;

    public static final int container = 2131296675;

    public static final int container_custom_mash_up = 2131296676;

    public static final int content = 2131296677;

    /**
     * contentPanel (2131296678) and contentView (2131296679) come before content_checkbox_layout
     * because 'P' (80) and 'V' (86) both sort below '_' (95).
     */
    public static final int contentPanel = 2131296678;

    public static final int contentView = 2131296679;

    public static final int content_checkbox_layout = 2131296680;

    public static final int content_description = 2131296681;

    public static final int content_gold_points_merge_bubble = 2131296682;

    public static final int content_layout = 2131296683;

    public static final int content_list = 2131296684;

    public static final int content_loading_layout_desc = 2131296685;

    public static final int content_loading_layout_progressbar = 2131296686;

    public static final int content_progress_layout = 2131296688;

    public static final int content_progress_layout_num = 2131296689;

    public static final int content_progress_layout_percent = 2131296690;

    public static final int content_progress_layout_progressbar = 2131296691;

    public static final int content_progress_layout_text = 2131296692;

    public static final int content_tip = 2131296693;

    public static final int context_list = 2131296694;

    public static final int context_list_content = 2131296695;

    public static final int context_list_layout = 2131296696;

    public static final int context_list_panel = 2131296697;

    public static final int context_list_root = 2131296698;

    public static final int context_list_title = 2131296699;

    public static final int contiguous = 2131296700;

    public static final int control_layput = 2131296702;

    public static final int control_view_layout = 2131296704;

    public static final int coordinator = 2131296705;

    public static final int cos = 2131296706;

    /**
     * countdownView is 2131296707 and countdown_view is 2131296709, two separate constants with
     * countdown_icon (2131296708) between them, since 'V' sorts before '_'.
     */
    public static final int countdownView = 2131296707;

    public static final int countdown_icon = 2131296708;

    public static final int countdown_view = 2131296709;

    public static final int counterclockwise = 2131296710;

    /**
     * Holds 2131296718; the seven values 2131296711 to 2131296717 after counterclockwise are not
     * declared here.
     */
    public static final int coupon_back = 2131296718;

    public static final int coupon_divider = 2131296725;

    public static final int coupon_name = 2131296726;

    public static final int coupon_no_network_connected = 2131296729;

    public static final int coupon_no_network_connected_icon = 2131296730;

    /**
     * Holds 2131296741; the ten values 2131296731 to 2131296740 after
     * coupon_no_network_connected_icon are not declared here.
     */
    public static final int coupon_title = 2131296741;

    public static final int coverboard_img = 2131296744;

    public static final int cpd_exchange_layout = 2131296745;

    public static final int cpd_rule_message = 2131296746;

    public static final int cpd_task_bottom_margin = 2131296747;

    public static final int cpd_task_image = 2131296748;

    public static final int cpd_task_layout = 2131296749;

    public static final int cpd_task_text = 2131296750;

    public static final int cpd_task_text_layout = 2131296751;

    public static final int current_play_position = 2131296755;

    public static final int custom = 2131296756;

    public static final int customPanel = 2131296757;

    public static final int custom_type = 2131296758;

    public static final int cut = 2131296759;

    public static final int dailt_recyclerview = 2131296762;

    public static final int dark_mode_clock_frame = 2131296763;

    public static final int dash_line = 2131296765;

    public static final int data_loading_layout = 2131296766;

    public static final int data_loading_progress = 2131296767;

    public static final int data_loading_text = 2131296768;

    public static final int date_picker_actions = 2131296769;

    public static final int decelerate = 2131296770;

    public static final int decelerateAndComplete = 2131296771;

    public static final int decor_content_parent = 2131296772;

    public static final int defaultBottomView = 2131296773;

    public static final int default_activity_button = 2131296774;

    public static final int del_dialog_cancel = 2131296776;

    public static final int del_dialog_del = 2131296777;

    public static final int del_dialog_msg = 2131296778;

    public static final int delete_anim_bottom_window = 2131296779;

    public static final int deltaRelative = 2131296785;

    public static final int desc = 2131296786;

    public static final int desc_item_custom_mash_up = 2131296787;

    public static final int description_div_view = 2131296788;

    public static final int description_title = 2131296789;

    public static final int design_bottom_sheet = 2131296790;

    public static final int design_menu_item_action_area = 2131296791;

    public static final int design_menu_item_action_area_stub = 2131296792;

    public static final int design_menu_item_text = 2131296793;

    public static final int design_navigation_view = 2131296794;

    public static final int detail_snack_layout = 2131296802;

    public static final int detailed_price = 2131296803;

    public static final int details_View = 2131296804;

    public static final int details_cancel_window = 2131296805;

    public static final int details_data = 2131296806;

    public static final int details_label_recycle_list = 2131296807;

    public static final int details_mask_bg = 2131296808;

    public static final int details_module_linear = 2131296809;

    public static final int details_name = 2131296810;

    public static final int details_title = 2131296811;

    public static final int dialog_button = 2131296812;

    public static final int dialog_cancel = 2131296813;

    public static final int dialog_icon = 2131296815;

    public static final int dialog_message_not_support_apply_alone = 2131296817;

    public static final int dialog_msg = 2131296818;

    public static final int dialog_msg_hint = 2131296819;

    public static final int dialog_msg_no_title = 2131296820;

    public static final int dialog_price_layout = 2131296822;

    public static final int dialog_root_view = 2131296823;

    public static final int dialog_title = 2131296824;

    public static final int dialog_title_custom_mash_up = 2131296825;

    public static final int dialog_title_not_support_apply_alone = 2131296826;

    /**
     * Holds 2131296838; the eleven values 2131296827 to 2131296837 after
     * dialog_title_not_support_apply_alone are not declared in this class.
     */
    public static final int disableHome = 2131296838;

    public static final int disjoint = 2131296843;

    public static final int div = 2131296844;

    public static final int div_line = 2131296845;

    public static final int divider = 2131296848;

    public static final int divider_line = 2131296849;

    public static final int diy_bottom_layout = 2131296852;

    public static final int diy_bottom_view = 2131296853;

    public static final int diy_sc_item_img = 2131296863;

    public static final int diy_sc_item_name_tv = 2131296864;

    public static final int diy_sc_item_price_layout = 2131296865;

    public static final int diy_sc_item_type_tv = 2131296866;

    public static final int dot = 2131296869;

    public static final int doubt_rules = 2131296870;

    public static final int downloadView = 2131296871;

    public static final int download_button = 2131296872;

    public static final int download_details_module = 2131296873;

    public static final int download_progress_button = 2131296874;

    public static final int downloadingmessage = 2131296875;

    public static final int dragDown = 2131296876;

    public static final int dragEnd = 2131296877;

    public static final int dragLeft = 2131296878;

    public static final int dragRight = 2131296879;

    public static final int dragStart = 2131296880;

    public static final int dragUp = 2131296881;

    public static final int draw_line = 2131296882;

    public static final int dropdown_menu = 2131296883;

    public static final int each_item = 2131296884;

    public static final int easeIn = 2131296885;

    public static final int easeInOut = 2131296886;

    public static final int easeOut = 2131296887;

    public static final int edit = 2131296889;

    public static final int edit_font = 2131296890;

    public static final int edit_font_icon = 2131296891;

    public static final int edit_img = 2131296893;

    public static final int edit_layout = 2131296894;

    public static final int edit_query = 2131296895;

    public static final int edit_text_button = 2131296896;

    public static final int edit_text_view = 2131296898;

    public static final int edition_size = 2131296899;

    public static final int edition_size_overseas = 2131296900;

    public static final int elastic = 2131296902;

    public static final int empty_icon = 2131296903;

    public static final int empty_layout = 2131296904;

    public static final int empty_layout_content = 2131296905;

    public static final int empty_layout_stub = 2131296906;

    public static final int empty_retry = 2131296907;

    public static final int empty_set_action = 2131296909;

    public static final int empty_set_network = 2131296910;

    public static final int empty_sub_text = 2131296912;

    public static final int empty_tag_flow_layout = 2131296913;

    public static final int empty_text = 2131296914;

    public static final int empty_text_two = 2131296915;

    public static final int empty_to_recommend = 2131296916;

    public static final int enable_success_icon = 2131296917;

    public static final int enable_success_tip = 2131296918;

    public static final int end = 2131296919;

    public static final int endToStart = 2131296920;

    public static final int end_padder = 2131296921;

    public static final int end_view = 2131296922;

    public static final int energyLivewallpaper = 2131296923;

    public static final int enter = 2131296924;

    public static final int enter_btn_text = 2131296927;

    public static final int error_icon = 2131296929;

    public static final int error_info = 2131296930;

    public static final int et_js_prompt = 2131296932;

    /**
     * Holds 2131296946; the 13 values 2131296933 to 2131296945 after et_js_prompt are not declared
     * here.
     */
    public static final int exit_preview = 2131296946;

    public static final int exo_artwork = 2131296947;

    public static final int exo_buffering = 2131296948;

    public static final int exo_content_frame = 2131296949;

    public static final int exo_controller_placeholder = 2131296950;

    public static final int exo_error_message = 2131296951;

    public static final int exo_overlay = 2131296952;

    public static final int exo_shutter = 2131296953;

    /**
     * exoplayView (2131296954) and exoplay_view (2131296955) are adjacent but distinct constants
     * that differ only in case and an underscore.
     */
    public static final int exoplayView = 2131296954;

    public static final int exoplay_view = 2131296955;

    public static final int expand_activities_button = 2131296956;

    public static final int expanded_menu = 2131296957;

    public static final int fade = 2131296965;

    public static final int fail_bottom_view_bg = 2131296966;

    public static final int fail_title_layout = 2131296967;

    public static final int feedback_bottom_arrow = 2131296968;

    public static final int feedback_bt_know = 2131296969;

    public static final int feedback_layout_tips = 2131296970;

    public static final int feedback_layout_tips_layout = 2131296971;

    public static final int feedback_top_arrow = 2131296972;

    public static final int fill = 2131296974;

    public static final int filled = 2131296977;

    public static final int first_page = 2131296982;

    public static final int first_vip_benefit = 2131296984;

    public static final int fixed = 2131296987;

    public static final int fl_desc = 2131296989;

    public static final int fl_iv = 2131296990;

    public static final int fl_small_download = 2131296991;

    public static final int flag_image_left = 2131296992;

    public static final int flag_image_left_multy_lockscreen = 2131296993;

    public static final int flag_image_text = 2131296994;

    public static final int flag_image_text_multy_lockscreen = 2131296995;

    public static final int flag_using = 2131296996;

    public static final int flip = 2131296997;

    public static final int floating = 2131296998;

    public static final int floating_color_icon = 2131296999;

    public static final int flowerLiveWallpaper = 2131297000;

    public static final int fold_arrow = 2131297001;

    public static final int font_center_tag = 2131297002;

    public static final int font_scroll_view = 2131297008;

    public static final int font_size_big_icon = 2131297009;

    public static final int font_size_small_icon = 2131297010;

    public static final int font_subtitle = 2131297011;

    public static final int font_title = 2131297012;

    /**
     * footView is 2131297013 and foot_view is 2131297021, 8 apart, so each name refers to its own
     * value.
     */
    public static final int footView = 2131297013;

    public static final int footView_layout = 2131297014;

    public static final int foot_layout = 2131297016;

    public static final int foot_right_margin = 2131297017;

    public static final int foot_root_layout = 2131297018;

    public static final int foot_text = 2131297019;

    public static final int foot_toolbar_action_bar = 2131297020;

    public static final int foot_view = 2131297021;

    public static final int foot_view_layout = 2131297022;

    public static final int foot_view_layout_two = 2131297023;

    public static final int footer = 2131297024;

    public static final int footer_bg = 2131297025;

    public static final int footer_shadow = 2131297026;

    public static final int footer_text_payed = 2131297027;

    public static final int footer_view = 2131297028;

    public static final int footer_view_viewpager = 2131297029;

    public static final int forever = 2131297030;

    public static final int fragment = 2131297033;

    public static final int fragment_container_view_tag = 2131297035;

    public static final int free_attempt_item_buy = 2131297036;

    public static final int free_attempt_item_end = 2131297037;

    public static final int free_cpd_layout = 2131297038;

    public static final int free_pick_bg = 2131297039;

    public static final int free_pick_bottom_pop = 2131297040;

    public static final int free_pick_cancel_window = 2131297041;

    public static final int free_pick_title = 2131297042;

    public static final int free_pick_up = 2131297043;

    public static final int free_pick_up_anim = 2131297044;

    public static final int free_pick_view = 2131297045;

    public static final int free_time_limit_user_close_dialog_bt = 2131297046;

    public static final int free_time_limit_user_gif_IMG = 2131297047;

    public static final int free_time_limit_user_jump_text = 2131297048;

    public static final int front_progress = 2131297051;

    public static final int full_footer_view = 2131297052;

    public static final int full_preview_classic_image = 2131297053;

    public static final int ghost_view = 2131297057;

    public static final int ghost_view_holder = 2131297058;

    public static final int gift_img = 2131297064;

    public static final int gift_name = 2131297065;

    public static final int gift_viewpager = 2131297066;

    public static final int glide_custom_view_target_tag = 2131297067;

    public static final int glide_tag = 2131297068;

    public static final int go_cancel_btn = 2131297069;

    public static final int go_extend_btn = 2131297070;

    public static final int gold_coin_exchange_module = 2131297071;

    public static final int gold_coin_exchange_title_module = 2131297072;

    public static final int gold_coins = 2131297073;

    public static final int gold_inadequate = 2131297074;

    public static final int gold_name = 2131297077;

    public static final int gone = 2131297082;

    public static final int gridview = 2131297085;

    public static final int group_divider = 2131297086;

    public static final int group_layout = 2131297088;

    public static final int group_name = 2131297089;

    public static final int group_see_more_text = 2131297090;

    public static final int group_space_top = 2131297091;

    public static final int group_title = 2131297092;

    public static final int group_title_layout = 2131297093;

    public static final int group_title_text = 2131297094;

    public static final int guid_layout_tips = 2131297096;

    public static final int guid_layout_tips_layout = 2131297097;

    public static final int guide_background = 2131297098;

    public static final int guide_bt_know = 2131297099;

    public static final int guide_layout = 2131297100;

    public static final int guide_layout_rectangle = 2131297101;

    public static final int guide_name = 2131297102;

    public static final int guide_splash = 2131297103;

    public static final int guide_stub = 2131297104;

    public static final int guideline = 2131297105;

    public static final int hardware = 2131297108;

    public static final int head_background_color = 2131297109;

    public static final int head_image = 2131297110;

    public static final int head_text = 2131297111;

    public static final int header_title = 2131297112;

    public static final int header_view = 2131297113;

    public static final int headers = 2131297114;

    public static final int hint_tips_layout = 2131297117;

    public static final int holder_id = 2131297118;

    public static final int home = 2131297119;

    public static final int homeAsUp = 2131297120;

    public static final int home_page_discoloration = 2131297121;

    public static final int honorRequest = 2131297122;

    public static final int horzontal_div = 2131297123;

    public static final int horzontal_recycleView = 2131297124;

    public static final int hot_text = 2131297125;

    public static final int ic_return_and = 2131297127;

    public static final int icon = 2131297128;

    public static final int icon_frame = 2131297130;

    public static final int icon_group = 2131297131;

    public static final int icon_img = 2131297132;

    public static final int icon_indicator = 2131297133;

    public static final int icon_layout = 2131297134;

    public static final int icon_limit_discounts = 2131297135;

    public static final int icon_message = 2131297137;

    public static final int icon_next = 2131297138;

    public static final int icon_point_deduction = 2131297139;

    /**
     * The five icon_size_ fields fill 2131297140 to 2131297144; text order matches numeric order
     * here only because every suffix has two digits.
     */
    public static final int icon_size_24 = 2131297140;

    public static final int icon_size_30 = 2131297141;

    public static final int icon_size_36 = 2131297142;

    public static final int icon_size_48 = 2131297143;

    public static final int icon_size_64 = 2131297144;

    public static final int id_content = 2131297145;

    public static final int ifRoom = 2131297146;

    public static final int ignore = 2131297147;

    public static final int ignoreRequest = 2131297148;

    public static final int image = 2131297149;

    public static final int image_below = 2131297150;

    public static final int image_boot = 2131297151;

    public static final int image_style_name = 2131297154;

    public static final int imagecreate = 2131297155;

    public static final int imageid = 2131297156;

    public static final int img = 2131297157;

    public static final int img_arrow = 2131297158;

    public static final int img_class_type = 2131297159;

    public static final int img_class_type_stroke = 2131297160;

    public static final int img_coupon = 2131297161;

    public static final int img_coupon_bg = 2131297162;

    public static final int img_delete = 2131297163;

    public static final int img_diamond = 2131297164;

    public static final int img_end = 2131297165;

    public static final int img_first_frame = 2131297166;

    public static final int img_font_favorite = 2131297167;

    public static final int img_font_feedback = 2131297168;

    public static final int img_free_cpd_icon = 2131297169;

    public static final int img_holder_aigc = 2131297170;

    public static final int img_holder_gallery = 2131297171;

    public static final int img_icon = 2131297172;

    public static final int img_live_wallpaper_splash = 2131297175;

    public static final int img_live_wallpaper_splash2 = 2131297176;

    public static final int img_lw_footer = 2131297177;

    public static final int img_preview = 2131297181;

    public static final int img_preview_bg = 2131297182;

    public static final int img_preview_cash = 2131297183;

    public static final int img_rank_position = 2131297184;

    public static final int img_recommend_gift = 2131297185;

    public static final int img_recommend_gift_stroke = 2131297186;

    public static final int img_search_history_delete = 2131297187;

    public static final int img_shadow = 2131297190;

    public static final int img_stroke = 2131297191;

    public static final int img_theme_favorite = 2131297192;

    public static final int img_theme_feedback = 2131297193;

    public static final int img_topic_icon = 2131297194;

    public static final int img_topic_right_bottom_icon = 2131297195;

    public static final int img_topic_right_top_icon = 2131297196;

    public static final int immerse_rank_bg = 2131297198;

    public static final int immersion_res_view_paper = 2131297199;

    public static final int immersion_res_view_paper2 = 2131297200;

    public static final int indicator = 2131297202;

    public static final int indicator_anim = 2131297203;

    public static final int individual_shopping_module = 2131297205;

    public static final int info = 2131297206;

    public static final int input_skin_preview_bg = 2131297215;

    public static final int insert_item_preview = 2131297216;

    public static final int insert_item_preview_storke = 2131297217;

    public static final int insert_pager = 2131297218;

    public static final int install_layout = 2131297219;

    public static final int integral_view1 = 2131297220;

    public static final int integral_view2 = 2131297221;

    public static final int integral_view3 = 2131297222;

    public static final int integral_view4 = 2131297223;

    public static final int integrity_service_title = 2131297224;

    public static final int introduce_text = 2131297225;

    public static final int invalid_url_layout = 2131297226;

    public static final int invalid_url_layout_tip = 2131297227;

    public static final int invalid_url_tv = 2131297228;

    public static final int invisible = 2131297229;

    public static final int inward = 2131297230;

    public static final int italic = 2131297232;

    public static final int item_anchorview = 2131297233;

    public static final int item_assembly = 2131297234;

    public static final int item_bottom_layout = 2131297235;

    public static final int item_bottom_left_title = 2131297236;

    public static final int item_content = 2131297237;

    public static final int item_content_with_dot = 2131297238;

    public static final int item_divider = 2131297239;

    public static final int item_image = 2131297242;

    public static final int item_image_layout = 2131297243;

    public static final int item_img_collect = 2131297244;

    public static final int item_img_integral = 2131297245;

    public static final int item_img_integral1 = 2131297246;

    public static final int item_input_skin_bg = 2131297247;

    public static final int item_input_skin_bg1 = 2131297248;

    public static final int item_layout = 2131297249;

    public static final int item_preview = 2131297250;

    public static final int item_preview_bg = 2131297251;

    public static final int item_preview_bg_shadow = 2131297252;

    public static final int item_preview_layout = 2131297253;

    public static final int item_preview_new = 2131297254;

    public static final int item_preview_stroke = 2131297255;

    public static final int item_price_bg = 2131297256;

    public static final int item_price_layout = 2131297257;

    public static final int item_price_layout_two = 2131297258;

    public static final int item_right_position = 2131297259;

    public static final int item_root = 2131297260;

    public static final int item_root_container = 2131297261;

    public static final int item_seven_fold_label = 2131297263;

    public static final int item_seven_fold_label2 = 2131297264;

    public static final int item_space = 2131297265;

    public static final int item_stle_type = 2131297266;

    public static final int item_style_left = 2131297268;

    public static final int item_style_left2 = 2131297269;

    public static final int item_style_left_multy_lockscreen = 2131297270;

    public static final int item_style_right = 2131297271;

    public static final int item_style_text = 2131297272;

    public static final int item_style_text2 = 2131297273;

    public static final int item_style_text_multy_lockscreen = 2131297274;

    public static final int item_text_discount = 2131297275;

    public static final int item_text_discount1 = 2131297276;

    public static final int item_text_price = 2131297277;

    public static final int item_text_tag = 2131297278;

    public static final int item_title = 2131297279;

    public static final int item_touch_helper_previous_elevation = 2131297280;

    public static final int item_vip_free = 2131297281;

    public static final int item_vip_free2 = 2131297282;

    public static final int items_name_list = 2131297283;

    public static final int iv_1 = 2131297284;

    public static final int iv_2 = 2131297285;

    public static final int iv_3 = 2131297286;

    public static final int iv_app_close = 2131297287;

    public static final int iv_back = 2131297288;

    public static final int iv_big_close = 2131297289;

    public static final int iv_box = 2131297290;

    public static final int iv_classics_header_arrow = 2131297291;

    public static final int iv_classics_header_progress = 2131297292;

    public static final int iv_classics_progress = 2131297293;

    public static final int iv_close = 2131297294;

    public static final int iv_default_close = 2131297295;

    public static final int iv_full_screen = 2131297296;

    public static final int iv_icon = 2131297297;

    public static final int iv_icon_empty = 2131297298;

    public static final int iv_label_interspersed_list = 2131297299;

    public static final int iv_mute = 2131297300;

    public static final int iv_no_data = 2131297301;

    public static final int iv_no_network_back = 2131297302;

    public static final int iv_not_full_screen = 2131297303;

    public static final int iv_not_interesting = 2131297304;

    public static final int iv_patch_back = 2131297305;

    public static final int iv_popular_close = 2131297307;

    public static final int iv_popwin_action_btn_anim = 2131297308;

    public static final int iv_popwin_icon = 2131297309;

    public static final int iv_popwin_light_effect = 2131297310;

    public static final int iv_rating_close = 2131297311;

    public static final int iv_report_feedback = 2131297312;

    public static final int iv_small_close = 2131297313;

    public static final int iv_toast_icon = 2131297314;

    public static final int iv_toast_light_effect = 2131297315;

    public static final int iv_top_index = 2131297316;

    public static final int iv_vimg = 2131297317;

    public static final int jumpToEnd = 2131297318;

    public static final int jumpToStart = 2131297319;

    public static final int jump_layout = 2131297320;

    public static final int keywordcreate = 2131297321;

    public static final int label = 2131297322;

    public static final int labelView = 2131297323;

    public static final int label_background = 2131297324;

    public static final int label_recycle_list = 2131297326;

    public static final int label_text = 2131297327;

    public static final int labeled = 2131297328;

    public static final int lancher_icon_view = 2131297329;

    public static final int landing_apk_icon = 2131297330;

    public static final int landing_apk_name = 2131297331;

    public static final int landing_apk_size = 2131297332;

    public static final int last_textview = 2131297333;

    public static final int layout = 2131297334;

    public static final int layout_collect = 2131297336;

    public static final int layout_detail = 2131297338;

    public static final int layout_dialog_cancel = 2131297339;

    public static final int layout_dialog_function = 2131297340;

    public static final int layout_diy_video_ringtone = 2131297341;

    public static final int layout_diy_video_ringtone_inner = 2131297342;

    public static final int layout_first_line = 2131297343;

    public static final int layout_permission_usage = 2131297345;

    public static final int layout_position = 2131297346;

    public static final int layout_user_privacy = 2131297351;

    public static final int layout_user_service = 2131297352;

    public static final int layout_webview = 2131297353;

    public static final int left = 2131297354;

    public static final int leftToRight = 2131297355;

    public static final int left_barrier = 2131297356;

    public static final int left_button = 2131297357;

    public static final int left_icon = 2131297358;

    public static final int left_img = 2131297359;

    public static final int left_layout = 2131297360;

    public static final int left_text_view = 2131297361;

    public static final int left_view = 2131297362;

    public static final int left_view_layout = 2131297363;

    public static final int limit_discounts_left_time = 2131297366;

    public static final int limit_discounts_title = 2131297368;

    public static final int line = 2131297369;

    /**
     * line is 2131297369 and line1 to line3 take 2131297370 to 2131297372; the values 2131297373
     * to 2131297376 before line_view are not declared here.
     */
    public static final int line1 = 2131297370;

    public static final int line2 = 2131297371;

    public static final int line3 = 2131297372;

    public static final int line_view = 2131297377;

    public static final int linear = 2131297378;

    public static final int linear_button_module = 2131297384;

    public static final int linear_data = 2131297385;

    public static final int linear_tag_mod = 2131297389;

    public static final int linear_title = 2131297390;

    public static final int list = 2131297391;

    public static final int listMode = 2131297392;

    public static final int list_big_pic = 2131297393;

    public static final int list_close_button = 2131297394;

    public static final int list_dsp_name = 2131297395;

    public static final int list_ending_card_app_name = 2131297396;

    public static final int list_ending_card_icon = 2131297397;

    public static final int list_footer = 2131297398;

    public static final int list_group_pic = 2131297399;

    public static final int list_item = 2131297400;

    public static final int list_layout = 2131297401;

    public static final int list_main_content = 2131297402;

    public static final int list_main_item = 2131297403;

    public static final int list_names_tag_layout = 2131297404;

    public static final int list_small_pic = 2131297405;

    public static final int list_sub_item = 2131297406;

    public static final int list_title = 2131297407;

    public static final int list_video_layout = 2131297408;

    public static final int list_view = 2131297409;

    public static final int liveImageView = 2131297411;

    public static final int live_detail_bottom_layout = 2131297412;

    public static final int live_detail_bottom_layout_two = 2131297413;

    public static final int live_detail_layout = 2131297414;

    public static final int live_detail_scroll_view = 2131297415;

    public static final int live_first_tips_view = 2131297416;

    public static final int live_layout = 2131297417;

    public static final int live_preview_basicinfo_layout = 2131297420;

    public static final int live_wallpaper = 2131297423;

    public static final int live_wallpaper_layout = 2131297427;

    public static final int liveonline_install_tips = 2131297429;

    public static final int livewallpaper_description_div_view = 2131297431;

    public static final int ll_ad_tag = 2131297436;

    public static final int ll_adapterSettingWallpaperAggregationMore = 2131297437;

    public static final int ll_app_open = 2131297438;

    public static final int ll_big_ad_tag = 2131297439;

    public static final int ll_big_download = 2131297440;

    public static final int ll_close = 2131297442;

    public static final int ll_content = 2131297443;

    public static final int ll_default_ad_tag = 2131297445;

    public static final int ll_default_download = 2131297446;

    public static final int ll_dialog_function = 2131297448;

    public static final int ll_download = 2131297450;

    public static final int ll_js_prompt_cancel = 2131297451;

    public static final int ll_js_prompt_confirm = 2131297452;

    public static final int ll_label = 2131297453;

    public static final int ll_limit_view = 2131297454;

    public static final int ll_live_wallpapre = 2131297455;

    public static final int ll_need_price = 2131297456;

    public static final int ll_no_data = 2131297457;

    public static final int ll_not_remind_again = 2131297458;

    public static final int ll_own_price = 2131297459;

    public static final int ll_popular_ad_tag = 2131297460;

    public static final int ll_rating = 2131297462;

    public static final int ll_rating_ad_tag = 2131297463;

    public static final int ll_right = 2131297464;

    public static final int ll_small_ad_tag = 2131297465;

    public static final int ll_small_close = 2131297466;

    public static final int ll_small_download = 2131297467;

    public static final int ll_snackbar_icon_del = 2131297468;

    public static final int ll_tab = 2131297469;

    public static final int ll_title = 2131297470;

    public static final int ll_video_webView = 2131297471;

    public static final int ll_view_page = 2131297472;

    public static final int ll_vip_see = 2131297473;

    public static final int ll_vip_seven_fold = 2131297474;

    public static final int ll_vip_tip = 2131297475;

    public static final int load_image = 2131297476;

    public static final int load_layout = 2131297477;

    public static final int load_layout_stub = 2131297478;

    public static final int load_progress_layout = 2131297479;

    public static final int load_text = 2131297480;

    public static final int loadfail_bottom_layout = 2131297481;

    public static final int loadfail_icon = 2131297482;

    public static final int loadfail_text = 2131297483;

    public static final int loadfail_title = 2131297484;

    public static final int loading = 2131297485;

    public static final int loading_animation = 2131297486;

    public static final int loading_cycle_animation = 2131297487;

    public static final int loading_layout = 2131297488;

    public static final int loading_rectangle = 2131297489;

    public static final int loading_tag_flow_layout = 2131297490;

    public static final int local_bg_view = 2131297492;

    public static final int local_div = 2131297493;

    public static final int local_div2 = 2131297494;

    public static final int local_icon_layout = 2131297496;

    public static final int local_icon_num_text = 2131297497;

    public static final int local_invisible_view = 2131297498;

    public static final int local_item_font = 2131297501;

    public static final int local_item_ring = 2131297503;

    public static final int local_item_skin = 2131297504;

    public static final int local_item_theme = 2131297505;

    public static final int local_item_unlock = 2131297506;

    public static final int local_item_wallpaper = 2131297509;

    public static final int local_referral_stream_item = 2131297517;

    public static final int local_visible_view = 2131297526;

    public static final int local_wallpaper_title_bar = 2131297527;

    public static final int locale = 2131297528;

    public static final int lockbg_cancel = 2131297536;

    public static final int lockbg_check = 2131297537;

    public static final int lockbg_message = 2131297538;

    public static final int lockbg_ok = 2131297539;

    public static final int lockbg_title = 2131297540;

    public static final int look_forword_tv = 2131297546;

    public static final int lottie_layer_name = 2131297552;

    public static final int lottie_tab_local = 2131297553;

    public static final int lottie_tab_recommend = 2131297554;

    public static final int lottie_tab_theme = 2131297555;

    public static final int lottie_tab_vip = 2131297556;

    public static final int ltr = 2131297557;

    /**
     * Holds 2131297560, two past ltr (2131297557), and sorts before main_bar because 'C' (67)
     * precedes 'a' (97).
     */
    public static final int mCpdLayout = 2131297560;

    public static final int main_bar = 2131297561;

    public static final int main_button = 2131297562;

    public static final int main_fragment = 2131297563;

    public static final int margin_ed = 2131297568;

    public static final int margin_st = 2131297569;

    public static final int mash_status_bar = 2131297570;

    public static final int mask_bg = 2131297571;

    public static final int mask_btn_download = 2131297572;

    public static final int mask_btn_layout = 2131297573;

    public static final int mask_for_redirect = 2131297574;

    public static final int mask_text_layout = 2131297575;

    public static final int masked = 2131297576;

    public static final int mate_tips_text = 2131297577;

    public static final int material_clock_display = 2131297578;

    public static final int material_clock_face = 2131297579;

    public static final int material_clock_hand = 2131297580;

    public static final int material_clock_period_am_button = 2131297581;

    public static final int material_clock_period_pm_button = 2131297582;

    public static final int material_clock_period_toggle = 2131297583;

    public static final int material_hour_text_input = 2131297584;

    public static final int material_hour_tv = 2131297585;

    public static final int material_label = 2131297586;

    public static final int material_minute_text_input = 2131297587;

    public static final int material_minute_tv = 2131297588;

    public static final int material_textinput_timepicker = 2131297589;

    public static final int material_timepicker_cancel_button = 2131297590;

    public static final int material_timepicker_container = 2131297591;

    public static final int material_timepicker_edit_text = 2131297592;

    public static final int material_timepicker_mode_button = 2131297593;

    public static final int material_timepicker_ok_button = 2131297594;

    public static final int material_timepicker_view = 2131297595;

    public static final int material_value_index = 2131297596;

    public static final int max_progress = 2131297597;

    public static final int media_actions = 2131297598;

    public static final int member_entrance = 2131297599;

    public static final int member_entrance_background = 2131297600;

    /**
     * Holds 2131297612; the eleven values 2131297601 to 2131297611 after
     * member_entrance_background are not declared here.
     */
    public static final int menu_aigc_to_aigc = 2131297612;

    public static final int menu_aigc_to_gallery = 2131297613;

    public static final int message = 2131297614;

    /**
     * message1 (2131297615) and message_one (2131297623) are different constants, as are message2
     * (2131297616) and message_two (2131297627).
     */
    public static final int message1 = 2131297615;

    public static final int message2 = 2131297616;

    /**
     * Sorts before message_custom because, after the first underscore, '_' (95) is lower than 'c'
     * (99).
     */
    public static final int message__three = 2131297617;

    public static final int message_custom = 2131297618;

    public static final int message_gold_points_merge_bubble = 2131297619;

    public static final int message_number_one = 2131297620;

    public static final int message_number_three = 2131297621;

    public static final int message_number_two = 2131297622;

    public static final int message_one = 2131297623;

    public static final int message_save_text = 2131297624;

    public static final int message_text = 2131297625;

    public static final int message_title = 2131297626;

    public static final int message_two = 2131297627;

    public static final int middle = 2131297628;

    public static final int middle_title = 2131297629;

    public static final int middle_view = 2131297630;

    public static final int middle_white = 2131297631;

    public static final int mini = 2131297632;

    public static final int month_grid = 2131297633;

    public static final int month_navigation_bar = 2131297634;

    public static final int month_navigation_fragment_toggle = 2131297635;

    public static final int month_navigation_next = 2131297636;

    public static final int month_navigation_previous = 2131297637;

    public static final int month_title = 2131297638;

    public static final int more = 2131297639;

    public static final int more_paper = 2131297641;

    public static final int more_paper_bg = 2131297642;

    public static final int more_paper_layout = 2131297643;

    public static final int more_than_three_tip = 2131297646;

    public static final int motion_base = 2131297647;

    public static final int mp_play_view = 2131297648;

    /**
     * Holds 2131297673; the 24 values 2131297649 to 2131297672 after mp_play_view are not declared
     * in this class.
     */
    public static final int mtrl_anchor_parent = 2131297673;

    public static final int mtrl_calendar_day_selector_frame = 2131297674;

    public static final int mtrl_calendar_days_of_week = 2131297675;

    public static final int mtrl_calendar_frame = 2131297676;

    public static final int mtrl_calendar_main_pane = 2131297677;

    public static final int mtrl_calendar_months = 2131297678;

    public static final int mtrl_calendar_selection_frame = 2131297679;

    public static final int mtrl_calendar_text_input_frame = 2131297680;

    public static final int mtrl_calendar_year_selector_frame = 2131297681;

    public static final int mtrl_card_checked_layer_id = 2131297682;

    public static final int mtrl_child_content_container = 2131297683;

    public static final int mtrl_internal_children_alpha_tag = 2131297684;

    public static final int mtrl_motion_snapshot_view = 2131297685;

    public static final int mtrl_picker_fullscreen = 2131297686;

    public static final int mtrl_picker_header = 2131297687;

    public static final int mtrl_picker_header_selection_text = 2131297688;

    public static final int mtrl_picker_header_title_and_selection = 2131297689;

    public static final int mtrl_picker_header_toggle = 2131297690;

    public static final int mtrl_picker_text_input_date = 2131297691;

    public static final int mtrl_picker_text_input_range_end = 2131297692;

    public static final int mtrl_picker_text_input_range_start = 2131297693;

    public static final int mtrl_picker_title_text = 2131297694;

    public static final int mtrl_view_tag_bottom_padding = 2131297695;

    public static final int multipleChoice = 2131297696;

    public static final int multiply = 2131297698;

    public static final int name = 2131297705;

    public static final int name_layout = 2131297706;

    public static final int native_express_image = 2131297707;

    public static final int native_express_video = 2131297708;

    public static final int native_express_video_view = 2131297709;

    public static final int navbar_view = 2131297710;

    public static final int navigation_bar_item_active_indicator_view = 2131297711;

    public static final int navigation_bar_item_icon_container = 2131297712;

    public static final int navigation_bar_item_icon_view = 2131297713;

    public static final int navigation_bar_item_labels_group = 2131297714;

    public static final int navigation_bar_item_large_label_view = 2131297715;

    public static final int navigation_bar_item_small_label_view = 2131297716;

    public static final int navigation_header_container = 2131297717;

    public static final int need_coins = 2131297718;

    public static final int need_coins_gold = 2131297719;

    public static final int nested_layout = 2131297720;

    public static final int net_work_error_container = 2131297721;

    public static final int network_error_img = 2131297722;

    public static final int network_error_layout = 2131297723;

    public static final int network_error_layout_refresh = 2131297724;

    public static final int network_error_layout_setting = 2131297725;

    public static final int network_error_layout_tip = 2131297726;

    public static final int never = 2131297727;

    public static final int newSeekBar = 2131297728;

    public static final int new_indicator = 2131297729;

    public static final int new_item_tv = 2131297730;

    public static final int new_preview_author_item_layout = 2131297732;

    public static final int newprice_view = 2131297734;

    public static final int news_detail_invalid_url_stub = 2131297735;

    public static final int next_button = 2131297737;

    public static final int no_network_preview_author_tips_text = 2131297740;

    public static final int nodata = 2131297741;

    public static final int non_reflective_icon_other_styles_reverse_color = 2131297742;

    public static final int non_scrolling_title_with_icon = 2131297743;

    public static final int non_slidable_secondary_sub_tab_style = 2131297744;

    public static final int non_slidable_sub_tab_style = 2131297745;

    public static final int non_slip_secondary_with_icon = 2131297746;

    public static final int none = 2131297747;

    public static final int none_type = 2131297748;

    public static final int normal = 2131297749;

    public static final int not_interesting = 2131297750;

    public static final int note_description = 2131297751;

    public static final int note_panel = 2131297752;

    public static final int notice_exit_and_agree = 2131297753;

    public static final int notice_layout = 2131297754;

    public static final int notice_text = 2131297755;

    public static final int notification_background = 2131297756;

    public static final int notification_main_column = 2131297757;

    public static final int notification_main_column_container = 2131297758;

    public static final int notify_content = 2131297759;

    public static final int notify_content_layout = 2131297760;

    public static final int notify_cover = 2131297761;

    public static final int notify_icon = 2131297762;

    public static final int notify_icon_layout = 2131297763;

    public static final int notify_icon_rom20 = 2131297764;

    public static final int notify_icon_rom30 = 2131297765;

    public static final int notify_msg = 2131297766;

    public static final int notify_pure_cover = 2131297767;

    public static final int notify_title = 2131297768;

    public static final int notify_when = 2131297769;

    public static final int off = 2131297771;

    public static final int oldprice_view = 2131297772;

    public static final int on = 2131297773;

    public static final int one_shot_preview_layout = 2131297774;

    public static final int online_operation = 2131297776;

    public static final int open_member_guide_text = 2131297777;

    public static final int operatorArea = 2131297781;

    public static final int operator_Area = 2131297782;

    public static final int origin_view = 2131297783;

    /**
     * Opens a run of 35 fields sharing one name prefix that fills 2131297784 through 2131297818
     * with no gap. By value it sits between origin_view (2131297783) and outer_page (2131297819),
     * so file order here follows the numbers, not the alphabet.
     */
    public static final int torviria_dialog_bottom_scroll_view = 2131297784;

    public static final int torviria_dialog_divider = 2131297785;

    public static final int torviria_dialog_lifecycle_listener = 2131297786;

    public static final int torviria_dialog_top_cover_view = 2131297787;

    public static final int torviria_dialog_top_scroll_layout = 2131297788;

    public static final int torviria_dialog_top_scroll_view = 2131297789;

    public static final int torviria_vbadgedrawable_anchor_parent_rom14_0 = 2131297790;

    public static final int torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14 = 2131297791;

    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_bottom_end_key_rom14 = 2131297792;

    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_bottom_start_key_rom14 = 2131297793;

    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_end_key_rom14 = 2131297794;

    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_start__key_rom14 = 2131297795;

    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_noavaliable_key_rom14 = 2131297796;

    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_top_end_key_rom14 = 2131297797;

    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_top_start_key_rom14 = 2131297798;

    public static final int torviria_vcore_badge_drawable_attach_animator_rom14 = 2131297799;

    public static final int torviria_vcore_badge_drawable_detach_animator_rom14 = 2131297800;

    public static final int torviria_vcore_viewtouchlistener_alpha_rom14 = 2131297801;

    public static final int torviria_vcore_viewtouchlistener_animType_rom14 = 2131297802;

    public static final int torviria_vcore_viewtouchlistener_down_animator_animatorlistener_rom14 = 2131297803;

    public static final int torviria_vcore_viewtouchlistener_down_animator_rom14 = 2131297804;

    public static final int torviria_vcore_viewtouchlistener_scale_rom14 = 2131297805;

    public static final int torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14 = 2131297806;

    public static final int torviria_vcore_viewtouchlistener_up_animator_rom14 = 2131297807;

    public static final int torviria_vdialog_multiline_view_tag = 2131297808;

    public static final int torviria_vdialog_single_view_tag = 2131297809;

    public static final int torviria_vtoolbar_edit_center_title_rom14_0 = 2131297810;

    public static final int torviria_vtoolbar_edit_left_button_rom14_0 = 2131297811;

    public static final int torviria_vtoolbar_edit_right_button_rom14_0 = 2131297812;

    public static final int torviria_vtoolbar_menuview_tagkey_mark_top_end_rom14_0 = 2131297813;

    public static final int torviria_vtoolbar_navigation_view_rom14_0 = 2131297814;

    public static final int torviria_vtoolbar_normal_sub_title_rom14_0 = 2131297815;

    public static final int torviria_vtoolbar_normal_title_rom14_0 = 2131297816;

    public static final int torviria_vtoolbar_optimize_viewcomsume_isinit_rom14_0 = 2131297817;

    public static final int torviria_vtoolbar_vmenuItemview_itemdata_rom14_0 = 2131297818;

    /**
     * Resumes directly after the 35-field run at 2131297819, one above that run's last value
     * 2131297818.
     */
    public static final int outer_page = 2131297819;

    public static final int outline = 2131297820;

    public static final int outward = 2131297821;

    public static final int own_gold_coins = 2131297822;

    public static final int p_icon = 2131297823;

    public static final int packed = 2131297824;

    public static final int pageview = 2131297825;

    public static final int paper_empty_text = 2131297826;

    public static final int paper_layout = 2131297827;

    public static final int parallax = 2131297828;

    public static final int parent = 2131297829;

    public static final int parentPanel = 2131297830;

    public static final int parentRelative = 2131297831;

    public static final int parent_matrix = 2131297832;

    public static final int parent_view = 2131297833;

    public static final int partition_rank_buttom_layout = 2131297834;

    public static final int partition_rank_image_one = 2131297835;

    public static final int partition_rank_image_two = 2131297836;

    public static final int partition_rank_item_layout = 2131297837;

    public static final int partition_rank_item_sub_title = 2131297838;

    public static final int partition_rank_item_title = 2131297839;

    public static final int partition_rank_item_update_time = 2131297840;

    public static final int partition_rank_layout = 2131297841;

    public static final int partition_rank_layout_one = 2131297842;

    public static final int partition_rank_layout_two = 2131297843;

    public static final int password_toggle = 2131297844;

    public static final int path = 2131297845;

    public static final int pathRelative = 2131297846;

    public static final int pay_layer_web = 2131297847;

    public static final int pay_progress_bar = 2131297848;

    public static final int payed_font_arrow = 2131297849;

    public static final int payed_font_layout = 2131297850;

    public static final int payed_theme_arrow = 2131297854;

    public static final int payed_theme_layout = 2131297855;

    public static final int payed_unlock_arrow = 2131297857;

    public static final int payed_unlock_layout = 2131297858;

    public static final int percent = 2131297860;

    public static final int phone_authority_details_text = 2131297862;

    public static final int phone_authority_layout = 2131297863;

    public static final int phone_authority_text = 2131297864;

    public static final int pick_image = 2131297865;

    public static final int pin = 2131297867;

    public static final int placeholder_view = 2131297869;

    public static final int play_bg_view = 2131297870;

    public static final int play_control_stop = 2131297871;

    public static final int play_loading_view = 2131297872;

    public static final int play_progress = 2131297873;

    public static final int play_root_view = 2131297874;

    public static final int player_content_frame = 2131297875;

    public static final int player_controller_placeholder = 2131297876;

    public static final int player_overlay = 2131297877;

    public static final int player_title = 2131297878;

    public static final int player_view = 2131297879;

    public static final int player_volume_control = 2131297880;

    public static final int playing_loading = 2131297881;

    public static final int playing_view = 2131297882;

    public static final int playingview = 2131297883;

    public static final int point_checkbox = 2131297884;

    public static final int point_deduct_layout = 2131297885;

    public static final int point_deduct_tip = 2131297886;

    public static final int popMenuIcon = 2131297893;

    public static final int popMenuTitle = 2131297894;

    public static final int pop_bottom_button = 2131297895;

    public static final int popup_background = 2131297896;

    public static final int popup_bg_light_img = 2131297897;

    public static final int popup_layout = 2131297898;

    public static final int popup_root_layout = 2131297899;

    public static final int popup_window = 2131297900;

    public static final int popwin_area = 2131297901;

    public static final int position = 2131297902;

    public static final int postLayout = 2131297904;

    public static final int pre_textview = 2131297905;

    public static final int pref_div_horizontal = 2131297906;

    public static final int preference_divider = 2131297907;

    public static final int preference_heading = 2131297908;

    public static final int preferences_detail = 2131297909;

    public static final int preferences_header = 2131297910;

    public static final int preferences_sliding_pane_layout = 2131297911;

    public static final int prefs = 2131297912;

    public static final int prefs_frame = 2131297913;

    public static final int preivew_init_space = 2131297914;

    public static final int preivew_more_resource = 2131297915;

    public static final int preview = 2131297916;

    public static final int previewHSBBg = 2131297917;

    public static final int preview_author_item_layout = 2131297918;

    public static final int preview_author_layout = 2131297919;

    public static final int preview_author_recyclerview = 2131297920;

    public static final int preview_author_text = 2131297921;

    public static final int preview_author_tip = 2131297922;

    public static final int preview_author_tips_text = 2131297923;

    public static final int preview_back = 2131297924;

    public static final int preview_basicinfo_layout = 2131297925;

    public static final int preview_basicinfo_layout_stub = 2131297926;

    public static final int preview_bg_color = 2131297927;

    public static final int preview_cash_layout = 2131297928;

    public static final int preview_classic_image = 2131297929;

    public static final int preview_classic_image_shadow = 2131297930;

    public static final int preview_classic_theme = 2131297931;

    public static final int preview_classic_theme_skeleton = 2131297932;

    public static final int preview_clock_tips_stub = 2131297933;

    public static final int preview_comment = 2131297934;

    public static final int preview_comment_item_layout = 2131297935;

    public static final int preview_comment_layout = 2131297936;

    public static final int preview_comment_num = 2131297937;

    public static final int preview_comment_stub = 2131297938;

    public static final int preview_comment_text = 2131297939;

    public static final int preview_container = 2131297940;

    public static final int preview_description = 2131297941;

    public static final int preview_description_and_label_layout = 2131297942;

    public static final int preview_description_layout = 2131297943;

    public static final int preview_description_layout_stub = 2131297944;

    public static final int preview_discount_tip_layout = 2131297945;

    public static final int preview_download = 2131297946;

    public static final int preview_download_progress_bar = 2131297947;

    public static final int preview_fonttype = 2131297948;

    public static final int preview_free_cpd_stub = 2131297949;

    public static final int preview_img = 2131297950;

    public static final int preview_img_layout = 2131297951;

    public static final int preview_img_stroke = 2131297952;

    public static final int preview_img_stroke_site_map = 2131297953;

    public static final int preview_indicator = 2131297954;

    public static final int preview_indicator_layout = 2131297955;

    public static final int preview_indicator_textview = 2131297956;

    public static final int preview_label_div = 2131297957;

    public static final int preview_label_layout = 2131297958;

    public static final int preview_label_recycle_list = 2131297959;

    public static final int preview_label_stub = 2131297960;

    public static final int preview_label_title = 2131297961;

    public static final int preview_layout = 2131297962;

    public static final int preview_layout_stub = 2131297963;

    public static final int preview_new_theme = 2131297964;

    public static final int preview_new_theme_image = 2131297965;

    public static final int preview_new_theme_live = 2131297966;

    public static final int preview_new_theme_skeleton = 2131297967;

    public static final int preview_progress_bar = 2131297968;

    public static final int preview_ratingbarview = 2131297969;

    public static final int preview_recommend_layout = 2131297970;

    public static final int preview_recommend_stub = 2131297971;

    public static final int preview_recommend_title = 2131297972;

    public static final int preview_recover_layout = 2131297973;

    public static final int preview_recover_stub = 2131297974;

    public static final int preview_recyclerview = 2131297975;

    public static final int preview_size = 2131297976;

    public static final int preview_space_left1 = 2131297977;

    public static final int preview_space_left2 = 2131297978;

    public static final int preview_space_left3 = 2131297979;

    public static final int preview_space_left4 = 2131297980;

    public static final int preview_space_left_layout = 2131297981;

    /**
     * Holds 2131297983; 2131297982 after preview_space_left_layout is not declared here.
     */
    public static final int preview_versionupdate = 2131297983;

    public static final int preview_viewpaper = 2131297984;

    public static final int price_layout = 2131297986;

    public static final int price_module_linear = 2131297987;

    public static final int price_view1 = 2131297988;

    public static final int price_view2 = 2131297989;

    public static final int progress = 2131297991;

    public static final int progress_amount = 2131297992;

    public static final int progress_area = 2131297993;

    public static final int progress_bar = 2131297994;

    public static final int progress_circ = 2131297995;

    public static final int progress_circular = 2131297996;

    public static final int progress_horizontal = 2131297997;

    public static final int promcard_layout = 2131297998;

    public static final int promcard_stub = 2131297999;

    public static final int pull_to_refresh_image = 2131298004;

    public static final int pull_to_refresh_progress = 2131298005;

    public static final int pull_to_refresh_text = 2131298006;

    public static final int pull_up_layout = 2131298007;

    public static final int quick_search_bg = 2131298014;

    public static final int quick_search_item_sub_title1 = 2131298015;

    public static final int quick_search_item_sub_title2 = 2131298016;

    public static final int quick_search_item_sub_title3 = 2131298017;

    public static final int quick_search_item_title = 2131298018;

    public static final int quick_search_layout = 2131298019;

    public static final int radio = 2131298020;

    public static final int rank_comp_recycleView = 2131298021;

    public static final int rank_goto_detail = 2131298022;

    public static final int rank_immerse_img_bg = 2131298023;

    public static final int rank_immerse_sub_title = 2131298024;

    public static final int rank_immerse_title = 2131298025;

    public static final int rank_immerse_update_time = 2131298026;

    public static final int rank_item_root_layout = 2131298027;

    public static final int rank_item_sub_title = 2131298028;

    public static final int rank_item_title = 2131298029;

    public static final int rank_item_underline = 2131298030;

    public static final int rank_layout_one = 2131298031;

    /**
     * rank_layout_one, three and two take 2131298031, 2131298032 and 2131298033 in that order, so
     * "three" gets the lower value by text order.
     */
    public static final int rank_layout_three = 2131298032;

    public static final int rank_layout_two = 2131298033;

    /**
     * The same text ordering gives rank_number_one 2131298034, three 2131298035 and two
     * 2131298036.
     */
    public static final int rank_number_one = 2131298034;

    public static final int rank_number_three = 2131298035;

    public static final int rank_number_two = 2131298036;

    /**
     * ratingBar (2131298037) and ratingbar (2131298038) differ only in the case of one letter but
     * are separate values.
     */
    public static final int ratingBar = 2131298037;

    public static final int ratingbar = 2131298038;

    public static final int ratingbar_text = 2131298039;

    public static final int re_seek_bar_weigth = 2131298042;

    public static final int re_title_column = 2131298043;

    public static final int read_phone_msg = 2131298044;

    public static final int read_phone_title = 2131298045;

    public static final int real_content_gold_points_merge_bubble = 2131298046;

    public static final int rec_search_recommend_list = 2131298047;

    public static final int receive_purchase_module = 2131298048;

    public static final int recommend_content = 2131298050;

    public static final int recommend_for_you = 2131298051;

    public static final int recommend_gift_name = 2131298052;

    public static final int recommend_reason_layout = 2131298053;

    public static final int recommend_reason_text = 2131298054;

    public static final int record_layout = 2131298056;

    public static final int records_select_all = 2131298058;

    public static final int records_select_cancel = 2131298059;

    public static final int records_select_layout = 2131298060;

    public static final int records_select_tips = 2131298061;

    public static final int recover_display = 2131298062;

    public static final int rectangles = 2131298063;

    /**
     * recycler_view is 2131298064 and recyclerview is 2131298067; recycler_view_nested takes
     * 2131298065 and 2131298066 is undeclared.
     */
    public static final int recycler_view = 2131298064;

    public static final int recycler_view_nested = 2131298065;

    public static final int recyclerview = 2131298067;

    public static final int red_dot_horizontal_scroll_menu = 2131298068;

    public static final int red_dot_horizontal_scroll_menu_layout = 2131298069;

    public static final int redeem_now = 2131298070;

    public static final int redeem_now_experiment = 2131298071;

    public static final int refresh = 2131298072;

    public static final int refreshLayout = 2131298073;

    public static final int refresh_footer = 2131298074;

    public static final int refresh_header = 2131298075;

    public static final int refresh_icon_layout = 2131298076;

    public static final int rel_hot_recommend = 2131298077;

    public static final int relat_center = 2131298078;

    public static final int relative_download_module = 2131298083;

    public static final int relative_thumbnail = 2131298084;

    public static final int relative_view = 2131298085;

    public static final int remoteview_chronometer = 2131298086;

    public static final int remoteview_text = 2131298087;

    public static final int report_feedback = 2131298095;

    public static final int report_feedback_arrow = 2131298096;

    public static final int report_feedback_content = 2131298097;

    public static final int report_feedback_title = 2131298098;

    public static final int res_all_update = 2131298099;

    public static final int res_cpd_exchange_app_controls_btn = 2131298100;

    public static final int res_cpd_exchange_app_cradle_info = 2131298101;

    public static final int res_cpd_exchange_app_edition_info = 2131298102;

    public static final int res_cpd_exchange_app_experienced = 2131298103;

    public static final int res_cpd_exchange_app_icon = 2131298104;

    public static final int res_cpd_exchange_app_info = 2131298105;

    public static final int res_cpd_exchange_app_introduce_info = 2131298106;

    public static final int res_cpd_exchange_app_limits_info = 2131298107;

    public static final int res_cpd_exchange_app_name = 2131298108;

    public static final int res_cpd_exchange_app_privacy_info = 2131298109;

    public static final int res_cpd_exchange_app_privacy_info_division = 2131298110;

    public static final int res_cpd_exchange_app_progress = 2131298111;

    public static final int res_cpd_exchange_apps = 2131298112;

    public static final int res_cpd_exchange_layout = 2131298113;

    public static final int res_cpd_info_layout = 2131298114;

    public static final int res_cpd_install_btn = 2131298115;

    public static final int res_footer_text_payed = 2131298116;

    public static final int res_gold_exchange_icon = 2131298117;

    public static final int res_gold_exchange_layout = 2131298118;

    public static final int res_livewallpaper_author = 2131298119;

    public static final int res_livewallpaper_comment = 2131298120;

    public static final int res_livewallpaper_comment_div = 2131298121;

    public static final int res_livewallpaper_recommend = 2131298122;

    public static final int res_loadfail_layout = 2131298123;

    public static final int res_preview_comment_div = 2131298124;

    public static final int res_preview_layout = 2131298125;

    public static final int res_static_banner = 2131298126;

    public static final int res_title_layout = 2131298127;

    public static final int res_viewpaper = 2131298129;

    public static final int resitem_font_index = 2131298130;

    public static final int reslist_foot_root = 2131298131;

    public static final int reslist_footer_text_payed = 2131298132;

    public static final int resource_details_guide_view = 2131298133;

    public static final int resource_details_pop = 2131298134;

    public static final int resource_exhibit_module = 2131298135;

    public static final int resource_exhibit_module_info = 2131298136;

    public static final int resource_scrollview = 2131298140;

    public static final int restart = 2131298142;

    public static final int restore_default = 2131298143;

    public static final int restore_default_dividing_line = 2131298144;

    public static final int retrymessage = 2131298145;

    public static final int reverse = 2131298146;

    public static final int reverseSawtooth = 2131298147;

    public static final int right = 2131298149;

    public static final int rightToLeft = 2131298150;

    public static final int right_amin_layout = 2131298151;

    public static final int right_barrier = 2131298152;

    public static final int right_button = 2131298153;

    public static final int right_icon = 2131298154;

    public static final int right_layout = 2131298155;

    public static final int right_look = 2131298156;

    public static final int right_selected_icon = 2131298157;

    public static final int right_side = 2131298158;

    public static final int right_text_view = 2131298159;

    public static final int right_view = 2131298160;

    public static final int rign_item_song_1 = 2131298161;

    public static final int rign_item_song_2 = 2131298162;

    public static final int rign_item_song_3 = 2131298163;

    public static final int ring_btn = 2131298164;

    public static final int ring_down_count = 2131298165;

    public static final int ring_down_summary_layout = 2131298166;

    public static final int ring_item_sublayout = 2131298167;

    public static final int ring_iv = 2131298168;

    public static final int ring_left_panel = 2131298169;

    public static final int ring_ll = 2131298170;

    public static final int ring_right_loading = 2131298171;

    public static final int ring_summary = 2131298172;

    public static final int ringitem_image_bg = 2131298173;

    public static final int ringtonetime = 2131298174;

    public static final int rl_big_close = 2131298175;

    public static final int rl_board_title = 2131298176;

    public static final int rl_bottom_background = 2131298177;

    public static final int rl_bottom_layout = 2131298178;

    public static final int rl_content = 2131298181;

    public static final int rl_default = 2131298182;

    public static final int rl_default_close = 2131298183;

    public static final int rl_font_layout = 2131298184;

    public static final int rl_grid_layout = 2131298185;

    public static final int rl_kinetic_wallpaper = 2131298186;

    public static final int rl_no_network = 2131298188;

    public static final int rl_popular_close = 2131298189;

    public static final int rl_popwin_view = 2131298190;

    public static final int rl_preview_limit_discounts = 2131298191;

    public static final int rl_preview_old_price_layout = 2131298192;

    public static final int rl_preview_point_deduction = 2131298193;

    public static final int rl_price_layout = 2131298195;

    public static final int rl_rank_position_layout = 2131298197;

    public static final int rl_rating_close = 2131298198;

    public static final int rl_root = 2131298199;

    public static final int rl_slide_list = 2131298200;

    public static final int rl_snackbar_content_icon = 2131298201;

    public static final int rl_splash_button = 2131298202;

    public static final int rl_tag_layout = 2131298203;

    public static final int rl_theme_layout = 2131298204;

    public static final int rl_title_layout = 2131298205;

    public static final int rl_toast_view = 2131298206;

    public static final int rl_topboard_list = 2131298207;

    public static final int rl_topic_list = 2131298208;

    public static final int rmb_logo = 2131298209;

    public static final int rmb_number = 2131298210;

    public static final int root_click_layout = 2131298213;

    public static final int root_layout = 2131298215;

    public static final int roundImageView = 2131298216;

    public static final int rounded = 2131298217;

    public static final int row_index_key = 2131298218;

    public static final int rtl = 2131298219;

    public static final int rv_first_level = 2131298220;

    public static final int rv_horizontal_list = 2131298221;

    public static final int rv_list_interspersed_list = 2131298222;

    public static final int sale_countdown_layout = 2131298223;

    public static final int save = 2131298224;

    public static final int save_layout = 2131298226;

    public static final int save_non_transition_alpha = 2131298227;

    public static final int save_overlay_view = 2131298228;

    public static final int sawtooth = 2131298229;

    /**
     * The lowercase twin of Scale, at 2131298230; the two never compare equal.
     */
    public static final int scale = 2131298230;

    public static final int screen = 2131298233;

    public static final int scrollIndicatorDown = 2131298238;

    public static final int scrollIndicatorUp = 2131298239;

    public static final int scrollView = 2131298245;

    public static final int scroll_content = 2131298246;

    public static final int scroll_content_stub = 2131298247;

    public static final int scroll_data = 2131298248;

    public static final int scroll_detail_layout = 2131298249;

    public static final int scroll_div_bottom_line = 2131298250;

    public static final int scroll_ll = 2131298251;

    public static final int scrollable = 2131298254;

    public static final int scrollview_foot_text = 2131298255;

    public static final int scrollview_foot_view = 2131298256;

    public static final int scrollview_footer_load_layout = 2131298257;

    public static final int scrollview_footer_progress_circular = 2131298258;

    public static final int scrollview_footer_view_layout = 2131298259;

    public static final int search_b_list_rv = 2131298260;

    public static final int search_b_list_title = 2131298261;

    public static final int search_badge = 2131298262;

    public static final int search_bar = 2131298263;

    public static final int search_bg_view = 2131298264;

    public static final int search_button = 2131298265;

    public static final int search_close_btn = 2131298266;

    public static final int search_div_bottom_line = 2131298267;

    public static final int search_edit_frame = 2131298268;

    public static final int search_go_btn = 2131298269;

    public static final int search_history_delete = 2131298270;

    public static final int search_history_delete_layout = 2131298271;

    public static final int search_history_flowlayout = 2131298272;

    public static final int search_history_layout = 2131298273;

    public static final int search_history_text = 2131298274;

    public static final int search_history_title = 2131298275;

    public static final int search_hotWords = 2131298276;

    public static final int search_hot_exchange = 2131298277;

    public static final int search_hot_flowlayout = 2131298278;

    public static final int search_hot_recommend_more = 2131298279;

    public static final int search_hot_recommend_text = 2131298280;

    public static final int search_hot_restype_text = 2131298281;

    public static final int search_hot_root_layout = 2131298282;

    public static final int search_hot_text = 2131298283;

    public static final int search_hotwords_layout = 2131298284;

    public static final int search_hotwords_recommend_title = 2131298285;

    public static final int search_hotwords_title = 2131298286;

    public static final int search_icon_img = 2131298287;

    public static final int search_icon_layout = 2131298288;

    public static final int search_invisible_view = 2131298289;

    public static final int search_layout = 2131298290;

    public static final int search_loading_layout = 2131298291;

    public static final int search_mag_icon = 2131298292;

    public static final int search_plate = 2131298293;

    public static final int search_src_text = 2131298294;

    public static final int search_titleview = 2131298295;

    public static final int search_view_flipper = 2131298296;

    public static final int search_visible_view = 2131298297;

    public static final int search_voice_btn = 2131298298;

    public static final int second_page = 2131298299;

    public static final int second_page_back = 2131298300;

    public static final int second_page_title = 2131298301;

    public static final int second_vip_benefit = 2131298303;

    public static final int secondaryProgress = 2131298304;

    public static final int secondary_button = 2131298305;

    public static final int secondary_sub_tab_style = 2131298306;

    public static final int secondary_sub_tab_with_icon = 2131298307;

    /**
     * seek_bar (2131298308) and seekbar (2131298317) are distinct constants, 9 apart.
     */
    public static final int seek_bar = 2131298308;

    public static final int seek_bar_os_2 = 2131298309;

    public static final int seek_bar_weigth = 2131298310;

    public static final int seek_bar_weigth_background = 2131298311;

    public static final int seek_bar_weigth_big_a = 2131298312;

    public static final int seek_bar_weigth_msg = 2131298313;

    public static final int seek_bar_weigth_small_a = 2131298314;

    public static final int seek_bar_weigth_standard = 2131298315;

    public static final int seek_bg = 2131298316;

    public static final int seekbar = 2131298317;

    public static final int seekbar_parent = 2131298318;

    public static final int seekbar_parent1 = 2131298319;

    public static final int seekbar_value = 2131298320;

    /**
     * The lowercase twin of SELECT, at 2131298321.
     */
    public static final int select = 2131298321;

    public static final int select_dialog_listview = 2131298322;

    public static final int selected = 2131298323;

    public static final int selection_type = 2131298324;

    public static final int set_titlebar = 2131298325;

    public static final int settingViewNSc = 2131298346;

    public static final int settingWallpaperAggregationRc = 2131298347;

    public static final int settingWallpaperMoreBt = 2131298348;

    public static final int settingWallpaperMoreFloatBt = 2131298349;

    public static final int sex_choose = 2131298350;

    public static final int sex_man_layout = 2131298351;

    public static final int sex_woman_layout = 2131298352;

    public static final int share_icon = 2131298368;

    public static final int share_ll = 2131298377;

    public static final int shortcut = 2131298388;

    public static final int showCustom = 2131298389;

    public static final int showHome = 2131298390;

    public static final int showTitle = 2131298391;

    public static final int sign_cion_img = 2131298394;

    public static final int sign_furture_info = 2131298395;

    public static final int sign_icon_layout = 2131298396;

    public static final int sign_in_done = 2131298397;

    public static final int sign_in_icon = 2131298398;

    public static final int sign_in_icon_del = 2131298399;

    public static final int sign_in_icon_layout = 2131298400;

    public static final int sign_in_popup_layout = 2131298401;

    public static final int sign_instruction = 2131298402;

    public static final int sign_loading = 2131298403;

    public static final int sign_num_text = 2131298406;

    public static final int sign_point_discount_one_img = 2131298407;

    public static final int sign_point_discount_one_name = 2131298408;

    public static final int sign_point_discount_tip = 2131298409;

    public static final int sign_point_discount_two_img = 2131298410;

    public static final int sign_point_discount_two_name = 2131298411;

    public static final int sign_point_discount_zone_layout = 2131298412;

    public static final int sign_popup_layout = 2131298413;

    /**
     * The five sign_record_ item fields run fifth 2131298414, first 2131298415, fourth 2131298416,
     * second 2131298418 and third 2131298419. That is alphabetical order, with sign_record_layout
     * taking 2131298417 between them.
     */
    public static final int sign_record_fifth_item = 2131298414;

    public static final int sign_record_first_item = 2131298415;

    public static final int sign_record_fourth_item = 2131298416;

    public static final int sign_record_layout = 2131298417;

    public static final int sign_record_second_item = 2131298418;

    public static final int sign_record_third_item = 2131298419;

    public static final int sign_status_img = 2131298420;

    public static final int sign_success_furture_info = 2131298421;

    public static final int sign_success_layout = 2131298422;

    public static final int sign_success_tips = 2131298423;

    public static final int sign_value_text = 2131298424;

    public static final int sin = 2131298425;

    public static final int singleChoice = 2131298426;

    public static final int size_layout = 2131298427;

    public static final int skin_move_tip = 2131298428;

    public static final int skip_button = 2131298430;

    public static final int slide = 2131298431;

    public static final int slide_indicator_point = 2131298432;

    public static final int slider = 2131298433;

    public static final int slider_anim_indicator = 2131298434;

    public static final int slider_count_indicator = 2131298435;

    public static final int small_title = 2131298439;

    public static final int snack_layout = 2131298440;

    public static final int snack_layout_vip = 2131298441;

    public static final int snackbar_action = 2131298442;

    public static final int snackbar_content_coupon = 2131298443;

    public static final int snackbar_content_icon = 2131298444;

    public static final int snackbar_content_layout = 2131298445;

    public static final int snackbar_content_text = 2131298446;

    public static final int snackbar_content_title = 2131298447;

    public static final int snackbar_icon_button = 2131298448;

    public static final int snackbar_icon_del = 2131298449;

    public static final int snackbar_text = 2131298450;

    public static final int snackbar_text_del = 2131298451;

    public static final int software = 2131298454;

    public static final int solid_line = 2131298455;

    public static final int space_left = 2131298457;

    public static final int space_logout = 2131298458;

    public static final int space_margin_view = 2131298459;

    public static final int space_right = 2131298460;

    public static final int spacer = 2131298461;

    public static final int special_effects_controller_view_tag = 2131298462;

    public static final int spinner = 2131298463;

    public static final int splash_ad_container = 2131298464;

    public static final int splash_custom_view = 2131298465;

    public static final int splash_download_tip = 2131298466;

    public static final int splash_img = 2131298467;

    public static final int splash_layout = 2131298468;

    public static final int splash_permission_introduce = 2131298469;

    public static final int spline = 2131298472;

    public static final int split_action_bar = 2131298473;

    public static final int spread = 2131298474;

    public static final int spread_inside = 2131298475;

    public static final int square = 2131298476;

    public static final int src_atop = 2131298477;

    public static final int src_in = 2131298478;

    public static final int src_over = 2131298479;

    public static final int srl_classics_arrow = 2131298480;

    public static final int srl_classics_center = 2131298481;

    public static final int srl_classics_progress = 2131298482;

    public static final int srl_classics_title = 2131298483;

    public static final int srl_classics_update = 2131298484;

    public static final int standard = 2131298485;

    public static final int stars_view = 2131298487;

    public static final int start = 2131298488;

    public static final int startHorizontal = 2131298489;

    public static final int startToEnd = 2131298490;

    public static final int startVertical = 2131298491;

    public static final int staticLayout = 2131298494;

    public static final int staticPostLayout = 2131298495;

    public static final int static_banner = 2131298496;

    public static final int static_banner_line2 = 2131298497;

    public static final int static_new_theme_image = 2131298498;

    public static final int status_bar_latest_event_content = 2131298501;

    public static final int statusbar_bg_view = 2131298502;

    public static final int stillImageView = 2131298504;

    public static final int still_layout = 2131298505;

    public static final int still_wallpaper = 2131298506;

    public static final int stop = 2131298507;

    public static final int storage_authority_details_text = 2131298508;

    public static final int storage_authority_layout = 2131298509;

    public static final int storage_authority_text = 2131298510;

    public static final int storage_manage_fifle_msg = 2131298511;

    public static final int storage_manage_fifle_title = 2131298512;

    public static final int storage_msg = 2131298513;

    public static final int storage_pic_msg = 2131298514;

    public static final int storage_pic_title = 2131298515;

    public static final int storage_title = 2131298516;

    public static final int stories = 2131298517;

    public static final int stretch = 2131298518;

    public static final int stroke = 2131298519;

    public static final int stub_search_layout = 2131298520;

    public static final int style_description = 2131298521;

    public static final int style_image = 2131298522;

    public static final int style_image_stroke = 2131298523;

    public static final int style_name = 2131298524;

    public static final int style_name_tip = 2131298525;

    public static final int sub_title = 2131298526;

    public static final int subject_only_name = 2131298529;

    public static final int submenuarrow = 2131298530;

    public static final int submit_area = 2131298531;

    public static final int subtab = 2131298532;

    public static final int subtitle = 2131298533;

    public static final int subtitle_layout = 2131298534;

    public static final int summary = 2131298535;

    public static final int surfaceView = 2131298537;

    public static final int swipe_refresh = 2131298539;

    public static final int switchWidget = 2131298540;

    public static final int switch_btn = 2131298541;

    public static final int switch_notice_cancel_btn = 2131298542;

    public static final int switch_notice_ok_btn = 2131298543;

    public static final int switch_notice_tip = 2131298544;

    public static final int switch_notice_title = 2131298545;

    public static final int switch_type = 2131298546;

    public static final int tabLayout_title = 2131298548;

    public static final int tabMode = 2131298549;

    public static final int tab_album = 2131298550;

    public static final int tab_content = 2131298552;

    public static final int tab_context_text = 2131298553;

    public static final int tab_head_comp_viewpager = 2131298555;

    public static final int tab_head_item_img = 2131298556;

    public static final int tab_head_item_stroke_img = 2131298557;

    public static final int tab_head_item_vip_free = 2131298558;

    public static final int tab_layout = 2131298559;

    public static final int tab_layout_text = 2131298560;

    public static final int tab_line = 2131298561;

    public static final int tab_local = 2131298562;

    public static final int tab_local_center_divider = 2131298563;

    public static final int tab_local_content = 2131298564;

    public static final int tab_local_layout = 2131298565;

    public static final int tab_recommend = 2131298567;

    public static final int tab_recommend_content = 2131298568;

    public static final int tab_recommend_layout = 2131298569;

    public static final int tab_text = 2131298571;

    public static final int tab_theme = 2131298572;

    public static final int tab_theme_content = 2131298573;

    public static final int tab_theme_layout = 2131298574;

    public static final int tab_title = 2131298575;

    public static final int tab_vip = 2131298576;

    public static final int tab_vip_layout = 2131298577;

    public static final int tableLayout = 2131298578;

    public static final int tag_accessibility_actions = 2131298579;

    public static final int tag_accessibility_clickable_spans = 2131298580;

    public static final int tag_accessibility_heading = 2131298581;

    public static final int tag_accessibility_pane_title = 2131298582;

    public static final int tag_content = 2131298583;

    public static final int tag_last_set_fontlevel_curfontlimit = 2131298584;

    public static final int tag_last_set_fontlevel_curtextsize = 2131298585;

    public static final int tag_last_set_fontlevel_curtotextsize = 2131298586;

    public static final int tag_layout = 2131298587;

    public static final int tag_name = 2131298588;

    public static final int tag_on_apply_window_listener = 2131298589;

    public static final int tag_on_receive_content_listener = 2131298590;

    public static final int tag_on_receive_content_mime_types = 2131298591;

    public static final int tag_screen_reader_focusable = 2131298592;

    public static final int tag_state_description = 2131298593;

    public static final int tag_transition_group = 2131298594;

    public static final int tag_unhandled_key_event_manager = 2131298595;

    public static final int tag_unhandled_key_listeners = 2131298596;

    public static final int tag_window_insets_animation_callback = 2131298597;

    public static final int take_photo = 2131298598;

    public static final int terminate_vip_use_message = 2131298599;

    public static final int terminate_vip_use_positive_btn = 2131298600;

    public static final int terminate_vip_use_renew_btn = 2131298601;

    public static final int terminate_vip_use_title = 2131298602;

    public static final int test_checkbox_android_button_tint = 2131298603;

    public static final int test_checkbox_app_button_tint = 2131298604;

    public static final int test_radiobutton_android_button_tint = 2131298605;

    public static final int test_radiobutton_app_button_tint = 2131298606;

    public static final int text = 2131298607;

    public static final int text2 = 2131298608;

    public static final int textSpacerNoButtons = 2131298610;

    public static final int textSpacerNoTitle = 2131298611;

    public static final int textView = 2131298614;

    public static final int text_generate_image = 2131298615;

    public static final int text_generate_stroke = 2131298616;

    public static final int text_input_end_icon = 2131298617;

    public static final int text_input_error_icon = 2131298618;

    public static final int text_input_start_icon = 2131298619;

    public static final int text_left = 2131298620;

    public static final int text_live_wallpaper_splash = 2131298621;

    public static final int text_popup_window = 2131298623;

    public static final int text_right = 2131298625;

    public static final int text_type = 2131298626;

    public static final int text_zone = 2131298627;

    public static final int textinput_counter = 2131298628;

    public static final int textinput_error = 2131298629;

    public static final int textinput_helper_text = 2131298630;

    public static final int textinput_placeholder = 2131298631;

    public static final int textinput_prefix_text = 2131298632;

    public static final int textinput_suffix_text = 2131298633;

    public static final int theme_center_tag = 2131298635;

    public static final int third_vip_benefit = 2131298641;

    public static final int three_party_application_name = 2131298642;

    public static final int three_party_application_rules = 2131298643;

    public static final int three_party_application_title_module = 2131298644;

    public static final int time = 2131298647;

    public static final int time_failure = 2131298648;

    public static final int tip_free_vip = 2131298652;

    public static final int tip_of_jovime_input = 2131298653;

    public static final int tips = 2131298654;

    public static final int tips_cancel = 2131298655;

    public static final int tips_confirm = 2131298656;

    public static final int tips_content = 2131298657;

    public static final int tips_data = 2131298658;

    public static final int tips_error_view = 2131298659;

    public static final int tips_img = 2131298660;

    public static final int tips_root = 2131298662;

    public static final int tips_text = 2131298663;

    public static final int tips_title = 2131298664;

    /**
     * title is 2131298665, and three names differing only by case or underscore each have their
     * own value: titleBar 2131298666, title_bar 2131298677 and titlebar 2131298703.
     */
    public static final int title = 2131298665;

    public static final int titleBar = 2131298666;

    public static final int titleDivider = 2131298667;

    public static final int titleDividerNoCustom = 2131298668;

    public static final int titleLayout = 2131298669;

    public static final int titleLeftBtn = 2131298670;

    public static final int titleLeftBtntextview = 2131298671;

    public static final int titleLeftBtnview = 2131298672;

    public static final int titleRightBtn = 2131298674;

    public static final int titleRightBtntextview = 2131298675;

    public static final int title_bar = 2131298677;

    public static final int title_bar_div = 2131298678;

    public static final int title_bar_view = 2131298679;

    public static final int title_bottom_line = 2131298682;

    public static final int title_div_bottom_line = 2131298683;

    public static final int title_font_size = 2131298684;

    public static final int title_font_thickness = 2131298685;

    public static final int title_holder_aigc = 2131298687;

    public static final int title_holder_gallery = 2131298688;

    public static final int title_item_custom_mash_up = 2131298689;

    public static final int title_layout = 2131298690;

    public static final int title_more_text = 2131298692;

    public static final int title_root = 2131298696;

    public static final int title_root_layout = 2131298697;

    public static final int title_subtab_style_with_icon = 2131298698;

    public static final int title_template = 2131298699;

    public static final int title_text = 2131298700;

    public static final int title_tv = 2131298701;

    public static final int title_view = 2131298702;

    public static final int titlebar = 2131298703;

    public static final int titlelayout = 2131298704;

    /**
     * titleview (2131298705) and title_view (2131298702) are separate constants, 3 apart.
     */
    public static final int titleview = 2131298705;

    public static final int titleview_layout = 2131298706;

    public static final int toInner = 2131298707;

    public static final int toOuter = 2131298708;

    public static final int toast_layout = 2131298709;

    public static final int toastview_layout = 2131298710;

    public static final int toastview_layout_stub = 2131298711;

    public static final int toolbar_layout = 2131298713;

    /**
     * The lowercase twin of TOP, at 2131298714.
     */
    public static final int top = 2131298714;

    public static final int topPanel = 2131298715;

    public static final int top_layout = 2131298716;

    public static final int topboard_ringitem_image = 2131298719;

    public static final int topic_detail_install_bar = 2131298720;

    public static final int topic_detail_tv_for_ad_install_or_check = 2131298721;

    public static final int topic_layout = 2131298722;

    public static final int total_play_duration = 2131298723;

    public static final int total_tv = 2131298724;

    public static final int touch_outside = 2131298725;

    public static final int track_select = 2131298726;

    public static final int transition_current_scene = 2131298729;

    public static final int transition_layout_save = 2131298730;

    public static final int transition_position = 2131298731;

    public static final int transition_scene_layoutid_cache = 2131298732;

    public static final int transition_to_launcher = 2131298733;

    public static final int transition_transform = 2131298734;

    public static final int transport_message = 2131298735;

    public static final int trial_delete = 2131298736;

    public static final int trial_delete_icon = 2131298737;

    public static final int trial_delete_name = 2131298738;

    /**
     * The lowercase twin of TRIANGLE, at 2131298739.
     */
    public static final int triangle = 2131298739;

    public static final int try_again = 2131298740;

    public static final int try_new_skin = 2131298741;

    public static final int try_out_icon = 2131298742;

    public static final int try_out_ll = 2131298743;

    public static final int try_res_end_bug = 2131298744;

    public static final int try_res_end_msg = 2131298745;

    public static final int try_res_end_title = 2131298746;

    public static final int try_res_end_try = 2131298747;

    public static final int try_use_layout_interspersed_list = 2131298748;

    public static final int tvSexTips = 2131298749;

    public static final int tvSexTipsContent = 2131298750;

    public static final int tvSexTipsTitle = 2131298751;

    public static final int tv_ad_tag = 2131298752;

    public static final int tv_app_dec = 2131298753;

    public static final int tv_app_name = 2131298754;

    public static final int tv_app_open = 2131298755;

    public static final int tv_apply_inuseing = 2131298756;

    public static final int tv_ask_cancel = 2131298757;

    public static final int tv_ask_open = 2131298758;

    public static final int tv_ask_title = 2131298759;

    public static final int tv_association_words = 2131298760;

    public static final int tv_bbktip = 2131298761;

    public static final int tv_behavior = 2131298762;

    public static final int tv_big_ad_tag = 2131298763;

    public static final int tv_big_ad_text = 2131298764;

    public static final int tv_big_download = 2131298765;

    public static final int tv_bottom_button = 2131298766;

    public static final int tv_center_view = 2131298768;

    public static final int tv_certification_introduce = 2131298769;

    public static final int tv_change_batch = 2131298770;

    public static final int tv_class_type_name = 2131298771;

    public static final int tv_classics_title = 2131298772;

    public static final int tv_clear_font_name = 2131298774;

    public static final int tv_clear_font_title = 2131298775;

    public static final int tv_close = 2131298776;

    public static final int tv_close_prompt = 2131298777;

    public static final int tv_collect_text = 2131298778;

    public static final int tv_comment = 2131298779;

    public static final int tv_content = 2131298780;

    public static final int tv_content_text_delete = 2131298781;

    public static final int tv_content_text_view = 2131298782;

    public static final int tv_coupon_content = 2131298783;

    public static final int tv_coupon_name = 2131298784;

    public static final int tv_credit = 2131298785;

    public static final int tv_data = 2131298789;

    public static final int tv_default_ad_tag = 2131298790;

    public static final int tv_default_ad_text = 2131298791;

    public static final int tv_default_download = 2131298792;

    public static final int tv_delete_name_title = 2131298797;

    public static final int tv_desc_long = 2131298798;

    public static final int tv_desc_recommend = 2131298799;

    public static final int tv_desc_short = 2131298800;

    public static final int tv_details = 2131298801;

    public static final int tv_details_button = 2131298802;

    public static final int tv_discount = 2131298803;

    public static final int tv_discount_count = 2131298804;

    public static final int tv_discount_price = 2131298805;

    public static final int tv_discount_tip = 2131298806;

    public static final int tv_download = 2131298807;

    public static final int tv_download_count = 2131298808;

    public static final int tv_download_text = 2131298809;

    public static final int tv_edit_font_text = 2131298810;

    public static final int tv_empty_refresh = 2131298811;

    public static final int tv_empty_setting = 2131298812;

    public static final int tv_empty_text = 2131298813;

    public static final int tv_ending_download = 2131298814;

    public static final int tv_everyone_watching = 2131298815;

    public static final int tv_exit_preview_name = 2131298817;

    public static final int tv_expiration_layout = 2131298818;

    public static final int tv_foot_new_view = 2131298821;

    public static final int tv_foot_view_vip_tip = 2131298822;

    public static final int tv_free_cpd_desc = 2131298823;

    public static final int tv_free_cpd_download = 2131298824;

    public static final int tv_free_cpd_name = 2131298825;

    public static final int tv_free_cpd_size = 2131298826;

    public static final int tv_gift_item_type = 2131298827;

    public static final int tv_go_to_home = 2131298828;

    public static final int tv_gold_exchange_now = 2131298829;

    public static final int tv_gold_exchange_tips = 2131298830;

    public static final int tv_gold_exchange_value = 2131298831;

    public static final int tv_horizontal_list_more = 2131298832;

    public static final int tv_horizontal_list_title = 2131298833;

    public static final int tv_install = 2131298834;

    public static final int tv_introduce = 2131298835;

    public static final int tv_js_alert_confirm = 2131298836;

    public static final int tv_js_alert_message = 2131298837;

    public static final int tv_js_alert_title = 2131298838;

    public static final int tv_js_confirm_cancel = 2131298839;

    public static final int tv_js_confirm_confirm = 2131298840;

    public static final int tv_js_confirm_message = 2131298841;

    public static final int tv_js_confirm_title = 2131298842;

    public static final int tv_js_prompt_cancel = 2131298843;

    public static final int tv_js_prompt_confirm = 2131298844;

    public static final int tv_js_prompt_title = 2131298845;

    public static final int tv_know = 2131298846;

    public static final int tv_left_view = 2131298847;

    public static final int tv_list_title_commit_positive = 2131298849;

    public static final int tv_lw_footer = 2131298852;

    public static final int tv_membership_coupon = 2131298853;

    public static final int tv_more_interspersed_list = 2131298855;

    public static final int tv_msg = 2131298856;

    public static final int tv_multiple_choice = 2131298857;

    public static final int tv_name = 2131298858;

    public static final int tv_name_text = 2131298859;

    public static final int tv_not_remind_again = 2131298861;

    public static final int tv_patch_title = 2131298863;

    public static final int tv_permission_introduce = 2131298864;

    public static final int tv_plus_points = 2131298866;

    public static final int tv_popular_ad_tag = 2131298867;

    public static final int tv_popular_ad_text = 2131298868;

    public static final int tv_popular_download = 2131298869;

    public static final int tv_popular_download_text = 2131298870;

    public static final int tv_popwin_action_btn = 2131298873;

    public static final int tv_popwin_msg = 2131298874;

    public static final int tv_position = 2131298875;

    public static final int tv_preview_and = 2131298876;

    public static final int tv_preview_limit_time = 2131298878;

    public static final int tv_preview_new_price = 2131298879;

    public static final int tv_preview_old_price = 2131298880;

    public static final int tv_price = 2131298882;

    public static final int tv_price_match = 2131298883;

    public static final int tv_price_tips = 2131298884;

    public static final int tv_rank_position = 2131298885;

    public static final int tv_rating_ad_tag = 2131298886;

    public static final int tv_rating_ad_text = 2131298887;

    public static final int tv_rating_download = 2131298888;

    public static final int tv_rating_text = 2131298889;

    public static final int tv_recom_git_title_tips = 2131298890;

    public static final int tv_recommend_net_tips = 2131298891;

    public static final int tv_recover_msg = 2131298892;

    public static final int tv_recover_title = 2131298893;

    public static final int tv_redeem_now = 2131298894;

    public static final int tv_replay = 2131298897;

    public static final int tv_right_view = 2131298898;

    public static final int tv_ring_delete = 2131298899;

    public static final int tv_see_vip = 2131298900;

    public static final int tv_seven_fold_label = 2131298901;

    public static final int tv_share_text = 2131298903;

    public static final int tv_should_size = 2131298904;

    public static final int tv_skip = 2131298905;

    public static final int tv_small_ad_tag = 2131298906;

    public static final int tv_small_ad_text = 2131298907;

    public static final int tv_small_download = 2131298908;

    public static final int tv_special_text = 2131298909;

    public static final int tv_splash_jump = 2131298910;

    public static final int tv_splash_jump_view = 2131298911;

    public static final int tv_splash_tip_jump = 2131298912;

    public static final int tv_storage_name = 2131298913;

    public static final int tv_storage_title = 2131298914;

    public static final int tv_style_next = 2131298916;

    public static final int tv_tab_title = 2131298917;

    public static final int tv_tips = 2131298919;

    public static final int tv_title = 2131298920;

    public static final int tv_title_interspersed_list = 2131298921;

    public static final int tv_title_layout = 2131298922;

    public static final int tv_title_under_line = 2131298926;

    public static final int tv_toast_msg = 2131298928;

    public static final int tv_try_out_text = 2131298930;

    public static final int tv_undelete = 2131298931;

    public static final int tv_update_text = 2131298933;

    public static final int tv_use_immediately = 2131298934;

    public static final int tv_user_style_tips = 2131298935;

    public static final int tv_user_style_title = 2131298936;

    public static final int tv_vip_free = 2131298937;

    public static final int tv_vtip = 2131298940;

    public static final int tvtitle = 2131298942;

    /**
     * Holds 2131298944, leaving 2131298943 after tvtitle undeclared; it comes before typeImmersive
     * ('F' < 'I') and before the type_ names (uppercase < '_').
     */
    public static final int typeFloat = 2131298944;

    public static final int typeImmersive = 2131298945;

    /**
     * Starts seven type_ fields that fill 2131298946 through 2131298952 without a gap.
     */
    public static final int type_all_none = 2131298946;

    public static final int type_all_none_dialog = 2131298947;

    public static final int type_all_none_picture = 2131298948;

    public static final int type_all_part = 2131298949;

    public static final int type_all_part_picture = 2131298950;

    public static final int type_part_none = 2131298951;

    public static final int type_part_none_picture = 2131298952;

    public static final int uncheck = 2131298953;

    public static final int unchecked = 2131298954;

    public static final int undelete_icon = 2131298955;

    public static final int undelete_module = 2131298956;

    public static final int underlined_price = 2131298957;

    public static final int uniform = 2131298958;

    public static final int unlabeled = 2131298959;

    public static final int up = 2131298960;

    public static final int updata_time = 2131298961;

    public static final int update_dialog_cancel = 2131298962;

    public static final int update_dialog_del = 2131298963;

    public static final int update_dialog_msg = 2131298964;

    public static final int update_dialog_size = 2131298965;

    public static final int update_dialog_title = 2131298966;

    public static final int update_dot = 2131298967;

    public static final int update_icon = 2131298970;

    public static final int update_ll = 2131298971;

    public static final int upper_right_corner_icon = 2131298979;

    public static final int useLogo = 2131298980;

    public static final int user_gift_layout = 2131298981;

    public static final int user_gift_list = 2131298982;

    public static final int user_image = 2131298983;

    public static final int user_permission_btn = 2131298988;

    public static final int user_permission_title = 2131298989;

    public static final int user_style_list = 2131298990;

    public static final int user_style_select = 2131298991;

    public static final int v_video_exception_desc = 2131298993;

    public static final int vbase_tag_layout = 2131298995;

    public static final int vbutton_icon = 2131298996;

    public static final int vbutton_title = 2131298997;

    public static final int video_preview = 2131299012;

    public static final int video_view_loading = 2131299019;

    /**
     * The seven view_ digit fields view_0 to view_6 take 2131299020 to 2131299026 consecutively.
     */
    public static final int view_0 = 2131299020;

    public static final int view_1 = 2131299021;

    public static final int view_2 = 2131299022;

    public static final int view_3 = 2131299023;

    public static final int view_4 = 2131299024;

    public static final int view_5 = 2131299025;

    public static final int view_6 = 2131299026;

    public static final int view_animator_layout = 2131299027;

    public static final int view_area = 2131299028;

    public static final int view_author_bottom_line = 2131299029;

    public static final int view_author_top_line = 2131299030;

    public static final int view_banner_bottom = 2131299031;

    public static final int view_bran = 2131299032;

    public static final int view_line = 2131299033;

    public static final int view_loading = 2131299034;

    public static final int view_offset_helper = 2131299035;

    public static final int view_pager_parent = 2131299036;

    public static final int view_paper2 = 2131299037;

    public static final int view_preview_old_price_line = 2131299038;

    public static final int view_top = 2131299039;

    public static final int view_transparent = 2131299040;

    public static final int view_tree_lifecycle_owner = 2131299041;

    public static final int view_tree_saved_state_registry_owner = 2131299042;

    public static final int view_tree_view_model_store_owner = 2131299043;

    public static final int vigour_barrier = 2131299044;

    public static final int vigour_first_icon = 2131299045;

    public static final int vigour_icon_mask = 2131299046;

    public static final int vigour_second_icon = 2131299047;

    public static final int vigour_tabLayout = 2131299048;

    public static final int vip_benefit_layout = 2131299051;

    public static final int vip_buton = 2131299052;

    public static final int vip_entrance_buton = 2131299053;

    public static final int vip_icon_center_divider = 2131299054;

    public static final int vip_icon_tip_text = 2131299055;

    public static final int vip_label_module = 2131299056;

    public static final int vip_retain_dialog_cancel = 2131299058;

    public static final int vip_retain_notice_writing = 2131299059;

    public static final int vip_retain_tip = 2131299060;

    public static final int vip_retain_tip_writing = 2131299061;

    public static final int vip_retain_title = 2131299062;

    public static final int vip_tab_label = 2131299063;

    public static final int vip_text = 2131299064;

    public static final int visible = 2131299065;

    public static final int visible_removing_fragment_view_tag = 2131299066;

    public static final int vivo_ad_continue_play = 2131299067;

    public static final int vivo_ad_download_btn_lay = 2131299068;

    public static final int vivo_ad_download_lay = 2131299069;

    public static final int vivo_ad_exception_desc = 2131299070;

    public static final int vivo_ad_exception_lay = 2131299071;

    public static final int vivo_ad_load_video_progress = 2131299072;

    public static final int vivo_ad_loading_video = 2131299073;

    public static final int vivo_ad_pkg_download_progress = 2131299074;

    public static final int vivo_ad_pkg_download_text = 2131299075;

    public static final int vivo_ad_pkg_icon = 2131299076;

    public static final int vivo_ad_pkg_title = 2131299077;

    public static final int vivo_ad_play_over = 2131299078;

    public static final int vivo_ad_play_status = 2131299079;

    public static final int vivo_ad_play_status_lay = 2131299080;

    public static final int vivo_ad_preview = 2131299081;

    public static final int vivo_ad_refresh = 2131299082;

    public static final int vivo_ad_replay = 2131299083;

    public static final int vivo_ad_replay_lay = 2131299084;

    public static final int vivo_ad_sdk_id_splash_img = 2131299085;

    public static final int vivo_ad_sdk_id_splash_media = 2131299086;

    public static final int vivo_ad_sdk_id_splash_screen = 2131299087;

    public static final int vivo_ad_sdk_id_splash_skip_btn = 2131299088;

    public static final int vivo_ad_sdk_id_splash_skip_countdown = 2131299089;

    public static final int vivo_ad_sdk_id_splash_tag = 2131299090;

    public static final int vivo_ad_sdk_id_splash_wifi_loaded = 2131299091;

    public static final int vivo_ad_setting_net = 2131299092;

    public static final int vivo_ad_surface = 2131299093;

    public static final int vivo_base_search_layout = 2131299094;

    public static final int vivo_base_titleview = 2131299095;

    public static final int vivo_title = 2131299099;

    public static final int vivo_titleview = 2131299100;

    /**
     * Holds 2131299127; the 26 values 2131299101 to 2131299126 after the preceding field are not
     * declared in this class.
     */
    public static final int vlc_diy_video_ringtone = 2131299127;

    public static final int vlinearmenuview_dim_layer = 2131299128;

    public static final int vlinearmenuview_recyclerview = 2131299129;

    public static final int vlinearmenuview_recyclerview_container = 2131299130;

    public static final int vlistpopupwindow_vs_item_merge_content = 2131299131;

    public static final int volume_control_view = 2131299132;

    public static final int vpUserInfo = 2131299136;

    public static final int vp_fragments = 2131299137;

    public static final int vpage_tag_layout = 2131299138;

    public static final int wallpaper_bottom_masking = 2131299141;

    public static final int wallpaper_detail_viewpager = 2131299142;

    public static final int wallpaper_downloading_progress = 2131299143;

    public static final int wallpaper_foot_view_content = 2131299144;

    public static final int wallpaper_layout = 2131299145;

    public static final int wallpaper_left_layout = 2131299146;

    public static final int wallpaper_name_layout = 2131299147;

    public static final int wallpaper_parent = 2131299148;

    public static final int wallpaper_pres = 2131299149;

    public static final int wallpaper_preview_description = 2131299150;

    public static final int wallpaper_preview_title = 2131299151;

    public static final int wallpaper_preview_viewpaper = 2131299152;

    public static final int wallpaper_viewpaper = 2131299153;

    /**
     * The lowercase twin of WHITE, at 2131299157.
     */
    public static final int white = 2131299157;

    public static final int white_icon_other_styles_reverse_color = 2131299158;

    public static final int whole = 2131299159;

    public static final int widget = 2131299160;

    public static final int withText = 2131299161;

    public static final int withinBounds = 2131299162;

    public static final int wrap = 2131299163;

    public static final int wrap_content = 2131299164;

    public static final int wv_popwin = 2131299173;

    public static final int wv_small_download = 2131299174;

    /**
     * Highest value in the class, 2131299175. It lies 2918 above BLACK, so the range holds 2919
     * values, of which 2217 are named here and 702 are not. It is still 16184472 below
     * Integer.MAX_VALUE, so subtracting any two of these ids cannot overflow an int.
     */
    public static final int zero_corner_chip = 2131299175;

    /**
     * The empty private constructor, together with final, rules out instances and subclasses, so
     * fields are only ever reached statically as R$id.NAME; '$' is a legal Java identifier
     * character, so that exact spelling is the class name.
     */
    private R$id() {
    }
}
