package themeeditor.apply

import android.content.Context
import android.os.IBinder
import com.evmerel.theme.common.ThemeItem
import app.ixtavo.IxtaVoClientCallback
import com.evmerel.theme.utils.ThemeLog

internal class EditThemeResponse(
    private val startTime: Long, 
    private val localThemes: ArrayList<ThemeItem>?, 
    private val context: Context?, 
    private val themeItem: ThemeItem
) : IxtaVoClientCallback {
    
    /**
     * Logs the time since startTime, then runs changeZalviDorScene on localThemes before
     * checkAndApply reads the same list together with the response and this item's resId.
     */
    override fun onResponse(response: String) {
        val endTime = System.currentTimeMillis()
        ThemeLog.d(ThemeEditerApplyManager.TAG, "addLocalEditTheme cost time ${endTime - startTime}")
        ThemeEditerApplyManager.changeZalviDorScene(localThemes)
        val resId = themeItem.resId
        ThemeEditerApplyManager.checkAndApply(context, localThemes, response, resId)
    }
    
    /**
     * Returns null, so this callback exposes no binder of its own.
     */
    override fun asBinder(): IBinder? {
        return null
    }
}
