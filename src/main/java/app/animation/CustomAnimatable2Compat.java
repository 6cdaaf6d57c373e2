/*
 * Wraps an animated vector drawable loaded with a given theme and can make it loop forever. The
 * static create method probes by reflection for the compat drawable class. If that class resolves,
 * it returns VCustomAnimatable2Compat. Otherwise it checks the framework AnimatedVectorDrawable
 * class and returns this base class, or null if neither check succeeds.
 */
package app.animation;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import androidx.annotation.ColorInt;

import app.dalletec.LogUtils2;

public class CustomAnimatable2Compat {
    public Drawable drawable;

    public CustomAnimatable2Compat(Context context, int themeId, int resId) {
        // loadDrawable is overridable, so in VCustomAnimatable2Compat the override runs here,
        // before the subclass constructor body, and decides the drawable type.
        drawable = loadDrawable(context, themeId, resId);
    }

    public static CustomAnimatable2Compat create(Context context, int themeId, int resId) {
        try {
            String compatName = "com.torviria.widget.drawable.animated.AnimatedVectorDrawableCompat";
            Class<?> anClass = Class.forName(compatName);
            String className = anClass.getName();
            if (!TextUtils.isEmpty(className)) {
                return new VCustomAnimatable2Compat(context, themeId, resId);
            }
        } catch (Exception e) {
            // Class.forName throws ClassNotFoundException when the compat class is absent; that
            // lands here and starts the framework fallback.
            LogUtils2.logErrorWithCaller("VCustomAnimatedVectorDrawableCompat createCustomAnimatable2Compat error:" + e);

            try {
                String compatName = "android.graphics.drawable.AnimatedVectorDrawable";
                Class<?> anClass = Class.forName(compatName);
                String className = anClass.getName();
                if (!TextUtils.isEmpty(className)) {
                    return new CustomAnimatable2Compat(context, themeId, resId);
                }
            } catch (Exception e1) {
                LogUtils2.logErrorWithCaller("CustomAnimatable2Compat createCustomAnimatable2Compat error:" + e);
            }
        }

        return null;
    }

    public Drawable loadDrawable(Context context, int themeId, int resId) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, themeId);
        // The cast throws ClassCastException if resId is not an animated vector; mutate gives this
        // instance state not shared with other drawables from the same resource.
        AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) context.getResources().getDrawable(resId, wrapper.getTheme());
        return (AnimatedVectorDrawable) drawable.mutate();
    }

    public Drawable getDrawable2() {
        return (AnimatedVectorDrawable) drawable.mutate();
    }

    public void setAnimationLoop(Drawable drawable2) {
        LogUtils2.logDebugTagged("CustomAnimatedVectorDrawableCompat", "setAnimatedCallBack drawable=" + drawable2);
        if (drawable2 instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable avd = (AnimatedVectorDrawable) drawable2;
            avd.start();
            // Callbacks are cleared before registering, so calling this again leaves one restart
            // callback instead of stacking several on the same drawable.
            avd.clearAnimationCallbacks();
            Animatable2.AnimationCallback callback = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    ((AnimatedVectorDrawable) drawable).start();
                }
            };
            if (drawable2 != null) {
                avd.registerAnimationCallback(callback);
            }
        }

    }

    /**
     * Does nothing here; VCustomAnimatable2Compat overrides this and setTargetStrokeColor for
     * compat drawables.
     */
    public void stopAnimation(Drawable drawable2) {

    }

    public void setTargetStrokeColor(String path, @ColorInt int color) {

    }
}
