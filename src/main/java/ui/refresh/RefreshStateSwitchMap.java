/*
 * Holds a static int table, filled once at class load, that switch statements over RefreshState
 * index by ordinal.
 */
package ui.refresh;

import com.torviria.widget.smartrefresh.constant.RefreshState;

// Maps RefreshState ordinals to the case numbers used by switches over that enum.
public abstract class RefreshStateSwitchMap {
    /**
     * Sized to the runtime enum; states not set below stay 0, which matches no case number, so a
     * switch on them reaches its default.
     */
    public static final int[] REFRESH_STATE_SWITCH_MAP = new int[RefreshState.values().length];

    static {
        // Each assignment has its own NoSuchFieldError guard, so a constant missing from the
        // runtime enum leaves only that entry at 0 and class loading still succeeds.
        try {
            REFRESH_STATE_SWITCH_MAP[RefreshState.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            REFRESH_STATE_SWITCH_MAP[RefreshState.PullUpToLoad.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            REFRESH_STATE_SWITCH_MAP[RefreshState.Loading.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            REFRESH_STATE_SWITCH_MAP[RefreshState.LoadReleased.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            REFRESH_STATE_SWITCH_MAP[RefreshState.ReleaseToLoad.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            REFRESH_STATE_SWITCH_MAP[RefreshState.Refreshing.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
