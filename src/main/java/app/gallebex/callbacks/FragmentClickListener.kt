/*
 * Dispatches a click to one SettingsGalleBexFragment action chosen by the actionId fixed at
 * construction. Id 0 and any unmatched id call CommonUtils2.gotoNetworkSetting, 1 scrolls to the
 * top, 2 finishes the host activity and 3 reloads data.
 */
package app.gallebex.callbacks

import android.view.View
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.list.SettingsGalleBexFragment
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog

class FragmentClickListener(val fragment: SettingsGalleBexFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                // The !! throws a NullPointerException if the click arrives with a null view.
                val baseContext = v!!.context
                CommonUtils2.gotoNetworkSetting(baseContext)
            }
            1 -> {// 滑动到列表顶部
                fragment.scrollToTop()
            }
            2 -> {// 退出当前页面
                fragment.activity?.finish()
            }
            3 -> {
                ThemeLog.d(fragment.logTag, "mRetry loadData()")
                fragment.loadData()
            }
            else -> {
                // Unlike id 0, this uses the application instance rather than the clicked view's
                // context, and an exception here is only logged, not thrown.
                try {
                    CommonUtils2.gotoNetworkSetting(ThemeApp.getInstance())
                } catch (e: Exception) {
                    ThemeLog.e(fragment.logTag, "onClick, error is : " + e.message)
                }
            }
        }
    }
}
