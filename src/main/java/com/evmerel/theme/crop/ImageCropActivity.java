/*
 * Shows an image passed in by intent, as a file path or a content URI, under a draggable crop
 * frame, and lets the user pick which wallpaper target the crop is for. onCreate reads the intent
 * into a pre-check flag and either leaves with a message or binds the views. It then chooses the
 * visible target tabs and the crop aspect ratio from screenStyleType and the device kind, and
 * starts the crop once picture permission is granted. Most crop and reporting work goes to a
 * CropAdapter built by CropViewFactory: the activity feeds it the intent values and forwards
 * clicks, focus changes, saved state and destruction to it. The main-looper ImageCropResultHandler
 * carries delayed dialog dismissals and decode runs, and onDestroy empties and clears it.
 */
package com.evmerel.theme.crop;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.gallery3d.colorspace.BitmapColorHelper;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.crop.widget.AreaCropOperatorView;
import com.evmerel.theme.eventbus.MsgSaveImageChooseEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.AIGCService;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.dispatch3.FromSettingChecker;
import app.flip.FlipUtils;
import app.fold.FoldScreenUtils;
import app.format.TextHelper;
import app.imagecrop.CropAdapter;
import app.imagecrop.CropViewFactory;
import router.ServiceLocator;
import app.task.FontSizeUtils;
import androidx.compose.material.ripple.n_2;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vivo.restrictedusage.RestrictedUsageLogUtils;

/**
 * Registered under this router path so other modules can open it by path. The intent must carry a
 * "sourceImagePath" extra, even when the image arrives as a URI; without it onCreate finishes at
 * once.
 */
@Route(path = "/FuncCrop/ImageCropActivity")
public class ImageCropActivity extends VivoBaseActivity implements View.OnClickListener, FromSettingChecker {
    /**
     * Set to 0 in the static block below rather than at the declaration.
     */
    public static final int DEFAULT_VALUE;
    private static final String TAG = "ImageCropActivity-TAG";
    public ImageView desktopAndLockScreenTabIv;
    public RelativeLayout desktopAndLockScreenWallpaperTabRl;
    public TextView desktopAndLockScreenWallpaperTabTv;
    public RelativeLayout desktopWallpaperTabRl;
    public ImageView desktopWallpaperTabIv;
    public TextView desktopWallpaperTabTv;
    public ImageView externalScreenTabIv;
    public RelativeLayout externalScreenWallpaperTabRl;
    public TextView externalScreenWallpaperTabTv;
    public RelativeLayout lockScreenWallpaperTabRl;
    public ImageView lockScreenWallpaperTabIv;
    public TextView lockScreenWallpaperTabTv;
    public FrameLayout bottomNavigationFl;
    public VDialogToolUtils loadingDialog;
    public LinearLayout currentScreenResolutionLl;
    public View bottomLineView;
    public LinearLayout scrollScreenSwitchLl;
    public LinearLayout scrollScreenSwitchOnLl;
    public LinearLayout scrollScreenSwitchOffLl;
    public BitmapColorHelper colorHelper;
    /**
     * Read from the "isGetCurrentScreenResolution" extra, and only for the from values 15 and 16.
     * When true with screenStyleType 0, the bottom navigation is swapped for the
     * current-resolution bar.
     */
    public boolean isCurrentScreenResolution;
    public boolean isFromSetting;
    public boolean isNavBarOn;
    public AreaCropOperatorView cropDragView;
    /**
     * Source code read from the "from" extra, defaulting to 5, and replaced by "mTruthFrom" when
     * that is 0 or more. Many branches test it against fixed values, for example 14, 15, 16 and
     * 18.
     */
    public int from;
    /**
     * Only with this flag set and sourceUri non-null does onCreate skip the file-path existence
     * and read checks.
     */
    public boolean hasUriPermission;
    public Bundle intentExtras;
    public int outHeight;
    public int outWidth;
    /**
     * Reporting value: 1 when from is not 5; otherwise 2 or 3, depending on the "offical" extra.
     */
    public int resFromType = 2;
    public String resId = "-1";
    public int themeType = -1;
    public ImageView updateDot;
    public Uri sourceUri;
    public String sourceImagePath;
    public TaskBarManager foldCallbackHelper;
    /**
     * Tab layout selector, kept in 0..2 by onCreate. 1 shows all four target tabs, 2 shows three
     * without the external-screen tab, and 0 shows no tabs with a fixed crop ratio.
     */
    public int screenStyleType = 0;
    /**
     * Cleared by resetValue and before every re-run of cropDataInit. No shown line sets it to
     * true.
     */
    public boolean cropDataPending = false;
    /**
     * Target chosen by the bottom tabs: 1 desktop, 2 lock screen, 3 both, 4 external screen.
     * onCreate sets it to 2 for from 14 and to -1 for AIGC input on fold devices.
     */
    public int wallpaperType = 1;
    public boolean bottomTabNeedUpdate = true;
    /**
     * Compared with cropAdapter.isOuterWallpaper() in onClick to detect a move into or out of
     * outer-wallpaper mode. No shown line assigns it, so it stays false unless set elsewhere.
     */
    public boolean wasOuterWallpaper = false;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread. onDestroy sets it
     * to null, which is why closeDialog and showLoadDialog check it before posting.
     */
    public ImageCropResultHandler mainHandler = new ImageCropResultHandler(this, Looper.getMainLooper());
    public ImageView sourceIv;
    public int pFrom = -1;
    public boolean showScrollSwitch = true;
    public NavBarManager navBarHelper = null;
    /**
     * True when the left ("on") half of the scroll switch is selected. updateSlideTab(1) at
     * startup makes it false, and getApplyInfoForReport reports it as 1 or 2.
     */
    public boolean isSlideTabLeft = true;
    /**
     * Starts at 0 because onCreate never assigns it. The first onConfigurationChanged that reports
     * a real orientation therefore counts as a change.
     */
    public int currentOrientation;
    /**
     * Final so that the same instance added in cropDataInit can be removed in onDestroy.
     */
    public final ImagePreDrawListener preDrawListener = new ImagePreDrawListener(this);
    public CropAdapter cropAdapter;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Lets CropCommonUtils act on the from value and on whether the close came from the back key,
     * then queues the loading-dialog dismissal and finishes. The dismissal is posted with a delay,
     * so it may still be pending when finish returns.
     */
    public void closeActivity(boolean isBackPress) {
        CropCommonUtils.dealImageChooseIsBack(this, this.from, isBackPress);
        closeDialog();
        finish();
    }

    /**
     * Dismissal runs 500 ms later on mainHandler. Once onDestroy has cleared the handler, this
     * does nothing.
     */
    public void closeDialog() {
        ImageCropResultHandler imageCropResultHandler = this.mainHandler;
        if (imageCropResultHandler != null) {
            imageCropResultHandler.postDelayed(new DismissShowingDialogRunnable(this), 500L);
        }
    }

