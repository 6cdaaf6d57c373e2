/*
 * Wraps an animated vector drawable that is loaded from a resource and themed by a style resource,
 * so callers hold the platform AnimatedVectorDrawable, or the AndroidX compat version through the
 * subclass, behind one type. The constructor calls the overridable
 * initCustomAnimatedVectorDrawable, so a subclass's loader runs during super construction and its
 * result lands in mAnimatedVectorDrawable. Here, setAnimatedCallBack starts a platform drawable
 * and registers a callback that restarts it on each end, giving an endless loop, while
 * clearAnimated and setAnimatorStrokeColorByPathName do nothing. The static factory chooses which
 * implementation to build.
 */
package com.torviria.widget.components.progress;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.torviria.core.utils.VLogUtils;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

/**
 * <p>
 * 工具类：AnimatedVectorDrawableCompat类的封装
 */
public class CustomAnimatedVectorDrawableCompat {
    private static final String TAG = "CustomAnimatedVectorDrawableCompat";
    public Context mContext;
    /**
     * Holds what initCustomAnimatedVectorDrawable returned; the subclass reads it directly when
     * mutating or recoloring.
     */
    public Drawable mAnimatedVectorDrawable;

    public CustomAnimatedVectorDrawableCompat(Context mContext, int progressDrawResId, int loadingSrcResId) {
        this.mContext = mContext;
        // The call is virtual, so a subclass override runs before any subclass constructor body
        // and must rely only on its parameters.
        mAnimatedVectorDrawable = initCustomAnimatedVectorDrawable(mContext, progressDrawResId, loadingSrcResId);
    }

    /**
     * Factory that tries the VCustomAnimatedVectorDrawableCompat subclass first. If touching
     * AnimatedVectorDrawableCompat or building that subclass throws an Exception, it falls back to the
     * platform AnimatedVectorDrawable version. Returns null when both attempts throw, so callers
     * must check for null.
     */
    public static CustomAnimatedVectorDrawableCompat createCustomAnimatedVectorDrawableCompat(Context mContext, int progressDrawResId, int loadingSrcResId) {
        CustomAnimatedVectorDrawableCompat mCustomAnimatedVectorDrawableCompat = null;
        try {
            // Touching AnimatedVectorDrawableCompat before any construction makes a missing class
            // surface inside this try block.
            if (!TextUtils.isEmpty(AnimatedVectorDrawableCompat.class.getName())){
                // Any Exception thrown while building the subclass, parsing included, also leads
                // to the platform version built in the catch below.
                mCustomAnimatedVectorDrawableCompat = new VCustomAnimatedVectorDrawableCompat(mContext, progressDrawResId, loadingSrcResId);
            }
        } catch (Exception e) {
            VLogUtils.e("VCustomAnimatedVectorDrawableCompat createCustomAnimatable2Compat error:" + e);
            try {
                // Class.forName looks the platform class up by name, so its absence throws
                // ClassNotFoundException, which is caught below and leaves the result null.
                if (!TextUtils.isEmpty(Class.forName("android.graphics.drawable.AnimatedVectorDrawable").getName())){
                    mCustomAnimatedVectorDrawableCompat = new CustomAnimatedVectorDrawableCompat(mContext, progressDrawResId, loadingSrcResId);
                }
            } catch (Exception ex) {
                VLogUtils.e("CustomAnimatable2Compat createCustomAnimatable2Compat error:" + e);
            }
        }
        return mCustomAnimatedVectorDrawableCompat;
    }

    /**
     * 清理动画
     */
    public void clearAnimated(Drawable drawable) {
    }

    /**
     * 获取动画drawable
     *
     * @return 动画drawable
     */
    public Drawable getAnimatedVectorDrawable() {
        // Returns the single instance built at construction, not a new drawable per call.
        return mAnimatedVectorDrawable;
    }


    /**
     * 初始化动画drawable
     */
    public Drawable initCustomAnimatedVectorDrawable(Context mContext, int progressDrawResId, int loadingSrcResId) {
        // Uses progressDrawResId as the theme, so theme attributes referenced by the drawable XML
        // resolve against that style.
        ContextThemeWrapper mContextThemeWrapper = new ContextThemeWrapper(mContext, progressDrawResId);

        // The cast requires loadingSrcResId to name an animated-vector resource; any other
        // drawable type throws ClassCastException.
        AnimatedVectorDrawable mAnimatedVectorDrawable = (AnimatedVectorDrawable) mContext.getResources().getDrawable(loadingSrcResId, mContextThemeWrapper.getTheme());
        // mutate gives this drawable its own state, so later changes to it do not reach other
        // drawables loaded from the same resource.
        return (AnimatedVectorDrawable) mAnimatedVectorDrawable.mutate();
    }

    /**
     * 返回可变的动画drawable
     */
    public Drawable mutate() {
        // The subclass overrides this because its drawable is the compat type and would fail this
        // cast.
        return (AnimatedVectorDrawable) mAnimatedVectorDrawable.mutate();
    }

    /**
     * 设置笔触颜色
     *
     * @param key
     * @param color
     */
    public void setAnimatorStrokeColorByPathName(String key, int color) {

    }

    /**
     * 设置动画回调
     */
    public void setAnimatedCallBack(Drawable icProgressAnim) {
        VLogUtils.d(TAG, "setAnimatedCallBack drawable=" + icProgressAnim);
        // Drawables of any other type, and null, are ignored.
        if (icProgressAnim instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) icProgressAnim;
            animatedVectorDrawable.start();
            // Clearing after start removes any earlier loop callback, so calling this again does
            // not stack several restart callbacks.
            animatedVectorDrawable.clearAnimationCallbacks();
            Animatable2.AnimationCallback animationCallback = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
                    // Restarting from onAnimationEnd replays the animation every time it finishes,
                    // so it loops until the callbacks are cleared.
                    animatedVectorDrawable.start();
                }
            };
            animatedVectorDrawable.registerAnimationCallback(animationCallback);
        }

    }

}
