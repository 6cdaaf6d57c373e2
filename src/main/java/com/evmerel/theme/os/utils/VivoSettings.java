/*
 * Gathers the string keys, and the int values some keys take, used to read and write rows in the
 * platform settings provider, split into three nested holders that mirror the Settings.Global,
 * Settings.Secure and Settings.System tables. Callers pass a key from the holder matching the
 * table they query, with a ContentResolver, to the matching android.provider.Settings class; the
 * holders do no reading or writing themselves. Only the System holder computes anything at
 * runtime: four Uri fields built from its own keys by Settings.System.getUriFor when that holder
 * is first initialized. Several key strings appear in both Secure and System, so the table the
 * caller picks decides which stored value is reached.
 */
package com.evmerel.theme.os.utils;

import android.net.Uri;
import android.provider.Settings;

/**
 * Convenience defines for accessing settings.
 *
 */
public final class VivoSettings {
    /**
     * Global System settings, containing preferences always needed by a user no matter what user
     * is currently using the device.
     */
    public static final class Global {
        
        /**
         * Keys here are meant for Settings.Global, whose values are shared by every user of the
         * device. The string literal is what the provider persists, so changing it leaves any
         * value already stored under the old literal unread.
         */
        public static final String NFC_ON = "nfc_on";
        /**
         * Settings.Global.getInt with a default returns that default when the row was never
         * written, so the caller's default decides what a fresh device reports for this key.
         */
        public static final String WIFI_IS_FIRST_TIME_ENABLE = "wifi_is_first_time_enable";

        /** Preferred network mode for SIM1 @hide**/
        public static final String VIVO_PREFER_NETWORK_MODE_SIM1 = "vivo_prefer_network_mode_sim1";

        /** Preferred network mode for SIM2 @hide**/
        public static final String VIVO_PREFER_NETWORK_MODE_SIM2 = "vivo_prefer_network_mode_sim2";

        /** Vivo: virtual main card */
        public static final String VIRTUAL_MAIN_CARD = "virtual_main_card";

        /**
         * @hide
         */
        public static final String PREFERRED_SINGLELTE_MODE = "preferred_singlelte_mode";


        /**
         * Only the string literal reaches the provider; the field name exists at compile time
         * only, so renaming the field is harmless while editing the literal moves the setting to a
         * different row.
         */
        public static final String VIVO_CMCC_WIFI_DICONNECT_ENABLE_DATA = "vivo_cmcc_wifi_disconnected_enable_data";
    }

    /**
     * Secure System settings, containing system preferences that applications
     * can read but are not allowed to write; like the "enabled accessibility
     * services" settings and %override% content providers. These are for use
     * by applications to alter the user's experience, not for direct control
     * of the underlying hardware.
     */
    public static final class Secure {

        /**
         * Secure-table keys are read through Settings.Secure; passing the same name to
         * Settings.System looks in a different table and finds a separate value, if any.
         */
        public static final String IS_SAVE_LOG = "is_save_log";

        /**
         * Each of these two install-location keys is its own row, so writing one leaves the other
         * unchanged.
         */
        public final static String DEFAULT_INSTALL_LOCATION = "default_install_location";
        public final static String SET_INSTALL_LOCATION = "set_install_location";

        /**
         * wifi connect ap type
         */
        public static final String WIFI_CONNECT_AP_TYPE = "wifi_ap_connect_type";
        /**
         * wifi connect type
         * @hide
         */
        public static final String WIFI_CONNECT_TYPE = "wifi_connect_type";
        /* wifi connect ap type*/
        public static final int WIFI_CONNECT_AP_TYPE_AUTO = 0;
        /**
         * These ints are what callers store under WIFI_CONNECT_AP_TYPE; the provider keeps values
         * as text, so putInt with WIFI_CONNECT_AP_TYPE_MANUL writes "1" and getInt parses it back
         * to 1.
         */
        public static final int WIFI_CONNECT_AP_TYPE_MANUL = 1;
        /**
		 * Values for {@link #WIFI_CONNECT_TYPE} Setting.
		 * 
		 * @hide
		 */
        public static final int WIFI_CONNECT_TYPE_AUTO = 0;
        /**
         * Three-way values for WIFI_CONNECT_TYPE, numbered 0 through 2; nothing in this class
         * checks a stored number against that range, so a reader has to handle any other value
         * itself.
         */
        public static final int WIFI_CONNECT_TYPE_MANUL = 1;
        public static final int WIFI_CONNECT_TYPE_ASK = 2;

