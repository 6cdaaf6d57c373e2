/*
 * Holds integer ids for the theme and view attributes of com.test.baselib, one public static int
 * per attribute, each set once by its own initializer when the class is initialized. Every value
 * has the high 16 bits 0x7f03. The low 16 bits climb down the file, from 0x0000 for
 * BbkHelpTipsStyle to 0x0b55 for yearTodayStyle, though not always by one. Callers read a field by
 * name to get the number they pass to attribute lookups. There are no methods, no call order and
 * no state beyond these fields, and the private constructor leaves static access as the only way
 * to use them.
 */
package com.test.baselib;

/**
 * The class is final and its constructor private, so it can be neither subclassed nor
 * instantiated, but its fields are not final. Under Java rules a non-final static int is not a
 * compile-time constant. None of these fields can therefore serve as a switch case label or an
 * annotation element value, and every use reads the field at run time instead of having the number
 * copied into the caller.
 */
public final class R$attr {
  /**
   * BbkHelpTipsStyle holds 0x7f030000, which is 2130903040 in decimal and the lowest id here. A
   * log or debugger that prints these ints in decimal shows numbers counted up from that base. For
   * example, alpha at 0x7f030054 prints as 2130903040 + 84 = 2130903124.
   */
  public static int BbkHelpTipsStyle = 0x7f030000;

  /**
   * Names made of capitals and underscores, such as DISPLAY_STYLE, come before every lower-case
   * name. The order follows character codes, where A to Z sort before a to z, so BbkHelpTipsStyle
   * and VbottomNavigationStyle also sit in this leading group.
   */
  public static int DISPLAY_STYLE = 0x7f030001;

  /**
   * DOWN_DURATION is 0x7f030002, while durationDown further down is 0x7f03029b and
   * strokeDurationDown is 0x7f0307c3. These are three separate ids, so a value supplied under one
   * name is not seen by code that reads another.
   */
  public static int DOWN_DURATION = 0x7f030002;

  /**
   * DOWN_INTERPOLATOR (0x7f030003) and interpolatorDown (0x7f0303cb) are likewise unrelated
   * numbers. This one pairs by name with UP_INTERPOLATOR at 0x7f03000d, ten entries later, because
   * the names between them sort between D and U.
   */
  public static int DOWN_INTERPOLATOR = 0x7f030003;

  /**
   * END_TINT_COLOR at 0x7f030004 is the only name in the upper-case group that starts with E, so
   * it sits directly between the DOWN_ pair and the Lunar names.
   */
  public static int END_TINT_COLOR = 0x7f030004;

  /**
   * LunarDateButtonLeftBg and LunarDateButtonRightBg take 0x7f030005 and 0x7f030006. Left sorts
   * before Right by letter, not by any layout meaning, so their numeric order says nothing about
   * which side each id is used for.
   */
  public static int LunarDateButtonLeftBg = 0x7f030005;

  public static int LunarDateButtonRightBg = 0x7f030006;

  /**
   * The trailing digit belongs to the name: LunarDateTextColor1 is 0x7f030007 and
   * LunarDateTextColor2 is 0x7f030008. These adjacent ids differ by exactly one, and code choosing
   * between them by computing 0x7f030007 + index would work only because of that adjacency, which
   * this file does not promise elsewhere.
   */
  public static int LunarDateTextColor1 = 0x7f030007;

  public static int LunarDateTextColor2 = 0x7f030008;

  /**
   * MAX_DISPLAY_CHARACTER (0x7f030009) is unrelated to maxCharacterCount (0x7f030537) and
   * vbadgeMaxCharacterCount (0x7f0309b9); the similar wording does not share a value.
   */
  public static int MAX_DISPLAY_CHARACTER = 0x7f030009;

  /**
   * ScrollIndicatorSize (0x7f03000a) and scroll_indicator_size (0x7f03068a) differ only in
   * spelling style, yet they are separate ids 0x680 apart. Code must name the one its style data
   * actually uses.
   */
  public static int ScrollIndicatorSize = 0x7f03000a;

  /**
   * ScrollItemTextSize is 0x7f03000b. Lower down, scroll_item_text_size is 0x7f03068e and
   * scrollItemSize is 0x7f03067f, so three similar names map to three numbers.
   */
  public static int ScrollItemTextSize = 0x7f03000b;

  /**
   * UP_DURATION at 0x7f03000c is the counterpart by name of DOWN_DURATION at 0x7f030002; the gap
   * of ten comes from the names that sort between them.
   */
  public static int UP_DURATION = 0x7f03000c;

  public static int UP_INTERPOLATOR = 0x7f03000d;

  /**
   * VBlankTextViewTextColor (0x7f03000e) sorts before VCheckBox_Background because B precedes C.
   * It is distinct from vblankTextColor at 0x7f0309cf.
   */
  public static int VBlankTextViewTextColor = 0x7f03000e;

  /**
   * VCheckBox_Background, VCheckBox_Frame and VCheckBox_Tick occupy 0x7f03000f through 0x7f030011
   * consecutively; the underscore stays part of each name as written.
   */
  public static int VCheckBox_Background = 0x7f03000f;

  public static int VCheckBox_Frame = 0x7f030010;

  public static int VCheckBox_Tick = 0x7f030011;

  /**
   * VDialogButton1Style, VDialogButton2Style and VDialogButton3Style are 0x7f030012, 0x7f030013
   * and 0x7f030014, so the digit in the name and the last hex digit rise together here, offset by
   * 0x11.
   */
  public static int VDialogButton1Style = 0x7f030012;

  public static int VDialogButton2Style = 0x7f030013;

  public static int VDialogButton3Style = 0x7f030014;

  /**
   * VProgressBar_Circle (0x7f030015) and VProgressBar_Point (0x7f030016) are adjacent; Circle
   * comes first only because C sorts before P.
   */
  public static int VProgressBar_Circle = 0x7f030015;

  public static int VProgressBar_Point = 0x7f030016;

  /**
   * VRadioButton_Background and VRadioButton_Frame (0x7f030017, 0x7f030018) mirror the VCheckBox_
   * names, but have no Tick entry and no numeric link to the checkbox ids.
   */
  public static int VRadioButton_Background = 0x7f030017;

  public static int VRadioButton_Frame = 0x7f030018;

  /**
   * VbottomNavigationStyle follows VRadioButton_Frame because capital R (0x52) sorts before
   * lower-case b (0x62). It is a different id, 0x7f030019, from bottomNavigationStyle at
   * 0x7f0301e1.
   */
  public static int VbottomNavigationStyle = 0x7f030019;

  public static int VigourVersionName = 0x7f03001a;

  /**
   * X_SCALE and Y_SCALE take 0x7f03001b and 0x7f03001c and close the upper-case group. scaleX and
   * scaleY are separate ids, 0x7f030673 and 0x7f030674.
   */
  public static int X_SCALE = 0x7f03001b;

  public static int Y_SCALE = 0x7f03001c;

  /**
   * abcThumbSelectStyle at 0x7f03001d is the first all-lower-case-initial name, so the lower-case
   * run begins here right after Y_SCALE.
   */
  public static int abcThumbSelectStyle = 0x7f03001d;

  /**
   * The actionBar names span 0x7f03001e (actionBarDivider) to 0x7f030028 (actionBarWidgetTheme):
   * eleven consecutive ids, with no other name sorting between them.
   */
  public static int actionBarDivider = 0x7f03001e;

  public static int actionBarItemBackground = 0x7f03001f;

  public static int actionBarPopupTheme = 0x7f030020;

  /**
   * actionBarSize is 0x7f030021, which prints as 2130903073 in decimal (base 2130903040 plus 0x21
   * = 33).
   */
  public static int actionBarSize = 0x7f030021;

  public static int actionBarSplitStyle = 0x7f030022;

  public static int actionBarStyle = 0x7f030023;

  public static int actionBarTabBarStyle = 0x7f030024;

  public static int actionBarTabStyle = 0x7f030025;

  public static int actionBarTabTextStyle = 0x7f030026;

  public static int actionBarTheme = 0x7f030027;

  public static int actionBarWidgetTheme = 0x7f030028;

  /**
   * actionButtonStyle (0x7f030029) and actionDropDownStyle (0x7f03002a) interleave with the
   * actionBar and actionMode runs purely by spelling: "actionB" < "actionD" < "actionL" <
   * "actionM".
   */
  public static int actionButtonStyle = 0x7f030029;

  public static int actionDropDownStyle = 0x7f03002a;

  public static int actionLayout = 0x7f03002b;

  public static int actionMenuTextAppearance = 0x7f03002c;

  public static int actionMenuTextColor = 0x7f03002d;

  /**
   * The actionMode names run from actionModeBackground 0x7f03002e to actionModeWebSearchDrawable
   * 0x7f03003c, fifteen ids in a row, ordered by the word after actionMode.
   */
  public static int actionModeBackground = 0x7f03002e;

  public static int actionModeCloseButtonStyle = 0x7f03002f;

  /**
   * actionModeCloseContentDescription is 0x7f030030, decimal 2130903088. It sits between
   * actionModeCloseButtonStyle and actionModeCloseDrawable because "Con" sorts between "But" and
   * "Dra".
   */
  public static int actionModeCloseContentDescription = 0x7f030030;

  public static int actionModeCloseDrawable = 0x7f030031;

  public static int actionModeCopyDrawable = 0x7f030032;

  public static int actionModeCutDrawable = 0x7f030033;

  public static int actionModeFindDrawable = 0x7f030034;

  public static int actionModePasteDrawable = 0x7f030035;

  public static int actionModePopupWindowStyle = 0x7f030036;

  public static int actionModeSelectAllDrawable = 0x7f030037;

  public static int actionModeShareDrawable = 0x7f030038;

  public static int actionModeSplitBackground = 0x7f030039;

  public static int actionModeStyle = 0x7f03003a;

  public static int actionModeTheme = 0x7f03003b;

  public static int actionModeWebSearchDrawable = 0x7f03003c;

  public static int actionOverflowButtonStyle = 0x7f03003d;

  public static int actionOverflowMenuStyle = 0x7f03003e;

  /**
   * actionProviderClass (0x7f03003f) and actionViewClass (0x7f030041) are separate ids two apart,
   * with actionTextColorAlpha between them.
   */
  public static int actionProviderClass = 0x7f03003f;

  public static int actionTextColorAlpha = 0x7f030040;

  public static int actionViewClass = 0x7f030041;

  /**
   * activityAction (0x7f030042) and activityName (0x7f030044) bracket activityChooserViewStyle.
   * The secondaryActivityAction and secondaryActivityName ids further down, 0x7f0306ce and
   * 0x7f0306cf, are different numbers.
   */
  public static int activityAction = 0x7f030042;

  public static int activityChooserViewStyle = 0x7f030043;

  public static int activityName = 0x7f030044;

  /**
   * ad_radius and ad_text_color (0x7f030045, 0x7f030046) use underscores. They sort before
   * adjustable because '_' (0x5f) is lower than 'j' (0x6a).
   */
  public static int ad_radius = 0x7f030045;

  public static int ad_text_color = 0x7f030046;

  public static int adjustable = 0x7f030047;

  /**
   * agreementMarginBottom, agreementMarginTop and agreementTextSize fill 0x7f030048 to 0x7f03004a;
   * Bottom precedes Top only by letter order.
   */
  public static int agreementMarginBottom = 0x7f030048;

  public static int agreementMarginTop = 0x7f030049;

  public static int agreementTextSize = 0x7f03004a;

  /**
   * The alertDialog names take 0x7f03004b to 0x7f03004e. They are not part of the dialog run that
   * starts at 0x7f030207, so code handling both sets needs both ranges.
   */
  public static int alertDialogButtonGroupStyle = 0x7f03004b;

  public static int alertDialogCenterButtons = 0x7f03004c;

  public static int alertDialogStyle = 0x7f03004d;

  public static int alertDialogTheme = 0x7f03004e;

  /**
   * allowDividerAbove, allowDividerAfterLastItem and allowDividerBelow are 0x7f03004f to
   * 0x7f030051. "After" sorts between "Above" and "Below", which is why the middle id is the odd
   * one out.
   */
  public static int allowDividerAbove = 0x7f03004f;

  public static int allowDividerAfterLastItem = 0x7f030050;

  public static int allowDividerBelow = 0x7f030051;

  public static int allowStacking = 0x7f030052;

  /**
   * alpahEnd (0x7f030053) and alphaEnd (0x7f030055) are distinct ids with alpha between them. A
   * value set under one spelling is not returned when the other is read.
   */
  public static int alpahEnd = 0x7f030053;

  /**
   * alpha is 0x7f030054, decimal 2130903124, exactly one above alpahEnd and one below alphaEnd
   * because of the three spellings' sort order.
   */
  public static int alpha = 0x7f030054;

  public static int alphaEnd = 0x7f030055;

  public static int alphabeticModifiers = 0x7f030056;

  public static int altSrc = 0x7f030057;

  public static int alwaysExpand = 0x7f030058;

  /**
   * animIn, animOut and animType take 0x7f030059 to 0x7f03005b. animate_relativeTo follows at
   * 0x7f03005c because "anima" sorts after "animT" (lower-case a is above capital T).
   */
  public static int animIn = 0x7f030059;

  public static int animOut = 0x7f03005a;

  public static int animType = 0x7f03005b;

  public static int animate_relativeTo = 0x7f03005c;

  public static int animationMode = 0x7f03005d;

  /**
   * animation_duration (0x7f03005e), defaultDuration (0x7f0301fd) and duration (0x7f03029a) are
   * three separate ids that all carry "duration" in their names.
   */
  public static int animation_duration = 0x7f03005e;

  public static int appBarLayoutStyle = 0x7f03005f;

  /**
   * The app names, from appIconMarginTop 0x7f030060 to appVersionTextSize 0x7f030066, form seven
   * consecutive ids. Icon, Name and Version sort alphabetically, not in screen order.
   */
  public static int appIconMarginTop = 0x7f030060;

  public static int appIconWidthHeight = 0x7f030061;

  public static int appNameMarginTop = 0x7f030062;

  public static int appNameTextSize = 0x7f030063;

  public static int appVersionMarginTop = 0x7f030064;

  public static int appVersionTextColor = 0x7f030065;

  public static int appVersionTextSize = 0x7f030066;

  /**
   * appear_anim is 0x7f030067 and disappear_anim is 0x7f030273, 0x20c apart. They are not a pair
   * by number.
   */
  public static int appear_anim = 0x7f030067;

  public static int applyMotionScene = 0x7f030068;

  public static int arcMode = 0x7f030069;

  public static int arrowDirection = 0x7f03006a;

  public static int arrowHeadLength = 0x7f03006b;

  public static int arrowShaftLength = 0x7f03006c;

  public static int attributeName = 0x7f03006d;

  /**
   * autoCompleteTextViewStyle (0x7f03006e) sorts ahead of the autoSize names because capital C
   * precedes capital S.
   */
  public static int autoCompleteTextViewStyle = 0x7f03006e;

  /**
   * autoSizeMaxTextSize through autoSizeTextType cover five ids, 0x7f03006f to 0x7f030073. The
   * v-prefixed set at 0x7f0309a4 to 0x7f0309a9 has six names, one more than this set, so the two
   * cannot be mapped one-to-one by offset.
   */
  public static int autoSizeMaxTextSize = 0x7f03006f;

  public static int autoSizeMinTextSize = 0x7f030070;

  public static int autoSizePresetSizes = 0x7f030071;

  public static int autoSizeStepGranularity = 0x7f030072;

  public static int autoSizeTextType = 0x7f030073;

  public static int autoTransition = 0x7f030074;

  /**
   * backgroud_color, backgroud_color_scenes, backgroud_second_color, backgroud_strokeWidth and
   * backgroud_third_color take 0x7f030075 to 0x7f030079. None of them shares a number with
   * backgroundColor at 0x7f03007b.
   */
  public static int backgroud_color = 0x7f030075;

  public static int backgroud_color_scenes = 0x7f030076;

  public static int backgroud_second_color = 0x7f030077;

  public static int backgroud_strokeWidth = 0x7f030078;

  public static int backgroud_third_color = 0x7f030079;

  /**
   * background is 0x7f03007a, decimal 2130903162. It sorts after the backgroud_ names because 'n'
   * is above 'd' in character order.
   */
  public static int background = 0x7f03007a;

  public static int backgroundColor = 0x7f03007b;

  /**
   * backgroundInsetBottom, End, Start and Top occupy 0x7f03007c to 0x7f03007f, four sides in
   * letter order rather than in a clockwise or start-first order.
   */
  public static int backgroundInsetBottom = 0x7f03007c;

  public static int backgroundInsetEnd = 0x7f03007d;

  public static int backgroundInsetStart = 0x7f03007e;

  public static int backgroundInsetTop = 0x7f03007f;

  public static int backgroundOverlayColorAlpha = 0x7f030080;

  public static int backgroundSplit = 0x7f030081;

  public static int backgroundStacked = 0x7f030082;

  /**
   * backgroundTint (0x7f030083) and backgroundTintMode (0x7f030084) are adjacent. The shorter name
   * comes first because a prefix always sorts before any longer name that extends it.
   */
  public static int backgroundTint = 0x7f030083;

  public static int backgroundTintMode = 0x7f030084;

  /**
   * The badge names run 0x7f030085 to 0x7f03008a, six ids. The vbadge set at 0x7f0309b4 to
   * 0x7f0309c3 has sixteen, so the two sets differ in size as well as in value.
   */
  public static int badgeGravity = 0x7f030085;

  public static int badgeRadius = 0x7f030086;

  public static int badgeStyle = 0x7f030087;

  public static int badgeTextColor = 0x7f030088;

  public static int badgeWidePadding = 0x7f030089;

  public static int badgeWithTextRadius = 0x7f03008a;

  /**
   * The banner_ names span 0x7f03008b (banner_aspect_ratio) to 0x7f0300a4
   * (banner_width_percentage), twenty-six ids in one unbroken run.
   */
  public static int banner_aspect_ratio = 0x7f03008b;

  public static int banner_auto_loop = 0x7f03008c;

  /**
   * The banner_big_ and banner_small_ groups each carry aspect_ratio, height_percentage,
   * item_height, scale_mode, type and width_percentage. banner_big_aspect_ratio is 0x7f03008d and
   * banner_small_aspect_ratio is 0x7f03009d, sixteen apart, but that distance is not shared by
   * every pair.
   */
  public static int banner_big_aspect_ratio = 0x7f03008d;

  public static int banner_big_height_percentage = 0x7f03008e;

  public static int banner_big_item_height = 0x7f03008f;

  public static int banner_big_scale_mode = 0x7f030090;

  public static int banner_big_type = 0x7f030091;

  public static int banner_big_width_percentage = 0x7f030092;

  public static int banner_default_type = 0x7f030093;

  public static int banner_height_percentage = 0x7f030094;

  public static int banner_item_height = 0x7f030095;

  public static int banner_item_margin = 0x7f030096;

  public static int banner_item_num = 0x7f030097;

  public static int banner_item_width = 0x7f030098;

  /**
   * banner_loop_duration (0x7f030099) and banner_auto_loop (0x7f03008c) sit thirteen ids apart
   * because "auto" and "loop" sort far from each other.
   */
  public static int banner_loop_duration = 0x7f030099;

  public static int banner_page_margin = 0x7f03009a;

  public static int banner_scale_mode = 0x7f03009b;

  public static int banner_show_dots = 0x7f03009c;

  public static int banner_small_aspect_ratio = 0x7f03009d;

  public static int banner_small_height_percentage = 0x7f03009e;

  public static int banner_small_item_height = 0x7f03009f;

  public static int banner_small_scale_mode = 0x7f0300a0;

  public static int banner_small_type = 0x7f0300a1;

  public static int banner_small_width_percentage = 0x7f0300a2;

  public static int banner_style = 0x7f0300a3;

  public static int banner_width_percentage = 0x7f0300a4;

  /**
   * The bririvo_ names take 0x7f0300a5 to 0x7f0300aa, before barLength at 0x7f0300ab. The numbers
   * follow file position, not name order, at this point, so alphabetical search over the names
   * does not predict the ids here.
   */
  public static int bririvo_blurMaterialType = 0x7f0300a5;

  public static int bririvo_contentWidgetType = 0x7f0300a6;

  public static int bririvo_icon = 0x7f0300a7;

  public static int bririvo_iconSize = 0x7f0300a8;

  public static int bririvo_title = 0x7f0300a9;

  public static int bririvo_widgetLayout = 0x7f0300aa;

  /**
   * barLength is 0x7f0300ab, the next id after bririvo_widgetLayout, even though "bar" sorts
   * before "bri".
   */
  public static int barLength = 0x7f0300ab;

  /**
   * barrierAllowsGoneWidgets, barrierDirection and barrierMargin are 0x7f0300ac to 0x7f0300ae; the
   * three barrier names stay contiguous.
   */
  public static int barrierAllowsGoneWidgets = 0x7f0300ac;

  public static int barrierDirection = 0x7f0300ad;

  public static int barrierMargin = 0x7f0300ae;

  /**
   * bbkMarkupButtonStyle is 0x7f0300af and the next field, behavior_autoHide, is 0x7f0300b5. The
   * step of six shows that neighbours in this file are not always one apart.
   */
  public static int bbkMarkupButtonStyle = 0x7f0300af;

  /**
   * The behavior_ names run from 0x7f0300b5 to 0x7f0300bf, eleven consecutive ids starting at the
   * jump after bbkMarkupButtonStyle.
   */
  public static int behavior_autoHide = 0x7f0300b5;

  public static int behavior_autoShrink = 0x7f0300b6;

  public static int behavior_draggable = 0x7f0300b7;

  public static int behavior_expandedOffset = 0x7f0300b8;

  public static int behavior_fitToContents = 0x7f0300b9;

  public static int behavior_halfExpandedRatio = 0x7f0300ba;

  public static int behavior_hideable = 0x7f0300bb;

  /**
   * behavior_overlapTop (0x7f0300bc) and vbehavior_overlapTop (0x7f0309c4) are distinct; the v
   * prefix makes a new id, not an alias.
   */
  public static int behavior_overlapTop = 0x7f0300bc;

  public static int behavior_peekHeight = 0x7f0300bd;

  public static int behavior_saveFlags = 0x7f0300be;

  public static int behavior_skipCollapsed = 0x7f0300bf;

  public static int bindId = 0x7f0300c0;

  /**
   * blankAssistText (0x7f0300c1) and blankText (0x7f0300c2) are unrelated to the vblank names at
   * 0x7f0309c5 onward.
   */
  public static int blankAssistText = 0x7f0300c1;

  public static int blankText = 0x7f0300c2;

  public static int blurShareGroupId = 0x7f0300c3;

  /**
   * The boolButton names cover 0x7f0300c4 to 0x7f0300d5, eighteen ids. Base names such as
   * boolButtonHand are followed directly by their Disabled or Left variants because a name sorts
   * before its own extensions.
   */
  public static int boolButtonBg = 0x7f0300c4;

  public static int boolButtonBgOff = 0x7f0300c5;

  public static int boolButtonBgOn = 0x7f0300c6;

  public static int boolButtonCircleColor = 0x7f0300c7;

  /**
   * boolButtonHand, boolButtonHandDisabled, boolButtonHandLeft and boolButtonHandLeftDisabled run
   * 0x7f0300c8 to 0x7f0300cb. boolButtonHandMaxWidth then interrupts before the Right pair at
   * 0x7f0300cd and 0x7f0300ce, since "Max" sorts between "Left" and "Right".
   */
  public static int boolButtonHand = 0x7f0300c8;

  public static int boolButtonHandDisabled = 0x7f0300c9;

  public static int boolButtonHandLeft = 0x7f0300ca;

  public static int boolButtonHandLeftDisabled = 0x7f0300cb;

  public static int boolButtonHandMaxWidth = 0x7f0300cc;

  public static int boolButtonHandRight = 0x7f0300cd;

  public static int boolButtonHandRightDisabled = 0x7f0300ce;

  public static int boolButtonLoading = 0x7f0300cf;

  public static int boolButtonOff = 0x7f0300d0;

  public static int boolButtonOffDisable = 0x7f0300d1;

  public static int boolButtonOn = 0x7f0300d2;

  public static int boolButtonOnDisable = 0x7f0300d3;

  public static int boolButtonPaddingBottom = 0x7f0300d4;

  public static int boolButtonPaddingTop = 0x7f0300d5;

  public static int bootProgressBarStyle = 0x7f0300d6;

  /**
   * borderColor is 0x7f0300d7 and borderWidth is 0x7f0300d9, a step of two. Computing one from the
   * other by adding one would land on a number that no field here holds.
   */
  public static int borderColor = 0x7f0300d7;

  public static int borderWidth = 0x7f0300d9;

  public static int borderlessButtonStyle = 0x7f0300da;

  /**
   * borderwidth (0x7f0300db) differs from borderWidth (0x7f0300d9) only in the case of one letter.
   * They are two ids, and a lookup is case-sensitive.
   */
  public static int borderwidth = 0x7f0300db;

  public static int bottomAppBarStyle = 0x7f0300dc;

  public static int bottomBackground = 0x7f0300dd;

  public static int bottomButtonColor = 0x7f0300de;

  public static int bottomButtonText = 0x7f0300df;

  /**
   * bottomInsetScrimEnabled (0x7f0300e0) and topInsetScrimEnabled (0x7f0308cc) are far apart by
   * number even though they pair by name.
   */
  public static int bottomInsetScrimEnabled = 0x7f0300e0;

  /**
   * bottomNavigationStyle is 0x7f0301e1 away from nothing in particular: it is 0x7f0300e1, decimal
   * 2130903265, and it differs from VbottomNavigationStyle at 0x7f030019.
   */
  public static int bottomNavigationStyle = 0x7f0300e1;

  public static int bottomSheetDialogTheme = 0x7f0300e2;

