// Stands in for the LiveText SDK's hand-over of scanned codes to the system's code service. The
// service is not part of this build: the connection never comes up, so codes stay pending.
package com.vivo.livetextsdk.process

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.geometry.CodeLiveTextResult
import com.vivo.livetextsdk.presenter.PhotoPresenter

class DispatchCodeManager {
    companion object {
        private val instance = DispatchCodeManager()

        @JvmStatic
        fun getInstance(): DispatchCodeManager = instance
    }

    var presenter: PhotoPresenter? = null
    var isConnected = false
    var pendingResult: CodeLiveTextResult? = null

    val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            isConnected = true
            pendingResult?.let { onCodeResult(it) }
            pendingResult = null
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            isConnected = false
        }
    }

    fun onCodeResult(result: CodeLiveTextResult) {
    }
}
