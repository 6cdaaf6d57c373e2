// Stands in for the LiveText SDK's link to the system's code-scanning service. The service is not
// part of this build, so binding does nothing and no scan result ever arrives.
package com.vivo.livetextsdk.process

import android.os.Handler
import android.os.Looper

class ScanCodeManager {
    /** 1 once the link to the service is lost, so the next scan binds again; 0 otherwise. */
    @JvmField var bindState = 0
    /** Scans sent and not answered yet. */
    @JvmField val pendingTasks: MutableList<CodeTask> = ArrayList()
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        /** The SDK version that engine versions are compared with. */
        const val SDK_VERSION = "4.4.0.0"
    }

    fun bind() {
    }

    /** Binds the scanning service again; with no service there is nothing to bind. */
    fun connectService() {
        bindState = 0
    }
}
