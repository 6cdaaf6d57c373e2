/*
 * Lists symbol styles as a weight and size pair, each with a large-font-mode flag. Every weight
 * and size appears twice: a plain constant and a FXISIZE constant, which uses the three-argument
 * constructor to set the flag to true. Callers read the pair through the getters, and the flag can
 * be changed afterwards through the setter.
 */
package com.evmerel.theme.utils;

public enum SymbolsType {
    /*大尺寸*/
    SYMBOL_WGHT_400_SIZE_30(400, 30),
    SYMBOL_WGHT_400_SIZE_30_FXISIZE(400, 30, true),
    /*中尺寸*/
    SYMBOL_WGHT_400_SIZE_20(400, 20),
    SYMBOL_WGHT_400_SIZE_20_FXISIZE(400, 20, true),
    /*小尺寸*/
    SYMBOL_WGHT_400_SIZE_16(400, 16),
    SYMBOL_WGHT_400_SIZE_16_FXISIZE(400, 16, true),
    // 特殊尺寸：18
    SYMBOL_WGHT_400_SIZE_18(400, 18),
    SYMBOL_WGHT_400_SIZE_18_FXISIZE(400, 18, true),
    SYMBOL_WGHT_500_SIZE_16(500, 16),
    SYMBOL_WGHT_500_SIZE_17(500, 17),
    SYMBOL_WGHT_500_SIZE_18(500, 18),
    SYMBOL_WGHT_500_SIZE_30(500, 30),
    SYMBOL_WGHT_500_SIZE_16_FXISIZE(500, 16, true),
    SYMBOL_WGHT_500_SIZE_17_FXISIZE(500, 17, true),
    SYMBOL_WGHT_500_SIZE_18_FXISIZE(500, 18, true),
    SYMBOL_WGHT_500_SIZE_30_FXISIZE(500, 30, true);

    // 字重
    private final int wght;
    // 字号
    private final int size;
    // fxiSize 大字模式
    private boolean isFxIsize = false;

    /**
     * Constants built with this constructor keep the field default, false, for large-font mode.
     */
    SymbolsType(int wght, int size) {
        this.wght = wght;
        this.size = size;
    }

    SymbolsType(int wght, int size, boolean isFxIsize) {
        this.wght = wght;
        this.size = size;
        this.isFxIsize = isFxIsize;
    }

    public int getSize() {
        return size;
    }

    public int getWght() {
        return wght;
    }

    public boolean isFxIsize() {
        return isFxIsize;
    }

    /**
     * Enum constants are single shared instances, so this change is seen by every holder of the
     * constant. It can switch a plain constant into large-font mode, or a FXISIZE constant out of
     * it.
     */
    public void setFxIsize(boolean fxIsize) {
        isFxIsize = fxIsize;
    }
}
