/*
 * Helpers for home-screen widgets built from downloaded resources. They remove the widgets'
 * install files, keep the records of widgets in use in step, and refresh vip widgets after a
 * membership check. Records live in two stores: a content-provider table reached through
 * ResDbUtils, and a copy held by WidgetsStateManager. Writes go to both, and when the table is
 * empty the copy is used in its place. A vip refresh runs from getUseVipComponentResources into
 * getSecondVerificationVipApplyResource, which either posts a server status check or, offline,
 * calls startRefreshingWidgetStatus directly; that method reports the state on a worker thread and
 * then, size by size, rewrites the matching records and sends their JSON to the widget engine.
 * File removal starts in queryAndDeleteRemovedWidgetRes, which deletes a widget zip and then the
 * resource folder once the table no longer references them.
 */
package com.evmerel.theme.widgets;

import com.evmerel.theme.utils.CommonUtils2;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;

import com.evmerel.theme.DataGather.DataReportTask;
import com.evmerel.theme.DataGather.MultiModeReportTask;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.task.GetCheckResourceStatusTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ZipUtils;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import pelmetec.CheckVipComponentsTask;

/**
 * Methods are reached either statically or through getInstance(). The class declares no fields, so
 * the shared instance carries no state between calls.
 */
public final class WidgetUtils {

    /**
     * Deletes the whole install folder of a widget resource.
     *
     * @param resId resource id of the widget
     */
    public static void deleteWidgetFolder(String resId) {
        // An empty id returns before any path is built; otherwise the resource path below would
        // collapse to the install root plus a slash, and the root would be deleted.
        if (TextUtils.isEmpty(resId)) {
            ThemeLog.d("WidgetUtils", "deleteWidgetFileFolder :param is null");
            return;
        }
        ThemeLog.d("WidgetUtils", "deleteRemovedWidgetRes :  resId :" + resId);
        try {
            // The resource folder is the install root with the id and a slash appended; for
            // example, root plus "abc" gives root + "abc/".
            String dataInsPath = InstallPathUtils.getDataInstallPath(16);
            File file = new File(dataInsPath);
            if (!file.exists()) {
                ThemeLog.d("WidgetUtils", "deleteRemovedWidgetRes : " + file.getPath() + " not exits");
                return;
            }
            // Permissions on the install root are adjusted before the resource folder is looked up
            // and then removed recursively by ZipUtils.deleteFile.
            ThemeUtils.chmodDir(file);
            String resPath = dataInsPath + resId + "/";
            File resIdDir = new File(resPath);
            if (!resIdDir.exists()) {
                ThemeLog.d("WidgetUtils", "deleteRemovedWidgetRes : " + resIdDir.getPath() + " not exits");
                return;
            }
            ZipUtils.deleteFile(resIdDir);
            ThemeLog.d("WidgetUtils", "deleteWidgetFileDirectory success");
        } catch (Exception e) {
            ThemeLog.d("WidgetUtils", "deleteRemovedWidgetRes err:", e);
        }
    }


    /**
     * Deletes the zip of one widget inside the install folder of its resource.
     *
     * @param resId    resource id of the widget
     * @param widgetId file name of the widget zip
     */
    public static void deleteWidgetZip(String resId, String widgetId) {
        // Both ids are required. With an empty widgetId, the File built below from the widget
        // folder and an empty child would name the widget folder itself.
        if (TextUtils.isEmpty(resId) || TextUtils.isEmpty(widgetId)) {
            ThemeLog.d("WidgetUtils", "deleteRemovedWidgetRes :param is null");
            return;
        }
        ThemeLog.d("WidgetUtils", "deleteRemovedWidgetRes :  resId :" + resId + " ,widgetId :" + widgetId);
        try {
            String dataInsPath = InstallPathUtils.getDataInstallPath(16);
            File file = new File(dataInsPath);
            if (!file.exists()) {
                ThemeLog.d("WidgetUtils", "deleteRemovedWidgetRes : " + file.getPath() + " not exits");
                return;
            }
            ThemeUtils.chmodDir(file);

            // The zip is looked up at root + resId + "/widget/" + widgetId. Each level is checked
            // for existence, and its permissions are adjusted before the code descends to the
            // next.
            String resPath = dataInsPath + resId + "/";
            File resIdDir = new File(resPath);
            if (!resIdDir.exists()) {
                ThemeLog.d("WidgetUtils", "deleteRemovedWidgetRes : " + resIdDir.getPath() + " not exits");
                return;
            }
            ApplyThemeUtils.chmodFile(resIdDir);
            String widgetPath = dataInsPath + resId + "/" + "widget";

            File widgetDir = new File(widgetPath);
            // A missing widget folder ends the call without a log line, unlike the other
            // missing-path cases.
            if (!widgetDir.exists()) {
                return;
            }
            ThemeUtils.chmod(widgetDir);

            File widgetIdZip = new File(widgetDir, widgetId);
            if (!widgetIdZip.exists()) {
                ThemeLog.d("WidgetUtils", "deleteRemovedWidgetRes : " + widgetIdZip.getPath() + " not exits");
                return;
            }
            // Only this one file is removed. The resource folder stays even if it is now empty;
            // removing it is left to deleteWidgetFolder.
            widgetIdZip.delete();
            ThemeLog.d("WidgetUtils", "deleteRemovedWidgetRes : remove widget zip");
            ThemeLog.d("WidgetUtils", "deleteRemovedWidgetRes success");
        } catch (Exception e) {
            ThemeLog.e("WidgetUtils", "deleteRemovedWidgetRes err :", e);
        }
    }

