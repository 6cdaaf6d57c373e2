/*
 * Chooses the display name for a quick access entry. A null entry gives "", and a non-empty title
 * is returned unchanged. Otherwise the content type picks a fixed app string. The result can be
 * null when the title is null.
 */
package com.evmerel.theme.themeEditer.utils

import android.text.TextUtils
import app.relate.EditThemeConstants
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.GalleBexQuickAccessVo
import com.evmerel.theme.themeEditer.R

class QuickAccessNameUtils {
    companion object {

        /**
         * The title check comes first, so contentType only decides the name when the title is
         * empty. typeTwo maps to the gallery string and typeThree to the live photos string. Any
         * other type returns the title as it is.
         */
        fun getQuickAccessName(quickAccessVo: GalleBexQuickAccessVo?): String? {
            val quickAccessName: String?
            quickAccessName = if (null == quickAccessVo) {
                ""
            } else if (!TextUtils.isEmpty(quickAccessVo.title)) {
                quickAccessVo.title
            } else if (quickAccessVo.contentType == EditThemeConstants.typeTwo) {
                ThemeApp.getInstance().getString(R.string.wallpaper_gallery)
            } else if (quickAccessVo.contentType == EditThemeConstants.typeThree) {
                ThemeApp.getInstance().getString(R.string.quick_access_live_photos)
            } else if (quickAccessVo.contentType == EditThemeConstants.typeOne) {
                when (quickAccessVo.title) {
                    ThemeApp.getInstance().getString(R.string.quick_access_interesting_raster_local) -> {
                        ThemeApp.getInstance().getString(R.string.quick_access_interesting_raster)
                    }

                    ThemeApp.getInstance().getString(R.string.quick_access_written_manifesto_local) -> {
                        ThemeApp.getInstance().getString(R.string.quick_access_written_manifesto)
                    }

                    ThemeApp.getInstance()
                        .getString(R.string.quick_access_multicolor_photograph_local) -> {
                        ThemeApp.getInstance()
                            .getString(R.string.quick_access_multicolor_photograph)
                    }

                    ThemeApp.getInstance()
                        .getString(R.string.quick_access_multicolor_photograph_local_new) -> {
                        ThemeApp.getInstance()
                            .getString(R.string.multicolor_photograph)
                    }

                    ThemeApp.getInstance().getString(R.string.quick_access_style_film_filter_local) -> {
                        ThemeApp.getInstance().getString(R.string.style_film_filter)
                    }

                    ThemeApp.getInstance().getString(R.string.quick_access_text_sticker_local) -> {
                        ThemeApp.getInstance().getString(R.string.text_sticker)
                    }

                    else -> {
                        quickAccessVo.title
                    }
                }
            } else {
                quickAccessVo.title
            }
            return quickAccessName
        }
    }
}
