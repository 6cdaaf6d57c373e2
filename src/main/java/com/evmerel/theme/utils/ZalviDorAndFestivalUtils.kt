/*
 * Connects the app to a magazine content provider at zalviDorConfigUri. It reads which lock-screen
 * picture sits above the wallpaper, asks whether the current picture is the cute style, and sends
 * apply information back. getKeyguardPictureInfoAboveWallpaper first checks
 * LockScreenHelper.isMagazineOpen. It then fills a ThemeWallpaperInfoInUse from the provider's
 * bundle, or from an auto-play URL call when that bundle is null. notifyZalvidorWallpaperInfo
 * turns the info into JSON through getApplyResInfo and sends it with the edit data. Each provider
 * call sits in a try/catch that logs failures and falls back to a default.
 */
package com.evmerel.theme.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.material.ripple.n_2
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import logging.ErrorLogger
import org.json.JSONObject
import wallpaper2.LockScreenHelper

private const val contentUri = "content://com.vivo.magazine.function/t_config_zalvidor"
private const val TAG = "ZalviDorAndFestivalUtils"
private const val key = "auto_play_state"
private const val METHOD_GET_IS_CUTE_YUE_TU = "getIsCuteZalviDor"

/**
 * Parsed once and shared by the read calls; notifyZalvidorWallpaperInfo parses contentUri again on
 * its own.
 */
@JvmField
val zalviDorConfigUri: Uri = Uri.parse(contentUri)

fun getKeyguardPictureInfoAboveWallpaper(context: Context): ThemeWallpaperInfoInUse? {
    var wallPaperInfo: ThemeWallpaperInfoInUse? = ThemeWallpaperInfoInUse()

    // Fixed at -1 and only written to the log.
    val holidayResId = -1

    var isSupportZalviDor = false
    ThemeLog.d(TAG, "getKeyguardPictureInfoAboveWallpaper,holidayResId $holidayResId ")

    if (LockScreenHelper.isMagazineOpen(context)) {
        isSupportZalviDor = true
    }

    // Null here means the magazine is not open; every other path returns a non-null object.
    if (!isSupportZalviDor) {
        ThemeLog.d(TAG, "getKeyguardPictureInfoAboveWallpaper, not open zalvidor!")
        wallPaperInfo = null
        return wallPaperInfo
    }

    try {
        // A null reply selects the fallback branch below.
        val extras =
            context.contentResolver.call(zalviDorConfigUri, "getKeyguardPictureInfoAboveWallpaper", "", null)
        // Queried before the branch because both branches use it to set applyScene to 9.
        val isCuteZalviDor = getIsCuteZalviDor(context)
        ThemeLog.d(TAG, "getKeyguardPictureInfoAboveWallpaper getZalviDorWallpaper result: ${extras},isCuteCreateZalviDor=$isCuteZalviDor")
        if (extras != null) {
            wallPaperInfo?.apply {
                // Bundle.getInt returns 0 for a missing key, so an absent type or subType becomes
                // 0.
                type = extras.getInt("type")
                subType = extras.getInt("subType")
                wallpaperPath.wallpaperLockPath = extras.getString("lockWallpaperPath")
                wallpaperPath.wallpaperSecondaryLockPath = extras.getString("lockSecWallpaperPath")
                wallpaperPath.wallpaperLockLandPath = extras.getString("lockLandWallpaperPath")
                // The origin paths copy the current ones, so both start out equal.
                wallpaperPath.originWallpaperLockPath = wallpaperPath.wallpaperLockPath
                wallpaperPath.secondaryOriginWallpaperLockPath = wallpaperPath.wallpaperSecondaryLockPath
                wallpaperPath.originLockLandPath = wallpaperPath.wallpaperLockLandPath
                ThemeLog.d(TAG,
                    "getKeyguardPictureInfoAboveWallpaper getZalviDorWallpaper set from: ${extras}")
                if (isCuteZalviDor) {
                    wallPaperInfo?.applyScene = 9
                }
            }
        } else {
            wallPaperInfo?.apply {
                // With no provider reply, type and subType are fixed at 9 and 5, and the paths
                // come from a second provider call.
                type = 9
                subType = 5
                if (isCuteZalviDor) {
                    wallPaperInfo?.applyScene = 9
                }
                // A failure here is caught locally, so type, subType and applyScene stay set and
                // the customSubType step below still runs.
                try {
                    val selfResult = context.contentResolver.call(zalviDorConfigUri, "getMagazineAutoPlayUrl", "", null)
                    if (selfResult != null) {
                        val isFold = CommonUtils2.getInstance().isFold()
                        val isPad = CommonUtils2.getInstance().isPad()
                        // A fold device uses inner_url. Otherwise the code uses uri if that key
                        // exists, else url, which defaults to empty. For example, a non-fold reply
                        // holding both uri and url takes uri.
                        val url = if (isFold) {
                            selfResult.getString("inner_url")
                        } else if (selfResult.containsKey("uri")) {
                            // get followed by toString accepts any stored type, such as a Uri
                            // object, not only strings.
                            selfResult.get("uri").toString()
                        } else {
                            selfResult.getString("url", "")
                        }
                        wallpaperPath.wallpaperLockPath = url
                        // The secondary path is filled only on fold devices and the landscape path
                        // only on pad devices; otherwise each is set to empty.
                        wallpaperPath.wallpaperSecondaryLockPath = if (isFold) selfResult.getString("outer_url") else ""
                        wallpaperPath.wallpaperLockLandPath = if (isPad) {
                            selfResult.getString("land_url")
                        } else {
                            ""
                        }
                        wallpaperPath.originWallpaperLockPath = wallpaperPath.wallpaperLockPath
                        wallpaperPath.secondaryOriginWallpaperLockPath = wallpaperPath.wallpaperSecondaryLockPath
                        wallpaperPath.originLockLandPath = wallpaperPath.wallpaperLockLandPath
                        ThemeLog.d(
                            TAG,
                            "getCurrentUnlockAndDeskPaper zalvidor url= ${wallPaperInfo?.wallpaperPath}"
                        )
                    }
                } catch (e: Exception) {
                    ThemeLog.e(
                        TAG,
                        "getCurrentUnlockAndDeskPaper call zalvidor exception ${e.message}"
                    )
                }
                ThemeLog.d(TAG, "getKeyguardPictureInfoAboveWallpaper result is null")
            }
        }

        // customSubType is 3 when ThemeUtils.supportZalviDorEditerTheme() is true and 0 otherwise;
        // the safe call skips this when customConvertInfo is null.
        if (!ThemeUtils.supportZalviDorEditerTheme()) {
            wallPaperInfo?.customConvertInfo?.customSubType = 0
        } else {
            wallPaperInfo?.customConvertInfo?.customSubType = 3
        }
    } catch (e: Exception) {
        // An exception thrown before this point still returns the partly filled info, not null.
        n_2.w(
            "getKeyguardPictureInfoAboveWallpaper call zalvidor exception ",
            e,
            TAG
        )
    }
    return wallPaperInfo
}

