/*
 * Wraps one View taking part in a hover effect and records its alpha and X/Y translation when it
 * is built, so that clearTarget can later cancel running animations and put those values back. It
 * also holds inner, outer and hot-spot rectangles set by callers, plus tuning values for movement,
 * scale, alpha and the two follow parameters. The up and down animator sets stored here are
 * cancelled by clearTarget. compareTo sorts instances by hot spot, comparing left, right, top and
 * then bottom. The four alpha range values stay at -1 until setHoverViewAlpha supplies values in
 * (0, 1].
 */
package com.vivo.widget.hover.view;

import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.view.View;

import com.vivo.widget.hover.base.Scene;

import hover.debug.HoverEffectDebug;

public class TargetView implements Comparable<TargetView> {

    /**
     * The getter returns this same Rect instance, so a caller that edits the returned Rect changes
     * the stored bounds directly; outerRect and hotSpot work the same way.
     */
    private final Rect innerRect = new Rect();

    private final Rect outerRect = new Rect();

    private final View target;

    /**
     * The baseline alpha that clearTarget restores; it is read from the view at construction
     * unless a constructor receives it explicitly.
     */
    private final float originAlpha;

    /**
     * The baseline translations are not final: the origin setters can move the position that
     * clearTarget restores.
     */
    private float originTranslationX;

    private float originTranslationY;

    private int radius;

    private int width;

    private int height;

    private final Rect hotSpot = new Rect();

    /**
     * Kept only so clearTarget can cancel it; the down set below is handled the same way.
     */
    private AnimatorSet upAnimatorSet;

    private AnimatorSet downAnimatorSet;

    private boolean down;

    /**
     * Default movement factor of 0.05 on each axis, changed only through the setters.
     */
    private float moveCoefficientX = 0.05f;

    private float moveCoefficientY = 0.05f;

    public static final float SCALE_COEFFICIENT = 1.08f;   // 放大系数

    private float scaleCoefficient = SCALE_COEFFICIENT;    // 放大系数

    private float alphaCoefficient = 0.3f;

    private float followParam1 = 1.5f;

    /**
     * Stored and returned unchanged; no logic in this class reads either follow parameter.
     */
    private float followParam2 = 1100;

    /**
     * -1 marks a value as unset, because setHoverViewAlpha writes only values greater than 0 and
     * no larger than 1.
     */
    private float mNormalAlphaStart = -1f;
    private float mNormalAlphaEnd = -1f;
    private float mDarkAlphaStart = -1f;
    private float mDarkAlphaEnd = -1f;

    private boolean forbidExitAnim;

    private Scene scene;
    private View parent;

    /**
     * Width, height and radius stay 0 and scene and parent stay null with this constructor.
     */
    public TargetView(View target) {
        this.target = target;
        originAlpha = target.getAlpha();
        originTranslationX = target.getTranslationX();
        originTranslationY = target.getTranslationY();
    }

    public TargetView(View target, int width, int height, int radius) {
        this.target = target;
        this.width = width;
        this.height = height;
        this.radius = radius;
        originAlpha = target.getAlpha();
        originTranslationX = target.getTranslationX();
        originTranslationY = target.getTranslationY();
    }

    /**
     * Same as the size constructor, but also stores the scene and parent view that the getters
     * return.
     */
    public TargetView(View target, int width, int height, int radius, Scene scene, View parent) {
        this.target = target;
        this.width = width;
        this.height = height;
        this.radius = radius;
        originAlpha = target.getAlpha();
        this.scene = scene;
        this.parent = parent;
        originTranslationX = target.getTranslationX();
        originTranslationY = target.getTranslationY();
    }

    /**
     * Only this constructor replaces the default scale factor of 1.08; the others keep
     * SCALE_COEFFICIENT until setScaleCoefficient is called.
     */
    public TargetView(View target, int width, int height, int radius, Scene scene, View parent,
                      float scaleCoefficient) {
        this.target = target;
        this.width = width;
        this.height = height;
        this.radius = radius;
        originAlpha = target.getAlpha();
        this.scene = scene;
        this.parent = parent;
        originTranslationX = target.getTranslationX();
        originTranslationY = target.getTranslationY();
        this.scaleCoefficient = scaleCoefficient;
    }

