/*
 * Closes the activity held in a Ref.ObjectRef when the payment dialog is answered, whichever
 * button is pressed.
 */
package com.evmerel.theme.crop

import android.app.Activity
import kotlin.jvm.internal.Ref
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.rich.payment.utils.DialogConfirmListener

class ActivityPaymentCallback(private val activityRef: Ref.ObjectRef<Activity>) : DialogConfirmListener {
    override fun onDialogNegativeClick(negativeMethodName: String) {
        // The Ref is read at click time, so the Activity it holds at that moment is the one
        // exited; the method name is ignored.
        CropCommonUtils.delayExit(activityRef.element)
    }

    override fun onDialogPositiveClick(productStr: String, methodName: String) {
        CropCommonUtils.delayExit(activityRef.element)
    }
}
