/*
 * Holds view and value IDs used by the banner layout. Unlike R$attr, these values are not
 * consecutive, so nothing indexes into them by position.
 */
package com.vivo.banner;

public final class R$id {
    private R$id() {}

    public static int aspect_ratio = 0x7F0900D5;

    public static int page_dot = 0x7F090832;

    public static int full_column = 0x7F090444;

    public static int parallel = 0x7F090834;

    public static int percentage = 0x7F090851;

    public static int none = 0x7F090793;

    public static int banners_content = 0x7F090104;

    public static int card = 0x7F0901AD;

    public static int nested_scroll_layout = 0x7F090772;

    public static int folded = 0x7F0903FE;

    public static int focused = 0x7F0903F9;
}