    /**
     * Returns the lazily created shared instance. The holder class is loaded on the first call, so
     * the JVM class-initialisation rules make the creation thread-safe.
     */
    public static WidgetUtils getInstance() {
        return WidgetUtilsHolder.instance;
    }

    private static final class WidgetUtilsHolder {
        static final WidgetUtils instance = new WidgetUtils();
    }

    /**
     * Picks the widgets whose size matches and sets their use state.
     * @param useStat use state for vip widgets
     * @param widgetSize widget size, e.g. widget_2x2
     * @param widgetInfoInUseList widgets in use
     * @return the matching widgets
     */
    public List<WidgetInfoInUse> differentTypesExtraction(String useStat, String widgetSize, List<WidgetInfoInUse> widgetInfoInUseList){
        List<WidgetInfoInUse> widgetInfoInUseOffline = new ArrayList<>();
        for (int i = 0; i < widgetInfoInUseList.size(); i++) {
            WidgetInfoInUse widgetInfoInUse = widgetInfoInUseList.get(i);
            String widgetId = widgetInfoInUse.getWidgetId();
            // The pattern removes a leading "widget_" with its digits and underscore, and any
            // trailing "_digits". For example, "widget_12_2x2_3" becomes "2x2", which then passes
            // the substring test against "widget_2x2".
            Pattern pattern = Pattern.compile("widget_\\d*_|_\\d+$");
            Matcher matcher = pattern.matcher(widgetId);
            // strips prefix and index so only the size part is left
            String widgetSizeExtract = matcher.replaceAll("");
            if (widgetSize.contains(widgetSizeExtract)){
                ThemeLog.i("WidgetUtils", "differentTypesExtraction useStat : " + useStat);
                ThemeLog.i("WidgetUtils", "differentTypesExtraction getRight : " + widgetInfoInUse.getRight());
                // Records are changed in place and the same references go into the result, so the
                // caller's input list also sees the new use states. Non-vip widgets always get
                // "200", whatever useStat is.
                if (TextUtils.equals(widgetInfoInUse.getRight(),"vip")){
                    widgetInfoInUse.setUseStat(useStat);
                }else {
                    widgetInfoInUse.setUseStat("200");
                }
                widgetInfoInUseOffline.add(widgetInfoInUse);
            }
        }
        ThemeLog.i("WidgetUtils", "differentTypesExtraction result.size : " + widgetInfoInUseOffline.size() + ", result.toString : " + widgetInfoInUseOffline.toString());
        return widgetInfoInUseOffline;
        }


    /**
     * Arguments go to the WidgetInfoInUse constructor in the same order, so callers must keep
     * right before containerWidgetId and pkgId before widgetUId.
     */
    public WidgetInfoInUse createRecordApplicationWidgetData(String resId, String widgetId,String right, String containerWidgetId, String containerType, String useStat,String pkgId,String widgetUId){
        return new WidgetInfoInUse(resId, widgetId,right, containerWidgetId,containerType,useStat,pkgId,widgetUId);
    }

    /**
     * The eight keys match the record's field names one to one, so the map can be passed straight
     * to a content-provider insert or update.
     */
    public ContentValues databaseInsertionDataUnification(WidgetInfoInUse widgetInfoInUse){
        ContentValues contentValues = new ContentValues();
        contentValues.put("resId", widgetInfoInUse.getResId());
        contentValues.put("containerWidgetId", widgetInfoInUse.getContainerWidgetId());
        contentValues.put("right", widgetInfoInUse.getRight());
        contentValues.put("widgetId", widgetInfoInUse.getWidgetId());
        contentValues.put("useStat", widgetInfoInUse.getUseStat());
        contentValues.put("containerType", widgetInfoInUse.getContainerType());
        contentValues.put("pkgId", widgetInfoInUse.getPkgId());
        contentValues.put("widgetUId", widgetInfoInUse.getWidgetUId());
        return contentValues;
    }

