/*
 * Drives the lift-and-drop feel of a dragged RecyclerView item with two springs: one scales the
 * item view through ScaleProperty, the other drives its elevation. onSelected with drag state 2
 * records the item's resting elevation and calls initAnimation, which clears the per-drag flags
 * and prepares the two DragSpringListener instances. onDraw starts the press springs on the first
 * active frame, sends elevation back once the finger lifts, and applies the drag translation on
 * every frame. onSelected with idle state 0 plays the drop, the end listeners chain each scale
 * phase into the next, and clearView restores translation and elevation afterwards.
 */
package app.gallebex.callbacks;

import android.graphics.Canvas;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import app.format.TextHelper;

public final class DragAnimHelper {
    /**
     * Scale spring, in ScaleProperty units where 1000 is full size; rebuilt on each press in
     * onDraw and read by DragSpringListener, which needs it non-null.
     */
    public SpringAnimation scaleSpring;
    /**
     * Elevation spring, kept across drags so a new press can end the one left running from the
     * previous drag.
     */
    public SpringAnimation releaseSpring;
    public DragSpringListener startListener;
    public DragSpringListener endListener;
    /**
     * touchDown and released make the press and release branches of onDraw run once each per drag;
     * only initAnimation resets them.
     */
    public boolean touchDown = false;
    public boolean released = false;
    /**
     * Scale the press animation settles on once the first shrink ends: 1100 is a scale of 1.1.
     */
    public final float springTarget = 1100.0f;
    /**
     * Resting elevation captured when the drag begins; the release spring returns to it.
     */
    public float elevation = 0.0f;
    /**
     * Set on the first drag-state callback so later ones in the same drag do not re-read the
     * elevation; cleared on idle.
     */
    public boolean selected = false;
    public final ScaleProperty scaleProperty = new ScaleProperty(8, "scale");
    /** The view's elevation, which the release spring drives. */
    public static final FloatPropertyCompat<View> ELEVATION = new FloatPropertyCompat<View>("elevation") {
        @Override
        public float getValue(View view) {
            return ViewCompat.getElevation(view);
        }

        @Override
        public void setValue(View view, float value) {
            ViewCompat.setElevation(view, value);
        }
    };

    public void initAnimation(RecyclerView.ViewHolder viewHolder) {
        ThemeLog.d("DragAnimHelper", "initAnimation ");
        touchDown = false;
        released = false;
        // The spring is built here only once, from the given holder; without a holder the call
        // ends after resetting the flags.
        if (scaleSpring == null) {
            if (viewHolder == null) {
                ThemeLog.d("DragAnimHelper", "initAnimation springScale = null viewHolder == null return");
                return;
            }
            View v = viewHolder.itemView;
            scaleSpring = new SpringAnimation(v, scaleProperty);
            SpringForce springForce = new SpringForce();
            springForce.setStiffness(1000.0f);
            springForce.setDampingRatio(0.95f);
            springForce.setFinalPosition(850.0f);
            scaleSpring.setSpring(springForce);
            scaleSpring.addEndListener(startListener);
        }
        // Listeners left from a previous drag are detached so they cannot fire during the new one;
        // on the first call they are created instead.
        if (startListener != null) {
            scaleSpring.removeEndListener(startListener);
        } else {
            startListener = new DragSpringListener(this, 0);
        }
        if (endListener != null) {
            scaleSpring.removeEndListener(endListener);
        } else {
            endListener = new DragSpringListener(this, 1);
        }
    }

