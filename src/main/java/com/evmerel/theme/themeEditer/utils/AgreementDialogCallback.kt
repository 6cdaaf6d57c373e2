/*
 * Turns each agreement-dialog result into an action: agreement results run onAgree, and refusal,
 * back or cancel results dismiss the dialog held in dialogRef. Any other result does nothing. Mode
 * 0 also logs each result and counts USER_GOT_IT as agreement. dialogRef is read only when a
 * result arrives, so it can be filled after this callback is built and handed to the dialog.
 */
package com.evmerel.theme.themeEditer.utils

import com.evmerel.theme.utils.DialogResultCallback
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeDialogManager
import kotlin.jvm.internal.Ref

class AgreementDialogCallback(
    private val onAgree: () -> Unit,
    private val dialogRef: Ref.ObjectRef<ThemeDialogManager>, private val mode: Int)
    : DialogResultCallback {
    override fun onDialogResult(result: ThemeDialogManager.DialogResult?) {
        when (mode) {
            0 -> {
                LogUtils.i("WallpaperBridge", "onDialogResult: result == $result")

                when (result) {
                    // In mode 0, three results count as agreement; USER_GOT_IT is the one that the
                    // other branch sends to else and ignores.
                    ThemeDialogManager.DialogResult.PERMISSION_AGREE,
                    ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE,
                    ThemeDialogManager.DialogResult.USER_GOT_IT -> {
                        onAgree.invoke()
                    }
                    ThemeDialogManager.DialogResult.PERMISSION_DISAGREE, ThemeDialogManager.DialogResult.PERMISSION_KEY_BACK,
                    ThemeDialogManager.DialogResult.CANCEL_FINISH -> dialogRef.element?.dismissUserAllAgreementDialog()
                    else -> {}
                }


            }
            else -> {
                // Every mode other than 0 lands here, and only PERMISSION_AGREE and
                // USERINSTRUCTION_CONTINUE run onAgree.
                when (result) {
                    ThemeDialogManager.DialogResult.PERMISSION_AGREE, ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE -> onAgree.invoke()
                    ThemeDialogManager.DialogResult.PERMISSION_DISAGREE,
                    ThemeDialogManager.DialogResult.PERMISSION_KEY_BACK,
                    ThemeDialogManager.DialogResult.CANCEL_FINISH -> dialogRef.element?.dismissUserAllAgreementDialog()
                    else -> {}
                }

            }
        }
    }
}
