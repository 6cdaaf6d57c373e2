/*
 * Consumes the result of a widget apply and, only on success, finishes the apply for one widget
 * container. It reads the widget fields from widgetJson, rebuilds an engine widget JSON with the
 * container id, use stat and apply scene, and asks CommonUtils2 to refresh the engine. It then
 * records the widget in the database, posts a WidgetApplyCallbackEvent and stores per-container
 * values in MMKV. Reporting follows, including a first-use report for VIP widgets. Any other
 * result does nothing.
 */
package app.preview.callbacks;

import android.text.TextUtils;

import app.eventbus.EventBusHelper;
import app.rx.ResultConsumer;
import app.text.StringBuilderHelper;
import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.WidgetApplyCallbackEvent;
import com.evmerel.theme.widgets.WidgetUtils;
import com.evmerel.theme.widgets.WidgetWorkHelper;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;

import java.util.Map;

public final class WidgetApplyCallback implements ResultConsumer<ResApplyManager.Result> {

    public final ThemeItem themeItem;
    public final String widgetJson;
    public final int containerWidgetId;
    public final String useStat;
    public final String applyScene;
    public WidgetApplyCallback(ThemeItem themeItem, String widgetJson, int containerWidgetId, String applyScene) {
        this.themeItem = themeItem;
        this.widgetJson = widgetJson;
        this.containerWidgetId = containerWidgetId;
        // useStat is fixed at "200" for every instance and goes into both the engine JSON and the
        // database record.
        this.useStat = "200";
        this.applyScene = applyScene;
    }

    @Override
    public void accept(ResApplyManager.Result applyResult) {
        if (ResApplyManager.Result.SUCCESS == applyResult) {
            c_2.s(new StringBuilder("copyWidgetFiles success, start to nofity: uuid = ").
                    append(widgetJson).append(" , containerWidgetId = ").
                    append(containerWidgetId).append(" ,useStat = ").
                    append(useStat).append(" , applyScene = "), applyScene, "ResBasePreview");
            ThemeLog.d("ResBasePreview",
                    StringBuilderHelper.appendAll(new StringBuilder("notificationEngineAppWidget : uuid =").append(widgetJson)
                    .append(" , containerWidgetId = ").append(containerWidgetId), " ,useStat = ", useStat,
                    " , applyScene = ", applyScene));
            // Keys missing from the parsed map fall back to "-1", and the background alpha to
            // "255", so the engine JSON gets a value for every field.
            Map<String, String> map = WidgetUtils.getInstance().parseJsonStringToMap(widgetJson);
            String resId = map.getOrDefault("resId", "-1");
            String packageId = map.getOrDefault("packageId", "-1");
            String widgetName = map.getOrDefault("widgetName", "-1");
            String right = map.getOrDefault("right", "-1");
            String path = map.getOrDefault("path", "-1");
            String widgetExtra = map.getOrDefault("widgetExtra", "-1");
            // The container id as text, e.g. 37 becomes "37", feeds the engine JSON, the database
            // record and the MMKV keys below.
            String containerId = String.valueOf(containerWidgetId);
            String backgroundAlpha = map.getOrDefault("widget_background_alpha", "255");
            String engineWidgetJson = WidgetUtils.getInstance()
                    .createWidgetJsonString(resId, packageId, widgetName, right, containerId, useStat, "", applyScene,
                    path, widgetExtra, backgroundAlpha, "");
            // The widget name here is read straight from the map, so it is null rather than "-1"
            // when the key is absent.
            CommonUtils2.getInstance().notificationEngineRefresh(false, "", engineWidgetJson, map.get("widgetName"));
            // widgetExtraId becomes the "id" field of the widgetExtra JSON; an empty widgetExtra,
            // a null parse result or an empty id each give "-1". A missing widgetExtra key arrives
            // as "-1", which is not empty, so it also goes through the parse.
            String widgetExtraId;
            if (!TextUtils.isEmpty(widgetExtra)) {
                Map<String, String> extraMap = WidgetUtils.getInstance().parseJsonStringToMap(widgetExtra);
                if (extraMap != null) {
                    widgetExtraId = extraMap.get("id");
                    if (TextUtils.isEmpty(widgetExtraId)) {
                        ThemeLog.e("ResBasePreview", "get WidgetExtra.ID from stringStringMap is null");
                        widgetExtraId = "-1";
                    }
                } else {
                    ThemeLog.e("ResBasePreview", "stringStringMap is null");
                    widgetExtraId = "-1";
                }
            } else {
                widgetExtraId = "-1";
            }
            // VIP widgets are reported only the first time they are applied
            if (TextUtils.equals(map.get("right"), "vip")) {
                // First use is judged by whether widgetExtraId is already in the database, and
                // this check runs before applyWidgetUpdateDatabase below records the current
                // apply.
                if (!ResDbUtils.queryIsExistWidgetId(ThemeApp.getInstance(), widgetExtraId)) {
                    WidgetUtils.getInstance().applicationWidgetReporting(map);
                    ThemeLog.i("ResBasePreview", " - Need to report");
                } else {
                    ThemeLog.i("ResBasePreview", " + No need to report");
                }
            }
            WidgetInfoInUse widgetInfoInUse = WidgetUtils.getInstance()
                    .createRecordApplicationWidgetData(resId, containerId, right, widgetName, useStat, applyScene,
                    packageId, widgetExtraId);
            WidgetUtils.getInstance().applyWidgetUpdateDatabase(widgetInfoInUse);
            // The event and the global "widget" setting use the raw map values, which are null
            // when resId or packageId is absent, unlike the "-1" defaults used above.
            EventBusHelper.getDefault().post(new WidgetApplyCallbackEvent(map.get("resId")));
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "widget", map.get("packageId"));
            MmkvUtils.putBooleanValue("isVipFreeUse", n_2.j("16", containerId), themeItem.isVipFreeUse());
            // The apply time in epoch milliseconds, type "0", the related-resource flag and the
            // paid flag are each stored under "16" + containerId, e.g. "1637" for container 37.
            MmkvUtils.putStringValue("applicationTime", "16" + containerId, String.valueOf(System.currentTimeMillis()));
            MmkvUtils.putStringValue("applicationType", "16" + containerId, "0");
            MmkvUtils.putBooleanValue("isRelateRes", "16" + containerId, themeItem.isRelateRes());
            MmkvUtils.putBooleanValue("is_Payed", "16" + containerId, themeItem.getHasPayed());
            VivoDataReporter.getInstance().reportApplyStatusMembershipShare();
            // The apply status report uses type 16, the id ThemeUtils gives as currently in use
            // for that type, the item's package id and name, and a status computed from the item.
            String currentUseId = ThemeUtils.getCurrentUseId(16);
            VivoDataReporter.getInstance()
                    .reportApplyStatus(16, currentUseId, themeItem.getPackageId(), 0,
                    VivoDataReporter.calculateNewResStatus(themeItem), themeItem.getName());
            if (themeItem.isIntendedForVipUse()) {
                WidgetWorkHelper.markVipUseWidgetInfo(ThemeApp.getInstance(), themeItem);
            }
        }
    }
}
