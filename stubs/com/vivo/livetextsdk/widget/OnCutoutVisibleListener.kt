// Stands in for the LiveText SDK's listener told when the cutout layer is shown or hidden.
package com.vivo.livetextsdk.widget

interface OnCutoutVisibleListener {
    fun onCutoutVisibleChanged(visible: Boolean)
}
