package hover;

import android.content.Context;

/**
 * The hover state of a flip phone's window: half folded it hovers, and the posture change is
 * passed on through notifyHoverState.
 */
public class FlipHoverModeState extends BaseHoverModeState {
    public FlipHoverModeState(Context context) {
        super(context);
    }
}
