/*
 * Maps layout resource names to integer IDs, consecutive from 2131493248 to 2131493274, with one
 * ID for each of the twenty-seven fields. A value from here is what LayoutInflater.inflate takes
 * as its resource argument. Most layouts come as a base name paired with a _night, _pad or _export
 * variant, and each variant is a separate ID that the caller must choose.
 */
package com.vivo.livetextsdk;

public final class R$layout {
    public static int live_text_cutout_drag = 2131493248;
    public static int live_text_fold_guide_camera = 2131493249;
    public static int live_text_guide_camera = 2131493250;
    public static int live_text_guide_input = 2131493251;
    public static int live_text_guide_photo = 2131493252;
    /**
     * In each item pair the _night layout follows its base by one ID, for example
     * live_text_item_make_call 2131493253 and live_text_item_make_call_night 2131493254.
     */
    public static int live_text_item_make_call = 2131493253;
    public static int live_text_item_make_call_night = 2131493254;
    public static int live_text_item_open_mailbox = 2131493255;
    public static int live_text_item_open_mailbox_night = 2131493256;
    public static int live_text_item_open_website = 2131493257;
    public static int live_text_item_open_website_night = 2131493258;
    /**
     * The translate item and the language-choose pop-window each have a _pad variant right after
     * the base, at 2131493259/2131493260 and 2131493261/2131493262.
     */
    public static int live_text_item_translate = 2131493259;
    public static int live_text_item_translate_pad = 2131493260;
    public static int live_text_language_choose_popwindow = 2131493261;
    public static int live_text_language_choose_popwindow_pad = 2131493262;
    public static int live_text_menu_translate_top_function_layout = 2131493263;
    public static int live_text_next_page = 2131493264;
    public static int live_text_next_page_night = 2131493265;
    /**
     * The offline OCR pop-window has four combinations of _night and _export, at 2131493266 to
     * 2131493269, followed by one more distinct pop-window layout at 2131493270.
     */
    public static int live_text_offline_ocr_popwindow_layout = 2131493266;
    public static int live_text_offline_ocr_popwindow_layout_export = 2131493267;
    public static int live_text_offline_ocr_popwindow_layout_night = 2131493268;
    public static int live_text_offline_ocr_popwindow_layout_night_export = 2131493269;
    public static int live_text_offline_ocr_popwindow_vivodoc_layout = 2131493270;
    public static int live_text_open_qrcode = 2131493271;
    public static int live_text_open_qrcode_night = 2131493272;
    /**
     * live_text_translate_ui_enable and its _pad variant are the last two layout IDs.
     */
    public static int live_text_translate_ui_enable = 2131493273;
    public static int live_text_translate_ui_enable_pad = 2131493274;

    /**
     * The private constructor keeps this holder uninstantiable.
     */
    private R$layout() {
    }
}
