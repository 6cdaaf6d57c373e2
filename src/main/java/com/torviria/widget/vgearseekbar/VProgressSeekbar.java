/*
 * Presents a plain progress bar on top of VigourSeekbar with tick levels, tick counts, highlight,
 * sticking and key increments turned off. The getters for those features report 0, their setters
 * discard their arguments, and the thumb style check always answers true.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

public class VProgressSeekbar extends VigourSeekbar {
    @Override
    public int getCurrentTickLevel() {
        return 0;
    }

    @Override
    public int getKeyProgressIncrement() {
        return 0;
    }

    @Override
    public int getTickCount() {
        // Reports no ticks whatever setTickCount received, because that setter keeps nothing.
        return 0;
    }

    @Override
    public final boolean isVigourThumbStyle() {
        return true;
    }

    @Override
    public void setAnimDistance(int i) {
    }

    @Override
    public void setCurrentTickLevel(int i) {
    }

    @Override
    public void setEnableHighlightProgress(boolean z) {
    }

    @Override
    public void setEnableStick(boolean z) {
    }

    @Override
    public void setKeyProgressIncrement(int i) {
    }

    @Override
    public void setShowTickMark(boolean z) {
    }

    @Override
    public void setTickContentDes(List<String> list) {
    }

    @Override
    public void setTickCount(int i) {
    }

    public VProgressSeekbar(Context context, AttributeSet attributeSet) {
        // Chains to the three-argument form with defStyleAttr 0, which then passes defStyleRes 0
        // to the parent.
        this(context, attributeSet, 0);
    }

    public VProgressSeekbar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i, 0);
    }

    public VProgressSeekbar(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }
}