    public void updateRelationalTableInformation(WidgetInfoInUse widgetInfoInUse){
        ThemeLog.i("WidgetUtils", "updateRelationalTableInformation : " + widgetInfoInUse.toString());
        // The table row selected by containerWidgetId is written first, and the record is then
        // mirrored into WidgetsStateManager so both stores carry the change.
        ResDbUtils.updateWidgetUseInfoByContainerWidgetId(ThemeApp.getInstance(), ResDbUtils.getWidgetUseInfoUri(),widgetInfoInUse.getContainerWidgetId(),widgetInfoInUse);
        WidgetsStateManager.getInstance().updateInfoInTab(widgetInfoInUse);
    }

    public void applyWidgetUpdateDatabase(WidgetInfoInUse widgetInfoInUse){
        try {
            // This inserts rather than updates. If the table insert throws, the
            // WidgetsStateManager copy is skipped and the error is only logged.
            ResDbUtils.insertDb(ThemeApp.getInstance(), ResDbUtils.getWidgetUseInfoUri(), widgetInfoInUse);
            WidgetsStateManager.getInstance().insertWidgetInfoInTab(widgetInfoInUse);
            ThemeLog.e("WidgetUtils", " applyWidgetUpdateDatabase  widgetInfoInUse \uff1a " + widgetInfoInUse.toString());
        } catch (Exception e) {
            ThemeLog.e("WidgetUtils", "applyWidgetUpdateDatabase err : " + e.getMessage());
        }
    }


