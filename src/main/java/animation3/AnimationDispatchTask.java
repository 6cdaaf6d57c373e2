/*
 * Performs one change to an AnimationDispatcher's group list as a Runnable. Mode 0 removes a
 * group. Any other mode adds the group, marks its animations running, calls their start listeners
 * and ensures a Choreographer frame callback is posted so that per-frame updates begin.
 */
package animation3;

import android.view.Choreographer;

import com.evmerel.theme.ixtavo.manager.DispatchPredicate;

import log.LogUtils;
import android.os.Trace;

public final class AnimationDispatchTask implements Runnable {
    public final int mode;
    public final AnimationDispatcher dispatcher;
    public final AnimationGroup group;

    public AnimationDispatchTask(
            AnimationDispatcher dispatcher,
            AnimationGroup group,
            int mode
    ) {
        this.mode = mode;
        this.dispatcher = dispatcher;
        this.group = group;
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0:
                try {
                    // Removes each entry accepted by a DispatchPredicate built from mode 3 and
                    // this group; a thrown exception is only logged, so the group can remain in
                    // the list.
                    dispatcher.groups.removeIf(new DispatchPredicate(3, group));
                } catch (Exception e) {
                    LogUtils.error("AnimationDispatcher", "removeAnimationGroup exception: " + e);
                }
                break;
            default:
                // There is no duplicate check: dispatching the same group twice adds it twice.
                dispatcher.groups.add(group);
                for (Animation2 animation : group.animations) {
                    animation.running = true;
                    AnimationStartListener startListener = animation.startListener;
                    if (startListener != null) {
                        startListener.onStart();
                    }
                }
                // 仅在尚未注册帧回调时注册一次
                if (!dispatcher.frameScheduled) {
                    // Set before posting, so further adds while this flag stays true post nothing
                    // more.
                    dispatcher.frameScheduled = true;
                    Trace.beginSection("[LightEffect]AnimationDispatcher#postFrameCallback");
                    Choreographer.getInstance().postFrameCallback(dispatcher.frameCallback);
                    Trace.endSection();
                }
        }
    }
}
