/*
 * Spring-animation callback that serves two owners chosen by type. With type 0 the owner is a
 * ScrollerState whose running flag is raised on start and cleared on end. With any other type the
 * owner is a ReboundOverScroller, and each update copies the spring's velocity into it, switching
 * to the bounce-end config and restarting the spring when the velocity's sign differs from the
 * stored bounce velocity.
 */
package app.scroll2;

import physics.AnimationCallback;
import physics.SpringSimulation;
import overscroll.ReboundOverScroller;
import logging.AppLog;

/**
 * 滚动器回调
 */
public final class ScrollerCallback extends AnimationCallback {
    public final Object owner;
    public final int type;

    public ScrollerCallback(final int type, final Object owner) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onStart() {
        switch (type) {
            case 0:
                final ScrollerState scrollerState = (ScrollerState) this.owner;
                if (!scrollerState.running) {
                    scrollerState.running = true;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onUpdate(final SpringSimulation animation) {
        switch (type) {
            case 0:
                final ScrollerState scrollerInstance = (ScrollerState) this.owner;
                double value = animation.current.x;
                throw new NullPointerException();
            default:
                final ReboundOverScroller overScroller = (ReboundOverScroller) this.owner;
                overScroller.velocity = (float) animation.current.y;
                // Math.signum gives -1, 0 or 1, so a change from, say, 3.5 to -0.2 flips the sign;
                // storing the new velocity as bounceVelocity makes this fire once per reversal
                // rather than on every frame.
                if (Math.signum(overScroller.velocity) != Math.signum(overScroller.bounceVelocity)) {
                    overScroller.spring.setConfig(ReboundOverScroller.bounceEndConfig);
                    AppLog.log("ReboundOverScroller", "When velocity begin reverse.");
                    overScroller.bounceVelocity = overScroller.velocity;
                    overScroller.spring.start();
                }
                break;
        }
    }

    @Override
    public void onEnd() {
        switch (type) {
            case 0:
                final ScrollerState scrollerState = (ScrollerState) this.owner;
                if (scrollerState.running) {
                    scrollerState.running = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel() {
        switch (type) {
            case 0:
                final ScrollerState scrollerState = (ScrollerState) this.owner;
                break;
            default:
                break;
        }
    }
}
