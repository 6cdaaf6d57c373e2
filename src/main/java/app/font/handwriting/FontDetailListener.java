/*
 * A callback that receives a fetched font detail item, which may be null.
 */
package app.font.handwriting;

import com.evmerel.theme.common.ThemeItem;

public interface FontDetailListener {
    void onFontDetailChanged(ThemeItem detailItem);
}
