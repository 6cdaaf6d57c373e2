/*
 * Builds a lookup table, once at class load, from each RefreshState constant's ordinal to a small
 * fixed integer used as a switch label. Twelve constants get labels 1 to 12 in the order listed;
 * any other constant keeps 0, which matches no label. Each assignment is wrapped on its own, so a
 * constant missing from the RefreshState present at run time only leaves its slot at 0 instead of
 * failing class initialization.
 */
package refresh;

import com.torviria.widget.smartrefresh.constant.RefreshState;

/**
 * 刷新状态切换（过程）
 */
public abstract class RefreshStateSwitchMap {
    // Maps each RefreshState constant to the case label used by enum switches
    public static final int[] $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState = new int[RefreshState.values().length];

    static {
        // Labels follow this listing, not the ordinals: if None has ordinal 0, slot 0 holds 1.
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.PullDownToRefresh.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.PullUpToLoad.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.PullDownCanceled.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.PullUpCanceled.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.ReleaseToRefresh.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.ReleaseToLoad.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.ReleaseToTwoLevel.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.RefreshReleased.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.LoadReleased.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // Refreshing and Loading take the last two labels, 11 and 12; the table's length
            // follows RefreshState.values(), so any further constants get slots that stay 0.
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.Refreshing.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.Loading.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
    }
}
