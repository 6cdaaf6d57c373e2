/*
 * Wraps an Android KeyEvent so that equality, hashing and the debug string all delegate to the
 * wrapped event.
 */
package app.input.key

import android.view.KeyEvent

class KeyEventHolder(val keyEvent: KeyEvent) {
    override fun equals(other: Any?): Boolean {
        return (other is KeyEventHolder) && (keyEvent == other.keyEvent)
    }

    override fun hashCode(): Int {
        return keyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$keyEvent)"
    }
}