  public static int bottomSheetDragHandleStyle = 0x7f0300e3;

  /**
   * bottomSheetStyle is 0x7f0300e4 and boxBackgroundColor is 0x7f0300e6, another step of two
   * between neighbours.
   */
  public static int bottomSheetStyle = 0x7f0300e4;

  public static int boxBackgroundColor = 0x7f0300e6;

  public static int boxBackgroundMode = 0x7f0300e7;

  public static int boxCollapsedPaddingTop = 0x7f0300e8;

  /**
   * boxCornerRadiusBottomEnd, BottomStart, TopEnd and TopStart are 0x7f0300e9 to 0x7f0300ec.
   * cornerSizeBottomLeft and its siblings use Left/Right wording and are separate ids at
   * 0x7f0301dc onward.
   */
  public static int boxCornerRadiusBottomEnd = 0x7f0300e9;

  public static int boxCornerRadiusBottomStart = 0x7f0300ea;

  public static int boxCornerRadiusTopEnd = 0x7f0300eb;

  public static int boxCornerRadiusTopStart = 0x7f0300ec;

  public static int boxStrokeColor = 0x7f0300ed;

  public static int boxStrokeErrorColor = 0x7f0300ee;

  public static int boxStrokeWidth = 0x7f0300ef;

  public static int boxStrokeWidthFocused = 0x7f0300f0;

  public static int brightness = 0x7f0300f1;

  /**
   * The btn names, from btnArrow 0x7f0300f2 to btn_radius 0x7f0300fb, are ten ids. btn_radius
   * comes last because '_' sorts after every capital letter.
   */
  public static int btnArrow = 0x7f0300f2;

  public static int btnMarginEnd = 0x7f0300f3;

  public static int btnMarginStart = 0x7f0300f4;

  public static int btnPaddingBottom = 0x7f0300f5;

  public static int btnPaddingLeft = 0x7f0300f6;

  public static int btnPaddingRight = 0x7f0300f7;

  public static int btnPaddingTop = 0x7f0300f8;

  public static int btnTextColor = 0x7f0300f9;

  public static int btnTextSize = 0x7f0300fa;

  /**
   * btn_radius (0x7f0300fb), ad_radius (0x7f030045) and radius (0x7f0305fd) are three independent
   * ids.
   */
  public static int btn_radius = 0x7f0300fb;

  /**
   * buttonBarButtonStyle through buttonBarStyle cover 0x7f0300fc to 0x7f030100, five ids. The
   * Negative, Neutral and Positive names sort in that letter order.
   */
  public static int buttonBarButtonStyle = 0x7f0300fc;

  public static int buttonBarNegativeButtonStyle = 0x7f0300fd;

  public static int buttonBarNeutralButtonStyle = 0x7f0300fe;

  public static int buttonBarPositiveButtonStyle = 0x7f0300ff;

  public static int buttonBarStyle = 0x7f030100;

  public static int buttonCompat = 0x7f030101;

  public static int buttonGravity = 0x7f030102;

  public static int buttonIcon = 0x7f030103;

  public static int buttonIconDimen = 0x7f030104;

  public static int buttonIconTint = 0x7f030105;

  public static int buttonIconTintMode = 0x7f030106;

  public static int buttonOrientation = 0x7f030107;

  public static int buttonPanelSideLayout = 0x7f030108;

  /**
   * buttonStyle is 0x7f030109, decimal 2130903305 (base plus 265), and buttonStyleSmall follows at
   * 0x7f03010a.
   */
  public static int buttonStyle = 0x7f030109;

  public static int buttonStyleSmall = 0x7f03010a;

  public static int buttonTint = 0x7f03010b;

  public static int buttonTintMode = 0x7f03010c;

  public static int buttonType = 0x7f03010d;

  public static int canSelect = 0x7f03010e;

  /**
   * The card names from cardBackgroundColor 0x7f03010f to cardViewStyle 0x7f030119 are eleven ids.
   * cardBackgroundRes sits next to cardBackgroundColor but is a separate attribute.
   */
  public static int cardBackgroundColor = 0x7f03010f;

  public static int cardBackgroundRes = 0x7f030110;

  public static int cardCornerRadius = 0x7f030111;

  public static int cardElevation = 0x7f030112;

  public static int cardForegroundColor = 0x7f030113;

  public static int cardMaxElevation = 0x7f030114;

  public static int cardPreventCornerOverlap = 0x7f030115;

  public static int cardRoundMode = 0x7f030116;

  public static int cardRoundRadius = 0x7f030117;

  public static int cardUseCompatPadding = 0x7f030118;

  public static int cardViewStyle = 0x7f030119;

  /**
   * card_ap_iv_need_observer and the card_civ_ names (0x7f03011a to 0x7f03011e) come after
   * cardViewStyle because '_' sorts above every capital letter.
   */
  public static int card_ap_iv_need_observer = 0x7f03011a;

  /**
   * card_civ_border_color_ref (0x7f03011b) and civ_border_color (0x7f030154) differ both in prefix
   * and in the _ref suffix, and they are separate ids.
   */
  public static int card_civ_border_color_ref = 0x7f03011b;

  public static int card_civ_border_overlay = 0x7f03011c;

  public static int card_civ_border_width = 0x7f03011d;

  public static int card_civ_circle_background_color_ref = 0x7f03011e;

  public static int carouselDuration = 0x7f03011f;

  /**
   * cellHeight, cellWidth, cellx and celly take 0x7f030120 to 0x7f030123. The lower-case x and y
   * sort after the capitalised names, so the four are not in width-height-x-y order.
   */
  public static int cellHeight = 0x7f030120;

  public static int cellWidth = 0x7f030121;

  public static int cellx = 0x7f030122;

  public static int celly = 0x7f030123;

  public static int centerBackground = 0x7f030124;

  public static int centerButtonColor = 0x7f030125;

  public static int centerButtonOrientation = 0x7f030126;

  public static int centerIfNoTextEnabled = 0x7f030127;

  public static int centerTitle = 0x7f030128;

  public static int chainUseRtl = 0x7f030129;

  /**
   * checkBoxPreferenceStyle (0x7f03012a) and checkboxStyle (0x7f03012f) differ in the case of B as
   * well as in wording, and they are five ids apart.
   */
  public static int checkBoxPreferenceStyle = 0x7f03012a;

  public static int checkMark = 0x7f03012b;

  public static int checkMarkCompat = 0x7f03012c;

  public static int checkMarkTint = 0x7f03012d;

  public static int checkMarkTintMode = 0x7f03012e;

  public static int checkboxStyle = 0x7f03012f;

  /**
   * checkbox_compat_type (0x7f030130) and radio_compat_type (0x7f0305fb) share a pattern of naming
   * but not a value.
   */
  public static int checkbox_compat_type = 0x7f030130;

  public static int checkbox_disable_global_theme = 0x7f030131;

  public static int checkbox_follow_sys_color = 0x7f030132;

  public static int checkedButton = 0x7f030133;

  public static int checkedChip = 0x7f030134;

  /**
   * checkedIcon through checkedIconVisible run 0x7f030135 to 0x7f03013b, seven ids.
   * checkedIconEnabled and checkedIconVisible are two separate switches by name.
   */
  public static int checkedIcon = 0x7f030135;

  public static int checkedIconEnabled = 0x7f030136;

  public static int checkedIconGravity = 0x7f030137;

  public static int checkedIconMargin = 0x7f030138;

  public static int checkedIconSize = 0x7f030139;

  public static int checkedIconTint = 0x7f03013a;

  public static int checkedIconVisible = 0x7f03013b;

  public static int checkedState = 0x7f03013c;

  public static int checkedTextViewStyle = 0x7f03013d;

  /**
   * The chip names span 0x7f03013e to 0x7f030151, twenty ids. chipIcon and chipIconEnabled, and
   * likewise closeIcon and closeIconEnabled later, stay adjacent because a base name sorts just
   * before its extensions.
   */
  public static int chipBackgroundColor = 0x7f03013e;

  public static int chipCornerRadius = 0x7f03013f;

  public static int chipEndPadding = 0x7f030140;

  public static int chipGroupStyle = 0x7f030141;

  public static int chipIcon = 0x7f030142;

  public static int chipIconEnabled = 0x7f030143;

  public static int chipIconSize = 0x7f030144;

  public static int chipIconTint = 0x7f030145;

  public static int chipIconVisible = 0x7f030146;

  public static int chipMinHeight = 0x7f030147;

  public static int chipMinTouchTargetSize = 0x7f030148;

  public static int chipSpacing = 0x7f030149;

  public static int chipSpacingHorizontal = 0x7f03014a;

  public static int chipSpacingVertical = 0x7f03014b;

  public static int chipStandaloneStyle = 0x7f03014c;

  public static int chipStartPadding = 0x7f03014d;

  public static int chipStrokeColor = 0x7f03014e;

  public static int chipStrokeWidth = 0x7f03014f;

  public static int chipStyle = 0x7f030150;

  public static int chipSurfaceColor = 0x7f030151;

  public static int circleRadius = 0x7f030152;

  /**
   * circularProgressIndicatorStyle (0x7f030153) and linearProgressIndicatorStyle (0x7f0304a2) are
   * unrelated numbers.
   */
  public static int circularProgressIndicatorStyle = 0x7f030153;

  /**
   * civ_border_color through civ_fill_color are four consecutive ids, 0x7f030154 to 0x7f030157,
   * mirroring the first four card_civ_ names only in wording.
   */
  public static int civ_border_color = 0x7f030154;

  public static int civ_border_overlay = 0x7f030155;

  public static int civ_border_width = 0x7f030156;

  public static int civ_fill_color = 0x7f030157;

  public static int className = 0x7f030158;

  public static int clearIcon = 0x7f030159;

  public static int clearIconPaddingEnd = 0x7f03015a;

  public static int clearIconPaddingStart = 0x7f03015b;

  public static int clearImg = 0x7f03015c;

  public static int clearMark = 0x7f03015d;

  public static int clearTop = 0x7f03015e;

  public static int clickAction = 0x7f03015f;

  public static int click_animation = 0x7f030160;

  /**
   * click_color is 0x7f030161 and clockFaceBackgroundColor is 0x7f030163, so the neighbours again
   * step by two rather than one.
   */
  public static int click_color = 0x7f030161;

  public static int clockFaceBackgroundColor = 0x7f030163;

  public static int clockHandColor = 0x7f030164;

  public static int clockIcon = 0x7f030165;

  public static int clockNumberTextColor = 0x7f030166;

  public static int closeButton = 0x7f030167;

  /**
   * closeIcon through closeIconVisible take 0x7f030168 to 0x7f03016e. The padding names,
   * closeIconEndPadding and closeIconStartPadding, are split by closeIconSize because "Siz" sorts
   * between "End" and "Sta".
   */
  public static int closeIcon = 0x7f030168;

  public static int closeIconEnabled = 0x7f030169;

  public static int closeIconEndPadding = 0x7f03016a;

  public static int closeIconSize = 0x7f03016b;

  public static int closeIconStartPadding = 0x7f03016c;

  public static int closeIconTint = 0x7f03016d;

  public static int closeIconVisible = 0x7f03016e;

  /**
   * closeImgHeight, closeImgMarginEnd and closeImgWidth (0x7f03016f to 0x7f030171) are separate
   * from longTextCloseImgWidth at 0x7f0304e7.
   */
  public static int closeImgHeight = 0x7f03016f;

  public static int closeImgMarginEnd = 0x7f030170;

  public static int closeImgWidth = 0x7f030171;

  public static int closeItemLayout = 0x7f030172;

  public static int collapseContentDescription = 0x7f030173;

  public static int collapseIcon = 0x7f030174;

  public static int collapsedSize = 0x7f030175;

  public static int collapsedTitleGravity = 0x7f030176;

  public static int collapsedTitleTextAppearance = 0x7f030177;

  public static int collapsedTitleTextColor = 0x7f030178;

  /**
   * The collapsingToolbarLayout names (0x7f030179 to 0x7f03017d) put Large and Medium before the
   * plain Style name, because "L" and "M" sort before "S".
   */
  public static int collapsingToolbarLayoutLargeSize = 0x7f030179;

  public static int collapsingToolbarLayoutLargeStyle = 0x7f03017a;

  public static int collapsingToolbarLayoutMediumSize = 0x7f03017b;

  public static int collapsingToolbarLayoutMediumStyle = 0x7f03017c;

  public static int collapsingToolbarLayoutStyle = 0x7f03017d;

  /**
   * color is 0x7f03017e, decimal 2130903422. It is the shortest of the color names and so precedes
   * colorAccent.
   */
  public static int color = 0x7f03017e;

  /**
   * colorAccent through colorTertiaryContainer run unbroken from 0x7f03017f to 0x7f0301a6, forty
   * ids ordered by the word after "color".
   */
  public static int colorAccent = 0x7f03017f;

  public static int colorBackgroundFloating = 0x7f030180;

  public static int colorButtonNormal = 0x7f030181;

  public static int colorContainer = 0x7f030182;

  public static int colorControlActivated = 0x7f030183;

  public static int colorControlHighlight = 0x7f030184;

  public static int colorControlNormal = 0x7f030185;

  public static int colorError = 0x7f030186;

  public static int colorErrorContainer = 0x7f030187;

  public static int colorOnBackground = 0x7f030188;

  public static int colorOnContainer = 0x7f030189;

  public static int colorOnContainerUnchecked = 0x7f03018a;

  public static int colorOnError = 0x7f03018b;

  public static int colorOnErrorContainer = 0x7f03018c;

  public static int colorOnPrimary = 0x7f03018d;

  public static int colorOnPrimaryContainer = 0x7f03018e;

  public static int colorOnPrimarySurface = 0x7f03018f;

  public static int colorOnSecondary = 0x7f030190;

  public static int colorOnSecondaryContainer = 0x7f030191;

  public static int colorOnSurface = 0x7f030192;

  public static int colorOnSurfaceInverse = 0x7f030193;

  public static int colorOnSurfaceVariant = 0x7f030194;

  public static int colorOnTertiary = 0x7f030195;

  public static int colorOnTertiaryContainer = 0x7f030196;

  public static int colorOutline = 0x7f030197;

  /**
   * colorPrimary is 0x7f030198, decimal 2130903448. colorPrimaryContainer, Dark, Inverse, Surface
   * and Variant follow at 0x7f030199 to 0x7f03019d.
   */
  public static int colorPrimary = 0x7f030198;

  public static int colorPrimaryContainer = 0x7f030199;

  public static int colorPrimaryDark = 0x7f03019a;

  public static int colorPrimaryInverse = 0x7f03019b;

  public static int colorPrimarySurface = 0x7f03019c;

  public static int colorPrimaryVariant = 0x7f03019d;

  public static int colorSecondary = 0x7f03019e;

  public static int colorSecondaryContainer = 0x7f03019f;

  public static int colorSecondaryVariant = 0x7f0301a0;

  /**
   * colorSurface (0x7f0301a1) and vcolorSurface (0x7f0309e8) are distinct, as are
   * colorSurfaceInverse/vcolorSurfaceInverse and colorSurfaceVariant/vcolorSurfaceVariant.
   */
  public static int colorSurface = 0x7f0301a1;

  public static int colorSurfaceInverse = 0x7f0301a2;

  public static int colorSurfaceVariant = 0x7f0301a3;

  public static int colorSwitchThumbNormal = 0x7f0301a4;

  public static int colorTertiary = 0x7f0301a5;

  public static int colorTertiaryContainer = 0x7f0301a6;

  public static int commitIcon = 0x7f0301a7;

  public static int constraintSet = 0x7f0301a8;

  public static int constraintSetEnd = 0x7f0301a9;

  public static int constraintSetStart = 0x7f0301aa;

  public static int constraint_referenced_ids = 0x7f0301ab;

  /**
   * constraints (0x7f0301ac) and constraintSet (0x7f0301a8) are separate. The longer name sorts
   * later here because lower-case s is above capital S.
   */
  public static int constraints = 0x7f0301ac;

  public static int contactBtnStyle = 0x7f0301ad;

  public static int container = 0x7f0301ae;

  public static int content = 0x7f0301af;

  public static int contentBgDisable = 0x7f0301b0;

  /**
   * contentBgEanble is 0x7f0301b1 and contentBgDisable is 0x7f0301b0. The two are adjacent,
   * Disable first, and each keeps its own id exactly as spelled.
   */
  public static int contentBgEanble = 0x7f0301b1;

  public static int contentDescription = 0x7f0301b2;

  public static int contentInsetEnd = 0x7f0301b3;

  public static int contentInsetEndWithActions = 0x7f0301b4;

  public static int contentInsetLeft = 0x7f0301b5;

  public static int contentInsetRight = 0x7f0301b6;

  public static int contentInsetStart = 0x7f0301b7;

  public static int contentInsetStartWithNavigation = 0x7f0301b8;

  public static int contentMarginStart = 0x7f0301b9;

  /**
   * contentPadding through contentPaddingTopBottom cover 0x7f0301ba to 0x7f0301c1, eight ids, with
   * Left/Right and Start/End forms all present as separate entries.
   */
  public static int contentPadding = 0x7f0301ba;

  public static int contentPaddingBottom = 0x7f0301bb;

  public static int contentPaddingEnd = 0x7f0301bc;

  public static int contentPaddingLeft = 0x7f0301bd;

  public static int contentPaddingRight = 0x7f0301be;

  public static int contentPaddingStart = 0x7f0301bf;

  public static int contentPaddingTop = 0x7f0301c0;

  public static int contentPaddingTopBottom = 0x7f0301c1;

  public static int contentScrim = 0x7f0301c2;

  /**
   * contentSizeBaseStrategyConfig (0x7f0301c3) and sizeBaseStrategyConfig (0x7f03072b) are
   * different ids despite the shared tail.
   */
  public static int contentSizeBaseStrategyConfig = 0x7f0301c3;

  public static int contentSplitView = 0x7f0301c4;

  public static int contentText = 0x7f0301c5;

  public static int contentTextColor = 0x7f0301c6;

  public static int contentTextSize = 0x7f0301c7;

  public static int contentWidgetType = 0x7f0301c8;

  public static int contrast = 0x7f0301c9;

  public static int controlBackground = 0x7f0301ca;

  public static int coordinateToolbar = 0x7f0301cb;

  public static int coordinatorLayoutStyle = 0x7f0301cc;

  public static int copyRightMarginBottom = 0x7f0301cd;

  public static int copyRightTextColor = 0x7f0301ce;

  public static int copyRightTextViewLineExtra = 0x7f0301cf;

  /**
   * cornerFamily and its four corner variants take 0x7f0301d0 to 0x7f0301d4. The vcornerFamily set
   * at 0x7f0309ec to 0x7f0309f0 has the same five names plus the v prefix.
   */
  public static int cornerFamily = 0x7f0301d0;

  public static int cornerFamilyBottomLeft = 0x7f0301d1;

  public static int cornerFamilyBottomRight = 0x7f0301d2;

  public static int cornerFamilyTopLeft = 0x7f0301d3;

  public static int cornerFamilyTopRight = 0x7f0301d4;

  public static int cornerFillet = 0x7f0301d5;

  /**
   * cornerRadius is 0x7f0301d6 and the next field, cornerSize, is 0x7f0301db, five ids further on.
   * This is a larger step than the two seen at borderColor.
   */
  public static int cornerRadius = 0x7f0301d6;

  /**
   * cornerSize through cornerSizeTopRight are five consecutive ids, 0x7f0301db to 0x7f0301df,
   * matching the count of vcornerSize names at 0x7f0309f1 to 0x7f0309f5.
   */
  public static int cornerSize = 0x7f0301db;

  public static int cornerSizeBottomLeft = 0x7f0301dc;

  public static int cornerSizeBottomRight = 0x7f0301dd;

  public static int cornerSizeTopLeft = 0x7f0301de;

  public static int cornerSizeTopRight = 0x7f0301df;

  public static int counterEnabled = 0x7f0301e0;

  public static int counterMaxLength = 0x7f0301e1;

  public static int counterOverflowTextAppearance = 0x7f0301e2;

  public static int counterOverflowTextColor = 0x7f0301e3;

  public static int counterTextAppearance = 0x7f0301e4;

  public static int counterTextColor = 0x7f0301e5;

  public static int crossfade = 0x7f0301e6;

  public static int currentState = 0x7f0301e7;

  public static int curveFit = 0x7f0301e8;

  /**
   * The custom names, from customBoolean 0x7f0301e9 to customUnselectedColor 0x7f0301f7, are
   * fifteen ids. Typed value names such as customFloatValue sit among unrelated ones like
   * customNavigationLayout purely by spelling.
   */
  public static int customBoolean = 0x7f0301e9;

  public static int customColorDrawableValue = 0x7f0301ea;

  public static int customColorValue = 0x7f0301eb;

  public static int customDimension = 0x7f0301ec;

  public static int customFloatValue = 0x7f0301ed;

  public static int customIndicatorOffset = 0x7f0301ee;

  public static int customIntegerValue = 0x7f0301ef;

  public static int customLongClickBgColor = 0x7f0301f0;

  public static int customNavigationLayout = 0x7f0301f1;

  public static int customPixelDimension = 0x7f0301f2;

  public static int customSelectedColor = 0x7f0301f3;

  public static int customStringValue = 0x7f0301f4;

  public static int customStyle = 0x7f0301f5;

  public static int customTabIndicatorGravity = 0x7f0301f6;

  public static int customUnselectedColor = 0x7f0301f7;

  /**
   * dayInvalidStyle, daySelectedStyle, dayStyle and dayTodayStyle (0x7f0301f8 to 0x7f0301fb)
   * parallel the three year names at the end of the file, which have no Invalid entry.
   */
  public static int dayInvalidStyle = 0x7f0301f8;

  public static int daySelectedStyle = 0x7f0301f9;

  public static int dayStyle = 0x7f0301fa;

  public static int dayTodayStyle = 0x7f0301fb;

  public static int defaultBitmapId = 0x7f0301fc;

  public static int defaultDuration = 0x7f0301fd;

  public static int defaultQueryHint = 0x7f0301fe;

  public static int defaultScreen = 0x7f0301ff;

  public static int defaultState = 0x7f030200;

  public static int defaultValue = 0x7f030201;

  /**
   * deltaPolarAngle and deltaPolarRadius are 0x7f030202 and 0x7f030203, adjacent in
   * Angle-then-Radius letter order.
   */
  public static int deltaPolarAngle = 0x7f030202;

  public static int deltaPolarRadius = 0x7f030203;

  public static int dependency = 0x7f030204;

  public static int deriveConstraintsFrom = 0x7f030205;

  public static int descriptiveTitle = 0x7f030206;

  /**
   * The dialog run starts here at 0x7f030207 (dialogBackground) and ends at 0x7f030270
   * (dialogWidth): 106 consecutive ids, the longest shared prefix in the file.
   */
  public static int dialogBackground = 0x7f030207;

  public static int dialogBottomBoundsHeight = 0x7f030208;

  public static int dialogBottomMargin = 0x7f030209;

  public static int dialogButtonDividerColor = 0x7f03020a;

  public static int dialogButtonDividerWidth = 0x7f03020b;

  public static int dialogButtonPanelBottomMargin = 0x7f03020c;

  public static int dialogButtonPanelButtonEndMargin = 0x7f03020d;

  public static int dialogButtonPanelButtonMarkStartMargin = 0x7f03020e;

  public static int dialogButtonPanelButtonStartMargin = 0x7f03020f;

  /**
   * dialogButtonPanelDivider (0x7f030210) and dialogButtonDividerColor (0x7f03020a) are separate
   * entries whose names overlap only partly.
   */
  public static int dialogButtonPanelDivider = 0x7f030210;

  public static int dialogButtonPanelEndMargin = 0x7f030211;

  public static int dialogButtonPanelStartMargin = 0x7f030212;

  public static int dialogButtonPanelTopMargin = 0x7f030213;

  public static int dialogButtonPanelTopStub = 0x7f030214;

  public static int dialogCheckboxBottomPadding = 0x7f030215;

  public static int dialogCheckboxStartPadding = 0x7f030216;

  public static int dialogCheckboxTopPadding = 0x7f030217;

  public static int dialogContentBottomPadding = 0x7f030218;

  public static int dialogContentBottomPaddingNoButton = 0x7f030219;

  public static int dialogContentEndMargin = 0x7f03021a;

  public static int dialogContentEndPadding = 0x7f03021b;

  public static int dialogContentStartMargin = 0x7f03021c;

  public static int dialogContentStartPadding = 0x7f03021d;

  public static int dialogContentTopPadding = 0x7f03021e;

  public static int dialogContentTopPaddingNoTitle = 0x7f03021f;

  /**
   * dialogCornerRadius is 0x7f030220, decimal 2130903584 (base plus 544).
   */
  public static int dialogCornerRadius = 0x7f030220;

  public static int dialogDescriptionStyle = 0x7f030221;

  public static int dialogDescriptionTextColor = 0x7f030222;

  public static int dialogDividerColor = 0x7f030223;

  public static int dialogDividerHeight = 0x7f030224;

  public static int dialogElevation = 0x7f030225;

  public static int dialogEndMargin = 0x7f030226;

  public static int dialogIcon = 0x7f030227;

  public static int dialogIconStyle = 0x7f030228;

  public static int dialogLayout = 0x7f030229;

  public static int dialogListItemBottomPadding = 0x7f03022a;

  public static int dialogListItemDividerBackground = 0x7f03022b;

  public static int dialogListItemEndPadding = 0x7f03022c;

  public static int dialogListItemIconContainerPadding = 0x7f03022d;

  public static int dialogListItemIconContainerSize = 0x7f03022e;

  public static int dialogListItemIconSize = 0x7f03022f;

  /**
   * dialogListItemMultiChoiceMinHeight (0x7f030230) and dialogListItemMultiMinHeight (0x7f030231)
   * are adjacent but distinct, as are the Single variants at 0x7f030233 to 0x7f030235.
   */
  public static int dialogListItemMultiChoiceMinHeight = 0x7f030230;

