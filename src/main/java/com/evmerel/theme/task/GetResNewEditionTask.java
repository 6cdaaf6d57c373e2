/*
 * Checks installed, non-built-in resources of each type in editionResTypeList against the server
 * for newer editions on a background thread, and reports how many items need a red dot. For each
 * type, getLocalResIds builds a comma-joined id list and refills mLocalEditionMap and
 * mCurrentDownloadOfficialRes, then the parsed server reply and those maps go to
 * ResEditionManager.generateAndSaveEditionInfo. Type 17 instead goes through getBaiduLocalResIds
 * and BizCommonService, and adds nothing to the count. Outside overseas builds the returned items
 * also feed insertToMsgBox, which writes at most one message-box row per type every seven days.
 * onPostExecute hands the total to the weakly held callback and then drops it.
 */
package com.evmerel.theme.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.torviria.core.utils.VStringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.BusinessAbilityHelper;

import vivo.restrictedusage.annotation.RestrictedUsage;

import app.resupdate.ResAutoUpdateUtils;

import app.service.RouteNavigator;

public class GetResNewEditionTask extends AsyncTask<String, String, Integer> {
    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms; the product is computed in int and stays below
     * Integer.MAX_VALUE.
     */
    private static final long SEVEN_DAYS_IN_MILLIS = 7 * 24 * 3600 * 1000;
    private static final String TAG = "GetResNewEditionTask";
    /**
     * Weak so the running task does not keep the callback object reachable; null when the
     * constructor got null or after resetCallback.
     */
    private WeakReference<Callbacks> mCallbacksRef = null;
    /**
     * Id (or Baidu skin token for type 17) to local edition, cleared and rebuilt for each type, so
     * it holds only the type being checked; the first item seen for an id wins.
     */
    private HashMap<String, Integer> mLocalEditionMap = new HashMap<>();
    /**
     * Id to whether the local copy is official, filled only by getLocalResIds together with
     * mLocalEditionMap.
     */
    private HashMap<String, Boolean> mCurrentDownloadOfficialRes = new HashMap<>();
    /**
     * Types checked for new editions. Types 13 and 17 are checked here but are absent from
     * msgEvtaToTypeList, so they never produce a message-box entry.
     */
    private int[] editionResTypeList = {1, 4, 5, 7, 2, 12, 17, 13, 14, 16, 18, 9, 20};
    private int[] msgEvtaToTypeList = {1, 4, 5, 7, 2, 12, 14, 16, 18, 9, 20};

    /**
     * Receives the final count on the UI thread; this task always passes false as the boolean.
     */
    public interface Callbacks {
        void updateResEditionSize(int i, boolean z);
    }

    /**
     * Runs the type checks in editionResTypeList order and sums their red-dot counts; the String
     * params are not read. isCancelled is read once before the loop, so a cancelled task returns 0
     * without any network work.
     */
    @Override
    public Integer doInBackground(String... strArr) {
        if (!isCancelled()) {
            int localResEditionSize = 0;
            SparseBooleanArray needUpdateResCategory = new SparseBooleanArray();
            int[] iArr = this.editionResTypeList;
            int length = iArr.length;
            int i = 0;
            while (i < length) {
                int resType = iArr[i];
                String localResIds;
                // Type 17 is only checked when Baidu skins are supported; the service from
                // RouteNavigator may be absent, in which case the check is skipped silently.
                if (17 == resType) {
                    if (BusinessAbilityHelper.isSupportBaiduSkin(ThemeApp.getInstance())) {
                        String [] localResInfo = getBaiduLocalResIds();
                        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
                        if (bizCommonService != null) {
                            bizCommonService.syriBexCheckUpdate(localResInfo);
                        }
                    }
                } else {
                    ArrayList<ResItemInfo> onlineEditionEntrys;
                    ThemeLog.d(TAG, "resType:" + resType);
                    localResIds = getLocalResIds(resType);
                    // With no eligible local items the server is not contacted and an empty
                    // edition record is saved for this type.
                    if (TextUtils.isEmpty(localResIds)) {
                        ThemeLog.d(TAG, "get localResIds empty resType:" + resType);
                        ResEditionManager.saveEditionInfo(resType, "");
                    } else {
                        ThemeLog.d(TAG, "resType:" + resType + ", localResIds = " + localResIds);
                        // Overseas builds use a separate endpoint that sends type and ids as POST
                        // params.
                        if (DeviceTypeUtils.isOverseas()) {
                            onlineEditionEntrys = getOnlineEditionEntrysOversea(resType, localResIds);
                        } else {
                            onlineEditionEntrys = getOnlineEditionEntrys(resType, localResIds);
                        }
                        if (onlineEditionEntrys == null || onlineEditionEntrys.size() < 1) {
                            ThemeLog.d(TAG, "get onlineEditionEntrys empty resType:" + resType);
                        } else {
                            // Must follow getLocalResIds in the same iteration, because the two
                            // maps it receives hold only this type's local items; its returned
                            // list drives both the count and the message box.
                            ArrayList<ResItemInfo> needReDotRes = ResEditionManager.generateAndSaveEditionInfo(resType, onlineEditionEntrys, mLocalEditionMap, mCurrentDownloadOfficialRes, needUpdateResCategory);
                            // Overseas, official items are left out of the count: three returned
                            // items of which one is official add 2.
                            if (ThemeUtils.isOverseas()) {
                                localResEditionSize += getNotOfficialResUpdateSize(needReDotRes);
                            } else {
                                localResEditionSize += needReDotRes.size();
                            }
                            if (!DeviceTypeUtils.isOverseas()) {
                                insertToMsgBox(needReDotRes, resType);
                            } else {
                                ResEditionManager.copayRenovateToEdition(resType);
                            }
                            ThemeLog.d(TAG, TAG + " reddot resType" + resType + " newEditionSize = " + localResEditionSize);
                        }

                    }
                }
                i++;
            }
            ThemeApp themeApp = ThemeApp.getInstance();
            // The check time is recorded only when auto-update is enabled.
            if (ResAutoUpdateUtils.isAutoUpdateEnabled()) {
                ResAutoUpdateUtils.setCheckUpdateTime(themeApp, System.currentTimeMillis());
            }
            // The sum only ever adds list sizes and counts, so this just keeps the result at a
            // floor of 0.
            if (localResEditionSize <= 0) {
                localResEditionSize = 0;
            }
            return localResEditionSize;
        }
        resetCallback();
        return 0;
    }

