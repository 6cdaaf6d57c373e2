/*
 * Keeps one shared decorate-panel helper and one template bottom sheet in a singleton, and picks
 * between them from the dialog type the helper returns. showDecoratePanelDialog reads the
 * lock-screen paper from ThemeEditerLoaderConfig.params. Photo sub-types go to showDecorateDialog
 * with a resolved image path, and other types build the template sheet through
 * showTemplateChoosePanel, whose item taps end in applyTemplateSelection. Gallery results,
 * configuration changes and release all act on the same two fields. release clears them, and the
 * next show call recreates the helper lazily. Other components learn whether a panel is open only
 * through posted BottomPannelOpenStatusMessage events.
 */
package app.wallpaper2

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.anim.config.ThemeEditerLoaderConfig
import app.dispatch2.DispatchRunnable
import app.eventbus.EventBusHelper
import app.fold.FoldScreenUtils
import app.themeeditor.ThemeCallbackDispatcher
import com.android.systemui.plugins.ICustomWallpaperPlugin
import com.android.systemui.plugins.IEditorCallback
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.ThemeUiHelper
import com.evmerel.theme.attendance.widgetedit.ShowListenerDispatcher
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.bean.ObjectConventer
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.eventBusBean.BottomPannelOpenStatusMessage
import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.view.panel.DecoratePanelClickCallBack
import com.evmerel.theme.themeEditer.view.panel.DecoratePanelDialogUtils
import com.evmerel.theme.themeEditer.widget.BottomTemplatePanelList
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThreadManager
import com.torviria.widget.sheet.VBottomSheetBehavior
import com.torviria.widget.sheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import wallpaper2.MiscHelpers

/**
 * Shows and tracks the theme editor's decorate panel dialog and the template
 * ("decoration style") choose panel, and posts the panel open status to the event bus.
 */
object DecorateDialogManager {

    /**
     * Source list for the template sheet. showTemplateChoosePanel reads it but shows deep copies
     * of its entries, so edits made to a shown item never reach this list. An empty list still
     * builds and shows a sheet with no entries.
     */
    @JvmField val templateItems = ArrayList<EditItemInfo>()

    /** The decorate panel dialog utils. */
    var panelDialogUtils: DecoratePanelDialogUtils? = null

    /** The template choose panel sheet. */
    private var decoratePanelSheet: BottomSheetDialog? = null


    /**
     * Wraps the loading in DispatchRunnable 18 and posts it to the worker thread, so the caller
     * returns at once. The optional runnable is handed on with the context, and nothing here waits
     * for it to finish.
     */
    fun initDecorateItems(context: Context, runnable: Runnable? = null) {
        ThreadManager.getInstance().postRunnableToWorkThread(DispatchRunnable(18, context, runnable))
    }

