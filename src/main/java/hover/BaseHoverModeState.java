package hover;

import android.content.Context;
import android.util.ArraySet;

import com.vivo.responsivecore.HoverStateListener;

/**
 * The hover state of a window and the listeners told when it changes. A device that cannot fold
 * into hover keeps the state it starts with.
 */
public class BaseHoverModeState {
    public final Context context;
    public final ArraySet<HoverStateListener> listeners = new ArraySet<>();
    public HoverState hoverState;

    public BaseHoverModeState(Context context) {
        this.context = context;
    }

    /** Stores the new state and hands it to every listener. */
    public void notifyHoverState(HoverState state) {
        this.hoverState = state;
        for (HoverStateListener listener : listeners) {
            listener.onHoverStateChanged(state);
        }
    }
}
