/*
 * Matches quick-access entries by title alone. Contents count as the same only when the items are
 * equal and their compareVersion also agrees. On a content change the new entry is returned as the
 * payload.
 */
package app.shadow

import androidx.recyclerview.widget.DiffUtil
import com.evmerel.theme.common.GalleBexQuickAccessVo
import com.evmerel.theme.utils.ThemeLog

class GalleBexQuickAccessDiffCallback : DiffUtil.ItemCallback<GalleBexQuickAccessVo>() {
    companion object {}

    override fun areItemsTheSame(oldItem: GalleBexQuickAccessVo, newItem: GalleBexQuickAccessVo): Boolean {
        ThemeLog.nof("GalleBexQuickAccessDiffCallback", "areItemsTheSame oldItem = ${oldItem.title} + newItem = ${newItem.title}")
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: GalleBexQuickAccessVo, newItem: GalleBexQuickAccessVo): Boolean {
        // compareVersion is checked on top of equals, so a new version marks the row changed even
        // if equals leaves that field out.
        if (oldItem == newItem && oldItem.compareVersion == newItem.compareVersion) {
            ThemeLog.nof("GalleBexQuickAccessDiffCallback", "areContentsTheSame compare result =true")
            return true
        }
        return false
    }

    override fun getChangePayload(oldItem: GalleBexQuickAccessVo, newItem: GalleBexQuickAccessVo): Any? {
        return newItem
    }

}
