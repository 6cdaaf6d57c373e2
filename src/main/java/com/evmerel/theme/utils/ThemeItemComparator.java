/*
 * Orders theme items. An item whose skin token matches INPUT_SKIN_DEFAULT_ID_ADD comes first, then
 * DIY items come before the others. Among non-DIY items, inner resources go first or last
 * depending on lite mode, and the rest are ordered newest download first. Any exception during a
 * comparison makes the pair compare equal.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;

import java.util.Comparator;

public final class ThemeItemComparator implements Comparator<ThemeItem> {
    public final int compare(ThemeItem item1, ThemeItem item2) {
        int result = 0;
        try {
            // The add-token check wins over every other rule, and item1 is checked before item2.
            if (TextUtils.equals(item1.getBaiduSkinToken(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {
                result = -1;
            } else if (TextUtils.equals(item2.getBaiduSkinToken(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {
                result = 1;
            } else {
                boolean item1Diy = ThemeUtils.isDiyBaiduRes(item1.getName(), item1.getBaiduSkinToken());
                boolean item2Diy = ThemeUtils.isDiyBaiduRes(item2.getName(), item2.getBaiduSkinToken());
                if (item1Diy && !item2Diy) {
                    result = -1;
                } else if (!item1Diy && item2Diy) {
                    result = 1;
                } else if (!item1Diy || !item2Diy) {
                    if (item1.getIsInnerRes() && !item2.getIsInnerRes()) {
                        // Inner resources sort first in lite mode and last otherwise; two inner
                        // ones go by download time.
                        result = CommonUtils2.getInstance().isLite() ? -1 : 1;
                    } else if (item2.getIsInnerRes() && !item1.getIsInnerRes()) {
                        result = CommonUtils2.getInstance().isLite() ? 1 : -1;
                    } else if (item1.getDownloadTime() > item2.getDownloadTime()) {
                        result = -1;
                    } else if (item1.getDownloadTime() < item2.getDownloadTime()) {
                        result = 1;
                    }
                }
            }
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }
}
