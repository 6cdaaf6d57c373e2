/*
 * Attaches badge drawables to anchor views and detaches them, each with an optional scale or fade
 * animation. An attach is posted to the anchor. It sizes the drawable to the anchor's drawing
 * rect, hosts it as a custom parent's foreground or in the anchor's overlay, and registers it for
 * layout and window-focus callbacks. It then records the drawable in a view tag keyed by gravity
 * and runs the show animation. A detach runs the hide animation first and undoes those steps when
 * it ends or is cancelled. The show and hide animators live in two view tags on the anchor and are
 * reused, and starting either one cancels the other if it is running.
 */
package com.torviria.widget.vbadgedrawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dalletec.LogUtils2;
import app.dalletec.ViewHelper;

@SuppressLint({"RestrictedApi"})
public class VBadgeUtils {
    public static final boolean USE_COMPAT_PARENT = false;
    private static final String TAG = "VBadgeUtils";

    /** The show and hide animation of a badge; 0 shows or hides it at once. */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface VBadgeAnimType {
    }
    // 角标渐显和缩放动画插值器
    private static final Interpolator INTERPOLATOR_MARK_ANIM_ALPHA = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
    // Used for anim type 1, the 250 ms scale animation; type 2 and every other type use the alpha
    // interpolator above.
    private static final Interpolator INTERPOLATOR_MARK_ANIM_SCALE = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    // Attaches with no custom parent, no animation and no listener; as with every attach overload,
    // the work is posted to the anchor, so the badge is not yet attached when this returns.
    public static void attachBadgeDrawable(@NonNull VBadgeDrawable vBadgeDrawable, @NonNull View view) {
        attachBadgeDrawable(vBadgeDrawable, view, null, 0, null);
    }

    // Detaches with anim type 0, so the hide animator runs with zero duration and the cleanup
    // still comes from its end callback rather than inline.
    public static void detachBadgeDrawable(@Nullable VBadgeDrawable vBadgeDrawable, @NonNull View view) {
        detachBadgeDrawable(vBadgeDrawable, view, 0, null);
    }

    public static void attachBadgeDrawable(@NonNull VBadgeDrawable vBadgeDrawable, @NonNull View view, @VBadgeAnimType int markAnimType) {
        attachBadgeDrawable(vBadgeDrawable, view, null, markAnimType, null);
    }

    public static void attachBadgeDrawable(@NonNull VBadgeDrawable vBadgeDrawable, @NonNull View view, @Nullable ViewGroup vBadgeParent) {
        attachBadgeDrawable(vBadgeDrawable, view, vBadgeParent, 0, null);
    }

    // The toolbar offsets are set synchronously, before the attach is posted; a null view is
    // ignored and no offsets are set.
    public static void attachBadgeDrawableVToolBar(@NonNull VBadgeDrawable vBadgeDrawable, View view, @Nullable ViewGroup vBadgeParent, @VBadgeAnimType int markAnimType) {
        if (view == null) {
            return;
        }
        setToolbarOffset(vBadgeDrawable, view.getResources());
        attachBadgeDrawable(vBadgeDrawable, view, vBadgeParent, markAnimType, null);
    }

    public static void detachBadgeDrawable(@Nullable VBadgeDrawable vBadgeDrawable, @NonNull View view, @VBadgeAnimType int markAnimType) {
        detachBadgeDrawable(vBadgeDrawable, view, markAnimType, null);
    }

