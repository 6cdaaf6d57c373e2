/*
 * Shows the guide manager's popup pointing at an anchor view, with the offset chosen by mode.
 * Modes 0, 1 and 3 shift it by 4dp on y, and mode 2 shifts it on x. Mode 4 picks x on folded
 * foldables and tablets and y otherwise. Mode 5 offsets by half the anchor height less 8dp. Any
 * other mode treats the anchor as a PhotoSelectPhotoView and aims the arrow at its selection. Each
 * branch catches and logs exceptions, so a failed show never escapes run.
 */
package app.config5

import android.view.Gravity
import android.view.View

import app.log.LogUtils
import app.util2.LiveTextUtils2
import app.util2.ScreenUtils
import app.util2.ScreenUtils2

import com.vivo.livetextsdk.widget.LiveTextButton
import com.vivo.livetextsdk.widget.PhotoSelectPhotoView

class GuideViewPositionTask(anchor: LiveTextButton, val manager: GuideViewManager, val mode: Int) : Runnable {
    /**
     * Held as a plain View; only the fallback branch casts it back to PhotoSelectPhotoView.
     */
    val anchor: View = anchor

    /**
     * Same as the primary constructor with the anchor and manager arguments swapped.
     */
    constructor(manager: GuideViewManager, anchor: LiveTextButton, mode: Int) : this(anchor, manager, mode)



    override fun run() {
        when (mode) {
            0 -> {
                try {
                    // The offset is the negated integer part of density * 4 + 0.5, i.e. 4dp
                    // rounded: at density 3.0, 12.5 becomes 12, giving -12. With no environment
                    // context the !! throws and the catch logs it, so nothing is shown.
                    manager.popupWindow?.showPointTo(
                        anchor,
                        0,
                        (-(LiveTextEnvironment.instance.getContext()?.resources?.displayMetrics?.density!! * 4.0f + 0.5f).toInt()),
                        true
                    )
                } catch (e: java.lang.Exception) {
                    LogUtils.error("performViewGenerate e=", e, "GuideViewManager")
                }
            }

            1 -> {
                try {
                    manager.popupWindow?.showPointTo(
                        anchor,
                        0,
                        (-(LiveTextEnvironment.instance.getContext()?.resources?.displayMetrics?.density!! * 4.0f + 0.5f).toInt()),
                        true
                    )
                } catch (e: java.lang.Exception) {
                    LogUtils.error("performViewGenerate e=", e, "GuideViewManager")
                }
            }

            2 -> {
                try {
                    manager.popupWindow?.showPointTo(
                        anchor,
                        (-(LiveTextEnvironment.instance.getContext()?.resources?.displayMetrics?.density!! * 4.0f + 0.5f).toInt()),
                        0,
                        true
                    )
                } catch (e: java.lang.Exception) {
                    LogUtils.error("performViewGenerate e=", e, "GuideViewManager")
                }
            }

            3 -> {
                try {
                    manager.popupWindow?.showPointTo(
                        anchor,
                        0,
                        -(LiveTextEnvironment.instance.getContext()?.resources?.displayMetrics?.density!! * 4.0f + 0.5f).toInt(),
                        true
                    )
                } catch (e: java.lang.Exception) {
                    LogUtils.error("performViewGenerate e=", e, "GuideViewManager")
                }
            }

            4 -> {
                try {
                    // Folded foldables and tablets get the 4dp shift on x instead of y.
                    if ((LiveTextUtils2.isFoldableProduct() && ScreenUtils2.isFoldedState()) || LiveTextUtils2.isTabletProduct()) {
                        manager.popupWindow?.showPointTo(
                            anchor,
                            (-(LiveTextEnvironment.instance.getContext()?.resources?.displayMetrics?.density!! * 4.0f + 0.5f).toInt()),
                            0,
                            true
                        )
                    } else {
                        manager.popupWindow?.showPointTo(
                            anchor,
                            0,
                            (-(LiveTextEnvironment.instance.getContext()?.resources?.displayMetrics?.density!! * 4.0f + 0.5f).toInt()),
                            true
                        )
                    }
                } catch (e: java.lang.Exception) {
                    LogUtils.error("performViewGenerate e=", e, "GuideViewManager")
                }
            }

            5 -> {
                try {
                    val location = IntArray(2)
                    anchor.getLocationOnScreen(location)
                    // Worked case: with a 300px-tall anchor and 4dp converting to 12px, y is -12 -
                    // 12 + 150 = 126.
                    manager.popupWindow?.showPointTo(
                        anchor, 0,
                        -ScreenUtils.dpToPx(4f) - ScreenUtils.dpToPx(4f) + anchor.getHeight() / 2, true
                    )
                } catch (e: java.lang.Exception) {
                    LogUtils.error("performViewGenerate e=", e, "GuideViewManager")
                }
            }
            else -> {
                try {
                    // A ClassCastException from an anchor of another type is caught below, and
                    // nothing is shown.
                    val bounds = (anchor as PhotoSelectPhotoView).boundsRect
                    var height = anchor.getHeight() / 2
                    // arrow points down unless the selection lies entirely in the upper half
                    var verticalGravity = Gravity.BOTTOM
                    // Worked case for a 1000px-tall anchor (half 500): a selection from 100 to 400
                    // gives TOP at y 400; 300 to 700 straddles the middle and keeps BOTTOM at y
                    // 500; 600 to 900 gives BOTTOM at its top, y 600.
                    if (bounds.top < height) {
                        if (bounds.bottom <= height) {
                            verticalGravity = Gravity.TOP
                            height = bounds.bottom
                        }
                    } else {
                        height = bounds.top
                    }
                    // A selection wholly right of the horizontal centre puts the arrow at END, one
                    // wholly left at START, and one crossing the centre keeps only the vertical
                    // gravity.
                    if (bounds.left > anchor.getWidth() / 2) {
                        manager.popupWindow?.setArrowGravity(verticalGravity or Gravity.END)
                    } else if (bounds.right < anchor.getWidth() / 2) {
                        manager.popupWindow?.setArrowGravity(verticalGravity or Gravity.START)
                    } else {
                        manager.popupWindow?.setArrowGravity(verticalGravity)
                    }
                    // x is the selection's centre measured from the anchor's centre: width 800
                    // with centerX 600 gives 200.
                    manager.popupWindow?.showPointTo(
                        anchor,
                        bounds.centerX() - anchor.getWidth() / 2, height, true
                    )
                } catch (e: java.lang.Exception) {
                    LogUtils.error("performViewGenerate e=", e, "GuideViewManager")
                }
            }

        }

    }
}
