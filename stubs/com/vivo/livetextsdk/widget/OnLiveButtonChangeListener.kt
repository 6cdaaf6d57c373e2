// Stands in for the LiveText SDK's listener told when the live-text button changes state.
package com.vivo.livetextsdk.widget

interface OnLiveButtonChangeListener {
    fun onStateChanged(state: Int)
}