    /**
     * Delivers the total only if the callback object is still reachable, and always clears the
     * reference afterwards so the finished task holds nothing.
     */
    @Override
    public void onPostExecute(Integer aLong) {
        if (isCancelled()) {
            resetCallback();
            return;
        }
        if (this.mCallbacksRef != null) {
            Callbacks callbacks = (Callbacks) this.mCallbacksRef.get();
            if (callbacks != null) {
                callbacks.updateResEditionSize(aLong, false);
            }
        }
        resetCallback();
    }

    /**
     * A null callback is allowed; the count is then computed but delivered to no one.
     */
    public GetResNewEditionTask(Callbacks callbacks) {
        if (callbacks != null) {
            this.mCallbacksRef = new WeakReference(callbacks);
        }
    }

    /**
     * Collects Baidu skin tokens of local type-17 items, excluding built-in and DIY skins, and
     * records each token's edition in mLocalEditionMap. A duplicate token stays in the returned
     * array twice but only its first edition is kept.
     */
    private String[] getBaiduLocalResIds() {
        ArrayList<String> baiduIdList = new ArrayList<>();
        ArrayList<ThemeItem> localResArrayList = LocalItzLoader.getInstances().getLocalResItems(ThemeApp.getInstance(), 17, 2);
        mLocalEditionMap.clear();
        for (ThemeItem themeItem: localResArrayList) {
            if (themeItem != null
                    && !themeItem.getIsInnerRes()
                    && !ThemeUtils.isDiyBaiduRes(themeItem.getName(), themeItem.getBaiduSkinToken())) {
                String baiduToken = themeItem.getBaiduSkinToken();
                baiduIdList.add(baiduToken);
                if (!mLocalEditionMap.containsKey(baiduToken)) {
                    mLocalEditionMap.put(baiduToken, themeItem.getEdition());
                }
            }
        }
        String[] localResInfo = baiduIdList.toArray(new String[0]);
        ThemeLog.d(TAG, "getLocalResIds ids=" + localResInfo);
        return localResInfo;
    }



    /**
     * Returns eligible ids joined by commas, e.g. non-built-in, non-skipped items "a" and "b" give
     * "a,b"; an empty string when none qualify. Both shared maps are cleared first and then keep
     * the first edition and official flag seen for each id.
     */
    private String getLocalResIds(int resType) {
        ArrayList<ThemeItem> localResList = LocalItzLoader.getInstances().getLocalResItems(ThemeApp.getInstance(), resType, 2);
        mLocalEditionMap.clear();
        mCurrentDownloadOfficialRes.clear();
        String localResIds = "";
        for (ThemeItem localRes : localResList) {
            ThemeLog.d(TAG, "restype = " + resType + ";name = " + localRes.getName() + ";IsInnerRes = " + localRes.getIsInnerRes() + ";isOfficial = " + localRes.isOfficial());
            if (!localRes.getIsInnerRes()) {
                String resId = localRes.getResId();
                if (shouldSkipUpdate(resType, localRes)) {
                    continue;
                }
                // The first id is added without a leading comma.
                if (TextUtils.isEmpty(localResIds)) {
                    localResIds = localResIds + resId;
                } else {
                    localResIds = localResIds + "," + resId;
                }
                if (!mLocalEditionMap.containsKey(resId)) {
                    mLocalEditionMap.put(resId, Integer.valueOf(localRes.getEdition()));
                }
                if (!mCurrentDownloadOfficialRes.containsKey(resId)) {
                    mCurrentDownloadOfficialRes.put(resId, localRes.isOfficial());
                }
            }
        }
        ThemeLog.d(TAG, "getLocalResIds resType:" + resType + ",ids=" + localResIds);
        return localResIds;
    }

