/*
 * Orders handwriting fonts with status 11 first, then the rest by last edit time, newest first.
 * Two status-11 items compare equal, so a stable sort keeps their relative order.
 */
package app.makefont;

import java.util.Comparator;

import handwriting.HandWritingInfo;

/** 字库排序逻辑 */
public final class FontItemComparator implements Comparator<HandWritingInfo> {
    @Override
    public int compare(HandWritingInfo font1, HandWritingInfo font2) {
        if (font1.getStatus() == 11 && font2.getStatus() == 11) {
            return 0;
        } else if (font1.getStatus() == 11) {
            return -1;
        } else if (font2.getStatus() == 11) {
            return 1;
        }
        // Example: edit times 200 and 100 return -1, so the item edited at 200 sorts ahead.
        if (font1.getLastEditTime() > font2.getLastEditTime()) {
            return -1;
        } else if (font1.getLastEditTime() < font2.getLastEditTime()) {
            return 1;
        }
        return 0;
    }
}
