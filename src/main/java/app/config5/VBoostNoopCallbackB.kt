package app.config5

import com.vivo.vboostsdk.VBoostSDKManager

/**
 * Takes the boost SDK's answer to init and ignores it.
 */
class VBoostNoopCallbackB : VBoostSDKManager.Callback {
    override fun onResult(code: Int) {
    }
}
