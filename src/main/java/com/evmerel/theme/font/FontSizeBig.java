/*
 * A full-screen activity, reached through its route path, lets the user pick a large font scale on
 * a seek bar with progress 0 to 60, and stores the chosen scale in the system setting
 * "font_scale_big" on top of what the base class applies. onCreate loads the layout and then runs
 * initData to read the scale options and stored value, initViews to wire the restore-default
 * button, and applyTextSizes to draw. A scale passed in the launching intent is held in
 * pendingFontScale until the enter animation ends, then mapped to seek-bar progress, applied and
 * stored. After a pause, onResume reads the stored setting again and moves the seek bar to match.
 */
package com.evmerel.theme.font;

import app.format.ColorUtils;
import app.format.TextHelper;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FontUtils;

import app.task.FontSizeBigClickListener;
import app.task.FontSizeBigTouchListener;
import app.task.SearchIndexProvider;

@Route(path = "/BizInternal/FontSizeBig")
public class FontSizeBig extends FontSizeBase {
    /**
     * A single static instance, created when the class loads and shared by every instance of this
     * screen.
     */
    public static final SearchIndexProvider seekBarController = new SearchIndexProvider();
    public TextView restore_default_view;
    /**
     * A scale requested by the launching intent; 0 means none is pending, and
     * onEnterAnimationComplete sets it back to 0 once it has been applied.
     */
    public float pendingFontScale = 0.0f;

    @Override // com.evmerel.theme.font.FontSizeBase
    public final void initData() {
        super.initData();
        try {
            // Progress runs from 0 to 60, so the 30 and 40 returned by findProgressForScale fall
            // inside the range.
            this.seekBarMax = 60;
            if (OsVersionUtils.isSystemRom90Version()) {
                this.fontScaleValues = getResources().getStringArray(R.array.entryvalues_super_font_size_global_new);
            } else {
                this.fontScaleValues = getResources().getStringArray(R.array.entryvalues_super_font_size_global);
            }
            String[] strArr = this.fontScaleValues;
            // Only an array with six or more entries updates maxFontScale, which is parsed from
            // its fifth entry; a shorter or missing array leaves the inherited value in place.
            if (strArr != null && strArr.length > 5) {
                this.maxFontScale = NumberUtils.parseFloat(strArr[4]);
            }
            // A stored value of 1.0 or less never replaces sysFontScale; a setting never written
            // reads as 0.
            float f = Settings.System.getFloat(ThemeApp.getInstance().getContentResolver(), "font_scale_big", 0.0f);
            this.sysFontScale = f > 1.0f ? f : this.sysFontScale;
            Intent intent = getIntent();
            if (intent != null) {
                this.pendingFontScale = intent.getFloatExtra("font_scale", 0.0f);
                ThemeLog.d("FontSizeBig", "jovi transform font size is " + this.pendingFontScale);
                // The extra is removed because onResume calls initData again and would otherwise
                // queue the same requested scale a second time.
                intent.removeExtra("font_scale");
            }
            ThemeLog.d("FontSizeBig", "init bigFontScale=" + f + ",mFontScale:" + this.sysFontScale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.evmerel.theme.font.FontSizeBase
    public final void initViews() {
        super.initViews();
        ThemeUtils.setNightMode((LinearLayout) findViewById(R.id.seek_bg), 0);
        this.bigFontMsg = (TextView) findViewById(R.id.bigfont_msg);
        // Scales the seek-bar background width by screen density change: with a rate of 1.2 and a
        // base of 300 px the width becomes 300 × 1.2 × 1.2 = 432 px, while 0.8 gives 240 px. A
        // rate of exactly 1 leaves the layout alone. The cast truncates fractions.
        float widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (widthDpChangeRate != 1.0f) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.seek_bg);
            // The cast assumes the seek_bg view sits inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            if (widthDpChangeRate > 1.0f) {
                layoutParams.width = (int) (getResources().getDimensionPixelSize(R.dimen.font_seek_bar_bg_width) * widthDpChangeRate * widthDpChangeRate);
            } else {
                layoutParams.width = (int) (getResources().getDimensionPixelSize(R.dimen.font_seek_bar_bg_width) * widthDpChangeRate);
            }
            linearLayout.setLayoutParams(layoutParams);
        }
        this.restore_default_view = (TextView) findViewById(R.id.restore_default);
        this.restore_default_view.setTypeface(FontUtils.getHanYiTypeface(80, 0, true, false));
        if (ThemeUtils.isMonsterUI()) {
            this.restore_default_view.setTextColor(ColorUtils.getColor(this, R.color.dialog_btn_text_normal_light_monster));
        }
        // Both listeners receive this activity, so they can reach its fields and methods.
        this.restore_default_view.setOnClickListener(new FontSizeBigClickListener(this));
        this.restore_default_view.setOnTouchListener(new FontSizeBigTouchListener(this));
        // seekBar is inherited and must already exist here, which is why super.initViews runs
        // first.
        updateFontSizeIndicator(this.seekBar.getProgress());
        ThemeUtils.setNightMode(findViewById(R.id.restore_default_dividing_line), 0);
    }

