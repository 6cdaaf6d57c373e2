/*
 * Lists the VRecyclerView attribute ids in an array and gives one index constant per attribute.
 * Each index, from 0 to 6, points at the slot holding the same id as the R$attr field of matching
 * name.
 */
package com.torviria.widget.recyclerview;

public final class R$styleable {
    public static int VRecyclerView_vScrollClickable = 0;
    public static int VRecyclerView_vStatusBarScrollTopBack = 1;
    public static int VRecyclerView_vVFastScrollerEnable = 2;
    public static int VRecyclerView_vVFastScrollerPaddingBottom = 3;
    public static int VRecyclerView_vVFastScrollerPaddingEnd = 4;
    public static int VRecyclerView_vVFastScrollerPaddingStart = 5;
    public static int VRecyclerView_vVFastScrollerPaddingTop = 6;
    public static int[] VRecyclerView = {2130971003, 2130971015, 2130971032, 2130971033, 2130971034, 2130971035, 2130971036};

    private R$styleable() {
    }
}
