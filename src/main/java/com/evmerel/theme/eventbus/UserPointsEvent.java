/*
 * Carries an available-points value as a string, set once at construction with no setter.
 */
package com.evmerel.theme.eventbus;

public class UserPointsEvent {
    private String availablePoints;//用户可用积分

    public UserPointsEvent(String availablePoints) {
        this.availablePoints = availablePoints;
    }

    public String getAvailablePoints() {
        return availablePoints;
    }
}
