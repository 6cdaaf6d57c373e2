/*
 * Shows a bottom toolbar of five brush-width choices for AI font handwriting and slides it in and
 * out when its visibility changes. onFinishInflate fills the BottomToolbarUnifiedControlView with
 * five items whose ids match the indexes of the icon and label arrays, marks item 2 as the
 * starting choice and stores it in selectedIndex. Clicks reach BrushToolbarItemClickListener, and
 * updateItemColor restyles items so that the chosen one carries the recolored selected icon and
 * the system theme color. Breakpoint changes rebind the toolbar's action bar to a grid rule, and
 * setListener only stores the stroke listener.
 */
package com.evmerel.theme.makefont.view;

import com.evmerel.theme.utils.CommonUtils2;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

import ui.grid.GridRuleBuilder;

import app.grid.GridDelegate;
import app.grid.GridIndentContainer;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;
import com.torviria.widget.drawable.VectorDrawableCompat;
import com.torviria.widget.telrirel.TelriRelView;

import grid.GridManager;

import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointInfo;

import talralin.ToolbarMenuItem;

import makefont.handwriting.AlphaHideAnimatorListener;
import makefont.handwriting.AlphaShowAnimatorListener;
import makefont.handwriting.BrushToolbarItemClickListener;
import makefont.handwriting.OnStrokeSelectListener;

import ui.grid.GridRuleProvider;

public class AiFontBrushToolbarLayout extends LinearLayout implements GridRuleProvider, BreakPointChangeListener {
    /**
     * The icon, label and offset arrays run parallel, indexed by menu item id 0 to 4;
     * selectedIcons holds the highlighted variant that updateSelectedBrushes recolors.
     */
    public static final int[] selectedIcons = {R.drawable.ic_fine_selection_1, R.drawable.ic_finer_selection_2, R.drawable.ic_standard_selection_3, R.drawable.ic_coarser_selection_4, R.drawable.ic_very_rough_selection_5};
    public static final int[] uncheckedIcons = {R.drawable.ic_very_fine_unchecked_1, R.drawable.ic_thinner_not_checked_2, R.drawable.ic_standard_unchecked_3, R.drawable.ic_thicker_unchecked_4, R.drawable.ic_extremely_thick_unchecked_5};
    public static final int[] widthLabels = {R.string.handwriting_effect_width_1, R.string.handwriting_effect_width_2, R.string.handwriting_effect_width_3, R.string.handwriting_effect_width_4, R.string.handwriting_effect_width_5};
    /**
     * One value per width index, symmetric around index 2, which maps to 0.
     */
    public static final int[] offsets = {-20, -10, 0, 10, 20};
    public OnStrokeSelectListener listener;
    public Context context = null;
    public BottomToolbarUnifiedControlView toolbar;
    public final GridDelegate gridRule;
    /**
     * Stays -1 until onFinishInflate; afterwards it holds whatever updateItemSelectedStyle
     * returned for the highlighted item.
     */
    public int selectedIndex = -1;
    /**
     * Computed once when the view is constructed: 90 dp converted to pixels, used as the
     * off-screen translation in both slide animations.
     */
    public final int slideDistance = DensityUtil.dp2px(90.0f);

    /**
     * Moves the highlight from item i to item i2: i gets its unchecked icon and the default title
     * color, and i2 gets the recolored selected icon and the system theme color. Both values must
     * lie in 0 to 4, or the array lookups throw ArrayIndexOutOfBoundsException.
     */
    public void updateItemColor(int i, int i2) {
        this.toolbar.updateItemSelectedStyle(i, ThemeApp.getInstance().getResources().getDrawable(uncheckedIcons[i]), getResources().getColor(R.color.splash_tips_default_color));
        this.selectedIndex = this.toolbar.updateItemSelectedStyle(i2, updateSelectedBrushes(i2), ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
    }

    /**
     * Restyles all five items from the current selectedIndex; if it is -1, every item gets its
     * unchecked style.
     */
    public void updateItemColor() {
        for (int i = 0; i < 5; i++) {
            if (this.selectedIndex == i) {
                int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
                // Because selectedIndex is reassigned inside the loop, later iterations compare
                // against the returned value rather than the original one.
                this.selectedIndex = this.toolbar.updateItemSelectedStyle(i, updateSelectedBrushes(i), os4SysColor);
            } else {
                this.toolbar.updateItemSelectedStyle(i, ThemeApp.getInstance().getResources().getDrawable(uncheckedIcons[i]), getResources().getColor(R.color.splash_tips_default_color));
            }
        }
    }

    public AiFontBrushToolbarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.gridRule = new GridDelegate(this, context, attributeSet, 0);
        // The context field is assigned only after initGridRule, so any code that runs during that
        // call still sees it as null.
        initGridRule(null);
        this.context = context;
    }

    @Override // ui.grid.GridRuleProvider
    public GridIndentContainer getGridContainer() {
        return this.gridRule;
    }

