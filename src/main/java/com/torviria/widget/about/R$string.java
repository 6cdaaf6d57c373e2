/*
 * String resource identifiers for the privacy update notice and the about tag text.
 */
package com.torviria.widget.about;

public final class R$string {
    public static int about_privacy_update_notice = 2131755065;
    public static int about_tag_str = 2131755066;

    private R$string() {
    }
}
