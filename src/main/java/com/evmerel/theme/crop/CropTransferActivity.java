/*
 * Receives a pick from a gallery, a widget or another app and routes it to the right crop or edit
 * screen. onCreate first clears any agreement or privacy dialog; initData then runs either right
 * away or only after the dialog result. initData merges widget JSON into the extras, records a
 * "pfrom" value and resolves the picked media into mGalleryInfo or mGalleryInfos. It then
 * dispatches on the "from" value, which is stored in mFrom. Most branches copy mBundle and
 * mDataUri into a MediaCropActivity or VideoCropActivity intent. Some branches compress the image
 * first, post an event bus message, or hand the result back through onActivityResult or the
 * MsgSaveImageChooseEventMessage subscriber.
 */
package com.evmerel.theme.crop;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.SelectMediaType;
import com.evmerel.theme.bean.SelectedMediaInfo;
import com.evmerel.theme.common.GalleryDataInfo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.crop.utils.LivePhotoExtractorUtils;
import com.evmerel.theme.eventbus.MsgSaveImageChooseEventMessage;
import com.evmerel.theme.eventbus.MultiPicChooseEventMessage;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.dispatch3.FromSettingChecker;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.flip.FlipUtils;
import app.service.RouteNavigator;
import app.wallpaper.select.WallpaperCropForEditSelector;
import app.fold.FoldScreenUtils;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import vivo.restrictedusage.RestrictedUsageLogUtils;

@Route(path = "/FuncCrop/CropTransferActivity")
public class CropTransferActivity extends VivoBaseActivity implements SpanClickListener, FromSettingChecker {
    private static final String TAG = "CropTransferActivity";
    /**
     * The literal is an octal zero, so comparing a masked flag against it just tests whether the
     * bit is set.
     */
    public static final int NO_FLAG = 00000000;
    /**
     * True while the agreement dialog is pending. onSaveInstanceState saves it, and on a rebuild
     * onCreate finishes at once when it was false, because the data was already handed on the
     * first time.
     */
    public boolean showAgreement;
    /**
     * Extras that travel to the next screen. initData fills it from the intent and adds keys such
     * as "mimeType", "sourceImagePath", "videoSrcPath" and "selected_media_type" before each
     * launch.
     */
    public Bundle mBundle;
    /**
     * Source code read from the "from" extra. It stays -1 when there are no extras, and the switch
     * in initData sends -1 to its default branch, which finishes the activity.
     */
    public int mFrom = -1;
    public ThemeDialogManager mAgreementDialogManager;
    public CallbackClickableSpan mUsageClickSpan = null;
    /**
     * Bound to the main looper. onDestroy clears its queue and nulls it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Only set by the branches that compress a large image. onDestroy dismisses it if it is still
     * showing.
     */
    public Dialog mLoadingDialog = null;

    public Intent mIntent;
    /**
     * Single picked item resolved from the data URI. It is kept only when valid, so a non-null
     * value always means getFilePath and isImagePath trust it over the bundle.
     */
    public GalleryDataInfo mGalleryInfo;
    /**
     * Raw list of GalleryDataInfo built from every clip item. It is created lazily and only when
     * read permission was granted.
     */
    public ArrayList mGalleryInfos;
    /**
     * Either the intent data or, when that is absent, the first clip item of a nested
     * "android.intent.extra.INTENT". It is forwarded as the data of every launched crop intent.
     */
    public Uri mDataUri;

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public boolean isFromSetting() {
        // Reads the caller's "isFromSetting" extra directly, defaulting to false when it is
        // absent.
        return getIntent().getBooleanExtra("isFromSetting", false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations suppresses the window transition, so this routing screen
        // does not visibly animate in.
        overridePendingTransition(0, 0);

        ThemeLog.d(TAG, "onCreate ===========================================================  " + getTaskId());

        // A rebuilt instance only needs to continue when the agreement dialog was still open.
        // Otherwise the crop screen was already started before the process was recreated, and
        // running initData again would launch it twice.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isRebuild")) {

            boolean isShowAgreement = savedInstanceState.getBoolean("needShowUserAllAgreementOrPrivacy");
            ThemeLog.i(TAG, "onCreate rebuild needShowUserAllAgreementOrPrivacy: " + isShowAgreement);
            if (!isShowAgreement) {
                finish();
                return;
            }
        }

        mIntent = getIntent();
        if (mIntent == null) {
            ThemeLog.e(TAG, "onCreate intent is null");
            finish();
            return;
        }
        // The guard avoids a double registration when onCreate runs again on the same object. It
        // is needed for the MsgSaveImageChooseEventMessage subscriber.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
        if (DeviceTypeUtils.isOverseas()) {
            mAgreementDialogManager = new ThemeDialogManager(this, new CropTransferDialogResultListener(this));
            // The returned flag tells whether a dialog is now showing. When none is needed, the
            // data is processed immediately; otherwise initData waits for the dialog result.
            showAgreement = showUserAllAgreementOrPrivacy(mAgreementDialogManager, 0, 0, this);
            ThemeLog.i(TAG, "onCreate isOverseas isShowAgreement: " + showAgreement);
            if (!showAgreement) {
                initData(mIntent);
            }
        } else {
            ThemeLog.w(TAG, "onCreate SharedPrefUtils.isBasicServiceType():" + SharedPrefUtils.isBasicServiceType());
            // In basic service mode the user agreement must be accepted first. The clickable span
            // lets the user jump to the instructions dialog, which onSpanClick handles.
            if (SharedPrefUtils.isBasicServiceType()) {
                showAgreement = true;
                mUsageClickSpan = new CallbackClickableSpan(this);
                mAgreementDialogManager = new ThemeDialogManager(this, new CropTransferResultListener(this));
                mAgreementDialogManager.requestUserAgreementDialog(mUsageClickSpan, true);
            } else {
                showAgreement = false;
                initData(mIntent);
            }
        }
    }