    /**
     * Undoes the drag: clears translation, puts back the elevation stored under the
     * item-touch-helper tag, then clears the tag so a later call does not apply it again.
     */
    public void clearView(View view) {
        ThemeLog.d("DragAnimHelper", "clearView ");
        view.setTranslationY(0.0f);
        view.setTranslationX(0.0f);
        Object previousElev = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (previousElev instanceof Float) {
            ViewCompat.setElevation(view, (Float) previousElev);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
    }

    public void onDraw(Canvas canvas, RecyclerView recyclerView, View child, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        FloatPropertyCompat<View> vp = ELEVATION;
        // First active frame of a drag: shrink the item toward 850, which is scale 0.85, and raise
        // its elevation toward 60.
        if (isCurrentlyActive && !touchDown) {
            ThemeLog.d("DragAnimHelper", "onDraw: touch_down");
            touchDown = true;
            scaleSpring = new SpringAnimation(child, scaleProperty);
            SpringForce springForce = new SpringForce();
            springForce.setStiffness(1000.0f);
            springForce.setDampingRatio(0.95f);
            springForce.setFinalPosition(850.0f);
            scaleSpring.setSpring(springForce);
            scaleSpring.addEndListener(startListener);
            scaleSpring.start();
            // Ask a running release spring to end before it is replaced
            if (releaseSpring != null) {
                // An undamped spring cannot be skipped to its end.
                if (releaseSpring.getSpring().getDampingRatio() > 0.0d) {
                    releaseSpring.skipToEnd();
                }
            }
            releaseSpring = new SpringAnimation(child, vp);
            SpringForce releaseForce = new SpringForce();
            releaseForce.setStiffness(900.0f);
            releaseForce.setDampingRatio(0.95f);
            releaseForce.setFinalPosition(60.0f);
            releaseSpring.setSpring(releaseForce);
            releaseSpring.start();
        } else if (!isCurrentlyActive && !released) {
            ThemeLog.d("DragAnimHelper", "onDraw: touch_up");
            released = true;
            if (releaseSpring == null) {
                releaseSpring = new SpringAnimation(child, vp);
                SpringForce releaseForce = new SpringForce();
                releaseForce.setStiffness(900.0f);
                releaseForce.setDampingRatio(0.95f);
                releaseForce.setFinalPosition(60.0f);
                releaseSpring.setSpring(releaseForce);
            }
            releaseSpring.animateToFinalPosition(elevation);
        }
        // Translation follows the finger on every frame, whichever branch ran.
        child.setTranslationX(dX);
        child.setTranslationY(dY);
    }

    public void onSelected(RecyclerView.ViewHolder viewHolder, int actionState) {
        PluginUtils.logIntError("onSelected actionState:", actionState, "DragAnimHelper");
        // State 0 is idle, reached when the item is dropped; state 2 is dragging.
        if (actionState == 0) {
            // The drop shrinks back to 850 with a stiffer, critically damped spring and a small
            // negative start velocity; endListener then springs it to full size.
            if (scaleSpring != null && scaleSpring.getSpring() != null) {
                scaleSpring.getSpring().setDampingRatio(1.0f);
                scaleSpring.getSpring().setStiffness(1500.0f);
                scaleSpring.setStartVelocity(-4.0f);
                scaleSpring.addEndListener(endListener);
                scaleSpring.animateToFinalPosition(850.0f);
            }
            if (releaseSpring != null && releaseSpring.getSpring() != null) {
                releaseSpring.getSpring().setDampingRatio(0.75f);
                releaseSpring.getSpring().setStiffness(500.0f);
                // Elevation moves to one unit above the resting value with a softer, underdamped
                // spring.
                releaseSpring.animateToFinalPosition(elevation + 1.0f);
            }
            selected = false;
        } else {
            try {
                if (actionState == 2 && !selected) {
                    selected = true;
                    if (viewHolder != null) {
                        View itemView = viewHolder.itemView;
                        // A holder without an item view is treated as resting at elevation 0.
                        elevation = itemView != null ? ViewCompat.getElevation(itemView) : 0.0f;
                    }
                    initAnimation(viewHolder);
                }
            } catch (Exception e) {
                // Any failure while preparing the drag is logged rather than thrown to the caller.
                TextHelper.logExceptionError(e, new StringBuilder("onSelected error:"), "DragAnimHelper");
            }
        }
    }
}
