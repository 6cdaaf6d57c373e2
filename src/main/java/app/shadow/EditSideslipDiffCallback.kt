/*
 * Decides, for a RecyclerView diff, whether two EditThemeSideslipVo entries fill the same slot and
 * whether their shown data changed. An entry's identity is its position plus its type. Content is
 * compared by compareVersion, resource count, title and then each resource in order, and the first
 * resource that differs is logged. When the contents differ, the new entry itself becomes the
 * change payload.
 */
package app.shadow

import androidx.recyclerview.widget.DiffUtil
import com.evmerel.individualize.common.EditThemeSideslipVo
import com.evmerel.theme.utils.ThemeLog

class EditSideslipDiffCallback : DiffUtil.ItemCallback<EditThemeSideslipVo>() {
    private val logTag = EditSideslipDiffCallback::class.java.simpleName
    override fun areItemsTheSame(oldItem: EditThemeSideslipVo, newItem: EditThemeSideslipVo): Boolean {
        return oldItem.position == newItem.position && oldItem.type == newItem.type
    }

    override fun areContentsTheSame(oldItem: EditThemeSideslipVo, newItem: EditThemeSideslipVo): Boolean {
        // The cheap checks run first; the size check also keeps the indexed loop from reading past
        // the end of the shorter list.
        if (oldItem.compareVersion != newItem.compareVersion) {
            return false
        }
        if (oldItem.resList.size != newItem.resList.size) {
            return false
        }
        if (oldItem.title != newItem.title) {
            return false
        }
        val tempSize = oldItem.resList.size
        for (index in 0 until tempSize) {
            // The element type's equals does the comparison, and the loop stops at the first index
            // that differs.
            if (!(oldItem.resList[index] == newItem.resList[index])) {
                ThemeLog.d(logTag, "oldItem.resList[i] = ${oldItem.resList[index]} ,\n" +
                        "newItem.resList[i] = ${newItem.resList[index]}")
                return false
            }
        }
        return true
    }

    override fun getChangePayload(oldItem: EditThemeSideslipVo, newItem: EditThemeSideslipVo): Any? {
        ThemeLog.d(logTag, "newItem = $newItem ,oldItem = $oldItem")
        // DiffUtil asks for this only when the items match but their contents differ, so a
        // payload-aware bind receives the whole new entry.
        return newItem
    }



}