        /**
         * Keys in this group have no companion value constants, so the meaning of what is stored
         * under each is set entirely by the code that reads and writes it.
         */
        public static final String BBK_RIL_WRONG = "bbk_ril_wrong";
        public static final String BBK_NETWORK_PROVIDER_CURRENT = "bbk_network_provider_current";
        public static final String NETWORK_TYPE_PREF = "network_type_pref";
        public static final String BBK_DUAL_MIC = "bbk_dual_mic";
        public static final String BBK_PIC_USE_GPS = "bbk_pic_use_gps";

        public static final String BBK_POWER_ASSISTANT = "bbk_power_assistant";
        
        /**
         * PC assistant state: 1 - on, 0 - off,
         * 
         * @hide
         */
        public static final String BBK_ADB_ENABLED = "bbk_adb_enabled";
        
        /**
         * @hide
         */
        public static final String BBK_UNLOCK_PROBLEM = "bbk_problem";
        /**
         * Stored as a row of its own, apart from BBK_UNLOCK_PROBLEM, so the two are written and
         * read with separate calls.
         */
        public static final String BBK_UNLOCK_ANSWER = "bbk_answer";

        /**
         * Same literal as the System holder's BLUETOOTH_AUTO_DISABLE_ENABLE; which stored value a
         * caller sees depends only on whether it goes through Settings.Secure or Settings.System.
         */
        public static final String BLUETOOTH_AUTO_DISABLE_ENABLE = "bluetooth_auto_disable_enable";

        /**
         * Holds a timeout whose unit is fixed by the code that writes it; this class defines none.
         */
        public static final String BLUETOOTH_AUTO_DISABLE_TIMEOUT = "bluetooth_auto_disable_timeout";

        public static final String BLUETOOTH_ACTIVITY_IS_FOREGROUND = "bluetooth_activity_is_foreground";

        /**
         * Hotspot auto disable options.
         * @hide
         */
        public static final String WIFI_HOTSPOT_AUTO_DISABLE = "wifi_hotspot_auto_disable";

        /** Hotspot auto disable turned off.*/
        public static final int WIFI_HOTSPOT_AUTO_DISABLE_OFF = 0;
        /** Hotspot auto disable timeout for five mins. */
        public static final int WIFI_HOTSPOT_AUTO_DISABLE_FOR_FIVE_MINS = 1;
        /** Hotspot auto disable timeout for ten mins. */
        public static final int WIFI_HOTSPOT_AUTO_DISABLE_FOR_TEN_MINS = 2;

        /**
         * Values for {@link #WIFI_SELECT_SSID_TYPE} Setting.
         *
         * @hide
         */
        public static final String WIFI_SELECT_SSID_TYPE = "wifi_select_ssid_type";
        /**
         * Values for WIFI_SELECT_SSID_TYPE reuse the 0, 1, 2 numbering of WIFI_CONNECT_TYPE, so a
         * stored 2 means ask only relative to the key it was read under.
         */
        public static final int WIFI_SELECT_SSID_AUTO = 0;
        public static final int WIFI_SELECT_SSID_MANUL = 1;
        public static final int WIFI_SELECT_SSID_ASK  = 2;

        /**
         * Values for {@link #WIFI_PRIORITY_TYPE} Setting.
         *
         * @hide
         */
        public static final String WIFI_PRIORITY_TYPE = "wifi_priority_type";
        /**
         * Because the default choice is 0, a reader passing WIFI_PRIORITY_TYPE_DEFAULT as getInt's
         * fallback treats a missing row exactly like an explicit 0.
         */
        public static final int WIFI_PRIORITY_TYPE_DEFAULT = 0;
        public static final int WIFI_PRIORITY_TYPE_MAMUAL = 1;

