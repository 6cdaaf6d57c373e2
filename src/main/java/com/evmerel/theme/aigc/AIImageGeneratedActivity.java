/*
 * Shows an AI wallpaper style preview and lets the user start image-based generation from a camera
 * photo or a gallery pick. The chosen image goes through an external crop step: a camera photo
 * comes back in onActivityResult and is sent to crop, and the cropped file returns through
 * onNewIntent. There it is copied to a fixed per-source path and decoded into a bitmap for
 * AIGenerateImageManager. pendingAction remembers a capture or pick that was blocked, so it can be
 * replayed after login or after the online-service dialog is confirmed. shouldReloadOnResume keeps
 * page-show reporting from repeating when the user returns from the camera or crop screens.
 */
package com.evmerel.theme.aigc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.grid.ResponsiveManager;
import app.grid.GridSpec;
import app.grid.GridSystemFactory;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveState;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.aigc.utils.AIGCReportHelper;
import com.evmerel.theme.aigc.utils.AIGenerateDialogHelper;
import com.evmerel.theme.aigc.utils.AIGenerateImageManager;
import com.evmerel.theme.aigc.utils.AIGenerateImagePicker;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.eventbus.MsgSaveImageChooseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.DeductDialogConfirmListener;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccountStateListener;
import com.evmerel.theme.utils.ThemeAccountManager;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.core.MultiShadowHelper;

import java.io.File;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;

import aigc.callback.AIImageClickListener;
import aigc.callback.AIImageLoadTarget;
import aigc.callback.ImageBitmapRequestListener;
import aigc.callback.ImageDrawableRequestListener;
import aigc.callback.ImageDrawableFallbackListener;
import aigc.callback.AIImageGenerateCallback;

import androidx.core.app.ActivityCompat;
import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;

/**
 * Receives the style data as a serialized AIGenerateBean under the "aigc_bean" extra; nearly every
 * action below depends on that bean being present.
 */
@Route(path = "/BizAIGC/AIImageGeneratedActivity")
public class AIImageGeneratedActivity extends Activity implements DialogResultCallback, AccountStateListener, ResponsiveHost {
    private static final String TAG = "AIImageGeneratedActivity-TAG";
    /**
     * Target directory for cropped copies; copyCropFile creates it when it is missing.
     */
    public static final String aigcCustomDir = ThemeConstants.FLIP_CROP_PICTURE + "aigc/custom/";
    /**
     * Suffix of the copied crop file; the full name is prefixed with the bean's source info, so
     * each source reuses and overwrites one file.
     */
    public static final String cropFileName = "aigc_wallpaper.png";
    /**
     * At most one manager is kept; generateImage destroys the previous one before creating a new
     * one, so only the latest generation stays attached to lifecycle pause and resume.
     */
    public AIGenerateImageManager imageManager = null;
    /**
     * When true, onResume reports a page show; the camera and crop return paths clear it so the
     * following resume only resets it instead of reporting again.
     */
    public boolean shouldReloadOnResume = true;
    public HoverEffect hoverEffect;
    public VTitleBarView titleBar;
    public RelativeLayout maskBottomLayout;
    public final boolean isFoldScreen = CommonUtils2.getInstance().isFold();
    public ImageView aiStyleImage;
    public RelativeLayout loadLayout;
    public LinearLayout bottomLayout;
    public TextView styleNameView;
    public TextView styleNameTipView;
    public ViewGroup bottomContainer;
    public VButton takePhotoButton;
    public VButton pickImageButton;
    public Uri photoUri;
    /**
     * Created lazily in onResume, so canGenerate only shows its dialogs after the first resume and
     * skips them while this is still null.
     */
    public ThemeDialogManager dialogHelper = null;
    public AIGenerateBean generateBean;
    /**
     * Used as pendingAction values; TAKE_PHOTO's value 1 is also the request code onActivityResult
     * checks for a finished camera capture.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int PICK_IMAGE = 2;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1002;
    /**
     * 0 means nothing pending; accountLogin and onDialogResult replay a non-zero value once and
     * then reset it to 0.
     */
    public int pendingAction = 0;
    public final ThemeAccountManager callbackHelper = new ThemeAccountManager();
    public GridSpec gridInfo;
    public final ResponsiveManager responsiveHelper = new ResponsiveManager();
    /**
     * Pixel gap between the two bottom buttons; calculateButtonWidth subtracts it once and
     * updateLayoutGrid applies it as the pick button's start margin.
     */
    public int gridPadding;

