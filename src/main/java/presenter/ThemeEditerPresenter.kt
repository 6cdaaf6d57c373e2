package presenter

import android.content.Context
import android.content.Intent
import callback.EditDataCallbackImpl
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThreadManager
import themeeditor.ThemeEditerModel
import ui.vcard.VcardViewCallback
import java.lang.ref.WeakReference

/**
 * Loads the theme editor data on a work thread and hands it to the editor view. release() drops
 * the view, so a load that finishes later reaches nobody.
 */
class ThemeEditerPresenter(view: VcardViewCallback, context: Context) {
    private var viewRef: WeakReference<VcardViewCallback>? = WeakReference(view)
    private val model = ThemeEditerModel(context)

    fun startLoadData(intent: Intent?, @Suppress("UNUSED_PARAMETER") host: Context) {
        val view = viewRef?.get()
        if (intent == null || view == null) {
            ThemeLog.w(TAG, "startLoadData intent or view is null")
            return
        }
        ThreadManager.getInstance().postRunnableToWorkThread {
            model.loadThemeEditerData(intent, DEFAULT_SCREEN_SIZE, EditDataCallbackImpl(view))
        }
    }

    fun release() {
        viewRef?.clear()
        viewRef = null
    }

    companion object {
        private const val TAG = "ThemeEditerPresenter"

        /** The model replaces the size once the item is built, so this only seeds the builder. */
        private const val DEFAULT_SCREEN_SIZE = 2
    }
}