    /**
     * Counts returned items that have a non-empty id and are not official.
     */
    @RestrictedUsage(supportRegions = {6})
    private int getNotOfficialResUpdateSize(ArrayList<ResItemInfo> reDotResEditions) {
        int newEditionSize = 0;
        for (int i = 0; i < reDotResEditions.size(); i++) {
            ResItemInfo resItemInfo = reDotResEditions.get(i);
            String resId = resItemInfo.getResId();
            boolean isOfficial = resItemInfo.isOfficial();
            if (!TextUtils.isEmpty(resId) && !isOfficial) {
                newEditionSize++;
            }
        }
        ThemeLog.d(TAG, "getNotOfficialResUpdateSize: newEditionSize = " + newEditionSize);
        return newEditionSize;
    }

    /**
     * doInBackground calls this only when DeviceTypeUtils.isOverseas() is false, so on that path
     * the ids are appended to the update URI, wrapped by getSecurityUrl, and posted with null
     * params.
     */
    private ArrayList<ResItemInfo> getOnlineEditionEntrys(int resType, String localResIds) {
        ThemeUriUtils instance = ThemeUriUtils.getInstance();
        String url = null;
        HashMap<String, String> params = null;
        if (DeviceTypeUtils.isOverseas()) {
            url = instance.getResourceUpdateUri(resType);
            params = instance.getResourceUpdateUriMap(resType, localResIds);
        } else {
            url = ThemeUriUtils.getInstance().getSecurityUrl(instance.getResourceUpdateUri(resType) + localResIds);
        }
        String responseStr = NetworkUtilities.doPost(url, params, "checkResEdition");
        LogHelper.logHttp("getOnlineEditionEntrys responseStr:", responseStr, TAG);
        return parserResponseData(resType, responseStr);
    }

    /**
     * Posts type and ids as params to the type-independent update URI; unlike the domestic path
     * the reply is not logged before parsing.
     */
    private ArrayList<ResItemInfo> getOnlineEditionEntrysOversea(int resType, String localResIds) {
        ThemeUriUtils instance = ThemeUriUtils.getInstance();
        String url = null;
        HashMap<String, String> params = null;
        url = instance.getResourceUpdateUri();
        params = instance.getResourceUpdateUriMap(resType, localResIds);
        String responseStr = NetworkUtilities.doPost(url, params);
        return parserResponseData(resType, responseStr);
    }

