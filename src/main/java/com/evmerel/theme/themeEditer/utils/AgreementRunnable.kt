/*
 * Starts the agreement flow when run. It builds a ThemeDialogManager whose AgreementDialogCallback
 * shares the same Ref, so the callback can dismiss the manager that calls it. Mode 0 asks the
 * manager to show the all-agreement-or-privacy dialog, and calls onAgreementDone at once when that
 * call returns false and the privacy-only condition is false too. Any other mode requests the
 * user-agreement dialog with a clickable span that opens the instructions dialog. In every other
 * case this method never calls onAgreementDone; only the dialog callback can.
 */
package com.evmerel.theme.themeEditer.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.evmerel.theme.splash.CallbackClickableSpan
import com.evmerel.theme.splash.SpanClickListener
import com.evmerel.theme.utils.ContextUtils2
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.SharedPreferenceUtil
import com.evmerel.theme.utils.ThemeDialogManager
import kotlin.jvm.internal.Ref

class AgreementRunnable(private val mode: Int, private val context: Context,
    private val onAgreementDone: () -> Unit) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // The Ref is created empty and filled on the next line, because the callback must
                // exist before the manager that owns it.
                val dialogRef = Ref.ObjectRef<ThemeDialogManager>()
                dialogRef.element = ThemeDialogManager(context, AgreementDialogCallback(onAgreementDone, dialogRef, 0))
                // Mode 0 requires the context to be a FragmentActivity; any other Context fails
                // this cast before the validity check runs.
                val mContext = context as FragmentActivity
                val isShow = if (!ContextUtils2.isContextValid(mContext)) {
                    LogUtils.nof("WallpaperBridge", "showUserAllAgreementOrPrivacy: activity is null")
                    false
                } else {
                    val isShowUserAllAgreementDialog = ThemeDialogManager.needShowUserAllAgreementDialog()
                    val isShowPrivacyStatement = SharedPreferenceUtil.needShowPrivacyStatement()
                    val isShowUserInstructionDialog = ThemeDialogManager.needShowUserInstructionDialog()
                    // True only when neither the all-agreement nor the instruction dialog is
                    // needed and the privacy statement is needed; for example false, false, true
                    // gives !(false || false || false) = true.
                    !(isShowUserAllAgreementDialog || isShowUserInstructionDialog || !isShowPrivacyStatement)
                }
                // This check runs again even when the context was judged invalid above, and its
                // result is passed straight to the show call.
                val isShowUserAllAgreementDialog = ThemeDialogManager.needShowUserAllAgreementDialog()
                val isShowAgreement = dialogRef.element!!.showUserAllAgreementOrPrivacy(
                        0, 0,
                        mContext, isShowUserAllAgreementDialog
                )
                LogUtils.i("WallpaperBridge", "onCreate isOverseas isShowAgreement: $isShowAgreement")
                LogUtils.i("WallpaperBridge", "onCreate isOverseas willShowUserInstructionDialog: $isShow")
                // If neither flag is true, no dialog result will follow, so the completion runs
                // directly here.
                if (!isShowAgreement && !isShow) {
                    onAgreementDone.invoke()
                }
            }
            else -> {
                val dialogRef = Ref.ObjectRef<ThemeDialogManager>()
                // Mode 1 is passed to the callback, so USER_GOT_IT is ignored on this path.
                dialogRef.element = ThemeDialogManager(context, AgreementDialogCallback(onAgreementDone, dialogRef, 1))
                // A click on the span swaps the agreement dialog for the instructions dialog.
                val callbackClickableSpan = CallbackClickableSpan(SpanClickListener {
                    dialogRef.element?.hideUserAgreementDialog()
                    dialogRef.element?.showUserInstructionsNewDialog()
                })
                dialogRef.element?.requestUserAgreementDialog(callbackClickableSpan, true)
            }
        }
    }
}
