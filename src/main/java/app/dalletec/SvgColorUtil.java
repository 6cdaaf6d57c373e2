/*
 * Recolors vector drawables and animated vector drawables by reaching into their private members
 * by reflection. Named path targets get new fill colors, and the fill-color animators are
 * retargeted to new start and end colors. Loaders build themed, mutated copies from resources so
 * that later recoloring doesn't touch other drawables that share the same resource state. Each
 * recolor method changes the drawable in place and returns the same object. It logs failures
 * instead of throwing.
 */
package app.dalletec;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.ContextThemeWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SvgColorUtil {

    /**
     * @param colorConfig key: name in svg file; value: fillColor
     */
    public static Drawable fillVectorColors(Drawable svg, HashMap<String, Integer> colorConfig) {
        // Other drawable types are returned unchanged after a log line.
        if (svg instanceof VectorDrawable) {
            VectorDrawable drawableCopy = (VectorDrawable) svg;
            try {
                // The hidden target lookup is resolved once for the whole map. HashMap order is
                // unspecified, so entries are applied in no fixed order.
                Method getTargetByName = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
                getTargetByName.setAccessible(true);
                for (Map.Entry<String, Integer> entry : colorConfig.entrySet()) {
                    // Each key is a target name from the vector XML, and the object returned is
                    // the named target itself. Any reflective failure aborts the loop, so the
                    // remaining entries are left unapplied.
                    Object value = getTargetByName.invoke(drawableCopy, entry.getKey());
                    Method setFillColor = value.getClass().getDeclaredMethod("setFillColor", int.class);
                    setFillColor.setAccessible(true);
                    setFillColor.invoke(value, entry.getValue());
                }
            } catch (Exception e) {
                LogUtils2.logErrorTagged("SvgColorUtil", "getSvgAfterFillColor:" + e.getMessage());
            }
        } else {
            LogUtils2.logErrorTagged("SvgColorUtil", "not VectorDrawable");
        }
        return svg;
    }

    public static Drawable animateFillColors(Drawable drawable, HashMap<String, Pair<Integer, Integer>> colorConfig) {
        if (drawable instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable anim = (AnimatedVectorDrawable) drawable;

            try {
                // The animator-to-target-name map is read from the drawable's private state
                // object, reached through two private fields.
                Field mAnimatedVectorState = AnimatedVectorDrawable.class.getDeclaredField("mAnimatedVectorState");
                mAnimatedVectorState.setAccessible(true);
                Object obj1 = mAnimatedVectorState.get(anim);
                Field mTargetNameMap = obj1.getClass().getDeclaredField("mTargetNameMap");
                mTargetNameMap.setAccessible(true);
                ArrayMap<Animator, String> objAnim = (ArrayMap<Animator, String>) mTargetNameMap.get(obj1);
                Set<Map.Entry<Animator, String>> entry = objAnim.entrySet();
                Set<Map.Entry<String, Pair<Integer, Integer>>> colorConfigEntrySet = colorConfig.entrySet();
                // Every animator is matched against every config key. The cost is animators ×
                // entries, which stays small for typical icons.
                for (Map.Entry<Animator, String> animatorStringEntry : entry) {
                    for (Map.Entry<String, Pair<Integer, Integer>> stringPairEntry : colorConfigEntrySet) {
                        if ((animatorStringEntry.getValue()).equals(stringPairEntry.getKey())) {
                            if (animatorStringEntry.getKey() instanceof AnimatorSet) {
                                // Only the first child of a matched AnimatorSet is checked. It is
                                // changed only if it is an ObjectAnimator on "fillColor".
                                ArrayList<Animator> arrayList = ((AnimatorSet) animatorStringEntry.getKey()).getChildAnimations();
                                if (arrayList.size() > 0) {
                                    Animator animator = arrayList.get(0);
                                    if (animator instanceof ObjectAnimator) {
                                        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                                        String property = objectAnimator.getPropertyName();
                                        if (property.equals("fillColor")) {
                                            Pair<Integer, Integer> values = stringPairEntry.getValue();
                                            // The values are the pair's first and second colors as
                                            // ints. ArgbEvaluator blends each ARGB channel
                                            // separately, because plain int interpolation would
                                            // produce wrong in-between colors.
                                            PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofInt(property, values.first, values.second);
                                            propertyValuesHolder.setEvaluator(new ArgbEvaluator());
                                            objectAnimator.setValues(propertyValuesHolder);
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                LogUtils2.logErrorTagged("SvgColorUtil", "getAnimVectorDrawableAfterFillColor:" + e.getMessage());
            }

        } else {
            LogUtils2.logErrorTagged("SvgColorUtil", "not AnimatedVectorDrawable");
        }
        return drawable;
    }

    public static Drawable fillAnimatedVectorColors(Drawable drawable, HashMap<String, Integer> colorConfig) {
        if (drawable instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable anim = (AnimatedVectorDrawable) drawable;
            try {
                // The inner VectorDrawable is taken from the same private state object. It is then
                // recolored by name, just as fillVectorColors does.
                Field mAnimatedVectorState = AnimatedVectorDrawable.class.getDeclaredField("mAnimatedVectorState");
                mAnimatedVectorState.setAccessible(true);
                Object obj1 = mAnimatedVectorState.get(anim);
                Field mVectorDrawable = obj1.getClass().getDeclaredField("mVectorDrawable");
                mVectorDrawable.setAccessible(true);
                VectorDrawable obj2 = (VectorDrawable) mVectorDrawable.get(obj1);

                Method getTargetByName = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
                getTargetByName.setAccessible(true);
                for (Map.Entry<String, Integer> entry : colorConfig.entrySet()) {
                    Object value = getTargetByName.invoke(obj2, entry.getKey());
                    Method setFillColor = value.getClass().getDeclaredMethod("setFillColor", int.class);
                    setFillColor.setAccessible(true);
                    setFillColor.invoke(value, entry.getValue());
                }
            } catch (Exception e) {
                LogUtils2.logErrorTagged("SvgColorUtil", "getAnimVectorDrawableAfterFillColor:" + e.getMessage());
            }

        } else {
            LogUtils2.logErrorTagged("SvgColorUtil", "not AnimatedVectorDrawable");
        }
        return drawable;
    }

    public static VectorDrawable loadVectorDrawable(Context context, int resId, int drawableId) {
        // resId is used as a theme style, so theme attributes in the vector resolve against it.
        // mutate() gives the result its own state, so later recoloring doesn't leak to other uses
        // of the same resource. A resource of another type fails the cast.
        ContextThemeWrapper themeContext = new ContextThemeWrapper(context, resId);
        VectorDrawable drawable = (VectorDrawable) context.getResources().getDrawable(drawableId, themeContext.getTheme());
        return (VectorDrawable) drawable.mutate();
    }

    public static AnimatedVectorDrawable createAnimatedVectorDrawable(Context context, int resId, int drawableId) {
        // Same themed load as loadVectorDrawable, but the drawable must be an
        // AnimatedVectorDrawable or the cast throws.
        ContextThemeWrapper themeContext = new ContextThemeWrapper(context, resId);
        AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) context.getResources().getDrawable(drawableId, themeContext.getTheme());
        return (AnimatedVectorDrawable) drawable.mutate();
    }

    public static Drawable copyWithAlpha(Drawable drawable, int alpha) {
        // The drawable must have a constant state. The copy is mutated before its alpha is set, so
        // the source drawable keeps its own alpha.
        Drawable copied = drawable.getConstantState().newDrawable().mutate();
        copied.setAlpha(alpha);
        return copied;
    }
}