    // Reuses the attach animator kept in the anchor's tag, creating and storing one on first use,
    // so all attaches on one anchor share a single ValueAnimator. Type 1 runs 250 ms and animates
    // scale, type 2 runs 200 ms and animates alpha, and any other type runs on the alpha path with
    // zero duration, so the listeners still fire.
    private static void attachBadgeAnimation(View view, VBadgeDrawable badgeDrawable, AnimatorListenerAdapter animatorListenerAdapter, @VBadgeAnimType int markAnimType) {
        if (badgeDrawable == null || view == null) {
            return;
        }
        Object tagDetachAnim = ViewHelper.getViewTag(view, com.torviria.core.R.id.torviria_vcore_badge_drawable_detach_animator_rom14);
        Object tagAttachAnim = ViewHelper.getViewTag(view, com.torviria.core.R.id.torviria_vcore_badge_drawable_attach_animator_rom14);
        ValueAnimator pendingDetachAnim = tagDetachAnim instanceof ValueAnimator ? (ValueAnimator) tagDetachAnim : null;
        ValueAnimator attachAnim = tagAttachAnim instanceof ValueAnimator ? (ValueAnimator) tagAttachAnim : null;
        if (attachAnim == null) {
            attachAnim = new ValueAnimator();
            ViewHelper.setViewTag(view, com.torviria.core.R.id.torviria_vcore_badge_drawable_attach_animator_rom14, attachAnim);
        }
        badgeDrawable.setScaleAnim(true);
        if (markAnimType == 1) {
            attachAnim.setDuration(250);
            attachAnim.setInterpolator(INTERPOLATOR_MARK_ANIM_SCALE);
        } else if (markAnimType == 2) {
            attachAnim.setDuration(200);
            attachAnim.setInterpolator(INTERPOLATOR_MARK_ANIM_ALPHA);
        } else {
            attachAnim.setDuration(0);
            attachAnim.setInterpolator(INTERPOLATOR_MARK_ANIM_ALPHA);
        }
        // The animator is reused, so its old update listeners are dropped first; otherwise each
        // attach would add one more listener driving a drawable.
        attachAnim.removeAllUpdateListeners();
        attachAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Both values are read by name from the holders set at the end of this method, but
                // only one reaches the drawable, chosen by the type captured when this listener
                // was created.
                float alpha = (float) valueAnimator.getAnimatedValue("alpha");
                float scale = (float) valueAnimator.getAnimatedValue("scale");
                if (markAnimType == 1) {
                    badgeDrawable.setScale(scale);
                } else {
                    badgeDrawable.setAlpha(alpha);
                }
            }
        });
        attachAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (markAnimType == 1) {
                    badgeDrawable.setAlpha(1.0f);
                    badgeDrawable.setScale(0.0f);
                } else {
                    badgeDrawable.setScale(1.0f);
                    badgeDrawable.setAlpha(0.0f);
                }
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationStart(animator);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationCancel(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationEnd(animator);
                }
            }
        });
        // A hide still running on the same anchor is cancelled so that the two animators do not
        // both write alpha or scale.
        if (pendingDetachAnim != null && pendingDetachAnim.isRunning()) {
            pendingDetachAnim.cancel();
        }
        // Both properties run from 0 to 1; the update listener decides which one is applied.
        PropertyValuesHolder attachPVHalpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        PropertyValuesHolder attachPVHscale = PropertyValuesHolder.ofFloat("scale", 0.0f, 1.0f);
        attachAnim.setValues(attachPVHalpha, attachPVHscale);
        attachAnim.start();
    }

    // Mirrors attachBadgeAnimation with its own tag and animator and the same per-type durations
    // and interpolators, but with values running from 1 down to 0.
    private static void detachBadgeAnimation(View view, VBadgeDrawable badgeDrawable, @VBadgeAnimType int markAnimType, AnimatorListenerAdapter animatorListenerAdapter) {
        if (badgeDrawable == null || view == null) {
            return;
        }
        Object tagDetachAnim = ViewHelper.getViewTag(view, com.torviria.core.R.id.torviria_vcore_badge_drawable_detach_animator_rom14);
        Object tagAttachAnim = ViewHelper.getViewTag(view, com.torviria.core.R.id.torviria_vcore_badge_drawable_attach_animator_rom14);
        ValueAnimator detachAnim = tagDetachAnim instanceof ValueAnimator ? (ValueAnimator) tagDetachAnim : null;
        ValueAnimator pendingAttachAnim = tagAttachAnim instanceof ValueAnimator ? (ValueAnimator) tagAttachAnim : null;
        if (detachAnim == null) {
            detachAnim = new ValueAnimator();
            ViewHelper.setViewTag(view, com.torviria.core.R.id.torviria_vcore_badge_drawable_detach_animator_rom14, detachAnim);
        }
        badgeDrawable.setScaleAnim(true);
        if (markAnimType == 1) {
            detachAnim.setDuration(250);
            detachAnim.setInterpolator(INTERPOLATOR_MARK_ANIM_SCALE);
        } else if (markAnimType == 2) {
            detachAnim.setDuration(200);
            detachAnim.setInterpolator(INTERPOLATOR_MARK_ANIM_ALPHA);
        } else {
            detachAnim.setDuration(0);
            detachAnim.setInterpolator(INTERPOLATOR_MARK_ANIM_ALPHA);
        }
        detachAnim.removeAllUpdateListeners();
        detachAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue("alpha");
                float scale = (float) valueAnimator.getAnimatedValue("scale");
                if (markAnimType == 1) {
                    badgeDrawable.setScale(scale);
                } else {
                    badgeDrawable.setAlpha(alpha);
                }
            }
        });
        detachAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (markAnimType == 1) {
                    badgeDrawable.setScale(1.0f);
                } else {
                    badgeDrawable.setAlpha(1.0f);
                }
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationEnd(animator);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationCancel(animator);
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                if (markAnimType == 1) {
                    badgeDrawable.setAlpha(1.0f);
                    badgeDrawable.setScale(0.0f);
                } else {
                    badgeDrawable.setScale(1.0f);
                    badgeDrawable.setAlpha(0.0f);
                }
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationStart(animator);
                }
            }
        });
        // A show still running on the same anchor is cancelled before the hide starts.
        if (pendingAttachAnim != null && pendingAttachAnim.isRunning()) {
            pendingAttachAnim.cancel();
        }
        PropertyValuesHolder detachPVHalpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder detachPVHscale = PropertyValuesHolder.ofFloat("scale", 1.0f, 0.0f);
        detachAnim.setValues(detachPVHalpha, detachPVHscale);
        detachAnim.start();
    }

    // Posting defers the work to a later turn of the anchor's UI-thread queue, so the anchor's
    // drawing rect is read then and not at call time. The steps run in a fixed order: duplicate
    // check, bounds, hosting, listeners, gravity tag, then animation.
    public static void attachBadgeDrawable(@NonNull VBadgeDrawable badgeDrawable, @NonNull View anchor, @Nullable ViewGroup vBadgeParent, @VBadgeAnimType int markAnimType, final AnimatorListenerAdapter animatorListenerAdapter) {
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // Only one badge is allowed per gravity key on an anchor. A second attach at the
                // same gravity just logs a warning and returns, so the existing badge must be
                // detached first. All gravities without a dedicated key share one key.
                if (getBadgeOnAnchorView(badgeDrawable.getBadgeGravity(), anchor) != null) {
                    LogUtils2.logWarnTagged(TAG, "attachBadgeDrawable: forbidden add more than one at same gravity");
                    return;
                }
                setBadgeDrawableBounds(badgeDrawable, anchor, vBadgeParent);
                // With a custom parent, the badge becomes that parent's foreground and replaces
                // any foreground it had; otherwise it is drawn in the anchor's overlay.
                if (badgeDrawable.getCustomBadgeParent() != null) {
                    badgeDrawable.getCustomBadgeParent().setForeground(badgeDrawable);
                } else {
                    anchor.getOverlay().add(badgeDrawable);
                }
                addBadgeAnchorObserveListener(badgeDrawable, anchor, vBadgeParent);
                // Recorded before the animation starts, so getBadgeOnAnchorView already reports
                // the badge while its show animation is running.
                saveBadgeIdKey_OnAnchorView(badgeDrawable, anchor);
                attachBadgeAnimation(anchor, badgeDrawable, animatorListenerAdapter, markAnimType);
            }
        });
    }

    // Runs the hide animation and removes the badge only afterwards, from both the end and the
    // cancel callbacks, so a cancelled hide still detaches. The caller's listener is notified
    // after the cleanup. A null drawable makes the animation return early, so no callback fires
    // and nothing is removed.
    public static void detachBadgeDrawable(@Nullable final VBadgeDrawable badgeDrawable, @NonNull final View anchor, @VBadgeAnimType int markAnimType, final AnimatorListenerAdapter animatorListenerAdapter) {
        detachBadgeAnimation(anchor, badgeDrawable, markAnimType, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationStart(animator);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                detachBadgeDrawableFinal(badgeDrawable, anchor);
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationCancel(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                detachBadgeDrawableFinal(badgeDrawable, anchor);
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationEnd(animator);
                }
            }
        });
    }

    // Undoes attachBadgeDrawable. It removes the focus and layout listeners, clears the gravity
    // tag, takes the drawable off its host, lets it drop its anchor, and zeroes both additional
    // offsets, including any that setToolbarOffset did not set. Does nothing if either argument is
    // null.
    private static void detachBadgeDrawableFinal(VBadgeDrawable badgeDrawable, View anchor) {
        if (badgeDrawable != null && anchor != null) {
            ViewTreeObserver viewTreeObserver = anchor.getViewTreeObserver();
            viewTreeObserver.removeOnWindowFocusChangeListener(badgeDrawable);
            removeBadgeAnchorLayoutChangeListener(anchor);
            removeBadgeIdKey_OnAnchorView(badgeDrawable, anchor);
            if (badgeDrawable.getCustomBadgeParent() != null) {
                badgeDrawable.getCustomBadgeParent().setForeground(null);
            } else {
                anchor.getOverlay().remove(badgeDrawable);
            }
            badgeDrawable.detachAnchorView();
            removeToolbarOffset(badgeDrawable);
        }
    }

    // Returns the badge recorded under this gravity's key on the anchor, or null if there is none;
    // attach uses this to refuse a second badge at the same gravity.
    public static VBadgeDrawable getBadgeOnAnchorView(int gravity, @NonNull View anchor) {
        int id = getSaveBadgeIdKey(gravity);
        Object tag = ViewHelper.getViewTag(anchor, id);
        if (tag instanceof VBadgeDrawable) {
            return (VBadgeDrawable) tag;
        }
        return null;
    }

    // Maps each of six gravity values to its own tag id; any other value, 0 included, falls back
    // to one shared id.
    private static int getSaveBadgeIdKey(int gravity) {
        int id;
        if (gravity == 8388661) {
            id = R.id.torviria_vbadgedrawable_attach_anchorview_gravity_top_end_key_rom14;
        } else if (gravity == 8388659) {
            id = R.id.torviria_vbadgedrawable_attach_anchorview_gravity_top_start_key_rom14;
        } else if (gravity == 8388629) {
            id = R.id.torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_end_key_rom14;
        } else if (gravity == 8388627) {
            id = R.id.torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_start__key_rom14;
        } else if (gravity == 8388693) {
            id = R.id.torviria_vbadgedrawable_attach_anchorview_gravity_bottom_end_key_rom14;
        } else if (gravity == 8388691) {
            id = R.id.torviria_vbadgedrawable_attach_anchorview_gravity_bottom_start_key_rom14;
        } else {
            id = R.id.torviria_vbadgedrawable_attach_anchorview_gravity_noavaliable_key_rom14;
        }
        return id;
    }

    // The tag holds the drawable itself, which serves as both the layout-change and the
    // window-focus listener. If the tag already holds a layout-change listener, nothing is
    // registered again.
    private static void addBadgeAnchorObserveListener(@NonNull VBadgeDrawable drawable, @NonNull View anchor, ViewGroup vBadgeParent) {
        Object tag = ViewHelper.getViewTag(anchor, R.id.torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14);
        View.OnLayoutChangeListener onLayoutChangeListener = tag instanceof View.OnLayoutChangeListener ? (View.OnLayoutChangeListener) tag : null;
        if (onLayoutChangeListener != null) {
            return;
        }
        ViewHelper.setViewTag(anchor, R.id.torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14, drawable);
        anchor.addOnLayoutChangeListener(drawable);
        ViewTreeObserver viewTreeObserver = anchor.getViewTreeObserver();
        viewTreeObserver.addOnWindowFocusChangeListener(drawable);
    }

    // Removes whichever listener the tag holds and clears the tag; if the tag is empty, it returns
    // at once.
    private static void removeBadgeAnchorLayoutChangeListener(@NonNull View anchor) {
        Object tag = ViewHelper.getViewTag(anchor, R.id.torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14);
        View.OnLayoutChangeListener onLayoutChangeListener = tag instanceof View.OnLayoutChangeListener ? (View.OnLayoutChangeListener) tag : null;
        if (onLayoutChangeListener == null) {
            return;
        }
        ViewHelper.setViewTag(anchor, R.id.torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14, null);
        anchor.removeOnLayoutChangeListener(onLayoutChangeListener);
    }

    private static void removeBadgeIdKey_OnAnchorView(@NonNull VBadgeDrawable drawable, @NonNull View anchor) {
        int id = getSaveBadgeIdKey(drawable.getBadgeGravity());
        ViewHelper.setViewTag(anchor, id, null);
    }

    private static void saveBadgeIdKey_OnAnchorView(@NonNull VBadgeDrawable drawable, @NonNull View anchor) {
        int id = getSaveBadgeIdKey(drawable.getBadgeGravity());
        ViewHelper.setViewTag(anchor, id, drawable);
    }

    // The badge first takes the anchor's full drawing rect, which is in scroll-adjusted local
    // coordinates, and is then asked to update its coordinates against the anchor and the optional
    // parent.
    private static void setBadgeDrawableBounds(@NonNull VBadgeDrawable badgeDrawable, @NonNull View anchor, @Nullable ViewGroup vBadgeParent) {
        Rect anchorRect = new Rect();
        anchor.getDrawingRect(anchorRect);
        badgeDrawable.setBounds(anchorRect);
        badgeDrawable.updateBadgeCoordinates(anchor, vBadgeParent);
    }

    // The horizontal offset is the negated dimension. The vertical offset is the dimension for
    // every gravity except 8388629 and 8388627, which get 0.
    public static void setToolbarOffset(VBadgeDrawable badgeDrawable, Resources resources) {
        int gravity = badgeDrawable.getBadgeGravity();
        badgeDrawable.setAdditionalHorizontalOffset(-resources.getDimensionPixelOffset(R.dimen.torviria_vbadge_toolbar_action_menu_item_horizontal_offset_rom13_5));
        if (gravity != 8388629 && gravity != 8388627) {
            badgeDrawable.setAdditionalVerticalOffset(resources.getDimensionPixelOffset(R.dimen.torviria_vbadge_toolbar_action_menu_item_vertical_offset_rom13_5));
        } else {
            badgeDrawable.setAdditionalVerticalOffset(0);
        }
    }

    private static void removeToolbarOffset(VBadgeDrawable badgeDrawable) {
        badgeDrawable.setAdditionalHorizontalOffset(0);
        badgeDrawable.setAdditionalVerticalOffset(0);
    }

    // Builds an integer rect around the center, and the casts truncate toward zero. Example:
    // center (50.0, 20.0) with halves 8.5 and 6.0 gives (41, 14, 58, 26).
    public static void updateBadgeBounds(@NonNull Rect bounds, float centerX, float centerY, float halfBadgeWidth, float halfBadgeHeight) {
        bounds.set((int) (centerX - halfBadgeWidth), (int) (centerY - halfBadgeHeight), (int) (centerX + halfBadgeWidth), (int) (centerY + halfBadgeHeight));
    }

    // Types 10, 11, 1 and 0 each load their own XML and any other type loads the default XML; the
    // type is then stored on the drawable whichever XML was used.
    public static VBadgeDrawable createBadge(Context context, int badgeType) {
        VBadgeDrawable badgeDrawable = VBadgeDrawable.createFromResource(context, badgeType == 10 ? R.xml.torviria_vbadage_drawable_type_icon_num_16dp_rom13_5 : badgeType == 11 ? R.xml.torviria_vbadage_drawable_type_icon_num_18dp_rom13_5 : badgeType == 1 ? R.xml.torviria_vbadage_drawable_type_important_rom13_5 : badgeType == 0 ? R.xml.torviria_vbadage_drawable_type_normal_rom13_5 : R.xml.torviria_vbadage_drawable_default_rom13_5);
        badgeDrawable.setBadgeType(badgeType);
        return badgeDrawable;
    }
}
