/*
 * Gives theme items a sort order from only three fields: the inner-resource flag, the downloading
 * flag and the download time.
 */
package app.wallpaper.video;

import com.evmerel.theme.common.ThemeItem;

import java.util.Comparator;

/**
 * Orders inner resources first, then downloading items, then newest downloads first.
 */
public final class ThemeItemComparator implements Comparator<ThemeItem> {
    @Override
    public final int compare(ThemeItem themeItem, ThemeItem themeItem2) {
        ThemeItem themeItem3 = themeItem;
        ThemeItem themeItem4 = themeItem2;
        // Two inner resources go larger download time first. When their times are equal they fall
        // through to the downloading and time checks below.
        if (themeItem3.getIsInnerRes() && themeItem4.getIsInnerRes()) {
            if (themeItem3.getDownloadTime() < themeItem4.getDownloadTime()) {
                return 1;
            }
            if (themeItem3.getDownloadTime() > themeItem4.getDownloadTime()) {
                return -1;
            }
        } else {
            if (themeItem3.getIsInnerRes()) {
                return -1;
            }
            if (themeItem4.getIsInnerRes()) {
                return 1;
            }
        }
        // Reached when both items or neither are inner resources. Two downloading items compare
        // equal whatever their times.
        if (themeItem3.getFlagDownloading() && themeItem4.getFlagDownloading()) {
            return 0;
        }
        if (themeItem3.getFlagDownloading()) {
            return -1;
        }
        if (themeItem4.getFlagDownloading()) {
            return 1;
        }
        // When neither is downloading, the later time sorts first. For example, times 500 and 300
        // give -1, so the 500 item comes ahead.
        if (themeItem3.getDownloadTime() < themeItem4.getDownloadTime()) {
            return 1;
        }
        return themeItem3.getDownloadTime() > themeItem4.getDownloadTime() ? -1 : 0;
    }
}
