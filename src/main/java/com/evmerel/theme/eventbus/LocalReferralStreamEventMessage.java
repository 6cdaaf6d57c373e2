/*
 * Carries a single orientation-changed flag, set by the constructor and changeable later.
 */
package com.evmerel.theme.eventbus;

public class LocalReferralStreamEventMessage {

    /**
     * Package-private, so classes in this package can read it without the getter.
     */
    boolean isOrientationChanged;

    public LocalReferralStreamEventMessage(boolean isOrientationChanged) {
        this.isOrientationChanged = isOrientationChanged;
    }

    public boolean isOrientationChanged() {
        return isOrientationChanged;
    }

    public void setOrientationChanged(boolean orientationChanged) {
        isOrientationChanged = orientationChanged;
    }
}
