/*
 * Turns clicks into the screen's outcome: type 0 and any unknown type just close it, while type 1
 * closes it and returns the adapter's current selection to the caller.
 */
package app.attendance

import android.app.Activity
import android.content.Intent
import android.view.View
import com.evmerel.theme.attendance.CustomAudioActivity

class ActivityClickHandler(
    private val activity: CustomAudioActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> activity.finish()
            1 -> {
                val adapter = activity.audioAdapter
                val selectedItem = adapter.getSelectedItem()
                // With no valid selection, the result is RESULT_CANCELED, so the caller receives
                // neither extra.
                if (selectedItem != null) {
                    val resultIntent = Intent().apply {
                        putExtra("custom_audio_name", selectedItem.name)
                        putExtra("custom_audio_uri", selectedItem.uri)
                    }
                    activity.setResult(Activity.RESULT_OK, resultIntent)
                } else {
                    activity.setResult(Activity.RESULT_CANCELED)
                }
                activity.finish()
            }
            else -> activity.finish()
        }
    }
}
