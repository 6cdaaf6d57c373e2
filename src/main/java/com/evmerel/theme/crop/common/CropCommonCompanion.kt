/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.evmerel.theme.crop.common

class CropCommonCompanion {
    companion object
}
