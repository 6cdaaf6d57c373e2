/*
 * Compares two HotItem list snapshots for RecyclerView's DiffUtil. Rows are the same item when
 * their hotWord matches, and unchanged when both hotWord and labelText also agree. The constructor
 * copies the two lists only when both are non-null. Otherwise both copies stay empty, so DiffUtil
 * sees zero rows on each side.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.evmerel.theme.bean.HotItem
import com.evmerel.theme.utils.ThemeLog

class HotItemDiffCallback(
    oldList: ArrayList<HotItem>?,
    newList: ArrayList<HotItem>?
) : DiffUtil.Callback() {
    val oldItems = ArrayList<HotItem>()
    val newItems = ArrayList<HotItem>()

    init {
        if (oldList != null && newList != null) {
            newItems.clear()
            oldItems.clear()
            newItems.addAll(newList)
            oldItems.addAll(oldList)
        }
    }

    override fun getOldListSize(): Int = oldItems.size
    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // Negative positions count as a match. A position past the end of either list counts as no
        // match rather than throwing.
        if(oldItemPosition < 0 || newItemPosition < 0) return true
        if(oldItemPosition >= oldItems.size || newItemPosition >= newItems.size) return false
        val targetData = newItems[newItemPosition]
        return (targetData.hotWord == oldItems[oldItemPosition].hotWord)
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // The same bounds rule as areItemsTheSame applies, so an out-of-range position gives
        // false.
        if(oldItemPosition < 0 || newItemPosition < 0) return true
        if(oldItemPosition >= oldItems.size || newItemPosition >= newItems.size) return false
        val bean = oldItems[oldItemPosition]
        val newBean = newItems[newItemPosition]
        // The inequality check uses HotItem's equals. The field comparison below runs only when
        // equals holds, so the log fires only when equal items still differ in hotWord or
        // labelText.
        if (newBean == null || bean != newBean) return false
        val compare: Boolean = ((bean.hotWord == newBean.hotWord) && (bean.labelText == newBean.labelText))
        if (!compare) {
            ThemeLog.d(
                TAG,
                "compare: diff ======  old-hotWord:: " + bean.hotWord + " old-labelText:: " + bean.labelText + "  new-hotWord:: " + newBean.hotWord + " new-labelText:: " + newBean.labelText
            )
        }
        return compare
    }

    companion object {
        private const val TAG = "HotItemDiffCallBack"
    }
}
