/*
 * Maps each custom attribute name to its integer resource id, one static int per attribute. The
 * fields are not final, so they are not compile-time constants: Java does not accept them as
 * switch case labels, and each read returns whatever the field holds at that time. R$styleable
 * copies these ids into its arrays once, when it is first initialized, and every attribute here is
 * listed in at least one of those arrays. A later write to a field here does not reach an array
 * that is already built.
 */
package com.vivo.libresponsive;

public final class R$attr {
  /**
   * alphaEnd, durationDown, durationUp, enableAnim, interpolatorDown and interpolatorUp together
   * make up R$styleable.AlphaAnimAttrs, in that order at indexes 0 to 5.
   */
  public static int alphaEnd = 2130968661;
  /**
   * appear_anim and disappear_anim are entries 0 and 1 of R$styleable.ResponseAttr.
   */
  public static int appear_anim = 2130968679;
  /**
   * bindId and rotation form R$styleable.BindLayout; this rotation is the library's own attribute
   * with its own id, separate from android.R.attr.rotation.
   */
  public static int bindId = 2130968768;
  /**
   * contentSizeBaseStrategyConfig, contentSplitView and coordinateToolbar open
   * R$styleable.SideViewAttr at indexes 0 to 2.
   */
  public static int contentSizeBaseStrategyConfig = 2130969027;
  public static int contentSplitView = 2130969028;
  public static int coordinateToolbar = 2130969035;
  public static int disappear_anim = 2130969203;
  public static int durationDown = 2130969243;
  public static int durationUp = 2130969244;
  /**
   * The edt_, img_ and search_ attributes together with show_location make up the nine entries of
   * R$styleable.kylin_search_style, indexes 0 to 8.
   */
  public static int edt_hint = 2130969255;
  public static int edt_hint_color = 2130969256;
  public static int edt_size = 2130969257;
  public static int enableAnim = 2130969263;
  public static int enableAutoSwitchNavigation = 2130969264;
  /**
   * height_proportion, hover_content, hover_controller and num_columns are ResponseAttr entries 2
   * to 5.
   */
  public static int height_proportion = 2130969421;
  public static int hover_content = 2130969472;
  public static int hover_controller = 2130969473;
  public static int img_size = 2130969506;
  public static int img_src = 2130969507;
  public static int img_visibility = 2130969508;
  public static int interpolatorDown = 2130969547;
  public static int interpolatorUp = 2130969548;
  public static int isMainSideResizeable = 2130969568;
  /**
   * isSizeBaseEnabled is listed in two arrays with one id: index 5 of SideViewAttr and index 0 of
   * SplitViewAttr.
   */
  public static int isSizeBaseEnabled = 2130969581;
  public static int is_supply_suspended = 2130969600;
  /**
   * Each attribute with a _content_side twin has a separate id for the twin, and in SideViewAttr
   * the twin sits at the next index, for example landscapeSideWidth at 7 and
   * landscapeSideWidth_content_side at 8.
   */
  public static int landscapeSideWidth = 2130969654;
  public static int landscapeSideWidth_content_side = 2130969655;
  /**
   * landscapeSplit and landscapeSplitProportion belong to SplitViewAttr at indexes 1 and 2, not to
   * SideViewAttr like the landscape attributes around them.
   */
  public static int landscapeSplit = 2130969656;
  public static int landscapeSplitProportion = 2130969657;
  public static int landscape_contentState = 2130969658;
  public static int landscape_contentState_content_side = 2130969659;
  public static int landscape_maskViewType = 2130969660;
  public static int landscape_maskViewType_content_side = 2130969661;
  /**
   * lineColor, lineVisibility and lineWidth, each with its twin, fill SideViewAttr indexes 13 to
   * 18; the splitLine attributes further down are different ids in SplitViewAttr.
   */
  public static int lineColor = 2130969754;
  public static int lineColor_content_side = 2130969755;
  public static int lineVisibility = 2130969758;
  public static int lineVisibility_content_side = 2130969759;
  public static int lineWidth = 2130969760;
  public static int lineWidth_content_side = 2130969761;
  /**
   * maskColor and its twin are SideViewAttr 19 and 20, while maskContentColor,
   * maskContentVisibility, maskMainColor and maskMainVisibility are SplitViewAttr 3 to 6.
   */
  public static int maskColor = 2130969860;
  public static int maskColor_content_side = 2130969861;
  public static int maskContentColor = 2130969862;
  public static int maskContentVisibility = 2130969863;
  public static int maskMainColor = 2130969864;
  public static int maskMainVisibility = 2130969865;
  /**
   * modal_split_follow is SideViewAttr index 21.
   */
  public static int modal_split_follow = 2130969942;
  public static int num_columns = 2130969996;
  /**
   * padFirstPercent, padLayoutMode and padLayoutOrder form CustomBlockAttr, but padSplit and
   * padSplitLineDrag go to SplitViewAttr at indexes 7 and 8.
   */
  public static int padFirstPercent = 2130970013;
  public static int padLayoutMode = 2130970014;
  public static int padLayoutOrder = 2130970015;
  public static int padSplit = 2130970016;
  public static int padSplitLineDrag = 2130970017;
  /**
   * The phone_ attributes fill SideViewAttr 22 to 26; phone_supplySideWidth_prop has no
   * _content_side twin.
   */
  public static int phone_contentState = 2130970045;
  public static int phone_contentState_content_side = 2130970046;
  public static int phone_maskViewType = 2130970047;
  public static int phone_maskViewType_content_side = 2130970048;
  public static int phone_supplySideWidth_prop = 2130970049;
  /**
   * The portrait side attributes fill SideViewAttr 27 to 32, while portraitSplitProportion is
   * SplitViewAttr index 9.
   */
  public static int portraitSideWidth = 2130970069;
  public static int portraitSideWidth_content_side = 2130970070;
  public static int portraitSplitProportion = 2130970071;
  public static int portrait_contentState = 2130970072;
  public static int portrait_contentState_content_side = 2130970073;
  public static int portrait_maskViewType = 2130970074;
  public static int portrait_maskViewType_content_side = 2130970075;
  /**
   * recordDrag is SplitViewAttr index 10.
   */
  public static int recordDrag = 2130970135;
  /**
   * response through responsive_status are ResponseAttr entries 6 to 38; the response_ layout,
   * padding and text attributes share suffixes with framework attributes in AndroidAttrs but sit
   * at other indexes.
   */
  public static int response = 2130970143;
  public static int response_background = 2130970144;
  public static int response_hover = 2130970145;
  public static int response_hover_ab_async = 2130970146;
  public static int response_hover_ab_synchronized = 2130970147;
  public static int response_layout_height = 2130970148;
  public static int response_layout_margin = 2130970149;
  public static int response_layout_marginBottom = 2130970150;
  public static int response_layout_marginEnd = 2130970151;
  public static int response_layout_marginStart = 2130970152;
  public static int response_layout_marginTop = 2130970153;
  public static int response_layout_weight = 2130970154;
  public static int response_layout_width = 2130970155;
  public static int response_minHeight = 2130970156;
  public static int response_minWidth = 2130970157;
  public static int response_num_columns = 2130970158;
  public static int response_orientation = 2130970159;
  public static int response_padding = 2130970160;
  public static int response_paddingBottom = 2130970161;
  public static int response_paddingEnd = 2130970162;
  public static int response_paddingStart = 2130970163;
  public static int response_paddingTop = 2130970164;
  public static int response_textColor = 2130970165;
  public static int response_textSize = 2130970166;
  public static int response_visible = 2130970167;
  public static int responsive_device = 2130970168;
  public static int responsive_maxHeight = 2130970169;
  public static int responsive_maxWidth = 2130970170;
  public static int responsive_minHeight = 2130970171;
  public static int responsive_minWidth = 2130970172;
  public static int responsive_model = 2130970173;
  public static int responsive_os = 2130970174;
  public static int responsive_status = 2130970175;
  public static int rotation = 2130970198;
  /**
   * rxui_style_a to rxui_style_n are RxuiStyle entries 0 to 13; rxui_style_responsive below
   * belongs to ResponseAttr at index 39 instead.
   */
  public static int rxui_style_a = 2130970210;
  public static int rxui_style_b = 2130970211;
  public static int rxui_style_c = 2130970212;
  public static int rxui_style_d = 2130970213;
  public static int rxui_style_e = 2130970214;
  public static int rxui_style_f = 2130970215;
  public static int rxui_style_g = 2130970216;
  public static int rxui_style_h = 2130970217;
  public static int rxui_style_i = 2130970218;
  public static int rxui_style_j = 2130970219;
  public static int rxui_style_k = 2130970220;
  public static int rxui_style_l = 2130970221;
  public static int rxui_style_m = 2130970222;
  public static int rxui_style_n = 2130970223;
  public static int rxui_style_responsive = 2130970224;
  public static int search_backgroup = 2130970310;
  public static int search_padding = 2130970311;
  public static int show_location = 2130970400;
  /**
   * sidePriorityTemplateMode, sizeBaseStrategyConfig, slideModel and its twin are SideViewAttr 33
   * to 36.
   */
  public static int sidePriorityTemplateMode = 2130970402;
  public static int sizeBaseStrategyConfig = 2130970411;
  public static int slideModel = 2130970414;
  public static int slideModel_content_side = 2130970415;
  /**
   * splitLayoutPriorityConfig through splitStrategy are SplitViewAttr entries 11 to 17.
   */
  public static int splitLayoutPriorityConfig = 2130970432;
  public static int splitLineColor = 2130970433;
  public static int splitLineDrag = 2130970434;
  public static int splitLineVisibility = 2130970435;
  public static int splitLineWidth = 2130970436;
  public static int splitSizeBasedStrategy = 2130970440;
  public static int splitStrategy = 2130970441;
  /**
   * statusBarLine and its twin are SideViewAttr 37 and 38; statusBarSplitView is SplitViewAttr
   * index 18.
   */
  public static int statusBarLine = 2130970556;
  public static int statusBarLine_content_side = 2130970557;
  public static int statusBarSplitView = 2130970559;
  /**
   * supplySideWidth, switchSrc and switchVisibility are SideViewAttr 39 to 41 and have no twins.
   */
  public static int supplySideWidth = 2130970592;
  public static int switchSrc = 2130970597;
  public static int switchVisibility = 2130970602;
  /**
   * The unfold_ attributes fill SideViewAttr 42 to 55; unfold_supplySideWidth and
   * unfold_translation at the end have no twins.
   */
  public static int unfold_landscape_contentState = 2130970861;
  public static int unfold_landscape_contentState_content_side = 2130970862;
  public static int unfold_landscape_maskViewType = 2130970863;
  public static int unfold_landscape_maskViewType_content_side = 2130970864;
  public static int unfold_lineWidth = 2130970865;
  public static int unfold_lineWidth_content_side = 2130970866;
  public static int unfold_portrait_contentState = 2130970867;
  public static int unfold_portrait_contentState_content_side = 2130970868;
  public static int unfold_portrait_maskViewType = 2130970869;
  public static int unfold_portrait_maskViewType_content_side = 2130970870;
  public static int unfold_slideModel = 2130970871;
  public static int unfold_slideModel_content_side = 2130970872;
  public static int unfold_supplySideWidth = 2130970873;
  public static int unfold_translation = 2130970874;
  /**
   * width_proportion is the last ResponseAttr entry, index 40.
   */
  public static int width_proportion = 2130971464;

  /**
   * Private so the class only serves its static fields.
   */
  private R$attr() {
  }
}
