package app.dispatch3

import com.evmerel.theme.utils.CommonUtils2
import android.app.Activity
import android.os.IBinder
import android.os.Messenger
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import app.display.util.MiscUtils
import app.config5.ScenarioConfig
import app.render4.CancelAnimationListener
import app.session.RouteSelector
import app.util2.LiveTextLog
import wallpaper3.WallpaperBinder
import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.theme.maintab.view.MainTabFragment
import com.evmerel.theme.service.CommonUiService
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase
import com.evmerel.theme.widget.FooterView
import com.evmerel.theme.widget.vpoppush.VpopPushManager
import com.torviria.core.utils.VDarkIconUtils
import com.torviria.core.utils.VPixelUtils
import com.torviria.core.utils.VTextUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.dialog.VCustomScrollView
import com.torviria.widget.listitem.VGridContent
import com.torviria.widget.listitem.VGridEntryContent
import com.torviria.widget.timepicker.DialogLayoutChangeListener
import app.geometry.CutoutBean
import app.geometry.LTTask
import com.vivo.livetextsdk.bean.OfflineOcrResultWrapBean
import app.geometry.ScanResultBean
import com.vivo.livetextsdk.point.PointReporter
import com.vivo.livetextsdk.presenter.ProcessTaskDispatcher
import com.vivo.livetextsdk.process.OfflineOcrProcessor
import com.vivo.livetextsdk.process.ScanCodeManager
import com.vivo.livetextsdk.widget.LineInfo
import com.vivo.welvetia.util.TipsJsInterface
import org.apache.commons.io.input.ReadAheadInputStream

/**
 * Runs one of several fixed actions chosen by opcode. The receiver and argument must have the
 * types that opcode casts to, or run throws ClassCastException. Any opcode not listed, including
 * negatives, falls to the last branch.
 */
