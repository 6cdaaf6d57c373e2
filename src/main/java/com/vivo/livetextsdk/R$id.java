/*
 * Maps view ID names to integers that a layout can assign to views and that code can pass to
 * findViewById to locate them. The fields are sorted by ascending ID, which follows the ASCII
 * order of the names. Pairs such as a name_layout and name_top_window field are separate IDs, and
 * they are interleaved whenever another name sorts between them.
 */
package com.vivo.livetextsdk;

/**
 * Since the fields are not final, a switch over a view's ID cannot use them as case labels, and
 * the comparison has to be written as equality tests.
 */
public final class R$id {
    /**
     * add_sticker_layout and add_sticker_top_window are adjacent IDs, 2131296373 and 2131296374.
     */
    public static int add_sticker_layout = 2131296373;
    public static int add_sticker_top_window = 2131296374;
    public static int cardview = 2131296697;
    /**
     * center, left and right are ordinary view IDs here, with no link to gravity constants or to
     * the ScrollNumberPickerLiveText gravity attribute.
     */
    public static int center = 2131296702;
    public static int child = 2131296723;
    public static int cl_content = 2131296732;
    public static int cl_source = 2131296733;
    /**
     * copy, iv_copy and tv_copy are three separate IDs. A view tagged with one is not found by
     * looking up another.
     */
    public static int copy = 2131296844;
    /**
     * copy_layout (2131296845) and copy_top_window (2131296848) are not adjacent, because
     * copy_pic_layout and copy_pic_top_window sort between them.
     */
    public static int copy_layout = 2131296845;
    public static int copy_pic_layout = 2131296846;
    public static int copy_pic_top_window = 2131296847;
    public static int copy_top_window = 2131296848;
    public static int ellipsis = 2131297140;
    public static int ellipsis_layout = 2131297141;
    public static int expand_select_layout = 2131297216;
    public static int expand_select_top_window = 2131297217;
    public static int freeze_second = 2131297340;
    public static int ic_make_call = 2131297458;
    public static int image = 2131297501;
    public static int img_send_msg = 2131297538;
    public static int iv_add_contact = 2131297665;
    public static int iv_close = 2131297674;
    public static int iv_copy = 2131297675;
    public static int iv_copy_ori = 2131297676;
    public static int iv_copy_pic = 2131297677;
    public static int iv_copy_tran_result = 2131297678;
    public static int iv_direction = 2131297682;
    public static int iv_exchange = 2131297684;
    public static int iv_extract = 2131297685;
    public static int iv_open_browser = 2131297700;
    public static int iv_original_language = 2131297701;
    public static int iv_save_pic = 2131297710;
    public static int iv_send_email = 2131297712;
    public static int iv_share = 2131297713;
    public static int iv_source = 2131297715;
    public static int iv_summary = 2131297716;
    public static int iv_target_language = 2131297717;
    public static int iv_translate = 2131297725;
    public static int iv_translate_under = 2131297726;
    public static int iv_writing = 2131297728;
    public static int language_cancel = 2131297744;
    public static int language_confirm = 2131297745;
    public static int language_widget = 2131297746;
    public static int layout_qrcode = 2131297775;
    public static int left = 2131297783;
    /**
     * line (2131297799) is separate from the nine consecutive line_after_ IDs, 2131297806 to
     * 2131297814.
     */
    public static int line = 2131297799;
    public static int line_after_add_sticker = 2131297806;
    public static int line_after_copy = 2131297807;
    public static int line_after_copy_pic = 2131297808;
    public static int line_after_expand = 2131297809;
    public static int line_after_lookup = 2131297810;
    public static int line_after_magicmove = 2131297811;
    public static int line_after_save_pic = 2131297812;
    public static int line_after_select = 2131297813;
    public static int line_after_translate = 2131297814;
    /**
     * The ll_ IDs are not consecutive, for example ll_copy_text at 2131297872 and ll_error at
     * 2131297878, so no ID can be derived from a neighbour by arithmetic.
     */
    public static int ll_center_help_reader = 2131297866;
    public static int ll_copy_pic = 2131297871;
    public static int ll_copy_text = 2131297872;
    public static int ll_error = 2131297878;
    public static int ll_extract = 2131297879;
    public static int ll_original = 2131297887;
    public static int ll_save_pic = 2131297894;
    public static int ll_summary = 2131297899;
    public static int ll_target = 2131297901;
    public static int ll_translate = 2131297903;
    public static int ll_translate_under = 2131297904;
    public static int ll_writing = 2131297910;
    public static int lookup_layout = 2131297959;
    public static int lookup_top_window = 2131297960;
    public static int magicmove_layout = 2131297975;
    public static int magicmove_top_window = 2131297976;
    public static int make_call = 2131297994;
    /**
     * menu_root, menu_root_fir and menu_root_sec hold consecutive IDs, 2131298060 to 2131298062.
     */
    public static int menu_root = 2131298060;
    public static int menu_root_fir = 2131298061;
    public static int menu_root_sec = 2131298062;
    public static int new_contact = 2131298167;
    public static int open_website = 2131298220;
    /**
     * origin_list and target_list, like original_language and target_language, are distinct IDs
     * from iv_original_language and iv_target_language.
     */
    public static int origin_list = 2131298246;
    public static int original_language = 2131298248;
    public static int pop_root = 2131298428;
    public static int return_layout = 2131298705;
    public static int return_view = 2131298706;
    public static int right = 2131298710;
    public static int root_view = 2131298797;
    public static int save_pic_layout = 2131298817;
    public static int save_pic_window = 2131298818;
    public static int scroolview = 2131298851;
    public static int select_layout = 2131298943;
    public static int select_top_window = 2131298944;
    public static int send_email = 2131298952;
    public static int send_msg = 2131298953;
    public static int shadowLayout = 2131298988;
    public static int share = 2131298990;
    public static int share_layout = 2131299011;
    public static int share_top_window = 2131299023;
    public static int target_language = 2131299307;
    public static int target_list = 2131299308;
    public static int text_ori = 2131299326;
    public static int text_translate = 2131299332;
    public static int translate_error_ui = 2131299456;
    public static int translate_layout = 2131299457;
    public static int translate_top_window = 2131299458;
    /**
     * The tv_ IDs span 2131299494 to 2131299706 without being consecutive.
     */
    public static int tv_cancel = 2131299494;
    public static int tv_center_content = 2131299496;
    public static int tv_close = 2131299502;
    public static int tv_content = 2131299506;
    public static int tv_copy = 2131299509;
    public static int tv_copy_pic = 2131299510;
    public static int tv_create_contact = 2131299514;
    public static int tv_desc = 2131299528;
    public static int tv_extract = 2131299551;
    public static int tv_make_call = 2131299586;
    public static int tv_msg = 2131299591;
    public static int tv_new_contact = 2131299596;
    public static int tv_open_website = 2131299599;
    public static int tv_ori = 2131299600;
    public static int tv_qrcode = 2131299625;
    public static int tv_save_pic = 2131299641;
    public static int tv_send_email = 2131299645;
    public static int tv_share = 2131299647;
    public static int tv_summary = 2131299661;
    public static int tv_translate = 2131299689;
    public static int tv_translate_under = 2131299690;
    public static int tv_try = 2131299692;
    public static int tv_writing = 2131299706;
    public static int view = 2131299800;
    public static int view_accessibilty = 2131299808;
    /**
     * view_line_left and view_line_right are adjacent IDs, 2131299818 and 2131299819.
     */
    public static int view_line_left = 2131299818;
    public static int view_line_right = 2131299819;
    /**
     * This field holds the largest view ID here, 2131299889.
     */
    public static int vision_card_error_img = 2131299889;

    /**
     * The private constructor keeps this holder uninstantiable.
     */
    private R$id() {
    }
}
