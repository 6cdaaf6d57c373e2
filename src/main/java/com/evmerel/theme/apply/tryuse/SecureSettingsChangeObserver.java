/*
 * Clears the records of widgets the launcher has removed and applies pending drag mappings, using
 * JSON lists stored in Android secure settings. The shared instance comes from the Instance
 * holder. removeComponentNotification reads the delete collection and marks each container's
 * application type. For each entry it finds the widget's in-use record, deletes the record and its
 * static data, and posts a removal event. Once the list is used up it clears the setting, asks for
 * reporting to stop for VIP widgets, and deletes the removed widgets' resources. Both public
 * methods are synchronized on the instance, so two calls never run over the same setting at once.
 */
package com.evmerel.theme.apply.tryuse;

import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.RemoveComponent;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.WidgetApplyStatusRemoveEvent;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;
import app.format.TextHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * 移除widget的信息，已经插入的数据记录均进行删除
 */
@RestrictedUsage(supportRegions = 1)
public class SecureSettingsChangeObserver {
    private static final String TAG = "SecureSettingsChangeObserver";

    /**
     * VIP widgets in use (right "vip", use status "200") collected by the last
     * removeComponentNotification run; a new list replaces it on every run that has a delete list.
     */
    public ArrayList<WidgetInfoInUse> mWidgetInfoInUses;

    public static final String WIDGET_DELETE_COLLECTION = "widget_delete_collection";
    public static final String WIDGET_DRAG_MAPPING = "widget_drag_mapping";

    /**
     * Holder class: the JVM builds the single instance the first time getInstance touches
     * Instance, and class initialization makes that creation thread-safe.
     */
    public static class Instance {
        private static final SecureSettingsChangeObserver instance = new SecureSettingsChangeObserver();

        private Instance() {}
    }

    public static SecureSettingsChangeObserver getInstance() {
        return Instance.instance;
    }

