/*
 * Throws IllegalStateException when minScale exceeds maxScale; equal values pass.
 */
package com.evmerel.theme.crop.widget

class ScaleLevelValidator {
    fun checkScaleLevels(minScale: Float, maxScale: Float) {
        if (minScale <= maxScale) {
            return
        }
        throw IllegalStateException("zoom scale error with minScale: $minScale, maxScale: $maxScale")
    }
}
