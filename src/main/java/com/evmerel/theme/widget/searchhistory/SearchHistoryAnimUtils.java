/*
 * Animation helpers for search history views: alpha show/hide fades, a combined slide-and-fade, a
 * shrink-and-fade for deleted items, and press feedback on touch. setClickAndLongClickAnim
 * installs ViewOnTouchAnimationListener, which sends ACTION_DOWN to handleDown and ACTION_UP and
 * ACTION_CANCEL to handleUp. Those two share state only through view tags. The tags hold the
 * reusable down and up ValueAnimators, an animation-type bitmask and the pressed scale and alpha,
 * so each call can cancel the other's animator and continue from its current values. Also included
 * are a font level lookup against the system levels and a check comparing the current display
 * density with the initial one.
 */
package com.evmerel.theme.widget.searchhistory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;

import com.torviria.core.R;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VViewUtils;
import com.torviria.core.utils.VStringUtils;

import java.lang.reflect.Method;


public class SearchHistoryAnimUtils {

    /**
     * Used as the press (handleDown) animation length.
     */
    public static final long DURATION_200 = 200;

    public static final long DURATION_250 = 250;
    public static final long DURATION_350 = 350;

    /**
     * Shared by the press and release animators when they are first created.
     */
    private static final Interpolator INTERPOLATOR_CLICK_ANIM = VPathInterpolatorCompat.create(0.25f, 0.45f, 0.3f, 1.0f);

    /**
     * Tag value written onto a view under the long-click key once a long press has fired.
     */
    public static final String LONG_CLICK_TAG = "long_click_tag";

    // 适用于列表的显示与隐藏动画
    public static final PathInterpolator INTERPOLATOR_SHOW_HIDE = new PathInterpolator(
            0.4f,
            0.0f,
            0.6f,
            1f
    );

    // 适用于列表的显示与隐藏动画
    public static final PathInterpolator INTERPOLATOR_SHOW_HIDE_2 = new PathInterpolator(
            0.33f,
            0.0f,
            0.67f,
            1f
    );

    // 适用于组合动画平移部分
    private static final PathInterpolator INTERPOLATOR_COMBINATION_PAN = new PathInterpolator(
            0.25f,
            0.1f,
            0.25f,
            1f
    );

    // 适用于组合动画透明度部分
    private static final PathInterpolator INTERPOLATOR_COMBINATION_ALPHA = new PathInterpolator(
            0.33f,
            0.0f,
            0.67f,
            1f
    );


    // 适用于列表删除Item动画消失动画
    public static final PathInterpolator INTERPOLATOR_VIEW_HIDE= new PathInterpolator(
            0.25f,
            0.1f,
            0.25f,
            1f
    );

    // 适用于列表清除全部动画消失动画
    public static final PathInterpolator INTERPOLATOR_LIST_HIDE = new PathInterpolator(
            0.15f,
            0.22f,
            0.57f,
            1f
    );


    /**
     * Static members only; the class is not meant to be instantiated.
     */
    private SearchHistoryAnimUtils(){}

    /**
     * 设置点击和长按事件动画
     * @param view view
     */
    public static void setClickAndLongClickAnim(View view) {
        setClickAndLongClickAnim(view, true);
    }

    /**
     * 设置点击和长按事件动画
     * @param view view
     * @param isHasLong 是否支持长按
     */
    public static void setClickAndLongClickAnim(View view, boolean isHasLong) {
        // Type 2 sets only the alpha bit (bit 1 is scale, bit 2 is alpha), so the press feedback
        // fades the view without shrinking it.
        VViewUtils.setTag(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14, 2);
        // Replaces any touch listener already on the view. Because the new listener consumes every
        // event, clicks then reach the view only through its performClick call.
        view.setOnTouchListener(new ViewOnTouchAnimationListener(view, isHasLong));
    }

