/*
 * Reads the device's current unlock style and decides how it enters an edit theme.
 * getKeyguardStyle queries a content URI for a "keyguard_style" JSON string. getCurrentUnlockStyle
 * combines that string's style_id with the "lock_screen_theme_id" global setting to get an id. The
 * id-taking overload fills a ThemeUnlockStyleInfo, with an explicit style taking priority.
 * keyguardStyleCanSaveInEditeTheme builds a type-110 relate item and reports whether it should be
 * inserted.
 */
package app.wallpaper2

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import themeeditor.apply.WallpaperChangeDetector
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.themeEditer.bean.ThemeUnlockStyleInfo
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.GlobalSettingsUtils
import org.json.JSONObject

object UnlockStyleManager {
    private const val TAG = "UnlockStyleManager"

    /**
     * Precedence: a positive unlockStyle argument wins, a negative resolved id marks a third-party
     * style, and otherwise style_id from the keyguard JSON is used. Any exception is logged and
     * the partly filled unlockInfo is returned.
     */
    fun getCurrentUnlockStyle(context: Context, unlockStyle: Int, unlockInfo: ThemeUnlockStyleInfo): ThemeUnlockStyleInfo {
        try {
            val unlock = getCurrentUnlockStyle(context)
            val unlockId: Int = unlock.first
            LogUtils.d(TAG, "UnlockStyleManager unlockId=$unlockId")
            WallpaperChangeDetector.unlockStyleSnapshot(unlockId)
            if (unlockStyle > 0) {
                unlockInfo.unlockStyle = unlockStyle
                unlockInfo.thirdUnlockStyle = false
            } else if (unlockId < 0) {
                unlockInfo.unlockStyle = unlockId
                unlockInfo.thirdUnlockStyle = true
                LogUtils.d(TAG, "curLockId < 0, thirdUnlockStyle is true.")
            } else {
                val keyguardStyle: String = unlock.second
                if (!TextUtils.isEmpty(keyguardStyle)) {
                    // optInt yields 0 when "style_id" is absent. Only a negative value flags a
                    // third-party style.
                    val styleId = JSONObject(keyguardStyle).optInt("style_id")
                    LogUtils.d(TAG, "UnlockStyleManager styleId=$styleId")
                    if (styleId < 0) {
                        unlockInfo.thirdUnlockStyle = true
                    } else {
                        unlockInfo.thirdUnlockStyle = false
                    }
                    unlockInfo.unlockStyle = styleId
                    unlockInfo.unlock_infoJson = keyguardStyle.toString()
                } else {
                    unlockInfo.thirdUnlockStyle = false
                    unlockInfo.unlockStyle = unlockId
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getKeyguardStyle error:", e)
        }
        return unlockInfo
    }

    /**
     * A failed query yields "", and missing extras yield null, which is turned into "". Either way
     * the style id stays -1.
     */
    fun getCurrentUnlockStyle(context: Context): Pair<Int, String> {
        val keyguardStyle = getKeyguardStyle(context) ?: ""
        var curStyleId = -1
        if (!TextUtils.isEmpty(keyguardStyle)) {
            try {
                curStyleId = JSONObject(keyguardStyle).optInt("style_id")
            } catch (e: Exception) {
                LogUtils.e("getCurrentUnlockStyleId", "JSON parse error", e)
            }
        }
        var curLockId = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", 0)
        // A non-negative setting is replaced by style_id, and a negative one is kept. For example,
        // setting 0 with style_id 7 gives 7, setting -2 with style_id 7 gives -2, and setting 12
        // with no keyguard JSON gives -1.
        curLockId = if ((curLockId >= 0 || curStyleId == curLockId)) curStyleId else curLockId
        return Pair(curLockId, keyguardStyle)
    }

    /**
     * Returns null when the query gives no cursor or no extras, and "" when the query throws. The
     * cursor's rows are never read, only its extras bundle.
     */
    fun getKeyguardStyle(context: Context): String? {
        var keyGuardStyle: String? = null
        try {
            val cursor = context.contentResolver.query(ThemeConstants.CUSTOM_THEME_UNLOCK_URI, null, null, null)
            var extras: Bundle? = null
            if (cursor != null) {
                extras = cursor.extras
            }
            if (extras != null) {
                keyGuardStyle = extras.getString("keyguard_style")
            }
            LogUtils.d(TAG, "getKeyguardStyle keyGuardStyle=$keyGuardStyle")
            return keyGuardStyle
        } catch (e: Exception) {
            LogUtils.e(TAG, "getKeyguardStyle error:", e)
            return ""
        }
    }

    /**
     * 处理主题裁剪保存时的解锁样式
     * 1、裁剪中已有解锁样式关联项时直接使用该关联项
     * 2、否则读取当前设置的解锁样式，不是三方解锁样式时保存
     * @param cropRelateItem 裁剪中的关联项
     * @return Pair.first：true 表示裁剪界面添加了解锁样式
     */
    fun keyguardStyleCanSaveInEditeTheme(context: Context,
                                         cropRelateItem: EditThemeRelateItemBean?): Pair<Boolean, EditThemeRelateItemBean?> {
        // Every fallback result is a fresh item of type 110.
        val item = EditThemeRelateItemBean()
        item.type = 110
        var insertUnlockStyle = true
        var resultItem = cropRelateItem
        if (cropRelateItem == null) {
            // 检测当前设置的解锁样式
            val (unlockStyleId, keyGuardStyle) = getCurrentUnlockStyle(context)
            // Only a positive id is saved with its JSON. An id of 0 or below stores subType -1 and
            // reports no insertion.
            if ((unlockStyleId > 0)) {
                // 用户当前使用的不是三方解锁样式
                item.subType = unlockStyleId

                item.infoString = keyGuardStyle
            } else {
                item.subType = -1
                insertUnlockStyle = false
            }
            resultItem = item
        } else if (cropRelateItem.type != 110 || cropRelateItem.subType <= 0) {
            resultItem = item
            insertUnlockStyle = false
        }

        return insertUnlockStyle to resultItem
    }
}