  public static int dialogListItemMultiMinHeight = 0x7f030231;

  public static int dialogListItemMultiRadioPadding = 0x7f030232;

  public static int dialogListItemSingleChoiceMinHeight = 0x7f030233;

  public static int dialogListItemSingleIconMinHeight = 0x7f030234;

  public static int dialogListItemSingleMinHeight = 0x7f030235;

  public static int dialogListItemStartPadding = 0x7f030236;

  public static int dialogListItemTopPadding = 0x7f030237;

  public static int dialogListMainItem = 0x7f030238;

  public static int dialogListMainItemTextColor = 0x7f030239;

  public static int dialogListSubItem = 0x7f03023a;

  public static int dialogListSubItemTextColor = 0x7f03023b;

  public static int dialogLoadingBottomPaddingNoButton = 0x7f03023c;

  public static int dialogLoadingTopPaddingNoTitle = 0x7f03023d;

  public static int dialogMessage = 0x7f03023e;

  public static int dialogMessageBottomPaddingNoTitle = 0x7f03023f;

  public static int dialogMessageCheckboxStyle = 0x7f030240;

  public static int dialogMessageCheckboxTextColor = 0x7f030241;

  /**
   * dialogMessageCheckboxTextColorRom15 (0x7f030242) is one above dialogMessageCheckboxTextColor
   * (0x7f030241). The suffix makes it a separate attribute and not a variant selected
   * automatically by this class.
   */
  public static int dialogMessageCheckboxTextColorRom15 = 0x7f030242;

  public static int dialogMessageDescriptionStyle = 0x7f030243;

  public static int dialogMessageDescriptionTextColor = 0x7f030244;

  public static int dialogMessageIconSize = 0x7f030245;

  public static int dialogMessageIconTextColor = 0x7f030246;

  public static int dialogMessageIconTextStyle = 0x7f030247;

  public static int dialogMessageLoadingPaddingBottom = 0x7f030248;

  public static int dialogMessageLoadingPaddingTop = 0x7f030249;

  public static int dialogMessageLoadingTextColor = 0x7f03024a;

  public static int dialogMessageLoadingTextStyle = 0x7f03024b;

  public static int dialogMessagePaddingTop = 0x7f03024c;

  public static int dialogMessageProgressBarHeight = 0x7f03024d;

  public static int dialogMessageProgressBottomMargin = 0x7f03024e;

  public static int dialogMessageProgressMainTextStyle = 0x7f03024f;

  public static int dialogMessageProgressNumStyle = 0x7f030250;

  public static int dialogMessageProgressNumTextColor = 0x7f030251;

  public static int dialogMessageProgressPercentStyle = 0x7f030252;

  public static int dialogMessageProgressPercentTextColor = 0x7f030253;

  public static int dialogMessageProgressStyle = 0x7f030254;

  public static int dialogMessageProgressTopMargin = 0x7f030255;

  public static int dialogMessageStyle = 0x7f030256;

  public static int dialogMessageTextColor = 0x7f030257;

  public static int dialogMessageTopPaddingNoTitle = 0x7f030258;

  public static int dialogMessageTransportStyle = 0x7f030259;

  public static int dialogMessageTransportTextColor = 0x7f03025a;

  /**
   * dialogMessageVigourStyle and dialogMessageVigourTopPaddingNoTitle (0x7f03025b, 0x7f03025c) are
   * separate from the vigour layout names at 0x7f030a20 onward.
   */
  public static int dialogMessageVigourStyle = 0x7f03025b;

  public static int dialogMessageVigourTopPaddingNoTitle = 0x7f03025c;

  public static int dialogPreferenceStyle = 0x7f03025d;

  public static int dialogPreferredPadding = 0x7f03025e;

  public static int dialogScrollableBottomPadding = 0x7f03025f;

  public static int dialogScrollableTopPadding = 0x7f030260;

  public static int dialogStartMargin = 0x7f030261;

  public static int dialogTheme = 0x7f030262;

  public static int dialogTitle = 0x7f030263;

  public static int dialogTitleBottomMargin = 0x7f030264;

  public static int dialogTitleBottomMarginNoContent = 0x7f030265;

  public static int dialogTitleBottomMarginNoContentWithIcon = 0x7f030266;

  public static int dialogTitleEndMargin = 0x7f030267;

  public static int dialogTitleMinHeight = 0x7f030268;

  public static int dialogTitleStartMargin = 0x7f030269;

  public static int dialogTitleStyle = 0x7f03026a;

  public static int dialogTitleTextColor = 0x7f03026b;

  public static int dialogTitleTopMargin = 0x7f03026c;

  public static int dialogTopBoundsHeight = 0x7f03026d;

  public static int dialogTopMargin = 0x7f03026e;

  public static int dialogVigourItemDividerHeight = 0x7f03026f;

  public static int dialogWidth = 0x7f030270;

  public static int disableDependentsState = 0x7f030271;

  /**
   * disallowintercept_enable (0x7f030272) and rl_disallow_intercept_enable (0x7f03064a) are two
   * ids, one of them prefixed and split into more words.
   */
  public static int disallowintercept_enable = 0x7f030272;

  public static int disappear_anim = 0x7f030273;

  public static int displayOptions = 0x7f030274;

  /**
   * divAvgNumber, divCircleColor and divCircleRadius (0x7f030275 to 0x7f030277) sort before
   * divider because capital letters precede lower-case i.
   */
  public static int divAvgNumber = 0x7f030275;

  public static int divCircleColor = 0x7f030276;

  public static int divCircleRadius = 0x7f030277;

  /**
   * divider is 0x7f030278 and dividerColor is 0x7f030279. divider_color at 0x7f030284 is a third,
   * separate id.
   */
  public static int divider = 0x7f030278;

  public static int dividerColor = 0x7f030279;

  public static int dividerDrawable = 0x7f03027a;

  public static int dividerHeight = 0x7f03027b;

  public static int dividerHorizontal = 0x7f03027c;

  public static int dividerInsetEnd = 0x7f03027d;

  public static int dividerInsetStart = 0x7f03027e;

  public static int dividerPadding = 0x7f03027f;

  public static int dividerPreferenceStyle = 0x7f030280;

  public static int dividerThickness = 0x7f030281;

  public static int dividerVertical = 0x7f030282;

  public static int dividerWidth = 0x7f030283;

  /**
   * divider_color at 0x7f030284 closes the divider group. It comes after dividerWidth because '_'
   * sorts above capital W.
   */
  public static int divider_color = 0x7f030284;

  public static int dragDirection = 0x7f030285;

  public static int dragScale = 0x7f030286;

  public static int dragThreshold = 0x7f030287;

  public static int drawInEdit = 0x7f030288;

  public static int drawPath = 0x7f030289;

  public static int drawType = 0x7f03028a;

  public static int drawableBottomCompat = 0x7f03028b;

  public static int drawableEndCompat = 0x7f03028c;

  public static int drawableLeftCompat = 0x7f03028d;

  public static int drawableRightCompat = 0x7f03028e;

  public static int drawableSize = 0x7f03028f;

  public static int drawableStartCompat = 0x7f030290;

  public static int drawableTint = 0x7f030291;

  public static int drawableTintMode = 0x7f030292;

  public static int drawableTopCompat = 0x7f030293;

  public static int drawerArrowStyle = 0x7f030294;

  public static int drawerLayoutCornerSize = 0x7f030295;

  public static int drawerLayoutStyle = 0x7f030296;

  public static int dropDownListViewStyle = 0x7f030297;

  public static int dropdownListPreferredItemHeight = 0x7f030298;

  public static int dropdownPreferenceStyle = 0x7f030299;

  /**
   * duration is 0x7f03029a, with durationDown and durationUp at 0x7f03029b and 0x7f03029c
   * following directly.
   */
  public static int duration = 0x7f03029a;

  public static int durationDown = 0x7f03029b;

  /**
   * durationUp is 0x7f03029c and the next field, dynamicColorThemeOverlay, is 0x7f03029f, a step
   * of three.
   */
  public static int durationUp = 0x7f03029c;

  public static int dynamicColorThemeOverlay = 0x7f03029f;

  public static int editLayoutMarginStart = 0x7f0302a0;

  public static int editTextBackground = 0x7f0302a1;

  public static int editTextColor = 0x7f0302a2;

  public static int editTextMarginStart = 0x7f0302a3;

  public static int editTextPreferenceStyle = 0x7f0302a4;

  public static int editTextStyle = 0x7f0302a5;

  public static int editorModeStyle = 0x7f0302a6;

  /**
   * edt_hint, edt_hint_color and edt_size take 0x7f0302a7 to 0x7f0302a9. edt_hint precedes
   * edt_hint_color because a name sorts before its own extensions.
   */
  public static int edt_hint = 0x7f0302a7;

  public static int edt_hint_color = 0x7f0302a8;

  public static int edt_size = 0x7f0302a9;

  /**
   * elevation is 0x7f0302aa and velevation is 0x7f030a00. The elevationOverlay names likewise have
   * v-prefixed twins at 0x7f030a01 to 0x7f030a03.
   */
  public static int elevation = 0x7f0302aa;

  public static int elevationOverlayAccentColor = 0x7f0302ab;

  public static int elevationOverlayColor = 0x7f0302ac;

  public static int elevationOverlayEnabled = 0x7f0302ad;

  public static int emojiCompatEnabled = 0x7f0302ae;

  public static int enableAnim = 0x7f0302af;

  public static int enableAutoSwitchNavigation = 0x7f0302b0;

  public static int enableCopying = 0x7f0302b1;

  public static int enableEdgeToEdge = 0x7f0302b2;

  /**
   * enabled (0x7f0302b3) and every name ending in Enabled elsewhere, such as hintEnabled, are
   * independent ids.
   */
  public static int enabled = 0x7f0302b3;

  public static int endIconCheckable = 0x7f0302b4;

  public static int endIconContentDescription = 0x7f0302b5;

  public static int endIconDrawable = 0x7f0302b6;

  public static int endIconMode = 0x7f0302b7;

  public static int endIconTint = 0x7f0302b8;

  public static int endIconTintMode = 0x7f0302b9;

  public static int endViewDrawable = 0x7f0302ba;

  public static int endViewHeight = 0x7f0302bb;

  public static int endViewMarginEnd = 0x7f0302bc;

  public static int endViewMarginStart = 0x7f0302bd;

  public static int endViewWidth = 0x7f0302be;

  /**
   * endX and endY are 0x7f0302bf and 0x7f0302c0, while startX and startY are 0x7f0307a7 and
   * 0x7f0307a8. The start and end pairs are 0x4e8 apart, not adjacent.
   */
  public static int endX = 0x7f0302bf;

  public static int endY = 0x7f0302c0;

  public static int enforceMaterialTheme = 0x7f0302c1;

  public static int enforceTextAppearance = 0x7f0302c2;

  public static int ensureMinTouchTargetSize = 0x7f0302c3;

  /**
   * entries (0x7f0302c4) and entryValues (0x7f0302c5) are adjacent ids, with entries first because
   * 'i' sorts below 'y'.
   */
  public static int entries = 0x7f0302c4;

  public static int entryValues = 0x7f0302c5;

  /**
   * The epv names, from epvMaxShowNum 0x7f0302c6 to epvTextSize 0x7f0302cc, form seven ids in one
   * run.
   */
  public static int epvMaxShowNum = 0x7f0302c6;

  public static int epvRecycleMode = 0x7f0302c7;

  public static int epvTextColor = 0x7f0302c8;

  public static int epvTextMaxScale = 0x7f0302c9;

  public static int epvTextMinAlpha = 0x7f0302ca;

  public static int epvTextPadding = 0x7f0302cb;

  public static int epvTextSize = 0x7f0302cc;

  /**
   * The error names take 0x7f0302cd to 0x7f0302d5. errorShown at 0x7f0302d3 sits among the icon
   * and text names by spelling.
   */
  public static int errorAccessibilityLabel = 0x7f0302cd;

  public static int errorContentDescription = 0x7f0302ce;

  public static int errorEnabled = 0x7f0302cf;

  public static int errorIconDrawable = 0x7f0302d0;

  public static int errorIconTint = 0x7f0302d1;

  public static int errorIconTintMode = 0x7f0302d2;

  public static int errorShown = 0x7f0302d3;

  public static int errorTextAppearance = 0x7f0302d4;

  public static int errorTextColor = 0x7f0302d5;

  public static int expandActivityOverflowButtonDrawable = 0x7f0302d6;

  public static int expanded = 0x7f0302d7;

  public static int expandedHintEnabled = 0x7f0302d8;

  public static int expandedTitleGravity = 0x7f0302d9;

  /**
   * expandedTitleGravity through expandedTitleTextColor run 0x7f0302d9 to 0x7f0302e0, eight ids.
   * The v-prefixed set at 0x7f030a0f to 0x7f030a18 has ten, adding two TextSize names.
   */
  public static int expandedTitleMargin = 0x7f0302da;

  public static int expandedTitleMarginBottom = 0x7f0302db;

  public static int expandedTitleMarginEnd = 0x7f0302dc;

  public static int expandedTitleMarginStart = 0x7f0302dd;

  public static int expandedTitleMarginTop = 0x7f0302de;

  public static int expandedTitleTextAppearance = 0x7f0302df;

  public static int expandedTitleTextColor = 0x7f0302e0;

  public static int explainPreferenceStyle = 0x7f0302e1;

  public static int extendMotionSpec = 0x7f0302e2;

  public static int extendedFloatingActionButtonPrimaryStyle = 0x7f0302e3;

  public static int extendedFloatingActionButtonSecondaryStyle = 0x7f0302e4;

  public static int extendedFloatingActionButtonStyle = 0x7f0302e5;

  public static int extendedFloatingActionButtonSurfaceStyle = 0x7f0302e6;

  public static int extendedFloatingActionButtonTertiaryStyle = 0x7f0302e7;

  public static int extraMultilineHeightEnabled = 0x7f0302e8;

  /**
   * The fab names, from fabAlignmentMode 0x7f0302e9 to fabSize 0x7f0302f1, are nine ids.
   * fabCustomSize and fabSize remain separate attributes.
   */
  public static int fabAlignmentMode = 0x7f0302e9;

  public static int fabAlignmentModeEndMargin = 0x7f0302ea;

  public static int fabAnchorMode = 0x7f0302eb;

  public static int fabAnimationMode = 0x7f0302ec;

  public static int fabCradleMargin = 0x7f0302ed;

  public static int fabCradleRoundedCornerRadius = 0x7f0302ee;

  public static int fabCradleVerticalOffset = 0x7f0302ef;

  public static int fabCustomSize = 0x7f0302f0;

  public static int fabSize = 0x7f0302f1;

  /**
   * fastScrollEnabled plus four thumb and track drawables occupy 0x7f0302f2 to 0x7f0302f6. The
   * vVFastScroller names at 0x7f030998 onward are separate.
   */
  public static int fastScrollEnabled = 0x7f0302f2;

  public static int fastScrollHorizontalThumbDrawable = 0x7f0302f3;

  public static int fastScrollHorizontalTrackDrawable = 0x7f0302f4;

  public static int fastScrollVerticalThumbDrawable = 0x7f0302f5;

  public static int fastScrollVerticalTrackDrawable = 0x7f0302f6;

  /**
   * fel_edge and the four fel_size_ sides are five consecutive ids, 0x7f0302f7 to 0x7f0302fb, with
   * the sides in bottom-left-right-top letter order.
   */
  public static int fel_edge = 0x7f0302f7;

  public static int fel_size_bottom = 0x7f0302f8;

  public static int fel_size_left = 0x7f0302f9;

  public static int fel_size_right = 0x7f0302fa;

  public static int fel_size_top = 0x7f0302fb;

  /**
   * fillColor (0x7f0302fc), itemFillColor (0x7f030405) and vFabFillColor (0x7f03091b) are three
   * unrelated ids.
   */
  public static int fillColor = 0x7f0302fc;

  public static int fillet = 0x7f0302fd;

  public static int filletEnable = 0x7f0302fe;

  /**
   * finishPrimaryWithSecondary (0x7f0302ff) and finishSecondaryWithPrimary (0x7f030300) are
   * adjacent but name opposite directions, so swapping them swaps meaning.
   */
  public static int finishPrimaryWithSecondary = 0x7f0302ff;

  public static int finishSecondaryWithPrimary = 0x7f030300;

  public static int firstBaselineToTopHeight = 0x7f030301;

  public static int firstCenterButtonText = 0x7f030302;

  /**
   * The floatingActionButton names run 0x7f030303 to 0x7f030311, fifteen ids. Large and Small
   * style groups sort before the plain Primary, Secondary, Style, Surface and Tertiary names.
   */
  public static int floatingActionButtonLargePrimaryStyle = 0x7f030303;

  public static int floatingActionButtonLargeSecondaryStyle = 0x7f030304;

  public static int floatingActionButtonLargeStyle = 0x7f030305;

  public static int floatingActionButtonLargeSurfaceStyle = 0x7f030306;

  public static int floatingActionButtonLargeTertiaryStyle = 0x7f030307;

  public static int floatingActionButtonPrimaryStyle = 0x7f030308;

  public static int floatingActionButtonSecondaryStyle = 0x7f030309;

  public static int floatingActionButtonSmallPrimaryStyle = 0x7f03030a;

  public static int floatingActionButtonSmallSecondaryStyle = 0x7f03030b;

  public static int floatingActionButtonSmallStyle = 0x7f03030c;

  public static int floatingActionButtonSmallSurfaceStyle = 0x7f03030d;

  public static int floatingActionButtonSmallTertiaryStyle = 0x7f03030e;

  public static int floatingActionButtonStyle = 0x7f03030f;

  public static int floatingActionButtonSurfaceStyle = 0x7f030310;

  public static int floatingActionButtonTertiaryStyle = 0x7f030311;

  /**
   * The flow_ names take 0x7f030312 to 0x7f030324, nineteen ids. The first, last and plain forms
   * of the bias and style names interleave by spelling.
   */
  public static int flow_firstHorizontalBias = 0x7f030312;

  public static int flow_firstHorizontalStyle = 0x7f030313;

  public static int flow_firstVerticalBias = 0x7f030314;

  public static int flow_firstVerticalStyle = 0x7f030315;

  public static int flow_horizontalAlign = 0x7f030316;

  public static int flow_horizontalBias = 0x7f030317;

  public static int flow_horizontalGap = 0x7f030318;

  public static int flow_horizontalStyle = 0x7f030319;

  public static int flow_lastHorizontalBias = 0x7f03031a;

  public static int flow_lastHorizontalStyle = 0x7f03031b;

  public static int flow_lastVerticalBias = 0x7f03031c;

  public static int flow_lastVerticalStyle = 0x7f03031d;

  public static int flow_maxElementsWrap = 0x7f03031e;

  public static int flow_padding = 0x7f03031f;

  public static int flow_verticalAlign = 0x7f030320;

  public static int flow_verticalBias = 0x7f030321;

  public static int flow_verticalGap = 0x7f030322;

  public static int flow_verticalStyle = 0x7f030323;

  public static int flow_wrapMode = 0x7f030324;

  /**
   * folderid (0x7f030325), hubid (0x7f030383) and huburl (0x7f030384) are all-lower-case names
   * with ids far apart.
   */
  public static int folderid = 0x7f030325;

  public static int followColor = 0x7f030326;

  public static int followFillet = 0x7f030327;

  public static int followRtl = 0x7f030328;

  public static int followSystemColor = 0x7f030329;

  /**
   * font through fontWeight cover 0x7f03032a to 0x7f030335, twelve ids, and include the
   * fontProvider names as a sub-run.
   */
  public static int font = 0x7f03032a;

  public static int fontFamily = 0x7f03032b;

  public static int fontProviderAuthority = 0x7f03032c;

  public static int fontProviderCerts = 0x7f03032d;

  public static int fontProviderFetchStrategy = 0x7f03032e;

  public static int fontProviderFetchTimeout = 0x7f03032f;

  public static int fontProviderPackage = 0x7f030330;

  public static int fontProviderQuery = 0x7f030331;

  public static int fontProviderSystemFontFamily = 0x7f030332;

  public static int fontStyle = 0x7f030333;

  public static int fontVariationSettings = 0x7f030334;

  public static int fontWeight = 0x7f030335;

  public static int footerview_style = 0x7f030336;

  public static int forceApplySystemWindowInsetTop = 0x7f030337;

  public static int forceDisableGlobalTheme = 0x7f030338;

  public static int forcePictureModeScreenCenter = 0x7f030339;

  public static int foregroundInsidePadding = 0x7f03033a;

  public static int fragment = 0x7f03033b;

  public static int framePosition = 0x7f03033c;

  public static int frameworkDialogTitleLayout = 0x7f03033d;

  public static int function_title = 0x7f03033e;

  /**
   * gap, gapBetweenBars and gapLen are 0x7f03033f to 0x7f030341. searchGaplen at 0x7f0306ae, with
   * a lower-case l, is separate.
   */
  public static int gap = 0x7f03033f;

  public static int gapBetweenBars = 0x7f030340;

  public static int gapLen = 0x7f030341;

  public static int generalBackground = 0x7f030342;

  public static int gestureInsetBottomIgnored = 0x7f030343;

  public static int goIcon = 0x7f030344;

  /**
   * half_round_corner, half_round_overlay_color and half_round_radius (0x7f030345 to 0x7f030347)
   * are distinct from round_corner at 0x7f03065b.
   */
  public static int half_round_corner = 0x7f030345;

  public static int half_round_overlay_color = 0x7f030346;

  public static int half_round_radius = 0x7f030347;

  public static int haloColor = 0x7f030348;

  public static int haloRadius = 0x7f030349;

  public static int headWidgetType = 0x7f03034a;

  public static int headerLayout = 0x7f03034b;

  public static int height = 0x7f03034c;

  public static int height_proportion = 0x7f03034d;

  public static int helperText = 0x7f03034e;

  public static int helperTextEnabled = 0x7f03034f;

  public static int helperTextTextAppearance = 0x7f030350;

  public static int helperTextTextColor = 0x7f030351;

  public static int hideAnimationBehavior = 0x7f030352;

  public static int hideMotionSpec = 0x7f030353;

  public static int hideOnContentScroll = 0x7f030354;

  public static int hideOnScroll = 0x7f030355;

  public static int hintAnimationEnabled = 0x7f030356;

  public static int hintEnabled = 0x7f030357;

  public static int hintTextAppearance = 0x7f030358;

  /**
   * hintTextColor is 0x7f030359 and the next field, homeAsUpIndicator, is 0x7f03037b. That step of
   * 34 (0x22) is one of the largest between neighbours in this file.
   */
  public static int hintTextColor = 0x7f030359;

  public static int homeAsUpIndicator = 0x7f03037b;

  public static int homeLayout = 0x7f03037c;

  public static int horizontalLineColor = 0x7f03037d;

  public static int horizontalOffset = 0x7f03037e;

  public static int horizontalOffsetWithText = 0x7f03037f;

  public static int hover_content = 0x7f030380;

  public static int hover_controller = 0x7f030381;

  public static int hoveredFocusedTranslationZ = 0x7f030382;

  public static int hubid = 0x7f030383;

  public static int huburl = 0x7f030384;

  /**
   * icon is 0x7f030385, decimal 2130903941 (base plus 901).
   */
  public static int icon = 0x7f030385;

  public static int iconCircleLineWidth = 0x7f030386;

  public static int iconCircleRadius = 0x7f030387;

  public static int iconEndPadding = 0x7f030388;

  public static int iconEntry = 0x7f030389;

  /**
   * iconGravity is 0x7f03038a and iconImageResource is 0x7f03038d, a step of three between
   * neighbours.
   */
  public static int iconGravity = 0x7f03038a;

  public static int iconImageResource = 0x7f03038d;

  public static int iconLottieJson = 0x7f03038e;

  public static int iconPackageName = 0x7f03038f;

  public static int iconPadding = 0x7f030390;

  public static int iconPath = 0x7f030391;

  public static int iconPlusLength = 0x7f030392;

  public static int iconPlusLineWidth = 0x7f030393;

  /**
   * iconSize (0x7f030394), icon_size (0x7f03039b) and bririvo_iconSize (0x7f0300a8) are three
   * separate ids.
   */
  public static int iconSize = 0x7f030394;

  public static int iconSpaceReserved = 0x7f030395;

  public static int iconStartPadding = 0x7f030396;

  public static int iconTint = 0x7f030397;

  /**
   * iconTintMode is 0x7f030398 and the next field, icon_only_itemLayout, is 0x7f03039a, a step of
   * two.
   */
  public static int iconTintMode = 0x7f030398;

  public static int icon_only_itemLayout = 0x7f03039a;

  /**
   * icon_size sits between icon_only_itemLayout and iconifiedByDefault because '_' (0x5f) sorts
   * above capital letters but below lower-case i.
   */
  public static int icon_size = 0x7f03039b;

  public static int iconifiedByDefault = 0x7f03039c;

  public static int iconmore = 0x7f03039d;

  public static int icpTextViewDrawable = 0x7f03039e;

  public static int imageButtonStyle = 0x7f03039f;

  public static int imagePaddingOuter = 0x7f0303a0;

  public static int imageRightBtnPaddingEnd = 0x7f0303a1;

  public static int img_size = 0x7f0303a2;

  public static int img_src = 0x7f0303a3;

  public static int img_visibility = 0x7f0303a4;

  public static int indeterminateAnimationType = 0x7f0303a5;

  public static int indeterminateProgressStyle = 0x7f0303a6;

  /**
   * The indicator names span 0x7f0303a7 to 0x7f0303c3, twenty-nine ids. Each Dark variant directly
   * follows its base name, for example indicatorActiveBg and indicatorActiveBgDark.
   */
  public static int indicatorActiveBg = 0x7f0303a7;