    /**
     * Adds one msgtype-19 row for this type summarising non-official updates, only when the newest
     * existing row for the type is at least seven days old. With no earlier row lasttime stays 0
     * and the row is inserted; a row from six days ago blocks it.
     */
    private void insertToMsgBox(ArrayList<ResItemInfo> newEditionEntrys, int resType) {
        if (newEditionEntrys == null || newEditionEntrys.size()< 1) {
            return;
        }
        if (!isMsgEvtaToType(resType)) {
            return;
        }
        Cursor cursor = null;
        try {
            boolean needInsetMsg = false;
            Uri mMsgDbUri = ResDbUtils.getDbUriByType(1002);
            String mDbSelection = "msgtype='19' AND restype='" + resType + "'";
            ContentResolver resolver = ThemeApp.getInstance().getContentResolver();
            String[] projection = new String[3];
            projection[0] = "receivetime";
            projection[1] = "_id";
            projection[2] = "msgname";
            // Sorted newest first so the first row gives the latest receivetime.
            cursor = resolver.query(mMsgDbUri, projection, mDbSelection, null, "receivetime DESC");
            long lasttime = 0;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    lasttime = cursor.getLong(cursor.getColumnIndex("receivetime"));
                }
            }
            // needInsetMsg is always false here, so the flag is true exactly when seven days or
            // more have passed.
            boolean needInsetMsg2 = ((System.currentTimeMillis() - lasttime)) >= SEVEN_DAYS_IN_MILLIS ? true : needInsetMsg;
            ThemeLog.v(TAG, TAG+"-needInsetMsg="+needInsetMsg2);
            if (!needInsetMsg2) {
                return;
            }
            String jsonMsg = "";
            String jsonPkgId = "";
            // Each non-official item's name and pkgId are folded into running JSON strings; if
            // every item is official jsonMsg stays empty and nothing is inserted.
            for (ResItemInfo resItemInfo : newEditionEntrys) {
                if (!resItemInfo.isOfficial()){
                    jsonMsg = ResAutoUpdateUtils.generateJsonForMsgbox(resType, resItemInfo.getName(), jsonMsg);
                    jsonPkgId = ResAutoUpdateUtils.generatePkgIdJsonForMsgbox(resType, resItemInfo.getPkgId(), jsonPkgId);
                }
            }
            if (!VStringUtils.isEmpty(jsonMsg)) {
                ContentValues values = new ContentValues();
                values.put("msgname", jsonMsg);
                values.put("msgtype", Integer.valueOf(19));
                values.put("receivetime", Long.valueOf(System.currentTimeMillis()));
                values.put("pkgid", jsonPkgId);
                values.put("restype", Integer.valueOf(resType));
                boolean isSucess = ResDbUtils.insertDb(ThemeApp.getInstance(), 1002, values);
                // Only a successful insert raises the message count, using an item flagged for
                // desktop display.
                if (isSucess) {
                    MsgItem msgItem = new MsgItem();
                    msgItem.setShowIndesktop(1);
                    BusinessAbilityHelper.updateMsgCount(msgItem, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }


    private boolean isMsgEvtaToType(int resType) {
        for (int type : msgEvtaToTypeList) {
            if (type == resType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an empty list for an empty body, the literal "<html>", a stat other than "200", or a
     * parse failure; if an entry fails midway, entries parsed before it are kept. "id" and
     * "vercode" are required per entry, the other fields optional, and dlurl gets "&" plus the
     * type's base field string appended.
     */
    private ArrayList<ResItemInfo> parserResponseData(int resType, String responseStr) {
        ThemeLog.d(TAG, "parserResponseData responseStr:" + responseStr + "-resType" + resType);
        ArrayList<ResItemInfo> entrys = new ArrayList<>();
        if (TextUtils.isEmpty(responseStr) || "<html>".equals(responseStr)) {
            return entrys;
        }
        try {
            JSONObject obj = new JSONObject(responseStr);
            String state = obj.getString("stat");
            if (TextUtils.equals(state, "200")) {
                JSONArray array = obj.getJSONArray("list");
                String baseProperties = ThemeUriUtils.getInstance().getBaseFieldStr(resType);
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    ResItemInfo entry = new ResItemInfo();
                    JSONObject jsonObj = (JSONObject) array.opt(i);
                    entry.setResId(jsonObj.getString("id"));
                    entry.setEdition(NumberUtils.parseInt(jsonObj.getString("vercode")));
                    if (jsonObj.has("pkgId")) {
                        entry.setPkgId(jsonObj.getString("pkgId"));
                    }
                    if (jsonObj.has("name")) {
                        entry.setName(jsonObj.getString("name"));
                    }
                    if (jsonObj.has("size")) {
                        entry.setSize(jsonObj.getString("size"));
                    }
                    if (jsonObj.has("dlurl")) {
                        entry.setDlurl(jsonObj.getString("dlurl") + "&" + baseProperties);
                    }
                    entrys.add(entry);
                }
            }
        } catch (Exception e) {
            ThemeLog.httpe(TAG, "parserResponseData error ", e);
        }
        return entrys;
    }

    /**
     * True for a negative type or null item; for type 4 AI fonts are skipped, for type 12 custom
     * and default input skins, and all other types are never skipped.
     */
    private boolean shouldSkipUpdate(int resType, ThemeItem localRes) {
        if (resType < 0 || localRes == null) {
            return true;
        }
        if (resType == 4) {
            if (ThemeUtils.isAiFontByPkgId(localRes.getPackageId())) {
                ThemeLog.d(TAG, "Skip check update for AI font:" + localRes.getPackageId());
                return true;
            }
        } else if (resType == 12) {
            if (ThemeUtils.isCustomSyriBex(localRes)) {
                ThemeLog.d(TAG, "Skip check update for custom input skin:" + localRes.getResId());
                return true;
            }
            if (TextUtils.equals(localRes.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                ThemeLog.d(TAG, "Skip check update for default input skin: " + localRes.getPackageId());
                return true;
            }
        }
        return false;
    }

    /**
     * Safe to call repeatedly; after the first call the reference is null.
     */
    public void resetCallback() {
        if (this.mCallbacksRef != null) {
            this.mCallbacksRef.clear();
            this.mCallbacksRef = null;
        }
    }
}