    /**
     * The given alpha becomes the restore baseline in place of the view's current alpha. For
     * example, passing 1.0 while the view shows 0.5 makes clearTarget bring it back to 1.0.
     */
    public TargetView(View target, int width, int height, int radius, float originAlpha) {
        this.target = target;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.originAlpha = originAlpha;
        originTranslationX = target.getTranslationX();
        originTranslationY = target.getTranslationY();
    }

    public TargetView(View target, int width, int height, int radius, float originAlpha, Scene scene, View parent) {
        this.target = target;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.originAlpha = originAlpha;
        this.scene = scene;
        this.parent = parent;
        originTranslationX = target.getTranslationX();
        originTranslationY = target.getTranslationY();
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public Rect getInnerRect() {
        return innerRect;
    }

    public void setInnerRect(int left, int top, int right, int bottom) {
        innerRect.set(left, top, right, bottom);
    }

    public Rect getOuterRect() {
        return outerRect;
    }

    public void setOuterRect(int left, int top, int right, int bottom) {
        outerRect.set(left, top, right, bottom);
    }

    /**
     * Only the view moves; originTranslationX stays as it was, so a later clearTarget with checkX
     * undoes this change.
     */
    public void setTranslationX(float translationX) {
        if (target != null) {
            target.setTranslationX(translationX);
        }
    }

    public void setTranslationY(float translationY) {
        if (target != null) {
            target.setTranslationY(translationY);
        }
    }

    public float getOriginAlpha() {
        return originAlpha;
    }

    public View getTargetView() {
        return target;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Rect getHotSpot() {
        return hotSpot;
    }

    public void setHotSpot(int left, int top, int right, int bottom) {
        hotSpot.set(left, top, right, bottom);
    }

    public float getMoveCoefficientX() {
        return moveCoefficientX;
    }

    public void setMoveCoefficientX(float value) {
        this.moveCoefficientX = value;
    }

    public float getMoveCoefficientY() {
        return moveCoefficientY;
    }

    public void setMoveCoefficientY(float value) {
        this.moveCoefficientY = value;
    }

    public float getScaleCoefficient() {
        return scaleCoefficient;
    }

    public float getAlphaCoefficient() {
        return alphaCoefficient;
    }

    public void setAlphaCoefficient(float alphaCoefficient) {
        this.alphaCoefficient = alphaCoefficient;
    }

    public void setFollowParam1(float param) {
        followParam1 = param;
    }

    public float getFollowParam1() {
        return followParam1;
    }

    public void setFollowParam2(float param) {
        followParam2 = param;
    }

    public float getFollowParam2() {
        return followParam2;
    }

    public void setScaleCoefficient(float value) {
        this.scaleCoefficient = value;
    }

    /**
     * Restores alpha, X and Y together.
     */
    public void clearTarget() {
        clearTarget(true, true, true);
    }

    public void setAlpha(float alpha) {
        if(target != null){
            target.setAlpha(alpha);
        }
    }

    public void setScale(float scale) {
        if (target != null) {
            target.setScaleX(scale);
            target.setScaleY(scale);
        }
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public boolean isDown() {
        return down;
    }

    /**
     * The incoming set is cancelled before it is stored. The previously stored set is replaced
     * without being cancelled here.
     */
    public void setDownAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        downAnimatorSet = animatorSet;
    }

    public void setUpAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        upAnimatorSet = animatorSet;
    }

    /**
     * 设置不开启视图退出动画
     * @param forbidExitAnim true 不开启退出动画
     */
    public void setForbidAnim(boolean forbidExitAnim) {
        this.forbidExitAnim = forbidExitAnim;
    }

    /**
     * 拿到当前是否要退出
     * @return true 不开启退出动画
     */
    public boolean isForbidAnim() {
        return forbidExitAnim;
    }

    /**
     * 清除移动动画，需要判定状态
     * @param checkAlpha    透明度是否变化
     * @param checkX        平移X轴是否变化
     * @param checkY        平移Y轴是否变化
     */
    public void clearTarget(boolean checkAlpha, boolean checkX, boolean checkY) {
        // With a null target nothing happens, not even cancelling the stored animator sets.
        if (target != null) {
            // Stops any legacy view Animation in addition to the two animator sets, so neither
            // kind can overwrite the values restored below.
            target.clearAnimation();
            if (upAnimatorSet != null) {
                upAnimatorSet.cancel();
            }
            if (downAnimatorSet != null) {
                downAnimatorSet.cancel();
            }
            // Exact float comparison: the view is written and a log line is emitted only when the
            // value differs. For example, originAlpha 1.0 and current alpha 0.3 logs once and
            // resets the alpha to 1.0.
            if (checkAlpha && target.getAlpha() != originAlpha) {
                HoverEffectDebug.logInfo("clearTarget originAlpha : " + originAlpha +
                        "， getAlpha : " + target.getAlpha() + "， target : " + target);
                target.setAlpha(originAlpha);
            }
            if (checkX && target.getTranslationX() != originTranslationX) {
                HoverEffectDebug.logInfo("clearTarget originTranslationX : " + originTranslationX +
                        "， getTranslationX : " + target.getTranslationX() + "， target : " + target);
                target.setTranslationX(originTranslationX);
            }
            if (checkY && target.getTranslationY() != originTranslationY) {
                HoverEffectDebug.logInfo("clearTarget originTranslationY : " + originTranslationY +
                        "， getTranslationY : " + target.getTranslationY() + "， target : " + target);
                target.setTranslationY(originTranslationY);
            }
        }
    }

    @Override
    public int compareTo(TargetView o) {
        // Each edge is compared by subtraction, and the first nonzero difference decides the
        // order. For example, left edges 10 and 30 return -20, so this instance sorts first.
        // Identical hot spots return 0.
        int result = hotSpot.left - o.getHotSpot().left;
        if (result != 0) {
            return result;
        }
        result = hotSpot.right - o.getHotSpot().right;
        if (result != 0) {
            return result;
        }
        result = hotSpot.top - o.getHotSpot().top;
        if (result != 0) {
            return result;
        }
        return hotSpot.bottom - o.getHotSpot().bottom;
    }

    public Scene getScene() {
        return scene;
    }

    public View getParent() {
        return parent;
    }

    public void setHoverViewAlpha(float normalAlphaStart, float normalAlphaEnd, float darkAlphaStart, float darkAlphaEnd) {
        // Each bound is checked on its own, so an out-of-range argument such as 0 or 1.5 keeps the
        // earlier value (initially -1) while the others are still applied.
        if (normalAlphaStart > 0 && normalAlphaStart <= 1) {
            mNormalAlphaStart = normalAlphaStart;
        }
        if (normalAlphaEnd > 0 && normalAlphaEnd <= 1) {
            mNormalAlphaEnd = normalAlphaEnd;
        }
        if (darkAlphaStart > 0 && darkAlphaStart <= 1) {
            mDarkAlphaStart = darkAlphaStart;
        }
        if (darkAlphaEnd > 0 && darkAlphaEnd <= 1) {
            mDarkAlphaEnd = darkAlphaEnd;
        }
    }
    public float getNormalAlphaStart() {
        return mNormalAlphaStart;
    }

    public float getNormalAlphaEnd() {
        return mNormalAlphaEnd;
    }

    public float getDarkAlphaStart() {
        return mDarkAlphaStart;
    }

    public float getDarkAlphaEnd() {
        return mDarkAlphaEnd;
    }

    public float getOriginTranslationX() {
        return originTranslationX;
    }

    /**
     * Changes the restore baseline only; the view's current translation is not touched.
     */
    public void setOriginTranslationX(float originTranslationX) {
        this.originTranslationX = originTranslationX;
    }

    public float getOriginTranslationY() {
        return originTranslationY;
    }

    public void setOriginTranslationY(float originTranslationY) {
        this.originTranslationY = originTranslationY;
    }
}
