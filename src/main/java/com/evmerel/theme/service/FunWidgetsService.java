/*
 * Declares, as an ARouter IProvider, widget resource operations. They read the VIP count, edition
 * and engine version from the database, build and parse widget JSON, and track which widgets are
 * in use. They also refresh and delete removed widget resources, write the static data file,
 * switch online mode, and run VIP try-use timers. Most of the data passed around is
 * WidgetInfoInUse entries or lists of widget id strings.
 */
package com.evmerel.theme.service;

import android.content.ContentValues;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;

import java.util.List;
import java.util.Map;

public interface FunWidgetsService extends IProvider {
    /**
     * Works together with flushStaticDtatToFile, which writes the static data out to a file.
     */
    String deleteInfoInStaticData(String name);
    Map<String, String> parseJsonStringToMap(String jsData);
    int getWidegtVIPCountFromDb(Context uiContext);
    List<String> getCurrentWidgetUseIds();
    /**
     * Takes twelve string fields and returns them as one JSON string; parseJsonStringToMap turns a
     * JSON string back into string pairs.
     */
    String createWidgetJsonString(String currentItemKey, String currentItemType,
                                  String currentItemId, String currentItemReportId,
                                  String sourceItemID, String videoUrl, String packageId,
                                  String thumbUrl, String featureNameType, String rank,
                                  String trackId, String imgWidth);

    void disableWidgetReporting(String fileName, List<WidgetInfoInUse> lists, boolean isOnline);

    /**
     * Takes the id list from getCurrentWidgetUseIds together with the entries to refresh.
     */
    void widgetStatusRefresh(List<String> currentWidgetUseIds, List<WidgetInfoInUse> data, String name);

    void queryAndDeleteRemovedWidgetRes(Context uiContext, String fileName, String widgetID, String name);

    void updateRelationalTableInformation(WidgetInfoInUse itemInfo1);

    /**
     * Looked up by file name, like getWidegtEngineVersionFromDb.
     */
    int getWidegtEditionFromDb(Context uiContext, String fileName);

    void updateWidget();

    int getWidegtEngineVersionFromDb(Context uiContext, String fileName);

    void clearAllInfoData();

    void markVipUseWidgetTime(Context uiContext);

    void setPre50MinCheckAfterExpire(Context context,int second);

    List<WidgetInfoInUse> getUseVipComponentResources();

    WidgetInfoInUse getWidgetInfoInTab(String itemKey);

    /**
     * Takes a long delay, while cancelTryUseTimer needs only the Context.
     */
    void setWidgetVipUseTimer(Context context,long timeDelay);

    void saveOnlineSwitchState(boolean widgetOnlineMode);

    /**
     * Converts one entry into ContentValues for a database row.
     */
    ContentValues databaseInsertionDataUnification(WidgetInfoInUse itemInfo1);

    int getPointWidgetUiMode(int msgWhat);

    void cancelTryUseTimer(Context context);

    void flushStaticDtatToFile();

    void endVipUseWidgetOrMore();
}
