/*
 * Exits the image crop page through CropCommonUtils.delayExit when the payment dialog is answered.
 * Both buttons behave the same, and neither the product nor the method name is used.
 */
package com.evmerel.theme.crop

import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.rich.payment.utils.DialogConfirmListener

class ImageCropPaymentCallback(private val activity: ImageCropNewActivity) : DialogConfirmListener {
    override fun onDialogNegativeClick(negativeMethodName: String) {
        CropCommonUtils.delayExit(activity)
    }

    override fun onDialogPositiveClick(productStr: String, methodName: String) {
        CropCommonUtils.delayExit(activity)
    }
}