        /**
         * Specify USB last connection status.
         * 
         * @hide
         */
        public static final String USB_LAST_CONNECT_STATUS = "usb_last_connect_status";

        /**
         * USB connect prompt enable state.
         * 
         * @hide
         */
        public static final String USB_CONNECT_PROMPT_ENABLE = "is_usb_connect_prompt";

    }

    /**
     * System settings, containing miscellaneous system preferences. This
     * table holds simple name/value pairs. There are convenience
     * functions for accessing individual settings entries.
     */
    public static final class System {

        /**
         * System-table keys, read through Settings.System; this one also feeds
         * BBK_DEFAULT_ALARM_ALERT_URI further down.
         */
        public static final String BBK_ALARM_ALERT = "bbk_alarm_alert";

        public static final String CALL_FEEDBACK = "call_feedback";
        /** Whether we are able to use Thai calendar.
         */
        public static final String USE_THAI_CALENDAR = "use_thai_calendar";

        public  static final String NOTIFICATION_LIGHT = "notification_light";

        /**
         * Second-SIM ringtone key; DEFAULT_RINGTONE_URI_SIM2 just below is derived from it.
         */
        public static final String RINGTONE_SIM2 = "ringtone_sim2";

        /**
         * Built by Settings.System.getUriFor when this holder class initializes, giving the
         * content URI of the RINGTONE_SIM2 row in the system table, which can be handed to a
         * ContentResolver to query or observe that one setting. RINGTONE_SIM2 is a compile-time
         * constant, so its value is ready here whatever the declaration order.
         */
        public static final Uri DEFAULT_RINGTONE_URI_SIM2 = Settings.System.getUriFor(RINGTONE_SIM2);

        public  static final String SHOW_BATTERY_PERCENTAGE = "show_battery_percentage";
        /** @hide */
        public static final String SHOW_SCHEDULE = "show_schedule";
        public static final String SHOW_USB_OPTION = "show_usb_option";
        public static final String INSTALL_STATE = "install_state";
        /**
         * @hide
         */
        public static final String PROFILE_ITEM = "profile_item";

        /**
         * @hide
         */
        public static final String CLOCK_STATE_STYLE = "clock_state_style";
        /**
         * Separate row from CLOCK_STATE_STYLE; writing one style key does not touch the other.
         */
        public static final String CLOCK_STATE_STYLE2 = "clock_state_style2";
        
        public static final String VIVO_S_APPLICATION_SETTINGS = "vivo_s_application_settings";
        public static final String VIVO_V_APPLICATION_SETTINGS = "vivo_v_application_settings";

        /**
         * Each key in this run is an independent row; nothing in this class ties their values
         * together.
         */
        public static final String PROTECT_LOCK = "protect_lock";
        public static final String VIVO_KEYBOARD = "VivoKeyboard";
        public static final String PHONECALL_SILENT = "phonecall_silent";
        public static final String FONT_SIZE = "font_size";
        public static final String IS_FROM_NFC_BBK = "is_from_nfc_bbk";

        public static final String VIVO_FULLSCREEN_FLAG = "vivo_fullscreen_flag";

        public static final String DUMMY_STRING_FOR_PADDING = "";

        public static final String PATTERN_LOCK = "pattern_lock";
        public static final String PIN_LOCK = "Pin_Lock";
        public static final String USB_FIRST_PLUG_IN = "usb_first_plug_in";
        public static final String SHOW_PC_ASSISTANT = "show_pc_assistant";

        public static final String POWER_SHUTDOWN = "power_shutdown";
        /**
         * Paired with the two ints below: a getInt with SETUP_WIZARD_DISPLAY_DEFAULT as fallback
         * reads a missing row as 0, and SETUP_WIZARD_DISPLAY_ON is 1.
         */
        public static final String SETUP_WIZARD_DISPLAY = "setup_wizard_display";
        /**@hide*/
        public static final int SETUP_WIZARD_DISPLAY_DEFAULT = 0;
        /**@hide*/
        public static final int SETUP_WIZARD_DISPLAY_ON = 1;

