// Stands in for the LiveText SDK's process-wide presenter, of which one instance is kept.
package com.vivo.livetextsdk.presenter

class ProcessPresenter {
    companion object {
        @JvmStatic
        var instance: ProcessPresenter? = null
    }
}