    @Override // ui.grid.GridRuleProvider
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    @Override // android.view.View
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Passes the new configuration to the grid delegate so its layout values follow size and
        // orientation changes.
        this.gridRule.applyConfiguration(configuration);
    }

    @Override // breakpoint.BreakPointChangeListener
    public void onBreakPointChange(BreakPointInfo breakPointInfo) {
        int breakPoint = breakPointInfo.config.level;
        // Only breakpoint levels 4 and 8 rebind the grid; other levels leave the existing binding
        // in place. The toolbar must already be inflated at this point, or getToolbarActionBar
        // fails with a NullPointerException.
        if (breakPoint == 4 || breakPoint == 8) {
            // The medium span is 572 dp on a pad and 474 dp otherwise, while the large span is
            // always 572 dp; both are converted to pixels before building the rule.
            int sideWidth = CommonUtils2.getInstance().isPad() ? 572 : 474;
            GridManager gridManager = GridManager.getInstance();
            TelriRelView toolbarActionBar = this.toolbar.getToolbarActionBar();
            GridRuleBuilder builder = new GridRuleBuilder(3);
            builder.setMediumSpan(DensityUtil.dp2px(sideWidth));
            builder.setLargeSpan(DensityUtil.dp2px(572.0f));
            builder.setAdapter("indent");
            gridManager.bindGrid(toolbarActionBar, builder.build());
        }
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a BottomToolbarUnifiedControlView with id ai_foot_brush_toolbar;
        // a missing view or a view of another type makes the following lines fail.
        BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView = (BottomToolbarUnifiedControlView) findViewById(R.id.ai_foot_brush_toolbar);
        this.toolbar = bottomToolbarUnifiedControlView;
        bottomToolbarUnifiedControlView.setFitSystemBarHeight(false);
        this.toolbar.setPadding(DensityUtil.dp2px(20.0f), 0, DensityUtil.dp2px(20.0f), DensityUtil.dp2px(7.0f));
        Resources resources = getResources();
        // Item ids 0 to 4 equal the array indexes, and item 2 alone starts with its selected icon.
        // Every title uses the same default color, icons are 32 dp square, clicks go to
        // BrushToolbarItemClickListener bound to this layout, and init() closes the configuration
        // chain.
        this.toolbar.addMenu(new ToolbarMenuItem(resources.getDrawable(uncheckedIcons[0]), getResources().getString(widthLabels[0]), 0)).addMenu(new ToolbarMenuItem(resources.getDrawable(uncheckedIcons[1]), getResources().getString(widthLabels[1]), 1)).addMenu(new ToolbarMenuItem(resources.getDrawable(selectedIcons[2]), getResources().getString(widthLabels[2]), 2)).addMenu(new ToolbarMenuItem(resources.getDrawable(uncheckedIcons[3]), getResources().getString(widthLabels[3]), 3)).addMenu(new ToolbarMenuItem(resources.getDrawable(uncheckedIcons[4]), getResources().getString(widthLabels[4]), 4)).whetherEnableAnimation(this.context, false).setMode(3).setMaxFontLevel(4).setTalraLinType(0).tintMenuTitle(getResources().getColor(R.color.splash_tips_default_color), getResources().getColor(R.color.splash_tips_default_color), getResources().getColor(R.color.splash_tips_default_color)).tintMenuIconNull().setViewNightMode(0).setItemClickListener().setItemIconWidthHeight(DensityUtil.dp2px(32.0f), DensityUtil.dp2px(32.0f)).clearIconColor(false).setTextViewSize(9).setTextViewTypeface(65).setTextViewColor(getResources().getColor(R.color.splash_tips_default_color)).onCallBack(new BrushToolbarItemClickListener(this)).init();
        this.toolbar.setClipParentView2();
        // Applies the selected style to item 2 and records the returned index as the current
        // selection.
        this.selectedIndex = this.toolbar.updateItemSelectedStyle(2, updateSelectedBrushes(2), ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
    }

    @Override // android.view.View
    public void setVisibility(int i) {
        // A change from VISIBLE (0) to GONE (8) only starts the hide animation and returns without
        // calling super.setVisibility. Any other value is applied at once, and a value of VISIBLE
        // also plays the slide-in, even when the view was already visible; INVISIBLE is applied
        // without animation.
        if (getVisibility() == 0 && i == 8) {
            hideViewAnimator();
            return;
        }
        super.setVisibility(i);
        if (i == 0) {
            showViewAnimator();
        }
    }

    public void showViewAnimator() {
        // Slides up from slideDistance pixels below its place to 0 over 350 ms, with an ease-out
        // path curve.
        ObjectAnimator objectAnimatorDuration = ObjectAnimator.ofFloat(this, "translationY", new float[]{this.slideDistance, 0.0f}).setDuration(350L);
        objectAnimatorDuration.setInterpolator(new PathInterpolator(0.3f, 0.977f, 0.32f, 1.0f));
        objectAnimatorDuration.addListener(new AlphaShowAnimatorListener(this));
        objectAnimatorDuration.start();
    }

    public void hideViewAnimator() {
        // Slides from 0 down to slideDistance over 150 ms with the default interpolator; this is
        // shorter than the 350 ms show animation.
        ObjectAnimator objectAnimatorDuration = ObjectAnimator.ofFloat(this, "translationY", new float[]{0.0f, this.slideDistance}).setDuration(150L);
        objectAnimatorDuration.addListener(new AlphaHideAnimatorListener(this));
        objectAnimatorDuration.start();
    }

    public VectorDrawableCompat updateSelectedBrushes(int i) {
        // Builds the selected vector icon for index i, then recolors it, passing the selected
        // stroke and fill color resources together with two path names inside the drawable.
        return VectorDrawableUtils.modifyPathColorForAiBlursh(VectorDrawableUtils.updateBrushItemColor(selectedIcons[i]), 2, 1, R.color.ai_font_brush_selected_stroke_color, R.color.ai_font_brush_selected_fill_color, "brush_color_name", "brush_color_name_fill");
    }

    public void setListener(OnStrokeSelectListener onStrokeSelectListener) {
        this.listener = onStrokeSelectListener;
    }
}