    /**
     * Checks, in order, network, lite install, login and the online-service switch, and acts only
     * on the first that fails. For example, with no network and no login, only the network toast
     * appears and no login is started; returns true only when all four pass.
     */
    public final boolean canGenerate() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            ThemeLog.d(TAG, "aigc generate ,network error !");
            return false;
        } else if (CommonUtils2.getInstance().isLite()) {
            ThemeLog.d(TAG, "aigc generate ,not install apk !");
            if (dialogHelper != null) {
                dialogHelper.showRecoverInstallDialog(false);
            }
            return false;
        } else if (!BusinessAbilityHelper.isLogin() || BusinessAbilityHelper.isLoginInvalid()) {
            ThemeLog.d(TAG, "aigc generate fail,not login !");
            BusinessAbilityHelper.loginVivoAccount(this, R.string.login_account_and_generate);
            return false;
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            ThemeLog.d(TAG, "aigc generate ,online service not open !");
            if (dialogHelper != null) {
                dialogHelper.showOnlineContentDialogForAigc();
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void accountNameChange() {

    }

    /**
     * Replays the action that was blocked by a login prompt; it runs canGenerate again, so any
     * later check can still stop it.
     */
    @Override
    public void accountLogin() {
        switch (pendingAction) {
            case TAKE_PHOTO:
                takePhoto();
                break;
            case PICK_IMAGE:
                pickPhoto();
                break;
        }
        // Cleared even when nothing was pending, so a later login never replays a stale action.
        pendingAction = 0;
    }

    @Override
    public void accountLogoff() {

    }

    @Override
    public Activity getResponsiveSubject() {
        return this;
    }

    @Override
    public Context getResponsiveContext() {
        return this;
    }

    /**
     * The overridden entry point builds the whole screen. On pads it sets up hover effects, then
     * it inflates the layout, configures the title bar and binds views. It then reads the bean and
     * starts the preview load, and finally registers for responsive layout updates.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (imageManager != null){
            imageManager.onDestroy();
        }

        if (CommonUtils2.getInstance().isPad()){
            hoverEffect = new HoverEffect((ViewGroup) getWindow().getDecorView());
            hoverEffect.setHoverEventHelper(new MultiShadowHelper(this));
        }
        ThemeUtils.requestOrientation(this);
        // Edge-to-edge is enabled before setContentView; the title bar then opts out of
        // insets-based height, and the bottom bar gets its own insets listener in
        // adapterBottomLayout.
        AndroidFeatureAdapterUtils.enableEdgeToEdge(this, true);
        setContentView(R.layout.aigc_image_activity);

        this.titleBar = findViewById(R.id.title_bar);
        this.titleBar.showInCenter(true)
                .setNavigationIcon(3909) //设置导航图标
                .setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT)
                .setNavigationIconTint(ColorStateList.valueOf(Color.WHITE), PorterDuff.Mode.SRC_IN)
                .setNavigationContentDescription()
                .setNavigationOnClickListener(new AIImageClickListener(this, 0))
                .addMenuItem(R.drawable.svg_aigc_hint_icon, R.id.menu_item_aigc_hint)
                .disableToolbarNightMode()
                .setMenuItemClickListener(new DeductDialogConfirmListener(5, this));
        this.titleBar.getMenuItem(R.id.menu_item_aigc_hint).setContentDescription(getResources().getString(R.string.wallpaper_preview_detail));
        this.titleBar.setFitSystemHeightByWindowInsets(false);
        updateTitleMargin();

        bottomLayout = findViewById(R.id.bottom_layout);
        maskBottomLayout = findViewById(R.id.aigc_mask_bottom);
        takePhotoButton = findViewById(R.id.take_photo);
        styleNameTipView = findViewById(R.id.style_name_tip);
        aiStyleImage = findViewById(R.id.ai_style);
        loadLayout = findViewById(R.id.load_layout);
        styleNameView = findViewById(R.id.style_name);
        pickImageButton = findViewById(R.id.pick_image);
        bottomContainer = findViewById(R.id.rl_bottom_layout);

        // On this ROM version the button labels may wrap to two lines and are then ellipsized, so
        // long translations stay inside the button.
        if(OsVersionUtils.isSystemRom16Version()){
            if(takePhotoButton != null){
                takePhotoButton.setMaxLines(2);
                TextView titleTxView = takePhotoButton.getButtonTextView();
                if (titleTxView != null) {
                    titleTxView.setEllipsize(TextUtils.TruncateAt.END);
                    TypefaceUtils.setTypeface(titleTxView, 70);
                }
            }
            if(pickImageButton != null){
                pickImageButton.setMaxLines(2);
                TextView titleTxView = pickImageButton.getButtonTextView();
                if (titleTxView != null) {
                    titleTxView.setEllipsize(TextUtils.TruncateAt.END);
                    TypefaceUtils.setTypeface(titleTxView, 70);
                }
            }
        }

        // Fold devices center the bottom buttons; the tip text is centered only on the inner
        // screen, and onConfigurationChanged reapplies this rule on each change.
        if (isFoldScreen) {
            ((LinearLayout)bottomContainer).setGravity(Gravity.CENTER);
            if (FoldScreenUtils.isInnerScreen()) {
                styleNameTipView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else {
                styleNameTipView.setGravity(Gravity.START | Gravity.TOP);
            }
        }
        takePhotoButton.setOnClickListener(new AIImageClickListener(this, 1));
        pickImageButton.setOnClickListener(new AIImageClickListener(this, 2));

        if (AIGenerateDialogHelper.getInstance().needShowImageGenerateHintDialog()) {
            AIGenerateDialogHelper.getInstance().showImageGenerateHintDialog(this);
        }

        // 获取全局数据
        Intent intent = this.getIntent();
        if (intent == null) {
            ThemeLog.e(TAG, "intent is null");
        } else {
            // getSerializableExtra throws when the extra is not an AIGenerateBean; the exception
            // is logged and generateBean stays null, which then takes the logging branch below.
            try {
                // 缓存数据
                generateBean = (AIGenerateBean) intent.getSerializableExtra("aigc_bean");
                ThemeLog.i(TAG, "intent data:" + generateBean);
            } catch (Exception e) {
                ThemeLog.e(TAG, "exception is " + e.getMessage());
            }
            if (generateBean == null) {
                ThemeLog.e(TAG, "intent data is null");
            } else {
                // Fold devices load a bitmap sized for the current screen through loadDetailImage;
                // other devices load a drawable, and pads prefer the pad-specific detail URL when
                // it is non-empty.
                if (isFoldScreen) {
                    // 加载大图
                    loadDetailImage();
                } else {
                    String url = generateBean.getDetail();
                    if (CommonUtils2.getInstance().isPad() && !TextUtils.isEmpty(generateBean.getPadDetail())){
                        url = generateBean.getPadDetail();
                    }
                    loadBackgroundImage(url);
                }
                styleNameView.setText(generateBean.getStyleName());
                // The account callback is registered only when a bean exists, so without one
                // accountLogin never replays an action.
                callbackHelper.setCallback(this);
            }
        }
        adapterBottomLayout();
        // 注册布局切换监听
        responsiveHelper.register(this);
        gridInfo = responsiveHelper.currentState.gridSystem;
    }

    /**
     * Ends the loading state and reveals the bottom bar even when resource is null, so a failed
     * load still leaves the buttons usable.
     */
    public static void showDrawable(AIImageGeneratedActivity activity, Drawable resource){
        activity.loadLayout.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        if (resource != null) {
            activity.aiStyleImage.setImageDrawable(resource);
        }
    }

    /**
     * Bitmap counterpart of showDrawable; a null or recycled bitmap is logged instead of set,
     * because a recycled bitmap cannot be drawn.
     */
    public static void showBitmap(AIImageGeneratedActivity activity, Bitmap resource){
        activity.loadLayout.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        if (resource == null || resource.isRecycled()) {
            ThemeLog.e(TAG, "bitmap is null");
        } else {
            activity.aiStyleImage.setImageBitmap(resource);
        }
    }

    /**
     * Loads the preview into aiStyleImage with transformed resources cached on disk. If the URL
     * fails, a second request loads a plain white drawable with its own fallback listener, so the
     * view gets a placeholder instead of staying empty. Pads scale with fitCenter and non-fold
     * phones with centerCrop; fold devices get no transform.
     */
    public void loadBackgroundImage(String url) {
        int placeholderColor = Color.WHITE;
        RequestBuilder<Drawable> request = Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(Glide.with(this)
                        .load(new ColorDrawable(placeholderColor))
                        .addListener(new ImageDrawableFallbackListener(this)));
        if (CommonUtils2.getInstance().isPad()){
            request.fitCenter();
        } else {
            if (!CommonUtils2.getInstance().isFold()){
                request.centerCrop();
            }
        }
        request.addListener(new ImageDrawableRequestListener(this))
                .into(this.aiStyleImage);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (CommonUtils2.getInstance().isPad() && hoverEffect != null){
            hoverEffect.updateEffectState();
        }

        if (imageManager != null) {
            imageManager.resume();
        }

        if (dialogHelper == null) {
            dialogHelper = new ThemeDialogManager(this, this);
        }

        // Three cases: report a page show when allowed and data exists; when reporting was
        // suppressed by a camera or crop return, just re-arm it; otherwise data is missing, which
        // is only logged.
        if (shouldReloadOnResume && generateBean != null) {
            AIGCReportHelper.reportImageGeneratePageShow(generateBean);
        } else if(!shouldReloadOnResume) {
            shouldReloadOnResume = true;
        } else {
            ThemeLog.e(TAG, "onResume data is null!");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (imageManager != null) {
            imageManager.pause();
        }
    }

    /**
     * Result handling for activities started here. Result code 8888 is passed back to this
     * activity's caller before finishing. A successful request code 1 sends the saved photoUri to
     * crop, and any other result re-enables page-show reporting.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first so the resume after the camera returns does not report a page show; only
        // the last branch sets it back.
        shouldReloadOnResume = false;
        ThemeLog.i(TAG, "onActivityResult resultCode:" + resultCode + ";requestCode:" + requestCode);
        if (resultCode == 8888) {
            setResult(8888, data);
            finish();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            long start = System.currentTimeMillis();
            // photoUri was saved by takePhoto before the camera opened, so it must still be set
            // when the capture result arrives.
            AIGenerateImagePicker.dealGalleryUriToCrop(this, generateBean, photoUri, 16);
            ThemeLog.i(TAG, "onActivityResult take photo diff : " + (System.currentTimeMillis() - start));
        } else {
            shouldReloadOnResume = true;
        }
    }

    /**
     * The responsive helper is updated first so its grid state matches the new configuration. On
     * fold devices orientation, preview image and title margin are then recomputed, because the
     * inner and outer screens use different detail images.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        responsiveHelper.onConfigurationChanged(config);
        if (this.isFoldScreen) {
            ThemeUtils.requestOrientation(this);
            // 加载大图
            loadDetailImage();
            updateTitleMargin();
        }
        if ((styleNameTipView != null && FoldScreenUtils.isInnerScreen())||
                CommonUtils2.getInstance().isPad()) {
            styleNameTipView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else {
            styleNameTipView.setGravity(Gravity.START | Gravity.TOP);
        }
    }

    /**
     * Switches to the loading state, hiding the buttons, then loads a bitmap into
     * AIImageLoadTarget. The inner fold screen uses the fold detail and other screens the normal
     * detail; on failure a white drawable is loaded as a bitmap with ImageBitmapRequestListener
     * attached. Without a bean the loading state stays visible.
     */
    public final void loadDetailImage() {
        loadLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        aiStyleImage.setBackgroundColor(Color.TRANSPARENT);
        if (generateBean != null) {
            String path = FoldScreenUtils.isInnerScreen() ? generateBean.getFoldDetail() : generateBean.getDetail();
            ThemeLog.i(TAG, "image path:" + path);
            Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(Glide.with(this)
                            .asBitmap()
                            .load(new ColorDrawable(Color.WHITE))
                    .addListener(new ImageBitmapRequestListener(this)))
                    .into(new AIImageLoadTarget(this));
        }
    }

    /**
     * Receives the cropped image. This activity is brought back to the front with the result
     * extras rather than through onActivityResult.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // On API levels up to TIRAMISU an event asks the crop screen to close, since the result
        // arrives here while that screen may still be open.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            MsgSaveImageChooseEventMessage msg = new MsgSaveImageChooseEventMessage();
            msg.setCloseImageCropActivity(true);
            EventBusHelper.getInstance().post(msg);
        }
        String path;
        if (intent == null) {
            ThemeLog.i(TAG, "onNewIntent---intent = null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            ThemeLog.i(TAG, "onNewIntent---bundle = null");
            return;
        }
        try {
            // On fold devices the inner-screen path wins over the outer one. Its output size comes
            // from the default display; the outer path uses display id 4096. For example,
            // innerPath set and outPath set selects innerPath with the default display's width and
            // height.
            if (this.isFoldScreen) {
                long start = System.currentTimeMillis();
                String innerPath = intent.getStringExtra("innerPath");
                String outPath = intent.getStringExtra("outPath");

                ThemeLog.d(TAG, "onNewIntent-->>innerPath is:" + innerPath + "  ;outpaht is:" + outPath);
                path = outPath;
                int outWidth;
                int outHeight;
                if (!TextUtils.isEmpty(innerPath)) {
                    path = innerPath;
                    outWidth = ScreenUtils.getDisplayScreenWidthByScreenId(this, Display.DEFAULT_DISPLAY);
                    outHeight = ScreenUtils.getDisplayScreenHeightByScreenId(this, Display.DEFAULT_DISPLAY);
                } else {
                    outWidth = ScreenUtils.getDisplayScreenWidthByScreenId(this, 4096);
                    outHeight = ScreenUtils.getDisplayScreenHeightByScreenId(this, 4096);
                }
                if (TextUtils.isEmpty(path)) {
                    ThemeLog.i(TAG, "CROP_PHOTO path is null error");
                    return;
                }
                //折叠屏等数据
                if (generateBean != null) {
                    // The measured size replaces the bean's output size only when the bean asks
                    // for the current screen resolution; otherwise the bean keeps its preset size.
                    if (generateBean.isGetCurrentScreenResolution()) {
                        ThemeLog.i(TAG, "data SetOutWidthAndHeight outWidth: " + outWidth + ";outHeight:" + outHeight);
                        generateBean.setOutWidth(outWidth);
                        generateBean.setOutHeight(outHeight);
                    }
                    ThemeLog.i(TAG, "CROP_PHOTO path:" + path);
                    String clipPath = copyCropFile(path);
                    generateBean.setClipPath(clipPath);
                    ThemeLog.i(TAG, "onActivityResult crop photo diff : " + (System.currentTimeMillis() - start));

                    generateImage();
                } else {
                    // 数据为null直接失败
                    ThemeLog.i(TAG, "onNewIntent data = null fail");
                }
                // The temporary crop file is deleted after its copy exists, including when the
                // bean is null and no generation ran.
                ThemeFileUtils.deleteOtherTempFile(path, false);
            } else {
                path = bundle.getString("path");
                if (TextUtils.isEmpty(path)) {
                    ThemeLog.i(TAG, "CROP_PHOTO path is null error");
                    return;
                }

                // Cleared before the work so the resume that follows this intent does not report a
                // page show.
                shouldReloadOnResume = false;
                long start = System.currentTimeMillis();
                String clipPath = copyCropFile(path);
                generateBean.setClipPath(clipPath);
                ThemeLog.i(TAG, "onActivityResult crop photo diff : " + (System.currentTimeMillis() - start));

                generateImage();
                ThemeFileUtils.deleteOtherTempFile(path, false);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "onNewIntent exception error", e);
        }
    }

    /**
     * Replaces any running manager, then decodes the copied crop into a bitmap and hands it to
     * generateByImage with a callback bound to this activity. A missing or undecodable file is
     * only logged, and BitmapFactory then returns null as the bitmap that is passed on.
     */
    public final void generateImage() {
        ThemeLog.i(TAG, "before generateByImage"
                +" width:"+ generateBean.getOutWidth() +", height:"+ generateBean.getOutHeight());
        if (imageManager != null) {
            imageManager.onDestroy();
        }
        imageManager = new AIGenerateImageManager(this);
        File file = new File(generateBean.getClipPath());
        if (!file.exists()) {
            ThemeLog.e(TAG, generateBean.getClipPath() + " is not exists!!!");
        }
        Bitmap bitmap = BitmapFactory.decodeFile(generateBean.getClipPath());
        imageManager.generateByImage(bitmap, generateBean, new AIImageGenerateCallback(this));
    }

    /**
     * Millisecond timestamp in the name keeps photos taken at different times from sharing a file
     * name.
     */
    public static String getAI_GCCameraPhotoName() {
        return "aigc_wallpaper_" + System.currentTimeMillis() + ".png";
    }

    /**
     * Runs canGenerate first, so every blocked case has already shown its toast, login or dialog
     * before the gallery check.
     */
    public final void pickPhoto() {
        if (!canGenerate()) {
            return;
        }
        boolean hasGalleryInstall = PackageInstallUtils.isAppInstalled(this, "com.vivo.gallery");
        ThemeLog.i(TAG, "pickPhoto hasGalleryInstall:"+ hasGalleryInstall);
        // When the gallery package is missing, installation from the system image is offered
        // instead of picking, and the pick is not retried afterwards.
        if (!hasGalleryInstall) {
            PackageInstallUtils.quickInstall(this, "/system/custom/app/VivoGallery/VivoGallery.apk", true,
                    getResources().getString(com.evmerel.theme.R.string.recover_dialog_tip, getResources().getString(com.evmerel.theme.R.string.wallpaper_gallery)), true);
            return;
        }

        AIGenerateImagePicker.pickImage(this, generateBean);
        // The report tag "2" marks a gallery pick and "1" in takePhoto marks a camera capture.
        AIGCReportHelper.reportImageGeneratePageClick(generateBean, "2");
    }

    public final void takePhoto() {
        if (!canGenerate()) {
            return;
        }
        // The returned URI is kept in a field because the camera result arrives later in
        // onActivityResult, which reads it for cropping.
        photoUri = AIGenerateImagePicker.takePhoto(this);
        boolean isPhotoUriNull = photoUri == null;
        ThemeLog.i(TAG, "takePhoto mPhotoUri == null ? " + isPhotoUriNull);
        if (photoUri != null) {
            ThemeLog.i(TAG, "takePhoto mPhotoUri.toString: " + photoUri);
        }
        AIGCReportHelper.reportImageGeneratePageClick(generateBean, "1");
    }

    /**
     * Copies the crop to a fixed path built from the bean's source info. For example, source info
     * "3" gives aigcCustomDir + "3_aigc_wallpaper.png". Any existing file there is deleted first,
     * a failed copy is tried once more, and the permissions are changed afterwards. The
     * destination path is returned whether or not the copy succeeded.
     */
    public final String copyCropFile(String sourcePath) {
        String destPath = aigcCustomDir + generateBean.getFromInfo() + "_" + cropFileName;
        File destDir = new File(aigcCustomDir);
        File destFile = new File(destPath);
        if (!destDir.exists()) {
            ThemeLog.e(TAG,"copyCropFile dir is not exists, mkdirs");
            ThemeFileUtils.mkThemeDirs(destDir);
            ThemeLog.e(TAG,"copyCropFile dir chmod end");
        }

        if (destFile.exists()) {
            destFile.delete();
        }
        File imageSourceFile = new File(sourcePath);
        ThemeLog.i(TAG,"copyCropFile imageSourceFile.exists:"+imageSourceFile.exists());

        boolean copySuccess = ThemeUtils.fileChannelCopy(imageSourceFile, destFile);
        if (!copySuccess) {
            copySuccess = ThemeUtils.fileChannelCopy(imageSourceFile, destFile);
        }
        ThemeUtils.chmod(destFile);

        ThemeLog.i(TAG,"copyCropFile path copySuccess:"+copySuccess);
        return destPath;
    }

    /**
     * Only the online-service confirmation replays a pending action; every other result leaves
     * pendingAction as it is, and nothing runs once the activity is finishing.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (isFinishing()) return;
        if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            switch (pendingAction) {
                case TAKE_PHOTO:
                    takePhoto();
                    break;
                case PICK_IMAGE:
                    pickPhoto();
                    break;
            }
            pendingAction = 0;
        }
    }

    /**
     * On pads, hover events from pointer devices go to the hover effect before normal dispatch.
     * Exceptions from that forwarding are logged, so super still runs for every event.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        try {
            if (CommonUtils2.getInstance().isPad()) {
                if ((motionEvent.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                    int action = motionEvent.getAction();
                    if (hoverEffect != null && (action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_EXIT)) {
                        hoverEffect.dispatchHoverEvent(motionEvent);
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    /**
     * Pointer touch events also reach the hover effect on pads. An exception from normal dispatch
     * is logged and the event reports as not handled (false) instead of crashing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (CommonUtils2.getInstance().isPad()) {
            if ((ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                int action = ev.getAction();
                if (hoverEffect != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL)) {
                    hoverEffect.dispatchTouchEvent(ev);
                }
            }
        }
        boolean retVal = false;
        try {
            retVal = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            ThemeLog.e(TAG, "dispatchTouchEvent e is " + e.getMessage());
        }
        return retVal;
    }

    /**
     * Releases the generation manager and clears both callbacks, so dialog and account events
     * arriving after destruction reach no activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CommonUtils2.getInstance().isPad()) {
            if (hoverEffect != null){
                hoverEffect.destroyEffect();
            }
        }
        if (imageManager != null) {
            imageManager.onDestroy();
            imageManager = null;
        }
        if (dialogHelper != null) {
            dialogHelper.resetCallback();
            dialogHelper = null;
        }
        if (callbackHelper != null) {
            callbackHelper.resetCallback();
        }
    }

    /**
     * The listener adjusts the bottom bar for window insets, and the explicit request makes it run
     * now rather than only on a later inset change.
     */
    public void adapterBottomLayout() {
        ViewCompat.setOnApplyWindowInsetsListener(this.bottomLayout, new DeductDialogConfirmListener(2, this));
        ViewCompat.requestApplyInsets(this.bottomLayout);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Camera denied with no rationale to show means the user blocked the prompt. The first
        // time only a flag is stored; from the second time on a dialog pointing to the permission
        // settings is shown.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (grantResults == null || grantResults.length <= 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                boolean cameraShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                ThemeLog.i(TAG,"CAMERA_PERMISSION_REQUEST_CODE cameraShouldShow:"+cameraShouldShow);
                if (!cameraShouldShow) {
                    if (SharedPrefUtils.getBooleanSpValue("need_show_camera_dialog", false)) {
                        ThemeDialogManager.showContactPermissionSettingDialog(this, getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAigcCameraPermissionStrId()), null);
                    } else {
                        SharedPrefUtils.putBooleanSPValue("need_show_camera_dialog", true);
                    }
                }
            } else {
                // Camera permission granted: the capture is retried, which runs canGenerate()
                // again, and is kept to replay after login as the tap with permission does.
                pendingAction = TAKE_PHOTO;
                takePhoto();
            }
        } else if (requestCode == 1028 || requestCode == 1029) {
            ThemeLog.i(TAG,"onRequestPermissionsResult requestCode:"+requestCode+";permissions.length:"+permissions.length);
            if (grantResults == null || grantResults.length <= 0) {
                return;
            }
            // The settings dialog path is taken when either media permission has no rationale to
            // show, using the same first-time flag scheme as the camera branch.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                boolean pickImageShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES);
                boolean pickVideoShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO);

                if (!pickImageShouldShow || !pickVideoShouldShow) {
                    if (SharedPrefUtils.getBooleanSpValue("need_show_img_dialog", false)) {
                        ThemeDialogManager.showContactPermissionSettingDialog(this, getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAigcStorageContentStrId()), null);
                    } else {
                        SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", true);
                    }
                }
            } else {
                // Counts granted entries whose names appear in STORAGE_PERMISSIONS_T_Later, and
                // picks only when every listed permission is granted. For example, two listed
                // permissions both granted gives count 2 and matches a length of 2. The arrays
                // must have at least as many entries as that list, because the loop indexes them
                // by its length.
                int count = 0;
                for (int i = 0; i < ThemeUtils.STORAGE_PERMISSIONS_T_Later.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        for (String permission : ThemeUtils.STORAGE_PERMISSIONS_T_Later) {
                            if (TextUtils.equals(permissions[i], permission)) {
                                count++;
                            }
                        }
                    }
                }

                if (count == ThemeUtils.STORAGE_PERMISSIONS_T_Later.length) {
                    // Set before picking so the pick can be replayed if canGenerate stops it for
                    // login or the online switch.
                    pendingAction = PICK_IMAGE;
                    pickPhoto();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Pointer state for hover effects is reset when the window gains or loses focus on pads.
        if (CommonUtils2.getInstance().isPad()) {
            if (hoverEffect != null){
                hoverEffect.resetPointer(hasFocus);
            }
        }
    }

    /**
     * Margins are changed only on the inner fold screen when not opened from settings, with one
     * value for landscape and another for portrait; in every other case the title bar keeps its
     * existing margin.
     */
    public final void updateTitleMargin() {
        if (titleBar == null) return;
        if (FoldScreenUtils.isInnerScreen() && !FoldScreenUtils.isFromSettings(this)) {
            if (FoldUtils.isScreenLandscape(this)) {
                titleBar.setTitleMarginDimen(56);
            } else {
                titleBar.setTitleMarginDimen(50);
            }
        }
    }

    @Override
    public void onBindResponsive(ResponsiveState state) {
        updateLayoutGrid();
    }


    @Override
    public void onResponsiveLayout(Configuration newConfig, ResponsiveState state, boolean gridChanged) {
        updateLayoutGrid();
    }

    /**
     * Refreshes the grid from the responsive state and sizes both buttons to one computed width,
     * with gridPadding between them. Both responsive callbacks call this, so the buttons follow
     * every layout change.
     */
    public final void updateLayoutGrid() {
        ResponsiveState state = responsiveHelper.currentState;
        ThemeLog.d(TAG, "updateGridSystem : " + state.toString());
        gridInfo = state.gridSystem;
        gridInfo.enabled = false;
        if (gridInfo != null) {
            gridPadding = getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_16);
        }
        int buttonWidth = calculateButtonWidth(gridInfo);
        VViewUtils.setWidth(takePhotoButton, buttonWidth);
        VViewUtils.setWidth(pickImageButton, buttonWidth);
        VViewUtils.setMarginStart(pickImageButton, gridPadding);
    }

    /**
     * Splits the usable width in half for two buttons. Grids of 2 or fewer columns subtract both
     * page margins and the gap; for example, a width of 1080 px with a 24 dp margin at density 3
     * (72 px each side) and a 48 px gap gives (1080 - 144 - 48) / 2 = 444. Grids of 4 or more
     * columns are rebuilt from the shorter screen side so landscape uses portrait sizing. A
     * 3-column grid matches neither branch and returns 0.
     */
    public final int calculateButtonWidth(GridSpec grid) {
        int originalWidth = 0;
        int retWidth = 0;
        if ( grid.columnCount<= 2) {
            int usableWidth = grid.width - DensityUtil.dp2px(this, grid.getMargin()) * 2 - gridPadding;
            retWidth =  usableWidth/2;
        } else if (grid.columnCount>= 4) {
            originalWidth = Math.min(grid.width, grid.height);
            GridSystemFactory.getInstance().getClass();
            GridSpec grid4col = GridSystemFactory.createGridSystem( originalWidth, null,  null, false);
            if (grid4col.columnCount>= 4) {
                // edge margin, gutter and page margin on each side
                int sideWidth = DensityUtil.dp2px(this, grid4col.getEdgeMargin()) + grid4col.getSpacing()
                        + DensityUtil.dp2px(this, grid4col.getMargin());
                // Same halving as the narrow case, but each side also loses edge margin and
                // spacing; if the rebuilt grid has fewer than 4 columns, the method recurses on it
                // instead.
                int usableWidth = grid4col.width - sideWidth * 2 - gridPadding;
                retWidth =  usableWidth/2;
            } else {
                retWidth = calculateButtonWidth(grid4col);
            }
        }
        return retWidth;
    }
}
