/*
 * Shows an AI-generated image described by an AIGenerateBean from the launching intent, with save,
 * apply and refresh actions and a back button. onCreate finds the views, attaches index-coded
 * click listeners, loads the result image through Glide and binds the responsive manager. The
 * manager's callbacks rerun updateGridSystem, which sizes the bottom buttons from the current grid
 * spec. The saveResult flag is kept across recreation; it decides the save button's look and
 * whether leaving shows a no-save dialog. Regeneration goes through retryGenerate, reached from a
 * dialog result or an account login. On tablets a HoverEffect receives pointer touch and hover
 * events.
 */
package com.evmerel.theme.aigc;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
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
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.DeductDialogConfirmListener;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.AccountStateListener;
import com.evmerel.theme.utils.ThemeAccountManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.widget.AnimTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.core.MultiShadowHelper;

import java.io.File;

import jp.wasabeef.glide.transformations.CropTransformation;

import app.dispatch3.FromSettingChecker;


import aigc.callback.AIGeneratedResultClickListener;
import aigc.callback.AIGeneratedResultSdkCallback;
import aigc.callback.ResultImageTarget;
import aigc.callback.ExitDialogConfirmListener;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;

import app.task.FontSizeUtils;

/**
 * Reachable through the ARouter path below; it also acts as its own dialog-result, account-state
 * and responsive-layout callback.
 */
