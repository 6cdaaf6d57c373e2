// Stands in for the LiveText SDK's process-wide presenter, of which one instance is kept.
package com.vivo.livetextsdk.presenter

class ProcessPresenter {
    /** The engine's client, which queues the recognition tasks; this build has no engine, so none. */
    @JvmField var client: Any? = null

    companion object {
        @JvmStatic
        var instance: ProcessPresenter? = null
    }
}
