/*
 * Wraps a single int result code for a desktop switch, with the expected codes given as constants.
 */
package com.evmerel.theme.eventbus;

public class DesktopSwitchMessage {
    private static final String TAG = "DesktopSwitchMessage";

    public static final int RESULT_SWTICH_SUCCESS = 2;
    public static final int RESULT_USE_DEFAULT_SUCCESS = 3;
    public static final int RESULT_CREATE_SUCCESS = 1;
    /**
     * The only negative code, while the other three are 1 to 3.
     */
    public static final int RESULT_SWITCH_FAIL = -1;

    /**
     * Not checked against the constants, so any int passed in is returned unchanged.
     */
    private int mSwitchResult;

    public DesktopSwitchMessage(int result) {
        mSwitchResult = result;
    }

    public int getSwitchResult() {
        return mSwitchResult;
    }
}
