/*
 * Runs a redeem-code exchange request through one GetExchangeResTask kept in a lateinit field.
 * netWorkRequest cancels and detaches any earlier task and builds a new one around the stored
 * listener. It then fills the ResListInfo with exchange list settings and a URI built from the
 * code, and posts the task to ThreadManager. exitExchangeResTask and release both stop the current
 * task. release also drops the listener, after which netWorkRequest returns before creating a
 * task.
 */
package app.exchange

import com.evmerel.theme.mine.task.GetExchangeResTask
import com.evmerel.theme.utils.ResListUtils.ResListInfo
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.utils.requestAI.RequestAiItem
import app.payment.ExchangeListener

class ExchangeResPresenter(listener: ExchangeListener?) {
    private lateinit var exchangeResTask: GetExchangeResTask
    private var listener: ExchangeListener? = listener

    /**
     * Throws if read before the first setMExchangeResTask, so callers check isInitialized first.
     */
    val mExchangeResTask: GetExchangeResTask
        get() {
            if (!this::exchangeResTask.isInitialized) {
                throw UninitializedPropertyAccessException("lateinit property mExchangeResTask has not been initialized")
            }
            return this.exchangeResTask
        }

    fun setMExchangeResTask(getExchangeResTask: GetExchangeResTask) {
        this.exchangeResTask = getExchangeResTask
    }

    fun exitExchangeResTask() {
        // Returning here keeps a presenter that never sent a request from reaching the throwing
        // getter.
        if (!this::exchangeResTask.isInitialized) {
            return
        }
        val exchangeResTask = mExchangeResTask
        exchangeResTask.resetCallbacks()
        if (!exchangeResTask.isCancelled()) {
            exchangeResTask.cancel(true)
        }
    }

    fun netWorkRequest(mResListInfo: ResListInfo, mRedeemcode: String) {
        if (this::exchangeResTask.isInitialized) {
            mExchangeResTask.let {
                if (!it.isCancelled) {
                        it.cancel(true)
                    }
                it.resetCallbacks()
            }
        }
        val aiItem: RequestAiItem = RequestAiItem(true)
        val listener: ExchangeListener? = this.listener
        // A released presenter has no listener, so no task is created or posted.
        if (listener == null) {
            return
        }
        setMExchangeResTask(GetExchangeResTask(listener, aiItem))
        val exchangeResTask = mExchangeResTask
        exchangeResTask.setListInfo(mResListInfo)
        mResListInfo.listType = 2
        mResListInfo.subListType = 18
        // With a blank code, the new task is built and bound to the info but never posted.
        if (mRedeemcode.isNotBlank()) {
            mResListInfo.subListTypeValue = mRedeemcode
            mResListInfo.resListUri = ThemeUriUtils.getInstance().getExchangeListUri(mRedeemcode, 1, 30, 0, aiItem)
            val threadManager = ThreadManager.getInstance()
            threadManager.postTask(exchangeResTask, arrayOf(mResListInfo.resListUri))
        }
    }

    fun release() {
        exitExchangeResTask()
        this.listener = null
    }
}