  public static int indicatorActiveBgDark = 0x7f0303a8;

  public static int indicatorAnimArrayRes = 0x7f0303a9;

  public static int indicatorAnimArrayResDark = 0x7f0303aa;

  public static int indicatorAnimStyle = 0x7f0303ab;

  public static int indicatorAnimationDuration = 0x7f0303ac;

  public static int indicatorAnimationType = 0x7f0303ad;

  public static int indicatorColor = 0x7f0303ae;

  public static int indicatorCount = 0x7f0303af;

  public static int indicatorDirectionCircular = 0x7f0303b0;

  public static int indicatorDirectionLinear = 0x7f0303b1;

  public static int indicatorHotPaddingStartEnd = 0x7f0303b2;

  public static int indicatorHotPaddingTopBottom = 0x7f0303b3;

  public static int indicatorInset = 0x7f0303b4;

  public static int indicatorLongClickCorner = 0x7f0303b5;

  public static int indicatorNormalBg = 0x7f0303b6;

  public static int indicatorNormalBgDark = 0x7f0303b7;

  public static int indicatorOrientation = 0x7f0303b8;

  public static int indicatorPaddingStartEnd = 0x7f0303b9;

  public static int indicatorPaddingTopBottom = 0x7f0303ba;

  public static int indicatorRadius = 0x7f0303bb;

  public static int indicatorScaleFactor = 0x7f0303bc;

  public static int indicatorSelect = 0x7f0303bd;

  public static int indicatorSelectedColorType = 0x7f0303be;

  public static int indicatorSize = 0x7f0303bf;

  public static int indicatorSpacing = 0x7f0303c0;

  public static int indicatorStrokeWidth = 0x7f0303c1;

  /**
   * indicatorViewPager (0x7f0303c2) and indicatorViewPager2 (0x7f0303c3) are adjacent; the digit
   * is part of the name.
   */
  public static int indicatorViewPager = 0x7f0303c2;

  public static int indicatorViewPager2 = 0x7f0303c3;

  public static int initialActivityCount = 0x7f0303c4;

  /**
   * initialExpandedChildrenCount is 0x7f0303c5 and the next field, insetForeground, is 0x7f0303c8,
   * a step of three.
   */
  public static int initialExpandedChildrenCount = 0x7f0303c5;

  public static int insetForeground = 0x7f0303c8;

  public static int intentAction = 0x7f0303c9;

  /**
   * internetBtnStyl is 0x7f0303ca, used exactly as spelled; a lookup under another spelling would
   * not find it.
   */
  public static int internetBtnStyl = 0x7f0303ca;

  public static int interpolatorDown = 0x7f0303cb;

  public static int interpolatorUp = 0x7f0303cc;

  /**
   * The is names begin at isAdButton, 0x7f0303cd, and run with a few steps of two up to
   * isWithOffScreen at 0x7f0303f9.
   */
  public static int isAdButton = 0x7f0303cd;

  public static int isAdapterFontSize = 0x7f0303ce;

  public static int isAllowStretch = 0x7f0303cf;

  public static int isAutoRefreshEnabled = 0x7f0303d0;

  public static int isAutoSkin = 0x7f0303d1;

  public static int isCompatible = 0x7f0303d2;

  public static int isContentHeading = 0x7f0303d3;

  public static int isDialogButton = 0x7f0303d4;

  public static int isEnableTitleMotionText = 0x7f0303d5;

  public static int isExpand = 0x7f0303d6;

  public static int isFastDraw = 0x7f0303d7;

  public static int isFitsSystemHeightByWindowInsets = 0x7f0303d8;

  public static int isInModalDialog = 0x7f0303d9;

  public static int isInPanel = 0x7f0303da;

  public static int isInterceptFastClick = 0x7f0303db;

  public static int isInterceptStateColorComp = 0x7f0303dc;

  public static int isLightTheme = 0x7f0303dd;

  public static int isLinearInput = 0x7f0303de;

  /**
   * isTalraLinViewFitSystemBarHeight, 0x7f0303df, sits between isLinearInput (0x7f0303de) and
   * isMainSideResizeable (0x7f0303e0) by value even though its name would not sort there.
   */
  public static int isTalraLinViewFitSystemBarHeight = 0x7f0303df;

  public static int isMainSideResizeable = 0x7f0303e0;

  public static int isMaterial3DynamicColorApplied = 0x7f0303e1;

  public static int isMaterial3Theme = 0x7f0303e2;

  public static int isMaterialTheme = 0x7f0303e3;

  public static int isNativeId = 0x7f0303e4;

  public static int isNeedUpdateFromToolbar = 0x7f0303e5;

  public static int isPreferenceVisible = 0x7f0303e6;

  public static int isProgressInThumbCenter = 0x7f0303e7;

  public static int isShowEffectColor = 0x7f0303e8;

  /**
   * isShowRightButton is 0x7f0303e9 and isShowTag is 0x7f0303eb, another step of two.
   */
  public static int isShowRightButton = 0x7f0303e9;

  public static int isShowTag = 0x7f0303eb;

  public static int isShowThumbMaterial = 0x7f0303ec;

  public static int isSizeBaseEnabled = 0x7f0303ed;

  public static int isStructuredGrouping = 0x7f0303ee;

  /**
   * isSupportRtl is 0x7f0303ef and isUseGrid is 0x7f0303f1, a step of two between neighbours.
   */
  public static int isSupportRtl = 0x7f0303ef;

  public static int isUseGrid = 0x7f0303f1;

  public static int isUseLandCollapsingWhenOrientationLand = 0x7f0303f2;

  public static int isUseLandStyleWhenOrientationLand = 0x7f0303f3;

  public static int isUseVToolbarOSBackground = 0x7f0303f4;

  public static int isVToolbarApplyGlobalTheme = 0x7f0303f5;

  public static int isVToolbarFitSystemBarHeight = 0x7f0303f6;

  public static int isVToolbarFitSystemBarWidth = 0x7f0303f7;

  public static int isVigourTheme = 0x7f0303f8;

  public static int isWithOffScreen = 0x7f0303f9;

  /**
   * is_adapter_text_size (0x7f0303fa) and isAdapterFontSize (0x7f0303ce) are distinct ids, and the
   * underscore names follow all the camel-case is names.
   */
  public static int is_adapter_text_size = 0x7f0303fa;

  public static int is_big_scale = 0x7f0303fb;

  public static int is_layout_no_limits = 0x7f0303fc;

  public static int is_observer_navigationBar = 0x7f0303fd;

  public static int is_observer_taskBar = 0x7f0303fe;

  public static int is_open_proportion = 0x7f0303ff;

  public static int is_supply_suspended = 0x7f030400;

  /**
   * The item names run 0x7f030401 to 0x7f030427, thirty-nine consecutive ids from
   * itemActiveIndicatorStyle to itemVerticalPadding.
   */
  public static int itemActiveIndicatorStyle = 0x7f030401;

  public static int itemBackground = 0x7f030402;

  public static int itemContentMarginStartEnd = 0x7f030403;

  public static int itemContentPaddingTopBottom = 0x7f030404;

  public static int itemFillColor = 0x7f030405;

  public static int itemHorizontalPadding = 0x7f030406;

  public static int itemHorizontalTranslationEnabled = 0x7f030407;

  public static int itemIconPadding = 0x7f030408;

  public static int itemIconSize = 0x7f030409;

  public static int itemIconTint = 0x7f03040a;

  public static int itemLayout = 0x7f03040b;

  public static int itemLeftIconPaddingTopBottom = 0x7f03040c;

  public static int itemMarginEnd = 0x7f03040d;

  public static int itemMarginStart = 0x7f03040e;

  public static int itemMaxLines = 0x7f03040f;

  public static int itemMinHeight = 0x7f030410;

  public static int itemPadding = 0x7f030411;

  public static int itemPaddingBottom = 0x7f030412;

  public static int itemPaddingTop = 0x7f030413;

  public static int itemRippleColor = 0x7f030414;

  public static int itemShapeAppearance = 0x7f030415;

  public static int itemShapeAppearanceOverlay = 0x7f030416;

  public static int itemShapeFillColor = 0x7f030417;

  public static int itemShapeInsetBottom = 0x7f030418;

  public static int itemShapeInsetEnd = 0x7f030419;

  public static int itemShapeInsetStart = 0x7f03041a;

  public static int itemShapeInsetTop = 0x7f03041b;

  /**
   * itemSpace (0x7f03041c), itemSpace1 (0x7f03041d) and vitemSpace (0x7f030a34) are three separate
   * ids.
   */
  public static int itemSpace = 0x7f03041c;

  public static int itemSpace1 = 0x7f03041d;

  public static int itemSpacing = 0x7f03041e;

  public static int itemStrokeColor = 0x7f03041f;

  public static int itemStrokeWidth = 0x7f030420;

  public static int itemTextAppearance = 0x7f030421;

  public static int itemTextAppearanceActive = 0x7f030422;

  public static int itemTextAppearanceInactive = 0x7f030423;

  public static int itemTextBackground = 0x7f030424;

  public static int itemTextColor = 0x7f030425;

  /**
   * itemTextColor1 (0x7f030426) directly follows itemTextColor (0x7f030425). The digit makes it a
   * second attribute, not an index into the first.
   */
  public static int itemTextColor1 = 0x7f030426;

  public static int itemVerticalPadding = 0x7f030427;

  public static int key = 0x7f030428;

  public static int keyPositionType = 0x7f030429;

  public static int keyboardIcon = 0x7f03042a;

  public static int keylines = 0x7f03042b;

  /**
   * lCornerRadius, lStar and the lStroke names (0x7f03042c to 0x7f030432) precede labelBehavior
   * because a capital second letter sorts before lower-case a.
   */
  public static int lCornerRadius = 0x7f03042c;

  public static int lStar = 0x7f03042d;

  public static int lStrokeAnimEnable = 0x7f03042e;

  /**
   * lStrokeColor (0x7f03042f), strokeColor (0x7f0307c2) and stroke_color (0x7f0307cb) are three
   * ids.
   */
  public static int lStrokeColor = 0x7f03042f;

  public static int lStrokeEnable = 0x7f030430;

  public static int lStrokeEndWidth = 0x7f030431;

  public static int lStrokeWidth = 0x7f030432;

  public static int labelBehavior = 0x7f030433;

  public static int labelStyle = 0x7f030434;

  public static int labelVisibilityMode = 0x7f030435;

  /**
   * Each landscape name is followed by its _content_side twin, for example landscapeSideWidth at
   * 0x7f030436 and landscapeSideWidth_content_side at 0x7f030437.
   */
  public static int landscapeSideWidth = 0x7f030436;

  public static int landscapeSideWidth_content_side = 0x7f030437;

  public static int landscapeSplit = 0x7f030438;

  public static int landscapeSplitProportion = 0x7f030439;

  public static int landscape_contentState = 0x7f03043a;

  public static int landscape_contentState_content_side = 0x7f03043b;

  public static int landscape_maskViewType = 0x7f03043c;

  public static int landscape_maskViewType_content_side = 0x7f03043d;

  public static int lastBaselineToBottomHeight = 0x7f03043e;

  public static int lastItemDecorated = 0x7f03043f;

  /**
   * layout is 0x7f030440, decimal 2130904128 (base plus 1088).
   */
  public static int layout = 0x7f030440;

  public static int layoutDescription = 0x7f030441;

  public static int layoutDuringTransition = 0x7f030442;

  public static int layoutHeight = 0x7f030443;

  public static int layoutHeight_landscape = 0x7f030444;

  public static int layoutLightImage = 0x7f030445;

  public static int layoutManager = 0x7f030446;

  public static int layoutRadius = 0x7f030447;

  public static int layoutStyle = 0x7f030448;

  /**
   * The layout_ names run 0x7f030449 to 0x7f03048b, sixty-seven ids, including the constraint,
   * gone-margin and scroll groups.
   */
  public static int layout_anchor = 0x7f030449;

  public static int layout_anchorGravity = 0x7f03044a;

  public static int layout_behavior = 0x7f03044b;

  public static int layout_collapseMode = 0x7f03044c;

  public static int layout_collapseParallaxMultiplier = 0x7f03044d;

  public static int layout_constrainedHeight = 0x7f03044e;

  public static int layout_constrainedWidth = 0x7f03044f;

  /**
   * The layout_constraint names alone cover 0x7f030450 to 0x7f030477, forty ids, ordered by edge
   * name and then target.
   */
  public static int layout_constraintBaseline_creator = 0x7f030450;

  public static int layout_constraintBaseline_toBaselineOf = 0x7f030451;

  public static int layout_constraintBottom_creator = 0x7f030452;

  public static int layout_constraintBottom_toBottomOf = 0x7f030453;

  public static int layout_constraintBottom_toTopOf = 0x7f030454;

  public static int layout_constraintCircle = 0x7f030455;

  public static int layout_constraintCircleAngle = 0x7f030456;

  public static int layout_constraintCircleRadius = 0x7f030457;

  public static int layout_constraintDimensionRatio = 0x7f030458;

  public static int layout_constraintEnd_toEndOf = 0x7f030459;

  public static int layout_constraintEnd_toStartOf = 0x7f03045a;

  public static int layout_constraintGuide_begin = 0x7f03045b;

  public static int layout_constraintGuide_end = 0x7f03045c;

  public static int layout_constraintGuide_percent = 0x7f03045d;

  public static int layout_constraintHeight_default = 0x7f03045e;

  public static int layout_constraintHeight_max = 0x7f03045f;

  public static int layout_constraintHeight_min = 0x7f030460;

  public static int layout_constraintHeight_percent = 0x7f030461;

  public static int layout_constraintHorizontal_bias = 0x7f030462;

  public static int layout_constraintHorizontal_chainStyle = 0x7f030463;

  public static int layout_constraintHorizontal_weight = 0x7f030464;

  public static int layout_constraintLeft_creator = 0x7f030465;

  public static int layout_constraintLeft_toLeftOf = 0x7f030466;

  public static int layout_constraintLeft_toRightOf = 0x7f030467;

  public static int layout_constraintRight_creator = 0x7f030468;

  public static int layout_constraintRight_toLeftOf = 0x7f030469;

  public static int layout_constraintRight_toRightOf = 0x7f03046a;

  public static int layout_constraintStart_toEndOf = 0x7f03046b;

  public static int layout_constraintStart_toStartOf = 0x7f03046c;

  public static int layout_constraintTag = 0x7f03046d;

  public static int layout_constraintTop_creator = 0x7f03046e;

  public static int layout_constraintTop_toBottomOf = 0x7f03046f;

  public static int layout_constraintTop_toTopOf = 0x7f030470;

  public static int layout_constraintVertical_bias = 0x7f030471;

  public static int layout_constraintVertical_chainStyle = 0x7f030472;

  public static int layout_constraintVertical_weight = 0x7f030473;

  public static int layout_constraintWidth_default = 0x7f030474;

  public static int layout_constraintWidth_max = 0x7f030475;

  public static int layout_constraintWidth_min = 0x7f030476;

  public static int layout_constraintWidth_percent = 0x7f030477;

  public static int layout_dodgeInsetEdges = 0x7f030478;

  public static int layout_editor_absoluteX = 0x7f030479;

  public static int layout_editor_absoluteY = 0x7f03047a;

  /**
   * The six layout_goneMargin names (0x7f03047b to 0x7f030480) list Bottom, End, Left, Right,
   * Start and Top in letter order.
   */
  public static int layout_goneMarginBottom = 0x7f03047b;

  public static int layout_goneMarginEnd = 0x7f03047c;

  public static int layout_goneMarginLeft = 0x7f03047d;

  public static int layout_goneMarginRight = 0x7f03047e;

  public static int layout_goneMarginStart = 0x7f03047f;

  public static int layout_goneMarginTop = 0x7f030480;

  public static int layout_insetEdge = 0x7f030481;

  public static int layout_keyline = 0x7f030482;

  public static int layout_optimizationLevel = 0x7f030483;

  /**
   * layout_os50_blur_effect, 0x7f030484, keeps its digits and underscores as part of the name.
   */
  public static int layout_os50_blur_effect = 0x7f030484;

  public static int layout_scrollEffect = 0x7f030485;

  public static int layout_scrollFlags = 0x7f030486;

  public static int layout_scrollInterpolator = 0x7f030487;

  /**
   * layout_srlBackgroundColor (0x7f030488) and layout_vsrlBackgroundColor (0x7f03048a) are two
   * apart, with layout_srlSpinnerStyle between them.
   */
  public static int layout_srlBackgroundColor = 0x7f030488;

  public static int layout_srlSpinnerStyle = 0x7f030489;

  public static int layout_vsrlBackgroundColor = 0x7f03048a;

  public static int layout_vsrlSpinnerStyle = 0x7f03048b;

  /**
   * lbIconColor, lcIconColor, ltIconColor, mbIconColor, rcIconColor, rtIconColor and rtcIconColor
   * are all different ids spread over the file.
   */
  public static int lbIconColor = 0x7f03048c;

  public static int lcIconColor = 0x7f03048d;

  public static int learnMoreText = 0x7f03048e;

  public static int leftIconMarginEnd = 0x7f03048f;

  public static int leftIconMarginStart = 0x7f030490;

  public static int leftIconSize = 0x7f030491;

  public static int leftIconWidthHeight = 0x7f030492;

  /**
   * leftPadding is 0x7f030493 and leftText is 0x7f030495, a step of two. rightPadding and
   * rightText further down show the same step.
   */
  public static int leftPadding = 0x7f030493;

  public static int leftText = 0x7f030495;

  public static int liftOnScroll = 0x7f030496;

  public static int liftOnScrollTargetViewId = 0x7f030497;

  public static int limitBoundsTo = 0x7f030498;

  public static int limitFontSizeLevel = 0x7f030499;

  /**
   * lineColor (0x7f03049a) and lineColor_content_side (0x7f03049b) are adjacent, like
   * lineVisibility and lineWidth with their twins.
   */
  public static int lineColor = 0x7f03049a;

  public static int lineColor_content_side = 0x7f03049b;

  public static int lineHeight = 0x7f03049c;

  public static int lineSpacing = 0x7f03049d;

  public static int lineVisibility = 0x7f03049e;

  public static int lineVisibility_content_side = 0x7f03049f;

  public static int lineWidth = 0x7f0304a0;

  public static int lineWidth_content_side = 0x7f0304a1;

  public static int linearProgressIndicatorStyle = 0x7f0304a2;

  public static int linearViewStyle = 0x7f0304a3;

  public static int listChoiceBackgroundIndicator = 0x7f0304a4;

  public static int listChoiceIndicatorMultipleAnimated = 0x7f0304a5;

  public static int listChoiceIndicatorSingleAnimated = 0x7f0304a6;

  public static int listDividerAlertDialog = 0x7f0304a7;

  public static int listItemLayout = 0x7f0304a8;

  public static int listLayout = 0x7f0304a9;

  public static int listMenuViewStyle = 0x7f0304aa;

  public static int listPopupWindowStyle = 0x7f0304ab;

  public static int listPreferredItemHeight = 0x7f0304ac;

  public static int listPreferredItemHeightLarge = 0x7f0304ad;

  public static int listPreferredItemHeightSmall = 0x7f0304ae;

  public static int listPreferredItemPaddingEnd = 0x7f0304af;

  public static int listPreferredItemPaddingLeft = 0x7f0304b0;

  public static int listPreferredItemPaddingRight = 0x7f0304b1;

  public static int listPreferredItemPaddingStart = 0x7f0304b2;

  /**
   * live_foot_style is 0x7f0304b3 and the next field, logo, is 0x7f0304da, a step of 39 (0x27).
   */
  public static int live_foot_style = 0x7f0304b3;

  public static int logo = 0x7f0304da;

  public static int logoAdjustViewBounds = 0x7f0304db;

  public static int logoDescription = 0x7f0304dc;

  public static int logoMargin = 0x7f0304dd;

  public static int logoMarginBottom = 0x7f0304de;

  public static int logoMarginEnd = 0x7f0304df;

  public static int logoMarginStart = 0x7f0304e0;

  public static int logoMarginTop = 0x7f0304e1;

  public static int logoScaleType = 0x7f0304e2;

  public static int logoWidthHeight = 0x7f0304e3;

  public static int longAxisCells = 0x7f0304e4;

  public static int longAxisEndPadding = 0x7f0304e5;

  public static int longAxisStartPadding = 0x7f0304e6;

  public static int longTextCloseImgWidth = 0x7f0304e7;

  /**
   * The lottie names run 0x7f0304e8 to 0x7f0304f9, eighteen ids. lottieAnimationViewStyle comes
   * first because capital A sorts before '_'.
   */
  public static int lottieAnimationViewStyle = 0x7f0304e8;

  public static int lottie_autoPlay = 0x7f0304e9;

  public static int lottie_cacheComposition = 0x7f0304ea;

  public static int lottie_clipToCompositionBounds = 0x7f0304eb;

  public static int lottie_colorFilter = 0x7f0304ec;

  public static int lottie_enableMergePathsForKitKatAndAbove = 0x7f0304ed;

  public static int lottie_fallbackRes = 0x7f0304ee;

  public static int lottie_fileName = 0x7f0304ef;

  public static int lottie_ignoreDisabledSystemAnimations = 0x7f0304f0;

  public static int lottie_imageAssetsFolder = 0x7f0304f1;

  public static int lottie_loop = 0x7f0304f2;

  public static int lottie_progress = 0x7f0304f3;

  public static int lottie_rawRes = 0x7f0304f4;

  public static int lottie_renderMode = 0x7f0304f5;

  public static int lottie_repeatCount = 0x7f0304f6;

  public static int lottie_repeatMode = 0x7f0304f7;

  public static int lottie_speed = 0x7f0304f8;

  public static int lottie_url = 0x7f0304f9;

  public static int ltIconColor = 0x7f0304fa;

  public static int ltr = 0x7f0304fb;

  public static int lunarDatePickerStyle = 0x7f0304fc;

  /**
   * mainTextSize (0x7f0304fd) and contentTextSize (0x7f0301c7) are separate ids.
   */
  public static int mainTextSize = 0x7f0304fd;

  public static int marginHorizontal = 0x7f0304fe;

  public static int marginLeftSystemWindowInsets = 0x7f0304ff;

  public static int marginRightSystemWindowInsets = 0x7f030500;

  public static int marginTopSystemWindowInsets = 0x7f030501;

  public static int markupViewBackgroundStyle = 0x7f030502;

  public static int markupViewStyle = 0x7f030503;

  /**
   * maskColor and maskColor_content_side (0x7f030504, 0x7f030505) are followed by the maskContent
   * and maskMain pairs, six ids in all.
   */
  public static int maskColor = 0x7f030504;

  public static int maskColor_content_side = 0x7f030505;

  public static int maskContentColor = 0x7f030506;

  public static int maskContentVisibility = 0x7f030507;

  public static int maskMainColor = 0x7f030508;

  public static int maskMainVisibility = 0x7f030509;

  /**
   * The material names span 0x7f03050a to 0x7f030533, forty-two ids, from
   * materialAlertDialogBodyTextStyle to materialTimePickerTitleStyle.
   */
  public static int materialAlertDialogBodyTextStyle = 0x7f03050a;

  public static int materialAlertDialogButtonSpacerVisibility = 0x7f03050b;

  public static int materialAlertDialogTheme = 0x7f03050c;

  public static int materialAlertDialogTitleIconStyle = 0x7f03050d;

  public static int materialAlertDialogTitlePanelStyle = 0x7f03050e;

  public static int materialAlertDialogTitleTextStyle = 0x7f03050f;

  public static int materialButtonOutlinedStyle = 0x7f030510;

  public static int materialButtonStyle = 0x7f030511;

  public static int materialButtonToggleGroupStyle = 0x7f030512;

  public static int materialCalendarDay = 0x7f030513;

  public static int materialCalendarDayOfWeekLabel = 0x7f030514;

  public static int materialCalendarFullscreenTheme = 0x7f030515;

  public static int materialCalendarHeaderCancelButton = 0x7f030516;

  public static int materialCalendarHeaderConfirmButton = 0x7f030517;

  public static int materialCalendarHeaderDivider = 0x7f030518;

  public static int materialCalendarHeaderLayout = 0x7f030519;

  public static int materialCalendarHeaderSelection = 0x7f03051a;

  public static int materialCalendarHeaderTitle = 0x7f03051b;

  public static int materialCalendarHeaderToggleButton = 0x7f03051c;

  public static int materialCalendarMonth = 0x7f03051d;

  public static int materialCalendarMonthNavigationButton = 0x7f03051e;

  public static int materialCalendarStyle = 0x7f03051f;

  public static int materialCalendarTheme = 0x7f030520;

  public static int materialCalendarYearNavigationButton = 0x7f030521;

  public static int materialCardViewElevatedStyle = 0x7f030522;

  public static int materialCardViewFilledStyle = 0x7f030523;

  public static int materialCardViewOutlinedStyle = 0x7f030524;

  public static int materialCardViewStyle = 0x7f030525;

  public static int materialCircleRadius = 0x7f030526;

  public static int materialClockStyle = 0x7f030527;

  public static int materialDisplayDividerStyle = 0x7f030528;

  public static int materialDividerHeavyStyle = 0x7f030529;

  public static int materialDividerStyle = 0x7f03052a;

  public static int materialIconButtonFilledStyle = 0x7f03052b;

  public static int materialIconButtonFilledTonalStyle = 0x7f03052c;

  public static int materialIconButtonOutlinedStyle = 0x7f03052d;

  public static int materialIconButtonStyle = 0x7f03052e;

  public static int materialSwitchStyle = 0x7f03052f;

  public static int materialThemeOverlay = 0x7f030530;

  public static int materialTimePickerStyle = 0x7f030531;

  public static int materialTimePickerTheme = 0x7f030532;

  public static int materialTimePickerTitleStyle = 0x7f030533;

