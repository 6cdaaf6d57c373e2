/*
 * Comparator that orders banner items by ascending waterfall row, so sorting puts lower rows
 * first.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.ExplicitBannerItem;

import java.util.Comparator;

public final class BannerWaterfallComparator implements Comparator<ExplicitBannerItem> {
    @Override
    public final int compare(ExplicitBannerItem explicitBannerItem, ExplicitBannerItem otherBannerItem) {
        // A null on either side compares as equal and does not throw. For example, rows 3 and 1
        // give 1, which places row 1 first.
        if (explicitBannerItem == null || otherBannerItem == null) {
            return 0;
        }
        if (explicitBannerItem.getWaterfallrow() > otherBannerItem.getWaterfallrow()) {
            return 1;
        }
        return explicitBannerItem.getWaterfallrow() < otherBannerItem.getWaterfallrow() ? -1 : 0;
    }
}