        /**
         * Six related keys, each holding one value, so updating the group takes six writes and a
         * reader between them can see some rows new and others old.
         */
        public static final String VIVO_RTSP_TO_NAPID = "vivo_rtsp_to_napid";
        public static final String VIVO_RTSP_TO_PROXY = "vivo_rtsp_to_proxy";
        public static final String VIVO_RTSP_NETINFO = "vivo_rtsp_netinfo";
        /**
         * The minimum and maximum ports are kept in two rows; keeping the minimum below the
         * maximum is left to whoever writes them.
         */
        public static final String VIVO_RTSP_MIN_UDP_PORT = "vivo_rtsp_min_udp_port";
        public static final String VIVO_RTSP_MAX_UDP_PORT = "vivo_rtsp_max_udp_port";
        public static final String VIVO_RTSP_NAME = "vivo_rtsp_name";

        /**
         * Five related keys stored as separate rows, written and read one call at a time like the
         * group above.
         */
        public static final String AGPS_SLP_NAME = "agps_slp_name";
        public static final String AGPS_SLP_ADDRESS = "agps_slp_address";
        public static final String AGPS_SLP_PORT = "agps_slp_port";
        public static final String AGPS_SLP_PORT_TYPE = "agps_slp_port_type";
        public static final String AGPS_SLP_IAPID = "agps_slp_iapid";

        // gesture settings start
        public static final String VIVO_GESTURE_TYPE_V_SETTING = "vivo_gesture_type_v_setting";
        /**
         * The gesture keys differ only in one letter of their literal, so a mistyped literal used
         * in place of the constant would quietly reach another gesture's row.
         */
        public static final String VIVO_GESTURE_TYPE_M_SETTING = "vivo_gesture_type_m_setting";
        public static final String VIVO_GESTURE_TYPE_S_SETTING = "vivo_gesture_type_s_setting";
        // gesture settings end

        public static final String VCONTROL_INCOMING_CALL = "vcontrol_incoming_call";
        /**
         * Three independent rows; the caller reading one learns nothing about the others.
         */
        public static final String VCONTROL_INCOMING_MSG = "vcontrol_incoming_msg";
        public static final String VCONTROL_INCOMING_HEADSET = "vcontrol_incoming_headset";

        //hide apps
        public static final String VISIT_MODE = "visit_mode";
        public static final String VISIT_PASSWORD = "visit_password";
        /**
         * These short literals share the system table's single namespace with every other key
         * there, so any other code using the same literal reads and writes the same row.
         */
        public static final String HIDE_MESSAGE = "messge";
        public static final String HIDE_CALL_LOG = "call_log";
        public static final String HIDE_PICTURE = "picture";
        public static final String HIDE_APPS = "apps";
        public static final String HIDE_CONTACTS = "contacts";
    
        /**
         * Plain value rows with no companion constants; their format is set by the code that
         * stores them.
         */
        public static final String LAST_CACHE_FILE_NUM = "last_cache_file_num";
        public static final String CURRENT_AREA = "current_area";
        
        public static final String VISITMODE_SWITCH = "switch_menu";

        /**
         * Floating-window state spread across several rows; each is written by its own call.
         */
        public static final String MESSAGEAUTOAPPEARENABLED = "MessageAutoAppearEnabled";
        public static final String CURRENTFLOATINGWINDOWTYPE = "CurrentFloatingWindowType";
        public static final String FLOATINGBUTTONSTATE = "FloatingButtonState";
        /**
         * The X and Y coordinates are separate rows, so a saved position is only consistent once
         * both have been written.
         */
        public static final String LASTFLOATINGWINDOWPOSITION_X = "LastFloatingWindowPosition_x";
        public static final String LASTFLOATINGWINDOWPOSITION_Y = "LastFloatingWindowPosition_y";
        public static final String LASTFLOATINGWINDOWTYPE = "LastFloatingWindowType";
        public static final String LASTFLOATINGBUTTONPOSITION_X = "LastFloatingButtonPosition_x";
        public static final String LASTFLOATINGBUTTONPOSITION_Y = "LastFloatingButtonPosition_y";

