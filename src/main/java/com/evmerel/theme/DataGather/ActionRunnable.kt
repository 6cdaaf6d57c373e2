/*
 * Runs one deferred job chosen by the integer kind, using two untyped parameters whose expected
 * types change with each kind. run() casts param1 and param2 afresh in every branch, so a caller
 * must pair a kind with matching argument types or the branch throws ClassCastException. The jobs
 * include applying a theme through a remote service, fetching an online wallpaper list, try-use
 * reporting, image display and saving, apply-progress updates and launcher reloading. The apply
 * branch hands its follow-up steps to ThemeApp's handler as separate runnables, while the other
 * branches call their helpers directly on whichever thread runs this object.
 */
package com.evmerel.theme.DataGather

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.RemoteException
import android.view.View

import androidx.core.graphics.drawable.toBitmap

import com.evmerel.theme.ImmersionResBasePreview
import com.evmerel.theme.R
import com.evmerel.theme.SwitchSelector
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.ApplyThemeRunnable
import com.evmerel.theme.ReleaseProgressRunnable
import com.evmerel.theme.DismissProgressRunnable
import com.evmerel.theme.ListenerWrapper
import com.evmerel.theme.ApplyResponseHandler
import com.evmerel.theme.IxtaVoServiceManager
import com.evmerel.theme.apply.ApplyParams
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.common.ThemeResUtils
import com.evmerel.theme.eventbus.ResChangedEventMessage
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage
import com.evmerel.theme.livewallpaper.utils.WallpaperConnection
import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.theme.apply.tryuse.ResTryUseEndActivity
import com.evmerel.theme.tryuse.TryUseEndResult
import com.evmerel.theme.tryuse.TryUseUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ImageLoadUtils
import com.evmerel.theme.apply.ResApplyManager
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.utils.PackageInstallUtils
import com.evmerel.theme.utils.SettingsHelper
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ConfigValueUtils
import com.evmerel.theme.utils.DeviceInfo2
import com.evmerel.theme.utils.DownloadStatusUtils
import com.evmerel.theme.utils.ability.apply.Response
import com.evmerel.theme.widget.PayResCpdLayout
import app.theme.sort.BehaviorOnlineCallback
import app.theme.sort.BehaviorWallpaperRepository
import org.greenrobot.eventbus.EventBus
import ffpm.FFPMHelper
import launcher.ILauncherLoadingCallback
import ability.LauncherAbilityHelper
import io.reactivex.ObservableEmitter
import wallpaper.select.WallpaperSelectorBase

import java.io.File
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

class ActionRunnable : Runnable {
    /**
     * Selects the branch in run(); a value with no matching branch makes run() return without
     * doing anything.
     */
    @JvmField
    val kind: Int
    /**
     * First argument; its type depends on kind, for example an ImmersionResBasePreview for kind 1
     * or a File for kind 7, and param2 varies the same way.
     */
    @JvmField
    val param1: Any?
    @JvmField
    val param2: Any?

    constructor(param1: Any?, param2: Any?, kind: Int) {
        this.kind = kind
        this.param1 = param1
        this.param2 = param2
    }

    /**
     * Fixes kind at 14 and stores the layout in param2 and the task string in param1, the reverse
     * of the argument order.
     */
    constructor(param: PayResCpdLayout?, task: String?) {
        this.kind = 14
        this.param2 = param
        this.param1 = task
    }

