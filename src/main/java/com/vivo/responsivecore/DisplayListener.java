/*
 * Callback for display changes, plus a helper that fetches a DeviceInfo from the DisplayManager2
 * singleton.
 */
package com.vivo.responsivecore;

import android.app.Activity;
import android.content.Context;

public interface DisplayListener {
    void onDisplayChanged(DeviceInfo deviceInfo);

    static DeviceInfo getDisplayInfo(Context context) {
        DisplayManager2 displayManager2 = DisplayManager2.getInstance();
        DeviceInfo deviceInfo;
        // An Activity gets freshly computed info, which is also published so listeners hear any
        // change; any other context gets the last published value, which is null before the first
        // publish.
        if (context instanceof Activity) {
            deviceInfo = displayManager2.createDisplayInfo((Activity) context);
            displayManager2.updateDisplay(deviceInfo);
        } else {
            deviceInfo = displayManager2.currentDisplay;
        }
        return deviceInfo;
    }
}
