/*
 * Content provider that answers a description query for the edit-theme feature and handles one
 * call method that saves AOD data. A query on get_edit_theme_description_info first rewrites the
 * wallpaper apply-info secure settings, then builds a description string for key 102 and, on
 * foldable devices, key 104. It returns them in a one-row, one-column cursor as JSON under 1001
 * and 1002. The call method set_will_apply_aod_data copies its extras into a JSON string, hands it
 * to WallpaperOperateService, and blocks until the service's listener reports the outcome. The
 * authority and URI patterns are fixed once, when the companion object is initialized.
 */
package com.evmerel.theme.themeEditer.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils

import androidx.core.os.bundleOf

import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import app.wallpaper3.ApplyStateListener
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse

import java.io.File
import java.util.ArrayList
import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

import app.service.RouteNavigator

public class EditerThemeProvider : ContentProvider() {

    companion object {
        /**
         * Switched to the lite authority in init before any pattern is registered, so the matcher
         * uses the final value.
         */
        var authority = "com.evmerel.theme.editerTheme.provider"
        private val uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        /**
         * Name of the single column in the cursor returned by query.
         */
        private val columnName = "COLUM_NNAME"

        init {
            try {
                // If the device-type check throws, the default authority is kept and the patterns
                // below are still registered.
                if (DeviceTypeUtils.getInstance().isLite) {
                    authority = "com.evmerel.lite.theme.editerTheme.provider"
                }
            } catch (ex: Exception) {
                ThemeLog.e("EditerThemeProvider", "reset AUTHORITY failed:", ex)
            }

            // Code 1, current, is registered but query only answers code 2, so it yields null.
            uriMatcher.addURI(authority, "current", 1)
            uriMatcher.addURI(authority, "get_edit_theme_description_info", 2)
        }

        /**
         * Builds the description for one key, 102 or 104 as passed by query, and returns an empty
         * string when the service is missing or the stored info parses to a null bean.
         */
        private fun getDescriptionString(key: Int): String {
            val wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService::class.java)
            if (wallpaperOperateService == null) {
                ThemeLog.e("EditerThemeProvider", "wallpaperOperateService is null")
                return ""
            }

            // 根据key找到应用中的壁纸
            val wallpaperInfoInUse = wallpaperOperateService.getWallpaperInfoInUse(key)

            val wallpaperInfoInUseBean = GsonUtil.json2Bean(wallpaperInfoInUse, ThemeWallpaperInfoInUse::class.java)
            var descriptionString = ""
            val fileDirHelper = FileCacheManager.fileDirHelper
            if (wallpaperInfoInUseBean != null) {
                // Apply scene 9 reads relate info from the current edit-theme directory, using
                // subType 5 for key 102 and 6 for any other key.
                if (wallpaperInfoInUseBean.applyScene == 9) {
                    // 用于编辑的主题路径
                    val editThemeDir = File(EditThemePaths.currentEditThemeDir).absolutePath
                    val subType = if (key == 102) 5 else 6
                    descriptionString = fileDirHelper.getRelateInfoString(editThemeDir, subType)
                    // Fallback: when the directory gives nothing and the bean asks for conversion,
                    // use the default frame for its customSubType instead.
                    if (TextUtils.isEmpty(descriptionString)) {
                        val customConvertInfo = wallpaperInfoInUseBean.customConvertInfo
                        if (customConvertInfo.needConvert) {
                            val defaultFrame = fileDirHelper.getDefaultFramePathById(customConvertInfo.customSubType)
                            descriptionString = fileDirHelper.getFrameRelateInfoString(defaultFrame, if (key == 102) 5 else 6)
                        }
                    }
                } else {
                    // frameType stays -1 when no branch below matches, and that -1 is still passed
                    // to getDefaultFramePathById.
                    var frameType = -1
                    // For type 2 with subType 4, the lock-screen secure setting, primary for key
                    // 102 and secondary otherwise, may override what the service reported.
                    if (wallpaperInfoInUseBean.type == 2 && wallpaperInfoInUseBean.subType == 4) {
                        val wallpaperInfoInUse1 =
                            Settings.Secure.getString(
                                ThemeApp.getInstance().contentResolver,
                                if (key == 102) "wallpaper_apply_info_lock" else "wallpaper_apply_info_secondary_lock"
                            )
                        if (!TextUtils.isEmpty(wallpaperInfoInUse1) && !TextUtils.isEmpty(wallpaperInfoInUse1)) {
                            try {
                                val jsonObject = org.json.JSONObject(wallpaperInfoInUse1)
                                val currentType = jsonObject.optInt("type", -1)
                                val currentSunType = jsonObject.optInt("subType", -1)
                                val applyScene = jsonObject.optInt("applyScene")
                                // Type 32 with scene 9 switches the bean to conversion mode with
                                // that subType, any other positive type replaces type and subType,
                                // and a missing or non-positive type changes nothing.
                                if (currentType == 32 && applyScene == 9) {
                                    val customConvertInfo = wallpaperInfoInUseBean.customConvertInfo
                                    customConvertInfo.needConvert = true
                                    customConvertInfo.customSubType = currentSunType
                                } else if (currentType > 0 && currentType != 32) {
                                    wallpaperInfoInUseBean.type = currentType
                                    wallpaperInfoInUseBean.subType = currentSunType
                                }
                            } catch (e: Exception) {
                                // A malformed setting is logged and the bean keeps its reported
                                // values.
                                ThemeLog.e("EditerThemeProvider", "createEDInfoForOutScene:$e ")
                            }
                        }
                    }
                    when {
                        // Order matters, since type 2 subType 8 must be tested before the general
                        // type 2 case: type 2 subType 8 gives frame 1, type 2 subType 3 gives 2,
                        // type 13 gives 2 and type 9 gives 1.
                        wallpaperInfoInUseBean.type == 2 && wallpaperInfoInUseBean.subType == 8 -> frameType = 1
                        wallpaperInfoInUseBean.type == 2 || wallpaperInfoInUseBean.type == 13 -> frameType = 2
                        wallpaperInfoInUseBean.type == 9 -> frameType = 1
                        else -> ThemeLog.e("EditerThemeProvider", "wallpaper  is not support = $wallpaperInfoInUseBean")
                    }
                    val defaultFrame = fileDirHelper.getDefaultFramePathById(frameType)
                    // Whichever frame was chosen, the relate info is read with subType 5 for key
                    // 102 and 6 otherwise.
                    descriptionString =  fileDirHelper.getFrameRelateInfoString(defaultFrame,if (key == 102) 5 else 6)
                }

            }
            ThemeLog.d("EditerThemeProvider", "getDescriptionString key=$key,$descriptionString")
            return descriptionString
        }

