package app.util2

import app.log.LogUtils
import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.BaseColumns
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import app.config5.LiveTextEnvironment
import app.config5.ScenarioConfig
import app.geometry.CornerQuad
import app.geometry.OcrItem
import app.geometry.OfflineOcrResult
import app.geometry.OfflineOcrResultWrap
import app.threading.VWorkerManager
import app.wallpaper2.PopupDismissListener
import com.evmerel.theme.themeEditer.utils.BoxAndFileComparator
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.point.PointReporter
import com.vivo.livetextsdk.widget.LanguageChoosePopWindow
import com.vivo.livetextsdk.widget.LanguageTranslateWindow
import com.vivo.livetextsdk.widget.SelectTextView
import com.vivo.livetextsdk.widget.ShareBradcastReceiver
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import vivo.util.VLog

object LiveTextUtils {
    /**
     * One translate window is shared by all showTextPopup calls: it is constructed on the first
     * call only, so the above-or-below choice and screen location given to its constructor come
     * from that first call, while later calls only update its text, anchor, layout and listeners.
     */
    @JvmField
    var popupWindow: LanguageTranslateWindow? = null

    @JvmField
    var overlayWindow: LanguageChoosePopWindow? = null

    //字体缩放比例表的缓存
    @JvmField
    var mFontScales: FloatArray = FloatArray(0)

    /**
     * 扫描二维码 结果拉起微视觉
     */
    @JvmStatic
    fun launchVtouchScanResult(
        context: Context,
        code: Int,
        from: Int,
        rawType: Int,
        type: Int,
        decodedCode: String,
        resultIntent: Intent?,
        data: String?,
        deviceInfo: String?,
        taskId: Int?,
        packageName: String?,
    ) {
        LiveTextLog.debug("InteractionUtils", "livetextScanQrcodeToVtouch source_id = ${ScenarioConfig.scenario} code = $code")
        // The launch URI starts from a fixed scheme and host, and every argument below becomes a
        // query parameter; Uri.Builder percent-encodes the values, so decodedCode and data may
        // hold spaces and symbols.
        val sb = StringBuilder("vtouch://vivo.vtouch.com/launcher")
        val builder = Uri.parse(sb.toString()).buildUpon()
        builder.appendQueryParameter("id", ScenarioConfig.scenario)
        // business and mode are fixed non-empty literals, so their isEmpty guards always pass and
        // both parameters are sent on every launch.
        val business = "in_screen"
        if (!TextUtils.isEmpty(business)) {
            builder.appendQueryParameter("business", business)
        }
        val mode = "scan_code_livetext"
        if (!TextUtils.isEmpty(mode)) {
            builder.appendQueryParameter("default_mode", mode)
        }
        builder.appendQueryParameter("code", code.toString())
        builder.appendQueryParameter("from", from.toString())
        builder.appendQueryParameter("rawType", rawType.toString())
        // packageName is sent only when non-null, decodedCode is sent even when empty, and data
        // and deviceInfo are sent only when non-empty.
        if (packageName != null) {
            builder.appendQueryParameter("packageName", packageName)
        }
        builder.appendQueryParameter("type", type.toString())
        builder.appendQueryParameter("decodedCode", decodedCode)
        if (!TextUtils.isEmpty(data)) {
            builder.appendQueryParameter("data", data)
        }
        if (!TextUtils.isEmpty(null)) {
            builder.appendQueryParameter("picture_path", null as String?)
        }
        if (!TextUtils.isEmpty(deviceInfo)) {
            LiveTextLog.error("InteractionUtils", "deviceInfo=$deviceInfo")
            builder.appendQueryParameter("iotDeviceInfo", deviceInfo)
        }
        val intent = Intent()
        // The caller's result intent travels as a Parcelable extra rather than inside the URI, so
        // it keeps its own extras.
        if (resultIntent != null) {
            intent.putExtra("resultIntent", resultIntent)
        }
        intent.setAction("vivo.intent.action.vtouch.launcher")
        intent.setData(builder.build())
        intent.setPackage("com.vivo.vtouch")
        // isLaunch is gated in two stages: the target package must declare a launcher-support
        // meta-data integer of at least 22, and then the intent must resolve to an activity. A
        // missing package throws NameNotFoundException, a missing meta-data bundle fails on the
        // null dereference, and an absent key reads as 0; all of these leave isLaunch false.
        var isLaunch = false
        try {
            val application = LiveTextEnvironment.instance.application!!
            val applicationInfo =
                application.packageManager.getApplicationInfo("com.vivo.vtouch", PackageManager.GET_META_DATA)
            if (applicationInfo.metaData.getInt("vivo.vtouch.launcher.support.vision") >= 22) {
                isLaunch = true
            }
        } catch (e: Exception) {
            LiveTextLog.debug("InteractionUtils", "isVisionSupport e = $e")
        }
        if (isLaunch) {
            try {
                val application2 = LiveTextEnvironment.instance.application!!
                // This resolve check runs only after the meta-data check passed; an exception here
                // also counts as not launchable.
                if (application2.packageManager.resolveActivity(intent, 131072) == null) {
                    isLaunch = false
                }
            } catch (e2: Exception) {
                isLaunch = false
                e2.printStackTrace()
            }
        }
        if (isLaunch) {
            try {
                // The numeric flag is added only for a non-Activity context; an Activity context
                // instead gets a launch-task option, and only when the caller supplied taskId.
                if (context !is Activity) {
                    intent.addFlags(268435456)
                    context.startActivity(intent)
                } else {
                    LiveTextLog.debug("InteractionUtils", "livetextScanQrcodeToVtouch taskid = $taskId")
                    val options = Bundle()
                    if (taskId != null) {
                        options.putInt("android.activity.launchTaskId", taskId)
                    }
                    context.startActivity(intent, options)
                }
                // Each outcome reports once with the scan type: a started activity reports "2" and
                // true, while a failed start, a failed gate, or a null context in
                // launchVtouchScanResultSafely reports "3" and false.
                PointReporter.INSTANCE.getQrcodePoint().reportCardClick("$type", "2", true)
                return
            } catch (e3: Exception) {
                LiveTextLog.debug("InteractionUtils", "livetextScanQrcodeToVtouch e = $e3")
                PointReporter.INSTANCE.getQrcodePoint().reportCardClick("$type", "3", false)
                return
            }
        }
        PointReporter.INSTANCE.getQrcodePoint().reportCardClick("$type", "3", false)
    }

    /**
     * 合并中心点落在其他段落内的段落，并移除被合并的段落
     */
    @JvmStatic
    fun sortMergedSection(sectionBeanList: MutableList<OcrItem>, isFlag: Boolean) {
        // Lists of one section return untouched. Sections are compared pairwise and the survivor
        // is always the lower index i: it absorbs j's lines, grows to the union of both boxes, and
        // j is queued for removal, whichever of the two contains the other's center.
        if (sectionBeanList.size > 1) {
            // listOuter holds, per absorbing i, the indices merged into it; any index found there
            // is skipped both as an absorber and as a candidate.
            val listOuter: MutableList<List<Int>> = ArrayList()
            val size = sectionBeanList.size
            for (i in 0 until size) {
                val listInner: MutableList<Int> = ArrayList()
                var isObsolate = false
                for (list3 in listOuter) {
                    if (list3.contains(i)) {
                        isObsolate = true
                    }
                }
                if (!isObsolate) {
                    // isObsolate is not cleared between candidates, so once an already-merged j is
                    // met, the remaining j values for this i are not examined.
                    for (j in i + 1 until sectionBeanList.size) {
                        for (list3 in listOuter) {
                            if (list3.contains(j)) {
                                isObsolate = true
                            }
                        }
                        if (!isObsolate) {
                            // Example: i has box (0,0,100,100) and j has box (40,40,60,60); j's
                            // center (50,50) lies inside i, so j's lines join i and i's box stays
                            // (0,0,100,100).
                            if (isCenterInside(sectionBeanList[i], sectionBeanList[j])) {
                                listInner.add(j)
                                // With isFlag, mergeSectionInto picks where j's lines go inside i;
                                // without it they are appended, so their order follows list
                                // position rather than geometry.
                                if (isFlag) {
                                    LiveTextLog.debugWhenFlagged(
                                        "DivideSectionsUtils",
                                        "sortMergedSection 段合并排序： activei=$i;j=$j"
                                    )
                                    mergeSectionInto(sectionBeanList[i], sectionBeanList[j])
                                } else {
                                    sectionBeanList[i].lines.addAll(sectionBeanList[j].lines)
                                }
                                sectionBeanList[i].box = RectF(
                                    min(sectionBeanList[i].box.left, sectionBeanList[j].box.left),
                                    min(sectionBeanList[i].box.top, sectionBeanList[j].box.top),
                                    max(sectionBeanList[i].box.right, sectionBeanList[j].box.right),
                                    max(sectionBeanList[i].box.bottom, sectionBeanList[j].box.bottom)
                                )
                            } else if (isCenterInside(sectionBeanList[j], sectionBeanList[i])) {
                                listInner.add(j)
                                if (isFlag) {
                                    LiveTextLog.debugWhenFlagged(
                                        "DivideSectionsUtils",
                                        "sortMergedSection 段合并排序： activej=$j;i=$i"
                                    )
                                    // Here i's lines are placed into j's list and i then takes
                                    // over that same list object, so i and j share one lines list
                                    // until j is removed below.
                                    mergeSectionInto(sectionBeanList[j], sectionBeanList[i])
                                    sectionBeanList[i].lines = sectionBeanList[j].lines
                                } else {
                                    sectionBeanList[i].lines.addAll(sectionBeanList[j].lines)
                                }
                                sectionBeanList[i].box = RectF(
                                    min(sectionBeanList[i].box.left, sectionBeanList[j].box.left),
                                    min(sectionBeanList[i].box.top, sectionBeanList[j].box.top),
                                    max(sectionBeanList[i].box.right, sectionBeanList[j].box.right),
                                    max(sectionBeanList[i].box.bottom, sectionBeanList[j].box.bottom)
                                )
                            }
                        }
                    }
                    // Only absorbers that took at least one section are recorded, so listOuter
                    // never holds an empty list.
                    if (listInner.size > 0) {
                        listOuter.add(listInner)
                    }
                }
            }
            // Removal waits until every comparison is done, so the indices recorded in listOuter
            // keep pointing at the right items during the scan.
            if (listOuter.size > 0) {
                val list3: MutableList<OcrItem> = ArrayList()
                val size2 = listOuter.size
                for (n in 0 until size2) {
                    val size3 = listOuter[n].size
                    for (o in 0 until size3) {
                        list3.add(sectionBeanList[listOuter[n][o]])
                    }
                }
                sectionBeanList.removeAll(list3)
            }
        }
    }

    /**
     * 获取字体缩放比例表
     */
    @JvmStatic
    val fontScales: FloatArray
        get() {
            // The table is parsed once and cached in mFontScales; after the first call, including
            // one that fell back to defaults, the system property is not read again.
            if (mFontScales.isNotEmpty()) {
                return mFontScales
            }
            try {
                val level = systemFontLevel
                LiveTextLog.debug("FontSizeLimitUtils", "getSysLevel: $level")
                if (level != null) {
                    // The property value is split on semicolons and each piece parsed as a float,
                    // so "0.8;1.0;1.2" becomes [0.8, 1.0, 1.2] and level n maps to index n-1. A
                    // null value or any unparsable piece falls through to the built-in seven-entry
                    // table.
                    val levels = level.split(";").toTypedArray()
                    mFontScales = FloatArray(levels.size)
                    for (i in levels.indices) {
                        mFontScales[i] = levels[i].toFloat()
                    }
                    return mFontScales
                }
            } catch (e: Exception) {
                LiveTextLog.error("FontSizeLimitUtils", "getSysLevel error=" + e.message)
            }
            // Default table used when the property is absent or malformed; getFontSizeLevel's
            // fallback level 3 maps to its 1.0 entry.
            mFontScales = floatArrayOf(0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f)
            return mFontScales
        }

