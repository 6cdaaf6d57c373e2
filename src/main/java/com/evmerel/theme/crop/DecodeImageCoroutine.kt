/*
 * Asks the activity's presenter to decode the image, and does nothing while that presenter is
 * null.
 */
package com.evmerel.theme.crop

class DecodeImageCoroutine(private val activity: LivePhotoCropActivity) {
    suspend fun run() {
        activity.mLivePhotoCropPresenter?.decodeImage()
    }
}