        public static final String MULTIFLOATINGTASKENABLED = "MultiFloatingTaskEnabled";
        public static final String DIAL_PAD = "Dial_Pad";

        /**
         * Profile count and sort order are kept apart from the per-slot keys that follow.
         */
        public static final String PROFILE_NUM = "profile_num";
        public static final String PROFILE_SORT_TYPE = "sort_type";

        /**
         * Three numbered slots follow the same 1 to 3 pattern for time, volume and name; slot n
         * uses the keys with DEFINEn in their field name.
         */
        public static final String PROFILE_DEFINE1_TIME = "profile_define1_time";
        public static final String PROFILE_DEFINE2_TIME = "profile_define2_time";
        public static final String PROFILE_DEFINE3_TIME = "profile_define3_time";

        /**
         * The volume literals begin with user_ rather than profile_, so code that builds these
         * keys from a string pattern would miss them; the constants give the exact rows.
         */
        public static final String PROFILE_DEFINE1_VOLUME = "user_define1_volume";
        public static final String PROFILE_DEFINE2_VOLUME = "user_define2_volume";
        public static final String PROFILE_DEFINE3_VOLUME = "user_define3_volume";

        public static final String PROFILE_DEFINE1_NAME = "profile_define1_name";
        public static final String PROFILE_DEFINE2_NAME = "profile_define2_name";
        public static final String PROFILE_DEFINE3_NAME = "profile_define3_name";

        /**
         * Dual-SIM state is spread over these seven rows, each read and written on its own.
         */
        public static final String BBK_DEFAULT_SIM = "bbk_default_sim";
        public static final String BBK_DEFAULT_NETWORK_SIM_ID = "bbk_default_network_sim_id";
        public static final String BBK_DEFAULT_SIM_SETTING = "bbk_default_sim_setting";
        public static final String BBK_SIM1_ON = "bbk_sim1_on";
        public static final String BBK_SIM2_ON = "bbk_sim2_on";
        public static final String BBK_SIM_LIST_MODE = "bbk_sim_list_mode";
        public static final String BBK_DUAL_SIM_TIP = "bbk_dual_sim_tip";
         /**onehand_mode start*/
        public static final String ONE_HAND = "onehand";
        /**onehand_mode end*/

        public static final String HAND_GESTURE = "handGesture";
        
        /**
         * Message notification sound setting.
         */
        public static final String MESSAGE_SOUND = "message_sound";

        /**
         * Second-SIM counterpart of MESSAGE_SOUND, stored as a separate row so each SIM can hold
         * its own value.
         */
        public static final String MESSAGE_SOUND_SIM2 = "message_sound_sim2";

        public static final String MESSAGE_SENT_SOUND = "message_sent_sound";

        public static final String KEY_VIBRATE_STATE = "key_vibrate_state";

        public static final String KEY_BUTTON_LIGHT_STATE = "key_button_light_control_mode";

        /**
         * This key and BBK_MESSAGE_SOUND below feed the BBK_DEFAULT_RINGTONE_URI and
         * BBK_DEFAULT_MESSAGE_SOUND fields.
         */
        public static final String BBK_RINGTONE = "bbk_ringtonge";

        public static final String BBK_MESSAGE_SOUND = "bbk_message_sound";

        /**
         * Same derivation as DEFAULT_RINGTONE_URI_SIM2: the content URI of the BBK_ALARM_ALERT
         * row, computed once when this holder initializes.
         */
        public static final Uri BBK_DEFAULT_ALARM_ALERT_URI = Settings.System.getUriFor(BBK_ALARM_ALERT);

        /**
         * Content URI of the BBK_MESSAGE_SOUND row, built the same way.
         */
        public static final Uri BBK_DEFAULT_MESSAGE_SOUND = Settings.System.getUriFor(BBK_MESSAGE_SOUND);

        /**
         * Content URI of the BBK_RINGTONE row, built the same way.
         */
        public static final Uri BBK_DEFAULT_RINGTONE_URI = Settings.System.getUriFor(BBK_RINGTONE);

        public static final String ASCENDING_RING = "ascending_ring";