    /**
     * A new file in the public Screenshots folder, named after the current time to the second. The
     * folder is created when missing.
     */
    @JvmStatic
    fun createScreenshotFile(): File {
        // The directory lies in the shared public Pictures folder, not in the app's own storage.
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The name has one-second resolution and Locale.US digits, so two calls within the same
        // second return the same path; the file itself is not created here.
        val name = "Screenshot_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(java.util.Date()) + ".png"
        return File(dir, name)
    }

    /**
     * 保存单个文档
     */
    @JvmStatic
    fun openSingleFile(id: Long, act: Activity) {
        // The verification page is opened for one media id wrapped in a one-element array, and its
        // reply reaches act's onActivityResult with request code 100.
        LiveTextLog.debug("InteractionUtils", "singleFileSave mediaId = $id")
        val intent = Intent()
        intent.action = "com.vivo.xspace.action.VERIFY_PAGE"
        intent.setPackage("com.vivo.xspace")
        intent.putExtra("from_source", "12")
        intent.putExtra("single_file_isolate", true)
        intent.putExtra("single_file_isolate_state", 1)
        intent.putExtra("mediaId_list", longArrayOf(id))
        act.startActivityForResult(intent, 100)
    }

    /**
     * 分区域排序、以锚点排序、分区域、画分割线
     *
     * @param sectionBeanList 需排序的段落
     * @param isNeedSort      是否需要先排序
     * @param isVertical      是否按纵向切分
     * @param isRetry         切分失败后换方向重试
     * @param isMarkDivider   是否记录分割线并标记分组
     * @param isPreferLeft    从左到右排序
     */
    @JvmStatic
    fun sortSectionsRecursive(
        sectionBeanList: MutableList<OcrItem>,
        isNeedSort: Boolean,
        isVertical: Boolean,
        isRetry: Boolean,
        isMarkDivider: Boolean,
        isPreferLeft: Boolean
    ): MutableList<OcrItem> {
        // Lists of zero or one section are returned as the same object. Larger lists are sorted in
        // place when isNeedSort is set, so the caller's list order changes even though a new list
        // is usually returned.
        if (sectionBeanList.size <= 1) {
            return sectionBeanList
        }
        LiveTextLog.debugWhenFlagged(
            "DivideSectionsUtils",
            "sort: " + sectionBeanList.size + ";isNeedSort=" + isNeedSort + ";isVertical=" + isVertical
        )
        // Snapshot taken before sorting: the horizontal anchor sort at the end uses this original
        // order, while the vertical one uses the sorted list.
        val sectionBeanList2 = ArrayList(sectionBeanList)
        //返回段落框边界的取值方法
        val getCompareFloat1: (RectF) -> Float
        val getCompareFloat2: (RectF) -> Float
        // getCompareFloat1 yields the key sections are ordered by, and getCompareFloat2 the second
        // value that closes a section's span in the cut test; which box edges they read is set by
        // the RectFEdgeGetter index chosen from isVertical and isPreferLeft.
        if (isVertical) {
            getCompareFloat1 = RectFEdgeGetter(0)
            getCompareFloat2 = RectFEdgeGetter(1)
        } else if (isPreferLeft) {
            getCompareFloat1 = RectFEdgeGetter(2)
            getCompareFloat2 = RectFEdgeGetter(3)
        } else {
            getCompareFloat1 = RectFEdgeGetter(4)
            getCompareFloat2 = RectFEdgeGetter(5)
        }
        // Bubble sort with early exit, ascending by getCompareFloat1 except descending for
        // horizontal sorting without left preference. Equal keys never swap, so ties keep their
        // input order.
        if (isNeedSort) {
            for (i in sectionBeanList.indices) {
                var z = true
                for (j in 0 until sectionBeanList.size - i - 1) {
                    if (!isVertical && !isPreferLeft) {
                        if (getCompareFloat1(sectionBeanList[j + 1].box) > getCompareFloat1(sectionBeanList[j].box)) {
                            val item = sectionBeanList[j + 1]
                            sectionBeanList[j + 1] = sectionBeanList[j]
                            sectionBeanList[j] = item
                            z = false
                        }
                    } else if (getCompareFloat1(sectionBeanList[j + 1].box) < getCompareFloat1(sectionBeanList[j].box)) {
                        val item2 = sectionBeanList[j + 1]
                        sectionBeanList[j + 1] = sectionBeanList[j]
                        sectionBeanList[j] = item2
                        z = false
                    }
                }
                if (z) {
                    break
                }
            }
        }
        val list = ArrayList<MutableList<OcrItem>>()
        val size = sectionBeanList.size
        var i3 = 1
        var isDivided = false
        // Looks for the first index i3 whose key lies outside the span of every earlier section;
        // the inner loop reaches j == i3 - 1 only when all earlier sections passed. Example for
        // the ascending case with spans [0,10], [5,20], [30,40]: index 1 starts at 5, inside
        // [0,10], so no cut; index 2 starts at 30, outside both spans, so the list is cut before
        // index 2.
        while (i3 < size) {
            var j = 0
            //与前面所有段落都不重叠时才切分
            while (j < i3 && (if (!isVertical && !isPreferLeft)
                    !(getCompareFloat1(sectionBeanList[i3].box) >= getCompareFloat2(sectionBeanList[j].box))
                            || !(getCompareFloat1(sectionBeanList[i3].box) <= getCompareFloat1(sectionBeanList[j].box))
                else
                    !(getCompareFloat1(sectionBeanList[i3].box) <= getCompareFloat2(sectionBeanList[j].box))
                            || !(getCompareFloat1(sectionBeanList[i3].box) >= getCompareFloat1(sectionBeanList[j].box)))
            ) {
                if (j == i3 - 1) {
                    isDivided = true
                }
                j++
            }
            if (!isDivided) {
                i3++
                continue
            }
            // With divider marking, every section before the cut gets the cut section's top
            // (vertical) or left (horizontal) as its extent's far edge, and every section from the
            // cut on gets the same value as its near edge, so both sides share one divider. The
            // horizontal case uses the cut section's left edge for both sort directions.
            if (isMarkDivider) {
                if (isVertical) {
                    for (j3 in 0 until i3) {
                        sectionBeanList[j3].extent.bottom = sectionBeanList[i3].box.top
                    }
                    for (k2 in i3 until sectionBeanList.size) {
                        sectionBeanList[k2].extent.top = sectionBeanList[i3].box.top
                    }
                } else {
                    for (n in 0 until i3) {
                        sectionBeanList[n].extent.right = sectionBeanList[i3].box.left
                    }
                    for (dividerPos in i3 until sectionBeanList.size) {
                        sectionBeanList[dividerPos].extent.left = sectionBeanList[i3].box.left
                    }
                }
            }
            val arrayList3 = ArrayList<OcrItem>()
            val remainList = ArrayList<OcrItem>()
            //切分点之前的段落
            arrayList3.addAll(sectionBeanList.subList(0, i3))
            //其余的另起一个集合
            remainList.addAll(sectionBeanList.subList(i3, sectionBeanList.size))
            // Only the first cut is handled here: the head is re-sorted in the other direction
            // with retry off, and the tail, already in order, keeps this direction with retry on
            // so the recursive call finds its further cuts. The results are concatenated head
            // first.
            list.add(sortSectionsRecursive(arrayList3, true, !isVertical, false, isMarkDivider, isPreferLeft))
            list.add(sortSectionsRecursive(remainList, false, isVertical, true, isMarkDivider, isPreferLeft))
            break
        }
        val resultList = ArrayList<OcrItem>()
        if (isDivided) {
            val listSize = list.size
            for (i4 in 0 until listSize) {
                resultList.addAll(list[i4])
            }
            return resultList
        }
        // No cut found. With retry on, the same list is tried once more in the other direction
        // with retry off; with retry off, the sections are marked as one group of this size when
        // marking is on, then ordered by sortFromAnchor. So a list changes direction at most once
        // before anchor sorting.
        if (!isRetry) {
            if (isMarkDivider) {
                for (item3 in sectionBeanList) {
                    item3.isGrouped = true
                    item3.groupSize = sectionBeanList.size
                }
            }
            // Vertical anchoring uses the sorted list; horizontal anchoring uses the pre-sort
            // copy, so its anchor is the caller's original first section.
            return if (isVertical) {
                sortFromAnchor(sectionBeanList, isPreferLeft)
            } else {
                sortFromAnchor(sectionBeanList2, isPreferLeft)
            }
        }
        return sortSectionsRecursive(sectionBeanList, true, !isVertical, false, isMarkDivider, isPreferLeft)
    }

