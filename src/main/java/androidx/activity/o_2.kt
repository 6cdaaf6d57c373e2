/*
 * Runs one of several unrelated jobs as a Runnable, chosen by the tag r. Each job takes the int t
 * and two untyped objects, s and u_2, and casts them to the types it needs. The jobs import a
 * built-in wallpaper, start a wallpaper crop, deliver video thumbnails, show a help tip, finish a
 * transcode, forward theme delete and download results to callbacks, report a button event with
 * widget details, or cancel a queued task on a RouteSelector. If an object does not match its tag,
 * the job throws at that object's cast.
 */
package androidx.activity

import app.log.AppUtils
import android.content.Context
import android.graphics.Bitmap
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.evmerel.theme.DataGather.DataReportHelper
import com.evmerel.theme.crop.CropTransferActivity
import com.evmerel.theme.crop.CropWallpaperTask
import com.evmerel.theme.crop.MediaCropClickListener
import com.evmerel.theme.crop.R
import com.evmerel.theme.crop.VideoCropActivity
import com.evmerel.theme.crop.VideoCropNewActivity
import com.evmerel.theme.crop.utils.CropVideoHelper
import com.evmerel.theme.crop.widget.TimeIntervalOperatorView
import app.ixtavo.IxtaVoClientCallback
import app.ixtavo.IxtaVoDownloadCallback
import com.evmerel.theme.ixtavo.manager.LocalEditThemeManager
import com.evmerel.theme.ixtavo.manager.OfficialResDownloadManager
import com.evmerel.theme.ixtavo.model.ResItem
import com.evmerel.theme.utils.DataReportUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView
import app.format.TextHelper
import app.geometry.LTTask
import org.json.JSONObject
import app.session.RouteSelector
import app.util2.LiveTextLog
import wallpaper2.InnerWallpapers
import wallpaper2.WallpaperHelper

