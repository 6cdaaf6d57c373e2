/*
 * Tells the adapter's AsyncListDiffer how to compare ThemeItems between the old and new list.
 * Identity is decided by the shared placeholder sentinel, then by the edit-placeholder check, then
 * by equals. Contents are compared on a fixed set of fields. A changed item yields the new item as
 * payload, which the adapter's payload bind reads.
 */
package app.cydalio;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import wallpaper2.MiscHelpers;

/**
 * 列表/占位符 对比
 */
public final class LocalCreatedCombinationThemeListCallback extends DiffUtil.ItemCallback<ThemeItem> {
    private static final String TAG = "LocalCreatedCombinationThemeListCallback";
    /**
     * Shared sentinel that setData appends; it is matched by reference, not by equals.
     */
    public static final ThemeItem PLACEHOLDER_ITEM = new ThemeItem();

    @Override
    public boolean areItemsTheSame(ThemeItem oldItem, ThemeItem newItem) {
        if (oldItem == PLACEHOLDER_ITEM && newItem == PLACEHOLDER_ITEM) {
            return true;
        } else if (ThemeUtils.isEditThemePlaceHolder(oldItem) && ThemeUtils.isEditThemePlaceHolder(newItem)) {
            return true;
        } else {
            boolean eq = oldItem.equals(newItem);
            MiscHelpers.logBoolean("areItemsTheSame eq:", eq, TAG);
            return eq;
        }
    }

    @SuppressLint("DiffUtilEquals")
    @Override
    public boolean areContentsTheSame(ThemeItem oldItem, ThemeItem newItem) {
        if (ThemeUtils.isEditThemePlaceHolder(oldItem) && ThemeUtils.isEditThemePlaceHolder(newItem)) {
            // For placeholders, only the extra and extra1 fields decide whether a rebind is
            // needed.
            return TextUtils.equals(oldItem.getExtra(), newItem.getExtra()) && TextUtils.equals(oldItem.getExtra1(), newItem.getExtra1());
        }

        // Fields outside this check, such as the download flag and progress logged below, never
        // cause a rebind on their own.
        boolean eq = oldItem.getUsage() == newItem.getUsage()
                && TextUtils.equals(oldItem.getName(), newItem.getName())
                && TextUtils.equals(oldItem.getThumbnail(), newItem.getThumbnail())
                && TextUtils.equals(oldItem.getExtraThumbnail(), newItem.getExtraThumbnail())
                && TextUtils.equals(oldItem.getExtra1(), newItem.getExtra1());
        MiscHelpers.logBoolean("areContentsTheSame eq:", eq, TAG);
        if (!eq) {
            ThemeLog.d(TAG, "compare: diff ======  category:: " + oldItem.getCategory() + " name:: " + oldItem.getName() + " -- usage:: " + oldItem.getUseFlag() + " >> " + newItem.getUseFlag()
                    + " -- " + newItem.getFlagDownloading() + " -- " + newItem.getDownloadingProgress());
        }
        return eq;
    }

    @Override
    public Object getChangePayload(ThemeItem oldItem, ThemeItem newItem) {
        // Returning the new item routes changes to the adapter's payload bind, which reads the
        // last payload as a ThemeItem.
        return newItem;
    }
}
