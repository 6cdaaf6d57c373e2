/*
 * An event message that pairs a fragment category, a boxed Integer starting at -1, with the
 * lifecycle event being reported. The event is null until setLifecycleEvent is called, so readers
 * that switch on it must handle null.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class LifecycleEventMessage {
    private Integer fragmentCategory = -1;
    private FragmentLifecycle lifecycleEvent;

    /**
     * Only pause, destroy and resume are defined. The constant names are lower camel case, so
     * name() and valueOf use strings such as onPause.
     */
    public enum FragmentLifecycle {
        onPause,
        onDestroy,
        onResume
    }

    public final Integer getFragmentCategory() {
        return this.fragmentCategory;
    }

    public final FragmentLifecycle getLifecycleEvent() {
        return this.lifecycleEvent;
    }

    public final void setFragmentCategory(Integer fragmentCategory) {
        this.fragmentCategory = fragmentCategory;
    }

    public final void setLifecycleEvent(FragmentLifecycle lifecycleEvent) {
        this.lifecycleEvent = lifecycleEvent;
    }
}
