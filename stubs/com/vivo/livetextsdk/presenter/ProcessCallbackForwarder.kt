// Stands in for the LiveText SDK's forwarder of select-view events to a photo presenter.
package com.vivo.livetextsdk.presenter

import com.vivo.livetextsdk.widget.TextActionListener

class ProcessCallbackForwarder(val presenter: PhotoPresenter, val listener: CursorListener) : TextActionListener {
    fun interface CursorListener {
        fun onCursorShow()
    }
}
