/*
 * Layer drawable that paints a rectangular press highlight over its bounds, fading it in on press
 * and out on release. onStateChange decides whether the view counts as pressed, and either starts
 * an enter fade on pressedState or moves that state into exitingStates and starts its fade-out.
 * Animators write opacity through PressState.OPACITY, which invalidates the drawable. draw then
 * compacts the exiting array and paints exiting highlights beneath the current one, all with one
 * Paint colored from pressColor. Theme callbacks set the press color, and visibility changes and
 * jumpToCurrentState cancel or clear the animations.
 */
package app.pressfeedback;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import com.torviria.widget.vclickdrawable.R;

import app.dalletec.LogUtils2;
import app.dalletec.ResourceHelper;
import app.dalletec.ThemeIconUtils2;

import text2.ConcatUtils;

import java.io.IOException;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VClickDrawable extends LayerDrawable {
    public static final boolean DEBUG = LogUtils2.debugEnabled;
    private static final String TAG = "vclickdrawable_4.1.0.1";
    /**
     * Capacity of exitingStates. A state moves into the array only after being created while fewer
     * than this many were pending, so exitingCount never exceeds it.
     */
    private static final int MAX_EXITING = 10;
    /**
     * Alpha of pressColor in the pressed state, set by setPressColor; enter fades rise to it and
     * exit fades start from it, so it caps highlight opacity.
     */
    public int pressAlpha = 0;
    public Paint paint;
    public boolean selectedEnabled = true;
    /**
     * Last pressed decision; animations start only when onStateChange flips it.
     */
    public boolean pressed = false;
    public ColorStateList pressColor = ColorStateList.valueOf(0xfff2f2f2);
    public ClickState pressedState;
    /**
     * Fading-out states in release order, valid in [0, exitingCount); allocated on the first
     * release.
     */
    public ClickState[] exitingStates;
    public int exitingCount = 0;
    /**
     * Set true in the constructor and passed to applyThemeColor by registerColorListener.
     */
    public boolean autoUpdateColor;
    public ColorStateList defaultColor;

    @Override
    public void inflate(Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme) throws XmlPullParserException, IOException {
        TypedArray typedArrayObtainAttributes;
        int[] iArr = R.styleable.ColorDrawable;
        // Without a theme, attributes resolve from resources alone; with one, theme attributes
        // resolve too.
        if (theme == null) {
            typedArrayObtainAttributes = resources.obtainAttributes(attributeSet, iArr);
        } else {
            typedArrayObtainAttributes = theme.obtainStyledAttributes(attributeSet, iArr, 0, 0);
        }
        super.setPaddingMode(1);
        super.inflate(resources, xmlPullParser, attributeSet, theme);
        // click_color replaces pressColor only when present, and pressAlpha is not recomputed
        // here, so it keeps the value from the last setPressColor.
        ColorStateList colorStateList = typedArrayObtainAttributes.getColorStateList(R.styleable.ColorDrawable_click_color);

        if (colorStateList != null) {
            pressColor = colorStateList;
        }
        // The typed array must be recycled after its last read.
        typedArrayObtainAttributes.recycle();
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Each state's drawable is this drawable, so these calls invalidate it once per live state
        // before the final invalidate.
        if (pressedState != null) {
            pressedState.drawable.invalidateSelf();
        }
        if (exitingCount > 0) {
            final ClickState[] states = exitingStates;
            for (int i = 0; i < exitingCount; i++) {
                states[i].drawable.invalidateSelf();
            }
        }
        super.invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean enabled = false;
        boolean focused = false;
        boolean pressed = false;
        boolean hovered = false;
        boolean selected = false;
        boolean activated = false;

        for (final int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused) {
                focused = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            } else if (state == android.R.attr.state_hovered) {
                hovered = true;
            } else if (state == android.R.attr.state_selected || state == android.R.attr.state_active) {
                selected = true;
            } else if (state == android.R.attr.state_activated) {
                activated = true;
            }
        }
        if (DEBUG) {
            LogUtils2.logDebugTagged(
                    "vclickdrawable_4.1.0.1",
                    (((("enabled:" + enabled + " focused:") + focused + " pressed:") + pressed + " hovered:") + hovered + " selected:") + selected + " " +
                            "activated:" + activated + " color:" + Integer.toHexString(pressColor.getColorForState(getState(), 0xfff2f2f2)));

        }
        // Press, hover, selected or activated each show the highlight, but only while enabled, and
        // selected or activated also need selectedEnabled. For example, enabled and selected with
        // selectedEnabled false gives false.
        boolean nowPressed = enabled && pressed ||
                enabled && hovered ||
                enabled && selected && selectedEnabled ||
                enabled && activated && selectedEnabled;

        // Acting only on transitions means repeated updates with the same result do not restart
        // animations.
        if (this.pressed != nowPressed) {
            this.pressed = nowPressed;
            if (nowPressed) {
                startPressAnimation();
            } else {
                final ClickState state = pressedState;
                if (state != null) {
                    if (exitingStates == null) {
                        exitingStates = new ClickState[MAX_EXITING];
                    }
                    // The current state joins the end of the exiting list before pressedState is
                    // released below.
                    exitingStates[exitingCount++] = state;
                    final PressState exitState = (PressState) state;
                    // Fades from the full press alpha, whatever opacity the enter fade had
                    // reached.
                    ObjectAnimator exitAnim = ObjectAnimator.ofInt(exitState, PressState.OPACITY, exitState.drawable.pressAlpha, 0);
                    exitAnim.setDuration(300);
                    exitAnim.setInterpolator(PressState.EXIT_INTERPOLATOR);
                    // The end listener marks the state finished so that draw drops it.
                    exitAnim.addListener(exitState.endListener);
                    // Keep the pressed color visible for at least 100ms after the press started
                    long elapsed = AnimationUtils.currentAnimationTimeMillis() - exitState.startTime;
                    // Example: a release 40ms after the press started gives a 60ms delay; 100ms or
                    // more, or a non-positive elapsed time, gives no delay.
                    exitAnim.setStartDelay(elapsed > 0 && elapsed < 100 ? 100 - elapsed : 0);
                    exitAnim.start();
                    exitState.animators.add(exitAnim);
                    pressedState = null;
                }
            }
        }
        // Returns what LayerDrawable reports for its layers; the highlight redraws itself through
        // its animators.
        return super.onStateChange(stateSet);
    }

    @Override
    public void jumpToCurrentState() {
        super.jumpToCurrentState();
        if (pressedState != null) {
            // Ends the current animators at their final values but keeps pressedState, so it draws
            // at its end opacity.
            pressedState.cancel();
        }
        // Pending fades are dropped outright.
        clearExiting();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        // Hiding discards all highlight state, so nothing resumes when the drawable is shown
        // again.
        if (!visible) {
            if (pressedState != null) {
                pressedState.cancel();
                pressedState = null;
                pressed = false;
            }
            clearExiting();
        } else if (changed) {
            if (pressed) {
                startPressAnimation();
            }
            jumpToCurrentState();
        }
        return changed;
    }

    @Override
    public void setPaddingMode(int mode) {
        super.setPaddingMode(mode);
    }

    @Override
    public void getOutline(Outline outline) {
        // The outline is the full bounds rectangle, with getAlpha scaled from 0..255 to 0..1.
        outline.setRect(getBounds());
        outline.setAlpha(((float) getAlpha()) / 255.0f);
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        super.invalidateSelf();
    }

    @Override
    public boolean setDrawableByLayerId(int layerId, Drawable drawable) {
        return super.setDrawableByLayerId(layerId, drawable);
    }

    public VClickDrawable(Context context) {
        // Uses the library's background color resource as the default color.
        this(context, ResourceHelper.getColorSafe(context, R.color.torviria_vclickdrawable_background_rom13_5));
    }

    public VClickDrawable(Context context, int color) {
        // Starts with one empty ColorDrawable layer.
        super(new Drawable[]{new ColorDrawable()});
        ColorStateList cs = ColorStateList.valueOf(color);
        autoUpdateColor = true;
        if (cs == null) {
            throw new IllegalArgumentException("VivoListViewSelectorDrawable requires a non-null color");
        }

        // defaultColor is what the theme listener falls back to in the rom13-and-less and
        // non-global-theme cases.
        defaultColor = cs;
        // Registers a theme listener immediately with auto update on, which may set the press
        // color through DrawableColorListener.
        ThemeIconUtils2.applyThemeColor(context, true, new DrawableColorListener(this, context));
        LogUtils2.logDebugTagged(TAG, TAG);
    }

    public void setPressColor(ColorStateList color) {
        if (color == null) {
            throw new IllegalArgumentException("color cannot be null");
        }
        pressColor = color;
        // record the press alpha, as that is what we limit opacity to
        int c = color.getColorForState(new int[]{android.R.attr.state_pressed},
                color.getDefaultColor());
        pressAlpha = Color.alpha(c);
        if (DEBUG) {
            StringBuilder sb = ConcatUtils.newBuilderWith("pressColor:");
            ConcatUtils.appendHex(c, sb, "  mPressAlpha:");
            LogUtils2.logDebugTagged(TAG, sb.append(pressAlpha).append(" this:").append(this).toString());
        }
        super.invalidateSelf();
    }

    public final void startPressAnimation() {
        // With the exiting list full, no highlight starts, so the later release has no state to
        // move into the array.
        if (exitingCount >= MAX_EXITING) {
            return;
        }
        // Reuses an existing state, so a repeated press restarts its fade from 0 on the same
        // object.
        if (pressedState == null) {
            pressedState = new PressState(this);
        }
        final PressState state = (PressState) pressedState;
        state.drawable.invalidateDrawable();
        // The release path measures its minimum visible time from this.
        state.startTime = AnimationUtils.currentAnimationTimeMillis();
        // Stops earlier animators on this state so that only the new enter fade drives opacity.
        for (int i = 0; i < state.animators.size(); i++) {
            state.animators.get(i).cancel();
        }
        state.animators.clear();

        // Fades from 0 up to pressAlpha in 60ms.
        ObjectAnimator enterAnim = ObjectAnimator.ofInt(state, PressState.OPACITY, 0, state.drawable.pressAlpha);
        enterAnim.setDuration(60);
        enterAnim.setInterpolator(PressState.ENTER_INTERPOLATOR);
        enterAnim.start();
        state.animators.add(enterAnim);
    }

    public void invalidateDrawable() {
        super.invalidateSelf();
    }

    @Override
    public void draw(final Canvas canvas) {
        // Compacts exitingStates in place, keeping unfinished states in order; for example, [A
        // done, B, C done, D] becomes [B, D] with count 2 and the tail nulled.
        final ClickState[] states = exitingStates;
        int n = exitingCount;
        int remove = 0;
        for (int i = 0; i < n; i++) {
                if (!states[i].finished) {
                    states[remove++] = states[i];
                }
            }
        for (int i = remove; i < n; i++) {
            states[i] = null;
        }
        exitingCount = remove;

        // Check if we have anything to render.
        if (pressedState == null && remove <= 0) {
            return;
        }
        // The Paint is created on the first draw that has something to show.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
        }
        Paint paint = this.paint;
        // The color follows the drawable's current state; one color serves every highlight, each
        // with its own alpha.
        int colorForState = pressColor.getColorForState(getState(), -855310);
        paint.setColor(colorForState);

        // Exiting drawables render first so they stack below newly appearing ones.
        if (remove > 0) {
            final ClickState[] astates = exitingStates;
            for (int i = 0; i < remove; i++) {
                final PressState state = (PressState) astates[i];
                // Pruning here keeps ended animators from piling up across frames.
                state.removeEndedAnimators();
                // setAlpha replaces the color's own alpha with the animated opacity.
                paint.setAlpha(state.opacity);
                // Each state's drawable is this drawable, so every highlight fills the full
                // bounds.
                canvas.drawRect(state.drawable.getBounds(), paint);
            }
        }

        // Pressed state renders on top.
        if (pressedState != null) {
            final PressState state = (PressState) pressedState;
            state.removeEndedAnimators();
            paint.setAlpha(state.opacity);
            canvas.drawRect(state.drawable.getBounds(), paint);
        }
    }



    public final void clearExiting() {
        // Cancels each pending fade, nulls the used slots and resets the count; with no array
        // allocated the count is 0, so the loop does nothing.
        int count = exitingCount;
        ClickState[] states = exitingStates;
        for (int i = 0; i < count; i++) {
            states[i].cancel();
        }
        if (states != null) {
            Arrays.fill(states, 0, count, null);
        }
        exitingCount = 0;
        super.invalidateSelf();
    }


    public void registerColorListener(Context context) {
        // Binds theme colors for the given context through a new DrawableColorListener, passing
        // the current autoUpdateColor.
        ThemeIconUtils2.applyThemeColor(context, autoUpdateColor, new DrawableColorListener(this, context));
    }

}
