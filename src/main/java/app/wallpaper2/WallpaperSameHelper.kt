/*
 * Decides whether a current and a selected wallpaper record describe the same desktop, lock-screen
 * or live wallpaper. The desktop and lock checks first need both records to be non-null and of the
 * same type. When both are in-use records, they must also share an applyScene. Type 9 then goes
 * through an ordered chain of sub-type, default-wallpaper, resource-id and package-name rules,
 * while types 2 and 13 go to isSameLiveWallpaper. Depending on the branch, equality comes from MD5
 * hashes of file contents, from id fields, or from package names queried from
 * WallpaperOperateService. Any other type always yields false.
 */
package app.wallpaper2

import android.text.TextUtils
import app.relate.ThemeCompanion
import router.ServiceLocator
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import org.json.JSONObject
import wallpaper2.MiscHelpers
import wallpaper2.WallpaperHelper

object WallpaperSameHelper {

    private const val TAG = "FoldWallpaperIsSameHelper"

    /**
     * 判断桌面壁纸是否相同
     */
    fun checkDesktopWallpaperIsSame(current: ThemeWallpaperInfo?, select: ThemeWallpaperInfo?): Boolean {
        current ?: return false
        select ?: return false

        // The scene is compared only when both records are in-use records, so if either one is a
        // plain ThemeWallpaperInfo this check passes for any applyScene.
        val checkApplySceneSame = if (current is ThemeWallpaperInfoInUse && select is ThemeWallpaperInfoInUse) {
            current.applyScene == select.applyScene
        } else {
            true
        }
        MiscHelpers.logFlag("checkDesktopWallpaperIsSame: checkApplySceneSame = ", checkApplySceneSame, TAG)

        if (current.type == select.type && checkApplySceneSame) {
            when (current.type) {
                9 -> {
                    // Sub-type 2 is tested first, so when both records have sub-type 2, the
                    // default-wallpaper and resource-id shortcuts below are never reached.
                    if (current.subType == select.subType && current.subType == 2) {
                        val wallpaperService = ServiceLocator.getService(WallpaperOperateService::class.java)
                        // When either widescreen query is true, the answer comes from the crop
                        // origin files named in the relate info at the 1001 and 1002 desk extra
                        // info paths, not from the two records' own paths.
                        if (wallpaperService.isWidescreenWallpaper(101)
                            || wallpaperService.isWidescreenWallpaper(103)
                        ) {
                            val deskExtraInfoPath: String = WallpaperHelper.getDeskExtraInfoPath(1001)
                            val relateInfoString = ThemeCompanion.relateInfoReader.getRelateInfoString(deskExtraInfoPath)
                            // An empty relate string becomes null, then an empty path, and so ends
                            // as false at the file-exists check. A non-empty string that is not
                            // valid JSON, or that lacks deskCropOriginPath, makes JSONObject or
                            // getString throw.
                            val screenRelateInfoNew = if (!TextUtils.isEmpty(relateInfoString)) {
                                JSONObject(relateInfoString)
                            } else {
                                null
                            }
                            val current1 = screenRelateInfoNew?.getString("deskCropOriginPath") ?: ""

                            val deskExtraInfoPath2: String = WallpaperHelper.getDeskExtraInfoPath(1002)
                            val relateInfoString2 = ThemeCompanion.relateInfoReader.getRelateInfoString(deskExtraInfoPath2)
                            val screenRelateInfoNew2 = if (!TextUtils.isEmpty(relateInfoString2)) {
                                JSONObject(relateInfoString2)
                            } else {
                                null
                            }
                            val select1 = screenRelateInfoNew2?.getString("deskCropOriginPath") ?: ""

                            // Both crop origin files must exist, and the result is true only when
                            // their MD5 content hashes are equal.
                            return if (ThemeFileUtils.isFileExists(current1) && ThemeFileUtils.isFileExists(select1)) {
                                TextUtils.equals(
                                    FileCacheManager().generateMd5HashOfFileContents(current1),
                                    FileCacheManager().generateMd5HashOfFileContents(select1)
                                )
                            } else {
                                false
                            }
                        }
                        // Here the current record's originWallpaperDesktopPath is hashed against
                        // the selected record's secondaryOriginWallpaperDesktopPath, not against
                        // the same field on both records.
                        return TextUtils.equals(
                            FileCacheManager().generateMd5HashOfFileContents(current.wallpaperPath.originWallpaperDesktopPath),
                            FileCacheManager().generateMd5HashOfFileContents(select.wallpaperPath.secondaryOriginWallpaperDesktopPath)
                        )
                    } else if (current.subType == select.subType && current.subType >= 1001) {
                        return true
                    } else if (current.isDefaultWallpaper && select.isDefaultWallpaper) {
                        return true
                    } else if (TextUtils.equals(current.id.resId, select.id.resId)) {
                        return true
                    } else {
                        // This last fallback depends only on the service's package names for 101
                        // and 103, not on either record; it returns true only when both names are
                        // non-empty and equal.
                        val wallpaperService = ServiceLocator.getService(WallpaperOperateService::class.java)
                        val packageName1 = wallpaperService.getThirdAppStaticWallpaperPackageName(101)
                        val packageName2 = wallpaperService.getThirdAppStaticWallpaperPackageName(103)
                        return if (!TextUtils.isEmpty(packageName1) && !TextUtils.isEmpty(packageName2)) {
                            TextUtils.equals(packageName1, packageName2)
                        } else {
                            false
                        }
                    }
                }

                2, 13 -> {
                    return isSameLiveWallpaper(current, select)
                }
            }
        }
        // This is reached on a type or scene mismatch, or for a matching type other than 9, 2 or
        // 13.
        return false
    }