        /**
         * isDeepOpened=0 修正为 isDeepOpened=1
         */
        private fun normalizeSettingsJson(json: String): String {
            // Starting from an empty object means a parse failure returns "{}" rather than the
            // input text.
            var jsonObject: org.json.JSONObject = org.json.JSONObject()
            try {
                jsonObject = org.json.JSONObject(json)
                // Only an existing 0 becomes 1, so {"isDeepOpened":0,"type":2} becomes
                // {"isDeepOpened":1,"type":2}. A missing key or any other number is left alone,
                // and a non-integer value throws into the catch, which returns the parsed object
                // unchanged.
                if (jsonObject.has("isDeepOpened")) {
                    val isDeepOpened = jsonObject.getInt("isDeepOpened")
                    if (0 == isDeepOpened) {
                        jsonObject.put("isDeepOpened", 1)
                    }
                }
            } catch (e: Exception) {
                ThemeLog.e("EditerThemeProvider", "writeToSettings: exception " + e.message)
            }
            return jsonObject.toString()
        }
    }

    /**
     * No setup happens here; the URI patterns come from the companion init and the service is
     * looked up per call.
     */
    override fun onCreate(): Boolean {
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Any exception, from settings writes, the service or JSON, is logged and turns into a
        // null result.
        try {
            ThemeLog.d("EditerThemeProvider", "EditerThemeProvider query: $uri,match=${uriMatcher.match(uri)}")
            if (uriMatcher.match(uri) == 2) {
                ThemeLog.d("EditerThemeProvider", "EditerThemeProvider start get descriptionStringList")

                // Normalizing first means the lock setting read later in getDescriptionString
                // already sees the rewritten JSON.
                sanitizeWallpaperSettings()

                val descriptionStringList = ArrayList<String>()

                descriptionStringList.add(getDescriptionString(102))
                if (CommonUtils2.getInstance().isFold) {
                    descriptionStringList.add(getDescriptionString(104))
                }
                if (descriptionStringList.isEmpty()) {
                    return null
                }
                val jsonObject = org.json.JSONObject()
                // Index 0 always holds key 102. Key 1002 is added only on foldables, where index 1
                // holds key 104.
                jsonObject.put("1001", descriptionStringList[0])
                if (CommonUtils2.getInstance().isFold && descriptionStringList.size > 1) {
                    jsonObject.put("1002", descriptionStringList[1])
                }
                val columns = arrayOf(columnName)
                val matrixCursor = MatrixCursor(columns)
                // One row holding the whole JSON text, for example {"1001":"…","1002":"…"} on a
                // foldable.
                matrixCursor.addRow(arrayOf(jsonObject.toString()))
                ThemeLog.d("EditerThemeProvider", "EditerThemeProvider descriptionStringList: $jsonObject")
                return matrixCursor
            } else {
                ThemeLog.d("EditerThemeProvider", "EditerThemeProvider default")
            }
        } catch (e: Exception) {
            ThemeLog.e("EditerThemeProvider", "EditerThemeProvider error", e)
        }
        return null
    }

    /**
     * 修正系统设置中壁纸应用信息的isDeepOpened，并写回系统设置
     */
    fun sanitizeWallpaperSettings() {
        // Reads all four settings first, then writes back each non-empty one after normalizing;
        // the secondary pair is rewritten only on foldables. Reads go through the provider's
        // context resolver and writes through the application's.
        val wallpaperInfoInUse1 = Settings.Secure.getString(context!!.contentResolver, "wallpaper_apply_info_lock")
        val wallpaperInfoInUse2 = Settings.Secure.getString(context!!.contentResolver, "wallpaper_apply_info")
        val wallpaperInfoInUse3 = Settings.Secure.getString(context!!.contentResolver, "wallpaper_apply_info_secondary_lock")
        val wallpaperInfoInUse4 = Settings.Secure.getString(context!!.contentResolver, "wallpaper_apply_info_secondary")
        if (!wallpaperInfoInUse1.isNullOrEmpty()) {
            // An unparsable value is written back as "{}", since that is what
            // normalizeSettingsJson returns on failure.
            Settings.Secure.putString(ThemeApp.getInstance().contentResolver, "wallpaper_apply_info_lock", normalizeSettingsJson(wallpaperInfoInUse1))
        }
        if (!wallpaperInfoInUse2.isNullOrEmpty()) {
            Settings.Secure.putString(ThemeApp.getInstance().contentResolver, "wallpaper_apply_info", normalizeSettingsJson(wallpaperInfoInUse2))
        }
        if (CommonUtils2.getInstance().isFold) {
            if (!wallpaperInfoInUse3.isNullOrEmpty()) {
                Settings.Secure.putString(ThemeApp.getInstance().contentResolver, "wallpaper_apply_info_secondary_lock", normalizeSettingsJson(wallpaperInfoInUse3))
            }
            if (!wallpaperInfoInUse4.isNullOrEmpty()) {
                Settings.Secure.putString(ThemeApp.getInstance().contentResolver, "wallpaper_apply_info_secondary", normalizeSettingsJson(wallpaperInfoInUse4))
            }
        }
    }

    /**
     * Returns an empty MIME type for every URI.
     */
    override fun getType(uri: Uri): String? {
        return ""
    }

    /**
     * Writes are not supported: insert returns null, and delete and update below report zero rows.
     */
    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, s: String?, strings: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, contentValues: ContentValues?, s: String?, strings: Array<out String>?): Int {
        return 0
    }

    /**
     * Only set_will_apply_aod_data is handled; any other method name returns null.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        ThemeLog.d("EditerThemeProvider", "EditerThemeProvider call method: $method, arg:$arg, extras: $extras")
        return when (method) {
            "set_will_apply_aod_data" -> {
                // Missing extras return result=false without contacting the service.
                if (extras == null) {
                    val bundleOf = bundleOf("result" to false)
                    bundleOf
                } else {
                    // The latch lets the listener hand its success flag back to this thread,
                    // possibly from another thread. await has no timeout, so call returns only
                    // after the listener fires.
                    val cdl = CountDownLatch(1)
                    // A mutable holder the listener lambda can write into, read after the latch
                    // opens.
                    val result = Ref.BooleanRef()
                    RouteNavigator.getService(WallpaperOperateService::class.java)
                        .saveToEditTheme(
                            context,
                            EditThemeRelateItemBean()
                                .apply {
                                    // Saved as an official item of type 114 whose infoString is a
                                    // JSON object holding every extra under its own key.
                                    official = true
                                    type = 114
                                    infoString = org.json.JSONObject().apply {
                                        extras.keySet().forEach {
                                            // Values go in as Bundle.get returns them, so the JSON
                                            // carries whatever types the caller put in the extras.
                                            put(it, extras.get(it))
                                        }
                                    }.toString()

                                    ThemeLog.d("EditerThemeProvider", "EditerThemeProvider set_will_apply_aod_data json: $infoString")
                                }, ApplyStateListener { success ->
                                    // The saved flag is the call's result; the waiting call
                                    // thread is released either way.
                                    result.element = success
                                    cdl.countDown()
                                }
                        )
                    cdl.await()
                    // Reports the listener's success flag to the caller under the key result.
                    bundleOf("result" to result.element)
                }
            }

            else -> {
                null
            }
        }
    }
}
