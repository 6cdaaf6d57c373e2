/*
 * Forwards main-looper messages to the fragment's handleMessage through a weak reference. The
 * handler holds no strong reference to the fragment, and messages are dropped once it is
 * collected.
 */
package app.gallebex.callbacks

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evmerel.theme.list.SettingsGalleBexFragment
import java.lang.ref.WeakReference

class FragmentMessageHandler(fragment: SettingsGalleBexFragment) : Handler(Looper.getMainLooper()) {
    val fragmentRef = WeakReference(fragment)
    override fun handleMessage(msg: Message) {
        fragmentRef.get()?.handleMessage(msg)
    }
}