        /**
         * Three font rows that together describe the current and previous font; they are written
         * separately, so a reader may see them briefly out of step.
         */
        public static final String BBK_CUR_FONT_TYPE = "cur_font_type";
        public static final String BBK_CUR_OLD_DEFAULT_FONT = "cur_old_def_font_type";
        public static final String BBK_OLD_DEFAULT_FONT_PATH = "old_def_font_path";

        // keep screen on setting
        public static final String BBK_KEEP_SCREEN_ENABLE_SETTING = "bbk_keep_screen_enable_setting";

        /**
         * Start of a long run of per-feature switch keys; each feature has its own row, so turning
         * one on or off leaves the rest as stored.
         */
        public static final String BBK_SMART_REMIND_SCREEN_ENABLE_SETTING = "bbk_smart_reminder_screen_enable_setting";

        public static final String BBK_SCREEN_DISABLE_TO_VIEW_SETTING = "bbk_screen_disable_to_view_setting";

        public static final String BBK_SCREEN_DISABLE_TO_UNLOCK_SETTING = "bbk_screen_disable_to_unlock_setting";

        public static final String BBK_SCREEN_DISABLE_WAKE_QQ_SETTING = "bbk_screen_disable_wake_qq_setting";

        public static final String BBK_SCREEN_DISABLE_WAKE_WECHAT_SETTING = "bbk_screen_disable_wake_wechat_setting";

        public static final String BBK_SCREEN_DISABLE_WAKE_FACEBOOK_SETTING = "bbk_screen_disable_wake_facebook_setting";

        public static final String BBK_SCREEN_DISABLE_CHANGE_MUSIC_SETTING = "bbk_screen_disable_change_music_setting";

        public static final String BBK_SCREEN_DISABLE_WAKE_CAMERA_SETTING = "bbk_screen_disable_wake_camera_setting";

        public static final String BBK_SCREEN_DISABLE_WAKE_DIAL_SETTING = "bbk_screen_disable_wake_dial_setting";

        public static final String BBK_SCREEN_DISABLE_WAKE_MUSIC_SETTING = "bbk_screen_disable_wake_music_setting";

        public static final String BBK_SCREEN_DISABLE_WAKE_BROWSER_SETTING = "bbk_screen_disable_wake_browser_setting";

        public static final String BBK_SCREEN_DISABLE_WAKE_EMAIL_SETTING = "bbk_screen_disable_wake_email_setting";

        public static final String BBK_SCREEN_ENABLE_OUT_POCKET_SETTING = "bbk_screen_enable_out_pocket_setting";

        /**
         * The _OF_LAST_REMOVED rows are separate from the keys they extend, so writing the base
         * key leaves them as they were.
         */
        public static final String BBK_SCREEN_DISABLE_WAKE_QQ_SETTING_OF_LAST_REMOVED = "bbk_screen_disable_wake_qq_setting_of_last_removed";

        public static final String BBK_SCREEN_DISABLE_WAKE_WECHAT_SETTING_OF_LAST_REMOVED = "bbk_screen_disable_wake_wechat_setting_of_last_removed";

        public static final String BBK_SHAKE_SCROLL_SETTING = "bbk_shake_scroll_setting";

        public static final String BBK_SMART_ZOOM_SETTING = "bbk_smart_zoom_setting";

        public static final String BBK_TILT_PHONE_SWITCH_PHOTOS_SETTING = "bbk_tilt_phone_switch_photos_setting";

        public static final String BBK_TILT_PHONE_ZOOM_PHOTOS_SETTING = "bbk_tilt_phone_zoom_photes_setting";

        public static final String BBK_MOTION_PHOTOS_SETTING = "bbk_motion_photos_setting";

        public static final String BBK_TOUCH_CONTROL_STANDBY_INTERFACE_SETTING = "bbk_touch_control_standby_interface_setting";

        public static final String BBK_TOUCH_CONTROL_ELECTRONIC_BOOK_SETTING = "bbk_touch_control_electronic_book_setting";

        public static final String BBK_TOUCH_CONTROL_MAPS_SETTING = "bbk_touch_control_maps_setting";