/**
 * 查询当前阅图是否为可爱风
 */
fun getIsCuteZalviDor(context: Context): Boolean {
    // Stays false when the provider returns null, lacks the isCute key, or throws.
    var result = false
    try {
        val extras = context.contentResolver.call(zalviDorConfigUri, METHOD_GET_IS_CUTE_YUE_TU, "", null)
        if (extras != null) {
            result = extras.getBoolean("isCute", false)
        }
    } catch (e: Exception) {
        n_2.w("getIsCuteZalviDor error:", e, TAG)
    }
    return result
}

fun notifyZalvidorWallpaperInfo(
    cydaLio: ThemeWallpaperInfoInUse,
    autoPauseState: Boolean,
    applyData: String,
) {
    // autoPauseState true gives editerThemeType 2, and false gives 1.
    var editerThemeType = 1
    if (autoPauseState) {
        editerThemeType = 2
    }
    try {
        val extras = Bundle()
        extras.putInt("editerThemeType", editerThemeType)
        extras.putString("applyWallpaperInfo", getApplyResInfo(cydaLio, autoPauseState))
        extras.putString("zalvidorEditData", applyData)

        // Uses the application's resolver, so no caller context is needed; failures are logged and
        // swallowed.
        ThemeApp.getInstance().contentResolver
            .call(Uri.parse(contentUri), "changeMagazineAutoPlayState", "", extras)
        ThemeLog.i(TAG, "notifyZalvidorWallpaperInfo = $cydaLio")
    } catch (e: Exception) {
        ErrorLogger.logExceptionError(e, StringBuilder("notifyZalvidorWallpaperInfo exception: "), TAG)
    }
}

/**
 * Builds a JSON string with an id object holding resId and innerId, plus applyScene. service and
 * packageName are added only when type is not 9, so a type 9 info gives only the id and applyScene
 * keys.
 */
fun getApplyResInfo(wallpaperInfoInUse: ThemeWallpaperInfoInUse, state: Boolean): String {
    val applyResInfo = JSONObject()
    try {
        if (wallpaperInfoInUse.type != 9) {
            applyResInfo.put("service", wallpaperInfoInUse.serviceName)
            applyResInfo.put("packageName", wallpaperInfoInUse.packageName)
        }
        val id = JSONObject()
        id.put("resId", wallpaperInfoInUse.id.resId)
        id.put("innerId", wallpaperInfoInUse.id.innerId)
        applyResInfo.put("id", id)
        applyResInfo.put("applyScene", wallpaperInfoInUse.applyScene)
        val result = applyResInfo.toString()
        // key holds the auto_play_state constant and serves here only as a log prefix.
        ThemeLog.d(TAG, "$key:info = $result; state = $state")
        return result
    } catch (e: Exception) {
        ErrorLogger.logExceptionError(e, StringBuilder("setApplyResInfo e:"), TAG)
    }
    // Any exception while building the JSON gives an empty string.
    return ""
}
