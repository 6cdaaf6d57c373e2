package com.evmerel.theme;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Logs a previewed item's VIP free-use flag after the category label that the caller put in
 * builder, before the flag is stored.
 */
final class PreviewLogHelper {
    private PreviewLogHelper() {
    }

    static void logItemInfo(ThemeItem item, StringBuilder builder, String tag) {
        ThemeLog.d(tag, builder.append(item.isVipFreeUse()).toString());
    }
}
