/*
 * Builds and shows the bottom apply menus for wallpapers. One is a list sheet for static or live
 * wallpapers, built with VSheetListDialog. The other is a multi-screen menu shown through
 * ThemeDialogManager with content from WallpaperApplyContentBuilder. Each manager instance keeps
 * both dialogs in fields. The sheet and its item list are built only on the first call, so the
 * flags and listener passed then stay in effect for later calls. The multi-screen dialog manager
 * is created once, but its content is rebuilt on every call. The dismiss and showing queries only
 * look at the multi-screen menu.
 */
package com.evmerel.theme.crop.common

import android.app.Activity
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.widget.WallpaperApplyContentBuilder
import com.evmerel.theme.widget.WallpaperApplyDialogView
import com.evmerel.theme.widget.sheet.BaseItem
import com.evmerel.theme.widget.sheet.DividerItem
import com.evmerel.theme.widget.sheet.RecyclerItem
import com.evmerel.theme.widget.sheet.VSheetListDialog
import app.dispatch3.FromSettingChecker

class WallpaperApplyMenuManager {
    //多屏底部弹窗
    private var wallpaperApplyMenu: ThemeDialogManager? = null

    //静动态底部弹窗
    private var sheetDialog: VSheetListDialog? = null

    /**
     * 显示底部滑动类型对话框,应用壁纸(动态/壁纸)
     */

    fun showStaticWallpaperApplySheet(activity: Activity?,listener: RecyclerItem.OnItemClickListener?,isApplyLockScreen: Boolean,isFromSetting: Boolean
        , isSupportOuterScreen: Boolean,) {
        // A null or finishing activity shows nothing and creates no dialog.
        if (null == activity || activity.isFinishing) return
        // Items are only added the first time. A later call with different flags or a different
        // listener reuses the old list.
        if (sheetDialog == null) {
            val sheetList = ArrayList<BaseItem>()
            sheetDialog = VSheetListDialog(activity, 9)
            // Items are listed in this order with ids lock 2, desktop 1 and both 3, plus outer
            // screen 6 when it is added.
            if (isApplyLockScreen) {
                val  item = RecyclerItem(ThemeApp.getInstance().getString(R.string.tab_unlock), 2,2, listener)
                item.marginStartAndEnd = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_static_live_14)
                sheetList.add(item)
            }
            var  item = RecyclerItem(ThemeApp.getInstance().getString(R.string.flag_as_wallpaper_text), 1,2, listener)
            item.marginStartAndEnd = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_static_live_14)
            sheetList.add(item)
            item = RecyclerItem(ThemeApp.getInstance().getString(R.string.wallpaper_set_lock_and_destop),3,1, listener)
            item.marginStartAndEnd = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_static_live_14)
            sheetList.add(item)
            // The outer-screen entry appears only on flip devices when the sheet is not opened
            // from settings. When unsupported, it stays visible but disabled and a bottom prompt
            // is added.
            if (CommonUtils2.getInstance().isFlip() && !isFromSetting) {
                sheetList.add(DividerItem(1))
                item = RecyclerItem(ThemeApp.getInstance().getString(R.string.out_screen), 6,2, listener)
                item.setEnable(isSupportOuterScreen)
                item.marginStartAndEnd = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_static_live_14)
                sheetList.add(item)
                if (!isSupportOuterScreen) {
                    sheetDialog!!.showBottomPrompt(ThemeApp.getInstance().getString(com.evmerel.theme.crop.R.string.flip_live_photo_unsupport_outer_screen))
                }
            }
            sheetDialog!!.setItemList(sheetList)
        }
        // These settings are applied before every show, including when the cached sheet is reused.
        sheetDialog!!.setNavigationBarHeight(0)
        sheetDialog!!.setNeedHideSysUi(true)
        sheetDialog!!.show(R.string.apply_wallpaper_os5_0)
    }

    /**
     * 显示默认应用底部弹窗
     */
    fun showApplyMenuOfMultiScreen(activity: Activity?, position: Int, isApplyLockScreen: Boolean, action: WallpaperApplyDialogView.OnActionListener?) {
        if (null == activity || activity.isFinishing) {
            return
        }
        // Uses the same type ids as the sheet: 2 for lock (only when requested), 1 for desktop and
        // 3 for both.
        val types = java.util.ArrayList<WallpaperApplyDialogView.ApplyType>()
        if (isApplyLockScreen) {
            types.add(WallpaperApplyDialogView.ApplyType(ThemeApp.getInstance().getString(R.string.tab_unlock), 2))
        }
        types.add(WallpaperApplyDialogView.ApplyType(ThemeApp.getInstance().getString(R.string.flag_as_wallpaper_text), 1))
        types.add(WallpaperApplyDialogView.ApplyType(ThemeApp.getInstance().getString(R.string.wallpaper_set_lock_and_destop), 3))
        // Activities that do not implement FromSettingChecker are treated as not opened from
        // settings.
        val mFromSetting = if (activity is FromSettingChecker) (activity as FromSettingChecker).isFromSetting
        else false
        if (wallpaperApplyMenu == null) {
            wallpaperApplyMenu = ThemeDialogManager(activity, null)
        }

        // Non-positive positions become 0; for example, -5 gives a default position of 0.
        val defaultPos = if(position>0){position}else{0}
        val builder = WallpaperApplyContentBuilder(activity, mFromSetting, defaultPos)
        // A positive position gives one drawer, titled for 1001, 1002 or 1003; other positive
        // values get no title. Zero or a negative position gives two drawers that share the same
        // type list.
        if (position  > 0) {
            builder.setDrawer(1).setDrawer1ItemList(types)
            when (position) {
                1001 -> builder.setDrawer1Title(activity.getResources().getString(R.string.wallpaper_only_apply_inner_screen))
                1002 -> builder.setDrawer1Title(activity.getResources().getString(R.string.wallpaper_only_apply_out_screen))
                1003 -> builder.setDrawer1Title(activity.getResources().getString(R.string.wallpaper_apply_all_screen))
                else -> {}
            }
        } else {
            builder.setDrawer(2).setDrawer1ItemList(types).setDrawer2ItemList(types)
        }

        val contentView: WallpaperApplyDialogView = builder.updateItemList().setNavigationBarHeight(0)
            .build()
        if (wallpaperApplyMenu != null) {
            wallpaperApplyMenu!!.showWallpaperAppleMenuDialog(contentView, true, action)
        }
    }

    /**
     * Only the multi-screen menu is dismissed. If that menu was never shown, nothing happens.
     */
    fun dismissWallpaperApplyMenuDialog() {
        if (wallpaperApplyMenu != null) {
            wallpaperApplyMenu!!.dismissWallpaperApplyMenuDialog()
        }
    }

    fun isWallpaperApplyMenuDialogShowing(): Boolean {
        // Returns false when the multi-screen menu was never created.
        return wallpaperApplyMenu?.isWallpaperApplyMenuDialogShowing?:false
    }
}
