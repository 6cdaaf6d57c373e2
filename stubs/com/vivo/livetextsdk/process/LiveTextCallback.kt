// Stands in for the LiveText SDK's result callback: told a result code and the result text.
package com.vivo.livetextsdk.process

interface LiveTextCallback {
    fun onResult(code: Int, result: String?)
}