    /**
     * EventBus delivers this on the main thread. Only color changes are acted on, by refreshing
     * the adapter's divider color and the crop rectangle's stroke color.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage messageEvent) {
        if (messageEvent.isColorChanged()) {
            this.cropAdapter.updateWriteReviewDividingLineColor();
            this.cropDragView.updateCropRectStrokeColor();
        }
    }

    /**
     * Crop setup is deferred until sourceIv is about to draw, when its size is known;
     * ImagePreDrawListener does the work. onClick calls this again to rebuild the crop after an
     * outer-wallpaper mode switch.
     */
    public void cropDataInit() {
        this.sourceIv.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    /**
     * Removes the source file only for from 16 with a non-empty path, and ignores the result of
     * delete. For every other source the file is left in place.
     */
    public void deleteGalleryImage() {
        if (this.from == 16 && !TextUtils.isEmpty(this.sourceImagePath)) {
            File tempFile = new File(this.sourceImagePath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
    }

    /**
     * Images from the from values 15 and 16 get the AIGC handling: output size from the intent, a
     * format check, and a 1:1 or outWidth/outHeight crop ratio.
     */
    public final boolean isAigcSource() {
        return this.from == 15 || this.from == 16;
    }

    /**
     * Maps screenStyleType to the report's wallpaper type: 1 becomes "1", 2 becomes "3", and
     * anything else, such as 0, becomes "2". The local variable shadows the wallpaperType field.
     */
    public final void reportCropAbnormal(String cropStatus, String errorCode) {
        String wallpaperType = "2";
        if (this.screenStyleType == 1) {
            wallpaperType = "1";
        } else if (this.screenStyleType == 2) {
            wallpaperType = "3";
        }
        VivoDataReporter.getInstance().reportCropWallpaperAbnormal(String.valueOf(this.themeType), this.resId, String.valueOf(this.pFrom), String.valueOf(this.resFromType), wallpaperType, cropStatus, errorCode);
    }

    /**
     * Builds the label of the selected target tab and, when the scroll switch is visible, appends
     * "_1" for the left half or "_2" for the right. For example, desktop selected with the switch
     * visible and isSlideTabLeft false gives the desktop label followed by "_2". A wallpaperType
     * outside 1..4, such as -1, leaves only the suffix part.
     */
    public String getApplyInfoForReport() {
        StringBuilder sb = new StringBuilder();
        switch (this.wallpaperType) {
            case 1:
                sb.append(this.desktopWallpaperTabTv.getText());
                break;
            case 2:
                sb.append(this.lockScreenWallpaperTabTv.getText());
                break;
            case 3:
                sb.append(this.desktopAndLockScreenWallpaperTabTv.getText());
                break;
            case 4:
                sb.append(this.externalScreenWallpaperTabTv.getText());
                break;
        }
        // 0 is View.VISIBLE. A switch that is hidden (GONE) or INVISIBLE adds no suffix.
        if (this.scrollScreenSwitchLl.getVisibility() == 0) {
            sb.append("_");
            sb.append(this.isSlideTabLeft ? 1 : 2);
        }
        return sb.toString();
    }

    /**
     * Applies the screen-shaped crop ratio for the desktop, lock and both tabs, with optional
     * animation. It does nothing before cropDragView is bound and on fold devices, whose ratio is
     * set in onCreate.
     */
    public final void setCropAspectRatio(boolean isAnim) {
        if (this.cropDragView == null || CommonUtils2.getInstance().isFold()) {
            return;
        }
        // Pads use 1:1 for AIGC input. Otherwise a vertical pad uses width over height and a
        // landscape pad uses the inverse, so the frame follows the long side.
        if (CommonUtils2.getInstance().isPad()) {
            if (isAigcSource()) {
                this.cropDragView.setAspectRatio(1.0d, isAnim);
                return;
            } else {
                if (PadPreviewUtils.isPadVerticalScreen(this)) {
                    this.cropDragView.setAspectRatio((ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0d) / ScreenUtils.realScreenHeight(ThemeApp.getInstance()), isAnim);
                    return;
                }
                this.cropDragView.setAspectRatio((ScreenUtils.realScreenHeight(ThemeApp.getInstance()) * 1.0d) / ScreenUtils.screenWidth(ThemeApp.getInstance()), isAnim);
                return;
            }
        }
        // Phones and flips use screen width over real screen height; for example 1080 / 2400 =
        // 0.45, a tall frame. The 1.0d factor forces floating-point division, since integer
        // division would give 0.
        this.cropDragView.setAspectRatio((ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0d) / ScreenUtils.realScreenHeight(ThemeApp.getInstance()), isAnim);
    }

    /**
     * Called when the source image cannot be read. With gallery picking supported, a tip dialog
     * with listener code 1 handles the next step; otherwise a toast is shown and the screen exits
     * after a delay.
     */
    public void handleImageSourceFail() {
        closeDialog();
        if (WallpaperHelper.isGalleryPickSupported()) {
            ThemeDialogManager.showImageVisitTipDialog(this, new ImageCropDialogClickListener(this, 1));
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.aigc_image_not_set_error_info));
            CropCommonUtils.delayExit(this);
        }
    }

    /**
     * Any loading dialog already showing is dismissed before a new one is built, so only one is on
     * screen. The new dialog cannot be cancelled, so the 30 000 ms runnable posted below acts as a
     * time limit. Failures here are only logged.
     */
    public final void showLoadDialog(String msg) {
        try {
            if (this.loadingDialog != null && this.loadingDialog.getDialog() != null && this.loadingDialog.getDialog().isShowing()) {
                this.loadingDialog.dismiss();
            }
            this.loadingDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -9).setVigourLoadingLayout(msg).setCancelable(false).create();
            // Announces the message to accessibility services before the dialog appears.
            AccessibilityUtils2.speech(msg, getClass());
            this.loadingDialog.show();
            if (this.mainHandler != null) {
                this.mainHandler.postDelayed(new DismissDialogRunnable(this), 30000L);
            }
        } catch (Exception ex) {
            TextHelper.logError(ex, new StringBuilder("showLoadDialog-Exception:"), TAG);
        }
    }

    /**
     * Ids that already start with the AIGC service prefix are returned as they are. Any other id,
     * or any id when the service is not available, is passed to n_2.j together with the string
     * "ALBLUM_".
     */
    public static String toAigcResId(String resId) {
        AIGCService aigcService = ServiceLocator.getService(AIGCService.class);
        if (aigcService == null) {
            return n_2.j("ALBLUM_", resId);
        }
        return resId.startsWith(aigcService.getAigcResIdPrefix()) ? resId : n_2.j("ALBLUM_", resId);
    }

    @Override
    public boolean isFromSetting() {
        return this.isFromSetting;
    }

    /**
     * Both a URI and the "hasUriPermission" extra are required; either one alone counts as not
     * accessible. The result is logged on every call.
     */
    public boolean isUriAccessible() {
        boolean accessible = this.sourceUri != null && this.hasUriPermission;
        MiscHelpers.logBoolean("isUriAccessible=", accessible, TAG);
        return accessible;
    }