    /**
     * 判断锁屏壁纸是否相同
     */
    fun checkLockWallpaperIsSame(current: ThemeWallpaperInfo?, select: ThemeWallpaperInfo?): Boolean {
        current ?: return false
        select ?: return false

        val checkApplySceneSame = if (current is ThemeWallpaperInfoInUse && select is ThemeWallpaperInfoInUse) {
            current.applyScene == select.applyScene
        } else {
            true
        }
        MiscHelpers.logFlag("checkLockWallpaperIsSame: checkApplySceneSame = ", checkApplySceneSame, TAG)

        // An in-use current record with applyScene 9 matches at once, before types are compared,
        // whenever the scene check passed. For example, pairing it with a plain select record
        // returns true whatever that record's type.
        if (current is ThemeWallpaperInfoInUse && current.applyScene == 9 && checkApplySceneSame) {
            return true
        }

        if (current.type == select.type && checkApplySceneSame) {
            when (current.type) {
                9 -> {
                    if (current.subType == select.subType && (current.subType == 2)) {
                        // Unlike the desktop branch, an empty lock path on either side returns
                        // false instead of being hashed.
                        if (TextUtils.isEmpty(current.wallpaperPath.originWallpaperLockPath) || TextUtils.isEmpty(select.wallpaperPath.secondaryOriginWallpaperLockPath)) {
                            ThemeLog.d(TAG, "checkLockWallpaperIsSame: wallpaperPath is null")
                            return false
                        }
                        // As on the desktop side, this compares the current record's origin path
                        // against the selected record's secondary origin path.
                        return TextUtils.equals(
                            FileCacheManager().generateMd5HashOfFileContents(current.wallpaperPath.originWallpaperLockPath),
                            FileCacheManager().generateMd5HashOfFileContents(select.wallpaperPath.secondaryOriginWallpaperLockPath)
                        )
                    } else if (current.subType == select.subType && current.subType >= 1001) {
                        return true
                    } else if (current.isDefaultWallpaper && select.isDefaultWallpaper) {
                        return true
                    } else if (TextUtils.equals(current.id.resId, select.id.resId)) {
                        return true
                    } else {
                        // This fallback also ignores both records and compares only the service's
                        // package names, here for 102 and 104.
                        val wallpaperService = ServiceLocator.getService(WallpaperOperateService::class.java)
                        val lockPackageName1 = wallpaperService.getThirdAppStaticWallpaperPackageName(102)
                        val lockPackageName2 = wallpaperService.getThirdAppStaticWallpaperPackageName(104)
                        return if (!TextUtils.isEmpty(lockPackageName1) && !TextUtils.isEmpty(lockPackageName2)) {
                            TextUtils.equals(lockPackageName1, lockPackageName2)
                        } else {
                            false
                        }
                    }
                }

                2, 13 -> {
                    return isSameLiveWallpaper(current, select)
                }
            }
        }

        return false
    }


    /**
     * Two records match only if they have the same type, 2 or 13, and the same packageName. For
     * the online live package, resource ids decide. For any other package, service names must
     * agree after trailing digits are dropped, and both innerId and resId must be equal.
     */
    fun isSameLiveWallpaper(current: ThemeWallpaperInfo?, select: ThemeWallpaperInfo?): Boolean {
        current ?: return false
        select ?: return false

        if (current.type == select.type) {
            if (current.type == 2 || current.type == 13) {
                // TextUtils.equals also returns true for two null package names, so two records
                // without a package pass this step.
                return if (TextUtils.equals(current.packageName, select.packageName)) {
                    if (TextUtils.equals(current.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                        TextUtils.equals(current.id.resId, select.id.resId)
                    } else {
                        // 忽略服务名末尾的数字后再比较
                        if (TextUtils.equals(current.serviceName?.replace(Regex("\\d+$"), ""), select.serviceName?.replace(Regex("\\d+$"), ""))) {
                            current.id.innerId == select.id.innerId && current.id.resId == select.id.resId
                        } else {
                            false
                        }
                    }
                } else {
                    false
                }
            }
        }
        return false
    }

}
