/*
 * Calls setSpringEffect-style methods on scrolling views, looking them up by name through
 * reflection and skipping them when absent. setSpringEffect is the entry point: list and scroll
 * views have their methods resolved by initMethod and invoked directly, while a RecyclerView is
 * reached through the OverScroller held by the object in its mViewFlinger field, which
 * hookRecyclerView pulls out by field name before hookOverScroller applies the effect and its
 * tuning values. The resolved Method objects live in shared static fields that each lookup
 * overwrites, so the last lookup decides what a later call invokes.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.compose.material.ripple.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SpringEffectHelper {

    private static final String TAG = "SpringEffectHelper";

    /**
     * Holds either a one-boolean view method or the OverScroller method taking a Context and a
     * boolean, depending on which lookup ran last.
     */
    private static Method sMethod_setSpringEffect = null;
    /**
     * Set only by initOverScrollerMethod; invoked with the six tuning constants below.
     */
    private static Method sMethod_setSpringEffectParam = null;
    /**
     * Set only by initMethod; invoked with the inverse of the spring flag, so the edge effect is
     * switched opposite to the spring effect.
     */
    private static Method sMethod_setEdgeEffect = null;

    /**
     * Passed to setSpringEffectParam in this order: fling friction, speed, then friction and
     * tension for the cubic phase and for the bounce phase.
     */
    private static final double FLIING_FRICTION = 2.5D;
    private static final double SPEED = 0.8D;

    private static final double CUBIC_TENSION = 100.0D;
    private static final double CUBIC_FRICTION = 17.0D;

    private static final double BOUNCE_TENSION = 100.0D;
    private static final double BOUNCE_FRICTION = 22.0D;

    public static boolean hookOverScroller(Context context, OverScroller overScroller, boolean isTouchExplorationEnabled) {
        boolean result = true;

        // Returns false for a missing scroller; otherwise the result stays true unless an invoke
        // throws.
        if (overScroller == null) {
            return false;
        }

        if (SpringEffectHelper.sMethod_setSpringEffect != null) {
            try {
                SpringEffectHelper.sMethod_setSpringEffect.invoke(overScroller, context, isTouchExplorationEnabled);
            } catch (Exception e) {
                result = false;
                n_2.w("setSpringEffect e: ", e, TAG);
            }
        }

        // The tuning values are applied only when the flag is true.
        if (SpringEffectHelper.sMethod_setSpringEffectParam != null && isTouchExplorationEnabled) {
            try {
                SpringEffectHelper.sMethod_setSpringEffectParam.invoke(overScroller, context, FLIING_FRICTION, SPEED, CUBIC_FRICTION, CUBIC_TENSION, BOUNCE_FRICTION, BOUNCE_TENSION);
            } catch (Exception e) {
                result = false;
                TextHelper.logException(e, new StringBuilder("setSpringEffect e: "), TAG);
            }
        }

        return result;
    }

    private static boolean hookRecyclerView(Context context, RecyclerView recyclerView, boolean isTouchExplorationEnabled) {
        boolean result = false;

        if (recyclerView == null) {
            return false;
        }

        // Resolves the OverScroller methods first so hookOverScroller can invoke them; this
        // outcome is returned only when the field path does not yield an OverScroller.
        boolean methodInited = initOverScrollerMethod();

        try {
            // getDeclaredField searches only the runtime class, not its superclasses, so the field
            // must be declared by the view's own class; otherwise the catch below leaves the
            // result false.
            final Field mViewFlinger = recyclerView.getClass().getDeclaredField("mViewFlinger");
            mViewFlinger.setAccessible(true);
            final Object viewFlinger = mViewFlinger.get(recyclerView);
            final Class<?> viewFlingerClazz = viewFlinger.getClass();

            Field fmOverScroller;
            // Tries the field name mScroller first and falls back to mOverScroller when that field
            // is absent.
            try {
                fmOverScroller = viewFlingerClazz.getDeclaredField("mScroller");
            } catch (NoSuchFieldException e) {
                fmOverScroller = viewFlingerClazz.getDeclaredField("mOverScroller");
            }
            fmOverScroller.setAccessible(true);

            Object overScrollerObj = fmOverScroller.get(viewFlinger);

            // A value that is not an OverScroller, including null, skips the hook, and the result
            // is then just whether the method lookup succeeded.
            if (overScrollerObj instanceof OverScroller) {
                OverScroller overScroller = (OverScroller) overScrollerObj;
                return hookOverScroller(context, overScroller, isTouchExplorationEnabled);
            }
            result = methodInited;

        } catch (Exception e) {
            n_2.w("flinger exception : ", e, TAG);
        }

        return result;
    }

    /**
     * Chooses method names by the view's type, testing AbsListView first; a view of none of the
     * three types leaves the fields unchanged and returns true. HorizontalScrollView uses the name
     * setMaterialSpringEffect.
     */
    private static boolean initMethod(View view) {
        boolean result = true;

        try {
            if (view instanceof AbsListView) {
                Class<?> clazz = Class.forName("android.widget.AbsListView");
                SpringEffectHelper.sMethod_setSpringEffect = clazz.getMethod("setSpringEffect", boolean.class);
                SpringEffectHelper.sMethod_setEdgeEffect = clazz.getMethod("setEdgeEffect", boolean.class);
            } else if (view instanceof ScrollView) {
                Class<?> clazz = Class.forName("android.widget.ScrollView");
                SpringEffectHelper.sMethod_setSpringEffect = clazz.getMethod("setSpringEffect", boolean.class);
                SpringEffectHelper.sMethod_setEdgeEffect = clazz.getMethod("setEdgeEffect", boolean.class);
            } else if (view instanceof HorizontalScrollView) {
                Class<?> clazz = Class.forName("android.widget.HorizontalScrollView");
                SpringEffectHelper.sMethod_setSpringEffect = clazz.getMethod("setMaterialSpringEffect", boolean.class);
                SpringEffectHelper.sMethod_setEdgeEffect = clazz.getMethod("setEdgeEffect", boolean.class);
            }
        } catch (Exception e) {
            result = false;
            ThemeLog.e(TAG, "initMethod fail e: " + e.getMessage());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Both methods must resolve; if the second lookup fails the first stays assigned but false is
     * returned.
     */
    private static boolean initOverScrollerMethod() {
        boolean result = true;
        try {
            Class<?> overScrollerClazz = Class
                    .forName("android.widget.OverScroller");
            SpringEffectHelper.sMethod_setSpringEffect = overScrollerClazz.getMethod("setSpringEffect", Context.class, boolean.class);
            SpringEffectHelper.sMethod_setSpringEffectParam = overScrollerClazz.getMethod("setSpringEffectParam", Context.class, double.class, double.class, double.class, double.class, double.class, double.class);
        } catch (Exception e) {
            result = false;
            ThemeLog.e(TAG, "initMethod fail e: " + e);
            e.printStackTrace();
        }

        return result;
    }

    public static boolean setSpringEffect(Context context, View view, boolean isTouchExplorationEnabled) {
        boolean result = true;

        // Only these three types and RecyclerView are handled; any other view returns true with
        // nothing invoked.
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView) {
            // The lookup result becomes the starting result, and any failed invoke below turns it
            // false.
            result = initMethod(view);
            if (SpringEffectHelper.sMethod_setSpringEffect != null) {
                try {
                    SpringEffectHelper.sMethod_setSpringEffect.invoke(view, isTouchExplorationEnabled);
                } catch (Exception e) {
                    result = false;
                    TextHelper.logException(e, new StringBuilder("setSpringEffect e: "), TAG);
                }
            }
            if (SpringEffectHelper.sMethod_setEdgeEffect != null) {
                try {
                    SpringEffectHelper.sMethod_setEdgeEffect.invoke(view, !isTouchExplorationEnabled);
                } catch (Exception e) {
                    result = false;
                    TextHelper.logException(e, new StringBuilder("setSpringEffect e: "), TAG);
                }
            }
        } else if (view instanceof RecyclerView) {
            result = hookRecyclerView(context, (RecyclerView) view, isTouchExplorationEnabled);
        }

        return result;
    }
}