/** Posted task whose work is chosen by [r]; [t] is its int argument, [s] and [u_2] its objects. */
class o_2(
    @JvmField val t: Int,
    @JvmField val s: Any?,
    @JvmField val u_2: Any?,
    @JvmField val r: Int,
) : Runnable {

    /**
     * These secondary constructors accept the orders (s, t, u_2, r) and (s, u_2, t, r) and map
     * both onto the primary constructor, so callers can pass the int before or after the first
     * object.
     */
    constructor(s: Any?, t: Int, u_2: Any?, r: Int) : this(t, s, u_2, r)

    constructor(s: Any?, u_2: Any?, t: Int, r: Int) : this(t, s, u_2, r)

    override fun run() {
        var cancelTask: LTTask? = null
        when (r) {
            4 -> {
                val context = s as Context
                val strTag: String? = u_2 as String?
                val TAG = "InnerWallpapers"
                // Imports the built-in wallpaper with resource id t under tag u_2 and logs the
                // elapsed milliseconds; any exception is logged and not rethrown.
                try {
                    val startTime = System.currentTimeMillis()
                    InnerWallpapers.importImage(t, strTag, context)
                    ThemeLog.v(
                        "InnerWallpapers",
                        "import inner wallpaper resId [" + t + "] use time : " + (System.currentTimeMillis() - startTime)
                    )
                    return
                } catch (e: Exception) {
                    ThemeLog.e("InnerWallpapers", e.toString())
                    return
                }
            }

            6 -> {
                val activity = s as CropTransferActivity
                val strTag: String? = u_2 as String?
                val noFlag = CropTransferActivity.NO_FLAG
                // Builds the target path from the fixed constant, t and the source path u_2, then
                // hands CropWallpaperTask to the UI thread instead of running it here.
                val targetPath = WallpaperHelper.getCompressedBitmapPath(41943040, t, strTag)
                ThemeLog.d("CropTransferActivity", "originFilePath=" + strTag + ", targetFilePath=" + targetPath)
                ThemeUtils.runOnUiThread(CropWallpaperTask(activity, targetPath, 0))
                return
            }

            8 -> {
                val activity = s as VideoCropActivity
                @Suppress("UNCHECKED_CAST")
                val list = u_2 as List<Bitmap>
                val loading = activity.thumbnailsLoading
                // On the first delivery, while thumbnailsLoading is false, this path sets the
                // flag, hides the progress dialog, shows the crop area and sets the bitmaps with
                // t. Later deliveries only update the bitmap list.
                if (!loading) {
                    activity.thumbnailsLoading = true
                    VideoCropActivity.hideProgressDialog()
                    activity.areaCropView!!.setVisibility(View.VISIBLE)
                    activity.timeIntervalView!!.setProgressBitmap(list, t)
                    // Restores the saved range only when neither restoreStartTimeMs nor
                    // restoreEndTimeMs is -1, the sentinel this check treats as unset.
                    if (!loading && activity.restoreStartTimeMs != -1 && activity.restoreEndTimeMs != -1) {
                        activity.timeIntervalView!!.setStartEndTimeMs(activity.restoreStartTimeMs, activity.restoreEndTimeMs, activity.restoreScrollStartMs)
                    }
                } else {
                    activity.timeIntervalView!!.updateProgressBitmap(list)
                }
                // Set on both paths, so it means at least one bitmap batch has arrived.
                activity.thumbnailsReady = true
                return
            }

            9 -> {
                val view = s as ViewGroup
                val cropActivity = u_2 as VideoCropNewActivity?
                val arrowOffset = t
                // rtl is 1 when the layout direction value is 1. It chooses the arrow offset's
                // sign below: the offset is -t when rtl is 0 and t otherwise.
                val rtl = if (view.getLayoutDirection() == 1) 1 else 0
                val vLorvoVioWindowUtilsView = VLorvoVioWindowUtilsView(view.getContext())
                // cropActivity must be non-null, or the !! throws here before the tip is shown.
                vLorvoVioWindowUtilsView.setHelpTipsWithFontLimit(
                    cropActivity!!.getString(R.string.reselect_video_clips_tips),
                    3
                )
                vLorvoVioWindowUtilsView.setCloseClickListener(MediaCropClickListener(1, vLorvoVioWindowUtilsView))
                if (cropActivity.isOverseas) {
                    vLorvoVioWindowUtilsView.getTextView()?.setTextSize(2, 15.0f)
                }

                vLorvoVioWindowUtilsView.setArrowGravity(if (rtl == 0) -arrowOffset else arrowOffset)
                vLorvoVioWindowUtilsView.setArrowGravity(8388691)
                vLorvoVioWindowUtilsView.setShowAnimDisable(true)
                // Anchors the tip to view with an x offset of 0 and a y offset of minus the
                // margin_8 dimension.
                vLorvoVioWindowUtilsView.showPointToAdaptive(
                    view,
                    0,
                    -view.getResources().getDimensionPixelSize(R.dimen.margin_8)
                )
                return
            }

            10 -> {
                val videoHelper = s as CropVideoHelper
                @Suppress("UNCHECKED_CAST")
                val callback = u_2 as (Int) -> Unit
                // Dismisses the transcoding dialog first, so the callback receiving t runs after
                // the dialog is gone.
                videoHelper.dismissVideoTransCodingDialog()
                callback.invoke(t)
                return
            }

            11 -> {
                val timeIntervalView = s as TimeIntervalOperatorView
                @Suppress("UNCHECKED_CAST")
                val list = u_2 as List<Bitmap>
                TimeIntervalOperatorView.applyProgressBitmaps(timeIntervalView, list, t)
                return
            }

            12 -> {
                val str = s as String
                val callback = u_2 as IxtaVoClientCallback
                try {
                    // An empty string and JSON that parses to null both get the same failure
                    // response. Otherwise the delete goes to a LocalEditThemeManager, which is
                    // created on first use and kept in AppUtils.themeManager.
                    if (TextUtils.isEmpty(str)) {
                        AppUtils.sendThemeResponse(callback, "resItem cannot be null", false)
                    } else {
                        val resItem: ResItem? = GsonUtil.json2Bean(str, ResItem::class.java)
                        if (resItem == null) {
                            AppUtils.sendThemeResponse(callback, "resItem cannot be null", false)
                        } else {
                            if (AppUtils.themeManager == null) {
                                AppUtils.themeManager = LocalEditThemeManager()
                            }
                            AppUtils.themeManager.deleteEditTheme(
                                resItem,
                                t,
                                callback
                            )
                        }
                    }
                    return
                } catch (e: Exception) {
                    // The exception is only logged, and the callback gets no response in that
                    // case.
                    TextHelper.logExceptionError(e, StringBuilder("exception occurred while deleting Collocation Item : "), "EditThemeCommonMethod")
                    return
                }
            }

            13 -> {
                val callback = s as IxtaVoDownloadCallback?
                val item = u_2 as ResItem?
                val officialResMap =
                    OfficialResDownloadManager.mOfficialResMap
                try {
                    // t is the status: 1 reports success, 2 failure, 3 progress and 4 paused, and
                    // any other value sends nothing. Each call passes the item as JSON together
                    // with -1.
                    when (t) {
                        1 -> {
                            callback!!.onResDownloadSucceed(GsonUtil.bean2Json(item), -1)
                        }

                        2 -> {
                            ThemeLog.i(
                                "officialThemeDownload -- OfficialResDownloadManager",
                                "CancelDownload777--OfficialResDownloadManager--sendOfficialResCallback--" + item!!.toString()
                            )

                            callback!!.onResDownloadFailed(GsonUtil.bean2Json(item), -1)
                        }

                        3 -> {
                            // Sets the download state to 2 before serializing, so the progress
                            // callback sees that state.
                            item!!.setDownloadState(2)
                            callback!!.onResDownloadProgressChange(GsonUtil.bean2Json(item), -1)
                        }

                        4 -> {
                            callback!!.onResDownloadPaused(GsonUtil.bean2Json(item), -1)
                        }
                    }
                    return
                } catch (e2: Exception) {
                    // A null callback or item makes the !! throw; that exception and any other are
                    // logged with the status and not rethrown.
                    TextHelper.logExceptionVerbose(
                        e2,
                        TextHelper.buildMessage("sendOfficialResCallback, status = ", t, " e = "),
                        "officialThemeDownload -- OfficialResDownloadManager"
                    )
                    return
                }
            }

            14 -> {
                val buttonName = s as String
                val map = u_2 as Map<String?, String?>?
                val CUSTOM_LABEL = DataReportUtils.CUSTOM_LABEL
                // The map starts with themetype "16", and fillMap adds the button name using t.
                // The fields below are added only when their source values are non-empty.
                val rawMap = TextHelper.createSingleEntryMap("themetype", "16")
                TextHelper.fillMap(t, rawMap, "button_name", "info_ext", buttonName)
                @Suppress("UNCHECKED_CAST")
                val dataMap = rawMap as MutableMap<String?, String?>
                if (map != null && !map.isEmpty()) {
                    val s1 = map["resId"]
                    if (!TextUtils.isEmpty(s1)) {
                        dataMap["resid"] = s1
                    }
                    val s2 = map["source"]
                    if (!TextUtils.isEmpty(s2)) {
                        // mirafen maps to 2, launcher to 1, and any other source to 0.
                        dataMap["zone"] =
                            (if (TextUtils.equals(s2, "mirafen")) 2 else (if (TextUtils.equals(s2, "launcher")) 1 else 0)).toString()
                    }
                    val s3 = map["widgetExtra"]
                    if (!TextUtils.isEmpty(s3)) {
                        try {
                            // Copies type, subtype and id when those keys exist. Malformed JSON is
                            // logged, and the fields already added stay in the map.
                            val jObj = JSONObject(s3)
                            if (jObj.has("type")) {
                                dataMap["templet_type"] = jObj.optString("type")
                            }
                            if (jObj.has("subtype")) {
                                dataMap["sub_templet_type"] = jObj.optString("subtype")
                            }
                            if (jObj.has("id")) {
                                dataMap["card_id"] = jObj.optString("id")
                            }
                            if (jObj.has("name")) {
                                val name = jObj.optString("name")
                                if (!TextUtils.isEmpty(name)) {
                                    // Splits the name on underscores and drops trailing empty
                                    // parts. Only a three-part result sets card_size, to the
                                    // middle part: "a_b_c" and "a_b_c_" both give "b", while "a_b"
                                    // gives nothing.
                                    val names =
                                        name.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray<String>()
                                    if (names != null && names.size == 3) {
                                        dataMap["card_size"] = names[1]
                                    }
                                }
                            }
                        } catch (e3: Exception) {
                            TextHelper.logExceptionError(e3, StringBuilder("reportWidgetEditorExposure: e = "), "DataReportUtils")
                        }
                    }
                }
                // The event is sent even when map is null or empty, with only the base fields.
                DataReportHelper.onSingleDelayEvent("64|142|2|10", "0", dataMap, false)
                return
            }

            else -> {
                with(s as RouteSelector) {
                    val strTag = u_2 as String
                    // Finds pending proxies whose bitmapId equals u_2 and whose type equals t.
                    // When several match, the last one wins and only that one is removed.
                    for (task in proxies as List<LTTask>) {
                        if (task.bitmapId == strTag && task.type == t) {
                            cancelTask = task
                        }
                    }
                    val str2 = address as String?
                    if (cancelTask != null) {
                        (proxies as MutableList<Any?>).remove(cancelTask)
                        LiveTextLog.debug(str2, "cancelTask=300")
                    } else {
                        // With no pending match, the "410" line is logged when lastTask has the
                        // same bitmapId and type, and the "320" line in every other case,
                        // including a null lastTask.
                        val lastTask = lastTask as LTTask?
                        if (lastTask != null) {
                            if (lastTask.bitmapId == strTag) {
                                val lastTask2 = lastTask as LTTask?
                                if (lastTask2 != null && lastTask2.type == t) {
                                    LiveTextLog.debug(str2, "cancelTask=410")
                                } else {
                                    LiveTextLog.debug(str2, "cancelTask=320")
                                }
                            } else {
                                LiveTextLog.debug(str2, "cancelTask=320")
                            }
                        } else {
                            LiveTextLog.debug(str2, "cancelTask=320")
                        }
                    }
                    // Runs on every path, whether or not a task was cancelled.
                    removeExpiredTasks()
                    return
                }
            }
        }
    }
}
