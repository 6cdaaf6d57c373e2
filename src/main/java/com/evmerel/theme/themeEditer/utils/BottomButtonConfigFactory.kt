/*
 * Builds and refreshes the state of the editor's bottom menu buttons from the current edit
 * parameters in ThemeEditerLoaderConfig.params. createBottomButtonConfig maps an integer command
 * code to a new ImageItem, IconItem or BottomImageButtonConfig and fills in its click handler,
 * command code and title. It then hands the object to one of the config* methods.
 * updateBottomButtonConfig sends an existing object through the same config* methods, so a newly
 * built button and a refreshed one get their status, images, masks and screenType from the same
 * rules. Both entry points return early when params is null, but the config* methods and
 * getAodLockIconRes read params directly, so params must be set before they are called.
 */
package com.evmerel.theme.themeEditer.utils

import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.widget.BottomButtonConfig
import com.evmerel.theme.themeEditer.widget.BottomImageButtonConfig
import com.evmerel.theme.themeEditer.widget.BottomRoundButton
import com.evmerel.theme.themeEditer.widget.IconItem
import com.evmerel.theme.themeEditer.widget.ImageItem
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.vivo.wallet.pay.plugin.model.PluginUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.fold.FoldScreenUtils

/**
 * 悬浮按钮配置工厂类
 *
 * 负责创建和更新底部悬浮按钮的配置信息，包括按钮标题、状态、图标等动态配置。
 */
object BottomButtonConfigFactory {
    private const val TAG = "BottomButtonConfigFactory"

    /**
     * 创建底部悬浮按钮配置
     *
     * 根据命令码创建相应的底部悬浮按钮配置对象。
     *
     * @param command 按钮命令码
     * @return 底部悬浮按钮配置实例，参数未初始化或命令码未知时返回 null
     */
    fun createBottomButtonConfig(command: Int, clickHandler: Handler?): BottomButtonConfig? {
        // Nothing is built without params, because every config* helper below reads
        // ThemeEditerLoaderConfig.params without checking it.
        if (ThemeEditerLoaderConfig.params == null) {
            ThemeLog.e(TAG, "createBottomButtonView() mParams is null return")
            return null
        }

        logging.LogHelper.logValue("createBottomButtonView() command ", command, TAG)
        // curAodInfo may be null. The helpers branch on its fields, so a null value falls into
        // their else or default cases.
        val curAodInfo = ThemeEditerLoaderConfig.params.editThemeItem.curScreenEditThemeInfo
        // Stays null for any command code not listed in the when below, and that null is what the
        // caller receives for an unknown code.
        var bottomButtonConfig: BottomButtonConfig? = null
        val menuUtils = BottomMenuUtils
        // Each branch creates an object of the type its config* helper expects, since the helpers
        // return early on any other type. It sets the handler, command code and title, and then
        // lets the helper fill in status and images.
        when (command) {
            100 -> {
                bottomButtonConfig = ImageItem()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                bottomButtonConfig.title = ThemeApp.getInstance().getString(R.string.bottom_menu_paired_with_unlock)
                configAodUnlockButton(bottomButtonConfig, curAodInfo)
            }

            101, 103 -> {
                bottomButtonConfig = ImageItem()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                // The same codes get a different title depending on supportNewBottomMenu(). None
                // of the config* helpers shown here set a title, so a refresh keeps the title
                // chosen at build time.
                bottomButtonConfig.title = if (menuUtils.supportNewBottomMenu()) ThemeApp.getInstance()
                        .getString(R.string.speech_text_style)
                    else ThemeApp.getInstance().getString(R.string.bottom_menu_change_aod)
                configAodButton(bottomButtonConfig, curAodInfo)
            }

            102 -> {
                bottomButtonConfig = IconItem()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                bottomButtonConfig.title = ThemeApp.getInstance().getString(R.string.edit)
                configEditButton(bottomButtonConfig, curAodInfo)
            }

            // With the new menu, code 200 becomes a BottomImageButtonConfig that shows the
            // wallpaper thumbnail and theme resource id. Otherwise it is a plain IconItem with a
            // fixed icon, and updateBottomButtonConfig refreshes only the first kind.
            200 -> if (menuUtils.supportNewBottomMenu()) {
                bottomButtonConfig = BottomImageButtonConfig()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                bottomButtonConfig.title = ThemeApp.getInstance().getString(R.string.wallpaper)
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Default
                if (menuUtils.supportNewBottomMenu()) {
                    bottomButtonConfig.imageUrl = BottomMenuUtils.wallpaperAlongUnlock()
                    bottomButtonConfig.resId = menuUtils.getThemeResId()
                }
            } else {
                bottomButtonConfig = IconItem()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                bottomButtonConfig.title = ThemeApp.getInstance().getString(R.string.bottom_menu_change_wallpaper)
                bottomButtonConfig.setIconDrawable(
                    ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_change_wallpaper)
                )
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Default
            }

            201 -> {
                bottomButtonConfig = IconItem()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                bottomButtonConfig.title = ThemeApp.getInstance().getString(R.string.bottom_menu_decoration_unlock)
                configDecorateButton(bottomButtonConfig, curAodInfo)
            }

            202 -> {
                bottomButtonConfig = IconItem()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                bottomButtonConfig.title = ThemeApp.getInstance().getString(R.string.bottom_menu_depth_unlock)
                // isDeepSwitchClick is used once: it is copied into the new config and then
                // cleared, so only the first config built after it was set sees true.
                bottomButtonConfig.isClick = curAodInfo?.isDeepSwitchClick ?: false
                curAodInfo?.apply { isDeepSwitchClick = false }
                // flag is set to 1 only for codes 202 and 302, the two codes that also carry the
                // one-use isClick value.
                bottomButtonConfig.flag = 1
                configDepthUnlockButton(bottomButtonConfig, curAodInfo)
            }

            203 -> {
                bottomButtonConfig = BottomImageButtonConfig()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                bottomButtonConfig.title = ThemeApp.getInstance().getString(R.string.editor_change_picture)
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Default
                configChangePictureButton(bottomButtonConfig)
            }

            // Codes 204 and 205 get a fixed icon and Default status, and updateBottomButtonConfig
            // leaves both of them untouched.
            204 -> {
                bottomButtonConfig = IconItem()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                bottomButtonConfig.title = ThemeApp.getInstance().getString(R.string.yue_tu_set_carousel)
                bottomButtonConfig.setIconDrawable(
                    ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_editer_set_zalvidor_carousel)
                )
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Default
            }

