// Stands in for the LiveText SDK's task dispatcher, which hands engine results to the pages that
// asked for them. Results go to the listener set here, if any.
package com.vivo.livetextsdk.presenter

class ProcessTaskDispatcher {
    fun interface ResultListener {
        fun onResult(type: Int, result: Any?, code: Int, bitmapId: String?)
    }

    var listener: ResultListener? = null

    fun onTaskResult(type: Int, result: Any?, code: Int, bitmapId: String?) {
        listener?.onResult(type, result, code, bitmapId)
    }

    fun dispatchResult(type: Int, result: Any?, code: Int, pkgName: String?) {
        listener?.onResult(type, result, code, null)
    }
}
