/*
 * A plain FrameLayout whose setters all ignore their argument, so no displacement, snapping or
 * overscroll setting takes effect.
 */
package com.vivo.springkit.nestedScroll;

import androidx.recyclerview.widget.VivoPagerSnapHelper;

// Stands in for com.vivo.springkit.nestedScroll.NestedScrollLayout3 of the vendor SDK, which the build lacks.
public class NestedScrollLayout3 extends android.widget.FrameLayout {
    public NestedScrollLayout3(android.content.Context p0) {
        super(p0);
    }
    public NestedScrollLayout3(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public NestedScrollLayout3(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public void setIsDisplacement(boolean p0) {}
    public void setVivoPagerSnapHelper(VivoPagerSnapHelper p0) {}
    public void setIsViewPager(boolean p0) {}
    public void setDisplacementThreshold(int p0) {}
    public void setVelocityThreshold(int p0) {}
    public void setLeftOverScrollEnable(boolean p0) {}
    public void setRightOverScrollEnable(boolean p0) {}
    public void setTopOverScrollEnable(boolean p0) {}
    public void setBottomOverScrollEnable(boolean p0) {}
}
