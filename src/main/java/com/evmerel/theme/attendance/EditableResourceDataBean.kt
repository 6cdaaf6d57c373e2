/*
 * Holds the settings of one editable resource in a mutable, serializable data class. Every field
 * has a default of null, zero or false, so an instance can be built empty and filled in later.
 */
package com.evmerel.theme.attendance

import annotation.AutoRegisterModule
import java.io.Serializable

@AutoRegisterModule
data class EditableResourceDataBean(
    var bgAlpha: String? = null,
    var bgCorlor: String? = null,
    var editingSrc: String? = null,
    var material: MutableList<String>? = null,
    var materialId: Int = 0,
    var src: String? = null,
    var materialName: MutableList<String>? = null,
    var isChinese: Boolean = false,
    var maxCount: Int = 0,
    var text: String? = null
) : Serializable
