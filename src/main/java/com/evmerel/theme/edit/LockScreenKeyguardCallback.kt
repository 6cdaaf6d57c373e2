/*
 * Lock screen callback that ignores its arguments and only logs that the keyguard state changed.
 */
package com.evmerel.theme.edit

import com.evmerel.theme.utils.ThemeLog
import com.vivo.effectengine.LockScreenWrapper

class LockScreenKeyguardCallback : LockScreenWrapper.LockScreenCallback {
    override fun onKeyguardStateChange(vararg objects: Any?) {
        ThemeLog.d("LockScreenEditFragment", "onKeyguardStateChange")
    }
}
