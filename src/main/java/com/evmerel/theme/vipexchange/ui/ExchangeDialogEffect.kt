/*
 * Builds and shows one of two non-cancelable dialogs as the body of a Compose DisposableEffect.
 * branch 0 shows the success dialog from a nullable VipExchangeResult; any other value shows the
 * failure dialog from a non-null ExchangeErrorCode. In both branches, a dialog exposure is
 * reported, the shown dialog is stored in the shared dialogState, and a disposable object wrapping
 * that same state is returned for the effect. onPositive and onNegative are bound to the two
 * buttons of whichever dialog is built.
 */
package com.evmerel.theme.vipexchange.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.utils.VDialogToolUtils
import com.evmerel.theme.vipexchange.model.ExchangeErrorCode
import com.evmerel.theme.vipexchange.model.VipExchangeResult

/**
 * 兑换成功/失败弹窗的 DisposableEffect。
 *  * branch=0：成功弹窗，payload=VipExchangeResult
 *  * 其他：失败弹窗，payload=ExchangeErrorCode
 */
class ExchangeDialogEffect(
    private val context: Context,
    private val payload: Any?,
    private val onPositive: () -> Unit,
    private val onNegative: () -> Unit,
    private val dialogState: MutableState<VDialogToolUtils?>,
    private val branch: Int
) : (Any?) -> Any {
    /**
     * The cast requires a DisposableEffectScope argument; any other value throws a
     * ClassCastException before a dialog is built.
     */
    override fun invoke(it: Any?): Any {
        it as DisposableEffectScope
        return when (branch) {
            0 -> {
                // A null payload, or a result with no data or duration, fills the duration
                // placeholder with an empty string rather than failing.
                val result = payload as VipExchangeResult?
                val dialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1)
                    .setTitle(context.resources.getString(R.string.vip_exchange_success))
                    .setMessage(context.resources.getString(
                        R.string.vip_exchange_duration_success,
                        result?.data?.duration ?: ""
                    ))
                    .setPositiveButton(context.resources.getString(R.string.try_vip_now), DialogButtonClickListener(onPositive, 0))
                    .setNegativeButton(context.resources.getString(R.string.cancel), DialogButtonClickListener(onNegative, 1))
                    .setCancelable(false)
                    .create().show()
                // The stored dialog is what the returned SuccessDialogDisposable receives through
                // the same state object.
                dialogState.value = dialog
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(17, 0)
                SuccessDialogDisposable(dialogState)
            }
            else -> {
                // This is a non-null cast, so a null payload on the failure branch throws.
                val error = payload as ExchangeErrorCode
                // Title and positive-button text come from the error itself. The four dialog
                // buttons get the distinct indices 0 to 3 alongside their callbacks.
                val dialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
                    .setTitle(error.message)
                    .setPositiveButton(error.btnMsg, DialogButtonClickListener(onPositive, 2))
                    .setNegativeButton(ThemeApp.getInstance().getString(R.string.cancel), DialogButtonClickListener(onNegative, 3))
                    .setCancelable(false)
                    .create().show()
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(18, 0)
                dialogState.value = dialog
                FailedDialogDisposable(dialogState)
            }
        }
    }
}
