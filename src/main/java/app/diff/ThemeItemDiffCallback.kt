/*
 * Compares two ThemeItem list snapshots for DiffUtil, allowing an offset of leading rows that
 * belong to neither list. Rows are the same item when their non-null resIds match. The type field
 * can make this stricter: type 10 also compares the diyItems maps through areMapsEqual, and type
 * 88 also requires equal, non-empty thumbnail paths from getThumbImgPath. Contents match when the
 * usage, download and name fields agree. The exception is a show type that changed while the new
 * row's resId equals resIdA or resIdB, which forces a rebind. The secondary constructors run the
 * primary constructor and init first, so the lists are copied before offset, type and the show
 * types are set.
 */
package app.diff

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.utils.ImageDownloader
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThumbCacheUtils

class ThemeItemDiffCallback(
    oldList: ArrayList<ThemeItem>?,
    newList: ArrayList<ThemeItem>?
) : DiffUtil.Callback() {
    val oldList = ArrayList<ThemeItem>()
    val newList = ArrayList<ThemeItem>()
    /**
     * -1 means unset; areContentsTheSame skips the show-type check when either side is -1.
     */
    var oldShowType = -1
    var newShowType = -1
    var resIdA: String? = null
    var resIdB: String? = null

    /**
     * Counts the leading rows placed before both lists. Each size is padded by it, and each
     * position is shifted back by it before any list is indexed.
     */
    var offset = 0
    var type = 0

    constructor(
        oldList: ArrayList<ThemeItem>?,
        newList: ArrayList<ThemeItem>?,
        offset: Int,
        showType: Int
    ) : this(oldList, newList) {
        // If either list is null, offset and type stay 0 and both copies stay empty, so each side
        // reports zero rows.
        if (oldList != null && newList != null) {
            this.offset = offset
            type = showType
        }
    }

    constructor(
        oldList: ArrayList<ThemeItem>?,
        newList: ArrayList<ThemeItem>?,
        oldShowType: Int,
        newShowType: Int,
        classId: String?,
        localId: String?,
        type: Int
    ) : this(oldList, newList) {
        this.type = type
        this.oldShowType = oldShowType
        this.newShowType = newShowType
        this.resIdA = classId
        this.resIdB = localId
    }

    init {
        if (oldList != null && newList != null) {
            this.newList.clear()
            this.oldList.clear()
            this.newList.addAll(newList)
            this.oldList.addAll(oldList)
        }
    }

    override fun getOldListSize(): Int {
        // With offset 2 and 5 old items, DiffUtil sees 7 old rows, where rows 0 and 1 are the
        // leading rows.
        return offset + oldList.size
    }

    override fun getNewListSize(): Int {
        return offset + newList.size
    }

    public override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        var oldItemPosition = oldItemPosition
        var newItemPosition = newItemPosition
        oldItemPosition -= offset
        newItemPosition -= offset
        // Two leading rows always count as the same item. For example, offset 2 with positions 1
        // and 0 gives -1 and -2.
        if (oldItemPosition < 0 && newItemPosition < 0) {
            return true
        }
        // The result is false when a leading row is paired with a list row, when an index is out
        // of range, or when either resId is null.
        var ret = (oldItemPosition >= 0 && oldItemPosition < oldList.size) && (newItemPosition >= 0 && newItemPosition < newList.size)
                    && (newList[newItemPosition].resId != null) && (oldList[oldItemPosition].resId != null)
                    && (newList[newItemPosition].resId == oldList[oldItemPosition].resId)
        if (ret && type == 10) {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // For type 10 the result is reset and then depends only on the diy maps, so if either
            // map is empty the items never match.
            ret = false
            if (oldItem != null && newItem != null
                && !oldItem.diyItems.isEmpty() && !newItem.diyItems.isEmpty()
            ) {
                ret = areMapsEqual(oldItem.diyItems, newItem.diyItems)
            } else {
                ThemeLog.d(TAG, "getDiyItems() isEmpty ")
            }
        } else if (ret && type == 88) {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            ret = thumbImgPathEq(oldShowType, newShowType, oldItem, newItem)
        }
        return ret
    }

    /**
     * Two maps count as equal when they have the same size and keys, null values line up, and
     * non-null values agree on resId. If either value's resId is null, that pair is accepted
     * without comparison.
     */
    fun areMapsEqual(
        map1: MutableMap<Int?, ThemeItem?>,
        map2: MutableMap<Int?, ThemeItem?>
    ): Boolean {
        // 检查大小
        if (map1.size != map2.size) {
            return false
        }
        for ((key, value) in map1) {
            // 检查键是否存在于另一个 Map 中
            if (!map2.containsKey(key)) {
                return false
            }
            // 检查值是否相等
            val otherValue = map2[key]
            if (value == null) {
                if (otherValue != null) {
                    return false
                }
            } else if (value.resId != null) {
                if (otherValue!!.resId != null && value.resId != otherValue.resId) {
                    return false
                }
            }
        }
        return true
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        var oldItemPosition = oldItemPosition
        var newItemPosition = newItemPosition
        oldItemPosition -= offset
        newItemPosition -= offset
        if (oldItemPosition < 0 && newItemPosition < 0) {
            return true
        }
        // Unlike areItemsTheSame, pairing a leading row with a list row, or using an out-of-range
        // index, returns false here.
        if (((oldItemPosition < 0 || oldItemPosition >= oldList.size) || (newItemPosition < 0 || newItemPosition >= newList.size))) return false
        val bean = oldList[oldItemPosition]
        val newBean = newList[newItemPosition]
        // This check runs only when both show types are set and differ. The new row is then
        // reported as changed when its resId is non-empty and equals resIdA or resIdB, before any
        // field is compared.
        if (oldShowType != newShowType && oldShowType != -1 && newShowType != -1) {
            val resId = newBean?.resId
            if (!TextUtils.isEmpty(resId) && (resId == resIdA || resId == resIdB)) {
                ThemeLog.d(TAG, "areContentsTheSame: showType changed, force rebind resId=$resId")
                return false
            }
        }
        // Rows that fail ThemeItem's equals are changed. Otherwise the field checks below decide,
        // and a null name on either side also counts as changed.
        if (newBean == null || bean != newBean) {
            return false
        }
        val compare = (bean.usage == newBean.usage
                && bean.useFlag == newBean.useFlag && bean.flagDownload == newBean.flagDownload
                && bean.downloadingProgress == newBean.downloadingProgress
                && bean.name != null && newBean.name != null && bean.name == newBean.name &&
                bean.flagDownloading == newBean.flagDownloading)
        if (!compare) {
            ThemeLog.d(
                TAG, "compare: diff ======  category:: " + bean.category
                        + " name:: " + bean.name
                        + " -- usage:: " + bean.useFlag
                        + " >> " + newBean.useFlag
                        + " -- " + newBean.flagDownloading
                        + " -- " + newBean.downloadingProgress
            )
        }
        return compare
    }

    fun thumbImgPathEq(
        oldShowType: Int,
        newShowType: Int,
        oldTheme: ThemeItem,
        newTheme: ThemeItem
    ): Boolean {
        val oldPath = getThumbImgPath(oldShowType, oldTheme)
        val newPath = getThumbImgPath(newShowType, newTheme)
        // Two empty paths are not treated as equal, so under type 88 items without a thumbnail
        // path never match. Every call logs both paths.
        val isSame = (!TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(newPath)
                && oldPath == newPath)
        ThemeLog.i(TAG, "isEq--" + isSame + "---oldname--" + oldTheme.name + "---newname--" + newTheme.name + "oldPath--" + oldPath + "----newPath--" + newPath)
        return isSame
    }


    /**
     * 根据展示类型获取缩略图的文件路径
     */
    fun getThumbImgPath(oldShowType: Int, theme: ThemeItem): String {
        val category = theme.category
        val thumbType: Int

        // Show types 11 to 14 each select a thumbType, and any other value selects 0. Show type 12
        // selects 0 for category 18 and 1 otherwise, so show type 12 with category 5 gives 1.
        when (oldShowType) {
            11 -> thumbType = 1000
            12 -> thumbType = if (category == 18) 0 else 1
            13 -> thumbType = 2
            14 -> thumbType = 1001
            else -> thumbType = 0
        }

        // DIY_TYPE is the default cache type. Show type 12, or show type 10 with category 1,
        // selects DIY_NOSTAT_TYPE. Show type 10 with an inner resource of category 5 selects
        // DIY_NOSTAT_INNER_UNLOCK.
        var oldType = ThumbCacheUtils.TYPE.DIY_TYPE
        if ((oldShowType == 10 && theme.category == 1) || (oldShowType == 12)) {
            oldType = ThumbCacheUtils.TYPE.DIY_NOSTAT_TYPE
        } else if ((oldShowType == 10 && theme.isInnerRes && theme.category == 5)) {
            oldType = ThumbCacheUtils.TYPE.DIY_NOSTAT_INNER_UNLOCK
        }

        val oldThumbImagePath = ThumbCacheUtils.instance.getThumbImgPath(theme, thumbType, oldType)

        return ImageDownloader.Scheme.FILE.wrap(oldThumbImagePath)
    }

    companion object {
        private const val TAG = "ThemeItemDiffCallBack"
    }
}
