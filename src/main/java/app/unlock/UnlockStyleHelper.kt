/*
 * Reads the unlock style JSON from EditThemeService, caches it in unlockStyleJo, and checks
 * whether its time_view position is 2. When a reset is needed for type 2001 or 3001, it rewrites
 * that position to 1 and writes the whole JSON back to the service. isVerticalTimeStyleApplied
 * refreshes the cache each time it gets past the overseas check, and
 * resetVerticalTimeStyleIfNeeded depends on that refresh before editing the object.
 */
package app.unlock

import app.service.RouteNavigator
import com.evmerel.individualize.service.EditThemeService
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ThemeLog
import org.json.JSONObject

/**
 * 解锁样式辅助类
 * 负责处理解锁样式的初始化、状态判断和重置
 */
class UnlockStyleHelper {

    companion object {
        private const val TAG = "UnlockStyleHelper"

        /**
         * Shared cache that each successful parse in initStyleInfo overwrites.
         */
        var unlockStyleJo: JSONObject? = null

        /**
         * 初始化解锁样式信息
         */
        fun initStyleInfo() {
            val service = RouteNavigator.getService(EditThemeService::class.java)
            val style: String? = service?.unlockStyle
            ThemeLog.d(TAG, "onChange: $style")
            try {
                // A null style is parsed as "", which throws; on any parse failure the assignment
                // is skipped and the previous value stays.
                unlockStyleJo = JSONObject(style ?: "")
            } catch (e: Exception) {
                ThemeLog.w(TAG, "onChange exception: ", e)
            }
        }

        /**
         * 判断当前是否应用了竖排时间样式
         */
        fun isVerticalTimeStyleApplied(): Boolean {
            try {
                // Off overseas devices this returns false without refreshing unlockStyleJo.
                if (!DeviceTypeUtils.isOverseas()) {
                    return false
                }
                initStyleInfo()
                // 通过 initStyleInfo() 已获取到解锁样式信息
                if (unlockStyleJo?.has("time_view") == true) {
                    val timeViewObj = unlockStyleJo?.getJSONObject("time_view")
                    // A missing position defaults to 1, so only an explicit 2 counts as vertical.
                    val position = timeViewObj?.optInt("position", 1)
                    ThemeLog.d(TAG, "isVerticalTimeStyleApplied: position=$position")
                    return position == 2  // position=2 表示竖排
                }
            } catch (e: Exception) {
                ThemeLog.w(TAG, "isVerticalTimeStyleApplied failed: ", e)
            }
            return false
        }

        /**
         * 将竖排时间样式恢复为横排
         *
         * 仅在以下条件同时满足时处理：
         * 1. 目标类型为 2001 或 3001
         * 2. 当前已应用了竖排时间样式（isVerticalTimeStyleApplied() 返回 true）
         *
         * @param type 资源类型
         */
        fun resetVerticalTimeStyleIfNeeded(type: Int) {
            // 只对 2001 和 3001 进行处理
            val needResetForType = (type == 2001 || type == 3001)
            // The infix and evaluates both sides, so the style is re-read even for other types;
            // the reset below relies on that refreshed object.
            val needReset = needResetForType and isVerticalTimeStyleApplied()

            if (needReset) {
                try {
                    // The cached object is edited in place, and its full text, not just time_view,
                    // is sent back to the service.
                    val timeView = unlockStyleJo?.optJSONObject("time_view")
                    if (timeView != null) {
                        timeView.put("position", 1)  // 横排
                        unlockStyleJo?.put("time_view", timeView)
                        val service = RouteNavigator.getService(EditThemeService::class.java)
                        service?.setUnlockStyle(unlockStyleJo.toString())
                    }
                } catch (e: Exception) {
                    ThemeLog.w(TAG, "resetVerticalTimeStyle failed: ", e)
                }
            }
        }
    }
}
