/*
 * Orders ThemeItem objects. Each packageId is parsed to a number and compared with
 * ThemeUtils.MAX_INNER_ID, so inner items and non-inner items are ordered against each other
 * first. When that does not decide the order, the comparison falls through in turn to equal
 * download times, pending updates, official status for category 2, in-progress downloads, and
 * finally the newest download time first. A parse failure or any other exception makes the pair
 * compare as equal.
 */
package com.evmerel.theme.utils

import android.text.TextUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import java.util.Comparator

class LocalItemComparator : Comparator<ThemeItem> {
    override fun compare(obj0: ThemeItem, obj1: ThemeItem): Int {
        return try {
            val lpkgid1: Long
            val rpkgid2: Long
            try {
                // Category 4 ids are parsed with radix 16 and others with the default parse. An
                // empty non-category-4 id counts as 0.
                if (obj0.category == 4) {
                    lpkgid1 = NumberUtils.parseLong(obj0.packageId, 16)
                } else if (!TextUtils.isEmpty(obj0.packageId)) {
                    lpkgid1 = NumberUtils.parseLong(obj0.packageId)
                } else {
                    lpkgid1 = 0
                }
                if (obj1.category == 4) {
                    rpkgid2 = NumberUtils.parseLong(obj1.packageId, 16)
                } else if (!TextUtils.isEmpty(obj1.packageId)) {
                    rpkgid2 = NumberUtils.parseLong(obj1.packageId)
                } else {
                    rpkgid2 = 0
                }
            } catch (e: NumberFormatException) {
                ThemeLog.e("ThemeUtils", e.message)
                return 0
            }
            if (obj0.category == 4 && obj1.category == 4
                && obj0.isInnerRes && obj1.isInnerRes) {
                // 内置主题按 1、3、2 的顺序排列，其余排在最后
                val map = hashMapOf(Pair(1, 1), Pair(3, 2), Pair(2, 3))
                // Worked example: ids 3 and 2 compare rank 2 against rank 3, giving -1, so id 3
                // sorts first. Two unmapped ids both get Int.MAX_VALUE and compare equal.
                return map.getOrDefault(lpkgid1.toInt(), Int.MAX_VALUE).compareTo(map.getOrDefault(rpkgid2.toInt(), Int.MAX_VALUE))
            } else if ((lpkgid1 < ThemeUtils.MAX_INNER_ID && rpkgid2 > ThemeUtils.MAX_INNER_ID) ||
                lpkgid1 == 0L && rpkgid2 == 1L) {
                // The left item is inner and the right is not, or the ids are 0 and 1, so the left
                // goes first. The exception is two category-12 items on a non-lite build: there
                // the left goes first only if its packageId is INPUT_SKIN_DEFAULT_ID_ADD.
                if (12 == obj0.category && obj1.category == 12) {
                    if (!CommonUtils2.getInstance().isLite) {
                        return if (obj0.category == 12 && TextUtils.equals(
                                obj0.packageId, ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {
                            -1
                        } else {
                            1
                        }
                    }
                }
                return -1
            } else if (rpkgid2 < ThemeUtils.MAX_INNER_ID && lpkgid1 > ThemeUtils.MAX_INNER_ID) {
                // Mirror of the branch above, with the right item inner: the left goes after it.
                // For two category-12 items on a non-lite build, the left goes after only when the
                // right's packageId is INPUT_SKIN_DEFAULT_ID_ADD.
                if (12 == obj0.category && obj1.category == 12) {
                    if (!CommonUtils2.getInstance().isLite) {
                        return if (obj1.category == 12 && TextUtils.equals(
                                obj1.packageId, ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {
                            1
                        } else {
                            -1
                        }
                    }
                }
                return 1
            } else if (lpkgid1 < ThemeUtils.MAX_INNER_ID && rpkgid2 < ThemeUtils.MAX_INNER_ID) {
                // Both ids are inner. Items whose resId both carry SYRIBEX_CUSTOME_FLAG sort by
                // descending id, so ids 5 and 9 give 1 and 9 comes first. Two category-12 items
                // sort by ascending id, and other inner pairs compare equal.
                if (obj0.resId.startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG) &&
                    obj1.resId.startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                    return if (lpkgid1 < rpkgid2) {
                        1
                    } else {
                        -1
                    }
                }
                if (12 == obj0.category && obj1.category == 12) {
                    return if (lpkgid1 < rpkgid2) {
                        -1
                    } else {
                        1
                    }
                }
                return 0
            } else if (obj0.downloadTime == obj1.downloadTime) {
                // An id exactly equal to MAX_INNER_ID matches none of the branches above and ends
                // up here. Equal download times stop the comparison before the update and download
                // checks.
                return 0
            }
            // Items with a pending update go first. When both have one, they compare equal
            // regardless of later criteria.
            if (obj0.hasUpdate && obj1.hasUpdate) {
                return if (obj0.hasUpdate && obj1.hasUpdate) 0 else 0
            } else if (obj0.hasUpdate) {
                return -1
            } else if (obj1.hasUpdate) {
                return 1
            }
            // For two category-2 items, official items go first, then in-progress downloads, then
            // the newer downloadTime.
            if (obj0.category == 2 && obj1.category == 2) {
                if (obj0.isOfficial() && !obj1.isOfficial()) {
                    return -1
                } else if (!obj0.isOfficial() && obj1.isOfficial()) {
                    return 1
                } else if (obj0.flagDownloading && obj1.flagDownloading) {
                    return if (obj0.flagDownloading && obj1.flagDownloading) {
                        if (obj0.downloadTime < obj1.downloadTime) {
                            1
                        } else if (obj0.downloadTime > obj1.downloadTime) {
                            -1
                        } else {
                            0
                        }
                    } else {
                        if (obj0.downloadTime < obj1.downloadTime) {
                            1
                        } else if (obj0.downloadTime > obj1.downloadTime) {
                            -1
                        } else {
                            0
                        }
                    }
                } else if (obj0.flagDownloading) {
                    return -1
                } else if (obj1.flagDownloading) {
                    return 1
                }
                return if (obj0.downloadTime < obj1.downloadTime) {
                    1
                } else if (obj0.downloadTime > obj1.downloadTime) {
                    -1
                } else {
                    0
                }
            }
            if (obj0.flagDownloading && obj1.flagDownloading) {
                return if (obj0.flagDownloading && obj1.flagDownloading) {
                    if (obj0.downloadTime < obj1.downloadTime) {
                        1
                    } else if (obj0.downloadTime > obj1.downloadTime) {
                        -1
                    } else {
                        0
                    }
                } else {
                    if (obj0.downloadTime < obj1.downloadTime) {
                        1
                    } else if (obj0.downloadTime > obj1.downloadTime) {
                        -1
                    } else {
                        0
                    }
                }
            } else if (obj0.flagDownloading) {
                return -1
            } else if (obj1.flagDownloading) {
                return 1
            }
            // A larger downloadTime sorts first: times 200 and 100 return -1, so the item with 200
            // comes first.
            if (obj0.downloadTime < obj1.downloadTime) {
                1
            } else if (obj0.downloadTime > obj1.downloadTime) {
                -1
            } else {
                0
            }
        } catch (e: Exception) {
            0
        }
    }
}
