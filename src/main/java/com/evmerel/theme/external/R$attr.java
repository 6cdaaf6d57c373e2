/*
 * Maps 435 attribute names to integer identifiers, one public static int per name, with values
 * rising from 0x7f040000 to 0x7f0401b7 in declaration order. There are no methods and no instance
 * is needed; other code reads a field by name to get its number. Every value is distinct and has
 * the upper half 0x7f04, so only the low 16 bits tell entries apart. The fields are not final, so
 * they are set when the class is initialized and any code may overwrite them later.
 */
package com.evmerel.theme.external;

/**
 * Attribute resource identifiers.
 */
public final class R$attr {
      /**
       * The first entry holds the base value 0x7f040000, decimal 2130968576. Because the top byte
       * is 0x7f, the sign bit is clear, so every value in this table is a positive int and
       * compares correctly under signed comparison.
       */
      public static int BbkHelpTipsStyle = 0x7f040000;
      /**
       * Each following field adds one to the value before it. The low part 0x0001 therefore equals
       * this field's zero-based position in the list, and that holds for every field down to
       * bbkMarkupButtonStyle.
       */
      public static int DISPLAY_STYLE = 0x7f040001;
      public static int DOWN_DURATION = 0x7f040002;
      public static int DOWN_INTERPOLATOR = 0x7f040003;
      public static int END_TINT_COLOR = 0x7f040004;
      public static int LunarDateButtonLeftBg = 0x7f040005;
      public static int LunarDateButtonRightBg = 0x7f040006;
      public static int LunarDateTextColor1 = 0x7f040007;
      public static int LunarDateTextColor2 = 0x7f040008;
      /**
       * Worked position: MAX_DISPLAY_CHARACTER is the tenth field, so its offset from the base is
       * 9, which gives 0x7f040009.
       */
      public static int MAX_DISPLAY_CHARACTER = 0x7f040009;
      public static int ScrollIndicatorSize = 0x7f04000a;
      public static int ScrollItemTextSize = 0x7f04000b;
      public static int UP_DURATION = 0x7f04000c;
      public static int UP_INTERPOLATOR = 0x7f04000d;
      public static int VBlankTextViewTextColor = 0x7f04000e;
      public static int VCheckBox_Background = 0x7f04000f;
      public static int VCheckBox_Frame = 0x7f040010;
      public static int VCheckBox_Tick = 0x7f040011;
      /**
       * The values are assigned when the class is initialized. That happens on the first read of
       * any of its fields, so the first access to any one name sets all of them at once.
       */
      public static int VDialogButton1Style = 0x7f040012;
      public static int VDialogButton2Style = 0x7f040013;
      public static int VDialogButton3Style = 0x7f040014;
      public static int VProgressBar_Circle = 0x7f040015;
      public static int VProgressBar_Point = 0x7f040016;
      public static int VRadioButton_Background = 0x7f040017;
      public static int VRadioButton_Frame = 0x7f040018;
      /**
       * Names that start with an uppercase letter come first, ordered by character code.
       * VRadioButton_Frame comes before VbottomNavigationStyle because 'R' (0x52) is lower than
       * 'b' (0x62).
       */
      public static int VbottomNavigationStyle = 0x7f040019;
      public static int VigourVersionName = 0x7f04001a;
      /**
       * X_SCALE and Y_SCALE hold the adjacent values 0x7f04001b and 0x7f04001c. Code must read
       * each field rather than add one to the other, because neither field is final and either can
       * be reassigned on its own.
       */
      public static int X_SCALE = 0x7f04001b;
      public static int Y_SCALE = 0x7f04001c;
      /**
       * abcThumbSelectStyle is the first name that starts with a lowercase letter, at offset 0x1d
       * (29). From here the lowercase names continue in character-code order, so an underscore
       * sorts after uppercase letters and before lowercase ones.
       */
      public static int abcThumbSelectStyle = 0x7f04001d;
      /**
       * These fields are static but not final, so they are not compile-time constants. A switch
       * case label cannot name them, and other classes read the current field value at run time
       * instead of embedding the number.
       */
      public static int actionBarDivider = 0x7f04001e;
      public static int actionBarItemBackground = 0x7f04001f;
      public static int actionBarPopupTheme = 0x7f040020;
      public static int actionBarSize = 0x7f040021;
      public static int actionBarSplitStyle = 0x7f040022;
      public static int actionBarStyle = 0x7f040023;
      public static int actionBarTabBarStyle = 0x7f040024;
      public static int actionBarTabStyle = 0x7f040025;
      public static int actionBarTabTextStyle = 0x7f040026;
      public static int actionBarTheme = 0x7f040027;
      public static int actionBarWidgetTheme = 0x7f040028;
      public static int actionButtonStyle = 0x7f040029;
      public static int actionDropDownStyle = 0x7f04002a;
      public static int actionLayout = 0x7f04002b;
      public static int actionMenuTextAppearance = 0x7f04002c;
      public static int actionMenuTextColor = 0x7f04002d;
      /**
       * The actionMode entries take the consecutive run 0x7f04002e through 0x7f04003c, fifteen
       * values. Their shared prefix keeps them together under the name ordering.
       */
      public static int actionModeBackground = 0x7f04002e;
      public static int actionModeCloseButtonStyle = 0x7f04002f;
      public static int actionModeCloseContentDescription = 0x7f040030;
      public static int actionModeCloseDrawable = 0x7f040031;
      public static int actionModeCopyDrawable = 0x7f040032;
      public static int actionModeCutDrawable = 0x7f040033;
      public static int actionModeFindDrawable = 0x7f040034;
      public static int actionModePasteDrawable = 0x7f040035;
      public static int actionModePopupWindowStyle = 0x7f040036;
      public static int actionModeSelectAllDrawable = 0x7f040037;
      public static int actionModeShareDrawable = 0x7f040038;
      public static int actionModeSplitBackground = 0x7f040039;
      public static int actionModeStyle = 0x7f04003a;
      public static int actionModeTheme = 0x7f04003b;
      public static int actionModeWebSearchDrawable = 0x7f04003c;
      public static int actionOverflowButtonStyle = 0x7f04003d;
      public static int actionOverflowMenuStyle = 0x7f04003e;
      public static int actionProviderClass = 0x7f04003f;
      public static int actionTextColorAlpha = 0x7f040040;
      public static int actionViewClass = 0x7f040041;
      public static int activityAction = 0x7f040042;
      public static int activityChooserViewStyle = 0x7f040043;
      public static int activityName = 0x7f040044;
      /**
       * ad_radius comes after activityName because 'c' is lower than 'd' at the second character.
       * The underscore then puts ad_radius and ad_text_color ahead of adjustable, since '_' (0x5f)
       * is lower than 'j' (0x6a).
       */
      public static int ad_radius = 0x7f040045;
      public static int ad_text_color = 0x7f040046;
      public static int adjustable = 0x7f040047;
      public static int agreementMarginBottom = 0x7f040048;
      public static int agreementMarginTop = 0x7f040049;
      public static int agreementTextSize = 0x7f04004a;
      public static int alertDialogButtonGroupStyle = 0x7f04004b;
      public static int alertDialogCenterButtons = 0x7f04004c;
      public static int alertDialogStyle = 0x7f04004d;
      public static int alertDialogTheme = 0x7f04004e;
      public static int allowDividerAbove = 0x7f04004f;
      public static int allowDividerAfterLastItem = 0x7f040050;
      public static int allowDividerBelow = 0x7f040051;
      public static int allowStacking = 0x7f040052;
      /**
       * alpahEnd, alpha and alphaEnd are three separate fields with the values 0x7f040053,
       * 0x7f040054 and 0x7f040055. A lookup by name must match the exact spelling, because a
       * reference to one of them never reaches the other two.
       */
      public static int alpahEnd = 0x7f040053;
      public static int alpha = 0x7f040054;
      public static int alphaEnd = 0x7f040055;
      public static int alphabeticModifiers = 0x7f040056;
      public static int altSrc = 0x7f040057;
      public static int alwaysExpand = 0x7f040058;
      public static int animIn = 0x7f040059;
      public static int animOut = 0x7f04005a;
      public static int animType = 0x7f04005b;
      public static int animate_relativeTo = 0x7f04005c;
      /**
       * Uppercase 'M' (0x4d) sorts below '_' (0x5f), so animationMode at 0x7f04005d comes before
       * animation_duration at 0x7f04005e. Both follow animate_relativeTo because 'e' is lower than
       * 'i' at the seventh character.
       */
      public static int animationMode = 0x7f04005d;
      public static int animation_duration = 0x7f04005e;
      public static int appBarLayoutStyle = 0x7f04005f;
      public static int appIconMarginTop = 0x7f040060;
      public static int appIconWidthHeight = 0x7f040061;
      public static int appNameMarginTop = 0x7f040062;
      public static int appNameTextSize = 0x7f040063;
      public static int appVersionMarginTop = 0x7f040064;
      public static int appVersionTextColor = 0x7f040065;
      public static int appVersionTextSize = 0x7f040066;
      /**
       * appear_anim follows appVersionTextSize because uppercase 'V' is lower than 'e' at the
       * fourth character. applyMotionScene comes next because 'e' is lower than 'l' in the same
       * position.
       */
      public static int appear_anim = 0x7f040067;
      public static int applyMotionScene = 0x7f040068;
      public static int arcMode = 0x7f040069;
      public static int arrowDirection = 0x7f04006a;
      public static int arrowHeadLength = 0x7f04006b;
      public static int arrowShaftLength = 0x7f04006c;
      public static int attributeName = 0x7f04006d;
      public static int autoCompleteTextViewStyle = 0x7f04006e;
      public static int autoSizeMaxTextSize = 0x7f04006f;
      public static int autoSizeMinTextSize = 0x7f040070;
      public static int autoSizePresetSizes = 0x7f040071;
      public static int autoSizeStepGranularity = 0x7f040072;
      public static int autoSizeTextType = 0x7f040073;
      public static int autoTransition = 0x7f040074;
      /**
       * The five backgroud_ fields, 0x7f040075 to 0x7f040079, come before background at 0x7f04007a
       * because 'd' is lower than 'n' at the ninth character. They are separate identifiers from
       * the background-prefixed names that follow.
       */
      public static int backgroud_color = 0x7f040075;
      public static int backgroud_color_scenes = 0x7f040076;
      public static int backgroud_second_color = 0x7f040077;
      public static int backgroud_strokeWidth = 0x7f040078;
      public static int backgroud_third_color = 0x7f040079;
      /**
       * background and backgroundColor are adjacent, at 0x7f04007a and 0x7f04007b. Every reader
       * shares one static copy of each field, so a write to any field here is seen by every later
       * read through the same loaded class.
       */
      public static int background = 0x7f04007a;
      public static int backgroundColor = 0x7f04007b;
      public static int backgroundInsetBottom = 0x7f04007c;
      public static int backgroundInsetEnd = 0x7f04007d;
      public static int backgroundInsetStart = 0x7f04007e;
      public static int backgroundInsetTop = 0x7f04007f;
      public static int backgroundOverlayColorAlpha = 0x7f040080;
      public static int backgroundSplit = 0x7f040081;
      public static int backgroundStacked = 0x7f040082;
      public static int backgroundTint = 0x7f040083;
      public static int backgroundTintMode = 0x7f040084;
      public static int badgeGravity = 0x7f040085;
      public static int badgeRadius = 0x7f040086;
      public static int badgeStyle = 0x7f040087;
      public static int badgeTextColor = 0x7f040088;
      public static int badgeWidePadding = 0x7f040089;
      public static int badgeWithTextRadius = 0x7f04008a;
      /**
       * The banner_ fields fill 0x7f04008b through 0x7f0400a4, twenty-six consecutive values
       * ordered by the text after the prefix.
       */
      public static int banner_aspect_ratio = 0x7f04008b;
      public static int banner_auto_loop = 0x7f04008c;
      public static int banner_big_aspect_ratio = 0x7f04008d;
      public static int banner_big_height_percentage = 0x7f04008e;
      public static int banner_big_item_height = 0x7f04008f;
      public static int banner_big_scale_mode = 0x7f040090;
      public static int banner_big_type = 0x7f040091;
      public static int banner_big_width_percentage = 0x7f040092;
      public static int banner_default_type = 0x7f040093;
      public static int banner_height_percentage = 0x7f040094;
      public static int banner_item_height = 0x7f040095;
      public static int banner_item_margin = 0x7f040096;
      public static int banner_item_num = 0x7f040097;
      public static int banner_item_width = 0x7f040098;
      public static int banner_loop_duration = 0x7f040099;
      public static int banner_page_margin = 0x7f04009a;
      public static int banner_scale_mode = 0x7f04009b;
      public static int banner_show_dots = 0x7f04009c;
      public static int banner_small_aspect_ratio = 0x7f04009d;
      public static int banner_small_height_percentage = 0x7f04009e;
      public static int banner_small_item_height = 0x7f04009f;
      public static int banner_small_scale_mode = 0x7f0400a0;
      public static int banner_small_type = 0x7f0400a1;
      public static int banner_small_width_percentage = 0x7f0400a2;
      public static int banner_style = 0x7f0400a3;
      public static int banner_width_percentage = 0x7f0400a4;
      /**
       * The six bririvo_ fields, 0x7f0400a5 to 0x7f0400aa, sit between banner_width_percentage and
       * barLength even though 'r' sorts after 'a'. Here name order and value order do not agree,
       * so find a value through its field and not by where its name would fall alphabetically.
       */
      public static int bririvo_blurMaterialType = 0x7f0400a5;
      public static int bririvo_contentWidgetType = 0x7f0400a6;
      public static int bririvo_icon = 0x7f0400a7;
      public static int bririvo_iconSize = 0x7f0400a8;
      public static int bririvo_title = 0x7f0400a9;
      public static int bririvo_widgetLayout = 0x7f0400aa;
      /**
       * barLength at 0x7f0400ab picks up the name order again after the bririvo_ run. Its offset
       * 0xab (171) still equals its zero-based position, because no value has been skipped yet.
       */
      public static int barLength = 0x7f0400ab;
      public static int barrierAllowsGoneWidgets = 0x7f0400ac;
      public static int barrierDirection = 0x7f0400ad;
      public static int barrierMargin = 0x7f0400ae;
      /**
       * bbkMarkupButtonStyle at 0x7f0400af is the last value of the unbroken first run of 176
       * fields. No field in this class holds any value from 0x7f0400b0 through 0x7f0400b4.
       */
      public static int bbkMarkupButtonStyle = 0x7f0400af;
      /**
       * The values start again at 0x7f0400b5, five above the previous field. From this field to
       * the end, the low part equals the zero-based position plus 5. For example,
       * behavior_autoHide is at position 176, and 176 + 5 = 181 = 0xb5.
       */
      public static int behavior_autoHide = 0x7f0400b5;
      public static int behavior_autoShrink = 0x7f0400b6;
      public static int behavior_draggable = 0x7f0400b7;
      public static int behavior_expandedOffset = 0x7f0400b8;
      public static int behavior_fitToContents = 0x7f0400b9;
      public static int behavior_halfExpandedRatio = 0x7f0400ba;
      public static int behavior_hideable = 0x7f0400bb;
      public static int behavior_overlapTop = 0x7f0400bc;
      public static int behavior_peekHeight = 0x7f0400bd;
      public static int behavior_saveFlags = 0x7f0400be;
      public static int behavior_skipCollapsed = 0x7f0400bf;
      public static int bindId = 0x7f0400c0;
      public static int blankAssistText = 0x7f0400c1;
      public static int blankText = 0x7f0400c2;
      public static int blurShareGroupId = 0x7f0400c3;
      /**
       * The boolButton entries form one consecutive run of eighteen values, 0x7f0400c4 to
       * 0x7f0400d5. Within the run, Hand variants come before Loading, Off and On because of
       * character-code order.
       */
      public static int boolButtonBg = 0x7f0400c4;
      public static int boolButtonBgOff = 0x7f0400c5;
      public static int boolButtonBgOn = 0x7f0400c6;
      public static int boolButtonCircleColor = 0x7f0400c7;
      public static int boolButtonHand = 0x7f0400c8;
      public static int boolButtonHandDisabled = 0x7f0400c9;
      public static int boolButtonHandLeft = 0x7f0400ca;
      public static int boolButtonHandLeftDisabled = 0x7f0400cb;
      public static int boolButtonHandMaxWidth = 0x7f0400cc;
      public static int boolButtonHandRight = 0x7f0400cd;
      public static int boolButtonHandRightDisabled = 0x7f0400ce;
      public static int boolButtonLoading = 0x7f0400cf;
      public static int boolButtonOff = 0x7f0400d0;
      public static int boolButtonOffDisable = 0x7f0400d1;
      public static int boolButtonOn = 0x7f0400d2;
      public static int boolButtonOnDisable = 0x7f0400d3;
      public static int boolButtonPaddingBottom = 0x7f0400d4;
      public static int boolButtonPaddingTop = 0x7f0400d5;
      public static int bootProgressBarStyle = 0x7f0400d6;
      public static int borderColor = 0x7f0400d7;
      public static int borderRadius = 0x7f0400d8;
      public static int borderWidth = 0x7f0400d9;
      public static int borderlessButtonStyle = 0x7f0400da;
      /**
       * borderwidth at 0x7f0400db and borderWidth at 0x7f0400d9 are separate fields because Java
       * names are case-sensitive. Lowercase 'w' puts borderwidth after borderlessButtonStyle,
       * while uppercase 'W' puts borderWidth before it.
       */
      public static int borderwidth = 0x7f0400db;
      public static int bottomAppBarStyle = 0x7f0400dc;
      public static int bottomBackground = 0x7f0400dd;
      public static int bottomButtonColor = 0x7f0400de;
      public static int bottomButtonText = 0x7f0400df;
      public static int bottomInsetScrimEnabled = 0x7f0400e0;
      public static int bottomNavigationStyle = 0x7f0400e1;
      public static int bottomSheetDialogTheme = 0x7f0400e2;
      public static int bottomSheetDragHandleStyle = 0x7f0400e3;
      public static int bottomSheetStyle = 0x7f0400e4;
      public static int bottomShow = 0x7f0400e5;
      public static int boxBackgroundColor = 0x7f0400e6;
      public static int boxBackgroundMode = 0x7f0400e7;
      public static int boxCollapsedPaddingTop = 0x7f0400e8;
      public static int boxCornerRadiusBottomEnd = 0x7f0400e9;
      public static int boxCornerRadiusBottomStart = 0x7f0400ea;
      public static int boxCornerRadiusTopEnd = 0x7f0400eb;
      public static int boxCornerRadiusTopStart = 0x7f0400ec;
      public static int boxStrokeColor = 0x7f0400ed;
      public static int boxStrokeErrorColor = 0x7f0400ee;
      public static int boxStrokeWidth = 0x7f0400ef;
      public static int boxStrokeWidthFocused = 0x7f0400f0;
      public static int brightness = 0x7f0400f1;
      public static int btnArrow = 0x7f0400f2;
      public static int btnMarginEnd = 0x7f0400f3;
      public static int btnMarginStart = 0x7f0400f4;
      public static int btnPaddingBottom = 0x7f0400f5;
      public static int btnPaddingLeft = 0x7f0400f6;
      public static int btnPaddingRight = 0x7f0400f7;
      public static int btnPaddingTop = 0x7f0400f8;
      public static int btnTextColor = 0x7f0400f9;
      public static int btnTextSize = 0x7f0400fa;
      /**
       * btn_radius comes after btnTextSize because '_' sorts above uppercase 'T'. The same rule
       * puts the card_ entries after cardViewStyle and checkbox_compat_type after checkboxStyle.
       */
      public static int btn_radius = 0x7f0400fb;
      public static int buttonBarButtonStyle = 0x7f0400fc;
      public static int buttonBarNegativeButtonStyle = 0x7f0400fd;
      public static int buttonBarNeutralButtonStyle = 0x7f0400fe;
      public static int buttonBarPositiveButtonStyle = 0x7f0400ff;
      public static int buttonBarStyle = 0x7f040100;
      public static int buttonCompat = 0x7f040101;
      public static int buttonGravity = 0x7f040102;
      public static int buttonIcon = 0x7f040103;
      public static int buttonIconDimen = 0x7f040104;
      public static int buttonIconTint = 0x7f040105;
      public static int buttonIconTintMode = 0x7f040106;
      public static int buttonOrientation = 0x7f040107;
      public static int buttonPanelSideLayout = 0x7f040108;
      public static int buttonStyle = 0x7f040109;
      public static int buttonStyleSmall = 0x7f04010a;
      public static int buttonTint = 0x7f04010b;
      public static int buttonTintMode = 0x7f04010c;
      public static int buttonType = 0x7f04010d;
      public static int canSelect = 0x7f04010e;
      public static int cardBackgroundColor = 0x7f04010f;
      public static int cardBackgroundRes = 0x7f040110;
      public static int cardCornerRadius = 0x7f040111;
      public static int cardElevation = 0x7f040112;
      public static int cardForegroundColor = 0x7f040113;
      public static int cardMaxElevation = 0x7f040114;
      public static int cardPreventCornerOverlap = 0x7f040115;
      public static int cardRoundMode = 0x7f040116;
      public static int cardRoundRadius = 0x7f040117;
      public static int cardUseCompatPadding = 0x7f040118;
      public static int cardViewStyle = 0x7f040119;
      public static int card_ap_iv_need_observer = 0x7f04011a;
      public static int card_civ_border_color_ref = 0x7f04011b;
      public static int card_civ_border_overlay = 0x7f04011c;
      public static int card_civ_border_width = 0x7f04011d;
      public static int card_civ_circle_background_color_ref = 0x7f04011e;
      public static int carouselDuration = 0x7f04011f;
      public static int cellHeight = 0x7f040120;
      public static int cellWidth = 0x7f040121;
      /**
       * cellx and celly, at 0x7f040122 and 0x7f040123, are distinct from cellWidth and cellHeight
       * just above them. Uppercase 'H' and 'W' sort below lowercase 'x', which sets this order.
       */
      public static int cellx = 0x7f040122;
      public static int celly = 0x7f040123;
      public static int centerBackground = 0x7f040124;
      public static int centerButtonColor = 0x7f040125;
      public static int centerButtonOrientation = 0x7f040126;
      public static int centerIfNoTextEnabled = 0x7f040127;
      public static int centerTitle = 0x7f040128;
      public static int chainUseRtl = 0x7f040129;
      /**
       * checkBoxPreferenceStyle (0x7f04012a) and checkboxStyle (0x7f04012f) differ only in the
       * case of one letter and hold different values. Uppercase 'B' sorts below 'M', and 'M' sorts
       * below lowercase 'b', so the checkMark fields fall between them.
       */
      public static int checkBoxPreferenceStyle = 0x7f04012a;
      public static int checkMark = 0x7f04012b;
      public static int checkMarkCompat = 0x7f04012c;
      public static int checkMarkTint = 0x7f04012d;
      public static int checkMarkTintMode = 0x7f04012e;
      public static int checkboxStyle = 0x7f04012f;
      public static int checkbox_compat_type = 0x7f040130;
      public static int checkbox_disable_global_theme = 0x7f040131;
      public static int checkbox_follow_sys_color = 0x7f040132;
      public static int checkedButton = 0x7f040133;
      public static int checkedChip = 0x7f040134;
      public static int checkedIcon = 0x7f040135;
      public static int checkedIconEnabled = 0x7f040136;
      public static int checkedIconGravity = 0x7f040137;
      public static int checkedIconMargin = 0x7f040138;
      public static int checkedIconSize = 0x7f040139;
      public static int checkedIconTint = 0x7f04013a;
      public static int checkedIconVisible = 0x7f04013b;
      public static int checkedState = 0x7f04013c;
      public static int checkedTextViewStyle = 0x7f04013d;
      public static int chipBackgroundColor = 0x7f04013e;
      public static int chipCornerRadius = 0x7f04013f;
      public static int chipEndPadding = 0x7f040140;
      public static int chipGroupStyle = 0x7f040141;
      public static int chipIcon = 0x7f040142;
      public static int chipIconEnabled = 0x7f040143;
      public static int chipIconSize = 0x7f040144;
      public static int chipIconTint = 0x7f040145;
      public static int chipIconVisible = 0x7f040146;
      public static int chipMinHeight = 0x7f040147;
      public static int chipMinTouchTargetSize = 0x7f040148;
      public static int chipSpacing = 0x7f040149;
      public static int chipSpacingHorizontal = 0x7f04014a;
      public static int chipSpacingVertical = 0x7f04014b;
      public static int chipStandaloneStyle = 0x7f04014c;
      public static int chipStartPadding = 0x7f04014d;
      public static int chipStrokeColor = 0x7f04014e;
      public static int chipStrokeWidth = 0x7f04014f;
      public static int chipStyle = 0x7f040150;
      public static int chipSurfaceColor = 0x7f040151;
      public static int circleRadius = 0x7f040152;
      public static int circularProgressIndicatorStyle = 0x7f040153;
      /**
       * The civ_ fields at 0x7f040154 to 0x7f040157 are separate from the card_civ_ fields at
       * 0x7f04011b to 0x7f04011e. The two sets share suffixes but not values, so each must be read
       * under its own name.
       */
      public static int civ_border_color = 0x7f040154;
      public static int civ_border_overlay = 0x7f040155;
      public static int civ_border_width = 0x7f040156;
      public static int civ_fill_color = 0x7f040157;
      public static int className = 0x7f040158;
      public static int clearIcon = 0x7f040159;
      public static int clearIconPaddingEnd = 0x7f04015a;
      public static int clearIconPaddingStart = 0x7f04015b;
      public static int clearImg = 0x7f04015c;
      public static int clearMark = 0x7f04015d;
      public static int clearTop = 0x7f04015e;
      /**
       * These four click names sort on their sixth character: 'A' (0x41), then '_' (0x5f) twice,
       * then 'a' (0x61). That gives the values 0x7f04015f through 0x7f040162, with click_animation
       * before click_color because 'a' is lower than 'c'.
       */
      public static int clickAction = 0x7f04015f;
      public static int click_animation = 0x7f040160;
      public static int click_color = 0x7f040161;
      public static int clickable = 0x7f040162;
      public static int clockFaceBackgroundColor = 0x7f040163;
      public static int clockHandColor = 0x7f040164;
      public static int clockIcon = 0x7f040165;
      public static int clockNumberTextColor = 0x7f040166;
      public static int closeButton = 0x7f040167;
      public static int closeIcon = 0x7f040168;
      public static int closeIconEnabled = 0x7f040169;
      public static int closeIconEndPadding = 0x7f04016a;
      public static int closeIconSize = 0x7f04016b;
      public static int closeIconStartPadding = 0x7f04016c;
      public static int closeIconTint = 0x7f04016d;
      public static int closeIconVisible = 0x7f04016e;
      public static int closeImgHeight = 0x7f04016f;
      public static int closeImgMarginEnd = 0x7f040170;
      public static int closeImgWidth = 0x7f040171;
      public static int closeItemLayout = 0x7f040172;
      public static int collapseContentDescription = 0x7f040173;
      public static int collapseIcon = 0x7f040174;
      public static int collapsedSize = 0x7f040175;
      public static int collapsedTitleGravity = 0x7f040176;
      public static int collapsedTitleTextAppearance = 0x7f040177;
      public static int collapsedTitleTextColor = 0x7f040178;
      public static int collapsingToolbarLayoutLargeSize = 0x7f040179;
      public static int collapsingToolbarLayoutLargeStyle = 0x7f04017a;
      public static int collapsingToolbarLayoutMediumSize = 0x7f04017b;
      public static int collapsingToolbarLayoutMediumStyle = 0x7f04017c;
      public static int collapsingToolbarLayoutStyle = 0x7f04017d;
      /**
       * color at 0x7f04017e opens a run of color-prefixed fields that ends with
       * colorTertiaryContainer at 0x7f0401a6, 41 consecutive values. The bare name sorts first
       * because it is a prefix of all the others.
       */
      public static int color = 0x7f04017e;
      public static int colorAccent = 0x7f04017f;
      public static int colorBackgroundFloating = 0x7f040180;
      public static int colorButtonNormal = 0x7f040181;
      public static int colorContainer = 0x7f040182;
      public static int colorControlActivated = 0x7f040183;
      public static int colorControlHighlight = 0x7f040184;
      public static int colorControlNormal = 0x7f040185;
      public static int colorError = 0x7f040186;
      public static int colorErrorContainer = 0x7f040187;
      public static int colorOnBackground = 0x7f040188;
      public static int colorOnContainer = 0x7f040189;
      public static int colorOnContainerUnchecked = 0x7f04018a;
      public static int colorOnError = 0x7f04018b;
      public static int colorOnErrorContainer = 0x7f04018c;
      public static int colorOnPrimary = 0x7f04018d;
      public static int colorOnPrimaryContainer = 0x7f04018e;
      public static int colorOnPrimarySurface = 0x7f04018f;
      public static int colorOnSecondary = 0x7f040190;
      public static int colorOnSecondaryContainer = 0x7f040191;
      public static int colorOnSurface = 0x7f040192;
      public static int colorOnSurfaceInverse = 0x7f040193;
      public static int colorOnSurfaceVariant = 0x7f040194;
      public static int colorOnTertiary = 0x7f040195;
      public static int colorOnTertiaryContainer = 0x7f040196;
      public static int colorOutline = 0x7f040197;
      /**
       * Worked offset: colorPrimary is at zero-based position 403 in the list. Adding the gap of 5
       * gives 408, which is 0x198, so its value is 0x7f040198.
       */
      public static int colorPrimary = 0x7f040198;
      public static int colorPrimaryContainer = 0x7f040199;
      public static int colorPrimaryDark = 0x7f04019a;
      public static int colorPrimaryInverse = 0x7f04019b;
      public static int colorPrimarySurface = 0x7f04019c;
      public static int colorPrimaryVariant = 0x7f04019d;
      public static int colorSecondary = 0x7f04019e;
      public static int colorSecondaryContainer = 0x7f04019f;
      public static int colorSecondaryVariant = 0x7f0401a0;
      public static int colorSurface = 0x7f0401a1;
      public static int colorSurfaceInverse = 0x7f0401a2;
      public static int colorSurfaceVariant = 0x7f0401a3;
      public static int colorSwitchThumbNormal = 0x7f0401a4;
      public static int colorTertiary = 0x7f0401a5;
      public static int colorTertiaryContainer = 0x7f0401a6;
      public static int commitIcon = 0x7f0401a7;
      /**
       * constraintSet, constraintSetEnd and constraintSetStart come before
       * constraint_referenced_ids because 'S' sorts below '_'. constraints comes after all of them
       * because lowercase 's' sorts above '_'.
       */
      public static int constraintSet = 0x7f0401a8;
      public static int constraintSetEnd = 0x7f0401a9;
      public static int constraintSetStart = 0x7f0401aa;
      public static int constraint_referenced_ids = 0x7f0401ab;
      public static int constraints = 0x7f0401ac;
      public static int contactBtnStyle = 0x7f0401ad;
      public static int container = 0x7f0401ae;
      public static int content = 0x7f0401af;
      public static int contentBgDisable = 0x7f0401b0;
      public static int contentBgEanble = 0x7f0401b1;
      public static int contentDescription = 0x7f0401b2;
      public static int contentInsetEnd = 0x7f0401b3;
      public static int contentInsetEndWithActions = 0x7f0401b4;
      public static int contentInsetLeft = 0x7f0401b5;
      public static int contentInsetRight = 0x7f0401b6;
      /**
       * contentInsetStart holds the last and largest value, 0x7f0401b7, decimal 2130969015. It is
       * at position 434, and adding the gap of 5 gives 439 = 0x1b7. That confirms no value after
       * the single gap is skipped.
       */
      public static int contentInsetStart = 0x7f0401b7;
}
