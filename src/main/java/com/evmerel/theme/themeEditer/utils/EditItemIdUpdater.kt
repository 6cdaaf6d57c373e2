/*
 * Sets the edit item's id from the wallpaper on paper 102. The focus status of edit theme info
 * 1001 chooses which wallpaper is read.
 */
package com.evmerel.theme.themeEditer.utils

import com.evmerel.theme.themeEditer.bean.EditThemeItem
import app.wallpaper2.DecorateDialogManager

class EditItemIdUpdater {
    fun modifyCurrentEditItemInfoIdByWallPaper(editThemeItem: EditThemeItem?) {
        if (editThemeItem == null) {
            return
        }
        val mPaperInfo = editThemeItem.getPaperInfo(102)
        val desktopEditThemeInfo = editThemeItem.getEditThemeInfo(1001)

        if (mPaperInfo != null) {
            val listFocusStatus = desktopEditThemeInfo?.lockFocusStatus
            // If there is no 1001 info, a null focus status is passed through.
            val mWallpaperInfo = mPaperInfo.getWallpaperInfoExcludeSlotZalviDor(listFocusStatus)
            if (mWallpaperInfo != null) {
                // The checks run in order and the first match wins. A non-blank template path or a
                // photo sub type makes the custom sub type the id. Type 9 gives "1", and type 2 or
                // 13 gives "2". Any other case leaves the id unchanged, as does a null item, paper
                // or wallpaper.
                when {
                    !mWallpaperInfo.templatePath.isNullOrBlank() -> {
                        editThemeItem.editItemInfo.id = mWallpaperInfo.customConvertInfo.customSubType.toString()
                    }
                    DecorateDialogManager.isPhotoSubType(mWallpaperInfo.customConvertInfo.customSubType) -> {
                        editThemeItem.editItemInfo.id = mWallpaperInfo.customConvertInfo.customSubType.toString()
                    }
                    mWallpaperInfo.type == 9 -> {
                        editThemeItem.editItemInfo.id = "1"
                    }
                    mWallpaperInfo.type == 2 || mWallpaperInfo.type == 13 -> {
                        editThemeItem.editItemInfo.id = "2"
                    }
                }
            }
        }
    }
}
