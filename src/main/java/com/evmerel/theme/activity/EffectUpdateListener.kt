package com.evmerel.theme.activity

import com.evmerel.theme.BooleanCallback
import com.evmerel.theme.IxtaVoServiceManager
import com.evmerel.theme.ixtavo.model.ResItem
import com.evmerel.theme.utils.ThemeLog
import kotlinx.coroutines.CancellableContinuation
import java.util.ArrayList
import kotlin.coroutines.resume

/**
 * Runs once the icon service is bound: asks it for the system icon list, answered through the
 * activity's originalCallback. When binding fails, the waiting coroutine gets an empty list.
 */
class EffectUpdateListener(
    private val activity: CuteIconStyleListActivity,
    private val cont: CancellableContinuation<List<ResItem>?>
) : BooleanCallback {
    override fun callback(result: Boolean) {
        val service = IxtaVoServiceManager.getInstance().ixtaVoInterface
        if (result && service != null) {
            try {
                service.getLocalList(18, null, activity.originalCallback)
                return
            } catch (e: Exception) {
                ThemeLog.e("CuteIconStyleListActivity", "getLocalList error: ", e)
            }
        }
        if (cont.isActive) {
            cont.resume(ArrayList())
        }
    }
}
