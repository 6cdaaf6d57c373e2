package app.theme.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.text.TextUtils
import android.widget.Space
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.AttachPreviewRunnable
import com.evmerel.theme.DataGather.DataReportHelper
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.ThemeCallbackDispatcher
import com.evmerel.theme.apply.tryuse.ResTryUseEndJobService
import com.evmerel.theme.attendance.AttendanceActivity
import com.evmerel.theme.attendance.widgetedit.ImageEditDialogFragment
import com.evmerel.theme.crop.CropTransferActivity
import com.evmerel.theme.crop.VideoCropNewActivity
import com.evmerel.theme.crop.common.CropExportVideoType
import com.evmerel.theme.crop.utils.CropVideoHelper
import com.evmerel.theme.crop.utils.LivePhotoExtractorUtils
import com.evmerel.theme.crop.utils.VideoExtractListener
import com.evmerel.theme.entrance.SettingEntranceActivity
import com.evmerel.theme.entrance.bean.EntranceViewInfo
import com.evmerel.theme.entrance.WallpaperEntrancePresenter
import com.evmerel.theme.reslist.ResListFragmentOnline
import com.evmerel.theme.reslist.SearchBlurAlphaListener
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase
import app.ixtavo.IxtaVoClientCallback
import app.ixtavo.IxtaVoDownloadCallback
import com.evmerel.theme.ixtavo.manager.DispatchPredicate
import com.evmerel.theme.ixtavo.model.ResItem
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.widget.BottomButtonConfig
import com.evmerel.theme.themeEditer.widget.BottomRoundButton
import com.evmerel.theme.themeEditer.widget.ImageItem
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ResListHelper
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.SurfaceViewRegistry
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.widget.CategoryTitleView
import com.evmerel.theme.widget.MyTabLayout
import com.evmerel.theme.widget.TitleViewLayout
import com.evmerel.theme.widget.component.FeedVp2ViewHolder
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.tabs.VTabLayoutWithIcon
import com.vivo.effectengine.EditItem
import com.vivo.livetextsdk.process.CodeTask
import com.vivo.livetextsdk.process.ScanCodeManager
import com.vivo.wallet.pay.plugin.model.PluginUtils
import app.geometry.CodeUtils
import app.geometry.ScanResultBean
import app.theme.plugin.ThemeEditerPluginManager
import app.wallpaper2.WallpaperChangeManagerConstants
import app.wallpaper2.SnapShotCallback
import animation3.AnimationDispatcher
import belvelia.Wrapper
import app.themeeditor.SelectorState
import app.behavior.EditWallpaperListObserver
import app.download.model.DownloadInfo2
import app.download.bridge.JsInterfaceImpl
import app.anim.config.ThemeEditerLoaderConfig
import app.wallpaper3.ApplyStateListener
import app.wallpaper3.ApplyFinishListener
import app.builder.ResListVO
import themeeditor.apply.LockDeskStatusListener
import themeeditor.apply.EditThemeApplyDataHelper
import wallpaper2.EditThemeOutBuildManager
import wallpaper2.WallpaperHelper
import app.tasks.TypedRunnable
import app.display.util.MiscUtils
import app.util2.LiveTextLog
import app.render4.BitmapWaveRender
import app.render4.ItemAnimationState
import app.render4.SurfaceAnimController
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Runs one of several posted actions, selected by [type], on the three captured values
 * [target], [firstArg] and [secondArg].
 */
