/*
 * Holds the shared state of a canvas effect that draws through EffectBase and runs its animations
 * in numbered groups. The groups Wrapper supplies both the dispatcher, read from its primary, and
 * the group map, read from its secondary; playing and stopping post work to that dispatcher's
 * handler. A shown effect asks its view to redraw through invalidateCallback, and setVisible
 * decides whether draw paints anything.
 */
package app.canvas.effect;

import android.content.Context;

import belvelia.Wrapper;

import animation3.Animation2;
import animation3.AnimationDispatchTask;
import animation3.AnimationDispatcher;
import animation3.AnimationGroup;

import app.display.util.MiscUtils;
import app.format.TextHelper;
import app.render2.EffectBase;
import app.theme.dispatch.DispatchRunnable;

import java.util.HashMap;

public abstract class BaseCanvasEffect extends EffectBase {
    public int index;
    /**
     * Group ids map to animation groups here, and this object's dispatcher receives every posted
     * play and stop task.
     */
    public final Wrapper groups = new Wrapper(16);
    public boolean started = false;

    public BaseCanvasEffect(Context context) {
        super(context);
    }

    /** Redraws the view that shows this effect; set by whoever shows it. */
    public app.render2.InvalidateCallback invalidateCallback;

    /**
     * Does nothing while no callback is set, so state changes made before the effect is shown
     * cause no redraw.
     */
    public final void refresh() {
        if (invalidateCallback != null) {
            invalidateCallback.onInvalidate();
        }
    }

    /** Vibrancy strength that the view showing this effect takes, when enabled. */
    public boolean strengthEnabled = false;
    public int strength;
    /** Frame rate of the shared animator, and the trace label of this effect's draws. */
    public int fps;
    public String drawLabel;

    /** A hidden effect draws nothing until it is shown again. */
    public boolean visible = true;

    public final void setVisible(boolean visible) {
        this.visible = visible;
        // Redraws at once so the new visibility shows without waiting for another invalidation.
        refresh();
    }

    @Override
    public void draw(android.graphics.Canvas canvas) {
        if (visible) {
            super.draw(canvas);
        }
    }

    public final void addEffectToGroup(int groupId, Animation2 animation) {
        this.groups.addListener(groupId, animation);
    }

    public final void addEffect(Animation2 animation) {
        // Uses group 0, so animations added here run when playTogether(0) is called.
        this.groups.addListener(0, animation);
    }

    public final void playTogether(int groupId) {
        MiscUtils.logDebug("BaseCanvasEffect", TextHelper.builderWithInt("playTogether groupId:", groupId, " id:").append(this.id).toString());
        Wrapper wrapper = this.groups;
        // The int id is boxed to look up the map; an id with no group leaves the method doing
        // nothing beyond the log line.
        AnimationGroup animationGroup = (AnimationGroup) ((HashMap) wrapper.secondary).get(groupId);
        if (animationGroup != null) {
            AnimationDispatcher dispatcher = (AnimationDispatcher) wrapper.primary;
            // Posts the group itself with mode 0, then a copy with mode 1; handler posts run in
            // post order, so the original's task runs first.
            dispatcher.handler.post(new AnimationDispatchTask(dispatcher, animationGroup, 0));
            AnimationDispatcher dispatcher2 = (AnimationDispatcher) wrapper.primary;
            // The copy keeps the same owner and animations, and its parent points back to the
            // original group.
            AnimationGroup animationGroup2 = new AnimationGroup(animationGroup.owner);
            animationGroup2.animations.addAll(animationGroup.animations);
            animationGroup2.parent = animationGroup;
            dispatcher2.handler.post(new AnimationDispatchTask(dispatcher2, animationGroup2, 1));
        }
    }

    public final void stop() {
        MiscUtils.logDebug("BaseCanvasEffect", "stop id:" + this.id);
        Wrapper wrapper = this.groups;
        AnimationDispatcher dispatcher = (AnimationDispatcher) wrapper.primary;
        // Unlike stopGroup, this posts to the dispatcher's handler, so it takes effect when that
        // task runs rather than during this call.
        dispatcher.handler.post(new DispatchRunnable(dispatcher, wrapper, null, 25));
    }

    public final void stopGroup(int groupId) {
        MiscUtils.logDebug("BaseCanvasEffect", TextHelper.builderWithInt("stop groupId:", groupId, " id:").append(this.id).toString());
        // Calls the Wrapper directly for the one group id, with no task posted here.
        this.groups.dispatchCallbacks(groupId);
    }
}