  /**
   * maxAcceleration through maxWidth run 0x7f030534 to 0x7f03053e. max_select follows at
   * 0x7f03053f because '_' sorts above capital letters.
   */
  public static int maxAcceleration = 0x7f030534;

  public static int maxActionInlineWidth = 0x7f030535;

  public static int maxButtonHeight = 0x7f030536;

  public static int maxCharacterCount = 0x7f030537;

  public static int maxFontLevel = 0x7f030538;

  public static int maxHeight = 0x7f030539;

  public static int maxImageSize = 0x7f03053a;

  public static int maxLines = 0x7f03053b;

  public static int maxShowMenuView = 0x7f03053c;

  public static int maxVelocity = 0x7f03053d;

  public static int maxWidth = 0x7f03053e;

  public static int max_select = 0x7f03053f;

  public static int mbIconColor = 0x7f030540;

  public static int measureWithLargestChild = 0x7f030541;

  public static int mediaBtnStyle = 0x7f030542;

  public static int menu = 0x7f030543;

  public static int menuAlignmentMode = 0x7f030544;

  public static int menuChoiceMode = 0x7f030545;

  public static int menuGravity = 0x7f030546;

  public static int menuItemIconTint = 0x7f030547;

  public static int menuItemTitleTint = 0x7f030548;

  /**
   * min is 0x7f030549, and minHeight, minHideDelay and the other min names follow in order.
   * vminHideDelay at 0x7f030aab is separate.
   */
  public static int min = 0x7f030549;

  public static int minHeight = 0x7f03054a;

  public static int minHideDelay = 0x7f03054b;

  public static int minSeparation = 0x7f03054c;

  public static int minTouchTargetSize = 0x7f03054d;

  public static int minWidth = 0x7f03054e;

  public static int mirrorForRtl = 0x7f03054f;

  /**
   * The mock_ names take 0x7f030550 to 0x7f030555, six ids.
   */
  public static int mock_diagonalsColor = 0x7f030550;

  public static int mock_label = 0x7f030551;

  public static int mock_labelBackgroundColor = 0x7f030552;

  public static int mock_labelColor = 0x7f030553;

  public static int mock_showDiagonals = 0x7f030554;

  public static int mock_showLabel = 0x7f030555;

  public static int modal_split_follow = 0x7f030556;

  public static int motionDebug = 0x7f030557;

  /**
   * The sixteen motionDuration ids, 0x7f030558 to 0x7f030567, list ExtraLong1-4, Long1-4,
   * Medium1-4 and Short1-4. Letter order puts ExtraLong before Long, not after.
   */
  public static int motionDurationExtraLong1 = 0x7f030558;

  public static int motionDurationExtraLong2 = 0x7f030559;

  public static int motionDurationExtraLong3 = 0x7f03055a;

  public static int motionDurationExtraLong4 = 0x7f03055b;

  public static int motionDurationLong1 = 0x7f03055c;

  public static int motionDurationLong2 = 0x7f03055d;

  public static int motionDurationLong3 = 0x7f03055e;

  public static int motionDurationLong4 = 0x7f03055f;

  public static int motionDurationMedium1 = 0x7f030560;

  public static int motionDurationMedium2 = 0x7f030561;

  public static int motionDurationMedium3 = 0x7f030562;

  public static int motionDurationMedium4 = 0x7f030563;

  public static int motionDurationShort1 = 0x7f030564;

  public static int motionDurationShort2 = 0x7f030565;

  public static int motionDurationShort3 = 0x7f030566;

  public static int motionDurationShort4 = 0x7f030567;

  /**
   * The motionEasing names cover 0x7f030568 to 0x7f030573, twelve ids, each Interpolator name
   * following its shorter base.
   */
  public static int motionEasingAccelerated = 0x7f030568;

  public static int motionEasingDecelerated = 0x7f030569;

  public static int motionEasingEmphasized = 0x7f03056a;

  public static int motionEasingEmphasizedAccelerateInterpolator = 0x7f03056b;

  public static int motionEasingEmphasizedDecelerateInterpolator = 0x7f03056c;

  public static int motionEasingEmphasizedInterpolator = 0x7f03056d;

  public static int motionEasingLinear = 0x7f03056e;

  public static int motionEasingLinearInterpolator = 0x7f03056f;

  public static int motionEasingStandard = 0x7f030570;

  public static int motionEasingStandardAccelerateInterpolator = 0x7f030571;

  public static int motionEasingStandardDecelerateInterpolator = 0x7f030572;

  public static int motionEasingStandardInterpolator = 0x7f030573;

  public static int motionInterpolator = 0x7f030574;

  public static int motionPath = 0x7f030575;

  public static int motionPathRotate = 0x7f030576;

  public static int motionProgress = 0x7f030577;

  public static int motionStagger = 0x7f030578;

  public static int motionTarget = 0x7f030579;

  public static int motion_postLayoutCollision = 0x7f03057a;

  public static int motion_triggerOnCollision = 0x7f03057b;

  public static int moveBoolButtonStyle = 0x7f03057c;

  public static int moveWhenScrollAtTop = 0x7f03057d;

  public static int multiChoiceItemLayout = 0x7f03057e;

  public static int multiListItemLayout = 0x7f03057f;

  public static int multiTypeListItemLayout = 0x7f030580;

  public static int navigationContentDescription = 0x7f030581;

  public static int navigationIcon = 0x7f030582;

  public static int navigationIconTint = 0x7f030583;

  public static int navigationMode = 0x7f030584;

  public static int navigationRailStyle = 0x7f030585;

  public static int navigationViewStyle = 0x7f030586;

  public static int negativeButtonText = 0x7f030587;

  public static int nestedScrollFlags = 0x7f030588;

  public static int nestedScrollViewStyle = 0x7f030589;

  public static int nestedScrollable = 0x7f03058a;

  public static int nested_scrolling_enable = 0x7f03058b;

  /**
   * num_columns (0x7f03058c) and response_num_columns (0x7f03062e) are separate ids.
   */
  public static int num_columns = 0x7f03058c;

  public static int number = 0x7f03058d;

  public static int numericModifiers = 0x7f03058e;

  /**
   * onCross, onHide, onNegativeCross, onPositiveCross, onShow and onTouchUp are six consecutive
   * ids, 0x7f03058f to 0x7f030594.
   */
  public static int onCross = 0x7f03058f;

  public static int onHide = 0x7f030590;

  public static int onNegativeCross = 0x7f030591;

  public static int onPositiveCross = 0x7f030592;

  public static int onShow = 0x7f030593;

  public static int onTouchUp = 0x7f030594;

  public static int optimizeBlurEnable = 0x7f030595;

  public static int order = 0x7f030596;

  /**
   * orderingFromXml is 0x7f030597 and the next field, overlapAnchor, is 0x7f03059a, a step of
   * three.
   */
  public static int orderingFromXml = 0x7f030597;

  public static int overlapAnchor = 0x7f03059a;

  public static int overlay = 0x7f03059b;

  public static int packageName = 0x7f03059c;

  /**
   * padFirstPercent through padSplitLineDrag (0x7f03059d to 0x7f0305a1) are distinct from
   * splitLineDrag at 0x7f030742.
   */
  public static int padFirstPercent = 0x7f03059d;

  public static int padLayoutMode = 0x7f03059e;

  public static int padLayoutOrder = 0x7f03059f;

  public static int padSplit = 0x7f0305a0;

  public static int padSplitLineDrag = 0x7f0305a1;

  public static int paddingBottomNoButtons = 0x7f0305a2;

  public static int paddingBottomSystemWindowInsets = 0x7f0305a3;

  public static int paddingEnd = 0x7f0305a4;

  public static int paddingLeftSystemWindowInsets = 0x7f0305a5;

  public static int paddingRightSystemWindowInsets = 0x7f0305a6;

  public static int paddingStart = 0x7f0305a7;

  public static int paddingTopNoTitle = 0x7f0305a8;

  public static int paddingTopSystemWindowInsets = 0x7f0305a9;

  public static int pageCenterVertical = 0x7f0305aa;

  public static int panelBackground = 0x7f0305ab;

  public static int panelMenuListTheme = 0x7f0305ac;

  public static int panelMenuListWidth = 0x7f0305ad;

  /**
   * The passwordToggle names take 0x7f0305ae to 0x7f0305b2, five ids.
   */
  public static int passwordToggleContentDescription = 0x7f0305ae;

  public static int passwordToggleDrawable = 0x7f0305af;

  public static int passwordToggleEnabled = 0x7f0305b0;

  public static int passwordToggleTint = 0x7f0305b1;

  public static int passwordToggleTintMode = 0x7f0305b2;

  public static int pathInterpolator = 0x7f0305b3;

  public static int pathMotionArc = 0x7f0305b4;

  public static int path_percent = 0x7f0305b5;

  public static int percentHeight = 0x7f0305b6;

  public static int percentWidth = 0x7f0305b7;

  public static int percentX = 0x7f0305b8;

  public static int percentY = 0x7f0305b9;

  public static int perpendicularPath_percent = 0x7f0305ba;

  public static int persistent = 0x7f0305bb;

  public static int personBtnStyle = 0x7f0305bc;

  /**
   * phone_contentState, phone_maskViewType and their _content_side twins, plus
   * phone_supplySideWidth_prop, are five consecutive ids, 0x7f0305bd to 0x7f0305c1.
   */
  public static int phone_contentState = 0x7f0305bd;

  public static int phone_contentState_content_side = 0x7f0305be;

  public static int phone_maskViewType = 0x7f0305bf;

  public static int phone_maskViewType_content_side = 0x7f0305c0;

  public static int phone_supplySideWidth_prop = 0x7f0305c1;

  public static int pickerBanner = 0x7f0305c2;

  public static int pickerTextColor = 0x7f0305c3;

  public static int pickerTextSize = 0x7f0305c4;

  public static int pivotAnchor = 0x7f0305c5;

  public static int placeholderActivityName = 0x7f0305c6;

  public static int placeholderText = 0x7f0305c7;

  public static int placeholderTextAppearance = 0x7f0305c8;

  public static int placeholderTextColor = 0x7f0305c9;

  public static int placeholder_emptyVisibility = 0x7f0305ca;

  /**
   * The pop_ names take 0x7f0305cb to 0x7f0305d0, six ids. pop_Background uses a capital B and
   * still sorts first.
   */
  public static int pop_Background = 0x7f0305cb;

  public static int pop_horizontalOffset = 0x7f0305cc;

  public static int pop_itemTextAppearance = 0x7f0305cd;

  public static int pop_maxPopWidth = 0x7f0305ce;

  public static int pop_minPopWidth = 0x7f0305cf;

  public static int pop_verticalOffset = 0x7f0305d0;

  public static int popupMenuBackground = 0x7f0305d1;

  public static int popupMenuStyle = 0x7f0305d2;

  public static int popupTheme = 0x7f0305d3;

  public static int popupWindowStyle = 0x7f0305d4;

  /**
   * portraitSideWidth and the portrait_ names (0x7f0305d5 to 0x7f0305db) parallel the landscape
   * ones, but the two sets share no number.
   */
  public static int portraitSideWidth = 0x7f0305d5;

  public static int portraitSideWidth_content_side = 0x7f0305d6;

  public static int portraitSplitProportion = 0x7f0305d7;

  public static int portrait_contentState = 0x7f0305d8;

  public static int portrait_contentState_content_side = 0x7f0305d9;

  public static int portrait_maskViewType = 0x7f0305da;

  public static int portrait_maskViewType_content_side = 0x7f0305db;

  public static int positiveButtonText = 0x7f0305dc;

  /**
   * The preference names run 0x7f0305dd to 0x7f0305ed, seventeen ids. The round variants All,
   * Bottom, Top and Un sit apart because of letter order.
   */
  public static int preferenceAllRound = 0x7f0305dd;

  public static int preferenceBottomRound = 0x7f0305de;

  public static int preferenceCategoryStyle = 0x7f0305df;

  public static int preferenceCategoryTitleTextAppearance = 0x7f0305e0;

  public static int preferenceCategoryTitleTextColor = 0x7f0305e1;

  public static int preferenceFragmentCompatStyle = 0x7f0305e2;

  public static int preferenceFragmentListStyle = 0x7f0305e3;

  public static int preferenceFragmentStyle = 0x7f0305e4;

  public static int preferenceGap = 0x7f0305e5;

  public static int preferenceGroupStyle = 0x7f0305e6;

  public static int preferenceInformationStyle = 0x7f0305e7;

  public static int preferenceListMarginTop = 0x7f0305e8;

  public static int preferenceScreenStyle = 0x7f0305e9;

  public static int preferenceStyle = 0x7f0305ea;

  public static int preferenceTheme = 0x7f0305eb;

  public static int preferenceTopRound = 0x7f0305ec;

  public static int preferenceUnRound = 0x7f0305ed;

  public static int prefixText = 0x7f0305ee;

  public static int prefixTextAppearance = 0x7f0305ef;

  public static int prefixTextColor = 0x7f0305f0;

  public static int preserveIconSpacing = 0x7f0305f1;

  public static int pressedTranslationZ = 0x7f0305f2;

  public static int primaryActivityName = 0x7f0305f3;

  public static int progressBarPadding = 0x7f0305f4;

  public static int progressBarStyle = 0x7f0305f5;

  public static int progressCount = 0x7f0305f6;

  public static int queryBackground = 0x7f0305f7;

  public static int queryHint = 0x7f0305f8;

  public static int queryPatterns = 0x7f0305f9;

  public static int radioButtonStyle = 0x7f0305fa;

  public static int radio_compat_type = 0x7f0305fb;

  public static int radio_follow_sys_color = 0x7f0305fc;

  /**
   * radius is 0x7f0305fd, decimal 2130904573 (base plus 1533).
   */
  public static int radius = 0x7f0305fd;

  public static int rangeFillColor = 0x7f0305fe;

  public static int ratingBarStyle = 0x7f0305ff;

  public static int ratingBarStyleIndicator = 0x7f030600;

  public static int ratingBarStyleSmall = 0x7f030601;

  public static int rcIconColor = 0x7f030602;

  /**
   * The rci names cover 0x7f030603 to 0x7f030612, sixteen ids. rciDisplayLable and
   * rciLableBackground keep their spelling as written.
   */
  public static int rciBorderColor = 0x7f030603;

  public static int rciBorderWidth = 0x7f030604;

  public static int rciDisplayBorder = 0x7f030605;

  public static int rciDisplayLable = 0x7f030606;

  public static int rciDisplayType = 0x7f030607;

  public static int rciLableBackground = 0x7f030608;

  public static int rciLableGravity = 0x7f030609;

  public static int rciLableWidth = 0x7f03060a;

  public static int rciLeftBottomRadius = 0x7f03060b;

  public static int rciLeftTopRadius = 0x7f03060c;

  public static int rciRadius = 0x7f03060d;

  public static int rciRightBottomRadius = 0x7f03060e;

  public static int rciRightTopRadius = 0x7f03060f;

  public static int rciRivTextStyle = 0x7f030610;

  public static int rciRivTypeface = 0x7f030611;

  public static int rciStartMargin = 0x7f030612;

  /**
   * realtimeBlurRadius, realtimeDownsampleFactor and realtimeOverlayColor are 0x7f030613 to
   * 0x7f030615.
   */
  public static int realtimeBlurRadius = 0x7f030613;

  public static int realtimeDownsampleFactor = 0x7f030614;

  public static int realtimeOverlayColor = 0x7f030615;

  public static int recommendListType = 0x7f030616;

  public static int recordDrag = 0x7f030617;

  public static int recyclerViewStyle = 0x7f030618;

  /**
   * The region_ names take 0x7f030619 to 0x7f03061c, with each heightLessThan/heightMoreThan and
   * widthLessThan/widthMoreThan pair adjacent.
   */
  public static int region_heightLessThan = 0x7f030619;

  public static int region_heightMoreThan = 0x7f03061a;

  public static int region_widthLessThan = 0x7f03061b;

  public static int region_widthMoreThan = 0x7f03061c;

  public static int removeEmbeddedFabElevation = 0x7f03061d;

  public static int resType = 0x7f03061e;

  /**
   * response through response_visible run 0x7f03061f to 0x7f030637, twenty-five ids. The
   * responsive_ names follow directly at 0x7f030638.
   */
  public static int response = 0x7f03061f;

  public static int response_background = 0x7f030620;

  public static int response_hover = 0x7f030621;

  public static int response_hover_ab_async = 0x7f030622;

  public static int response_hover_ab_synchronized = 0x7f030623;

  public static int response_layout_height = 0x7f030624;

  public static int response_layout_margin = 0x7f030625;

  public static int response_layout_marginBottom = 0x7f030626;

  public static int response_layout_marginEnd = 0x7f030627;

  public static int response_layout_marginStart = 0x7f030628;

  public static int response_layout_marginTop = 0x7f030629;

  public static int response_layout_weight = 0x7f03062a;

  public static int response_layout_width = 0x7f03062b;

  public static int response_minHeight = 0x7f03062c;

  public static int response_minWidth = 0x7f03062d;

  public static int response_num_columns = 0x7f03062e;

  public static int response_orientation = 0x7f03062f;

  public static int response_padding = 0x7f030630;

  public static int response_paddingBottom = 0x7f030631;

  public static int response_paddingEnd = 0x7f030632;

  public static int response_paddingStart = 0x7f030633;

  public static int response_paddingTop = 0x7f030634;

  public static int response_textColor = 0x7f030635;

  public static int response_textSize = 0x7f030636;

  public static int response_visible = 0x7f030637;

  /**
   * The responsive_ names take 0x7f030638 to 0x7f03063f, eight ids. rxui_style_responsive at
   * 0x7f030670 is separate.
   */
  public static int responsive_device = 0x7f030638;

  public static int responsive_maxHeight = 0x7f030639;

  public static int responsive_maxWidth = 0x7f03063a;

  public static int responsive_minHeight = 0x7f03063b;

  public static int responsive_minWidth = 0x7f03063c;

  public static int responsive_model = 0x7f03063d;

  public static int responsive_os = 0x7f03063e;

  public static int responsive_status = 0x7f03063f;

  public static int reverseLayout = 0x7f030640;

  public static int rightButtonLineColor = 0x7f030641;

  public static int rightButtonMarginStart = 0x7f030642;

  public static int rightIconMarginStart = 0x7f030643;

  public static int rightIconSize = 0x7f030644;

  public static int rightIconWidthHeight = 0x7f030645;

  /**
   * rightPadding is 0x7f030646 and rightText is 0x7f030648, the same step of two as between
   * leftPadding and leftText.
   */
  public static int rightPadding = 0x7f030646;

  public static int rightText = 0x7f030648;

  public static int rippleColor = 0x7f030649;

  /**
   * The rl_ names cover 0x7f03064a to 0x7f030653, ten ids, each separate from the unprefixed names
   * with similar wording.
   */
  public static int rl_disallow_intercept_enable = 0x7f03064a;

  public static int rl_load_more_enabled = 0x7f03064b;

  public static int rl_load_more_footer_index = 0x7f03064c;

  public static int rl_load_more_footer_max_offset = 0x7f03064d;

  public static int rl_nested_scrolling_enable = 0x7f03064e;

  public static int rl_refresh_enabled = 0x7f03064f;

  public static int rl_refresh_header_index = 0x7f030650;

  public static int rl_refresh_header_max_offset = 0x7f030651;

  public static int rl_swipe_target_index = 0x7f030652;

  public static int rl_touch_enable = 0x7f030653;

  public static int rootLayoutPaddingTopBottom = 0x7f030654;

  public static int rootViewMarginStartEnd = 0x7f030655;

  public static int rotation = 0x7f030656;

  /**
   * round, roundLightImage, roundPercent, roundRadius and the round_corner names are 0x7f030657 to
   * 0x7f03065f. round_corner precedes its four corner variants.
   */
  public static int round = 0x7f030657;

  public static int roundLightImage = 0x7f030658;

  public static int roundPercent = 0x7f030659;

  public static int roundRadius = 0x7f03065a;

  public static int round_corner = 0x7f03065b;

  public static int round_corner_bottom_left = 0x7f03065c;

  public static int round_corner_bottom_right = 0x7f03065d;

  public static int round_corner_top_left = 0x7f03065e;

  public static int round_corner_top_right = 0x7f03065f;

  public static int rtIconColor = 0x7f030660;

  public static int rtcIconColor = 0x7f030661;

  /**
   * rxui_style_a through rxui_style_n are fourteen ids, 0x7f030662 to 0x7f03066f, and
   * rxui_style_responsive at 0x7f030670 closes the run. Each letter advances the id by one.
   */
  public static int rxui_style_a = 0x7f030662;

  public static int rxui_style_b = 0x7f030663;

  public static int rxui_style_c = 0x7f030664;

  public static int rxui_style_d = 0x7f030665;

  public static int rxui_style_e = 0x7f030666;

  public static int rxui_style_f = 0x7f030667;

  public static int rxui_style_g = 0x7f030668;

  public static int rxui_style_h = 0x7f030669;

  public static int rxui_style_i = 0x7f03066a;

  public static int rxui_style_j = 0x7f03066b;

  public static int rxui_style_k = 0x7f03066c;

  public static int rxui_style_l = 0x7f03066d;

  public static int rxui_style_m = 0x7f03066e;

  public static int rxui_style_n = 0x7f03066f;

  public static int rxui_style_responsive = 0x7f030670;

  public static int saturation = 0x7f030671;

  public static int scale = 0x7f030672;

  public static int scaleX = 0x7f030673;

  public static int scaleY = 0x7f030674;

  public static int sceneicon = 0x7f030675;

  public static int scenetitle = 0x7f030676;

  public static int sceneuri = 0x7f030677;

  public static int screen = 0x7f030678;

  public static int scrimAnimationDuration = 0x7f030679;

  public static int scrimBackground = 0x7f03067a;

  public static int scrimVisibleHeightTrigger = 0x7f03067b;

  public static int scrollItemColor = 0x7f03067c;

  public static int scrollItemHeight = 0x7f03067d;

  public static int scrollItemPickerGap = 0x7f03067e;

  /**
   * scrollItemSize is 0x7f03067f and the next field, scroll_atmospheric, is 0x7f030681, a step of
   * two.
   */
  public static int scrollItemSize = 0x7f03067f;

  /**
   * The scroll_ names span 0x7f030681 to 0x7f03069a, twenty-six ids.
   */
  public static int scroll_atmospheric = 0x7f030681;

  public static int scroll_curtain = 0x7f030682;

  public static int scroll_curtain_color = 0x7f030683;

  public static int scroll_curved = 0x7f030684;

  public static int scroll_cyclic = 0x7f030685;

  public static int scroll_data = 0x7f030686;

  public static int scroll_globaltheme_color = 0x7f030687;

  public static int scroll_indicator = 0x7f030688;

  public static int scroll_indicator_color = 0x7f030689;

  public static int scroll_indicator_size = 0x7f03068a;

  public static int scroll_item_space = 0x7f03068b;

  public static int scroll_item_string_size = 0x7f03068c;

  public static int scroll_item_text_color = 0x7f03068d;

  public static int scroll_item_text_size = 0x7f03068e;

  public static int scroll_item_text_space = 0x7f03068f;

  public static int scroll_maximum_width_text = 0x7f030690;

  public static int scroll_maximum_width_text_position = 0x7f030691;

  public static int scroll_same_width = 0x7f030692;

  public static int scroll_selected_item_position = 0x7f030693;

  public static int scroll_selected_item_text_color = 0x7f030694;

  public static int scroll_selected_item_text_size_limit = 0x7f030695;

  public static int scroll_textSize_changed = 0x7f030696;

  public static int scroll_unit_text_color = 0x7f030697;

  public static int scroll_unit_text_gap = 0x7f030698;

  public static int scroll_unit_text_size = 0x7f030699;

  public static int scroll_visible_item_count = 0x7f03069a;

  /**
   * The search names run 0x7f03069b to 0x7f0306c7, forty-five ids. The search2 names come first
   * because the digit 2 sorts before every letter.
   */
  public static int search2BackImg = 0x7f03069b;

  public static int search2BackImgMarginStart = 0x7f03069c;

  public static int search2ContentMinHeight = 0x7f03069d;

  public static int search2EndFuncIcon = 0x7f03069e;

  public static int search2ResultBg = 0x7f03069f;

  public static int search2StartFuncIcon = 0x7f0306a0;

  public static int searchBackImg = 0x7f0306a1;

  public static int searchBackImgMarginEnd = 0x7f0306a2;

  public static int searchBackground = 0x7f0306a3;

  public static int searchBtnText = 0x7f0306a4;

  public static int searchCompatType = 0x7f0306a5;

  public static int searchContentBackground = 0x7f0306a6;

  public static int searchContentLineColor = 0x7f0306a7;

  public static int searchContentMinHeight = 0x7f0306a8;

  public static int searchDeleteBackground = 0x7f0306a9;

  public static int searchFirstIcon = 0x7f0306aa;

  public static int searchFirstImg = 0x7f0306ab;

  public static int searchFirstImgPaddingEnd = 0x7f0306ac;

  public static int searchFirstImgPaddingStart = 0x7f0306ad;

  public static int searchGaplen = 0x7f0306ae;

  public static int searchHint = 0x7f0306af;

  public static int searchHintIcon = 0x7f0306b0;

  public static int searchIcon = 0x7f0306b1;

  public static int searchIconMarginEnd = 0x7f0306b2;

  public static int searchIconPaddingEnd = 0x7f0306b3;

  public static int searchIconPaddingStart = 0x7f0306b4;

  public static int searchImageBackground = 0x7f0306b5;

  public static int searchImg = 0x7f0306b6;

  public static int searchIndicatorIcon = 0x7f0306b7;

  public static int searchMark = 0x7f0306b8;

  /**
   * searchReslutBg (0x7f0306b9) and searchResultBg (0x7f0306ba) are adjacent but separate, and
   * search2ResultBg at 0x7f03069f is a third id.
   */
  public static int searchReslutBg = 0x7f0306b9;

