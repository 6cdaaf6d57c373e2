package app.config5

import com.vivo.vboostsdk.VBoostSDKManager

/**
 * Takes the boost SDK's answer to destroy and ignores it.
 */
class VBoostNoopCallback : VBoostSDKManager.Callback {
    override fun onResult(code: Int) {
    }
}
