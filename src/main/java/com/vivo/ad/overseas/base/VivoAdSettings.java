/*
 * A process-wide settings singleton, reached through from() and built lazily by the holder class
 * on first use. It keeps AdMob device ids in a list that getAdmobAdIds returns directly. It also
 * forwards test device ids to TestDeviceManager and test URLs to DebugConfig.
 */
package com.vivo.ad.overseas.base;

import android.text.TextUtils;

import com.vivo.ad.overseas.SdkInitManager;
import com.vivo.ad.overseas.TestDeviceManager;
import com.vivo.ad.overseas.util.DebugConfig;

import java.util.ArrayList;
import java.util.List;

public class VivoAdSettings {
    public List<String> admobAdIds = new ArrayList();

    public static class SettingsHolder {
        public static final VivoAdSettings instance = new VivoAdSettings();
    }

    public static final int ADCHOICES_BOTTOM_LEFT = 3;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;

    public static VivoAdSettings from() {
        return SettingsHolder.instance;
    }

    public void addTestDevice(String admobDeviceId, String testDeviceId) {
        if (!TextUtils.isEmpty(admobDeviceId)) {
            this.admobAdIds.add(admobDeviceId);
        }
        // A test device id passed before SdkInitManager reports initialized is dropped, not
        // queued. The AdMob id is kept either way, with no duplicate check.
        if (!TextUtils.isEmpty(testDeviceId) && SdkInitManager.getInstance().initialized) {
            TestDeviceManager.addTestDevice(testDeviceId);
        }
    }

    public List<String> getAdmobAdIds() {
        return this.admobAdIds;
    }

    public void setTestUrl(String testUrl) {
        if (!TextUtils.isEmpty(testUrl)) {
            DebugConfig.from().setTestUrl(testUrl);
        }
    }
}