  public static int searchResultBg = 0x7f0306ba;

  public static int searchSecondIcon = 0x7f0306bb;

  public static int searchSecondImg = 0x7f0306bc;

  public static int searchSecondImgPaddingEnd = 0x7f0306bd;

  public static int searchSecondImgPaddingStart = 0x7f0306be;

  public static int searchTitleViewStyle = 0x7f0306bf;

  public static int searchView2SearchButtonStyle = 0x7f0306c0;

  public static int searchViewEditStyle = 0x7f0306c1;

  public static int searchViewRightButtonStyle = 0x7f0306c2;

  public static int searchViewStyle = 0x7f0306c3;

  /**
   * searchViewStyle (0x7f0306c3) and searchViewStyle2 (0x7f0306c4) are adjacent; the trailing
   * digit makes a second attribute.
   */
  public static int searchViewStyle2 = 0x7f0306c4;

  public static int searchViewType = 0x7f0306c5;

  public static int search_backgroup = 0x7f0306c6;

  public static int search_padding = 0x7f0306c7;

  public static int secondCenterButtonText = 0x7f0306c8;

  public static int secondItemMinHeight = 0x7f0306c9;

  public static int secondItemMinWidth = 0x7f0306ca;

  public static int secondItemPaddingHorizontal = 0x7f0306cb;

  public static int secondItemPaddingVertical = 0x7f0306cc;

  public static int secondItemTextSize = 0x7f0306cd;

  public static int secondaryActivityAction = 0x7f0306ce;

  public static int secondaryActivityName = 0x7f0306cf;

  public static int seekBarIncrement = 0x7f0306d0;

  public static int seekBarPreferenceStyle = 0x7f0306d1;

  public static int seekBarStyle = 0x7f0306d2;

  public static int selectBitmapId = 0x7f0306d3;

  public static int selectable = 0x7f0306d4;

  public static int selectableItemBackground = 0x7f0306d5;

  public static int selectableItemBackgroundBorderless = 0x7f0306d6;

  public static int selectedIconMarginStart = 0x7f0306d7;

  public static int selectedIconSize = 0x7f0306d8;

  public static int selectedItemColor = 0x7f0306d9;

  public static int selectedItemSize = 0x7f0306da;

  public static int selectionRequired = 0x7f0306db;

  /**
   * selectorSize is 0x7f0306dc and the next field, sexDefaultBtnBitmap, is 0x7f0306ea, a step of
   * fourteen.
   */
  public static int selectorSize = 0x7f0306dc;

  public static int sexDefaultBtnBitmap = 0x7f0306ea;

  public static int sexSelectBtnBitmap = 0x7f0306eb;

  public static int sexViewDefaultBitmap = 0x7f0306ec;

  public static int sexViewSelectBitmap = 0x7f0306ed;

  public static int sexViewSex = 0x7f0306ee;

  public static int sexViewSexColor = 0x7f0306ef;

  public static int sexViewSexIcon = 0x7f0306f0;

  public static int sexViewSexSize = 0x7f0306f1;

  public static int sexViewStartSexColor = 0x7f0306f2;

  /**
   * The shadow names take 0x7f0306f3 to 0x7f0306ff, thirteen ids. The vShadow names at 0x7f03097c
   * to 0x7f030983 are eight separate ids.
   */
  public static int shadowBackColor = 0x7f0306f3;

  public static int shadowBackColorClicked = 0x7f0306f4;

  public static int shadowBottomShow = 0x7f0306f5;

  public static int shadowColor = 0x7f0306f6;

  public static int shadowColorEnd = 0x7f0306f7;

  public static int shadowCornerRadius = 0x7f0306f8;

  public static int shadowDx = 0x7f0306f9;

  public static int shadowDy = 0x7f0306fa;

  public static int shadowLeftShow = 0x7f0306fb;

  public static int shadowLimit = 0x7f0306fc;

  public static int shadowRightShow = 0x7f0306fd;

  public static int shadowTopShow = 0x7f0306fe;

  /**
   * shadowmIsIntercept (0x7f0306ff) and vShadowIsIntercept (0x7f030981) differ in prefix and
   * spelling and have unrelated values.
   */
  public static int shadowmIsIntercept = 0x7f0306ff;

  /**
   * shapeAppearance through shapeCornerFamily cover 0x7f030700 to 0x7f03070a, eleven ids.
   * vshapeAppearance and vshapeAppearanceOverlay are 0x7f030ab5 and 0x7f030ab6.
   */
  public static int shapeAppearance = 0x7f030700;

  public static int shapeAppearanceCornerExtraLarge = 0x7f030701;

  public static int shapeAppearanceCornerExtraSmall = 0x7f030702;

  public static int shapeAppearanceCornerLarge = 0x7f030703;

  public static int shapeAppearanceCornerMedium = 0x7f030704;

  public static int shapeAppearanceCornerSmall = 0x7f030705;

  public static int shapeAppearanceLargeComponent = 0x7f030706;

  public static int shapeAppearanceMediumComponent = 0x7f030707;

  public static int shapeAppearanceOverlay = 0x7f030708;

  public static int shapeAppearanceSmallComponent = 0x7f030709;

  public static int shapeCornerFamily = 0x7f03070a;

  public static int shortAxisCells = 0x7f03070b;

  public static int shortAxisEndPadding = 0x7f03070c;

  public static int shortAxisStartPadding = 0x7f03070d;

  public static int shortcutMatchRequired = 0x7f03070e;

  public static int shouldDisableView = 0x7f03070f;

  public static int showAnimationBehavior = 0x7f030710;

  public static int showAsAction = 0x7f030711;

  /**
   * showBadge (0x7f030712) and vshowBadge (0x7f030ab9) are separate, as are showDelay/vshowDelay
   * and showLoading/vshowLoading.
   */
  public static int showBadge = 0x7f030712;

  public static int showButtonStyleForRom15 = 0x7f030713;

  public static int showDelay = 0x7f030714;

  public static int showDelete = 0x7f030715;

  public static int showDividers = 0x7f030716;

  public static int showItemSelector = 0x7f030717;

  public static int showItemSelectorColor = 0x7f030718;

  public static int showLoading = 0x7f030719;

  public static int showMotionSpec = 0x7f03071a;

  public static int showPaths = 0x7f03071b;

  public static int showSearch2BackImg = 0x7f03071c;

  public static int showSeekBarValue = 0x7f03071d;

  public static int showText = 0x7f03071e;

  public static int showTitle = 0x7f03071f;

  public static int show_location = 0x7f030720;

  public static int shrinkMotionSpec = 0x7f030721;

  public static int sidePriorityTemplateMode = 0x7f030722;

  public static int simpleItemLayout = 0x7f030723;

  public static int simpleItemSelectedColor = 0x7f030724;

  public static int simpleItemSelectedRippleColor = 0x7f030725;

  public static int simpleItems = 0x7f030726;

  public static int singleChoiceItemLayout = 0x7f030727;

  public static int singleLine = 0x7f030728;

  public static int singleLineTitle = 0x7f030729;

  public static int singleSelection = 0x7f03072a;

  public static int sizeBaseStrategyConfig = 0x7f03072b;

  public static int sizePercent = 0x7f03072c;

  public static int size_proportion = 0x7f03072d;

  /**
   * slideModel and slideModel_content_side are 0x7f03072e and 0x7f03072f. unfold_slideModel and
   * its twin are separate at 0x7f0308f7 and 0x7f0308f8.
   */
  public static int slideModel = 0x7f03072e;

  public static int slideModel_content_side = 0x7f03072f;

  public static int sliderStyle = 0x7f030730;

  public static int slider_height = 0x7f030731;

  public static int slider_width = 0x7f030732;

  public static int snackBarAnimationMode = 0x7f030733;

  public static int snackbarButtonStyle = 0x7f030734;

  public static int snackbarElevation = 0x7f030735;

  public static int snackbarStyle = 0x7f030736;

  public static int snackbarTextStyle = 0x7f030737;

  public static int snackbarTextViewStyle = 0x7f030738;

  /**
   * spanCount, spanX and spanY are 0x7f030739 to 0x7f03073b, and Count sorts first because capital
   * C precedes X.
   */
  public static int spanCount = 0x7f030739;

  public static int spanX = 0x7f03073a;

  public static int spanY = 0x7f03073b;

  public static int spinBars = 0x7f03073c;

  public static int spinnerDropDownItemStyle = 0x7f03073d;

  public static int spinnerStyle = 0x7f03073e;

  /**
   * The split names take 0x7f03073f to 0x7f03074a, twelve ids. splitLineDrag (0x7f030742) differs
   * from padSplitLineDrag.
   */
  public static int splitLayoutDirection = 0x7f03073f;

  public static int splitLayoutPriorityConfig = 0x7f030740;

  public static int splitLineColor = 0x7f030741;

  public static int splitLineDrag = 0x7f030742;

  public static int splitLineVisibility = 0x7f030743;

  public static int splitLineWidth = 0x7f030744;

  public static int splitMinSmallestWidth = 0x7f030745;

  public static int splitMinWidth = 0x7f030746;

  public static int splitRatio = 0x7f030747;

  public static int splitSizeBasedStrategy = 0x7f030748;

  public static int splitStrategy = 0x7f030749;

  public static int splitTrack = 0x7f03074a;

  public static int srcCompat = 0x7f03074b;

  public static int srcId = 0x7f03074c;

  public static int srcLeftMargin = 0x7f03074d;

  public static int srcRightMargin = 0x7f03074e;

  public static int srcWidth = 0x7f03074f;

  /**
   * srlAccentColor through srlTextUpdate span 0x7f030750 to 0x7f030795, seventy ids. The vsrl set
   * at 0x7f030abf to 0x7f030af3 has fifty-three, so the two cannot be paired by offset.
   */
  public static int srlAccentColor = 0x7f030750;

  public static int srlAnimatingColor = 0x7f030751;

  public static int srlClassicsSpinnerStyle = 0x7f030752;

  public static int srlDisableContentWhenLoading = 0x7f030753;

  public static int srlDisableContentWhenRefresh = 0x7f030754;

  public static int srlDragRate = 0x7f030755;

  public static int srlDrawableArrow = 0x7f030756;

  public static int srlDrawableArrowSize = 0x7f030757;

  public static int srlDrawableMarginRight = 0x7f030758;

  public static int srlDrawableProgress = 0x7f030759;

  public static int srlDrawableProgressSize = 0x7f03075a;

  public static int srlDrawableSize = 0x7f03075b;

  public static int srlEnableAutoLoadMore = 0x7f03075c;

  public static int srlEnableClipFooterWhenFixedBehind = 0x7f03075d;

  public static int srlEnableClipHeaderWhenFixedBehind = 0x7f03075e;

  public static int srlEnableFooterFollowWhenLoadFinished = 0x7f03075f;

  public static int srlEnableFooterFollowWhenNoMoreData = 0x7f030760;

  public static int srlEnableFooterTranslationContent = 0x7f030761;

  public static int srlEnableHeaderTranslationContent = 0x7f030762;

  public static int srlEnableHorizontalDrag = 0x7f030763;

  public static int srlEnableLastTime = 0x7f030764;

  public static int srlEnableLoadMore = 0x7f030765;

  public static int srlEnableLoadMoreWhenContentNotFull = 0x7f030766;

  public static int srlEnableNestedScrolling = 0x7f030767;

  public static int srlEnableNestedScrollingOnly = 0x7f030768;

  public static int srlEnableOverScrollBounce = 0x7f030769;

  public static int srlEnableOverScrollDrag = 0x7f03076a;

  public static int srlEnablePreviewInEditMode = 0x7f03076b;

  public static int srlEnablePullToCloseTwoLevel = 0x7f03076c;

  public static int srlEnablePureScrollMode = 0x7f03076d;

  public static int srlEnableRefresh = 0x7f03076e;

  public static int srlEnableScrollContentWhenLoaded = 0x7f03076f;

  public static int srlEnableScrollContentWhenRefreshed = 0x7f030770;

  public static int srlEnableShowFootView = 0x7f030771;

  public static int srlEnableTwoLevel = 0x7f030772;

  public static int srlFinishDuration = 0x7f030773;

  public static int srlFixedFooterViewId = 0x7f030774;

  public static int srlFixedHeaderViewId = 0x7f030775;

  /**
   * srlFloorRage (0x7f030777) and srlFloorRate (0x7f030778) are adjacent and distinct; Rage sorts
   * first because 'g' is below 't'.
   */
  public static int srlFloorDuration = 0x7f030776;

  public static int srlFloorRage = 0x7f030777;

  public static int srlFloorRate = 0x7f030778;

  public static int srlFooterHeight = 0x7f030779;

  public static int srlFooterInsetStart = 0x7f03077a;

  public static int srlFooterMaxDragRate = 0x7f03077b;

  public static int srlFooterTranslationViewId = 0x7f03077c;

  public static int srlFooterTriggerRate = 0x7f03077d;

  public static int srlHeaderHeight = 0x7f03077e;

  public static int srlHeaderInsetStart = 0x7f03077f;

  public static int srlHeaderMaxDragRate = 0x7f030780;

  public static int srlHeaderTranslationViewId = 0x7f030781;

  public static int srlHeaderTriggerRate = 0x7f030782;

  /**
   * srlMaxRage (0x7f030783) and srlMaxRate (0x7f030784) follow the same Rage-then-Rate pattern
   * with separate ids.
   */
  public static int srlMaxRage = 0x7f030783;

  public static int srlMaxRate = 0x7f030784;

  public static int srlNormalColor = 0x7f030785;

  public static int srlPrimaryColor = 0x7f030786;

  public static int srlReboundDuration = 0x7f030787;

  /**
   * srlRefreshRage (0x7f030788) and srlRefreshRate (0x7f030789) repeat the pattern a third time.
   */
  public static int srlRefreshRage = 0x7f030788;

  public static int srlRefreshRate = 0x7f030789;

  public static int srlTextFailed = 0x7f03078a;

  public static int srlTextFinish = 0x7f03078b;

  public static int srlTextLoading = 0x7f03078c;

  public static int srlTextNothing = 0x7f03078d;

  public static int srlTextPulling = 0x7f03078e;

  public static int srlTextRefreshing = 0x7f03078f;

  public static int srlTextRelease = 0x7f030790;

  public static int srlTextSecondary = 0x7f030791;

  public static int srlTextSizeTime = 0x7f030792;

  public static int srlTextSizeTitle = 0x7f030793;

  public static int srlTextTimeMarginTop = 0x7f030794;

  public static int srlTextUpdate = 0x7f030795;

  public static int stackFromEnd = 0x7f030796;

  public static int staggered = 0x7f030797;

  /**
   * starCount, starEmpty, starFill, starGap and starImageSize are five consecutive ids, 0x7f030798
   * to 0x7f03079c.
   */
  public static int starCount = 0x7f030798;

  public static int starEmpty = 0x7f030799;

  public static int starFill = 0x7f03079a;

  public static int starGap = 0x7f03079b;

  public static int starImageSize = 0x7f03079c;

  public static int startIconCheckable = 0x7f03079d;

  public static int startIconContentDescription = 0x7f03079e;

  public static int startIconDrawable = 0x7f03079f;

  public static int startIconTint = 0x7f0307a0;

  public static int startIconTintMode = 0x7f0307a1;

  public static int startViewDrawable = 0x7f0307a2;

  public static int startViewHeight = 0x7f0307a3;

  public static int startViewMarginEnd = 0x7f0307a4;

  public static int startViewMarginStart = 0x7f0307a5;

  public static int startViewWidth = 0x7f0307a6;

  public static int startX = 0x7f0307a7;

  public static int startY = 0x7f0307a8;

  public static int start_anim_bottom = 0x7f0307a9;

  /**
   * The stateButton names take 0x7f0307aa to 0x7f0307b0, seven ids. They are unrelated to the
   * state_ names that follow.
   */
  public static int stateButtonDefaultAnim = 0x7f0307aa;

  public static int stateButtonDefaultColor = 0x7f0307ab;

  public static int stateButtonDefaultSelected = 0x7f0307ac;

  public static int stateButtonDefaultTextColor = 0x7f0307ad;

  public static int stateButtonMultipleAccess = 0x7f0307ae;

  public static int stateButtonSelectedColor = 0x7f0307af;

  public static int stateButtonSelectedTextColor = 0x7f0307b0;

  /**
   * state_above_anchor through state_with_icon are nine ids, 0x7f0307b1 to 0x7f0307b9.
   * vstate_collapsed and the other vstate_ names at 0x7f030af4 to 0x7f030af7 are separate.
   */
  public static int state_above_anchor = 0x7f0307b1;

  public static int state_collapsed = 0x7f0307b2;

  public static int state_collapsible = 0x7f0307b3;

  public static int state_dragged = 0x7f0307b4;

  public static int state_error = 0x7f0307b5;

  public static int state_indeterminate = 0x7f0307b6;

  public static int state_liftable = 0x7f0307b7;

  public static int state_lifted = 0x7f0307b8;

  public static int state_with_icon = 0x7f0307b9;

  public static int statusBarBackground = 0x7f0307ba;

  public static int statusBarForeground = 0x7f0307bb;

  public static int statusBarLine = 0x7f0307bc;

  public static int statusBarLine_content_side = 0x7f0307bd;

  public static int statusBarScrim = 0x7f0307be;

  public static int statusBarSplitView = 0x7f0307bf;

  public static int statusbarIconColor = 0x7f0307c0;

  /**
   * The stroke names run 0x7f0307c1 to 0x7f0307cc. stroke_color and stroke_width follow the
   * camel-case strokeWidth because '_' sorts above capital W.
   */
  public static int strokeAnimEnable = 0x7f0307c1;

  public static int strokeColor = 0x7f0307c2;

  public static int strokeDurationDown = 0x7f0307c3;

  public static int strokeDurationUp = 0x7f0307c4;

  public static int strokeEnable = 0x7f0307c5;

  public static int strokeEndWidth = 0x7f0307c6;

  public static int strokeInterpolatorDown = 0x7f0307c7;

  public static int strokeInterpolatorUp = 0x7f0307c8;

  public static int strokeScaleWidth = 0x7f0307c9;

  public static int strokeWidth = 0x7f0307ca;

  public static int stroke_color = 0x7f0307cb;

  public static int stroke_width = 0x7f0307cc;

  public static int subFontWeight = 0x7f0307cd;

  public static int subMenuArrow = 0x7f0307ce;

  public static int subheaderColor = 0x7f0307cf;

  public static int subheaderInsetEnd = 0x7f0307d0;

  public static int subheaderInsetStart = 0x7f0307d1;

  public static int subheaderTextAppearance = 0x7f0307d2;

  public static int submitBackground = 0x7f0307d3;

  public static int subtitle = 0x7f0307d4;

  public static int subtitleCentered = 0x7f0307d5;

  public static int subtitleTextAppearance = 0x7f0307d6;

  public static int subtitleTextColor = 0x7f0307d7;

  public static int subtitleTextStyle = 0x7f0307d8;

  public static int suffixText = 0x7f0307d9;

  public static int suffixTextAppearance = 0x7f0307da;

  public static int suffixTextColor = 0x7f0307db;

  public static int suggestionRowLayout = 0x7f0307dc;

  public static int summary = 0x7f0307dd;

  public static int summaryOff = 0x7f0307de;

  public static int summaryOn = 0x7f0307df;

  /**
   * supplySideWidth (0x7f0307e0), unfold_supplySideWidth (0x7f0308f9) and
   * phone_supplySideWidth_prop (0x7f0305c1) are three ids.
   */
  public static int supplySideWidth = 0x7f0307e0;

  public static int switchMinWidth = 0x7f0307e1;

  public static int switchPadding = 0x7f0307e2;

  public static int switchPreferenceCompatStyle = 0x7f0307e3;

  public static int switchPreferenceStyle = 0x7f0307e4;

  public static int switchSrc = 0x7f0307e5;

  public static int switchStyle = 0x7f0307e6;

  public static int switchTextAppearance = 0x7f0307e7;

  public static int switchTextOff = 0x7f0307e8;

  public static int switchTextOn = 0x7f0307e9;

  public static int switchVisibility = 0x7f0307ea;

  /**
   * The tab names span 0x7f0307eb to 0x7f03080d, thirty-five ids. The vtab set at 0x7f030afc to
   * 0x7f030b15 has twenty-six.
   */
  public static int tabBackground = 0x7f0307eb;

  public static int tabContentEnd = 0x7f0307ec;

  public static int tabContentStart = 0x7f0307ed;

  public static int tabGravity = 0x7f0307ee;

  public static int tabIconTint = 0x7f0307ef;

  public static int tabIconTintMode = 0x7f0307f0;

  public static int tabIndicator = 0x7f0307f1;

  public static int tabIndicatorAnimationDuration = 0x7f0307f2;

  public static int tabIndicatorAnimationMode = 0x7f0307f3;

  public static int tabIndicatorColor = 0x7f0307f4;

  public static int tabIndicatorFullWidth = 0x7f0307f5;

  public static int tabIndicatorGravity = 0x7f0307f6;

  public static int tabIndicatorHeight = 0x7f0307f7;

  public static int tabInlineLabel = 0x7f0307f8;

  public static int tabItemWidth = 0x7f0307f9;

  public static int tabLayoutType = 0x7f0307fa;

  public static int tabMaxWidth = 0x7f0307fb;

  public static int tabMinWidth = 0x7f0307fc;

  public static int tabMode = 0x7f0307fd;

  public static int tabNormalTextSize = 0x7f0307fe;

  public static int tabPadding = 0x7f0307ff;

  public static int tabPaddingBottom = 0x7f030800;

  public static int tabPaddingEnd = 0x7f030801;

  public static int tabPaddingStart = 0x7f030802;

  public static int tabPaddingTop = 0x7f030803;

  public static int tabRippleColor = 0x7f030804;

  public static int tabSecondaryStyle = 0x7f030805;

  public static int tabSelectedTextColor = 0x7f030806;

  public static int tabSelectedTextSize = 0x7f030807;

  public static int tabSelectorStyle = 0x7f030808;

  public static int tabStyle = 0x7f030809;

  public static int tabTextAppearance = 0x7f03080a;

  public static int tabTextColor = 0x7f03080b;

  public static int tabTextWeight = 0x7f03080c;

  public static int tabUnboundedRipple = 0x7f03080d;

  /**
   * tagMaxLine and tagMaxWidth are 0x7f03080e and 0x7f03080f, adjacent in Line-then-Width order.
   */
  public static int tagMaxLine = 0x7f03080e;

  public static int tagMaxWidth = 0x7f03080f;

  public static int targetId = 0x7f030810;

  public static int telltales_tailColor = 0x7f030811;

  public static int telltales_tailScale = 0x7f030812;

  public static int telltales_velocityMode = 0x7f030813;

  /**
   * textAllCaps (0x7f030814) and tl_textAllCaps (0x7f0308b4) are separate ids.
   */
  public static int textAllCaps = 0x7f030814;

  /**
   * The textAppearance names run 0x7f030815 to 0x7f030840, forty-four ids. Numbered Body1/Body2
   * come before the BodyLarge/Medium/Small names because digits sort before letters.
   */
  public static int textAppearanceBody1 = 0x7f030815;

  public static int textAppearanceBody2 = 0x7f030816;

  public static int textAppearanceBodyLarge = 0x7f030817;

  public static int textAppearanceBodyMedium = 0x7f030818;

  public static int textAppearanceBodySmall = 0x7f030819;

  public static int textAppearanceBootDialog = 0x7f03081a;

  public static int textAppearanceButton = 0x7f03081b;

  public static int textAppearanceCaption = 0x7f03081c;

  public static int textAppearanceDisplayLarge = 0x7f03081d;

  public static int textAppearanceDisplayMedium = 0x7f03081e;

  public static int textAppearanceDisplaySmall = 0x7f03081f;

  /**
   * textAppearanceHeadline1 to Headline6 are 0x7f030820 to 0x7f030825, so the digit and the last
   * hex digit move together here.
   */
  public static int textAppearanceHeadline1 = 0x7f030820;

  public static int textAppearanceHeadline2 = 0x7f030821;

  public static int textAppearanceHeadline3 = 0x7f030822;

  public static int textAppearanceHeadline4 = 0x7f030823;

  public static int textAppearanceHeadline5 = 0x7f030824;

  public static int textAppearanceHeadline6 = 0x7f030825;

  public static int textAppearanceHeadlineLarge = 0x7f030826;

  public static int textAppearanceHeadlineMedium = 0x7f030827;

  public static int textAppearanceHeadlineSmall = 0x7f030828;

  public static int textAppearanceLabelLarge = 0x7f030829;

  public static int textAppearanceLabelMedium = 0x7f03082a;

  public static int textAppearanceLabelSmall = 0x7f03082b;

  public static int textAppearanceLargePopupMenu = 0x7f03082c;

  public static int textAppearanceLineHeightEnabled = 0x7f03082d;

  public static int textAppearanceListItem = 0x7f03082e;

  public static int textAppearanceListItemSecondary = 0x7f03082f;

  public static int textAppearanceListItemSmall = 0x7f030830;

  /**
   * textAppearanceNormalContentNull (0x7f030831) and textAppearanceSmallContentNull (0x7f03083a)
   * are separate ids nine apart.
   */
  public static int textAppearanceNormalContentNull = 0x7f030831;

  public static int textAppearanceOverline = 0x7f030832;

  public static int textAppearancePopupMenuHeader = 0x7f030833;

  public static int textAppearancePreferenceCategory = 0x7f030834;

  public static int textAppearancePreferenceCategoryExplain = 0x7f030835;

  public static int textAppearancePreferenceSummary = 0x7f030836;

  public static int textAppearancePreferenceTitle = 0x7f030837;

  public static int textAppearanceSearchResultSubtitle = 0x7f030838;

  public static int textAppearanceSearchResultTitle = 0x7f030839;