    /**
     * Reads the extras and resolves the media, then filters unsupported formats and dispatches on
     * mFrom. Any exception while reading the intent finishes the activity. Branches that return
     * early (1003/1004, and 19/20/25 with an image) skip the widget report and the final finish,
     * because their asynchronous work ends the flow later.
     */
    public final void initData(Intent intent) {
        String packageName = "";
        int operation = 0;
        String resultUri = "";
        String unSupportCropFormat = "";
        try {

            // Must run before the extras are read. It merges the widget JSON into the intent, so
            // keys such as "from" and "packageName" below already carry the widget's values.
            parseWidgetParams();

            initPfromData();

            ThemeLog.d(TAG, "initData: =======================");
            ThemeLog.d(TAG, "initData: action is " + intent.getAction());
            // Dumps every extra key and value to the debug log. It is used only for tracing.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    ThemeLog.d(TAG, "initData key is " + key + " --- " + bundle.get(key));
                }
            }
            ThemeLog.d(TAG, "initData: ^^^^^^^^^^^^^^^^^^^^^^^" + intent.getDataString());
            mBundle = intent.getExtras();
            if (mBundle != null) {
                // Defaults apply when a key is absent. operation falls back to 1, so the direct
                // copy-back path, which needs operation 2, never runs without an explicit value.
                mFrom = mBundle.getInt("from", -1);
                operation = mBundle.getInt("operation", 1);
                packageName = mBundle.getString("packageName", "");
                resultUri = mBundle.getString("resultUri", "");
                unSupportCropFormat = mBundle.getString("unSupportCropFormat", "");
            }

