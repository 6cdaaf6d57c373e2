/*
 * Holds view ids used by the tips popup layouts, with only content_tip as an inline constant.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$id {
    public static final int button_layout;
    public static final int content_tip = 2131296693;
    public static final int iv_vimg;
    public static final int main_button;
    public static final int secondary_button;
    public static final int tips_content;
    public static final int tips_img;
    public static final int tips_root;
    public static final int tips_text;
    public static final int tv_vtip;

    private R$id() {
    }

    static {
        // The rest are assigned at class initialization, so reading any of them first initializes
        // this class.
        button_layout = 2131296544;
        iv_vimg = 2131297317;
        main_button = 2131297562;
        secondary_button = 2131298305;
        tips_content = 2131298657;
        tips_img = 2131298660;
        tips_root = 2131298662;
        tips_text = 2131298663;
        tv_vtip = 2131298940;
    }
}