  public static int textAppearanceSmallContentNull = 0x7f03083a;

  public static int textAppearanceSmallPopupMenu = 0x7f03083b;

  public static int textAppearanceSubtitle1 = 0x7f03083c;

  public static int textAppearanceSubtitle2 = 0x7f03083d;

  public static int textAppearanceTitleLarge = 0x7f03083e;

  public static int textAppearanceTitleMedium = 0x7f03083f;

  public static int textAppearanceTitleSmall = 0x7f030840;

  public static int textColorAlertDialogListItem = 0x7f030841;

  public static int textColorSearchUrl = 0x7f030842;

  public static int textCursorColor = 0x7f030843;

  public static int textEndPadding = 0x7f030844;

  public static int textInputFilledDenseStyle = 0x7f030845;

  public static int textInputFilledExposedDropdownMenuStyle = 0x7f030846;

  public static int textInputFilledStyle = 0x7f030847;

  public static int textInputLayoutFocusedRectEnabled = 0x7f030848;

  public static int textInputOutlinedDenseStyle = 0x7f030849;

  public static int textInputOutlinedExposedDropdownMenuStyle = 0x7f03084a;

  public static int textInputOutlinedStyle = 0x7f03084b;

  public static int textInputStyle = 0x7f03084c;

  public static int textLocale = 0x7f03084d;

  public static int textMaterialColor = 0x7f03084e;

  public static int textPaddingInner = 0x7f03084f;

  public static int textPaddingOuter = 0x7f030850;

  public static int textStartPadding = 0x7f030851;

  public static int textViewToolbarStyle = 0x7f030852;

  public static int textWidgetStr = 0x7f030853;

  /**
   * text_covercolor, text_downing, text_finish, text_normal and text_pause are five consecutive
   * ids, 0x7f030854 to 0x7f030858.
   */
  public static int text_covercolor = 0x7f030854;

  public static int text_downing = 0x7f030855;

  public static int text_finish = 0x7f030856;

  public static int text_normal = 0x7f030857;

  public static int text_pause = 0x7f030858;

  /**
   * theme is 0x7f030859, decimal 2130905177 (base plus 2137).
   */
  public static int theme = 0x7f030859;

  public static int themeSelectedIcon = 0x7f03085a;

  /**
   * themeUnselectedIcon is 0x7f03085b and the next field, thickness, is 0x7f03085e, a step of
   * three.
   */
  public static int themeUnselectedIcon = 0x7f03085b;

  public static int thickness = 0x7f03085e;

  public static int thumb = 0x7f03085f;

  public static int thumbColor = 0x7f030860;

  public static int thumbElevation = 0x7f030861;

  public static int thumbIcon = 0x7f030862;

  public static int thumbIconTint = 0x7f030863;

  public static int thumbIconTintMode = 0x7f030864;

  public static int thumbOffset = 0x7f030865;

  public static int thumbRadius = 0x7f030866;

  public static int thumbStrokeColor = 0x7f030867;

  public static int thumbStrokeWidth = 0x7f030868;

  public static int thumbTextPadding = 0x7f030869;

  public static int thumbTint = 0x7f03086a;

  public static int thumbTintMode = 0x7f03086b;

  /**
   * tickColor, tickColorActive, tickColorInactive, tickMark, tickMarkTint, tickMarkTintMode and
   * tickVisible run 0x7f03086c to 0x7f030872.
   */
  public static int tickColor = 0x7f03086c;

  public static int tickColorActive = 0x7f03086d;

  public static int tickColorInactive = 0x7f03086e;

  public static int tickMark = 0x7f03086f;

  public static int tickMarkTint = 0x7f030870;

  public static int tickMarkTintMode = 0x7f030871;

  public static int tickVisible = 0x7f030872;

  public static int timePickerStyle = 0x7f030873;

  public static int tint = 0x7f030874;

  public static int tintMode = 0x7f030875;

  /**
   * tipButtonMarginStart and the tips names take 0x7f030876 to 0x7f03087b. tipButton sorts before
   * tips because capital B precedes lower-case s.
   */
  public static int tipButtonMarginStart = 0x7f030876;

  public static int tipsArrowHeight = 0x7f030877;

  public static int tipsArrowWidth = 0x7f030878;

  public static int tipsBackgroundColor = 0x7f030879;

  public static int tipsButtonTextSize = 0x7f03087a;

  public static int tipsContentBackground = 0x7f03087b;

  /**
   * title is 0x7f03087c, decimal 2130905212. vtitle is a separate id, 0x7f030b29.
   */
  public static int title = 0x7f03087c;

  public static int titleBackground = 0x7f03087d;

  public static int titleBtnBack = 0x7f03087e;

  public static int titleBtnCreate = 0x7f03087f;

  public static int titleBtnIconStyle = 0x7f030880;

  public static int titleBtnNew = 0x7f030881;

  public static int titleBtnNormal = 0x7f030882;

  public static int titleButtonStyle = 0x7f030883;

  public static int titleCentered = 0x7f030884;

  public static int titleCollapseMode = 0x7f030885;

  public static int titleColor = 0x7f030886;

  public static int titleEnabled = 0x7f030887;

  public static int titleLogoType = 0x7f030888;

  public static int titleMargin = 0x7f030889;

  public static int titleMarginBottom = 0x7f03088a;

  public static int titleMarginEnd = 0x7f03088b;

  public static int titleMarginStart = 0x7f03088c;

  public static int titleMarginTop = 0x7f03088d;

  public static int titleMargins = 0x7f03088e;

  public static int titlePositionInterpolator = 0x7f03088f;

  public static int titleString = 0x7f030890;

  public static int titleText = 0x7f030891;

  public static int titleTextAppearance = 0x7f030892;

  public static int titleTextColor = 0x7f030893;

  public static int titleTextEllipsize = 0x7f030894;

  public static int titleTextSize = 0x7f030895;

  public static int titleTextStyle = 0x7f030896;

  public static int titleViewStyle = 0x7f030897;

  /**
   * title_bar_style, title_buttom_itemLayout and title_right_itemLayout follow the camel-case
   * title names at 0x7f030898 to 0x7f03089a, each used as spelled.
   */
  public static int title_bar_style = 0x7f030898;

  public static int title_buttom_itemLayout = 0x7f030899;

  public static int title_right_itemLayout = 0x7f03089a;

  /**
   * The tl_ names run 0x7f03089b to 0x7f0308bb, thirty-three ids.
   */
  public static int tl_adapt_night_mode = 0x7f03089b;

  public static int tl_divider_color = 0x7f03089c;

  public static int tl_divider_padding = 0x7f03089d;

  public static int tl_divider_width = 0x7f03089e;

  public static int tl_indicator_color = 0x7f03089f;

  public static int tl_indicator_corner_radius = 0x7f0308a0;

  public static int tl_indicator_gravity = 0x7f0308a1;

  public static int tl_indicator_height = 0x7f0308a2;

  public static int tl_indicator_margin_bottom = 0x7f0308a3;

  public static int tl_indicator_margin_left = 0x7f0308a4;

  public static int tl_indicator_margin_right = 0x7f0308a5;

  public static int tl_indicator_margin_top = 0x7f0308a6;

  public static int tl_indicator_style = 0x7f0308a7;

  public static int tl_indicator_width = 0x7f0308a8;

  public static int tl_indicator_width_equal_title = 0x7f0308a9;

  public static int tl_offset = 0x7f0308aa;

  public static int tl_selected_textsize = 0x7f0308ab;

  public static int tl_tab_no_bounce = 0x7f0308ac;

  public static int tl_tab_padding = 0x7f0308ad;

  public static int tl_tab_padding_first = 0x7f0308ae;

  public static int tl_tab_select_marginBottom = 0x7f0308af;

  public static int tl_tab_space_equal = 0x7f0308b0;

  public static int tl_tab_unselect_marginBottom = 0x7f0308b1;

  public static int tl_tab_width = 0x7f0308b2;

  public static int tl_tab_width_wrap_content = 0x7f0308b3;

  public static int tl_textAllCaps = 0x7f0308b4;

  public static int tl_textBold = 0x7f0308b5;

  public static int tl_textSelectColor = 0x7f0308b6;

  public static int tl_textUnselectColor = 0x7f0308b7;

  public static int tl_textsize = 0x7f0308b8;

  public static int tl_underline_color = 0x7f0308b9;

  public static int tl_underline_gravity = 0x7f0308ba;

  public static int tl_underline_height = 0x7f0308bb;

  public static int toggleCheckedStateOnClick = 0x7f0308bc;

  /**
   * The toolbar names from toolbarArrowDownBg 0x7f0308bd to toolbarleftBg 0x7f0308c6 put the
   * lower-case toolbarleftBg last. vToolbarStyle at 0x7f030993 differs from toolbarStyle at
   * 0x7f0308c4.
   */
  public static int toolbarArrowDownBg = 0x7f0308bd;

  public static int toolbarArrowUpBg = 0x7f0308be;

  public static int toolbarCenterBg = 0x7f0308bf;

  public static int toolbarId = 0x7f0308c0;

  public static int toolbarNavigationButtonStyle = 0x7f0308c1;

  public static int toolbarRightBg = 0x7f0308c2;

  public static int toolbarSingleBg = 0x7f0308c3;

  public static int toolbarStyle = 0x7f0308c4;

  public static int toolbarSurfaceStyle = 0x7f0308c5;

  public static int toolbarleftBg = 0x7f0308c6;

  public static int tooltipForegroundColor = 0x7f0308c7;

  public static int tooltipFrameBackground = 0x7f0308c8;

  public static int tooltipStyle = 0x7f0308c9;

  public static int tooltipText = 0x7f0308ca;

  public static int topClassName = 0x7f0308cb;

  public static int topInsetScrimEnabled = 0x7f0308cc;

  public static int topOrder = 0x7f0308cd;

  public static int topPackageName = 0x7f0308ce;

  /**
   * topPadding is 0x7f0308cf and the next field, touchAnchorId, is 0x7f0308d1, a step of two.
   */
  public static int topPadding = 0x7f0308cf;

  public static int touchAnchorId = 0x7f0308d1;

  public static int touchAnchorSide = 0x7f0308d2;

  public static int touchRegionId = 0x7f0308d3;

  /**
   * touch_enable (0x7f0308d4) and rl_touch_enable (0x7f030653) are separate ids.
   */
  public static int touch_enable = 0x7f0308d4;

  /**
   * track through trackTintMode cover 0x7f0308d5 to 0x7f0308e0, twelve ids. vtrackColor,
   * vtrackCornerRadius and vtrackThickness are 0x7f030b3b to 0x7f030b3d.
   */
  public static int track = 0x7f0308d5;

  public static int trackColor = 0x7f0308d6;

  public static int trackColorActive = 0x7f0308d7;

  public static int trackColorInactive = 0x7f0308d8;

  public static int trackCornerRadius = 0x7f0308d9;

  public static int trackDecoration = 0x7f0308da;

  public static int trackDecorationTint = 0x7f0308db;

  public static int trackDecorationTintMode = 0x7f0308dc;

  public static int trackHeight = 0x7f0308dd;

  public static int trackThickness = 0x7f0308de;

  public static int trackTint = 0x7f0308df;

  public static int trackTintMode = 0x7f0308e0;

  public static int transitionDisable = 0x7f0308e1;

  public static int transitionEasing = 0x7f0308e2;

  public static int transitionFlags = 0x7f0308e3;

  public static int transitionPathRotate = 0x7f0308e4;

  public static int transitionShapeAppearance = 0x7f0308e5;

  public static int triggerId = 0x7f0308e6;

  public static int triggerReceiver = 0x7f0308e7;

  public static int triggerSlack = 0x7f0308e8;

  public static int ttcIndex = 0x7f0308e9;

  public static int twoTargetPreferenceStyle = 0x7f0308ea;

  public static int type_id = 0x7f0308eb;

  public static int ui_type = 0x7f0308ec;

  /**
   * The unfold_ names span 0x7f0308ed to 0x7f0308fa, fourteen ids, each _content_side twin
   * directly after its base.
   */
  public static int unfold_landscape_contentState = 0x7f0308ed;

  public static int unfold_landscape_contentState_content_side = 0x7f0308ee;

  public static int unfold_landscape_maskViewType = 0x7f0308ef;

  public static int unfold_landscape_maskViewType_content_side = 0x7f0308f0;

  public static int unfold_lineWidth = 0x7f0308f1;

  public static int unfold_lineWidth_content_side = 0x7f0308f2;

  public static int unfold_portrait_contentState = 0x7f0308f3;

  public static int unfold_portrait_contentState_content_side = 0x7f0308f4;

  public static int unfold_portrait_maskViewType = 0x7f0308f5;

  public static int unfold_portrait_maskViewType_content_side = 0x7f0308f6;

  public static int unfold_slideModel = 0x7f0308f7;

  public static int unfold_slideModel_content_side = 0x7f0308f8;

  public static int unfold_supplySideWidth = 0x7f0308f9;

  public static int unfold_translation = 0x7f0308fa;

  public static int updatesContinuously = 0x7f0308fb;

  public static int useCompatPadding = 0x7f0308fc;

  public static int useDisabledAlpha = 0x7f0308fd;

  public static int useMaterialThemeColors = 0x7f0308fe;

  public static int useSimpleSummaryProvider = 0x7f0308ff;

  /**
   * vAccessClickable is 0x7f030900, decimal 2130905344 (base plus 2304). Names starting with v and
   * a capital letter begin here.
   */
  public static int vAccessClickable = 0x7f030900;

  public static int vActionButtonStyle = 0x7f030901;

  public static int vAdapterVerticalImmersive = 0x7f030902;

  public static int vAddHorizontalAvoidanceBar = 0x7f030903;

  public static int vAppIconSize = 0x7f030904;

  public static int vArea = 0x7f030905;

  public static int vAutoApplyTheme = 0x7f030906;

  public static int vAutoTheme = 0x7f030907;

  public static int vButtonAnimType = 0x7f030908;

  /**
   * vButton_size (0x7f030909) keeps its underscore and is unrelated to btnTextSize or icon_size.
   */
  public static int vButton_size = 0x7f030909;

  public static int vCardMargin = 0x7f03090a;

  public static int vCardPadding = 0x7f03090b;

  public static int vCardRadius = 0x7f03090c;

  public static int vCardSpacing = 0x7f03090d;

  public static int vCardType = 0x7f03090e;

  public static int vCollapsingTabLayout = 0x7f03090f;

  public static int vCustomDefaultIndent = 0x7f030910;

  public static int vCustomIndicator = 0x7f030911;

  public static int vDatePickerType = 0x7f030912;

  public static int vDeleteAllImageSymbolLimit = 0x7f030913;

  public static int vDeleteAllTitleString = 0x7f030914;

  public static int vDisFocusDivider = 0x7f030915;

  public static int vDisableReuse = 0x7f030916;

  public static int vDownBgColor = 0x7f030917;

  public static int vDownSubTextStatusColor = 0x7f030918;

  public static int vDownTextStatusColor = 0x7f030919;

  public static int vDownTextStatusColorOpen = 0x7f03091a;

  public static int vFabFillColor = 0x7f03091b;

  public static int vFabIcon = 0x7f03091c;

  public static int vFabIconSize = 0x7f03091d;

  public static int vFabSize = 0x7f03091e;

  public static int vFoldPageMargin = 0x7f03091f;

  public static int vFollowColor = 0x7f030920;

  public static int vFollowNightSystemColor = 0x7f030921;

  public static int vForbidPadSplitIndent = 0x7f030922;

  public static int vFrequentRefresh = 0x7f030923;

  public static int vGridAdapter = 0x7f030924;

  public static int vGridColumn = 0x7f030925;

  public static int vGridGutter = 0x7f030926;

  public static int vGridIndentOffset = 0x7f030927;

  public static int vGridMargin = 0x7f030928;

  public static int vGridReference = 0x7f030929;

  public static int vIndentType = 0x7f03092a;

  public static int vIndicatorMoveType = 0x7f03092b;

  public static int vIntentStyle = 0x7f03092c;

  public static int vIsAlertDialog = 0x7f03092d;

  /**
   * vIsAuthGoogle (0x7f03092e) is one of the vIs names that run from 0x7f03092d to 0x7f030944 in
   * letter order.
   */
  public static int vIsAuthGoogle = 0x7f03092e;

  public static int vIsAutoAdjustMultiLine = 0x7f03092f;

  public static int vIsAutoAdjustRow = 0x7f030930;

  public static int vIsCardGroup = 0x7f030931;

  public static int vIsCardStyle = 0x7f030932;

  public static int vIsCoverCN = 0x7f030933;

  public static int vIsEditTextCache = 0x7f030934;

  public static int vIsFormattingEnabled = 0x7f030935;

  public static int vIsGearSeekbar = 0x7f030936;

  public static int vIsGridIndent = 0x7f030937;

  public static int vIsItemClick = 0x7f030938;

  public static int vIsLeftSplitScreen = 0x7f030939;

  public static int vIsLoadingBtn = 0x7f03093a;

  public static int vIsNeedSelectedBackground = 0x7f03093b;

  public static int vIsOpenVibrancyEffect = 0x7f03093c;

  public static int vIsRightIcon = 0x7f03093d;

  public static int vIsScrollViewClipChildren = 0x7f03093e;

  public static int vIsSplitScreen = 0x7f03093f;

  public static int vIsSymbolIcon = 0x7f030940;

  public static int vIsTargetScrollViewCheckItemDecoration = 0x7f030941;

  public static int vIsTargetScrollViewItemDecorationDrawableString = 0x7f030942;

  public static int vIsTitleCenter = 0x7f030943;

  public static int vIsVToolbarTitleCenter = 0x7f030944;

  public static int vItemMargin = 0x7f030945;

  public static int vItemNativeID = 0x7f030946;

  public static int vKeepBackground = 0x7f030947;

  /**
   * vKeepLayoutHeight84 (0x7f030948) includes the digits as part of its name.
   */
  public static int vKeepLayoutHeight84 = 0x7f030948;

  public static int vLargeOp = 0x7f030949;

  public static int vLeftBottomRadius = 0x7f03094a;

  public static int vLeftTopRadius = 0x7f03094b;

  /**
   * telriRelType is 0x7f03094c, between vLeftTopRadius (0x7f03094b) and vListPadding (0x7f03094d)
   * by value. Its name does not follow the letter order around it.
   */
  public static int telriRelType = 0x7f03094c;

  public static int vListPadding = 0x7f03094d;

  public static int vMaxOp = 0x7f03094e;

  public static int vMediumOp = 0x7f03094f;

  public static int vMinOp = 0x7f030950;

  public static int vNavigationBlurContentType = 0x7f030951;

  public static int vOverSeaFillAlpha = 0x7f030952;

  /**
   * The vPrivacy names run 0x7f030953 to 0x7f030977, thirty-seven consecutive ids. The
   * vPrivacyDialog subset sits in the middle by letter order.
   */
  public static int vPrivacyAppContentTop = 0x7f030953;

  public static int vPrivacyAppIconWidthHeight = 0x7f030954;

  public static int vPrivacyAppNameTextSize = 0x7f030955;

  public static int vPrivacyAppNameTop = 0x7f030956;

  public static int vPrivacyButtonAreaBottom = 0x7f030957;

  public static int vPrivacyButtonAreaMinHeight = 0x7f030958;

  public static int vPrivacyButtonMarginStartEnd = 0x7f030959;

  public static int vPrivacyButtonStyle = 0x7f03095a;

  public static int vPrivacyCheckboxAreaTop = 0x7f03095b;

  public static int vPrivacyCheckboxPaddingStart = 0x7f03095c;

  public static int vPrivacyCheckboxTextColor = 0x7f03095d;

  public static int vPrivacyCheckboxTextSize = 0x7f03095e;

  public static int vPrivacyCheckboxTopMargin = 0x7f03095f;

  public static int vPrivacyContentTop = 0x7f030960;

  public static int vPrivacyDialogCheckboxAreaMarginTop = 0x7f030961;

  public static int vPrivacyDialogCheckboxMarginBottom = 0x7f030962;

  public static int vPrivacyDialogCheckboxMarginTop = 0x7f030963;

  public static int vPrivacyDialogCheckboxPaddingStart = 0x7f030964;

  public static int vPrivacyDialogCheckboxTextColor = 0x7f030965;

  public static int vPrivacyDialogCheckboxTextSize = 0x7f030966;

  public static int vPrivacyDialogMarginStartEnd = 0x7f030967;

  public static int vPrivacyDialogOperateMarginBottom = 0x7f030968;

  public static int vPrivacyDialogOperateMarginTop = 0x7f030969;

  public static int vPrivacyDialogStateLineSpacing = 0x7f03096a;

  public static int vPrivacyDialogStateMarginTop = 0x7f03096b;

  public static int vPrivacyDialogStateTextColor = 0x7f03096c;

  public static int vPrivacyDialogStateTextSize = 0x7f03096d;

  public static int vPrivacyNegativeButtonStyle = 0x7f03096e;

  public static int vPrivacyOperateTop = 0x7f03096f;

  public static int vPrivacyPositiveButtonStyle = 0x7f030970;

  public static int vPrivacyScrollViewBottom = 0x7f030971;

  public static int vPrivacyScrollViewTop = 0x7f030972;

  public static int vPrivacySloganTop = 0x7f030973;

  public static int vPrivacyStateLineSpacing = 0x7f030974;

  public static int vPrivacyStateTextColor = 0x7f030975;

  public static int vPrivacyStateTextSize = 0x7f030976;

  public static int vPrivacyViewMarginStartEnd = 0x7f030977;

  public static int vProgressIndicatorStyle = 0x7f030978;

  public static int vRightBottomRadius = 0x7f030979;

  public static int vRightTopRadius = 0x7f03097a;

  public static int vScrollClickable = 0x7f03097b;

  /**
   * The vShadow names take 0x7f03097c to 0x7f030983, eight ids, and share no value with the shadow
   * names at 0x7f0306f3 onward.
   */
  public static int vShadowAnimClose = 0x7f03097c;

  public static int vShadowBackColorClicked = 0x7f03097d;

  public static int vShadowColor = 0x7f03097e;

  public static int vShadowDx = 0x7f03097f;

  public static int vShadowDy = 0x7f030980;

  public static int vShadowIsIntercept = 0x7f030981;

  public static int vShadowLimit = 0x7f030982;

  public static int vShadowShow = 0x7f030983;

  public static int vShouldAutoRefreshFollowColor = 0x7f030984;

  public static int vShouldAutoRefreshModeColor = 0x7f030985;

  public static int vSmallOp = 0x7f030986;

  public static int vStatusBarScrollTopBack = 0x7f030987;

  public static int vSubText = 0x7f030988;

  public static int vSubTextColor = 0x7f030989;

  public static int vTabLayoutId = 0x7f03098a;

  public static int vTabSelectorStyle = 0x7f03098b;

  public static int vTab_column_style = 0x7f03098c;

  public static int vTab_column_type = 0x7f03098d;

  /**
   * vToolBarEditButtonStyle and vToolBarEditCenterTitleStyle (0x7f03098e, 0x7f03098f), with a
   * capital B, sort before the vToolbar names, so the two spellings form separate runs.
   */
  public static int vToolBarEditButtonStyle = 0x7f03098e;

  public static int vToolBarEditCenterTitleStyle = 0x7f03098f;

  public static int vToolbarActionmenuviewCollapsedOffset = 0x7f030990;

  public static int vToolbarActionmenuviewExpandedOffset = 0x7f030991;

  public static int vToolbarNavigationButtonStyle = 0x7f030992;

  public static int vToolbarStyle = 0x7f030993;

  public static int vTouchIntercept = 0x7f030994;

  public static int vUseDisplayCutout = 0x7f030995;

  public static int vUseFullColumn = 0x7f030996;

  /**
   * vVDividerId, the vVFastScroller names and vVSearchViewId take 0x7f030997 to 0x7f03099d. Their
   * doubled V sorts after every other v-plus-capital name.
   */
  public static int vVDividerId = 0x7f030997;

  public static int vVFastScrollerEnable = 0x7f030998;

  public static int vVFastScrollerPaddingBottom = 0x7f030999;

  public static int vVFastScrollerPaddingEnd = 0x7f03099a;

  public static int vVFastScrollerPaddingStart = 0x7f03099b;

  public static int vVFastScrollerPaddingTop = 0x7f03099c;

  public static int vVSearchViewId = 0x7f03099d;

  /**
   * values is 0x7f03099e, placed after the vV names because lower-case a sorts above capital V.
   */
  public static int values = 0x7f03099e;

  /**
   * The vappbarLayout names take 0x7f03099f to 0x7f0309a3, five ids, used exactly as spelled.
   */
  public static int vappbarLayoutBehaviorInterceptTouchEvent = 0x7f03099f;

  public static int vappbarLayoutExpandedCollapsedDragEnable = 0x7f0309a0;

  public static int vappbarLayoutId = 0x7f0309a1;

  public static int vappbarLayoutOvserScrollEnable = 0x7f0309a2;

  public static int vappbarLayoutOvserScrollOffsetDown = 0x7f0309a3;

  public static int vautoSizeMaxTextSize = 0x7f0309a4;

  public static int vautoSizeMinTextSize = 0x7f0309a5;

  public static int vautoSizePresetSizes = 0x7f0309a6;

  public static int vautoSizeStepGranularity = 0x7f0309a7;

  public static int vautoSizeTextEnableByRom = 0x7f0309a8;

  public static int vautoSizeTextType = 0x7f0309a9;

  /**
   * The vbackground names cover 0x7f0309aa to 0x7f0309b3, ten ids.
   */
  public static int vbackgroundCornersRadius = 0x7f0309aa;

  public static int vbackgroundIsFitContentPadding = 0x7f0309ab;

  public static int vbackgroundPaddingBottom = 0x7f0309ac;

  public static int vbackgroundPaddingTop = 0x7f0309ad;