    /**
     * 显示/隐藏类适用动画
     *
     * @param view 需要执行动画的view
     * @param from 动画的开始aplha, 一般显示传 0， 隐藏传1
     * @param to   动画结束的alpha, 一般显示传 1， 隐藏传0
     * @param duration 动画执行时长
     * @param interpolator 预值器
     * @param isHideView 是否隐藏View
     */
    public static void startShowHideAnim(View view, float from, float to, long duration, PathInterpolator interpolator, boolean isHideView) {
        // Wraps the fade with a listener that sets the final visibility when the animation ends:
        // GONE when isHideView is true, otherwise VISIBLE.
        startShowHideAnim(view, from, to, duration, interpolator, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                VViewUtils.setVisibility(view, isHideView ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 显示/隐藏类适用动画
     *
     * @param view 需要执行动画的view
     * @param from 动画的开始aplha, 一般显示传 0， 隐藏传1
     * @param to   动画结束的alpha, 一般显示传 1， 隐藏传0
     * @param duration 动画执行时长
     * @param interpolator 预值器
     * @param listener 动画执行结束监听
     */
    public static void startShowHideAnim(View view, float from, float to, long duration, PathInterpolator interpolator, Animator.AnimatorListener listener) {
        // Only a non-null, currently VISIBLE view is animated. For a GONE or INVISIBLE view
        // nothing runs and no listener fires, so the wrapper above cannot make a hidden view
        // visible.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // Sets the start alpha first so the first frame does not jump from whatever alpha the
            // view had.
            VViewUtils.setViewAlpha(view, from);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", from, to);
            if (listener != null) {
                alphaAnim.addListener(listener);
            }
            alphaAnim.setDuration(duration);
            alphaAnim.setInterpolator(interpolator);
            alphaAnim.start();
        }
    }

    /**
     * 平移,带透明度变化动画
     *
     * @param panView 需要执行平移动画的view
     * @param fadeView 需要执行透明度变化动画的view
     * @param from 平移动画的开始水平偏移, 一般显示传 负数，隐藏传 0
     * @param to   平移动画结束水平偏移, 一般显示传 0， 隐藏传 负数
     * @param alphaFrom 动画的开始aplha , 一意显示传 0， 隐藏传1
     * @param alphaTo 动画结束的alpha,一般显示传 1， 隐藏传0
     * @param duration 动画执行时长
     */
    public static void startPanShowAnim(View panView, View fadeView, float from, float to, float alphaFrom, float alphaTo, long duration) {
        // Both views are required; if either is null, nothing animates.
        if (panView == null || fadeView == null) {
            return;
        }
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator panAnim = ObjectAnimator.ofFloat(panView, "translationX", from, to);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(fadeView, "alpha", alphaFrom, alphaTo);
        // The slide always lasts 300 ms; duration applies only to the fade, so the set ends when
        // the longer of the two finishes.
        panAnim.setDuration(300);
        panAnim.setInterpolator(INTERPOLATOR_COMBINATION_PAN);
        alphaAnim.setDuration(duration);
        alphaAnim.setInterpolator(INTERPOLATOR_COMBINATION_ALPHA);
        animSet.playTogether(panAnim, alphaAnim);
        animSet.start();
    }



    /**
     * Consumes all touch events on a view and drives the shared press and release animations. It
     * performs the click on release and the long click from a GestureDetector.
     */
    public static class ViewOnTouchAnimationListener implements View.OnTouchListener {

        /**
         * True once a long press has fired in the current gesture; it suppresses the click on
         * ACTION_UP and is cleared on the next ACTION_DOWN.
         */
        private boolean isLongClicked = false;
        private boolean isHasLong;

        public ViewOnTouchAnimationListener(View view, boolean isHasLong) {
            this.isHasLong = isHasLong;
            initLongPressDetector(view);
        }

        private GestureDetector gestureDetector;

        private void initLongPressDetector(@NonNull final View clickView) {
            // The detector is created only if the view is long-clickable when the listener is
            // built. A view made long-clickable later gets no long press detection here.
            if (!clickView.isLongClickable()) {
                return;
            }
            gestureDetector = new GestureDetector(clickView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(@NonNull MotionEvent e) {
                    // Rechecked at press time, since long-clickability may have been turned off
                    // after construction.
                    if (clickView.isLongClickable()) {
                        clickView.performLongClick();
                        isLongClicked = true;
                        // Nothing in this class clears this tag afterwards.
                        VViewUtils.setTag(clickView, com.evmerel.theme.R.id.torviria_vsearchhistory_tag_long_click_key, LONG_CLICK_TAG);
                    }
                }
            });
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final int action = event.getAction();
            if (gestureDetector != null) {
                // Every event goes to the detector first, so it can track the press timing for
                // long press detection.
                gestureDetector.onTouchEvent(event);
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    handleDown(view);
                    // Reset after handleDown so a long press from the previous gesture cannot
                    // suppress this gesture's click.
                    isLongClicked = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // The click fires only when the finger lifts inside the view bounds and no
                    // long press happened; the release animation runs either way.
                    if (isInside(view, event) && !isLongClicked) {
                        view.performClick();
                    }
                    handleUp(view);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // When a long press fired and long press is supported, a cancel skips the
                    // release animation, so the view keeps its pressed look. For example, with
                    // isLongClicked true and isHasLong true the condition is false and handleUp is
                    // not called.
                    if (!isLongClicked || !isHasLong) {
                        handleUp(view);
                    }
                    break;
                default:
                    break;
            }
            // Always consumes the event, so the view's own touch handling never runs for events
            // this listener receives.
            return true;
        }

        /**
         * Lets other code set or clear the long-press flag of a given listener from outside.
         */
        public static void setLongClicked(ViewOnTouchAnimationListener viewOnTouchAnimationListener, boolean isLongClicked) {
            viewOnTouchAnimationListener.isLongClicked = isLongClicked;
        }
    }


    /**
     * 获取字体级别
     * @return 字体级别，context 为空时返回 -1
     */
    public static int getFontLevel(Context context){
        // Returns the 1-based index of the first system level at least as large as fontScale, with
        // a 0.001 tolerance for float rounding. A fontScale equal to the second entry returns 2.
        if (context == null) {
            return -1;
        }
        float fontScale = context.getApplicationContext().getResources().getConfiguration().fontScale;
        float[] fontScaleArray = VFontSizeLimitUtils.getSysLevel();
        for (int i = 0; i < fontScaleArray.length; i++) {
            if (fontScale < fontScaleArray[i] + 0.001) {
                return i + 1;
            }
        }
        // Reached when fontScale exceeds every level or the array is empty, and the result is 3
        // whatever the array length.
        return 3;
    }

    /**
     * 判断当前是否是高分屏显示分辨率
     *
     * @param context 上下文
     * @return true：表示当前不是原厂设置分辨率；false表示当前是原厂设置分辨率
     */
    public static boolean getDefaultDisplayDensity(Context context) {
        // Stays 0 if reflection fails before assignment, but any exception returns false anyway.
        int default_display_density = 0;
        if (context == null) {
            return false;
        }
        try {
            //通过反射获取ROM定义的默认分辨率
            Class mWindowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
            Method mGetWindowManagerService = mWindowManagerGlobal.getMethod("getWindowManagerService");
            mGetWindowManagerService.setAccessible(true);
            // getWindowManagerService is static, so the receiver argument passed to invoke is
            // ignored.
            Object mWindowManagerService = mGetWindowManagerService.invoke(mWindowManagerGlobal);
            Method mDefaultDisplayDensity = mWindowManagerService.getClass().getMethod("getInitialDisplayDensity", int.class);
            mDefaultDisplayDensity.setAccessible(true);
            default_display_density = (Integer) mDefaultDisplayDensity.invoke(mWindowManagerService, Display.DEFAULT_DISPLAY);

            //获取当前设置分辨率
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getRealMetrics(mDisplayMetrics);

            // True only when the current real density is higher than the initial density; equal or
            // lower gives false.
            return (mDisplayMetrics.densityDpi > default_display_density);
        } catch (Exception e) {

        }
        return false;
    }

    /** Whether the event lies within the view's bounds. */
    private static boolean isInside(View view, MotionEvent event) {
        // Bounds are inclusive and in view-local coordinates, which is what the events passed to
        // onTouch carry.
        return event.getX() >= 0 && event.getX() <= view.getWidth() && event.getY() >= 0 && event.getY() <= view.getHeight();
    }

    /**
     * 手指按下回调
     * @param view 当前操作的View
     */
    public static void handleDown(View view) {
        // Views that fail VViewUtils.isViewEnableClick get no press animation, and their tagged
        // animators are left untouched.
        if (!VViewUtils.isViewEnableClick(view)) {
            return;
        }
        Object tempDownAnim = VViewUtils.getTag(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
        Object tempUpAnim = VViewUtils.getTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
        Object tempAnimType = VViewUtils.getTag(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14);
        Object tempScale = VViewUtils.getTag(view, R.id.torviria_vcore_viewtouchlistener_scale_rom14);
        Object tempAlphaScale = VViewUtils.getTag(view, R.id.torviria_vcore_viewtouchlistener_alpha_rom14);

        // 若upAnim正在执行，则以其当前属性值作为起始值
        ValueAnimator downAnim = null;
        if (tempDownAnim instanceof ValueAnimator) {
            downAnim = (ValueAnimator) tempDownAnim;
        }
        ValueAnimator upAnim = null;
        if (tempUpAnim instanceof ValueAnimator) {
            upAnim = (ValueAnimator) tempUpAnim;
        }
        // Defaults apply when a tag is absent or of another type: alpha-only type 2, scale 0.9 and
        // alpha 0.3.
        int animType = 2;
        if (tempAnimType instanceof Integer) {
            animType = (int) tempAnimType;
        }
        float scale = 0.9f;
        if (tempScale instanceof Float) {
            scale = (float) tempScale;
        }
        float alphaScale = 0.3f;
        if (tempAlphaScale instanceof Float) {
            alphaScale = (float) tempAlphaScale;
        }

        // Starts from the resting values unless a release is still running.
        float fromX = 1.0f, fromY = 1.0f, fromAlpha = 1.0f;
        if (downAnim != null) {
            if (downAnim.isRunning()) {
                downAnim.cancel();
            }
            // The animator is reused across presses, so old listeners are removed first; otherwise
            // each press would add another update listener.
            downAnim.removeAllUpdateListeners();
            downAnim.removeAllListeners();
        }

        // Continuing from the running release keeps a quick re-press smooth. If the release has
        // reached scale 0.95, the press starts at 0.95 instead of jumping to 1.0.
        if (upAnim != null) {
            if (upAnim.isRunning()) {
                fromX = (float) upAnim.getAnimatedValue("scaleX");
                fromY = (float) upAnim.getAnimatedValue("scaleY");
                fromAlpha = (float) upAnim.getAnimatedValue("alpha");
                upAnim.cancel();
            }
            upAnim.removeAllUpdateListeners();
            upAnim.removeAllListeners();
        }

        // Created lazily on the first press and stored in a tag, so later presses and handleUp
        // find and reuse the same instance.
        if (downAnim == null) {
            downAnim = new ValueAnimator();
            downAnim.setInterpolator(INTERPOLATOR_CLICK_ANIM);
            VViewUtils.setTag(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14, downAnim);
        }
        downAnim.setDuration(DURATION_200);

        final int finalAnimType = animType;
        downAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A bare ValueAnimator has no target, so this listener applies the values itself.
                // Bit 1 scales the view and bit 2 sets its transition alpha; type 3 does both and
                // type 1 only scales.
                if ((finalAnimType & 1) != 0) {
                    // The pivot is reset to the centre on each frame from the current size, using
                    // integer halving (width 201 gives pivot 100).
                    view.setPivotX(view.getWidth()>>1);
                    view.setPivotY(view.getHeight()>>1);
                    view.setScaleX((Float) animation.getAnimatedValue("scaleX"));
                    view.setScaleY((Float) animation.getAnimatedValue("scaleY"));
                }
                if ((finalAnimType & 2) != 0) {
                    VViewUtils.setTransitionAlpha(view, (Float) animation.getAnimatedValue("alpha"));
                }
            }
        });
        // Holders built from View.SCALE_X, View.SCALE_Y and View.ALPHA take the names "scaleX",
        // "scaleY" and "alpha", which are the names the getAnimatedValue lookups here and in
        // handleUp rely on.
        downAnim.setValues(PropertyValuesHolder.ofFloat(View.SCALE_X, fromX, scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, fromY, scale),
                PropertyValuesHolder.ofFloat(View.ALPHA, fromAlpha, alphaScale));
        downAnim.start();
    }

    /**
     * 手指抬起回调
     * @param view 当前操作的View
     */
    public static void handleUp(View view) {

        // Duration stays 0 when the view is not enabled and clickable, so the release reaches its end values at
        // once. Otherwise 250 ms is the fallback when no duration is set.
        long duration = 0;
        if (VViewUtils.isViewEnableClick(view)) {
            //未设置则默认
            Object tempUpAnimDuration = VViewUtils.getTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14);
            duration = VStringUtils.safeUnboxInteger(tempUpAnimDuration, 250);
        }

        Object tempDownAnim = VViewUtils.getTag(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
        Object tempUpAnim = VViewUtils.getTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
        Object tempAnimType = VViewUtils.getTag(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14);
        Object tempScale = VViewUtils.getTag(view, R.id.torviria_vcore_viewtouchlistener_scale_rom14);
        Object tempAlphaScale = VViewUtils.getTag(view, R.id.torviria_vcore_viewtouchlistener_alpha_rom14);

        // 若downAnim正在执行，则以其当前属性值作为起始值
        ValueAnimator downAnim = null;
        if (tempDownAnim instanceof ValueAnimator) {
            downAnim = (ValueAnimator) tempDownAnim;
        }
        ValueAnimator upAnim = null;
        if (tempUpAnim instanceof ValueAnimator) {
            upAnim = (ValueAnimator) tempUpAnim;
        }
        int animType = 2;
        if (tempAnimType instanceof Integer) {
            animType = (int) tempAnimType;
        }
        float scale = 0.9f;
        if (tempScale instanceof Float) {
            scale = (float) tempScale;
        }
        float alphaScale = 0.3f;
        if (tempAlphaScale instanceof Float) {
            alphaScale = (float) tempAlphaScale;
        }

        // By default the release starts from the fully pressed values. If the press is still
        // running, its current values are used instead, so lifting 50 ms into a press starts from
        // about where the fade had reached rather than from 0.3.
        float fromX = scale, fromY = scale, fromAlpha = alphaScale;
        if (downAnim != null) {
            if (downAnim.isRunning()) {
                fromX = (float) downAnim.getAnimatedValue("scaleX");
                fromY = (float) downAnim.getAnimatedValue("scaleY");
                fromAlpha = (float) downAnim.getAnimatedValue("alpha");
                downAnim.cancel();
            }
            downAnim.removeAllUpdateListeners();
            downAnim.removeAllListeners();
        }
        // A running release is cancelled without reading its values, so a repeated handleUp
        // restarts from the press values above.
        if (upAnim != null) {
            if (upAnim.isRunning()) {
                upAnim.cancel();
            }
            upAnim.removeAllUpdateListeners();
            upAnim.removeAllListeners();
        }

        // If handleDown never created the animators (for example on a view that was not
        // clickable), the release animator is created here and stored for reuse.
        if (upAnim == null) {
            upAnim = new ValueAnimator();
            upAnim.setInterpolator(INTERPOLATOR_CLICK_ANIM);
            VViewUtils.setTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14, upAnim);
        }
        upAnim.setDuration(duration);
        upAnim.removeAllUpdateListeners();

        final int finalAnimType = animType;
        upAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((finalAnimType & 1) != 0) {
                    view.setPivotX(view.getWidth()>>1);
                    view.setPivotY(view.getHeight()>>1);
                    view.setScaleX((Float) animation.getAnimatedValue("scaleX"));
                    view.setScaleY((Float) animation.getAnimatedValue("scaleY"));
                }
                if ((finalAnimType & 2) != 0) {
                    VViewUtils.setTransitionAlpha(view, (Float) animation.getAnimatedValue("alpha"));
                }
            }
        });
        // Always ends at scale 1 and alpha 1, regardless of what the view showed before the press.
        upAnim.setValues(PropertyValuesHolder.ofFloat(View.SCALE_X, fromX, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, fromY, 1.0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, fromAlpha, 1.0f));
        upAnim.start();
    }

    /**
     * Tag项删除动画
     *
     * @param view 需要执行动画的view
     * @param useScaleFade 是否需要使用比例缩放动画
     */
    public static void startItemDeleteAnim(View view,boolean useScaleFade){
        // A null view is ignored.
        if (view == null) {
            return;
        }
        // The scale-fade variant shrinks the item to nothing while fading, with all three parts
        // sharing 350 ms and one interpolator.
        if (useScaleFade){
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1, 0.0f);
            ObjectAnimator xAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaAnim, xAnim, yAnim);
            animatorSet.setDuration(DURATION_350);
            animatorSet.setInterpolator(INTERPOLATOR_VIEW_HIDE);
            animatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    // On cancel and on end the view is put back to full alpha and size, so the
                    // animation leaves no lasting change and removing or hiding the item is not
                    // done here.
                    view.setAlpha(1f);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }


                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setAlpha(1f);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            animatorSet.start();
        }else{
            // The lighter variant fades over 150 ms (250 minus 100) while shrinking only to 0.9
            // over 350 ms, so the item is already transparent well before the scale finishes.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1, 0.0f);
            alphaAnim.setDuration(DURATION_250 - 100);
            alphaAnim.setInterpolator(INTERPOLATOR_LIST_HIDE);

            ObjectAnimator xAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f);
            xAnim.setDuration(DURATION_350);
            xAnim.setInterpolator(INTERPOLATOR_VIEW_HIDE);

            ObjectAnimator yAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f);
            yAnim.setDuration(DURATION_350);
            yAnim.setInterpolator(INTERPOLATOR_VIEW_HIDE);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaAnim, xAnim, yAnim);
            animatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setAlpha(1f);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // As in the other branch, the view is restored to full alpha and scale once
                    // the set ends.
                    view.setAlpha(1f);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });

            animatorSet.start();
        }

    }
}
