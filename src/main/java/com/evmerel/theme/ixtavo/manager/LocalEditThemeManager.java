/*
 * Keeps a set of locally created edit items in sync across three stores: provider rows with
 * category 105 and edit_type 1, one folder per resId holding a description.xml, and cached list
 * objects. Adding copies a working folder into the resId folder after rewriting its XML, then
 * inserts a row. Deleting removes the row and then the folder. Both then broadcast a change and
 * post follow-up work. Order lives in both the "sort" column and the XML "order" element, and
 * every sort change writes both. Read paths list rows by sort descending, attach related items,
 * and merge local state into cached online lists for display.
 */
package com.evmerel.theme.ixtavo.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import app.broadcast.BroadcastManager;
import app.clock.NightPearlUtils;
import app.dispatch2.DispatchRunnable;
import app.prefs.ProviderPrefs;
import app.relate.EditThemeConstants;
import app.relate.ThemeCompanion;
import app.resdb.ResPlatUtils;
import app.resdb.EditThemeDatabase;
import app.resdb.DbUtils;
import app.resdb.IxtaVoConstants;
import app.service.RouteNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.individualize.service.EditeThemeAbilityService;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.FilterPredicate;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.GalleBexQuickAccessVo;
import com.evmerel.theme.common.MatchPredicate;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.ixtavo.R;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.ixtavo.net.bean.SimpleResult;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.GalleBexUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.crop.BlurEffectCallback;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.VivoIoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Registered under this router path so callers reach it through the LocalEditThemeManagerService
 * interface. The class holds no instance fields. The synchronized add, delete and cache-update
 * methods lock on the instance, while the static helpers take no lock and can run alongside them.
 */
@Route(path = "/ixtavo/manager/LocalEditThemeManager")
public class LocalEditThemeManager implements LocalEditThemeManagerService {
    private static final String TAG = "LocalEditThemeManager";

    /**
     * Intentionally empty; no method below depends on anything prepared here.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Prepends one placeholder item only when lever merge is supported, the ability service is
     * found, and at least one entry in its map has a false first flag. Example: with
     * {113:(false,a), 200:(true,b)}, allSettedByUs becomes false and isRemoteViewsRequest becomes
     * true. The placeholder (resType 136, usage true) then goes to index 0. An empty map, or one
     * whose flags are all true, adds nothing.
     */
    public static void addCombinationPlaceholder(ArrayList<ResItem> currentLocalThemeList) {
        if (ThemeUtils.isSupportLeverMerge()) {
            EditeThemeAbilityService editeThemeAbilityService = RouteNavigator.getService(EditeThemeAbilityService.class);
            if (editeThemeAbilityService != null) {
                HashMap<Integer, Pair<Boolean, String>> showPlaceHolder = editeThemeAbilityService.showPlaceholderTypes();
                boolean allSettedByUs = true;
                boolean isRemoteViewsRequest = false;
                // 任意一种类型不是我们设置的，都显示占位。
                for (Map.Entry<Integer, Pair<Boolean, String>> entry : showPlaceHolder.entrySet()) {
                    if (!entry.getValue().getFirst()) {
                        ThemeLog.d(TAG, "showCreatedCombinationTheme: not set by us " + entry.getKey());
                        // Only key 113 raises the remote-view flag; any other unset key just
                        // clears allSettedByUs. The comparison unboxes the Integer key, so it
                        // compares values rather than references.
                        if (entry.getKey() == 113) {
                            isRemoteViewsRequest = true;
                        }
                        allSettedByUs = false;
                    }
                }
                if (!allSettedByUs) {
                    ThemeLog.d(TAG, "showCreatedCombinationTheme: addPlaceHolder needRemoteView:" + isRemoteViewsRequest);
                    ResItem placeholderItem = new ResItem();
                    placeholderItem.setResType(136);
                    placeholderItem.setUsage(true);
                    // The whole map is serialized into extra, so the receiver can see which keys
                    // triggered the placeholder. extra1 holds the boolean as JSON, i.e. "true" or
                    // "false".
                    placeholderItem.setExtra(GsonUtil.bean2Json(showPlaceHolder));
                    placeholderItem.setExtra1(GsonUtil.bean2Json(isRemoteViewsRequest));

                    // Index 0 keeps the placeholder ahead of every provider row, which the query
                    // has already sorted by sort descending.
                    currentLocalThemeList.add(0, placeholderItem);
                }
            }
        }
    }

    /**
     * Always queries the provider with no limit and scans official resources first. Because limit
     * is 0, this call also refreshes the stored count that getLocalEditThemeCount returns.
     */
    public ArrayList<ResItem> getLocalGalleBex(boolean appendPlaceholderItem) {
        return queryLocalEditThemes(0, false, true, appendPlaceholderItem);
    }

    @Override
    public ArrayList<ResItem> getLocalGalleBex(int limit, boolean shouldReadCache, boolean needScanOfficialLocal) {
        // Passes the caller's limit and cache choice through and never adds the placeholder.
        return queryLocalEditThemes(limit, shouldReadCache, needScanOfficialLocal, false);
    }

    @Override
    public void notifyEditThemeDataChanged(int type, String resId, String changedResInfo) {
        // Sends the same broadcast with an empty deleteUnlockInfo; only deletion supplies a real
        // value.
        notifyEditThemeDataChanged(type, resId, changedResInfo, "");
    }

    /**
     * 发送编辑主题数据变化广播
     */
    public void notifyEditThemeDataChanged(int type, String resId, String changedResInfo, String deleteUnlockInfo) {
        // Within this class the changeType values are 1001 after an add, 1002 after a delete, 1003
        // after a drag and 1004 after an update. Receivers use it together with changedResId to
        // decide what to refresh.
        Intent it = new Intent("com.vivo.action.edittheme.data.changed");
        it.putExtra("changeType", type);
        it.putExtra("changedResId", resId);
        it.putExtra("changedResInfo", changedResInfo);
        it.putExtra("deleteUnlockInfo", deleteUnlockInfo);
        // A failed send is only logged, so add, delete, drag and update still report their own
        // result to the caller.
        try {
            // 指定用户发送广播
            BroadcastManager.sendBroadcastAsUser(it);
            ThemeLog.i(TAG, "EditThemeDataChanged, changeType: " + type + "; changedResId: " + resId);
        } catch (Exception e) {
            ThemeLog.e(TAG, "notifyEditThemeDataChanged fail: " + e.getMessage());
        }
    }

