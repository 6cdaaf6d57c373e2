/*
 * Applies an edited theme as a Runnable. run starts the first dialog task and posts two image
 * exports that share a two-count latch. It appends the unlock, AOD and theme-wallpaper items from
 * the previews to copyList, waits for the exports, then syncs data and saves the global template
 * file. Based on currentParams.editThemeType it then creates a new edit theme entry, updates the
 * existing one, or applies directly. needsCombineCreate chooses between create and update for type
 * 2. updateEditTheme hands the result to EditThemeUpdateCallback, which continues into
 * checkAndApply. Any exception in run is logged and reported through doApplyFail.
 */
package themeeditor.apply

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import com.evmerel.individualize.service.LocalEditThemeManagerService
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.utils.ToastUtils
import router.ServiceLocator
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ThemeApplyTask(
    val previewMap: HashMap<PreviewType, ApplyDataProvider>?,
    val copyList: ArrayList<ThemeItem>,
    val context: Context?,
    val editData: ThemeEditerParams?
) : Runnable {

    companion object {

        /**
         * Checks whether switching between a zalviDor template and a normal one needs a new edit theme,
         * and copies the matching description file into the temp edit dir otherwise.
         */
        @JvmStatic
        fun needsCombineCreate(): Boolean {
            // Reads the loader config's history theme, while the zalviDor checks below read
            // currentParams. Both must describe the same edit.
            val historyTheme = ThemeEditerLoaderConfig.params.historyTheme
            // With no history theme, no create is needed and nothing is copied.
            if (historyTheme != null) {
                // History resId "3000" with edit info that is not a zalviDor template returns
                // true. In every other case here, including null edit info, the history's
                // description file is copied into the temp dir and the method returns false.
                if (TextUtils.equals(historyTheme.resId, "3000")) {
                    val editItemInfo = ThemeEditerApplyManager.currentParams?.editThemeItem?.editItemInfo
                    if (editItemInfo != null && !editItemInfo.isZalviDorTemplate()) {
                        ThemeLog.d(ThemeEditerApplyManager.TAG, "changeCombineNeedCreate from zalviDor to normal")
                        return true
                    }
                    val path = File(historyTheme.filePath, ThemeConstants.DESCRIPTION_FILE).path
                    val path1 = File(EditThemePaths.tempEditThemeDir, ThemeConstants.DESCRIPTION_FILE).path
                    EditThemeFileUtils2.copyEditerThemeFile(path, path1)
                } else {
                    val editItemInfo = ThemeEditerApplyManager.currentParams?.editThemeItem?.editItemInfo
                    // A history other than "3000" with a zalviDor edit looks up the "3000" item.
                    // If found, its description file is copied, it becomes the history theme and
                    // false is returned, so the caller updates. If not found, true is returned and
                    // the caller creates instead.
                    if (editItemInfo != null && editItemInfo.isZalviDorTemplate()) {
                        ThemeLog.d(ThemeEditerApplyManager.TAG, "changeCombineNeedCreate from normal to zalviDor")
                        val service = ServiceLocator.getService(LocalEditThemeManagerService::class.java)
                        val resItemByResId = service?.getResItemByResId("3000")
                        if (resItemByResId != null) {
                            val path = File(resItemByResId.filePath, ThemeConstants.DESCRIPTION_FILE).path
                            val path1 = File(EditThemePaths.tempEditThemeDir, ThemeConstants.DESCRIPTION_FILE).path
                            EditThemeFileUtils2.copyEditerThemeFile(path, path1)
                            ThemeEditerApplyManager.currentParams?.historyTheme = resItemByResId
                            return false
                        }
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun updateEditTheme(context: Context?, copyList: ArrayList<ThemeItem>, type: Int) {
            // The placeholder key is cleared before the update request is made.
            MmkvUtils.putStringValue("data_edit_theme_place_holder_key", "")
            val service = ServiceLocator.getService(LocalEditThemeManagerService::class.java)
            val callback = EditThemeUpdateCallback(context, copyList)
            // Type 1 updates from the temp dir alone. Any other type also passes currentParams'
            // history theme, which may be null.
            if (type == 1) {
                service.updateEditTheme(EditThemePaths.tempEditThemeDir, callback)
            } else {
                service.updateEditTheme(
                    ThemeEditerApplyManager.currentParams?.historyTheme,
                    EditThemePaths.tempEditThemeDir,
                    callback
                )
            }
        }
    }

    override fun run() {
        try {
            ThemeLog.d(ThemeEditerApplyManager.TAG, "doApply start")
            val currentTimeMillis = System.currentTimeMillis()
            TaskDialogManager.startTask("1")
            // The count of 2 matches the two export tasks posted below, each of which counts down
            // once.
            val countDownLatch = CountDownLatch(2)
            ThreadManager.getInstance().postRunnableToWorkThread(ExportImageTask(context, countDownLatch, 0))
            ThreadManager.getInstance().postRunnableToWorkThread(ExportImageTask(context, countDownLatch, 1))
            // A null or empty preview map adds nothing to copyList.
            if (previewMap != null && previewMap.size > 0) {
                val lockScreen = previewMap[PreviewType.LockScreen]
                // Categories 5, 7 and 32 are requested. The theme wallpaper also comes from the
                // lock-screen provider, and 7 and 32 are the categories checked after the wait.
                val unlockStyle = lockScreen?.getApplyData(5)
                if (unlockStyle != null) {
                    ThemeLog.d(ThemeEditerApplyManager.TAG, "doApply add unlock style")
                    copyList.add(unlockStyle)
                }
                val aod = previewMap[PreviewType.AOD]
                val aodStyle = aod?.getApplyData(7)
                if (aodStyle != null) {
                    ThemeLog.d(ThemeEditerApplyManager.TAG, "doApply add aod style")
                    copyList.add(aodStyle)
                }
                val themeWallpaper = lockScreen?.getApplyData(32)
                if (themeWallpaper != null) {
                    ThemeLog.d(ThemeEditerApplyManager.TAG, "doApply add themeWallpaper")
                    copyList.add(themeWallpaper)
                }
            }
            // An empty list shows success and finishes the activity, returning before the wait on
            // the exports.
            if (copyList.size == 0) {
                ThemeLog.d(ThemeEditerApplyManager.TAG, "not editer theme,return")
                TaskDialogManager.dismissProgressDialog()
                ToastUtils.showApplySuccessToast()
                ActivityWindowUtils.finishActivity(context as? Activity, false)
                return
            }
            // Waits up to 20 s on a foldable and 15 s otherwise. A timeout returns false, but the
            // steps below still run and only the log records it.
            val countDown = countDownLatch.await(
                if (CommonUtils2.getInstance().isFold()) 20000L else 15000L,
                TimeUnit.MILLISECONDS
            )
            // Deletion runs after the wait, so exports that finish in time have completed first.
            EditThemeFileUtils2.deleteEditThemeTempFile()
            val endTimeMillis = System.currentTimeMillis()
            ThemeLog.d(
                ThemeEditerApplyManager.TAG,
                "getApplyData cost time:" + (endTimeMillis - currentTimeMillis) + ",isTimeOut:" + !countDown
            )
            ThemeEditerApplyManager.syncDeepInfoToList(copyList, editData)
            val hasThemeWallpaper = copyList.any { it.category == 32 }
            // AOD is only reported when no theme wallpaper is present. For example, categories 7
            // and 32 together give (true, false), and only 7 gives (false, true).
            val hasAodStyle = !hasThemeWallpaper && copyList.any { it.category == 7 }
            ThemeEditerApplyManager.saveGlobalTemplateFile(hasThemeWallpaper, hasAodStyle, context)
            val editThemeType: Int? = ThemeEditerApplyManager.currentParams?.editThemeType
            // A null editThemeType or any value other than 1, 2 or 3 does nothing after the
            // template file is saved.
            when (editThemeType) {
                3 -> ThemeEditerApplyManager.createEditeThemeDB(context, copyList)
                2 -> {
                    if (needsCombineCreate()) {
                        ThemeEditerApplyManager.createEditeThemeDB(context, copyList)
                    } else {
                        updateEditTheme(context, copyList, 2)
                    }
                }
                1 -> {
                    val item = ThemeItem()
                    item.setRelatedResItems(copyList)
                    // Builds the item with category 105 that wraps copyList and points at the temp
                    // edit dir.
                    item.setCategory(105)
                    item.setPath(EditThemePaths.tempEditThemeDir)
                    item.setEditType(1)
                    // A saveType matching none of the three constants leaves this branch without
                    // applying.
                    if (ThemeUtils.isSupportLeverMerge()) {
                        val saveType = ThemeEditerApplyManager.getSaveTypeByCurrentScene(context)
                        ThemeLog.i(ThemeEditerApplyManager.TAG, "getSaveTypeByCurrentScene saveType: $saveType")
                        if (saveType == ThemeEditerApplyManager.ADD_EDIT_THEME_TYPE) {
                            ThemeEditerApplyManager.createEditeThemeDB(context, copyList)
                        } else if (saveType == ThemeEditerApplyManager.UPDATE_EDIT_THEME_TYPE) {
                            updateEditTheme(context, copyList, 1)
                        } else if (saveType == ThemeEditerApplyManager.CHANGE_CURRENT_EDIT_THEME_TYPE) {
                            ThemeEditerApplyManager.doReallyApply(context, item)
                        }
                    } else {
                        // Without lever merge support, the item is always applied directly.
                        ThemeEditerApplyManager.doReallyApply(context, item)
                    }
                }
            }
        } catch (e: Exception) {
            // Only the exception is logged and doApplyFail is called. Nothing else is undone here.
            ThemeLog.e(ThemeEditerApplyManager.TAG, "doApplyInner exception occurred: " + e.message, e)
            ThemeEditerApplyManager.doApplyFail()
        }
    }
}
