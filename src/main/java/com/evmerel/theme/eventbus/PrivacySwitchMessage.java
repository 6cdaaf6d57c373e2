/*
 * Message carrying one switch result fixed in the constructor with no setter; the two public
 * constants give the close and open values, 0 and 1.
 */
package com.evmerel.theme.eventbus;

public class PrivacySwitchMessage {
    private static final String TAG = "PrivacySwitchMessage";
    private int mSwitchResult;
    public static final int RESULT_SWTICH_CLOSE = 0;
    public static final int RESULT_SWTICH_OPEN = 1;

    public PrivacySwitchMessage(int switchResult) {
        this.mSwitchResult = switchResult;
    }

    public int getSwitchResult() {
        return mSwitchResult;
    }
}
