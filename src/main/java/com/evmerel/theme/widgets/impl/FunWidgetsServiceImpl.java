/*
 * Makes widget operations available through the ARouter service interface FunWidgetsService by
 * forwarding each call, with its arguments unchanged, to one of three collaborators. Most calls go
 * to the WidgetUtils singleton. Calls that clear, look up, delete or flush stored widget info go
 * to the WidgetsStateManager singleton. Timer and VIP-use calls go to static WidgetWorkHelper
 * methods. The class has no fields, so all state lives in those collaborators, and their return
 * values and exceptions pass straight back to the caller.
 */
package com.evmerel.theme.widgets.impl;

import android.content.ContentValues;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.service.FunWidgetsService;
import com.evmerel.theme.widgets.WidgetUtils;
import com.evmerel.theme.widgets.WidgetWorkHelper;
import com.evmerel.theme.widgets.WidgetsStateManager;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;

import java.util.List;
import java.util.Map;

/**
 * ARouter uses this path string to find and create this implementation, so any caller that looks
 * the service up by path must use exactly this value.
 */
@Route(path = "/widgets/FunWidgetsService")
public class FunWidgetsServiceImpl implements FunWidgetsService {

     /**
      * The Context is not used and nothing is set up here. Every other method fetches its
      * singleton or calls a static helper each time it runs, so none of them depends on init
      * having been called first.
      */
     @Override
     public void init(Context context){

     }
     /**
      * The timer methods go to static WidgetWorkHelper methods and pass the Context along. Among
      * the WidgetUtils calls, only the database reads below take a Context.
      */
     @Override
     public void cancelTryUseTimer(Context context){
          WidgetWorkHelper.cancelTryUseTimer(context);
     }

     @Override
     public void clearAllInfoData() {
          // This acts on the shared WidgetsStateManager instance, so the cleared state is what
          // later getWidgetInfoInTab and deleteInfoInStaticData calls here will see.
          WidgetsStateManager.getInstance().clearAllInfoData();
     }

     /**
      * 创建小部件Json格式字符串。
      *
      * @return Json格式的小部件字符串。
      */
     @Override
     public String createWidgetJsonString(String id, String paramView, String path, String typePackageName, String name,
                                          String packageName, String resType, String author, String widgetSize, String id2,
                                          String id3, String id4) {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          // All twelve String parameters are passed in the order they arrive. Swapping two of them
          // would still compile, so the order must stay matched to
          // WidgetUtils.createWidgetJsonString.
          return widgetUtils.createWidgetJsonString(id, paramView, path, typePackageName, name, packageName, resType, author, widgetSize, id2, id3, id4);
     }

     @Override
     public ContentValues databaseInsertionDataUnification(WidgetInfoInUse widgetInfoInUse) {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          return widgetUtils.databaseInsertionDataUnification(widgetInfoInUse);
     }

     @Override
     public String deleteInfoInStaticData(String componentId) {
          WidgetsStateManager widgetsStateManager = WidgetsStateManager.getInstance();
          // The String result comes back exactly as WidgetsStateManager returns it, including null
          // if it returns one.
          return widgetsStateManager.deleteInfoInStaticData(componentId);
     }

     @Override
     public void disableWidgetReporting(String reportType, List<WidgetInfoInUse> widgetInfoList, boolean disabled) {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          widgetUtils.disableWidgetReporting(reportType, widgetInfoList, disabled);
     }

     @Override
     public void endVipUseWidgetOrMore() {
          WidgetWorkHelper.endVipUseWidgetOrMore();
     }

     @Override
     public void flushStaticDtatToFile() {
          WidgetsStateManager widgetsStateManager = WidgetsStateManager.getInstance();
          widgetsStateManager.flushStaticDtatToFile();
     }

     @Override
     public List<String> getCurrentWidgetUseIds() {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          return widgetUtils.getCurrentWidgetUseIds();
     }

     @Override
     public int getPointWidgetUiMode(int index) {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          return widgetUtils.getPointWidgetUiMode(index);
     }

     @Override
     public List<WidgetInfoInUse> getUseVipComponentResources() {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          return widgetUtils.getUseVipComponentResources();
     }

     @Override
     public int getWidegtEditionFromDb(Context context, String widgetId) {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          // The value is returned unchanged, so whatever WidgetUtils returns for an unknown
          // widgetId reaches the caller as is. The same holds for the engine version and VIP count
          // reads below.
          return widgetUtils.getWidegtEditionFromDb(context, widgetId);
     }

     @Override
     public int getWidegtEngineVersionFromDb(Context context, String widgetId) {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          return widgetUtils.getWidegtEngineVersionFromDb(context, widgetId);
     }

     @Override
     public int getWidegtVIPCountFromDb(Context context) {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          return widgetUtils.getWidegtVIPCountFromDb(context);
     }

     @Override
     public WidgetInfoInUse getWidgetInfoInTab(String widgetId) {
          WidgetsStateManager widgetsStateManager = WidgetsStateManager.getInstance();
          return widgetsStateManager.getWidgetInfoInTab(widgetId);
     }

     @Override
     public void markVipUseWidgetTime(Context context) {
          WidgetWorkHelper.markVipUseWidgetTime(context);
     }

     @Override
     public Map<String, String> parseJsonStringToMap(String json) {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          return widgetUtils.parseJsonStringToMap(json);
     }

     @Override
     public void queryAndDeleteRemovedWidgetRes(Context context, String resType, String widgetStatus, String widgetId) {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          widgetUtils.queryAndDeleteRemovedWidgetRes(context, resType, widgetStatus, widgetId);
     }

     @Override
     public void saveOnlineSwitchState(boolean enabled) {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          widgetUtils.saveOnlineSwitchState(enabled);
     }

     @Override
     public void setPre50MinCheckAfterExpire(Context context, int value) {
          WidgetWorkHelper.setPre50MinCheckAfterExpire(context, value);
     }

     @Override
     public void setWidgetVipUseTimer(Context context, long time) {
          // The long is forwarded with no unit conversion, so callers must supply it in the unit
          // that WidgetWorkHelper.setWidgetVipUseTimer expects.
          WidgetWorkHelper.setWidgetVipUseTimer(context, time);
     }

     @Override
     public void updateRelationalTableInformation(WidgetInfoInUse widgetInfoInUse) {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          widgetUtils.updateRelationalTableInformation(widgetInfoInUse);
     }

     @Override
     public void updateWidget() {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          widgetUtils.updateWidget();
     }

     @Override
     public void widgetStatusRefresh(List<String> componentIdList, List<WidgetInfoInUse> widgetInfoInUseList, String oldStatus) {
          WidgetUtils widgetUtils = WidgetUtils.getInstance();
          // Both lists are passed as the same object references. Any change WidgetUtils makes to
          // them is therefore visible in the caller's lists after this method returns.
          widgetUtils.widgetStatusRefresh(componentIdList, widgetInfoInUseList, oldStatus);
     }
}