    /**
     * Throws if the edit theme item has no current lock-screen paper info, because of the !! on
     * curScreenLockPaperInfo. The branch is chosen by the dialog type the helper derives from
     * params, customSubType and the item, not by customSubType itself.
     */
    fun showDecoratePanelDialog(context: Context) {
        val editThemeItem = ThemeEditerLoaderConfig.params.editThemeItem
        val editItemInfo = editThemeItem.editItemInfo
        val curScreenLockPaperInfo = editThemeItem.curScreenLockPaperInfo!!
        val customConvertInfo = curScreenLockPaperInfo.getSlot(1).wallpaperInfo.customConvertInfo
        val customSubType = customConvertInfo.customSubType
        ThemeLog.d("DecorateDialogManager", "onBottomButtonClick mUnlockPaperInfo.getTemplateType():" + customSubType + ", editItemInfo.getId(): " + editItemInfo.id)
        // Created lazily and kept across calls, so later gallery results and configuration changes
        // reach the same instance.
        if (panelDialogUtils == null) {
            this.panelDialogUtils = DecoratePanelDialogUtils()
        }
        val decoratePanelDialogUtils = this.panelDialogUtils
        val params = ThemeEditerLoaderConfig.params
        val dialogType = decoratePanelDialogUtils!!.getDialogType(params, customSubType, editItemInfo)
        if (isPhotoSubType(dialogType)) {
            // Stays 1 on phones. On a pad it is 2 only in landscape, so a sideways pad gives 2 and
            // a portrait pad or any phone gives 1.
            var orientation = 1
            if (CommonUtils2.getInstance().isPad()) {
                if (PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                    orientation = 2
                } else {
                    orientation = 1
                }
            }
            var wallpaperImagePath = EditerPaperManager.getWallpaperImagePath(params, PreviewType.LockScreen, FoldScreenUtils.getCurrentScreenRange(), orientation)
            // An empty or missing image path falls back to EditThemePaths.tempOriginLockDir, so
            // the first edit image always gets a pick path.
            if (TextUtils.isEmpty(wallpaperImagePath) || !MiscHelpers.fileExists(wallpaperImagePath)) {
                wallpaperImagePath = EditThemePaths.tempOriginLockDir
            }
            // Only the first entry receives the path, so a non-null list is expected to hold at
            // least one entry.
            if (editItemInfo.editImage != null) {
                editItemInfo.editImage!![0]!!.editImagePick = wallpaperImagePath
            }
            // Passes false as flag, so this route posts no open status message.
            showDecorateDialog(context, editItemInfo, false)
            return
        }
        // When the new bottom menu is supported, no sheet is built and only a log line is written,
        // so the stored sheet keeps its previous value.
        if (!BottomMenuUtils.supportNewBottomMenu()) {
            // Stored so that release and onConfigurationChanged can dismiss or update it later. It
            // is opened with flag true and no parent sheet.
            this.decoratePanelSheet = showTemplateChoosePanel(context, true, null, editItemInfo)
        } else {
            ThemeLog.d("DecorateDialogManager", "showDecoratePanelDialog error")
        }
    }

    /**
     * Rejects id "1" before doing anything else. Unlike showDecoratePanelDialog, the resolved path
     * is assigned even when it is empty or the file is missing, with no fallback. The dialog opens
     * only when interface 103 is registered in ProcessCommunicationManager.
     */
    fun showDecorateDialog(context: Context, decorateEditItemInfo: EditItemInfo, flag: Boolean) {
        if ("1" == decorateEditItemInfo.id) {
            ThemeLog.w("DecorateDialogManager", "showThemeDecoratePanelDialog with TEMPLATE_STATIC_WALLPAPER_ID")
            return
        }
        // 获取当前图片
        var orientation = 1
        if (CommonUtils2.getInstance().isPad()) {
            if (PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                orientation = 2
            } else {
                orientation = 1
            }
        }
        var wallpaperImagePath = EditerPaperManager.getWallpaperImagePath(ThemeEditerLoaderConfig.params, PreviewType.LockScreen, FoldScreenUtils.getCurrentScreenRange(), orientation)

        var list: List<EditItemInfo.EditItemBean?>?
        list = decorateEditItemInfo.editImage

        // The safe calls skip the assignment when the editImage list is null or its first element
        // is null.
        val hashMap = list?.get(0)

        hashMap?.editImagePick = wallpaperImagePath

        // Status 2 is posted before the interface lookup, so listeners hear of an open even when
        // the dialog then fails to show.
        if (flag) {
            sendPanelOpenStatusMessage(2)
        }
        if (panelDialogUtils == null) {
            this.panelDialogUtils = DecoratePanelDialogUtils()
        }
        val d = ProcessCommunicationManager.getInstance(context).getEditerInterfaces().get(103) as IEditorInterface?

        if (d != null) {
            // The click callback gets theme callback dispatcher 5 for clicks and a
            // TextChangeCallbackAdapter for text edits, and the helper then shows the dialog with
            // it.
            val decoratePanelClickCallBack = DecoratePanelClickCallBack(context, decorateEditItemInfo, d)
            val themeCallbackDispatcher = ThemeCallbackDispatcher(5, context)
            decoratePanelClickCallBack.setCallBack(themeCallbackDispatcher)
            decoratePanelClickCallBack.setTextChangeCallback(TextChangeCallbackAdapter())
            val decoratePanelDialogUtils = this.panelDialogUtils
            decoratePanelDialogUtils?.showDecoratePanelDialog(context, decorateEditItemInfo, decoratePanelClickCallBack)
        } else {
            ThemeLog.e("DecorateDialogManager", "showDecoratePanelDialog interface is null")
            return
        }
    }

