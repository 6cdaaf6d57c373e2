/*
 * Handler on the given looper that, for message code 1000, asks the crop activity to show its
 * first can-crop tips.
 */
package com.evmerel.theme.crop

import android.os.Handler
import android.os.Looper
import android.os.Message

class CropBaseHandler(
    val activity: CropBaseNewActivity,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        if (message.what == 1000) {
            activity.firstCanCropTipsShow()
        }
    }
}
