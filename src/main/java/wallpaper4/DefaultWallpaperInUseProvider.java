/*
 * Describes the wallpaper currently applied, either as a read-only image descriptor or as a
 * ThemeWallpaperInfoInUse record. Both public methods first accept only screenRange 1001/1002 with
 * type 101/102. Each then asks WallpaperManager whether a live wallpaper service is set; for type
 * 102 it narrows that answer to whether the lock screen itself shows the live wallpaper. For a
 * live wallpaper, the description comes from JSON stored in Settings when that JSON names the
 * running service. Otherwise it is rebuilt from WallpaperInfo. isCustomLiveWallpaper feeds the
 * subType lookup in both paths.
 */
package wallpaper4;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.SignatureUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorStateBean;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperUtilsV20;

import app.init.LiveWallpaperHelper;
import text2.ConcatUtils;
import androidx.recyclerview.widget.a_2;
import wallpaper3.WallpaperUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultWallpaperInUseProvider implements WallpaperInUseProvider {

    private static final String TAG = "WallpaperInUseHelper";

    /**
     * Returns null for invalid parameters, for a live wallpaper on a non-traditional launcher, for
     * a live wallpaper set by a third-party app, for the signed video wallpaper, and when no
     * cached image file exists. A static wallpaper or the one excluded package is delegated to
     * ThemeAppChecker.getBitMapByWhich. A returned descriptor is opened read-only and belongs to
     * the caller.
     */
    @Override
    public ParcelFileDescriptor getWallPaperInUseImg(Context context, int screenRange, int type, int frameType) {
        if (!isValidScreenAndType(screenRange, type)) {
            ThemeLog.error(TAG, "[getWallPaperInUseImg] invalid params:screenRange=" + screenRange + ",type=" + type);
            return null;
        }
        // A null context is replaced with the application context so WallpaperManager can still be
        // obtained.
        if (context == null) {
            context = ThemeApp.getInstance().getApplicationContext();
        }

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        // WallpaperManager gives non-null info only while a live wallpaper service is set, so null
        // here means static.
        boolean isLiveWallpaperInUse = (wallpaperInfo != null);

        // The lock screen can show a static image while the home screen runs a live service. For
        // type 102 the lock-specific check therefore replaces the plain null test, and it only
        // runs when a service exists.
        if (type == 102 && isLiveWallpaperInUse) {
            isLiveWallpaperInUse = WallpaperUtils.isLockIsUsingLivewallpaper(context);
        }

        // wallpaperInfo is non-null whenever the flag is true, because the flag can only stay true
        // if it started true.
        if (isLiveWallpaperInUse && !"com.vivo.deformer".equals(wallpaperInfo.getPackageName())) {
            String packageName = wallpaperInfo.getPackageName();
            boolean isCurrentTradtionalLauncher = ThemeUtils.isCurrentTraditionalLauncher(ThemeApp.getInstance());

            if (isCurrentTradtionalLauncher) {
                // 第三方设置的动态壁纸，或签名校验通过的视频壁纸，不返回预览图
                boolean isVideoWallpaper = TextUtils.equals("com.kaixinkan.ugc.video.wallpaper", packageName);
                // Because of the && short-circuit, the SHA-256 signature check runs only for the
                // video wallpaper package. Both cases fall through to the null return.
                if (ThemeAppChecker.isLiveWallpaperSetByThirdApp(packageName) || (isVideoWallpaper && SignatureUtils.checkSha256Signature(packageName, context))) {
                    ThemeLog.debug(TAG, "[getLiveWallpaperInUseImg] package is set by third app or vivo video.");
                } else if (LiveWallpaperHelper.isCustomLiveWallpaperInUse(packageName, type)) {
                    try {
                        // frameType 1 selects the first-frame crop; any other value selects the
                        // end-frame crop.
                        String backgroundFilePath = (frameType == 1) ? ThemeConstants.CROP_FIST_FRAME_PATH : ThemeConstants.CROP_END_FRAME_PATH;
                        File backgroundFile = new File(backgroundFilePath);
                        // The crop cache file is tried first, then the shared livewallpaper.png.
                        // If neither exists, control reaches the final null return.
                        if (backgroundFile.exists()) {
                            ThemeLog.error(TAG, "[getCustomLiveWallpaperImg] decode from cache file");
                            return ParcelFileDescriptor.open(backgroundFile, ParcelFileDescriptor.MODE_READ_ONLY);
                        } else {
                            String filePath = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper.png";
                            backgroundFile = new File(filePath);
                            if (!backgroundFile.exists()) {
                                ThemeLog.error(TAG, "[getCustomLiveWallpaperImg] backgroundFile not exit");
                            } else {
                                return ParcelFileDescriptor.open(backgroundFile, ParcelFileDescriptor.MODE_READ_ONLY);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while opening the cached images is logged and yields null
                        // instead of propagating.
                        a_2.z(e, ConcatUtils.newBuilderWith("[getCustomLiveWallpaperImg] error:"), TAG);
                        return null;
                    }
                } else {
                    // Other live wallpapers all share one background snapshot. If that file is
                    // missing, the method logs and returns null.
                    String backgroundPath = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper.png";
                    try {
                        return ParcelFileDescriptor.open(new File(backgroundPath), ParcelFileDescriptor.MODE_READ_ONLY);
                    } catch (FileNotFoundException e) {
                        ThemeLog.error(TAG, "[getLiveWallpaperInUseImg] ../background/livewallpaper.png not found.");
                    }
                }
            }

            return null;
        } else {
            return ThemeAppChecker.getBitMapByWhich(wallpaperManager, type);
        }
    }

    /**
     * Live wallpapers come back as type 2, or 13 for behavior wallpapers, and static ones as type
     * 9. Null is returned only for invalid parameters or when the caller says live (202) but no
     * service is set. The context fallback runs before validation here, unlike in the image
     * method.
     */
    @Override
    public ThemeWallpaperInfo getWallpaperInUse(Context context, int screenRange, int type, int wallpaperType) {
        if (context == null) {
            context = ThemeApp.getInstance().getApplicationContext();
        }

        if (!isValidScreenAndType(screenRange, type)) {
            ThemeLog.error(TAG, "[getWallpaperInUse] invalid params:screenRange=" + screenRange + ",type=" + type);
            return null;
        }

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        ThemeLog.debug(TAG, "[getWallpaperInUse] wallpaperManager.getWallpaperInfo=" + wallpaperInfo);
        boolean isLiveWallpaperInUse = (wallpaperInfo != null);

        // wallpaperType 不为 0 时以传入的壁纸类型为准
        if (wallpaperType != 0) {
            // A non-zero wallpaperType from the caller overrides detection only for the lock
            // screen when a service exists. For example, type 101 with wallpaperType 202 and a
            // running service simply stays live.
            if (wallpaperInfo == null && wallpaperType == 202) {
                ThemeLog.error(TAG, "[getWallpaperInUse] wallpaperInfo is null,But wallpaperType is live. .");
                return null;
            }
            if (type == 102 && wallpaperInfo != null) {
                boolean isLiveType = (wallpaperType == 202);
                boolean isLockUsingLive = WallpaperUtils.isLockIsUsingLivewallpaper(context);
                // A disagreement is only logged; the caller's wallpaperType still wins on the next
                // line.
                if (isLiveType != isLockUsingLive) {
                    ThemeLog.error(TAG, "[getWallpaperInUse] PaperUtils.isLockIsUsingLivewallpaper return value not equals wallpaperType. wallpaperType="
                            + wallpaperType + ",isLockUsingLive=" + isLockUsingLive);
                }
                isLiveWallpaperInUse = isLiveType;
            }
        } else if (type == 102) {
            // With wallpaperType 0, the lock screen relies on WallpaperUtils. That can report live
            // even when wallpaperInfo is null, which the branch below handles.
            isLiveWallpaperInUse = WallpaperUtils.isLockIsUsingLivewallpaper(context);
        }

        a_2.s("[getWallpaperInUse] isLiveWallpaperInUse=", isLiveWallpaperInUse, TAG);

        // 获取动态壁纸信息
        if (isLiveWallpaperInUse) {
            String jsonStrInUse;
            ThemeWallpaperInfoInUse themeWallpaperInfoInUse = new ThemeWallpaperInfoInUse();

            // A live flag without a service produces a record with only default fields. It is
            // returned rather than null.
            if (wallpaperInfo == null) {
                ThemeLog.debug(TAG, "[getLiveWallpaperInUse] params are invalid.");
            } else {

                // The home screen reads the Secure key and then the System key. The lock screen
                // tries its own lock key first, then the home Secure key, then System.
                if (type == 101) {
                    jsonStrInUse = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info");
                    if (TextUtils.isEmpty(jsonStrInUse)) {
                        jsonStrInUse = Settings.System.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info");
                    }

                } else {

                    jsonStrInUse = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock");
                    if (TextUtils.isEmpty(jsonStrInUse)) {
                        jsonStrInUse = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info");
                    }

                    if (TextUtils.isEmpty(jsonStrInUse)) {
                        jsonStrInUse = Settings.System.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info");
                    }

                }
                boolean isUseJsonData = !a_2.y("[getLiveWallpaperInUse] jsonStrInUse=", jsonStrInUse, TAG, jsonStrInUse);
                if (isUseJsonData) {
                    try {
                        JSONObject jo = new JSONObject(jsonStrInUse);
                        String serviceName = jo.optString("service");
                        String pkgName = jo.optString("packageName");
                        // A missing packageName is taken from the running service, so the match
                        // below then depends on the service name alone.
                        if (TextUtils.isEmpty(pkgName)) {
                            pkgName = wallpaperInfo.getPackageName();
                        }
                        // JSON that names a different service or package is ignored, and control
                        // drops to the WallpaperInfo fallback below.
                        if (TextUtils.equals(serviceName, wallpaperInfo.getServiceName()) && TextUtils.equals(pkgName, wallpaperInfo.getPackageName())) {
                            themeWallpaperInfoInUse.type = 2;
                            if (LiveWallpaperHelper.isBehaviorWallpaper(wallpaperInfo.getPackageName())) {
                                themeWallpaperInfoInUse.type = 13;
                            }
                            themeWallpaperInfoInUse.serviceName = serviceName;
                            themeWallpaperInfoInUse.packageName = pkgName;

                            themeWallpaperInfoInUse.applyType = jo.optInt("applyType");
                            themeWallpaperInfoInUse.screenRange = jo.optInt("screenRange");

                            // Without an id object, resId and innerId keep their defaults. Any
                            // subType lookup that needs them then receives those defaults.
                            JSONObject idObj = jo.optJSONObject("id");
                            if (idObj != null) {
                                themeWallpaperInfoInUse.id.resId = idObj.optString("resId");
                                themeWallpaperInfoInUse.id.innerId = idObj.optInt("innerId");
                            }

                            themeWallpaperInfoInUse.isInnerRes = jo.optBoolean("isInnerRes");
                            themeWallpaperInfoInUse.supportApplyType = jo.optInt("supportApplyType");

                            // subType
                            int subTypeFromJson = jo.optInt("subType", -1);
                            // -1 marks subType as absent from the JSON. In that case it is derived
                            // from the package, the resId, and whether the resId names a custom
                            // wallpaper.
                            if (subTypeFromJson != -1) {
                                themeWallpaperInfoInUse.subType = subTypeFromJson;
                            } else {
                                String resIdForSubType = themeWallpaperInfoInUse.id.resId;
                                themeWallpaperInfoInUse.subType = ThemeAppChecker.getLiveWallpaperSubType(pkgName, resIdForSubType,
                                        isCustomLiveWallpaper(themeWallpaperInfoInUse.packageName, resIdForSubType));
                            }

                            // AOD fields are optional: a parse failure is only logged and the rest
                            // of the record is kept. isDigitsOnly rejects signed text, so "12"
                            // becomes 12 but "-1" is left unset.
                            try {
                                themeWallpaperInfoInUse.aodInfo.aodPath = jo.optString("aodPath");
                                if (!TextUtils.isEmpty(jo.optString("mainAodId")) && TextUtils.isDigitsOnly(jo.optString("mainAodId"))) {
                                    themeWallpaperInfoInUse.aodInfo.mainAodId = NumberUtils.parseInt(jo.optString("mainAodId"));
                                }

                                if (!TextUtils.isEmpty(jo.optString("subAodId")) && TextUtils.isDigitsOnly(jo.optString("subAodId"))) {
                                    themeWallpaperInfoInUse.aodInfo.subAodId = NumberUtils.parseInt(jo.optString("subAodId"));
                                }
                            } catch (Exception e) {
                                ThemeLog.error(TAG, "getLiveWallpaperInUse: parse aodInfo exception === " + e.getMessage());
                            }

                            // The preview lookup uses the package, service, ids, subType and
                            // screenRange filled above, so it has to run after them.
                            ThemeWallpaperInfo.PreviewInfo previewInfo = LiveWallpaperHelper.getLiveWallpaperPreViewInfo(
                                    themeWallpaperInfoInUse.packageName, themeWallpaperInfoInUse.serviceName,
                                    themeWallpaperInfoInUse.id.resId, themeWallpaperInfoInUse.id.innerId,
                                    themeWallpaperInfoInUse.subType, themeWallpaperInfoInUse.screenRange,
                                    LiveWallpaperHelper.getLWPlayStyle(themeWallpaperInfoInUse.itzPath, themeWallpaperInfoInUse.isInnerRes));

                            // A null preview leaves the record's default previewInfo in place.
                            if (previewInfo != null) {
                                themeWallpaperInfoInUse.previewInfo = previewInfo;
                            }

                            themeWallpaperInfoInUse.extraPath.defaultThumbPath = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper.png";
                            // Only subType 2 on the home screen (101) also gets end-frame
                            // thumbnails; every record gets the default livewallpaper.png
                            // thumbnail.
                            if (themeWallpaperInfoInUse.subType == 2 && type == 101) {
                                themeWallpaperInfoInUse.extraPath.defaultEndThumbPath = ThemeConstants.CROP_END_FRAME_PATH;
                                themeWallpaperInfoInUse.extraPath.defaultLockEndThumbPath = ThemeConstants.CROP_END_FRAME_PATH;
                            }

                            String lockPreviewPath = LiveWallpaperHelper.getLockPreviewPath(pkgName, serviceName);
                            // The lock thumbnail is set only when the helper returns a non-empty
                            // file name, which is resolved under the wallpaper background
                            // directory.
                            if (!TextUtils.isEmpty(lockPreviewPath)) {
                                themeWallpaperInfoInUse.extraPath.defaultLockThumbPath = ThemeConstants.WALLPAPER_BG_DIR + lockPreviewPath;
                            }
                            return themeWallpaperInfoInUse;
                        }
                    } catch (JSONException e) {
                        ThemeLog.debug(TAG, "[getLiveWallpaperInUse] JSONException:" + e.getMessage());
                    }
                }
                // Fallback logic setups
                themeWallpaperInfoInUse.packageName = wallpaperInfo.getPackageName();
                // Reached when the JSON is empty, unparsable or belongs to another service.
                // Identity comes straight from WallpaperInfo, and screenRange, applyType and the
                // AOD fields keep their defaults.
                themeWallpaperInfoInUse.serviceName = wallpaperInfo.getServiceName();
                themeWallpaperInfoInUse.type = 2;
                boolean isCurrentTraditionalLauncher = ThemeUtils.isCurrentTraditionalLauncher(ThemeApp.getInstance());
                // Off the traditional launcher, resId stays at its default. isCustomLiveWallpaper
                // returns false for an empty resId, and that feeds into the subType lookup.
                if (isCurrentTraditionalLauncher) {
                    themeWallpaperInfoInUse.id.resId = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
                }

                if (LiveWallpaperHelper.isBehaviorWallpaper(wallpaperInfo.getPackageName())) {
                    themeWallpaperInfoInUse.type = 13;
                    // Behavior wallpapers take innerId and subType from the current behavior
                    // state. Both keep their defaults when the bean or its common part is null.
                    BehaviorStateBean bean = BehaviorWallpaperUtilsV20.getInstance().getCurrentState(true, null);

                    if (bean != null && bean.common != null) { // Check bean and bean.common for null
                        themeWallpaperInfoInUse.id.innerId = bean.common.innerId;
                        themeWallpaperInfoInUse.subType = bean.common.behaviorType;
                    }
                } else {
                    String currentResId = themeWallpaperInfoInUse.id.resId;
                    themeWallpaperInfoInUse.subType = ThemeAppChecker.getLiveWallpaperSubType(
                            themeWallpaperInfoInUse.packageName,
                            currentResId,
                            isCustomLiveWallpaper(themeWallpaperInfoInUse.packageName, currentResId)
                    );
                }

                ThemeWallpaperInfo.PreviewInfo previewInfo = LiveWallpaperHelper.getLiveWallpaperPreViewInfo(
                        themeWallpaperInfoInUse.packageName, themeWallpaperInfoInUse.serviceName,
                        themeWallpaperInfoInUse.id.resId, themeWallpaperInfoInUse.id.innerId,
                        themeWallpaperInfoInUse.subType, themeWallpaperInfoInUse.screenRange,
                        LiveWallpaperHelper.getLWPlayStyle(themeWallpaperInfoInUse.itzPath, themeWallpaperInfoInUse.isInnerRes));

                if (previewInfo != null) {
                    themeWallpaperInfoInUse.previewInfo = previewInfo;
                }

                themeWallpaperInfoInUse.extraPath.defaultThumbPath = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper.png";
                // The same thumbnail rule as the JSON path applies: end-frame paths are added only
                // for subType 2 on the home screen.
                if (themeWallpaperInfoInUse.subType == 2 && type == 101) {
                    themeWallpaperInfoInUse.extraPath.defaultEndThumbPath = ThemeConstants.CROP_END_FRAME_PATH;
                    themeWallpaperInfoInUse.extraPath.defaultLockEndThumbPath = ThemeConstants.CROP_END_FRAME_PATH;
                }
            }
            return themeWallpaperInfoInUse;
        } else {
            ThemeWallpaperInfoInUse themeWallpaperInfoInUse2 = new ThemeWallpaperInfoInUse();
            // Static wallpapers are always reported as type 9. A third-party static wallpaper gets
            // subType 6 and no resId.
            themeWallpaperInfoInUse2.type = 9;

            if (ThemeAppChecker.isStaticWallpaperSetByThirdApp(type)) {
                themeWallpaperInfoInUse2.subType = 6;
                ThemeLog.debug(TAG, "[getStaticWallpaperInUse] wallpaper is set by third app.");
            } else {
                // Validation guarantees type is 101 or 102, so exactly one of these branches fills
                // resId from the matching apply flag.
                if (type == 101) {
                    themeWallpaperInfoInUse2.id.resId = WallpaperUtils.getWallApplyFlag(ThemeApp.getInstance());
                } else if (type == 102) {
                    themeWallpaperInfoInUse2.id.resId = WallpaperUtils.getLockApplyFlag(ThemeApp.getInstance());
                }
                ExposeLogUtils.appendDebug(ConcatUtils.newBuilderWith("[getStaticWallpaperInUse] resId="), themeWallpaperInfoInUse2.id.resId, TAG);
            }
            return themeWallpaperInfoInUse2;
        }
    }

    /**
     * Both values must match: for example (1001, 102) passes, while (1003, 101) and (1001, 103)
     * fail.
     */
    public final boolean isValidScreenAndType(int screenRange, int type) {
        return (screenRange == 1001 || screenRange == 1002) && (type == 101 || type == 102);
    }

    /**
     * 判断是否是用户自定义的动态壁纸
     * 包名不为在线动态 ||  包名为在线动态但是路径下无此模型文件不属于自定义动态壁纸，反之是
     */
    public final boolean isCustomLiveWallpaper(String pkgName, String id) {
        // An empty resId or package name counts as not custom, which keeps the fallback path from
        // matching a file by an empty name.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(pkgName)) {
            ThemeLog.debug(TAG, "[isCustomLiveWallpaper] resId or pkgName is empty");
            return false;
        }

        // Only the online live-wallpaper package can be custom; any other package returns false
        // before touching the file system.
        if (!pkgName.equals(ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            ThemeLog.debug(TAG, "[isCustomLiveWallpaper] pkgName not equals ONLINE_LIVE_PKG_NAME, not custom.");
            return false;
        }

        // The resId counts as custom when the innerScreen/custom/livewallpaper cache holds an
        // entry named exactly that id. For example, "abc" matches an entry "abc" but not
        // "abc.png".
        String cachePath = ConcatUtils.appendTwoStrings(new StringBuilder(), ThemeConstants.FLIP_CROP_PICTURE, "innerScreen/custom/livewallpaper");
        File cacheFile = new File(cachePath);
        if (!cacheFile.exists()) {
            ThemeLog.debug(TAG, "[isCustomLiveWallpaper] cachePath not exit.");
            return false;
        }

        File[] files = cacheFile.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, and both that
        // and an empty directory mean not custom.
        if (files == null || files.length == 0) {
            ThemeLog.debug(TAG, "[isCustomLiveWallpaper] cachePath's list files is empty.");
            return false;
        }
        boolean result = false;

        for (File file : files) {
            if (id.equals(file.getName())) {
                result = true;
                break;
            }
        }

        a_2.s("[isCustomLiveWallpaper] result is = ", result, TAG);
        return result;
    }
}