    /**
     * Builds the spoken description for a target tab: the selected or not-selected text, "-" and
     * the tab name go to n_2.A. Only unselected tabs also get "-" and the double-click hint, since
     * selecting them is the action on offer. A null tab is ignored.
     */
    public final void setTabDescription(RelativeLayout tabRl, String tabName, boolean isSelected) {
        if (tabRl == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        n_2.A(sb, getString(isSelected ? com.evmerel.theme.R.string.speech_text_selected : com.evmerel.theme.R.string.speech_text_no_selected), "-", tabName);
        if (!isSelected) {
            sb.append("-").append(getString(R.string.barrier_free_audio_double_click));
        }
        AccessibilityUtils2.setPlainTextDesc(tabRl, sb.toString());
    }

    /**
     * Spoken form is "<switchName>-<button text>", set as a double-tap description. A null switch
     * is ignored.
     */
    public final void setSwitchDescription(LinearLayout onOffSwitch, String switchName) {
        if (onOffSwitch == null) {
            return;
        }
        AccessibilityUtils2.setDoubleTapDesc(onOffSwitch, TextHelper.newBuilderTwo(switchName, "-").append(getString(com.evmerel.theme.R.string.speech_text_button)).toString());
    }

    /**
     * Back goes through closeActivity(true) rather than straight to the default handling, so
     * CropCommonUtils learns that the close came from the back key.
     */
    @Override
    public void onBackPressed() {
        closeActivity(true);
    }

    /**
     * Handles the four target tabs and both halves of the scroll switch. Clicks reach
     * cropAdapter.onClick at the end. For the external-screen tab they reach it first as well,
     * before the style limit check.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int viewId = v.getId();
        // The external-screen tab is checked against the flip style count first. At 300 or more a
        // limit dialog is shown and the method returns before the tab selection changes, although
        // wallpaperType is already 4 and the adapter has seen the click.
        if (viewId == R.id.externalScreenWallpaperTabRl) {
            this.wallpaperType = 4;
            this.cropAdapter.onClick(v);
            FlipStyleService flipStyleService = ServiceLocator.getService(FlipStyleService.class);
            if (flipStyleService != null && flipStyleService.getFlipStyleCount() >= 300) {
                DialogUtils.showFlipStyleMaxTip(this);
                return;
            }
        }
        this.bottomTabNeedUpdate = true;
        // Non-tab ids, such as the switch halves, pass through because
        // updateBottomNavigationSelectTab ignores them.
        updateBottomNavigationSelectTab(viewId, false);
        if (viewId == R.id.desktopWallpaperTabRl) {
            this.wallpaperType = 1;
        } else if (viewId == R.id.lockScreenWallpaperTabRl) {
            this.wallpaperType = 2;
        } else if (viewId == R.id.desktopAndLockScreenWallpaperTabRl) {
            this.wallpaperType = 3;
        } else if (viewId == R.id.externalScreenWallpaperTabRl) {
            this.wallpaperType = 4;
            // The external-screen ratio comes from the flip screen sizes, long side over short
            // side. The 1.0F factor keeps the division in floating point.
            this.cropDragView.setAspectRatio(FlipUtils.getMaxScreenSize() * 1.0F / FlipUtils.getMinScreenSize());
        } else if (viewId == R.id.scrollScreenSwitchOffLl) {
            this.cropAdapter.scrollScreenSwitchOffClick();
        } else if (viewId == R.id.scrollScreenSwitchOnLl) {
            this.cropAdapter.scrollScreenSwitchOnClick();
        }
        // On phones and flips the crop is rebuilt only when the mode crosses the outer-wallpaper
        // boundary: the adapter now reports outer while the last state was not, or CropCommonUtils
        // reports not outer while the last state was. A tab change within the same mode keeps the
        // current crop.
        if (CommonUtils2.getInstance().isPhoneOrFlip()) {
            if ((this.cropAdapter.isOuterWallpaper() && !this.wasOuterWallpaper) || (!CropCommonUtils.isOuterWallpaper(this.from, this.screenStyleType, this.wallpaperType) && this.wasOuterWallpaper)) {
                this.cropDataPending = false;
                cropDataInit();
            }
        }
        this.cropAdapter.onClick(v);
    }

    /**
     * Acts only when the orientation value differs from the stored one, so other configuration
     * changes keep the current crop. After a change, the pending flag is cleared, the ratio is
     * animated to the new screen shape, and ImageCropDecodeRunnable mode 0 runs after
     * cropDragView's next layout, when the new size applies.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        n_2.x(new StringBuilder("onConfigurationChanged:"), newConfig.orientation, TAG);
        if (this.currentOrientation != newConfig.orientation) {
            this.currentOrientation = newConfig.orientation;
            resetValue();
            setCropAspectRatio(true);
            if (this.cropDragView != null) {
                this.cropDragView.runOnAfterLayout(new ImageCropDecodeRunnable(this, 0));
            }
        }
    }

    /**
     * Order matters. The adapter must exist before intent parsing fills it, the content view must
     * be set before any findViewById, and every tab view must be bound before
     * updateBottomNavigationSelectTab reads their selected state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FoldScreenUtils.setupDecor(this);
        // The color helper is created only where gallery picking is supported. onResume later uses
        // it to finish the screen when the color mode changes.
        if (WallpaperHelper.isGalleryPickSupported()) {
            if (this.colorHelper == null) {
                this.colorHelper = new BitmapColorHelper();
                this.colorHelper.initColorMode(this);
                this.colorHelper.setColorMode(this);
            }
        }
        this.cropAdapter = new CropViewFactory(this).getAdapter();
        // The adapter gets the saved bundle here only on fold devices. restoreInstanceState later
        // receives it on every device.
        if (CommonUtils2.getInstance().isFold() && savedInstanceState != null) {
            this.cropAdapter.handleBundle(savedInstanceState);
        }
        ThemeUtils.setWindowToP3Mode(getWindow());
        setContentView(R.layout.activity_image_crop);
        // EventBus throws when the same subscriber is registered twice, so registration is
        // guarded. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ThemeUtils.adaptStatusBar(this);
        // Result of the intent checks: 0 continue, -1 missing extra, 1 empty path, 3 missing file,
        // 4 unsupported AIGC format, 5 file not readable. Any non-zero value stops setup below.
        int preCheckFlag = 0;
        Intent intent = getIntent();
        // Breaking out of this block skips the rest of the intent parsing.
        readIntent:
        if (intent != null) {
            // An exception anywhere in this block is logged and leaves preCheckFlag at its last
            // value. An exception thrown before any check therefore leaves 0, and setup goes on.
            try {
                if (!intent.hasExtra("sourceImagePath")) {
                    ThemeLog.e(TAG, "not passing necessary parameters sourceImagePath finish");
                    preCheckFlag = -1;
                } else {
                    this.screenStyleType = getIntent().getIntExtra("screenStyleType", 2);
                    this.sourceImagePath = getIntent().getStringExtra("sourceImagePath");
                    // A path ending in ".itz" is replaced by the first entry that WallpaperHelper
                    // returns for it, and the use is logged through RestrictedUsageLogUtils.
                    if (!TextUtils.isEmpty(this.sourceImagePath) && this.sourceImagePath.endsWith(".itz")) {
                        RestrictedUsageLogUtils.logRestrictedUsage(7);
                        String[] allpictures = WallpaperHelper.getWallpaperPathFromItzPath(this.sourceImagePath);
                        this.sourceImagePath = allpictures[0];
                    }
                    this.pFrom = getIntent().getIntExtra("pfrom", -1);
                    this.sourceUri = getIntent().getData();
                    this.hasUriPermission = getIntent().getBooleanExtra("hasUriPermission", false);
                    this.isFromSetting = getIntent().getBooleanExtra("isFromSetting", false);
                    ThemeLog.d(TAG, "intent data=" + this.sourceUri);
                    // A usable URI skips every file check. Otherwise the path must be non-empty
                    // and point at an existing file. An empty path or a missing file stops parsing
                    // at once through break readIntent.
                    if (isUriAccessible()) {
                        preCheckFlag = 0;
                    } else if (TextUtils.isEmpty(this.sourceImagePath)) {
                        ThemeLog.w(TAG, "sourceImagePath is Empty-----------");
                        CropCommonUtils.reportImgCropLoadFail(1, this.sourceImagePath);
                        preCheckFlag = 1;
                        break readIntent;
                    } else {
                        File file = new File(this.sourceImagePath);
                        if (!file.exists()) {
                            ThemeLog.w(TAG, "cropDataInit--Image path file does not exist------------sourceImagePath");
                            CropCommonUtils.reportImgCropLoadFail(1, this.sourceImagePath);
                            preCheckFlag = 3;
                            break readIntent;
                        } else {
                            // A file that exists but cannot be read is accepted when gallery
                            // picking is not supported. Otherwise it gets flag 5, and parsing goes
                            // on, so the rest of the fields are still filled before the flag is
                            // acted on.
                            if (file.canRead() || !WallpaperHelper.isGalleryPickSupported()) {
                                preCheckFlag = 0;
                            } else {
                                ThemeLog.w(TAG, "initData:image path exists,but read access denied.");
                                CropCommonUtils.reportImgCropLoadFail(2, this.sourceImagePath);
                                reportCropAbnormal("4", "2");
                                preCheckFlag = 5;
                                this.from = getIntent().getIntExtra("from", 5);
                            }
                            ThemeLog.w(TAG, "cropDataInit--file.exists()--file.length:" + file.length());
                            file.length();
                        }
                    }
                    String mPackageName = getIntent().getStringExtra("package");
                    this.themeType = getIntent().getIntExtra("themetype", -1);
                    if (getIntent().hasExtra("resid")) {
                        this.resId = getIntent().getStringExtra("resid");
                    }
                    // This overwrites the value read for flag 5, with the same extra and default.
                    this.from = getIntent().getIntExtra("from", 5);
                    try {
                        int mTruthFrom = getIntent().getIntExtra("mTruthFrom", -1);
                        // Only values of 0 or more override from; the default -1 keeps the "from"
                        // extra. Truth values 18 and 15 force the no-tab layout, though the
                        // mood-cube check and the later normalization can still change it.
                        if (mTruthFrom >= 0) {
                            this.from = mTruthFrom;
                            if (mTruthFrom == 18 || mTruthFrom == 15) {
                                this.screenStyleType = 0;
                            }
                        }
                    } catch (Exception e2) {
                    }
                    if (this.from == 5) {
                        this.resFromType = getIntent().getBooleanExtra("offical", false) ? 2 : 3;
                    } else {
                        this.resFromType = 1;
                    }
                    // The adapter is initialized and then given the parsed values. This runs only
                    // when no break happened above, so failed checks never reach the adapter or
                    // the page-exposure report.
                    this.cropAdapter.initData();
                    this.cropAdapter.setFrom(this.from);
                    this.cropAdapter.setThemeType(this.themeType);
                    this.cropAdapter.setResId(this.resId);
                    this.cropAdapter.setResFromType(this.resFromType);
                    this.cropAdapter.setPFrom(this.pFrom);
                    this.cropAdapter.reportCropImagePageExpose();
                    try {
                        boolean isFromMoodCube = getIntent().getBooleanExtra("from_mood_cube", false);
                        ThemeLog.w(TAG, "from_mood_cube:" + isFromMoodCube);
                        if (isFromMoodCube) {
                            this.screenStyleType = 2;
                        }
                    } catch (Exception e3) {
                        ThemeLog.w(TAG, "from_mood_cube, exception: " + e3.getMessage());
                    }
                    try {
                        // For AIGC input, the output size and resolution flag go to the adapter
                        // first. The MIME type, or the path when no type is found, must then end
                        // in jpg, jpeg, png or webp, compared in lower case. For example
                        // "image/webp" passes, while "photo.gif" gives flag 4 and ends parsing.
                        if (isAigcSource()) {
                            this.outWidth = getIntent().getIntExtra("outWidth", 0);
                            this.outHeight = getIntent().getIntExtra("outHeight", 0);
                            this.isCurrentScreenResolution = getIntent().getBooleanExtra("isGetCurrentScreenResolution", false);
                            this.cropAdapter.setWHForAIGC(this.outWidth, this.outHeight, this.isCurrentScreenResolution);
                            ThemeLog.w(TAG, "aigc outWidth:" + this.outWidth + ";outHeight:" + this.outHeight + ";isGetCurrentScreenResolution:" + this.isCurrentScreenResolution);
                            String mimeType = CropCommonUtils.getPathMimeType(getIntent(), this.sourceImagePath, true);
                            ThemeLog.i(TAG, "mimeType:" + mimeType);
                            if (TextUtils.isEmpty(mimeType)) {
                                mimeType = this.sourceImagePath;
                            }
                            if (!mimeType.toLowerCase().endsWith("jpg") && !mimeType.toLowerCase().endsWith("jpeg") && !mimeType.toLowerCase().endsWith("png") && !mimeType.toLowerCase().endsWith("webp")) {
                                preCheckFlag = 4;
                                break readIntent;
                            }
                        }
                    } catch (Exception e4) {
                        ThemeLog.w(TAG, "aigc width height, exception: " + e4.getMessage());
                    }
                    ThemeLog.w(TAG, "initData---screenStyleType:" + this.screenStyleType + ";sourceImagePath:" + this.sourceImagePath + ";mPackageName:" + mPackageName);
                    // Normalization of screenStyleType. Fold devices and values outside 0..2
                    // become 2, and 1 on a device that is not a flip becomes 2. For example, a
                    // truth from of 15 on a fold first sets 0 and is then reset to 2 here.
                    if (CommonUtils2.getInstance().isFold() || this.screenStyleType < 0 || this.screenStyleType > 2) {
                        this.screenStyleType = 2;
                    }
                    if (this.screenStyleType == 1 && !CommonUtils2.getInstance().isFlip()) {
                        this.screenStyleType = 2;
                    }
                    this.intentExtras = intent.getExtras();
                }
            } catch (Exception e) {
                n_2.w("initData:get intent params exception:", e, TAG);
            }
        }
        ThemeLog.w(TAG, "onCreate--initDataFlag:" + preCheckFlag);
        // Flag -1 finishes at once without a message. Flag 5 opens the image-access flow: the
        // failure handler when external storage access is held, otherwise an access request
        // dialog; both return without the delayed exit. Flag 4 and every other non-zero flag show
        // a toast, report the failure and exit after a delay.
        if (preCheckFlag != 0) {
            if (preCheckFlag == 2) {
                ToastUtils.showToast(this, getResources().getString(R.string.flip_not_support_crop_image_size));
                reportCropAbnormal("1", "0");
            } else {
                if (preCheckFlag == 4) {
                    ToastUtils.showToast(this, getResources().getString(R.string.aigc_image_not_supported_this_format_new));
                    reportCropAbnormal("2", "0");
                } else {
                    if (preCheckFlag == 5) {
                        if (ThemeUtils.getExternalStorageManager()) {
                            handleImageSourceFail();
                            return;
                        } else {
                            DialogUtils.showAccessRequestDialog(this, new ExitOnDialogResultListener(this));
                            return;
                        }
                    }
                    if (preCheckFlag == -1) {
                        finish();
                        return;
                    } else {
                        ToastUtils.showToast(this, getResources().getString(R.string.aigc_image_not_set_error_info));
                        reportCropAbnormal("4", "1");
                    }
                }
            }
            CropCommonUtils.delayExit(this);
            return;
        }
        // Pads never show the scroll switch; this flag is checked again at the end of onCreate and
        // in setBottomTabState.
        if (CommonUtils2.getInstance().isPad()) {
            this.showScrollSwitch = false;
        }
        this.cropAdapter.initTitleView();
        this.cropAdapter.initViews();
        this.desktopWallpaperTabRl = (RelativeLayout) findViewById(R.id.desktopWallpaperTabRl);
        this.lockScreenWallpaperTabRl = (RelativeLayout) findViewById(R.id.lockScreenWallpaperTabRl);
        this.desktopAndLockScreenWallpaperTabRl = (RelativeLayout) findViewById(R.id.desktopAndLockScreenWallpaperTabRl);
        this.externalScreenWallpaperTabRl = (RelativeLayout) findViewById(R.id.externalScreenWallpaperTabRl);
        this.desktopWallpaperTabRl.setOnClickListener(this);
        this.lockScreenWallpaperTabRl.setOnClickListener(this);
        this.desktopAndLockScreenWallpaperTabRl.setOnClickListener(this);
        this.externalScreenWallpaperTabRl.setOnClickListener(this);
        // Only the desktop tab starts with the selected description, matching the initial
        // selection made below.
        setTabDescription(this.desktopWallpaperTabRl, getString(R.string.set_wallpaper), true);
        setTabDescription(this.lockScreenWallpaperTabRl, getString(R.string.flip_lock_screen_wallpaper), false);
        setTabDescription(this.desktopAndLockScreenWallpaperTabRl, getString(R.string.flip_wallpaper_and_lock_screen), false);
        setTabDescription(this.externalScreenWallpaperTabRl, getString(R.string.flip_outside_screen_wallpaper), false);
        this.desktopWallpaperTabTv = (TextView) findViewById(R.id.desktopWallpaperTabTv);
        this.lockScreenWallpaperTabTv = (TextView) findViewById(R.id.lockScreenWallpaperTabTv);
        this.desktopAndLockScreenWallpaperTabTv = (TextView) findViewById(R.id.desktopAndLockScreenWallpaperTabTv);
        this.externalScreenWallpaperTabTv = (TextView) findViewById(R.id.externalScreenWallpaperTabTv);
        Typeface tf = FontUtils.getHanYiTypeface(70, 0, true, true);
        this.desktopWallpaperTabTv.setTypeface(tf);
        this.lockScreenWallpaperTabTv.setTypeface(tf);
        this.desktopAndLockScreenWallpaperTabTv.setTypeface(tf);
        // On fold devices the combined tab uses a different label string.
        if (CommonUtils2.getInstance().isFold()) {
            this.desktopAndLockScreenWallpaperTabTv.setText(getString(R.string.wallpaper_set_all));
        } else {
            this.desktopAndLockScreenWallpaperTabTv.setText(getString(R.string.flip_wallpaper_and_lock_screen));
        }
        this.externalScreenWallpaperTabTv.setTypeface(tf);
        this.currentScreenResolutionLl = (LinearLayout) findViewById(R.id.currentScreenResolutionLl);
        TextView currentScreenResolutionTv = (TextView) findViewById(R.id.currentScreenResolutionIv);
        if (currentScreenResolutionTv != null) {
            currentScreenResolutionTv.setTypeface(FontUtils.getHanYiTypeface(65, 0, true, true));
        }
        ThemeUtils.setNightMode(this.currentScreenResolutionLl, 0);
        ThemeUtils.setNightMode(currentScreenResolutionTv, 0);
        ThemeUtils.setNightMode(this.desktopWallpaperTabTv, 0);
        ThemeUtils.setNightMode(this.lockScreenWallpaperTabTv, 0);
        ThemeUtils.setNightMode(this.desktopAndLockScreenWallpaperTabTv, 0);
        ThemeUtils.setNightMode(this.externalScreenWallpaperTabTv, 0);
        FontSizeUtils.resetFontsizeIfneeded(this, this.desktopWallpaperTabTv, 4);
        FontSizeUtils.resetFontsizeIfneeded(this, this.lockScreenWallpaperTabTv, 4);
        FontSizeUtils.resetFontsizeIfneeded(this, this.desktopAndLockScreenWallpaperTabTv, 4);
        FontSizeUtils.resetFontsizeIfneeded(this, this.externalScreenWallpaperTabTv, 4);
        this.sourceIv = (ImageView) findViewById(R.id.sourceIv);
        // 4 is View.INVISIBLE: on pads the source image keeps its layout space but is not drawn.
        if (CommonUtils2.getInstance().isPad()) {
            this.sourceIv.setVisibility(4);
        }
        ThemeUtils.setNightMode(this.sourceIv, 0);
        AccessibilityUtils2.setPlainTextDesc(this.sourceIv, AccessibilityUtils2.stringAppend(getString(R.string.image), "-", getString(R.string.speech_text_Drag_four_corners_to_crop)));
        this.desktopWallpaperTabIv = (ImageView) findViewById(R.id.desktopWallpaperTabIv);
        this.lockScreenWallpaperTabIv = (ImageView) findViewById(R.id.lockScreenWallpaperTabIv);
        this.desktopAndLockScreenTabIv = (ImageView) findViewById(R.id.desktopAndLockScreenWallpaperTabIv);
        this.externalScreenTabIv = (ImageView) findViewById(R.id.externalScreenWallpaperTabIv);
        this.cropDragView = (AreaCropOperatorView) findViewById(R.id.cropDragView);
        this.scrollScreenSwitchLl = (LinearLayout) findViewById(R.id.scrollScreenSwitchLl);
        ThemeUtils.setNightMode(this.scrollScreenSwitchLl, 0);
        this.scrollScreenSwitchLl.setBackgroundResource(R.drawable.ic_scroll_screen_switch_bg);
        this.scrollScreenSwitchOnLl = (LinearLayout) findViewById(R.id.scrollScreenSwitchOnLl);
        this.scrollScreenSwitchOffLl = (LinearLayout) findViewById(R.id.scrollScreenSwitchOffLl);
        this.scrollScreenSwitchOnLl.setOnClickListener(this);
        this.scrollScreenSwitchOffLl.setOnClickListener(this);
        ThemeUtils.setNightMode(this.scrollScreenSwitchOnLl, 0);
        ThemeUtils.setNightMode(this.scrollScreenSwitchOffLl, 0);
        setSwitchDescription(this.scrollScreenSwitchOnLl, getString(R.string.speech_text_scroll_screen_switch_on));
        setSwitchDescription(this.scrollScreenSwitchOffLl, getString(R.string.speech_text_scroll_screen_switch_off));
        ImageView scrollScreenSwitchOnIv = (ImageView) findViewById(R.id.scrollScreenSwitchOnIv);
        ImageView scrollScreenSwitchOffIv = (ImageView) findViewById(R.id.scrollScreenSwitchOffIv);
        ThemeUtils.setNightMode(scrollScreenSwitchOnIv, 0);
        ThemeUtils.setNightMode(scrollScreenSwitchOffIv, 0);
        this.updateDot = (ImageView) findViewById(R.id.update_dot);
        this.bottomLineView = findViewById(R.id.bottom_line_view);
        this.bottomNavigationFl = (FrameLayout) findViewById(R.id.bottomNavigationFl);
        // The starting navigation bar state is read once here, and later changes arrive through
        // NavBarCallback. onDestroy releases the helper.
        this.navBarHelper = new NavBarManager(this);
        this.isNavBarOn = this.navBarHelper.getNavBarOn();
        this.navBarHelper.addListener(new NavBarCallback(this));
        this.bottomNavigationFl.setVisibility(0);
        this.bottomNavigationFl.setBackgroundColor(getResources().getColor(R.color.white));
        // 0 is View.VISIBLE and 8 is View.GONE. Layout 1 shows four tabs, layout 2 hides only the
        // external-screen tab, and layout 0 hides all tabs and the switch. In layout 0 the
        // navigation area is made INVISIBLE, so it keeps its space, with a dark background.
        if (this.screenStyleType == 1) {
            this.desktopWallpaperTabRl.setVisibility(0);
            this.lockScreenWallpaperTabRl.setVisibility(0);
            this.desktopAndLockScreenWallpaperTabRl.setVisibility(0);
            this.externalScreenWallpaperTabRl.setVisibility(0);
        } else if (this.screenStyleType == 2) {
            this.desktopWallpaperTabRl.setVisibility(0);
            this.lockScreenWallpaperTabRl.setVisibility(0);
            this.desktopAndLockScreenWallpaperTabRl.setVisibility(0);
            this.externalScreenWallpaperTabRl.setVisibility(8);
        } else if (this.screenStyleType == 0) {
            this.desktopWallpaperTabRl.setVisibility(8);
            this.lockScreenWallpaperTabRl.setVisibility(8);
            this.desktopAndLockScreenWallpaperTabRl.setVisibility(8);
            this.externalScreenWallpaperTabRl.setVisibility(8);
            this.scrollScreenSwitchLl.setVisibility(8);
            this.bottomNavigationFl.setVisibility(4);
            this.bottomNavigationFl.setBackgroundColor(getResources().getColor(R.color.colorBackgroundDark));
        }
        // Tabbed layouts start on the desktop tab with the right switch half selected. The no-tab
        // layout instead gets one fixed ratio: fold devices use twice width over height (1080 * 2
        // / 2400 = 0.9); AIGC input uses 1:1 on pads or outWidth / outHeight elsewhere; the rest
        // use the flip screen's long over short side.
        if (this.screenStyleType == 1 || this.screenStyleType == 2) {
            updateBottomNavigationSelectTab(R.id.desktopWallpaperTabRl, false);
            updateSlideTab(1);
            this.bottomLineView.setVisibility(0);
            this.cropAdapter.setCurrCropState();
        } else if (this.screenStyleType == 0) {
            if (CommonUtils2.getInstance().isFold()) {
                float aspect = (ScreenUtils.screenWidth(ThemeApp.getInstance()) * 2.0f) / ScreenUtils.realScreenHeight(ThemeApp.getInstance());
                this.cropDragView.setAspectRatio(aspect);
            } else if (isAigcSource()) {
                // With the current-resolution option, the current-resolution bar replaces the
                // bottom navigation.
                if (this.isCurrentScreenResolution) {
                    this.bottomNavigationFl.setVisibility(8);
                    this.currentScreenResolutionLl.setVisibility(0);
                }
                if (CommonUtils2.getInstance().isPad()) {
                    this.cropDragView.setAspectRatio(1.0d, false);
                } else {
                    this.cropDragView.setAspectRatio((this.outWidth * 1.0f) / this.outHeight, false);
                }
            } else {
                this.cropDragView.setAspectRatio(FlipUtils.getMaxScreenSize() * 1.0F / FlipUtils.getMinScreenSize(), false);
            }
            this.bottomLineView.setVisibility(8);
        }
        // The update dot shows only in the four-tab layout while the external-screen tab is still
        // marked first-time. Selecting that tab clears the mark.
        if (this.screenStyleType == 1 && SharedPrefUtils.getFlipExternalScreenWallpaperIsFirst()) {
            this.updateDot.setVisibility(0);
        } else {
            this.updateDot.setVisibility(8);
        }
        // These overrides come after the layout choice, so they win over it. From 14 is tied to
        // the lock-screen target with no navigation, and AIGC input on fold devices uses no target
        // at all (-1).
        if (this.from == 14) {
            this.bottomNavigationFl.setVisibility(8);
            this.scrollScreenSwitchLl.setVisibility(8);
            this.wallpaperType = 2;
        }
        if (CommonUtils2.getInstance().isFold() && isAigcSource()) {
            this.bottomNavigationFl.setVisibility(8);
            this.scrollScreenSwitchLl.setVisibility(8);
            this.wallpaperType = -1;
        }
        if (!this.showScrollSwitch) {
            this.scrollScreenSwitchLl.setVisibility(8);
        }
        this.cropAdapter.restoreInstanceState(savedInstanceState);
        // Crop setup starts here only when picture permission is already granted; the loading
        // dialog is skipped on fold devices. Without permission nothing is decoded in onCreate,
        // and onGoGalleryPermissionGrant later posts a decode run.
        boolean requestImageSuccess = ThemeUtils.requestPicAndMovPermission(this, false);
        PluginUtils.infoWithBoolean("requestPicAndMovPermission:", requestImageSuccess, TAG);
        if (requestImageSuccess) {
            if (!CommonUtils2.getInstance().isFold()) {
                showLoadDialog(getResources().getString(R.string.flip_loading_image));
            }
            cropDataInit();
        }
        // Fold devices get a task bar helper, which onResume uses to adjust the bottom navigation
        // margin and onDestroy releases.
        if (CommonUtils2.getInstance().isFold()) {
            if (this.foldCallbackHelper == null) {
                this.foldCallbackHelper = new TaskBarManager(this);
            }
            this.foldCallbackHelper.setCallback(new CropTaskBarListener(this));
        }
    }

    /**
     * Tear-down runs inside one try, so the first exception skips every later step and is only
     * logged. The pre-draw listener is removed first so that no crop setup starts after
     * destruction.
     */
    @Override
    public final void onDestroy() {
        try {
            super.onDestroy();
            if (this.sourceIv != null) {
                ViewTreeObserver vto = this.sourceIv.getViewTreeObserver();
                vto.removeOnPreDrawListener(this.preDrawListener);
            }
            this.cropAdapter.onDestroy();
            EventBus.getDefault().unregister(this);
            closeDialog();
            CropCommonUtils.dismissGuidePopupWindow();
            resetValue();
            // removeCallbacksAndMessages(null) drops every pending post on this handler, including
            // the delayed runnables from closeDialog and showLoadDialog. The field is then cleared
            // so later calls skip posting.
            if (this.mainHandler != null) {
                this.mainHandler.removeCallbacksAndMessages(null);
                this.mainHandler = null;
            }
            if (this.navBarHelper != null) {
                this.navBarHelper.destroy();
            }
            if (this.foldCallbackHelper != null) {
                this.foldCallbackHelper.onDestroy();
            }
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("onDestroy error is : "), TAG);
        }
    }