            205 -> {
                bottomButtonConfig = IconItem()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                bottomButtonConfig.title = ThemeApp.getInstance().getString(R.string.edit_theme_collocation)
                bottomButtonConfig.setIconDrawable(
                    ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_collocation)
                )
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Default
            }

            // Codes 206/208 and 207/209 pair an image button with a video button. Their helpers
            // choose Selected for styleType 0 and 1 respectively, so with the same curAodInfo at
            // most one of the two is Selected.
            206, 208 -> {
                bottomButtonConfig = ImageItem()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                bottomButtonConfig.title = ThemeApp.getInstance().getString(R.string.raster_image)
                configRasterImageButton(bottomButtonConfig, curAodInfo)
            }

            207, 209 -> {
                bottomButtonConfig = ImageItem()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                bottomButtonConfig.title = ThemeApp.getInstance().getString(R.string.raster_video)
                configRasterVideoButton(bottomButtonConfig, curAodInfo)
            }

            300 -> {
                bottomButtonConfig = ImageItem()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                bottomButtonConfig.title = ThemeApp.getInstance().getString(R.string.bottom_menu_along_with_unlock)
                configAlongUnlockButton(bottomButtonConfig, curAodInfo)
            }

            301, 303, 304 -> {
                bottomButtonConfig = ImageItem()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.title = if (menuUtils.supportNewBottomMenu()) ThemeApp.getInstance()
                        .getString(R.string.wallpaper) else ThemeApp.getInstance()
                        .getString(R.string.bottom_menu_change_wallpaper)
                bottomButtonConfig.commandCode = command
                configDesktopWallpaperButton(bottomButtonConfig, curAodInfo)
            }

            302 -> {
                bottomButtonConfig = IconItem()
                bottomButtonConfig.clickHandler = clickHandler
                bottomButtonConfig.commandCode = command
                // Status is worked out here from isBlurOpen, and configBlurButton applies the same
                // rules again at the end of this branch, so the helper's result is the one that
                // stays on the object.
                val wallpaperBlur = curAodInfo?.isBlurOpen
                when (wallpaperBlur) {
                    0 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Selected

                    2 -> {
                        // The !! holds because isBlurOpen can only equal 2 when curAodInfo is
                        // non-null.
                        val desktopFollow = curAodInfo!!.isDesktopFollow
                        // The disable message depends on the desktop follow mode. For example,
                        // isBlurOpen 2 with isDesktopFollow 1 shows changeBlurDisableStr, with 0
                        // it shows blurDisableStr, and with 3 or any other value it shows
                        // outBlurDisableStr.
                        val blurDisableStr = when (desktopFollow) {
                            0 -> curAodInfo.blurDisableStr

                            1, 2 -> curAodInfo.changeBlurDisableStr

                            else -> curAodInfo.outBlurDisableStr
                        }
                        bottomButtonConfig.disableMessage = blurDisableStr
                        bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Disabled
                    }

                    1 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled

                    else -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
                }
                bottomButtonConfig.title = ThemeApp.getInstance().getString(R.string.bottom_menu_blur_wallpaper_1)
                // isBlurSwitchClick is also used once: it is read into isClick and then reset to
                // false, like isDeepSwitchClick for code 202.
                bottomButtonConfig.isClick = curAodInfo?.isBlurSwitchClick ?: false
                curAodInfo?.apply { isBlurSwitchClick = false }
                bottomButtonConfig.flag = 1
                configBlurButton(bottomButtonConfig, curAodInfo)
            }
        }
        return bottomButtonConfig
    }

    /**
     * 更新底部悬浮按钮配置
     *
     * @param command 按钮命令码
     * @param orm 要更新的配置对象
     */
    fun updateBottomButtonConfig(command: Int, orm: BottomButtonConfig) {
        // Unlike createBottomButtonConfig, a refresh without params leaves the caller's object
        // exactly as it was.
        if (ThemeEditerLoaderConfig.params == null) {
            ThemeLog.e(TAG, "updateBottomButtonConfig() mParams is null return")
            return
        }
        logging.LogHelper.logValue("updateBottomButtonConfig() command ", command, TAG)
        // curScreenEditThemeInfo is read again on every call, so a refresh reflects any change
        // made to it since the button was built.
        val curAodInfo = ThemeEditerLoaderConfig.params.editThemeItem.curScreenEditThemeInfo
        when (command) {
            100 -> configAodUnlockButton(orm, curAodInfo)
            101, 103 -> configAodButton(
                orm,
                curAodInfo
            )

            102 -> configEditButton(orm, curAodInfo)
            200 -> {
                // A code 200 button built for the old menu is an IconItem, so this cast fails and
                // the refresh stops. The support check below repeats the one made at build time.
                val imageItem = orm as? BottomImageButtonConfig
                if (imageItem == null) {
                    return
                }

                if (BottomMenuUtils.supportNewBottomMenu()) {
                    imageItem.imageUrl = BottomMenuUtils.wallpaperAlongUnlock()
                    imageItem.resId = BottomMenuUtils.getThemeResId()
                }
            }

            201 -> configDecorateButton(orm, curAodInfo)
            202 -> configDepthUnlockButton(orm, curAodInfo)
            // These buttons hold only a fixed icon and Default status, so there is nothing to
            // recompute.
            204, 205 -> {}
            203 -> configChangePictureButton(orm)
            300 -> configAlongUnlockButton(orm, curAodInfo)
            301, 303, 304 -> configDesktopWallpaperButton(
                orm,
                curAodInfo
            )

            302 -> configBlurButton(orm, curAodInfo)
            206, 208 -> configRasterImageButton(
                orm,
                curAodInfo
            )

            207, 209 -> configRasterVideoButton(
                orm,
                curAodInfo
            )

            else -> ThemeLog.w(TAG, "updateBottomButtonConfig() unknown command: $command")
        }
    }

    /**
     * 获取息屏解锁图标资源ID
     *
     * @return 图标资源ID，无对应图标时为 -1
     */
    fun getAodLockIconRes(): Int {
        // Stays -1 unless the lock wallpaper has customSubType 8001 and its innerId is 1 through
        // 7. For example, innerId 8 or a different subtype returns -1.
        var res = -1
        val wallPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.curScreenLockPaperInfo
        // The !! throws when curScreenEditThemeInfo or its lockFocusStatus is null, so callers
        // need that info set. configAodUnlockButton calls this method inside its try block.
        val wallPaperItemInfo = wallPaperInfo?.getWallpaperInfo(
            ThemeEditerLoaderConfig.params.editThemeItem.curScreenEditThemeInfo?.lockFocusStatus!!
        )
        wallPaperItemInfo?.apply {
            if (customConvertInfo?.customSubType == 8001) {
                when (id.innerId) {
                    1 -> res = R.drawable.icon_theme_edit_aod_seekafter
                    2 -> res = R.drawable.icon_theme_edit_aod_youran
                    3 -> res = R.drawable.icon_theme_edit_aod_workmagic
                    4 -> res = R.drawable.icon_theme_edit_aod_itsokay
                    5 -> res = R.drawable.icon_theme_edit_aod_peace
                    6 -> res = R.drawable.icon_theme_edit_aod_socool
                    7 -> res = R.drawable.icon_theme_edit_aod_goodluck
                }
            }
        }
        return res
    }

    /**
     * 配置息屏解锁按钮
     */
    fun configAodUnlockButton(bottomButtonConfig: BottomButtonConfig?, curAodInfo: EditThemeInfo?) {
        // Only an ImageItem can hold the image URL, URI and image id set below, so every other
        // type is ignored.
        if (bottomButtonConfig !is ImageItem) {
            return
        }

        // Any exception in this block sends control to the catch, which sets only the slot 1 icon
        // URL. This includes the !! on lockFocusStatus when curAodInfo is null.
        try {
            // reset() runs before anything is assigned, so whatever it clears cannot wipe the
            // values set below.
            bottomButtonConfig.reset()
            bottomButtonConfig.setResId(BottomMenuUtils.getThemeResId())

            val aodUrl =
                ThemeEditerLoaderConfig.params.editThemeItem.aodInfo.getSlot(1).iconUrl
            // A URL containing the marker string is parsed into a Uri and set with setImageUri.
            // Every other value, null included, goes through setImageUrl.
            if (aodUrl != null && aodUrl.contains("com.vivo.nightpearl")) {
                bottomButtonConfig.setImageUri(Uri.parse(aodUrl))
            } else {
                bottomButtonConfig.setImageUrl(aodUrl)
            }

            val lockPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.curScreenLockPaperInfo
            val wallPaperItemInfo = lockPaperInfo?.getWallpaperInfo(curAodInfo?.lockFocusStatus!!)
            if (wallPaperItemInfo != null) {
                // For a lock wallpaper of customSubType 8001, the preset drawable from
                // getAodLockIconRes() is used. When that returns -1, the image falls back to the
                // temporary small clock icon path.
                if (wallPaperItemInfo.customConvertInfo != null && wallPaperItemInfo.customConvertInfo.customSubType == 8001) {
                    bottomButtonConfig.setImageId(getAodLockIconRes())
                    if (bottomButtonConfig.imageId == -1) {
                        bottomButtonConfig.setImageUrl(EditThemePaths.tempSmallClockIconPng)
                    }
                }
            }
        } catch (e: Exception) {
            val aodUrl =
                ThemeEditerLoaderConfig.params.editThemeItem.aodInfo.getSlot(1).iconUrl
            bottomButtonConfig.setImageUrl(aodUrl)
        }

        // Status by isAODFollow: 0 or 5 gives Selected, 3 gives Enabled, 1 gives Disabled only
        // when a disable message exists, and 2 or 4 give Disabled. A null or any other value is
        // logged, and the status is left as it was after reset().
        val isAODFollow = curAodInfo?.isAODFollow
        when (isAODFollow) {
            0, 5 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Selected

            3 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled

            // The !! cannot fail here, because isAODFollow equals 1 only when curAodInfo is
            // non-null. For example, isAODFollow 1 with an empty aodFollowDisableStr gives
            // Enabled, while a non-empty one gives Disabled with that message and the forbid icon.
            1 -> if (curAodInfo!!.aodFollowDisableStr.isNotEmpty()) {
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Disabled
                bottomButtonConfig.disableMessage = curAodInfo.aodFollowDisableStr
                bottomButtonConfig.setIconDrawable(
                    ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_bottom_menu_follow_unlock_forbit)
                )
            } else {
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
            }

            2, 4 -> {
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Disabled
                bottomButtonConfig.disableMessage = curAodInfo!!.aodFollowDisableStr
                bottomButtonConfig.setIconDrawable(
                    ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_bottom_menu_follow_unlock_forbit)
                )
            }

            else -> ThemeLog.w(
                TAG,
                "createBottomButtonView() isAODFollow is invalid ${curAodInfo?.isAODFollow} "
            )
        }
        // screenType is 104 when the device is foldable and not on its inner screen, and 102
        // otherwise. Several other helpers below use the same rule.
        bottomButtonConfig.screenType = if (CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen()) 104 else 102
    }

    /**
     * 配置息屏按钮
     */
    fun configAodButton(bottomButtonConfig: BottomButtonConfig?, curAodInfo: EditThemeInfo?) {
        if (bottomButtonConfig !is ImageItem) {
            return
        }
        // Unlike configAodUnlockButton, reset() and setResId run outside the try block, so only
        // the URL handling falls back to the catch.
        bottomButtonConfig.reset()

        bottomButtonConfig.setResId(BottomMenuUtils.getThemeResId())

        try {
            // This method reads slot 2, where configAodUnlockButton reads slot 1. The
            // marker-string check works the same way in both.
            val aodUrl =
                ThemeEditerLoaderConfig.params.editThemeItem.aodInfo.getSlot(2).iconUrl
            if (aodUrl != null && aodUrl.contains("com.vivo.nightpearl")) {
                bottomButtonConfig.setImageUri(Uri.parse(aodUrl))
            } else {
                bottomButtonConfig.setImageUrl(aodUrl)
            }
        } catch (e: Exception) {
            val aodUrl =
                ThemeEditerLoaderConfig.params.editThemeItem.aodInfo.getSlot(2).iconUrl
            bottomButtonConfig.setImageUrl(aodUrl)
        }

        val isAODFollow = curAodInfo?.isAODFollow
        // The mapping is the reverse of configAodUnlockButton: 1 and 2 give Selected, while 0, 3,
        // 4 and 5 give Enabled. When imageUri is null the add icon is shown, except for value 2,
        // which sets no icon.
        when (isAODFollow) {
            0, 5 -> {
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
                if (bottomButtonConfig.imageUri == null) {
                    bottomButtonConfig.setIconDrawable(
                        ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_aod_add)
                    )
                }
            }

            1 -> {
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Selected
                if (bottomButtonConfig.imageUri == null) {
                    bottomButtonConfig.setIconDrawable(
                        ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_aod_add)
                    )
                } else {
                    // When a preview URI exists, the refresh mask is set instead of the add icon.
                    bottomButtonConfig.setAodChangeMask(
                        ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_decorate_refresh)
                    )
                }
            }

            2 -> {
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Selected
                if (bottomButtonConfig.imageUri != null) {
                    bottomButtonConfig.setAodChangeMask(
                        ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_decorate_refresh)
                    )
                }
            }

            3 -> {
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
                if (bottomButtonConfig.imageUri == null) {
                    bottomButtonConfig.setIconDrawable(
                        ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_aod_add)
                    )
                }
            }

            4 -> {
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
                if (bottomButtonConfig.imageUri == null) {
                    bottomButtonConfig.setIconDrawable(
                        ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_aod_add)
                    )
                }
            }

            else -> ThemeLog.w(
                TAG,
                "createBottomButtonView() isAODFollow is invalid ${curAodInfo?.isAODFollow} "
            )
        }
        bottomButtonConfig.screenType = if (CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen()) 104 else 102
    }

    /**
     * 配置编辑按钮
     */
    fun configEditButton(bottomButtonConfig: BottomButtonConfig?, curAodInfo: EditThemeInfo?) {
        // The safe cast returns early for anything that is not an IconItem.
        val config = bottomButtonConfig as? IconItem ?: return
        // Editing counts as available only when isAODFollow is 1 or 2. A null curAodInfo gives
        // false, so the button ends up Disabled.
        val isSelectPreview = curAodInfo?.isAODFollow == 1 || curAodInfo?.isAODFollow == 2
        val curFollowInfo = ThemeEditerLoaderConfig.params.editThemeItem.getCurrentAodSlot()
        // The slot's own editerDisableStr is used first. The generic string replaces it only when
        // it is empty and isSelectPreview is false. For example, isAODFollow 0 with an empty
        // string shows the generic text, while isAODFollow 1 with canEditer false and an empty
        // string shows an empty message.
        var error = curFollowInfo.editerDisableStr
        if (TextUtils.isEmpty(error) && !isSelectPreview) {
            error =
                ThemeApp.getInstance().resources.getString(R.string.bottom_menu_buble_can_not_edit)
        }
        if (curFollowInfo.canEditer && isSelectPreview) {
            config.setIconDrawable(ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_theme_edit_bottom_menu_aod_edit))
            config.status = BottomRoundButton.ButtonStatus.Enabled
        } else {
            config.setIconDrawable(ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_bottom_menu_edit_forbit))
            config.status = BottomRoundButton.ButtonStatus.Disabled
            config.disableMessage = error
        }
    }

    /**
     * 配置与解锁同步壁纸按钮
     */
    fun configAlongUnlockButton(bottomButtonConfig: BottomButtonConfig?, curAodInfo: EditThemeInfo?) {
        if (bottomButtonConfig !is ImageItem) {
            return
        }
        bottomButtonConfig.reset()
        // The thumbnail is set first and is cleared again below if the button turns out Disabled.
        bottomButtonConfig.setImageUrl(BottomMenuUtils.wallpaperAlongUnlock())
        bottomButtonConfig.setResId(BottomMenuUtils.getThemeResId())
        val isDesktopFollow = curAodInfo?.isDesktopFollow
        // isDesktopFollow 0 gives Selected, 1 gives Enabled, and 2 or 4 give Disabled. The value
        // 3, null and any other value give Enabled.
        when (isDesktopFollow) {
            0 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Selected
            1 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
            4, 2 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Disabled
            else -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
        }
        // This check must come after the when block because it reacts to the status just set. A
        // disabled button drops its image, shows the forbid icon and carries deskFollowDisableStr.
        if (bottomButtonConfig.status === BottomRoundButton.ButtonStatus.Disabled) {
            bottomButtonConfig.setImageUrl(null)
            bottomButtonConfig.disableMessage = curAodInfo?.deskFollowDisableStr
            bottomButtonConfig.setIconDrawable(
                ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_bottom_menu_follow_unlock_forbit)
            )
        }
        bottomButtonConfig.screenType = if (CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen()) 104 else 102
    }

    /**
     * 配置模糊按钮
     */
    fun configBlurButton(bottomButtonConfig: BottomButtonConfig?, curAodInfo: EditThemeInfo?) {
        if (bottomButtonConfig !is IconItem) {
            return
        }
        // These rules are the same as in the code 302 branch of createBottomButtonConfig: 0 gives
        // Selected, 2 gives Disabled with a message chosen by isDesktopFollow, and anything else
        // gives Enabled.
        val wallpaperBlur = curAodInfo?.isBlurOpen
        when (wallpaperBlur) {
            0 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Selected
            2 -> {
                val desktopFollow = curAodInfo!!.isDesktopFollow
                val blurDisableStr = when (desktopFollow) {
                    0 -> curAodInfo.blurDisableStr
                    1, 2 -> curAodInfo.changeBlurDisableStr
                    else -> curAodInfo.outBlurDisableStr
                }
                bottomButtonConfig.disableMessage = blurDisableStr
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Disabled
            }
            1 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
            else -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
        }
        // The icon depends on the final status, so it can only be chosen after the when block.
        bottomButtonConfig.setIconDrawable(if (bottomButtonConfig.status === BottomRoundButton.ButtonStatus.Disabled) ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_desktop_blur_forbit) else ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_desktop_blur))
    }

    /**
     * 配置桌面壁纸按钮
     */
    fun configDesktopWallpaperButton(bottomButtonConfig: BottomButtonConfig?, curAodInfo: EditThemeInfo?) {
        if (bottomButtonConfig !is ImageItem) {
            return
        }
        bottomButtonConfig.reset()
        bottomButtonConfig.setImageUrl(BottomMenuUtils.deskChangeWallpaperUserSelected())
        // A null curAodInfo counts as themeInfoType 1001. Like any type other than 1002 and 1004,
        // it maps to paper view 101.
        val theme_type = curAodInfo?.themeInfoType ?: 1001
        val paperViewType : Int = when (theme_type) {
            1002 -> 103
            1004 -> 105
            else -> 101
        }

        // ZalviDor templates take the desk wallpaper for the current follow mode (0 when unknown).
        // Others take wallpaper info 2 from the same paper view.
        val deskInfo: ThemeWallpaperInfo? = if (ThemeEditerLoaderConfig.params != null &&
            ThemeEditerLoaderConfig.params.editThemeItem != null &&
            ThemeEditerLoaderConfig.params.editThemeItem.editItemInfo != null &&
            ThemeEditerLoaderConfig.params.editThemeItem.editItemInfo.isZalviDorTemplate()
        ) {
            val aodInfo = ThemeEditerLoaderConfig.params.editThemeItem.curScreenEditThemeInfo
            val followMode = aodInfo?.isDesktopFollow ?: 0
            ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(paperViewType)?.getEditDeskWallpaper(followMode)
        } else {
            ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(paperViewType)?.getWallpaperInfo(2)
        }
        // A missing wallpaper or id gives an empty resId rather than null.
        var wallPaperId = deskInfo?.id?.resId ?: ""
        bottomButtonConfig.setResId(wallPaperId)

        // A null or empty URL shows the add icon. An empty string still passes the non-null checks
        // below, so with isDesktopFollow 1 the button gets both the add icon and the refresh mask.
        if (bottomButtonConfig.imageUrl == null || bottomButtonConfig.imageUrl.isEmpty()) {
            bottomButtonConfig.setIconDrawable(ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_aod_add))
        }

        // isDesktopFollow 0, null and unknown values give Enabled. Values 1 and 2 give Selected,
        // with the refresh mask added when a URL is present.
        val aodFollow = curAodInfo?.isDesktopFollow
        when (aodFollow) {
            0 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
            1, 2 -> {
                if (bottomButtonConfig.imageUrl != null) {
                    bottomButtonConfig.setAodChangeMask(ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_decorate_refresh))
                }
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Selected
            }
            else -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
        }

        // For ZalviDor templates this overrides the follow-mode status above and always forces
        // Selected. It must stay after that when block.
        if (ThemeEditerLoaderConfig.params != null && ThemeEditerLoaderConfig.params.editThemeItem != null &&
            ThemeEditerLoaderConfig.params.editThemeItem.editItemInfo != null &&
            ThemeEditerLoaderConfig.params.editThemeItem.editItemInfo.isZalviDorTemplate()
        ) {
            if (bottomButtonConfig.imageUrl != null) {
                bottomButtonConfig.setAodChangeMask(ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_decorate_refresh))
            }
            bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Selected
        }

        bottomButtonConfig.screenType = if (CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen()) 104 else 102
    }

    /**
     * 配置光栅图按钮
     */
    fun configRasterImageButton(bottomButtonConfig: BottomButtonConfig?, curAodInfo: EditThemeInfo?) {
        if (bottomButtonConfig !is ImageItem) {
            return
        }

        bottomButtonConfig.reset()
        bottomButtonConfig.setImageUrl(BottomMenuUtils.rasterImageThumb())

        // When a thumbnail exists, passing null removes any icon. When no thumbnail exists, the
        // add icon is shown instead.
        bottomButtonConfig.setIconDrawable(
            if (bottomButtonConfig.imageUrl == null || bottomButtonConfig.imageUrl.isEmpty()) {
                ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_aod_add)
            } else {
                null
            }
        )

        bottomButtonConfig.screenType = if (CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen()) 104 else 102
        // styleType 0 makes this button Selected with the edit mask. Any other value, or a null
        // curAodInfo, leaves it Enabled.
        if (curAodInfo != null && curAodInfo.styleType == 0) {
            bottomButtonConfig.setAodChangeMask(ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_aod_edit))
            bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Selected
        } else {
            bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
        }
    }

    /**
     * 配置光栅视频按钮
     */
    fun configRasterVideoButton(bottomButtonConfig: BottomButtonConfig?, curAodInfo: EditThemeInfo?) {
        if (bottomButtonConfig !is ImageItem) {
            return
        }
        bottomButtonConfig.reset()
        bottomButtonConfig.setImageUrl(BottomMenuUtils.rasterVideoThumb())

        bottomButtonConfig.setIconDrawable(
            if (bottomButtonConfig.imageUrl == null || bottomButtonConfig.imageUrl.isEmpty()) {
                ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_aod_add)
            } else {
                null
            }
        )

        bottomButtonConfig.screenType = if (CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen()) 104 else 102
        // styleType 1 makes the video button Selected with the refresh mask, just as styleType 0
        // does for the raster image button.
        if (curAodInfo != null && curAodInfo.styleType == 1) {
            bottomButtonConfig.setAodChangeMask(ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_decorate_refresh))
            bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Selected
        } else {
            bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
        }
    }

    /**
     * 配置更换图片按钮
     */
    fun configChangePictureButton(bottomButtonConfig: BottomButtonConfig?) {
        val menuUtils = BottomMenuUtils
        // This helper calls no reset() and sets no status, so the status comes from the caller,
        // which sets Default when building code 203. A config of any other type is left unchanged.
        if (bottomButtonConfig is ImageItem) {
            val buttonConfig = bottomButtonConfig
            buttonConfig.setImageUrl(BottomMenuUtils.wallpaperAlongUnlock())
            buttonConfig.setResId(menuUtils.getThemeResId())
        }

        // This branch is checked separately from the ImageItem one. An object of both types would
        // run both branches and receive the same two values twice.
        if (bottomButtonConfig is BottomImageButtonConfig) {
            val imageItem = bottomButtonConfig
            imageItem.imageUrl = BottomMenuUtils.wallpaperAlongUnlock()
            imageItem.resId = menuUtils.getThemeResId()
        }
    }

    /**
     * 配置装饰解锁按钮
     */
    fun configDecorateButton(bottomButtonConfig: BottomButtonConfig?, curAodInfo: EditThemeInfo?) {
        if (bottomButtonConfig !is IconItem) {
            return
        }
        // isDecorateEnable 1 disables the button with DisableStrings.decorateDisableText. The
        // value 0, null and any other value enable it.
        val decorateEnable = curAodInfo?.isDecorateEnable
        when (decorateEnable) {
            0 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
            1 -> {
                bottomButtonConfig.disableMessage = DisableStrings.decorateDisableText
                bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Disabled
            }
            else -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
        }
        // The icon is chosen from the status set just above, so it must stay after the when block.
        bottomButtonConfig.setIconDrawable(if (bottomButtonConfig.status === BottomRoundButton.ButtonStatus.Disabled) ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_unlock_decorate_forbit) else ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_unlock_decorate))
    }

    /**
     * 配置景深解锁按钮
     */
    fun configDepthUnlockButton(bottomButtonConfig: BottomButtonConfig?, curAodInfo: EditThemeInfo?) {
        if (bottomButtonConfig !is IconItem) {
            return
        }
        // With a null curAodInfo no status is set here, so the object keeps its previous status
        // and only screenType and the icon change.
        if (curAodInfo != null) {
            // With no per-image deep states, the status follows isDeepOpened alone: 0 gives
            // Selected, 2 gives Disabled with deepDisableText, and any other value gives Enabled.
            if (curAodInfo.imageDeepState.size == 0) {
                when (curAodInfo.isDeepOpened) {
                    0 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Selected
                    2 -> {
                        bottomButtonConfig.disableMessage = DisableStrings.deepDisableText
                        bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Disabled
                    }
                    else -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
                }
            } else {
                // Reads the stored raster image index, which is -1 when nothing is stored, and
                // logs how long the read took.
                val start = System.currentTimeMillis()
                val index = MmkvUtils.getIntValue(EditThemePaths.imageRasterIndexKey, -1)
                val cost = System.currentTimeMillis() - start
                ThemeLog.i(TAG, "msg_onConfChangeDeepState cost=$cost index=${index}")
                val imageMode = curAodInfo.styleType == 0
                ThemeLog.i(TAG,
                    "updateUnlockDepthConfig index=${index} imageRaster=${imageMode} deepStateSize=${curAodInfo.imageDeepState.size} deepState=${curAodInfo.imageDeepState}"
                )
                // The per-image state is used only in image mode (styleType 0) with a stored index
                // of 0 or more. Otherwise the same isDeepOpened rules as in the empty case apply.
                if (index >= 0 && imageMode) {
                    // 下标越界时保持当前状态不变
                    if (index < curAodInfo.imageDeepState.size) {
                        // A state of 0 or 1 defers to isDeepOpened, 2 disables the button without
                        // setting a message here, and anything else enables it. For example,
                        // imageDeepState [1, 2] with index 1 gives Disabled, while index 0 with
                        // isDeepOpened 0 gives Selected.
                        val state = curAodInfo.imageDeepState[index]
                        when (state) {
                            0, 1 -> {
                                when (curAodInfo.isDeepOpened) {
                                    0 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Selected
                                    2 -> {
                                        bottomButtonConfig.disableMessage = DisableStrings.deepDisableText
                                        bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Disabled
                                    }
                                    else -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
                                }
                            }
                            2 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Disabled
                            else -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
                        }
                    }
                } else {
                    when (curAodInfo.isDeepOpened) {
                        0 -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Selected
                        2 -> {
                            bottomButtonConfig.disableMessage = DisableStrings.deepDisableText
                            bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Disabled
                        }
                        else -> bottomButtonConfig.status = BottomRoundButton.ButtonStatus.Enabled
                    }
                }
            }
        }
        bottomButtonConfig.screenType = if (CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen()) 104 else 102
        // The icon follows the final status, including a status kept from before when the stored
        // index was past the end of imageDeepState.
        bottomButtonConfig.setIconDrawable(if (bottomButtonConfig.status === BottomRoundButton.ButtonStatus.Disabled) ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_unlock_depth_forbit) else ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_unlock_depth))
    }
}
