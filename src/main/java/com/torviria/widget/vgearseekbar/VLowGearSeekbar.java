/*
 * Provides a low-end seekbar variant that inherits its drawing and touch handling from
 * VLowAbsSeekbar, chooses its thumb style from the overseas flag and a ROM check, and sets its
 * track height from a dimension resource once the base style is applied. Tick, toast, sticking,
 * sliding-limit and key-increment options are switched off here: their setters discard their
 * arguments and the key increment reads as 0.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.core.utils.VResUtils;

public class VLowGearSeekbar extends VLowAbsSeekbar {
    @Override
    public final boolean isVigourThumbStyle() {
        // True only when the overseas flag is set and the overseas ROM check against 5.0 reports
        // false.
        return SeekBarGearDrawableUtil.isOverSeas && !SeekBarGearDrawableUtil.isOverseasRomAbove(5.0f, getContext());
    }

    public VLowGearSeekbar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VLowGearSeekbar(Context context, AttributeSet attributeSet, int i) {
        // defStyleRes is fixed at 0, so only the style attribute passed in can style this bar.
        super(context, attributeSet, i, 0);
    }

    @Override
    public final void initStyle() {
        super.initStyle();
        // Assigned after super.initStyle(), so this dimension is the track height in place when
        // initStyle returns.
        this.trackDisplayHeight = VResUtils.getDimensionPixelSize(this.mContext, R.dimen.vigour_seekbar_minHeight);
    }

    @Override
    public int getKeyProgressIncrement() {
        // Always 0, matching setKeyProgressIncrement below, which stores nothing.
        return 0;
    }

    /**
     * This and every override after it has an empty body, so color, animation, tick, toast and
     * sliding settings leave the bar unchanged.
     */
    @Override
    public void setAllowRefreshColorWhenAttach(boolean z) {
    }

    @Override
    public void setAnimDistance(int i) {
    }

    @Override
    public void setCalculateMode(int i) {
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
    public void setMinSlidingValue(int i) {
    }

    @Override
    public void setNeedMinSlidingValue(boolean z) {
    }

    @Override
    public void setProgressChangeImmediately(boolean z) {
    }

    @Override
    public void setShowTickMark(boolean z) {
    }

    @Override
    public void setTickProgress(int[] iArr) {
    }

    @Override
    public void setToastColor(int i) {
    }

    @Override
    public void setToastListener(SeekbarToastListener seekbarToastListener) {
    }

    @Override
    public void setToastListener(ToastCallback toastCallback) {
    }

    @Override
    public void setToastTextColor(int i) {
    }

    @Override
    public void setToastListener(SeekbarListenerMarker seekbarListenerMarker) {
    }
}
