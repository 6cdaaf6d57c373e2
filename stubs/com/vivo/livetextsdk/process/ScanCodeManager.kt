// Stands in for the LiveText SDK's link to the system's code-scanning service. The service is not
// part of this build, so binding does nothing and no scan result ever arrives.
package com.vivo.livetextsdk.process

class ScanCodeManager {
    companion object {
        /** The SDK version that engine versions are compared with. */
        const val SDK_VERSION = "4.4.0.0"
    }

    fun bind() {
    }
}