    /**
     * Does nothing when the plugin or the paper is null. Otherwise it serializes slot 1's
     * wallpaper info to JSON with Gson, posts status 1, and asks the plugin to show its view with
     * that JSON and the current screen range. Any exception, including one thrown by the plugin,
     * is caught and logged, so the caller carries on.
     */
    fun showPluginDecoratePanelDialog(customWallpaperPlugin: ICustomWallpaperPlugin?, paperInfo: PaperInfo?) {
        if (customWallpaperPlugin == null || paperInfo == null) {
            return
        }
        try {
            val wallpaperInfo = paperInfo.getSlot(1).wallpaperInfo
            val pluginInfo = GsonUtil.bean2Json(wallpaperInfo)
            sendPanelOpenStatusMessage(1)
            customWallpaperPlugin.showPluginView(pluginInfo, 5, FoldScreenUtils.getCurrentScreenRange())
        } catch (e: Exception) {
            androidx.compose.material.ripple.n_2.w("showPluginDecoratePanelDialog error: ", e, "DecorateDialogManager")
        }
    }

    /**
     * Takes the same steps as showPluginDecoratePanelDialog, with the same arguments to
     * showPluginView and the same log text.
     */
    fun showPluginRasterPanelDialog(customWallpaperPlugin: ICustomWallpaperPlugin?, paperInfo: PaperInfo?) {
        if (customWallpaperPlugin == null || paperInfo == null) {
            return
        }
        try {
            val wallpaperInfo = paperInfo.getSlot(1).wallpaperInfo
            val pluginInfo = GsonUtil.bean2Json(wallpaperInfo)
            sendPanelOpenStatusMessage(1)
            customWallpaperPlugin.showPluginView(pluginInfo, 5, FoldScreenUtils.getCurrentScreenRange())
        } catch (e: Exception) {
            androidx.compose.material.ripple.n_2.w("showPluginDecoratePanelDialog error: ", e, "DecorateDialogManager")
        }
    }

    /**
     * True only for 1001, 1005 and 1007. For example, 1005 gives true, while 8001 gives false here
     * but true in isAodFollowByPicture.
     */
    fun isPhotoSubType(subType: Int): Boolean {
        if (1001 == subType) {
            return true
        } else if (1005 == subType) {
            return true
        } else if (1007 == subType) {
            return true
        } else {
            return false
        }
    }

    /**
     * Builds and shows a new sheet on every call and returns it for the caller to keep.
     * templateSelected is shared between the tap handler and PanelSheetCallback, so the callback
     * can tell a close by selection from any other close.
     */
    fun showTemplateChoosePanel(context: Context, flag: Boolean, parentSheet: BottomSheetDialog?, editItemInfo: EditItemInfo?): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(context)
        val bottomTemplatePanelList = BottomTemplatePanelList(context)
        val templateSelected = Ref.BooleanRef()

