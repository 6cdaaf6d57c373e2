/*
 * A content observer whose observeType decides which DataGatherUtils refresh runs on a settings
 * change. Type 1 updates the system report status, type 2 updates the personalized recommendation
 * setting, and any other value only logs.
 */
package report;

import android.database.ContentObserver;
import android.os.Handler;

import com.evmerel.theme.DataGather.DataGatherUtils;

import wallpaper2.MiscHelpers;

public final class SettingsObserver extends ContentObserver {
    public final int observeType;

    public SettingsObserver(Handler handler, int observeType) {
        super(handler);
        this.observeType = observeType;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        MiscHelpers.logBoolean("onChange, selfChange = ", selfChange, "SettingsObserverManager");
        int type = this.observeType;
        // selfChange is only logged; the choice of refresh depends on observeType alone.
        if (type != 1) {
            if (type == 2) {
                DataGatherUtils.updatePersonalizedRecommend();
                return;
            }
            return;
        }
        DataGatherUtils.updateSystemReportStatus();
    }
}
