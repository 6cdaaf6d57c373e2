package com.vivo.galvezo;

public final class R$attr {
  /**
   * The standard Android package, type and entry layout splits 0x7f040029 into package byte 0x7f,
   * type byte 0x04 and entry 0x0029. Every field below keeps the same 0x7f04 and differs only in
   * its entry.
   */
  public static int actionButtonStyle = 0x7f040029;
  /**
   * alpahEnd and alpha are separate fields with ids 0x7f040053 and 0x7f040054, and a reference to
   * one never resolves to the other.
   */
  public static int alpahEnd = 0x7f040053;
  public static int alpha = 0x7f040054;
  public static int animType = 0x7f04005b;
  public static int borderColor = 0x7f0400d7;
  public static int borderWidth = 0x7f0400d9;
  public static int centerTitle = 0x7f040128;
  public static int contentInsetEnd = 0x7f0401b3;
  public static int contentInsetEndWithActions = 0x7f0401b4;
  public static int contentInsetStart = 0x7f0401b7;
  public static int contentInsetStartWithNavigation = 0x7f0401b8;
  public static int coordinatorLayoutStyle = 0x7f0401cc;
  public static int cornerFillet = 0x7f0401d5;
  public static int cornerRadius = 0x7f0401d6;
  public static int drawInEdit = 0x7f040288;
  public static int drawType = 0x7f04028a;
  public static int durationDown = 0x7f04029b;
  public static int durationUp = 0x7f04029c;
  public static int enableAnim = 0x7f0402af;
  public static int fillColor = 0x7f0402fc;
  public static int fillet = 0x7f0402fd;
  public static int filletEnable = 0x7f0402fe;
  public static int followColor = 0x7f040326;
  public static int followFillet = 0x7f040327;
  public static int font = 0x7f04032a;
  /**
   * The six fontProvider ids run without a break from 0x7f04032c to 0x7f040331. No field here
   * holds 0x7f04032b or 0x7f040332, so stepping by one from font or to fontStyle lands on an id
   * with no field.
   */
  public static int fontProviderAuthority = 0x7f04032c;
  public static int fontProviderCerts = 0x7f04032d;
  public static int fontProviderFetchStrategy = 0x7f04032e;
  public static int fontProviderFetchTimeout = 0x7f04032f;
  public static int fontProviderPackage = 0x7f040330;
  public static int fontProviderQuery = 0x7f040331;
  public static int fontStyle = 0x7f040333;
  public static int fontVariationSettings = 0x7f040334;
  public static int fontWeight = 0x7f040335;
  public static int horizontalLineColor = 0x7f04037d;
  public static int icon = 0x7f040385;
  public static int interpolatorDown = 0x7f0403cb;
  public static int interpolatorUp = 0x7f0403cc;
  public static int isDialogButton = 0x7f0403d4;
  public static int isInterceptFastClick = 0x7f0403db;
  public static int isInterceptStateColorComp = 0x7f0403dc;
  public static int isUseLandStyleWhenOrientationLand = 0x7f0403f3;
  public static int isUseVToolbarOSBackground = 0x7f0403f4;
  public static int keylines = 0x7f04042b;
  public static int layout = 0x7f040440;
  /**
   * layout_anchor through layout_behavior are three consecutive ids. The next one,
   * layout_dodgeInsetEdges, jumps from 0x44b to 0x478, so code must read each field by name rather
   * than by offset.
   */
  public static int layout_anchor = 0x7f040449;
  public static int layout_anchorGravity = 0x7f04044a;
  public static int layout_behavior = 0x7f04044b;
  public static int layout_dodgeInsetEdges = 0x7f040478;
  public static int layout_insetEdge = 0x7f040481;
  public static int layout_keyline = 0x7f040482;
  public static int leftText = 0x7f040495;
  public static int logo = 0x7f0404da;
  public static int logoDescription = 0x7f0404dc;
  /**
   * logo, logoDescription and the five logoMargin entries cover 0x4da to 0x4e1 but skip 0x4db.
   * logoWidthHeight then skips 0x4e2.
   */
  public static int logoMargin = 0x7f0404dd;
  public static int logoMarginBottom = 0x7f0404de;
  public static int logoMarginEnd = 0x7f0404df;
  public static int logoMarginStart = 0x7f0404e0;
  public static int logoMarginTop = 0x7f0404e1;
  public static int logoWidthHeight = 0x7f0404e3;
  public static int maxButtonHeight = 0x7f040536;
  public static int menu = 0x7f040543;
  public static int navigationContentDescription = 0x7f040581;
  public static int navigationIcon = 0x7f040582;
  public static int popupTheme = 0x7f0405d3;
  public static int rightText = 0x7f040648;
  public static int rippleColor = 0x7f040649;
  public static int scaleX = 0x7f040673;
  public static int scaleY = 0x7f040674;
  /**
   * The thirteen shadow fields, from shadowBackColor to shadowmIsIntercept, hold the unbroken run
   * 0x7f0406f3 to 0x7f0406ff.
   */
  public static int shadowBackColor = 0x7f0406f3;
  public static int shadowBackColorClicked = 0x7f0406f4;
  public static int shadowBottomShow = 0x7f0406f5;
  public static int shadowColor = 0x7f0406f6;
  public static int shadowColorEnd = 0x7f0406f7;
  public static int shadowCornerRadius = 0x7f0406f8;
  public static int shadowDx = 0x7f0406f9;
  public static int shadowDy = 0x7f0406fa;
  public static int shadowLeftShow = 0x7f0406fb;
  public static int shadowLimit = 0x7f0406fc;
  public static int shadowRightShow = 0x7f0406fd;
  public static int shadowTopShow = 0x7f0406fe;
  public static int shadowmIsIntercept = 0x7f0406ff;
  public static int stateButtonDefaultAnim = 0x7f0407aa;
  public static int stateButtonDefaultColor = 0x7f0407ab;
  public static int stateButtonDefaultSelected = 0x7f0407ac;
  public static int stateButtonDefaultTextColor = 0x7f0407ad;
  /**
   * stateButtonSelectedColor is 0x7af, while the field before it ends at 0x7ad, so 0x7ae belongs
   * to no field in this class.
   */
  public static int stateButtonSelectedColor = 0x7f0407af;
  public static int stateButtonSelectedTextColor = 0x7f0407b0;
  public static int statusBarBackground = 0x7f0407ba;
  public static int strokeAnimEnable = 0x7f0407c1;
  public static int strokeColor = 0x7f0407c2;
  public static int strokeEnable = 0x7f0407c5;
  public static int strokeEndWidth = 0x7f0407c6;
  public static int strokeScaleWidth = 0x7f0407c9;
  public static int strokeWidth = 0x7f0407ca;
  public static int subtitle = 0x7f0407d4;
  public static int subtitleTextAppearance = 0x7f0407d6;
  public static int subtitleTextColor = 0x7f0407d7;
  public static int title = 0x7f04087c;
  /**
   * titleMargin, its four side variants and titleMargins are six distinct ids, 0x889 to 0x88e.
   * Setting one does not stand in for the others.
   */
  public static int titleMargin = 0x7f040889;
  public static int titleMarginBottom = 0x7f04088a;
  public static int titleMarginEnd = 0x7f04088b;
  public static int titleMarginStart = 0x7f04088c;
  public static int titleMarginTop = 0x7f04088d;
  public static int titleMargins = 0x7f04088e;
  public static int titleTextAppearance = 0x7f040892;
  public static int titleTextColor = 0x7f040893;
  public static int toolbarNavigationButtonStyle = 0x7f0408c1;
  public static int toolbarStyle = 0x7f0408c4;
  public static int ttcIndex = 0x7f0408e9;
  /**
   * The names starting with v sit above 0x900 and follow character-code order. Upper-case forms
   * such as vToolbarStyle (0x993) therefore come before lower-case ones such as vbuttonGravity
   * (0x9d7).
   */
  public static int vActionButtonStyle = 0x7f040901;
  public static int vButtonAnimType = 0x7f040908;
  public static int vToolBarEditButtonStyle = 0x7f04098e;
  public static int vToolBarEditCenterTitleStyle = 0x7f04098f;
  public static int vToolbarNavigationButtonStyle = 0x7f040992;
  public static int vToolbarStyle = 0x7f040993;
  public static int vbuttonGravity = 0x7f0409d7;
  public static int vbuttonIconMargin = 0x7f0409d8;
  public static int vcollapseContentDescription = 0x7f0409dd;
  public static int vcollapseIcon = 0x7f0409de;
  public static int verticalLineColor = 0x7f040a07;
  public static int vfollowColorAlpha = 0x7f040a1a;
  /**
   * This field holds the highest id here, 0x7f040b36. Its lower-case vtoolbar prefix sorts after
   * every vToolbar name, which keeps it apart from the other toolbar entries.
   */
  public static int vtoolbarDividerColorResId = 0x7f040b36;

  /**
   * Outside code cannot call this constructor, so instantiating the class fails to compile there.
   */
  private R$attr() {}
}