  public static int vbackgroundSizeHeight = 0x7f0309ae;

  public static int vbackgroundSolidColor = 0x7f0309af;

  public static int vbackgroundSolidColorDisenable = 0x7f0309b0;

  public static int vbackgroundStrokeBoundHide = 0x7f0309b1;

  public static int vbackgroundStrokeColor = 0x7f0309b2;

  public static int vbackgroundStrokeWidth = 0x7f0309b3;

  public static int vbadgeBackgroundColor = 0x7f0309b4;

  public static int vbadgeGravity = 0x7f0309b5;

  public static int vbadgeHorizontalOffset = 0x7f0309b6;

  public static int vbadgeHorizontalOffsetWithText = 0x7f0309b7;

  public static int vbadgeInset = 0x7f0309b8;

  public static int vbadgeMaxCharacterCount = 0x7f0309b9;

  public static int vbadgeNumber = 0x7f0309ba;

  public static int vbadgeOuterAnchorView = 0x7f0309bb;

  public static int vbadgeRadius = 0x7f0309bc;

  public static int vbadgeStyle = 0x7f0309bd;

  public static int vbadgeTextColor = 0x7f0309be;

  public static int vbadgeTextInset = 0x7f0309bf;

  public static int vbadgeVerticalOffset = 0x7f0309c0;

  public static int vbadgeVerticalOffsetWithText = 0x7f0309c1;

  public static int vbadgeWidePadding = 0x7f0309c2;

  public static int vbadgeWithTextRadius = 0x7f0309c3;

  public static int vbehavior_overlapTop = 0x7f0309c4;

  /**
   * The vblank names run 0x7f0309c5 to 0x7f0309d1, thirteen ids, separate from
   * VBlankTextViewTextColor at 0x7f03000e.
   */
  public static int vblankAssistMarginTop = 0x7f0309c5;

  public static int vblankAssistTextColor = 0x7f0309c6;

  public static int vblankAssistTextSize = 0x7f0309c7;

  public static int vblankBottomButtonMarginBottom = 0x7f0309c8;

  public static int vblankBottomButtonMarginTop = 0x7f0309c9;

  public static int vblankBottomButtonMinHeight = 0x7f0309ca;

  public static int vblankIconSize = 0x7f0309cb;

  public static int vblankMarginStartEnd = 0x7f0309cc;

  public static int vblankNeedSpringByNSL = 0x7f0309cd;

  public static int vblankOperateMarginTop = 0x7f0309ce;

  public static int vblankTextColor = 0x7f0309cf;

  public static int vblankTextMarginTop = 0x7f0309d0;

  public static int vblankTextSize = 0x7f0309d1;

  public static int vblurEnable = 0x7f0309d2;

  public static int vblurRefreshByAppbarLayoutOffsetChanged = 0x7f0309d3;

  public static int vblurSource = 0x7f0309d4;

  /**
   * vbreakPointHeightDimenKeepCollapsed and vbreakPointKeepWidthLevelCollapsed are 0x7f0309d5 and
   * 0x7f0309d6.
   */
  public static int vbreakPointHeightDimenKeepCollapsed = 0x7f0309d5;

  public static int vbreakPointKeepWidthLevelCollapsed = 0x7f0309d6;

  public static int vbuttonGravity = 0x7f0309d7;

  public static int vbuttonIconMargin = 0x7f0309d8;

  public static int vchildViewPinGravity = 0x7f0309d9;

  public static int vclearInnerChildBackgroundLevel = 0x7f0309da;

  public static int vclipChildren = 0x7f0309db;

  public static int vclipToPadding = 0x7f0309dc;

  public static int vcollapseContentDescription = 0x7f0309dd;

  public static int vcollapseIcon = 0x7f0309de;

  public static int vcollapseTextEnabled = 0x7f0309df;

  public static int vcollapsedSubtitleMarginTop = 0x7f0309e0;

  public static int vcollapsedSubtitleTextAppearance = 0x7f0309e1;

  public static int vcollapsedSubtitleTextColor = 0x7f0309e2;

  public static int vcollapsedTitleGravity = 0x7f0309e3;

  public static int vcollapsedTitleTextAppearance = 0x7f0309e4;

  public static int vcollapsedTitleTextColor = 0x7f0309e5;

  public static int vcollapsingToolbarLayoutId = 0x7f0309e6;

  /**
   * vcolorPrimaryVariant and the three vcolorSurface names take 0x7f0309e7 to 0x7f0309ea.
   * colorPrimaryVariant is a separate id at 0x7f03019d.
   */
  public static int vcolorPrimaryVariant = 0x7f0309e7;

  public static int vcolorSurface = 0x7f0309e8;

  public static int vcolorSurfaceInverse = 0x7f0309e9;

  public static int vcolorSurfaceVariant = 0x7f0309ea;

  public static int vcontentScrim = 0x7f0309eb;

  public static int vcornerFamily = 0x7f0309ec;

  public static int vcornerFamilyBottomLeft = 0x7f0309ed;

  public static int vcornerFamilyBottomRight = 0x7f0309ee;

  public static int vcornerFamilyTopLeft = 0x7f0309ef;

  public static int vcornerFamilyTopRight = 0x7f0309f0;

  public static int vcornerSize = 0x7f0309f1;

  public static int vcornerSizeBottomLeft = 0x7f0309f2;

  public static int vcornerSizeBottomRight = 0x7f0309f3;

  public static int vcornerSizeTopLeft = 0x7f0309f4;

  public static int vcornerSizeTopRight = 0x7f0309f5;

  /**
   * vcustomVTabLayoutIconId, vcustomVTabLayoutId and vcustomVToolbarLayoutId are 0x7f0309f6 to
   * 0x7f0309f8. IconId precedes the plain Id because the longer name sorts earlier here ('I' is
   * below 'd').
   */
  public static int vcustomVTabLayoutIconId = 0x7f0309f6;

  public static int vcustomVTabLayoutId = 0x7f0309f7;

  public static int vcustomVToolbarLayoutId = 0x7f0309f8;

  public static int vdrawableChildInvalidate = 0x7f0309f9;

  public static int veditDialogOutSideCancel = 0x7f0309fa;

  public static int veditKeyBoardFocusViewResId = 0x7f0309fb;

  public static int veditTextButton = 0x7f0309fc;

  public static int veditTextPreferenceStyle = 0x7f0309fd;

  public static int veditTextTitle = 0x7f0309fe;

  public static int vedittext_warningType = 0x7f0309ff;

  /**
   * velevation through velevationOverlayEnabled take 0x7f030a00 to 0x7f030a03, mirroring the four
   * unprefixed elevation names.
   */
  public static int velevation = 0x7f030a00;

  public static int velevationOverlayAccentColor = 0x7f030a01;

  public static int velevationOverlayColor = 0x7f030a02;

  public static int velevationOverlayEnabled = 0x7f030a03;

  public static int venableEdgeToEdge = 0x7f030a04;

  public static int venforceMaterialTheme = 0x7f030a05;

  public static int venforceTextAppearance = 0x7f030a06;

  public static int verticalLineColor = 0x7f030a07;

  public static int verticalOffset = 0x7f030a08;

  public static int verticalOffsetWithText = 0x7f030a09;

  /**
   * vexpanded (0x7f030a0a) and expanded (0x7f0302d7) are separate. vexpandedTitleTextSize_2Lines
   * at 0x7f030a18 follows vexpandedTitleTextSize directly.
   */
  public static int vexpanded = 0x7f030a0a;

  public static int vexpandedMinHeight = 0x7f030a0b;

  public static int vexpandedSubtitleMarginTop = 0x7f030a0c;

  public static int vexpandedSubtitleTextAppearance = 0x7f030a0d;

  public static int vexpandedSubtitleTextColor = 0x7f030a0e;

  public static int vexpandedTitleGravity = 0x7f030a0f;

  public static int vexpandedTitleMargin = 0x7f030a10;

  public static int vexpandedTitleMarginBottom = 0x7f030a11;

  public static int vexpandedTitleMarginEnd = 0x7f030a12;

  public static int vexpandedTitleMarginStart = 0x7f030a13;

  public static int vexpandedTitleMarginTop = 0x7f030a14;

  public static int vexpandedTitleTextAppearance = 0x7f030a15;

  public static int vexpandedTitleTextColor = 0x7f030a16;

  public static int vexpandedTitleTextSize = 0x7f030a17;

  public static int vexpandedTitleTextSize_2Lines = 0x7f030a18;

  public static int vextraMultilineHeightEnabled = 0x7f030a19;

  public static int vfollowColorAlpha = 0x7f030a1a;

  public static int vforceApplySystemWindowInsetTop = 0x7f030a1b;

  public static int vhideAnimationBehavior = 0x7f030a1c;

  public static int viconArrow = 0x7f030a1d;

  public static int viconColorViewModeBgSolid = 0x7f030a1e;

  /**
   * viewInflaterClass at 0x7f030a1f sits among the v names because "vie" sorts between "vic" and
   * "vig".
   */
  public static int viewInflaterClass = 0x7f030a1f;

  /**
   * The vigour layout names span 0x7f030a20 to 0x7f030a29, ten ids. vigourMessageLayout1, 2 and 3
   * are 0x7f030a25 to 0x7f030a27.
   */
  public static int vigourCheckBoxMessageLayout = 0x7f030a20;

  public static int vigourContentLayout = 0x7f030a21;

  public static int vigourDescriptionMessageLayout = 0x7f030a22;

  public static int vigourIconMessageLayout = 0x7f030a23;

  public static int vigourLoadingLayout = 0x7f030a24;

  public static int vigourMessageLayout1 = 0x7f030a25;

  public static int vigourMessageLayout2 = 0x7f030a26;

  public static int vigourMessageLayout3 = 0x7f030a27;

  public static int vigourProgressLayout = 0x7f030a28;

  public static int vigourTransportMessageLayout = 0x7f030a29;

  public static int vigour_scroll_item_align = 0x7f030a2a;

  public static int vindicatorColor = 0x7f030a2b;

  public static int vindicatorDirectionCircular = 0x7f030a2c;

  public static int vindicatorDirectionLinear = 0x7f030a2d;

  public static int vindicatorInset = 0x7f030a2e;

  public static int vindicatorSize = 0x7f030a2f;

  public static int vindicatorType = 0x7f030a30;

  /**
   * visTargetScrollViewBelowBarLayout (0x7f030a31) falls between vindicatorType (0x7f030a30) and
   * visibilityMode (0x7f030a32) by spelling.
   */
  public static int visTargetScrollViewBelowBarLayout = 0x7f030a31;

  public static int visibilityMode = 0x7f030a32;

  public static int visibleTitle = 0x7f030a33;

  public static int vitemSpace = 0x7f030a34;

  /**
   * The vivo names take 0x7f030a35 to 0x7f030a3e, ten ids.
   */
  public static int vivoBtnPanel = 0x7f030a35;

  public static int vivoContextMenuBg = 0x7f030a36;

  public static int vivoContextMenuExpanded = 0x7f030a37;

  public static int vivoContextMenuItemMoreTextColor = 0x7f030a38;

  public static int vivoContextMenuItemTextColor = 0x7f030a39;

  public static int vivoContextMenuMore = 0x7f030a3a;

  public static int vivoDividerHorizontal = 0x7f030a3b;

  public static int vivoListMenuBg = 0x7f030a3c;

  public static int vivoListMenuItemBg = 0x7f030a3d;

  /**
   * vivoListMenuItemTextColor is 0x7f030a3e and the next field, vlayout_collapseMode, is
   * 0x7f030a9b, a step of 93 (0x5d), the largest between neighbours in this file.
   */
  public static int vivoListMenuItemTextColor = 0x7f030a3e;

  /**
   * The vlayout_ names take 0x7f030a9b to 0x7f030aa1, seven ids, and share no value with the
   * layout_ names.
   */
  public static int vlayout_collapseMode = 0x7f030a9b;

  public static int vlayout_collapseParallaxMultiplier = 0x7f030a9c;

  public static int vlayout_followAppbarLayoutBg = 0x7f030a9d;

  public static int vlayout_followAppbarLayoutBlur = 0x7f030a9e;

  public static int vlayout_scrollEffect = 0x7f030a9f;

  public static int vlayout_scrollFlags = 0x7f030aa0;

  public static int vlayout_scrollInterpolator = 0x7f030aa1;

  public static int vliftOnScroll = 0x7f030aa2;

  public static int vliftOnScrollTargetViewId = 0x7f030aa3;

  public static int vlimitFontSize = 0x7f030aa4;

  public static int vlineHeight = 0x7f030aa5;

  public static int vlistitem_card_style = 0x7f030aa6;

  public static int vloadFragment = 0x7f030aa7;

  public static int vmarginIconAndNaviIcon = 0x7f030aa8;

  public static int vmarqueenEnableByRom = 0x7f030aa9;

  public static int vmaterialGroupId = 0x7f030aaa;

  public static int vminHideDelay = 0x7f030aab;

  public static int vminTouchTargetSize = 0x7f030aac;

  /**
   * voiceIcon is 0x7f030aad, placed among the v names because "vo" sorts after "vm".
   */
  public static int voiceIcon = 0x7f030aad;

  public static int vscrimAnimationDuration = 0x7f030aae;

  public static int vscrimVisibleHeightTrigger = 0x7f030aaf;

  public static int vscrollBlurPaddingBottom = 0x7f030ab0;

  public static int vscrollBlurPaddingTop = 0x7f030ab1;

  public static int vscrollViewPaddingBottomView = 0x7f030ab2;

  public static int vscrollViewPaddingTopView = 0x7f030ab3;

  public static int vsearchMenuActionViewId = 0x7f030ab4;

  public static int vshapeAppearance = 0x7f030ab5;

  public static int vshapeAppearanceOverlay = 0x7f030ab6;

  public static int vshowAnimationBehavior = 0x7f030ab7;

  public static int vshowArrow = 0x7f030ab8;

  public static int vshowBadge = 0x7f030ab9;

  public static int vshowDelay = 0x7f030aba;

  public static int vshowDivider = 0x7f030abb;

  public static int vshowIcon = 0x7f030abc;

  public static int vshowLoading = 0x7f030abd;

  public static int vshowWidget = 0x7f030abe;

  /**
   * The vsrl names run 0x7f030abf to 0x7f030af3, fifty-three ids. The similar srl names, such as
   * srlAccentColor at 0x7f030750, are separate.
   */
  public static int vsrlAccentColor = 0x7f030abf;

  public static int vsrlClassicsSpinnerStyle = 0x7f030ac0;

  public static int vsrlClassicsStyle = 0x7f030ac1;

  public static int vsrlDisableContentWhenLoading = 0x7f030ac2;

  public static int vsrlDisableContentWhenRefresh = 0x7f030ac3;

  public static int vsrlDragRate = 0x7f030ac4;

  public static int vsrlDrawableArrow = 0x7f030ac5;

  public static int vsrlEnableAutoLoadMore = 0x7f030ac6;

  public static int vsrlEnableClipFooterWhenFixedBehind = 0x7f030ac7;

  public static int vsrlEnableClipHeaderWhenFixedBehind = 0x7f030ac8;

  public static int vsrlEnableFooterFollowWhenLoadFinished = 0x7f030ac9;

  public static int vsrlEnableFooterFollowWhenNoMoreData = 0x7f030aca;

  public static int vsrlEnableFooterTranslationContent = 0x7f030acb;

  public static int vsrlEnableHeaderTranslationContent = 0x7f030acc;

  public static int vsrlEnableHorizontalDrag = 0x7f030acd;

  public static int vsrlEnableLoadMore = 0x7f030ace;

  public static int vsrlEnableLoadMoreWhenContentNotFull = 0x7f030acf;

  public static int vsrlEnableNestedScrolling = 0x7f030ad0;

  public static int vsrlEnableOverScrollBounce = 0x7f030ad1;

  public static int vsrlEnableOverScrollDrag = 0x7f030ad2;

  public static int vsrlEnablePreviewInEditMode = 0x7f030ad3;

  public static int vsrlEnablePureContentSpring = 0x7f030ad4;

  public static int vsrlEnablePureScrollMode = 0x7f030ad5;

  public static int vsrlEnableRefresh = 0x7f030ad6;

  public static int vsrlEnableScrollContentWhenLoaded = 0x7f030ad7;

  public static int vsrlEnableScrollContentWhenRefreshed = 0x7f030ad8;

  public static int vsrlFinishDuration = 0x7f030ad9;

  public static int vsrlFixedFooterViewId = 0x7f030ada;

  public static int vsrlFixedHeaderViewId = 0x7f030adb;

  public static int vsrlFooterHeight = 0x7f030adc;

  public static int vsrlFooterInsetStart = 0x7f030add;

  /**
   * vsrlFooterInsetStartOverly and vsrlFooterInsetStartOverlyColor (0x7f030ade, 0x7f030adf)
   * directly follow vsrlFooterInsetStart. The header names show the same layout at 0x7f030ae4 to
   * 0x7f030ae6.
   */
  public static int vsrlFooterInsetStartOverly = 0x7f030ade;

  public static int vsrlFooterInsetStartOverlyColor = 0x7f030adf;

  public static int vsrlFooterMaxDragRate = 0x7f030ae0;

  public static int vsrlFooterTranslationViewId = 0x7f030ae1;

  public static int vsrlFooterTriggerRate = 0x7f030ae2;

  public static int vsrlHeaderHeight = 0x7f030ae3;

  public static int vsrlHeaderInsetStart = 0x7f030ae4;

  public static int vsrlHeaderInsetStartOverly = 0x7f030ae5;

  public static int vsrlHeaderInsetStartOverlyColor = 0x7f030ae6;

  public static int vsrlHeaderMaxDragRate = 0x7f030ae7;

  public static int vsrlHeaderTranslationViewId = 0x7f030ae8;

  public static int vsrlHeaderTriggerRate = 0x7f030ae9;

  public static int vsrlPrimaryColor = 0x7f030aea;

  public static int vsrlReboundDuration = 0x7f030aeb;

  public static int vsrlTextFailed = 0x7f030aec;

  public static int vsrlTextFinish = 0x7f030aed;

  public static int vsrlTextLoading = 0x7f030aee;

  public static int vsrlTextNothing = 0x7f030aef;

  public static int vsrlTextPulling = 0x7f030af0;

  public static int vsrlTextRefreshing = 0x7f030af1;

  public static int vsrlTextRelease = 0x7f030af2;

  public static int vsrlTextSecondary = 0x7f030af3;

  public static int vstate_collapsed = 0x7f030af4;

  public static int vstate_collapsible = 0x7f030af5;

  public static int vstate_liftable = 0x7f030af6;

  public static int vstate_lifted = 0x7f030af7;

  public static int vstatusBarForeground = 0x7f030af8;

  public static int vstatusBarScrim = 0x7f030af9;

  public static int vsubtitle = 0x7f030afa;

  public static int vsubtitleMaxLines = 0x7f030afb;

  /**
   * The vtab names span 0x7f030afc to 0x7f030b15, twenty-six ids.
   */
  public static int vtabBackground = 0x7f030afc;

  public static int vtabContentStart = 0x7f030afd;

  public static int vtabGravity = 0x7f030afe;

  public static int vtabIconTint = 0x7f030aff;

  public static int vtabIconTintMode = 0x7f030b00;

  public static int vtabIndicator = 0x7f030b01;

  public static int vtabIndicatorAnimationDuration = 0x7f030b02;

  public static int vtabIndicatorAnimationMode = 0x7f030b03;

  public static int vtabIndicatorColor = 0x7f030b04;

  public static int vtabIndicatorFullWidth = 0x7f030b05;

  public static int vtabIndicatorGravity = 0x7f030b06;

  public static int vtabIndicatorHeight = 0x7f030b07;

  public static int vtabInlineLabel = 0x7f030b08;

  public static int vtabMaxWidth = 0x7f030b09;

  public static int vtabMinWidth = 0x7f030b0a;

  public static int vtabMode = 0x7f030b0b;

  public static int vtabPadding = 0x7f030b0c;

  public static int vtabPaddingBottom = 0x7f030b0d;

  public static int vtabPaddingEnd = 0x7f030b0e;

  public static int vtabPaddingStart = 0x7f030b0f;

  public static int vtabPaddingTop = 0x7f030b10;

  public static int vtabRippleColor = 0x7f030b11;

  public static int vtabSelectedTextColor = 0x7f030b12;

  public static int vtabTextAppearance = 0x7f030b13;

  public static int vtabTextColor = 0x7f030b14;

  public static int vtabUnboundedRipple = 0x7f030b15;

  /**
   * The vtarget names take 0x7f030b16 to 0x7f030b20, eleven ids, each holding an id of its own as
   * spelled.
   */
  public static int vtargetBottomBarAnchorTopViewFlag = 0x7f030b16;

  public static int vtargetBottomBarAnchorTopViewId = 0x7f030b17;

  public static int vtargetBottomBarViewId = 0x7f030b18;

  public static int vtargetNestScrollId = 0x7f030b19;

  public static int vtargetScrollViewId = 0x7f030b1a;

  public static int vtargetTopBarAnchorBottomViewFlag = 0x7f030b1b;

  public static int vtargetTopBarAnchorBottomViewId = 0x7f030b1c;

  public static int vtargetTopBarSearchViewResultAnchorBottomViewId = 0x7f030b1d;

  public static int vtargetTopBarViewId = 0x7f030b1e;

  public static int vtargetVBlankViewId = 0x7f030b1f;

  public static int vtargetViewPagerId = 0x7f030b20;

  public static int vtextAppearancePreferenceCategory = 0x7f030b21;

  public static int vtextAppearancePreferenceSubtitle = 0x7f030b22;

  public static int vtextAppearancePreferenceSummary = 0x7f030b23;

  public static int vtextAppearancePreferenceTitle = 0x7f030b24;

  public static int vtextCollapseMode = 0x7f030b25;

  public static int vtextColorViewModeBgNo = 0x7f030b26;

  public static int vtextColorViewModeBgSolid = 0x7f030b27;

  public static int vtextPositionInterpolator = 0x7f030b28;

  public static int vtitle = 0x7f030b29;

  /**
   * The vtitleAddMore names run 0x7f030b2a to 0x7f030b2f, six ids.
   */
  public static int vtitleAddMoreSearchViewResultNestScrollId = 0x7f030b2a;

  public static int vtitleAddMoreSearchViewResultScrollViewId = 0x7f030b2b;

  public static int vtitleAddMoreSearchViewResultScrollViewWindowBgColorResId = 0x7f030b2c;

  public static int vtitleAddMoreSearchViewResultViewPagerId = 0x7f030b2d;

  public static int vtitleAddMoreViewLayoutResId = 0x7f030b2e;

  public static int vtitleAddMoreViewType = 0x7f030b2f;

  public static int vtitleMaxLines = 0x7f030b30;

  public static int vtitleShowSearchMenu = 0x7f030b31;

  public static int vtitleType = 0x7f030b32;

  public static int vtitleVTabLayoutResId = 0x7f030b33;

  /**
   * The vtoolbar names take 0x7f030b34 to 0x7f030b3a, seven ids. vtoolbarId is 0x7f030b3a and
   * toolbarId is 0x7f0308c0.
   */
  public static int vtoolbarCollapsingTextSize = 0x7f030b34;

  public static int vtoolbarCurThemeId = 0x7f030b35;

  public static int vtoolbarDividerColorResId = 0x7f030b36;

  public static int vtoolbarExpandedHeight = 0x7f030b37;

  public static int vtoolbarExpandedTextSize = 0x7f030b38;

  public static int vtoolbarHeightType = 0x7f030b39;

  public static int vtoolbarId = 0x7f030b3a;

  public static int vtrackColor = 0x7f030b3b;

  public static int vtrackCornerRadius = 0x7f030b3c;

  public static int vtrackThickness = 0x7f030b3d;

  public static int vuseDefaultBgSolidcolor = 0x7f030b3e;

  public static int vviewShowType = 0x7f030b3f;

  public static int wallpaperIcon = 0x7f030b40;

  public static int warmth = 0x7f030b41;

  /**
   * waveDecay, waveOffset, wavePeriod, waveShape and waveVariesBy are five consecutive ids,
   * 0x7f030b42 to 0x7f030b46.
   */
  public static int waveDecay = 0x7f030b42;

  public static int waveOffset = 0x7f030b43;

  public static int wavePeriod = 0x7f030b44;

  public static int waveShape = 0x7f030b45;

  public static int waveVariesBy = 0x7f030b46;

  public static int widgetLayout = 0x7f030b47;

  public static int width_proportion = 0x7f030b48;

  /**
   * The window names cover 0x7f030b49 to 0x7f030b52, ten ids. The Major/Minor pairs sit next to
   * each other.
   */
  public static int windowActionBar = 0x7f030b49;

  public static int windowActionBarOverlay = 0x7f030b4a;

  public static int windowActionModeOverlay = 0x7f030b4b;

  public static int windowFixedHeightMajor = 0x7f030b4c;

  public static int windowFixedHeightMinor = 0x7f030b4d;

  public static int windowFixedWidthMajor = 0x7f030b4e;

  public static int windowFixedWidthMinor = 0x7f030b4f;

  public static int windowMinWidthMajor = 0x7f030b50;

  public static int windowMinWidthMinor = 0x7f030b51;

  public static int windowNoTitle = 0x7f030b52;

  /**
   * yearSelectedStyle and yearStyle are 0x7f030b53 and 0x7f030b54, paralleling the day names at
   * 0x7f0301f8 onward.
   */
  public static int yearSelectedStyle = 0x7f030b53;

  public static int yearStyle = 0x7f030b54;

  /**
   * yearTodayStyle is 0x7f030b55, decimal 2130905941 (base plus 2901), the highest id here.
   */
  public static int yearTodayStyle = 0x7f030b55;

  /**
   * The private constructor blocks instantiation, so every field is reached through the class
   * name, as in R$attr.title.
   */
  private R$attr() {}
}
