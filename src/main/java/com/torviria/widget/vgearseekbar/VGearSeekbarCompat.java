/*
 * Wraps one of two inner seek bars behind a single view API. The custom gear bar `baseSeekbar` is
 * preferred, and the plainer `seekbar` is the fallback. Getters and setters forward to whichever
 * bar exists, and getters return 0 or null when neither does. Many setters act only when the
 * custom bar is present. Listeners are wrapped so that callbacks name this wrapper rather than the
 * inner bar. Grid layout calls (attribute reading, rule lookup, rule binding and break-point
 * changes) are handed to the shared `GridManager` instance, using this view as the target.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import grid.GridManager;
import ui.grid.GridRule;
import ui.grid.GridRuleTarget;
import app.point.ui.PopWinManager2;

public class VGearSeekbarCompat extends VSeekbarBaseCompat implements GridRuleTarget {

    /**
     * Reads the grid attributes from the same XML attributes as the view. Both default style
     * arguments are 0.
     */
    public VGearSeekbarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridManager.getInstance().applyGridAttributes(getView(), attrs, 0, 0);
    }

    /**
     * Same as the two-argument constructor, but passes `defStyleAttr` on to the grid attribute
     * lookup so styled defaults are found too.
     */
    public VGearSeekbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GridManager.getInstance().applyGridAttributes(getView(), attrs, defStyleAttr, 0);
    }

    @Override
    public GridRule getGridRule() {
        // Looks up the rule that `GridManager` holds for this view, not one stored in the wrapper.
        return GridManager.getInstance().getGridRule2(getView());
    }

    @Override
    public boolean filterBreakPoint(int breakPoint, android.content.res.Configuration configuration, app.grid.ResponsiveState state, Object obj) {
        // The grid container lays the bar out for the new break point.
        GridManager.getInstance().gridContainer.filterBreakPoint(breakPoint, configuration, state, obj);
        return true;
    }

    @Override
    public void bindGridRule(GridRule rule) {
        GridManager.getInstance().bindGrid(getView(), rule);
    }

    /** Told of the bar's progress changes and of the start and end of a drag. */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(VGearSeekbarCompat seekbar, int progress, boolean fromUser);

        void onStartTrackingTouch(VGearSeekbarCompat seekbar);

        void onStopTrackingTouch(VGearSeekbarCompat seekbar);
    }

    public View getView() {
        return this;
    }

    public int getTickCount() {
        return 0;
    }

    /**
     * Reports the custom bar's range shifted down by its `setMinValue`. For example, an inner max
     * of 110 with `setMinValue` 10 reads as 100. The fallback bar's max is returned as is, and 0
     * means no bar exists.
     */
    public int getMax() {
        if (baseSeekbar != null) {
            return baseSeekbar.getMax() - baseSeekbar.setMinValue;
        }
        if (seekbar != null) {
            return seekbar.getMax();
        }
        return 0;
    }

    /**
     * Applies the same `setMinValue` shift as `getMax`, so min and max are both on the shifted
     * scale when the custom bar is used.
     */
    public int getMin() {
        if (baseSeekbar != null) {
            return baseSeekbar.getMin() - baseSeekbar.setMinValue;
        }
        if (seekbar != null) {
            return seekbar.getMin();
        }
        return 0;
    }

    /**
     * Returns the custom bar when present. Otherwise it returns `seekbar`, which can still be null
     * after the error is logged, so callers must check.
     */
    public ProgressBar getProgressBar() {
        if (hasBaseSeekbar()) {
            return baseSeekbar;
        }
        if (seekbar == null) {
            VLogUtils.e("VSeekbarBaseCompat_6.0.2.2", "getProgressBar mSeekbar is null");
        }
        return seekbar;
    }

    /**
     * Returns null, after logging, when neither inner bar exists.
     */
    public Drawable getThumb() {
        if (hasBaseSeekbar()) {
            return baseSeekbar.getThumb();
        }
        if (seekbar == null) {
            VLogUtils.e("VSeekbarBaseCompat_6.0.2.2", " mSeekbar is null");
            return null;
        }
        return seekbar.getThumb();
    }

    /**
     * Returns 0, after logging, when neither inner bar exists.
     */
    public int getThumbOffset() {
        if (hasBaseSeekbar()) {
            return baseSeekbar.getThumbOffset();
        }
        if (seekbar == null) {
            VLogUtils.e("VSeekbarBaseCompat_6.0.2.2", " mSeekbar is null");
            return 0;
        }
        return seekbar.getThumbOffset();
    }

    public View getStretchEndView() {
        return this.endStretchView;
    }

    public View getStretchStartView() {
        return this.startStretchView;
    }


    public void setMinHeight(int minHeight) {
        if (baseSeekbar != null) {
            baseSeekbar.setMinHeight(minHeight);
        }

    }

    /**
     * Sends the value unchanged to each inner bar that exists. Unlike `getMax`, no `setMinValue`
     * shift is applied here.
     */
    public void setMax(int max) {
        if (baseSeekbar != null) {
            baseSeekbar.setMax(max);
        }

        if (seekbar != null) {
            seekbar.setMax(max);
        }

    }

    /**
     * Sends the value unchanged to each inner bar that exists.
     */
    public void setMin(int min) {
        if (baseSeekbar != null) {
            baseSeekbar.setMin(min);
        }

        if (seekbar != null) {
            seekbar.setMin(min);
        }

    }

    /**
     * Treats `color` as a resource id, resolves it against the view's context, and passes the same
     * resolved color as both arguments of `applyThumbColorState`.
     */
    public void setThumbColor(int color) {
        if (hasBaseSeekbar()) {
            baseSeekbar.applyThumbColorState(VResUtils.getColor(context, color), VResUtils.getColor(context, color));
        }
    }

    /**
     * Takes an already resolved ARGB value and uses it for both arguments, with no resource
     * lookup.
     */
    public void setThumbColorInt(int color) {
        if (hasBaseSeekbar()) {
            baseSeekbar.applyThumbColorState(color, color);
        }
    }

    public void setEnableStick(boolean enable) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setEnableStick(enable);
        }
    }

    /**
     * The custom bar receives a `PopWinManager2` wrapper, and the fallback bar a
     * `ProgressChangeDispatcher` in mode 1. The newer overload below uses mode 0 for the same
     * dispatcher.
     */
    @Deprecated
    public void setOnSeekBarChangeListener(SeekbarCallback listener) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setOnSeekBarChangeListener(new PopWinManager2(12, this, listener));
        } else if (seekbar != null) {
            seekbar.setOnSeekBarChangeListener(new ProgressChangeDispatcher(this, listener, 1));
        }
    }

    /**
     * Installs the listener on the custom bar if present, or else on the fallback bar. With
     * neither bar present the listener is dropped silently.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        if (hasBaseSeekbar()) {
            // Adapts the custom bar's callbacks to `OnSeekBarChangeListener`. The `fromUser` flag
            // is passed through, and the wrapper is reported as the source. Each callback checks
            // `listener` for null, so passing null installs a callback that does nothing.
            baseSeekbar.setOnSeekBarChangeListener(new TickSeekbarCallback() {
                @Override
                public void onProgressSet(int progress, boolean fromUser) {
                    if (listener != null) {
                        listener.onProgressChanged(VGearSeekbarCompat.this, progress, fromUser);
                    }
                }

                @Override
                public void onStartTracking() {
                    if (listener != null) {
                        listener.onStartTrackingTouch(VGearSeekbarCompat.this);
                    }
                }

                @Override
                public void onStopTracking() {
                    if (listener != null) {
                        listener.onStopTrackingTouch(VGearSeekbarCompat.this);
                    }
                }
            });
        } else if (seekbar != null) {
            seekbar.setOnSeekBarChangeListener(new ProgressChangeDispatcher(this, listener, 0));
        }
    }

    public void setTouchable(boolean touchable) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setTouchable(touchable);
        }
    }

    /**
     * Falls back to the plain bar's own tick mark when there is no custom bar, and only logs when
     * neither exists.
     */
    public void setTickMark(Drawable tickMark) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setTickMark(tickMark);
        } else if (seekbar == null) {
            VLogUtils.e("VSeekbarBaseCompat_6.0.2.2", "setTickMark mSeekbar is null");
        } else {
            seekbar.setTickMark(tickMark);
        }
    }

    public void setTickMarkColor(int color) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setTickMarkColor(color);
        }
    }

    /**
     * Sets progress on the custom bar if present, else on the fallback bar. With neither, it only
     * logs.
     */
    public void setProgress(int progress) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setProgress(progress);
        } else if (seekbar == null) {
            VLogUtils.e("VSeekbarBaseCompat_6.0.2.2", " mSeekbar is null");
        } else {
            seekbar.setProgress(progress);
        }
    }

    @Deprecated
    public void setToastListener(ToastCallback listener) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setToastListener((ToastCallback) null);
        }
    }

    public void setToastListener(SeekbarToastListener listener) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setToastListener((SeekbarToastListener) null);
        }
    }

    public void setTickProgress(int[] tickProgress) {
    }

    /**
     * Has an effect only while `SeekBarGearDrawableUtil.isOverSeas` is true and a custom bar
     * exists.
     */
    public void setContinuous(boolean continuous) {
        if (SeekBarGearDrawableUtil.isOverSeas && baseSeekbar != null) {
            baseSeekbar.setContinuous(continuous);
        }
    }

    /**
     * Null or empty strings are ignored, so a previously set width stays in place.
     */
    public void setToastMinWidthFormString(String width) {
        if (width == null || width.isEmpty()) {
            return;
        }
        if (baseSeekbar != null) {
            baseSeekbar.setToastMinWidthFormString(width);
        }
    }

    /**
     * Only a custom bar of type `VAbsSeekbarNewStyle` supports this. For any other bar type the
     * call does nothing.
     */
    public void setVelocityThreshold(int velocityThreshold) {
        if (baseSeekbar instanceof VAbsSeekbarNewStyle) {
            ((VAbsSeekbarNewStyle) baseSeekbar).setVelocityThreshold(velocityThreshold);
        }
    }

    public void setShowBorderLight(boolean showBorderLight) {
        // Only a custom bar of type `VSeekbarColorEffect` supports this. For any other bar type
        // the call does nothing.
        if (baseSeekbar instanceof VSeekbarColorEffect) {
            ((VSeekbarColorEffect) baseSeekbar).setShowBorderLight(showBorderLight);
        }
    }

    /**
     * Like `setVelocityThreshold`, this applies only to a `VAbsSeekbarNewStyle` bar.
     */
    public void setForceShowTickMark(boolean forceShow) {
        if (baseSeekbar instanceof VAbsSeekbarNewStyle) {
            ((VAbsSeekbarNewStyle) baseSeekbar).setForceShowTickMark(forceShow);
        }
    }

    public void setAllowStretchAnimator(boolean allow) {
        if (baseSeekbar != null) {
            baseSeekbar.setAllowStretch(allow);
        }
    }

    public void setAllowRefreshColorWhenAttach(boolean refresh) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setAllowRefreshColorWhenAttach(refresh);
        }
    }

    public void setAnimDistance(int animDistance) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setAnimDistance(animDistance);
        }
    }

    public void setShowTickMark(boolean showTickMark) {
    }

    public void setNeedRadius(boolean needRadius) {
    }

    public void setBroadcastComponentName(String broadcastComponentName) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setBroadcastComponentName(broadcastComponentName);
        }
    }

    public void setCustomLogicListener(CustomLogicListener listener) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setCustomLogicListener(null);
        }
    }

    public void setEnableBackgroundCorner(boolean showBgCorner) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setEnableBackgroundCorner(showBgCorner);
        }
    }

    /**
     * Forwards to the custom bar's `setFollowSystemTalkback`.
     */
    public void setFollowSystemCallback(boolean follow) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setFollowSystemTalkback(follow);
        }
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setFollowSystemColor(followSystemColor);
        }
    }

    public void setForceSeekbarChangeCallback(boolean mForceSeekbarChangeCallback) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setForceSeekbarChangeCallback(mForceSeekbarChangeCallback);
        }
    }

    public void setSeekbarTalkbackCallback(SeekbarTalkbackCallback listener) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setSeekBarTalkCallback(null);
        }
    }

    public void setToastColor(int toastColor) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setToastColor(toastColor);
        }
    }

    public void setToastLeftOverSeekbar(int toastLeftOverSeekbar) {
        if (baseSeekbar != null) {
            baseSeekbar.setToastLeftOverSeekbar(toastLeftOverSeekbar);
        }
    }

    public void setToastLeftPadding(int toastLeftPadding) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setToastLeftPadding(toastLeftPadding);
        }
    }

    public void setToastMinWidth(int minWidth) {
        if (baseSeekbar != null) {
            baseSeekbar.setToastMinWidth(minWidth);
        }

    }

    public void setToastRightOverSeekbar(int toastRightOverSeekbar) {
        if (baseSeekbar != null) {
            baseSeekbar.setToastRightOverSeekbar(toastRightOverSeekbar);
        }

    }

    public void setToastRightPadding(int toastRightPadding) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setToastRightPadding(toastRightPadding);
        }
    }

    public void setToastTextColor(int toastTextColor) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setToastTextColor(toastTextColor);
        }
    }

    public void setProgressChangeImmediately(boolean progressChangeImmediately) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setProgressChangeImmediately(progressChangeImmediately);
        }
    }

    /**
     * Uses the base class's `attachToGroup` instead of an inner bar, so it works even when neither
     * bar exists.
     */
    public void setCustomAnchor(ViewGroup customAnchor) {
        super.attachToGroup(customAnchor);
    }

    public void setEndStretchView(View endStretchView) {
        if (baseSeekbar != null) {
            baseSeekbar.setEndStretchView(endStretchView);
        }
    }

    /**
     * Applies the same drawable instance to every inner bar that exists.
     */
    public void setProgressDrawable(Drawable d) {
        if (baseSeekbar != null) {
            baseSeekbar.setProgressDrawable(d);
        }

        if (seekbar != null) {
            seekbar.setProgressDrawable(d);
        }

    }

    public void setUseDisableAlpha(boolean use) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setUseDisableAlpha(use);
        }
    }

    public void setStartStretchView(View startStretchView) {
        if (baseSeekbar != null) {
            baseSeekbar.setStartStretchView(startStretchView);
        }
    }

    /**
     * Sets the offset on the custom bar if present, else on the fallback bar, and logs when
     * neither exists.
     */
    public void setThumbOffset(int thumbOffset) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setThumbOffset(thumbOffset);
        } else if (seekbar == null) {
            VLogUtils.e("VSeekbarBaseCompat_6.0.2.2", " mSeekbar is null");
        } else {
            seekbar.setThumbOffset(thumbOffset);
        }
    }

    /**
     * Ignored when there is no custom bar.
     */
    public void setStretchRate(float stretchRate) {
        if (baseSeekbar != null) {
            baseSeekbar.setStretchRate(stretchRate);
        }
    }
}
