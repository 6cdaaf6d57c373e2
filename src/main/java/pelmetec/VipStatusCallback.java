/*
 * Receives the result of the VIP member query posted by CheckVipComponentsTask. It refreshes
 * widget status for the captured component list using the shared widgetNames. A query error
 * reports 402. A state of 401 or an empty state reports 401, and 400 reports 400, both of which
 * cancel the trial timer. A state of 200 reports 200 and records the VIP widget use time.
 */
package pelmetec;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widgets.WidgetUtils;
import com.evmerel.theme.widgets.WidgetWorkHelper;

import java.util.List;

public final class VipStatusCallback implements GetVipMemberInformationQuery.Callbacks {
    public final List components;

    public VipStatusCallback(List components){
        this.components = components;
    }

    @Override
    public void updateVipError(MemberInformationQuery query) {
        ThemeLog.error("StartCheckAppComponentsTask", "updateVipError : err 402");
        WidgetUtils.getInstance().widgetStatusRefresh(CheckVipComponentsTask.widgetNames, components, "402");
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery query) {
        WidgetUtils widgetUtils = WidgetUtils.getInstance();
        String vipState = widgetUtils.getVipState(query);
        ThemeLog.error("StartCheckAppComponentsTask", " vipState ：" + vipState);
        // TextUtils.isEmpty is true for null too, so a missing state is handled like 401.
        if ("401".equals(vipState)|| TextUtils.isEmpty(vipState)){
            widgetUtils.widgetStatusRefresh(CheckVipComponentsTask.widgetNames, components,"401");
            WidgetWorkHelper.cancelTryUseTimer(ThemeApp.getInstance());
            return;
        }

        if ("400".equals(vipState)){
            widgetUtils.widgetStatusRefresh(CheckVipComponentsTask.widgetNames,  components, "400");
            WidgetWorkHelper.cancelTryUseTimer(ThemeApp.getInstance());
            return;
        }
        // Any state other than 401, 400, 200 or empty is ignored.
        if ("200".equals(vipState)){
            widgetUtils.widgetStatusRefresh(CheckVipComponentsTask.widgetNames, components, "200");
            WidgetWorkHelper.markVipUseWidgetTime(ThemeApp.getInstance());
            return;
        }
    }
}
