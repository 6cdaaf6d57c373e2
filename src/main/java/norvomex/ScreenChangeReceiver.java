/*
 * Keeps a NorvoMexHelper's screenWidth current by re-reading the screen width on each
 * configuration-change broadcast. The page listener uses that width to measure how far a swipe
 * still has to travel.
 */
package norvomex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;

public final class ScreenChangeReceiver extends BroadcastReceiver {
    public final NorvoMexHelper helper;

    public ScreenChangeReceiver(NorvoMexHelper norvoMexHelper) {
        super();
        this.helper = norvoMexHelper;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or a helper without a context, leave the width
        // unchanged.
        if ("android.intent.action.CONFIGURATION_CHANGED".equals(intent.getAction()) && this.helper.context != null) {
            this.helper.screenWidth = VDeviceUtils.getScreenWidth(this.helper.context);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("TabLayoutAnimationUtils", "横竖屏或内外折叠屏切换 mScreenWidth" + this.helper.screenWidth);
            }
        }
    }
}
