package vibrator

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.config5.LiveTextEnvironment

/** Short haptic feedback for touches on the live-text views. */
object VibratorUtils {

    /**
     * Plays the predefined effect with the given id (VibrationEffect.EFFECT_CLICK, EFFECT_TICK, ...);
     * devices without predefined effects get a 20 ms pulse. Does nothing without a vibrator.
     */
    @JvmStatic
    fun vibratePro(effectId: Int) {
        val context = LiveTextEnvironment.instance.application ?: return
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vibrator.vibrate(VibrationEffect.createPredefined(effectId))
        } else {
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}