    /**
     * Posts ImageCropDecodeRunnable mode 1 instead of running it directly, so it runs on the main
     * looper after the current callback.
     */
    @Override
    public final void onGoGalleryPermissionGrant(int sensitivePermission) {
        ThemeLog.i(TAG, "onGoGalleryPermissionGrant");
        this.mainHandler.post(new ImageCropDecodeRunnable(this, 1));
    }

    /**
     * Ignored on API levels above 33 and for a null message. Otherwise the screen finishes only
     * when the message asks for it and the activity is not already finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCloseImageActivityEventMessage(MsgSaveImageChooseEventMessage messageEvent) {
        if (Build.VERSION.SDK_INT > 33) {
            ThemeLog.i(TAG, "onMsgCloseImageActivityEventMessage msg is null");
            return;
        }
        if (messageEvent == null) {
            ThemeLog.i(TAG, "onMsgCloseImageActivityEventMessage msg is null");
            return;
        }
        boolean isCloseActivity = messageEvent.isCloseImageCropActivity();
        ThemeLog.i(TAG, "onMsgCloseImageActivityEventMessage isCloseActivity:" + isCloseActivity);
        if (!isFinishing() && !isDestroyed()) {
            if (isCloseActivity) {
                finish();
                ThemeLog.i(TAG, "onMsgCloseImageActivityEventMessage close");
                return;
            }
            return;
        }
        ThemeLog.i(TAG, "onMsgCloseImageActivityEventMessage isFinish");
    }

    /**
     * Navigation bar styling is applied again on each resume. For the from values 3, 8 and 18 with
     * gallery picking supported, the screen finishes when the color helper reports an invalid mode
     * that has changed; errors are logged.
     */
    @Override
    public final void onResume() {
        super.onResume();
        TaskBarManager.updateNavigationBarInAndroidV(this);
        TaskBarManager.setNavigationBarBgColorTransparent(this);
        if (this.foldCallbackHelper != null) {
            this.foldCallbackHelper.updateRootViewBottomMarginForFold(this, this.bottomNavigationFl, true);
        }
        if (WallpaperHelper.isGalleryPickSupported() && (this.from == 3 || this.from == 8 || this.from == 18)) {
            try {
                if (this.colorHelper == null) {
                    this.colorHelper = new BitmapColorHelper();
                    this.colorHelper.initColorMode(this);
                    this.colorHelper.setColorMode(this);
                }
                if (this.colorHelper.checkModeInvalid(this) && this.colorHelper.checkColorModeChange()) {
                    ThemeLog.e(TAG, "Color mode change finish()");
                    finish();
                }
            } catch (Exception e) {
                LogHelper.logException("onResume-e:", e, TAG);
            }
        }
    }