    //移除的情况要防止该容器widgetId是否已经被插入过数据库，如果有则删除，如果没有生成有效的数据，一样进行删除
    public synchronized int removeComponentNotification(){
        // An empty or missing setting skips all cleanup, but the method still returns the VIP
        // count from the database.
        String jsonString = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), WIDGET_DELETE_COLLECTION);
        ThemeLog.e(TAG, "delete Applied widget information ： " + jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            // Maps widget UID to "resId_sp_widgetId"; a repeated UID overwrites the earlier value,
            // so each UID's resources are deleted only once.
            HashMap<String, String> unResSizeMap = new HashMap<>();
            RemoveComponent removeComponent = JsonParseUtils.getDeleteResourceInformationAnalysis(jsonString);
            if (removeComponent.getDeleteList() != null) {
                List<RemoveComponent.DeleteList> deleteList = removeComponent.getDeleteList();
                for (int i = 0; i < deleteList.size(); i++){
                    // The key is "16" followed by the container widget id, as the widget apply
                    // writes it and the apply-status report reads it (container 5 gives "165").
                    MmkvUtils.putStringValue("applicationType",
                            "16" + deleteList.get(i).getContextWidgetId(), "2");
                }
                // One status report covers the whole batch; it is sent after all keys are written,
                // not once per entry.
                VivoDataReporter.getInstance().reportApplyStatusMembershipShare();

            }
            if (removeComponent.getDeleteList() != null) {
                List<RemoveComponent.DeleteList> deleteList = removeComponent.getDeleteList();
                Iterator<RemoveComponent.DeleteList> iterator = deleteList.iterator();
                // Entries are removed through the iterator as they are handled, so the list
                // shrinks and an emptied list marks the end of the batch.
                mWidgetInfoInUses = new ArrayList<>();
                while (iterator.hasNext()) {
                    RemoveComponent.DeleteList deleteInfo = iterator.next();
                    int contextWidgetId = deleteInfo.getContextWidgetId();
                    WidgetInfoInUse uses = ResDbUtils.queryWidgetUseInfoByContainerWidgetId(ThemeApp.getInstance(), ResDbUtils.getWidgetUseInfoUri(), contextWidgetId + "");
                    // With no database row, the in-tab widget info is tried and written to the
                    // database, so the cleanup below acts on a real record; if that also fails,
                    // the entry is dropped.
                    if (uses == null) {
                        uses = BusinessAbilityHelper.getWidgetInfoInTab(contextWidgetId + "");
                        if (uses != null) {
                            ResDbUtils.insertDb(ThemeApp.getInstance(), ResDbUtils.getWidgetUseInfoUri(), uses);
                        } else {
                            iterator.remove();
                            // For example, if the last of two entries has no record, the iterator
                            // has no next element, so the setting is still cleared.
                            if (deleteList.size() == 0 || !iterator.hasNext()) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), WIDGET_DELETE_COLLECTION, "");
                            }
                            continue;
                        }
                    }
                    if(TextUtils.equals("vip", uses.getRight()) && TextUtils.equals(uses.getUseStat(), "200")){
                        mWidgetInfoInUses.add(uses);
                    }
                    // For example, resId "12" and widgetId "3" are stored as "12_sp_3" and split
                    // back into "12" and "3" below.
                    unResSizeMap.put(uses.getWidgetUId(), uses.getResId() + "_sp_" +uses.getWidgetId());
                    // Static data and the database row are both keyed by the container widget id,
                    // not the widget UID.
                    BusinessAbilityHelper.deleteInfoInStaticData(contextWidgetId+"");
                    ResDbUtils.deleteWidgetUseInfoByContainerWidgetId(ThemeApp.getInstance(), ResDbUtils.getWidgetUseInfoUri(), contextWidgetId + "");
                    WidgetApplyStatusRemoveEvent removeEvent = new WidgetApplyStatusRemoveEvent(1);
                    EventBusHelper.getDefault().post(removeEvent);
                    iterator.remove();
                    ThemeLog.e(TAG, "removeComponentNotification deleteList.size() : " + deleteList.size());
                    ThemeLog.e(TAG, "removeComponentNotification contextWidgetId : " + contextWidgetId);
                    // With two entries, the first removal leaves one element and hasNext is true.
                    // The second removal leaves zero, so the setting is cleared and VIP reporting
                    // is turned off only once, after the last entry.
                    if (deleteList.size() == 0 || !iterator.hasNext()) {
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), WIDGET_DELETE_COLLECTION, "");
                        if(mWidgetInfoInUses != null && mWidgetInfoInUses.size() > 0){
                            ThemeLog.e(TAG, "removeComponentNotification mWidgetInfoInUses : " + mWidgetInfoInUses.toString());
                            BusinessAbilityHelper.disableWidgetReporting("-1",mWidgetInfoInUses,true);
                        }
                    }
                }
                // Static data is written to file once, after all deletions, not for each entry.
                BusinessAbilityHelper.flushStaticDtatToFile();
                for (Map.Entry<String, String> entry : unResSizeMap.entrySet()) {
                    String resId = entry.getKey();
                    String[] splitwidgetIdAndwidgetSize = entry.getValue().split("_sp_");
                    // Passes the map key (widget UID) followed by the split resource id and widget
                    // id.
                    BusinessAbilityHelper.queryAndDeleteRemovedWidgetRes(ThemeApp.getInstance(),
                            resId, splitwidgetIdAndwidgetSize[0], splitwidgetIdAndwidgetSize[1]);
                }
            }
        }
        // The count is read again from the database after the deletions, so the caller sees how
        // many VIP widgets remain.
        int count = BusinessAbilityHelper.getWidegtVIPCountFromDb(ThemeApp.getInstance());
        ThemeLog.v(TAG, WIDGET_DELETE_COLLECTION + " : " + jsonString + " , count is " + count);
        return count;
    }

    public synchronized void upDateSource(){
        String jsonString = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), WIDGET_DRAG_MAPPING);
        ThemeLog.d(TAG, "upDateSource jsonString : " + jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                // A TypeToken is needed because Gson cannot learn the generic Map<String, Object>
                // type from a Class object alone.
                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                Map<String, Object> map = new Gson().fromJson(jsonString, type);
                Set<String> keys = map.keySet();
                ThemeLog.d(TAG, "upDateSource keySet : " + keys);
                Iterator<String> iterator = keys.iterator();
                if (iterator.hasNext()) {
                    String key = iterator.next();
                    TextHelper.assertNull(map.get(key));
                    throw null;
                }
                // The drag mapping is cleared here only when the parsed map has no keys.
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), WIDGET_DRAG_MAPPING, "");
            } catch (Exception e) {
                // Any parse or processing error is logged and the setting is left unchanged for
                // the next call.
                ThemeLog.e(TAG, "upDateSource : " + e.getMessage());
            }
        }
    }
}
