/*
 * Maps each array resource name to its integer ID, written here in decimal rather than hex. The 54
 * fields hold consecutive values from 2130903041 to 2130903094 in declaration order, one per name.
 * As in the animator class, the fields are static and not final, so every read fetches the current
 * value at run time.
 */
package com.test.baselib;

/**
 * Final with a private constructor, so it is never subclassed or instantiated.
 */
public final class R$array {
    /**
     * An ID names an array but holds none of its elements; those are read at run time through
     * Android's Resources. Whether they come back as strings, integers or typed values depends on
     * which Resources method the caller uses.
     */
    public static int VScrollArrayDefault = 2130903041;
    public static int Week_name = 2130903042;
    public static int blacklist_live_wallpapers = 2130903043;
    public static int clock_config = 2130903044;
    public static int clock_config_common = 2130903045;
    public static int day_name = 2130903046;
    public static int diyring_domain = 2130903047;
    public static int domains_3d_support_country = 2130903048;
    public static int early_system_live_wallpaper = 2130903049;
    public static int early_system_live_wallpaper_id = 2130903050;
    public static int entryvalues_font_size_global = 2130903051;
    public static int entryvalues_font_size_global_rom115 = 2130903052;
    public static int entryvalues_super_font_size_global = 2130903053;
    public static int entryvalues_super_font_size_global_new = 2130903054;
    public static int font_preview_title_color_array = 2130903055;
    public static int hot_words_label_bg_color = 2130903056;
    public static int hot_words_label_tv_color = 2130903057;
    public static int hotword_default_clock = 2130903058;
    /**
     * Names with an _overseas suffix are distinct resources, such as
     * hotword_default_clock_overseas at 2130903059 beside hotword_default_clock at 2130903058.
     * This class only supplies both IDs and does not choose between them.
     */
    public static int hotword_default_clock_overseas = 2130903059;
    public static int hotword_default_font = 2130903060;
    public static int hotword_default_font_overseas = 2130903061;
    public static int hotword_default_icons_overseas = 2130903062;
    public static int hotword_default_live_wallpaper = 2130903063;
    public static int hotword_default_ring = 2130903064;
    public static int hotword_default_theme = 2130903065;
    public static int hotword_default_theme_overseas = 2130903066;
    public static int hotword_default_unlock = 2130903067;
    public static int hotword_default_unlock_overseas = 2130903068;
    public static int hotword_default_wallpaper = 2130903069;
    public static int hotword_default_wallpaper_overseas = 2130903070;
    public static int indicator_anim_dark = 2130903071;
    public static int indicator_anim_light = 2130903072;
    public static int invisible_live_wallpapers = 2130903073;
    public static int kill_list_third_party_apps = 2130903074;
    public static int kill_list_third_party_apps_oversea = 2130903075;
    public static int linearview_item_space = 2130903076;
    public static int linearview_padding_end = 2130903077;
    public static int linearview_padding_start = 2130903078;
    public static int list_restart_after_font_changed = 2130903079;
    public static int list_stop_after_font_changed = 2130903080;
    public static int list_stop_after_font_changed_overseas = 2130903081;
    public static int lockshot = 2130903082;
    public static int month_name = 2130903083;
    public static int not_support_lock_live_list = 2130903084;
    public static int pannel_animation_adapt_model = 2130903085;
    public static int preview_label_color_array = 2130903086;
    public static int preview_label_text_color_array = 2130903087;
    public static int support_jump_onlinestyles = 2130903088;
    public static int system_live_wallpaper = 2130903089;
    public static int system_live_wallpaper_id = 2130903090;
    public static int wall = 2130903091;
    public static int wall_config = 2130903092;
    public static int white_list_third_party_apps = 2130903093;
    public static int year_name = 2130903094;

    /**
     * Private empty constructor; nothing in the class calls it.
     */
    private R$array() {
    }
}
