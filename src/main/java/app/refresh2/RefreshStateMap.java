/*
 * Holds a lookup table from RefreshState ordinals to the case numbers 1 through 7, filled once
 * when the class initializes, so callers can switch on an int for the seven listed states. A state
 * not listed here keeps the default 0 in its slot.
 */
package app.refresh2;

import com.torviria.widget.smartrefresh.constant.RefreshState;

public abstract class RefreshStateMap {

    /**
     * Sized to RefreshState.values().length so every ordinal indexes in range; for example,
     * Refreshing's slot holds 3 and Loading's holds 7.
     */
    public static final int[] $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState = new int[RefreshState.values().length];

    static {
        // Each assignment has its own try so that a constant missing at run time only leaves its
        // own slot at 0 while the other slots still fill.
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.PullDownToRefresh.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.Refreshing.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.RefreshReleased.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.ReleaseToRefresh.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.ReleaseToTwoLevel.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.Loading.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