    /**
     * 行分块排序
     *
     * @param lineBeanList 要排序的集合
     * @param isNeedSort   是否需要排
     * @param isVertical   region是否竖排
     * @param isRetry      切分失败后换方向重试
     * @param isPreferLeft 从左到右排序
     */
    @JvmStatic
    fun sortLine(
        lineBeanList: MutableList<OfflineOcrResult>,
        isNeedSort: Boolean,
        isVertical: Boolean,
        isRetry: Boolean,
        isPreferLeft: Boolean
    ): MutableList<OfflineOcrResult> {
        // A list of one line is returned as it is; longer lists are bubble-sorted in place when
        // isNeedSort is set.
        if (lineBeanList.size <= 1) {
            LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "行排序：" + lineBeanList[0].text)
            return lineBeanList
        }
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortLine sort: " + lineBeanList.size + ";isNeedSort=" + isNeedSort + ";isVertical=" + isVertical + ";isPreferLeft=" + isPreferLeft)
        // Copy taken before sorting; the non-vertical sortSameArea call at the end receives this
        // original order, so the line it holds out is the caller's original first line.
        val list = ArrayList(lineBeanList)
        // One of four BoxAndFileComparator modes is picked from isVertical and isPreferLeft; its
        // result is cast to Boolean, and true for the pair (next, current) swaps them.
        val comparator =
            if (isVertical) if (isPreferLeft) BoxAndFileComparator(2) else BoxAndFileComparator(3) else if (isPreferLeft) BoxAndFileComparator(4) else BoxAndFileComparator(5)
        val comparison: (FloatArray, FloatArray) -> Boolean = { a, b -> comparator(a, b) as Boolean }
        if (isNeedSort) {
            for (i in lineBeanList.indices) {
                var z = true
                for (i2 in 0 until lineBeanList.size - i - 1) {
                    if (comparison(lineBeanList[i2 + 1].changedSectionBoxes, lineBeanList[i2].changedSectionBoxes)) {
                        val ocrResult = lineBeanList[i2 + 1]
                        lineBeanList[i2 + 1] = lineBeanList[i2]
                        lineBeanList[i2] = ocrResult
                        z = false
                    }
                }
                if (z) {
                    break
                }
            }
        }
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortLine:  isVertical=$isVertical")
        for (ocrResult2 in lineBeanList) {
            LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortLine:" + ocrResult2.text)
        }
        var isDivided = false
        val arrayList: MutableList<MutableList<OfflineOcrResult>> = ArrayList()
        val ocrResultList: MutableList<OfflineOcrResult> = ArrayList()
        val size = lineBeanList.size
        var i3 = 1
        while (i3 < size) {
            // Line i3 starts a new block only when every earlier line i4 passes a side test
            // against i3's quadrilateral: two of i4's corners are tested with isPointOnLeftSide
            // when vertical, isPointRightOfLine when preferring left, and isPointLeftOfLine
            // otherwise, each case using its own corner pairs. The first failing i4 breaks out and
            // the next i3 is tried.
            for (i4 in 0 until i3) {
                val floats = lineBeanList[i4].changedSectionBoxes
                if (if (isVertical) (!isPointOnLeftSide(floats[6], floats[7], lineBeanList[i3].changedSectionBoxes)
                            || !isPointOnLeftSide(floats[4], floats[5], lineBeanList[i3].changedSectionBoxes))
                    else if (isPreferLeft) (!isPointRightOfLine(floats[2], floats[3], lineBeanList[i3].changedSectionBoxes)
                            || !isPointRightOfLine(floats[4], floats[5], lineBeanList[i3].changedSectionBoxes))
                    else (!isPointLeftOfLine(floats[0], floats[1], lineBeanList[i3].changedSectionBoxes)
                            || !isPointLeftOfLine(floats[6], floats[7], lineBeanList[i3].changedSectionBoxes))
                ) break
                if (i4 == i3 - 1) {
                    isDivided = true
                }
            }
            if (isDivided) {
                val arrayList2: MutableList<OfflineOcrResult> = ArrayList()
                val arrayList3: MutableList<OfflineOcrResult> = ArrayList()
                arrayList2.addAll(lineBeanList.subList(0, i3))
                arrayList3.addAll(lineBeanList.subList(i3, lineBeanList.size))
                // Same cut pattern as sortSectionsRecursive: the head is re-sorted in the other
                // direction with retry off, the tail stays in order with retry on, and the two
                // results are concatenated.
                arrayList.add(sortLine(arrayList2, true, !isVertical, false, isPreferLeft))
                arrayList.add(sortLine(arrayList3, false, isVertical, true, isPreferLeft))
                break
            } else {
                i3++
            }
        }
        if (isDivided) {
            val listSize = arrayList.size
            var i5 = 0
            while (i5 < listSize) {
                ocrResultList.addAll(arrayList[i5])
                i5++
            }
            return ocrResultList
        }
        // With no cut, retry flips the direction once; otherwise sortSameArea re-places the first
        // line, getting the sorted list when vertical and the pre-sort copy when not.
        return if (!isRetry) {
            if (isVertical) sortSameArea(lineBeanList, isPreferLeft) else sortSameArea(list, isPreferLeft)
        } else {
            sortLine(lineBeanList, true, !isVertical, false, isPreferLeft)
        }
    }

    /**
     * 把source的行按位置插入到target中
     *
     * @param target 接收合并的段落
     * @param source 被合并的段落
     */
    @JvmStatic
    fun mergeSectionInto(target: OcrItem, source: OcrItem) {
        // Walks the target's lines in order and inserts all source lines, as one block in their
        // existing order, before the first target line that passes one of the tests below; if none
        // passes, the block goes to the end. An empty target receives nothing, because the loop
        // body never runs.
        val size = target.lines.size
        for (j in 0 until size) {
            val iChangedBoxes = target.lines[j].changedBoxes
            // centerX is the mean of the line's four corner x values; corners at x 10, 50, 50 and
            // 10 give 30.
            val centerX = (iChangedBoxes[0] + iChangedBoxes[2] + iChangedBoxes[4] + iChangedBoxes[6]) / 4
            // Lines flagged isChanged, as markAlignedLines sets them, are tested against the
            // source box's right edge and isPointLeftOfLine; other lines use the mirrored
            // left-edge and isPointRightOfLine tests. Within each branch the three tests are tried
            // in order and the first match inserts the block.
            if (target.lines[j].isChanged) {
                if (centerX <= source.box.right && !isPointLeftOfLine(
                        source.box.centerX(),
                        source.box.centerY(),
                        iChangedBoxes
                    ) && source.box.top < min(iChangedBoxes[1], iChangedBoxes[3])
                ) {
                    LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortMergedSection n=$j;j在i上")
                    target.lines.addAll(j, source.lines)
                    return
                }
                if (centerX > source.box.right && source.box.bottom < max(iChangedBoxes[1], iChangedBoxes[3])) {
                    LiveTextLog.debugWhenFlagged(
                        "DivideSectionsUtils",
                        "sortMergedSection n=$j;i在j左 merging:findbranch:" + target.lines[j].text
                    )
                    target.lines.addAll(j, source.lines)
                    return
                }
                if (isPointLeftOfLine(source.box.centerX(), source.box.centerY(), iChangedBoxes) && source.box.top < max(iChangedBoxes[5], iChangedBoxes[7])) {
                    LiveTextLog.debugWhenFlagged(
                        "DivideSectionsUtils",
                        "sortMergedSection n=$j;i在j右 merging:findbranch:" + target.lines[j].text
                    )
                    target.lines.addAll(j, source.lines)
                    return
                }
            } else if (centerX >= source.box.left && !isPointRightOfLine(
                    source.box.centerX(),
                    source.box.centerY(),
                    iChangedBoxes
                ) && source.box.top < min(iChangedBoxes[1], iChangedBoxes[3])
            ) {
                LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortMergedSection n=$j;j在i上")
                target.lines.addAll(j, source.lines)
                return
            } else if (centerX < source.box.left && source.box.bottom < max(iChangedBoxes[1], iChangedBoxes[3])) {
                LiveTextLog.debugWhenFlagged(
                    "DivideSectionsUtils",
                    "sortMergedSection n=$j;i在j左 merging:findbranch:" + target.lines[j].text
                )
                target.lines.addAll(j, source.lines)
                return
            } else if (isPointRightOfLine(source.box.centerX(), source.box.centerY(), iChangedBoxes) && source.box.top < max(iChangedBoxes[5], iChangedBoxes[7])) {
                LiveTextLog.debugWhenFlagged(
                    "DivideSectionsUtils",
                    "sortMergedSection n=$j;i在j右 merging:findbranch:" + target.lines[j].text
                )
                target.lines.addAll(j, source.lines)
                return
            }
            // The end-append check compares against the last index of the unchanged size, so it
            // fires only after every target line failed all tests.
            if (j == target.lines.size - 1) {
                target.lines.addAll(source.lines)
            }
        }
    }

    /**
     * 一个锚点排序
     */
    @JvmStatic
    fun sortFromAnchor(sectionBeanList: MutableList<OcrItem>, isPreferLeft: Boolean): MutableList<OcrItem> {
        // The first section is the anchor: the rest are sorted horizontally with retry on and no
        // divider marking, and the anchor is inserted before the first result that does not lie
        // beside it and above its bottom. The recursive call receives a list one item shorter, so
        // the mutual recursion with sortSectionsRecursive ends.
        if (sectionBeanList.size <= 1) {
            return sectionBeanList
        }
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sort: " + sectionBeanList.size)
        val anchor = sectionBeanList[0]
        val arrayList = ArrayList<OcrItem>()
        arrayList.addAll(sectionBeanList.subList(1, sectionBeanList.size))
        val arrayList2 = sortSectionsRecursive(arrayList, true, false, true, false, isPreferLeft)
        val size = arrayList2.size
        var i = 0
        while (i < size) {
            // Example with isPreferLeft: anchor left 100 and bottom 50; a section centered at
            // (60,30) lies left of the anchor and not below its bottom, so it is skipped; the
            // next, centered at (150,30), fails the test and the anchor is inserted before it. If
            // every section is skipped, the anchor is appended last.
            if (isPreferLeft) {
                if (arrayList2[i].box.centerX() <= anchor.box.left && arrayList2[i].box.centerY() <= anchor.box.bottom) {
                    if (i == arrayList2.size - 1) {
                        arrayList2.add(anchor)
                        return arrayList2
                    }
                    i++
                    continue
                }
            } else if (arrayList2[i].box.centerX() >= anchor.box.right && arrayList2[i].box.centerY() <= anchor.box.bottom) {
                if (i == arrayList2.size - 1) {
                    arrayList2.add(anchor)
                    return arrayList2
                }
                i++
                continue
            }
            arrayList2.add(i, anchor)
            break
        }
        return arrayList2
    }

    /**
     * 同一区域内的行再排序，把首行插入到合适的位置
     *
     * @param lineBeanList 要排序的对象
     * @param isPreferLeft 从左到右排序
     */
    @JvmStatic
    fun sortSameArea(
        lineBeanList: MutableList<OfflineOcrResult>,
        isPreferLeft: Boolean
    ): MutableList<OfflineOcrResult> {
        // Same anchor pattern as sortFromAnchor, for lines: the first line is held out, the rest
        // go through sortLine as vertical with no sort and no retry, and the first line is
        // inserted before the first line whose center fails the side test or has a y larger than
        // the first line's larger y5 or y7.
        if (lineBeanList.size <= 1) {
            return lineBeanList
        }
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortSameAreaLine: " + lineBeanList.size)
        for (line in lineBeanList) {
            LiveTextLog.debugWhenFlagged("DivideSectionsUtils", line.text)
        }
        val ocrResult = lineBeanList[0]
        val arrayList = ArrayList<OfflineOcrResult>()
        arrayList.addAll(lineBeanList.subList(1, lineBeanList.size))
        val arrayList2 = sortLine(arrayList, false, true, false, isPreferLeft)
        val floats = ocrResult.changedSectionBoxes
        val size = arrayList2.size
        var i = 0
        while (i < size) {
            val floats2 = arrayList2[i].changedSectionBoxes
            if (isPreferLeft) {
                // The center is the mean of all four corners, so corners (0,0), (10,0), (10,10),
                // (0,10) give (5,5); left preference tests it with isPointRightOfLine against the
                // held-out line, otherwise with isPointLeftOfLine.
                if (isPointRightOfLine(
                        (floats2[0] + floats2[2] + floats2[4] + floats2[6]) / 4f,
                        (floats2[1] + floats2[3] + floats2[5] + floats2[7]) / 4f,
                        floats
                    ) && max(floats[5], floats[7]) >= (floats2[1] + floats2[3] + floats2[5] + floats2[7]) / 4f
                ) {
                    if (i == arrayList2.size - 1) {
                        arrayList2.add(ocrResult)
                        break
                    }
                    i++
                    continue
                }
            } else {
                if (isPointLeftOfLine(
                        (floats2[0] + floats2[2] + floats2[4] + floats2[6]) / 4f,
                        (floats2[1] + floats2[3] + floats2[5] + floats2[7]) / 4f,
                        floats
                    ) && max(floats[5], floats[7]) >= (floats2[1] + floats2[3] + floats2[5] + floats2[7]) / 4f
                ) {
                    if (i == arrayList2.size - 1) {
                        arrayList2.add(ocrResult)
                        break
                    }
                    i++
                    continue
                }
            }
            arrayList2.add(i, ocrResult)
            break
        }
        //排序之后的日志
        for (ocrResult2 in arrayList2) {
            LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortSameAreaLine排序：" + ocrResult2.text)
        }
        return arrayList2
    }

    /**
     * 段落内排序 把可分组的竖直的段落 先横向排在一起
     *
     * @param sectionBeanList 段落的集合
     * @return 返回的集合
     */
    @JvmStatic
    fun sortVerticalArea(sectionBeanList: MutableList<OcrItem>): MutableList<OcrItem> {
        // Tries to find columns of stacked sections: sections are ordered by left edge, cut where
        // a section's left lies outside every earlier section's horizontal span, and a head that
        // overlaps horizontally with small vertical gaps is marked isSorted with extents meeting
        // at the cut. Cases that do not fit fall back to sortSectionsRecursive in vertical,
        // left-preferring, divider-marking mode.
        LiveTextLog.debugWhenFlagged(
            "DivideSectionsUtils",
            "sortVerticalArea sectionBeanList.size =" + sectionBeanList.size
        )
        if (sectionBeanList.size <= 1) {
            return sectionBeanList
        }
        if (sectionBeanList.size == 2) {
            // isInLimitedHeight sorts the list by top in place and runs only after the overlap
            // test passed, so on success index 0 is the upper section, whose extent bottom becomes
            // the lower one's top.
            if (isCoincidedHorizontally(sectionBeanList) && isInLimitedHeight(sectionBeanList)) {
                LiveTextLog.debugWhenFlagged(
                    "DivideSectionsUtils",
                    "sortVerticalArea sectionBeanList.size == 2 suitable"
                )
                sectionBeanList[0].isSorted = true
                sectionBeanList[0].extent.bottom = sectionBeanList[1].box.top
                sectionBeanList[1].isSorted = true
                // The lower section's extent top is set to its own top, so both extents meet at
                // the lower box's top edge.
                sectionBeanList[1].extent.top = sectionBeanList[1].box.top
                return sectionBeanList
            }
            LiveTextLog.debugWhenFlagged(
                "DivideSectionsUtils",
                "sortVerticalArea sectionBeanList.size == 2 insuitable"
            )
            return sortSectionsRecursive(
                sectionBeanList,
                isNeedSort = true,
                isVertical = true,
                isRetry = true,
                isMarkDivider = true,
                isPreferLeft = true
            )
        }
        //按左侧坐标升序排列集合
        for (j in sectionBeanList.indices) {
            var isSorted = true
            for (k in 0 until sectionBeanList.size - j - 1) {
                if (sectionBeanList[k + 1].box.left < sectionBeanList[k].box.left) {
                    val item = sectionBeanList[k + 1]
                    sectionBeanList[k + 1] = sectionBeanList[k]
                    sectionBeanList[k] = item
                    isSorted = false
                }
            }
            if (isSorted) {
                break
            }
        }
        val arrayList2 = ArrayList<OcrItem>()
        val size2 = sectionBeanList.size
        // Example: horizontal spans [0,100], [10,90], [150,250]; index 1 starts at 10, inside
        // [0,100], so no cut; index 2 starts at 150, outside both spans, so the list is cut before
        // it.
        for (i in 1 until size2) {
            var isDivided = false
            var k2 = 0
            //与前面所有段落在横向上都不重叠时才切分
            while (k2 < i && (!(sectionBeanList[i].box.left <= sectionBeanList[k2].box.right)
                        || !(sectionBeanList[i].box.left >= sectionBeanList[k2].box.left))
            ) {
                if (k2 == i - 1) {
                    isDivided = true
                }
                k2++
            }
            if (isDivided) {
                LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortVerticalArea isDividedtrue i=$i")
                // i之前的放arrayList3中,然后递归
                val arrayList3 = ArrayList<OcrItem>()
                val arrayList4 = ArrayList<OcrItem>()
                arrayList3.addAll(sectionBeanList.subList(0, i))
                arrayList4.addAll(sectionBeanList.subList(i, sectionBeanList.size))
                // A head that passes both checks becomes one column. isInLimitedHeight has just
                // ordered it by top, so each member is marked isSorted with extent right at the
                // cut section's left, extent top at its own top and extent bottom at the next
                // member's top, the last member keeping its bottom. The tail's extent left is set
                // to the same cut and the tail is processed recursively.
                if (isCoincidedHorizontally(arrayList3) && isInLimitedHeight(arrayList3)) {
                    LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortVerticalArea suitable")
                    val size = arrayList3.size
                    var k3 = 0
                    while (k3 < size) {
                        arrayList3[k3].isSorted = true
                        arrayList3[k3].extent.right = sectionBeanList[i].box.left
                        if (k3 + 1 < arrayList3.size) {
                            arrayList3[k3].extent.bottom = arrayList3[k3 + 1].box.top
                        }
                        arrayList3[k3].extent.top = arrayList3[k3].box.top
                        k3++
                    }
                    val size4 = arrayList4.size
                    for (l in 0 until size4) {
                        arrayList4[l].extent.left = sectionBeanList[i].box.left
                    }
                    arrayList2.addAll(arrayList3)
                    arrayList2.addAll(sortVerticalArea(arrayList4))
                    return arrayList2
                }
                // Otherwise the tail is processed first; if any tail section came back isSorted,
                // the head gets extent right at the cut, is sorted by sortSectionsRecursive and is
                // placed before the tail. If none did, the whole list goes to
                // sortSectionsRecursive, so only the first cut is ever tried.
                val arrayList5 = sortVerticalArea(arrayList4)
                for (next in arrayList5) {
                    if (next.isSorted) {
                        val size3 = arrayList3.size
                        for (value in 0 until size3) {
                            arrayList3[value].extent.right = sectionBeanList[i].box.left
                        }
                        arrayList2.addAll(
                            sortSectionsRecursive(
                                arrayList3,
                                isNeedSort = true,
                                isVertical = true,
                                isRetry = true,
                                isMarkDivider = true,
                                isPreferLeft = true
                            )
                        )
                        arrayList2.addAll(arrayList5)
                        return arrayList2
                    }
                }
                return sortSectionsRecursive(
                    sectionBeanList,
                    isNeedSort = true,
                    isVertical = true,
                    isRetry = true,
                    isMarkDivider = true,
                    isPreferLeft = true
                )
            } else if (i == sectionBeanList.size - 1) {
                LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortVerticalArea i == sectionBeanList.size - 1 ")
                if (isCoincidedHorizontally(sectionBeanList) && isInLimitedHeight(sectionBeanList)) {
                    val size4 = sectionBeanList.size
                    for (value2 in 0 until size4) {
                        sectionBeanList[value2].isSorted = true
                        if (value2 + 1 < sectionBeanList.size) {
                            sectionBeanList[value2].extent.bottom = sectionBeanList[value2 + 1].box.top
                        }
                        sectionBeanList[value2].extent.top = sectionBeanList[value2].box.top
                    }
                    return sectionBeanList
                }
            }
        }
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortVerticalArea originBeanList")
        return sortSectionsRecursive(
            sectionBeanList,
            isNeedSort = true,
            isVertical = true,
            isRetry = true,
            isMarkDivider = true,
            isPreferLeft = true
        )
    }

    /**
     * 按区域重新排序段落，竖排段落集中的区域单独排序
     */
    @JvmStatic
    fun separateSortAreas(resultWrapBean: OfflineOcrResultWrap) {
        // Every section's quadrilateral is rebuilt from its lines first, so the overlap tests
        // below use quadrilaterals derived from the sections' present lines.
        val sectionBeanList = resultWrapBean.sectionBeans
        for (section in sectionBeanList) {
            section.quadrilateral = SectionUtils.buildSectionBox(section.lines, 1, 1, 0).corners
        }
        // A section flagged neither vertical nor horizontal counts toward the total but joins
        // neither list, and the vertical flag wins when both are set.
        val verticalSectionBeans = ArrayList<OcrItem>()
        val horizontalSectionBeans = ArrayList<OcrItem>()
        for (section in sectionBeanList) {
            if (section.isVerticalLayout) {
                verticalSectionBeans.add(section)
                continue
            }
            if (section.isHorizontalLayout) {
                horizontalSectionBeans.add(section)
            }
        }
        // With fewer than two vertical sections, the horizontal share decides: 3 horizontal out of
        // 5 meets the 2.5 threshold and uses the recursive sort, while 2 out of 5 goes to
        // sortVerticalArea. Either result replaces sectionBeans.
        if (verticalSectionBeans.size < 2) {
            LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "separateSortAreas not vertical sort too little")
            if (horizontalSectionBeans.size >= sectionBeanList.size.toFloat() / 2) {
                resultWrapBean.sectionBeans = sortSectionsRecursive(sectionBeanList, true, true, true, true, false)
            } else {
                resultWrapBean.sectionBeans = sortVerticalArea(sectionBeanList)
            }
        } else {
            LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "separateSortAreas  vertical sort")
            // With two or more vertical sections, their corners are rotated by the wrap's angle
            // and a bounding region is grown: x minimum from corners 0 and 3, y minimum from
            // corners 0 and 1, x maximum from corners 1 and 2, y maximum from corners 2 and 3,
            // where corner n sits at indices 2n and 2n+1. The start values come from the first
            // section's corners 0 and 2.
            val angle = resultWrapBean.angle
            val d2 = verticalSectionBeans[0].quadrilateral
            var minLinesX = SectionUtils.rotateX(d2[0], d2[1], angle)
            var minLinesY = SectionUtils.rotateY(d2[0], d2[1], angle)
            var maxLinesX = SectionUtils.rotateX(d2[4], d2[5], angle)
            var maxLinesY = SectionUtils.rotateY(d2[4], d2[5], angle)
            for (i in verticalSectionBeans.indices) {
                val point = verticalSectionBeans[i].quadrilateral
                val post00 = SectionUtils.rotateX(point[0], point[1], angle)
                val post01 = SectionUtils.rotateY(point[0], point[1], angle)
                val post10 = SectionUtils.rotateX(point[2], point[3], angle)
                val post11 = SectionUtils.rotateY(point[2], point[3], angle)
                val post20 = SectionUtils.rotateX(point[6], point[7], angle)
                val post21 = SectionUtils.rotateY(point[6], point[7], angle)
                val post30 = SectionUtils.rotateX(point[4], point[5], angle)
                val post31 = SectionUtils.rotateY(point[4], point[5], angle)
                if (min(post00, post20) < minLinesX) {
                    minLinesX = min(post00, post20)
                }
                if (min(post01, post11) < minLinesY) {
                    minLinesY = min(post01, post11)
                }
                if (max(post10, post30) > maxLinesX) {
                    maxLinesX = max(post10, post30)
                }
                if (max(post21, post31) > maxLinesY) {
                    maxLinesY = max(post21, post31)
                }
            }
            // fillUnscaledCorners writes the rotated bounds into the corners of a new CornerQuad
            // built with the same angle; that quadrilateral is the region tested below.
            val fixedQuadrilateral = CornerQuad(angle)
            SectionUtils.fillUnscaledCorners(
                minLinesX,
                minLinesY,
                maxLinesX,
                maxLinesY,
                angle,
                fixedQuadrilateral.corners,
                0
            )
            val corners = fixedQuadrilateral.corners
            val fineSections = ArrayList<OcrItem>()
            // A section belongs to the region when boxOverlapsQuad reports an overlap in either
            // argument order.
            for (sectionBean in sectionBeanList) {
                if (!SectionUtils.boxOverlapsQuad(corners, sectionBean.quadrilateral)
                    && !SectionUtils.boxOverlapsQuad(sectionBean.quadrilateral, corners)
                ) {
                    continue
                }
                fineSections.add(sectionBean)
            }
            LiveTextLog.debugWhenFlagged(
                "DivideSectionsUtils",
                "separateSortAreas  verticalSectionBeans.size=" + verticalSectionBeans.size + " sectionList.size=" + sectionBeanList.size + "  sections.size=" + fineSections.size
            )
            val fineSectionList = sortSectionsRecursive(fineSections, true, true, true, true, false)
            // When the region does not cover every section, its sections are removed from the full
            // list and represented there by the first of them; the full list is sorted with left
            // preference, and that one entry is then swapped for the whole sorted region list in
            // its internal order. These steps mutate resultWrapBean.sectionBeans itself before it
            // is replaced.
            if (sectionBeanList.size != fineSectionList.size) {
                sectionBeanList.removeAll(fineSectionList)
                sectionBeanList.add(fineSectionList[0])
                val fineLeftFixedList = sortSectionsRecursive(sectionBeanList, true, true, true, true, true)
                val size = fineLeftFixedList.size
                for (i in 0 until size) {
                    if (fineLeftFixedList[i] == fineSectionList[0]) {
                        fineLeftFixedList.removeAt(i)
                        fineLeftFixedList.addAll(i, fineSectionList)
                        break
                    }
                }
                resultWrapBean.sectionBeans = fineLeftFixedList
                return
            }
            resultWrapBean.sectionBeans = fineSectionList
        }
    }

    /**
     * 段落合并
     *
     * @param wrapBean        图片的信息 包含行集合
     * @param sectionWidthP   横向的文本间隔缩放比
     * @param sectionHeightPX 纵向的文本间隔缩放比
     */
    @JvmStatic
    fun groupTextSections(
        wrapBean: OfflineOcrResultWrap,
        sectionWidthP: Double,
        sectionHeightPX: Double
    ): ArrayList<OcrItem> {
        // One greedy pass over the wrap's lines: each line is compared with every line of every
        // existing section, all matching sections are merged into the first match and the line
        // joins it, and an unmatched line starts a new section. The result is in creation order,
        // not reading order.
        val lineBeanList = wrapBean.lineBeans
        //用于保存所有分段的集合
        val arrayList = ArrayList<OcrItem>()
        val lineSize = lineBeanList.size
        for (i in 0 until lineSize) {
            // As this method reads a box, left is min(x0,x6), top min(y1,y3), right max(x2,x4) and
            // bottom max(y5,y7). A line's height is the smaller of its two side heights, y7−y1 and
            // y5−y3.
            val gridLeft = lineBeanList[i].changedBoxes
            val itemMin = min(gridLeft[7] - gridLeft[1], gridLeft[5] - gridLeft[3])
            val list = ArrayList<Int>()
            val arrSize = arrayList.size
            for (j in 0 until arrSize) {
                for (line in arrayList[j].lines) {
                    val gridRight = line.changedBoxes
                    val itemMin2 = min(gridRight[7] - gridRight[1], gridRight[5] - gridRight[3])
                    //两行行高中的较小值
                    val distancePName = min(itemMin, itemMin2).toDouble()
                    val heightLimit = sectionHeightPX * distancePName
                    // Gap limits scale with the smaller of the two line heights. Example: heights
                    // 20 and 24 with sectionHeightPX 1.0 and sectionWidthP 2.0 give a vertical
                    // limit of 20 and a horizontal limit of 40; overlapping lines produce negative
                    // gaps and always pass.
                    if ((min(gridLeft[1], gridLeft[3]) - max(gridRight[5], gridRight[7])).toDouble() <= heightLimit
                        && min(gridRight[1], gridRight[3]) - max(gridLeft[5], gridLeft[7]) <= heightLimit
                    ) {
                        val widthLimit = distancePName * sectionWidthP
                        if ((min(gridLeft[0], gridLeft[6]) - max(gridRight[2], gridRight[4])).toDouble() <= widthLimit
                            && min(gridRight[0], gridRight[6]) - max(gridLeft[2], gridLeft[4]) <= widthLimit
                        ) {
                            // After the gap checks, lines lying wholly above or below each other
                            // always match; lines that overlap vertically match only when their
                            // heights differ by no more than the current line's height.
                            if (max(
                                    max(gridLeft[1], gridLeft[3]),
                                    max(gridLeft[5], gridLeft[7])
                                ) < min(
                                    min(gridRight[1], gridRight[3]),
                                    min(gridRight[5], gridRight[7])
                                )
                                || max(
                                    max(gridRight[1], gridRight[3]),
                                    max(gridRight[5], gridRight[7])
                                ) < min(
                                    min(gridLeft[1], gridLeft[3]),
                                    min(gridLeft[5], gridLeft[7])
                                )
                                || !(abs(itemMin - itemMin2) > itemMin)
                            ) {
                                // break leaves only this section's line loop, so later sections
                                // are still tested and list collects every matching section index
                                // in ascending order.
                                list.add(j)
                                break
                            }
                            LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "横向且二者的高度的差值超过较小文本的H")
                        }
                    }
                }
            }
            // Every match after the first is folded into the first, lines appended and box
            // widened, then removed, so one line can join two formerly separate sections.
            if (list.size >= 1) {
                val j2 = arrayList[list[0]]
                if (list.size > 1) {
                    val mutableList = ArrayList<OcrItem>()
                    val size2 = list.size
                    for (m in 1 until size2) {
                        //除第一个段落之外的段落都合并到第一个段落中
                        mutableList.add(arrayList[list[m]])
                        val j3 = arrayList[list[m]]
                        j2.lines.addAll(j3.lines)
                        val nb2 = j3.box
                        val nb = j2.box
                        //扩展段落框
                        if (nb2.left < nb.left) nb.left = nb2.left
                        if (nb2.top < nb.top) nb.top = nb2.top
                        if (nb2.right > nb.right) nb.right = nb2.right
                        if (nb2.bottom > nb.bottom) nb.bottom = nb2.bottom
                    }
                    arrayList.removeAll(mutableList)
                }
                // The line goes last in the merged section's lines, and the box grows to the
                // line's left, top, right and bottom as read above.
                j2.lines.add(lineBeanList[i])
                val boundR2 = j2.box
                val neal = min(gridLeft[6], gridLeft[0])
                val nea2 = min(gridLeft[3], gridLeft[1])
                val lar = max(gridLeft[4], gridLeft[2])
                val lar2 = max(gridLeft[7], gridLeft[5])
                if (neal < boundR2.left) boundR2.left = neal
                if (nea2 < boundR2.top) boundR2.top = nea2
                if (lar > boundR2.right) boundR2.right = lar
                if (lar2 > boundR2.bottom) boundR2.bottom = lar2
            } else {
                //没有可合并的段落时,创建一个新的段落
                val linesItem = ArrayList<OfflineOcrResult>()
                linesItem.add(lineBeanList[i])
                val arrSize2 = RectF(
                    min(gridLeft[0], gridLeft[6]),
                    min(gridLeft[1], gridLeft[3]),
                    max(gridLeft[2], gridLeft[4]),
                    max(gridLeft[5], gridLeft[7])
                )
                // A new section starts with the line's bounding box, an extent of ±20000 on every
                // side that the sorters' divider marking later narrows, and two CornerQuads built
                // from the line's angle.
                arrayList.add(
                    OcrItem(
                        linesItem, arrSize2,
                        RectF(-20000.0f, -20000.0f, 20000.0f, 20000.0f),
                        CornerQuad(lineBeanList[i].angle), CornerQuad(lineBeanList[i].angle)
                    )
                )
            }
        }
        return arrayList
    }

    /**
     * 通知媒体库扫描文件
     *
     * @param filepath 需要扫描的文件路径
     */
    @JvmStatic
    fun insertMediaStore(filepath: String, context: Context, callback: (Any?) -> Any?) {
        // MediaScannerConnection.scanFile returns at once and reports through MediaScanCallback,
        // which wraps callback; an exception thrown before the scan starts is only logged, and
        // callback is not invoked here.
        try {
            File(filepath)
            MediaScannerConnection.scanFile(
                context,
                arrayOf(filepath),
                null,
                MediaScanCallback(callback)
            )
        } catch (exception: Exception) {
            LogUtils.logError("insertMediaStore ：e = ", exception, "InteractionUtils")
        }
    }

    /**
     * 标记与下一行处在同一水平位置的行
     */
    @JvmStatic
    fun markAlignedLines(section: OcrItem) {
        // For each adjacent pair, line j is flagged isChanged when the two heights differ by at
        // most 10, e.g. 30 and 36, and each mean corner y lies strictly between the bounds
        // compared below. The flag makes mergeSectionInto use its mirrored tests and makes
        // findVerticalConcurrentLines skip the line; the last line is never flagged, since only
        // the first of each pair is.
        val oldLineList = section.lines
        if (oldLineList.size <= 1) {
            return
        }
        val oldLineListSize = oldLineList.size - 1
        for (j in 0 until oldLineListSize) {
            val boxes = oldLineList[j].changedBoxes
            val boxes1 = oldLineList[j + 1].changedBoxes
            val imaginaryCenterY = (boxes[1] + boxes[3] + boxes[5] + boxes[7]) / 4
            val imaginaryCenterY1 = (boxes1[1] + boxes1[3] + boxes1[5] + boxes1[7]) / 4
            if (abs(
                    min(boxes[7] - boxes[1], boxes[5] - boxes[3]) - min(boxes1[7] - boxes1[1], boxes1[5] - boxes1[3])
                ) <= 10
                && imaginaryCenterY > max(boxes1[1], boxes1[3]) && imaginaryCenterY < min(boxes1[5], boxes1[7])
                && imaginaryCenterY1 > max(boxes[1], boxes1[3]) && imaginaryCenterY1 < min(boxes[5], boxes1[7])
            ) {
                oldLineList[j].isChanged = true
                markEnglishEnd(oldLineList[j])
            }
        }
    }

    /**
     * 判断各行之间的横向间距是否一致，去掉间距不一致的后续行
     */
    @JvmStatic
    fun hasSameMarginLines(oriSection: MutableList<OfflineOcrResult>): Boolean {
        // Fewer than four lines return false. Each gap from a line's right side to the next line's
        // left side must stay within 5 times the earlier line's height and within 15 of the first
        // gap; a bad first gap drops the first line and retries. A mismatch at the second or third
        // gap returns false, while a later one removes that line and all after it and still
        // returns true.
        if (oriSection.size < 4) {
            return false
        }
        val removedLines: MutableList<OfflineOcrResult> = ArrayList()
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findSameMarginLineList lineBeanList.size=" + oriSection.size)
        val oriSize = oriSection.size
        var normalMargin = 0f
        for (i in 1 until oriSize) {
            LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findSameMarginLineList i-1=" + (i - 1))
            val boxes = oriSection[i].changedBoxes
            val boxes2 = oriSection[i - 1].changedBoxes
            val maxMargin = min(boxes2[7] - boxes2[1], boxes2[5] - boxes2[3]) * 5
            val margin = min(boxes[0], boxes[6]) - max(boxes2[4], boxes2[2])
            LiveTextLog.debugWhenFlagged(
                "DivideSectionsUtils",
                "ahead=" + oriSection[i - 1].text + ";behind=" + oriSection[i].text + " ;margin=" + margin + ";maxMargin=" + maxMargin + ";normalmargin=" + normalMargin
            )
            if (i == 1) {
                if (!(margin <= maxMargin)) {
                    // subList is a view of oriSection, so lines the recursive call removes vanish
                    // from the caller's list too; each retry is one line shorter and stops at the
                    // size check.
                    return hasSameMarginLines(oriSection.subList(1, oriSection.size))
                }
                normalMargin = margin
            } else if (!(abs(margin - normalMargin) <= 15.0f) || !(margin <= maxMargin)) {
                if (i <= 3) {
                    return false
                }
                removedLines.addAll(oriSection.subList(i, oriSection.size))
            }
        }
        if (removedLines.size > 0) {
            oriSection.removeAll(removedLines)
        }
        return true
    }

    /**
     * 查找竖向多行合并记录
     */
    @JvmStatic
    fun findVerticalConcurrentLines(section: OcrItem) {
        // Walks adjacent line pairs and sets isChangedPara on line j when line j+1 is judged to
        // continue its paragraph. beforeI, conbineWay, isTwoLinesMerged and hasPunctuationLine
        // carry a run across iterations: a qualifying pair starts the run and later lines are
        // measured against its first line. When a run ends without enough evidence, the flags it
        // set are cleared again.
        val oldLines = section.lines
        if (oldLines.size <= 1) {
            LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines  offlineOcrResultBean.size <= 1")
            return
        }
        val lastIndex = oldLines.size - 1
        //多行合并的首行下标，-1 表示当前没有在合并多行
        var beforeI = -1
        //多行合并的方式：1 首行缩进 2 行首对齐 3 悬挂缩进
        var conbineWay = 0
        //前两行已按两行合并
        var isTwoLinesMerged = false
        //合并的行中有标点符号
        var hasPunctuationLine = false
        for (j in 0 until lastIndex) {
            val nextLineNewBoxes = oldLines[j + 1].changedBoxes
            // Line height here is the mean of the two side heights, unlike the smaller side height
            // used by groupTextSections.
            val nextLifeAreaH = (nextLineNewBoxes[5] - nextLineNewBoxes[3] + (nextLineNewBoxes[7] - nextLineNewBoxes[1])) / 2
            LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines firsti=$beforeI")
            if (beforeI == -1) {
                val lastLineBox = oldLines[j].changedBoxes
                val lifeAreaH = (lastLineBox[5] - lastLineBox[3] + (lastLineBox[7] - lastLineBox[1])) / 2
                //当前行的左侧减去下一行的左侧
                val currentLeftWithNextLeftSpacingDifference = (lastLineBox[0] + lastLineBox[6]) / 2 - (nextLineNewBoxes[0] + nextLineNewBoxes[6]) / 2
                //下一行的右侧减去当前行的右侧
                val nextRightWithCurrentRightSpacingDifference = (nextLineNewBoxes[2] + nextLineNewBoxes[4]) / 2 - (lastLineBox[2] + lastLineBox[4]) / 2
                LiveTextLog.debugWhenFlagged(
                    "DivideSectionsUtils",
                    "findVertivalConcurrentLines 前两行合并  margin=" + currentLeftWithNextLeftSpacingDifference + " tailMargin=" + nextRightWithCurrentRightSpacingDifference + "aheadHeight=" + lifeAreaH + " behindHeight=" + nextLifeAreaH + "  i=" + oldLines[j].text
                )
                //判断当前行是否都为英文
                val isLastLineAllEnglish = isAllLetters(oldLines[j])
                // No run starts when the previous line is already flagged or the current line is
                // isChanged. Otherwise both lines need heights differing by less than half the
                // current height, the same isAllLetters result, not both starting with a digit,
                // and more than 6 words for all-letter lines or more than 7 for others.
                if (j > 0 && oldLines[j - 1].isChangedPara) {
                    LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines 两行合并 不符合条件")
                } else if (oldLines[j].isChanged) {
                    LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines 两行合并 不符合条件")
                } else {
                    val height = lifeAreaH.toDouble()
                    val halfHeight = 0.5 * height
                    if (abs(lifeAreaH - nextLifeAreaH).toDouble() < halfHeight
                        && isLastLineAllEnglish == isAllLetters(oldLines[j + 1])
                        && (!isNumberFirst(oldLines[j]) || !isNumberFirst(oldLines[j + 1]))
                        && (isLastLineAllEnglish && oldLines[j].wordsStrS.size > 6 || !isLastLineAllEnglish && oldLines[j].wordsStrS.size > 7)
                    ) {
                        val maxIndent = 2.75 * height
                        // First-line indent: the current line's left edge lies 1.25 to 2.75
                        // heights right of the next line's; with height 40, a left difference of
                        // 70 lies between 50 and 110. A run starts only if the right ends differ
                        // by under 0.75 heights and at least two lines follow the current one.
                        if (currentLeftWithNextLeftSpacingDifference < maxIndent && currentLeftWithNextLeftSpacingDifference > 1.25 * height) {
                            if (abs(nextRightWithCurrentRightSpacingDifference) < height * 0.75 && j < oldLines.size - 2) {
                                LiveTextLog.debugWhenFlagged(
                                    "DivideSectionsUtils",
                                    "findVertivalConcurrentLines 多行合并，前两行 首行缩进两字符 "
                                )
                                oldLines[j].isChangedPara = true
                                markEnglishEnd(oldLines[j])
                                beforeI = j
                                conbineWay = 1
                                if (hasPunctuation(oldLines[j].text) || hasPunctuation(oldLines[j + 1].text)) {
                                    hasPunctuationLine = true
                                }
                            } else {
                                conbineWay = 0
                            }
                            // Apart from the run, the pair is joined as two lines when the next
                            // line's right end is at most half a height beyond the current one's
                            // and hasMatchingEndPunctuation holds; continue then skips the state
                            // reset below.
                            if (nextRightWithCurrentRightSpacingDifference <= halfHeight && hasMatchingEndPunctuation(
                                    oldLines[j],
                                    oldLines[j + 1]
                                )
                            ) {
                                LiveTextLog.debugWhenFlagged(
                                    "DivideSectionsUtils",
                                    "findVertivalConcurrentLines 两行合并 首行缩进两字符"
                                )
                                oldLines[j].isChangedPara = true
                                markEnglishEnd(oldLines[j])
                                isTwoLinesMerged = true
                            }
                            continue
                        }
                        // Aligned starts: left edges within 0.75 heights of each other; a run then
                        // needs right ends within 1.2 heights.
                        if (abs(currentLeftWithNextLeftSpacingDifference) < 0.75 * height) {
                            if (abs(nextRightWithCurrentRightSpacingDifference) <= height * 1.2 && j < oldLines.size - 2) {
                                LiveTextLog.debugWhenFlagged(
                                    "DivideSectionsUtils",
                                    "findVertivalConcurrentLines 多行合并，前两行 行首对齐 "
                                )
                                oldLines[j].isChangedPara = true
                                markEnglishEnd(oldLines[j])
                                beforeI = j
                                conbineWay = 2
                                if (hasPunctuation(oldLines[j].text) || hasPunctuation(oldLines[j + 1].text)) {
                                    hasPunctuationLine = true
                                }
                            } else {
                                conbineWay = 0
                            }
                            if (nextRightWithCurrentRightSpacingDifference <= halfHeight && hasMatchingEndPunctuation(
                                    oldLines[j],
                                    oldLines[j + 1]
                                )
                            ) {
                                LiveTextLog.debugWhenFlagged(
                                    "DivideSectionsUtils",
                                    "findVertivalConcurrentLines 两行合并 首行对齐"
                                )
                                oldLines[j].isChangedPara = true
                                markEnglishEnd(oldLines[j])
                                isTwoLinesMerged = true
                            }
                            continue
                        }
                        // Hanging indent: the next line starts between one and 2.75 heights right
                        // of the current one, with the same 1.2-height right tolerance as the
                        // aligned case.
                        val reverseMargin = -currentLeftWithNextLeftSpacingDifference
                        if (reverseMargin < maxIndent && reverseMargin > lifeAreaH) {
                            if (abs(nextRightWithCurrentRightSpacingDifference) <= height * 1.2 && j < oldLines.size - 2) {
                                LiveTextLog.debugWhenFlagged(
                                    "DivideSectionsUtils",
                                    "findVertivalConcurrentLines 多行合并，前两行 行首对齐 "
                                )
                                oldLines[j].isChangedPara = true
                                markEnglishEnd(oldLines[j])
                                beforeI = j
                                conbineWay = 3
                                if (hasPunctuation(oldLines[j].text) || hasPunctuation(oldLines[j + 1].text)) {
                                    hasPunctuationLine = true
                                }
                            } else {
                                conbineWay = 0
                            }
                            if (nextRightWithCurrentRightSpacingDifference <= halfHeight && hasMatchingEndPunctuation(
                                    oldLines[j],
                                    oldLines[j + 1]
                                )
                            ) {
                                LiveTextLog.debugWhenFlagged(
                                    "DivideSectionsUtils",
                                    "findVertivalConcurrentLines 两行合并 首行对齐"
                                )
                                oldLines[j].isChangedPara = true
                                markEnglishEnd(oldLines[j])
                                isTwoLinesMerged = true
                            }
                            continue
                        }
                        LiveTextLog.debugWhenFlagged(
                            "DivideSectionsUtils",
                            "findVertivalConcurrentLines 前两行 首行不符合条件"
                        )
                    } else {
                        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines 两行合并 不符合条件")
                    }
                }
                // Reached when the pair did not qualify; the run state is cleared so the next pair
                // is tested as a possible run start.
                beforeI = -1
                conbineWay = 0
            } else {
                // Inside a run, the next line is measured against the run's first line rather than
                // line j, using the left-edge rule of the run's layout.
                val firstLineBox = oldLines[beforeI].changedBoxes
                val lifeAreaH = (firstLineBox[5] - firstLineBox[3] + (firstLineBox[7] - firstLineBox[1])) / 2
                val newlineLeftSpacingDifference = (firstLineBox[0] + firstLineBox[6]) / 2 - (nextLineNewBoxes[0] + nextLineNewBoxes[6]) / 2
                LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines 多行合并,后面行 conbineWay=" + conbineWay + " margin=" + newlineLeftSpacingDifference + " firstHeight=" + lifeAreaH + " behindHeight=" + nextLifeAreaH + "  firstI=" + beforeI + "firstI=" + oldLines[beforeI].text)
                if (!oldLines[j].isChanged) {
                    val height = lifeAreaH.toDouble()
                    // The next line must keep its height within half the first line's height, fit
                    // the run's left-edge rule, match the first line's isAllLetters result, and
                    // not start with a digit together with line j.
                    if (abs(lifeAreaH - nextLifeAreaH) < 0.5 * height
                        && (conbineWay == 1 && newlineLeftSpacingDifference < height * 2.75 && newlineLeftSpacingDifference > 1.25 * height
                                || conbineWay == 2 && abs(newlineLeftSpacingDifference) < 0.75 * height
                                || conbineWay == 3 && -newlineLeftSpacingDifference < 2.75 * height && -newlineLeftSpacingDifference > lifeAreaH)
                        && isAllLetters(oldLines[j + 1]) == isAllLetters(oldLines[beforeI])
                        && (!isNumberFirst(oldLines[j + 1]) || !isNumberFirst(oldLines[j]))
                    ) {
                        if (hasPunctuation(oldLines[j].text)) {
                            hasPunctuationLine = true
                        }
                        val rightAlignDiff = (nextLineNewBoxes[2] + nextLineNewBoxes[4]) / 2 - (firstLineBox[2] + firstLineBox[4]) / 2
                        // A right end within 1.2 heights of the first line's joins line j to the
                        // next one and keeps the run going.
                        if (abs(rightAlignDiff) <= height * 1.2) {
                            LiveTextLog.debugWhenFlagged(
                                "DivideSectionsUtils",
                                "findVertivalConcurrentLines 多行合并，N-1前行 行尾对齐 "
                            )
                            oldLines[j].isChangedPara = true
                            markEnglishEnd(oldLines[j])
                            continue
                        }
                        // Otherwise the next line may close the run when its right end is at most
                        // one height past the first line's and line j lacks an end mark or the
                        // next line has one. Line j is flagged, but if no line in the run had
                        // punctuation every flag from beforeI through j is cleared; the run ends
                        // either way.
                        if (rightAlignDiff <= 1 * lifeAreaH && (!hasEndMark(oldLines[j].text) || hasEndMark(oldLines[j + 1].text))) {
                            LiveTextLog.debugWhenFlagged(
                                "DivideSectionsUtils",
                                "findVertivalConcurrentLines 多行合并，第N行 行尾不对齐 margin=" + ((nextLineNewBoxes[2] + nextLineNewBoxes[4]) / 2 - (firstLineBox[2] + firstLineBox[4]) / 2)
                            )
                            oldLines[j].isChangedPara = true
                            if (!hasPunctuationLine) {
                                for (x in beforeI until j + 1) {
                                    oldLines[x].isChangedPara = false
                                }
                            }
                            markEnglishEnd(oldLines[j])
                        } else {
                            LiveTextLog.debugWhenFlagged(
                                "DivideSectionsUtils",
                                "findVertivalConcurrentLines 多行合并，后面行 行尾不符合条件 终止行" + oldLines[j].text
                            )
                            // A run that fails here loses its flags: a run of only the first pair
                            // unless the two-line test joined it, and a longer run without
                            // punctuation from beforeI through j−1.
                            if (beforeI + 1 == j && !isTwoLinesMerged) {
                                oldLines[beforeI].isChangedPara = false
                            } else if (beforeI + 1 < j && !hasPunctuationLine) {
                                for (x in beforeI until j) {
                                    oldLines[x].isChangedPara = false
                                }
                            }
                        }
                        beforeI = -1
                        isTwoLinesMerged = false
                        hasPunctuationLine = false
                        continue
                    }
                }
                // Also reached when line j is isChanged, which skips every check above and ends
                // the run.
                LiveTextLog.debugWhenFlagged(
                    "DivideSectionsUtils",
                    "findVertivalConcurrentLines 多行合并 不符合条件 终止行" + oldLines[j].text
                )
                //只合并了首行时，首行的合并标签还原；多行时还原所有合并的行
                if (beforeI + 1 == j && !isTwoLinesMerged) {
                    oldLines[beforeI].isChangedPara = false
                } else if (beforeI + 1 < j && !hasPunctuationLine) {
                    for (x in beforeI until j) {
                        oldLines[x].isChangedPara = false
                    }
                }
                isTwoLinesMerged = false
                hasPunctuationLine = false
                beforeI = -1
            }
        }
    }

    /**
     * 第一行的符号与第二行的符号是否处在相同位置
     */
    @JvmStatic
    fun hasMatchingEndPunctuation(line1: OfflineOcrResult, line2: OfflineOcrResult): Boolean {
        // Returns false when line2 lacks trailing end punctuation. Otherwise returns true unless
        // line1 has punctuation and one of line1's punctuation words equals a word of line2 whose
        // box overlaps it horizontally, e.g. spans 100–110 and 105–115.
        val twoHasEndPune = hasPunctuation(line1.text)
        val line2Text = line2.text
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines twoHasEndMark  text=$line2Text")
        val bytes = line2Text.toByteArray(Charsets.UTF_8)
        val decoded = String(bytes, Charsets.UTF_8)
        // The regex strips a trailing run of the ASCII and full-width marks in its class; any
        // change in length means line2 ends with one, so "done." shortens to "done" and passes.
        val aheadTail = Regex("[.?!:';\u3002\uff1f\uff01\uff1a\u201d\uff1b]+$").replace(decoded, "")
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines twoHasEndMark  temp=$aheadTail")
        if (aheadTail.length != line2Text.length) {
            LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines 标点符号都有")
            if (twoHasEndPune) {
                val words = line1.wordsStrS
                val size = words.size
                for (i in 0 until size) {
                    // \p{P} matches any Unicode punctuation, so a word counts when any of its
                    // characters is punctuation.
                    if (Regex("\\p{P}").containsMatchIn(words[i])) {
                        val words2 = line2.wordsStrS
                        val size2 = words2.size
                        for (m in 0 until size2) {
                            if (words[i] == words2[m]) {
                                LiveTextLog.debug("DivideSectionsUtils", "findVertivalConcurrentLines 相同的符号=" + words[i])
                                val boxes = line1.wordsBoxes
                                val boxes2 = line2.wordsBoxes
                                if (!(boxes[i][6] > boxes2[m][2]) && !(boxes[i][4] < boxes2[m][0])) {
                                    LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines 相同位置")
                                    return false
                                }
                            }
                        }
                    }
                }
            }
            return true
        }
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines 标点符号没有")
        return false
    }

    /**
     * 这行是否是纯字母
     */
    @JvmStatic
    fun isAllLetters(line: OfflineOcrResult): Boolean {
        val lineLen = line.wordsStrS.size
        for (cIndex in 0 until lineLen) {
            if (!Character.isLowerCase(cIndex) && !Character.isUpperCase(cIndex)) {
                return false
            }
        }
        return true
    }

    /**
     * 最后一个字符是英文时做标记
     */
    @JvmStatic
    fun markEnglishEnd(line: OfflineOcrResult) {
        // Needs at least one word and a non-empty last word, since both are indexed directly.
        // isLowerCase and isUpperCase accept any cased letter, not only ASCII, and the flag is
        // only ever set here, never cleared.
        val size = line.wordsStrS.size
        val lastWord = line.wordsStrS[size - 1]
        val lastChar = lastWord[lastWord.length - 1]
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines lastChar=$lastChar")
        if (Character.isLowerCase(lastChar) || Character.isUpperCase(lastChar)) {
            LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines 最后一个字符是英文")
            line.isEndWithEnglish = true
        }
    }

    /**
     * 这行的第一个单词是数字
     */
    @JvmStatic
    fun isNumberFirst(line: OfflineOcrResult): Boolean {
        // Needs a non-empty first word, since its first character is read directly; Char.isDigit
        // accepts any Unicode decimal digit, full-width ones included.
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines isNumberFirst:" + line.wordsStrS[0])
        val c = line.wordsStrS[0][0]
        if (c.isDigit()) {
            LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines 首字符数字")
            return true
        }
        return false
    }

    /**
     * 这行是否含有标点符号
     */
    @JvmStatic
    fun hasPunctuation(line: String): Boolean {
        // Deletes every \p{P} character and compares lengths: "a,b" becomes "ab", 2 against 3, so
        // true; symbols such as + or $ are not in \p{P} and give false.
        val bytes = line.toByteArray(Charsets.UTF_8)
        val decoded = String(bytes, Charsets.UTF_8)
        return Regex("\\p{P}").replace(decoded, "").length != line.length
    }

    /**
     * 这行是否有结束符号
     */
    @JvmStatic
    fun hasEndMark(line: String): Boolean {
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines hasEndMark  text=$line")
        val bytes = line.toByteArray(Charsets.UTF_8)
        val decoded = String(bytes, Charsets.UTF_8)
        // Only the final character is tested, against the ASCII and full-width period, question
        // mark and exclamation mark: "Hi." gives true, while "Hi.)" gives false because the mark
        // is not last.
        val temp = Regex("[.?!\u3002\uff1f\uff01]$").replace(decoded, "")
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "findVertivalConcurrentLines hasEndMark  temp=$temp")
        return temp.length != line.length
    }

    /**
     * 段落两两之间在横向上是否有足够的重叠
     */
    @JvmStatic
    fun isCoincidedHorizontally(list: List<OcrItem>): Boolean {
        // Every pair is checked, not just neighbours: both must overlap on x, and the overlap must
        // be at least 90% of the narrower width. Lists of zero or one section return true.
        for (i in 0 until list.size - 1) {
            for (j in i + 1 until list.size) {
                val lineRect = list[i].box
                val boxRect = list[j].box
                if (!(lineRect.right >= boxRect.left) || !(boxRect.right >= lineRect.left)) {
                    LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortVerticalArea 没重合")
                    return false
                }
                val minWidth = min(lineRect.width(), boxRect.width())
                // value is the overlap length: [0,100] and [10,100] overlap by 90, and 90/90 = 1.0
                // passes; [0,100] and [50,150] overlap by 50, and 50/100 = 0.5 fails.
                val value =
                    if (lineRect.left > boxRect.left) if (lineRect.right > boxRect.right) boxRect.right - lineRect.left else lineRect.width() else if (boxRect.right > lineRect.right) lineRect.right - boxRect.left else boxRect.width()
                if (value / minWidth < 0.9f) {
                    LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortVerticalArea isCoincided coincidedLength / minLength < value")
                    return false
                }
            }
        }
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortVerticalArea isCoincided true")
        return true
    }

    /**
     * 所有的段落间距是否在合格范围内
     */
    @JvmStatic
    fun isInLimitedHeight(list: MutableList<OcrItem>): Boolean {
        // Reorders the caller's list by box.top with a stable bubble sort as a side effect, then
        // requires each gap between consecutive boxes to be no larger than the taller of the two:
        // heights 20 and 30 pass with a gap of 25 and fail with 31. Overlapping boxes give
        // negative gaps and pass.
        for (j in list.indices) {
            var isSorted = true
            for (k in 0 until list.size - j - 1) {
                if (list[k + 1].box.top < list[k].box.top) {
                    val item1 = list[k + 1]
                    list[k + 1] = list[k]
                    list[k] = item1
                    isSorted = false
                }
            }
            if (isSorted) {
                break
            }
        }
        for (i in 1 until list.size) {
            val rectFI1 = list[i].box
            val rectFI0 = list[i - 1].box
            if (rectFI1.top - rectFI0.bottom > max(
                    rectFI1.height(),
                    rectFI0.height()
                )
            ) {
                LiveTextLog.debugWhenFlagged(
                    "DivideSectionsUtils",
                    "sortVerticalArea isInLimitedHeight value > max(rectFI.height(),rectFI1.height())"
                )
                return false
            }
        }
        LiveTextLog.debugWhenFlagged("DivideSectionsUtils", "sortVerticalArea isInLimitedHeight true")
        return true
    }

    /**
     * j2的中心点是否在j1的框内
     */
    @JvmStatic
    fun isCenterInside(j1: OcrItem, j2: OcrItem): Boolean {
        // Tests j2's center against j1's box with one product per edge; all positive, or all
        // negative when exactly one axis of j1's box is reversed, means strictly inside. For box
        // (0,0,10,10) and center (5,5) all four products are 50, so true; a center on an edge
        // makes one product zero and gives false.
        val box = j1.box
        val centerX = j2.box.centerX()
        val centerY = j2.box.centerY()
        val left = box.left
        val top = box.top
        val right = box.right
        val bottom = box.bottom
        val f = (centerY - top) * (right - left)
        val f1 = (centerX - right) * (top - bottom)
        val f2 = (centerY - bottom) * (left - right)
        val f3 = (centerX - left) * (bottom - top)
        return f > 0.0f && f1 > 0.0f && f2 > 0.0f && f3 > 0.0f || f < 0.0f && f1 < 0.0f && f2 < 0.0f && f3 < 0.0f
    }

    /**
     * level is 1-based from getFontSizeLevel. At level 5 or above with fontIsUsed, the system
     * scale is divided out and the fifth entry applied: with the default table, level 7 and 16
     * give 16 / 1.88 × 1.25 ≈ 10.6. Below level 5 with fontIsUsed, or with fewer than five
     * entries, dpSize returns unchanged; otherwise it is multiplied by the level's scale, and that
     * branch always has at least five entries, so level−1 is in range.
     */
    @JvmStatic
    fun adjustPixelSize(context: Context, dpSize: Int, fontIsUsed: Boolean): Float {
        val level = getFontSizeLevel(context)
        val scales = fontScales
        return if (5 <= level && level <= scales.size && fontIsUsed) {
            dpSize / scales[level - 1] * scales[4]
        } else if (fontIsUsed || 5 > scales.size) {
            dpSize * 1.0f
        } else {
            dpSize.toFloat() * scales[level - 1]
        }
    }

    /**
     * 检查是否需要限制字体大小并执行
     *
     * @param fontsizeLevel 限制的字体等级
     */
    @JvmStatic
    fun limitFontSize(context: Context?, view: TextView?, fontsizeLevel: Int) {
        // Only shrinks: it acts when the limit level is at least 1 and below the system level,
        // dividing the current pixel size by the system level's scale and multiplying by the limit
        // level's. With the default table, 48 px at system level 5 (1.25) limited to level 3 (1.0)
        // becomes 38.4. A null view does nothing; a null context throws inside the try and is only
        // logged.
        if (view != null) {
            val listView: List<TextView> = listOf(view)
            try {
                val sysLevel = getFontSizeLevel(context!!)
                val scales = fontScales
                if (1 <= fontsizeLevel && fontsizeLevel < sysLevel && sysLevel > 0 && sysLevel <= scales.size) {
                    for (childView in listView) {
                        val textSize = childView.textSize / scales[sysLevel - 1] * scales[fontsizeLevel - 1]
                        LiveTextLog.debug(
                            "FontSizeLimitUtils",
                            "need limt font size, current sys level=" + sysLevel + ", limit level=" + fontsizeLevel + ", current size=" + childView.textSize.toString() + ", limit size=" + textSize.toString()
                        )
                        childView.setTextSize(0, textSize)
                    }
                }
            } catch (e: Exception) {
                LiveTextLog.error("FontSizeLimitUtils", "resetFontsizeIfneeded error=" + e.message)
            }
        }
    }

    /**
     * 获取当前系统字体大小的等级
     */
    @JvmStatic
    fun getFontSizeLevel(context: Context): Int {
        // Returns the 1-based position of the first entry not below the configuration's fontScale,
        // with 0.001 slack so a scale equal to an entry still matches it. With the default table,
        // 1.0 gives level 3, 1.1 gives level 4 (1.12), and 2.0, above every entry, falls back to
        // 3.
        val size = context.resources.configuration.fontScale
        val scales = fontScales
        for (pos in scales.indices) {
            //如果当前字体比例小于字体比例表中的比例
            if (size < scales[pos] + 0.001) {
                return pos + 1
            }
        }
        return 3
    }

    /**
     * 获取系统的字体大小等级
     */
    @JvmStatic
    val systemFontLevel: String?
        get() = try {
            // 获取SystemProperties的Class
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            // Reads the property through reflection on the hidden SystemProperties.get(String);
            // any failure, such as a missing class or method, returns null, which sends fontScales
            // to its default table. The getter runs on every access, but fontScales calls it only
            // while its cache is empty.
            val key = "persist.vivo.font_size_level"
            val method =
                systemPropertiesClass.getDeclaredMethod("get", key.javaClass)
            method.isAccessible = true
            method.invoke(null, key) as String
        } catch (e: Exception) {
            LiveTextLog.error("FontSizeLimitUtils", "getSystemProperties exception, e = " + e.message)
            null
        }

    /**
     * 判断指定包名的应用是否已安装且版本不低于minAppVerCode
     *
     * @param minAppVerCode
     * @param packageName
     * @return true if match
     */
    @JvmStatic
    fun isAppInstalled(minAppVerCode: Int, packageName: String, context: Context): Boolean {
        LiveTextLog.debug("InteractionUtils", "isAppInstalled: packageName: $packageName  minAppVerCode:$minAppVerCode")
        try {
            // A missing package returns false through NameNotFoundException; an installed one
            // passes when versionCode is at least minAppVerCode, so 120 against a minimum of 100
            // gives true. Other exceptions are not caught.
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            if (packageInfo != null) {
                val versionCode = packageInfo.versionCode
                if (versionCode < minAppVerCode) {
                    return false
                }
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            LiveTextLog.error("InteractionUtils", "isAppInstalled: NameNotFoundException  $packageName${e.message}")
        }
        return false
    }

    /**
     * 用网页搜索文字，失败时提示
     */
    @JvmStatic
    fun searchByWeb(context: Context, value: String) {
        try {
            // Overseas builds search through the Google URL and others through the web-search
            // action; a false result from either posts a toast to the main thread. An exception
            // takes the same toast path and is logged.
            if (if (LiveTextUtils2.isOverseas()) !searchByGoogle(context, value) else !searchByBrowser(context, value)) {
                val msg = context.getString(R.string.livetext_browser_nouses)
                VWorkerManager.postOnMainThread(ToastTask(msg, 0))
            }
            if (context is Activity) {
                context.getResources().getIdentifier("task_open_enter", "anim", "android")
                context.getResources().getIdentifier("task_open_exit", "anim", "android")
                LiveTextLog.debug("CommonUtils", "task animation enter")
            }
        } catch (e: Exception) {
            val msg = context.getString(R.string.livetext_browser_nouses)
            VWorkerManager.postOnMainThread(ToastTask(msg, 0))
            LiveTextLog.error("InteractionUtils", "searchByWeb.exception = " + e.message)
        }
    }

    /**
     * 字符串搜索 by browser
     */
    @JvmStatic
    fun searchByBrowser(context: Context, value: String): Boolean {
        // The text travels in the query extra, and from_browser is added only in the browser
        // scenario; startActivitySafely may replace the flags set here.
        val intent = Intent("android.intent.action.WEB_SEARCH")
        intent.addFlags(268435456)
        intent.putExtra("query", value)
        if (ScenarioConfig.scenario == "browser") {
            intent.putExtra("from_browser", true)
        }
        return startActivitySafely(context, intent)
    }

    /**
     * 用谷歌搜索文字
     */
    @JvmStatic
    fun searchByGoogle(context: Context, value: String): Boolean {
        // Uri.Builder percent-encodes value into the q parameter, so spaces and symbols reach the
        // search as typed.
        val builder = Uri.Builder().scheme("http").authority("www.google.com").path("/search")
            .appendQueryParameter("q", value)
        val intent = Intent("android.intent.action.VIEW", builder.build())
        intent.setFlags(268435456)
        return startActivitySafely(context, intent)
    }

    /**
     * 分享文字
     */
    @JvmStatic
    fun shareMsg(context: Context, text: String) {
        try {
            val intent = Intent("android.intent.action.SEND")
            intent.type = "text/plain"
            intent.putExtra("android.intent.extra.TEXT", text)
            // 167772160 is PendingIntent.FLAG_MUTABLE together with FLAG_UPDATE_CURRENT: the chooser
            // fills in the picked app, which ShareBradcastReceiver reads. Android 12 (API 31) and
            // later require a mutability flag; earlier versions use FLAG_UPDATE_CURRENT alone.
            val flags = if (Build.VERSION.SDK_INT >= 31) 167772160 else 134217728
            val chooser = Intent.createChooser(
                intent, null,
                PendingIntent.getBroadcast(
                    context, 0, Intent(context, ShareBradcastReceiver::class.java),
                    flags or 0x8000000
                ).intentSender
            )
            // In the sidebar scenario or with a non-Activity context, the bit logged as NEW_TASK
            // is OR-ed into the chooser's flags, keeping the ones already set.
            val isSideOpen = ScenarioConfig.scenario == "sidebar"
            if (context !is Activity || isSideOpen) {
                LiveTextLog.debug("InteractionUtils", "NEW_TASK")
                chooser.flags = chooser.flags or 0x10000000
            }
            context.startActivity(chooser)
            // The fade transition is applied only for an Activity in the sidebar scenario. Only
            // ActivityNotFoundException is caught, so other failures reach the caller.
            if (isSideOpen && context is Activity) {
                context.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
                LiveTextLog.debug("CommonUtils", "task alpha animation enter")
            }
        } catch (e: ActivityNotFoundException) {
            LiveTextLog.error("InteractionUtils", "shareMsg: " + e.message)
        }
    }

    /**
     * 翻译弹窗
     */
    @JvmStatic
    fun showTextPopup(root: SelectTextView, text: String) {
        // The popup uses the application context rather than root's. It opens above the anchor
        // only when root is not at the top of its window and the environment allows showing above;
        // each call refreshes text, anchor, layout and animation on the shared window before
        // showing it with top gravity.
        val env = LiveTextEnvironment.instance
        val context = env.application!!
        val orientationType = ScreenUtils2.getScreenOrientationType()
        val location = IntArray(2)
        root.getLocationOnScreen(location)
        val isUpping = ScreenUtils2.isWindowNotAtTop(context, root, orientationType) && !env.disableShowAbove
        if (popupWindow == null) {
            popupWindow = LanguageTranslateWindow(context, isUpping, location)
        }
        popupWindow?.showOriginalText(text)
        popupWindow?.anchorView = root
        popupWindow?.layoutWindow(orientationType)
        popupWindow?.animationStyle = R.style.popwindow_end_bottom_animation_style
        popupWindow?.showAtLocation(root, Gravity.TOP, 0, 0)
        // The translate callback receives this call's orientation, root and location, and it and
        // the dismiss listener are set after showAtLocation.
        popupWindow?.translateCallback = ShowTranslatePopupAction(orientationType, context, root, location)
        popupWindow?.setOnDismissListener(PopupDismissListener(2))
    }

    /**
     * 这个点(x,y)是否位于compareEdge第一条边的左侧
     */
    @JvmStatic
    fun isPointOnLeftSide(x: Float, y: Float, compareEdge: FloatArray): Boolean {
        // Tests whether a linear expression in x and y built from compareEdge[0..3] is positive; a
        // point that makes it exactly zero gives false. sortLine passes corners of another line's
        // quadrilateral as the point.
        return compareEdge[1] * compareEdge[2] + ((compareEdge[2] - compareEdge[0]) * y + (compareEdge[3] - compareEdge[1]) * x - compareEdge[3] * compareEdge[0]) > 0.0f
    }

    /**
     * 这个点(x,y)是否位于compareEdge左边线的右侧
     */
    @JvmStatic
    fun isPointRightOfLine(x: Float, y: Float, compareEdge: FloatArray): Boolean {
        // The expression equals the cross product of the edge from (c0,c1) to (c6,c7) with the
        // vector from (c0,c1) to the point, tested for > 0. For edge (0,0) to (0,10), point (−5,5)
        // gives 50 and true, and (5,5) gives −50 and false.
        return compareEdge[0] * compareEdge[7] + ((compareEdge[6] - compareEdge[0]) * y + (compareEdge[1] - compareEdge[7]) * x) - compareEdge[1] * compareEdge[6] > 0.0f
    }

    /**
     * 这个点(x,y)是否位于compareEdge右边线的左侧
     */
    @JvmStatic
    fun isPointLeftOfLine(x: Float, y: Float, compareEdge: FloatArray): Boolean {
        // The expression is the cross product of the edge from (c2,c3) to (c4,c5) with the vector
        // to the point, tested for < 0. For edge (10,0) to (10,10), point (15,5) gives −50 and
        // true, and (5,5) gives 50 and false.
        return compareEdge[2] * compareEdge[5] + ((compareEdge[4] - compareEdge[2]) * y + (compareEdge[3] - compareEdge[5]) * x) - compareEdge[3] * compareEdge[4] < 0.0f
    }

    /**
     * 安全启动 activity
     *
     * @param context 为空时使用应用的context
     * @param intent  要启动的intent
     */
    @JvmStatic
    fun startActivitySafely(context: Context?, intent: Intent): Boolean {
        // A null or non-Activity context, or the sidebar scenario, triggers setFlags, which
        // replaces every flag already on the intent with FLAG_ACTIVITY_NEW_TASK; a null context
        // then falls back to the application. Any exception, including a missing activity, is
        // logged and returns false, which searchByWeb turns into a toast.
        try {
            val isSideOpen = ScenarioConfig.scenario == "sidebar"
            if (context !is Activity || isSideOpen) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val target = context ?: LiveTextEnvironment.instance.application!!
            target.startActivity(intent)
            if (target is Activity) {
                //启动activity的动画
                target.getResources().getIdentifier("task_open_enter", "anim", "android")
                target.getResources().getIdentifier("task_open_exit", "anim", "android")
                LiveTextLog.debug("CommonUtils", "task animation enter")
            }
            return true
        } catch (e: Exception) {
            LogUtils.logError("openApp ex:", e, "InteractionUtils")
        }
        return false
    }

    /**
     * 判断应用在指定用户下是否被隐藏
     *
     * @param packageName 应用包名
     */
    @JvmStatic
    fun isHiddenPackage(xuserId: Int, packageName: String?): Boolean {
        // Returns true when xuserId equals UserHandle's XSPACE_USER_ID read by reflection, and
        // since that field is read first, its absence returns false for every user. Only users 0
        // and 999 go on to the PackageManager's hidden-state method, other users give false, and
        // for 0 and 999 the result is true unless that method returns 1.
        try {
            LiveTextLog.debug("InteractionUtils", "isPkHide pkgName = $packageName userId =$xuserId")
            val userHandleClass = Class.forName("android.os.UserHandle")
            val xspaceField = userHandleClass.getDeclaredField("XSPACE_USER_ID")
            xspaceField.isAccessible = true
            if (xspaceField.get(null) == xuserId) {
                return true
            }
            if (xuserId != 0 && xuserId != 999) {
                return false
            }
            val context = LiveTextEnvironment.instance.application!!
            val pm = context.packageManager
            val m = pm.javaClass.getDeclaredMethod("getVHiddenApplicaiton", String::class.java, Int::class.javaPrimitiveType!!)
            m.isAccessible = true
            val hidden = m.invoke(pm, packageName, xuserId) as Int
            return hidden != 1
        } catch (e: Exception) {
            VLog.e("InteractionUtils", "getVHiddenApplicaiton error ", e)
            return false
        }
    }

    /**
     * With a context, every argument is forwarded unchanged; without one, the same failure point
     * as an unlaunchable target is reported. The last three parameters default to null, so Kotlin
     * callers may omit them.
     */
    @JvmStatic
    fun launchVtouchScanResultSafely(
        context: Context?,
        code: Int,
        from: Int,
        rawType: Int,
        type: Int,
        decodedCode: String,
        resultIntent: Intent?,
        data: String?,
        deviceInfo: String? = null,
        taskId: Int? = null,
        packageName: String? = null,
    ) {
        if (context != null) {
            launchVtouchScanResult(
                context,
                code,
                from,
                rawType,
                type,
                decodedCode,
                resultIntent,
                data,
                deviceInfo,
                taskId,
                packageName
            )
        } else {
            LiveTextLog.debug("InteractionUtils", "context is null")
            PointReporter.INSTANCE.getQrcodePoint().reportCardClick("$type", "3", false)
        }
    }

    /**
     * 在下载目录下生成拖拽图片的文件
     */
    @JvmStatic
    val filePicture: File
        get() {
            // Each read builds a new timestamped path under a dot-prefixed folder in Downloads and
            // creates the folder when missing, but not the file; two reads within the same second
            // give the same path.
            val path = "${Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            )}/.TempDragFile/com.vivo.vtouch"
            val file = File(path)
            if (!file.exists()) {
                val isMkdirs = file.mkdirs()
                LiveTextLog.debug(PicDownloadManager.TAG, "submit isMkdirs = $isMkdirs")
            }
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
            val timeStampFormat = simpleDateFormat.format(System.currentTimeMillis())
            val imagePath: String = path + "/" + ("IMG_" + timeStampFormat + ".png")
            return File(imagePath)
        }

    /**
     * Returns the _ID column of the first row for uri, or 0 when the query returns null, has no
     * rows, or throws; the cursor is closed after the read.
     */
    @JvmStatic
    fun getMediaId(context: Context, uri: Uri): Long {
        LiveTextLog.debug("InteractionUtils", "getMediaId uri = $uri")
        var id: Long = 0
        try {
            val projection = arrayOf(BaseColumns._ID)
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            if (null != cursor && cursor.moveToFirst()) {
                val mediaIdIndex = cursor.getColumnIndex(projection[0])
                id = cursor.getLong(mediaIdIndex)
            }
            if (null != cursor) {
                cursor.close()
            }
        } catch (e: Exception) {
            LogUtils.logError("getMediaId e=", e, "InteractionUtils")
        }
        return id
    }
}
