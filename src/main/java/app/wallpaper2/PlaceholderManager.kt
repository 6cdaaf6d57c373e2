/*
 * Works out, for each requested type, a pair of a flag and an optional bean using the helper
 * matching that type. It keeps a JSON object of beans, stored in MMKV under one key, in step with
 * those results. Types 109 and 113 use CenterRectHelper, 110 UnlockStyleManager and 114
 * AodFollowHelper; any other type yields false with no bean. The updated JSON is written back
 * once, after all types are processed.
 */
package app.wallpaper2

import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.ThemeLog
import org.json.JSONObject

class PlaceholderManager {

    companion object {

        private val TAG = "PlaceHolderManager"
        private val KEY = "data_edit_theme_place_holder_key"

        /**
         * 刷新占位图，期间会涉及到mmkv读写
         */
        fun showPlaceholderTypes(supportTypes: List<Int>): HashMap<Int, Pair<Boolean, EditThemeRelateItemBean?>?> {
            val wallpaperEditedSet = HashMap<Int, Pair<Boolean, EditThemeRelateItemBean?>?>()
            var json  = JSONObject()
            // An empty or missing stored value starts from an empty JSON object.
            val placeHolderJson  =  MmkvUtils.getStringValue(KEY, "")
            if (!placeHolderJson.isNullOrEmpty()){
                json = JSONObject(placeHolderJson)
            }
            supportTypes.forEach {
                wallpaperEditedSet[it] = when(it){
                    109->{
                        CenterRectHelper.wallpaperCanSaveInEditeTheme(it, null).apply {
                            ThemeLog.d(TAG, "deskWallpaperCanSaveInEditeTheme:$this")
                        }
                    }
                    113->{
                        CenterRectHelper.wallpaperCanSaveInEditeTheme(it, null).apply {
                            ThemeLog.d(TAG,"lockWallpaperCanSaveInEditeTheme:$this")
                        }
                    }
                    110->{
                        UnlockStyleManager.keyguardStyleCanSaveInEditeTheme(ThemeApp.getInstance(), null)
                           .apply {
                                ThemeLog.d(TAG,"keyguardStyleCanSaveInEditeTheme:$this")
                            }
                    }
                    114->{
                        AodFollowHelper.aodCanSaveInEditeTheme(it, null).apply {
                            ThemeLog.d(TAG,"aodCanSaveInEditeTheme:$this")
                        }
                    }
                    else->{
                        false to null
                    }
                }
                // A false flag stores the bean's JSON under the type's number as a string key, or
                // removes that key when there is no bean; a true flag or a null pair leaves the
                // stored entry unchanged.
                if(wallpaperEditedSet[it]?.first == false){
                    wallpaperEditedSet[it]?.second?.let { bean ->
                        json.put(it.toString(), GsonUtil.bean2Json(bean))
                    } ?: json.remove(it.toString())
                }else if (it == 113){
                    if (json.optString(it.toString()).isNullOrEmpty()){
                        // With no stored entry there is nothing to check, so the loop continues
                        // with the next type.
                        return@forEach
                    }
                    val gson = GsonUtil.json2Bean(json.optString(it.toString()), EditThemeRelateItemBean::class.java)
                    gson?.let {
                        if (it.themeWallpaperInfo?.type == 9 &&
                           (it.themeWallpaperInfo?.subType == 5 || it.themeWallpaperInfo?.subType == 7)) {
                            wallpaperEditedSet[113] = false to wallpaperEditedSet[113]?.second
                        }
                    }
                }
            }
            ThemeLog.d(TAG,"showPlaceholderTypes: $json")
            MmkvUtils.putStringValue(KEY, json.toString())
            return wallpaperEditedSet
        }
    }
}
