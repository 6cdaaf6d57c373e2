/*
 * Uses equals to decide both whether two ThemeItems are the same row and whether their contents
 * match. For contents, it also requires the usage, version, download, edition and update fields to
 * agree. Contents never count as unchanged when the new item has downloadState 1 or is in use, so
 * such rows are always rebound, with the new item as payload.
 */
package app.shadow

import androidx.recyclerview.widget.DiffUtil
import com.evmerel.theme.common.ThemeItem

class ThemeItemCallback : DiffUtil.ItemCallback<ThemeItem>() {

    override fun areItemsTheSame(oldItem: ThemeItem, newItem: ThemeItem): Boolean {
        // Row identity rests on ThemeItem's own equals, so what counts as the same row depends on
        // how that class defines equality.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ThemeItem, newItem: ThemeItem): Boolean {
        return oldItem == newItem &&
                oldItem.useFlag == newItem.useFlag &&
                oldItem.compareVersion == newItem.compareVersion &&
                oldItem.usage == newItem.usage &&
                oldItem.flagDownload == newItem.flagDownload &&
                oldItem.downloadingProgress == newItem.downloadingProgress &&
                oldItem.flagDownloading == newItem.flagDownloading &&
                oldItem.isBookingDownload == newItem.isBookingDownload &&
                oldItem.downloadState == newItem.downloadState &&
                newItem.downloadState != 1 &&
                oldItem.edition == newItem.edition &&
                oldItem.hasUpdate == newItem.hasUpdate &&
                !newItem.usage
    }

    override fun getChangePayload(oldItem: ThemeItem, newItem: ThemeItem): Any? {
        return newItem
    }



}
