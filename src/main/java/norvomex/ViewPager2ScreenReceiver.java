/*
 * Refreshes a ViewPager2BlurHelper's screenWidth whenever a configuration-change broadcast
 * arrives, such as a rotation. The swipe methods then measure the remaining travel against the
 * current width.
 */
package norvomex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;

public final class ViewPager2ScreenReceiver extends BroadcastReceiver {
    public final ViewPager2BlurHelper helper;

    public ViewPager2ScreenReceiver(ViewPager2BlurHelper viewPagerSwitchUtils) {
        super();
        this.helper = viewPagerSwitchUtils;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or a helper without a context, change nothing.
        if ("android.intent.action.CONFIGURATION_CHANGED".equals(intent.getAction()) && this.helper.context != null) {
            this.helper.screenWidth = VDeviceUtils.getScreenWidth(this.helper.context);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("ViewPagerSwitchUtils", "Switch between horizontal and vertical screen or foldable screen mScreenWidth" + this.helper.screenWidth);
            }
        }
    }
}
