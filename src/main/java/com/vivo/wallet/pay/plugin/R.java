package com.vivo.wallet.pay.plugin;

public final class R {

    public static final class color {
        public static final int progressbar_bg = 2131100032;

        private color() {
        }
    }

    public static final class dimen {
        public static final int webview_pay_web_title_height = 2131166869;
        public static final int webview_title_margin = 2131166892;
        public static final int webview_web_tool_bar_height = 2131166893;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int common_header_back_normal = 2131231218;
        public static final int common_header_back_pressed = 2131231219;
        public static final int pay_web_header_back = 2131231780;
        public static final int progressbar_bg = 2131231817;

        private drawable() {
        }
    }

    public static final class id {
        public static final int iv_back = 2131296802;
        public static final int ll_title = 2131296863;
        public static final int pay_layer_web = 2131297032;
        public static final int pay_progress_bar = 2131297033;

        private id() {
        }
    }

    public static final class layout {
        public static final int pay_web_layout = 2131493076;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623976;
        public static final int pay_alipay_uninstall_tips = 2131624654;
        public static final int pay_cancel = 2131624655;
        public static final int pay_install_instally = 2131624656;
        public static final int pay_result_failed = 2131624657;
        public static final int pay_result_success = 2131624658;
        public static final int pay_user_cancel = 2131624659;
        public static final int pay_wechat_uninstall_tips = 2131624660;

        private string() {
        }
    }
}
