/*
 * Successful crop outcome carrying the list of export results.
 */
package com.evmerel.theme.crop.utils

data class CropSuccess(val list: List<ExportVideoResult>) : CropResult() {
    override fun toString(): String = "Success(list=$list)"
}
