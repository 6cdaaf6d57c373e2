/*
 * Wraps a ThemeNotificationBuilder behind read-only properties, using a fresh default builder when
 * null is passed, so no getter needs a null check. Each getter reads the builder on every access,
 * so later changes to the builder show through, while several properties are fixed constants.
 */
package app.builder

import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.datamanager.bean.ThemeNotificationType

class DownloadTaskWrapper(notificationInfo: ThemeNotificationBuilder?) {

    @JvmField
    val mNotificationInfo: ThemeNotificationBuilder = notificationInfo ?: ThemeNotificationBuilder()

    /**
     * Reads resPosition, not a field with a matching name.
     */
    val changedType: Int get() = mNotificationInfo.resPosition

    val closeImageCropActivity: Boolean
        get() = false

    val downState: Int get() = mNotificationInfo.downState

    val downloadState: Int get() = mNotificationInfo.downloadState

    // Null for a failed download, whose notice carries no file.
    val filePath: String? get() = mNotificationInfo.filePath

    val flag: Boolean get() = mNotificationInfo.notifyChange

    val item: ThemeItem? get() = mNotificationInfo.resItem

    val mProgress: Int get() = mNotificationInfo.progress

    val messageType: Int
        get() = 0

    val path: String get() = mNotificationInfo.resPath

    val repeatCanCel: Boolean
        get() = mNotificationInfo.repeatCanCel

    /**
     * resId and strStatus both return copyTarget, so the two always agree.
     */
    val resId: String get() = mNotificationInfo.copyTarget

    /**
     * resType reads copyState.
     */
    val resType: Int get() = mNotificationInfo.copyState

    val result: Boolean
        get() = mNotificationInfo.result

    val saveImageChoose: Boolean
        get() = false

    val strStatus: String
        get() = mNotificationInfo.copyTarget

    val themeNotificationType: ThemeNotificationType
        get() = mNotificationInfo.type

    val isCancelDownload: Boolean
        get() = mNotificationInfo.isCancelDownload

    val isColorChanged: Boolean
        get() = false

    val isFilletChanged: Boolean
        get() = false

    /**
     * Reads commonEventFlag.
     */
    val isValue: Boolean
        get() = mNotificationInfo.commonEventFlag
}
