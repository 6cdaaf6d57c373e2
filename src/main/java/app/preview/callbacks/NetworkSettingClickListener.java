/*
 * Opens the system network settings from the application context; any exception from that call is
 * caught and its message is logged, so the click cannot crash the preview.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

public final class NetworkSettingClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        try {
            CommonUtils2.gotoNetworkSetting(ThemeApp.getInstance());
        } catch (Exception e) {
            ThemeLog.e("ResPreviewOnline", "mNetworkSetting.setOnClickListener e:" + e.getMessage());
        }
    }
}
