/*
 * Runs one of many small deferred UI, apply and storage tasks, chosen by an integer code fixed at
 * construction, so callers can hand a single Runnable type to a Handler, a View's post queue or a
 * UI-thread helper. Each branch casts the stored target and payload to the types it expects and
 * then calls into that object, so the code and the two objects must be chosen together. A
 * mismatched pair fails with ClassCastException when run() executes, not when the runnable is
 * built. Several branches post further CropTaskRunnable, DispatchingRunnable or dialog-task
 * runnables, so one run can start a chain of later work on the main thread.
 */
package comment

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.individualize.common.EditThemeSideslipVo
import com.evmerel.individualize.service.EditThemeService
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.DispatchingRunnable
import com.evmerel.theme.ApplyResultCallback2
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.IxtaVoServiceManager
import com.evmerel.theme.download.LogHelper
import com.evmerel.theme.R as ThemeR
import com.evmerel.theme.apply.ApplyParams
import com.evmerel.theme.apply.ResApplyManager
import com.evmerel.theme.comment.CommentView
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.common.ThemeResUtils
import com.evmerel.theme.crop.R as CropR
import com.evmerel.theme.crop.VideoCropActivity
import com.evmerel.theme.crop.VideoCropNewActivity
import com.evmerel.theme.crop.CropListener
import com.evmerel.theme.crop.ImageCropCallbacks
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.crop.presenter.CropTaskRunnable
import com.evmerel.theme.crop.utils.LivePhotoExtractorUtils
import com.evmerel.theme.crop.widget.CropImageviewEditorView
import com.evmerel.theme.crop.widget.CropLivePhotoEditView
import com.evmerel.theme.crop.widget.ThemeEditerCropVideoView
import com.evmerel.theme.entrance.PreviewClickListener
import com.evmerel.theme.entrance.R as EntranceR
import com.evmerel.theme.entrance.SettingEntranceActivity
import com.evmerel.theme.entrance.VPreferenceFragment
import com.evmerel.theme.entrance.util.HighLightController
import com.evmerel.theme.fragment.ApplyResultCallback
import com.evmerel.theme.fragment.CuteEditWallpaperListFragment
import com.evmerel.theme.fragment.CuteResListLocalFragment
import com.evmerel.theme.fragment.CuteSettingWallpaperListFragment
import com.evmerel.theme.fragment.CuteThemeImmersionPreviewFragment
import com.evmerel.theme.fragment.CuteThemePreviewFragment
import com.evmerel.theme.fragment.ImmersionApplyTask
import com.evmerel.theme.fragment.ImmersionDialogDismissTask
import com.evmerel.theme.fragment.ImmersionDialogReleaseTask
import com.evmerel.theme.fragment.ThemePreviewActionTask
import com.evmerel.theme.list.EditThemeManagerActivity
import com.evmerel.theme.mine.R as MineR
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.ixtavo.model.ResItem
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.VivoIoUtils
import com.evmerel.theme.utils.PadAdapterHelper
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.vivo.wallet.pay.plugin.model.PluginUtils
import app.callback.ActionCallback
import app.builder.ResListVO
import app.service.RouteNavigator
import app.cydalio.PlaceholderViewHolder
import app.editTheme.EditThemeLocalDataSource
import app.msgbox.holder.EditControl
import editor.item.EditThemeLocalHolder
import editor.item.EditThemeQuickAccessViewHolder
import editor.item.EditThemeAggregationHolder
import editor.item.ThumbItemViewHolder
import logging.ExceptionLogger
import personalinfo.history.PInfoHistoryStore

import java.util.concurrent.CountDownLatch

/**
 * Runs one of several deferred tasks, chosen by [opcode], on [target] with [payload].
 */
class DispatchRunnable : Runnable {
    @JvmField
    val opcode: Int
    /**
     * The object a branch acts on; together with payload its expected type depends entirely on
     * opcode, and both are nullable because some branches accept null payloads.
     */
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?

