/*
 * Builds lookup tables that turn the ordinal of a WebSettings enum constant into a small case
 * number, one table per enum. The com.vivo.ic.webkit side has tables for PluginState,
 * RenderPriority, LayoutAlgorithm, ZoomDensity and TextSize. The com.vivo.v5.webkit side has
 * tables for LayoutAlgorithm, ZoomDensity and TextSize. All tables are filled once in the static
 * initializer when the class is first used. Each entry is set in its own try block that swallows
 * NoSuchFieldError. A constant absent from the enum at run time therefore leaves its slot at 0,
 * and the rest of the table still loads.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.ic.webkit.WebSettings;

/**
 * Abstract and without instance members; the class is used only through its static arrays.
 */
public abstract class WebSettingsSwitchMaps {
    /**
     * Sized by values().length so every ordinal has a slot. The slot index is the ordinal and the
     * stored value is the case number, with 0 meaning unmapped.
     */
    public static final int[] $SwitchMap$com$vivo$ic$webkit$WebSettings$PluginState = new int[WebSettings.PluginState.values().length];
    public static final int[] $SwitchMap$com$vivo$ic$webkit$WebSettings$RenderPriority;
    public static final int[] $SwitchMap$com$vivo$v5$webkit$WebSettings$LayoutAlgorithm;
    public static final int[] $SwitchMap$com$vivo$ic$webkit$WebSettings$LayoutAlgorithm;
    public static final int[] $SwitchMap$com$vivo$v5$webkit$WebSettings$ZoomDensity;
    public static final int[] $SwitchMap$com$vivo$ic$webkit$WebSettings$ZoomDensity;
    public static final int[] $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize;
    public static final int[] $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize;

    static {
        try {
            // Example: if ON_DEMAND has ordinal 2, slot 2 becomes 1, and a switch reading this
            // table at ON_DEMAND.ordinal() takes case 1.
            $SwitchMap$com$vivo$ic$webkit$WebSettings$PluginState[WebSettings.PluginState.ON_DEMAND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$PluginState[WebSettings.PluginState.OFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$PluginState[WebSettings.PluginState.ON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Each later array is allocated just before its entries are written. The allocation sits
        // outside the try blocks, so an error there is not swallowed the way a missing constant
        // is.
        $SwitchMap$com$vivo$ic$webkit$WebSettings$RenderPriority = new int[WebSettings.RenderPriority.values().length];
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$RenderPriority[WebSettings.RenderPriority.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$RenderPriority[WebSettings.RenderPriority.LOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$RenderPriority[WebSettings.RenderPriority.HIGH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The v5 and ic LayoutAlgorithm tables number the same names differently. TEXT_AUTOSIZING
        // is 2 here but 4 in the ic table, and NARROW_COLUMNS is 4 here but 2 there. A case number
        // is only meaningful together with the table it came from.
        $SwitchMap$com$vivo$v5$webkit$WebSettings$LayoutAlgorithm = new int[com.vivo.v5.webkit.WebSettings.LayoutAlgorithm.values().length];
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$LayoutAlgorithm[com.vivo.v5.webkit.WebSettings.LayoutAlgorithm.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$LayoutAlgorithm[com.vivo.v5.webkit.WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$LayoutAlgorithm[com.vivo.v5.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$LayoutAlgorithm[com.vivo.v5.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$vivo$ic$webkit$WebSettings$LayoutAlgorithm = new int[WebSettings.LayoutAlgorithm.values().length];
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$LayoutAlgorithm[WebSettings.LayoutAlgorithm.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$LayoutAlgorithm[WebSettings.LayoutAlgorithm.NARROW_COLUMNS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$LayoutAlgorithm[WebSettings.LayoutAlgorithm.SINGLE_COLUMN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$LayoutAlgorithm[WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The two ZoomDensity tables give FAR, CLOSE and MEDIUM the same numbers, 1, 2 and 3.
        $SwitchMap$com$vivo$v5$webkit$WebSettings$ZoomDensity = new int[com.vivo.v5.webkit.WebSettings.ZoomDensity.values().length];
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$ZoomDensity[com.vivo.v5.webkit.WebSettings.ZoomDensity.FAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$ZoomDensity[com.vivo.v5.webkit.WebSettings.ZoomDensity.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$ZoomDensity[com.vivo.v5.webkit.WebSettings.ZoomDensity.MEDIUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$vivo$ic$webkit$WebSettings$ZoomDensity = new int[WebSettings.ZoomDensity.values().length];
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$ZoomDensity[WebSettings.ZoomDensity.FAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$ZoomDensity[WebSettings.ZoomDensity.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$ZoomDensity[WebSettings.ZoomDensity.MEDIUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // This numbering does not follow size order: SMALLEST 1, SMALLER 2, LARGEST 3, NORMAL 4,
        // LARGER 5.
        $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize = new int[com.vivo.v5.webkit.WebSettings.TextSize.values().length];
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize[com.vivo.v5.webkit.WebSettings.TextSize.SMALLEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize[com.vivo.v5.webkit.WebSettings.TextSize.SMALLER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize[com.vivo.v5.webkit.WebSettings.TextSize.LARGEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize[com.vivo.v5.webkit.WebSettings.TextSize.NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize[com.vivo.v5.webkit.WebSettings.TextSize.LARGER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // The ic TextSize table uses yet another order, LARGER 1 through SMALLEST 5. The same
        // constant name therefore gets different numbers in the two TextSize tables; for example,
        // SMALLEST is 1 in the v5 table and 5 here.
        $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize = new int[WebSettings.TextSize.values().length];
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize[WebSettings.TextSize.LARGER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize[WebSettings.TextSize.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize[WebSettings.TextSize.LARGEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize[WebSettings.TextSize.SMALLER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize[WebSettings.TextSize.SMALLEST.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
