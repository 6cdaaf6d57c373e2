/*
 * Activity base that lets the user preview and apply a system font scale and, where supported, a
 * variable font weight. initData reads the current system configuration through reflection to seed
 * sysFontScale, and initViews then uses it together with fontScaleValues to place the size seek
 * bar and to decide whether the weight controls are shown. Both seek bars report to this activity
 * as their listener, told apart by their integer view tags. Dragging only previews the change on
 * the sample text, while releasing applies it through applyFontScale or hands the weight to a
 * delayed FontSizeApplyRunnable. The static fontWeight and defaultFontWeight are shared across
 * instances, and onPause reports a changed scale on a background thread.
 */
package com.evmerel.theme.font;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeClickListener;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import java.lang.reflect.Method;

import app.task.FontFeatureUtils;
import app.task.FontSizeApplyRunnable;
import app.task.FontSizeHandler;
import app.task.FontSizeTouchListener;
import app.task.ForceStopPkgsRunnableAlt;
import app.task.ReportFontSizeRunnable;
import app.task.ThumbLayoutListener;

import wallpaper2.MiscHelpers;

import app.exposure.ThreadRunner;

/**
 * fontScaleValues is never assigned in this class, so it must be filled before initViews runs;
 * otherwise findProgressForScale falls back to progress 20 and progressToScale falls back to 1.0.
 */