    /**
     * Takes the provider path when shouldReadCache is false or the in-memory list from ThemeUtils
     * is empty. Otherwise it returns that cached list as is, so limit and appendPlaceholderItem
     * have no effect there. Example: loadDataFromCacheForEditTheme asks for 8 with the cache
     * allowed. If the cache holds twelve items, all twelve come back. needScanOfficialLocal is
     * honoured only on the provider path.
     */
    public static ArrayList<ResItem> queryLocalEditThemes(int limit, boolean shouldReadCache, boolean needScanOfficialLocal, boolean appendPlaceholderItem) {
        ThemeLog.i(TAG, "start getLocalGalleBex number = " + limit);
        boolean enableOnline = false;
        // Fetched before either branch because the provider path passes it to every row
        // conversion, and the cache path uses it to decide whether usage flags must be cleared.
        ThemeItem currentUseTheme = ThemeUtils.getCurrentUseTheme(105);
        if (!shouldReadCache || ThemeUtils.getLocalThemeList().isEmpty()) {
            Context context = ThemeApp.getInstance();
            ArrayList<ResItem> returnResList = new ArrayList<>();
            Cursor cursor = null;
            try {
                if (needScanOfficialLocal) {
                    // Runs before the provider is queried, and only when the caller asks for it.
                    scanOfficialLocalRes();
                }
                ArrayList<ResItem> queryResItems = new ArrayList<>();
                String sortOrder = "sort DESC";
                // ContentResolver.query has no separate limit argument here, so the limit rides
                // inside the sort order string. Example: limit 8 gives "sort DESC LIMIT 8". A
                // limit of 0 or below leaves plain "sort DESC".
                if (limit > 0) {
                    sortOrder = sortOrder + " LIMIT " + limit;
                }
                // Selects category 105 with edit_type 1. getLocalOfficalAndGalleBex uses edit_type
                // != 1 for the complementary set.
                String selection = "category=? AND edit_type=?";
                String[] selectionArgs = new String[]{String.valueOf(105), String.valueOf(1)};
                cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null, selection, selectionArgs, sortOrder);
                // Computed once for the whole cursor. enableOnline is true only when the
                // super_power_save system property is false, lock task mode is off and the current
                // launcher is not the traditional one. Every row is built with the same flag.
                if (!ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false) && !ApplyThemeHelper.isInLockTaskMode() && !ThemeUtils.isCurrentTraditionalLauncher(context)) {
                    enableOnline = true;
                }
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            ResItem resItem = DbUtils.getResItemFromCursor(context, cursor, currentUseTheme, enableOnline);
                            if (resItem != null) {
                                ThemeLog.d(TAG, "get ResItem from cursor: resId:" + resItem.getResId() + " name:" + resItem.getName());
                                // The fixed resId "3000" always gets secondary subtype 3, whatever
                                // its row holds. The same id is also excluded from the stored
                                // index in addEditThemeItem.
                                if (TextUtils.equals(resItem.getResId(), String.valueOf(3000))) {
                                    resItem.setSecondarySubtype(3);
                                }
                                // Duplicates are removed with List.contains, so ResItem.equals
                                // decides what counts as the same item. Because rows arrive in
                                // descending sort, the copy kept is the one with the highest sort.
                                if (!queryResItems.contains(resItem)) {
                                    queryResItems.add(resItem);
                                }
                            }
                        } while (cursor.moveToNext());
                    } else {
                        ThemeLog.e(TAG, "get ResItem from cursor : null");
                    }
                } else {
                    ThemeLog.e(TAG, "cursor = null");
                }
                // Built only for the log line below; a trailing ", " is left after the last id.
                String resIds = "";
                if (!queryResItems.isEmpty()) {
                    for (ResItem resItem : queryResItems) {
                        if (resItem != null) {
                            if (!TextUtils.isEmpty(resItem.getResId()) && !TextUtils.isEmpty(resItem.getName())) {
                                // Related items are copied from the relation record only when both
                                // resId and name are non-empty; other items keep whatever
                                // getResItemFromCursor gave them.
                                ResItem lastMatchResItem = OfficialResDownloadManager.getRelationResInfo(resItem.getResId(), resItem.getName());
                                if (lastMatchResItem != null) {
                                    resItem.setRelatedResItems(lastMatchResItem.getRelatedResItems());
                                }
                            }
                            if (!TextUtils.isEmpty(resItem.getResId())) {
                                resIds = resIds + resItem.getResId() + ", ";
                            }
                        }
                    }
                }
                ThemeLog.i(TAG, "getLocalGalleBex resIds = " + resIds);
                // Only an unlimited query sees every row, so only limit 0 stores
                // local_edit_theme_count in secure settings, where getLocalEditThemeCount reads it
                // first. The stored number is taken after duplicate removal and before any
                // placeholder is added.
                if (limit == 0) {
                    GlobalSettingsUtils.putSecureInt(ThemeApp.getInstance(), "local_edit_theme_count", queryResItems.size());
                }
                // Added after the count is stored, so the placeholder never inflates
                // local_edit_theme_count.
                if (appendPlaceholderItem) {
                    addCombinationPlaceholder(queryResItems);
                }
                returnResList.addAll(queryResItems);
            } catch (Exception e) {
                ThemeLog.e(TAG, "getLocalGalleBex failed,error is : " + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(cursor);
            }
            return returnResList;
        }
        // Cache path: when nothing of category 105 is in use, every cached item's usage flag is
        // cleared and the list is stored back. When something is in use, the cached flags are
        // returned unchanged.
        if (currentUseTheme == null) {
            ArrayList<ResItem> localThemeList = ThemeUtils.getLocalThemeList();
            Iterator<ResItem> it = localThemeList.iterator();
            while (it.hasNext()) {
                it.next().setUsage(false);
            }
            ThemeUtils.setLocalThemeList(localThemeList);
            return localThemeList;
        }
        return ThemeUtils.getLocalThemeList();
    }

    @Override
    public ResItem getResItemByResId(String resId) {
        // Single-row lookup by resId through DbUtils; neither the cache nor the scan is involved.
        return DbUtils.queryResItemByResId(ThemeApp.getInstance(), resId);
    }

    /**
     * Sets extra_subType and extra_editType to 1 and extra_secondarySubtype to the item's value.
     * All other children, including whitespace text nodes, are left untouched.
     */
    public static void updateExtraNodes(NodeList nodeList, ThemeItem editTheme) {
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node currentNode = nodeList.item(i);
            switch (currentNode.getNodeName()) {
                case "extra_subType":
                    currentNode.setTextContent(String.valueOf(1));
                    break;
                case "extra_editType":
                    currentNode.setTextContent(String.valueOf(1));
                    break;
                case "extra_secondarySubtype":
                    currentNode.setTextContent(String.valueOf(editTheme.getSecondarySubtype()));
                    break;
            }
        }
    }

    /**
     * Parses the XML and appends a new order element holding sort. It then rewrites uid and id to
     * the item's resId and updates the extras children, and writes the document back over the same
     * file. getChildNodes returns a live list, so the loop also visits the new order element, but
     * no case matches it. Parser, IO and SAX errors return false; other exceptions propagate to
     * the caller.
     */
    public static boolean editThemeXmlFile(File originXml, ThemeItem editTheme, int sort) {
        ThemeLog.i(TAG, "execute editXml 1");
        boolean editResult = false;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.parse(new FileInputStream(originXml));
            Element root = doc.getDocumentElement();
            NodeList allChild = root.getChildNodes();
            Element orderElement = doc.createElement("order");
            orderElement.setTextContent(String.valueOf(sort));
            root.appendChild(orderElement);
            for (int i = 0; i < allChild.getLength(); i++) {
                Node itemNode = allChild.item(i);
                switch (itemNode.getNodeName()) {
                    case "extras": {
                        NodeList extraChild = itemNode.getChildNodes();
                        updateExtraNodes(extraChild, editTheme);
                        break;
                    }
                    case "uid": {
                        itemNode.setTextContent(editTheme.getResId());
                        ThemeLog.i(TAG, "edit xml, uid newResId is " + editTheme.getResId());
                        break;
                    }
                    case "id": {
                        itemNode.setTextContent(editTheme.getResId());
                        ThemeLog.i(TAG, "edit xml, id newResId is " + editTheme.getResId());
                        break;
                    }
                    default:
                        break;
                }
            }
            // The method returns whatever the save reports, so a document that parsed fine can
            // still yield false when writing fails.
            editResult = saveXmlWithDom(doc, originXml.getPath());
        } catch (ParserConfigurationException | IOException | SAXException e) {
            ThemeLog.e(TAG, "edit xml error " + e.getMessage());
        }
        return editResult;
    }

    /**
     * Every top-level order element gets the value through String.valueOf(double). Example: 2.5
     * becomes "2.5", and the int slot 3 from resetDatabaseSort arrives as 3.0 and is written as
     * "3.0". A file with no order element is rewritten unchanged and still returns true.
     */
    public static boolean setXmlSort(File originXml, double sort) {
        ThemeLog.i(TAG, "editXmlSort, sort is " + sort);
        boolean editResult = false;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.parse(new FileInputStream(originXml));
            Element root = doc.getDocumentElement();
            NodeList allChild = root.getChildNodes();
            for (int i = 0; i < allChild.getLength(); i++) {
                Node itemNode = allChild.item(i);
                if ("order".equals(itemNode.getNodeName())) {
                    itemNode.setTextContent(String.valueOf(sort));
                    ThemeLog.i(TAG, "edit xml, sort is " + sort);
                }
            }
            editResult = saveXmlWithDom(doc, originXml.getPath());
        } catch (ParserConfigurationException | IOException | SAXException e) {
            ThemeLog.e(TAG, "edit xml error " + e.getMessage());
        }
        return editResult;
    }

    /**
     * 删除指定路径下的文件夹
     */
    public static void deleteThemeFolder(String path) {
        // deleteAllFiles clears the contents first, and the directory itself is deleted only if it
        // still exists afterwards. Nothing is reported to the caller; outcomes appear only in the
        // log.
        File file = new File(path);
        ThemeUtils.deleteAllFiles(file);
        ThemeLog.i(TAG, "failToDelFolder deleteAllFiles: " + path);
        if (file.exists()) {
            boolean ret = file.delete();
            ThemeLog.i(TAG, "failToDelFolder ret is " + ret);
        }
    }

    /**
     * Starts from the base values built by EditThemeDatabase and then puts res_id, sort, edition
     * 1, both subtypes and rely_capability. ContentValues.put replaces an existing key, so these
     * values win over anything the base already held. Every new row therefore starts at edition 1,
     * which updateEditTheme later increments.
     */
    public static boolean insertEditThemeRecord(String thumbPath, ThemeItem editTheme, double newSort) {
        ContentValues values = EditThemeDatabase.getContentValues(thumbPath, editTheme);
        values.put("res_id", editTheme.getResId());
        values.put("sort", newSort);
        values.put("edition", 1);
        values.put("secondary_sub_type", Integer.valueOf(editTheme.getSecondarySubtype()));
        values.put("sub_type", Integer.valueOf(editTheme.getSubType()));
        values.put("rely_capability", Integer.valueOf(editTheme.getRelyCapability()));

        boolean result = DbUtils.insertDb(values);
        ThemeLog.i(TAG, "insert resType:105,resId:" + editTheme.getResId() + ",result:" + result);
        return result;
    }

    /**
     * Shared entry point for the official-resource scan. Listing, counting, add, drag and delete
     * all call it before touching the provider.
     */
    public static void scanOfficialLocalRes() {
        LocalNovolandResManager.getInstance().doScanOfficialLocalResIfNeed(ThemeApp.getInstance());
    }

    /**
     * Renumbers every edit row to consecutive integers in ascending sort order, in both the
     * database and each description.xml. Example: sorts 1.0, 1.5, 1.75 and 3.0 become 1, 2, 3 and
     * 4, so the relative order stays the same. Failed row updates, missing files and XML write
     * results are only logged. The method returns false only when an exception escapes.
     */
    public static boolean resetDatabaseSort(Context context) {
        ThemeLog.i(TAG, "reset sort updateDatabaseSort");
        Cursor cursor = null;
        try {
            ArrayList<String> ids = new ArrayList<>();
            String order = "sort";
            String selection = "category=? AND edit_type= ?";
            String[] paramss = new String[]{String.valueOf(105), String.valueOf(1)};
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null, selection, paramss, order);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex("res_id");
                    // If the cursor lacks a res_id column nothing is collected, the loop below
                    // does nothing, and the method still returns true.
                    if (index >= 0) {
                        ids.add(cursor.getString(index));
                    }
                }
            }
            ThemeLog.i(TAG, "updateDatabaseSort, ids size:" + ids.size());
            int sortValue = 1;
            for (String id : ids) {
                String[] idSelectionArgs = new String[]{id};
                String idSelection = EditThemeDatabase.getEdidThemeSelection();
                ContentValues updateValues = new ContentValues();
                updateValues.put("sort", sortValue);
                int editNum = context.getContentResolver().update(IxtaVoConstants.RES_PLATFORM_URI, updateValues, idSelection, idSelectionArgs);
                if (editNum <= 0) {
                    ThemeLog.e(TAG, "error, id : " + id + ", sort value : " + sortValue);
                }
                File xmlFile = new File(EditThemeConstants.novolandPath105Prefix + id + File.separator + "description.xml");
                if (!xmlFile.exists()) {
                    ThemeLog.e(TAG, "xmlFile is not exists, error id : " + id + ", sort value : " + sortValue);
                    // The slot is consumed even when the file is missing, so the next id keeps the
                    // same number it already received in the database.
                    sortValue++;
                    continue;
                }
                setXmlSort(xmlFile, sortValue);
                sortValue++;
            }
            ThemeLog.i(TAG, "updateDatabaseSort success");
            return true;
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryResItems error,message is " + e.getMessage());
            return false;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }

    /**
     * Returns false for a null document, a null or empty path, or any exception during output. A
     * missing target file is created first. FileOutputStream truncates an existing file, so the
     * document fully replaces its contents, written as utf-8 with the document's own XML version.
     */
    public static boolean saveXmlWithDom(Document doc, String path) {
        Transformer transformer = null;
        FileOutputStream f = null;
        if (doc != null && path != null && !path.isEmpty()) {
            try {
                transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
                transformer.setOutputProperty(OutputKeys.VERSION, doc.getXmlVersion());
                DOMSource dOMSource = new DOMSource(doc);
                File file = new File(path);
                if (!file.exists()) {
                    boolean dir = ThemeFileUtils.createNewThemeFile(file);
                    ThemeLog.i(TAG, "saveXmlWithDom, createNewFile: " + dir);
                }
                f = new FileOutputStream(file);
                StreamResult xmlResult = new StreamResult(f);
                transformer.transform(dOMSource, xmlResult);
                return true;
            } catch (Exception e) {
                ThemeLog.i(TAG, "saveXmlWithDom " + e.getMessage());
                return false;
            } finally {
                VivoIoUtils.closeSilently(f);
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean addLocalEditTheme(ThemeItem editTheme, String currentEditThemeFile, IxtaVoClientCallback callback) {
        // Interface entry point; all work happens in the synchronized addEditThemeItem.
        return addEditThemeItem(editTheme, currentEditThemeFile, callback);
    }

    /**
     * Order matters here. It validates input and the working folder, then empties and recreates
     * the target folder, computes the new sort and edits description.xml inside the working
     * folder. It then deletes thumb PNGs, copies the folder, inserts the row and finally notifies.
     * currentEditThemeFile is joined directly with "description.xml" and "thumb", so it must end
     * with a separator, e.g. "/a/edit/" gives "/a/edit/description.xml". Each failure after the
     * target folder exists removes that folder again.
     */
    public synchronized boolean addEditThemeItem(ThemeItem editTheme, String currentEditThemeFile, IxtaVoClientCallback callback) {
        String resultFinalPath = "";
        if (editTheme == null) {
            String errorResult = "ThemeItem is NULL.";
            sendCallbackResult(callback, errorResult, false);
            return false;
        }
        try {
            scanOfficialLocalRes();
            String resId = editTheme.getResId();
            if (TextUtils.isEmpty(currentEditThemeFile)) {
                currentEditThemeFile = ThemeConstants.DATA_CURRENT_TEMP_EDITER_THEME_PATH;
            }
            File currentFile = new File(currentEditThemeFile);
            if (!currentFile.exists()) {
                String errorResult = "currentEditThemeFile is not exit.";
                sendCallbackResult(callback, errorResult, false);
                return false;
            }
            // The target folder is named after the resId, the same layout that delete, update and
            // the sort helpers rebuild from a resId.
            String resultBasePath = EditThemeConstants.novolandPath105Prefix + resId + File.separator;
            resultFinalPath = resultBasePath;
            File finalFile = new File(resultBasePath);
            // A folder left over under this resId is emptied instead of causing a failure, so a
            // reused id replaces the old files.
            if (finalFile.exists()) {
                ThemeLog.e(TAG, resultBasePath + " has exists");
                ThemeUtils.deleteAllFiles(finalFile);
            }
            if (ThemeFileUtils.mkThemeDirs(finalFile)) {
                ApplyThemeUtils.chmodFile(finalFile);
            }
            // The new item sorts above every existing one and therefore appears first in the
            // descending listing. Example: a maximum of 7.5 gives ceil(8.5) = 9, and a maximum of
            // 3.0 gives ceil(4.0) = 4.
            int newSort = (int) Math.ceil(1.0d + EditThemeDatabase.editThemeSortMaxValue());
            String originXmlPath = currentEditThemeFile + "description.xml";
            File originXmlFile = new File(originXmlPath);
            // The XML is rewritten in the working folder before the copy, so the copied folder
            // already carries the new ids, extras and order value.
            boolean resultXmlState = editThemeXmlFile(originXmlFile, editTheme, newSort);
            double newSort2 = newSort;
            // The same value is set on the item here and later inserted into the row, so XML, item
            // and database all agree.
            editTheme.setSort(newSort2);
            if (!resultXmlState) {
                ThemeLog.e(TAG, "edit is failed, destXmlFile is " + originXmlPath);
                sendCallbackResult(callback, "edit is failed.", false);
                deleteThemeFolder(resultFinalPath);
                return false;
            }
            File currentThumbDir = new File(currentEditThemeFile + "thumb");
            // PNGs accepted by PngFilenameFilter are removed from the working thumb folder before
            // copying, so they are not carried into the target. Individual delete results are
            // ignored.
            if (currentThumbDir.exists()) {
                File[] files = currentThumbDir.listFiles(new PngFilenameFilter());
                if (files != null) {
                    for (File file : files) {
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            boolean copyResult = ThemeUtils.copyFolder(currentEditThemeFile, resultFinalPath);
            if (!copyResult) {
                ThemeLog.e(TAG, "copy is failed, " + currentEditThemeFile + " to " + resultFinalPath);
                sendCallbackResult(callback, "copy file fail.", false);
                deleteThemeFolder(resultFinalPath);
                return false;
            }
            ApplyThemeUtils.chmodFile(finalFile);
            // The target folder path is passed as the thumbnail base that EditThemeDatabase builds
            // its values from.
            boolean insertState = insertEditThemeRecord(resultFinalPath, editTheme, newSort2);
            // 记录当前最大的编辑主题序号
            if (Integer.parseInt(resId) != 3000) {
                MmkvUtils.putIntValue("edit_theme_spName_default", "EDIT_THEME_ITEM_INDEX", Integer.parseInt(resId));
            }

            //创建成功回调
            if (insertState) {
                // The resId passed as the message is not delivered, because sendCallbackResult
                // sends the plain success result whenever success is true.
                sendCallbackResult(callback, resId, true);
                ThemeLog.i(TAG, "add resItem success");
                notifyEditThemeDataChanged(1001, editTheme.getResId(), "");

                // The next steps run only after the database insert succeeds: the stored count,
                // the one-time guide flags and the dispatch with code 15.
                ThemeUtils.runOnWorkThread(new BlurEffectCallback(this, true, 8));

                // 创建完成之后，显示引导
                if (MmkvUtils.getBooleanValue("edit_theme_first", true)) {
                    // edit_theme_first defaults to true, so only the first successful add clears
                    // it and raises show_edit_guide; later adds leave both flags alone.
                    MmkvUtils.putBooleanValue("edit_theme_first", false);
                    MmkvUtils.putBooleanValue("show_edit_guide", true);
                }
                // Posted after the broadcast with code 15 and the added item; deleteEditTheme
                // posts the same runnable type with code 14.
                ThreadManager.getInstance().postRunnable(new DispatchRunnable(15, this, editTheme));

                return true;
            }
            // The provider insert failed, so the freshly copied folder is removed to keep disk and
            // database in step.
            sendCallbackResult(callback, resId, false);
            ThemeLog.i(TAG, "add resItem failed:" + resultFinalPath);
            deleteThemeFolder(resultFinalPath);
            return false;
        } catch (Exception e) {
            ThemeLog.e(TAG, "Exception, " + e.getMessage());
            sendCallbackResult(callback, "fail", false);
            // resultFinalPath is set only once the target path has been built, so an exception
            // before that point deletes nothing.
            if (!TextUtils.isEmpty(resultFinalPath)) {
                deleteThemeFolder(resultFinalPath);
            }
            return false;
        }
    }

    @Override
    public boolean dragEditThemeItem(String draggedResId, String leftResId, String rightResId) {
        ThemeLog.d(TAG, "dragEditThemeItem draggedResId =" + draggedResId + ",leftId =" + leftResId + ",rightId =" + rightResId);

        // 扫描官方本地资源
        scanOfficialLocalRes();

        // At least one neighbour is required, so a list with a single item cannot be reordered by
        // this method.
        if (TextUtils.isEmpty(leftResId) && TextUtils.isEmpty(rightResId)) {
            ThemeLog.e(TAG, "leftId & rightId is null");
            return false;
        } else if (draggedResId.isEmpty()) {
            ThemeLog.e(TAG, "draggedResId is null");
            return false;
        }
        ThemeApp context = ThemeApp.getInstance();
        double newSort = 0.0d;
        if (TextUtils.isEmpty(rightResId)) {
            double leftSort = EditThemeDatabase.querySortValue(context, leftResId);
            newSort = leftSort - 1.0;
            ThemeLog.i(TAG, "right is null, leftSort is " + leftSort + ", newSort is " + newSort);
        } else if (TextUtils.isEmpty(leftResId)) {
            double rightSort = EditThemeDatabase.querySortValue(context, rightResId);
            newSort = rightSort + 1.0;
            ThemeLog.i(TAG, "left is null, rightSort is " + rightSort + ", newSort is " + newSort);
        } else if (!TextUtils.isEmpty(rightResId) && !TextUtils.isEmpty(leftResId)) {
            double leftSort2 = EditThemeDatabase.querySortValue(context, leftResId);
            double rightSort2 = EditThemeDatabase.querySortValue(context, rightResId);
            newSort = (leftSort2 + rightSort2) / 2.0;
            ThemeLog.i(TAG, "all not null, rightSort is " + rightSort2 + ", leftSort is " + leftSort2 + ", newSort is " + newSort);
        }
        boolean result = updateSortValue(context, draggedResId, newSort);
        ThemeLog.i(TAG, "dragItem end result =" + result);
        if (result) {
            // Broadcast only after both the row and the XML took the new value, with no
            // changedResInfo.
            notifyEditThemeDataChanged(1003, draggedResId, null);
        }
        return result;
    }

    @Override
    public boolean deleteLocalEditTheme(ResItem resItem) {
        // Uses delete type 1 and no callback; the type is used only for reporting the edit theme
        // count.
        return deleteEditTheme(resItem, 1, null);
    }

    /**
     * Refuses a null item, an item in use or an empty resId, each with a failure callback. The row
     * is deleted first, and files are touched only after at least one row was removed, so a failed
     * delete leaves the folder intact. The unlock info is read before the folder goes because the
     * file sits inside it, and its text travels in the delete broadcast.
     */
    public synchronized boolean deleteEditTheme(ResItem resItem, int type, IxtaVoClientCallback callback) {
        if (resItem == null) {
            ThemeLog.w(TAG, "delete local theme fail, target ResItem cannot be null");
            sendCallbackResult(callback, "delete local theme fail, target ResItem cannot be null", false);
            return false;
        }
        if (resItem.getUsage()) {
            ThemeLog.w(TAG, "target ResItem is in use, cannot delete");
            sendCallbackResult(callback, "target ResItem is in use, cannot delete", false);
            return false;
        }

        String resId = resItem.getResId();
        if (TextUtils.isEmpty(resId)) {
            ThemeLog.e(TAG, "resId is null");
            sendCallbackResult(callback, "resId cannot be null", false);
            return false;
        }
        ThemeLog.i(TAG, "deleteEditTheme invoked, target resId:" + resId);
        scanOfficialLocalRes();
        String selection = EditThemeDatabase.getEdidThemeSelection();
        String[] selectionArgs = new String[]{resId};
        boolean deleteDbFlag = DbUtils.deleteDb(
                ThemeApp.getInstance(),
                selection,
                selectionArgs
        ) >= 1;
        if (!deleteDbFlag) {
            ThemeLog.e(TAG, "deleteDbByResId fail");
            sendCallbackResult(callback, "deleteDbByResId fail", false);
            return false;
        }

        String resultBasePath = EditThemeConstants.novolandPath105Dir + resId + File.separator;
        String unlockInfoPath = resultBasePath + "content/unlock_info.json";
        // Must run before the folder is deleted below, or the file it reads would be gone.
        String relateInfoString = ThemeCompanion.relateInfoReader.getRelateInfoString(unlockInfoPath);

        File finalFile = new File(resultBasePath);
        if (finalFile.exists()) {
            ThemeUtils.deleteAllFiles(finalFile);
            if (finalFile.delete()) {
                ThemeLog.i(TAG, "deleteAllFiles : " + resultBasePath);
            }
        }

        ThemeUtils.runOnWorkThread(new BlurEffectCallback(this, false, 8));
        ThemeLog.i(TAG, "deleteResItem end, ret is " + deleteDbFlag + ", resId : " + resId);
        // deleteDbFlag is always true here, since the false case already returned above.
        sendCallbackResult(callback, "delete success", deleteDbFlag);

        // The whole deleted item is serialized into changedResInfo so receivers can still see it
        // after the row is gone.
        notifyEditThemeDataChanged(1002, resId, GsonUtil.bean2Json(resItem), relateInfoString);
        ThreadManager.getInstance().postRunnable(new DispatchRunnable(14, this, resItem));
        VivoDataReporter.getInstance().reportEditThemeNumber("2", type);
        return deleteDbFlag;
    }

    /**
     * A null callback is ignored. On success the message is dropped and the plain success result
     * is sent. Exceptions thrown by the callback are logged so they never interrupt the add,
     * delete or update that called it.
     */
    public static void sendCallbackResult(IxtaVoClientCallback callback, String errorMessage, boolean success) {
        try {
            if (callback != null) {
                callback.onResponse(success ? SimpleResult.getSuccessResult() : SimpleResult.getFailResult(errorMessage));
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "callback error: " + e.getMessage());
        }
    }

    @Override
    public boolean updateEditTheme(Object editTheme, String currentEditThemeFile, IxtaVoClientCallback callback) {
        if (editTheme == null) {
            String errorResult = "target ResItem is null";
            sendCallbackResult(callback, errorResult, false);
            return false;
        }

        String resId = "";
        if (editTheme instanceof ThemeItem) {
            resId = ((ThemeItem) editTheme).getResId();
        } else if (editTheme instanceof ResItem) {
            resId = ((ResItem) editTheme).getResId();
        } else {
            sendCallbackResult(callback, "editTheme not ThemeItem or ResItem.", false);
            return false;
        }
        try {
            if (TextUtils.isEmpty(currentEditThemeFile)) {
                currentEditThemeFile = ThemeConstants.DATA_CURRENT_TEMP_EDITER_THEME_PATH;
            }
            File currentFile = new File(currentEditThemeFile);
            if (!currentFile.exists()) {
                String errorResult = "tempEditThemeFile is not exit.";
                sendCallbackResult(callback, errorResult, false);
                return false;
            }
            String resultBasePath = EditThemeConstants.novolandPath105Prefix + resId + File.separator;
            File finalFile = new File(resultBasePath);
            if (!finalFile.exists()) {
                ThemeLog.e(TAG, resultBasePath + " is not exists");
                sendCallbackResult(callback, resultBasePath + " is not exists", false);
                return false;
            }
            ThemeLog.d(TAG, "updateEditTheme deleteAllFiles: " + resultBasePath);
            ThemeUtils.deleteAllFiles(finalFile);
            ThemeFileUtils.mkThemeDirs(finalFile);
            boolean copyResult = ThemeUtils.copyFolder(currentEditThemeFile, resultBasePath);
            ContentValues values = new ContentValues();
            int resultEdit;
            // Example: stored edition 3 is written back as 4. The row update runs whether or not
            // the copy succeeded.
            int edition = EditThemeDatabase.queryResEdition(resId);
            edition++;
            String selection = EditThemeDatabase.getEdidThemeSelection();
            String[] selectionArgs = new String[]{resId};
            values.put("edition", edition);
            EditThemeDatabase.putEditThumbnailPath(resultBasePath, finalFile, values);
            resultEdit = ThemeApp.getInstance().getContentResolver().update(IxtaVoConstants.RES_PLATFORM_URI, values, selection, selectionArgs);

            // Only logged; a row update that matched nothing does not change the result.
            boolean resultState = resultEdit > 0;
            if (copyResult) {
                sendCallbackResult(callback, "updateEditTheme success.", true);
                notifyEditThemeDataChanged(1004, resId, "");
            } else {
                sendCallbackResult(callback, "updateEditTheme copy folder fail.", false);
            }
            ThemeLog.d(TAG, "updateEditTheme: " + resId + ", edition =" + edition + ",copy =" + copyResult + ",ret =" + resultState);
            return copyResult;
        } catch (Exception e) {
            ThemeLog.e(TAG, "updateEditTheme error: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean updateEditTheme(String path, IxtaVoClientCallback callback) {
        try {
            File finalFile = new File(path);
            if (!finalFile.exists()) {
                String errorResult = "tempEditThemeFile is not exit.";
                sendCallbackResult(callback, errorResult, false);
                return false;
            }
            ResItem described = ThemeXmlParser.parse(new File(path, "description.xml").getPath());
            String resId = described != null ? described.getResId() : null;
            ResItem editTheme = null;
            if (!TextUtils.isEmpty(resId)) {
                editTheme = new ResItem();
                editTheme.setResId(resId);
            }
            if (editTheme == null) {
                sendCallbackResult(callback, "editTheme not ThemeItem or ResItem.", false);
                return false;
            }
            return updateEditTheme(editTheme, path, callback);
        } catch (Exception e) {
            ThemeLog.e(TAG, "updateEditTheme error: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean editXmlUid(String currentEditThemeXmlFile, String newId) {
        if (TextUtils.isEmpty(currentEditThemeXmlFile) || TextUtils.isEmpty(newId)) {
            return false;
        }
        ThemeLog.i(TAG, "execute editXmlUid");
        File originXml = new File(currentEditThemeXmlFile);
        if (!originXml.exists()) {
            ThemeLog.i(TAG, "execute editXmlUid xml is not exists");
            return false;
        }
        boolean editResult = false;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.parse(Files.newInputStream(originXml.toPath()));
            Element root = doc.getDocumentElement();
            NodeList allChild = root.getChildNodes();
            for (int i = 0; i < allChild.getLength(); i++) {
                Node itemNode = allChild.item(i);
                String nodeName = itemNode.getNodeName();
                if (!TextUtils.isEmpty(nodeName) && nodeName.equals("uid")) {
                    itemNode.setTextContent(newId);
                    ThemeLog.i(TAG, "edit xml, uid newResId is " + newId);
                    break;
                }
            }
            editResult = saveXmlWithDom(doc, originXml.getPath());
        } catch (ParserConfigurationException | IOException | SAXException e) {
            ThemeLog.e(TAG, "edit xml error " + e.getMessage());
        }
        return editResult;
    }

    @Override
    public String generateEditThemeResId() {
        int entireEditThemeMaxId = ProviderPrefs.getInt(ThemeApp.getInstance(), "edit_theme_spName_default", "EDIT_THEME_ITEM_INDEX", -1);
        ThemeLog.i(TAG,"Current Max EditTheme index is : " + entireEditThemeMaxId);
        if (entireEditThemeMaxId == -1) {
            String resId = EditThemeDatabase.queryLastResItem();
            entireEditThemeMaxId = TextUtils.isEmpty(resId) ? 9999 : NumberUtils.parseInt(resId);
            ThemeLog.i(TAG,"index result is : " + entireEditThemeMaxId);
        }
        return String.valueOf(entireEditThemeMaxId + 1);
    }

    @Override
    public int getLocalEditThemeCount() {
        int count = 0;
        Context context = ThemeApp.getInstance();
        int count2 = GlobalSettingsUtils.getSecureInt(context, "local_edit_theme_count", -1);
        ThemeLog.i(TAG, "getLocalEditThemeCount from settings, count:" + count2);
        if (count2 != -1) {
            return count2;
        }
        Cursor cursor = null;
        try {
            scanOfficialLocalRes();
            String selection = "category=? AND edit_type=?";
            String[] selectionArgs = new String[]{String.valueOf(105), String.valueOf(1)};
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null, selection, selectionArgs, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
            GlobalSettingsUtils.putSecureInt(context, "local_edit_theme_count", count);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getLocalEditThemeCount failed,error is : " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return count;
    }

    @Override
    public ArrayList<ResItem> getLocalOfficalAndGalleBex() {
        Context context = ThemeApp.getInstance();
        ArrayList<ResItem> returnResList = new ArrayList<>();
        Cursor cursor = null;
        try {
            scanOfficialLocalRes();
            String selection = "category=? AND edit_type!=?";
            String[] selectionArgs = new String[]{String.valueOf(105), String.valueOf(1)};
            ArrayList<ResItem> queryResItems = new ArrayList<>();
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null, selection, selectionArgs, null);
            ThemeItem currentUseTheme = ThemeUtils.getCurrentUseTheme(105);
            boolean enableOnline = !ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false) && !ApplyThemeHelper.isInLockTaskMode() && !ThemeUtils.isCurrentTraditionalLauncher(context);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ResItem resItem = DbUtils.getResItemFromCursor(context, cursor, currentUseTheme, enableOnline);
                    if (resItem != null && !queryResItems.contains(resItem)) {
                        queryResItems.add(resItem);
                    }
                } while (cursor.moveToNext());
            }
            if (!queryResItems.isEmpty()) {
                for (ResItem resItem : queryResItems) {
                    if (resItem != null && !TextUtils.isEmpty(resItem.getResId()) && !TextUtils.isEmpty(resItem.getName())) {
                        ResItem lastMatchResItem = OfficialResDownloadManager.getRelationResInfo(resItem.getResId(), resItem.getName());
                        if (lastMatchResItem != null) {
                            resItem.setRelatedResItems(lastMatchResItem.getRelatedResItems());
                        }
                    }
                }
            }
            returnResList.addAll(queryResItems);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getNovolandLocalResList failed,error is : " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return returnResList;
    }

    /**
     * 更新settings主题列表缓存
     */
    public final synchronized void updateSettingThemeCache(ResItem resItem, int updateType) {
        if (resItem == null) {
            return;
        }
        ThemeLog.nof(TAG, "updateSettingThemeListCache item " + resItem.getResId() + ", updateType : " + updateType);
        Map<String, List<EditThemeOnlineSingleVo>> mCacheMapVo = LayoutCacheUtils.loadEditThemeCacheByPageType(81193);
        if (mCacheMapVo == null) {
            ThemeLog.nof(TAG, "updateSettingThemeListCache mCacheMapVo is null");
            return;
        }
        List<EditThemeOnlineSingleVo> list = mCacheMapVo.get(String.valueOf(1));
        if (list == null || list.isEmpty()) {
            ThemeLog.nof(TAG, "updateSettingThemeListCache synchronizedList is null");
            return;
        }

        EditThemeOnlineSingleVo vo = (EditThemeOnlineSingleVo) list.stream().filter(new FilterPredicate(24)).findFirst().orElse(null);
        if (vo == null) {
            vo = new EditThemeOnlineSingleVo();
            // The position is 1 when OsVersionUtils reports the 16 ROM version and 0 otherwise. It
            // is used as the insert index right below.
            vo.setPosition(OsVersionUtils.isSystemRom16Version() ? 1 : 0);
            vo.setTitle(StringResUtils.getString(R.string.edit_theme_local_title));
            vo.setDescription(StringResUtils.getString(NightPearlUtils.isSmartAodSupportedForScreen()
                    ? R.string.edit_theme_local_description_aod : R.string.edit_theme_local_description));
            vo.setType(10001);
            int insertIndex = vo.getPosition();
            // An index outside 0..size is appended instead; the list is known to be non-empty
            // here.
            if (insertIndex >= 0 && insertIndex <= list.size()) {
                list.add(insertIndex, vo);
            } else {
                list.add(vo);
            }
        }
        switch (updateType) {
            case 0: {
                ArrayList<ResItem> resList = vo.getResList();
                // Returning here also skips the save, so a module just created above is not
                // written to the cache.
                if (resList == null || resList.isEmpty()) {
                    return;
                } else {
                    resList.removeIf(new DispatchPredicate(0, resItem));
                    ThemeLog.nof(TAG, "delete UpdateCache resId = " + resItem.getResId());
                }
                break;
            }
            case 1: {
                ArrayList<ResItem> resList = vo.getResList();
                if (resList == null) {
                    resList = new ArrayList<>();
                } else {
                    for (ResItem mLocalDraftBoxItem : resList) {
                        if (mLocalDraftBoxItem != null) {
                            mLocalDraftBoxItem.setUsage(false);
                        }
                    }
                }
                resList.add(0, resItem);
                ThemeLog.nof(TAG, "add UpdateCache resId = " + resItem.getResId());
                vo.setResList(resList.size() > 8 ? new ArrayList<>(resList.subList(0,8))  : resList);
                break;
            }
        }
        // A fresh copy of the list is put back into the map before the whole map is saved for the
        // same page type.
        List<EditThemeOnlineSingleVo> updateList = new ArrayList<>(list);
        mCacheMapVo.put(String.valueOf(1), updateList);
        LayoutCacheUtils.saveEditResourceByPageTypeToCache(mCacheMapVo, 81193);
        ThemeLog.nof(TAG, "updateSettingThemeListCache end");
    }

    @Override
    public ArrayList<EditThemeSideslipVo> loadDataFromCacheForEditTheme(int openFrom, ArrayList onlineList) {
        ArrayList<EditThemeOnlineSingleVo> list = onlineList;
        long startTime = System.currentTimeMillis();

        ArrayList<EditThemeSideslipVo> sideslipVoList = new ArrayList<>();
        if (openFrom != 2 && openFrom != 7) {
            // 写死主题默认显示8个
            ArrayList<ResItem> localThemeList = queryLocalEditThemes(8, true, false, false);
            int index = GalleBexUtils.INSTANCE.getLocalGalleBexIndex(list);
            if (index >= 0) {
                if (localThemeList.isEmpty()) {
                    ThemeLog.d(TAG, "loadDataFromCacheForEditTheme localThemeList isEmpty");
                } else if (index < list.size()) {
                    ThemeItem currentUseTheme = ThemeUtils.getCurrentUseTheme(105);
                    EditThemeOnlineSingleVo vo = list.get(index);
                    for (ResItem resItem : localThemeList) {
                        resItem.setUsage(currentUseTheme != null && Objects.equals(currentUseTheme.getResId(), resItem.getResId()));
                    }
                    vo.setResList(localThemeList);
                }
            } else if (!localThemeList.isEmpty()) {// 线上没有草稿箱模块 手动创建
                EditThemeOnlineSingleVo vo = GalleBexUtils.INSTANCE.createEditThemeLocalOnlineSingleVo(localThemeList);
                // Example: with 5 modules and a configured index of 7, min(7, 4) inserts at 4,
                // just before the last module.
                list.add(Math.min(GalleBexUtils.INSTANCE.getEditThemeLocalIndex(), list.size() - 1), vo);
            }
        }

        // Both collections are queried once, so every module below is matched against the same
        // snapshot rather than querying per item.
        Collection<ResItem> localValidTopicAndWallpaperItem = DbUtils.queryResItems(ThemeApp.getInstance(), null, null, true);
        Collection<ThemeItem> localValidTopicAndWallpaperThemeItem = ResDbUtils.queryThemeItems(ThemeApp.getInstance(), 1, null, null);
        for (int i = 0; i < list.size(); i++) {
            EditThemeOnlineSingleVo mEditThemeOnlineSingleVo = list.get(i);
            // For openFrom 2, modules of type 10006 to 10009 always pass. Other modules are
            // dropped when their link subtype is classic or their type is not an edit online list.
            if (openFrom == 2 && mEditThemeOnlineSingleVo.getType() != 10008 && mEditThemeOnlineSingleVo.getType() != 10007
                    && mEditThemeOnlineSingleVo.getType() != 10009 && mEditThemeOnlineSingleVo.getType() != 10006) {
                if (ThemeUtils.isClassicList(mEditThemeOnlineSingleVo.getLinkResSubType())
                        || !ThemeUtils.isEditThemeOnlineList(mEditThemeOnlineSingleVo.getType())) {
                    continue;
                }
            }

            if (mEditThemeOnlineSingleVo.getType() == 10003 || mEditThemeOnlineSingleVo.getType() == 10002) {
                boolean isWallpaper = mEditThemeOnlineSingleVo.getType() == 10003;
                int currentResType = isWallpaper ? 1 : 105;
                ArrayList<ResItem> tempList = mEditThemeOnlineSingleVo.getResList();
                // Type 10002 matches its items against ResItems with MatchPredicate(resId, 3).
                // Type 10003 uses ThemeItems with MatchPredicate(resId, 4). The first match, if
                // any, supplies the local state.
                if (currentResType == 105) {
                    for (int j = 0; j < tempList.size(); j++) {
                        ResItem localThemeItem = tempList.get(j);
                        String resId = localThemeItem.getResId();
                        List<ResItem> list5 = (List<ResItem>) localValidTopicAndWallpaperItem.stream().filter(new MatchPredicate(resId, 3)).collect(Collectors.toList());
                        boolean mDownloadState = !list5.isEmpty();
                        ResItem localInfo = mDownloadState ? list5.get(0) : null;
                        ResPlatUtils.correctOnlineResItemWithLocalState(mDownloadState, localThemeItem, localInfo);
                    }
                } else {
                    for (int j = 0; j < tempList.size(); j++) {
                        ResItem resItem = tempList.get(j);
                        String resId = resItem.getResId();
                        List<ThemeItem> list3 = (List<ThemeItem>) localValidTopicAndWallpaperThemeItem.stream().filter(new MatchPredicate(resId, 4)).collect(Collectors.toList());
                        boolean downloadState = !list3.isEmpty();
                        ThemeItem themeItem = downloadState ? list3.get(0) : null;
                        ResPlatUtils.correctOnlineResItemWithThemeLocalRes(downloadState, resItem, themeItem);
                    }
                }

            }
            EditThemeSideslipVo vo = new EditThemeSideslipVo(mEditThemeOnlineSingleVo);
            vo.compareVersion = -1;
            sideslipVoList.add(vo);
        }

        if (!sideslipVoList.isEmpty() && sideslipVoList.get(0).getType() == 10006) {
            EditThemeSideslipVo vo = sideslipVoList.get(0);
            // 为快捷入口关联对应的主题
            HashMap<String, EditThemeSideslipVo> tempMap = new HashMap<>();
            for (int i = 0; i < sideslipVoList.size(); i++) {
                EditThemeSideslipVo tempVo = sideslipVoList.get(i);
                if (tempVo.getType() == 10002) {
                    tempMap.put(tempVo.linkResSubType, tempVo);
                }
            }
            List<GalleBexQuickAccessVo> itemList = vo.getItemList();
            if (itemList != null) {
                for (GalleBexQuickAccessVo itemVo : itemList) {
                    // Only entries of content type typeOne that have relation info are linked.
                    // Their extra JSON must hold the secondary subtype key, or the JSONException
                    // is logged and the entry is skipped. The match is the item whose resId equals
                    // the entry's content destination.
                    if (itemVo != null && itemVo.getContentType() == EditThemeConstants.typeOne && itemVo.getRelationInfo() != null) {
                        String extra = itemVo.getRelationInfo().getExtra();
                        if (!TextUtils.isEmpty(extra)) {
                            try {
                                JSONObject jsonObject = new JSONObject(extra);
                                String secondarySubtype = jsonObject.getString(EditThemeConstants.secondarySubtypeKey);
                                EditThemeSideslipVo themeSideslipVo = tempMap.get(secondarySubtype);
                                if (themeSideslipVo != null) {
                                    List<ThemeItem> themeList = themeSideslipVo.getResList();
                                    for (ThemeItem themeItem : themeList) {
                                        if (TextUtils.equals(themeItem.getResId(), itemVo.getContentDestination())) {
                                            itemVo.setThemeItem(themeItem);
                                            break;
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                ThemeLog.nof(TAG, "addQuickAccessThemeItem error: " + e.getMessage());
                            }
                        }
                    }
                }
                // Runs after linking so FilterPredicate(23) sees each entry with its ThemeItem
                // already set.
                vo.setItemList((List<GalleBexQuickAccessVo>) itemList.stream().filter(new FilterPredicate(23)).collect(Collectors.toList()));
            }
        }
        ThemeLog.d(TAG, "loadDataFromCacheForEditTheme cost time " + (System.currentTimeMillis() - startTime));
        return sideslipVoList;
    }

    @Override
    public void syncOnlineListWithLocalState(ArrayList<ResItem> items, int resType) {
        // Type 105 and type 2 each have their own sync routine; every other type goes through the
        // theme local-resource sync.
        if (resType == 105) {
            ResPlatUtils.syncOnlineListWithLocalState(items);
        } else if (resType == 2) {
            ResPlatUtils.syncOnlineLiveWallpaperListWithLocalState(items);
        } else {
            ResPlatUtils.syncOnlineListWithThemeLocalRes(items);
        }
    }

    /**
     * Writes the database first. If no row matched, it returns false without touching the XML. A
     * missing or unwritable description.xml then returns false without undoing the row update.
     * When the value's decimal part reaches 14 characters, every row is renumbered and that result
     * is returned. Exceptions return false.
     */
    public boolean updateSortValue(Context context, String id, double newSortValue) {
        boolean result = false;
        try {
            String selection = EditThemeDatabase.getEdidThemeSelection();
            String[] selectionArgs = new String[]{id};
            ContentValues updateValues = new ContentValues();
            updateValues.put("sort", newSortValue);
            int updateNum = context.getContentResolver().update(
                    IxtaVoConstants.RES_PLATFORM_URI,
                    updateValues,
                    selection,
                    selectionArgs
            );
            if (updateNum > 0) {
                File xmlFile = new File(EditThemeConstants.novolandPath105Prefix + id + File.separator + "description.xml");
                if (!xmlFile.exists()) {
                    ThemeLog.e(TAG, "xmlFile is not exists, error id : " + id + ", sort value : " + newSortValue);
                    return false;
                }
                boolean editXmlResult = setXmlSort(xmlFile, newSortValue);
                if (!editXmlResult) {
                    ThemeLog.e(TAG, "updateSortValue edit error");
                    return false;
                }
                String newSortValueStr = String.valueOf(newSortValue);
                // 小数位过长时重新整理全部排序值
                if (newSortValueStr.length() - (newSortValueStr.indexOf(".") + 1) >= 14) {
                    ThemeLog.i(TAG, "updateSortValue start");
                    result = resetDatabaseSort(context);
                    ThemeLog.i(TAG, "updateSortValue end");

                } else {
                    result = true;
                }
            } else {
                ThemeLog.e(TAG, "updateSortValue update error");
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryColumnValue error:" + e.getMessage());
        }
        return result;
    }
}