    public String createWidgetJsonString(String resId,String packageId,String widgetName,String right,String path,String widgetExtra){
        // org.json removes a key that is put with a null value, so null arguments leave their
        // fields out and readers must allow missing keys. If a put fails, the partly built object
        // is still serialised.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resId",resId);
            jsonObject.put("packageId",packageId);
            jsonObject.put("widgetName",widgetName);
            jsonObject.put("right",right);
            jsonObject.put("path",path);
            jsonObject.put("widgetExtra",widgetExtra);
        } catch (Exception e) {
            ThemeLog.e("WidgetUtils","createWidgetJsonString : "+e.getMessage());
        }
        return jsonObject.toString();
    }

    public String createWidgetJsonString(String resId,String packageId,String widgetName,String right,String containerWidgetId,String useStat,String widgetType,String source,String path,String widgetExtra,String widgetBackgroundAlpha,String widgetEditInfo){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resId",resId);
            jsonObject.put("packageId",packageId);
            jsonObject.put("widgetName",widgetName);
            jsonObject.put("right",right);
            jsonObject.put("containerWidgetId",containerWidgetId);
            // useStat and widget_edit_info are added only when non-empty. The alpha and edit keys
            // are snake case while the others are camel case, so readers must use the exact names.
            if (!TextUtils.isEmpty(useStat)){
                jsonObject.put("useStat",useStat);
            }
            jsonObject.put("widgetType",widgetType);
            jsonObject.put("source",source);
            jsonObject.put("path",path);
            jsonObject.put("widgetExtra",widgetExtra);
            jsonObject.put("widget_background_alpha",widgetBackgroundAlpha);
            if (!TextUtils.isEmpty(widgetEditInfo)){
                jsonObject.put("widget_edit_info",widgetEditInfo);
            }

        } catch (Exception e) {
            ThemeLog.e("WidgetUtils","createWidgetJsonString : "+e.getMessage());
        }
        return jsonObject.toString();
    }

    public String createDynamicJsonArray(List<WidgetInfoInUse> widgetInfoInUses){

        // A null or empty list gives "" rather than "[]"; any other list goes through
        // GsonUtil.bean2Json as a whole.
        if (widgetInfoInUses == null || widgetInfoInUses.size() == 0) {
            return "";
        }
        return GsonUtil.bean2Json(widgetInfoInUses);
    }

    /**
     * Joins the distinct resource ids of the widgets with commas.
     */
    public String getListResId(List<WidgetInfoInUse> widgetInfoInUses){
        if(widgetInfoInUses != null && widgetInfoInUses.size() > 0){
            ThemeLog.i("WidgetUtils","getListResId widgetInfoInUses : " + widgetInfoInUses.size());
            StringBuilder multipleIds = new StringBuilder();
            if (widgetInfoInUses.size() > 0){
                for (int i = 0; i < widgetInfoInUses.size(); i++) {
                    if ((widgetInfoInUses.size() - 1) >= i) {
                        // A null resId is appended as the text "null" and then appears in the
                        // result like any other id.
                        multipleIds.append(widgetInfoInUses.get(i).getResId()).append(",");
                    }
                }
            }
            if (!TextUtils.isEmpty(multipleIds.toString())) {
                // Example: ids r1, r2, r1 build "r1,r2,r1,". The split drops the trailing empty
                // piece, the LinkedHashSet keeps r1 then r2, and the result is "r1,r2". If every
                // id is empty, ",," splits to no pieces and "" is returned.
                String[] idArray = multipleIds.toString().split(",");
                Set<String> idSet = new LinkedHashSet<>(Arrays.asList(idArray));
                // keeps the first occurrence order while dropping duplicates
                String result = String.join(",", idSet);
                if (result.endsWith(",")) {
                    result = result.substring(0, result.length() - 1);
                }
                return result;
            }else {
                ThemeLog.i("WidgetUtils","getListResId result : " + null);
            }
        }
        // A null or empty list gives "", which getSecondVerificationVipApplyResource treats as
        // nothing to check.
        return "";
    }

    /**
     * Reports the use state of the given widgets.
     * @param useStat vip state
     * @param widgetInfoInUses widgets in use
     * @param isDeactivate whether the widgets are deactivated
     */
    public void disableWidgetReporting( String useStat,List<WidgetInfoInUse> widgetInfoInUses,boolean isDeactivate) {
        ThemeLog.i("WidgetUtils", "disableWidgetReporting  : ");
        // An empty list posts no task, so nothing is reported.
        if (widgetInfoInUses == null || widgetInfoInUses.size() == 0) {
            return;
        }
        ThemeLog.i("WidgetUtils", "disableWidgetReporting vipState : " + useStat + ", widgetInfoInUseList.toString : " + widgetInfoInUses.toString() + ", isDeactivate : " + isDeactivate);
        // The report runs on a ThreadManager worker thread; this instance is passed to the task
        // along with the list, the state and the deactivation flag.
        ThreadManager.getInstance().postRunnable(new MultiModeReportTask(this,widgetInfoInUses,useStat,isDeactivate));
    }

    public void applicationWidgetReporting(Map<String,String> map){
        if (map == null) {
            return;
        }
        ThemeLog.i("WidgetUtils", "applicationWidgetReporting : " + map.toString());
        // The map goes to DataReportTask unchanged on a worker thread; a null map is dropped
        // without a log line.
        ThreadManager.getInstance().postRunnable(new DataReportTask(map,4));
    }

    /**
     * Returns the widgets in use that need vip rights; restores the database from the backup table when it is empty.
     */
    public List<WidgetInfoInUse> getUseVipComponentResources(){
        List<WidgetInfoInUse> widgetInfoInUses = new ArrayList<>();
        // The table is read first. Only when it is empty is the WidgetsStateManager copy used, and
        // if the copy has records the table is rebuilt from it.
        List<WidgetInfoInUse> widgetInfoInUses1 = ResDbUtils.queryWidgetUseInfoList(ThemeApp.getInstance(), ResDbUtils.getWidgetUseInfoUri());
        ThemeLog.i("WidgetUtils", "getUseVipComponentResources widgetInfoInUses1  size     : " + widgetInfoInUses1.size());
        ThemeLog.i("WidgetUtils", "getUseVipComponentResources widgetInfoInUses1 toString  : " + widgetInfoInUses1.toString());
        WidgetsStateManager widgetsStateManager = WidgetsStateManager.getInstance();
        List<WidgetInfoInUse> allDecryInfoFromTab  ;
        if (widgetInfoInUses1.size() == 0){
            allDecryInfoFromTab = widgetsStateManager.getAllDecryInfoFromTab();
            widgetInfoInUses.addAll(allDecryInfoFromTab);
            ThemeLog.i("WidgetUtils", "getUseVipComponentResources allDecryInfoFromTab toString  : " + allDecryInfoFromTab.toString());
            ThemeLog.i("WidgetUtils", "getUseVipComponentResources allDecryInfoFromTab.size     : " + allDecryInfoFromTab.size());
            if (allDecryInfoFromTab.size() > 0){
                // clearRelationshipTable also clears WidgetsStateManager. Each record read above
                // is then written back to both stores through applyWidgetUpdateDatabase, in list
                // order.
                getInstance().clearRelationshipTable();
                for (int i = 0; i < allDecryInfoFromTab.size(); i++) {
                    if ((allDecryInfoFromTab.size() - 1) >= i){
                        WidgetInfoInUse widgetInfoInUse = allDecryInfoFromTab.get(i);
                        applyWidgetUpdateDatabase(widgetInfoInUse);
                    }
                }
            }
        }else {
            widgetInfoInUses.addAll(widgetInfoInUses1);
        }

        if (widgetInfoInUses.size() == 0){
            ThemeLog.i("WidgetUtils", "getUseVipComponentResources null");
            return new ArrayList<>();
        }
        // Filtering happens after the rebuild, so non-vip records are restored to the stores but
        // left out of the result. For example, rights vip, another value, vip return two entries.
        Iterator<WidgetInfoInUse> iterator = widgetInfoInUses.iterator();
        while (iterator.hasNext()) {
            WidgetInfoInUse widget = iterator.next();
            if (!"vip".equals(widget.getRight())) {
                iterator.remove();
            }
        }
        ThemeLog.i("WidgetUtils", "getUseVipComponentResources.toString() \uff1a " + widgetInfoInUses.toString());

        return widgetInfoInUses;
    }

    public void widgetStatusRefresh(List<String> widgetSize,List<WidgetInfoInUse> useVipComponentResources,String statusCode){
        // The sizes and state code are wrapped in a WidgetStatusRefreshCallback for the server
        // check. Offline, that callback is not used and statusCode is applied at once.
        getSecondVerificationVipApplyResource(widgetSize, statusCode,useVipComponentResources, new WidgetStatusRefreshCallback(this, widgetSize, statusCode));
    }

    /**
     * Reports and refreshes the widgets with the given vip state.
     * @param widgetSizes widget sizes to refresh
     * @param widgetInfoInUses widgets in use
     * @param vipState vip state
     */
    public void startRefreshingWidgetStatus(List<String> widgetSizes,List<WidgetInfoInUse> widgetInfoInUses,String vipState){
        ThemeLog.i("WidgetUtils", "startRefreshingWidgetStatus widgetInfoInUses : " + widgetInfoInUses.toString());
        ThemeLog.i("WidgetUtils", "startRefreshingWidgetStatus status : " + vipState);
        // Any state other than "200" is reported as deactivated; for example, "400" or "401" gives
        // isDeactivate true. The report is posted first, then the refresh starts directly in this
        // call.
        getInstance().disableWidgetReporting(vipState,widgetInfoInUses,!TextUtils.equals(vipState,"200"));
        getInstance().refreshDifferentTypesOfData(widgetSizes,vipState,widgetInfoInUses);
    }

    /**
     * Refreshes the widgets of each listed size.
     * @param errType widget sizes to refresh
     * @param status use state to apply
     * @param widgetInfoInUses widgets in use
     */
    public void refreshDifferentTypesOfData(List<String> errType,String status,List<WidgetInfoInUse> widgetInfoInUses){
        ThemeLog.i("WidgetUtils", "refreshDifferentTypesOfData errType : " + status);
        if (widgetInfoInUses == null || widgetInfoInUses.size() == 0 ){
            return;
        }
        ThemeLog.i("WidgetUtils", "refreshDifferentTypesOfData errType : " + status + " ,list : " + errType.toString() + " ,widgetInfoInUseList : " + widgetInfoInUses.toString());
        // Only the three sizes below are recognised. Other entries are skipped, and a size listed
        // twice is refreshed twice.
        for (int i = 0; i < errType.size(); i++) {
            if (TextUtils.equals("widget_2x2",errType.get(i))){
                // Each pass filters the whole input list, and differentTypesExtraction sets use
                // states in place before the records are written and sent.
                List<WidgetInfoInUse> widgetInfoInUse2x2 = getInstance().differentTypesExtraction(status, "widget_2x2",widgetInfoInUses);
                getInstance().notificationRefreshWidget(widgetInfoInUse2x2, "widget_2x2");
            }else if (TextUtils.equals("widget_4x2",errType.get(i))){
                List<WidgetInfoInUse> widgetInfoInUse4x2 = getInstance().differentTypesExtraction(status, "widget_4x2",widgetInfoInUses);
                getInstance().notificationRefreshWidget(widgetInfoInUse4x2, "widget_4x2");
            }else if (TextUtils.equals("widget_4x4",errType.get(i))){
                List<WidgetInfoInUse> widgetInfoInUse4x4 = getInstance().differentTypesExtraction(status, "widget_4x4",widgetInfoInUses);
                getInstance().notificationRefreshWidget(widgetInfoInUse4x4, "widget_4x4");
            }

        }
    }

    /**
     * Updates the relation table and asks the widget engine to refresh.
     */
    public void notificationRefreshWidget(List<WidgetInfoInUse> list,String sizeString){
        // An empty list writes nothing and sends nothing to the engine.
        if (list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                // A clone of each record is written to both stores, while the original list is the
                // one serialised for the engine.
                getInstance().updateRelationalTableInformation(list.get(i).getClone());
            }
            String pointWidgetJsonArray = getInstance().createDynamicJsonArray(list);
            CommonUtils2.getInstance().notificationEngineRefresh(true,pointWidgetJsonArray,"",sizeString);
            ThemeLog.e("WidgetUtils", "notificationRefreshWidget dynamicJsonArray : " + pointWidgetJsonArray + ",widgetName : "+sizeString);
        }
    }

    /**
     * Returns the ui mode of the point widget.
     *
     * @param count point count
     * @return 1 for basic service, 2 for logged in and online with enough points, else 3
     */
    public int getPointWidgetUiMode(int count) {
        // Example: logged in, online, count 99 gives 3; count 100 gives 2; a basic service type
        // gives 1 whatever the count.
        int uiMode = 1;
        if (SharedPrefUtils.isBasicServiceType()) {
            return uiMode;
        }

        if (!SharedPrefUtils.isBasicServiceType() && BusinessAbilityHelper.isLogin() && !NetworkUtilities.isNetworkDisConnect() && count >= 100) {
            uiMode = 2;
        } else {
            ThemeLog.i("WidgetUtils", "common ui mode , isUnlogin = " + (!BusinessAbilityHelper.isLogin()) + " , isNetworkDisConnect = " + NetworkUtilities.isNetworkDisConnect());
            uiMode = 3;
        }

        return uiMode;
    }

    public void getSecondVerificationVipApplyResource(List<String> widgetSize,String vipState,List<WidgetInfoInUse> useVipComponentResources,GetCheckResourceStatusTask.Callback callback){

        // Online, the ids are checked by GetCheckResourceStatusTask on a worker thread and the
        // callback handles the result. If no id is left, nothing is posted and the callback is
        // never invoked.
        if (!NetworkUtilities.isNetworkDisConnect()) {
            String listResId = getListResId(useVipComponentResources);
            ThemeLog.e("WidgetUtils", "getSecondVerificationVipApplyResource listResId : - " + listResId);
            ThemeLog.i("WidgetUtils", "getSecondVerificationVipApplyResource   : " + useVipComponentResources.toString());
            if (!TextUtils.isEmpty(listResId)) {
                GetCheckResourceStatusTask getCheckResourceStatusTask = new GetCheckResourceStatusTask(listResId,useVipComponentResources);
                getCheckResourceStatusTask.setmCallback(callback);
                ThreadManager.getInstance().postTask(getCheckResourceStatusTask,new String[]{""});
            }

        } else {
            // Offline, vipState is applied directly without a server check.
            startRefreshingWidgetStatus(widgetSize, useVipComponentResources, vipState);
        }
    }

    public void updateWidget() {
        ThemeLog.nof("WidgetUtils", "updateWidget");
        // Devices without widget support skip the check; otherwise a CheckVipComponentsTask is
        // posted on ThreadManager.
        if (!CommonUtils2.getInstance().isSupportWidget()) {
            return;
        }
        CheckVipComponentsTask getCheckResourceStatusTask = new CheckVipComponentsTask();
        ThreadManager.getInstance().postTask(getCheckResourceStatusTask,new String[]{""});
    }

    /**
     * Maps the member data to a state code: 401 expired, 400 valid but not activated, 200 active.
     */
    public  String getVipState(MemberInformationQuery instance){
        // "" is returned when there is no member data, or when none of the three cases holds, such
        // as an invalid membership with endTime 0.
        String state = "";
        if (instance == null || instance.getMemberData() == null) {
            return state;
        }
        MemberInformationQuery.MemberData memberData = instance.getMemberData();
        boolean isCurrentUser = memberData.isValid() && memberData.isActivated();
        boolean inExsit = isCurrentUser ? true : false;
        boolean noBelieve = memberData.isValid() && !memberData.isActivated() ? true : false;
        // Expiry needs a non-zero endTime in the past and an invalid membership; for example,
        // endTime one hour ago with isValid false gives "401". Valid data never meets this case,
        // so the two checks below decide it.
        if (memberData.getEndTime() != 0 && memberData.getEndTime() < System.currentTimeMillis() && !memberData.isValid()) {
            return "401";
        } else if (noBelieve) {
            return "400";
        } else if (inExsit) {
            return "200";
        }

        return state;
    }

    public String transferAnyDataString(Object data) {
        // Null gives "" rather than the text "null".
        return data != null ? GsonUtil.bean2Json(data) : "";
    }

    public Map<String, String> parseJsonStringToMap(String sourceString) {
        Gson gson = new Gson();
        Map<String, String> sourceMapData = new HashMap<>();
        try {
            // On malformed input the exception is logged and the empty HashMap is returned. A null
            // source makes Gson return null, which is passed through.
            sourceMapData = gson.fromJson(sourceString, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            ThemeLog.e("WidgetUtils", "parseJsonStringToMap : " + e.getMessage());
        }
        return sourceMapData;
    }

    public void clearRelationshipTable(){
        // The WidgetsStateManager copy is cleared before every table row is deleted. A caller that
        // rebuilds must read the records first, as getUseVipComponentResources does.
        WidgetsStateManager.getInstance().clearAllInfoData();
        ResDbUtils.deleteWidgetUseInfoAll(ThemeApp.getInstance(), ResDbUtils.getWidgetUseInfoUri());
    }

    /**
     * Deletes the widget zip when no widget with the given uid is in use any more,
     * and the resource folder when no widget of the resource is left.
     * @param context context
     * @param uid widget uid
     * @param resId resource id
     * @param widgetId widget id
     */
    public void queryAndDeleteRemovedWidgetRes(Context context, String uid, String resId,String widgetId){
        // All three values are required; an empty one returns before any query or deletion.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(resId) || TextUtils.isEmpty(widgetId)) {
            ThemeLog.d("WidgetUtils", "queryAndDeleteRemovedWidgetRes :param is null");
            return;
        }
        ThemeLog.d("WidgetUtils", "queryAndDeleteRemovedWidgetRes : query WIDGET_UID :" + uid + " ,resId : "+resId+" , widgetId :"+widgetId);
        Cursor cursor = null;
        try {
            if (!TextUtils.isEmpty(uid)) {
                String uidWhere = "widgetUId=?";
                // Rows in the use table are matched on widgetUId; a null cursor skips all
                // deletion.
                cursor = context.getContentResolver().query(Themes.WIDGET_USE_INFO_URI,
                        null, uidWhere, new String[]{uid}, null);
                if (cursor != null) {
                    int count = cursor.getCount();
                    // Zero rows means no widget with this uid is placed, so its zip is removed
                    // first. The resource folder goes only if no row with the same resId remains;
                    // for example, two placed widgets of one resource keep the folder when one of
                    // them is removed.
                    if (count==0){
                        ThemeLog.d("WidgetUtils", "queryAndDeleteRemovedWidgetRes : query WIDGET_UID :" + uid +  " ,count is 0"+ ". start to delete widget zip file ");
                        deleteWidgetZip(resId,widgetId);
                        int widegtResIdCountFromDb = getWidegtResIdCountFromDb(context, resId);
                        ThemeLog.d("WidgetUtils", "getWidegtResIdCountFromDb = "+widegtResIdCountFromDb);
                        if (widegtResIdCountFromDb == 0) {
                            deleteWidgetFolder(resId);
                        }
                    }else {
                        ThemeLog.d("WidgetUtils", "queryAndDeleteRemovedWidgetRes : query WIDGET_UID :" + uid +  "  ,count is " + count);
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e("WidgetUtils", "queryAndDeleteRemovedWidgetRes error", e);
        } finally {
            // The cursor is closed in finally, whether the query succeeded, failed or returned
            // null.
            VivoIoUtils.closeSilently(cursor);
        }
    }

    /**
     * Counts the widgets in use that belong to the given resource.
     *
     * @param resId resource id
     * @return number of widgets in use
     */
    public int getWidegtResIdCountFromDb(Context context, String resId) {
        // 0 is returned for an empty id, a failed query and a null cursor, as well as for no
        // matching rows.
        if (TextUtils.isEmpty(resId)) {
            ThemeLog.e("WidgetUtils", "getWidegtResIdCountFromDb error : resId is null");
            return 0;
        }
        int count = 0;
        Cursor cursor = null;
        try {
            String idWhere = "resId=?";
            cursor = context.getContentResolver().query(Themes.WIDGET_USE_INFO_URI,
                    null, idWhere, new String[]{resId}, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            ThemeLog.e("WidgetUtils", "getWidegtResIdCountFromDb error", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return count;
    }

    /**
     * Counts the vip widgets in use.
     * @param context context
     * @return number of vip widgets in use
     */
    public int getWidegtVIPCountFromDb(Context context) {
        int count = 0;
        Cursor cursor = null;
        try {
            // The selection is a fixed literal with no arguments and counts rows whose right
            // column equals vip; failures are logged and counted as 0.
            String idWhere = "right='vip'";
            cursor = context.getContentResolver().query(Themes.WIDGET_USE_INFO_URI,
                    null, idWhere, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            ThemeLog.e("WidgetUtils", "getWidegtResIdCountFromDb error", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return count;
    }

    /**
     * Reads the edition of a widget resource.
     * @param context context
     * @param resId resource id
     * @return the edition, or -1 if not found
     */
    public int getWidegtEditionFromDb(Context context, String resId) {
        if (TextUtils.isEmpty(resId)) {
            ThemeLog.e("WidgetUtils", "getWidegtEditionFromDb error : resId is null");
            return -1;
        }

        int edition = -1;
        Cursor cursor = null;
        try {
            String uidWhere = "uid=?";
            String[] projection = new String[]{"uid", "edition"};
            // The resource id is matched against the uid column of the widget table, and only the
            // first row is read. With no matching row moveToFirst is false, and -1 is returned.
            cursor = context.getContentResolver().query(Themes.WIDGET_URI, projection, uidWhere, new String[]{resId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                edition = cursor.getInt(cursor.getColumnIndex("edition"));
            }
        } catch (Exception e) {
            ThemeLog.e("WidgetUtils", "getEditionFromDb() error", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        ThemeLog.d("WidgetUtils", "getEditionFromDb, " + edition + " with " + resId);
        return edition;
    }

    /**
     * Reads the widget engine version of a widget resource.
     *
     * @param context context
     * @param resId   resource id
     * @return the engine version, or -1 if not found
     */
    public int getWidegtEngineVersionFromDb(Context context, String resId) {
        if (TextUtils.isEmpty(resId)) {
            ThemeLog.e("WidgetUtils", "getWidegtEngineVersionFromDb error : resId is null");
            return -1;
        }

        // The local named edition holds the engine version here. -1 stands for an empty id, no row
        // or a failed query.
        int edition = -1;
        Cursor cursor = null;
        try {
            String uidWhere = "uid=?";
            String[] projection = new String[]{"widget_engine_version"};
            cursor = context.getContentResolver().query(Themes.WIDGET_URI, projection, uidWhere, new String[]{resId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                edition = cursor.getInt(cursor.getColumnIndex("widget_engine_version"));
            }
        } catch (Exception e) {
            ThemeLog.e("WidgetUtils", "getWidegtEngineVersionFromDb() error", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        ThemeLog.d("WidgetUtils", "getWidegtEngineVersionFromDb, " + edition + " with " + resId);
        return edition;
    }

    /**
     * Saves the online switch state, updates the point widget and refreshes the vip widgets.
     */
    public void saveOnlineSwitchState(boolean status) {
        try {
            ThemeLog.i("WidgetUtils", "saveOnlineSwitchState state: " + status);
            // The switch is also written as 1 or 0 to a system setting. Writing system settings
            // can throw, for example without the needed permission, so a failure is only logged
            // and the MmkvUtils copy below is still saved.
            Settings.System.putInt(ThemeApp.getInstance().getContentResolver(), "com.evmerel.theme_uninstall_disabled_show", status ? 1 : 0);
        } catch (Exception e) {
            ThemeLog.e("WidgetUtils", "putInt e:"+e.getMessage());
        }
        MmkvUtils.putBooleanValue("online_switch_state", status);

        try {
            ExternalService mExtService = RouteNavigator.getService(ExternalService.class);

            Intent updateIntent;
            // The point widget intent comes from ExternalService when routing provides one;
            // otherwise an explicit component in the theme package is built. In both cases the
            // action is then set to APPWIDGET_UPDATE, with isUpdateFromSetting true.
            if (mExtService != null){
                updateIntent = mExtService.getIntentForThemePointWidget();
            }else {
                updateIntent = new Intent();
                String intentClass = "com.evmerel.theme.selfwidget.ThemePointWidget";
                updateIntent.setClassName(ThemeConstants.getThemePackageName(), intentClass);
            }
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateIntent.putExtra("isUpdateFromSetting", true);
            ThemeApp.getInstance().sendBroadcast(updateIntent);
        } catch (Exception e) {
            ThemeLog.w("WidgetUtils", "updateThemePointWidgetState err : " + e.getMessage());
        }

        // Turning the switch on refreshes membership: with no cached member query it requests one,
        // otherwise it reruns the vip check. Turning it off forces vip widgets to "400", the code
        // getVipState gives for a valid but not activated member.
        if (status) {
            String memberInformationQuery = SharedPrefUtils.getStringSPValue("member_information_query", "");
            if (TextUtils.isEmpty(memberInformationQuery)) {
                ThemeUtils.queryRequestMemberInformation(true, true);
            } else {
                updateWidget();
            }
        } else {
            fixedRefreshException("400");
        }
    }

    /**
     * Refreshes all vip widgets in use with the given use state.
     */
    public void fixedRefreshException(String useStat) {
        // Nothing happens on devices without widget support, or when no vip widget is in use.
        if (!CommonUtils2.getInstance().isSupportWidget()) {
            return;
        }
        List<WidgetInfoInUse> useVipComponentResources = getUseVipComponentResources();
        if (useVipComponentResources !=null && useVipComponentResources.size() > 0) {
            // CheckVipComponentsTask.widgetNames supplies the size list, so every size it names is
            // refreshed with useStat.
            startRefreshingWidgetStatus(CheckVipComponentsTask.widgetNames, useVipComponentResources, useStat);
        }
    }

    /**
     * Returns the distinct resource ids of the widgets in use.
     */
    public List<String> getCurrentWidgetUseIds() {
        List<String> resultList = new ArrayList<>();
        try {
            // Falls back to the WidgetsStateManager copy when the table is empty, but unlike
            // getUseVipComponentResources it does not rebuild the table.
            List<WidgetInfoInUse> infoInUses = ResDbUtils.queryWidgetUseInfoList(ThemeApp.getInstance(), ResDbUtils.getWidgetUseInfoUri());
            if (infoInUses == null || infoInUses.isEmpty()) {
                infoInUses = WidgetsStateManager.getInstance().getAllDecryInfoFromTab();
            }

            if (infoInUses != null && !infoInUses.isEmpty()) {
                // A HashSet drops duplicates without keeping their order, unlike getListResId; a
                // null resId can appear once.
                HashSet<String> idSet = new HashSet<>();

                for (WidgetInfoInUse widgetInfoInUse : infoInUses) {
                    String resId = widgetInfoInUse.getResId();
                    idSet.add(resId);
                }

                resultList.addAll(idSet);
            }

        } catch (Exception e) {
            // Errors are logged, and an empty list is returned.
            ThemeLog.w("WidgetUtils", "WidgetUseIds:" + e.getMessage());
        }
        return resultList;
    }

}
