/*
 * Accessibility helpers: a check for whether the TalkBack service is among the enabled
 * accessibility services, spoken announcements, and accessibility delegates or focus flags set on
 * views. Each helper that takes a view or picker does nothing past logging when it is null.
 */
package app.util2

import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.core.view.ViewCompat
import app.config5.LiveTextEnvironment
import com.torviria.widget.toolbar.t_2
import com.vivo.livetextsdk.widget.ScrollNumberPicker

object TalkBackUtils {

    /**
     * One splitter shared by every call; setString resets it before each parse.
     */
    val colonSplitter = TextUtils.SimpleStringSplitter(':')

    /**
     * get whether TalkBack is enabled or not
     *
     * @return boolean
     */
    fun isTalkBackEnabled(): Boolean {
        // Needs accessibility enabled overall, then parses the colon-separated
        // ENABLED_ACCESSIBILITY_SERVICES setting into component names, skips entries that do not
        // unflatten, and looks for the exact service component below; a null setting yields an
        // empty set and false.
        var manager: Any? = LiveTextEnvironment.instance.application!!.getSystemService(Context.ACCESSIBILITY_SERVICE)
        val enable = manager is AccessibilityManager && manager.isEnabled
        if (enable) {
            var enabledService = Settings.Secure.getString(LiveTextEnvironment.instance
                    .application!!.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            // manager is reused to hold the parsed set of components.
            manager = if (enabledService == null) {
                emptySet<Any>()
            } else {
                val componentNames = HashSet<ComponentName>()
                colonSplitter.setString(enabledService)
                while (colonSplitter.hasNext()) {
                    enabledService = colonSplitter.next()
                    val enabledComponent = ComponentName.unflattenFromString(enabledService)
                    if (enabledComponent != null) {
                        componentNames.add(enabledComponent)
                    }
                }
                componentNames
            }
            return manager.contains(ComponentName("com.google.android.marvin.talkback",
                "com.google.android.marvin.talkback.TalkBackService"))
        }
        LiveTextLog.debug("TalkBackUtils", "isAccessibilityEnable: ACCESSIBILITY_SERVICE is unable ")
        return false
    }

    fun announceText(view: View?, text: String?) {
        LiveTextLog.debug("TalkBackUtils", "announceForAccessibility, view = $view, text = $text")
        if (view == null) {
            return
        }
        view.announceForAccessibility(text)
    }

    fun setDefaultAccessibilityDelegate(view: View?) {
        // Replaces any delegate already on the view.
        view?.accessibilityDelegate = t_2(1)
    }

    fun setPickerFocusable(picker: ScrollNumberPicker?) {
        LiveTextLog.debug("TalkBackUtils", "setFocusable, view = $picker")
        // Makes the picker reachable by focus navigation, in touch mode too.
        picker?.setFocusable(View.FOCUSABLE)
        picker?.isFocusableInTouchMode = true
    }

    fun replaceAccessibilityDelegate(
        view: View?,
        contentDescription: String?,
        roleDescription: String?,
        hintText: String?
    ) {
        LiveTextLog.debug("TalkBackUtils",
            "replaceAccessibilityAction, view = $view, contentDescription = $contentDescription ,roleDescription= $roleDescription,hintText = $hintText")
        // The three strings go to the delegate as given, nulls included.
        view?.let { ViewCompat.setAccessibilityDelegate(it, AccessibilityLabelDelegate(contentDescription, roleDescription, hintText)) }
    }
}