    @Override // com.evmerel.theme.font.FontSizeBase
    public final Configuration applyFontScale(float f, boolean z) {
        // The base configuration is returned whatever happens to the write below. A failed write,
        // such as a missing settings permission, is only logged.
        Configuration applyFontScale = super.applyFontScale(f, z);
        try {
            Settings.System.putFloat(getContentResolver(), "font_scale_big", f);
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("putFloat e:"), "FontSizeBig");
        }
        return applyFontScale;
    }

    @Override // com.evmerel.theme.font.FontSizeBase
    public final void applyTextSizes(float f) {
        super.applyTextSizes(f);
        if (this.titleView != null) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the title uses the dimension's pixel size
            // as given and does not follow the scale f.
            this.titleView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.bbkwindowTitleTextSize30));
            this.titleView.setTypeface(FontUtils.getHanYiTypeface(75, 0, true, false));
        }
        if (this.bigFontMsg != null) {
            ObjectAnimator duration = ObjectAnimator.ofFloat(this.bigFontMsg, "alpha", 1.0f, 1.0f).setDuration(200L);
            duration.setInterpolator(new DecelerateInterpolator());
            duration.start();
        }
    }

    @Override // com.evmerel.theme.font.FontSizeBase
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.font_size_big);
        ScrollView scrollView = (ScrollView) findViewById(R.id.font_scroll_view);
        if (scrollView != null) {
            com.vivo.springkit.nestedScroll.d_2.d(this, scrollView, true);
        }
        // Must come after setContentView, because initViews looks up views. initData must also run
        // before applyTextSizes so that sysFontScale holds the stored value.
        initData();
        initViews();
        applyTextSizes(this.sysFontScale);
    }

    @Override // com.evmerel.theme.font.FontSizeBase
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        if (this.pendingFontScale > 0.0f) {
            // Text, configuration and the stored setting all use the scale read back from the seek
            // bar, so they match the step the slider landed on rather than the raw requested
            // value.
            int findProgressForScale = findProgressForScale(this.fontScaleValues, this.pendingFontScale);
            this.seekBar.setProgress(findProgressForScale);
            applyTextSizes(progressToScale(this.seekBar));
            float progressToScale = progressToScale(this.seekBar);
            applyFontScale(progressToScale, false);
            Settings.System.putFloat(getContentResolver(), "font_scale_big", progressToScale);
            // Cleared so that a later call does not apply the request again.
            this.pendingFontScale = 0.0f;
        }
    }

    @Override // com.evmerel.theme.font.FontSizeBase
    public final int findProgressForScale(String[] strArr, float f) {
        // On the lite ROM, 1.1 maps to progress 30 and 1.2 to 40. The 0.001 tolerance absorbs
        // float error: 1.1f widened to double is about 1.10000002, which differs from 1.1 by far
        // less than 0.001. Every other scale, and every other ROM, uses the base mapping.
        if (OsVersionUtils.isRom30Lite()) {
            if (Math.abs(((double) f) - 1.1d) < 0.001d) {
                return 30;
            }
            if (Math.abs(((double) f) - 1.2d) < 0.001d) {
                return 40;
            }
        }
        return super.findProgressForScale(strArr, f);
    }

    @Override // com.evmerel.theme.font.FontSizeBase
    public final void onResume() {
        super.onResume();
        try {
            // Runs only when the inherited paused flag is set, so the first resume after onCreate
            // does not redo the work onCreate just did.
            if (this.paused) {
                initData();
                int findProgressForScale = findProgressForScale(this.fontScaleValues, this.sysFontScale);
                this.seekBar.setProgress(findProgressForScale);
                applyTextSizes(this.sysFontScale);
                // Cleared so that a later resume with no pause in between skips the reload.
                this.paused = false;
            }
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("initData e:"), "FontSizeBig");
        }
    }

    @Override // com.evmerel.theme.font.FontSizeBase
    public final TextView getAlphaView() {
        return this.restore_default_view;
    }
}
