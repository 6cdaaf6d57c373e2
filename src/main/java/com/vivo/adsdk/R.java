package com.vivo.adsdk;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int Write = 2131099648;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int landing_button_download_rectangle = 2131231614;
        public static final int landing_button_rectangle = 2131231615;
        public static final int popin_mask_rectangle_down = 2131231797;
        public static final int popin_mask_rectangle_up = 2131231798;
        public static final int progressbar_bg;
        public static final int progressbar_bg_end;
        public static final int request_download_rectangle = 2131231847;
        public static final int vivo_ad_download_progress = 2131232561;
        public static final int vivo_ad_load_video_progress = 2131232562;
        public static final int vivo_ad_loading = 2131232563;
        public static final int vivo_ad_loading_video = 2131232564;
        public static final int vivo_ad_logo_img;
        public static final int vivo_ad_pause;
        public static final int vivo_ad_pkg_default_icon;
        public static final int vivo_ad_play;
        public static final int vivo_ad_replay = 2131232569;
        public static final int vivo_ad_scaling = 2131232570;
        public static final int vivo_ad_video_btn_round_bg = 2131232574;
        public static final int vivo_ad_webview_progress = 2131232575;

        static {
            progressbar_bg = 2131231817;
            progressbar_bg_end = 2131231818;
            vivo_ad_logo_img = 2131232565;
            vivo_ad_pause = 2131232566;
            vivo_ad_pkg_default_icon = 2131232567;
            vivo_ad_play = 2131232568;
        }
    }

    public static final class id {
        private id() {
        }

        public static final int arrow;
        public static final int bottom_btn_layout;
        public static final int bottom_btn_progress;
        public static final int contentView;
        public static final int landing_apk_icon;
        public static final int landing_apk_name;
        public static final int landing_apk_size;
        public static final int line;
        public static final int mask_btn_download;
        public static final int mask_btn_layout;
        public static final int mask_text_layout;
        public static final int progress;
        public static final int title;
        public static final int title_root;
        public static final int videoView;
        public static final int vivo_ad_continue_play;
        public static final int vivo_ad_download_btn_lay;
        public static final int vivo_ad_download_lay;
        public static final int vivo_ad_exception_desc;
        public static final int vivo_ad_exception_lay;
        public static final int vivo_ad_load_video_progress;
        public static final int vivo_ad_loading_video;
        public static final int vivo_ad_pkg_download_progress;
        public static final int vivo_ad_pkg_download_text;
        public static final int vivo_ad_pkg_icon;
        public static final int vivo_ad_pkg_title;
        public static final int vivo_ad_play_over;
        public static final int vivo_ad_play_status;
        public static final int vivo_ad_play_status_lay;
        public static final int vivo_ad_preview;
        public static final int vivo_ad_refresh;
        public static final int vivo_ad_replay = 2131297708;
        public static final int vivo_ad_replay_lay;
        public static final int vivo_ad_setting_net;
        public static final int vivo_ad_surface;
        public static final int webview_page;
        public static final int webview_root;

        static {
            arrow = 2131296346;
            bottom_btn_layout = 2131296384;
            bottom_btn_progress = 2131296385;
            contentView = 2131296477;
            landing_apk_icon = 2131296808;
            landing_apk_name = 2131296809;
            landing_apk_size = 2131296810;
            line = 2131296828;
            mask_btn_download = 2131296918;
            mask_btn_layout = 2131296919;
            mask_text_layout = 2131296921;
            progress = 2131297134;
            title = 2131297538;
            title_root = 2131297556;
            videoView = 2131297667;
            vivo_ad_continue_play = 2131297692;
            vivo_ad_download_btn_lay = 2131297693;
            vivo_ad_download_lay = 2131297694;
            vivo_ad_exception_desc = 2131297695;
            vivo_ad_exception_lay = 2131297696;
            vivo_ad_load_video_progress = 2131297697;
            vivo_ad_loading_video = 2131297698;
            vivo_ad_pkg_download_progress = 2131297699;
            vivo_ad_pkg_download_text = 2131297700;
            vivo_ad_pkg_icon = 2131297701;
            vivo_ad_pkg_title = 2131297702;
            vivo_ad_play_over = 2131297703;
            vivo_ad_play_status = 2131297704;
            vivo_ad_play_status_lay = 2131297705;
            vivo_ad_preview = 2131297706;
            vivo_ad_refresh = 2131297707;
            vivo_ad_replay_lay = 2131297709;
            vivo_ad_setting_net = 2131297717;
            vivo_ad_surface = 2131297718;
            webview_page = 2131297768;
            webview_root = 2131297769;
        }
    }

    public static final class layout {
        private layout() {
        }

        public static final int bottom_btn_layout;
        public static final int popin_mask;
        public static final int vivo_ad_video_view;
        public static final int vivo_ad_webview;

        static {
            bottom_btn_layout = 2131492904;
            popin_mask = 2131493080;
            vivo_ad_video_view = 2131493245;
            vivo_ad_webview = 2131493246;
        }
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131623976;
    }
}