    constructor(dispatchCode: Int, target: Any?, param: Any?) {
        // All three values are stored unchanged and never reassigned, so a runnable always
        // performs the same task however many times it is posted.
        this.opcode = dispatchCode
        this.target = target
        this.payload = param
    }

    /**
     * Each opcode casts target and payload to the types its branch expects. Any opcode without a
     * branch of its own falls through to the history-insert branch at the end rather than being
     * ignored.
     */
    override fun run() {
        // Only branch 0 writes this; every other branch leaves it at 0 and never reads it.
        var maxWidth: Int = 0
        when (this.opcode) {
            0 -> {
                // Finds the widest measured view in the payload list, then gives all five star
                // rows that width so their percentage views line up; widths 40, 120 and 80 give
                // 120, and an empty list leaves 0.
                val param = this.target as CommentView
                val arrayList = this.payload as java.util.ArrayList<View?>?
                var maxWidth2 = 0
                var i = 0
                while (true) {
                    // The loop ends only here, once every index has been compared; a null list or
                    // a null entry throws NullPointerException before any star view is resized.
                    if (i >= arrayList!!.size) {
                        maxWidth = maxWidth2
                        break
                    } else if (arrayList.get(i)!!.measuredWidth > maxWidth2) {
                        maxWidth2 = arrayList.get(i)!!.measuredWidth
                        i++
                    } else {
                        i++
                    }
                }
                // Called after the scan so every row receives the same final maximum, not a value
                // partway through the list.
                param.mFiveStarView.updatePercentageViewSize(maxWidth)
                param.mFourStarView.updatePercentageViewSize(maxWidth)
                param.mThreeStarView.updatePercentageViewSize(maxWidth)
                param.mTwoStarView.updatePercentageViewSize(maxWidth)
                param.mOneStarView.updatePercentageViewSize(maxWidth)
            }
            1 -> {
                // Decodes the selected live photo and reports through a callback wrapper around
                // the payload listener.
                val param2 = this.target as VideoCropActivity
                val cropListener = this.payload as CropListener?
                try {
                    var selectedInfo = param2.selectedMediaInfo
                    // A null listener throws inside the try, so it takes the same toast-and-exit
                    // path as a decoding failure.
                    LivePhotoExtractorUtils.decodeLivePhotoPath(selectedInfo, param2, ImageCropCallbacks(cropListener!!))
                } catch (e: Exception) {
                    ThemeLog.e("VideoCropActivity", "decodeLivePhotoVideoPath exception:", e)
                    ToastUtils.showToast(param2, param2.getString(CropR.string.flip_the_image_is_broken))
                    // Any exception shows the broken-image message and schedules the activity to
                    // exit, so the user is not left on an empty crop screen.
                    CropCommonUtils.delayExit(param2)
                }
            }
            2 -> {
                val param3 = this.target as VideoCropActivity
                // The path is stored before initData() runs so that initialisation sees the new
                // video.
                param3.videoPath = this.payload as String?
                var vivoLoadingUti = param3.loadingDialog
                // The loading dialog may be absent, in which case only the path and initData()
                // step run.
                vivoLoadingUti?.dismiss()
                param3.initData()
            }
            4 -> {
                val param5 = this.target as CropImageviewEditorView
                val rectF = this.payload as RectF
                // Hands the payload rectangle straight to the editor's crop processor, which owns
                // the crop area.
                param5.processor.setCropAreaRectF(rectF)
            }
            6 -> {
                val actionCallback = this.target as ActionCallback
                val param6 = this.payload as CropLivePhotoEditView
                // The callback runs first, and only then does the view start its transition
                // animation from 1.0 to 0.0.
                actionCallback.invoke()
                val createTransitionAnimatorSet = param6.createTransitionAnimatorSet(1.0f, 0.0f)
                // The animator set is stored on the view before it starts, so the view holds the
                // running animation through videoTransitionAnimatorSet.
                param6.videoTransitionAnimatorSet = createTransitionAnimatorSet
                createTransitionAnimatorSet!!.start()
            }
            8 -> {
                // Handles a theme-update notice: marks the theme as changed, refreshes the
                // wallpaper presenter, records the time and drops the pending entry keyed by the
                // payload string.
                val param7 = this.target as SettingEntranceActivity
                val str = this.payload as String?
                param7.mThemeChanged = true
                val wallpaperPresenter = param7.wallpaperPresenter
                // Both presenter calls use !!, so a missing presenter throws before the timestamp
                // is recorded or the pending entry is removed.
                wallpaperPresenter!!.updateTheme()
                // Whether combined themes are merged depends on the lever-merge support flag at
                // the moment this runs.
                param7.wallpaperPresenter!!.dealCreatedCombinationTheme(ThemeUtils.isSupportLeverMerge())
                param7.mLastUpdateTime = System.currentTimeMillis()
                ThemeLog.i(
                    "SettingEntranceActivity",
                    "onReceive action updateTheme "
                )
                // Removing the entry last means it stays pending whenever an earlier step throws.
                param7.pendingWallpaperRunnables.remove(str)
            }

            11 -> {
                // Shows a dialog telling the user a paid wallpaper is unavailable; the positive
                // button opens the payload item through PreviewClickListener with code 0, and the
                // negative button only closes the dialog.
                val param10 = this.target as Context
                val themeItem2 = this.payload as ThemeItem?
                val vigourDialogBuilder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, param10, -2)
                // The font-size limit and button colours are applied to the object returned by
                // show(), so they take effect on the dialog after it is already visible.
                vigourDialogBuilder.setTitle(EntranceR.string.paid_wallpaper_unavailable)
                    .setMessage(EntranceR.string.paid_wallpaper_unavailable_tips)
                    .setPositiveButton(
                        EntranceR.string.go_to_view,
                        PreviewClickListener(0, param10, themeItem2)
                    ).setNegativeButton(EntranceR.string.cancel, null)
                    .create().show()
                    .setFontSizeLimitLevel(5).setPositiveButtonColor(
                        ThemeApp.getInstance().getColor(
                            EntranceR.color.theme_blue_color
                        )
                    ).setNegativeButtonColor(
                        ThemeApp.getInstance().getColor(
                            EntranceR.color.theme_blue_color
                        )
                    )
            }
            12 -> {
                // Applies the settings deep-link key from the activity intent: it may scroll to
                // the bottom first, then highlights the matching preference.
                val param11 = this.target as VPreferenceFragment
                val recyclerView = this.payload as RecyclerView?
                if (param11.getActivity() == null) {
                    return
                }
                try {
                    var stringExtra =
                        param11.getActivity()!!.getIntent().getStringExtra(":settings:fragment_args_key")
                    if (stringExtra == null || param11.getContext() == null) {
                        return
                    }
                    var highLightController = HighLightController(param11.getContext())
                    // These two keys appear to need the list scrolled to its bottom first; this
                    // branch assumes the fragment's context is a SettingEntranceActivity.
                    if (stringExtra.equals("key_lock_setting") || stringExtra.equals("key_easy_mode")) {
                        (param11.getContext() as SettingEntranceActivity).scrollBottom()
                    }
                    // Posting to the current thread's Looper defers the highlight until after this
                    // message, once the scroll above has been queued; Looper.myLooper()!! requires
                    // the caller to run on a thread that has a Looper.
                    Handler(Looper.myLooper()!!).post(DispatchingRunnable(param11, stringExtra, recyclerView, highLightController, 2))
                    return
                } catch (e: Exception) {
                    // Any failure while reading the intent or setting up the highlight is logged
                    // and otherwise ignored.
                    LogHelper.logLocalizedError(
                        e,
                        StringBuilder("intent data exception:"),
                        "VPreferenceFragment"
                    )
                    return
                }
            }
            13 -> {
                val param12 = this.target as PlaceholderViewHolder
                val bitmap = this.payload as Bitmap?
                val imageView = param12.localWallpaperView.value as ImageView? ?: return
                imageView.setImageBitmap(bitmap)
            }
            14 -> {
                // Delegates to the controller's delayed highlight removal for the payload view.
                HighLightController.removeHighlightDelayed(this.target as HighLightController, this.payload as View?)
            }
            15 -> {
                val param13 = this.target as CuteEditWallpaperListFragment
                val thumbExpand = this.payload as ResListVO?
                CuteEditWallpaperListFragment.startLoadingIfNoCache(param13, thumbExpand)
            }
            16 -> {
                val cuteResListLocalFragment = this.target as CuteResListLocalFragment
                val payload = this.payload as List<ResListVO>?
                CuteResListLocalFragment.markItemsUsed(cuteResListLocalFragment, payload)
            }
            17 -> {
                val settingFragment = this.target as CuteSettingWallpaperListFragment
                val object1 = this.payload
                CuteSettingWallpaperListFragment.invokeLiveListUpdated(settingFragment, object1)
            }
            18 -> {
                val `fragment`: CuteThemeImmersionPreviewFragment = this.target as CuteThemeImmersionPreviewFragment
                val param14 = this.payload as ApplyParams?
                try {
                    // The outside-screen flag is true only on a flip device whose global setting
                    // is 1, and an unset setting counts as 1; on a flip device with the setting
                    // stored as 0 the flag is false.
                    param14!!.setSetOutsideScreen(
                        CommonUtils2.getInstance()!!.isFlip() && GlobalSettingsUtils.getInt(
                            ThemeApp.getInstance(),
                            "theme_apply_outside_enabled",
                            1
                        ) == 1
                    )
                    // The parameter string is captured after the flag is set, so it carries the
                    // outside-screen choice to the apply service.
                    val paramStr = param14.toString()
                    // A new apply manager replaces any earlier one on each apply request.
                    `fragment`.applyManager = ResApplyManager(
                        `fragment`.getContext(),
                        false,
                        false,
                        true,
                        `fragment`.fromSetting
                    )
                    // Posts the UI start of the apply to the main-thread handler while the request
                    // itself continues on this thread.
                    ThemeApp.getInstance().getHandler().post(ImmersionApplyTask(`fragment`))
                    ThemeLog.nof(
                        "CuteThemeImmersionPreviewFragment",
                        "mController doApply 1, "
                    )
                    val gson = `fragment`.gson
                    // The theme item is converted to a ResItem and sent as JSON, alongside the
                    // parameter string.
                    val resItem = ThemeResUtils.themeItemToResItem(`fragment`.themeItem)
                    val resJson = gson.toJson(resItem)
                    StringBuilder().append("mController doApply 2, ").append(resJson)
                        .also {
                            ThemeLog.nof(
                                "CuteThemeImmersionPreviewFragment",
                                it.toString()
                            )
                        }
                    ThemeLog.nof(
                        "CuteThemeImmersionPreviewFragment",
                        "mController doApply 3, mController " + (if (`fragment`.ixtaVo == null) "null" else "not null")
                    )
                    ThemeLog.nof("CuteThemeImmersionPreviewFragment", "mController doApply 4, $paramStr")
                    // The remote interface is fetched lazily and cached on the fragment; once set,
                    // later applies skip this lookup.
                    if (`fragment`.ixtaVo == null) {
                        ThemeLog.nof(
                            "CuteThemeImmersionPreviewFragment",
                            "mController doApply, getIxtaVoInterface"
                        )
                        `fragment`.ixtaVo =
                            IxtaVoServiceManager.getInstance()!!.getIxtaVoInterface()
                        ThemeLog.nof(
                            "CuteThemeImmersionPreviewFragment",
                            "mController doApply 5, mController " + (if (`fragment`.ixtaVo == null) "null" else "not null")
                        )
                    }
                    // With the interface present the apply happens at once, and failures come back
                    // through ApplyResultCallback with the failure text.
                    if (`fragment`.ixtaVo != null) {
                        `fragment`.ixtaVo!!.doApply(
                            resJson,
                            paramStr,
                            ApplyResultCallback(`fragment`, `fragment`.getString(ThemeR.string.application_of_failure))
                        )
                    } else {
                        ThemeLog.nof(
                            "CuteThemeImmersionPreviewFragment",
                            "mController doApply 6, connectService"
                        )
                        // Without an interface, the JSON, the parameters and code 4 go into
                        // ApplyResultCallback2 so the apply can resume after the service connects,
                        // and the progress dialog is released at once.
                        IxtaVoServiceManager.getInstance()!!
                            .connectNovolandService(
                                ApplyResultCallback2(
                                    resJson,
                                    paramStr,
                                    4,
                                    `fragment`
                                )
                            )
                        ThemeLog.nof(
                            "CuteThemeImmersionPreviewFragment",
                            "mController doApply is null, releaseProgressDialog"
                        )
                        ThemeApp.getInstance().getHandler().post(ImmersionDialogReleaseTask(`fragment`))
                    }
                } catch (e: RemoteException) {
                    ThemeLog.e(
                        "CuteThemeImmersionPreviewFragment",
                        "applyOfficial: ",
                        e
                    )
                    ThemeApp.getInstance().getHandler().post(ImmersionDialogDismissTask(`fragment`))
                }
            }
            19 -> {
                val `fragment` = this.target as CuteThemeImmersionPreviewFragment
                val param15 = this.payload as ResItem?
                val wallpaperInfo = GsonUtil.json2Bean(param15!!.getExtra6(), ThemeWallpaperInfo::class.java)

                var controller =
                    RouteNavigator.getService(EditThemeService::class.java)
                // When the edit-theme service is registered, both the lock-screen and the desktop
                // wallpaper files are saved as AI cache under the edited item's resource id;
                // otherwise nothing is saved.
                if (controller != null) {
                    controller.saveThemeAiCacheFile(`fragment`.editResItem.getResId(), false, wallpaperInfo.wallpaperPath.wallpaperLockPath, null)
                    controller.saveThemeAiCacheFile(`fragment`.editResItem.getResId(), false, wallpaperInfo.wallpaperPath.wallpaperDesktopPath, null)
                }
            }
            20 -> {
                val `fragment2`: CuteThemePreviewFragment = this.target as CuteThemePreviewFragment
                val param16 = this.payload as ApplyParams?
                try {
                    // Records the start of an apply for this item before any work, so the report
                    // is sent even when the apply later fails.
                    VivoDataReporter.reportResourceApplyStatus(
                        `fragment2`.themeItem.getResId(),
                        "startup",
                        `fragment2`.themeItem.getCategory()
                    )
                    val paramStr2: String = param16!!.toString()
                    `fragment2`.applyManager = ResApplyManager(
                        `fragment2`.getContext(),
                        false,
                        false,
                        true,
                        `fragment2`.fromSetting
                    )
                    // Action code 2 posts the start UI state, and code 3 in the catch below posts
                    // the failure state.
                    ThemeApp.getInstance().getHandler().post(ThemePreviewActionTask(`fragment2`, 2))
                    ThemeLog.d("CuteThemePreviewFragment", "mController doApply 1, ")
                    val resJson2 = `fragment2`.gson.toJson(ThemeResUtils.themeItemToResItem(`fragment2`.themeItem))
                    StringBuilder().append("mController doApply 2, ").append(resJson2)
                        .also { ThemeLog.d(
                            "CuteThemePreviewFragment",
                            it.toString()
                        ) }
                    ThemeLog.d(
                        "CuteThemePreviewFragment",
                        "mController doApply 3, mController " + (if (`fragment2`.ixtaVoController == null) "null" else "not null")
                    )
                    ThemeLog.d("CuteThemePreviewFragment", "mController doApply 4, $paramStr2")
                    // Same lazy interface lookup as branch 18, cached on ixtaVoController.
                    if (`fragment2`.ixtaVoController == null) {
                        ThemeLog.d(
                            "CuteThemePreviewFragment",
                            "mController doApply, getIxtaVoInterface"
                        )
                        `fragment2`.ixtaVoController =
                            IxtaVoServiceManager.getInstance()!!.getIxtaVoInterface()
                        ThemeLog.d(
                            "CuteThemePreviewFragment",
                            "mController doApply 5, mController " + (if (`fragment2`.ixtaVoController == null) "null" else "not null")
                        )
                    }
                    // With no interface, ApplyResultCallback2 is built with code 5 to resume after
                    // the connection; unlike branch 18, no dialog release is posted here.
                    if (`fragment2`.ixtaVoController == null) {
                        ThemeLog.d("CuteThemePreviewFragment", "mController doApply 6, connectService")
                        IxtaVoServiceManager.getInstance()!!
                            .connectNovolandService(
                                ApplyResultCallback2(
                                    resJson2,
                                    paramStr2,
                                    5,
                                    `fragment2`
                                )
                            )
                    } else {
                        // With an interface available, the fragment's own doRealApply3 performs
                        // the apply.
                        `fragment2`.doRealApply3(resJson2, paramStr2)
                    }
                } catch (e: Exception) {
                    ThemeLog.e("CuteThemePreviewFragment", "applyOfficial error； " + e.message)
                    ThemeApp.getInstance().getHandler().post(ThemePreviewActionTask(`fragment2`, 3))
                }
            }
            21 -> {
                val inputMethodManager = this.target as InputMethodManager
                val view2 = this.payload as View?
                try {
                    // Hides the keyboard for the payload view's window with no flags; a null view
                    // is caught and logged like any other error.
                    inputMethodManager.hideSoftInputFromWindow(view2!!.windowToken, 0)
                } catch (e: Exception) {
                    ExceptionLogger.logWithMessage(e, StringBuilder("hideIme error: "), "InputImeUtils")
                }
            }
            22 -> {
                val param17 = this.target as EditThemeManagerActivity
                val viewHolder = payload as RecyclerView.ViewHolder?
                if (param17.themeSorter != null) {
                    param17.themeSorter!!.updateDragData(
                        viewHolder,
                        param17.themeList,
                        param17.dataManagerLazy.value as EditThemeLocalDataSource?
                    )
                }
            }
            23 -> {
                val param18 = this.target as EditThemeSideslipVo
                val editThemeLocalHolder = this.payload as EditThemeLocalHolder?
                if (param18.isLocalEditThemeScrollToFirst()) {
                    param18.setLocalEditThemeScrollToFirst(false)

                    // If the holder's recycler is null, nothing is posted, yet the flag is already
                    // cleared and the scroll is lost.
                    var recyclerView2 = editThemeLocalHolder!!.recyclerView
                    // CropTaskRunnable code 19 runs after the recycler's next layout pass because
                    // it is posted to the view.
                    recyclerView2?.post(
                        CropTaskRunnable(19, editThemeLocalHolder)
                    )
                }
            }
            24 -> {
                val sideslipVo = this.target as EditThemeSideslipVo
                val quickAccessHolder = this.payload as EditThemeQuickAccessViewHolder?
                if (sideslipVo.isLocalEditThemeScrollToFirst()) {
                    sideslipVo.setLocalEditThemeScrollToFirst(false)

                    var recyclerView3 = quickAccessHolder!!.mVerticalNestedHorizontalRv
                    recyclerView3?.post(
                        CropTaskRunnable(17, quickAccessHolder)
                    )
                }
            }
            25 -> {
                val param21 = this.target as EditThemeSideslipVo
                val aggregationHolder = this.payload as EditThemeAggregationHolder?
                if (param21.isLocalEditThemeScrollToFirst()) {
                    param21.setLocalEditThemeScrollToFirst(false)

                    var recyclerView4 = aggregationHolder!!.childRecycler
                    recyclerView4?.post(
                        CropTaskRunnable(18, aggregationHolder)
                    )
                }
            }
            26 -> {
                val param22 = this.target as EditThemeLocalDataSource
                val themeItem3 = this.payload as ThemeItem?
                val resItem2 = ThemeResUtils.themeItemToResItem(themeItem3)
                val localService = param22.localEditThemeService
                if (localService != null) {
                    PluginUtils.infoWithBoolean(
                        "deleteEditTheme result:",
                        localService.deleteLocalEditTheme(resItem2),
                        "EditThemeLocalDataSource"
                    )
                }
            }
            27 -> {
                val param23 = this.target as ThumbItemViewHolder
                val imageLoadInfo = this.payload as ImageLoadInfo?
                val resInfoByResId = param23.novolandService?.getResInfoByResId(
                    ThemeApp.getInstance(),
                    param23.themeItem.getResId()
                )
                var list1 = param23.cacheList
                var list2 = param23.itemList
                // The lists are rebuilt only when the service reports at least one preview URL,
                // and each preview goes to the landscape list when it contains landscapeKey and to
                // the portrait list otherwise.
                if (resInfoByResId != null && resInfoByResId.getPreviewUrlList() != null && resInfoByResId.getPreviewUrlList().size > 0) {
                    list2.clear()
                    list1.clear()
                    for (backgroundUrl in resInfoByResId.getPreviewList()) {
                        if (backgroundUrl?.contains(param23.landscapeKey) == true) {
                            list2.add(backgroundUrl)
                        } else {
                            list1.add(backgroundUrl)
                        }
                    }
                    var msg1 = "previewUrlLand:" + list2.toString()
                    ThemeLog.e(param23.TAG, msg1)
                    var msg2 = "previewUrlPortrait:" + list1.toString()
                    ThemeLog.e(param23.TAG, msg2)
                }
                // The first portrait preview becomes the load URL; with previews a_land and b and
                // key land, the landscape list is [a_land] and the portrait list is [b], so b is
                // chosen.
                if (!list1.isEmpty()) {
                    imageLoadInfo!!.url = list1.get(0) as String?
                }
                // On a tablet in landscape mode with any landscape preview, the first landscape
                // entry overrides that choice, so the example above loads a_land.
                if (CommonUtils2.getInstance()!!.isPad() && PadAdapterHelper.getInstance()!!.isPadLandMode(param23.context) && !list2.isEmpty()) {
                    imageLoadInfo!!.url = list2.get(0) as String?
                }
                // The image load itself is handed to the UI thread as CropTaskRunnable code 20,
                // which receives the chosen info.
                ThemeUtils.runOnUiThread(
                    CropTaskRunnable(20, imageLoadInfo)
                )

            }
            28 -> {
                val param24 = this.target as EditControl
                val layoutParams = this.payload as RelativeLayout.LayoutParams?
                layoutParams!!.addRule(RelativeLayout.ALIGN_START, param24.animateViews[0]!!.getId())
                val width = param24.checkBox!!.getWidth()
                var context = param24.context
                // Uses the checkbox's current width, so with a margin of 20 px and a width of 48
                // px the start margin becomes -68 px.
                layoutParams.marginStart = -(context!!.getResources()
                    .getDimensionPixelSize(MineR.dimen.margin_20) + width)
                param24.checkBox!!.setLayoutParams(layoutParams)
            }
            else -> {
                // Inserts the payload ContentValues as one row of the personal_info_history table.
                var pInfoHistoryStore = this.target as PInfoHistoryStore?
                var contentValues = this.payload as ContentValues?
                var nullable: SQLiteDatabase? = null
                try {
                    nullable = pInfoHistoryStore!!.database.getWritableDatabase()
                    nullable!!.insert("personal_info_history", "", contentValues)
                    ThemeLog.d("PersonalInfoHistoryDatabaseUtils", "insertPInfoHistory success")
                } catch (e: Exception) {
                    ThemeLog.i("PersonalInfoHistoryDatabaseUtils",
                        "insertPInfoHistory: " + e.message
                    )
                } catch (throwable: Throwable) {
                    if (nullable != null) {
                        VivoIoUtils.closeSilently(nullable)
                    }
                    throw throwable
                }
                if (nullable != null) {
                    VivoIoUtils.closeSilently(nullable)
                }
            }
        }
    }
}