class DispatchRunnable(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val type: Int
) : Runnable {

    /**
     * Each branch casts the captured values with unchecked casts, so a mismatch with type throws
     * ClassCastException when run. Any type outside 0..27 falls through to the last branch.
     */
    override fun run() {
        when (type) {
            0 -> {
                val emojiCompatConfig = target as EmojiCompatConfig
                val codeUtils = firstArg as CodeUtils
                val threadPoolExecutor = secondArg as ThreadPoolExecutor
                try {
                    val controller = kotlin.jvm.internal.t_2.d(emojiCompatConfig.context)
                        ?: throw RuntimeException(
                            "EmojiCompat font provider not available on this device."
                        )

                    val emojiFontLoader = controller.loader as EmojiFontLoader
                    val lock = emojiFontLoader.lock
                    // The executor is assigned under the loader's own lock, so code that reads it
                    // while holding the same lock sees the new pool before load starts using it.
                    synchronized(lock) {
                        emojiFontLoader.executor = threadPoolExecutor
                    }
                    controller.loader.load(FontLoadCallback(codeUtils, threadPoolExecutor))
                } catch (th: Throwable) {
                    codeUtils.onError(th)
                    threadPoolExecutor.shutdown()
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                DataReportHelper.onSingleImmediateEvent(
                    target as String?,
                    firstArg as String?,
                    secondArg as HashMap<String, String>?
                )
            }
            2 -> {
                ResTryUseEndJobService.dispatchVipUseList(
                    target as ResTryUseEndJobService?,
                    firstArg as Context?,
                    secondArg as ArrayList<*>?
                )
            }
            3 -> {
                val activity = target as AttendanceActivity
                val editUuid = firstArg as String
                val editItem = secondArg as EditItem
                // The success log is written only after the commit returns. If the commit throws,
                // nothing is logged.
                activity.engineWrapper.commitEditCommand(1L, editUuid)
                ThemeLog.i(
                    "AttendanceActivityTag",
                    "commitEditToEngine success for editType: ${editItem.editType}"
                )
            }
            4 -> {
                val fragment = target as ImageEditDialogFragment
                @Suppress("UNCHECKED_CAST")
                val editSaveAndCallback = firstArg as (String) -> Unit
                val str = secondArg as String?
                if (fragment.isAdded) {
                    editSaveAndCallback(str!!)
                    fragment.lastResult = str
                    TaskDialogManager.finishAllTask()
                }
            }
            5 -> {
                val activity = target as CropTransferActivity
                val intent = firstArg as Intent?
                val uriStr = secondArg as String
                ThemeLog.d("CropTransferActivity", "dealThemeEditerMaskImagePick")
                // The activity finishes right after the pick is handed on, even when intent is
                // null.
                activity.dealEditorImagePick(intent, uriStr)
                activity.finish()
            }
            6 -> {
                val activity = target as VideoCropNewActivity
                val source = firstArg as String
                // This local type shadows the class property within this branch.
                val type = secondArg as CropExportVideoType
                val editor = activity.videoEditorHandler
                // When there is no editor handler, no thumbnails are created and no callback
                // fires.
                editor?.createVideoThumbnails(source, ThemeCallbackDispatcher(2, type, activity))
            }
            7 -> {
                val helper = target as CropVideoHelper
                @Suppress("UNCHECKED_CAST")
                val resultUrlCallback = firstArg as (String?) -> Unit
                val str = secondArg as String?
                helper.dismissVideoTransCodingDialog()
                resultUrlCallback(str)
            }
            8 -> {
                val context = target as Context
                val uri = firstArg as String
                val videoExtractListener = secondArg as VideoExtractListener?
                val galleryInfo = ThemeUtils.getGalleryInfoFromUri(context, Uri.parse(uri))
                // An invalid gallery entry still notifies the listener with null. A valid entry
                // with no listener skips extraction entirely.
                if (galleryInfo.isValid) {
                    if (videoExtractListener != null) {
                        val path = galleryInfo.path
                        videoExtractListener.onExtractVideo(
                            LivePhotoExtractorUtils.extractLivePhoto21VideoReal(path)
                        )
                    }
                } else {
                    ThemeLog.w(
                        "LivePhotoExtractorUtils",
                        "extractLivePhoto21Video GalleryInfo isInvalid, uri: $uri."
                    )
                    videoExtractListener?.onExtractVideo(null)
                }
            }
            9 -> {
                val activity = target as SettingEntranceActivity
                val cacheList = firstArg as ArrayList<*>?
                val viewInfo = secondArg as EntranceViewInfo
                // The position is restored only when the check and apply positions match and the
                // user has not touched the list first. The follow-up runnable is posted to the
                // recycler view so it runs after the scroll request.
                if (activity.checkPosition == activity.applyPosition && !activity.touchedBeforeScroll) {
                    activity.themeRecyclerView.scrollToPosition(activity.recyclerViewPosition)
                    activity.themeRecyclerView.post(
                        TypedRunnable(10, activity, cacheList)
                    )
                }
                // For data not taken from the cache, the touch listener is removed and the touch
                // flag reset.
                if (!viewInfo.isCurCache) {
                    activity.themeRecyclerView.setOnTouchListener(null)
                    activity.touchedBeforeScroll = false
                }
            }
            10 -> {
                val presenter = target as WallpaperEntrancePresenter
                val viewInfo = firstArg as EntranceViewInfo
                @Suppress("UNCHECKED_CAST")
                val cacheList = secondArg as List<Nothing>?
                if (presenter.view == null) {
                    ThemeLog.i(
                        "WallpaperEntrancePresenter",
                        "dealDataFromCacheForCreatedCombinationTheme " +
                            "view == null return"
                    )
                } else {
                    ThemeLog.i(
                        "WallpaperEntrancePresenter",
                        "dealDataFromCacheForCreatedCombinationTheme " +
                            "view temp catch show"
                    )
                    // Cached data and the isCurCache flag are set before showing, so the view
                    // receives them together. When view is null, viewInfo is left unchanged.
                    viewInfo.sourceTarget = cacheList
                    viewInfo.isCurCache = true
                    presenter.view.showCreatedCombinationTheme(viewInfo)
                }
            }
            11 -> {
                val fragment = target as ResListFragmentOnline
                val categoryTitleView = firstArg as CategoryTitleView
                val titleViewLayout = secondArg as TitleViewLayout
                val measuredHeight = categoryTitleView.measuredHeight
                // The offset is the sum of both measured title heights. For example, 120 + 56 =
                // 176 px becomes the top padding, and the list is then scrolled by -176.
                val i = measuredHeight + titleViewLayout.measuredHeight
                fragment.topScrollOffset = i
                val recyclerView = fragment.contentView
                VViewUtils.setPaddingRelative(
                    recyclerView,
                    recyclerView.paddingStart,
                    fragment.topScrollOffset,
                    fragment.contentView.paddingEnd,
                    fragment.contentView.paddingBottom
                )
                fragment.contentView.scrollBy(0, -fragment.topScrollOffset)
            }
            12 -> {
                val listener = target as SearchBlurAlphaListener
                val tabLayout = firstArg as VTabLayoutWithIcon
                val origAlpha = secondArg as Float
                val alpha =
                    if (listener.container.titleView.searchSubLableVisible) 0.0f else origAlpha
                tabLayout.setBlurAlpha(alpha)
            }
            13 -> {
                val selector = target as WallpaperSelectorBase
                val themeWallpaperInfoInUse = firstArg as ThemeWallpaperInfoInUse
                val str = secondArg as String
                // Without a state listener nothing happens: no state is sent and waitingForResult
                // keeps its value.
                if (selector.stateListener != null) {
                    val selectorState = SelectorState()
                    selectorState.state = 5
                    selectorState.wallpaperInfo = themeWallpaperInfoInUse
                    selector.stateListener.onState(selectorState)
                    selector.waitingForResult = false
                    val e = selector.from
                    PluginUtils.logValue("from:", e, "WallpaperSelectorBase")
                    // The editor is opened only for these two origin values.
                    if (e == 21 || e == 22) {
                        ResListHelper.gotoEditorActivityWithAnimation(
                            selector.activity,
                            3,
                            selector.themeItem.category,
                            str,
                            e,
                            selector.themeItem.resId,
                            true
                        )
                    }
                }
            }
            14 -> {
                val observer = target as EditWallpaperListObserver
                val list = firstArg as ArrayList<*>
                val resListVO = secondArg as ResListVO
                observer.owner.listHelper.updateList(list, resListVO)
            }
            15 -> {
                val str = target as String?
                val stickyResId = firstArg as String?
                val downloadCallback = secondArg as IxtaVoClientCallback
                try {
                    // Empty str with a non-empty stickyResId reports stickyResId. Equal non-empty
                    // values report that value. Differing values report str. When both are empty,
                    // no callback is made.
                    if (TextUtils.isEmpty(str) && !TextUtils.isEmpty(stickyResId)) {
                        downloadCallback.onResponse(stickyResId)
                    } else if (!TextUtils.isEmpty(str) && TextUtils.equals(stickyResId, str)) {
                        downloadCallback.onResponse(stickyResId)
                    } else if (!TextUtils.isEmpty(str) && !TextUtils.equals(stickyResId, str)) {
                        downloadCallback.onResponse(str)
                    }
                } catch (e2: RemoteException) {
                    PluginUtils.logError(
                        e2,
                        StringBuilder("syncDownloadStatus RemoteException:"),
                        "CommonMethod"
                    )
                }
            }
            16 -> {
                val downloadInfo = target as DownloadInfo2
                val downloadCallbackPlatform = firstArg as IxtaVoDownloadCallback
                val resItem = secondArg as ResItem
                try {
                    val downloadMessageType = downloadInfo.getDownloadMessageType()
                    val json = downloadInfo.getDownloadStatus()
                    // Per the log tags, message type 1 is success, 2 failed, 3 progress and 4
                    // pause. Any other type sends no callback. resItem is serialized with Gson
                    // separately in each branch.
                    if (downloadMessageType != 1) {
                        if (downloadMessageType != 2) {
                            if (downloadMessageType != 3) {
                                if (downloadMessageType == 4) {
                                    ThemeLog.d(
                                        "IxtaVoDelegate",
                                        "EVENT_MESSAGE_TYPE_DOWNLOAD_PAUSE"
                                    )
                                    downloadCallbackPlatform.onResDownloadPaused(
                                        GsonUtil.bean2Json(resItem),
                                        json
                                    )
                                }
                            } else {
                                ThemeLog.d(
                                    "IxtaVoDelegate",
                                    "EVENT_MESSAGE_TYPE_DOWNLOAD_PROGRESS_CHANGE"
                                )
                                downloadCallbackPlatform.onResDownloadProgressChange(
                                    GsonUtil.bean2Json(resItem),
                                    json
                                )
                            }
                        } else {
                            ThemeLog.d(
                                "IxtaVoDelegate",
                                "CancelDownload777--IxtaVoDelegate--onHandleDownloadStatusChanged--EVENT_MESSAGE_TYPE_DOWNLOAD_FAILED--resId:${resItem.getResId()}"
                            )
                            downloadCallbackPlatform.onResDownloadFailed(
                                GsonUtil.bean2Json(resItem),
                                json
                            )
                        }
                    } else {
                        ThemeLog.d(
                            "IxtaVoDelegate",
                            "EVENT_MESSAGE_TYPE_DOWNLOAD_SUCCEED"
                        )
                        downloadCallbackPlatform.onResDownloadSucceed(
                            GsonUtil.bean2Json(resItem),
                            json
                        )
                    }
                } catch (e2: RemoteException) {
                    PluginUtils.logError(
                        e2,
                        StringBuilder("syncDownloadStatus RemoteException:"),
                        "IxtaVoDelegate"
                    )
                }
            }
            17 -> {
                val context = target as Context
                val themeWallpaperInfo = firstArg as ThemeWallpaperInfo
                val lockDeskStatusListener = secondArg as LockDeskStatusListener
                EditThemeApplyDataHelper.checkIllegalStatusBeforeApply(
                    context,
                    themeWallpaperInfo,
                    lockDeskStatusListener
                )
            }
            18 -> {
                val anyContext = target as Context
                @Suppress("UNCHECKED_CAST")
                val objectRef = firstArg as Ref.ObjectRef<Any?>
                val applyFinishListener = secondArg as ApplyFinishListener?
                ThemeEditerPluginManager.unRegisterCallback(anyContext)
                ThemeEditerPluginManager.releaseThumbNailPlugin(anyContext)
                objectRef.element = null
                applyFinishListener?.onFinish()
            }
            19 -> {
                val context = target as Context
                val imageMap = firstArg as LinkedHashMap<*, *>
                val countDownLatch = secondArg as CountDownLatch
                val remoteViewUtils = SurfaceViewRegistry.instance
                // Rendering only happens when attaching reports more than zero surfaces and the
                // API level is 30 or higher.
                if (remoteViewUtils.attachToSurfaceView(context as Activity) > 0 &&
                    Build.VERSION.SDK_INT >= 30
                ) {
                    try {
                        // A missing inner map or entry yields null instead of throwing, which
                        // leads to a zero count below.
                        val themeBeanMap =
                            imageMap[113] as LinkedHashMap<*, *>?
                        val curWallpaper =
                            themeBeanMap?.get(1) as EditThemeRelateItemBean?
                        val wallpaperBeanMap =
                            imageMap[110] as LinkedHashMap<*, *>?
                        val cachedWallpaper =
                            wallpaperBeanMap?.get(1) as EditThemeRelateItemBean?
                        val snapshotCallback = SnapShotCallback(context, countDownLatch)
                        val currentPath = cachedWallpaper?.infoString
                        val wallpaperInfo =
                            curWallpaper?.themeWallpaperInfo
                        // Without wallpaper info render is not called and count stays 0. The latch
                        // is handed to the snapshot callback.
                        val count = if (wallpaperInfo != null) {
                            remoteViewUtils.render(wallpaperInfo, currentPath, snapshotCallback)
                        } else 0
                        ThemeLog.d("KeyguardViewDumpManager", "saveToEditTheme: exportThumbs count:$count")
                    } catch (e2: Exception) {
                        ThemeLog.e("KeyguardViewDumpManager", "saveToEditTheme: exportThumbs exception ${e2.message}")
                        // On failure the latch is counted down once here, so a thread waiting on
                        // it is not held by this failure.
                        countDownLatch.countDown()
                    }
                }
            }
            20 -> {
                val info = target as ThemeWallpaperInfoInUse
                val editItem = firstArg as EditThemeItem?
                val context = secondArg as Context
                WallpaperChangeManagerConstants.wallpaperSelectChanged(info, editItem, context, true)
            }
            21 -> {
                ThemeEditerActivity.onTitleViewUpdate(
                    target as ThemeEditerActivity,
                    firstArg as String,
                    secondArg as String
                )
            }
            22 -> {
                val config = target as BottomButtonConfig
                val button = firstArg as BottomRoundButton
                @Suppress("UNCHECKED_CAST")
                val items = secondArg as Map<Int, *>
                try {
                    val params = ThemeEditerLoaderConfig.params
                    val uri: Uri
                    val editItemInfo = params?.editThemeItem?.editItemInfo
                    if (editItemInfo != null && editItemInfo.isZalviDorTemplate()) {
                        val imageItem = config as ImageItem
                        // For this template type the key and "=4" are appended to the image URI
                        // string. An image URI ending in "?" with key "k" becomes "...?k=4".
                        uri = Uri.parse("${imageItem.getImageUri()}${button.editTypeKey}=4")
                    } else {
                        val imageItem = config as ImageItem
                        uri = imageItem.getImageUri()!!
                    }
                    // Decoding is capped at a quarter of the screen. A 1080x2400 screen gives
                    // 270x600. Width comes from the button's context and height from the
                    // application instance.
                    val width = ScreenUtils.screenWidth(button.getContext()) / 4
                    val height = ScreenUtils.screenHeight(ThemeApp.getInstance()) / 4
                    val decodeSampledUri = WallpaperHelper.decodeSampledUri(uri, width, height)
                    // If the bitmap already shown equals the decoded one, run() returns early and
                    // no preview is posted again.
                    if (button.getDrawable() is BitmapDrawable) {
                        val drawable = button.getDrawable()
                        val currentBitmap = (drawable as BitmapDrawable).getBitmap()
                        if (ThemeFileUtils.equals(currentBitmap, decodeSampledUri)) {
                            return
                        }
                    }
                    // A null decode result leaves the button unchanged.
                    if (decodeSampledUri != null) {
                        button.post(
                            AttachPreviewRunnable(
                                button,
                                decodeSampledUri,
                                items,
                                config,
                                7
                            )
                        )
                    }
                } catch (e3: Exception) {
                    val logTag = button.logTag
                    androidx.compose.material.ripple.n_2.w("load aod image error error: ", e3, logTag)
                }
            }
            23 -> {
                val context = target as Context
                val relateItemBean = firstArg as EditThemeRelateItemBean
                val stateListener = secondArg as ApplyStateListener?
                EditThemeOutBuildManager.saveToEditTheme(context, relateItemBean, stateListener)
            }
            24 -> {
                FeedVp2ViewHolder.syncTabSpace(
                    target as FeedVp2ViewHolder,
                    firstArg as Space,
                    secondArg as MyTabLayout
                )
            }
            25 -> {
                val dispatcher = target as AnimationDispatcher
                val wrapper = firstArg as Wrapper
                val refresh = secondArg as Runnable?
                try {
                    // refresh runs only if the removal did not throw. Any exception from either
                    // call is only logged.
                    dispatcher.animationGroups.removeIf(DispatchPredicate(2, wrapper))
                    refresh?.run()
                } catch (e2: Exception) {
                    MiscUtils.logError("AnimationDispatcher", "removeAnimationGroups exception: $e2")
                }
            }
            26 -> {
                val codeTask = target as CodeTask
                val scanCodeManager = firstArg as ScanCodeManager
                val codeInfoList = secondArg as List<Any>
                LiveTextLog.d("ScanCodeManager", "receiveSuccessedCodeResult bitmapId=${codeTask.text}")
                // Only tasks still pending are handled, so a result for a task already removed is
                // dropped without resuming anything.
                if (scanCodeManager.pendingTasks.contains(codeTask)) {
                    val weakProcessor = codeTask.holder
                    if (weakProcessor != null) {
                        val text = codeTask.text
                        LiveTextLog.d("CodeOperator", "receiveSuccessedCodeResult")
                        @Suppress("UNCHECKED_CAST")
                        val codeProcessor: Continuation<Any?>? =
                            weakProcessor.target.get() as kotlinx.coroutines.CancellableContinuation<Any?>?
                        if (codeProcessor != null) {
                            codeProcessor.resumeWith(
                                Result.success(
                                    ScanResultBean(
                                        200,
                                        text,
                                        codeInfoList,
                                        ScanCodeManager.SDK_VERSION
                                    )
                                )
                            )
                        } else {
                            LiveTextLog.e(
                                "CodeOperator",
                                "reference is null !!!." +
                                    "Make sure the Processor have not been recycled. msg is success"
                            )
                        }
                    }
                    // Cleanup runs whether or not a processor was resumed. The bitmap is recycled
                    // and the field nulled so it cannot be drawn again, and the null token clears
                    // every pending callback and message on the main handler.
                    scanCodeManager.pendingTasks.remove(codeTask)
                    val bitmap = codeTask.bitmap
                    bitmap?.recycle()
                    codeTask.bitmap = null
                    scanCodeManager.mainHandler.removeCallbacksAndMessages(null)
                }
            }
            27 -> {
                val controller = target as SurfaceAnimController
                @Suppress("UNCHECKED_CAST")
                val renders = firstArg as List<BitmapWaveRender>
                @Suppress("UNCHECKED_CAST")
                val vertices = secondArg as List<RectF?>
                // Starts at 1 because render i pairs with item state i - 1 and bounds i - 1, so
                // render 0 is never updated here. With 3 renders, render 1 gets vertices[0] and
                // render 2 gets vertices[1]. itemStates and vertices need at least renders.size -
                // 1 entries.
                for (i in 1 until renders.size) {
                    if ((controller.itemStates.get(i - 1) as ItemAnimationState).pending) {
                        val render = renders.get(i)
                        val bounds = vertices.get(i - 1)
                        render.updateVertexBuffer(bounds, controller.lastProgress, controller.selectedIndex)
                    }
                }
            }
            else -> {
                // This handles every type value not matched above.
                val jsInterfaceImpl = target as JsInterfaceImpl
                val name = firstArg as String
                val versionName = secondArg as String
                val webViewWrapper = jsInterfaceImpl.webViewWrapper
                // When the web view wrapper is null, no download starts.
                webViewWrapper?.browserDownloadApp(name, versionName)
            }
        }
    }
}
