/*
 * Holds one public static int attribute identifier per field, in a class that cannot be
 * instantiated, so code reads them as R$attr.vcornerSize and the like. There are no methods and no
 * state beyond these 359 values. In this range the fields appear in ASCII order of their full
 * names, with uppercase before underscore before lowercase. Each value is exactly one more than
 * the field above it, running from 0x7f0409ef to 0x7f040b55 without a gap. The name order and the
 * number order therefore agree row for row.
 */
package com.evmerel.theme.app;

/**
 * Final, and paired with the private constructor at the bottom, so the type serves only as a
 * namespace for its static fields. The fields are static but not final, so by Java's rules they
 * are not constant expressions. The compiler reads each one at run time instead of copying its
 * value into the caller. For the same reason, none of them can be used as a case label in a switch
 * statement.
 */
public final class R$attr {

    /**
     * First and lowest value in the class, 0x7f0409ef. The six corner fields after it step by one
     * each, so vcornerFamilyTopRight is 0x7f0409f0 and vcornerSizeTopRight, six rows down, is
     * 0x7f0409f5. Inserting a field between them while keeping the rest unchanged would break the
     * one-step match between name order and value.
     */
    public static int vcornerFamilyTopLeft = 0x7f0409ef;
    public static int vcornerFamilyTopRight = 0x7f0409f0;
    public static int vcornerSize = 0x7f0409f1;
    public static int vcornerSizeBottomLeft = 0x7f0409f2;
    public static int vcornerSizeBottomRight = 0x7f0409f3;
    public static int vcornerSizeTopLeft = 0x7f0409f4;
    public static int vcornerSizeTopRight = 0x7f0409f5;
    public static int vcustomVTabLayoutIconId = 0x7f0409f6;
    public static int vcustomVTabLayoutId = 0x7f0409f7;
    public static int vcustomVToolbarLayoutId = 0x7f0409f8;
    public static int vdrawableChildInvalidate = 0x7f0409f9;
    public static int veditDialogOutSideCancel = 0x7f0409fa;
    public static int veditKeyBoardFocusViewResId = 0x7f0409fb;
    public static int veditTextButton = 0x7f0409fc;
    public static int veditTextPreferenceStyle = 0x7f0409fd;
    public static int veditTextTitle = 0x7f0409fe;
    /**
     * Comes after veditTextTitle rather than before it because names are compared character by
     * character in ASCII. At the fifth character, lowercase t (0x74) follows uppercase T (0x54),
     * so this field takes the next value, 0x7f0409ff.
     */
    public static int vedittext_warningType = 0x7f0409ff;
    public static int velevation = 0x7f040a00;
    public static int velevationOverlayAccentColor = 0x7f040a01;
    public static int velevationOverlayColor = 0x7f040a02;
    public static int velevationOverlayEnabled = 0x7f040a03;
    public static int venableEdgeToEdge = 0x7f040a04;
    public static int venforceMaterialTheme = 0x7f040a05;
    public static int venforceTextAppearance = 0x7f040a06;
    /**
     * Names without the single-letter prefix pattern still sit by plain spelling.
     * verticalLineColor follows venforceTextAppearance because r follows n at the third character,
     * and its value 0x7f040a07 is one above 0x7f040a06.
     */
    public static int verticalLineColor = 0x7f040a07;
    public static int verticalOffset = 0x7f040a08;
    public static int verticalOffsetWithText = 0x7f040a09;
    public static int vexpanded = 0x7f040a0a;
    public static int vexpandedMinHeight = 0x7f040a0b;
    public static int vexpandedSubtitleMarginTop = 0x7f040a0c;
    public static int vexpandedSubtitleTextAppearance = 0x7f040a0d;
    public static int vexpandedSubtitleTextColor = 0x7f040a0e;
    public static int vexpandedTitleGravity = 0x7f040a0f;
    public static int vexpandedTitleMargin = 0x7f040a10;
    public static int vexpandedTitleMarginBottom = 0x7f040a11;
    public static int vexpandedTitleMarginEnd = 0x7f040a12;
    public static int vexpandedTitleMarginStart = 0x7f040a13;
    public static int vexpandedTitleMarginTop = 0x7f040a14;
    public static int vexpandedTitleTextAppearance = 0x7f040a15;
    public static int vexpandedTitleTextColor = 0x7f040a16;
    public static int vexpandedTitleTextSize = 0x7f040a17;
    /**
     * Because this name extends vexpandedTitleTextSize, it sorts directly after it. Its value,
     * 0x7f040a18, is one above that field's 0x7f040a17, so the two are separate identifiers and
     * not variants of one.
     */
    public static int vexpandedTitleTextSize_2Lines = 0x7f040a18;
    public static int vextraMultilineHeightEnabled = 0x7f040a19;
    public static int vfollowColorAlpha = 0x7f040a1a;
    public static int vforceApplySystemWindowInsetTop = 0x7f040a1b;
    public static int vhideAnimationBehavior = 0x7f040a1c;
    public static int viconArrow = 0x7f040a1d;
    public static int viconColorViewModeBgSolid = 0x7f040a1e;
    /**
     * Falls between the vicon fields and the vigour fields because e sorts between c and g at the
     * third character. That gives it 0x7f040a1f, one above viconColorViewModeBgSolid.
     */
    public static int viewInflaterClass = 0x7f040a1f;
    public static int vigourCheckBoxMessageLayout = 0x7f040a20;
    public static int vigourContentLayout = 0x7f040a21;
    public static int vigourDescriptionMessageLayout = 0x7f040a22;
    public static int vigourIconMessageLayout = 0x7f040a23;
    public static int vigourLoadingLayout = 0x7f040a24;
    /**
     * The three numbered message-layout fields are distinct, consecutive identifiers: 0x7f040a25,
     * 0x7f040a26 and 0x7f040a27 for suffixes 1, 2 and 3. The trailing digit is part of the name,
     * and each value is separate.
     */
    public static int vigourMessageLayout1 = 0x7f040a25;
    public static int vigourMessageLayout2 = 0x7f040a26;
    public static int vigourMessageLayout3 = 0x7f040a27;
    public static int vigourProgressLayout = 0x7f040a28;
    public static int vigourTransportMessageLayout = 0x7f040a29;
    /**
     * Follows vigourTransportMessageLayout instead of preceding it. At the seventh character,
     * underscore (0x5f) sorts after uppercase T (0x54), so this field receives 0x7f040a2a, the
     * last number of the vigour group.
     */
    public static int vigour_scroll_item_align = 0x7f040a2a;
    public static int vindicatorColor = 0x7f040a2b;
    public static int vindicatorDirectionCircular = 0x7f040a2c;
    public static int vindicatorDirectionLinear = 0x7f040a2d;
    public static int vindicatorInset = 0x7f040a2e;
    public static int vindicatorSize = 0x7f040a2f;
    public static int vindicatorType = 0x7f040a30;
    /**
     * Sorts before visibilityMode because, at the fourth character, uppercase T (0x54) comes
     * before lowercase i (0x69). The two fields therefore hold 0x7f040a31 and 0x7f040a32 in that
     * order.
     */
    public static int visTargetScrollViewBelowBarLayout = 0x7f040a31;
    public static int visibilityMode = 0x7f040a32;
    public static int visibleTitle = 0x7f040a33;
    public static int vitemSpace = 0x7f040a34;
    public static int vivoBtnPanel = 0x7f040a35;
    public static int vivoContextMenuBg = 0x7f040a36;
    public static int vivoContextMenuExpanded = 0x7f040a37;
    public static int vivoContextMenuItemMoreTextColor = 0x7f040a38;
    public static int vivoContextMenuItemTextColor = 0x7f040a39;
    public static int vivoContextMenuMore = 0x7f040a3a;
    public static int vivoDividerHorizontal = 0x7f040a3b;
    public static int vivoListMenuBg = 0x7f040a3c;
    public static int vivoListMenuItemBg = 0x7f040a3d;
    public static int vivoListMenuItemTextColor = 0x7f040a3e;
    /**
     * Opens a run of 92 fields that share the upgrade_ segment, from 0x7f040a3f up to 0x7f040a9a.
     * Within the run, names with an uppercase letter after the segment, such as
     * BrineRiaButtonStyle and the three VCheckBox fields, come before bgcolor for the same ASCII
     * reason that orders the rest of the class.
     */
    public static int vivo_upgrade_BrineRiaButtonStyle = 0x7f040a3f;
    public static int vivo_upgrade_VCheckBox_Background = 0x7f040a40;
    public static int vivo_upgrade_VCheckBox_Frame = 0x7f040a41;
    public static int vivo_upgrade_VCheckBox_Tick = 0x7f040a42;
    public static int vivo_upgrade_bgcolor = 0x7f040a43;
    public static int vivo_upgrade_btn_height = 0x7f040a44;
    public static int vivo_upgrade_btn_layout_margin_top = 0x7f040a45;
    public static int vivo_upgrade_btn_text_size = 0x7f040a46;
    public static int vivo_upgrade_checkbox_image = 0x7f040a47;
    public static int vivo_upgrade_checkbox_margin_bottom = 0x7f040a48;
    public static int vivo_upgrade_checkbox_margin_top = 0x7f040a49;
    public static int vivo_upgrade_checkbox_padding_horizontal = 0x7f040a4a;
    public static int vivo_upgrade_checkbox_text_color = 0x7f040a4b;
    public static int vivo_upgrade_checkbox_text_size = 0x7f040a4c;
    public static int vivo_upgrade_checkbox_unselect_color = 0x7f040a4d;
    public static int vivo_upgrade_content_margin_horizontal = 0x7f040a4e;
    public static int vivo_upgrade_cornerRadius = 0x7f040a4f;
    public static int vivo_upgrade_desc_lineSpacingExtra = 0x7f040a50;
    public static int vivo_upgrade_desc_margin_end = 0x7f040a51;
    public static int vivo_upgrade_desc_margin_start = 0x7f040a52;
    public static int vivo_upgrade_desc_padding_end = 0x7f040a53;
    public static int vivo_upgrade_desc_padding_start = 0x7f040a54;
    public static int vivo_upgrade_desc_text_color = 0x7f040a55;
    public static int vivo_upgrade_desc_text_size = 0x7f040a56;
    public static int vivo_upgrade_desc_title_margin_top = 0x7f040a57;
    public static int vivo_upgrade_dialog_bg = 0x7f040a58;
    public static int vivo_upgrade_dialog_bg_color = 0x7f040a59;
    public static int vivo_upgrade_download_progress_bg_color = 0x7f040a5a;
    public static int vivo_upgrade_download_progress_drawable = 0x7f040a5b;
    public static int vivo_upgrade_download_progress_height = 0x7f040a5c;
    public static int vivo_upgrade_download_progress_layout_margin_top = 0x7f040a5d;
    public static int vivo_upgrade_download_progress_text_color = 0x7f040a5e;
    public static int vivo_upgrade_download_progress_text_margin_top = 0x7f040a5f;
    public static int vivo_upgrade_download_progress_text_size = 0x7f040a60;
    public static int vivo_upgrade_durationDown = 0x7f040a61;
    public static int vivo_upgrade_durationUp = 0x7f040a62;
    public static int vivo_upgrade_enableAnim = 0x7f040a63;
    public static int vivo_upgrade_error_message_margin_top = 0x7f040a64;
    public static int vivo_upgrade_error_message_text_color = 0x7f040a65;
    public static int vivo_upgrade_error_message_text_size = 0x7f040a66;
    public static int vivo_upgrade_install_message_margin_top = 0x7f040a67;
    public static int vivo_upgrade_install_message_text_color = 0x7f040a68;
    public static int vivo_upgrade_install_message_text_size = 0x7f040a69;
    public static int vivo_upgrade_interpolatorDown = 0x7f040a6a;
    public static int vivo_upgrade_interpolatorUp = 0x7f040a6b;
    public static int vivo_upgrade_line_color = 0x7f040a6c;
    public static int vivo_upgrade_line_height = 0x7f040a6d;
    /**
     * A separate field from the line_color one two rows up, at 0x7f040a6e against 0x7f040a6c. The
     * names differ only by an underscore and do not alias each other, so a lookup by one value
     * does not match the other. The underscore version sorts first because 0x5f is below lowercase
     * c.
     */
    public static int vivo_upgrade_linecolor = 0x7f040a6e;
    public static int vivo_upgrade_lineendwidth = 0x7f040a6f;
    public static int vivo_upgrade_linewidth = 0x7f040a70;
    public static int vivo_upgrade_negative_btn_bg = 0x7f040a71;
    public static int vivo_upgrade_negative_btn_text_color = 0x7f040a72;
    public static int vivo_upgrade_negative_btn_text_color_selector = 0x7f040a73;
    public static int vivo_upgrade_os11_negative_btn_bg_alpha = 0x7f040a74;
    public static int vivo_upgrade_os11_negative_btn_bg_color = 0x7f040a75;
    public static int vivo_upgrade_os20_btn_layout_padding_bottom = 0x7f040a76;
    public static int vivo_upgrade_os20_download_progress_bg_color = 0x7f040a77;
    public static int vivo_upgrade_os20_negative_btn_height = 0x7f040a78;
    public static int vivo_upgrade_os20_positive_btn_height = 0x7f040a79;
    public static int vivo_upgrade_os20_positive_btn_layout_height = 0x7f040a7a;
    public static int vivo_upgrade_os20_positive_btn_layout_margin_bottom = 0x7f040a7b;
    public static int vivo_upgrade_os20_positive_btn_width = 0x7f040a7c;
    public static int vivo_upgrade_positive_btn_bg = 0x7f040a7d;
    public static int vivo_upgrade_positive_btn_text_color = 0x7f040a7e;
    public static int vivo_upgrade_progress_text_gravity = 0x7f040a7f;
    public static int vivo_upgrade_scaleX = 0x7f040a80;
    public static int vivo_upgrade_scaleY = 0x7f040a81;
    public static int vivo_upgrade_showlinebg = 0x7f040a82;
    public static int vivo_upgrade_showroundrectbg = 0x7f040a83;
    public static int vivo_upgrade_single_btn_bg_color = 0x7f040a84;
    public static int vivo_upgrade_size_marginvertical = 0x7f040a85;
    public static int vivo_upgrade_slash_margin_horizontal = 0x7f040a86;
    public static int vivo_upgrade_slash_visibility = 0x7f040a87;
    public static int vivo_upgrade_subtitle_lineSpacingExtra = 0x7f040a88;
    public static int vivo_upgrade_subtitle_scrollview_margin_end = 0x7f040a89;
    public static int vivo_upgrade_subtitle_scrollview_margin_top = 0x7f040a8a;
    public static int vivo_upgrade_subtitle_size_layout_margin_horizontal = 0x7f040a8b;
    public static int vivo_upgrade_subtitle_slash_visibility = 0x7f040a8c;
    public static int vivo_upgrade_subtitle_text_color = 0x7f040a8d;
    public static int vivo_upgrade_subtitle_text_size = 0x7f040a8e;
    public static int vivo_upgrade_subtitle_version_layout_gravity = 0x7f040a8f;
    public static int vivo_upgrade_subtitle_version_layout_margin_horizontal = 0x7f040a90;
    public static int vivo_upgrade_subtitle_version_margin_horizontal = 0x7f040a91;
    public static int vivo_upgrade_theme_color = 0x7f040a92;
    public static int vivo_upgrade_theme_os20_btn_radius = 0x7f040a93;
    public static int vivo_upgrade_theme_pad_os20_btn_radius = 0x7f040a94;
    public static int vivo_upgrade_title_gravity = 0x7f040a95;
    public static int vivo_upgrade_title_margin_left = 0x7f040a96;
    public static int vivo_upgrade_title_margin_top = 0x7f040a97;
    public static int vivo_upgrade_title_text_color = 0x7f040a98;
    public static int vivo_upgrade_title_text_size = 0x7f040a99;
    public static int vivo_upgrade_versiontext_marginleft = 0x7f040a9a;
    /**
     * The first field after the upgrade_ run. It continues at 0x7f040a9b because l follows i at
     * the second character. The underscore after vlayout affects only its position among the other
     * vlayout_ fields, which sort among themselves by the text after it.
     */
    public static int vlayout_collapseMode = 0x7f040a9b;
    public static int vlayout_collapseParallaxMultiplier = 0x7f040a9c;
    public static int vlayout_followAppbarLayoutBg = 0x7f040a9d;
    public static int vlayout_followAppbarLayoutBlur = 0x7f040a9e;
    public static int vlayout_scrollEffect = 0x7f040a9f;
    public static int vlayout_scrollFlags = 0x7f040aa0;
    public static int vlayout_scrollInterpolator = 0x7f040aa1;
    public static int vliftOnScroll = 0x7f040aa2;
    public static int vliftOnScrollTargetViewId = 0x7f040aa3;
    public static int vlimitFontSize = 0x7f040aa4;
    public static int vlineHeight = 0x7f040aa5;
    public static int vlistitem_card_style = 0x7f040aa6;
    public static int vloadFragment = 0x7f040aa7;
    public static int vmarginIconAndNaviIcon = 0x7f040aa8;
    public static int vmarqueenEnableByRom = 0x7f040aa9;
    public static int vmaterialGroupId = 0x7f040aaa;
    public static int vminHideDelay = 0x7f040aab;
    public static int vminTouchTargetSize = 0x7f040aac;
    /**
     * Placed after the vm fields and before the vs fields purely by spelling, since o lies between
     * m and s. Its value, 0x7f040aad, continues the count from vminTouchTargetSize at 0x7f040aac.
     */
    public static int voiceIcon = 0x7f040aad;
    public static int vscrimAnimationDuration = 0x7f040aae;
    public static int vscrimVisibleHeightTrigger = 0x7f040aaf;
    public static int vscrollBlurPaddingBottom = 0x7f040ab0;
    public static int vscrollBlurPaddingTop = 0x7f040ab1;
    public static int vscrollViewPaddingBottomView = 0x7f040ab2;
    public static int vscrollViewPaddingTopView = 0x7f040ab3;
    public static int vsearchMenuActionViewId = 0x7f040ab4;
    public static int vshapeAppearance = 0x7f040ab5;
    public static int vshapeAppearanceOverlay = 0x7f040ab6;
    public static int vshowAnimationBehavior = 0x7f040ab7;
    public static int vshowArrow = 0x7f040ab8;
    public static int vshowBadge = 0x7f040ab9;
    public static int vshowDelay = 0x7f040aba;
    public static int vshowDivider = 0x7f040abb;
    public static int vshowIcon = 0x7f040abc;
    public static int vshowLoading = 0x7f040abd;
    public static int vshowWidget = 0x7f040abe;
    /**
     * Starts a run of 53 fields sharing the vsrl prefix, from 0x7f040abf to 0x7f040af3. Inside it,
     * ClassicsSpinnerStyle precedes ClassicsStyle because p sorts before t, and DragRate precedes
     * DrawableArrow because g sorts before w.
     */
    public static int vsrlAccentColor = 0x7f040abf;
    public static int vsrlClassicsSpinnerStyle = 0x7f040ac0;
    public static int vsrlClassicsStyle = 0x7f040ac1;
    public static int vsrlDisableContentWhenLoading = 0x7f040ac2;
    public static int vsrlDisableContentWhenRefresh = 0x7f040ac3;
    public static int vsrlDragRate = 0x7f040ac4;
    public static int vsrlDrawableArrow = 0x7f040ac5;
    public static int vsrlEnableAutoLoadMore = 0x7f040ac6;
    public static int vsrlEnableClipFooterWhenFixedBehind = 0x7f040ac7;
    public static int vsrlEnableClipHeaderWhenFixedBehind = 0x7f040ac8;
    public static int vsrlEnableFooterFollowWhenLoadFinished = 0x7f040ac9;
    public static int vsrlEnableFooterFollowWhenNoMoreData = 0x7f040aca;
    public static int vsrlEnableFooterTranslationContent = 0x7f040acb;
    public static int vsrlEnableHeaderTranslationContent = 0x7f040acc;
    public static int vsrlEnableHorizontalDrag = 0x7f040acd;
    public static int vsrlEnableLoadMore = 0x7f040ace;
    public static int vsrlEnableLoadMoreWhenContentNotFull = 0x7f040acf;
    public static int vsrlEnableNestedScrolling = 0x7f040ad0;
    public static int vsrlEnableOverScrollBounce = 0x7f040ad1;
    public static int vsrlEnableOverScrollDrag = 0x7f040ad2;
    public static int vsrlEnablePreviewInEditMode = 0x7f040ad3;
    public static int vsrlEnablePureContentSpring = 0x7f040ad4;
    public static int vsrlEnablePureScrollMode = 0x7f040ad5;
    public static int vsrlEnableRefresh = 0x7f040ad6;
    public static int vsrlEnableScrollContentWhenLoaded = 0x7f040ad7;
    public static int vsrlEnableScrollContentWhenRefreshed = 0x7f040ad8;
    public static int vsrlFinishDuration = 0x7f040ad9;
    public static int vsrlFixedFooterViewId = 0x7f040ada;
    public static int vsrlFixedHeaderViewId = 0x7f040adb;
    public static int vsrlFooterHeight = 0x7f040adc;
    public static int vsrlFooterInsetStart = 0x7f040add;
    public static int vsrlFooterInsetStartOverly = 0x7f040ade;
    public static int vsrlFooterInsetStartOverlyColor = 0x7f040adf;
    public static int vsrlFooterMaxDragRate = 0x7f040ae0;
    public static int vsrlFooterTranslationViewId = 0x7f040ae1;
    public static int vsrlFooterTriggerRate = 0x7f040ae2;
    public static int vsrlHeaderHeight = 0x7f040ae3;
    public static int vsrlHeaderInsetStart = 0x7f040ae4;
    public static int vsrlHeaderInsetStartOverly = 0x7f040ae5;
    public static int vsrlHeaderInsetStartOverlyColor = 0x7f040ae6;
    public static int vsrlHeaderMaxDragRate = 0x7f040ae7;
    public static int vsrlHeaderTranslationViewId = 0x7f040ae8;
    public static int vsrlHeaderTriggerRate = 0x7f040ae9;
    public static int vsrlPrimaryColor = 0x7f040aea;
    public static int vsrlReboundDuration = 0x7f040aeb;
    public static int vsrlTextFailed = 0x7f040aec;
    public static int vsrlTextFinish = 0x7f040aed;
    public static int vsrlTextLoading = 0x7f040aee;
    public static int vsrlTextNothing = 0x7f040aef;
    public static int vsrlTextPulling = 0x7f040af0;
    public static int vsrlTextRefreshing = 0x7f040af1;
    public static int vsrlTextRelease = 0x7f040af2;
    public static int vsrlTextSecondary = 0x7f040af3;
    /**
     * The four vstate_ fields follow the vsrl run because t sorts after r at the third character.
     * They hold 0x7f040af4 through 0x7f040af7 in the order collapsed, collapsible, liftable,
     * lifted.
     */
    public static int vstate_collapsed = 0x7f040af4;
    public static int vstate_collapsible = 0x7f040af5;
    public static int vstate_liftable = 0x7f040af6;
    public static int vstate_lifted = 0x7f040af7;
    public static int vstatusBarForeground = 0x7f040af8;
    public static int vstatusBarScrim = 0x7f040af9;
    public static int vsubtitle = 0x7f040afa;
    public static int vsubtitleMaxLines = 0x7f040afb;
    /**
     * Starts 26 consecutive vtab fields, from 0x7f040afc to 0x7f040b15. The order follows
     * spelling, so vtabMaxWidth, vtabMinWidth and vtabMode come in that sequence because a, i and
     * o are compared at the same position.
     */
    public static int vtabBackground = 0x7f040afc;
    public static int vtabContentStart = 0x7f040afd;
    public static int vtabGravity = 0x7f040afe;
    public static int vtabIconTint = 0x7f040aff;
    public static int vtabIconTintMode = 0x7f040b00;
    public static int vtabIndicator = 0x7f040b01;
    public static int vtabIndicatorAnimationDuration = 0x7f040b02;
    public static int vtabIndicatorAnimationMode = 0x7f040b03;
    public static int vtabIndicatorColor = 0x7f040b04;
    public static int vtabIndicatorFullWidth = 0x7f040b05;
    public static int vtabIndicatorGravity = 0x7f040b06;
    public static int vtabIndicatorHeight = 0x7f040b07;
    public static int vtabInlineLabel = 0x7f040b08;
    public static int vtabMaxWidth = 0x7f040b09;
    public static int vtabMinWidth = 0x7f040b0a;
    public static int vtabMode = 0x7f040b0b;
    public static int vtabPadding = 0x7f040b0c;
    public static int vtabPaddingBottom = 0x7f040b0d;
    public static int vtabPaddingEnd = 0x7f040b0e;
    public static int vtabPaddingStart = 0x7f040b0f;
    public static int vtabPaddingTop = 0x7f040b10;
    public static int vtabRippleColor = 0x7f040b11;
    public static int vtabSelectedTextColor = 0x7f040b12;
    public static int vtabTextAppearance = 0x7f040b13;
    public static int vtabTextColor = 0x7f040b14;
    public static int vtabUnboundedRipple = 0x7f040b15;
    /**
     * Starts the vtarget fields. vtargetBottomBarAnchorTopViewFlag and its Id twin precede
     * vtargetBottomBarViewId because uppercase A sorts before uppercase V after the shared
     * BottomBar text.
     */
    public static int vtargetBottomBarAnchorTopViewFlag = 0x7f040b16;
    public static int vtargetBottomBarAnchorTopViewId = 0x7f040b17;
    public static int vtargetBottomBarViewId = 0x7f040b18;
    public static int vtargetNestScrollId = 0x7f040b19;
    public static int vtargetScrollViewId = 0x7f040b1a;
    public static int vtargetTopBarAnchorBottomViewFlag = 0x7f040b1b;
    public static int vtargetTopBarAnchorBottomViewId = 0x7f040b1c;
    public static int vtargetTopBarSearchViewResultAnchorBottomViewId = 0x7f040b1d;
    public static int vtargetTopBarViewId = 0x7f040b1e;
    public static int vtargetVBlankViewId = 0x7f040b1f;
    public static int vtargetViewPagerId = 0x7f040b20;
    public static int vtextAppearancePreferenceCategory = 0x7f040b21;
    public static int vtextAppearancePreferenceSubtitle = 0x7f040b22;
    public static int vtextAppearancePreferenceSummary = 0x7f040b23;
    public static int vtextAppearancePreferenceTitle = 0x7f040b24;
    public static int vtextCollapseMode = 0x7f040b25;
    public static int vtextColorViewModeBgNo = 0x7f040b26;
    public static int vtextColorViewModeBgSolid = 0x7f040b27;
    public static int vtextPositionInterpolator = 0x7f040b28;
    /**
     * vtitle is a prefix of the next several names, so it sorts first among them at 0x7f040b29.
     * vtitleVTabLayoutResId closes the group at 0x7f040b33 because uppercase V follows the T of
     * vtitleType.
     */
    public static int vtitle = 0x7f040b29;
    public static int vtitleAddMoreSearchViewResultNestScrollId = 0x7f040b2a;
    public static int vtitleAddMoreSearchViewResultScrollViewId = 0x7f040b2b;
    public static int vtitleAddMoreSearchViewResultScrollViewWindowBgColorResId = 0x7f040b2c;
    public static int vtitleAddMoreSearchViewResultViewPagerId = 0x7f040b2d;
    public static int vtitleAddMoreViewLayoutResId = 0x7f040b2e;
    public static int vtitleAddMoreViewType = 0x7f040b2f;
    public static int vtitleMaxLines = 0x7f040b30;
    public static int vtitleShowSearchMenu = 0x7f040b31;
    public static int vtitleType = 0x7f040b32;
    public static int vtitleVTabLayoutResId = 0x7f040b33;
    public static int vtoolbarCollapsingTextSize = 0x7f040b34;
    public static int vtoolbarCurThemeId = 0x7f040b35;
    public static int vtoolbarDividerColorResId = 0x7f040b36;
    public static int vtoolbarExpandedHeight = 0x7f040b37;
    public static int vtoolbarExpandedTextSize = 0x7f040b38;
    public static int vtoolbarHeightType = 0x7f040b39;
    public static int vtoolbarId = 0x7f040b3a;
    public static int vtrackColor = 0x7f040b3b;
    public static int vtrackCornerRadius = 0x7f040b3c;
    public static int vtrackThickness = 0x7f040b3d;
    public static int vuseDefaultBgSolidcolor = 0x7f040b3e;
    public static int vviewShowType = 0x7f040b3f;
    /**
     * The first field outside the names that begin with v. Numbering continues without a gap:
     * 0x7f040b40 is one above vviewShowType's 0x7f040b3f, so the one-step rule crosses the change
     * of initial letter.
     */
    public static int wallpaperIcon = 0x7f040b40;
    public static int warmth = 0x7f040b41;
    public static int waveDecay = 0x7f040b42;
    public static int waveOffset = 0x7f040b43;
    public static int wavePeriod = 0x7f040b44;
    public static int waveShape = 0x7f040b45;
    public static int waveVariesBy = 0x7f040b46;
    public static int widgetLayout = 0x7f040b47;
    /**
     * Sorts after widgetLayout because t follows g at the fourth character, and before the window
     * fields because d precedes n at the third. It holds 0x7f040b48.
     */
    public static int width_proportion = 0x7f040b48;
    public static int windowActionBar = 0x7f040b49;
    public static int windowActionBarOverlay = 0x7f040b4a;
    public static int windowActionModeOverlay = 0x7f040b4b;
    public static int windowFixedHeightMajor = 0x7f040b4c;
    public static int windowFixedHeightMinor = 0x7f040b4d;
    public static int windowFixedWidthMajor = 0x7f040b4e;
    public static int windowFixedWidthMinor = 0x7f040b4f;
    public static int windowMinWidthMajor = 0x7f040b50;
    public static int windowMinWidthMinor = 0x7f040b51;
    public static int windowNoTitle = 0x7f040b52;
    public static int yearSelectedStyle = 0x7f040b53;
    public static int yearStyle = 0x7f040b54;
    /**
     * Last and highest value in the class. Subtracting the first value, 0x7f0409ef, from
     * 0x7f040b55 gives 0x166, or 358 steps. With the first field counted, that confirms 359 fields
     * numbered consecutively with no gap or repeat.
     */
    public static int yearTodayStyle = 0x7f040b55;

    /**
     * Private and empty, so no code outside the class can create an instance. The fields are
     * reached only through the class name, and instances would add nothing, since every member is
     * static.
     */
    private R$attr() {
    }
}
