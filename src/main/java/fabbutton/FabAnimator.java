/*
 * Drives the floating action button's return-to-normal animation. One ValueAnimator is built
 * lazily and interpolates scale, blur alpha and strength, glow offsets, radii and a color offset.
 * On each frame its update listener calls updateBlurEffect and then applyAnimationFrame.
 * applyAnimationFrame turns the frame's values into pixel sizes and pushes them to the button's
 * ripple light effect. updateBlurEffect blends a color and writes it, with the blur strength, into
 * the shared FilterConfig singleton before asking the button to redraw its blurred background. The
 * property names set in animateToNormal must match the names both frame methods read.
 */
package fabbutton;

import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

import androidx.collection.x_2;

import com.evmerel.theme.StringBuilderUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.button.fab.VFabButton;

import ambient.effect.EffectGeometryAction;
import ambient.effect.EffectParamAction;
import app.format.TextHelper;
import effects2.LightEffectController;
import filter.FilterConfig;
import filter.FilterParam2;

import java.util.ArrayList;
import java.util.Arrays;

public final class FabAnimator {
    /**
     * Built on the first animateToNormal call and then reused; each later call only replaces its
     * property holders and starts it again.
     */
    public ValueAnimator fabAnimator;
    /**
     * When it is running, its current scaleX and scaleY become the start scale of the next
     * animateToNormal, so the button does not jump; it is cancelled before the new run starts.
     */
    public ValueAnimator lastAnimator;
    public final PathInterpolator scaleInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    /**
     * Cubic-bezier easing installed on fabAnimator when it is created.
     */
    public final PathInterpolator blurInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public FabAnimator() {
    }

