/*
 * Defers one runnable until the activity window's next draw. execute stores the runnable and then
 * either forces a draw or, before any listener is registered, posts it for the next animation
 * frame. onDraw runs and clears it. Once the FullyDrawnReporter's f reads true under its lock, or
 * the deadline r passes with nothing pending, t is cleared and run() is posted to unregister the
 * draw listener, instead of removing it inside the draw callback, where ViewTreeObserver forbids
 * that.
 */
package androidx.activity

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

class n_2(
    @JvmField val u_2: ComponentActivity,
) : l_2, ViewTreeObserver.OnDrawListener, Runnable {
    /**
     * Holds only one pending runnable, so a later execute replaces an earlier one that has not run
     * yet.
     */
    @JvmField var s: Runnable? = null
    @JvmField var t: Boolean = false
    /**
     * Deadline 10000 ms after construction, measured on the uptime clock.
     */
    @JvmField val r: Long = SystemClock.uptimeMillis() + 10000

    fun a(view: View) {
        // t guards against registering the same listener twice.
        if (!t) {
            t = true
            view.viewTreeObserver.addOnDrawListener(this)
        }
    }

    override fun execute(runnable: Runnable) {
        s = runnable
        val decorView = u_2.getWindow().getDecorView()
        if (t) {
            // invalidate may only be called on the main thread, so other threads use
            // postInvalidate.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
            } else {
                decorView.postInvalidate()
            }
        } else {
            decorView.postOnAnimation(m_2(0, this))
        }
    }

    override fun onDraw() {
        val pending = s
        if (pending != null) {
            pending.run()
            s = null
            val fullyDrawnReporter = u_2.fullyDrawnReporter
            val f: Boolean = synchronized(fullyDrawnReporter.c) {
                fullyDrawnReporter.f
            }
            if (f) {
                t = false
                u_2.getWindow().getDecorView().post(this)
            }
        } else if (SystemClock.uptimeMillis() > r) {
            // Stop listening once the deadline has passed without a pending runnable.
            t = false
            u_2.getWindow().getDecorView().post(this)
        }
    }

    override fun run() {
        u_2.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this)
    }
}