    /**
     * The adapter writes its state into the same bundle that onCreate later passes to handleBundle
     * on fold devices and to restoreInstanceState.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.cropAdapter.saveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.cropAdapter.onWindowFocusChanged(hasFocus);
    }

    /**
     * Called on orientation change and in onDestroy, and cleared directly before each crop rebuild
     * in onClick.
     */
    public void resetValue() {
        this.cropDataPending = false;
    }

    /**
     * Each branch acts only when its tab is not already selected, so tapping the current tab does
     * not restart the ratio animation. The chosen tab's icon and label are selected and the other
     * three cleared. Only the desktop tab shows the scroll switch (when allowed) and resets it to
     * the right half.
     */
    public void setBottomTabState(int tabId, boolean isAnim) {
        if (tabId == R.id.desktopWallpaperTabRl && !this.desktopWallpaperTabIv.isSelected()) {
            setCropAspectRatio(isAnim);
            if (this.showScrollSwitch) {
                this.scrollScreenSwitchLl.setVisibility(0);
            } else {
                this.scrollScreenSwitchLl.setVisibility(8);
            }
            updateSlideTab(1);
            this.desktopWallpaperTabIv.setSelected(true);
            setTabDescription(this.desktopWallpaperTabRl, getString(R.string.set_wallpaper), true);
            this.lockScreenWallpaperTabIv.setSelected(false);
            this.desktopAndLockScreenTabIv.setSelected(false);
            this.externalScreenTabIv.setSelected(false);
            this.desktopWallpaperTabTv.setSelected(true);
            this.lockScreenWallpaperTabTv.setSelected(false);
            this.desktopAndLockScreenWallpaperTabTv.setSelected(false);
            this.externalScreenWallpaperTabTv.setSelected(false);
            return;
        }
        if (tabId == R.id.lockScreenWallpaperTabRl && !this.lockScreenWallpaperTabIv.isSelected()) {
            setCropAspectRatio(isAnim);
            this.scrollScreenSwitchLl.setVisibility(8);
            this.desktopWallpaperTabIv.setSelected(false);
            this.lockScreenWallpaperTabIv.setSelected(true);
            setTabDescription(this.lockScreenWallpaperTabRl, getString(R.string.flip_lock_screen_wallpaper), true);
            this.desktopAndLockScreenTabIv.setSelected(false);
            this.externalScreenTabIv.setSelected(false);
            this.desktopWallpaperTabTv.setSelected(false);
            this.lockScreenWallpaperTabTv.setSelected(true);
            this.desktopAndLockScreenWallpaperTabTv.setSelected(false);
            this.externalScreenWallpaperTabTv.setSelected(false);
            return;
        }
        if (tabId == R.id.desktopAndLockScreenWallpaperTabRl && !this.desktopAndLockScreenTabIv.isSelected()) {
            setCropAspectRatio(isAnim);
            this.scrollScreenSwitchLl.setVisibility(8);
            this.desktopWallpaperTabIv.setSelected(false);
            this.lockScreenWallpaperTabIv.setSelected(false);
            this.desktopAndLockScreenTabIv.setSelected(true);
            setTabDescription(this.desktopAndLockScreenWallpaperTabRl, getString(R.string.flip_wallpaper_and_lock_screen), true);
            this.externalScreenTabIv.setSelected(false);
            this.desktopWallpaperTabTv.setSelected(false);
            this.lockScreenWallpaperTabTv.setSelected(false);
            this.desktopAndLockScreenWallpaperTabTv.setSelected(true);
            this.externalScreenWallpaperTabTv.setSelected(false);
            return;
        }
        // The external-screen tab uses a fixed ratio instead of setCropAspectRatio. It also clears
        // the first-time mark and hides the update dot, so the dot does not come back.
        if (tabId == R.id.externalScreenWallpaperTabRl && !this.externalScreenTabIv.isSelected()) {
            this.scrollScreenSwitchLl.setVisibility(8);
            this.desktopWallpaperTabIv.setSelected(false);
            this.lockScreenWallpaperTabIv.setSelected(false);
            this.desktopAndLockScreenTabIv.setSelected(false);
            this.externalScreenTabIv.setSelected(true);
            this.desktopWallpaperTabTv.setSelected(false);
            this.lockScreenWallpaperTabTv.setSelected(false);
            this.desktopAndLockScreenWallpaperTabTv.setSelected(false);
            this.externalScreenWallpaperTabTv.setSelected(true);
            setTabDescription(this.externalScreenWallpaperTabRl, getString(R.string.flip_outside_screen_wallpaper), true);
            this.cropDragView.setAspectRatio(0.9009009009009009d, isAnim);
            SharedPrefUtils.saveFlipExternalScreenWallpaperFirstState(false);
            this.updateDot.setVisibility(8);
        }
    }

