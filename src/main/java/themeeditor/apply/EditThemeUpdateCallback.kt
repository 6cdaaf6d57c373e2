/*
 * Callback for the edit theme database update. When the response arrives, it reads the history
 * theme's resId from currentParams and passes that resId, the response and the copied item list to
 * ThemeEditerApplyManager.checkAndApply.
 */
package themeeditor.apply

import android.content.Context
import android.os.IBinder
import com.evmerel.theme.common.ThemeItem
import app.ixtavo.IxtaVoClientCallback
import com.evmerel.theme.utils.ThemeLog

class EditThemeUpdateCallback(
    val context: Context?,
    val copyList: ArrayList<ThemeItem>
) : IxtaVoClientCallback {

    override fun asBinder(): IBinder? {
        return null
    }

    override fun onResponse(response: String) {
        ThemeLog.d(ThemeEditerApplyManager.TAG, "updateEditerThemeDB onResponse $response")
        // Read at response time, not at construction. It is null if currentParams or its history
        // theme is null then.
        val resId: String? = ThemeEditerApplyManager.currentParams?.historyTheme?.resId
        ThemeEditerApplyManager.checkAndApply(context, copyList, response, resId)
    }
}