        // Work on copies so the cached template items stay untouched
        val listSync = mutableListOf<EditItemInfo>()
        // Each copy is made by a JSON round trip, then basePath is assigned from the source, so
        // the copy keeps it whatever the JSON holds. An item that fails to serialize or convert is
        // logged and left out, so the sheet can show fewer entries than templateItems.
        for (item in templateItems) {
            try {
                val json = item.toJson()!!
                val obj = ObjectConventer.fromJson(json, EditItemInfo::class)
                val cloned = obj as EditItemInfo
                cloned.basePath = item.basePath
                listSync.add(cloned)
            } catch (exception: Exception) {
                ThemeLog.w("DecorateEditerManager", "getDecorateItems error: $exception, $item")
            }
        }
        bottomTemplatePanelList.fillList(listSync) { view ->
            // Each template view carries its item in the tag.
            val item = view.tag as EditItemInfo
            // Set before applying, so the sheet callback already sees the selection when
            // applyTemplateSelection closes the sheet. Passing false for keepParentOpen means a
            // given parent sheet closes too.
            templateSelected.element = true
            applyTemplateSelection(context, parentSheet, bottomSheetDialog, view, bottomTemplatePanelList, item, editItemInfo, false)
        }
        bottomSheetDialog.setDismissWithAnimation(true)
        bottomTemplatePanelList.setOverScrollMode(View.OVER_SCROLL_ALWAYS)
        bottomSheetDialog.setContentView(bottomTemplatePanelList)
        bottomSheetDialog.setTitle(context.getString(R.string.decoration_style))
        bottomSheetDialog.setTransparent()
        bottomSheetDialog.setCloseButtonClickListener { bottomSheetDialog.dismiss() }
        bottomSheetDialog.setBlurEnable(CommonUtils2.getInstance().isEnableBlur(context))
        if (CommonUtils2.getInstance().isEnableBlur(context)) {
            ThemeUiHelper.setBlurType(bottomSheetDialog, 4)
        }
        bottomSheetDialog.setOnShowListener(ShowListenerDispatcher(1))
        com.vivo.springkit.nestedScroll.d_2.d(context, bottomTemplatePanelList, true)

        val vBottomSheetBehavior: VBottomSheetBehavior<LinearLayout> = bottomSheetDialog.getBehavior()

        // Hands the shared selection ref and this call's flag to the sheet callback.
        vBottomSheetBehavior.addBottomSheetCallback(PanelSheetCallback(templateSelected, flag))

        // Called after content, title, blur and callback setup. The close button is read only
        // after build and is styled before show.
        bottomSheetDialog.build()

        val closeBtn = bottomSheetDialog.getCloseBtn()

        closeBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_decorate_dialog_close))
        bottomSheetDialog.show()
        // Runs after show, once the dialog window is in use.
        ActivityWindowUtils.hideNavigationBar(bottomSheetDialog.getWindow())
        return bottomSheetDialog
    }

    /**
     * Posts the status exactly as given. This file sends 1 from the plugin panels and 2 from
     * showDecorateDialog.
     */
    fun sendPanelOpenStatusMessage(status: Int) {
        val bottomPannelOpenStatusMessage = BottomPannelOpenStatusMessage()
        bottomPannelOpenStatusMessage.status = status
        EventBusHelper.getInstance().post(bottomPannelOpenStatusMessage)
    }

    /**
     * The helper is told of the result first, even when the context is not a ThemeEditerActivity.
     * The image-change steps that follow need that activity and are skipped otherwise.
     */
    fun onDecorateDialogGalleryResult(context: Context, type: Int, originalFilePath: String, cropFilePath: String?, bitmap: Bitmap?, jsonArrays: Array<JSONArray>?, isSysHts: Boolean, isHasChanged: Boolean) {
        val dialogUtils = DecorateDialogManager.panelDialogUtils
        if (dialogUtils != null) {
            dialogUtils.onGalleryResult(type, isSysHts)
        }

        if (context !is ThemeEditerActivity) {
            return
        }

        PictureBridge.doImageChanged(context,
            5,
            originalFilePath,
            cropFilePath,
            bitmap,
            jsonArrays,
            isSysHts)

        // For type 1003, or when a change is reported, the result is also pushed through
        // WallpaperBridge to callback 104, with doToCompositionModel running before
        // doImageChanged. The callback is passed as is, even when the lookup gives null.
        if (type == 1003 || isHasChanged) {
            val editorInterface = ProcessCommunicationManager.getInstance(context)
                .getEditerCallbacks().get(104) as IEditorCallback?
            val wallpaperBridge = WallpaperBridge
            wallpaperBridge.doToCompositionModel(
                editorInterface,
                5
            )
            wallpaperBridge.doImageChanged(
                editorInterface,
                5,
                originalFilePath,
                bitmap,
                jsonArrays,
                isSysHts
            )
        }
    }

    /**
     * Dismisses and clears the template sheet, then releases and clears the helper, so the next
     * show call creates fresh ones. A second call finds both fields null and does nothing.
     */
    fun release() {
        val decoratePanelSheet = this.decoratePanelSheet
        if (decoratePanelSheet != null) {
            decoratePanelSheet.dismiss()
            this.decoratePanelSheet = null
        }
        val dialogUtils = this.panelDialogUtils
        if (dialogUtils != null) {
            dialogUtils.release()
        }
        panelDialogUtils = null
    }

    /**
     * Marks the chosen template, applies it when it differs from the current one,
     * then closes the template sheet and, unless asked to keep it open, the parent sheet.
     */
    fun applyTemplateSelection(
        context: Context,
        parentSheet: BottomSheetDialog?,
        templateSheet: BottomSheetDialog,
        view: View,
        list: BottomTemplatePanelList,
        item: EditItemInfo,
        selectedItem: EditItemInfo?,
        keepParentOpen: Boolean
    ) {
        // Hides the frame on every template row first, then shows it on the tapped view, so only
        // the tapped row shows a frame. Rows are searched only under the list's first child, and
        // only when that child is a ViewGroup.
        var count = list.getChildCount()
        if (count > 0) {
            val childAt = list.getChildAt(0)
            if (childAt is ViewGroup) {
                val widgetGroup = childAt as ViewGroup
                for (i in 0 until widgetGroup.getChildCount()) {
                    val templateFrame = widgetGroup.getChildAt(i).findViewById<ImageView>(R.id.iv_theme_template_frame)
                    templateFrame?.setVisibility(View.GONE)
                }
            }
        }
        val templateFrame2 = view.findViewById<ImageView>(R.id.iv_theme_template_frame)
        templateFrame2?.setVisibility(View.VISIBLE)
        // Everything past the frame change needs a tag on the view and an editor activity. The
        // style change runs only when the ids differ, so choosing the template already selected
        // skips doDecorateStyleChange but still posts the runnable and closes the sheets. The
        // chosen item takes the current item's wallpaper_sub_type, or 0 when there is no current
        // item.
        if (view.getTag() != null) {
            if (context is ThemeEditerActivity) {
                val id = selectedItem?.id
                val otherId = item.id
                if (id != otherId) {
                    item.wallpaper_sub_type = selectedItem?.wallpaper_sub_type ?: 0
                    DecorateWallpaperManager.doDecorateStyleChange(context, item, ThemeEditerLoaderConfig.params.editThemeItem)
                }
                val worker = ThemeApp.getInstance().getHandler()
                val dispatchRunnable = DispatchRunnable(19, context, item)
                // DispatchRunnable 19 runs 300 ms later on the app handler, after the sheets have
                // begun closing.
                worker.postDelayed(dispatchRunnable, 300)
                templateSheet.onBackPressed()
                if (!keepParentOpen && parentSheet != null) {
                    parentSheet.onBackPressed()
                }
            }
        }
    }

    /**
     * Same checks as isPhotoSubType, plus 8001.
     */
    fun isAodFollowByPicture(subType: Int): Boolean {
        if (1001 == subType) {
            return true
        } else if (1005 == subType) {
            return true
        } else if (1007 == subType) {
            return true
        } else if (8001 == subType) {
            return true
        } else {
            return false
        }
    }

    /**
     * Updates the helper's dialog and forwards the configuration to the template sheet only while
     * it is showing. It then re-reads the helper and hides the keyboard through it.
     */
    fun onConfigurationChanged(configuration: Configuration) {
        val dialogUtils = this.panelDialogUtils
        if (dialogUtils != null) {
            dialogUtils.updateDecoratePanelDialog(configuration)
        }
        val decoratePanelSheet = this.decoratePanelSheet
        if (decoratePanelSheet != null) {
            if (decoratePanelSheet.isShowing()) {
                decoratePanelSheet.notifyConfigurationChanged(configuration)
            }
        }
        val dialogUtils2 = this.panelDialogUtils
        if (dialogUtils2 != null) {
            dialogUtils2.hideKeyboard()
        }
    }
}