    /**
     * Each branch reads only the parameters its kind expects; nothing here checks types or nulls
     * before the casts.
     */
    override fun run() {
        when (this.kind) {
            1 -> {
                // Kind 1 expects an ImmersionResBasePreview in param1 and its ApplyParams in
                // param2; several of the preview's fields are overwritten along the way.
                val applyParams = this.param2 as ApplyParams
                try {
                    // The flag is true only on a flip device whose setting reads 1, and a missing
                    // setting counts as 1; it is set before toString() turns the params into the
                    // control string passed to doApply.
                    applyParams.setSetOutsideScreen(DeviceInfo2.getInstance().isFlip() && SettingsHelper.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1)
                    val controlJson = applyParams.toString()
                    (this.param1 as ImmersionResBasePreview).resApplyManager = ResApplyManager((this.param1 as ImmersionResBasePreview).context, false, false, true, (this.param1 as ImmersionResBasePreview).fromSetting)
                    (this.param1 as ImmersionResBasePreview).mainHandlerRunnable = ApplyThemeRunnable(this.param1 as ImmersionResBasePreview)
                    // A fresh ResApplyManager and ApplyThemeRunnable are stored on the preview,
                    // and the runnable is posted before the remote call, so it is queued even if
                    // that call later fails.
                    ThemeApp.getInstance().handler.post((this.param1 as ImmersionResBasePreview).mainHandlerRunnable)
                    ThemeLog.d("ImmersionResBasePreview", "mController doApply 1, ")
                    val responseJson = (this.param1 as ImmersionResBasePreview).gson.toJson(ThemeResUtils.themeItemToResItem((this.param1 as ImmersionResBasePreview).themeItem))
                    ThemeLog.d("ImmersionResBasePreview", "mController doApply 2, $responseJson")
                    ThemeLog.d("ImmersionResBasePreview", "mController doApply 3, mController " + ((this.param1 as ImmersionResBasePreview).resDownloadService?.let { "not null" }
                            ?: "null"))
                    ThemeLog.d("ImmersionResBasePreview", "mController doApply 4, $controlJson")
                    // With no cached service, one is fetched from IxtaVoServiceManager and kept on
                    // the preview for later calls.
                    if ((this.param1 as ImmersionResBasePreview).resDownloadService == null) {
                        ThemeLog.d("ImmersionResBasePreview", "mController doApply, getIxtaVoInterface")
                        (this.param1 as ImmersionResBasePreview).resDownloadService = IxtaVoServiceManager.getInstance().getIxtaVoInterface()
                        ThemeLog.d("ImmersionResBasePreview", "mController doApply 5, mController " + ((this.param1 as ImmersionResBasePreview).resDownloadService?.let { "not null" }
                                ?: "null"))
                    }
                    if ((this.param1 as ImmersionResBasePreview).resDownloadService != null) {
                        (this.param1 as ImmersionResBasePreview).resDownloadService!!.doApply(responseJson, controlJson, ApplyResponseHandler(this.param1 as ImmersionResBasePreview, (this.param1 as ImmersionResBasePreview).getString(R.string.application_of_failure)))
                        // Returning here skips the release post below, which runs only when no
                        // service could be obtained.
                        return
                    }
                    ThemeLog.d("ImmersionResBasePreview", "mController doApply is null, releaseProgressDialog")
                    ThemeApp.getInstance().handler.post(ReleaseProgressRunnable((this.param1 as ImmersionResBasePreview)))
                } catch (e: RemoteException) {
                    ThemeLog.e("ImmersionResBasePreview", "applyOfficial: ", e)
                    // A RemoteException from doApply dismisses the progress dialog instead of
                    // releasing it.
                    ThemeApp.getInstance().handler.post(DismissProgressRunnable((this.param1 as ImmersionResBasePreview)))
                }
            }
            // Kind 4 expects a WallpaperSelectorBase in param1 and a LiveWallpaperService in
            // param2, and installs the selector's theme item with a ListenerWrapper of kind 13 as
            // the listener.
            4 -> (this.param2 as LiveWallpaperService).installLiveWallpaperApk((this.param1 as WallpaperSelectorBase).activity, (this.param1 as WallpaperSelectorBase).themeItem, ListenerWrapper(this.param1 as WallpaperSelectorBase, 13), true, false)
            5 -> {
                try {
                    // Kind 5 expects a BehaviorWallpaperRepository in param1 and an optional
                    // ObservableEmitter in param2; these three calls tag the request under the
                    // same key that BehaviorOnlineCallback later receives.
                    DownloadStatusUtils.setOnlineUrlType("behavioralWallpaper13", "behavioralWallpaper")
                    DownloadStatusUtils.setOnlineNetworkType("behavioralWallpaper13")
                    DownloadStatusUtils.setOnlineNetworkStrengths("behavioralWallpaper13")
                    // Start time handed to the callback; it is taken before the selector is built,
                    // so any build time is included.
                    val startLoadTime = System.currentTimeMillis()
                    // The selector is built once and cached in the repository's tag; if building
                    // throws, tag stays null and the request goes out with a null tag.
                    if ((this.param1 as BehaviorWallpaperRepository).tag == null) {
                        // Thumb selector for resource type 13: {"13":[3]}
                        try {
                            val array = JSONArray()
                            array.put(3)
                            val jsonObject = JSONObject()
                            jsonObject.put(13.toString(), array)
                            (this.param1 as BehaviorWallpaperRepository).tag = jsonObject.toString()
                        } catch (e: Exception) {
                            ThemeLog.e("BehaviorWallpaperListRepository", "getOnlineBehaviorWallpaperThumbSelector() error", e)
                        }
                    }
                    (this.param1 as BehaviorWallpaperRepository).ixtaVoInterface.getOnlineList(13, 1, 30, ThemeUtils.THEME_PACKAGE, ThemeUtils.getAppVersion(), ThemeUtils.getAppVersionCode(), GsonUtil.bean2Json(SwitchSelector.INCLUDED), ThemeUriUtils.getInstance().getThemeWallpaperExtraInfo(), 1, (this.param1 as BehaviorWallpaperRepository).tag, BehaviorOnlineCallback((this.param1 as BehaviorWallpaperRepository), this.param2 as ObservableEmitter<List<ThemeItem>>?, "behavioralWallpaper13", startLoadTime))
                } catch (e2: RemoteException) {
                    // A RemoteException emits an empty list, so a subscriber still receives a
                    // value instead of waiting; a null emitter gets nothing.
                    ThemeLog.w("BehaviorWallpaperListRepository", "doGetOnlineBehaviorList RemoteException, ex:" + e2.message)
                    (this.param2 as ObservableEmitter<List<ThemeItem>>?)?.onNext(ArrayList())
                }
            }
            // Kind 6 expects a TryUseEndResult or null in param1 and a Context in param2.
            6 -> {
                // Resource type of the ended try-use, -1 when none applies
                var where = 1
                // THEME_END keeps 1, FONT_END gives 4, UNLOCK_END 5 and CLOCK_END 7, while any
                // other value except HAVE_TRYUSE, null included, gives -1.
                if ((this.param1 as TryUseEndResult?) != TryUseEndResult.THEME_END) {
                    if ((this.param1 as TryUseEndResult?) == TryUseEndResult.FONT_END) {
                        where = 4
                    } else if ((this.param1 as TryUseEndResult?) == TryUseEndResult.UNLOCK_END) {
                        where = 5
                    } else if ((this.param1 as TryUseEndResult?) == TryUseEndResult.CLOCK_END) {
                        where = 7
                    } else if ((this.param1 as TryUseEndResult?) != TryUseEndResult.HAVE_TRYUSE) {
                        where = -1
                    } else {
                        // For HAVE_TRYUSE later checks override earlier ones, so unlock beats
                        // clock, clock beats theme and theme beats font: theme last 0, font last 5
                        // and no clock or unlock give 4, and all four at 0 give -1.
                        var fontWhere = 4
                        if (TryUseUtils.getFontLast() <= 0L) {
                            fontWhere = -1
                        }
                        if (TryUseUtils.getThemeLast() <= 0L) {
                            where = fontWhere
                        }
                        if (TryUseUtils.getClockLast() > 0L) {
                            where = 7
                        }
                        if (TryUseUtils.getUnlockLast() > 0L) {
                            where = 5
                        }
                    }
                }
                // Reports only when a type was found, on lite devices, and when the com.evmerel.theme
                // package is not installed.
                if (where != -1 && DeviceInfo2.getInstance().isLite() && !PackageInstallUtils.isAppInstalled((this.param2 as Context?), "com.evmerel.theme")) {
                    // Uploads the type, the result's toString() and the scan-status flag read for
                    // that type, in that order.
                    val uploadData = ArrayList<String>()
                    uploadData.add(where.toString())
                    uploadData.add(this.param1.toString())
                    uploadData.add(ConfigValueUtils.getBooleanValue("local_res_scan_status", where.toString(), false).toString())
                    FFPMHelper.getInstance().reportFFPMData("10003_50", 5, 0, uploadData)
                }
            }
            // Kind 7 expects the File whose directory failed in param1 and the caught exception,
            // or null, in param2.
            7 -> FFPMHelper.getInstance().reportResInstallDirPermissionErr(ThemeApp.getInstance(), "", (this.param1 as File).path, this.param2 as Exception?)
            // Kinds 8 and 9 pass their params straight to ImageLoadUtils; kind 9 always sends null
            // as the third argument.
            8 -> ImageLoadUtils.displayImageByType(this.param1 as ImageLoadUtils.ImageLoadInfo?, this.param2 as Drawable?)
            9 -> ImageLoadUtils.displayAggregationWallpaper(this.param1 as ImageLoadUtils.ImageLoadInfo?, this.param2 as ThemeItem?, null)
            10 -> {
                // Kind 10 expects a message string in param1 and a ResApplyManager in param2;
                // after closing both dialogs it posts a loading-ended event carrying true.
                ThemeLog.e("ResApplyManager", "releaseProgressDialogAndQuit, " + this.param1 as String?)
                (this.param2 as ResApplyManager).releaseProgressDialogAndQuit()
                (this.param2 as ResApplyManager).releaseUninstallDialog()
                EventBus.getDefault().post(ResTryEndLoadingEventMessage(true))
            }
            11 -> {
                // Kind 11 expects an apply Response in param1 and a ResApplyManager in param2.
                ThemeLog.d("ResApplyManager", "doApply updateProgressDialog = " + (this.param1 as Response).progress)
                (this.param2 as ResApplyManager).updateProgressDialog((this.param1 as Response).progress)
                // Only a progress of exactly 100 marks success, and only when the manager's
                // context is a ResTryUseEndActivity.
                if ((this.param1 as Response).progress == 100 && (this.param2 as ResApplyManager).context is ResTryUseEndActivity) {
                    ThemeLog.d("ResApplyManager", "========setApplySuccess========")
                    ((this.param2 as ResApplyManager).context as ResTryUseEndActivity).setApplySuccess(true)
                }
            }
            12 -> {
                // Kind 12 expects a LauncherAbilityHelper in param1 and an optional
                // ILauncherLoadingCallback in param2; with no launcher service it only logs.
                if ((this.param1 as LauncherAbilityHelper).launcherService != null) {
                    try {
                        ThemeLog.d("LauncherAbilityHelper", "mILauncherAbility forceReloadLauncher")
                        val isSuccess = (this.param1 as LauncherAbilityHelper).launcherService.forceReloadLauncherV2((this.param2 as ILauncherLoadingCallback?))
                        ThemeLog.d("LauncherAbilityHelper", "execute forceReloadLauncherV2, result:$isSuccess")
                        // When forceReloadLauncherV2 reports false, the older reload is called and
                        // loading is reported finished at once.
                        if (!isSuccess) {
                            (this.param1 as LauncherAbilityHelper).launcherService.forceReloadLauncher()
                            (this.param1 as LauncherAbilityHelper).loadingCallback?.onLauncherFinishLoading()
                            ThemeLog.d("LauncherAbilityHelper", "execute forceReloadLauncher")
                        } else {
                            try {
                                ThemeLog.d("LauncherAbilityHelper", "wait for callback")
                                // Blocks the running thread for three seconds; if launcherLoaded
                                // is still false afterwards, this path sets it and reports loading
                                // finished, otherwise it leaves the callback alone.
                                Thread.sleep(3000)
                                if (!(this.param1 as LauncherAbilityHelper).launcherLoaded) {
                                    (this.param1 as LauncherAbilityHelper).launcherLoaded = true
                                    (this.param1 as LauncherAbilityHelper).loadingCallback?.onLauncherFinishLoading()
                                    ThemeLog.d("LauncherAbilityHelper", "time to complete")
                                } else {
                                    ThemeLog.d("LauncherAbilityHelper", "has complete")
                                }
                            } catch (e1: InterruptedException) {
                                ThemeLog.v("LauncherAbilityHelper", "wait for callback e:" + e1.message)
                            }
                        }
                    } catch (e2: RemoteException) {
                        ThemeLog.v("LauncherAbilityHelper", "LauncherAbility aidl e:" + e2.message)
                    }
                    // The service is unbound after every outcome, a RemoteException included, and
                    // the return skips the null-service log.
                    ThemeLog.d("LauncherAbilityHelper", "unbindService")
                    (this.param1 as LauncherAbilityHelper).context.unbindService((this.param1 as LauncherAbilityHelper).serviceConnection)
                    return
                }
                ThemeLog.d("LauncherAbilityHelper", "mILauncherAbility is null")
            }
            13 -> {
                // Kind 13 expects a Drawable or Bitmap in param1 and the target File in param2; a
                // Drawable is converted with toBitmap() before saving.
                val obj = this.param1
                if (obj is Drawable) {
                    ThemeFileUtils.saveBitmapFile((this.param1 as Drawable).toBitmap(), (this.param2 as File).path)
                } else if (obj is Bitmap) {
                    ThemeFileUtils.saveBitmapFile(this.param1 as Bitmap, (this.param2 as File).path)
                } else {
                    ThemeLog.e("OnlineResCache", "not support resource type!")
                }
                // This line is logged for every input type, the unsupported one included.
                ThemeLog.i("OnlineResCache", "save bitmap, path: " + (this.param2 as File).path)
            }
        }
    }
}
