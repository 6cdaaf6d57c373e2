/*
 * Turns two nullable ThemeItem lists into a list-level DiffUtil.Callback and hands each pair of
 * positions to an EditThemeManageDiffCallback. A null list counts as size zero. Each method checks
 * both positions against their lists before indexing and falls back to false or to a null payload.
 * The constructor takes the new list first and the old list second.
 */
package app.shadow

import androidx.recyclerview.widget.DiffUtil
import com.evmerel.theme.common.ThemeItem

class ThemeItemDiffCallback(
    private val newList: List<ThemeItem>?,
    private val oldList: List<ThemeItem>?,
    private val callback: EditThemeManageDiffCallback
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        // A null old list reads as empty, so DiffUtil treats every new item as inserted.
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        var sameResult = false
        // A position past the end of either list leaves the result false, which marks the pair as
        // different.
        if (oldList != null && oldItemPosition < oldList.size) {
            if (newList != null && newItemPosition < newList.size) {
                val oldValue = oldList[oldItemPosition]
                val newValue = newList[newItemPosition]
                // Two null entries count as the same item, and a null against a value counts as
                // different.
                if (oldValue != null && newValue != null) {
                    sameResult = callback.areItemsTheSame(oldValue, newValue)
                } else if (oldValue == null && newValue == null) {
                    sameResult = true
                }
            }
        }
        return sameResult
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        var sameResult = false
        if (oldList != null && oldItemPosition < oldList.size) {
            if (newList != null && newItemPosition < newList.size) {
                val oldValue = oldList[oldItemPosition]
                val newValue = newList[newItemPosition]
                if (oldValue != null && newValue != null) {
                    sameResult = callback.areContentsTheSame(oldValue, newValue)

                } else if (oldValue == null && newValue == null) {
                    sameResult = true
                }
            }
        }
        return sameResult
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        var sameResult: Any? = null
        if (oldList != null && oldItemPosition < oldList.size) {
            if (newList != null && newItemPosition < newList.size) {
                val oldValue = oldList[oldItemPosition]
                val newValue = newList[newItemPosition]
                // No payload is returned when either entry is null or out of range, and DiffUtil
                // then signals a plain change.
                if (oldValue != null && newValue != null) {
                    sameResult = callback.getChangePayload(oldValue, newValue)
                }
            }
        }
        return sameResult
    }
}