public class FontSizeBase extends VivoBaseActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Display density set in initData; applyTextSizes multiplies the base dp sizes by it to get
     * pixels, so it stays 0 until initData runs.
     */
    public float density;
    /**
     * One font scale string per size step; the size bar's progress divided by 10 indexes it, so
     * entry i matches progress i*10.
     */
    public String[] fontScaleValues;
    public SeekBar seekBar = null;
    public SeekBar seekBarOs2 = null;
    public final Configuration configuration = new Configuration();
    public RelativeLayout seekbarParent, weightParent;
    public TextView fontSubtitle, fontTitle;
    public TextView sampleLine1, thicknessTitle;
    /**
     * A max of 40 gives five snap positions, 0, 10, 20, 30 and 40, which are indexes 0..4 into
     * fontScaleValues and cases 0..4 of updateFontSizeIndicator.
     */
    public int seekBarMax = 4 * 10;
    /**
     * Scale read from the system in initData, and later the last scale seen by onPause; it stays
     * 1.0 if reading the system configuration fails.
     */
    public float sysFontScale = 1.0f;
    /**
     * Upper cap used by applyFontScale; a value of 0 or below means no cap.
     */
    public float maxFontScale = 0;
    public boolean paused = false;
    public SeekBar weightSeekBar = null;
    public TextView bigFontMsg, weightMsgText;
    public ImageView sizeIcon0, sizeIcon1, sizeIcon2, sizeIcon3, sizeIcon4, sizeIcon5, sizeIcon6;
    public View seekBg;
    public final String jumpSourceKey = "jump_source";
    public final String iThemeValue = "iTheme";
    public boolean isSystemBbkFont = false;
    /**
     * Standard weight, refreshed from the system by isFontWeightSupport; the weight bar snaps to
     * it and labels weights relative to it.
     */
    public static int defaultFontWeight = 550;
    /**
     * Pixel heights handed to ThumbLayoutListener; which one is used depends on whether the weight
     * bar accepts setVigourStyle.
     */
    public int normalWeightHeight = 0;
    public int standardWeightHeight = 0;
    /**
     * Current weight, read in onResume and rewritten on every move of the weight bar.
     */
    public static int fontWeight = 550;
    public boolean isSimChLanguage = false;
    public ImageView weightStandardIcon, smallAIcon, bigAIcon;
    public TextView titleView;
    public View weightBackground;
    /**
     * Self-reference set in onCreate; initViews reads resources through it, so initViews must run
     * after onCreate.
     */
    public FontSizeBase activity;
    public ThumbLayoutListener layoutListener = null;
    /**
     * Receives the delayed message 10001 posted when a weight change is released; onDestroy clears
     * its queue.
     */
    public final FontSizeHandler handler = new FontSizeHandler(this);


    /**
     * Returns true when either FontFeatureUtils check passes. Only on that path is the static
     * defaultFontWeight refreshed by reflection, so a false result keeps the previous value, which
     * is 550 at start.
     */
    public static boolean isFontWeightSupport() {
        if (!FontFeatureUtils.isMonsterFontFieldSupport() && !FontFeatureUtils.isFeatureMonsterFontSupport()) {
            return false;
        }
        defaultFontWeight = ReflectionUnit.getFontDefaultWeight();
        n_2.x(new StringBuilder("isFontWeightSupport: true, FONT_WEIGHT_DEFALUT="), defaultFontWeight, "FontSizeBase");
        return true;
    }

    /**
     * Calls setFontVariationSettings by reflection, so the call is skipped rather than failing
     * where the method is absent. fvar is a settings string such as 'wght' 550, built in
     * onProgressChanged; reflection errors are printed and swallowed.
     */
    public static void setFontVariation(TextView view, String fvar) {
        Method method;
        try {
            method = ReflectionUnit.maybeGetMethod(view.getClass(), "setFontVariationSettings", String.class);
            if (method == null) {
                return;
            }
            ReflectionUnit.invoke(method, view, fvar);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this);
        // The saved weight is pulled back in case it changed while the page was away. Setting the
        // progress to weight minus 500 fires onProgressChanged for the weight bar, which refreshes
        // the sample variation and label; for example, weight 600 gives progress 100.
        fontWeight = FontFeatureUtils.getFontWeight();
        n_2.x(new StringBuilder("get font weight from setting, weight="), fontWeight, "FontSizeBase");
        if (weightSeekBar != null && weightSeekBar.getVisibility() == View.VISIBLE) {
            weightSeekBar.setProgress(fontWeight - 500);
        }
        // The exposure is reported on every resume, not only the first one.
        VivoDataReporter.getInstance().reportFontSizePageExpose();
    }

    /**
     * Returns null here, so setAlphaEnable has no effect unless a subclass supplies a view.
     */
    public TextView getAlphaView() {
        return null;
    }

    /**
     * Returns the progress of the first step whose scale, plus the 0.01 tolerance, is at least
     * targetScale. For values 0.9, 1.0 and 1.1 with target 1.0, the test 1.0 <= 0.91 fails and 1.0
     * <= 1.01 holds, so the result is 10. A null array, or a target above every entry, gives 20,
     * the middle of the 0..40 bar.
     */
    public int findProgressForScale(String[] values, float targetScale) {
        final int defaultProgress = 20;
        if (values == null) return defaultProgress;
        double step = 0.01;
        int i = 0;
        while (i < values.length) {
            if (targetScale <= NumberUtils.parseFloat(values[i]) + step) {
                return i * 10;
            }
            ++i;
        }
        return defaultProgress;
    }

    public void initData() {
        Configuration config = this.configuration;
        // getCurrentUseId(4) equal to "1" sets isSystemBbkFont, and that flag later decides
        // whether the weight bar is usable.
        if (TextUtils.equals(ThemeUtils.getCurrentUseId(4), "1")) {
            isSystemBbkFont = true;
        }
        isSimChLanguage = FontFeatureUtils.isSimplifiedCNLanguage();
        c_2.v(new StringBuilder("initData: mIsSystemBBKFont=").append(isSystemBbkFont).append(", mIsSimChLanguage="),
                isSimChLanguage, "FontSizeBase");
        try {
            // Density is read before the reflective lookup, so applyTextSizes still gets a density
            // even if the lookup fails.
            density = getResources().getDisplayMetrics().density;
            // The global configuration is requested from the activity manager through reflection.
            // Each null step returns early, which leaves sysFontScale at 1.0, skips the
            // entry-source check and also skips the closing log line.
            Class localClass2 = ReflectionUnit.maybeForName("android.app.ActivityManagerNative");
            Method method2 = ReflectionUnit.maybeGetMethod(localClass2, "getDefault");
            Object activityManagerObj = ReflectionUnit.invoke(method2, null);
            if (activityManagerObj == null) {
                return;
            }
            method2 = ReflectionUnit.maybeGetMethod(activityManagerObj.getClass(), "getConfiguration");
            if (method2 == null) {
                return;
            }
            Configuration config2 = (Configuration) ReflectionUnit.invoke(method2, activityManagerObj);
            if (config2 == null) {
                return;
            }
            ThemeLog.d("FontSizeBase", "config:" + config2.toString());
            // updateFrom copies the system values into the configuration field. Its fontScale
            // becomes sysFontScale here, and applyFontScale later overwrites it with the clamped
            // scale.
            config.updateFrom(config2);
            this.sysFontScale = config.fontScale;
            // When the page is opened with this action, the start path and jump flag are recorded
            // and a user-entry event is reported. This happens only if the configuration was read,
            // because failures return earlier.
            if (TextUtils.equals(getIntent().getAction(), "com.vivo.action.theme.fontsizebig")) {
                ThemeUtils.setStartPath(1, "");
                JumpWorkHelper.getInstance().fromFlag = 1;
                DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), 4, 1, 0L, "", 0, 4);
            }
        } catch (Exception e) {
            // Any reflective failure is printed, and initialisation continues with whatever was
            // set so far.
            e.printStackTrace();
        }
        ThemeLog.d("FontSizeBase", "init mDensity=" + density + ",mSysFontScale=" + sysFontScale);
    }

    public void initViews() {
        // Both heights are read up front because addWeightLayoutListener picks one of them below.
        normalWeightHeight = getResources().getDimensionPixelSize(R.dimen.seekbar_weight_height_normal);
        standardWeightHeight = getResources().getDimensionPixelSize(R.dimen.seekbar_weight_height_standard);
        seekbarParent = (RelativeLayout) findViewById(R.id.seekbar_parent);
        sizeIcon0 = findViewById(R.id.view_0);
        sizeIcon1 = findViewById(R.id.view_1);
        sizeIcon2 = findViewById(R.id.view_2);
        sizeIcon3 = findViewById(R.id.view_3);
        sizeIcon4 = findViewById(R.id.view_4);
        sizeIcon5 = findViewById(R.id.view_5);
        sizeIcon6 = findViewById(R.id.view_6);
        fontTitle = findViewById(R.id.font_title);
        fontSubtitle = findViewById(R.id.font_subtitle);
        sampleLine1 = findViewById(R.id.line1);
        TextView sampleLine2 = findViewById(R.id.line2);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBg = findViewById(R.id.seek_bg);
        seekBarOs2 = findViewById(R.id.seek_bar_os_2);
        // This needs fontScaleValues and sysFontScale already set, so initData must run first. The
        // result serves both as the initial size bar position and as the indicator state.
        int seekProgress = findProgressForScale(fontScaleValues, sysFontScale);
        if (seekBarOs2 != null) {
            // Only the single size bar is shown; the alternate bar is hidden.
            seekBarOs2.setVisibility(View.GONE);
        }
        seekBg.setVisibility(View.VISIBLE);
        if (seekBar != null) {
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setMax(seekBarMax);
            seekBar.setProgress(seekProgress);
            // Tag 2 is how onProgressChanged and onStopTrackingTouch recognise the size bar; the
            // weight bar gets tag 1 further down.
            seekBar.setTag(2);
            seekBar.setOnSeekBarChangeListener(this);
        }
        // Touches on the parent layout go to a FontSizeTouchListener that holds this activity.
        seekbarParent.setOnTouchListener(new FontSizeTouchListener(this));
        bigFontMsg = (TextView) findViewById(R.id.bigfont_msg);
        weightSeekBar = (SeekBar) findViewById(R.id.seek_bar_weigth);
        if (weightSeekBar != null) {
            // The thumb and track drawables are chosen by the ROM version check.
            if (OsVersionUtils.isSystemRom130Version()) {
                weightSeekBar.setThumb(this.getResources().getDrawable(R.drawable.vigour_seek_thumb_light_new));
                weightSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.vigour_progress_horizontal_light_new));
            } else {
                weightSeekBar.setThumb(this.getResources().getDrawable(R.drawable.vigour_seek_thumb_light));
                weightSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.vigour_font_weight_progress_horizontal_light));
            }
        }
        weightMsgText = (TextView) findViewById(R.id.seek_bar_weigth_msg);
        weightParent = (RelativeLayout) findViewById(R.id.seekbar_parent1);
        thicknessTitle = (TextView) findViewById(R.id.title_font_thickness);
        weightStandardIcon = (ImageView) findViewById(R.id.seek_bar_weigth_standard);
        smallAIcon = (ImageView) findViewById(R.id.seek_bar_weigth_small_a);
        bigAIcon = (ImageView) findViewById(R.id.seek_bar_weigth_big_a);
        weightBackground = findViewById(R.id.seek_bar_weigth_background);
        ThemeUtils.setNightMode(smallAIcon, 0);
        ThemeUtils.setNightMode(bigAIcon, 0);
        final ImageView sizeSmallIcon = (ImageView) findViewById(R.id.font_size_small_icon);
        final ImageView sizeBigIcon = (ImageView) findViewById(R.id.font_size_big_icon);
        ThemeUtils.setNightMode(sizeSmallIcon, 0);
        ThemeUtils.setNightMode(sizeBigIcon, 0);
        // The weight controls appear only when the font weight feature is supported and the
        // language is simplified Chinese; otherwise the else branch hides them. The support check
        // also refreshes defaultFontWeight before the weight bar is set up.
        if (isFontWeightSupport() && isSimChLanguage) {
            if (weightParent != null) {
                weightParent.setVisibility(View.VISIBLE);
            }
            if (weightMsgText != null) {
                weightMsgText.setVisibility(View.VISIBLE);
            }
            if (smallAIcon != null) {
                smallAIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_monster_thin));
            }
            if (bigAIcon != null) {
                bigAIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_monster_bold));
            }

            // font weight can only be adjusted with the system font
            if (!isSystemBbkFont && weightSeekBar != null) {
                // Here the bar is replaced by a background view, an explanatory message and greyed
                // icons, and no listener is attached, so the weight cannot change.
                ThemeUtils.setNightMode(weightBackground, 0);
                weightSeekBar.setVisibility(View.GONE);
                if (weightBackground != null) {
                    weightBackground.setVisibility(View.VISIBLE);
                }
                if (weightMsgText != null) {
                    weightMsgText.setText(activity.getResources().getString(R.string.only_support_bbk_font));
                }
                if (smallAIcon != null) {
                    smallAIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_monster_thin_unsupport));
                }
                if (bigAIcon != null) {
                    bigAIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_monster_bold_unsupport));
                }
            } else {
                if (weightSeekBar != null) {
                    weightSeekBar.setTag(1);
                    weightSeekBar.setOnSeekBarChangeListener(this);
                    // A max of 300 maps progress 0..300 to weights 500..800, the same range that
                    // saveFontSize accepts.
                    weightSeekBar.setMax(800-500);
                    try {
                        // When setVigourStyle is found on the bar's class, the standard height is
                        // used; any exception from the lookup or the call falls back to the normal
                        // height.
                        Method method = weightSeekBar.getClass().getMethod("setVigourStyle", boolean.class);
                        method.invoke(weightSeekBar, true);
                        addWeightLayoutListener(standardWeightHeight);
                    } catch (Exception e) {
                        ThemeLog.d("FontSizeBase", "method setVigourStyle not support.");
                        addWeightLayoutListener(normalWeightHeight);
                    }
                }
                if (weightBackground != null) {
                    weightBackground.setVisibility(View.GONE);
                }
            }
            // The size indicator is refreshed here only in the weight-supported branch.
            updateFontSizeIndicator(seekProgress);
        } else {
            if (weightParent != null) {
                weightParent.setVisibility(View.GONE);
            }
            if (thicknessTitle != null) {
                thicknessTitle.setVisibility(View.GONE);
            }
            if (weightMsgText != null) {
                weightMsgText.setVisibility(View.GONE);
            }
            if (bigFontMsg != null) {
                // Without the weight section, the message gets a bottom margin of the margin_40
                // dimension, and its left, top and right margins are kept.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bigFontMsg.getLayoutParams();
                int b40DpInPx = getResources().getDimensionPixelSize(R.dimen.margin_40);
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, b40DpInPx);
                bigFontMsg.setLayoutParams(lp);
            }
        }
    }

    /**
     * Maps progress to a step by integer division by 10, shows the single size icon for that step,
     * hides the others and sets the matching label; for example, progress 30 gives step 3, icon 3
     * and the bigger label. The main bar's max of 40 reaches steps 0..4, and steps 5 and 6 share
     * one label. A step above 6 changes no icons and shows an empty message, and nothing happens
     * at all when bigFontMsg is missing.
     */
    public final void updateFontSizeIndicator(int progress) {
        if (bigFontMsg != null) {
            String msgStr = "";
            switch (progress / 10) {
                case 0:
                    msgStr = getResources().getString(R.string.font_small);
                    sizeIcon0.setVisibility(View.VISIBLE);
                    sizeIcon1.setVisibility(View.GONE);
                    sizeIcon2.setVisibility(View.GONE);
                    sizeIcon3.setVisibility(View.GONE);
                    sizeIcon4.setVisibility(View.GONE);
                    sizeIcon5.setVisibility(View.GONE);
                    sizeIcon6.setVisibility(View.GONE);
                    seekBar.setThumb(null);
                    break;
                case 1:
                    msgStr = getResources().getString(R.string.font_smaller);
                    sizeIcon0.setVisibility(View.GONE);
                    sizeIcon1.setVisibility(View.VISIBLE);
                    sizeIcon2.setVisibility(View.GONE);
                    sizeIcon3.setVisibility(View.GONE);
                    sizeIcon4.setVisibility(View.GONE);
                    sizeIcon5.setVisibility(View.GONE);
                    sizeIcon6.setVisibility(View.GONE);
                    seekBar.setThumb(null);
                    break;
                case 2:
                    msgStr = getResources().getString(R.string.monster_standard);
                    sizeIcon0.setVisibility(View.GONE);
                    sizeIcon1.setVisibility(View.GONE);
                    sizeIcon2.setVisibility(View.VISIBLE);
                    sizeIcon3.setVisibility(View.GONE);
                    sizeIcon4.setVisibility(View.GONE);
                    sizeIcon5.setVisibility(View.GONE);
                    sizeIcon6.setVisibility(View.GONE);
                    seekBar.setThumb(null);
                    break;
                case 3:
                    msgStr = getResources().getString(R.string.font_bigger);
                    sizeIcon0.setVisibility(View.GONE);
                    sizeIcon1.setVisibility(View.GONE);
                    sizeIcon2.setVisibility(View.GONE);
                    sizeIcon3.setVisibility(View.VISIBLE);
                    sizeIcon4.setVisibility(View.GONE);
                    sizeIcon5.setVisibility(View.GONE);
                    sizeIcon6.setVisibility(View.GONE);
                    seekBar.setThumb(null);
                    break;
                case 4:
                    msgStr = getResources().getString(R.string.font_big);
                    sizeIcon0.setVisibility(View.GONE);
                    sizeIcon1.setVisibility(View.GONE);
                    sizeIcon2.setVisibility(View.GONE);
                    sizeIcon3.setVisibility(View.GONE);
                    sizeIcon4.setVisibility(View.VISIBLE);
                    sizeIcon5.setVisibility(View.GONE);
                    sizeIcon6.setVisibility(View.GONE);
                    seekBar.setThumb(null);
                    break;
                case 5:
                    msgStr = getResources().getString(R.string.font_big_msg);
                    sizeIcon0.setVisibility(View.GONE);
                    sizeIcon1.setVisibility(View.GONE);
                    sizeIcon2.setVisibility(View.GONE);
                    sizeIcon3.setVisibility(View.GONE);
                    sizeIcon4.setVisibility(View.GONE);
                    sizeIcon5.setVisibility(View.VISIBLE);
                    sizeIcon6.setVisibility(View.GONE);
                    seekBar.setThumb(null);
                    break;
                case 6:
                    msgStr = getResources().getString(R.string.font_big_msg);
                    sizeIcon0.setVisibility(View.GONE);
                    sizeIcon1.setVisibility(View.GONE);
                    sizeIcon2.setVisibility(View.GONE);
                    sizeIcon3.setVisibility(View.GONE);
                    sizeIcon4.setVisibility(View.GONE);
                    sizeIcon5.setVisibility(View.GONE);
                    sizeIcon6.setVisibility(View.VISIBLE);
                    seekBar.setThumb(null);
                    break;
                default:
                    break;
            }
            // The message is made visible on every call, even when its text is empty.
            bigFontMsg.setVisibility(View.VISIBLE);
            bigFontMsg.setText(msgStr);
        }
    }

    public Configuration applyFontScale(float fontScale, boolean needBefore15) {
        // The change is broadcast first, so the broadcast goes out even when the apply below is
        // skipped. The scale is clamped only when maxFontScale is positive; with a cap of 1.3, a
        // scale of 1.5 becomes 1.3.
        Intent intent = new Intent("com.android.settings.font_size_changed");
        intent.putExtra(jumpSourceKey, iThemeValue);
        this.sendBroadcast(intent);
        if (fontScale > this.maxFontScale && this.maxFontScale > 0) {
            fontScale = this.maxFontScale;
        }
        // The configuration field keeps the clamped scale without the stepping factor, while the
        // returned config carries the factor on top of the defaults.
        this.configuration.fontScale = fontScale;
        Configuration config = new Configuration();
        config.setToDefaults();

        // add the font scale stepping factor
        fontScale += FontFeatureUtils.getFontScaleFactorStepping(this, false);
        config.fontScale = fontScale;
        // When needBefore15 is true on Android T or later, nothing is applied here and the caller
        // receives the config to apply itself; the calls in this class pass false.
        if (!(needBefore15 && ThemeUtils.isAndroidTLater())) {
            ApplyThemeHelper.applyFontConfigChangedOnce(this, config);
        }
        return config;
    }

    /**
     * Any weight outside 500..800 inclusive is ignored. A valid one is written to a persisted
     * system property, then the font config change is signalled and a ForceStopPkgsRunnableAlt is
     * posted to the worker thread, in that order.
     */
    public final void saveFontSize(int fontSize) {
        if (fontSize >= 500 && fontSize <= 800) {
            ReflectionUnit.setSystemProperties("persist.system.vivo.fontsize", String.valueOf(fontSize));
            ApplyThemeHelper.onFontConfigChanged(this);
            ThreadManager.getInstance().postRunnableToWorkThread(new ForceStopPkgsRunnableAlt());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before initViews, which reads resources through it.
        activity = this;
        if (getVTitleBarView() != null) {
            titleView = getVTitleBarView().getTitleTextView();
        }
        if (titleView != null) {
            titleView.getPaint().setFakeBoldText(true);
        }
        VTitleBarView titleBarView = getVTitleBarView();
        if (titleBarView != null) {
            // The title mentions thickness only when FontFeatureUtils reports that thickness is
            // shown.
            if (FontFeatureUtils.isShowSupportFontThickness(getApplicationContext())) {
                titleBarView.setTitle(getString(R.string.font_size_and_thickness));
            } else {
                titleBarView.setTitle(getString(R.string.font_size));
            }
            // The title is left-aligned at 16sp, with a back icon whose clicks go to a
            // ThemeClickListener given id 6 and this activity.
            titleBarView.showInCenter(false)
                    .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
                    .setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light)
                    .setNavigationContentDescription()
                    .setNavigationOnClickListener(new ThemeClickListener(6, this));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The tag decides which bar moved: 2 is the size bar, 1 the weight bar and 3 the alternate
        // size bar. Dragging only previews on the sample text; nothing is applied until
        // onStopTrackingTouch.
        int index = (int) seekBar.getTag();
        if (index == 2) {
            int progressLastDuitWeight = progress % 10;
            // An off-step value such as 23 is replaced by (23 + 5) / 10 * 10 = 20, and 25 becomes
            // 30. setProgress fires this callback again with the rounded value, which then takes
            // the else branch.
            if (progressLastDuitWeight != 0) {
                // snap to the nearest step of 10
                this.seekBar.setProgress((progress + 5) / 10 * 10);
            } else {
                // Only multiples of 10 reach here, so progress / 10 is a whole step index.
                float scale = progressToScale(this.seekBar);
                applyTextSizes(scale);
                updateFontSizeIndicator(this.seekBar.getProgress());
            }
        } else if (index == 1) {
            // The weight is progress plus 500, matching the 0..300 range set in initViews.
            int curWeight = progress + 500;
            // snap to the default weight when close to it
            if ((curWeight + 7.5) >= defaultFontWeight && (curWeight - 7.5) <= defaultFontWeight) {
                // With a default of 550, weights within 7.5 on either side, 543 to 557, are pulled
                // to progress 50. The nested setProgress call sees 550, which passes the same
                // test, so it settles there.
                progress = defaultFontWeight - 500;
                seekBar.setProgress(progress);
            }
            // The sample line and both titles get the weight as a wght variation, for example
            // 'wght' 600.
            String fontWeightStr = "'wght' " + (progress + 500);
            setFontVariation(sampleLine1, fontWeightStr);
            setFontVariation(fontTitle, fontWeightStr);
            setFontVariation(fontSubtitle, fontWeightStr);
            if (weightMsgText != null) {
                String fontWeightStr1 = "";
                // The static fontWeight follows every move, before the release hands the weight
                // on.
                fontWeight = progress + 500;
                // Weight 500 reads as classic on that ROM version; otherwise each weight is
                // labelled as below, at or above the default.
                if (fontWeight == 500 && OsVersionUtils.isSystemRom130Version()) {
                    fontWeightStr1 = getResources().getString(R.string.classic);
                } else if (fontWeight < defaultFontWeight) {
                    fontWeightStr1 = getResources().getString(R.string.monster_below_standard);
                } else if (fontWeight == defaultFontWeight) {
                    fontWeightStr1 = getResources().getString(R.string.monster_standard);
                } else if (fontWeight > defaultFontWeight) {
                    fontWeightStr1 = getResources().getString(R.string.monster_up_standard);
                }
                weightMsgText.setText(fontWeightStr1);
            }
        } else if (index == 3) {
            // The alternate bar's indicator uses the tick level from getCurrentTickLevel, found by
            // reflection, and falls back to 2 if the call fails.
            float scale = progressToScale(seekBarOs2);
            applyTextSizes(scale);
            int seekBarProgress = 2;
            if (seekBarOs2 != null) {
                try {
                    Method method = seekBarOs2.getClass().getMethod("getCurrentTickLevel");
                    seekBarProgress = (Integer) method.invoke(seekBarOs2);
                } catch (IllegalArgumentException ex) {
                    ThemeLog.d("FontSizeBase", "getProgressValueOs2--IllegalArgumentException:" + ex.toString());
                } catch (Exception e) {
                    MiscHelpers.logException(e, new StringBuilder("getProgressValueOs2--Exception:"), "FontSizeBase");
                }
            }
            updateFontSizeIndicator(seekBarProgress);
        }
    }

    /**
     * Reads the scale string at progress / 10, so progress 20 reads entry 2. A null array or bar
     * yields 1.0, and so does an index past the end, because its exception is caught.
     */
    public final float progressToScale(SeekBar seekBar) {
        if (this.fontScaleValues != null && null != seekBar) {
            try {
                return NumberUtils.parseFloat(fontScaleValues[seekBar.getProgress() / 10]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1.0f;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The listener is created once, with the first height passed, and later calls reuse it with
     * that height. Removing it before adding it keeps the tree observer from holding it twice.
     */
    public final void addWeightLayoutListener(final int heigth) {
        if (weightSeekBar != null) {
            if (null == layoutListener) {
                layoutListener = new ThumbLayoutListener(this, heigth);
            }
            weightSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            weightSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing a bar is where changes are applied. The size bars push their scale through
        // applyFontScale, which applies it here because needBefore15 is false.
        int index = (int) seekBar.getTag();
        if (index == 2) {
            float scale = progressToScale(this.seekBar);
            applyFontScale(scale, false);
        } else if (index == 3) {
            float scale = progressToScale(seekBarOs2);
            applyFontScale(scale, false);
        } else if (index == 1) {
            int weight = seekBar.getProgress() + 500;
            // The weight goes to a FontSizeApplyRunnable after 500 ms, posted on the bar's own
            // message queue.
            seekBar.postDelayed(new FontSizeApplyRunnable(this, weight), 500L);
            // lock the controls while the new weight is applied
            weightSeekBar.setClickable(false);
            weightSeekBar.setEnabled(false);
            this.seekBar.setClickable(false);
            this.seekBar.setEnabled(false);
            setAlphaEnable(false);
            // The standard marker icon is hidden when the released weight equals the default.
            if (weightStandardIcon != null && weightSeekBar.getProgress() == defaultFontWeight - 500) {
                weightStandardIcon.setVisibility(View.GONE);
            }
            // Nothing in this class re-enables the bars or the alpha view; message 10001 reaches
            // FontSizeHandler 2 seconds later.
            handler.sendEmptyMessageDelayed(10001, 2000L);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropping the handler's queue keeps a pending 10001 message from arriving after destroy.
        // The listener is unregistered and cleared, so a later addWeightLayoutListener call would
        // create a new one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (layoutListener != null && weightSeekBar != null) {
            weightSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    /**
     * Disabled means not clickable and drawn at 30% opacity; enabled restores clickability and
     * full opacity.
     */
    public void setAlphaEnable(boolean enable) {
        final View tempView = getAlphaView();
        if (tempView != null) {
            if (enable) {
                tempView.setClickable(true);
                tempView.setAlpha(1.0f);
            } else {
                tempView.setClickable(false);
                tempView.setAlpha(0.3f);
            }
        }
    }

    public void applyTextSizes(float scale) {
        float newScale = scale;
        // The base sizes are 20, 16 and 14 dp for the title, subtitle and sample line, converted
        // to pixels by density and then scaled. A density of 3 and a scale of 1.1 give a title of
        // 20 × 3 × 1.1 = 66 px.
        float xtlSize = 20.0f * density;
        float wtlSize = 16.0f * density;
        float contentSize = 14.0f * density;
        float zoomXtlSize = xtlSize * newScale;
        float zoomWtlSize = wtlSize * newScale;
        float zoomContentSize = contentSize * newScale;
        if (sampleLine1 != null) {
            sampleLine1.setTextSize(TypedValue.COMPLEX_UNIT_PX, zoomContentSize);
        }
        if (fontTitle != null) {
            fontTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, zoomXtlSize);
        }
        if (fontSubtitle != null) {
            fontSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, zoomWtlSize);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
        // A report is sent only when the bar's scale differs from the last one recorded, and the
        // new scale is then stored, so pausing again without a change sends nothing.
        float scale = progressToScale(this.seekBar);
        if (scale != sysFontScale) {
            sysFontScale = scale;
            ThreadRunner.getInstance().runThread(new ReportFontSizeRunnable(this));
        }
    }
}
