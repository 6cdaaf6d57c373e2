package themeeditor.apply

import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.task.GetResHasPayTask
import com.evmerel.theme.utils.ThemeLog

/**
 * Turns the paid-state query of a priced item into a lock and desk status: 100 when it is paid,
 * -15 when it is not.
 */
class ResHasPayCallback(
    private val startTime: Long,
    private val resultListener: LockDeskStatusListener,
    private val themeItem: ThemeItem,
    @Suppress("UNUSED_PARAMETER") task: GetResHasPayTask
) : GetResHasPayTask.Callbacks {
    override fun handleLoginPayInfo(done: Boolean) {
        ThemeLog.d(
            EditThemeApplyDataHelper.TAG,
            "get payed status: $done, cost: ${System.currentTimeMillis() - startTime}"
        )
        resultListener.checkLockAndDeskStatus(if (done) 100 else -15, themeItem)
    }
}
