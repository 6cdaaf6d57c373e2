/*
 * Turns seek bar movement into a widget background alpha. Each progress change shows the
 * percentage and stores a 0–255 alpha string on the adapter. When the edited item is an
 * EditableWallpaper, the alpha is also pushed into it and the serialized item is committed through
 * the adapter's engine wrapper. The same alpha is then written to widgetIntentMap. Touch start and
 * stop do nothing.
 */
package app.attendance

import app.attendance2.AttendanceGearHolder
import com.evmerel.theme.utils.LogUtils
import com.torviria.widget.vgearseekbar.VProgressSeekbarCompat
import com.torviria.widget.vgearseekbar.OnSeekbarChangeListener
import com.vivo.effectengine.EditItem
import com.vivo.effectengine.EditableWallpaper
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.ceil

/**
 * 背景透明度调节监听
 */
class WidgetAlphaSeekListener(
    val viewHolder: AttendanceGearHolder,
    val adapter: CustomAttendanceAdapter,
    val editItem: EditItem
) : OnSeekbarChangeListener {

    override fun onStartTrackingTouch(seekBar: VProgressSeekbarCompat) {}

    override fun onProgressChanged(
        seekBar: VProgressSeekbarCompat,
        progress: Int,
        fromUser: Boolean
    ) {
        // 透明度正向调整：0=不透明（alpha=255），100=全透明（alpha=0）
        viewHolder.transparentView.text = "$progress%"

        // 将百分比转为0~255的整数（向上取整）
        val value = ceil((100 - progress) * 0.01f * 255.0)
        // Example: progress 30 gives 70 * 0.01f * 255 ≈ 178.5, which ceil raises to 179.0.
        // setScale(0, DOWN) then drops the fraction, so mAlpha is "179". Progress 0 gives "255"
        // and progress 100 gives "0".
        adapter.mAlpha = BigDecimal.valueOf(value)
            .setScale(0, RoundingMode.DOWN)
            .toPlainString()

        LogUtils.d("CustomAttendanceAdapter", "onProgressChanged progress=$progress fromUser=$fromUser mAlpha=${adapter.mAlpha}")

        // 若实际编辑对象为EditableWallpaper，更新alpha值并提交编辑命令
        (editItem as? EditableWallpaper)?.let { wallpaper ->
            adapter.mAlpha?.let {
                wallpaper.updateAlpha(it)
                WidgetEditUtils.convertEditItemToJson(editItem)?.let { editData ->
                    adapter.engineWrapper.commitEditCommand(1L, editData)
                }
            }
        }
        // 同步更新背景alpha到widgetIntentMap
        adapter.mAlpha?.let {
            adapter.widgetIntentMap["widget_background_alpha"] = it
        }
    }

    override fun onStopTrackingTouch(seekBar: VProgressSeekbarCompat) {}
}
