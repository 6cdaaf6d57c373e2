/*
 * Reads a keyguard style string from the extras of a content provider query, and returns null when
 * the context is null, no cursor comes back, or any step throws.
 */
package com.evmerel.theme.utils

import android.content.Context
import android.net.Uri

private const val TAG = "KeyguardUtils"

fun getKeyguardStyle(context: Context?): String? {
    if (context == null) {
        return null
    }
    runCatching {
        val uri = Uri.parse("content://com.vivo.keyguard.default.system.style")
        context.contentResolver.query(uri, null, null, null)?.use { cursor ->
            val style = cursor.extras.getString("default_system_style")
            ThemeLog.d(TAG, "getKeyguardStyle: $style")
            // Returning from inside use still closes the cursor first.
            return style
        }
    }.onFailure {
        ThemeLog.e(TAG, "getKeyguardStyle onFailure: ${it.stackTraceToString()}")
    }
    return null
}
