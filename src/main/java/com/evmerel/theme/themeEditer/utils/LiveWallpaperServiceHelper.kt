/*
 * Chooses a live wallpaper service name from a JSON object of per-screen names, given a window
 * type and a view position. get3DLiveServiceName parses the JSON and routes to pickFoldServiceName
 * when CommonUtils2 reports isFold, or to pickServiceName otherwise. Both pickers treat view
 * position 2, or any value with bit 0x40 set, as a lock-screen request.
 */
package com.evmerel.theme.themeEditer.utils

import android.text.TextUtils

import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ThemeLog
import router.ServiceLocator
import wallpaper2.MiscHelpers

import org.json.JSONObject

class LiveWallpaperServiceHelper {

    companion object {
        fun get3DLiveServiceName(screenTypeString: String?, windowType: Int, viewPostition: Int): String {
            var result = ""
            // Any exception, such as malformed JSON, is caught here, so callers get an empty
            // string rather than a throw.
            try {
                val jsonObject = JSONObject(screenTypeString)
                result = if (CommonUtils2.getInstance().isFold) {
                    pickFoldServiceName(jsonObject, windowType, viewPostition)
                } else {
                    pickServiceName(jsonObject, windowType, viewPostition)
                }
            } catch (e: Exception) {
                ThemeLog.d("LiveWallpaperUtils", "getServiceName error =$e")
                result = ""
            }
            MiscHelpers.logDebugConcat("getServiceName return service=", result, "LiveWallpaperUtils")
            return result
        }

        private fun pickServiceName(jsonObject: JSONObject, windowType: Int, viewPosition: Int): String {
            // This path reads the desk name from defaultServiceName, while the fold path reads
            // mainDeskServiceName; absent keys give empty strings.
            val mainDeskServiceName = jsonObject.optString("defaultServiceName", "")
            val mainLockServiceName = jsonObject.optString("mainLockServiceName", "")
            val service = ServiceLocator.getService(WallpaperOperateService::class.java)
            // When the multi-engine check passes, the desk name is returned for every window type
            // and position.
            if (service != null && service.isPhoneSupportMultiEngine(ThemeApp.getInstance())) {
                return mainDeskServiceName
            }
            if (windowType == 1001) {
                when {
                    viewPosition == 1 -> return mainDeskServiceName
                    // Only this branch yields the lock name: viewPosition 65 has bit 0x40 set (65
                    // and 64 = 64) and returns it, while 3 or any other value returns the desk
                    // name, as do all window types other than 1001.
                    viewPosition == 2 || (viewPosition and 0x40) == 64 -> return mainLockServiceName
                    viewPosition == 3 || viewPosition == 4 -> return mainDeskServiceName
                    else -> return mainDeskServiceName
                }
            }
            return mainDeskServiceName
        }

        private fun pickFoldServiceName(jsonObject: JSONObject, windowType: Int, viewPosition: Int): String {
            // Window types other than 1001, 1002 and 1003, and positions no branch matches, leave
            // this empty.
            var result = ""
            val mainDeskServiceName = jsonObject.optString("mainDeskServiceName", "")
            val mainLockServiceName = jsonObject.optString("mainLockServiceName", "")
            val mainDeskLockServiceName = jsonObject.optString("mainDeskLockServiceName", "")
            val secondaryDeskServiceName = jsonObject.optString("secondaryDeskServiceName", "")
            val secondaryLockServiceName = jsonObject.optString("secondaryLockServiceName", "")
            val secondaryDeskLockServiceName = jsonObject.optString("secondaryDeskLockServiceName", "")
            when (windowType) {
                1001 -> when {
                    viewPosition == 1 -> result = mainDeskServiceName
                    // For 1001 and 1002 an empty lock name falls back to the desk name of the same
                    // screen.
                    viewPosition == 2 || (viewPosition and 0x40) == 64 -> if (TextUtils.isEmpty(mainLockServiceName)) {
                        result = mainDeskServiceName
                    } else {
                        result = mainLockServiceName
                    }

                    // Positions 3 and 4 use the combined desk-lock name when isSystemRom16Version
                    // is true and the lock name otherwise, each falling back to the desk name when
                    // empty.
                    viewPosition == 3 || viewPosition == 4 -> if (OsVersionUtils.isSystemRom16Version()) {
                        if (TextUtils.isEmpty(mainDeskLockServiceName)) {
                            result = mainDeskServiceName
                        } else {
                            result = mainDeskLockServiceName
                        }
                    } else if (TextUtils.isEmpty(mainLockServiceName)) {
                        result = mainDeskServiceName
                    } else {
                        result = mainLockServiceName
                    }

                    else -> {}
                }

                // Window type 1003 takes the main names as they are, with no fallback, so an
                // absent key returns an empty string.
                1003 -> when {
                    viewPosition == 1 -> result = mainDeskServiceName
                    viewPosition == 2 || (viewPosition and 0x40) == 64 -> result = mainLockServiceName
                    viewPosition == 3 || viewPosition == 4 -> result = mainDeskLockServiceName
                    else -> {}
                }

                1002 -> when {
                    viewPosition == 1 -> result = secondaryDeskServiceName
                    // Example: windowType 1002 with viewPosition 66 (66 and 64 = 64) returns
                    // secondaryLockServiceName, or secondaryDeskServiceName if that is empty.
                    viewPosition == 2 || (viewPosition and 0x40) == 64 -> if (TextUtils.isEmpty(secondaryLockServiceName)) {
                        result = secondaryDeskServiceName
                    } else {
                        result = secondaryLockServiceName
                    }

                    viewPosition == 3 || viewPosition == 4 -> if (OsVersionUtils.isSystemRom16Version()) {
                        if (TextUtils.isEmpty(secondaryDeskLockServiceName)) {
                            result = secondaryDeskServiceName
                        } else {
                            result = secondaryDeskLockServiceName
                        }
                    } else if (TextUtils.isEmpty(secondaryLockServiceName)) {
                        result = secondaryDeskServiceName
                    } else {
                        result = secondaryLockServiceName
                    }

                    else -> {}
                }

                else -> {}
            }
            return result
        }
    }
}
