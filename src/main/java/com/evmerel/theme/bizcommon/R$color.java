/*
 * Maps color resource names to int ids, one public static int field per name, so Java code can
 * name a color resource by field instead of by a literal number. Nothing here computes anything:
 * each field gets its value from its own initializer when the class is initialized, and callers
 * only read it. Field names run in plain lexicographic order and the ids rise in that same order,
 * so neighbouring names get neighbouring ids. The fields are not final, so they are not
 * compile-time constants: readers fetch them at run time and cannot use them as switch case
 * labels.
 */
package com.evmerel.theme.bizcommon;

/**
 * Excerpt of the generated R.color holder: this file shows one section of the
 * class, a run of color resource ids. It uses no members declared in other parts.
 */
public final class R$color {
    /**
     * The run starts at 0x7f0601F9 here and ends at 0x7f06034A on the last field. Those bounds
     * cover 0x34A - 0x1F9 + 1 = 338 values, and 336 fields are declared, so exactly two values are
     * left out. Upper-case hex digits such as the F9 here give the same int to Java as lower case.
     */
    public static int local_resource_stroke_v3=0x7f0601F9;
    /**
     * Because these are ordinary static fields, an assignment such as R$color.local_title_color =
     * x anywhere in the program changes what every later reader sees, so code should treat them as
     * read-only.
     */
    public static int local_title_color=0x7f0601FA;
    /**
     * The id jumps by three, from 0x7f0601FA on local_title_color to 0x7f0601FD here, skipping
     * 0x7f0601FB and 0x7f0601FC. This is the only jump in the run, so an id worked out by counting
     * fields from the top is off by two from this field on unless the skip is counted.
     */
    public static int local_wallpaper_tab_select_color=0x7f0601FD;
    public static int local_wallpaper_tab_select_color_new=0x7f0601FE;
    /**
     * From here to the end each id is the previous one plus one. For example, this field is
     * 0x7f0601FF and logout_text below is 0x7f060200, where the low digits carry from FF into the
     * next hex place.
     */
    public static int logout_btn_bg=0x7f0601FF;
    public static int logout_text=0x7f060200;
    public static int lose_vip_text_color=0x7f060201;
    /**
     * The m3_ block starts here and fills 0x7f060202 through 0x7f060348, which is 0x348 - 0x202 +
     * 1 = 327 ids for 327 fields with no gap. It sorts after the lose_ field because m comes after
     * l.
     */
    public static int m3_appbar_overlay_color=0x7f060202;
    public static int m3_assist_chip_icon_tint_color=0x7f060203;
    public static int m3_assist_chip_stroke_color=0x7f060204;
    /**
     * Fields whose names end in _selector are typed and initialized exactly like the rest. Nothing
     * in this class records what kind of resource stands behind an id, so a caller must know that
     * from the resource itself and not from the field.
     */
    public static int m3_button_background_color_selector=0x7f060205;
    public static int m3_button_foreground_color_selector=0x7f060206;
    public static int m3_button_outline_color_selector=0x7f060207;
    public static int m3_button_ripple_color=0x7f060208;
    public static int m3_button_ripple_color_selector=0x7f060209;
    /**
     * Reading this field yields 0x7f06020A, which is an id and not a color value. The actual color
     * has to be looked up through the resource system using that id.
     */
    public static int m3_calendar_item_disabled_text=0x7f06020A;
    public static int m3_calendar_item_stroke_color=0x7f06020B;
    public static int m3_card_foreground_color=0x7f06020C;
    public static int m3_card_ripple_color=0x7f06020D;
    public static int m3_card_stroke_color=0x7f06020E;
    public static int m3_checkbox_button_icon_tint=0x7f06020F;
    public static int m3_checkbox_button_tint=0x7f060210;
    public static int m3_chip_assist_text_color=0x7f060211;
    public static int m3_chip_background_color=0x7f060212;
    public static int m3_chip_ripple_color=0x7f060213;
    public static int m3_chip_stroke_color=0x7f060214;
    public static int m3_chip_text_color=0x7f060215;
    /**
     * The dark text fields pair with the default ones below by name only.
     * m3_dark_default_color_primary_text is 0x7f060216 and m3_default_color_primary_text is
     * 0x7f06021B, five apart, because the other dark_ names sort between them. No fixed offset
     * turns one id into its counterpart.
     */
    public static int m3_dark_default_color_primary_text=0x7f060216;
    public static int m3_dark_default_color_secondary_text=0x7f060217;
    public static int m3_dark_highlighted_text=0x7f060218;
    public static int m3_dark_hint_foreground=0x7f060219;
    public static int m3_dark_primary_text_disable_only=0x7f06021A;
    public static int m3_default_color_primary_text=0x7f06021B;
    public static int m3_default_color_secondary_text=0x7f06021C;
    /**
     * The dynamic text fields take the ten ids 0x7f06021D to 0x7f060226: five dynamic_dark names
     * first, then five dynamic names. They sort in that order because dark_ precedes default_,
     * highlighted_, hint_ and primary_.
     */
    public static int m3_dynamic_dark_default_color_primary_text=0x7f06021D;
    public static int m3_dynamic_dark_default_color_secondary_text=0x7f06021E;
    public static int m3_dynamic_dark_highlighted_text=0x7f06021F;
    public static int m3_dynamic_dark_hint_foreground=0x7f060220;
    public static int m3_dynamic_dark_primary_text_disable_only=0x7f060221;
    public static int m3_dynamic_default_color_primary_text=0x7f060222;
    public static int m3_dynamic_default_color_secondary_text=0x7f060223;
    public static int m3_dynamic_highlighted_text=0x7f060224;
    public static int m3_dynamic_hint_foreground=0x7f060225;
    public static int m3_dynamic_primary_text_disable_only=0x7f060226;
    /**
     * The efab, fab and filled icon button fields sort here by name, not by widget kind, so
     * related names such as m3_fab_ripple_color_selector and m3_efab_ripple_color_selector can sit
     * apart.
     */
    public static int m3_efab_ripple_color_selector=0x7f060227;
    public static int m3_elevated_chip_background_color=0x7f060228;
    public static int m3_fab_efab_background_color_selector=0x7f060229;
    public static int m3_fab_efab_foreground_color_selector=0x7f06022A;
    public static int m3_fab_ripple_color_selector=0x7f06022B;
    public static int m3_filled_icon_button_container_color_selector=0x7f06022C;
    public static int m3_highlighted_text=0x7f06022D;
    public static int m3_hint_foreground=0x7f06022E;
    public static int m3_icon_button_icon_color_selector=0x7f06022F;
    /**
     * The seven navigation fields take 0x7f060230 to 0x7f060236. The three navigation_bar_ names
     * come before the four navigation_item_ names because b sorts before i.
     */
    public static int m3_navigation_bar_item_with_indicator_icon_tint=0x7f060230;
    public static int m3_navigation_bar_item_with_indicator_label_tint=0x7f060231;
    public static int m3_navigation_bar_ripple_color_selector=0x7f060232;
    public static int m3_navigation_item_background_color=0x7f060233;
    public static int m3_navigation_item_icon_tint=0x7f060234;
    public static int m3_navigation_item_ripple_color=0x7f060235;
    public static int m3_navigation_item_text_color=0x7f060236;
    public static int m3_popupmenu_overlay_color=0x7f060237;
    public static int m3_primary_text_disable_only=0x7f060238;
    public static int m3_radiobutton_button_tint=0x7f060239;
    public static int m3_radiobutton_ripple_tint=0x7f06023A;
    /**
     * The black entry stands alone ahead of the palette families, since black sorts before
     * dynamic. White stands alone after all of them, near the end of the m3_ref_palette_ names.
     */
    public static int m3_ref_palette_black=0x7f06023B;
    /**
     * Each palette family has 13 tone suffixes: 0, 10, 100, 20, 30, 40, 50, 60, 70, 80, 90, 95 and
     * 99. This family runs 0x7f06023C to 0x7f060248, and 0x248 - 0x23C = 12, so it holds 13
     * consecutive ids.
     */
    public static int m3_ref_palette_dynamic_neutral0=0x7f06023C;
    public static int m3_ref_palette_dynamic_neutral10=0x7f06023D;
    /**
     * Tone 100 sits between 10 and 20 because the names sort as text, not as numbers. So
     * neutral100 gets 0x7f06023E, one after neutral10 at 0x7f06023D and one before neutral20 at
     * 0x7f06023F. Tone order does not follow id order.
     */
    public static int m3_ref_palette_dynamic_neutral100=0x7f06023E;
    public static int m3_ref_palette_dynamic_neutral20=0x7f06023F;
    public static int m3_ref_palette_dynamic_neutral30=0x7f060240;
    public static int m3_ref_palette_dynamic_neutral40=0x7f060241;
    public static int m3_ref_palette_dynamic_neutral50=0x7f060242;
    public static int m3_ref_palette_dynamic_neutral60=0x7f060243;
    public static int m3_ref_palette_dynamic_neutral70=0x7f060244;
    public static int m3_ref_palette_dynamic_neutral80=0x7f060245;
    public static int m3_ref_palette_dynamic_neutral90=0x7f060246;
    public static int m3_ref_palette_dynamic_neutral95=0x7f060247;
    public static int m3_ref_palette_dynamic_neutral99=0x7f060248;
    /**
     * The neutral_variant family follows the neutral family because neutral_ sorts after
     * neutral99. Its 13 ids run 0x7f060249 to 0x7f060255.
     */
    public static int m3_ref_palette_dynamic_neutral_variant0=0x7f060249;
    public static int m3_ref_palette_dynamic_neutral_variant10=0x7f06024A;
    public static int m3_ref_palette_dynamic_neutral_variant100=0x7f06024B;
    public static int m3_ref_palette_dynamic_neutral_variant20=0x7f06024C;
    public static int m3_ref_palette_dynamic_neutral_variant30=0x7f06024D;
    public static int m3_ref_palette_dynamic_neutral_variant40=0x7f06024E;
    public static int m3_ref_palette_dynamic_neutral_variant50=0x7f06024F;
    public static int m3_ref_palette_dynamic_neutral_variant60=0x7f060250;
    public static int m3_ref_palette_dynamic_neutral_variant70=0x7f060251;
    public static int m3_ref_palette_dynamic_neutral_variant80=0x7f060252;
    public static int m3_ref_palette_dynamic_neutral_variant90=0x7f060253;
    public static int m3_ref_palette_dynamic_neutral_variant95=0x7f060254;
    public static int m3_ref_palette_dynamic_neutral_variant99=0x7f060255;
    /**
     * The dynamic palette holds five families: neutral, neutral_variant, primary, secondary and
     * tertiary. At 13 ids each that is 65 ids, which matches 0x7f06023C through 0x7f06027C, since
     * 0x27C - 0x23C + 1 = 65.
     */
    public static int m3_ref_palette_dynamic_primary0=0x7f060256;
    public static int m3_ref_palette_dynamic_primary10=0x7f060257;
    public static int m3_ref_palette_dynamic_primary100=0x7f060258;
    public static int m3_ref_palette_dynamic_primary20=0x7f060259;
    public static int m3_ref_palette_dynamic_primary30=0x7f06025A;
    public static int m3_ref_palette_dynamic_primary40=0x7f06025B;
    public static int m3_ref_palette_dynamic_primary50=0x7f06025C;
    public static int m3_ref_palette_dynamic_primary60=0x7f06025D;
    public static int m3_ref_palette_dynamic_primary70=0x7f06025E;
    public static int m3_ref_palette_dynamic_primary80=0x7f06025F;
    public static int m3_ref_palette_dynamic_primary90=0x7f060260;
    public static int m3_ref_palette_dynamic_primary95=0x7f060261;
    public static int m3_ref_palette_dynamic_primary99=0x7f060262;
    /**
     * The secondary family starts 13 ids after primary0. Here that is 0x7f060263 against
     * 0x7f060256, a difference of 0x0D, which is 13.
     */
    public static int m3_ref_palette_dynamic_secondary0=0x7f060263;
    public static int m3_ref_palette_dynamic_secondary10=0x7f060264;
    public static int m3_ref_palette_dynamic_secondary100=0x7f060265;
    public static int m3_ref_palette_dynamic_secondary20=0x7f060266;
    public static int m3_ref_palette_dynamic_secondary30=0x7f060267;
    public static int m3_ref_palette_dynamic_secondary40=0x7f060268;
    public static int m3_ref_palette_dynamic_secondary50=0x7f060269;
    public static int m3_ref_palette_dynamic_secondary60=0x7f06026A;
    public static int m3_ref_palette_dynamic_secondary70=0x7f06026B;
    public static int m3_ref_palette_dynamic_secondary80=0x7f06026C;
    public static int m3_ref_palette_dynamic_secondary90=0x7f06026D;
    public static int m3_ref_palette_dynamic_secondary95=0x7f06026E;
    public static int m3_ref_palette_dynamic_secondary99=0x7f06026F;
    /**
     * Tertiary is the last dynamic family, ending at 0x7f06027C. The plain palette begins right
     * after it, because dynamic_ sorts before error.
     */
    public static int m3_ref_palette_dynamic_tertiary0=0x7f060270;
    public static int m3_ref_palette_dynamic_tertiary10=0x7f060271;
    public static int m3_ref_palette_dynamic_tertiary100=0x7f060272;
    public static int m3_ref_palette_dynamic_tertiary20=0x7f060273;
    public static int m3_ref_palette_dynamic_tertiary30=0x7f060274;
    public static int m3_ref_palette_dynamic_tertiary40=0x7f060275;
    public static int m3_ref_palette_dynamic_tertiary50=0x7f060276;
    public static int m3_ref_palette_dynamic_tertiary60=0x7f060277;
    public static int m3_ref_palette_dynamic_tertiary70=0x7f060278;
    public static int m3_ref_palette_dynamic_tertiary80=0x7f060279;
    public static int m3_ref_palette_dynamic_tertiary90=0x7f06027A;
    public static int m3_ref_palette_dynamic_tertiary95=0x7f06027B;
    public static int m3_ref_palette_dynamic_tertiary99=0x7f06027C;
    /**
     * The plain palette has six families where the dynamic one has five, the extra one being
     * error. Six families of 13 give 78 ids, which matches 0x7f06027D through 0x7f0602CA.
     */
    public static int m3_ref_palette_error0=0x7f06027D;
    public static int m3_ref_palette_error10=0x7f06027E;
    public static int m3_ref_palette_error100=0x7f06027F;
    public static int m3_ref_palette_error20=0x7f060280;
    public static int m3_ref_palette_error30=0x7f060281;
    public static int m3_ref_palette_error40=0x7f060282;
    public static int m3_ref_palette_error50=0x7f060283;
    public static int m3_ref_palette_error60=0x7f060284;
    public static int m3_ref_palette_error70=0x7f060285;
    public static int m3_ref_palette_error80=0x7f060286;
    public static int m3_ref_palette_error90=0x7f060287;
    public static int m3_ref_palette_error95=0x7f060288;
    public static int m3_ref_palette_error99=0x7f060289;
    /**
     * Within the plain palette each family again follows the 13 text-sorted tones. This block is
     * 0x7f06028A to 0x7f060296.
     */
    public static int m3_ref_palette_neutral0=0x7f06028A;
    public static int m3_ref_palette_neutral10=0x7f06028B;
    public static int m3_ref_palette_neutral100=0x7f06028C;
    public static int m3_ref_palette_neutral20=0x7f06028D;
    public static int m3_ref_palette_neutral30=0x7f06028E;
    public static int m3_ref_palette_neutral40=0x7f06028F;
    public static int m3_ref_palette_neutral50=0x7f060290;
    public static int m3_ref_palette_neutral60=0x7f060291;
    public static int m3_ref_palette_neutral70=0x7f060292;
    public static int m3_ref_palette_neutral80=0x7f060293;
    public static int m3_ref_palette_neutral90=0x7f060294;
    public static int m3_ref_palette_neutral95=0x7f060295;
    public static int m3_ref_palette_neutral99=0x7f060296;
    public static int m3_ref_palette_neutral_variant0=0x7f060297;
    public static int m3_ref_palette_neutral_variant10=0x7f060298;
    public static int m3_ref_palette_neutral_variant100=0x7f060299;
    public static int m3_ref_palette_neutral_variant20=0x7f06029A;
    public static int m3_ref_palette_neutral_variant30=0x7f06029B;
    public static int m3_ref_palette_neutral_variant40=0x7f06029C;
    public static int m3_ref_palette_neutral_variant50=0x7f06029D;
    public static int m3_ref_palette_neutral_variant60=0x7f06029E;
    public static int m3_ref_palette_neutral_variant70=0x7f06029F;
    public static int m3_ref_palette_neutral_variant80=0x7f0602A0;
    public static int m3_ref_palette_neutral_variant90=0x7f0602A1;
    public static int m3_ref_palette_neutral_variant95=0x7f0602A2;
    public static int m3_ref_palette_neutral_variant99=0x7f0602A3;
    /**
     * The primary family starts at 0x7f0602A4. That is 0x7f06028A plus 26, since two families of
     * 13 ids, neutral and neutral_variant, come before it.
     */
    public static int m3_ref_palette_primary0=0x7f0602A4;
    public static int m3_ref_palette_primary10=0x7f0602A5;
    public static int m3_ref_palette_primary100=0x7f0602A6;
    public static int m3_ref_palette_primary20=0x7f0602A7;
    public static int m3_ref_palette_primary30=0x7f0602A8;
    public static int m3_ref_palette_primary40=0x7f0602A9;
    public static int m3_ref_palette_primary50=0x7f0602AA;
    public static int m3_ref_palette_primary60=0x7f0602AB;
    public static int m3_ref_palette_primary70=0x7f0602AC;
    public static int m3_ref_palette_primary80=0x7f0602AD;
    public static int m3_ref_palette_primary90=0x7f0602AE;
    public static int m3_ref_palette_primary95=0x7f0602AF;
    public static int m3_ref_palette_primary99=0x7f0602B0;
    public static int m3_ref_palette_secondary0=0x7f0602B1;
    public static int m3_ref_palette_secondary10=0x7f0602B2;
    public static int m3_ref_palette_secondary100=0x7f0602B3;
    public static int m3_ref_palette_secondary20=0x7f0602B4;
    public static int m3_ref_palette_secondary30=0x7f0602B5;
    public static int m3_ref_palette_secondary40=0x7f0602B6;
    public static int m3_ref_palette_secondary50=0x7f0602B7;
    public static int m3_ref_palette_secondary60=0x7f0602B8;
    public static int m3_ref_palette_secondary70=0x7f0602B9;
    public static int m3_ref_palette_secondary80=0x7f0602BA;
    public static int m3_ref_palette_secondary90=0x7f0602BB;
    public static int m3_ref_palette_secondary95=0x7f0602BC;
    public static int m3_ref_palette_secondary99=0x7f0602BD;
    /**
     * Tertiary ends the plain families at 0x7f0602CA. White then follows at 0x7f0602CB, because
     * white sorts after tertiary.
     */
    public static int m3_ref_palette_tertiary0=0x7f0602BE;
    public static int m3_ref_palette_tertiary10=0x7f0602BF;
    public static int m3_ref_palette_tertiary100=0x7f0602C0;
    public static int m3_ref_palette_tertiary20=0x7f0602C1;
    public static int m3_ref_palette_tertiary30=0x7f0602C2;
    public static int m3_ref_palette_tertiary40=0x7f0602C3;
    public static int m3_ref_palette_tertiary50=0x7f0602C4;
    public static int m3_ref_palette_tertiary60=0x7f0602C5;
    public static int m3_ref_palette_tertiary70=0x7f0602C6;
    public static int m3_ref_palette_tertiary80=0x7f0602C7;
    public static int m3_ref_palette_tertiary90=0x7f0602C8;
    public static int m3_ref_palette_tertiary95=0x7f0602C9;
    public static int m3_ref_palette_tertiary99=0x7f0602CA;
    public static int m3_ref_palette_white=0x7f0602CB;
    /**
     * The selection-control, item and slider fields are single entries between the palette and the
     * sys_color blocks. Each takes the next id in name order.
     */
    public static int m3_selection_control_ripple_color_selector=0x7f0602CC;
    public static int m3_simple_item_ripple_color=0x7f0602CD;
    public static int m3_slider_active_track_color=0x7f0602CE;
    public static int m3_slider_halo_color=0x7f0602CF;
    public static int m3_slider_inactive_track_color=0x7f0602D0;
    public static int m3_slider_thumb_color=0x7f0602D1;
    /**
     * The switch fields come just before sys_color_ because sw sorts before sy.
     */
    public static int m3_switch_thumb_tint=0x7f0602D2;
    public static int m3_switch_track_tint=0x7f0602D3;
    /**
     * The sys_color_dark block holds 26 names, at 0x7f0602D4 to 0x7f0602ED. The light block at
     * 0x7f06031A to 0x7f060333 lists the same 26 suffixes in the same order, so a name sits at the
     * same offset in both. For example, dark_primary is 0x2E6 - 0x2D4 = 18 into its block, and
     * light_primary is 0x32C - 0x31A = 18 into its block.
     */
    public static int m3_sys_color_dark_background=0x7f0602D4;
    public static int m3_sys_color_dark_error=0x7f0602D5;
    public static int m3_sys_color_dark_error_container=0x7f0602D6;
    public static int m3_sys_color_dark_inverse_on_surface=0x7f0602D7;
    public static int m3_sys_color_dark_inverse_primary=0x7f0602D8;
    public static int m3_sys_color_dark_inverse_surface=0x7f0602D9;
    public static int m3_sys_color_dark_on_background=0x7f0602DA;
    public static int m3_sys_color_dark_on_error=0x7f0602DB;
    public static int m3_sys_color_dark_on_error_container=0x7f0602DC;
    public static int m3_sys_color_dark_on_primary=0x7f0602DD;
    public static int m3_sys_color_dark_on_primary_container=0x7f0602DE;
    public static int m3_sys_color_dark_on_secondary=0x7f0602DF;
    public static int m3_sys_color_dark_on_secondary_container=0x7f0602E0;
    public static int m3_sys_color_dark_on_surface=0x7f0602E1;
    public static int m3_sys_color_dark_on_surface_variant=0x7f0602E2;
    public static int m3_sys_color_dark_on_tertiary=0x7f0602E3;
    public static int m3_sys_color_dark_on_tertiary_container=0x7f0602E4;
    public static int m3_sys_color_dark_outline=0x7f0602E5;
    public static int m3_sys_color_dark_primary=0x7f0602E6;
    public static int m3_sys_color_dark_primary_container=0x7f0602E7;
    public static int m3_sys_color_dark_secondary=0x7f0602E8;
    public static int m3_sys_color_dark_secondary_container=0x7f0602E9;
    public static int m3_sys_color_dark_surface=0x7f0602EA;
    public static int m3_sys_color_dark_surface_variant=0x7f0602EB;
    public static int m3_sys_color_dark_tertiary=0x7f0602EC;
    public static int m3_sys_color_dark_tertiary_container=0x7f0602ED;
    /**
     * The dynamic_dark block has 22 names, at 0x7f0602EE to 0x7f060303. That is four fewer than
     * sys_color_dark, because it has no error, error_container, on_error or on_error_container
     * entries.
     */
    public static int m3_sys_color_dynamic_dark_background=0x7f0602EE;
    public static int m3_sys_color_dynamic_dark_inverse_on_surface=0x7f0602EF;
    public static int m3_sys_color_dynamic_dark_inverse_primary=0x7f0602F0;
    public static int m3_sys_color_dynamic_dark_inverse_surface=0x7f0602F1;
    public static int m3_sys_color_dynamic_dark_on_background=0x7f0602F2;
    public static int m3_sys_color_dynamic_dark_on_primary=0x7f0602F3;
    public static int m3_sys_color_dynamic_dark_on_primary_container=0x7f0602F4;
    public static int m3_sys_color_dynamic_dark_on_secondary=0x7f0602F5;
    public static int m3_sys_color_dynamic_dark_on_secondary_container=0x7f0602F6;
    public static int m3_sys_color_dynamic_dark_on_surface=0x7f0602F7;
    public static int m3_sys_color_dynamic_dark_on_surface_variant=0x7f0602F8;
    public static int m3_sys_color_dynamic_dark_on_tertiary=0x7f0602F9;
    public static int m3_sys_color_dynamic_dark_on_tertiary_container=0x7f0602FA;
    public static int m3_sys_color_dynamic_dark_outline=0x7f0602FB;
    public static int m3_sys_color_dynamic_dark_primary=0x7f0602FC;
    public static int m3_sys_color_dynamic_dark_primary_container=0x7f0602FD;
    public static int m3_sys_color_dynamic_dark_secondary=0x7f0602FE;
    public static int m3_sys_color_dynamic_dark_secondary_container=0x7f0602FF;
    public static int m3_sys_color_dynamic_dark_surface=0x7f060300;
    public static int m3_sys_color_dynamic_dark_surface_variant=0x7f060301;
    public static int m3_sys_color_dynamic_dark_tertiary=0x7f060302;
    public static int m3_sys_color_dynamic_dark_tertiary_container=0x7f060303;
    /**
     * The dynamic_light block mirrors dynamic_dark, with 22 names in the same suffix order at
     * 0x7f060304 to 0x7f060319. Both dynamic blocks sort between dark_ and light_ because dynamic_
     * falls between them.
     */
    public static int m3_sys_color_dynamic_light_background=0x7f060304;
    public static int m3_sys_color_dynamic_light_inverse_on_surface=0x7f060305;
    public static int m3_sys_color_dynamic_light_inverse_primary=0x7f060306;
    public static int m3_sys_color_dynamic_light_inverse_surface=0x7f060307;
    public static int m3_sys_color_dynamic_light_on_background=0x7f060308;
    public static int m3_sys_color_dynamic_light_on_primary=0x7f060309;
    public static int m3_sys_color_dynamic_light_on_primary_container=0x7f06030A;
    public static int m3_sys_color_dynamic_light_on_secondary=0x7f06030B;
    public static int m3_sys_color_dynamic_light_on_secondary_container=0x7f06030C;
    public static int m3_sys_color_dynamic_light_on_surface=0x7f06030D;
    public static int m3_sys_color_dynamic_light_on_surface_variant=0x7f06030E;
    public static int m3_sys_color_dynamic_light_on_tertiary=0x7f06030F;
    public static int m3_sys_color_dynamic_light_on_tertiary_container=0x7f060310;
    public static int m3_sys_color_dynamic_light_outline=0x7f060311;
    public static int m3_sys_color_dynamic_light_primary=0x7f060312;
    public static int m3_sys_color_dynamic_light_primary_container=0x7f060313;
    public static int m3_sys_color_dynamic_light_secondary=0x7f060314;
    public static int m3_sys_color_dynamic_light_secondary_container=0x7f060315;
    public static int m3_sys_color_dynamic_light_surface=0x7f060316;
    public static int m3_sys_color_dynamic_light_surface_variant=0x7f060317;
    public static int m3_sys_color_dynamic_light_tertiary=0x7f060318;
    public static int m3_sys_color_dynamic_light_tertiary_container=0x7f060319;
    /**
     * The light block starts 70 ids after the dark block: 0x31A - 0x2D4 = 0x46 = 70. That equals
     * the 26 dark, 22 dynamic_dark and 22 dynamic_light entries that come before it.
     */
    public static int m3_sys_color_light_background=0x7f06031A;
    public static int m3_sys_color_light_error=0x7f06031B;
    public static int m3_sys_color_light_error_container=0x7f06031C;
    public static int m3_sys_color_light_inverse_on_surface=0x7f06031D;
    public static int m3_sys_color_light_inverse_primary=0x7f06031E;
    public static int m3_sys_color_light_inverse_surface=0x7f06031F;
    public static int m3_sys_color_light_on_background=0x7f060320;
    public static int m3_sys_color_light_on_error=0x7f060321;
    public static int m3_sys_color_light_on_error_container=0x7f060322;
    public static int m3_sys_color_light_on_primary=0x7f060323;
    public static int m3_sys_color_light_on_primary_container=0x7f060324;
    public static int m3_sys_color_light_on_secondary=0x7f060325;
    public static int m3_sys_color_light_on_secondary_container=0x7f060326;
    public static int m3_sys_color_light_on_surface=0x7f060327;
    public static int m3_sys_color_light_on_surface_variant=0x7f060328;
    public static int m3_sys_color_light_on_tertiary=0x7f060329;
    public static int m3_sys_color_light_on_tertiary_container=0x7f06032A;
    public static int m3_sys_color_light_outline=0x7f06032B;
    public static int m3_sys_color_light_primary=0x7f06032C;
    public static int m3_sys_color_light_primary_container=0x7f06032D;
    public static int m3_sys_color_light_secondary=0x7f06032E;
    public static int m3_sys_color_light_secondary_container=0x7f06032F;
    public static int m3_sys_color_light_surface=0x7f060330;
    public static int m3_sys_color_light_surface_variant=0x7f060331;
    public static int m3_sys_color_light_tertiary=0x7f060332;
    /**
     * This is the last sys_color field. Its offset in the light block, 0x333 - 0x31A = 25, is the
     * final index of a 26-entry block, the same as dark_tertiary_container at 0x2ED - 0x2D4 = 25.
     */
    public static int m3_sys_color_light_tertiary_container=0x7f060333;
    /**
     * The tabs, text_button and textfield fields follow sys_color_ because t sorts after s. Among
     * them, tabs_ comes first, then text_, then textfield_, by the letters after the t.
     */
    public static int m3_tabs_icon_color=0x7f060334;
    public static int m3_tabs_ripple_color=0x7f060335;
    public static int m3_text_button_background_color_selector=0x7f060336;
    public static int m3_text_button_foreground_color_selector=0x7f060337;
    public static int m3_text_button_ripple_color_selector=0x7f060338;
    /**
     * The five textfield fields take 0x7f060339 to 0x7f06033D. They come after the text_button
     * fields because textf sorts after text_.
     */
    public static int m3_textfield_filled_background_color=0x7f060339;
    public static int m3_textfield_indicator_text_color=0x7f06033A;
    public static int m3_textfield_input_text_color=0x7f06033B;
    public static int m3_textfield_label_color=0x7f06033C;
    public static int m3_textfield_stroke_color=0x7f06033D;
    /**
     * The ten timepicker fields take 0x7f06033E to 0x7f060347. They sort by the word after
     * timepicker_, so button, clock, display and secondary appear in that order.
     */
    public static int m3_timepicker_button_background_color=0x7f06033E;
    public static int m3_timepicker_button_ripple_color=0x7f06033F;
    public static int m3_timepicker_button_text_color=0x7f060340;
    public static int m3_timepicker_clock_text_color=0x7f060341;
    public static int m3_timepicker_display_background_color=0x7f060342;
    public static int m3_timepicker_display_ripple_color=0x7f060343;
    public static int m3_timepicker_display_stroke_color=0x7f060344;
    public static int m3_timepicker_display_text_color=0x7f060345;
    public static int m3_timepicker_secondary_text_button_ripple_color=0x7f060346;
    public static int m3_timepicker_secondary_text_button_text_color=0x7f060347;
    /**
     * This is the last m3_ field, at 0x7f060348, and it closes the 327-id m3_ block. Tonal sorts
     * after timepicker because o comes after i.
     */
    public static int m3_tonal_button_ripple_color_selector=0x7f060348;
    /**
     * The main_ fields come after every m3_ field because the digit 3 sorts before the letter a.
     * This field takes the next id, 0x7f060349.
     */
    public static int main_bar_bg_color=0x7f060349;
    /**
     * This is the last field in the run, at 0x7f06034A. Like every field above, it is an int read
     * when the class is initialized and can be reassigned, because it is not final.
     */
    public static int main_div_color=0x7f06034A;
}
