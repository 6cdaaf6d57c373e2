/*
 * Wraps one of two seekbar implementations inside a container view and routes most public calls to
 * whichever one exists. createSeekbar clears the container, builds optional start and end stretch
 * images from stored drawables, and creates either a VTickProgressBar in baseSeekbar or a platform
 * SeekBar in seekbar, chosen by the overseas flag and the merged ROM version. Most setters reach
 * only the base bar, while setMax, setMin and setProgressDrawable write to both when present.
 * Until a bar exists, calls either do nothing, log an error, or return null or 0. The class also
 * acts as a grid-rule target, passing layout rules and break points to the shared GridManager.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.evmerel.theme.StringBuilderUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import grid.GridManager;
import ui.grid.GridRule;
import ui.grid.GridRuleTarget;

public class VProgressSeekbarCompat extends VSeekbarBaseCompat implements GridRuleTarget {

    /** Told of the bar's progress changes and of the start and end of a drag. */
    public interface OnSeekBarChangeListener extends OnSeekbarChangeListener {
    }

    /** Passes the base bar's progress and tracking calls on to the listener, with this bar as source. */
    private TickSeekbarCallback forwardTo(final OnSeekbarChangeListener listener) {
        // Each callback checks the listener for null, so a null listener yields an adapter that
        // reports nothing instead of failing.
        return new TickSeekbarCallback() {
            @Override
            public void onProgressSet(int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(VProgressSeekbarCompat.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTracking() {
                if (listener != null) {
                    listener.onStartTrackingTouch(VProgressSeekbarCompat.this);
                }
            }

            @Override
            public void onStopTracking() {
                if (listener != null) {
                    listener.onStopTrackingTouch(VProgressSeekbarCompat.this);
                }
            }
        };
    }
    /**
     * Prefers the base bar and otherwise returns the platform SeekBar, which may be null; in that
     * case an error is logged before returning.
     */
    public ProgressBar getProgressBar() {
        if (hasBaseSeekbar()) {
            return this.baseSeekbar;
        }
        if (this.seekbar == null) {
            VLogUtils.e("VSeekbarBaseCompat_6.0.2.2", "getProgressBar mSeekbar is null");
        }
        return this.seekbar;
    }

    public View getStretchEndView() {
        // Right after createSeekbar this is null unless endViewDrawable was set and a context was
        // available.
        return this.endStretchView;
    }

    public View getStretchStartView() {
        return this.startStretchView;
    }

    /**
     * Falls back to the platform SeekBar's thumb and returns null, after logging, when neither bar
     * exists.
     */
    public Drawable getThumb() {
        if (hasBaseSeekbar()) {
            return this.baseSeekbar.getThumb();
        }
        AbsSeekBar absSeekBar = this.seekbar;
        if (absSeekBar == null) {
            VLogUtils.e("VSeekbarBaseCompat_6.0.2.2", " mSeekbar is null");
            return null;
        }
        return absSeekBar.getThumb();
    }

    /**
     * Same lookup order as getThumb; 0 is returned when neither bar exists.
     */
    public int getThumbOffset() {
        if (hasBaseSeekbar()) {
            return this.baseSeekbar.getThumbOffset();
        }
        AbsSeekBar absSeekBar = this.seekbar;
        if (absSeekBar == null) {
            VLogUtils.e("VSeekbarBaseCompat_6.0.2.2", " mSeekbar is null");
            return 0;
        }
        return absSeekBar.getThumbOffset();
    }

    public int getTickCount() {
        // Always 0 on this wrapper; neither bar is asked for its tick count.
        return 0;
    }

    public View getView() {
        return this;
    }

    public void setAccessibilityUpdateTime(long j) {
        // Only a BaseVigourSeekbar returned by getProgressBar accepts this; a platform SeekBar or
        // a missing bar drops the call.
        if (getProgressBar() instanceof BaseVigourSeekbar) {
            ((BaseVigourSeekbar) getProgressBar()).setAccessibilityUpdateTime(j);
        }
    }

    public void setAllowRefreshColorWhenAttach(boolean z) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setAllowRefreshColorWhenAttach(z);
        }
    }

    public void setAllowStretchAnimator(boolean z) {
        // Tests the field directly rather than calling hasBaseSeekbar; with only the platform
        // SeekBar present the flag is dropped.
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setAllowStretch(z);
        }
    }

    public void setAnimDistance(int i) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setAnimDistance(i);
        }
    }

    public void setBroadcastComponentName(String str) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setBroadcastComponentName(str);
        }
    }

    public void setCalculateMode(int i) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setCalculateMode(i);
        }
    }

    public void setContinuous(boolean z) {
        // Applies only when the overseas flag is set; on other builds the call is ignored even if
        // a base bar exists.
        if (SeekBarGearDrawableUtil.isOverSeas && this.baseSeekbar != null) {
            this.baseSeekbar.setContinuous(z);
        }
    }

    public void setCustomAnchor(ViewGroup viewGroup) {
        // Hands the given group to the parent's attachToGroup, adding no step of its own.
        super.attachToGroup(viewGroup);
    }

    public void setCustomLogicListener(CustomLogicListener listener) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setCustomLogicListener(listener);
        }
    }

    public void setEnableBackgroundCorner(boolean z) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setEnableBackgroundCorner(z);
        }
    }

    public void setEnableStick(boolean z) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setEnableStick(z);
        }
    }

    public void setEndStretchView(View view) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setEndStretchView(view);
        }
    }

    public void setFollowSystemCallback(boolean z) {
        if (hasBaseSeekbar()) {
            // Forwards to the base bar's setFollowSystemTalkback.
            this.baseSeekbar.setFollowSystemTalkback(z);
        }
    }

    public void setFollowSystemColor(boolean z) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setFollowSystemColor(z);
        }
    }

    public void setForceSeekbarChangeCallback(boolean z) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setForceSeekbarChangeCallback(z);
        }
    }

    public void setForceShowTickMark(boolean z) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        // Only a base bar of type VAbsSeekbarNewStyle supports this; any other bar, including the
        // platform SeekBar, ignores it.
        if (vBaseSeekbar instanceof VAbsSeekbarNewStyle) {
            ((VAbsSeekbarNewStyle) vBaseSeekbar).setForceShowTickMark(z);
        }
    }

    public void setMax(int i) {
        // Unlike most setters, the maximum is written to both bars, each only if present.
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setMax(i);
        }
        AbsSeekBar absSeekBar = this.seekbar;
        if (absSeekBar != null) {
            absSeekBar.setMax(i);
        }
    }

    public void setMin(int i) {
        // Passed through unchanged, while getMin subtracts the base bar's setMinValue when reading
        // back.
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setMin(i);
        }
        AbsSeekBar absSeekBar = this.seekbar;
        if (absSeekBar != null) {
            absSeekBar.setMin(i);
        }
    }

    public void setMinHeight(int i) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setMinHeight(i);
        }
    }

    public void setMinSlidingValue(int i) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setMinSlidingValue(i);
        }
    }

    public void setNeedMinSlidingValue(boolean z) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setNeedMinSlidingValue(z);
        }
    }

    /**
     * Empty: the radius option reaches neither bar.
     */
    public void setNeedRadius(boolean z) {
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        // The base bar receives a TickSeekbarCallback adapter; the platform SeekBar instead
        // receives a ProgressChangeDispatcher built with the constant 2; with neither, only an
        // error is logged.
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setOnSeekBarChangeListener(forwardTo(onSeekBarChangeListener));
            return;
        }
        SeekBar seekBar = this.seekbar;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new ProgressChangeDispatcher(this, onSeekBarChangeListener, 2));
        } else {
            VLogUtils.e("_VProgressSeekbarCompat_6.0.2.2", "mBaseSeekbar is null and mSeekbar is null ");
        }
    }

    public void setProgress(int i) {
        // Routed to one bar only: the base bar when present, otherwise the platform SeekBar, with
        // an error logged if neither exists.
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setProgress(i);
            return;
        }
        AbsSeekBar absSeekBar = this.seekbar;
        if (absSeekBar == null) {
            VLogUtils.e("VSeekbarBaseCompat_6.0.2.2", " mSeekbar is null");
        } else {
            absSeekBar.setProgress(i);
        }
    }

    public void setProgressChangeImmediately(boolean z) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setProgressChangeImmediately(z);
        }
    }

    public void setProgressDrawable(Drawable drawable) {
        // Written to both bars when present, as with setMax.
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setProgressDrawable(drawable);
        }
        AbsSeekBar absSeekBar = this.seekbar;
        if (absSeekBar != null) {
            absSeekBar.setProgressDrawable(drawable);
        }
    }

    public void setSeekbarTalkbackCallback(SeekbarTalkbackCallback callback) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setSeekBarTalkCallback(callback);
        }
    }

    public void setShowBorderLight(boolean z) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        // Only a base bar that is a VSeekbarColorEffect takes the border light flag; other bars
        // ignore it.
        if (vBaseSeekbar instanceof VSeekbarColorEffect) {
            ((VSeekbarColorEffect) vBaseSeekbar).setShowBorderLight(z);
        }
    }

    /**
     * Empty: tick marks cannot be toggled through this wrapper.
     */
    public void setShowTickMark(boolean z) {
    }

    public void setStartStretchView(View view) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setStartStretchView(view);
        }
    }

    public void setStretchRate(float f) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setStretchRate(f);
        }
    }

    public void setThumbColor(int i) {
        if (hasBaseSeekbar()) {
            Context context = this.context;
            // The resource id is resolved against this wrapper's context, and that same color is
            // passed as both arguments of applyThumbColorState.
            this.baseSeekbar.applyThumbColorState(VResUtils.getColor(context, i), VResUtils.getColor(context, i));
        }
    }

    public void setThumbColorInt(int i) {
        if (hasBaseSeekbar()) {
            // Takes an already resolved color int, unlike setThumbColor, and passes it as both
            // arguments.
            this.baseSeekbar.applyThumbColorState(i, i);
        }
    }

    public void setThumbOffset(int i) {
        // Same routing as setProgress.
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setThumbOffset(i);
            return;
        }
        AbsSeekBar absSeekBar = this.seekbar;
        if (absSeekBar == null) {
            VLogUtils.e("VSeekbarBaseCompat_6.0.2.2", " mSeekbar is null");
        } else {
            absSeekBar.setThumbOffset(i);
        }
    }

    public void setTickMark(Drawable drawable) {
        // Same routing as setProgress, with an error logged when neither bar exists.
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setTickMark(drawable);
            return;
        }
        AbsSeekBar absSeekBar = this.seekbar;
        if (absSeekBar != null) {
            absSeekBar.setTickMark(drawable);
        } else {
            VLogUtils.e("VSeekbarBaseCompat_6.0.2.2", "setTickMark mSeekbar is null");
        }
    }

    public void setTickMarkColor(int i) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setTickMarkColor(i);
        }
    }

    public void setTickProgress(int[] iArr) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setTickProgress(iArr);
        }
    }

    public void setToastColor(int i) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setToastColor(i);
        }
    }

    public void setToastLeftOverSeekbar(int i) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setToastLeftOverSeekbar(i);
        }
    }

    public void setToastLeftPadding(int i) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setToastLeftPadding(i);
        }
    }

    @Deprecated
    public void setToastListener(ToastCallback toastCallback) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setToastListener((ToastCallback) null);
        }
    }

    public void setToastListener(SeekbarToastListener seekbarToastListener) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setToastListener((SeekbarToastListener) null);
        }
    }

    public void setToastMinWidth(int i) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setToastMinWidth(i);
        }
    }

    public void setToastMinWidthFormString(String str) {
        // A null or empty string returns early, so it never reaches the base bar.
        if (str != null && !str.isEmpty()) {
            VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
            if (vBaseSeekbar != null) {
                vBaseSeekbar.setToastMinWidthFormString(str);
            }
        }
    }

    public void setToastRightOverSeekbar(int i) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setToastRightOverSeekbar(i);
        }
    }

    public void setToastRightPadding(int i) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setToastRightPadding(i);
        }
    }

    public void setToastTextColor(int i) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setToastTextColor(i);
        }
    }

    public void setTouchable(boolean z) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setTouchable(z);
        }
    }

    public void setUseAllCallbackForAccessibility(boolean z) {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            vBaseSeekbar.setUseAllCallbackForAccessibility(z);
        }
    }

    public void setUseDisableAlpha(boolean z) {
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setUseDisableAlpha(z);
        }
    }

    public final void setThemeColors(int i, int i2, int i3) {
        if (hasBaseSeekbar()) {
            Context context = this.context;
            // Resolves three color resource ids against this wrapper's context and passes them to
            // applyNightColors in the same order.
            this.baseSeekbar.applyNightColors(VResUtils.getColor(context, i), VResUtils.getColor(context, i2), VResUtils.getColor(context, i3));
        }
    }

    @Override
    public boolean filterBreakPoint(int breakPoint, android.content.res.Configuration configuration, app.grid.ResponsiveState state, Object obj) {
        // The grid container lays the bar out for the new break point.
        GridManager.getInstance().gridContainer.filterBreakPoint(breakPoint, configuration, state, obj);
        // Always reports the break point as handled, whatever the grid container did with it.
        return true;
    }

    @Override
    public void bindGridRule(GridRule rule) {
        // Binding and lookup both key on getView(), which is this wrapper itself.
        GridManager.getInstance().bindGrid(getView(), rule);
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getGridRule2(getView());
    }

    public VProgressSeekbarCompat(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Grid attributes are read from the same XML attribute set after the parent constructor,
        // with defStyleAttr 0 and defStyleRes 0.
        GridManager.getInstance().applyGridAttributes(getView(), attributeSet, 0, 0);
    }

    public VProgressSeekbarCompat(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The style attribute goes to both the parent constructor and the grid attributes.
        GridManager.getInstance().applyGridAttributes(getView(), attributeSet, i, 0);
    }

    public int getMax() {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            // With a base bar the maximum is shifted down by its setMinValue: a base max of 110
            // with setMinValue 10 reads back as 100. The platform SeekBar's maximum is returned as
            // is, and 0 when neither bar exists.
            return vBaseSeekbar.getMax() - this.baseSeekbar.setMinValue;
        }
        AbsSeekBar absSeekBar = this.seekbar;
        if (absSeekBar != null) {
            return absSeekBar.getMax();
        }
        return 0;
    }

    public int getMin() {
        VBaseSeekbar vBaseSeekbar = this.baseSeekbar;
        if (vBaseSeekbar != null) {
            // Shifted by setMinValue the same way, so a base min equal to setMinValue reads back
            // as 0.
            return vBaseSeekbar.getMin() - this.baseSeekbar.setMinValue;
        }
        AbsSeekBar absSeekBar = this.seekbar;
        if (absSeekBar != null) {
            return absSeekBar.getMin();
        }
        return 0;
    }

    @Deprecated
    public void setOnSeekBarChangeListener(OnSeekbarChangeListener onSeekbarChangeListener) {
        // Differs from the other overload: it checks with hasBaseSeekbar, builds the dispatcher
        // with the constant 3, and logs nothing when neither bar exists.
        if (hasBaseSeekbar()) {
            this.baseSeekbar.setOnSeekBarChangeListener(forwardTo(onSeekbarChangeListener));
            return;
        }
        SeekBar seekBar = this.seekbar;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new ProgressChangeDispatcher(this, onSeekbarChangeListener, 3));
        }
    }

    @Deprecated
    public void setToastListener(SeekbarListenerMarker seekbarListenerMarker) {
        // A null marker is skipped instead of being forwarded.
        if (seekbarListenerMarker != null && hasBaseSeekbar()) {
            this.baseSeekbar.setToastListener(seekbarListenerMarker);
        }
    }

    public final void createSeekbar() {
        // Set before the branch below, so the checks of compatible there take their true side.
        this.compatible = true;
        // This value is the tick level handed to layoutChildren on every path below.
        this.pendingTickLevel = -2;
        // Clears children left by an earlier call, so calling createSeekbar again rebuilds the
        // contents rather than adding to them.
        removeAllViews();
        // Both stretch views are reset so a drawable cleared since the last build leaves no old
        // image behind.
        this.startStretchView = null;
        this.endStretchView = null;
        ImageView imageView = null;
        Drawable drawable = this.startViewDrawable;
        // An image is made only when both the drawable and a context exist; otherwise the start
        // stretch view stays null.
        if (drawable != null && this.context != null) {
            imageView = new ImageView(this.context);
            imageView.setImageDrawable(drawable);
        }
        this.startStretchView = imageView;
        ImageView imageView2 = null;
        if (this.endStretchView == null) {
            Drawable drawable2 = this.endViewDrawable;
            if (drawable2 != null && this.context != null) {
                imageView2 = new ImageView(this.context);
                imageView2.setImageDrawable(drawable2);
            }
            this.endStretchView = imageView2;
        }
        try {
            // Overseas builds get a base seekbar. Otherwise, a merged ROM
            // version below 14.0 gets the platform SeekBar, and newer ROMs get a base seekbar with
            // debug off.
            boolean z = SeekBarGearDrawableUtil.isOverSeas;
            boolean z2 = this.isDebugMode;
            if (z) {
                if (this.compatible) {
                    this.baseSeekbar = new VTickProgressBar(this.context, null);
                } else {
                    this.baseSeekbar = null;
                }
                // Every base-bar path copies allowStretch and progressInThumbCenter from fields
                // before layout, so those fields must be set before createSeekbar runs.
                this.baseSeekbar.setAllowStretch(this.allowStretch);
                this.baseSeekbar.setProgressInThumbCenter(this.progressInThumbCenter);
                if (this.startStretchView == null && this.endStretchView == null) {
                    layoutChildren(this.pendingTickLevel, this.baseSeekbar);
                } else {
                    layoutChildren(this.pendingTickLevel, this.baseSeekbar);
                }
            } else if (this.compatible && (!(VRomVersionUtils.getMergedRomVersion(this.context) >= 14.0f) || SeekBarGearDrawableUtil.isOverSeas)) {
                // Older ROMs use the platform SeekBar with the system Vigour style when available
                int identifier = VResUtils.getIdentifier(this.context, "vivo:style/Widget.Vigour.SeekBar.Light", "null", "vivo");
                // When the system style lookup returns 0, this library's own seekbar style is used
                // instead.
                if (identifier == 0) {
                    identifier = R.style.Widget_TorviRia_SeekBar;
                }
                // Built with defStyleAttr 0 so the chosen style resource alone styles the bar;
                // baseSeekbar is not assigned on this path.
                this.seekbar = new SeekBar(this.context, null, 0, identifier);
                if (this.startStretchView == null && this.endStretchView == null) {
                    layoutChildren(this.pendingTickLevel, this.seekbar);
                } else {
                    layoutChildren(this.pendingTickLevel, this.seekbar);
                }
            } else {
                // Newer ROMs on non-overseas builds also get a VTickProgressBar, configured like
                // the overseas path.
                this.baseSeekbar = new VTickProgressBar(this.context, null);
                this.baseSeekbar.setAllowStretch(this.allowStretch);
                this.baseSeekbar.setProgressInThumbCenter(this.progressInThumbCenter);
                if (this.startStretchView == null && this.endStretchView == null) {
                    layoutChildren(this.pendingTickLevel, this.baseSeekbar);
                } else {
                    layoutChildren(this.pendingTickLevel, this.baseSeekbar);
                }
            }
        } catch (Exception e) {
            // Any exception during creation is logged and swallowed, so the wrapper can be left
            // with no bar and the accessors fall back to their null or 0 results.
            StringBuilderUtils.logLocalizedError(e, new StringBuilder("vprogressSeekbar init error:"), "VSeekbarBaseCompat_6.0.2.2");
        }
        if (this.baseSeekbar != null) {
            // Night mode is set to 0 on the base bar through reflection after construction; the
            // platform SeekBar is not touched.
            VReflectionUtils.setNightMode(this.baseSeekbar, 0);
        }
    }
}