    /**
     * The argument f is the frame's current scaleX, so the ripple radius grows and shrinks with
     * the button. The animator must carry all four named values read below: a missing name yields
     * null, and the unboxing cast then throws.
     */
    public static void applyAnimationFrame(VFabButton vFabButton, ValueAnimator valueAnimator, float f) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue("mLimitX")).floatValue();
        float floatValue2 = ((Float) valueAnimator.getAnimatedValue("mLimitY")).floatValue();
        float floatValue3 = ((Float) valueAnimator.getAnimatedValue("mRadiusBlur")).floatValue();
        float floatValue4 = ((Float) valueAnimator.getAnimatedValue("mRadiusProportional")).floatValue();
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = x_2.r("mLimitX:", floatValue, "---mLimitY:", floatValue2, "---mRadiusBlur:");
            StringBuilderUtils.appendFloats(sb, floatValue3, "---mRadiusProportional:", floatValue4, "-----scaleX:");
            TextHelper.appendFloatAndLog(sb, f, "VFabAnimUtils");
        }
        // Without a helper, no effect is updated and the view is not invalidated here.
        if (vFabButton.absFabButtonHelper != null) {
            // Radius in pixels is size * scale * proportion / 2; for example, size 100, scale 1.0
            // and proportion 0.7 give 35.
            float f2 = ((vFabButton.size * f) * floatValue4) / 2.0f;
            // Blur radius and offsets are animated in dp and converted to pixels with the button's
            // context.
            float dp2Px = VPixelUtils.dp2Px(vFabButton.contextBridge, floatValue3);
            float f3 = vFabButton.size;
            float dp2Px2 = VPixelUtils.dp2Px(vFabButton.contextBridge, floatValue);
            float dp2Px3 = VPixelUtils.dp2Px(vFabButton.contextBridge, floatValue2);
            LightEffectController effectParam = vFabButton.absFabButtonHelper.rippleHelper;
            if (effectParam != null) {
                int id = vFabButton.getId();
                effectParam.applyToAmbientEffect(new EffectParamAction(id, dp2Px, 2));
                LightEffectController rippleHelper = vFabButton.absFabButtonHelper.rippleHelper;
                int id2 = vFabButton.getId();
                // The center is the middle of the button shifted by the converted offsets; for
                // example, with size 100 and an mLimitY that converts to 16 px, y is 50 + 16 = 66.
                float halfSize = f3 / 2.0f;
                // The same radius value is passed three times, followed by the center x and y.
                rippleHelper.applyToAmbientEffect(new EffectGeometryAction(f2, f2, f2, halfSize + dp2Px2, halfSize + dp2Px3, id2, 3));
            }
            vFabButton.invalidate();
        }
    }

    /**
     * Starts from scale 0.9, or from the running lastAnimator's current scale, and grows to 1.0
     * over 250 ms while the glow, blur and color values move to their end values.
     */
    public void animateToNormal(VFabButton vFabButton) {
        // Created with listener type 1, so every frame blends the color from black toward white.
        if (this.fabAnimator == null) {
            ValueAnimator valueAnimator = new ValueAnimator();
            this.fabAnimator = valueAnimator;
            valueAnimator.setDuration(250L);
            this.fabAnimator.setInterpolator(this.blurInterpolator);
            this.fabAnimator.addUpdateListener(new FabAnimatorUpdateListener(this, vFabButton, 1));
        }
        ValueAnimator valueAnimator2 = this.lastAnimator;
        float floatValue = 0.9f;
        float floatValue2 = 0.9f;
        if (valueAnimator2 != null && valueAnimator2.isRunning()) {
            floatValue = ((Float) this.lastAnimator.getAnimatedValue("scaleX")).floatValue();
            floatValue2 = ((Float) this.lastAnimator.getAnimatedValue("scaleY")).floatValue();
            this.lastAnimator.cancel();
        }
        PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat("scaleX", floatValue, 1.0f);
        PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat("scaleY", floatValue2, 1.0f);
        PropertyValuesHolder ofFloat3 = PropertyValuesHolder.ofFloat("alphaAnimator", 0.15f, 0.1f);
        PropertyValuesHolder ofFloat4 = PropertyValuesHolder.ofFloat("blurAnimator", 0.03f, 0.04f);
        // mLimitX holds at 1 dp for the whole run; only mLimitY moves, from 5 to 8 dp.
        PropertyValuesHolder ofFloat5 = PropertyValuesHolder.ofFloat("mLimitX", 1.0f, 1.0f);
        PropertyValuesHolder ofFloat6 = PropertyValuesHolder.ofFloat("mLimitY", 5.0f, 8.0f);
        PropertyValuesHolder ofFloat7 = PropertyValuesHolder.ofFloat("mRadiusBlur", 12.0f, 15.0f);
        PropertyValuesHolder ofFloat8 = PropertyValuesHolder.ofFloat("mRadiusProportional", 0.82f, 0.7f);
        PropertyValuesHolder ofFloat9 = PropertyValuesHolder.ofFloat("mArgbEvaluatorOffset", 0.0f, 1.0f);
        // setValues replaces every holder on each call, so all nine names read by the frame
        // methods are defined again for each run.
        this.fabAnimator.setValues(ofFloat, ofFloat2, ofFloat3, ofFloat4, ofFloat5, ofFloat6, ofFloat7, ofFloat8, ofFloat9);
        this.fabAnimator.start();
    }

    /**
     * The flag z picks the blend direction: true goes from -1 to -16777216, false goes the other
     * way. Both are driven by mArgbEvaluatorOffset running from 0 to 1.
     */
    public void updateBlurEffect(VFabButton vFabButton, ValueAnimator valueAnimator, boolean z) {
        if (vFabButton.getAbsFabButtonHelper() != null) {
            // FilterConfig.instance is global state, so the writes below reach every reader of it,
            // not only this button.
            ArrayList list = FilterConfig.instance.paramList;
            float floatValue = ((Float) valueAnimator.getAnimatedValue("alphaAnimator")).floatValue();
            float floatValue2 = ((Float) valueAnimator.getAnimatedValue("blurAnimator")).floatValue();
            float floatValue3 = ((Float) valueAnimator.getAnimatedValue("mArgbEvaluatorOffset")).floatValue();
            int intValue = z ? ((Integer) this.argbEvaluator.evaluate(floatValue3, -1, -16777216)).intValue() : ((Integer) this.argbEvaluator.evaluate(floatValue3, -16777216, -1)).intValue();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VFabAnimUtils", "colorAnimator:" + Integer.toHexString(intValue));
                int red = intValue >> 16;
                int green = (intValue >> 8) & 255;
                int blue = intValue & 255;
                StringBuilder sb = new StringBuilder("int[]:");
                sb.append(Arrays.toString(new int[]{red & 255, green & 255, blue & 255}));
                sb.append("---blurAnimator");
                sb.append(floatValue2);
                sb.append("----");
                sb.append("mArgbEvaluatorOffset");
                sb.append(floatValue3);
                sb.append("----");
                sb.append("alphaAnimator");
                sb.append(floatValue);
                VLogUtils.d("VFabAnimUtils", sb.toString());
            }
            // Assumes paramList holds at least five entries and that index 4 is a FilterParam2;
            // otherwise get or the cast throws.
            FilterParam2 filterParam2 = (FilterParam2) list.get(4);
            // The arithmetic shift keeps the alpha bits above red, so the & 255 masks below are
            // needed; for example, 0xFF808080 becomes {128, 128, 128}.
            int red = intValue >> 16;
            int green = (intValue >> 8) & 255;
            int blue = intValue & 255;
            filterParam2.rgb = new int[]{red & 255, green & 255, blue & 255};
            // The blurAnimator value becomes the blur strength directly, moving from 0.03 to 0.04
            // during animateToNormal.
            FilterConfig.instance.strength = floatValue2;
            // Called last, so the redraw sees both the new rgb and the new strength.
            vFabButton.updateBackgroundBlur();
        }
    }
}
