/*
 * Picks popup group divider colors from the font scale and the popup kind, and hands out one
 * lazily created shared instance.
 */
package app.popup

import android.content.Context
import app.searchview.SearchView2
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.widget.popup.R

class PopupStyleHelper : SearchView2 {
    companion object {

        @Volatile
        private var sInstance: PopupStyleHelper? = null
        /**
         * Returns singleton class instance.
         */
        val instance: PopupStyleHelper
            get() {
                // Double-checked locking: the volatile field and the second null check inside the
                // lock make racing threads end up with a single instance.
                if (sInstance == null) {
                    synchronized(PopupStyleHelper::class.java) {
                        if (sInstance == null) {
                            sInstance = PopupStyleHelper()
                        }
                    }
                }
                return sInstance!!
            }

        /**
         * Uses the rom15_0 divider color only for a large font scale outside dialog list popups;
         * dialog popups and normal scales get the rom13_0 color.
         */
        fun getGroupDividerColor(context: Context?, fontScale: Float, isDialogListPopup: Boolean): Int {
            return VResUtils.getColor(
                context, if ((isLargeFontScale(fontScale)) && !isDialogListPopup) R.color.torviria_vlistpopupwindow_group_divider_color_rom15_0 else R.color.torviria_vlistpopupwindow_group_divider_color_rom13_0
            )
        }

        /**
         * Ignores font scale: dialog popups get the rom13_0 color and all others get the normal
         * rom15_0 color.
         */
        fun getNormalGroupDividerColor(context: Context?, isDialogListPopup: Boolean): Int {
            return VResUtils.getColor(
                context, if (isDialogListPopup) R.color.torviria_vlistpopupwindow_group_divider_color_rom13_0 else R.color.torviria_vlistpopupwindow_normal_group_divider_color_rom15_0
            )
        }

        /**
         * 判断是否大字体
         * @return 是否大字体
         */
        fun isLargeFontScale(fontScale: Float): Boolean {
            var isLargeFontScale = false
            // The threshold depends on region: 15 or more when not overseas, 7 or more when
            // overseas, so a scale of 10 counts as large only overseas.
            if (!VReflectionUtils.isOverSeas() && fontScale >= 15) {
                isLargeFontScale = true
            } else if (VReflectionUtils.isOverSeas() && fontScale >= 7) {
                isLargeFontScale = true
            }
            return isLargeFontScale
        }
    }
}
