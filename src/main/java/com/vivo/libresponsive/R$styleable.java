/*
 * Groups attribute ids into int arrays, one per styleable, and pairs each array with index fields
 * named after the array and the attribute. The static block builds every array from R$attr ids, or
 * from android.R.attr ids for AndroidAttrs, once when the class is first initialized. When such an
 * array is passed to Context.obtainStyledAttributes, the resulting TypedArray keeps values in
 * array order, so an index field picks out one attribute: AlphaAnimAttrs_durationUp is 2 and
 * AlphaAnimAttrs[2] is R$attr.durationUp. Each index field must equal the slot its attribute gets
 * in the static block.
 */
package com.vivo.libresponsive;

/**
 * It's the definition of all styleable attributes used by SDK views or controllers.
 */
public final class R$styleable {
  /**
   * Six entries; the index fields below run 0 to 5 in the same order. Each array field is one
   * shared instance, so a write into it is seen by every later reader.
   */
  public static int[] AlphaAnimAttrs;
  public static int AlphaAnimAttrs_alphaEnd = 0;
  public static int AlphaAnimAttrs_durationDown = 1;
  public static int AlphaAnimAttrs_durationUp = 2;
  public static int AlphaAnimAttrs_enableAnim = 3;
  public static int AlphaAnimAttrs_interpolatorDown = 4;
  public static int AlphaAnimAttrs_interpolatorUp = 5;

  /**
   * Framework attribute ids from android.R.attr. The index fields are declared in name order, but
   * their values follow the array order, so textSize is 0 and layout_marginEnd is 19; take a
   * position from the static block, not from declaration order.
   */
  public static int[] AndroidAttrs;
  public static int AndroidAttrs_android_background = 3;
  public static int AndroidAttrs_android_layout_height = 9;
  public static int AndroidAttrs_android_layout_margin = 10;
  public static int AndroidAttrs_android_layout_marginBottom = 12;
  public static int AndroidAttrs_android_layout_marginEnd = 19;
  public static int AndroidAttrs_android_layout_marginStart = 18;
  public static int AndroidAttrs_android_layout_marginTop = 11;
  public static int AndroidAttrs_android_layout_weight = 15;
  public static int AndroidAttrs_android_layout_width = 8;
  public static int AndroidAttrs_android_minHeight = 14;
  public static int AndroidAttrs_android_minWidth = 13;
  public static int AndroidAttrs_android_orientation = 2;
  public static int AndroidAttrs_android_padding = 4;
  public static int AndroidAttrs_android_paddingBottom = 6;
  public static int AndroidAttrs_android_paddingEnd = 17;
  public static int AndroidAttrs_android_paddingStart = 16;
  public static int AndroidAttrs_android_paddingTop = 5;
  public static int AndroidAttrs_android_textColor = 1;
  public static int AndroidAttrs_android_textSize = 0;
  public static int AndroidAttrs_android_visibility = 7;
  /**
   * Two entries; index 1 reads the library's own rotation attribute, not the framework one.
   */
  public static int[] BindLayout;
  public static int BindLayout_bindId = 0;
  public static int BindLayout_rotation = 1;
  /**
   * Three entries, indexes 0 to 2.
   */
  public static int[] CustomBlockAttr;
  public static int CustomBlockAttr_padFirstPercent = 0;
  public static int CustomBlockAttr_padLayoutMode = 1;
  public static int CustomBlockAttr_padLayoutOrder = 2;
  /**
   * 41 entries. Many names mirror AndroidAttrs with a response_ prefix but have their own index:
   * ResponseAttr_response_textSize is 29, whereas AndroidAttrs_android_textSize is 0. Using one
   * array's index with the other reads a different attribute, and 29 lies outside AndroidAttrs,
   * which has only 20 entries.
   */
  public static int[] ResponseAttr;
  public static int ResponseAttr_appear_anim = 0;
  public static int ResponseAttr_disappear_anim = 1;
  public static int ResponseAttr_height_proportion = 2;
  public static int ResponseAttr_hover_content = 3;
  public static int ResponseAttr_hover_controller = 4;
  public static int ResponseAttr_num_columns = 5;
  public static int ResponseAttr_response = 6;
  public static int ResponseAttr_response_background = 7;
  public static int ResponseAttr_response_hover = 8;
  public static int ResponseAttr_response_hover_ab_async = 9;
  public static int ResponseAttr_response_hover_ab_synchronized = 10;
  public static int ResponseAttr_response_layout_height = 11;
  public static int ResponseAttr_response_layout_margin = 12;
  public static int ResponseAttr_response_layout_marginBottom = 13;
  public static int ResponseAttr_response_layout_marginEnd = 14;
  public static int ResponseAttr_response_layout_marginStart = 15;
  public static int ResponseAttr_response_layout_marginTop = 16;
  public static int ResponseAttr_response_layout_weight = 17;
  public static int ResponseAttr_response_layout_width = 18;
  public static int ResponseAttr_response_minHeight = 19;
  public static int ResponseAttr_response_minWidth = 20;
  public static int ResponseAttr_response_num_columns = 21;
  public static int ResponseAttr_response_orientation = 22;
  public static int ResponseAttr_response_padding = 23;
  public static int ResponseAttr_response_paddingBottom = 24;
  public static int ResponseAttr_response_paddingEnd = 25;
  public static int ResponseAttr_response_paddingStart = 26;
  public static int ResponseAttr_response_paddingTop = 27;
  public static int ResponseAttr_response_textColor = 28;
  public static int ResponseAttr_response_textSize = 29;
  public static int ResponseAttr_response_visible = 30;
  /**
   * The responsive_ entries follow at 31 to 38, and rxui_style_responsive at 39 belongs here
   * rather than to RxuiStyle.
   */
  public static int ResponseAttr_responsive_device = 31;
  public static int ResponseAttr_responsive_maxHeight = 32;
  public static int ResponseAttr_responsive_maxWidth = 33;
  public static int ResponseAttr_responsive_minHeight = 34;
  public static int ResponseAttr_responsive_minWidth = 35;
  public static int ResponseAttr_responsive_model = 36;
  public static int ResponseAttr_responsive_os = 37;
  public static int ResponseAttr_responsive_status = 38;
  public static int ResponseAttr_rxui_style_responsive = 39;
  public static int ResponseAttr_width_proportion = 40;

