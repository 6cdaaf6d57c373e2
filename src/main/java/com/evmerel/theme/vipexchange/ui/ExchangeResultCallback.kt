/*
 * Connects the exchange manager's result callback to Compose state. Success stores the result and
 * moves the stage to 2. Failure converts the string error code into an ExchangeErrorCode, stores
 * it, and moves the stage to 3.
 */
package com.evmerel.theme.vipexchange.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.evmerel.theme.utils.VipExchangeManager
import com.evmerel.theme.vipexchange.model.ExchangeErrorCode
import com.evmerel.theme.vipexchange.model.VipExchangeResult

/**
 * 把 ThemeMarkerInterface 的兑换结果回调回写 Compose state 和阶段。
 */
class ExchangeResultCallback(
    private val successState: MutableState<VipExchangeResult?>,
    private val stageState: MutableIntState,
    private val errorState: MutableState<ExchangeErrorCode?>
) : VipExchangeManager.ExchangeCallback {
    override fun onExchangeSuccess(result: VipExchangeResult) {
        // The result is written before the stage changes, so code that reacts to stage 2 already
        // finds it set.
        successState.value = result
        // 2: 兑换成功阶段
        stageState.intValue = 2
    }
    override fun onExchangeFail(errorCode: String, msg: String) {
        // A code that is not a whole number, such as "abc", becomes -1 before lookup. The message
        // is passed along with it.
        val code = ExchangeErrorCode.fromCode(errorCode.toIntOrNull() ?: -1, msg)
        errorState.value = code
        // 3: 兑换失败阶段
        stageState.intValue = 3
    }
}
