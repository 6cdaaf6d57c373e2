/*
 * Keeps a single ThemeItem reference in a public final field.
 */
package app.syribex;

import com.evmerel.theme.common.ThemeItem;

public final class ThemeItemHolder {

    public final ThemeItem item;

    public ThemeItemHolder(final ThemeItem item, final String extra) {
        this.item = item;
    }

}
