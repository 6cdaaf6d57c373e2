/*
 * Drives one main spring animation on a FloatValueHolder target, plus a map of per-Property spring
 * animations that the controller only cancels, queries and retargets. animateWithType lazily
 * builds the main SpringAnimation with a SpringForce chosen by type and records the target value.
 * updateValues then pushes final positions to every animation, using startValues plus optional
 * endValues offsets for the mapped ones. A WeakEndListener holding only a weak reference to the
 * controller is attached once to the main animation and prunes the controller's map when an
 * animation ends. Listener registration and minimum-change settings take effect only after
 * animateWithType has created the main animation.
 */
package app.animation.dynamic;

import android.util.Property;

import app.brineria.VAnimationLog;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AnimationController {
    public final Object target;
    /**
     * Keyed by animated Property; ConcurrentHashMap rejects null keys and values, so every entry
     * is non-null.
     */
    public final ConcurrentHashMap<Property, SpringAnimation> animators;
    /**
     * Per-property base positions and offsets read by updateValues; reset clears endValues but
     * keeps startValues.
     */
    public final HashMap<Property, Float> startValues;
    public final HashMap<Property, Float> endValues;
    /**
     * Main animation: null until the first animateWithType, and null again after reset.
     */
    public SpringAnimation springAnimation;
    /**
     * Built once with a weak reference to this controller, so being registered on an animation
     * does not keep the controller reachable.
     */
    public final WeakEndListener weakEndListener;
    /**
     * Last value given to animateWithType; updateValues uses it as the main animation's final
     * position.
     */
    public float lastTargetValue;
    public Object parentView;


    public AnimationController(FloatValueHolder holder, Object composeView) {
        this.animators = new ConcurrentHashMap<>();
        this.startValues = new HashMap<>();
        this.endValues = new HashMap<>();
        this.springAnimation = null;
        this.parentView = null;
        this.weakEndListener = new WeakEndListener(0, new WeakReference<>(this));
        this.target = holder;
        this.parentView = composeView;
    }

    /**
     * checkTarget throws first on a bad target. The listener is added only while a main animation
     * exists and is idle, and only if not already present; otherwise the call is silently dropped.
     */
    public final void addEndListener(OnAnimationEndListener listener) {
        checkTarget();
        SpringAnimation springAnimation = this.springAnimation;
        if (springAnimation != null && !springAnimation.running) {
            if (!springAnimation.endListeners.contains(listener)) {
                springAnimation.endListeners.add(listener);
            }
        }
    }

    /**
     * Same rules as addEndListener: with no main animation, or a running one, the listener is not
     * added.
     */
    public final void addUpdateListener(OnAnimationUpdateListener listener) {
        checkTarget();
        SpringAnimation springAnimation = this.springAnimation;
        if (springAnimation == null) {
            return;
        }
        boolean running = springAnimation.running;
        if (!running) {
            if (running) {
                throw new UnsupportedOperationException("Error: Update listeners must be added beforethe vspringanimation.");
            }
            if (!springAnimation.updateListeners.contains(listener)) {
                springAnimation.updateListeners.add(listener);
            }
        }
    }

    /**
     * Does not start anything: it creates or reconfigures the spring and stores targetValue for
     * updateValues. On the first call types 1 and 2 pick their own configuration and every other
     * type falls back to type 0.
     */
    public final void animateWithType(float targetValue, float param, float param2,  int type) {
        VAnimationLog.logInfo("i",
                androidx.collection.x_2.r("animWithType() called with: property = [null], targetValue = [", targetValue,
                        "], param1 = [", param, "], param2 = [").append(param2).append("], type = [").append(type)
                        .append("]").toString());
        checkTarget();
        WeakEndListener weakEndListener = this.weakEndListener;
        FloatValueHolder floatValueHolder = (FloatValueHolder) this.target;

        if (this.springAnimation == null) {

            SpringAnimation springAnimation = new SpringAnimation(floatValueHolder);
            SpringForce springForce = null;
            springAnimation.springForce = null;
            springAnimation.maxValue = Float.MAX_VALUE;
            springAnimation.startValueSet = false;
            this.springAnimation = springAnimation;

            SpringForce springForce1 = new SpringForce();
            if (type == 1) {
                springForce1.configureType1(param, param2);
            } else if (type == 2) {
                springForce1.configureType2(param, param2);
            } else {
                springForce1.configureType0(param, param2);
            }

            springForce = springForce1;
            springAnimation.springForce = springForce;
            if (!this.springAnimation.endListeners.contains(weakEndListener)) {
                this.springAnimation.endListeners.add(weakEndListener);
            }

        } else if (springAnimation.springForce.type != type) {
            // An existing spring is reconfigured only when the type changes, so a repeat call with
            // the same type ignores new params, and a type outside 0 to 2 leaves the force
            // unchanged.
            if (type == 0) {
                springAnimation.springForce.configureType0(param, param2);
            } else if (type == 1) {
                springAnimation.springForce.configureType1(param, param2);
            } else if (type == 2) {
                springAnimation.springForce.configureType2(param, param2);
            }
        }

        this.lastTargetValue = targetValue;
    }

    /**
     * The constructor stores its holder argument, so in practice this throws only when that holder
     * was null.
     */
    public final void checkTarget() {
        if (this.target == null) {
            throw new IllegalArgumentException("DynamicAnimation must have a target");
        }
        if (!(this.target instanceof FloatValueHolder)) {
            throw new IllegalArgumentException("Target here must be FloatValueHolder");
        }
    }

    /**
     * Stops running animations but keeps them and their map entries; each cancel must run on a
     * permitted thread or DynamicAnimation.cancel throws.
     */
    public final void cancel() {
        Iterator<SpringAnimation> dynamicAnimations = this.animators.values().iterator();
        while (dynamicAnimations.hasNext()) {
            SpringAnimation dynamicAnimation = dynamicAnimations.next();
            if (dynamicAnimation != null) {
                dynamicAnimation.cancel();
            }
        }
        SpringAnimation springAnimation = this.springAnimation;
        if (springAnimation != null) {
            springAnimation.cancel();
        }
    }

    /**
     * Unlike cancel, this also drops the main animation, so the next animateWithType builds a new
     * one and listeners added earlier are gone; startValues survive.
     */
    public final void reset() {
        if (this.springAnimation != null) {
            this.springAnimation.cancel();
            this.springAnimation = null;
        }
        Iterator<Map.Entry<Property, SpringAnimation>> entryIterator = this.animators.entrySet().iterator();
        while (entryIterator.hasNext()) {
            entryIterator.next().getValue().cancel();
        }
        this.animators.clear();
        this.endValues.clear();
    }

    /**
     * True if any mapped animation or the main one is running; false when there are none.
     */
    public final boolean isRunning() {
        boolean isRunning = false;
        Collection<SpringAnimation> dynamicAnimations = this.animators.values();
        Iterator<SpringAnimation> dynamicAnimationIterator = dynamicAnimations.iterator();
        while (dynamicAnimationIterator.hasNext()) {
            isRunning |= dynamicAnimationIterator.next().running;
        }
        if (this.springAnimation != null) {
            isRunning |= this.springAnimation.running;
        }
        return isRunning;
    }

    /**
     * With no main animation this is a no-op even for a non-positive value; the positivity check
     * runs only once one exists.
     */
    public final void setMinVisibleChange(float minVisibleChange) {
        if (this.springAnimation == null) return;

        if (minVisibleChange <= 0.0f) {
            throw new IllegalArgumentException("Minimum visible change must be positive.");
        }
        this.springAnimation.minVisibleChange = minVisibleChange;
    }

    /**
     * Zeroes values and marks them finished without ending them, so running is untouched and no
     * end listeners run.
     */
    public final void resetValues() {
        Iterator<SpringAnimation> dynamicAnimations = this.animators.values().iterator();
        while (dynamicAnimations.hasNext()) {
            SpringAnimation dynamicAnimation = dynamicAnimations.next();
            if (dynamicAnimation != null) {
                dynamicAnimation.value = 0.0f;
                dynamicAnimation.finished = true;
            }
        }
        SpringAnimation dynamicAnimation = this.springAnimation;
        if (dynamicAnimation != null) {
            dynamicAnimation.value = 0.0f;
            dynamicAnimation.finished = true;
        }
    }

    /**
     * Mapped animations retarget to start plus end offset, e.g. start 10 and end 5 give 15; with
     * no end value, start alone; with no start value the property is skipped.
     */
    public final void updateValues() {
        for (Map.Entry<Property, SpringAnimation> entry : this.animators.entrySet()) {
            Property property = entry.getKey();
            Float end = this.endValues.get(property);
            Float start = this.startValues.get(property);
            if (start == null) continue;
            if (end != null) {
                entry.getValue().setFinalPosition(start + end);
            } else {
                entry.getValue().setFinalPosition((start));
            }
        }
        SpringAnimation springAnimation = this.springAnimation;
        if (springAnimation != null) {
            springAnimation.setFinalPosition(0.0f + this.lastTargetValue);
        }
    }
}
