/*
 * Drives a pointer-hover effect for a ViewGroup from mouse events, forwarding hover and touch
 * events to an attached HoverViewBase that tracks the cursor and highlights registered target
 * views. attach has to run first: it stores the helper, hooks its layout listener and installs a
 * ScaleTranslateAnimator, and the target and event methods do nothing until shadowHelper is set.
 * The static adsorptionEnabled and cursorEffect, filled by loadSettings from secure settings, are
 * shared by all instances, and adsorptionEnabled gates every mouse event. Below API 31 a release
 * is deferred: startPress posts a PendingPressRunnable that ends the press unless a later hover
 * enter or touch down cancels it.
 */
package view.cursor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import app.hover.HoverStrategy;
import app.hover.HoverViewBase;
import animation.ScaleTranslateAnimator;
import app.hover.HoverAnimatorListener;
import hover.anim.HoverItem;

import com.vivo.widget.hover.core.MultiShadowHelper;

import java.util.ArrayList;

public class CursorHelper {
    /** 指针效果设置 */
    public static int cursorEffect = 1;
    /** 吸附效果 */
    public static boolean adsorptionEnabled;
    /**
     * True on API level 31 and later, where hover enter and exit map straight to touch move and
     * touch up with no deferred press.
     */
    public static final boolean isAboveAndroid11 = Build.VERSION.SDK_INT > 30;

    public Context context;
    /**
     * Set true only by the one-argument constructor; together with shadowHelper it decides
     * isActive.
     */
    public boolean enabled;
    public HoverViewBase shadowHelper;
    public ViewGroup container;

    /**
     * Down time of the last ACTION_DOWN, or -1 when none is recorded; a hover exit that ends the
     * press at once resets it to -1.
     */
    public long downTime = -1;

    /**
     * Coordinates of the last handled hover or touch event, used for hover-move deltas and as the
     * position of the deferred touch-up.
     */
    public float lastX;
    public float lastY;
    public PendingPressRunnable pendingPress;
    /**
     * Event time of the last ACTION_UP or ACTION_CANCEL below API 31; a hover enter carrying this
     * same event time is treated as a touch down.
     */
    public long lastEventTime;

    public CursorHelper(ViewGroup container) {
        this.container = container;
        this.enabled = true;
        this.context = container.getContext();
        // shadowHelper is still null here, so this call reads no settings and the static values
        // keep whatever an earlier loadSettings stored.
        loadSettings();
    }

    /** 对某个View添加指针悬浮 */
    public void addTarget(View view, HoverStrategy strategy, int widthAddition, int heightAddition,
        int radius) {
        if (!isActive()) {
            return;
        }
        HoverViewBase helper = shadowHelper;
        // Each view is registered once; sizes and radius are given in dp and stored in pixels, as
        // a single-item list keyed by the view.
        if (view != null && !helper.viewItemMap.containsKey(view)) {
            ArrayList<HoverItem> items = new ArrayList<>();
            items.add(new HoverItem(view, helper.dpToPx(widthAddition), helper.dpToPx(heightAddition),
                helper.dpToPx(radius), strategy, view));
            helper.viewItemMap.put(view, items);
            view.toString();
            strategy.toString();
        }
    }

    public final boolean isActive() {
        return shadowHelper != null && enabled;
    }

    /** 对某个View删除指针悬浮 */
    public void removeTarget(View view) {
        if (!isActive()) {
            return;
        }
        if (view != null && shadowHelper.viewItemMap.containsKey(view)) {
            shadowHelper.viewItemMap.remove(view);
            view.toString();
        }
    }

    /**
     * Only unhooks the layout listener added by attach; shadowHelper stays set, so targets and
     * events are still handled afterwards.
     */
    public void detach() {
        if(shadowHelper != null && shadowHelper.attached) {
            if(shadowHelper.parentView != null) {
                ViewTreeObserver vto = shadowHelper.parentView.getViewTreeObserver();
                vto.removeOnGlobalLayoutListener(shadowHelper.layoutListener);
            }
        }
    }

