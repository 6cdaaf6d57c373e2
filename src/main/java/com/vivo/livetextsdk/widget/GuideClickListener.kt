/*
 * Hides a GuideView on click and records which guide was seen. Layer 0 marks has_show_guidence
 * through LiveTextUtils2, while other layers pick the flag and the helper from the view's
 * styleSource.
 */
package com.vivo.livetextsdk.widget

import android.view.View
import app.util2.LiveTextUtils2
import app.util2.PrefsFlagUtils

class GuideClickListener(@JvmField val target: GuideView, @JvmField val layer: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (layer) {
            0 -> {
                LiveTextUtils2.markPrefFlag("has_show_guidence")
                target.visibility = View.INVISIBLE
            }
            else -> {
                target.visibility = View.INVISIBLE
                // style_input and style_input_text write through PrefsFlagUtils; any other source
                // falls back to LiveTextUtils2.
                if ("style_input" == target.styleSource) {
                    PrefsFlagUtils.markPrefFlag("has_show_guidence")
                    return
                }
                if ("style_input_text" == target.styleSource) {
                    PrefsFlagUtils.markPrefFlag("clickInsertInDynamic")
                } else {
                    LiveTextUtils2.markPrefFlag("has_show_guidence")
                }
            }
        }
    }
}
