/*
 * Matches ThemeItem rows by resId, where TextUtils.equals treats two null ids as equal. Contents
 * count as unchanged only when both items are not in use, so a row whose new item is in use is
 * always reported as changed, with the new item as payload.
 */
package app.shadow

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.utils.ThemeLog

class EditThemeManageDiffCallback : DiffUtil.ItemCallback<ThemeItem>() {
    companion object {}

    override fun areItemsTheSame(oldItem: ThemeItem, newItem: ThemeItem): Boolean {
        val t = TextUtils.equals(oldItem.resId, newItem.resId)
        ThemeLog.v("EditThemeManageDiffCallback", "areItemsTheSame oldItem = ${oldItem.name} + newItem = ${newItem.name} + same =${t}")
        return t
    }

    override fun areContentsTheSame(oldItem: ThemeItem, newItem: ThemeItem): Boolean {
        return oldItem.usage == newItem.usage && !newItem.usage
    }

    override fun getChangePayload(oldItem: ThemeItem, newItem: ThemeItem): Any? {
        return newItem
    }
}
