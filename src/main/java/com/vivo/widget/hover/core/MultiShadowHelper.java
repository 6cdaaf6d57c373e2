/*
 * Moves a hover shadow with the pointer across registered HoverItems, in one of three modes:
 * following the pointer freely, locked onto one item, or between items. The touch and hover
 * callbacks record the pointer in offsetX/offsetY and drive hoverView. findTarget picks a visible,
 * uncovered item under the point. showHoverAt sizes the shadow to the item's region, and
 * startAnimation tweens it between items with animator2. The status, targetItem, currentItem and
 * lastItem fields persist between calls: onHoverArea sets currentItem and lastItem inside its
 * switch, then cancels or starts their item animations at the end. resetState returns to free mode
 * and redraws the pointer.
 */
package com.vivo.widget.hover.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import app.hover.HoverAnimator;
import app.hover.HoverStrategy;
import app.hover.HoverViewBase;

import app.ai.painting.PaintingHandler;
import app.settings.scroll.SpringEffectHelper2;

import animation.ScaleTranslateAnimator;
import animation.StartListener;

import com.vivo.widget.hover.R;
import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.view.MultiShadowView;

import hover.HoverGroupStrategy;
import hover.anim.HoverItem;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MultiShadowHelper extends HoverViewBase {

    /**
     * Rectangle the shadow occupies. showHoverAt, onTouchMove and onUpdate replace it, onHoverArea
     * shifts it by the pointer delta, and the animator2 update listener moves its center toward
     * the target.
     */
    public final Rect currentRect = new Rect();
    /**
     * Built around a HoverGroupStrategy. Its dispatchTouch decides whether the pointer may stay
     * attached to the target, and its handler, cast to HoverStrategy, supplies tween durations,
     * fallbacks and onBind.
     */
    public final PaintingHandler shadowPolicy;
    /**
     * NONE means the pointer moves freely and TARGET means the shadow is locked on targetItem.
     * REGION means the pointer left the target's outer bounds without reaching another item while
     * dispatchTouch still accepted it.
     */
    public Status status = Status.NONE;
    /**
     * Set when onUpdate drops the target. While it is non-null, the NONE branch of onHoverArea
     * does not show the hover or queue the item's start animation, even though findTarget has
     * already set targetItem and status.
     */
    public HoverItem pendingTarget;

    /**
     * Created lazily by startAnimation and reused afterwards. resetState cancels it while it runs,
     * and a new transition reads its current width and height.
     */
    public ValueAnimator animator2;

    /**
     * Starting size for the next width/height tween, copied from the previous item's startX/startY
     * when the pointer leaves a target.
     */
    public int startWidth, startHeight;

    /**
     * Cubic Bezier easing applied to animator2.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.26f, 0.11f, 0.26f, 1f);

    /**
     * True from animator2's start until it ends or is cancelled. While it is set, the TARGET
     * branch of onHoverArea skips per-move drawing so it does not fight the tween.
     */
    public boolean animating;

    public MultiShadowHelper(Context context) {
        super(context, new MultiShadowView(context));
        shadowPolicy = new PaintingHandler(new HoverGroupStrategy(), 6);
    }

    public enum Status {
        TARGET, REGION, NONE
    }

    /**
     * Checks the current target again. The target is dropped, and remembered in pendingTarget,
     * when dispatchTouch rejects the pointer, when the pointer is outside outerBounds, or when a
     * title-toolbar anchor is not its parent's first hover child. Otherwise the shadow snaps to
     * the target's innerBounds.
     */
    @Override
    public void onUpdate() {
        if (targetItem != null) {
            View parent = targetItem.anchor;
            boolean target = true;
            // Only title-toolbar anchors get the first-hover-child check; every other anchor keeps
            // target true.
            if (parent != null && parent.getParent() instanceof ViewGroup && SpringEffectHelper2.isVivoTitleToolbar(parent)) {
                ViewGroup viewGroup = (ViewGroup) parent.getParent();
                Object invokeMethod1 = SpringEffectHelper2.invokeNoArgMethod(ViewGroup.class.getName(), "getFirstHoverChild", viewGroup);
                View chView = invokeMethod1 == null ? null : ((View) invokeMethod1);
                // A null result counts the same as another child being first.
                if (chView == null || chView != parent) {
                    target = false;
                }
            }

            boolean bl = shadowPolicy.dispatchTouch(offsetX, offsetY, getConfig());
            boolean region = targetItem != null && targetItem.outerBounds.contains(offsetX, offsetY);
            if (bl && region && target) {
                // Skipping unchanged bounds avoids a relayout and redraw on every update.
                if (!currentRect.equals(targetItem.innerBounds)) {
                    int[] location = new int[2];
                    hoverView.getLocationOnScreen(location);
                    currentRect.set(targetItem.innerBounds);
                    // Translation left over from a startAnimation tween would shift the view away
                    // from innerBounds, so it is cleared before layout.
                    hoverView.setTranslationX(0);
                    hoverView.setTranslationY(0);
                    // onMove gets the center relative to the rect; an 80x40 rect gives (40, 20).
                    hoverView.onMove(currentRect.width() / 2, currentRect.height() / 2);
                    hoverView.layout(currentRect.left, currentRect.top, currentRect.right, currentRect.bottom);
                    hoverView.invalidate();
                }
            } else {
                pendingTarget = targetItem;
                resetState(offsetX, offsetY, true);
            }
        }
    }

    /**
     * Ends the hover effect on the target's view when a press starts. A 217 ms set plays scale 1
     * to hoverScale and alpha hoverAlpha to startAlpha together. After that, hoverView moves to
     * the rounded press point.
     */
    @Override
    public void onTouchDown(float rawX, float rawY) {
        final int x = Math.round(rawX);
        final int y = Math.round(rawY);
        offsetX = x;
        offsetY = y;
        hoverView.setCurrentX(x);
        hoverView.setCurrentY(y);
        final HoverItem hover = targetItem;
        if (hover != null) {
            // The cast throws ClassCastException if animator is another type, and requireNonNull
            // throws when it is null, so pressing on a target needs a ScaleTranslateAnimator.
            ScaleTranslateAnimator translateAnimator = (ScaleTranslateAnimator) animator;
            Objects.requireNonNull(translateAnimator);
            if (hover != null) {
                final View view = hover.view;
                AnimatorSet hideAnimator = new AnimatorSet();
                hideAnimator.playTogether(
                        ObjectAnimator.ofFloat(view, "scaleX",
                                new float[]{1.0f, hover.hoverScale}),
                        ObjectAnimator.ofFloat(view, "scaleY",
                                new float[]{1.0f, hover.hoverScale}),
                        ObjectAnimator.ofFloat(view, "alpha",
                                new float[]{hover.hoverAlpha, hover.startAlpha})
                );
                // Same duration as the restore set in onTouchUp.
                hideAnimator.setDuration(217L);
                hideAnimator.setInterpolator(translateAnimator.interpolator);
                hideAnimator.addListener(new StartListener(translateAnimator));
                hideAnimator.start();
            }
        }
        hoverView.updatePosition(x, y);
    }

    /**
     * Starts a fresh pointer shadow: a square of the pointer radius around the point. With radius
     * 12 at (100, 200), currentRect becomes (88, 188, 112, 212). Each call adds hoverView to the
     * overlay hidden, installs a new HoverListener, and looks for an item under the point. On a
     * hit, the hover is shown and the item's start animation runs.
     */
    @Override
    public void onTouchMove(float rawX, float rawY) {
        final int x = Math.round(rawX);
        final int y = Math.round(rawY);
        offsetX = x;
        offsetY = y;
        hoverView.setCurrentX(x);
        hoverView.setCurrentY(y);
        final int size = context.getResources().getDimensionPixelSize(R.dimen.vigour_pointer_radius);
        currentRect.set(x - size, y - size, x + size, y + size);
        hoverView.setFirst(true);
        hoverView.drawHover(currentRect, size, null);
        hoverView.setVisibility(View.INVISIBLE);
        overlay.add(hoverView);
        hoverView.setAnimatorListener(new HoverListener(this));
        hoverView.setExit(false);
        // Reset first so a miss leaves free pointer mode; on a hit, findTarget itself already sets
        // TARGET.
        status = Status.NONE;
        if (findTarget(x, y)) {
            showHoverAt(x, y);
            status = Status.TARGET;
            animator.start(targetItem);
            Objects.toString(targetItem.view);
        }
    }

    /**
     * Ends the gesture. It stops intercepting the pointer icon and restores the arrow, then undoes
     * the target's hover effect. Finally it clears the target, hides hoverView, takes it off the
     * overlay and zeroes its translation.
     */
    @Override
    public void onTouchUp(float rawX, float rawY) {
        SpringEffectHelper2.setInterceptPointerIcon(parentView, false);
        parentView.setPointerIcon(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_ARROW));
        if (targetItem != null) {
            // An alpha different from startAlpha means the hover effect is still applied, so it is
            // animated back. Otherwise the item animation is only cancelled through animator.
            if (targetItem.startAlpha != targetItem.view.getAlpha()) {
                final HoverItem item = targetItem;
                ScaleTranslateAnimator translateAnimator = (ScaleTranslateAnimator) animator;
                Objects.requireNonNull(translateAnimator);
                if (item != null) {
                    final View view = item.view;
                    AnimatorSet restoreAnimator = new AnimatorSet();
                    // Translation starts from the view's current value so the restore continues
                    // from wherever hovering moved the view.
                    restoreAnimator.playTogether(
                            ObjectAnimator.ofFloat(view, "scaleX",
                                    new float[]{item.hoverScale, 1.0f}),
                            ObjectAnimator.ofFloat(view, "scaleY",
                                    new float[]{item.hoverScale, 1.0f}),
                            ObjectAnimator.ofFloat(view, "translationX",
                                    new float[]{item.view.getTranslationX(), item.startTranslationX}),
                            ObjectAnimator.ofFloat(view, "translationY",
                                    new float[]{item.view.getTranslationY(), item.startTranslationY}),
                            ObjectAnimator.ofFloat(view, "alpha",
                                    new float[]{item.hoverAlpha, item.startAlpha})
                    );
                    restoreAnimator.setDuration(217L);
                    restoreAnimator.setInterpolator(translateAnimator.interpolator);
                    restoreAnimator.start();
                }
                Objects.toString(targetItem.view);
            } else {
                animator.cancel(targetItem);
                Objects.toString(targetItem.view);
            }
            // Clearing all three item references keeps a later onHoverArea from starting or
            // cancelling an item from the finished gesture.
            targetItem = null;
            status = Status.NONE;
            currentItem = lastItem = null;
        }
        if (hoverView != null) {
            hoverView.setExit(true);
            if (hoverView.canShow()) {
                hoverView.reset();
            }
            hoverView.setVisibility(View.INVISIBLE);
            overlay.remove(hoverView);
            hoverView.setTranslationX(0);
            hoverView.setTranslationY(0);
            hoverView.onShow();
        }
    }

    /**
     * Per-move state machine. The switch on status decides whether the shadow follows the pointer,
     * locks onto an item, or tweens to a new one. It records the old item in lastItem and the new
     * one in currentItem. After the switch, lastItem is cancelled before currentItem is started.
     */
    @Override
    public void onHoverArea(float curX, float curY, float deltaX, float deltaY) {
        final int x = Math.round(curX);
        final int y = Math.round(curY);
        offsetX = x;
        offsetY = y;
        hoverView.setCurrentX(x);
        hoverView.setCurrentY(y);
        final int dx = Math.round(deltaX);
        final int dy = Math.round(deltaY);

        switch (status) {
            case NONE:
                // On a miss, the rect follows the rounded delta: (88, 188, 112, 212) moved by (3,
                // -2) becomes (91, 186, 115, 210).
                if (findTarget(x, y)) {
                    if (pendingTarget == null) {
                        showHoverAt(x, y);
                        status = Status.TARGET;
                        currentItem = targetItem;
                    }
                } else {
                    currentRect.offset(dx, dy);
                    hoverView.layoutBounds(currentRect.left, currentRect.top, currentRect.right, currentRect.bottom);
                }
                break;
            case TARGET: {
                // resetState without revert keeps targetItem so it can be cancelled as lastItem.
                // Because status is then NONE, the block after the switch also clears targetItem.
                if (!shadowPolicy.dispatchTouch(x, y, getConfig())) {
                    resetState(x, y, false);
                    lastItem = targetItem;
                    break;
                } else {
                    boolean bl = targetItem == null || !targetItem.outerBounds.contains(x, y);
                    if (bl) {
                        lastItem = targetItem;
                        if (!findTarget(x, y)) {
                            // findTarget leaves targetItem unchanged on a miss, so the start size
                            // still comes from the item just left.
                            status = Status.REGION;
                            startWidth = targetItem.startX;
                            startHeight = targetItem.startY;
                            break;
                        }
                        // findTarget has already replaced targetItem with the new item, while
                        // lastItem still holds the old one whose size starts the tween.
                        currentItem = targetItem;
                        startWidth = lastItem.startX;
                        startHeight = lastItem.startY;
                        startAnimation();
                        break;
                    }
                }
                // Per-move drawing waits while the tween runs or hoverView.canShow() is true.
                // Otherwise shadowPolicy draws the shadow and supplies scale factors for the item
                // animation.
                if (!animating && !hoverView.canShow()) {
                    shadowPolicy.drawHover(dx, dy, x, y, currentRect, targetItem, hoverView);
                    float[] scales = shadowPolicy.getScaleFactors(targetItem);
                    animator.animate(targetItem, dx, dy, x, y, scales[0], scales[1]);
                }
                break;
            }
            case REGION:
                // Reaching a new item ends REGION with a tween. Losing dispatchTouch drops to
                // NONE. Otherwise the shadow keeps following relative to the old target.
                if (findTarget(x, y)) {
                    status = Status.TARGET;
                    currentItem = targetItem;
                    startAnimation();
                    break;
                }
                if (!shadowPolicy.dispatchTouch(x, y, getConfig())) {
                    resetState(x, y, false);
                    lastItem = targetItem;
                    break;
                }
                shadowPolicy.drawHover(dx, dy, x, y, currentRect, targetItem, hoverView);
                float[] scales = shadowPolicy.getScaleFactors(targetItem);
                animator.animate(targetItem, dx, dy, x, y, scales[0], scales[1]);
        }

        // The old item is cancelled before the new one starts, so moving between items never
        // leaves both animating. A target dropped into NONE is forgotten here.
        if (lastItem != null) {
            animator.cancel(lastItem);
            Objects.toString(lastItem.view);
            lastItem = null;
            if (status == Status.NONE && targetItem != null) {
                targetItem = null;
            }
        }
        if (currentItem != null) {
            animator.start(currentItem);
            Objects.toString(currentItem.view);
            currentItem = null;
        }
    }

    @Override
    public void setHoverEnabled(boolean enable) {
        // Only disabling during an active hover has an effect: the target's animation is cancelled
        // and the pointer is redrawn. Enabling does nothing here.
        if (!enable && targetItem != null && status != Status.NONE) {
            Objects.toString(targetItem.view);
            resetState(offsetX, offsetY, true);
        }
    }

    @Override
    public void onDetach() {
        // A target whose outer bounds became empty is dropped. The strategy then receives the
        // current viewItemMap.
        if (targetItem != null && targetItem.outerBounds.isEmpty()) {
            resetState(offsetX, offsetY, true);
        }
        HoverStrategy strategy = (HoverStrategy) shadowPolicy.handler;
        if (strategy != null) {
            strategy.onBind(viewItemMap);
        }
    }

    /**
     * Effect of the current target, or null without one; passed to dispatchTouch.
     */
    public final HoverStrategy getConfig() {
        if (targetItem != null) {
            return targetItem.effect;
        }
        return null;
    }

    /**
     * Starts from the target's innerBounds and takes the whole size of any item under the same
     * anchor that is wider or taller than the running size. For example, with a 40x20 target,
     * items of 30x50 and then 35x45 give 30x50, then 35x45. So the result is one item's size, not
     * the maximum of each dimension.
     */
    public final int[] getRegionSize(HoverItem target) {
        int width = target.innerBounds.width();
        int height = target.innerBounds.height();
        if (target.anchor != null) {
            List<HoverItem> list = viewItemMap.get(target.anchor);
            if (list != null) {
                for (HoverItem item : list) {
                    Rect bounds = item.innerBounds;
                    if (bounds.width() > width || bounds.height() > height) {
                        width = bounds.width();
                        height = bounds.height();
                    }
                }
            }
        }
        return new int[]{width, height};
    }

    /**
     * Scans viewItemMap, skipping entries whose key view is not its parent's first hover child;
     * keys without a ViewGroup parent pass. In each list, the first item whose outerBounds contain
     * the point wins if it is fully visible and uncovered. A hit sets targetItem and TARGET; a
     * miss leaves targetItem as it was. With overlapping anchors, map iteration order decides.
     */
    public final boolean findTarget(int x, int y) {
        boolean find = false;
        Iterator<Map.Entry<View, List<HoverItem>>> iterator = viewItemMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<View, List<HoverItem>> entry = iterator.next();
            View view = entry.getKey();
            if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
                Object invokeMethod = SpringEffectHelper2.invokeNoArgMethod(ViewGroup.class.getName(), "getFirstHoverChild", (ViewGroup) view.getParent());
                View chView = invokeMethod == null ? null : ((View) invokeMethod);
                if (chView == null || chView != view) {
                    continue;
                }
            }

            List<HoverItem> list = entry.getValue();
            if (list != null) {
                for (HoverItem ch : list) {
                    if (ch.outerBounds.contains(x, y)) {
                        // canShow 为 true 表示控件不完全可见、父控件不可见或被其它控件遮挡
                        boolean canShow = false;
                        View chView = ch.view;
                        Rect rect1 = new Rect();
                        boolean localVisibleRect = chView.getGlobalVisibleRect(rect1);
                        int height = rect1.bottom - rect1.top;
                        boolean heightVisible;
                        boolean widthVisible;
                        // A view measured 100 px high but clipped to 60 visible px fails here and
                        // is skipped.
                        heightVisible = height >= chView.getMeasuredHeight();
                        int width = rect1.right - rect1.left;
                        widthVisible = width >= chView.getMeasuredWidth();
                        if (localVisibleRect && heightVisible && widthVisible) {
                            View child = chView;
                            while (child.getParent() instanceof ViewGroup) {
                                ViewGroup parent = (ViewGroup) child.getParent();
                                if (parent.getVisibility() != View.VISIBLE) {
                                    chView.toString();
                                    parent.toString();
                                    canShow = true;
                                    break;
                                } else {
                                    // Only children after child in index order are checked, since
                                    // a ViewGroup draws those on top by default. Any overlap of
                                    // visible rects counts as covering, whatever the sibling
                                    // draws.
                                    for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); ++i) {
                                        Rect rect2 = new Rect();
                                        chView.getGlobalVisibleRect(rect2);
                                        View brother = parent.getChildAt(i);
                                        Rect adsrect2 = new Rect();
                                        brother.getGlobalVisibleRect(adsrect2);
                                        if (Rect.intersects(rect2, adsrect2)) {
                                            chView.toString();
                                            brother.toString();
                                            canShow = true;
                                            break;
                                        }
                                    }
                                    if (canShow) {
                                        break;
                                    }
                                    // Climbing one level repeats the visibility and overlap checks
                                    // up to the first parent that is not a ViewGroup.
                                    child = parent;
                                }
                            }
                        } else {
                            chView.toString();
                            canShow = true;
                        }
                        // A hidden or covered item is skipped; a later item in the same list may
                        // still match.
                        if (canShow) continue;
                        targetItem = ch;
                        status = Status.TARGET;
                        find = true;
                        break;
                    }
                }
                if (find) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns to free pointer mode and redraws the pointer at (x, y) from currentRect. It stops a
     * running tween and clears the shadow's translation. With revert, it also cancels the target's
     * item animation and drops targetItem. Without it, the caller still holds targetItem.
     */
    public final void resetState(int x, int y, boolean revert) {
        if (animator2 != null && animator2.isRunning()) {
            animator2.cancel();
            animating = false;
        }
        status = Status.NONE;
        hoverView.setTranslationX(0f);
        hoverView.setTranslationY(0f);
        if (revert) {
            animator.cancel(targetItem);
            targetItem = null;
        }
        hoverView.drawPointer(x, y, currentRect);
    }

    /**
     * Centers the region size on the pointer: 80x40 at (100, 200) gives (60, 180, 140, 220). Odd
     * sizes lose a pixel, since 81 / 2 is 40.
     */
    public final void showHoverAt(int x, int y) {
        int[] region = getRegionSize(targetItem);
        int w = region[0] / 2;
        int h = region[1] / 2;
        currentRect.set(x - w, y - h, x + w, y + h);
        hoverView.drawShadow(x, y, targetItem.order, currentRect, targetItem.innerBounds);
        Objects.toString(targetItem.innerBounds);
    }

    /**
     * Tweens the shadow from its current center to the target's outerBounds center, while width
     * and height go from the start size to the target's startX/startY. Translation returns to zero
     * at the same time. The duration comes from the strategy, or is 150 ms without a handler.
     * Listeners are attached once, on first use.
     */
    public final void startAnimation() {
        if (animator2 == null) {
            animator2 = new ObjectAnimator();
            animator2.setInterpolator(interpolator);
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame turns the animated center into a delta from currentRect's present
                    // center, so offsetting lands exactly on it. With center 100 and animated
                    // value 110, dx is 10.
                    int dx = (int) animation.getAnimatedValue("positionX") - currentRect.centerX();
                    int dy = (int) animation.getAnimatedValue("positionY") - currentRect.centerY();
                    int width = (int) animation.getAnimatedValue("width");
                    int height = (int) animation.getAnimatedValue("height");
                    float translateX = (float) animation.getAnimatedValue("translationX");
                    float translateY = (float) animation.getAnimatedValue("translationY");
                    if (hoverView != null) {
                        hoverView.setTranslationX(translateX);
                        hoverView.setTranslationY(translateY);
                        // The animated width and height go to setPointerPosition; currentRect
                        // keeps its size and only moves.
                        hoverView.setPointerPosition(width, height);
                        currentRect.offset(dx, dy);
                        hoverView.layoutBounds(currentRect.left, currentRect.top, currentRect.right, currentRect.bottom);
                        hoverView.invalidate();
                    }
                }
            });
            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (hoverView != null) {
                        hoverView.setVisibility(View.VISIBLE);
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }
            });
        }
        HoverStrategy strategy = (HoverStrategy) shadowPolicy.handler;
        animator2.setDuration(strategy != null ? strategy.getDuration(targetItem) : 150L);
        if (hoverView != null) {
            hoverView.setVisibility(View.VISIBLE);
            hoverView.reset();
        }

        int posX = currentRect.centerX();
        int posY = currentRect.centerY();

        int startWidth = this.startWidth;
        int startHeight = this.startHeight;
        // A tween still running hands over its current size, so the shadow does not jump back to
        // the stored start size.
        if (animator2.isRunning()) {
            startWidth = (int) animator2.getAnimatedValue("width");
            startHeight = (int) animator2.getAnimatedValue("height");
            animator2.cancel();
        }

        // When both items have fallback strategies and they differ, hoverView is first laid out at
        // the new item's region size around its current center. childAnimRight and childAnimBottom
        // hold that center; left 50 and right 130 give 90.
        if (lastItem != null) {
            if (currentItem != null) {
                HoverStrategy lastStrategy = (HoverStrategy) shadowPolicy.handler;
                HoverStrategy first = lastStrategy != null ? lastStrategy.getFallback(lastItem) : null;
                HoverStrategy currentStrategy = (HoverStrategy) shadowPolicy.handler;
                HoverStrategy second = currentStrategy != null ? currentStrategy.getFallback(currentItem) : null;
                if (first != null && second != null && first != second) {
                    int[] size = getRegionSize(currentItem);
                    int w = size[0] / 2;
                    int h = size[1] / 2;
                    int childAnimLeft = hoverView.getLeft();
                    int childAnimRight = (hoverView.getRight() - hoverView.getLeft()) / 2 + childAnimLeft;
                    int childAnimTop = hoverView.getTop();
                    int childAnimBottom = (hoverView.getBottom() - hoverView.getTop()) / 2 + childAnimTop;
                    hoverView.layoutBounds(childAnimRight - w, childAnimBottom - h, childAnimRight + w, childAnimBottom + h);
                }
            }
        }

        PropertyValuesHolder width = PropertyValuesHolder.ofInt("width", startWidth, targetItem.startX);
        PropertyValuesHolder height = PropertyValuesHolder.ofInt("height", startHeight, targetItem.startY);
        PropertyValuesHolder posXHolder = PropertyValuesHolder.ofInt("positionX", posX, targetItem.outerBounds.centerX());
        PropertyValuesHolder posYHolder = PropertyValuesHolder.ofInt("positionY", posY, targetItem.outerBounds.centerY());
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat("translationX", hoverView.getTranslationX(), 0f);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY", hoverView.getTranslationY(), 0f);
        int targetWidth = targetItem.startX;
        int startCenterX = currentRect.centerX();
        int targetCenterX = targetItem.outerBounds.centerX();
        int startCenterY = currentRect.centerY();
        int targetCenterY = targetItem.outerBounds.centerY();
        float currentTranslationX = hoverView.getTranslationX();
        float currentTranslationY = hoverView.getTranslationY();
        // setValues replaces the previous holders, so the reused animator runs only this
        // transition.
        animator2.setValues(
                width, height,
                posXHolder, posYHolder,
                translateX, translateY
        );
        animator2.start();
    }

}
