/*
 * Turns crop-progress messages from the image crop activity into UI steps on the looper it is
 * given: a loading dialog, error toasts with a delayed exit, or routing the finished crop. On
 * success it copies the crop adapter's results into a local Intent. It then branches on the
 * activity's from code and on whether the device folds: lock preview, an AIGC generation page, a
 * direct static-wallpaper apply or the flip edit screen. Every case reads and changes the
 * activity's fields directly, so cropAdapter, from and resId must be set before message 2 arrives.
 */
package com.evmerel.theme.crop;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.flip.FlipStyleBean;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import logging.ExceptionLogger;
import app.service.RouteNavigator;

public final class ImageCropResultHandler extends Handler {

    /**
     * Every message case reads and drives this activity; the handler keeps a strong reference to
     * it for as long as it lives.
     */
    public final ImageCropActivity activity;

    public ImageCropResultHandler(ImageCropActivity imageCropActivity, Looper looper) {
        super(looper);
        this.activity = imageCropActivity;
    }

    // what: 1 show cropping dialog, 2 crop finished, 3 source missing, 4 broken image, 5 image cannot be set
    @Override
    public void handleMessage(Message message) {
        ImageCropActivity imageCropActivity = this.activity;
        // Each case returns once handled, so one message runs exactly one case.
        int i = message.what;
        // Case 1 only shows the loading dialog; the later cases call closeDialog, closeActivity or
        // a delayed exit.
        if (i == 1) {
            String string = imageCropActivity.getResources().getString(R.string.cropping);
            imageCropActivity.showLoadDialog(string);
            return;
        }
        if (i == 2) {
            // Runs before any branch, so every success path reports the pick with a false flag;
            // some branches call it again before keeping the activity open.
            CropCommonUtils.dealImageChooseIsBack(imageCropActivity, imageCropActivity.from, false);
            Intent intent = new Intent();
            // The adapter writes the crop results, such as the paths and actionValue, into this
            // local Intent; within this method the Intent is never started and only carries values
            // to the branches below.
            imageCropActivity.cropAdapter.setIntentExtra(intent);
            intent.putExtra("resId", imageCropActivity.resId);
            // Only ids starting with aigc, in any letter case, are kept; null, empty or any other
            // id is replaced by the current time in milliseconds, so AIGC_7 stays while abc
            // becomes a millis string.
            if (TextUtils.isEmpty(imageCropActivity.resId) || !imageCropActivity.resId.toLowerCase().startsWith("aigc")) {
                intent.putExtra("resId", String.valueOf(System.currentTimeMillis()));
            }
            int from = imageCropActivity.from;
            // These four from codes save the crop for lock preview and close the activity; the
            // close runs even when building the preview info throws.
            if (from == 14 || from == 19 || from == 20 || from == 25) {
                try {
                    String resId = intent.getStringExtra("resId");
                    int actionValue = intent.getIntExtra("actionValue", -1);
                    String path = intent.getStringExtra("path");
                    String innerPath = intent.getStringExtra("innerPath");
                    String outPath = intent.getStringExtra("outPath");
                    // The fold check picks which extras matter: fold devices use innerPath and
                    // outPath, others the single path.
                    boolean isFold = CommonUtils2.getInstance().isFold();
                    if (isFold) {
                        ThemeLog.d("ImageCropActivity-TAG", "[goImgLockPreview] resId=" + resId + ",innerPath=" + innerPath + ",outPath=" + outPath + ",actionValue=" + actionValue);
                    } else {
                        ThemeLog.d("ImageCropActivity-TAG", "[goImgLockPreview] resId=" + resId + ",path=" + path + ",applyType=" + actionValue);
                    }
                    ThemeWallpaperInfoInUse themeWallpaperInfoInUse = new ThemeWallpaperInfoInUse();
                    themeWallpaperInfoInUse.applyType = actionValue;
                    // The lock preview always uses screenRange 1003 and type 9, on fold and
                    // non-fold devices alike.
                    themeWallpaperInfoInUse.screenRange = 1003;
                    ThemeWallpaperInfo.WallpaperPath wallpaperPath = new ThemeWallpaperInfo.WallpaperPath();
                    themeWallpaperInfoInUse.wallpaperPath = wallpaperPath;
                    if (isFold) {
                        themeWallpaperInfoInUse.subType = 2;
                        wallpaperPath.wallpaperLockPath = innerPath;
                        wallpaperPath.wallpaperSecondaryLockPath = outPath;
                        // Only applyType 3 also fills the desktop slots on fold devices; other
                        // types set just the two lock paths.
                        if (themeWallpaperInfoInUse.applyType == 3) {
                            wallpaperPath.wallpaperDesktopPath = innerPath;
                            wallpaperPath.wallpaperSecondaryDesktopPath = outPath;
                        }
                    } else {
                        wallpaperPath.wallpaperDesktopPath = path;
                        wallpaperPath.wallpaperLockPath = path;
                    }
                    themeWallpaperInfoInUse.id = new ThemeWallpaperInfo.Id();
                    themeWallpaperInfoInUse.id.resId = resId;
                    themeWallpaperInfoInUse.type = 9;
                    WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                    // A missing service skips only the save; the runnable and the live-data post
                    // below still run.
                    if (wallpaperOperateService != null) {
                        wallpaperOperateService.saveWallpaperForLockPreview(themeWallpaperInfoInUse);
                    }
                    // The runnable gets code 1 and the path extra, which is read on both kinds of
                    // device.
                    ThreadManager.getInstance().postRunnable(new CropTaskRunnable3(1, path));
                    CropCommonUtils.getWallpaperSelectedViewModel(imageCropActivity).getWallpaperSelectedLiveData().postValue(themeWallpaperInfoInUse);
                } catch (Exception e) {
                    ExceptionLogger.appendAndLog(e, new StringBuilder("goImgLockPreview exception:"), "ImageCropActivity-TAG");
                }
                imageCropActivity.closeActivity(false);
                return;
            }
            if (from == 15 || from == 16) {
                // resultPath stays empty when a read throws, and that empty value is still put
                // into intentExtras; intentExtras is used here without a null check.
                String resultPath = "";
                if (CommonUtils2.getInstance().isFold()) {
                    String innerPath = "";
                    try {
                        innerPath = intent.getStringExtra("innerPath");
                        resultPath = intent.getStringExtra("outPath");
                    } catch (Exception e) {
                        androidx.profileinstaller.c_2.C(e, new StringBuilder("intent get value error, ex:"), "ImageCropActivity-TAG");
                    }
                    imageCropActivity.intentExtras.putString("innerPath", innerPath);
                    imageCropActivity.intentExtras.putString("outPath", resultPath);
                } else {
                    try {
                        resultPath = intent.getStringExtra("path");
                    } catch (Exception e) {
                        androidx.profileinstaller.c_2.C(e, new StringBuilder("intent get value error, ex:"), "ImageCropActivity-TAG");
                    }
                    imageCropActivity.intentExtras.putString("path", resultPath);
                }
                // The route receives intentExtras, which now carries the crop paths under the same
                // keys the adapter used.
                RouteNavigator.jumpWithContext(imageCropActivity, "/BizAIGC/AIImageGeneratedActivity", imageCropActivity.intentExtras, 603979776);
                // On SDK 33 or lower on a non-fold device the activity stays open with only the
                // dialog closed; otherwise it finishes.
                if (Build.VERSION.SDK_INT <= 33 && !CommonUtils2.getInstance().isFold()) {
                    CropCommonUtils.dealImageChooseIsBack(imageCropActivity, imageCropActivity.from, false);
                    imageCropActivity.closeDialog();
                    return;
                }
                imageCropActivity.closeActivity(false);
                return;
            }
            // Fold devices that reach here apply the inner and outer crops at once and never reach
            // the typeInnerOrOuter logic below.
            if (CommonUtils2.getInstance().isFold()) {
                int witchScreen = intent.getIntExtra("witchScreen", -1);
                // -1 is the default when the adapter set no witchScreen, and it is handled as a
                // failed apply.
                if (witchScreen == -1) {
                    ToastUtils.showApplyFailedToast();
                    imageCropActivity.closeActivity(false);
                    return;
                } else if (ThemeUtils.isDisallowSetWallpaper()) {
                    imageCropActivity.closeDialog();
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                    return;
                } else {
                    int actionValue = intent.getIntExtra("actionValue", -1);
                    String innerPath = intent.getStringExtra("innerPath");
                    String outPath = intent.getStringExtra("outPath");
                    String resId = intent.getStringExtra("resId");
                    ResApplyManager resApplyManager = new ResApplyManager(imageCropActivity, false);
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.setIsInnerRes(false);
                    themeItem.setPath(innerPath);
                    themeItem.setName(ImageCropActivity.toAigcResId(resId));
                    themeItem.setResId(resId);
                    resApplyManager.setInitData(themeItem);
                    ThemeLog.w("ImageCropActivity-TAG", "cropImageApply--isThemeSelf:" + (imageCropActivity.from == 5) + " resId = " + resId);
                    StaticWallpaperService staticWallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
                    ThemeWallpaperInfoInUse themeWallpaperInfoInUse = new ThemeWallpaperInfoInUse();
                    themeWallpaperInfoInUse.type = 9;
                    themeWallpaperInfoInUse.id.resId = resId;
                    themeWallpaperInfoInUse.wallpaperName = resId;
                    themeWallpaperInfoInUse.isInnerRes = false;
                    themeWallpaperInfoInUse.subType = 2;
                    themeWallpaperInfoInUse.wallpaperCustomProperty = 23;
                    // needCrop is the inverse of wallpaperScroll, so a missing extra gives
                    // needCrop true.
                    themeWallpaperInfoInUse.needCrop = !intent.getBooleanExtra("wallpaperScroll", false);
                    themeWallpaperInfoInUse.applyType = actionValue;
                    ThemeLog.w("ImageCropActivity-TAG", "cropImageApply--actionValue:" + actionValue + " range:" + witchScreen);
                    ThemeLog.w("ImageCropActivity-TAG", "cropImageApply--outPath:" + outPath + " innerPath:" + innerPath);
                    if (ThemeUtils.isSupportMultiWallpaper()) {
                        // screenRange copies witchScreen; values other than 1001, 1002 and 1003
                        // match no branch below and leave every path unset.
                        themeWallpaperInfoInUse.screenRange = witchScreen;
                        // 1003 puts innerPath in both primary slots and outPath in both secondary
                        // slots.
                        if (witchScreen == 1003) {
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = innerPath;
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath = innerPath;
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath = outPath;
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath = outPath;
                        } else if (witchScreen == 1001) {
                            int applyType = themeWallpaperInfoInUse.applyType;
                            if (applyType == 1) {
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = innerPath;
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath = innerPath;
                            } else if (applyType == 2) {
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = innerPath;
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath = innerPath;
                            } else {
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = innerPath;
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath = innerPath;
                            }
                        } else if (witchScreen == 1002) {
                            // For 1002 all four slots end up with outPath, whatever the applyType.
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = outPath;
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath = outPath;
                            int applyType = themeWallpaperInfoInUse.applyType;
                            if (applyType == 1) {
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath = outPath;
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath = outPath;
                            } else if (applyType == 2) {
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath = outPath;
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath = outPath;
                            } else {
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath = outPath;
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath = outPath;
                            }
                        }
                    } else {
                        // Without multi-wallpaper support one image covers all four slots:
                        // innerPath, or outPath when innerPath is null or empty.
                        themeWallpaperInfoInUse.screenRange = 1003;
                        if (TextUtils.isEmpty(innerPath)) {
                            innerPath = outPath;
                        }
                        themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = innerPath;
                        themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath = innerPath;
                        themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath = innerPath;
                        themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath = innerPath;
                    }
                    // The listener receives the apply result; when the service is missing only a
                    // log line is written and the activity is neither closed nor told.
                    if (staticWallpaperService != null) {
                        staticWallpaperService.startApplyStaticWallpaper(imageCropActivity, themeWallpaperInfoInUse, false, new ImageCropApplyResultListener(imageCropActivity));
                        return;
                    } else {
                        ThemeLog.v("ImageCropActivity-TAG", "staticWallpaperService is null.");
                        return;
                    }
                }
            }
            // Non-fold devices reach here for every from code not handled above; a failed read
            // leaves typeInnerOrOuter at 0, which takes the wallpaper-apply branch.
            int typeInnerOrOuter = 0;
            try {
                typeInnerOrOuter = intent.getIntExtra("typeInnerOrOuter", 0);
            } catch (Exception e) {
                ExceptionLogger.appendAndLog(e, new StringBuilder("dealLastResult getIntExtra e :"), "ImageCropActivity-TAG");
            }
            ThemeLog.w("ImageCropActivity-TAG", "dealLastResult--typeInnerOrOuter:" + typeInnerOrOuter);
            // Value 1 sends the crop to the flip edit screen; any other value applies it as a
            // wallpaper.
            if (typeInnerOrOuter == 1) {
                // from 9 passes only the crop path as cropPath; other codes rewrite the style held
                // in infoJson.
                if (imageCropActivity.from == 9) {
                    BaseBundle bundle = imageCropActivity.intentExtras;
                    if (bundle == null) {
                        ThemeLog.e("ImageCropActivity-TAG", "outerMethodForMultipleImg mBundle = null error");
                        imageCropActivity.closeActivity(false);
                    } else {
                        String cropPath = "";
                        try {
                            cropPath = intent.getStringExtra("path");
                        } catch (Exception e) {
                            androidx.profileinstaller.c_2.C(e, new StringBuilder("intent get value error, ex:"), "ImageCropActivity-TAG");
                        }
                        bundle.putString("cropPath", cropPath);
                        Intent editIntent = new Intent("com.vivo.action.theme.flip.edit");
                        editIntent.addFlags(603979776);
                        editIntent.putExtras(imageCropActivity.intentExtras);
                        imageCropActivity.startActivity(editIntent);
                        // Above SDK 33 the activity finishes after starting the editor; otherwise
                        // it stays open with only the dialog closed.
                        if (Build.VERSION.SDK_INT > 33) {
                            imageCropActivity.closeActivity(false);
                        } else {
                            CropCommonUtils.dealImageChooseIsBack(imageCropActivity, imageCropActivity.from, false);
                            imageCropActivity.closeDialog();
                        }
                    }
                } else {
                    BaseBundle bundle = imageCropActivity.intentExtras;
                    if (bundle == null) {
                        ThemeLog.e("ImageCropActivity-TAG", "outerMethod mBundle = null error");
                        imageCropActivity.closeActivity(false);
                    } else {
                        try {
                            String infoJson = bundle.getString("infoJson");
                            FlipStyleBean.CustomStyle customStyle = GsonUtil.json2Bean(infoJson, FlipStyleBean.CustomStyle.class);
                            // When json2Bean returns null, a blank Wallpaper is made and then
                            // wrapped in a new style below.
                            FlipStyleBean.Wallpaper wallpaper = customStyle == null ? new FlipStyleBean.Wallpaper() : customStyle.getWallpaper();
                            if (customStyle == null) {
                                // A new style also gets the default templateId and templateType
                                // extras, which a parsed style leaves untouched.
                                customStyle = new FlipStyleBean.CustomStyle(null, null, wallpaper, imageCropActivity.from);
                                imageCropActivity.intentExtras.putString("templateId", "900040");
                                imageCropActivity.intentExtras.putInt("templateType", 5);
                            }
                            String thumbnail = intent.getStringExtra("thumbnail");
                            intent.getStringExtra("endFrame");
                            String path = intent.getStringExtra("path");
                            intent.getStringExtra("descriptionPath");
                            intent.getStringExtra("resId");
                            customStyle.setFrom(imageCropActivity.from);
                            wallpaper.setThumbnail(thumbnail);
                            wallpaper.setPath(path);
                            wallpaper.setType(9);
                            customStyle.setWallpaper(wallpaper);
                            // The updated style is serialized back into intentExtras, so the edit
                            // screen gets the new thumbnail, path and type 9.
                            imageCropActivity.intentExtras.putString("infoJson", GsonUtil.bean2Json(customStyle));
                            Intent editIntent = new Intent("com.vivo.action.theme.flip.edit");
                            editIntent.addFlags(603979776);
                            editIntent.putExtras(imageCropActivity.intentExtras);
                            imageCropActivity.startActivity(editIntent);
                            if (Build.VERSION.SDK_INT > 33) {
                                imageCropActivity.closeActivity(false);
                            } else {
                                CropCommonUtils.dealImageChooseIsBack(imageCropActivity, imageCropActivity.from, false);
                                imageCropActivity.closeDialog();
                            }
                        } catch (Exception e) {
                            ThemeLog.e("ImageCropActivity-TAG", "json object put error: ", e);
                            imageCropActivity.closeActivity(false);
                        }
                    }
                }
            } else {
                String path = "";
                try {
                    path = intent.getStringExtra("path");
                } catch (Exception e) {
                    androidx.profileinstaller.c_2.C(e, new StringBuilder("intent get value error, ex:"), "ImageCropActivity-TAG");
                }
                ThemeLog.v("ImageCropActivity-TAG", "mCropImageSavePath start path:" + path);
                // A null or empty path leaves nothing to apply, so a failure toast shows and the
                // activity closes.
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showApplyFailedToast();
                    imageCropActivity.closeActivity(false);
                } else if (ThemeUtils.isDisallowSetWallpaper()) {
                    imageCropActivity.closeDialog();
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                } else {
                    int actionValue = 0;
                    boolean needCrop = true;
                    String resId = "";
                    // When extras are missing or reading fails, the defaults stay: actionValue 0,
                    // needCrop true and an empty resId.
                    try {
                        actionValue = intent.getIntExtra("actionValue", 0);
                        needCrop = intent.getBooleanExtra("needCrop", true);
                        resId = intent.getStringExtra("resId");
                    } catch (Exception e) {
                        ExceptionLogger.appendAndLog(e, new StringBuilder("innerMethod getIntExtra e :"), "ImageCropActivity-TAG");
                    }
                    PluginUtils.verboseWithInt("onActivityResult start actionValue:", actionValue, "ImageCropActivity-TAG");
                    ThemeLog.w("ImageCropActivity-TAG", "cropImageApply--isThemeSelf:" + (imageCropActivity.from == 5) + " resId = " + resId);
                    StaticWallpaperService staticWallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
                    ThemeWallpaperInfoInUse themeWallpaperInfoInUse = new ThemeWallpaperInfoInUse();
                    themeWallpaperInfoInUse.type = 9;
                    themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = path;
                    themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath = path;
                    themeWallpaperInfoInUse.isInnerRes = false;
                    themeWallpaperInfoInUse.subType = 2;
                    themeWallpaperInfoInUse.wallpaperCustomProperty = 23;
                    themeWallpaperInfoInUse.needCrop = needCrop;
                    themeWallpaperInfoInUse.id.resId = resId;
                    themeWallpaperInfoInUse.wallpaperName = ImageCropActivity.toAigcResId(resId);
                    // The adapter maps the raw actionValue to the apply type sent to the service.
                    themeWallpaperInfoInUse.applyType = imageCropActivity.cropAdapter.getApplyType(actionValue);
                    if (staticWallpaperService != null) {
                        staticWallpaperService.startApplyStaticWallpaper(imageCropActivity, themeWallpaperInfoInUse, false, new ImageCropResultListener(imageCropActivity));
                    }
                    // Runs right after the apply starts, and also when the service is null, with
                    // the path of the crop in use.
                    ThemeFileUtils.deleteOtherTempFile(path);
                }
            }
            return;
        }
        // Case 3 always closes the dialog first.
        if (i == 3) {
            imageCropActivity.closeDialog();
            // Fold devices on Android U or later get a tip dialog and no exit here; others get a
            // toast, an abnormality report built from arg1 and arg2 as strings, and a delayed
            // exit.
            if (CommonUtils2.getInstance().isFold() && ThemeUtils.isAndroidUorLater()) {
                ThemeLog.i("ImageCropActivity-TAG", "handleImageSourceFail showImageVisitTipDialog");
                ThemeDialogManager.showImageVisitTipDialog(imageCropActivity, new ImageCropDialogClickListener(imageCropActivity, 0));
                return;
            } else {
                ToastUtils.showToast(imageCropActivity, imageCropActivity.getResources().getString(R.string.aigc_image_file_is_not_exist));
                imageCropActivity.reportCropAbnormal(String.valueOf(message.arg1), String.valueOf(message.arg2));
                CropCommonUtils.delayExit(imageCropActivity);
                return;
            }
        }
        // Case 4 does the same as the non-fold part of case 3 but shows the broken-image text.
        if (i == 4) {
            imageCropActivity.closeDialog();
            imageCropActivity.reportCropAbnormal(String.valueOf(message.arg1), String.valueOf(message.arg2));
            ToastUtils.showToast(imageCropActivity, imageCropActivity.getResources().getString(R.string.flip_the_image_is_broken));
            CropCommonUtils.delayExit(imageCropActivity);
            return;
        }
        // Any what value other than 1 to 5 is ignored.
        if (i != 5) {
            return;
        }
        // Case 5 exits without a report, unlike case 4 and the non-fold part of case 3.
        imageCropActivity.closeDialog();
        ToastUtils.showToast(imageCropActivity, imageCropActivity.getResources().getString(R.string.aigc_image_not_set_error_info));
        CropCommonUtils.delayExit(imageCropActivity);
    }
}