            mDataUri = intent.getData();
            if (mDataUri == null) {

                // Fallback for callers that wrap the real request inside a chooser-style nested
                // intent. The first clip item of that inner intent becomes the data URI. A missing
                // clip or item throws and is caught below, which finishes the activity.
                if (intent.getExtras().containsKey("android.intent.extra.INTENT")) {
                    Intent intentTmp = intent.getExtras().getParcelable("android.intent.extra.INTENT");
                    ClipData clipData = intentTmp.getClipData();
                    mDataUri = clipData.getItemAt(0).getUri();
                    RestrictedUsageLogUtils.logRestrictedUsage(7);
                }
            }
            ThemeLog.d(TAG, "initData data=" + mDataUri);
            if (mDataUri != null) {
                // The read-grant flag is stored as "hasUriPermission" so that the crop screen can
                // tell whether it may open the URI itself.
                boolean hasUriReadPermission = (intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != NO_FLAG;

                mBundle.putBoolean("hasUriPermission", hasUriReadPermission);
                mGalleryInfo = ThemeUtils.getGalleryInfoFromUri(this, mDataUri);
                ThemeLog.d(TAG, "initData galleryInfoFromUri=" + mGalleryInfo);
                // An image path goes under "sourceImagePath" and a video path under
                // "videoSrcPath". Any other MIME type is only logged, and later branches fall back
                // to suffix checks.
                if (mGalleryInfo.isValid()) {
                    String path = mGalleryInfo.getPath();
                    String mimeType = mGalleryInfo.getType();
                    ThemeLog.d(TAG, "hasUriReadPermission mimeType:" + mimeType);
                    mBundle.putString("mimeType", mimeType);
                    if (mGalleryInfo.isImage()) {

                        mBundle.putString("sourceImagePath", path);
                    } else if (mGalleryInfo.isVideo()) {

                        mBundle.putString("videoSrcPath", path);
                    } else {
                        ThemeLog.e(TAG, "error: not support mimeType=" + mGalleryInfo.getType());
                    }

                } else {
                    // Clearing an invalid result makes getFilePath use "custom_filepath" from the
                    // bundle and makes isImagePath use the file suffix instead.
                    mGalleryInfo = null;
                }
            }
            // Multi-selection arrives as clip items. Each one is resolved and appended in order,
            // including items whose info turns out invalid. The 1003/1004 branch later posts this
            // list when no single path exists.
            if ((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != NO_FLAG) {
                ClipData clipData = intent.getClipData();
                if (Objects.nonNull(clipData)) {
                    int itemCount = clipData.getItemCount();
                    if (mGalleryInfos == null) {
                        mGalleryInfos = Lists.newArrayList();
                    }
                    for (int idx = 0; idx < itemCount; idx++) {
                        ClipData.Item item = clipData.getItemAt(idx);
                        GalleryDataInfo galleryInfoFromUri = ThemeUtils.getGalleryInfoFromUri(this, item.getUri());
                        mGalleryInfos.add(galleryInfoFromUri);
                    }
                }
            } else {
                ThemeLog.w(TAG, "FLAG_GRANT_READ_URI_PERMISSION not granted");
            }
        } catch (Exception e) {
            // Any failure in the parsing above, such as a null extras bundle or a missing clip
            // item, ends here. The activity closes without starting a crop screen.
            ThemeLog.e(TAG, "intent get value error: ", e);
            finish();
            return;
        }

        String filePathTmp = getFilePath();
        // The formats come as one slash-separated string. For example, "gif/heic" gives ["gif",
        // "heic"], and a path "/p/IMG.HEIC" lowercased ends with "heic" and matches. An empty
        // string splits to [""], which the loop skips.
        String[] unSupportCropFormats = unSupportCropFormat.split("/");
        ThemeLog.d(TAG, "filePath =" + filePathTmp + ",operation=" + operation + ",packageName=" +
            packageName + ",resultUri=" + resultUri);
        if (!TextUtils.isEmpty(filePathTmp) && unSupportCropFormats != null &&
                unSupportCropFormats.length != 0 && !TextUtils.isEmpty(filePathTmp)) {
            for (int i = 0; i < unSupportCropFormats.length; i++) {
                if (!unSupportCropFormats[i].isEmpty() && filePathTmp.toLowerCase().endsWith(unSupportCropFormats[i])) {
                    // unsupported format: copy the file straight back to the requesting app
                    if (operation == 2 && mFrom == 26 && !TextUtils.isEmpty(resultUri)) {
                        CropCommonUtils.dealImageChooseIsBack(this, mFrom, false);
                        String extensionName = "";
                        if (!TextUtils.isEmpty(filePathTmp)) {
                            // The extension is the text after the last dot, with a dot in front.
                            // For example, "/p/a.b.gif" splits into ["/p/a", "b", "gif"] and gives
                            // ".gif".
                            String[] fileNames = filePathTmp.split("\\.");
                            if (fileNames != null && fileNames.length > 0) {
                                extensionName = "." + fileNames[fileNames.length - 1];
                            }
                        }
                        // The path is canonicalized first. Canonical paths resolve ".." segments
                        // and symbolic links, so "dataDir/../dataDir/x" still counts as inside.
                        // The copy is refused when the source lies under this app's own data
                        // directory.
                        if (isInAppDataDir(filePathTmp)) {
                            ThemeLog.e(TAG, "copy source is inside app data dir: " + filePathTmp);
                        } else {
                            ThemeFileUtils.copyCropFileToThirdApp(this, filePathTmp, resultUri, extensionName);
                        }
                        finish();
                        return;
                    }
                    // A matching format that does not meet the copy-back conditions stops the scan
                    // and falls through to the normal dispatch below.
                    break;
                }
            }
        }
        // resource type reported for gallery widget entries
        int resType = 2;
        // Dispatch on the caller's source code. Branches that set resType to 9 change the value
        // reported for widget entries at the end of this method.
        switch (mFrom) {
            case 1003:
            case 1004: {
                String imagePath = getFilePath();
                int rotation = getGalleryPathRotation();
                // A blank path means a multi-picture pick. The whole mGalleryInfos list is posted,
                // and the "afterProcessMultiPicture" flag is stored in MMKV. The list is posted
                // even when it is empty or null, with only an error logged.
                if (StringUtils.isBlank(imagePath)) {
                    int operate = mBundle.getInt("chooseImageOperate");
                    if (mGalleryInfos == null || mGalleryInfos.isEmpty()) {
                        ThemeLog.e(TAG, "mGalleryInfos isEmpty");
                    }
                    MultiPicChooseEventMessage eventMessage = new MultiPicChooseEventMessage(mGalleryInfos);
                    eventMessage.setChooseImageOperate(operate);
                    EventBusHelper.getDefault().post(eventMessage);
                    MmkvUtils.putBooleanValue("afterProcessMultiPicture", true);
                    finish();
                } else {
                    // When the caller asks for the image to be checked, a non-cancelable loading
                    // dialog is shown first. The dialog, or null if building it failed, is passed
                    // to CropTaskRunnable2 with the path, rotation and file name, so the runnable
                    // owns that dialog from here on.
                    if (intent.getBooleanExtra("custom_need_check_object", false)) {
                        ThemeLog.d(TAG, "initData need verify object ");
                        String[] filePaths = imagePath.split("/");
                        String imageName = filePaths[filePaths.length - 1];
                        Dialog customLoadingDialog;
                        try {
                            VDialogToolUtils dialogToolUtils = VDialogToolUtils.newInstance()
                                    .buildVigourDialogBuilder(true, this, -9)
                                    .setVigourLoadingLayout(getString(R.string.ai_has_subject_dialog), true)
                                    .setCancelable(false).create();
                            dialogToolUtils.show();
                            customLoadingDialog = dialogToolUtils.getDialog();
                        } catch (Exception e) {
                            ThemeLog.e(TAG, "showAiHasSubjectDialog e=" + e);
                            customLoadingDialog = null;
                        }
                        ThemeUtils.runOnWorkThread(new CropTaskRunnable2(this, imagePath, rotation,
                            imageName, customLoadingDialog, intent));

                    } else {
                        // Compresses on the work thread, then hands the compressed path to the editor pick.
                        ThemeUtils.runOnWorkThread(() -> ThemeUtils.runOnUiThread(new CropResultRunnable(this, null, true, intent,
                                WallpaperHelper.getCompressedBitmapPath(41943040, rotation, imagePath))));
                    }
                }
                // The return skips the widget report and the final finish. The multi-picture
                // branch has already finished, and the other branches finish from their posted
                // runnables.
                return;
            }
            case 29: {
                String filePath = getFilePath();
                boolean isImagePath = isImagePath(filePath);
                String selectedMediaJson = intent.getStringExtra("selected_media_infos");
                boolean isLivePhoto;
                // A live photo needs three things: a parsed SelectedMediaInfo flagged as live,
                // texture view support, and a source other than 26. Without selected_media_infos
                // it is treated as a plain file.
                if (TextUtils.isEmpty(selectedMediaJson)) {
                    isLivePhoto = false;
                } else {
                    SelectedMediaInfo mediaInfo = GsonUtil.json2Bean(selectedMediaJson, SelectedMediaInfo.class);
                    isLivePhoto = mediaInfo != null && mediaInfo.isLivePhoto()
                        && ThemeUtils.tempSupportTextureView() && mFrom != 26;
                }
                ThemeLog.i(TAG, "image:" + isImagePath + ";isLivePhoto:" + isLivePhoto);
                // This source only accepts video or live photos. A still image shows a tip and
                // closes instead.
                if (isImagePath && !isLivePhoto) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.gallery_select_video_tips);
                    finish();
                    break;
                }

                mBundle.putString("videoSrcPath", filePath);
                mBundle.putBoolean("isLivePhoto", isLivePhoto);

                // The bundle already carries "videoSrcPath" and "isLivePhoto", so the decode path
                // and the plain video crop fallback both see them.
                decodeLivePhotoThenCrop(intent);

            }
            break;
            case 11:
                try {
                    String customFilePath = mBundle.getString("custom_filepath");
                    // When a custom file path is given, it replaces any "videoSrcPath" resolved
                    // from the URI.
                    if (!TextUtils.isEmpty(customFilePath)) {
                        mBundle.putString("videoSrcPath", customFilePath);
                    }
                    startVideoCropActivity();
                } catch (Exception e) {
                    ThemeLog.e(TAG, "SOURCE_FROM_GALLERY_VIDEO_RING--exception: " + e);
                }
                break;
            case 8:
            case 14:
            case 17:
            case 18:
            case 19:
            case 20:
            case 25:
            case 26: {
                try {
                    String sourceImagePath = getFilePath();
                    boolean isImagePath = isImagePath(sourceImagePath);
                    ThemeLog.d(TAG, "img or video path=" + sourceImagePath + ",isImage=" + isImagePath);

                    // When "mTruthFrom" is 18 on a flip device, the crop targets the outer screen.
                    // The output size is fixed to the larger and smaller flip screen dimensions,
                    // and the current screen resolution is not used.
                    if (getIntent().getIntExtra("mTruthFrom", -1) == 18 &&
                            CommonUtils2.getInstance().isFlip()) {

                        mBundle.putBoolean("edit_flip_out_screen", true);
                        mBundle.putInt("outWidth", FlipUtils.getMaxScreenSize());
                        mBundle.putInt("outHeight", FlipUtils.getMinScreenSize());
                        mBundle.putBoolean("isGetCurrentScreenResolution", false);
                    }
                    if (isImagePath) {

                        mBundle.putString("sourceImagePath", sourceImagePath);
                        mBundle.putInt("screenStyleType", getScreenRange());
                        // These three sources route through WallpaperCropForEditSelector, which
                        // checks wallpaper bind relations before anything is applied, instead of
                        // opening the crop screen directly.
                        if (mFrom == 20 || mFrom == 19 || mFrom == 25) {
                            ResListSelectorCustomized cropForEditSelector = ResListSelectorCustomized
                                    .getFromBundle(mBundle);
                            if (cropForEditSelector == null) {
                                ThemeLog.e(TAG, "cropForEditSelector is null");
                                // Without a selector in the bundle, nothing can be checked. The
                                // method returns and leaves the activity open without finishing
                                // it.
                                return;
                            }

                            WallpaperCropForEditSelector mSelector = WallpaperCropForEditSelector
                                    .create(this, cropForEditSelector);
                            mSelector.setOnAfterCheckWallpaperBindRelationListener(
                                    new CropTransferCallback(this));
                            int rotation = getGalleryPathRotation();
                            // The cache name is derived from the rotation and source path, so an
                            // earlier compression of the same image at the same rotation is reused
                            // without compressing again.
                            String filePath = StorageManagerWrapper.getInstance().getInternalCachePath(1)
                                    + WallpaperHelper.getCompressCacheFileName(rotation, sourceImagePath);

                            // A cached file counts only when it exists and is non-empty. A
                            // zero-length leftover forces a fresh compression.
                            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()
                                    && new File(filePath).length() > 0) {
                                ThemeLog.d(TAG, "checkWallpaperBindRelation has cache");
                                ThemeWallpaperInfoInUse wallpaperInfoInUse = buildWallpaperInfo(filePath);
                                mSelector.checkWallpaperBindRelation(wallpaperInfoInUse);

                            } else {
                                // images above 40 MB are compressed first
                                boolean needCompress = WallpaperHelper.needCompress(41943040, rotation, sourceImagePath);
                                ThemeLog.d(TAG, "checkWallpaperBindRelation needCompress:" + needCompress);
                                // The loading dialog is shown only when compression will take
                                // time. Its width is adjusted after show(), once the window is
                                // attached.
                                if (needCompress) {
                                    mLoadingDialog = DialogUtils.showLoadingDialog(this, R.string.loading);
                                    Window w = mLoadingDialog.getWindow();
                                    mLoadingDialog.show();
                                    DialogUtils.adjustDialogWidthDpChange(w);
                                }

                                // Compresses on the work thread, then checks the bind relation once loading is dismissed.
                                ThemeUtils.runOnWorkThread(() -> ThemeUtils.runOnUiThread(new CropTransferTask(0, this, mSelector,
                                        WallpaperHelper.getCompressedBitmapPath(41943040, rotation, sourceImagePath))));
                            }
                            // The return skips the final finish. CropTransferTask and the
                            // CropTransferCallback listener continue the flow after the
                            // asynchronous check.
                            return;
                        } else {
                            // AIGC sources that reach this branch start with crop status 0. The
                            // crop screen opens with FLAG_ACTIVITY_CLEAR_TOP, so an existing
                            // instance in the task is reused.
                            if (isAigcSource()) {
                                mBundle.putInt("aigc_crop_status", 0);
                            }
                            startMediaCropActivity(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            resType = 9;
                        }

                    } else {
                        // A non-image file is treated as video and sent to the video crop path.
                        mBundle.putString("videoSrcPath", sourceImagePath);
                        startVideoCropActivity();
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "intent get value error: ", e);
                }
            }
            break;
            case 21:
            case 22:
            case 27: {
                String filePath = getFilePath();
                if (isImagePath(filePath)) {
                    int rotation = getGalleryPathRotation();
                    // images above 40 MB are compressed first
                    if (WallpaperHelper.needCompress(41943040, rotation, filePath)) {
                        mLoadingDialog = DialogUtils.showLoadingDialog(this, R.string.loading);
                        Window w = mLoadingDialog.getWindow();
                        mLoadingDialog.show();
                        DialogUtils.adjustDialogWidthDpChange(w);
                    }
                    // The task receives this activity, the file path, the rotation and the value
                    // 6.
                    ThemeUtils.runOnWorkThread(new androidx.activity.o_2(this, filePath, rotation, 6));
                } else {
                    mBundle.putString("videoSrcPath", filePath);
                    startVideoCropActivity();
                }
            }
            break;
            case 4:
            case 6: {
                try {

                    // Source 6 on a flip device marks the crop for the outer screen.
                    if (mFrom == 6 && CommonUtils2.getInstance().isFlip()) {

                        mBundle.putBoolean("edit_flip_out_screen", true);
                    }
                    // Requests from the gallery widget go straight to the MediaCropActivity route
                    // with the launcher open animations. putSelectedMediaType(true) first records
                    // a video media type, unless the selected media JSON supplies its own type.
                    if (intent.getExtras().containsKey("widgetId")
                            && TextUtils.equals(intent.getStringExtra("packageName"), "com.vivo.gallery")) {
                        putSelectedMediaType(true);
                        RouteNavigator.jumpWithFlagAndAnimation(this, "/FuncCrop/MediaCropActivity", mBundle, mDataUri, Intent.FLAG_ACTIVITY_CLEAR_TOP,
                                R.anim.launcher_activity_open_enter, R.anim.launcher_activity_open_exit);
                    } else {
                        startVideoCropActivity();
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "initData get String error: " + e);
                }
            }
            break;
            case 3:
            case 5:
            case 9:
            case 15:
            case 16:
            case 23:
                try {
                    // The status is 0 for sources 15 and 16 and 1 otherwise. For example, from 23
                    // gives 1, from 15 gives 0, and from 3 with a resid containing "AIGC" gives 1.
                    if (mFrom == 15 || mFrom == 16 || mFrom == 23 || isAigcSource()) {
                        mBundle.putInt("aigc_crop_status", mFrom != 16 && mFrom != 15 ? 1 : 0);
                    }
                    // Flip outer-screen editing is enabled only when screenStyleType is 4, the
                    // source is 23, 9 or 5, and the device is a flip.
                    if (mBundle.getInt("screenStyleType", -1) == 4) {
                        if (mFrom == 23 || mFrom == 9 || mFrom == 5) {
                            if (CommonUtils2.getInstance().isFlip()) {
                                mBundle.putBoolean("edit_flip_out_screen", true);
                            }
                        }
                    }
                    if (intent.getExtras().containsKey("widgetId")
                            && TextUtils.equals(intent.getStringExtra("packageName"), "com.vivo.gallery")) {
                        putSelectedMediaType(false);
                        RouteNavigator.jumpWithFlagAndAnimation(this, "/FuncCrop/MediaCropActivity", mBundle, mDataUri, Intent.FLAG_ACTIVITY_CLEAR_TOP,
                                R.anim.launcher_activity_open_enter, R.anim.launcher_activity_open_exit);
                    } else {
                        // -1 tells startMediaCropActivity to add no extra intent flag.
                        startMediaCropActivity(-1);
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "initData get String error: " + e);
                }
                resType = 9;
                break;
            default:
                ThemeLog.e(TAG, "from is invalid");
                finish();
                break;
        }
        try {
            // Reports the user's entry only for requests carrying "widgetId" from the gallery
            // widget package. resType is 2, or 9 for branches that set it. parseWidgetParams
            // always writes "widgetId" when it parses JSON, so every widget JSON request passes
            // the first check.
            if (intent.getExtras().containsKey("widgetId")) {
                if (TextUtils.equals(mBundle.getString("packageName"), "com.vivo.widget.gallery")) {
                    DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), resType, 13, 0L, "", 0, -1);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "intent widgetId packageName get String error: " + e);
        }
        // Image-choose-back sources keep this activity alive. It waits for onActivityResult or the
        // save-image event to set a result before finishing, while every other source closes here.
        if (CropCommonUtils.isImageChooseBackType(mFrom)) {
            ThemeLog.i(TAG, "initData not close CropTransferActivity");
        } else {
            finish();
        }

    }

    /**
     * Widgets send their parameters as one JSON string in "value". This rebuilds the usual extras
     * from it and merges them into the intent, overwriting keys of the same name. optInt and
     * optString fill absent keys with 0 or "". For example,
     * {"from":3,"package":"p","sourceImagePath":"/a.jpg"} yields from 3, packageName "p", widgetId
     * 0 and sourceImagePath "/a.jpg".
     */
    public final void parseWidgetParams() {
        if (mIntent == null) {
            ThemeLog.i(TAG, "parseWidgetParams intent = null return");
            return;
        }
        if (mIntent.getExtras() != null) {
            Bundle extras = mIntent.getExtras();
            if (extras != null && extras.containsKey("value")) {
                String valueStr = "";
                try {
                    valueStr = mIntent.getStringExtra("value");
                    ThemeLog.d(TAG, "request from widget: " + valueStr);
                    if (!TextUtils.isEmpty(valueStr)) {
                        JSONObject params = new JSONObject(mIntent.getStringExtra("value"));

                        Bundle newExtras = new Bundle();
                        int from = params.optInt("from");
                        newExtras.putInt("from", params.optInt("from"));
                        newExtras.putInt("screenRange", params.optInt("screenRange"));
                        newExtras.putString("packageName", params.optString("package"));
                        newExtras.putInt("widgetId", params.optInt("widgetId"));
                        // screenStyleType and rotation are copied only when present, so their
                        // defaults elsewhere (-1 in initData, EXIF in getGalleryPathRotation)
                        // still apply. Rotation is kept as a string because getGalleryPathRotation
                        // reads it with getString.
                        if (params.has("screenStyleType")) {
                            newExtras.putInt("screenStyleType", params.optInt("screenStyleType"));
                        }
                        newExtras.putInt("applyType", params.optInt("applyType"));
                        if (params.has("rotation")) {
                            newExtras.putString("rotation", params.optString("rotation"));
                        }
                        if (from == 3) {
                            newExtras.putString("sourceImagePath", params.optString("sourceImagePath"));
                        } else if (from == 4) {
                            newExtras.putString("videoSrcPath", params.optString("videoSrcPath"));
                            newExtras.putBoolean("areaCropSupport", params.optBoolean("areaCropSupport"));
                            newExtras.putBoolean("timeCropSupport", params.optBoolean("timeCropSupport"));
                        }
                        mIntent.putExtras(newExtras);
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "parse valueStr error: " + valueStr + ";exception:" + e);
                }
            }
        }
    }

    /**
     * Canonical paths remove ".." and symbolic links before the prefix test. Appending the
     * separator stops a sibling such as "dataDirX" from matching "dataDir". If the paths cannot be
     * resolved, the method answers true, which makes the caller skip the copy.
     */
    private boolean isInAppDataDir(String path) {
        try {
            String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String canonical = new File(path).getCanonicalPath();
            return canonical.equals(base) || canonical.startsWith(base + File.separator);
        } catch (IOException e) {
            ThemeLog.e(TAG, "isInAppDataDir error: " + e);
            return true;
        }
    }

    /**
     * A valid gallery record decides by its own type. Otherwise the lowercased suffix decides:
     * "/a/B.JPG" counts as an image, and "/a/b.mp4" does not. A null or empty path is never an
     * image.
     */
    public final boolean isImagePath(String fp) {

        if (mGalleryInfo != null && mGalleryInfo.isValid()) {
            return mGalleryInfo.isImage();
        } else {
            if (fp != null && !fp.isEmpty() &&
                    (fp.toLowerCase().endsWith("png")
                            || fp.toLowerCase().endsWith("jpg")
                            || fp.toLowerCase().endsWith("jpeg")
                            || fp.toLowerCase().endsWith("webp"))) {
                return true;
            } else {
                return false;
            }

        }

    }

    /**
     * Maps the caller's "screenRange" to a screen style only on foldables: 1001 gives 3, 1002
     * gives 2, 1003 gives 1. Any other value, and every non-fold device, gives 0.
     */
    public final int getScreenRange() {
        int result = 0;
        if (CommonUtils2.getInstance().isFold()) {
            switch (mIntent.getIntExtra("screenRange", 0)) {
                case 1001:
                    result = 3;
                    break;
                case 1002:
                    result = 2;
                    break;
                case 1003:
                    result = 1;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Any transparent window problem just closes this screen and reports it as handled.
     */
    public boolean onTransparentWindowException(Bundle param) {
        ThemeLog.d(TAG, "onTransparentWindowException");
        finish();
        return true;
    }

    /**
     * Derives the "pfrom" extra from the source and flags. Later checks override earlier ones in
     * this order: AIGC sets 10, the gallery widget sets 7, and a "from_flip_style" extra sets 2.
     * For example, from 8 with "from_oversea_launcher" gives 11, with "from_settings" gives 1, and
     * with neither stays 5.
     */
    public final void initPfromData() {
        if (getIntent() == null) {
            ThemeLog.d(TAG, "initPFromData getIntent() is null return");
            return;
        }
        int fromSetting = -1;
        boolean isFromSetting = false;
        boolean isFromOversea = false;
        try {
            fromSetting = getIntent().getIntExtra("from", -1);
            isFromSetting = getIntent().getBooleanExtra("from_settings", false);
            isFromOversea = getIntent().getBooleanExtra("from_oversea_launcher", false);
        } catch (Exception e) {
            ThemeLog.e(TAG, "initPFromData: exception " + e);
        }

        int res = 5;
        // Sources of 0 or below, including the -1 default, keep the base value 5 unless a later
        // override applies.
        if (fromSetting > 0) {
            switch (fromSetting) {
                case 3:
                    res = 3;
                    break;
                case 4:
                    res = 3;
                    break;
                case 5:
                case 6:
                    res = 4;
                    break;
                case 8:
                    if (isFromOversea) {
                        res = 11;
                    } else if (isFromSetting) {
                        res = 1;
                    }
                    break;
                case 11:
                    res = isFromSetting ? 8 : 9;
                    break;
                case 18:
                    res = 3;
                    break;
                default:
                    break;
            }

        }
        if (isAigcSource()) {
            res = 10;
        }

        try {
            String packageNameSource = mIntent.getStringExtra("packageName");
            ThemeLog.i(TAG, "packageNameSource:" + packageNameSource);
            if (TextUtils.equals(packageNameSource, "com.vivo.widget.gallery")
                    && mIntent.getExtras() != null && mIntent.getExtras().containsKey("widgetId")) {
                res = 7;
            }

            if (mIntent.getExtras() != null && mIntent.getExtras().containsKey("from_flip_style")) {
                res = 2;
            }
            // The value is written back into the activity intent, so it travels on to whatever
            // later reads this intent.
            getIntent().putExtra("pfrom", res);
        } catch (Exception e) {
            ThemeLog.e(TAG, "intent packageName get String error: " + e);
        }
    }

    /**
     * Sources 19, 20, 21, 22, 25 and 29 use VideoCropActivity, with the fold full-screen flag
     * added when needed. Every other source uses MediaCropActivity.
     */
    public final void startVideoCropActivity() {
        try {

            Intent intent;
            if (mFrom != 20
                    && mFrom != 19
                    && mFrom != 21
                    && mFrom != 22
                    && mFrom != 25
                    && mFrom != 29) {
                intent = new Intent(this, MediaCropActivity.class);
            } else {
                intent = new Intent(this, VideoCropActivity.class);
                FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeedForInnerApp(this, intent);
            }
            putSelectedMediaType(true);
            // The bundle extras are copied first, so the explicit Video extra set just after
            // overrides any "selected_media_type" that putSelectedMediaType stored. The intent
            // therefore always carries the Video type.
            intent.putExtras(mBundle);
            intent.setData(mDataUri);
            intent.putExtra("selected_media_type", SelectMediaType.Video.INSTANCE);
            // Request code 1000 is the one onActivityResult matches to pass the child's result
            // code back to this activity's caller.
            if (CropCommonUtils.isImageChooseBackType(mFrom)) {
                startActivityForResult(intent, 1000);
            } else {
                startActivity(intent);
            }
            // The transition animations are looked up by name in the platform package.
            // getIdentifier returns 0 when a name is missing, and then the default transition is
            // kept.
            int open_enter = getResources().getIdentifier("activity_open_enter", "anim", "android");
            int open_exit = getResources().getIdentifier("activity_open_exit", "anim", "android");
            if (open_enter > 0 && open_exit > 0) {
                overridePendingTransition(open_enter, open_exit);
            }
        } catch (Exception e) {
            ThemeLog.w(TAG, "nativeJumpVideo--exception:", e);
        }
    }

    public final ThemeWallpaperInfoInUse buildWallpaperInfo(String path) {
        String resId = "";
        if (mIntent != null) {
            if (mIntent.hasExtra("resid")) {
                resId = mIntent.getStringExtra("resid");
            }
            if (TextUtils.isEmpty(resId) && mIntent.getData() != null) {
                String[] data = mIntent.getData().toString().split("/");
                resId = data[data.length - 1];
            }
        }
        if (TextUtils.isEmpty(resId)) {
            resId = String.valueOf(System.currentTimeMillis());
        }
        int applyType = -1;
        // Only sources 20, 19 and 25 map to apply types 1, 2 and 3. Any other source leaves -1.
        switch (mFrom) {
            case 20:
                applyType = 1;
                break;
            case 19:
                applyType = 2;
                break;
            case 25:
                applyType = 3;
                break;
        }
        ThemeWallpaperInfoInUse wallpaperInfo = new ThemeWallpaperInfoInUse();
        boolean isLiveWallpaper = false;
        String selectedMediaJson = mIntent.getStringExtra("selected_media_infos");
        if (!TextUtils.isEmpty(selectedMediaJson)) {
            SelectedMediaInfo mediaInfos = GsonUtil.json2Bean(selectedMediaJson, SelectedMediaInfo.class);
            // For a live photo, the still image goes in as the all-screen image and the paired
            // video goes in as the all-screen video. The 1.1 variant takes the extra URI and the
            // 2.1 variant takes the main URI, and each stays "" when its URI is empty.
            if (mediaInfos != null && mediaInfos.isLivePhoto() && ThemeUtils.tempSupportTextureView()) {
                wallpaperInfo.wallpaperCanSwapPath.setAllScreenImagePath(path);
                String videoPath = "";
                if (mediaInfos.isLivePhoto11()) {
                    videoPath = TextUtils.isEmpty(mediaInfos.getExtraUri()) ? videoPath : mediaInfos.getExtraUri();
                } else if (mediaInfos.isLivePhoto21()) {
                    videoPath = TextUtils.isEmpty(mediaInfos.getMainUri()) ? videoPath : mediaInfos.getMainUri();
                }

                wallpaperInfo.wallpaperCanSwapPath.setAllScreenVideoPath(videoPath);
                wallpaperInfo.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
                wallpaperInfo.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME;
                wallpaperInfo.setLiveWallpaperState(1);
                isLiveWallpaper = true;
                // An integer "live_photo_rotation" extra wins over the string "rotation" extra.
                // The modulo keeps the value below a full turn, so 450 becomes 90.
                int rotation = mIntent.hasExtra("live_photo_rotation") ?
                        mIntent.getIntExtra("live_photo_rotation", 0) : NumberUtils.parseInt(mIntent.getStringExtra("rotation"));
                wallpaperInfo.cropParams.setVideoExtraRation(rotation % 360);
            }
        }
        // The same path fills every desktop and lock slot, original and current alike. Foldables
        // also get the secondary-screen slots and tablets the landscape slots, so each screen
        // variant has a value.
        wallpaperInfo.screenRange = 1003;
        wallpaperInfo.wallpaperPath = new ThemeWallpaperInfo.WallpaperPath();
        wallpaperInfo.wallpaperPath.wallpaperDesktopPath = path;
        wallpaperInfo.wallpaperPath.wallpaperLockPath = path;
        wallpaperInfo.wallpaperPath.originWallpaperDesktopPath = path;
        wallpaperInfo.wallpaperPath.originWallpaperLockPath = path;

        if (CommonUtils2.getInstance().isFold()) {
            wallpaperInfo.wallpaperPath.wallpaperSecondaryDesktopPath = path;
            wallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath = path;
            wallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath = path;
            wallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath = path;
        }

        if (CommonUtils2.getInstance().isPad()) {
            wallpaperInfo.wallpaperPath.wallpaperDesktopLandPath = path;
            wallpaperInfo.wallpaperPath.wallpaperLockLandPath = path;
            wallpaperInfo.wallpaperPath.originDesktopLandPath = path;
            wallpaperInfo.wallpaperPath.originLockLandPath = path;
        }
        wallpaperInfo.id = new ThemeWallpaperInfo.Id();
        wallpaperInfo.applyType = applyType;

        wallpaperInfo.id.resId = resId;
        wallpaperInfo.type = 9;

        // The subtype is 8 for a live wallpaper and 2 for a still one. The type, custom subtype
        // and custom property values are fixed for every record built here.
        wallpaperInfo.subType = isLiveWallpaper ? 8 : 2;
        wallpaperInfo.customConvertInfo.customSubType = 1;
        wallpaperInfo.wallpaperCustomProperty = 23;
        return wallpaperInfo;
    }

    /**
     * Opens MediaCropActivity with the Image type recorded. It adds the given flag unless it is
     * -1, and uses request code 1000 for choose-back sources so that the result comes back here.
     * Any launch failure is only logged.
     */
    public final void startMediaCropActivity(int flag) {
        try {
            Intent intent = new Intent(this, MediaCropActivity.class);
            putSelectedMediaType(false);
            intent.putExtras(mBundle);
            intent.setData(mDataUri);
            if (flag != -1) {
                intent.addFlags(flag);
            }
            if (CropCommonUtils.isImageChooseBackType(mFrom)) {
                startActivityForResult(intent, 1000);
            } else {
                startActivity(intent);
            }
            int open_enter = getResources().getIdentifier("activity_open_enter", "anim", "android");
            int open_exit = getResources().getIdentifier("activity_open_exit", "anim", "android");
            if (open_enter > 0 && open_exit > 0) {
                overridePendingTransition(open_enter, open_exit);
            }
        } catch (Exception e) {
            ThemeLog.w(TAG, "nativeJumpVideo--exception:", e);
        }
    }

    /**
     * An explicit "rotation" string in the bundle wins. Otherwise, the degree is read from the
     * picture file, but only when the path is non-empty and the file exists. In every other case
     * the rotation stays 0.
     */
    public final int getGalleryPathRotation() {
        final String filePath = getFilePath();
        int rotation = 0;
        String rotationStr = null;
        if (mBundle != null) {
            rotationStr = mBundle.getString("rotation");
        }
        if (!TextUtils.isEmpty(rotationStr)) {
            rotation = NumberUtils.parseInt(rotationStr);
        } else if (!TextUtils.isEmpty(filePath) && MiscHelpers.fileExists(filePath)) {
            rotation = BitmapUtils.readPictureDegree(filePath);
            ThemeLog.d(TAG, "getGalleryPathRotation originFilePathDegree:" + rotation);
        }
        ThemeLog.d(TAG, "getGalleryPathRotation filepath:" + filePath + ";originFilePathDegree:" + rotation);
        return rotation;
    }

    /**
     * Clicking the usage span swaps the agreement dialog for the user instructions dialog.
     */
    @Override
    public void onSpanClick(View view) {
        if (mAgreementDialogManager != null) {
            mAgreementDialogManager.hideUserAgreementDialog();
            mAgreementDialogManager.showUserInstructionsNewDialog();
        }
    }

    /**
     * The cleanup order matters. The span callback is reset and queued handler work is dropped
     * before the dialogs close, so nothing posted earlier touches a destroyed activity. Overseas
     * devices dismiss a different dialog than domestic ones, matching the dialog that onCreate
     * showed.
     */
    @Override
    public final void onDestroy() {
        if (mUsageClickSpan != null) {
            mUsageClickSpan.resetCallback();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mAgreementDialogManager != null) {
            if (DeviceTypeUtils.isOverseas()) {
                mAgreementDialogManager.dismissUserAllAgreementDialog();
            } else {
                mAgreementDialogManager.hideUserAgreementDialog();
            }
        }
        EventBusHelper.getDefault().unregister(this);

        if(mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

        super.onDestroy();
        ThemeLog.d(TAG, "onDestroy");
    }

    /**
     * Static handler for agreement dialog results. Agree or continue runs initData on the saved
     * intent, or finishes when there is none. Disagree, back and cancel finish, setting RESULT_OK
     * first when gallery choose-follow is supported. "Know" reopens the agreement dialog. Any
     * other result is ignored.
     */
    public static void onDialogResult2(CropTransferActivity cropTransferActivity, ThemeDialogManager.DialogResult dialogResult) {
        ThemeLog.i(TAG, "onDialogResult: result == " + dialogResult);
        if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE ||
            dialogResult == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            if (cropTransferActivity.mIntent == null) {
                cropTransferActivity.finish();
            } else {
                cropTransferActivity.initData(cropTransferActivity.mIntent);
            }
        } else {
            if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_DISAGREE ||
                dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KEY_BACK ||
                    dialogResult == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
                if (WallpaperHelper.isGalleryChooseFollowSupported()) {
                    cropTransferActivity.setResult(RESULT_OK);
                }
                cropTransferActivity.finish();
            } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
                // The agreement dialog can be reopened only when both the manager and the span
                // from the basic service path exist. Otherwise the state is logged and nothing
                // reopens.
                if (cropTransferActivity.mAgreementDialogManager != null && cropTransferActivity.mUsageClickSpan != null) {
                    cropTransferActivity.mAgreementDialogManager.requestUserAgreementDialog(cropTransferActivity.mUsageClickSpan, true);
                    return;
                }
                ThemeLog.w(TAG, "onResDialogResult--mDialogManager:" + cropTransferActivity.mAgreementDialogManager + ";mUsageClickSpan:" + cropTransferActivity.mUsageClickSpan);
            }
        }
    }

    /**
     * Hands the picked path back to the editor by posting the intent, with "custom_file_path"
     * added, to the shared LiveData. postValue makes this safe to call from a worker thread. On
     * any exception the activity stays open and only a log line is written.
     */
    public final void dealEditorImagePick(Intent intent, String path) {
        try {
            ThemeLog.d(TAG, "dealThemeEditerImagePick()");
            intent.putExtra("custom_file_path", path);

            CropCommonUtils.getObjectImageSelectedViewModel(this).getObjectImageSelectedLiveData().postValue(intent);

            CropCommonUtils.dealImageChooseIsBack(this, mFrom, false);
            finish();
        } catch (Exception e) {
            ThemeLog.d(TAG, "dealThemeEditerImagePick error");
        }
    }

    /**
     * A valid gallery record supplies the path. Otherwise "custom_filepath" from the bundle is
     * returned, which may be null.
     */
    public final String getFilePath() {
        if (mGalleryInfo!=null&&mGalleryInfo.isValid()) {
            return mGalleryInfo.getPath();
        }else {
            return mBundle.getString("custom_filepath");
        }
    }

    /**
     * Delivered on the main thread through the event bus. A save-image choice sets result code 304
     * and any other choice sets RESULT_OK, then this transfer screen closes. Null messages and
     * events that arrive while the activity is finishing are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgSaveImageChooseEventMessage(MsgSaveImageChooseEventMessage msg) {
        if (msg == null) {
            ThemeLog.i(TAG, "onMsgSaveImageChooseEventMessage msg is null");
            return;
        }
        boolean isSaveImageChoose = msg.ismSaveImageChoose();
        ThemeLog.i(TAG, "onMsgSaveImageChooseEventMessage isSaveImageChoose:" + isSaveImageChoose);
        if (isFinishing()) {
            ThemeLog.i(TAG, "onMsgSaveImageChooseEventMessage isFinish");
            return;
        }
        if (isSaveImageChoose) {
            setResult(304);
        } else {
            setResult(RESULT_OK);
        }
        ThemeLog.i(TAG, "onMsgSaveImageChooseEventMessage close CropTransferActivity");
        finish();
    }

    /**
     * Only request code 1000, used by both launch helpers for choose-back sources, passes the
     * child's result code up. Every other result still closes the activity, unless it is already
     * finishing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThemeLog.i(TAG, "onActivityResult requestCode:" + requestCode + ";resultCode:" + resultCode);
        if (isFinishing()) {
            ThemeLog.i(TAG, "onActivityResult isFinish");
            return;
        }

        if (requestCode == 1000) {
            setResult(resultCode);
            ThemeLog.i(TAG, "onActivityResult setResult:" + resultCode);
        }

        finish();
    }

    /**
     * Records Video or Image as the selected media type. A parseable "selected_media_infos" JSON
     * in the bundle overrides that choice with its own media type.
     */
    public final void putSelectedMediaType(boolean isVideo) {

        if (isVideo) {
            mBundle.putParcelable("selected_media_type", SelectMediaType.Video.INSTANCE);
        } else {
            mBundle.putParcelable("selected_media_type", SelectMediaType.Image.INSTANCE);
        }
        String selectedMediaJson = mBundle.getString("selected_media_infos");
        if (!TextUtils.isEmpty(selectedMediaJson)) {
            SelectedMediaInfo mediaInfos = GsonUtil.json2Bean(selectedMediaJson, SelectedMediaInfo.class);
            if (mediaInfos != null) {
                mBundle.putParcelable("selected_media_type", mediaInfos.getMediaType());
            }
        }
    }

    /**
     * Saves the rebuild marker and the pending agreement flag that onCreate checks, along with
     * backups of mBundle and mFrom.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        ThemeLog.i(TAG, "onSaveInstanceState");
        outState.putBoolean("isRebuild", true);
        outState.putBoolean("needShowUserAllAgreementOrPrivacy", showAgreement);
        outState.putBundle("mBundleBackup", mBundle);
        outState.putInt("mFromBackup", mFrom);
        super.onSaveInstanceState(outState);
    }

    /**
     * This runs after onCreate, so the backed-up bundle and source replace whatever the new
     * instance started with.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ThemeLog.i(TAG, "onRestoreInstanceState  savedInstanceState == null? " + (savedInstanceState == null));
        if (savedInstanceState != null) {
            mBundle = savedInstanceState.getBundle("mBundleBackup");
            mFrom = savedInstanceState.getInt("mFromBackup");
        }
    }

    /**
     * The agreement manager needs focus changes to start or stop its privacy animation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mAgreementDialogManager != null) {
            mAgreementDialogManager.toStartPrivacyAnim(hasFocus, getSupportFragmentManager());
        }
    }

    /**
     * With selected media JSON, the live photo paths are decoded first and CropTransferCallback
     * continues from there. Without it, the flow falls back to the plain video crop.
     */
    public final void decodeLivePhotoThenCrop(Intent intent){
        String selectedMediaJson = intent.getStringExtra("selected_media_infos");

        if (StringUtils.isNotBlank(selectedMediaJson)) {
            SelectedMediaInfo mediaInfo = GsonUtil.json2Bean(selectedMediaJson, SelectedMediaInfo.class);
            LivePhotoExtractorUtils.decodeLivePhotoPath(mediaInfo, this,
                    new CropTransferCallback(this));
        }else{
            startVideoCropActivity();
        }
    }

    /**
     * "mTruthFrom" takes precedence over "from", and -1 means it was not supplied. Sources 15, 16
     * and 23, or a resid containing "AIGC", count as AIGC. For example, mTruthFrom -1 with from 23
     * gives true, and a resid "w_AIGC_7" gives true from any source.
     */
    public final boolean isAigcSource(){
        if (mIntent == null) {
            return false;
        }
        int tureFrom = mIntent.getIntExtra("mTruthFrom", -1);
        int from = mIntent.getIntExtra("from",-1);
        String resId = mIntent.getStringExtra("resid");
        if (tureFrom == -1){
            tureFrom = from;
        }
        return tureFrom == 15
                || tureFrom == 16
                || tureFrom == 23
                || (!TextUtils.isEmpty(resId) && resId.contains("AIGC"));
    }
}
