/*
 * Sealed base for crop outcomes, extended by CropSuccess and CropFailure.
 */
package com.evmerel.theme.crop.utils

sealed class CropResult {
    companion object
}
