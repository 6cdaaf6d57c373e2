/*
 * Reacts to content or setting changes in a way chosen by observerType, acting on the target
 * object supplied at construction. Type 4 refreshes a font-weight manager's bold flag, type 6
 * repositions a translate window, and type 0 also asks to receive self-change notifications.
 */
package app.observer

import android.database.ContentObserver
import android.os.Handler
import app.util2.ScreenUtils2
import com.vivo.livetextsdk.widget.LanguageTranslateWindow
import com.vivo.wallet.pay.plugin.model.PluginUtils
import fontweight.FontWeightManager

/**
 * 设置与内容变化监听器，按 observerType 分发处理
 */
class SettingChangeObserver(
    @JvmField val target: Any?,
    handler: Handler?,
    @JvmField var observerType: Int
) : ContentObserver(handler) {

    /**
     * Of these codes, only 0, 4 and 6 change behaviour in this class. Every other value falls
     * through to the base-class handling.
     */
    companion object {
        private const val OBSERVER_TYPE_MUTILE = 0
        private const val OBSERVER_TYPE_EMOJI = 1
        private const val OBSERVER_TYPE_ACCESSIBILITY = 2
        private const val DEFAULT_WITH_VALUE = 3
        private const val OBSERVER_TYPE_WEIGHT_BOLD = 4
        private const val OBSERVER_TYPE_SYSMETERCHOOSE = 5
        private const val OBSERVER_TYPE_SYSMETERTRANSLATE = 6
        private const val OBSERVER_TYPE_MURCLOCK = 7
        private const val EXPERIENCE_IMPROVE_PLAN = 8
    }

    override fun onChange(selfChange: Boolean) {
        when (observerType) {
            OBSERVER_TYPE_WEIGHT_BOLD -> {
                super.onChange(selfChange)
                // For type 4, target must be a FontWeightManager, or this cast throws
                // ClassCastException.
                val fontWeightManager = target as FontWeightManager
                val boldFontWeightOpen = FontWeightManager.queryBoldFontWeight(fontWeightManager.context)
                PluginUtils.infoWithBoolean("isBoldFontWeightOpen:", boldFontWeightOpen, "VFontWeightManger")
                // The stored flag is overwritten only when the newly queried value differs from
                // it.
                if (fontWeightManager.boldFontWeightOpen != boldFontWeightOpen) {
                    fontWeightManager.boldFontWeightOpen = boldFontWeightOpen
                }
            }
            OBSERVER_TYPE_SYSMETERTRANSLATE -> {
                super.onChange(selfChange)
                // For type 6, target must be a LanguageTranslateWindow. It is repositioned for the
                // current screen orientation, and its view then requests a new layout pass.
                val mTransLatePopWindow = target as LanguageTranslateWindow
                mTransLatePopWindow.updatePosition(ScreenUtils2.getScreenOrientationType())
                mTransLatePopWindow.windowView.requestLayout()
            }
            else -> {
                super.onChange(selfChange)
            }
        }
    }

    /**
     * Returning true for type 0 means changes this observer triggers itself are still delivered to
     * onChange.
     */
    override fun deliverSelfNotifications(): Boolean {
        return when (observerType) {
            OBSERVER_TYPE_MUTILE -> true
            else -> super.deliverSelfNotifications()
        }
    }
}