    /** 对已添加的View触发指针悬浮动画，不会从容器中去除该View的指针悬浮效果 */
    public void hideTarget(View view) {
        if (!isActive()) {
            return;
        }
        if (view != null && shadowHelper.viewItemMap.containsKey(view)) {
            view.toString();
            shadowHelper.refreshItems(1, view, true);
        }
    }

    /**
     * Handles mouse hover events only; lastX and lastY are updated after every action, including
     * ones the switch ignores.
     */
    public void onHover(MotionEvent event) {
        if (!isMouseEvent(event)) {
            return;
        }
        int action = event.getAction();
        long eventTime = event.getEventTime();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_HOVER_ENTER:
                if (shadowHelper != null) {
                    if (isAboveAndroid11) {
                        shadowHelper.onTouchMove(x, y);
                    } else {
                        // A new hover enter cancels any deferred touch-up first, so a quick
                        // re-entry does not end the press.
                        cancelPress();
                        if (enabled) {
                            // An enter with the same event time as the last touch release is
                            // replayed as a touch down; otherwise the cursor just moves and mode
                            // becomes 1.
                            if (lastEventTime == eventTime) {
                                shadowHelper.onTouchDown(x, y);
                            } else {
                                shadowHelper.onTouchMove(x, y);
                                shadowHelper.mode = 1;
                            }
                        } else {
                            if (lastEventTime != eventTime) {
                                // With no recorded down time, or a different one, this is a plain
                                // move; the same down time continues the press as a touch down.
                                if (downTime == -1 || downTime != event.getDownTime()) {
                                    shadowHelper.onTouchMove(x, y);
                                    shadowHelper.mode = 1;
                                } else {
                                    shadowHelper.onTouchDown(x, y);
                                }
                            } else {
                                shadowHelper.onTouchDown(x, y);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                // Deltas are against the previous handled event; for example lastX 100 and x 112
                // give offsetX 12.
                float offsetX = x - lastX;
                float offsetY = y - lastY;
                if (shadowHelper != null) {
                    shadowHelper.onHoverArea(x, y, offsetX, offsetY);
                }
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                if (shadowHelper != null) {
                    if (isAboveAndroid11) {
                        shadowHelper.onTouchUp(x, y);
                    } else if (eventTime == event.getDownTime()) {
                        startPress();
                    } else {
                        shadowHelper.onTouchUp(x, y);
                        shadowHelper.mode = 0;
                        downTime = -1;
                    }
                }
                break;
        }
        lastX = x;
        lastY = y;
    }
    /**
     * Handles mouse button presses; shadowHelper must be a MultiShadowHelper and its animator the
     * ScaleTranslateAnimator that attach installs, or the casts below throw ClassCastException.
     */
    public void onTouch(@NonNull MotionEvent event) {
        if (!isMouseEvent(event)) {
            return;
        }
        float x = 0;
        float y = 0;
        int action = event.getAction();
        x = event.getX();
        y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTime = event.getDownTime();
                // Cancelling here keeps a deferred touch-up from an earlier release from firing
                // during the new press.
                cancelPress();
                // 按下时更新光标位置，并播放当前悬浮目标的缩放/透明度动画
                HoverViewBase helper = (MultiShadowHelper) shadowHelper;
                // Coordinates are rounded to whole pixels, so 10.6 becomes 11, and the same values
                // serve as the helper's offset and the cursor position.
                int touchX = Math.round(event.getX());
                int touchY = Math.round(event.getY());
                helper.offsetX = touchX;
                helper.offsetY = touchY;
                helper.hoverView.setCurrentX(touchX);
                helper.hoverView.setCurrentY(touchY);
                HoverItem currentItem = helper.currentItem;
                if (currentItem != null) {
                    ScaleTranslateAnimator animator = (ScaleTranslateAnimator) helper.animator;
                    View target = currentItem.view;
                    AnimatorSet set = new AnimatorSet();
                    // Scale goes from hoverScale back to 1.0 and alpha from startAlpha to
                    // hoverAlpha, over 217 ms with the hover animator's interpolator.
                    set.playTogether(ObjectAnimator.ofFloat(target, "scaleX", currentItem.hoverScale, 1.0F),
                        ObjectAnimator.ofFloat(target, "scaleY", currentItem.hoverScale, 1.0F),
                        ObjectAnimator.ofFloat(target, "alpha", currentItem.startAlpha, currentItem.hoverAlpha));
                    set.setDuration(217L);
                    set.setInterpolator(animator.interpolator);
                    set.start();
                }
                helper.hoverView.updatePosition(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isAboveAndroid11) {
                    shadowHelper.onTouchDown(event.getX(), event.getY());
                } else {
                    // Recording the release time lets the next hover enter with this time act as a
                    // touch down, while startPress schedules the touch-up.
                    lastEventTime = event.getEventTime();
                    startPress();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
    }

    public final void startPress() {
        // Only one deferred press is scheduled at a time; a call while one is pending does
        // nothing.
        if (pendingPress == null) {
            pendingPress = new PendingPressRunnable();
            if (!enabled) {
                ViewConfiguration.getPressedStateDuration();
                throw new NullPointerException();
            }
            int time = ViewConfiguration.getPressedStateDuration();
            // The touch-up runs after the platform's pressed-state duration, posted on the
            // container's message queue.
            container.postDelayed(pendingPress, time);
        }
    }

    /**
     * Ends the press at the last recorded position if one is active; pendingPress is not cleared
     * here, so startPress schedules nothing new until cancelPress resets it.
     */
    public class PendingPressRunnable implements Runnable {
        @Override
        public void run() {
            if (shadowHelper.mode != 0) {
                shadowHelper.onTouchUp(lastX, lastY);
                shadowHelper.mode = 0;
            }
        }
    }

    public final void cancelPress() {
        if (pendingPress != null) {
            if (!enabled) {
                throw new NullPointerException();
            }
            // The callback is removed before the field is cleared, so a touch-up that is still
            // scheduled can no longer run.
            container.removeCallbacks(pendingPress);
            pendingPress = null;
        }
    }

    /**
     * With a null container only shadowHelper and parentView are set; no layout listener, overlay,
     * decor or animator is installed.
     */
    public void attach(HoverViewBase helper) {
        this.shadowHelper = helper;
        helper.parentView = container;
        if (container != null) {
            container.getViewTreeObserver().addOnGlobalLayoutListener(helper.layoutListener);
            helper.overlay = helper.parentView.getOverlay();
            helper.hoverView.setDecor(helper.parentView);
            ScaleTranslateAnimator animator = new ScaleTranslateAnimator();
            helper.animator = animator;
            animator.hoverView = helper;
        }
    }

    public boolean isMouseEvent(MotionEvent event) {
        // Both onHover and onTouch start here: an event passes only when adsorption is on, a
        // helper is attached and the source is a mouse.
        return adsorptionEnabled && shadowHelper != null && event.isFromSource(InputDevice.SOURCE_MOUSE);
    }

    public void loadSettings() {
        if (shadowHelper == null) {
            return;
        }
        // A missing setting keeps the default 1, so an absent cursor_adsorption_effect leaves
        // adsorption on, while any stored value other than 1 turns it off.
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            int effect = 1;
            try {
                effect = Settings.Secure.getInt(resolver, "cursor_adsorption_effect");
            } catch (Settings.SettingNotFoundException e) {
                e.toString();
            }
            adsorptionEnabled = effect == 1;
        }
        ContentResolver resolver = context.getContentResolver();
        int effect = 1;
        try {
            // cursorEffect takes the stored value as it is, or 1 when the setting is absent.
            effect = Settings.Secure.getInt(resolver, "cursor_effect");
        } catch (Settings.SettingNotFoundException e) {
            e.toString();
        }
        cursorEffect = effect;
    }

    /**
     * Leaves container and context null and enabled false, so isActive stays false even after
     * attach.
     */
    public CursorHelper() {

    }
}
