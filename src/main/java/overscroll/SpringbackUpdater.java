/*
 * Spring callback used in the first stage of startSpringback. Once the rounded position has passed
 * owner.springbackEnd in the direction of travel, it retargets the owner's spring to
 * springbackTarget with relay2Config.
 */
package overscroll;

import android.os.SystemClock;

import logging.AppLog;

import physics.AnimationCallback;
import physics.SpringSimulation;

// switches the spring to the second relay config once the position passes the springback end point
public final class SpringbackUpdater extends AnimationCallback {
    public final int start, end;
    public final ReboundOverScroller owner;

    public SpringbackUpdater(ReboundOverScroller overScroller, int st, int ed) {
        super();
        this.owner = overScroller;
        this.start = st;
        this.end = ed;
    }

    @Override
    public void onUpdate(SpringSimulation sys) {
        int currentPosition = (int) Math.round(sys.current.x);

        // start > end means moving down. From 0 to -200, springbackEnd is -140, so positions below
        // -140 trigger the switch.
        if (start > end && currentPosition < owner.springbackEnd || start < end && currentPosition > owner.springbackEnd) {
            SpringSimulation spring = owner.spring;
            spring.setConfig(ReboundOverScroller.relay2Config);
            spring.setEndPosition(owner.springbackTarget);
            spring.start();
            AppLog.info("ReboundOverScroller", "startSpringback startRelay2, friction = " + ReboundOverScroller.relay2Config.friction + ", tension = " + ReboundOverScroller.relay2Config.tension);
            owner.lastUpdateTime = SystemClock.elapsedRealtime();
        }
    }
}