        public static final String BBK_SMART_HANDS_FREE_SETTING = "bbk_smart_hands_free_setting";

        public static final String BBK_SMART_TOUCH_SETTING = "bbk_smart_touch_setting";

        public static final String BBK_TOUCH_SETTINGS = "bbk_touch_settings";

        public static final String BBK_APPLICATION_SETTINGS = "bbk_application_settings";

        public static final String BBK_CAPTURE_SETTINGS = "bbk_capture_settings";

        public static final String BBK_COVER_SCREEN_MUTE_SETTING = "bbk_cover_screen_mute_setting";
        
        /**
         * Volume and sound keys that have no Uri field here; a caller wanting to observe one can
         * build its URI with Settings.System.getUriFor.
         */
        public static final String VOLUME_FM = "volume_fm";
        public static final String BBK_INPUT_METHOD_SOUND = "bbk_input_method_sound";
        public static final String BBK_SYSTEM_TONE = "bbk_system_tone";
        public static final String BBK_WEATHER_SOUND = "bbk_weather_sound";
        public static final String DATA_USAGE_EXCEPTION_REMIND = "data_uage_exception_remind";
        public static final String DATA_USAGE_WARNING_REMIND = "data_uage_warning_remind";
        public static final String DATA_USAGE_MONITOR = "data_uage_monitor";
        /**
         * Two display switches stored as independent rows.
         */
        public static final String DATA_USAGE_SHOW_SPEED = "data_usage_show_speed";
        public static final String DATA_USAGE_SHOW_FLOW = "data_usage_show_flow";
        public static final String FOLD_MUSIC_APPWIDGET = "flod_music_appwidget";
        /**
         * Current and last glove-mode values sit in two rows, so the earlier value stays available
         * after the current one changes.
         */
        public static final String GLOVE_MODE = "glove_mode";
        public static final String LAST_GLOVE_MODE = "last_glove_mode";
        public static final String BBK_HOLSTER_STATE = "bbk_holster_state";
        public static final String VOLUME_HIFI = "volume_hifi";
        public static final String SRS_VIP_PLUS = "srs_vip_plus";
        /**
         * The field name and the stored literal differ; callers reach the row only through the
         * literal, so renaming the field is harmless but editing the literal is not.
         */
        public static final String BBK_PRIVACY_POLICY_STATUS = "setupwizard_theme_lite_status";

        public static final String IS_DUAL_CARD_SAME_CLOSED = "is_dual_card_same_closed";
        public static final String RING_VOL_CHANGE_BY_KEYS = "ring_vol_change_by_keys";
        /** @hide */
        public static final String VIVOICE_PHOTO = "vivoice_photo";
        /** @hide */
        public static final String VIVOICE_FOREGROUND = "vivoice_foreground";

        /** @hide */
        public static final String WIFI_TETHER_FIRST_TURNED_ON = "wifi_tether_first_turned_on";

        /** @hide */
        public static final String BBK_WAVE_OPEN_APPLICATION_SETTING = "bbk_wave_open_application_setting";
        /**
         * Separate row from BBK_WAVE_OPEN_APPLICATION_SETTING just above.
         */
        public static final String BBK_QUICK_OPEN_CAMERA_SETTING = "bbk_quick_open_camera_setting";
        
        /**
         * Photo and scroll gesture switches, one row each.
         */
        public static final String BBK_REMOVE_PHONE_VIEW_PHOTOS_SETTING = "bbk_remove_phone_view_photos_setting";
        public static final String BBK_SHAKE_SWITCH_PHOTOS_SETTING = "bbk_shake_switch_photos_setting";
        public static final String BBK_SEPERATE_HAND_TOUCH_SCROLL_SETTING = "bbk_seperate_hand_touch_scroll_setting";
        public static final String BBK_SEPERATE_HAND_TOUCH_SWITCH_PHOTOS_SETTING = "bbk_seperate_hand_touch_switch_photos_setting";
        public static final String BBK_MULTI_TASK_MIN_SCREEN = "bbk_multi_task_min_screen";

        public static final String BBK_HAND_MODE = "bbk_hand_mode";

