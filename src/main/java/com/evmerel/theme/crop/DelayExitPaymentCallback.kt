/*
 * Listener for the media crop activity that calls CropCommonUtils.delayExit on either button,
 * ignoring the product and method-name arguments.
 */
package com.evmerel.theme.crop

import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.rich.payment.utils.DialogConfirmListener

class DelayExitPaymentCallback(val activity: MediaCropActivity) : DialogConfirmListener {

    override fun onDialogNegativeClick(negativeMethodName: String) {
        CropCommonUtils.delayExit(this.activity)
    }

    override fun onDialogPositiveClick(productStr: String, methodName: String) {
        CropCommonUtils.delayExit(this.activity)
    }

}