@Route(path = "/BizAIGC/AIGeneratedResultActivity")
public class AIGeneratedResultActivity extends Activity implements
        FromSettingChecker, DialogResultCallback, AccountStateListener, ResponsiveHost {
    public static final int DEFAULT_STATE = 0;
    private static final String TAG = "AIGeneratedResultActivity";
    public AIGenerateBean generateBean;
    /**
     * Restored from the "SaveResult" key in onCreate and written back in onSaveInstanceState, so a
     * recreated activity keeps the save button disabled once saved.
     */
    public boolean saveResult = false;//是否已经保存过
    public VTitleBarView titleBar;
    public Bitmap previewBitmap = null;
    /**
     * Input image for image-type regeneration; retryGenerate decodes it again from the bean's clip
     * path whenever it has been recycled.
     */
    public Bitmap sourceBitmap;
    /**
     * Read once when the activity is constructed; only fold devices get the orientation-dependent
     * title margin in onConfigurationChanged.
     */
    public final boolean isFoldScreen = CommonUtils2.getInstance().isFold();
    /**
     * Last known inner or outer screen state, compared in onConfigurationChanged so orientation is
     * requested again only on an actual screen switch.
     */
    public boolean isInnerScreen = true;
    public LinearLayout bottomLayout;
    public RelativeLayout maskBottomLayout;
    public ImageView aiStyleImage;
    /**
     * Created lazily by retryGenerate; paused and resumed with the activity and released in
     * onDestroy.
     */
    public AIGenerateImageManager imageManager;
    public VProgressBar progressBar;
    public RelativeLayout loadLayout;
    public VButton saveButton;
    public VButton applyButton;
    public AnimTextView refreshView;
    public LinearLayout aiBottomLayout;
    /**
     * Built in the first onResume rather than onCreate, and reset and cleared in onDestroy.
     */
    public ThemeDialogManager callbackHelper = null;
    // 生成结果回调控制类
    public final AIGeneratedResultSdkCallback generateCallback = new AIGeneratedResultSdkCallback(this);
    public final ThemeAccountManager dialogCallback = new ThemeAccountManager();
    public final ResponsiveManager responsiveManager = new ResponsiveManager();
    public GridSpec gridConfig;
    /**
     * These layout sizes are written by updateGridSystem and computeColumnWidth, then read back
     * when the button widths and margins are computed.
     */
    public int refreshMarginEnd;
    public int sideMargin;
    public int refreshWidth;
    public int buttonGap;
    public HoverEffect hoverEffect;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is requested before the content view is set, and again from
        // onConfigurationChanged when the screen changes.
        ThemeUtils.requestOrientation(this);
        if (CommonUtils2.getInstance().isPad()) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            hoverEffect = new HoverEffect(decorView);
            hoverEffect.setHoverEventHelper(new MultiShadowHelper(this));
        }
        isInnerScreen = FoldScreenUtils.isInnerScreen();
        AndroidFeatureAdapterUtils.enableEdgeToEdge(this, true);
        setContentView(R.layout.aigc_result_activity);
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            // Listener index 3 serves the title bar's navigation button; the save, apply and
            // refresh views get indices 0, 1 and 2 below.
            titleBar.showInCenter(false).setNavigationIcon(3909)
                    .setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT)
                    .setNavigationContentDescription()
                    .setNavigationOnClickListener(new AIGeneratedResultClickListener(this, 3));
        }
        bottomLayout = findViewById(R.id.bottom_layout);
        maskBottomLayout = findViewById(R.id.aigc_mask_bottom);
        saveButton = findViewById(R.id.save);
        applyButton = findViewById(R.id.apply);
        refreshView = findViewById(R.id.refresh);
        aiBottomLayout = findViewById(R.id.ai_bottom_layout);
        // On this ROM version both buttons may wrap to two lines and end with an ellipsis instead
        // of being cut off.
        if (OsVersionUtils.isSystemRom16Version()) {
            if (saveButton != null) {
                saveButton.setMaxLines(2);
                TextView saveTextView = saveButton.getButtonTextView();
                if (saveTextView != null) {
                    saveTextView.setEllipsize(TextUtils.TruncateAt.END);
                    TypefaceUtils.setTypeface(saveTextView, 70);
                }
            }
            if (applyButton != null) {
                applyButton.setMaxLines(2);
                TextView applyTextView = applyButton.getButtonTextView();
                if (applyTextView != null) {
                    applyTextView.setEllipsize(TextUtils.TruncateAt.END);
                    TypefaceUtils.setTypeface(applyTextView, 70);
                }
            }
        }
        FontSizeUtils.resetFontsizeIfneeded(this, refreshView, 4);
        refreshView.setContentDescription(AccessibilityUtils2.stringAppend(getString(R.string.image_result_refresh),
                AccessibilityUtils2.separator, getString(R.string.speech_text_button)));

        saveButton.setOnClickListener(new AIGeneratedResultClickListener(this, 0));
        applyButton.setOnClickListener(new AIGeneratedResultClickListener(this, 1));
        refreshView.setOnClickListener(new AIGeneratedResultClickListener(this, 2));
        aiStyleImage = findViewById(R.id.ai_style);
        progressBar = findViewById(R.id.progress);
        loadLayout = findViewById(R.id.load_layout);

        Intent intent = getIntent();
        if (intent == null) {
            ThemeLog.e(TAG, "intent is null");
        } else {
            try {
                // A malformed extra is caught and logged, leaving generateBean null so that no
                // image is loaded.
                generateBean = (AIGenerateBean) intent.getSerializableExtra("aigc_bean");
                ThemeLog.i(TAG, "intent data:" + generateBean);
            } catch (Exception e) {
                ThemeLog.e(TAG, "exception is " + e.getMessage());
            }
            if (generateBean == null) {
                ThemeLog.e(TAG, "intent data is null");
            } else {
                loadResultImage();
                AIGCReportHelper.reportGenerateResultPageShow(generateBean);
                // The account callback is registered only with a non-null bean, because
                // accountLogin leads to retryGenerate, which reads the bean.
                dialogCallback.setCallback(this);
            }
        }

        adapterBottomLayout();

        // Binding comes after all views are found, since the responsive callbacks run
        // updateGridSystem, which resizes the save, apply and refresh views.
        responsiveManager.bind(this);
        gridConfig = responsiveManager.currentState.gridSystem;

        // On recreation the saved flag is restored and applied at once, so an already saved result
        // shows a disabled save button.
        if (savedInstanceState != null) {
            saveResult = savedInstanceState.getBoolean("SaveResult", false);
            updateSaveButtonState();
            ThemeLog.i(TAG, "savedInstanceState, mSaveResult : " + saveResult);
        }
    }

    /**
     * Sets the gap and refresh end margin before computeColumnWidth runs, because its width
     * formulas subtract both values.
     */
    public final void updateGridSystem() {
        ResponsiveState responsiveState = responsiveManager.currentState;
        ThemeLog.d(TAG, "updateGridSystem : " + responsiveState.toString());
        gridConfig = responsiveState.gridSystem;
        if (gridConfig != null) {
            buttonGap = DeviceTypeUtils.isOverseas() ? getResources().getDimensionPixelSize(R.dimen.dimen_17)
                    : getResources().getDimensionPixelSize(R.dimen.dimen_16);
            refreshMarginEnd = getResources().getDimensionPixelSize(R.dimen.dimen_12);
        }
        int columnSize = computeColumnWidth(gridConfig);
        VViewUtils.setWidth(saveButton, columnSize);
        VViewUtils.setWidth(applyButton, columnSize);
        VViewUtils.setMarginStart(applyButton, buttonGap);
        VViewUtils.setWidth(refreshView, refreshWidth);
        // With four or more columns the row is centred and the refresh view has no start margin;
        // narrower grids align it to the start, offset by the side margin computed for the grid.
        if (gridConfig.columnCount >= 4) {
            aiBottomLayout.setGravity(Gravity.CENTER);
            VViewUtils.setMarginStartEnd(refreshView, 0, refreshMarginEnd);
        } else {
            aiBottomLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            VViewUtils.setMarginStartEnd(refreshView, sideMargin, refreshMarginEnd);
        }
    }
    /**
     * Returns the width for each of the two action buttons and, as a side effect, sets sideMargin
     * and refreshWidth.
     */
    public final int computeColumnWidth(GridSpec gridSpec) {
        // grid margin before it is replaced by the fixed small-screen margin
        int gridMargin = DensityUtil.dp2px(this, gridSpec.getMargin());
        sideMargin = gridMargin;
        int maxButtonWidth = 0;
        // Small grids split what is left after both margins, the refresh view, its end margin and
        // the button gap. Example: width 1080, side margin 60, grid margin 48, refresh 138, end
        // margin 36, gap 48 gives (1080 − 60 − 48 − 138 − 36 − 48) / 2 = 375.
        if (gridSpec.columnCount <= 2) {
            sideMargin = getResources().getDimensionPixelSize(R.dimen.margin_20);
            refreshWidth = getResources().getDimensionPixelSize(R.dimen.margin_46);
            maxButtonWidth = (gridSpec.width - sideMargin - gridMargin - refreshWidth - refreshMarginEnd - buttonGap) / 2;
        } else if (gridSpec.columnCount >= 4) {
            refreshWidth = getResources().getDimensionPixelSize(R.dimen.margin_46);
            // Wide grids are rebuilt from the width capped at the spec's maximum, so very wide
            // windows do not stretch the buttons.
            int layoutWidth = Math.min(gridSpec.width, gridSpec.maxWidth);
            GridSpec threeColumnGridSpec = GridSystemFactory.createGridSystem(layoutWidth, null, null, false);
            if (threeColumnGridSpec.columnCount >= 4) {
                // Leaves one margin, one column and one gutter free on each side, then splits the
                // rest minus the gap. Example: width 1600, margin 80 px, column 100, gutter 40 px,
                // gap 48 gives (1600 − 2 × 220 − 48) / 2 = 556.
                maxButtonWidth = (threeColumnGridSpec.width - 2 * (DensityUtil.dp2px(this, threeColumnGridSpec.getMargin())
                        + threeColumnGridSpec.getColumnWidth() + DensityUtil.dp2px(this, threeColumnGridSpec.getGutterDp()))
                        - buttonGap) / 2;
            } else {
                // When the capped width gives fewer than four columns, the rebuilt spec goes
                // through this method again and uses the branch for its own column count.
                maxButtonWidth = computeColumnWidth(threeColumnGridSpec);
            }
        }
        return maxButtonWidth;
    }

    public void adapterBottomLayout() {
        int layoutType = 1;
        // Window insets for the bottom layout go to a listener created with layout type 1 and this
        // activity.
        ViewCompat.setOnApplyWindowInsetsListener(bottomLayout, new DeductDialogConfirmListener(layoutType, this));
        // Asks for insets right away so the listener is applied to the current window instead of
        // waiting for the next inset change.
        ViewCompat.requestApplyInsets(bottomLayout);
    }

    public final void updateSaveButtonState() {
        if (saveButton == null) {
            return;
        }
        // An unsaved result gets a white outline on a transparent fill and an enabled, animated
        // button. A saved one is only disabled and keeps its previous colors.
        if (!saveResult) {
            saveButton.setStrokeColor(getColor(R.color.white));
            saveButton.setFillColor(getColor(R.color.transparent));
            saveButton.setEnabled(true);
            saveButton.setEnableAnim(true);
        } else {
            saveButton.setEnabled(false);
            saveButton.setEnableAnim(false);
        }
    }

    public final void loadResultImage() {
        // Skips loading when the activity is no longer a valid context, since the Glide request is
        // bound to it.
        if (!ContextUtils2.isContextValid(this)) {
            ThemeLog.i(TAG, "loadResultImage isAlive false");
            return;
        }
        int outWidth = generateBean.getOutWidth();
        int outHeight = generateBean.getOutHeight();
        // The result is centre-cropped to the bean's output width and height. The memory cache is
        // skipped and only the transformed resource is stored on disk, and the bitmap is delivered
        // to ResultImageTarget.
        CropTransformation cropTransformation = new CropTransformation(outWidth, outHeight, CropTransformation.CropType.CENTER);
        RequestBuilder<Bitmap> request = Glide.with(this).asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(generateBean.getResultUrl())
                .transform(cropTransformation);
        request.into(new ResultImageTarget(this));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs right after the base context is attached, so the display-density handling applies
        // to this activity's resources.
        DensityUtil.disabledDisplayDpiChange(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only pointer-class input on tablets is forwarded to the hover effect, and only down, up,
        // move and cancel actions.
        if (CommonUtils2.getInstance().isPad() && (ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            int action = ev.getAction();
            if (null != hoverEffect && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL)) {
                hoverEffect.dispatchTouchEvent(ev);
            }
        }
        // An exception during normal dispatch is logged, and the event is reported as unhandled
        // instead of crashing the activity.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            ThemeLog.e(TAG,"dispatchTouchEvent e is " + e.getMessage());
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        responsiveManager.onConfigurationChanged(newConfig);

        // Fold devices use a different title margin value for landscape than for portrait.
        if (isFoldScreen && titleBar != null) {
            if (FoldUtils.isScreenLandscape(this)) {
                titleBar.setTitleMarginDimen(56);
            } else {
                titleBar.setTitleMarginDimen(50);
            }
        }

        boolean curScreen = FoldScreenUtils.isInnerScreen();
        if (isInnerScreen != curScreen) {
            isInnerScreen = curScreen;
            ThemeUtils.requestOrientation(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (imageManager != null) {
            imageManager.resume();
        }
        if (callbackHelper == null) {
            callbackHelper = new ThemeDialogManager(this, this);
        }
        if (CommonUtils2.getInstance().isPad()) {
            if (null != hoverEffect) {
                hoverEffect.updateEffectState();
            }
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
     * The flag is written before calling the superclass, under the same key that onCreate reads.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("SaveResult", saveResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the dialog helper's stored data, then releases the image manager, the progress
        // bar's repeat, both dialog callbacks and the hover effect.
        AIGenerateDialogHelper.getInstance().clearPreData();
        if (imageManager != null) {
            imageManager.onDestroy();
            imageManager = null;
        }
        if (progressBar != null) {
            progressBar.closeRepeat();
            progressBar = null;
        }
        if (callbackHelper != null) {
            callbackHelper.resetCallback();
            callbackHelper = null;
        }
        if (CommonUtils2.getInstance().isPad()) {
            if (null != hoverEffect) {
                hoverEffect.destroyEffect();
            }
        }
        if (dialogCallback != null) {
            dialogCallback.resetCallback();
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Results that arrive while the activity is finishing are ignored; only ONLINE_OPEN starts
        // a new generation.
        if (isFinishing()) {
            return;
        }
        if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            retryGenerate();
        }
    }

    public final void retryGenerate() {
        ThemeLog.i(TAG, "retry generate, image type?" + generateBean.isImageType());
        if (imageManager == null) {
            imageManager = new AIGenerateImageManager(this);
        }
        if (generateBean.isImageType()) {
            // A missing clip file is only logged; decoding still runs, and BitmapFactory returns
            // null when the file cannot be decoded.
            if (BitmapUtils.isBitmapRecycled(sourceBitmap)) {
                File sourceFile = new File(generateBean.getClipPath());
                if (!sourceFile.exists()) {
                    ThemeLog.e(TAG, generateBean.getClipPath() + " is not exists!!!");
                }
                sourceBitmap = BitmapFactory.decodeFile(generateBean.getClipPath());
            }
            imageManager.generateByImage(sourceBitmap, generateBean, generateCallback);
        } else if (generateBean.isTextType()) {
            imageManager.generateByText(generateBean, generateCallback);
        }
        AIGCReportHelper.reportGenerateResultPageClick(generateBean, "3");
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // Only the hover forwarding is guarded; the superclass dispatch always runs afterwards.
        try {
            if (CommonUtils2.getInstance().isPad() && (ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                int action = ev.getAction();
                if (null != hoverEffect && (action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_MOVE
                        || action == MotionEvent.ACTION_HOVER_EXIT)) {
                    hoverEffect.dispatchHoverEvent(ev);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public void accountLogin() {
        // Starts a new generation after login, using the same path as an ONLINE_OPEN dialog
        // result.
        retryGenerate();
    }

    @Override
    public void accountLogoff() {

    }

    @Override
    public void accountNameChange() {

    }

    @Override
    public boolean isFromSetting() {
        // Counts as opened from settings only when a bean is present and its origin value equals
        // 5.
        return generateBean != null && generateBean.getFromInfo() == 5;
    }

    @Override
    public void onBackPressed() {
        // The no-save dialog is shown only when the result is unsaved and the "AIGeneratedNoSave"
        // preference is not set; otherwise back behaves normally.
        boolean isNoSave = !saveResult && !(MmkvUtils.getBooleanValue("AIGeneratedNoSave", false));
        if (isNoSave) {
            ExitDialogConfirmListener clickListener = new ExitDialogConfirmListener(this);
            AIGenerateDialogHelper.getInstance().showNoSaveClose(this, generateBean, clickListener);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The hover pointer is reset whenever window focus changes on a tablet with a hover
        // effect.
        if (CommonUtils2.getInstance().isPad()) {
            if (null != hoverEffect) {
                hoverEffect.resetPointer(hasFocus);
            }
        }
    }

    @Override
    public void onResponsiveLayout(Configuration config, ResponsiveState responsiveState, boolean isHorizontal) {
        updateGridSystem();
    }

    @Override
    public void onBindResponsive(ResponsiveState state) {
        updateGridSystem();
    }

    @Override
    public Context getResponsiveContext() {
        return this;
    }

    @Override
    public Activity getResponsiveSubject() {
        return this;
    }
}
