/*
 * Carries one integer switch result, set only in the constructor and read-only afterwards.
 */
package com.evmerel.theme.event;

public final class SwitchResult {
    private int switchResult;

    public SwitchResult(int switchResult) {
        this.switchResult = switchResult;
    }

    public final int getSwitchResult() {
        return switchResult;
    }
}
