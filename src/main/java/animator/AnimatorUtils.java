/*
 * Hands out one AnimationController per FloatValueHolder, caching each in animatorsByView and
 * building every one with the shared config object. A lookup also fills DimenUtils.contextRef with
 * a weak reference to the holder's context when the holder is a View or Window and no live context
 * is held yet.
 */
package animator;

import android.content.Context;
import android.view.View;
import android.view.Window;


import app.animation.dynamic.AnimationController;
import app.animation.dynamic.FloatValueHolder;
import app.brineria.VAnimationLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import dimen.DimenUtils;

public abstract class AnimatorUtils {

    public static final ConcurrentHashMap registry = new ConcurrentHashMap();
    /**
     * Keyed by the holder instance itself, so passing the same holder again returns the same
     * controller.
     */
    public static final ConcurrentHashMap animatorsByView = new ConcurrentHashMap();
    /**
     * The same object is passed to every controller created here.
     */
    public static final Object config = new Object();

    public static AnimationController getAnimator(FloatValueHolder view) {
        AnimationController animatorByView = (AnimationController)animatorsByView.get(view);
        if (animatorByView == null) {
            animatorByView = new AnimationController(view, config);
            animatorsByView.put(view, animatorByView);
        }
        if (view != null) {
            // keep a context from the first view or window seen while none is held
            Reference contextRef = DimenUtils.contextRef;
            // A cleared weak reference counts as empty, so a new context can take the place of one
            // that was garbage collected.
            if (contextRef == null || contextRef.get() == null) {
                Context context;
                if (((Object) view) instanceof View) {
                    context = ((View) (Object) view).getContext();
                } else if (((Object) view) instanceof Window) {
                    context = ((Window) (Object) view).getContext();
                } else {
                    context = null;
                }
                if (context != null) {
                    VAnimationLog.logDebug("AnimatorUtils", "setContext");
                    DimenUtils.contextRef = new WeakReference<>(context);
                }
            }
        }
        return animatorByView;
    }
}
