package app.observer

import accessibility.AccessibilityChecker
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import app.clock.ClockStateHolder
import app.clock.IClockStyleLoader
import app.util2.LiveTextLog
import app.util2.ScreenUtils2
import com.evmerel.theme.utils.ThemeLog
import com.torviria.core.utils.VAccessibilityUtils
import com.torviria.core.utils.VLogUtils
import com.torviria.widget.about.VAboutView
import com.vivo.livetextsdk.widget.LanguageChoosePopWindow
import com.vivo.livetextsdk.widget.LanguageTranslateWindow
import com.vivo.nightpearl.utils.PrefsUtils
import com.vivo.vcodecommon.logcat.LogUtil
import com.vivo.wallet.pay.plugin.model.PluginUtils
import editorfont.IEditorFontWeight
import experience.ExperiencePlanHelper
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
     * observerType picks the onChange branch and the type target is cast to, so target must match
     * its type or the cast throws ClassCastException.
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

    /**
     * A null handler makes ContentObserver call onChange on a binder thread, so this branch must
     * not touch views.
     */
    constructor(experiencePlanHelper: ExperiencePlanHelper) : this(experiencePlanHelper, null, EXPERIENCE_IMPROVE_PLAN)

    /**
     * Handler() binds to the calling thread's Looper, so this must be built on a thread that has
     * one, usually the main thread.
     */
    constructor(cursorAdapter: CursorAdapterBase) : this(cursorAdapter, Handler(), OBSERVER_TYPE_MUTILE)

    override fun onChange(selfChange: Boolean) {
        when (observerType) {
            OBSERVER_TYPE_MUTILE -> {
                val cursorAdapter = target as CursorAdapterBase
                // Requery happens only when the adapter opts in and its cursor is open; a null or
                // closed cursor leaves dataValid as it was.
                if (cursorAdapter.autoRequery) {
                    val cursor = cursorAdapter.cursor
                    if (cursor != null && !cursor.isClosed) {
                        cursorAdapter.dataValid = cursorAdapter.cursor.requery()
                    }
                }
            }
            OBSERVER_TYPE_ACCESSIBILITY -> {
                super.onChange(selfChange)
                val accessibilityChecker = target as AccessibilityChecker
                val accessibilityEnabled = VAccessibilityUtils.isAccessibilityEnabled(accessibilityChecker.context as Context)
                PluginUtils.infoWithBoolean("isAccessOpen:", accessibilityEnabled, "VAccessHighTextManager")
                // The field is assigned only when the value actually changed, so repeated
                // identical notifications cause no write.
                if (accessibilityChecker.accessOpen != accessibilityEnabled) {
                    accessibilityChecker.accessOpen = accessibilityEnabled
                }
            }
            // Any exception here is logged and dropped, so a failing settings read never reaches
            // the caller.
            DEFAULT_WITH_VALUE -> {
                super.onChange(selfChange)
                try {
                    val aboutView = target as VAboutView
                    aboutView.B0 = aboutView.c(aboutView.r)
                    if (aboutView.z0 != null) {
                        aboutView.b(aboutView.z0)
                    }
                } catch (e: Exception) {
                    VLogUtils.e("VAboutView", "taskbar show SettingNotFoundException", e)
                }
            }
            OBSERVER_TYPE_WEIGHT_BOLD -> {
                super.onChange(selfChange)
                val fontWeightManager = target as FontWeightManager
                val boldFontWeightOpen = FontWeightManager.isBoldFontWeightOpen(fontWeightManager.context)
                PluginUtils.infoWithBoolean("isBoldFontWeightOpen:", boldFontWeightOpen, "VFontWeightManger")
                if (fontWeightManager.boldFontWeightOpen != boldFontWeightOpen) {
                    fontWeightManager.boldFontWeightOpen = boldFontWeightOpen
                }
            }
            // If the screen setting is missing, applyScreenSetting and requestLayout are skipped
            // and the window keeps its previous layout.
            OBSERVER_TYPE_SYSMETERCHOOSE -> {
                super.onChange(selfChange)
                try {
                    val livetextChoosePopwindow = target as LanguageChoosePopWindow
                    livetextChoosePopwindow.applyScreenSetting(ScreenUtils2.getScreenSettingValue())
                    livetextChoosePopwindow.windowView.requestLayout()
                    LiveTextLog.log("LanguageChoosePopWindow", "recoverView")
                } catch (e: Settings.SettingNotFoundException) {
                    // 设置项不存在时忽略
                }
            }
            OBSERVER_TYPE_SYSMETERTRANSLATE -> {
                super.onChange(selfChange)
                try {
                    val mTransLatePopWindow = target as LanguageTranslateWindow
                    mTransLatePopWindow.applyScreenSetting(ScreenUtils2.getScreenSettingValue())
                    mTransLatePopWindow.windowView.requestLayout()
                } catch (e: Settings.SettingNotFoundException) {
                    // 设置项不存在时忽略
                }
            }
            // This branch does not call super. Null listener lists and null entries are skipped.
            OBSERVER_TYPE_MURCLOCK -> {
                ThemeLog.v("d", "onChange start.")
                val clockStyleLoader = target as IClockStyleLoader
                if (clockStyleLoader.listeners != null) {
                    val doubleClockName = PrefsUtils.getDoubleClockName()
                    val clockName = ClockStateHolder.instance.clockName
                    if (clockStyleLoader.listeners.size > 0) {
                        for (listener in clockStyleLoader.listeners) {
                            // Listeners get true when the two clock names differ; TextUtils.equals
                            // treats two nulls as equal, giving false.
                            listener?.onInnerClockThumbChange(!TextUtils.equals(doubleClockName, clockName))
                        }
                    }
                }
            }
            EXPERIENCE_IMPROVE_PLAN -> {
                val experiencePlanHelper = target as ExperiencePlanHelper
                // A missing setting reads as 0, so the plan counts as enabled only when the value
                // is exactly 1.
                experiencePlanHelper.experiencePlanEnabled = Settings.System.getInt(
                    experiencePlanHelper.context.contentResolver, "user_experience_improve_plan", 0
                ) == 1
                LogUtil.i(ExperiencePlanHelper.TAG, "onChange:" + (target as ExperiencePlanHelper).experiencePlanEnabled)
            }
            else -> {
                super.onChange(selfChange)
            }
        }
    }

    /**
     * The emoji type is handled only in this overload. Other types go through super, which
     * forwards to the single-argument onChange above.
     */
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        when (observerType) {
            OBSERVER_TYPE_EMOJI -> {
                (target as IEditorFontWeight).applyUserPreferenceEmojiFont()
            }
            else -> super.onChange(selfChange, uri)
        }
    }

    /**
     * Only the cursor type asks for self notifications, so the adapter also requeries after
     * changes it made itself.
     */
    override fun deliverSelfNotifications(): Boolean {
        return when (observerType) {
            OBSERVER_TYPE_MUTILE -> true
            else -> super.deliverSelfNotifications()
        }
    }
}