  /**
   * Fourteen entries, rxui_style_a to rxui_style_n at 0 to 13.
   */
  public static int[] RxuiStyle;
  public static int RxuiStyle_rxui_style_a = 0;
  public static int RxuiStyle_rxui_style_b = 1;
  public static int RxuiStyle_rxui_style_c = 2;
  public static int RxuiStyle_rxui_style_d = 3;
  public static int RxuiStyle_rxui_style_e = 4;
  public static int RxuiStyle_rxui_style_f = 5;
  public static int RxuiStyle_rxui_style_g = 6;
  public static int RxuiStyle_rxui_style_h = 7;
  public static int RxuiStyle_rxui_style_i = 8;
  public static int RxuiStyle_rxui_style_j = 9;
  public static int RxuiStyle_rxui_style_k = 10;
  public static int RxuiStyle_rxui_style_l = 11;
  public static int RxuiStyle_rxui_style_m = 12;
  public static int RxuiStyle_rxui_style_n = 13;

  /**
   * 56 entries, the largest array. Every _content_side attribute sits right after its base, so for
   * each twin pair the base index plus one gives the twin: landscapeSideWidth is 7 and
   * landscapeSideWidth_content_side is 8.
   */
  public static int[] SideViewAttr;
  public static int SideViewAttr_contentSizeBaseStrategyConfig = 0;
  public static int SideViewAttr_contentSplitView = 1;
  public static int SideViewAttr_coordinateToolbar = 2;
  public static int SideViewAttr_enableAutoSwitchNavigation = 3;
  public static int SideViewAttr_isMainSideResizeable = 4;
  /**
   * Index 5 here but 0 in SplitViewAttr for the same attribute id; use the index that matches the
   * array the TypedArray was obtained with.
   */
  public static int SideViewAttr_isSizeBaseEnabled = 5;
  public static int SideViewAttr_is_supply_suspended = 6;
  public static int SideViewAttr_landscapeSideWidth = 7;
  public static int SideViewAttr_landscapeSideWidth_content_side = 8;
  public static int SideViewAttr_landscape_contentState = 9;
  public static int SideViewAttr_landscape_contentState_content_side = 10;
  public static int SideViewAttr_landscape_maskViewType = 11;
  public static int SideViewAttr_landscape_maskViewType_content_side = 12;
  public static int SideViewAttr_lineColor = 13;
  public static int SideViewAttr_lineColor_content_side = 14;
  public static int SideViewAttr_lineVisibility = 15;
  public static int SideViewAttr_lineVisibility_content_side = 16;
  public static int SideViewAttr_lineWidth = 17;
  public static int SideViewAttr_lineWidth_content_side = 18;
  public static int SideViewAttr_maskColor = 19;
  public static int SideViewAttr_maskColor_content_side = 20;
  public static int SideViewAttr_modal_split_follow = 21;
  public static int SideViewAttr_phone_contentState = 22;
  public static int SideViewAttr_phone_contentState_content_side = 23;
  public static int SideViewAttr_phone_maskViewType = 24;
  public static int SideViewAttr_phone_maskViewType_content_side = 25;
  /**
   * phone_supplySideWidth_prop, supplySideWidth at 39, unfold_supplySideWidth at 54 and
   * unfold_translation at 55 have no twin, so the plus-one rule does not apply to them.
   */
  public static int SideViewAttr_phone_supplySideWidth_prop = 26;
  public static int SideViewAttr_portraitSideWidth = 27;
  public static int SideViewAttr_portraitSideWidth_content_side = 28;
  public static int SideViewAttr_portrait_contentState = 29;
  public static int SideViewAttr_portrait_contentState_content_side = 30;
  public static int SideViewAttr_portrait_maskViewType = 31;
  public static int SideViewAttr_portrait_maskViewType_content_side = 32;
  public static int SideViewAttr_sidePriorityTemplateMode = 33;
  public static int SideViewAttr_sizeBaseStrategyConfig = 34;
  public static int SideViewAttr_slideModel = 35;
  public static int SideViewAttr_slideModel_content_side = 36;
  public static int SideViewAttr_statusBarLine = 37;
  public static int SideViewAttr_statusBarLine_content_side = 38;
  public static int SideViewAttr_supplySideWidth = 39;
  public static int SideViewAttr_switchSrc = 40;
  public static int SideViewAttr_switchVisibility = 41;
  public static int SideViewAttr_unfold_landscape_contentState = 42;
  public static int SideViewAttr_unfold_landscape_contentState_content_side = 43;
  public static int SideViewAttr_unfold_landscape_maskViewType = 44;
  public static int SideViewAttr_unfold_landscape_maskViewType_content_side = 45;
  public static int SideViewAttr_unfold_lineWidth = 46;
  public static int SideViewAttr_unfold_lineWidth_content_side = 47;
  public static int SideViewAttr_unfold_portrait_contentState = 48;
  public static int SideViewAttr_unfold_portrait_contentState_content_side = 49;
  public static int SideViewAttr_unfold_portrait_maskViewType = 50;
  public static int SideViewAttr_unfold_portrait_maskViewType_content_side = 51;
  public static int SideViewAttr_unfold_slideModel = 52;
  public static int SideViewAttr_unfold_slideModel_content_side = 53;
  public static int SideViewAttr_unfold_supplySideWidth = 54;
  public static int SideViewAttr_unfold_translation = 55;

