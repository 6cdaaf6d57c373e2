/*
 * Background task that checks widget resources that use VIP components. It refills the static
 * widgetNames list with three widget sizes. If the widget engine app is not installed, it clears
 * the relationship table. Otherwise, when the network is connected, it reads the resources in use:
 * a logged-in account posts a member query whose VipStatusCallback reports the status later, and
 * without login it reports status 400 at once. doInBackground returns null on every path.
 */
package pelmetec;

import com.evmerel.theme.utils.CommonUtils2;
import android.os.AsyncTask;

import com.evmerel.theme.ThemeActivityLifecycle;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.widgets.WidgetUtils;
import app.account.BusinessAbilityHelper;

import java.util.ArrayList;
import java.util.List;

public final class CheckVipComponentsTask extends AsyncTask<String, Void, String> {
    /**
     * Shared with VipStatusCallback, which reads it when the query answers, and refilled on each
     * run.
     */
    public static final ArrayList widgetNames = new ArrayList();

    public CheckVipComponentsTask() {
        ThemeLog.info("StartCheckAppComponentsTask", "StartCheckAppComponentsTask");
    }

    @Override
    public String doInBackground(String... urlArr) {
        // Clearing first keeps the list at three entries across repeated runs.
        widgetNames.clear();
        widgetNames.add("widget_2x2");
        widgetNames.add("widget_4x2");
        widgetNames.add("widget_4x4");
        if (!CommonUtils2.getInstance().isWidgetEngineAppInstalled()) {
            WidgetUtils.getInstance().clearRelationshipTable();
            ThemeLog.info("StartCheckAppComponentsTask", "clear all data");
        }
        else if(!NetworkUtilities.isNetworkDisConnect())
        {
            WidgetUtils widgetUtils = WidgetUtils.getInstance();

            List useVipComponentResources = widgetUtils.getUseVipComponentResources();
            ThemeLog.info("StartCheckAppComponentsTask", "useVipComponentResources.size()     ： " + useVipComponentResources.size());
            ThemeLog.info("StartCheckAppComponentsTask", "useVipComponentResources.toString() ： " + useVipComponentResources.toString());
            if (BusinessAbilityHelper.isLogin()) {
                // The early returns on an empty list leave ThemeActivityLifecycle.isScanning
                // untouched; only the reporting or querying paths reach the reset below.
                if (useVipComponentResources.size() == 0) {
                    ThemeLog.info("StartCheckAppComponentsTask", "no vip");
                    return null;
                }

                GetVipMemberInformationQuery vipMemberInformationQuery = new GetVipMemberInformationQuery();
                vipMemberInformationQuery.setCallbacks(new VipStatusCallback(useVipComponentResources));

                // The query runs as its own task with a single empty-string argument, and its
                // answer arrives through VipStatusCallback.
                ThreadManager.getInstance().postTask(vipMemberInformationQuery, new String[]{ ""});
            } else {
                ThemeLog.info("StartCheckAppComponentsTask", "Account not logged in ");
                if (useVipComponentResources.size() == 0) {
                    ThemeLog.info("StartCheckAppComponentsTask", "Account not logged in  - Represents that no application VIP currently uses resources");
                    return null;
                }
                ThemeLog.info("StartCheckAppComponentsTask", "Account not logged in  - Abnormal reporting");
                // Without login, resources in use are reported as 400 without any query.
                WidgetUtils.getInstance().widgetStatusRefresh(widgetNames, useVipComponentResources, "400");
            }
            // This runs right after the query is posted, so it does not wait for the answer.
            ThemeActivityLifecycle.isScanning = false;
        }
        return null;
    }

    @Override
    public void onPostExecute(String str) {
        super.onPostExecute(str);
    }
}