        /**
         * Eight independent switch rows sharing a common prefix; nothing here groups or reads them
         * together.
         */
        public static final String BBK_SMART_LISTEN = "bbk_smart_listen";
        public static final String BBK_SMART_WAKEUP = "bbk_smart_wakeup";
        public static final String BBK_SMART_KEEP = "bbk_smart_keep";
        public static final String BBK_SMART_UNLOCK = "bbk_smart_unlock";
        public static final String BBK_SMART_MUTE = "bbk_smart_mute";
        public static final String BBK_SMART_CONVERT = "bbk_smart_convert";
        public static final String BBK_SMART_PHONE = "bbk_smart_phone";
        public static final String BBK_SMART_REMIND = "bbk_smart_remind";

        public static final String BBK_DEFAULT_CALL_CARDS = "bbk_default_call_cards";

        /**
         * Two independent enable flags, each in its own row.
         */
        public static final String BBK_UPNPSERVER_ENABLED = "bbk_upnpserver_enabled";
        public static final String BBK_WFD_ENABLED = "bbk_wfd_enabled";

        /**
         * Same three literals as the Secure holder's Bluetooth keys;
         * Secure.BLUETOOTH_AUTO_DISABLE_ENABLE and System.BLUETOOTH_AUTO_DISABLE_ENABLE hold the
         * same string, and only the Settings table used separates their stored values.
         */
        public static final String BLUETOOTH_AUTO_DISABLE_ENABLE = "bluetooth_auto_disable_enable";
        public static final String BLUETOOTH_AUTO_DISABLE_TIMEOUT = "bluetooth_auto_disable_timeout";
        public static final String BLUETOOTH_ACTIVITY_IS_FOREGROUND = "bluetooth_activity_is_foreground";

        /**
         * The Wi-Fi keys and value sets below repeat the Secure holder's literals and numbers, so
         * WIFI_CONNECT_TYPE_ASK is 2 in either table; changing one copy without the other would
         * let the two tables disagree on what a stored number means.
         */
        public static final String WIFI_CONNECT_AP_TYPE = "wifi_ap_connect_type";
        public static final int WIFI_CONNECT_AP_TYPE_AUTO = 0;
        public static final int WIFI_CONNECT_AP_TYPE_MANUL = 1;

        public static final String WIFI_CONNECT_TYPE = "wifi_connect_type";
        public static final int WIFI_CONNECT_TYPE_AUTO = 0;
        public static final int WIFI_CONNECT_TYPE_MANUL = 1;
        public static final int WIFI_CONNECT_TYPE_ASK = 2;

        /**
         * 0 turns auto-disable off and 1 and 2 pick the two timeouts named by the constants; for
         * example a stored 2 read back with getInt selects WIFI_HOTSPOT_AUTO_DISABLE_FOR_TEN_MINS.
         */
        public static final String WIFI_HOTSPOT_AUTO_DISABLE = "wifi_hotspot_auto_disable";
        public static final int WIFI_HOTSPOT_AUTO_DISABLE_OFF = 0;
        public static final int WIFI_HOTSPOT_AUTO_DISABLE_FOR_FIVE_MINS = 1;
        public static final int WIFI_HOTSPOT_AUTO_DISABLE_FOR_TEN_MINS = 2;

        /**
         * Same 0, 1, 2 numbering as the Secure copy, so a value written through one holder's
         * constant means the same when read back with the other's.
         */
        public static final String WIFI_SELECT_SSID_TYPE = "wifi_select_ssid_type";
        public static final int WIFI_SELECT_SSID_AUTO = 0;
        public static final int WIFI_SELECT_SSID_MANUL = 1;
        public static final int WIFI_SELECT_SSID_ASK = 2;

        /**
         * Two-value choice where 0 is the default, matching the Secure holder's WIFI_PRIORITY_TYPE
         * numbering.
         */
        public static final String WIFI_PRIORITY_TYPE = "wifi_priority_type";
        public static final int WIFI_PRIORITY_TYPE_DEFAULT = 0;
        public static final int WIFI_PRIORITY_TYPE_MAMUAL = 1;
    }
}