  /**
   * Nineteen entries, indexes 0 to 18.
   */
  public static int[] SplitViewAttr;
  public static int SplitViewAttr_isSizeBaseEnabled = 0;
  public static int SplitViewAttr_landscapeSplit = 1;
  public static int SplitViewAttr_landscapeSplitProportion = 2;
  public static int SplitViewAttr_maskContentColor = 3;
  public static int SplitViewAttr_maskContentVisibility = 4;
  public static int SplitViewAttr_maskMainColor = 5;
  public static int SplitViewAttr_maskMainVisibility = 6;
  public static int SplitViewAttr_padSplit = 7;
  public static int SplitViewAttr_padSplitLineDrag = 8;
  public static int SplitViewAttr_portraitSplitProportion = 9;
  public static int SplitViewAttr_recordDrag = 10;
  public static int SplitViewAttr_splitLayoutPriorityConfig = 11;
  public static int SplitViewAttr_splitLineColor = 12;
  public static int SplitViewAttr_splitLineDrag = 13;
  public static int SplitViewAttr_splitLineVisibility = 14;
  public static int SplitViewAttr_splitLineWidth = 15;
  public static int SplitViewAttr_splitSizeBasedStrategy = 16;
  public static int SplitViewAttr_splitStrategy = 17;
  public static int SplitViewAttr_statusBarSplitView = 18;

