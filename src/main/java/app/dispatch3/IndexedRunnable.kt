/*
 * Runs one deferred action picked by an integer opcode, so a single Runnable type can be posted
 * for many unrelated callbacks. run reads the receiver and argument once, and each when branch
 * casts them to its own types before calling into wallpaper, list layout, text sizing, OCR or
 * animation code. A cast that does not match throws ClassCastException, and opcodes with no
 * branch, such as 5 or 9 to 12, do nothing. Beyond the three constructor values, no state is kept
 * between runs.
 */
package app.dispatch3

import com.evmerel.theme.utils.CommonUtils2
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import app.display.util.MiscUtils
import app.render4.CancelAnimationListener
import app.session.RouteSelector
import wallpaper3.WallpaperBinder
import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.theme.maintab.view.MainTabFragment
import com.evmerel.theme.service.CommonUiService
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase
import com.evmerel.theme.widget.FooterView
import com.torviria.core.utils.VDarkIconUtils
import com.torviria.core.utils.VPixelUtils
import com.torviria.core.utils.VTextUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.dialog.VCustomScrollView
import app.geometry.OfflineOcrResultWrap
import com.vivo.livetextsdk.process.OfflineOcrProcessor
import com.vivo.livetextsdk.widget.LineInfo

/**
 * Runs one of several fixed actions chosen by opcode. The receiver and argument must have the
 * types that opcode casts to, or run throws ClassCastException. Any opcode not listed does
 * nothing.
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
            // The cast runs even though the value is unused, so a receiver of any other type still
            // throws here.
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
            // If either value is null, only a warning is logged and no spacer is added.
            if (_this.context != null && _this.listAdapter != null) {
                // The spacer's minimum height equals the float button height, so a 120 px button
                // reserves 120 px of blank space at the end of the list.
                val space = Space(_this.context)
                space.minimumHeight = footViewHeight
                _this.listAdapter.addFootView(space)
            } else {
                LogUtils.w(
                    "ThemeFragmentOnlineBase",
                    "context is null or listAdapter is null."
                )
            }
        }
        3 -> {
            val _this = s as ThemeFragmentOnlineBase
            val objects = t as MainTabFragment
            // Everything below runs only for list type 6 or on fold or pad devices; otherwise this
            // opcode does nothing.
            if (_this.resListInfo.listType == 6 || CommonUtils2.getInstance()
                    .isFold() || CommonUtils2.getInstance().isPad()
            ) {
                val headerInsetStart: Int = objects.appBarLayout.height
                val topImage = _this.refreshLayout
                // The inset is written and layout requested only when the height changed, so
                // repeated runs with the same height skip the extra layout pass; the log line
                // below runs either way.
                if (topImage.mHeaderInsetStart != headerInsetStart) {
                    topImage.mHeaderInsetStart = headerInsetStart
                    topImage.requestLayout()
                }
                Log.d("vsmartrefresh_6.1.0.1",
                    "setHeaderInsetStart mHeaderInsetStart : " + topImage.mHeaderInsetStart
                )
                VViewUtils.setPaddingTop(_this.recyclerView, headerInsetStart)
                VViewUtils.setMarginTop(_this.emptyView, headerInsetStart)
                // Moves the list toward its start by the inset height, so an inset of 200 becomes
                // scrollBy(0, -200).
                _this.recyclerView.scrollBy(0, -headerInsetStart)
            }
        }
        4 -> {
            val _this = s as ThemeFragmentOnlineBase
            // The cast is nullable, so a null argument skips the branch while a non-null argument
            // of another type still throws.
            val objects = t as CommonUiService?
            if (objects != null) {
                val h: Int = objects.getTabLayoutHeightRealTime(_this.activity)
                // A height of zero leaves the bottom padding unchanged.
                if (h != 0) {
                    VViewUtils.setPaddingBottom(_this.listLayout, h)
                    _this.listLayout.requestLayout()
                }
            }
        }
        6 -> {
            // The star projection accepts a Consumer of any element type.
            val _this = s as java.util.function.Consumer<*>
            val objects = t as View
            VDarkIconUtils.dispatchIconState(_this, objects);
        }
        // Opcodes 7 and 8 run the same steps.
        7 -> {
            val objects = t as TextView

            // Converts the pixel text size to sp; with 14 sp the resize is bounded between 13 and
            // 14, and sizes at or below 1 sp are left as they are.
            var textSize = VPixelUtils.px2sp(objects.context, objects.textSize)
            if (textSize <= 1f) {
                return
            }
            VTextUtils.adjustMultiLineTextSize(objects, textSize - 1f, textSize, 1, false)
        }
        8 -> {
            val objects = t as TextView
            var textSize = VPixelUtils.px2sp(objects.context, objects.textSize)
            if (textSize <= 1f) {
                return
            }
            VTextUtils.adjustMultiLineTextSize(objects, textSize - 1f, textSize, 1, false)
        }
        13 -> {
            val _this = s as RouteSelector
            // With a null listener, no NER is started and the argument is never cast.
            val engine = _this.eventListener as OfflineOcrProcessor?
            if (engine != null) {
                OfflineOcrProcessor.startOfflineNer(engine, t as OfflineOcrResultWrap)
            }
        }
        14 -> {
            val _this = s as LineInfo
            val objects = t as OfflineOcrResultWrap
            var charActNum = 0
            // This is the sum of line text lengths.
            for (i in objects.lineBeans.indices) {
                charActNum += objects.lineBeans[i].text.length
            }
            // The start index is set to the summed length, so lines "ab" and "cde" give 5.
            _this.startIndex = charActNum
            _this.endIndex = MiscUtils.countWordsInDocument(objects)
            _this.text = MiscUtils.countScriptCharacters(objects.srcText)
            // Registers this line in its group's pendingRectMap under the source text; a later
            // line with the same key replaces the earlier entry.
            _this.group.pendingRectMap[objects.sourceText] = _this
        }
        15 -> {
            val _this = s as CancelAnimationListener
            val objects = t as Float
            // toInt truncates toward zero, so 254.7 becomes 254 and 0.9 becomes 0.
            val alpha: Int = objects.toInt()
            _this.controller.progress = alpha
        }
}
    }
}
