/*
 * Runs a deferred call on a crop processor: action 0 calls updateBaseMatrix and any other action
 * calls finishGesture.
 */
package com.evmerel.theme.crop.widget

class ProcessorRunnable(
    private val processor: AbstractCropView,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                processor.updateBaseMatrix()
                return
            }
            else -> {
                processor.finishGesture()
                return
            }
        }
    }
}
