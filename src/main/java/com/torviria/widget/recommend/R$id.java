/*
 * Static int IDs for three views: recommend_container, recommend_content and recommend_title.
 */
package com.torviria.widget.recommend;

public final class R$id {
    public static int recommend_container = 2131298603;
    public static int recommend_content = 2131298604;
    public static int recommend_title = 2131298608;

    private R$id() {
    }
}
