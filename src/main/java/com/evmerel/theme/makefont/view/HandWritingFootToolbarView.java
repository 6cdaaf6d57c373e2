/*
 * Shows the handwriting foot toolbar with four actions: brush, previous, next step and delete,
 * with item ids 0 to 3. onFinishInflate builds the menu on foot_action_bar, takes icons from
 * getSymbolDrawable, which prefers font symbols and falls back to drawable resources, and sends
 * clicks to FootToolbarItemClickListener. updateColorAbsorption restyles only the brush item
 * according to brushSelected, and setButtonState posts enable-state changes through
 * ToolbarItemEnableRunnable 50 ms later.
 */
package com.evmerel.theme.makefont.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

import makefont.handwriting.FootToolbarActionListener;
import makefont.handwriting.FootToolbarItemClickListener;
import makefont.handwriting.ToolbarItemEnableRunnable;

import fontsymbol.FontSymbolSupport;

import talralin.ToolbarMenuItem;

public class HandWritingFootToolbarView extends LinearLayout {
    public final Context context;
    public FootToolbarActionListener listener;
    public BottomToolbarUnifiedControlView toolbar;
    public boolean brushSelected = false;

    // Uses the font symbol drawable when available, otherwise falls back to the drawable resource
    public final Drawable getSymbolDrawable(int i, int i2, int i3) {
        Drawable fontSymbolDrawable = null;
        if (this.context == null) {
            return ThemeApp.getInstance().getResources().getDrawable(i2);
        }
        // The symbol is requested at 16 dp; when symbols are unsupported or none is returned,
        // resource i2 is loaded from this view's context.
        if (FontSymbolSupport.isSupported()) {
            SymbolsUtils fontSymbolManager = SymbolsUtils.getInstance();
            int i4 = DensityUtil.dp2px(16);
            fontSymbolDrawable = fontSymbolManager.getFontSymbolDrawable(i, 400, i4, i2, this.context, i3);
        }
        return fontSymbolDrawable == null ? this.context.getResources().getDrawable(i2) : fontSymbolDrawable;
    }

    public HandWritingFootToolbarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.toolbar = (BottomToolbarUnifiedControlView) findViewById(R.id.foot_action_bar);
        // The brush item starts with its unselected icon. -16777216 is opaque black (0xFF000000)
        // for all title states, and item coloring is white in night mode and black otherwise. This
        // chain does not call init(), which runs after the optional text settings below.
        this.toolbar.addMenu(new ToolbarMenuItem(updateUnselectedBrushes(), getResources().getString(R.string.font_brush), 0)).addMenu(new ToolbarMenuItem(getSymbolDrawable(1073219, R.drawable.ic_undo_previous_step, ThemeApp.getInstance().getColor(R.color.black)), getResources().getString(R.string.font_previous), 1)).addMenu(new ToolbarMenuItem(getSymbolDrawable(1073220, R.drawable.ic_undo_next_step, ThemeApp.getInstance().getColor(R.color.black)), getResources().getString(R.string.font_next_step), 2)).addMenu(new ToolbarMenuItem(getSymbolDrawable(1073244, R.drawable.ic_undo_delete, ThemeApp.getInstance().getColor(R.color.black)), getResources().getString(R.string.delete), 3)).whetherEnableAnimation(this.context, true).tintMenuTitle(-16777216, -16777216, -16777216).setMode(3).setMaxFontLevel(4).setTalraLinType(1).setItemClickListener().setViewNightMode(0).tintMenuIconNull().tintMenuTitleNull().setItemColoring(true, ThemeUtils.isNightMode() ? R.color.white : R.color.black, ThemeUtils.isNightMode() ? R.color.white : R.color.black, false).clearColor(0, false).onCallBack(new FootToolbarItemClickListener(this));
        // Text size 11 and typeface 65 are applied only when the system ROM is not version 16.
        if (!OsVersionUtils.isSystemRom16Version()) {
            this.toolbar.setTextViewSize(11).setTextViewTypeface(65);
        }
        // The toolbar is initialized only after all menu items and text settings are in place.
        this.toolbar.init();
        this.toolbar.setFitSystemBarHeight(true);
        this.toolbar.setStrokeSolidAlpha(0.0f);
    }

    /**
     * Does nothing before inflation, when toolbar is still null. Otherwise the four flags go to
     * ToolbarItemEnableRunnable and are applied 50 ms later on the toolbar's message queue.
     */
    public void setButtonState(boolean z, boolean z2, boolean z3, boolean z4) {
        BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView = this.toolbar;
        if (bottomToolbarUnifiedControlView != null) {
            bottomToolbarUnifiedControlView.postDelayed(new ToolbarItemEnableRunnable(this, z, z2, z3, z4), 50L);
        }
    }

    public Drawable updateUnselectedBrushes() {
        int color = ThemeApp.getInstance().getColor(R.color.black);
        // Uses the same symbol id as updateSelectedBrushes but falls back to ic_brush_not_selected
        // and is tinted plain black.
        return getSymbolDrawable(1073478, R.drawable.ic_brush_not_selected, color);
    }

    public Drawable updateSelectedBrushes() {
        // Tinted with the system color derived from btn_agree_color, and falls back to
        // ic_brush_selected.
        return getSymbolDrawable(1073478, R.drawable.ic_brush_selected, ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.btn_agree_color)));
    }

    /**
     * Restyles only item 0 from brushSelected, which callers must set first. Selected uses the
     * theme-derived color; unselected uses white in night mode and black otherwise.
     */
    public void updateColorAbsorption() {
        this.toolbar.tintMenuIconNull();
        if (this.brushSelected) {
            this.toolbar.updateItemSelectedStyle(0, updateSelectedBrushes(), ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
        } else {
            this.toolbar.updateItemSelectedStyle(0, updateUnselectedBrushes(), getResources().getColor(ThemeUtils.isNightMode() ? R.color.white : R.color.black));
        }
    }

    public void setListener(FootToolbarActionListener footToolbarActionListener) {
        this.listener = footToolbarActionListener;
    }
}
