/*
 * Holds integer identifiers for array resources, one public static int per named array, so code
 * elsewhere can pass a field such as month_name to a resources lookup instead of a literal number.
 * The class has no behavior and keeps no state beyond these values, which are set once at class
 * initialization, so no call order matters.
 */
package com.evmerel.theme.richui;

/**
 * Declared final with only static members, so it is never subclassed and serves purely as a
 * namespace for the identifiers below.
 */
public final class R$array {
    /**
     * Values rise by exactly one per field, from 0x7f030001 here to 0x7f030036 at year_name; that
     * is 0x7f030000 plus 54, matching the 54 fields, so each name has its own value and a new
     * field must take an unused value or two names would resolve to the same array.
     */
    public static int VScrollArrayDefault=0x7f030001;
    public static int Week_name=0x7f030002;
    public static int blacklist_live_wallpapers=0x7f030003;
    public static int clock_config=0x7f030004;
    public static int clock_config_common=0x7f030005;
    public static int day_name=0x7f030006;
    public static int diyring_domain=0x7f030007;
    public static int domains_3d_support_country=0x7f030008;
    public static int early_system_live_wallpaper=0x7f030009;
    public static int early_system_live_wallpaper_id=0x7f03000a;
    public static int entryvalues_font_size_global=0x7f03000b;
    public static int entryvalues_font_size_global_rom115=0x7f03000c;
    public static int entryvalues_super_font_size_global=0x7f03000d;
    public static int entryvalues_super_font_size_global_new=0x7f03000e;
    public static int font_preview_title_color_array=0x7f03000f;
    public static int hot_words_label_bg_color=0x7f030010;
    public static int hot_words_label_tv_color=0x7f030011;
    public static int hotword_default_clock=0x7f030012;
    public static int hotword_default_clock_overseas=0x7f030013;
    public static int hotword_default_font=0x7f030014;
    public static int hotword_default_font_overseas=0x7f030015;
    public static int hotword_default_icons_overseas=0x7f030016;
    public static int hotword_default_live_wallpaper=0x7f030017;
    public static int hotword_default_ring=0x7f030018;
    public static int hotword_default_theme=0x7f030019;
    /**
     * These fields are not final, so they are not compile-time constants: they cannot serve as
     * switch case labels, and callers read the current value at run time rather than having it
     * inlined.
     */
    public static int hotword_default_theme_overseas=0x7f03001a;
    public static int hotword_default_unlock=0x7f03001b;
    public static int hotword_default_unlock_overseas=0x7f03001c;
    public static int hotword_default_wallpaper=0x7f03001d;
    public static int hotword_default_wallpaper_overseas=0x7f03001e;
    public static int indicator_anim_dark=0x7f03001f;
    public static int indicator_anim_light=0x7f030020;
    public static int invisible_live_wallpapers=0x7f030021;
    public static int kill_list_third_party_apps=0x7f030022;
    public static int kill_list_third_party_apps_oversea=0x7f030023;
    public static int linearview_item_space=0x7f030024;
    public static int linearview_padding_end=0x7f030025;
    public static int linearview_padding_start=0x7f030026;
    public static int list_restart_after_font_changed=0x7f030027;
    public static int list_stop_after_font_changed=0x7f030028;
    public static int list_stop_after_font_changed_overseas=0x7f030029;
    public static int lockshot=0x7f03002a;
    public static int month_name=0x7f03002b;
    public static int not_support_lock_live_list=0x7f03002c;
    public static int pannel_animation_adapt_model=0x7f03002d;
    public static int preview_label_color_array=0x7f03002e;
    public static int preview_label_text_color_array=0x7f03002f;
    public static int support_jump_onlinestyles=0x7f030030;
    public static int system_live_wallpaper=0x7f030031;
    public static int system_live_wallpaper_id=0x7f030032;
    public static int wall=0x7f030033;
    public static int wall_config=0x7f030034;
    public static int white_list_third_party_apps=0x7f030035;
    public static int year_name=0x7f030036;

    /**
     * Private constructor blocks instantiation; every member is static, so an instance would carry
     * nothing.
     */
    private R$array() {
    }
}