  /**
   * Nine entries, indexes 0 to 8.
   */
  public static int[] kylin_search_style;
  public static int kylin_search_style_edt_hint = 0;
  public static int kylin_search_style_edt_hint_color = 1;
  public static int kylin_search_style_edt_size = 2;
  public static int kylin_search_style_img_size = 3;
  public static int kylin_search_style_img_src = 4;
  public static int kylin_search_style_img_visibility = 5;
  public static int kylin_search_style_search_backgroup = 6;
  public static int kylin_search_style_search_padding = 7;
  public static int kylin_search_style_show_location = 8;

  static {
    // Each array is allocated with exactly as many slots as are assigned below it, so no slot
    // keeps its default zero; adding an attribute means raising the size, assigning the new slot
    // and adding an index field with that position.
    int[] iArr = new int[6];
    // Fill the iArr array with values.
    iArr[0] = R$attr.alphaEnd;
    iArr[1] = R$attr.durationDown;
    iArr[2] = R$attr.durationUp;
    iArr[3] = R$attr.enableAnim;
    iArr[4] = R$attr.interpolatorDown;
    iArr[5] = R$attr.interpolatorUp;
    // Each finished array is stored before the next is built. The stored values are copies of the
    // R$attr fields as they stand at this moment, so later writes to R$attr do not reach these
    // arrays.
    AlphaAnimAttrs = iArr;
    // Twenty framework ids; this order, not name order, fixes the AndroidAttrs_ index values, with
    // textSize first and layout_marginEnd last.
    int[] iArr2 = new int[20];
    // Fill the iArr2 array with values.
    iArr2[0] = android.R.attr.textSize;
    iArr2[1] = android.R.attr.textColor;
    iArr2[2] = android.R.attr.orientation;
    iArr2[3] = android.R.attr.background;
    iArr2[4] = android.R.attr.padding;
    iArr2[5] = android.R.attr.paddingTop;
    iArr2[6] = android.R.attr.paddingBottom;
    iArr2[7] = android.R.attr.visibility;
    iArr2[8] = android.R.attr.layout_width;
    iArr2[9] = android.R.attr.layout_height;
    iArr2[10] = android.R.attr.layout_margin;
    iArr2[11] = android.R.attr.layout_marginTop;
    iArr2[12] = android.R.attr.layout_marginBottom;
    iArr2[13] = android.R.attr.minWidth;
    iArr2[14] = android.R.attr.minHeight;
    iArr2[15] = android.R.attr.layout_weight;
    iArr2[16] = android.R.attr.paddingStart;
    iArr2[17] = android.R.attr.paddingEnd;
    iArr2[18] = android.R.attr.layout_marginStart;
    iArr2[19] = android.R.attr.layout_marginEnd;
    // From here on, AndroidAttrs_ index fields can be checked against this array slot by slot.
    AndroidAttrs = iArr2;
    // Two slots for BindLayout, bindId then rotation.
    int[] iArr3 = new int[2];
    // Fill the iArr3 array with values.
    iArr3[0] = R$attr.bindId;
    iArr3[1] = R$attr.rotation;
    BindLayout = iArr3;
    // Three slots for CustomBlockAttr, matching indexes 0 to 2.
    int[] iArr4 = new int[3];
    // Fill the iArr4 array with values.
    iArr4[0] = R$attr.padFirstPercent;
    iArr4[1] = R$attr.padLayoutMode;
    iArr4[2] = R$attr.padLayoutOrder;
    CustomBlockAttr = iArr4;
    // 41 slots for ResponseAttr; the assignment order below is what the ResponseAttr_ index values
    // must follow.
    int[] iArr5 = new int[41];
    // Fill the iArr5 array with values.
    iArr5[0] = R$attr.appear_anim;
    iArr5[1] = R$attr.disappear_anim;
    iArr5[2] = R$attr.height_proportion;
    iArr5[3] = R$attr.hover_content;
    iArr5[4] = R$attr.hover_controller;
    iArr5[5] = R$attr.num_columns;
    iArr5[6] = R$attr.response;
    iArr5[7] = R$attr.response_background;
    iArr5[8] = R$attr.response_hover;
    iArr5[9] = R$attr.response_hover_ab_async;
    iArr5[10] = R$attr.response_hover_ab_synchronized;
    iArr5[11] = R$attr.response_layout_height;
    iArr5[12] = R$attr.response_layout_margin;
    iArr5[13] = R$attr.response_layout_marginBottom;
    iArr5[14] = R$attr.response_layout_marginEnd;
    iArr5[15] = R$attr.response_layout_marginStart;
    iArr5[16] = R$attr.response_layout_marginTop;
    iArr5[17] = R$attr.response_layout_weight;
    iArr5[18] = R$attr.response_layout_width;
    iArr5[19] = R$attr.response_minHeight;
    iArr5[20] = R$attr.response_minWidth;
    iArr5[21] = R$attr.response_num_columns;
    iArr5[22] = R$attr.response_orientation;
    iArr5[23] = R$attr.response_padding;
    iArr5[24] = R$attr.response_paddingBottom;
    iArr5[25] = R$attr.response_paddingEnd;
    iArr5[26] = R$attr.response_paddingStart;
    iArr5[27] = R$attr.response_paddingTop;
    iArr5[28] = R$attr.response_textColor;
    iArr5[29] = R$attr.response_textSize;
    iArr5[30] = R$attr.response_visible;
    iArr5[31] = R$attr.responsive_device;
    iArr5[32] = R$attr.responsive_maxHeight;
    iArr5[33] = R$attr.responsive_maxWidth;
    iArr5[34] = R$attr.responsive_minHeight;
    iArr5[35] = R$attr.responsive_minWidth;
    iArr5[36] = R$attr.responsive_model;
    iArr5[37] = R$attr.responsive_os;
    iArr5[38] = R$attr.responsive_status;
    iArr5[39] = R$attr.rxui_style_responsive;
    iArr5[40] = R$attr.width_proportion;
    // ResponseAttr is complete here, with width_proportion in its last slot, 40.
    ResponseAttr = iArr5;
    // Fourteen slots for RxuiStyle, a to n.
    int[] iArr6 = new int[14];
    // Fill the iArr6 array with values.
    iArr6[0] = R$attr.rxui_style_a;
    iArr6[1] = R$attr.rxui_style_b;
    iArr6[2] = R$attr.rxui_style_c;
    iArr6[3] = R$attr.rxui_style_d;
    iArr6[4] = R$attr.rxui_style_e;
    iArr6[5] = R$attr.rxui_style_f;
    iArr6[6] = R$attr.rxui_style_g;
    iArr6[7] = R$attr.rxui_style_h;
    iArr6[8] = R$attr.rxui_style_i;
    iArr6[9] = R$attr.rxui_style_j;
    iArr6[10] = R$attr.rxui_style_k;
    iArr6[11] = R$attr.rxui_style_l;
    iArr6[12] = R$attr.rxui_style_m;
    iArr6[13] = R$attr.rxui_style_n;
    RxuiStyle = iArr6;
    // 56 slots for SideViewAttr; each twin is written right after its base, which is what keeps
    // the plus-one rule true.
    int[] iArr7 = new int[56];
    // Fill the iArr7 array with values.
    iArr7[0] = R$attr.contentSizeBaseStrategyConfig;
    iArr7[1] = R$attr.contentSplitView;
    iArr7[2] = R$attr.coordinateToolbar;
    iArr7[3] = R$attr.enableAutoSwitchNavigation;
    iArr7[4] = R$attr.isMainSideResizeable;
    iArr7[5] = R$attr.isSizeBaseEnabled;
    iArr7[6] = R$attr.is_supply_suspended;
    iArr7[7] = R$attr.landscapeSideWidth;
    iArr7[8] = R$attr.landscapeSideWidth_content_side;
    iArr7[9] = R$attr.landscape_contentState;
    iArr7[10] = R$attr.landscape_contentState_content_side;
    iArr7[11] = R$attr.landscape_maskViewType;
    iArr7[12] = R$attr.landscape_maskViewType_content_side;
    iArr7[13] = R$attr.lineColor;
    iArr7[14] = R$attr.lineColor_content_side;
    iArr7[15] = R$attr.lineVisibility;
    iArr7[16] = R$attr.lineVisibility_content_side;
    iArr7[17] = R$attr.lineWidth;
    iArr7[18] = R$attr.lineWidth_content_side;
    iArr7[19] = R$attr.maskColor;
    iArr7[20] = R$attr.maskColor_content_side;
    iArr7[21] = R$attr.modal_split_follow;
    iArr7[22] = R$attr.phone_contentState;
    iArr7[23] = R$attr.phone_contentState_content_side;
    iArr7[24] = R$attr.phone_maskViewType;
    iArr7[25] = R$attr.phone_maskViewType_content_side;
    iArr7[26] = R$attr.phone_supplySideWidth_prop;
    iArr7[27] = R$attr.portraitSideWidth;
    iArr7[28] = R$attr.portraitSideWidth_content_side;
    iArr7[29] = R$attr.portrait_contentState;
    iArr7[30] = R$attr.portrait_contentState_content_side;
    iArr7[31] = R$attr.portrait_maskViewType;
    iArr7[32] = R$attr.portrait_maskViewType_content_side;
    iArr7[33] = R$attr.sidePriorityTemplateMode;
    iArr7[34] = R$attr.sizeBaseStrategyConfig;
    iArr7[35] = R$attr.slideModel;
    iArr7[36] = R$attr.slideModel_content_side;
    iArr7[37] = R$attr.statusBarLine;
    iArr7[38] = R$attr.statusBarLine_content_side;
    iArr7[39] = R$attr.supplySideWidth;
    iArr7[40] = R$attr.switchSrc;
    iArr7[41] = R$attr.switchVisibility;
    iArr7[42] = R$attr.unfold_landscape_contentState;
    iArr7[43] = R$attr.unfold_landscape_contentState_content_side;
    iArr7[44] = R$attr.unfold_landscape_maskViewType;
    iArr7[45] = R$attr.unfold_landscape_maskViewType_content_side;
    iArr7[46] = R$attr.unfold_lineWidth;
    iArr7[47] = R$attr.unfold_lineWidth_content_side;
    iArr7[48] = R$attr.unfold_portrait_contentState;
    iArr7[49] = R$attr.unfold_portrait_contentState_content_side;
    iArr7[50] = R$attr.unfold_portrait_maskViewType;
    iArr7[51] = R$attr.unfold_portrait_maskViewType_content_side;
    iArr7[52] = R$attr.unfold_slideModel;
    iArr7[53] = R$attr.unfold_slideModel_content_side;
    iArr7[54] = R$attr.unfold_supplySideWidth;
    iArr7[55] = R$attr.unfold_translation;
    // SideViewAttr is complete, ending with unfold_translation at 55.
    SideViewAttr = iArr7;
    // Nineteen slots for SplitViewAttr; slot 0 reuses R$attr.isSizeBaseEnabled, the same id stored
    // at slot 5 of SideViewAttr.
    int[] iArr8 = new int[19];
    // Fill the iArr8 array with values.
    iArr8[0] = R$attr.isSizeBaseEnabled;
    iArr8[1] = R$attr.landscapeSplit;
    iArr8[2] = R$attr.landscapeSplitProportion;
    iArr8[3] = R$attr.maskContentColor;
    iArr8[4] = R$attr.maskContentVisibility;
    iArr8[5] = R$attr.maskMainColor;
    iArr8[6] = R$attr.maskMainVisibility;
    iArr8[7] = R$attr.padSplit;
    iArr8[8] = R$attr.padSplitLineDrag;
    iArr8[9] = R$attr.portraitSplitProportion;
    iArr8[10] = R$attr.recordDrag;
    iArr8[11] = R$attr.splitLayoutPriorityConfig;
    iArr8[12] = R$attr.splitLineColor;
    iArr8[13] = R$attr.splitLineDrag;
    iArr8[14] = R$attr.splitLineVisibility;
    iArr8[15] = R$attr.splitLineWidth;
    iArr8[16] = R$attr.splitSizeBasedStrategy;
    iArr8[17] = R$attr.splitStrategy;
    iArr8[18] = R$attr.statusBarSplitView;
    // SplitViewAttr is complete, ending with statusBarSplitView at 18.
    SplitViewAttr = iArr8;
    // Nine slots for kylin_search_style, in the order its index fields give.
    int[] iArr9 = new int[9];
    // Fill the iArr9 array with values.
    iArr9[0] = R$attr.edt_hint;
    iArr9[1] = R$attr.edt_hint_color;
    iArr9[2] = R$attr.edt_size;
    iArr9[3] = R$attr.img_size;
    iArr9[4] = R$attr.img_src;
    iArr9[5] = R$attr.img_visibility;
    iArr9[6] = R$attr.search_backgroup;
    iArr9[7] = R$attr.search_padding;
    iArr9[8] = R$attr.show_location;
    // Last assignment of the block; after it, all nine array fields are set.
    kylin_search_style = iArr9;
  }

  /**
   * Private constructor; the class is used only through its static fields.
   */
  private R$styleable() {
  }
}
