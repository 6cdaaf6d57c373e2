/*
 * Bundles a target and two arguments with an integer selector so that one Runnable class can carry
 * many different deferred actions; run() picks the action by type and casts the three values to
 * what that action needs. The caller must pair each type with values of the matching classes,
 * because nothing checks them until run executes. The actions include analytics reporting, editor
 * and crop result handling, wallpaper and theme apply steps, list layout adjustments, download
 * status forwarding over remote callbacks, animation group cleanup and app downloads started from
 * a web page. Apart from the three values captured at construction, no state is kept between runs.
 */
package app.theme.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import android.widget.Space
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.DataGather.DataReportHelper
import com.evmerel.theme.attendance.AttendanceActivity
import com.evmerel.theme.crop.CropTransferActivity
import com.evmerel.theme.crop.utils.CropVideoHelper
import com.evmerel.theme.crop.utils.LivePhotoExtractorUtils
import com.evmerel.theme.crop.utils.VideoExtractListener
import com.evmerel.theme.entrance.bean.EntranceViewInfo
import com.evmerel.theme.entrance.WallpaperEntrancePresenter
import com.evmerel.theme.reslist.ResListFragmentOnline
import com.evmerel.theme.reslist.SearchBlurAlphaListener
import app.ixtavo.IxtaVoClientCallback
import app.ixtavo.IxtaVoDownloadCallback
import com.evmerel.theme.ixtavo.manager.DispatchPredicate
import com.evmerel.theme.ixtavo.model.ResItem
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.utils.GsonUtil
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
import com.vivo.wallet.pay.plugin.model.PluginUtils
import app.theme.plugin.ThemeEditerPluginManager
import app.wallpaper2.WallpaperEditHelper
import animation3.AnimationDispatcher
import belvelia.Wrapper
import app.download.model.DownloadInfo2
import app.download.bridge.JsInterfaceImpl
import app.wallpaper3.ApplyStateListener
import app.wallpaper3.ApplyFinishListener
import themeeditor.apply.LockDeskStatusListener
import themeeditor.apply.EditThemeApplyDataHelper
import wallpaper2.EditThemeOutBuildManager
import app.display.util.MiscUtils
import app.render4.BitmapWaveRender
import app.render4.ItemAnimationState
import app.render4.SurfaceAnimController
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
     * ClassCastException when run. Any type not listed falls through to the last branch.
     */
    override fun run() {
        when (type) {
            // Forwards an immediate analytics event with the first two values as strings; the
            // parameter map may be null.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                DataReportHelper.onSingleImmediateEvent(
                    target as String?,
                    firstArg as String?,
                    secondArg as HashMap<String, String>?
                )
            }
            3 -> {
                val activity = target as AttendanceActivity
                val editUuid = firstArg as String
                val editItem = secondArg as EditItem
                // Commits the edit identified by editUuid to the activity's engine; the success
                // log below runs only if commitEditCommand returns without throwing.
                activity.engineWrapper.commitEditCommand(1L, editUuid)
                ThemeLog.i(
                    "AttendanceActivityTag",
                    "commitEditToEngine success for editType: ${editItem.editType}"
                )
            }
            5 -> {
                val activity = target as CropTransferActivity
                // The intent is nullable, and it is passed on to the handler unchanged.
                val intent = firstArg as Intent?
                val uriStr = secondArg as String
                ThemeLog.d("CropTransferActivity", "dealThemeEditerMaskImagePick")
                // The picked image is handled before finish, so the activity is still alive while
                // the result is processed; finish then closes the transfer screen whatever the
                // handler did.
                activity.dealEditorImagePick(intent, uriStr)
                activity.finish()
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
                // If the URI resolves to valid gallery info but no listener was given, nothing is
                // extracted. An invalid URI logs a warning and reports null to any listener.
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
                    // The cached list is set as the source and the info is flagged as coming from
                    // cache before it is shown, so the view receives a fully marked object.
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
                // The offset is the sum of both measured heights, for example 120 + 80 gives 200.
                // Both views must already be measured, because an unmeasured view reports a height
                // of 0.
                val i = measuredHeight + titleViewLayout.measuredHeight
                fragment.topScrollOffset = i
                val recyclerView = fragment.recyclerView
                // Only the top padding changes, to the new offset; start, end and bottom padding
                // keep their current values.
                VViewUtils.setPaddingRelative(
                    recyclerView,
                    recyclerView.paddingStart,
                    fragment.topScrollOffset,
                    fragment.recyclerView.paddingEnd,
                    fragment.recyclerView.paddingBottom
                )
                // Scrolling by the negative offset moves the list back toward its start by the
                // same amount that was just added as top padding, for example 200 px with the
                // heights above.
                fragment.recyclerView.scrollBy(0, -fragment.topScrollOffset)
            }
            12 -> {
                val listener = target as SearchBlurAlphaListener
                val tabLayout = firstArg as VTabLayoutWithIcon
                val origAlpha = secondArg as Float
                // Blur alpha is forced to 0 while the search sub-label is visible; otherwise the
                // value passed in is used.
                val alpha =
                    if (listener.container.tabTitleBar.searchSubLableVisible) 0.0f else origAlpha
                tabLayout.setBlurAlpha(alpha)
            }
            15 -> {
                val str = target as String?
                val stickyResId = firstArg as String?
                val downloadCallback = secondArg as IxtaVoClientCallback
                try {
                    // Reply choice: an empty str with a non-empty sticky id replies with the
                    // sticky id. A non-empty str replies with a value equal to str in both later
                    // cases. When both are empty, no reply is sent.
                    if (TextUtils.isEmpty(str) && !TextUtils.isEmpty(stickyResId)) {
                        downloadCallback.onResponse(stickyResId)
                    } else if (!TextUtils.isEmpty(str) && TextUtils.equals(stickyResId, str)) {
                        downloadCallback.onResponse(stickyResId)
                    } else if (!TextUtils.isEmpty(str) && !TextUtils.equals(stickyResId, str)) {
                        downloadCallback.onResponse(str)
                    }
                } catch (e2: RemoteException) {
                    // A RemoteException thrown by the callback is logged and not rethrown.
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
                    // The message type selects the callback: 1 reports success, 2 failure, 3 a
                    // progress change and 4 a pause; any other value sends nothing. Each callback
                    // receives resItem serialized to JSON together with the status JSON.
                    val downloadMessageType = downloadInfo.getDownloadMessageType()
                    val json = downloadInfo.getDownloadStatus()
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
                    // A RemoteException from any of the platform callbacks is logged and not
                    // rethrown.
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
                // Delegates the status check before applying; the listener is handed on so the
                // helper can report its outcome.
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
                // Clearing the ObjectRef drops the object it held for any code that shares this
                // same reference.
                objectRef.element = null
                applyFinishListener?.onFinish()
            }
            20 -> {
                val info = target as ThemeWallpaperInfoInUse
                val editItem = firstArg as EditThemeItem?
                val context = secondArg as Context
                // editItem may be null here; the trailing true is passed through as a fixed flag.
                WallpaperEditHelper.wallpaperSelectChanged(info, editItem, context, true)
            }
            23 -> {
                val context = target as Context
                val relateItemBean = firstArg as EditThemeRelateItemBean
                val stateListener = secondArg as ApplyStateListener
                // Saves the related item bean into the edit theme, handing on stateListener for
                // state reporting.
                EditThemeOutBuildManager.saveToEditTheme(context, relateItemBean, stateListener)
            }
            24 -> {
                // Delegates to the static helper, with the holder itself passed as the first
                // argument alongside the spacer and the tab layout.
                FeedVp2ViewHolder.addHeaderAndFooterToList(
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
                    // Removes every group that the predicate accepts for this wrapper. refresh
                    // runs only if the removal did not throw, and any exception is logged instead
                    // of propagating.
                    dispatcher.groups.removeIf(DispatchPredicate(2, wrapper))
                    refresh?.run()
                } catch (e2: Exception) {
                    MiscUtils.logError("AnimationDispatcher", "removeAnimationGroups exception: $e2")
                }
            }
            27 -> {
                val controller = target as SurfaceAnimController
                @Suppress("UNCHECKED_CAST")
                val renders = firstArg as List<BitmapWaveRender>
                @Suppress("UNCHECKED_CAST")
                val vertices = secondArg as List<RectF?>
                // The loop starts at index 1, so renders[0] is never updated here. Render i pairs
                // with itemStates and vertices at i - 1; for example, three renders update renders
                // 1 and 2 from states and bounds 0 and 1.
                for (i in 1 until renders.size) {
                    // Only items whose state is pending get new vertices, computed from the
                    // controller's current progress and selected index.
                    if ((controller.itemStates.get(i - 1) as ItemAnimationState).pending) {
                        val render = renders.get(i)
                        val bounds = vertices.get(i - 1)
                        render.updateVertexBuffer(bounds, controller.lastProgress, controller.selectedIndex)
                    }
                }
            }
            else -> {
                val jsInterfaceImpl = target as JsInterfaceImpl
                val name = firstArg as String
                val versionName = secondArg as String
                val webViewWrapper = jsInterfaceImpl.jsApi
                // A null jsApi makes this branch do nothing.
                webViewWrapper?.browserDownloadApp(name, versionName)
            }
        }
    }
}
