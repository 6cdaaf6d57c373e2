/*
 * Plain holder for prize state: two public flags plus a top prize index and point, starting at -1
 * and 0.
 */
package com.evmerel.theme.point;

public final class PrizeInfo {
    public boolean prizeFlagA = false;
    public boolean prizeFlagB = false;

    private int topPrizeIndex = -1;

    private int topPrizePoint = 0;

    public int getTopPrizeIndex() {
        return topPrizeIndex;
    }

    public int getTopPrizePoint() {
        return topPrizePoint;
    }

    public PrizeInfo(){}

}
