/*
 * Shows the screen that follows enabling an input-method skin: a toolbar, a success icon and tip,
 * and an EditTextPreIme where the user can type to try the skin, with the IME opened 200 ms after
 * creation. Layout margins are recomputed on create and on configuration change from fold
 * orientation, taskbar, navigation bar and screen width rate. The handler and IME state are shared
 * across lifecycle calls: onPause records whether the IME was up so that onResume can reopen it.
 * When launched with fromDiyskin, onResume prepares the newest custom save folder and starts a
 * copy task, and finish rescans type 12 resources and opens a local list.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.inputmethod.SyriBexLocalActivity;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.widget.EditTextPreIme;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;
import app.fold.FoldScreenUtils;
import app.format.TextHelper;
import app.account.BusinessAbilityHelper;
import wallpaper2.MiscHelpers;

import java.io.File;

@Route(path = "/BizCommon/EnableSuccessPromptActivity")
public class EnableSuccessPromptActivity extends VivoBaseActivity implements EditTextPreIme.Callback {
    public static final int DEFAULT_VALUE;
    public View applySuccessLayout;
    public VToolbar toolbar;
    public View resultRootLayout;
    public NavBarManager navBarHelper;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Set in onCreate; onDestroy clears its focus and callback, and finish and onPause hide the
     * IME through it.
     */
    public EditTextPreIme skinEditText = null;
    public String resId = "";

    public boolean pendingFlag = false;
    /**
     * Set by onPause when the IME was visible, and cleared by onResume after it reopens the IME.
     */
    public boolean imeShownBeforePause = false;
    /**
     * Read from the fromDiyskin extra; it turns on the custom-folder work in onResume and the
     * rescan and redirect in finish.
     */
    public boolean fromDiySkin = false;
    /**
     * Runs the delayed IME runnable; its pending callbacks are dropped in finish and onDestroy.
     */
    public final Handler handler = new Handler();

    /**
     * Returns false, opting out of the common title; this screen configures the VToolbar from its
     * own layout instead.
     */
    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    /**
     * Computes the success layout's top and bottom margins. It starts from the normal top margin,
     * or the landscape one on a fold device in landscape, then takes the first matching case: a
     * visible launcher taskbar subtracts the taskbar height; else an enabled navigation bar
     * becomes the bottom margin and is also subtracted from the top; else, on an up-slider
     * navigation bar off a pad, margin_18 is subtracted, divided by the width change rate when
     * that rate is not 1. Example: top 300 px, margin_18 54 px, rate 1.5 gives 300 - 36 = 264.
     */
    public void adjustEnabledIconBottom() {
        int topmargin;
        if (this.navBarHelper == null) {
            // Created lazily here, so once onCreate has called this method it can register its
            // listener on the helper.
            this.navBarHelper = new NavBarManager(this);
        }
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isScreenLandscape(this)) {
            topmargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.bizcommon.R.dimen.input_apply_success_layout_top_margin_normal_land);
        } else {
            topmargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.bizcommon.R.dimen.input_apply_success_layout_top_margin_normal);
        }
        int bottomMargin = 0;
        if (NavBarManager.getLauncherTaskBarShow(this)) {
            topmargin -= NavBarManager.getLauncherTaskbarHeight(this);
        } else if (this.navBarHelper.getNavBarOn()) {
            bottomMargin = this.navBarHelper.getNavbarHeight();
            topmargin -= bottomMargin;
        } else if (TaskBarManager.isSupportUpSliderNavBar(this) && !CommonUtils2.getInstance().isPad()) {
            float changeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            if (changeRate != 1.0f) {
                topmargin = (int) (topmargin - (ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.bizcommon.R.dimen.margin_18) / changeRate));
            } else {
                topmargin -= ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.bizcommon.R.dimen.margin_18);
            }
        }
        if (this.applySuccessLayout != null) {
            VViewUtils.setMargins(this.applySuccessLayout, 0, topmargin, 0, bottomMargin);
        }
    }

    /**
     * On phones or flips only, sets the top margin to the normal value scaled by the width change
     * rate, e.g. 200 px at rate 0.9 gives 180 px; at rate 1 the margin is left as laid out.
     */
    public final void adjustTopMarginByWidthRate() {
        if (CommonUtils2.getInstance().isPhoneOrFlip() && this.applySuccessLayout != null) {
            float changeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            if (changeRate == 1.0f) {
                return;
            }
            int margin = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.bizcommon.R.dimen.input_apply_success_layout_top_margin_normal);
            VViewUtils.setMarginTop(this.applySuccessLayout, (int) (margin * changeRate));
        }
    }

    @Override
    public void finish() {
        // Drops the delayed IME runnable and any other posted work so nothing touches the views
        // after finishing.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        BusinessAbilityHelper.hideIme(this.skinEditText);
        // DIY flow: rescan local type-12 resources before leaving. Then open the local list,
        // either the standard ResListActivity with the cached sub-list level or
        // SyriBexLocalActivity.
        if (this.fromDiySkin) {
            LocalScanManager.getInstance().setTime(System.currentTimeMillis());
            LocalScanManager.getInstance().scanRes(12);
            boolean isSupportStandardVer = BusinessAbilityHelper.isSupportSkinStandardVersion();
            MiscHelpers.logBoolean("jumpInnerPage: is supportSkinStandardVersion=", isSupportStandardVer, "EnableSuccessPromptActi");
            Intent jumpIntent;
            if (isSupportStandardVer) {
                jumpIntent = new Intent(this, ResListActivity.class);
                ResListInfo resListInfo = ResListUtils.getLocalListInfo(12);
                resListInfo.levelPage = ResListUtils.cachedSubListType;
                jumpIntent.putExtra("info", resListInfo);
            } else {
                jumpIntent = new Intent(this, SyriBexLocalActivity.class);
            }
            jumpIntent.setFlags(67108864);
            startActivity(jumpIntent);
        }
        // The redirect is started before super.finish(), so the local list opens as this screen
        // closes.
        super.finish();
    }

    @Override
    public void finishTipPage() {
        finish();
    }

    /**
     * Recomputes both margins because fold orientation, width rate and bar heights may change with
     * the configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustTopMarginByWidthRate();
        adjustEnabledIconBottom();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.evmerel.theme.bizcommon.R.layout.input_skin_enable_success_layout);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // getStringExtra yields null when the extra is absent, replacing the "" default;
                // an exception here leaves fromDiySkin false.
                this.resId = intent.getStringExtra("resId");
                this.fromDiySkin = intent.getBooleanExtra("fromDiyskin", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.applySuccessLayout = findViewById(com.evmerel.theme.bizcommon.R.id.input_apply_success_layout);
        TextView tView = (TextView) findViewById(com.evmerel.theme.bizcommon.R.id.enable_success_tip);
        ThemeUtils.setNightMode(tView, 0);
        ImageView imageView = (ImageView) findViewById(com.evmerel.theme.bizcommon.R.id.enable_success_icon);
        ThemeUtils.setNightMode(imageView, 0);
        this.resultRootLayout = findViewById(com.evmerel.theme.bizcommon.R.id.input_result_root_layout);
        this.toolbar = (VToolbar) findViewById(com.evmerel.theme.bizcommon.R.id.titleview);
        this.toolbar.setNavigationIcon(3909);
        this.toolbar.disableToolbarNightMode();
        this.toolbar.showInCenter(false);
        this.toolbar.setNavigationContentDescription(getString(R.string.back_text));
        // The back arrow is handled by a ThemeClickListener built with 0 and this activity.
        this.toolbar.setNavigationOnClickListener(new ThemeClickListener(0, this));
        // Raises the toolbar above its siblings and, with the OS background off and a transparent
        // color, lets the content show through it.
        this.toolbar.bringToFront();
        this.toolbar.setUseVToolbarOSBackground(false);
        this.toolbar.setBackgroundColor(Color.TRANSPARENT);
        // On fold devices only, changes the window's cutout layout mode and attaches a
        // WindowInsetsLogListener to the decor view.
        if (CommonUtils2.getInstance().isFold() && getWindow() != null) {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.layoutInDisplayCutoutMode = 1;
                window.setAttributes(layoutParams);
            }
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(decorView, new WindowInsetsLogListener(this));
            }
        }
        this.skinEditText = (EditTextPreIme) findViewById(com.evmerel.theme.bizcommon.R.id.try_new_skin);
        this.skinEditText.setCallBack(this);
        this.skinEditText.setFocusable(true);
        this.skinEditText.setOnEditorActionListener(new EditorActionListener(this));
        this.skinEditText.addTextChangedListener(new ApplySuccessTextWatcher(this));
        // The IME is opened 200 ms after creation through ShowImeRunnable rather than at once;
        // finish and onDestroy cancel it if still pending.
        this.handler.postDelayed(new ShowImeRunnable(this), 200);
        // Width-rate margin first, then adjustEnabledIconBottom, which also creates navBarHelper
        // for the listener below.
        adjustTopMarginByWidthRate();
        adjustEnabledIconBottom();
        if (this.navBarHelper != null) {
            this.navBarHelper.addListener(new EnableSuccessPromptCallback(this));
        }
        updateStatusBarTextColor(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing focus and resetting the callback detach the edit text from this activity before
        // it goes away.
        if (this.skinEditText != null) {
            this.skinEditText.clearFocus();
            this.skinEditText.resetCallBack();
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.navBarHelper != null) {
            this.navBarHelper.destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The IME counts as shown when its height exceeds 200 px
        if (BusinessAbilityHelper.getImmHeight(this) > 200) {
            BusinessAbilityHelper.hideIme(this.skinEditText);
            // Tells onResume to show the IME again and refocus the edit text.
            this.imeShownBeforePause = true;
            return;
        }
        this.imeShownBeforePause = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.imeShownBeforePause) {
            this.imeShownBeforePause = false;
            BusinessAbilityHelper.showIme(this.skinEditText);
            this.skinEditText.requestFocus();
        }
        // Runs on every resume while fromDiySkin is set, not only the first.
        if (this.fromDiySkin) {
            String savePath = ThemePathUtils.getCustomeResSavePath();
            String fileName = "";
            File f = new File(savePath);
            if (f.exists() && f.isDirectory()) {
                String[] files = f.list();
                if (files != null && files.length > 0) {
                    // Picks the largest numeric folder name as the newest save: for entries 3, 10
                    // and 7, max becomes 10 and savePath gets "10" appended. An empty or missing
                    // folder leaves fileName empty and savePath unchanged.
                    int max = NumberUtils.parseInt(files[0]);
                    for (int i = 0; i < files.length; i++) {
                        if (NumberUtils.parseInt(files[i]) > max) {
                            max = NumberUtils.parseInt(files[i]);
                        }
                    }
                    fileName = String.valueOf(max);
                    savePath = TextHelper.concatStrings(savePath, fileName);
                }
            }
            // Builds the package path from the base save path, fileName and a slash, then hands it
            // with SYRIBEX_CUSTOME_PACKAGE_FLAG and fileName to appendTwoAndBuild.
            File mThemePathFile = new File(TextHelper.appendTwoAndBuild(new StringBuilder().append(ThemePathUtils.getCustomeResSavePath()).append(fileName).append("/"), ThemeConstants.SYRIBEX_CUSTOME_PACKAGE_FLAG, fileName));
            if (!mThemePathFile.exists()) {
                // Creates the folder chain only when missing, so later resumes reuse it.
                ThemeFileUtils.mkThemeDirs(mThemePathFile);
            }
            // Previous type 12 resource files are removed before the copy task for savePath is
            // posted to ThreadManager.
            ApplyThemeHelper.getInstance().removeLastResFiles(12);
            ThreadManager.getInstance().postRunnable(new SyriBexCopyTask(savePath));
        }
    }
}
