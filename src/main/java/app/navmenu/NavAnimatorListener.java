/*
 * One AnimatorListenerAdapter serves three unrelated callers, and mode decides what owner, item
 * and extra hold and which callbacks act. Mode 0 puts a bottom navigation item's active icon back
 * when its animation ends. Mode 1 forwards start and end to a wrapped listener; at end it also
 * strips listeners from a list of animators and empties the search manager's executing list. Mode
 * 2 logs start and end with a resource id and a view, and calls an optional callback. Every other
 * pairing of mode and callback goes to the adapter's default.
 */
package app.navmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.helper.ResourceRef;
import app.lorrabex.RxuiLog;
import app.searchview.SearchAnimManager;

import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.vivo.rxui.view.sideview.d_2;

import java.util.List;

public final class NavAnimatorListener extends AnimatorListenerAdapter {
    public final Object extra;
    public final Object item;
    /**
     * Picks the branch in every callback, and with it the runtime types of owner, item and extra,
     * which are cast without checks.
     */
    public final int mode;
    public final Object owner;

    public NavAnimatorListener(Object owner, Object item, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                // Acts only if the item is still the owner's selected item when the animation
                // ends. The activeIcon drawable takes priority over activeIconResId. With neither,
                // the current icon is left as is.
                if (((VBottomNavigationView) this.owner).selectedItem == ((VNavMenuItem) this.item)) {
                    Drawable drawable = ((MenuIconHolder) this.extra).activeIcon;
                    if (drawable != null) {
                        ((VNavMenuItem) this.item).setIcon(drawable);
                        return;
                    }
                }
                // Reached when activeIcon is null or the item is no longer selected; the selection
                // test is repeated so that a deselected item never gets the resource icon.
                if (((VBottomNavigationView) this.owner).selectedItem == ((VNavMenuItem) this.item) && ((MenuIconHolder) this.extra).activeIconResId != 0) {
                    ((VNavMenuItem) this.item).setIcon(((MenuIconHolder) this.extra).activeIconResId);
                    return;
                }
                return;
            case 1:
                // In mode 1, item is an optional wrapped listener; it is told about the end before
                // the cleanup below runs.
                super.onAnimationEnd(animation);
                Animator.AnimatorListener animatorListener = (Animator.AnimatorListener) this.item;
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animation);
                }
                SearchAnimManager manager = (SearchAnimManager) this.owner;
                // 清理所有动画的监听器
                for (Animator animator : (List<Animator>) this.extra) {
                    if (animator instanceof ValueAnimator) {
                        ((ValueAnimator) animator).removeAllUpdateListeners();
                    }
                    // Every animator in extra loses all its listeners, and value animators also
                    // lose their update listeners.
                    animator.removeAllListeners();
                }
                // Emptying executingAnimators leaves the manager with no animators recorded as
                // running.
                manager.executingAnimators.clear();
                return;
            default:
                super.onAnimationEnd(animation);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 1:
                // Mode 1 only forwards the start to the wrapped listener, if one is present;
                // nothing else happens on start.
                super.onAnimationStart(animation);
                Animator.AnimatorListener animatorListener = (Animator.AnimatorListener) this.item;
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animation);
                    return;
                }
                return;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation, boolean isReverse) {
        switch (this.mode) {
            case 2:
                // Mode 2 acts only in the two-argument start and end callbacks: owner is a
                // ResourceRef whose resId is logged, and item is a View.
                RxuiLog.logDebug("AnimationOrAnimator", "onAnimationStart resId :" + ((ResourceRef) this.owner).resId + " , view : " + ((View) this.item));
                d_2 callback = (d_2) this.extra;
                if (callback != null) {
                    // d() runs on start and b() on end; with no callback, only the log line is
                    // written.
                    callback.d();
                    return;
                }
                return;
            default:
                // For other modes, this reaches the interface default, which calls the
                // one-argument onAnimationStart above.
                super.onAnimationStart(animation, isReverse);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean isReverse) {
        switch (this.mode) {
            case 2:
                RxuiLog.logDebug("AnimationOrAnimator", "onAnimationEnd resId :" + ((ResourceRef) this.owner).resId + " , view : " + ((View) this.item));
                d_2 callback = (d_2) this.extra;
                if (callback != null) {
                    callback.b();
                    return;
                }
                return;
            default:
                // This reaches the interface default, which calls the one-argument onAnimationEnd,
                // so the mode 0 and mode 1 end handling still runs on this path.
                super.onAnimationEnd(animation, isReverse);
                return;
        }
    }
}