class IndexedRunnable(
    val opcode: Int,
    val receiver: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {

        val s = receiver
        val t = argument
        when (opcode) {

        0 -> {
            val _this = s as LiveWallpaperService
            val objects = t as ThemeWallpaperInfoInUse
            _this.delayNotifySuccessIfOnlineWallpaper(objects)
        }
        1 ->{
            val _this = s as WallpaperBinder
            val objects = t as WallpaperTask
            LogUtils.w("ThemeWallpaperBinder",
                "[setWallpaper] timeout.")
            WallpaperBinder.notifyCallback(objects,
                "set wallpaper time out.", false)
        }
        2 -> {
            val _this = s as ThemeFragmentOnlineBase
            val objects = t as FooterView
            // 用于List Footer view bottom的padding
            val footViewHeight: Int = objects.floatButtonSize.height
            // With no context or adapter, no footer spacer is added and only a warning is logged.
            if (_this.mContext != null && _this.mAdapter != null) {
                val space = Space(_this.mContext)
                space.minimumHeight = footViewHeight
                _this.mAdapter.addFootView(space)
            } else {
                LogUtils.w(
                    "ThemeFragmentOnlineBase",
                    "mContext is null or mAdapter is null."
                )
            }
        }
        3 -> {
            val _this = s as ThemeFragmentOnlineBase
            val objects = t as MainTabFragment
            // The header inset is applied only for list type 6 or on fold and pad devices.
            // Elsewhere the layout stays unchanged.
            if (_this.mListInfo.listType == 6 || CommonUtils2.getInstance()
                    .isFold() || CommonUtils2.getInstance().isPad()
            ) {
                val headerInsetStart: Int = objects.appBarLayout.height
                val topImage = _this.mRefreshLayout
                // requestLayout runs only when the inset really changed, which avoids extra layout
                // passes on repeated calls.
                if (topImage.mHeaderInsetStart != headerInsetStart) {
                    topImage.mHeaderInsetStart = headerInsetStart
                    topImage.requestLayout()
                }
                Log.d("vsmartrefresh_6.1.0.1",
                    "setHeaderInsetStart mHeaderInsetStart : " + topImage.mHeaderInsetStart
                )
                VViewUtils.setPaddingTop(_this.mListView, headerInsetStart)
                VViewUtils.setMarginTop(_this.mStateLayout, headerInsetStart)
                // Scrolling back by the inset keeps the first item visible below the app bar after
                // the padding is added.
                _this.mListView.scrollBy(0, -headerInsetStart)
            }
        }
        4 -> {
            val _this = s as ThemeFragmentOnlineBase
            val objects = t as CommonUiService?
            if (objects != null) {
                val h: Int = objects.getTabLayoutHeightRealTime(_this.activity)
                // A height of 0 leaves the current bottom padding untouched rather than clearing
                // it.
                if (h != 0) {
                    VViewUtils.setPaddingBottom(_this.mContentLayout, h)
                    _this.mContentLayout.requestLayout()
                }
            }
        }
        5 -> {
            val _this = s as VpopPushManager
            val objects = t as View
            VpopPushManager.positionPopup(_this, objects)
        }
        6 -> {
            val _this = s as java.util.function.Consumer<*>
            val objects = t as View
            VDarkIconUtils.dispatchIconState(_this, objects);
        }
        7 -> {
            val _this = s as VGridContent
            val objects = t as TextView

            var textSize = VPixelUtils.px2sp(_this.mContext, objects.textSize)
            // This shrinks the text by at most 1sp, for example a range of 13..14 for 14sp. Sizes
            // of 1sp or less are left alone so the lower bound stays positive.
            if (textSize <= 1f) {
                return
            }
            VTextUtils.adjustMultiLineTextSize(objects, textSize - 1f, textSize, 1, false)
        }
        8 -> {
            val _this = s as VGridEntryContent
            val objects = t as TextView
            var textSize = VPixelUtils.px2sp(_this.mContext, objects.textSize)
            if (textSize <= 1f) {
                return
            }
            VTextUtils.adjustMultiLineTextSize(objects, textSize - 1f, textSize, 1, false)
        }
        9 -> {
            val _this = s as DialogLayoutChangeListener
            val scrollView = t as VCustomScrollView
            // Without content there is nothing to scroll to.
            if (scrollView.getChildAt(0) == null) {
                return
            }
            val anchorViewLocation = IntArray(2)
            val anchorView = _this.anchorView
            if (anchorView != null) {
                anchorView.getLocationInWindow(anchorViewLocation)
                // This is the anchor's offset inside the scroll content, measured from the dialog
                // background's top margin and the scroll padding.
                val maxScrollY = (scrollView.scrollY + anchorViewLocation[1]
                        - (_this.dialog.backgroundView.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                        - scrollView.paddingTop)
                // Adding half the anchor height and subtracting half the viewport height centers
                // the anchor vertically in the scroll view.
                scrollView.scrollTo(0, maxScrollY + anchorView.height / 2 - scrollView.height / 2)
            }
        }
        10 -> {
            val _this = s as PointReporter
            val wrap = t as OfflineOcrResultWrapBean
            val textBuilder = StringBuilder()
            // Lines are joined with no separator, so textLength counts only line characters.
            for (i in wrap.lines.indices) {
                textBuilder.append(wrap.lines[i].text)
            }
            val text = textBuilder.toString()
            _this.text = text
            _this.textLength = text.length
            _this.wordCount = MiscUtils.countWordsInDocument(wrap)
            _this.scriptCharCount = MiscUtils.countScriptCharacters(wrap.content)
        }
        11 -> {
            val _this = s as ScanCodeManager
            val objects = t as IBinder
            _this.messenger = Messenger(objects)
            // A new binder means a fresh connection, so the retry counter starts over.
            _this.retryCount = 0
            val toBeDispatchTasks = _this.pendingTasks
            // Only the head of the pending queue is sent here. An empty queue sends nothing.
            if (toBeDispatchTasks.size > 0) {
                _this.sendTask(toBeDispatchTasks[0], _this.callback)
            }
        }
        12 -> {
            val _this = s as LTTask
            val objects = t as RouteSelector
            _this.startTime = SystemClock.uptimeMillis()
            var taskToBeUpdated: LTTask? = null
            val iterator: Iterator<Any> = (objects.taskList as List<LTTask>).iterator()
            // The loop does not break, so if several queued tasks share the package and type, the
            // last one found is replaced.
            while (iterator.hasNext()) {
                val ltTask = iterator.next() as LTTask
                if (ltTask.pkgName == _this.pkgName && ltTask.taskType == _this.taskType) {
                    taskToBeUpdated = ltTask
                }
            }
            // A queued duplicate is removed and this task is appended at the end, so it takes the
            // newest position rather than the old slot.
            if (taskToBeUpdated != null) {
                (objects.taskList as MutableList<LTTask>).remove(taskToBeUpdated)
                (objects.taskList as MutableList<LTTask>).add(_this)
                objects.refreshTaskQueue()
            } else {
                val ipcPkgName = _this.pkgName
                val result = _this.result
                // Without a cached result there is nothing to validate, so the task is processed
                // from scratch.
                if (result == null) {
                    objects.processTask(_this)
                    return
                }
                // targetVersion 2 means rerun as OCR, 16 means rerun as NER, and 0 means the
                // cached result is sent back as is. A result that is not an
                // OfflineOcrResultWrapBean keeps 2, so it is always reprocessed.
                when (_this.taskType) {
                    2 -> {
                        var targetVersion = 2
                        if (result is OfflineOcrResultWrapBean) {
                            val ocrResultWrap = result
                            val regex = Regex("\\.")
                            // 检查离线OCR版本号是否更新
                            val ocrVersion = ocrResultWrap.ocrVersion
                            var ocrVersionChanged = false
                            val ocrMajorParts = ocrVersion.split(regex)
                                .dropLastWhile { it.isEmpty() }.toTypedArray()
                            val ocrPatchParts = ocrVersion.split(regex)
                                .dropLastWhile { it.isEmpty() }.toTypedArray()
                            // Only the first and third dot-separated parts are compared, for
                            // example "3.1.4" gives major 3 and patch 4. The version counts as
                            // unchanged only when the major parts are equal and the patch is at
                            // least the latest one. Against a latest of "3.0.2", "3.1.4" is
                            // unchanged but "4.0.0" is changed. An empty version counts as
                            // changed.
                            try {
                                ocrVersionChanged = if (!TextUtils.isEmpty(
                                        ocrVersion
                                    )
                                ) {
                                    val ocrMajor = ocrMajorParts[0].toInt()
                                    val ocrPatch = ocrPatchParts[2].toInt()
                                    val latestMajorParts = ScenarioConfig.OCR_OFFLINE_ONE_LEVEL_VERSION.split(regex)
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                                    val latestPatchParts = ScenarioConfig.OCR_OFFLINE_ONE_LEVEL_VERSION.split(regex)
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                                    val latestMajor = latestMajorParts[0].toInt()
                                    val latestPatch = latestPatchParts[2].toInt()
                                    if (ocrMajor == latestMajor && ocrPatch >= latestPatch) {
                                        false
                                    } else {
                                        true
                                    }
                                } else {
                                    true
                                }
                            } catch (e: java.lang.Exception) {
                                LiveTextLog.debug(
                                    "v",
                                    "isOcrVersionChange ocrVersion = $ocrVersion"
                                )
                            }
                            if (ocrVersionChanged) {
                                targetVersion = 2
                            } else {
                                val typeTag = ocrResultWrap.ocrCode
                                // Code 110 forces an OCR rerun. Code 200 goes on to the NER check.
                                // Any other code dispatches the cached result.
                                if (typeTag == 110) {
                                    targetVersion = 2
                                } else if (typeTag == 200) {

                                    // 检查离线NER版本号是否更新
                                    val nerVersion = ocrResultWrap.nerVersion
                                    var nerVersionChanged = false
                                    val nerMajorParts = nerVersion.split(regex)
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                                    val nerPatchParts = nerVersion.split(regex)
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                                    try {
                                        nerVersionChanged = if (!TextUtils.isEmpty(
                                                nerVersion
                                            )
                                        ) {
                                            val nerMajor = nerMajorParts[0].toInt()
                                            val nerPatch = nerPatchParts[2].toInt()
                                            val latestNerMajorParts = ScenarioConfig.NER_OFFLINE_ONE_LEVEL_VERSION.split(regex)
                                                .dropLastWhile { it.isEmpty() }.toTypedArray()
                                            val latestNerPatchParts = ScenarioConfig.NER_OFFLINE_ONE_LEVEL_VERSION.split(regex)
                                                .dropLastWhile { it.isEmpty() }.toTypedArray()
                                            val latestNerMajor = latestNerMajorParts[0].toInt()
                                            val latestNerPatch = latestNerPatchParts[2].toInt()
                                            if (nerMajor == latestNerMajor && nerPatch >= latestNerPatch) {
                                                false
                                            } else {
                                                true
                                            }
                                        } else {
                                            true
                                        }
                                    } catch (e: java.lang.Exception) {
                                        LiveTextLog.debug(
                                            "v",
                                            "isNerVersionChange nerVersion = $nerVersion"
                                        )
                                    }
                                    // NER follows the same major and patch rule as OCR. Here a
                                    // changed version or code 110 turns the task into a NER task.
                                    targetVersion = if (nerVersionChanged) {
                                        16
                                    } else {
                                        val nerType = ocrResultWrap.nerCode
                                        if (nerType == 110) {
                                            16
                                        } else {
                                            0
                                        }
                                    }
                                } else {
                                    targetVersion = 0
                                }
                            }
                        }
                        if (targetVersion != 0) {
                            if (targetVersion == 16) {
                                // 转为NER任务重新处理
                                _this.taskType = 16
                                objects.processTask(_this)
                            } else {
                                // 重新处理OCR任务
                                objects.processTask(_this)
                            }
                        } else {
                            (objects.dispatcher as ProcessTaskDispatcher?)?.dispatchResult(0, result, 200, ipcPkgName)
                        }
                    }
                    4 -> {
                        if (!(result is ScanResultBean)) {
                            objects.processTask(_this)
                            return
                        }
                        val qrResultWrap = result
                        val engineType = qrResultWrap.code
                        val subEngineVersion = qrResultWrap.codeVersion
                        val isVersionUpdate: Boolean =
                            if (engineType == 110) {
                                true
                            } else {
                                // String compareTo compares character by character, not
                                // numerically. For example, "1.10" sorts before "1.9". A version
                                // below the SDK version triggers reprocessing.
                                subEngineVersion.compareTo(ScanCodeManager.SDK_VERSION) < 0
                            }
                        if (isVersionUpdate) {
                            objects.processTask(_this)
                            return
                        }
                        (objects.dispatcher as ProcessTaskDispatcher?)?.dispatchResult(0, result, 200, ipcPkgName)
                    }
                    8 -> {
                        if (!(result is CutoutBean)) {
                            objects.processTask(_this)
                            return
                        }
                        val cutoutResultWrap = result
                        val engineSource = cutoutResultWrap.algVersion
                        val engineType = cutoutResultWrap.code
                        val isVersionUpdate: Boolean
                        isVersionUpdate = if (engineType == 110) {
                            true
                        } else {
                            // As with scan codes, this is a string comparison. An algorithm
                            // version that sorts below the pending tag, or code 110, reruns the
                            // cutout task.
                            engineSource.compareTo(ScenarioConfig.pendingTag) < 0
                        }
                        if (isVersionUpdate) {
                            objects.processTask(_this)
                            return
                        }
                        (objects.dispatcher as ProcessTaskDispatcher?)?.dispatchResult(0, result, 200, ipcPkgName)
                    }
                    else -> LiveTextLog.error(objects.tag as String, "data invalid")
                }
            }
        }
        13 -> {
            val _this = s as RouteSelector
            val engine = _this.offlineProcessor as OfflineOcrProcessor?
            if (engine != null) {
                OfflineOcrProcessor.startOfflineNer(engine, t as OfflineOcrResultWrapBean)
            }
        }
        14 -> {
            val _this = s as LineInfo
            val objects = t as OfflineOcrResultWrapBean
            var charActNum = 0
            // This is the sum of line text lengths, matching the textLength built in opcode 10.
            for (i in objects.lines.indices) {
                charActNum += objects.lines[i].text.length
            }
            _this.charCount = charActNum
            _this.wordCount = MiscUtils.countWordsInDocument(objects)
            _this.scriptCharCount = MiscUtils.countScriptCharacters(objects.content)
            // The entry is registered under the result id, so a later result with the same id
            // overwrites it.
            _this.owner.lineInfoMap[objects.id] = _this
        }
        15 -> {
            val _this = s as CancelAnimationListener
            val objects = t as Float
            // The Float is truncated, not rounded, for example 127.9 becomes 127.
            val alpha: Int = objects.toInt()
            _this.target.alpha = alpha
        }
        16 -> {
            val _this = s as Activity
            val objects = t as String
            TipsJsInterface.notifyDetailPageLoadFail(_this, objects)
        }
        else -> {
val _this = s as ReadAheadInputStream
val objects = t as ByteArray
ReadAheadInputStream.c(_this, objects)
        }
}
    }
}