    /**
     * Returns true when a warning dialog was shown, false otherwise. Only wallpaperType 1 or 2 is
     * checked, and nothing is checked without the wallpaper service.
     */
    public boolean showSelectLockWallpaperDialog() {
        if (this.wallpaperType != 1 && this.wallpaperType != 2) {
            return false;
        }
        WallpaperOperateService wService = ServiceLocator.getService(WallpaperOperateService.class);
        if (wService != null) {
            // In-use info for type 101 is read as JSON into a ThemeWallpaperInfoInUse. On non-fold
            // devices a bound wallpaper opens the bind dialog with listener code 4.
            ThemeWallpaperInfoInUse wallpaperInfoInUseFromLocal = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(wService.getWallpaperInfoInUse(101), ThemeWallpaperInfoInUse.class);
            if (!CommonUtils2.getInstance().isFold()) {
                if (wallpaperInfoInUseFromLocal != null && wallpaperInfoInUseFromLocal.isBindWallpaper()) {
                    ThemeDialogManager.showBindDialogOfInUse(this, false, new ImageCropDialogClickListener(this, 4));
                    return true;
                }
            } else {
                // On fold devices the 101 and 103 entries are both read. A subType of 4 in either
                // opens the dialog with code 2, and this is checked before binding. Otherwise a
                // binding in either opens the dialog with code 3.
                boolean isBindWallpaperForHome = wallpaperInfoInUseFromLocal.isBindWallpaper();
                boolean isFlipHomeInUse = wallpaperInfoInUseFromLocal.subType == 4;
                ThemeWallpaperInfo wallpaperInfoInUseFromExt = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(wService.getWallpaperInfoInUse(103), ThemeWallpaperInfoInUse.class);
                boolean isBindWallpaperForLock = false;
                if (isBindWallpaperForHome || wallpaperInfoInUseFromExt.isBindWallpaper()) {
                    isBindWallpaperForLock = true;
                }
                if (isFlipHomeInUse || wallpaperInfoInUseFromExt.subType == 4) {
                    ThemeDialogManager.showDialogOfDeformerInUse(this, new ImageCropDialogClickListener(this, 2));
                    return true;
                }
                if (isBindWallpaperForLock) {
                    ThemeDialogManager.showBindDialogOfInUseOutEdit(this, new ImageCropDialogClickListener(this, 3));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picture permission is requested again after storage permission is granted, except on
     * overseas devices, where nothing happens.
     */
    @Override
    public void storagePermissionGrantedWrapper() {
        if (!DeviceTypeUtils.isOverseas()) {
            ThemeLog.i(TAG, "storagePermissionGrantedWrapper");
            ThemeUtils.requestPicAndMovPermission(this, false);
        }
    }

    /**
     * Ids other than the four target tabs are ignored. For tabs, the adapter is told first, then
     * the selection is applied, and the four descriptions are refreshed from the resulting
     * selected state.
     */
    public void updateBottomNavigationSelectTab(int tabId, boolean isAnim) {
        if (tabId != R.id.desktopWallpaperTabRl && tabId != R.id.lockScreenWallpaperTabRl && tabId != R.id.desktopAndLockScreenWallpaperTabRl && tabId != R.id.externalScreenWallpaperTabRl) {
            return;
        }
        this.cropAdapter.onBottomTabSelected();
        setBottomTabState(tabId, isAnim);
        setTabDescription(this.desktopWallpaperTabRl, getString(R.string.set_wallpaper), this.desktopWallpaperTabIv.isSelected());
        setTabDescription(this.lockScreenWallpaperTabRl, getString(R.string.flip_lock_screen_wallpaper), this.lockScreenWallpaperTabIv.isSelected());
        setTabDescription(this.desktopAndLockScreenWallpaperTabRl, getString(R.string.flip_wallpaper_and_lock_screen), this.desktopAndLockScreenTabIv.isSelected());
        setTabDescription(this.externalScreenWallpaperTabRl, getString(R.string.flip_outside_screen_wallpaper), this.externalScreenWallpaperTabTv.isSelected());
    }

    /**
     * Position 0 selects the left "on" half; any other value selects the "off" half. The call does
     * nothing until both switch halves are bound in onCreate.
     */
    public void updateSlideTab(int pos) {
        if (this.scrollScreenSwitchOnLl != null && this.scrollScreenSwitchOffLl != null) {
            PluginUtils.logInt("updateSlideTab pos=", pos, TAG);
            if (pos == 0) {
                this.isSlideTabLeft = true;
                this.scrollScreenSwitchOnLl.setBackgroundResource(R.drawable.ic_tab_slider_selected);
                this.scrollScreenSwitchOffLl.setBackground(null);
            } else {
                this.isSlideTabLeft = false;
                this.scrollScreenSwitchOffLl.setBackgroundResource(R.drawable.ic_tab_slider_selected);
                this.scrollScreenSwitchOnLl.setBackground(null);
            }
        }
    }

    /**
     * The common title is used everywhere except on fold devices.
     */
    @Override
    public boolean useVivoCommonTitle() {
        return !CommonUtils2.getInstance().isFold();
    }
}
