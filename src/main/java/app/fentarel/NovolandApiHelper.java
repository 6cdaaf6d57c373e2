/*
 * Fetches resource lists and single official resource details from a remote service, decrypts and
 * parses them off the main thread, rewrites relative image paths into full URLs, reconciles the
 * results with local scan and database state, and hands re-serialized JSON to a callback on the
 * main thread. Each request method builds an ObservableCreate whose subscribe step does the
 * network call, decryption and parsing, and a map step that post-processes the bean into JSON. It
 * then subscribes with success and error consumers and returns the Disposable so the caller can
 * cancel. requestOfficialThemeRes passes the static urlRoot from its subscribe step to its map
 * step and caches the processed detail in an ".oif" file, which getOriginOfficialData reads back.
 * The static helpers filter, filterResList, shouldFilterBehaviorOrLiveWallpaper and downloadOrNot
 * decide which previews and related items stay in the result.
 */
package app.fentarel;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.manager.LocalNovolandResManager;
import com.evmerel.theme.ixtavo.manager.OfficialResDownloadManager;
import com.evmerel.theme.ixtavo.manager.IxtaVoStorageManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.ixtavo.model.SettingRecommendListVo;
import com.evmerel.theme.ixtavo.net.bean.ResourceListVo;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.behavior.BehaviorApkDataBean;
import com.evmerel.theme.wallpaper.behavior.BehaviorApksManager;

import app.theme.data.ResPlatUtils;
import app.resdb.ResUriUtils2;
import app.theme.data.ThemeDbUtils;

import app.init.LiveWallpaperHelper;
import app.device2.NightPearlHelper;
import ffpm.FFPMHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import rx.android.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Reached only through getInstance; the private constructor plus the nested holder means INSTANCE
 * is built the first time SingletonHolder is touched, and JVM class initialization makes that
 * creation happen once even under concurrent first calls.
 */
public class NovolandApiHelper {

    private static final String TAG = "NovolandApiHelper";

    /**
     * Written only by requestOfficialThemeRes from the response's top-level urlRoot, and read in
     * its map step to prefix preview and thumb paths. requestIxtaVoList uses its own local
     * urlRoot instead.
     */
    public static String urlRoot = "";

    public static class SingletonHolder {
        public static final NovolandApiHelper INSTANCE = new NovolandApiHelper();
    }

    private NovolandApiHelper() {
    }

    /**
     * onLoadSuccess receives the result bean serialized to JSON, including synthetic beans built
     * for offline or unparsable responses; onLoadFail runs only when the reactive chain reports an
     * error, such as an exception thrown inside a subscribe or map step.
     */
    public interface ResultCallback<T> {
        void onLoadSuccess(T data);
        void onLoadFail();
    }

    public static NovolandApiHelper getInstance() {
        return NovolandApiHelper.SingletonHolder.INSTANCE;
    }

    /**
     * Returns true for exactly eleven codes: 1 through 7, 9, 12, 13 and 14. Codes 8, 10 and 11,
     * and larger ones such as 105, 106 and 107, return false. The answer picks the branch in the
     * other methods: true routes to LocalScanManager and ResDbUtils, false routes to
     * LocalNovolandResManager and ThemeDbUtils.
     */
    public static boolean isThemeRes(int resType) {
        return resType == 1 || resType == 2
                || resType == 3 || resType == 4
                || resType == 5 || resType == 6
                || resType == 7 || resType == 9
                || resType == 12
                || resType == 13
                || resType == 14;
    }

    /**
     * Bad data is not reported through onLoadFail: a disconnected network or an unparsable body
     * becomes a bean with stat 901 or 902, which is serialized and passed to onLoadSuccess like a
     * real response. onLoadFail is reached only when the chain signals an error.
     */
    public Disposable requestCenterSceneRecommend(final String url, final String testUrl, final ResultCallback<String> callback) {
        ObservableOnSubscribe<SettingRecommendListVo> observableOnSubscribe = new ObservableOnSubscribe<SettingRecommendListVo>() {
            @Override
            public void subscribe(ObservableEmitter<SettingRecommendListVo> emitter) throws Exception {
                SettingRecommendListVo recommendListVo;
                // The probe against testUrl runs before the real request; when it reports no
                // connection, url is never fetched and a synthetic bean with stat 901 and a fixed
                // message is emitted instead.
                if (ResPlatUtils.isNetworkDisConnect(testUrl)) {
                    recommendListVo = new SettingRecommendListVo();
                    recommendListVo.setStat(901);
                    recommendListVo.setMsg("network is disconnect!");
                } else {
                    // The socket timeout here is a fixed 10 seconds, unlike requestIxtaVoList,
                    // which shortens it for some callers.
                    int soTimeout = 10*1000;
                    String result = NetworkUtilities.doGet(url, null, soTimeout);
                    ThemeLog.v(TAG, "query list result:" + result);
                    // The raw body is decrypted before parsing, and the decrypted text serves as
                    // both the Gson input and, on parse failure, the message stored in the
                    // substitute bean.
                    String decryptStr = ResUriUtils2.getInstance().decryptResponseBySecKeySdk(result);
                    ThemeLog.d(TAG, "response after decrypt is :" + decryptStr);
                    recommendListVo = GsonUtil.json2Bean(decryptStr, SettingRecommendListVo.class);
                    // When json2Bean yields null, a bean with stat 902 is substituted so the map
                    // step and callback still receive an object; its msg carries the decrypted
                    // text for diagnosis.
                    if (recommendListVo == null) {
                        recommendListVo = new SettingRecommendListVo();
                        recommendListVo.setStat(902);
                        recommendListVo.setMsg(decryptStr);
                    }
                    // Any status other than 200 is logged through ExposeLogUtils, which includes
                    // the 902 substitute created just above.
                    if (recommendListVo.getStat() != 200) {
                        ExposeLogUtils.logVerboseConcat("request list ex:", decryptStr, TAG);
                    }
                }
                // Exactly one item is emitted and onComplete is never called; the subscribe call
                // passes an empty completion action, so nothing downstream waits for completion.
                emitter.onNext(recommendListVo);
            }
        };
        // subscribeOn(io) runs the blocking network call and the map on an io thread, and
        // observeOn(mainThread) moves both callbacks to the Android main thread, so callers may
        // touch views in them.
        Observable<String> observable = new ObservableCreate<>(observableOnSubscribe).map(new Function<SettingRecommendListVo, String>() {
            @Override
            public String apply(SettingRecommendListVo recommendListVo) throws Exception {
                return GsonUtil.bean2Json(recommendListVo);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // The success consumer calls callback without a null check while the error consumer checks
        // it, so callers must pass a non-null callback for results to be delivered.
        return observable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String strJson) throws Exception {
                callback.onLoadSuccess(strJson);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(callback!=null){
                    callback.onLoadFail();
                }
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }


    /**
     *
     * @param testUrl 判断网络是否链接的接口
     */
    public Disposable requestIxtaVoList(final int packageWithName,
                                             final String url,
                                             final String testUrl,
                                             final String packageId,
                                             final int currentEdition,
                                             final ResultCallback<String> callback) {
        // Same shape as requestCenterSceneRecommend but parses a ResourceListVo, chooses the
        // timeout from packageWithName, and may send a failure report before emitting.
        ObservableOnSubscribe<ResourceListVo> observableOnSubscribe = new ObservableOnSubscribe<ResourceListVo>() {
            @Override
            public void subscribe(ObservableEmitter<ResourceListVo> emitter) throws Exception {
                ResourceListVo resourceListVo;
                if (ResPlatUtils.isNetworkDisConnect(testUrl)) {
                    resourceListVo = new ResourceListVo();
                    resourceListVo.setStat(901);
                    resourceListVo.setMsg("network is disconnect!");
                } else {
                    // Start time taken before the request so the report below is sent only for
                    // failures that came back quickly.
                    long start = System.currentTimeMillis();
                    int soTimeout = 10000;
                    // Timeout by caller code: 105 or 2 gives 2000 ms, 13 gives 3000 ms, and every
                    // other value keeps 10000 ms; for example packageWithName 13 allows the socket
                    // three seconds.
                    if (packageWithName == 105 || packageWithName == 2) {
                        soTimeout = 2000;
                    } else if (packageWithName == 13) {
                        soTimeout = 3000;
                    }
                    String result = NetworkUtilities.doGet(url, null, soTimeout);
                    ThemeLog.v(TAG, "query list result:" + result);
                    // Decryption comes before parsing; the decrypted text is also what gets logged
                    // and reported when the status is not 200.
                    String decryptStr = ResUriUtils2.getInstance().decryptResponseBySecKeySdk(result);
                    ThemeLog.d(TAG, "response after decrypt is :" + decryptStr);
                    resourceListVo = GsonUtil.json2Bean(decryptStr, ResourceListVo.class);
                    // A null parse result becomes a bean with stat 902 and the decrypted text as
                    // msg, so the map step always receives an object.
                    if (resourceListVo == null) {
                        resourceListVo = new ResourceListVo();
                        resourceListVo.setStat(902);
                        resourceListVo.setMsg(decryptStr);
                    }
                    // A report is considered only when a body was received, its status is not 200,
                    // and either packageWithName is not 105 or isSystemRom130Version returns true.
                    // With packageWithName 105 on a device where that check is false, failures are
                    // never reported.
                    if (result != null && (resourceListVo.getStat() != 200
                            && (packageWithName != 105
                            || OsVersionUtils.isSystemRom130Version()))) {
                        long end = System.currentTimeMillis();
                        // The report is sent only when the whole request took under 10000 ms; for
                        // example a 902 result after 4 seconds is reported, while one after 12
                        // seconds is not.
                        if (end - start < 10000L) {
                            ThemeLog.v(TAG, "request list ex:" + decryptStr);
                            // Report extras are passed in this fixed order: the status as text,
                            // the requested url, then the decrypted response.
                            ArrayList<String> extraMsgList = new ArrayList<String>();
                            extraMsgList.add(String.valueOf(resourceListVo.getStat()));
                            extraMsgList.add(url);
                            extraMsgList.add(decryptStr);
                            FFPMHelper.getInstance().reportFFPMData("10003_46", 3, 1, extraMsgList);
                        }
                    }
                }
                emitter.onNext(resourceListVo);
            }
        };
        // Only a 200 response with a non-null item list is post-processed; 901 and 902 beans and
        // empty responses skip to serialization unchanged.
        Observable<String> observable = new ObservableCreate<>(observableOnSubscribe).map(new Function<ResourceListVo, String>() {
            @Override
            public String apply(ResourceListVo resourceListVo) throws Exception {
                ArrayList<ResItem> itemList = resourceListVo.getResourceCenterList();
                if (resourceListVo.getStat() == 200 && itemList != null) {
                    // This local urlRoot comes from the list response itself and hides the static
                    // field of the same name, which this method neither reads nor writes.
                    String urlRoot = resourceListVo.getUrlRoot();
                    // 处理预览图地址
                    ResItem item;
                    String preview;
                    StringBuilder builder;
                    int previewsSize;
                    ArrayList<String> previews;
                    int size = itemList.size();
                    StringBuilder firstFrameBuilder = null;
                    // Collects each distinct resType seen in the list so the local-scan step after
                    // the loop runs once per type rather than once per item.
                    HashSet<Integer> typeSet = new HashSet<Integer>();
                    for (int i = 0; i < size; i++) {
                        item = itemList.get(i);
                        typeSet.add(item.getResType());
                        // The thumb path is prefixed with urlRoot unconditionally here, with no
                        // check for an already absolute path as requestOfficialThemeRes makes.
                        item.setThumbPath(urlRoot + item.getThumbPath());
                        previews = item.getPreviewList();
                        // A null preview list counts as size zero, so the inner loop is skipped
                        // and the item keeps its null list.
                        previewsSize = previews != null ? previews.size() : 0;
                        // One builder per item, cleared with setLength(0) before each preview so
                        // text from the previous preview never leaks into the next.
                        builder = new StringBuilder();
                        for (int k = 0; k < previewsSize; k++) {
                            preview = previews.get(k);
                            builder.setLength(0);
                            if (preview.startsWith("video://")) {
                                preview = preview.replace("video://", "");
                                if (preview.startsWith("http")) {
                                    previews.set(k, preview);
                                } else {
                                    builder.append(urlRoot);
                                    builder.append(preview);
                                    previews.set(k, builder.toString());
                                }
                            } else {
                                builder.append(urlRoot);
                                builder.append(preview);
                                previews.set(k, builder.toString());
                            }
                        }
                        // The extra string is parsed as JSON, selected keys are promoted into item
                        // fields and removed, and the remainder is written back, so the returned
                        // extra no longer contains the promoted keys.
                        String extra = item.getExtra();
                        if (!TextUtils.isEmpty(extra)) {
                            try {
                                JSONObject jsonObject = new JSONObject(extra);
                                String thumbFirstFrame = jsonObject.optString("thumb_first_frame");
                                if (!TextUtils.isEmpty(thumbFirstFrame)) {
                                    // Created lazily on the first item that has a first-frame
                                    // thumb and reused for the rest of the list, each use starting
                                    // from setLength(0).
                                    if (firstFrameBuilder == null) {
                                        firstFrameBuilder = new StringBuilder();
                                    }
                                    firstFrameBuilder.setLength(0);
                                    firstFrameBuilder.append(urlRoot);
                                    firstFrameBuilder.append(thumbFirstFrame);
                                    // The first-frame thumb gets the same urlRoot prefix as
                                    // previews, with no check for an absolute path.
                                    item.setThumbFirstFrame(firstFrameBuilder.toString());
                                    jsonObject.remove("thumb_first_frame");
                                }
                                JSONObject previewJson = jsonObject.optJSONObject("preview_first_frame");
                                // 获取预览图首帧数据
                                if (previewJson != null) {
                                    // Each key of preview_first_frame maps to urlRoot plus its
                                    // value; optString turns a non-string value into its text
                                    // form, so every entry ends up a string.
                                    HashMap<String, String> firstMap = new HashMap<String, String>();
                                    Iterator<String> itKeys = previewJson.keys();
                                    String firstKey;
                                    String firstValue;
                                    StringBuilder tmpBuilder = new StringBuilder();
                                    while (itKeys.hasNext()) {
                                        tmpBuilder.setLength(0);
                                        firstKey = itKeys.next();
                                        firstValue = previewJson.optString(firstKey);
                                        tmpBuilder.append(urlRoot);
                                        tmpBuilder.append(firstValue);
                                        firstMap.put(firstKey, tmpBuilder.toString());
                                    }
                                    item.setPreviewFirstFrameMap(firstMap);
                                    jsonObject.remove("preview_first_frame");
                                }
                                // 重新赋值innerId
                                if (jsonObject.has("innerId")) {
                                    // optInt yields 0 when the value is not numeric, so a present
                                    // but malformed innerId overwrites the item's innerId with 0.
                                    item.setInnerId(jsonObject.optInt("innerId"));
                                    jsonObject.remove("innerId");
                                }
                                // 重新赋值
                                if (jsonObject.has("behaviorType")) {
                                    item.setBehaviortype(jsonObject.optInt("behaviorType"));
                                    jsonObject.remove("behaviorType");
                                }
                                // The reduced JSON replaces extra only when every step above
                                // succeeded; on an exception the earlier setters keep their
                                // changes but extra stays as the original string.
                                item.setExtra(jsonObject.toString());
                            } catch (Exception e) {
                                ThemeLog.e(TAG, "serialize extra value ex:" + e.getMessage());
                            }
                        }
                    }
                    // 请求完全部后，触发本地资源扫描
                    boolean hasRequestThemeData = false;
                    // Runs after every item is processed: theme types start LocalScanManager
                    // scanning only for types not yet scanned, and every other type asks
                    // LocalNovolandResManager to scan if it judges a scan is needed.
                    if (typeSet.size() > 0) {
                        Iterator<Integer> iterator = typeSet.iterator();
                        while (iterator.hasNext()) {
                            int resType = iterator.next();
                            if (isThemeRes(resType)) {
                                hasRequestThemeData = true;
                                if (!LocalScanManager.hasScan(resType)) {
                                    LocalScanManager.getInstance().startScanLocalRes(resType);
                                }
                            } else {
                                LocalNovolandResManager.getInstance().doScanLocalResIfNeed(ThemeApp.getInstance(), resType);
                            }
                        }
                    }
                    // A single theme type anywhere in the list switches the whole list to
                    // syncOnlineListWithThemeLocalRes; only lists with no theme types use
                    // syncOnlineListWithLocalState.
                    if (hasRequestThemeData) {
                        ResPlatUtils.syncOnlineListWithThemeLocalRes(itemList);
                    } else {
                        ResPlatUtils.syncOnlineListWithLocalState(itemList);
                    }
                }
                // Serialized in every case, so the callback gets processed JSON for a 200 response
                // and the untouched bean otherwise.
                String json = GsonUtil.bean2Json(resourceListVo);
                return json;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String strJson) throws Exception {
                callback.onLoadSuccess(strJson);
            }
            // 处理error事件
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(callback!=null){
                    callback.onLoadFail();
                }
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public Disposable requestOfficialThemeRes(final Context context, final String url,
                                                    final String resId, final String testUrl,
                                                    final String packageId, final int currentEdition, final ResultCallback<String> callback) {
        // The subscribe step fetches and parses one resource, merges extra JSON into its related
        // items, or rebuilds it from the database when the server returns no resId; the map step
        // then completes URLs, filters, caches and totals sizes.
        ObservableOnSubscribe<ResItem> observableOnSubscribe = new ObservableOnSubscribe<ResItem>() {
            @Override
            public void subscribe(ObservableEmitter<ResItem> emitter) throws Exception {
                ResItem resItem;
                // The offline substitute carries only stat 901 and no message; the map step skips
                // its 200-only branch, but the size-total step still runs on it.
                if (ResPlatUtils.isNetworkDisConnect(testUrl)) {
                    resItem = new ResItem();
                    resItem.setStat(901);
                } else {
                    // This call passes no timeout, unlike the list requests, so whatever default
                    // NetworkUtilities.doGet applies is used.
                    String result = NetworkUtilities.doGet(url, null);
                    ThemeLog.v(TAG, "query official theme result:" + result);
                    String decryptStr = ResUriUtils2.getInstance().decryptResponseBySecKeySdk(result);
                    ThemeLog.d(TAG, "response after decrypt is :" + decryptStr);
                    resItem = GsonUtil.json2Bean(decryptStr, ResItem.class);
                    // When parsing yields null the subscriber returns without emitting anything,
                    // so neither callback is ever invoked for this request.
                    if (resItem == null) {
                        return;
                    }
                    // 按预览图名称中的序号排序
                    ArrayList<String> previewList = resItem.getPreviewList();
                    try {
                        // For type 105, previews are reordered by a number taken from each name:
                        // text before the first '.', minus its last two characters, after the last
                        // '_'. For example "img_12ab.jpg" gives "img_12ab", then "img_12", then
                        // key 12. A preview whose parsing throws is left out of the sorted list,
                        // and a later preview with the same number replaces the earlier one. A
                        // null preview list throws inside the loop, which the outer catch logs,
                        // leaving the list unchanged.
                        if(resItem.getResType()==105) {
                            TreeMap<Integer, String> sortMap= new TreeMap<Integer, String>();
                            for (String previewURI : previewList) {
                                try {
                                    String firstStr = previewURI.split("\\.")[0];
                                    String nameWithoutIndex = firstStr.substring(0, firstStr.length() - 2);
                                    String numStr = nameWithoutIndex.substring(nameWithoutIndex.lastIndexOf("_") + 1);
                                    int num = NumberUtils.parseInt(numStr);
                                    sortMap.put(num, previewURI);
                                } catch (Exception e) {
                                    ThemeLog.e(TAG, "previewList error!!! " + previewURI);
                                }
                            }
                            ArrayList<String> uriS = new ArrayList<String>(sortMap.values());
                            resItem.setPreviewList(uriS);
                        }
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "previewList error!!!");
                    }
                    // 网络请求成功
                    if (resItem.getStat() == 200) {
                        if (resItem.getResId() != null) {

                            JSONObject jsonObjectAll = new JSONObject(decryptStr);
                            urlRoot = jsonObjectAll.optString("urlRoot");
                            resItem.setCommentNum(jsonObjectAll.optInt("commentNum"));
                            resItem.setDownloads(jsonObjectAll.optString("downloads"));

                            ArrayList<ResItem> extraList = resItem.getRelatedResItems();
                            // 解析extra字段
                            if (extraList != null) {
                                int size = extraList.size();
                                if (size > 0) {
                                    for (int i = 0; i < size; i++) {
                                        ResItem extraItem = extraList.get(i);
                                        // Each related item's extra is parsed as JSON, and a null
                                        // or invalid extra makes the constructor throw. That
                                        // exception leaves subscribe, reaches the error consumer
                                        // and ends in onLoadFail.
                                        JSONObject jsonObject = new JSONObject(extraItem.getExtra());
                                        // String fields are copied only when non-empty and numeric
                                        // or boolean fields only when the key exists, so missing
                                        // keys never blank out values already parsed into the
                                        // related item.
                                        if (!TextUtils.isEmpty(jsonObject.optString("resId"))) {
                                            extraItem.setResId(jsonObject.optString("resId"));
                                        }
                                        if (!TextUtils.isEmpty(jsonObject.optString("packageId"))) {
                                            extraItem.setPackageId(jsonObject.optString("packageId"));
                                        }
                                        if (jsonObject.has("category")) {
                                            extraItem.setResType(jsonObject.optInt("category"));
                                        }
                                        if (!TextUtils.isEmpty(jsonObject.optString("name"))) {
                                            extraItem.setName(jsonObject.optString("name"));
                                        }
                                        if (!TextUtils.isEmpty(jsonObject.optString("fileSize"))) {
                                            extraItem.setFileSize(jsonObject.optString("fileSize"));
                                        }
                                        if (jsonObject.has("edition")) {
                                            extraItem.setEdition(jsonObject.optInt("edition"));
                                        }
                                        if (jsonObject.has("behaviorType")) {
                                            extraItem.setBehaviortype(jsonObject.optInt("behaviorType"));
                                        }
                                        if (jsonObject.has("wallpaperPkgName")) {
                                            extraItem.setPackageName(jsonObject.optString("wallpaperPkgName"));
                                        }
                                        if (jsonObject.has("wallpaperName")) {
                                            extraItem.setServiceName(jsonObject.optString("wallpaperName"));
                                        }
                                        // The key behaviorWallpaperId is stored as the related
                                        // item's innerId.
                                        if (jsonObject.has("behaviorWallpaperId")) {
                                            extraItem.setInnerId(jsonObject.optInt("behaviorWallpaperId"));
                                        }
                                        if (jsonObject.has("local")) {
                                            extraItem.setIsInnerRes(jsonObject.optBoolean("local"));
                                        }
                                    }
                                }
                            }

                        }
                    } else {
                        // For a non-200 response without a resId, the item is rebuilt for the
                        // requested resId with its type forced to 105, using the local database
                        // record as the source.
                        if (resItem.getResId() == null) {
                            ThemeLog.d(TAG, " handle res undercarriage ");
                            resItem.setResId(resId);
                            resItem.setResType(105);
                            // The record returned here is used without a null check, so this path
                            // relies on queryResItemByResId always returning an object.
                            ResItem dbItem = ThemeDbUtils.queryResItemByResId(context, resId);
                            // The integrity check runs on the database record before its fields
                            // are copied, so the copied officialIntegrity flag reflects the fresh
                            // check.
                            if (dbItem.getResType() == 105) {
                                ResPlatUtils.checkOfficialIntegrity(dbItem);
                                ThemeLog.e(TAG, "2 checkOfficialIntegrity result : " + dbItem.isOfficialIntegrity()
                                        + ", resId :" + dbItem.getResId() + ", name : " + dbItem.getName());
                            }
                            // Fields are copied only when the record's downloadState is 3;
                            // otherwise the emitted item holds just the requested resId, type 105
                            // and the server's status. In both cases the status stays non-200, so
                            // the map step skips URL prefixing and caching.
                            if (dbItem.getDownloadState() == 3) {
                                resItem.setAuthor(dbItem.getAuthor());
                                resItem.setBackgroundColor(dbItem.getBackgroundColor());
                                resItem.setCommentNum(dbItem.getCommentNum());
                                resItem.setDownloadState(dbItem.getDownloadState());
                                resItem.setDownloadTime(dbItem.getDownloadTime());
                                resItem.setDownloadUrl(dbItem.getDownloadUrl());
                                resItem.setDownloadingStatusCode(dbItem.getDownloadingStatusCode());
                                resItem.setEdition(dbItem.getEdition());
                                resItem.setExtra(dbItem.getExtra());
                                resItem.setFilePath(dbItem.getFilePath());
                                resItem.setFileSize(dbItem.getFileSize());
                                resItem.setHasNewEdition(dbItem.isHasNewEdition());
                                resItem.setInnerId(dbItem.getInnerId());
                                resItem.setDefault(dbItem.isDefault());
                                resItem.setFilter(dbItem.isFilter());
                                resItem.setLiveApplyLock(dbItem.isLiveApplyLock());
                                resItem.setIsInnerRes(dbItem.isIsInnerRes());
                                resItem.setName(dbItem.getName());
                                resItem.setOfficialDownloadState(dbItem.getOfficialDownloadState());
                                resItem.setOfficialDownloadingStatusCode(dbItem.getOfficialDownloadingStatusCode());
                                resItem.setOfficialIntegrity(dbItem.isOfficialIntegrity());
                                resItem.setOfficialProgress(dbItem.getOfficialProgress());
                                resItem.setRelatedResItems(dbItem.getRelatedResItems());
                                resItem.setPackageId(dbItem.getPackageId());
                                resItem.setPreviewList(dbItem.getPreviewList());
                                resItem.setUsage(dbItem.getUsage());
                                resItem.setThumbPath(dbItem.getThumbPath());
                                // The downloads field is filled from the record's count, not from
                                // a downloads value.
                                resItem.setDownloads(dbItem.getCount());
                                //资源中心返回的关联包为空时查询关联资源
                                if (resItem.getRelatedResItems() == null || resItem.getRelatedResItems().size() == 0) {
                                    ResItem temp = OfficialResDownloadManager.getRelationResInfo(resItem.getResId(), resItem.getName());
                                    if (temp != null) {
                                        if (temp.getRelatedResItems() != null) {
                                            resItem.setRelatedResItems(temp.getRelatedResItems());
                                        }
                                    }
                                }


                                // Builds a one-line dump of the copied fields for the debug log
                                // only; nothing reads this text afterwards.
                                StringBuilder sb = new StringBuilder();
                                sb.append(" officialTheme details:  Author: ");
                                sb.append(resItem.getAuthor());
                                sb.append(" BackgroundColor: ");
                                sb.append(resItem.getBackgroundColor());
                                sb.append(" CommentNum: ");
                                sb.append(resItem.getCommentNum());
                                sb.append(" DownloadState: ");
                                sb.append(resItem.getDownloadState());
                                sb.append(" DownloadTime: ");
                                sb.append(resItem.getDownloadTime());
                                sb.append(" DownloadUrl: ");
                                sb.append(resItem.getDownloadUrl());
                                sb.append(" DownloadingStatusCode: ");
                                sb.append(resItem.getDownloadingStatusCode());
                                sb.append(" Edition: ");
                                sb.append(resItem.getEdition());
                                sb.append(" Extra: ");
                                sb.append(resItem.getExtra());
                                sb.append(" FilePath: ");
                                sb.append(resItem.getFilePath());
                                sb.append(" FileSize: ");
                                sb.append(resItem.getFileSize());
                                sb.append(" HasNewEdition: ");
                                sb.append(resItem.isHasNewEdition() ? "true" : "false");
                                sb.append(" innerId: ");
                                sb.append(resItem.getInnerId());
                                sb.append(" Default: ");
                                sb.append(resItem.isDefault() ? "true" : "false");
                                sb.append(" Filter: ");
                                sb.append(resItem.isFilter() ? "true" : "false");
                                sb.append(" LiveApplyLock: ");
                                sb.append(resItem.isLiveApplyLock() ? "true" : "false");
                                sb.append(" IsInnerRes: ");
                                sb.append(resItem.isIsInnerRes() ? "true" : "false");
                                sb.append(" Name: ");
                                sb.append(resItem.getName());
                                sb.append(" OfficialDownloadState: ");
                                sb.append(resItem.getOfficialDownloadState());
                                sb.append(" OfficialDownloadingStatusCode: ");
                                sb.append(resItem.getOfficialDownloadingStatusCode());
                                sb.append(" OfficialIntegrity: ");
                                sb.append(resItem.isOfficialIntegrity() ? "true" : "false");
                                sb.append(" OfficialProgress: ");
                                sb.append(resItem.getOfficialProgress());
                                sb.append(" PackageId : ");
                                sb.append(resItem.getPackageId());
                                sb.append(" Usage: ");
                                sb.append(resItem.getUsage());
                                sb.append(" ThumbPath: ");
                                sb.append(resItem.getThumbPath());
                                sb.append(" Downloads: ");
                                sb.append(resItem.getCount());
                                ThemeLog.d(TAG, sb.toString());
                                StringBuilder strs = new StringBuilder("");
                                if (resItem.getPreviewList() != null) {
                                    for (String str : resItem.getPreviewList()) {
                                        strs = strs.append(str + " ");
                                    }
                                }
                                ThemeLog.d(TAG, " officialTheme PreviewList : " + strs);
                            }
                        }
                    }
                }
                emitter.onNext(resItem);
            }
        };
        // The map step does its URL, filter and cache work only for status 200; the size-total
        // step after that branch runs for every status.
        Observable<String> observable = new ObservableCreate<>(observableOnSubscribe).map(new Function<ResItem, String>() {
            @Override
            public String apply(ResItem resItem) throws Exception {
                if (resItem.getStat() == 200) {
                    // 处理预览图地址
                    ArrayList<String> previews = resItem.getPreviewList();
                    if (previews != null) {
                        int previewsSize = previews.size();
                        for (int k = 0; k < previewsSize; k++) {
                            // Every preview is prefixed with the static urlRoot set during
                            // subscribe, while the thumb path is prefixed only when it does not
                            // already start with "http".
                            previews.set(k, urlRoot + previews.get(k));
                        }
                    }
                    if (!TextUtils.isEmpty(resItem.getThumbPath()) && !resItem.getThumbPath().startsWith("http")) {
                        resItem.setThumbPath(urlRoot + resItem.getThumbPath());
                    }

                    // Related items are flagged before serialization, so the cached JSON includes
                    // the filter flags. The cache is written before the aod preview filter and
                    // before filtered items are removed below, so the file keeps every preview and
                    // related item.
                    shouldFilterBehaviorOrLiveWallpaper(context, resItem);
                    String json = GsonUtil.bean2Json(resItem);
                    // 将服务返回数据缓存到本地
                    String officialOriginDir = IxtaVoStorageManager.getInstance().getOfficialOriginResFinalSaveDir();
                    File originDirFile = new File(officialOriginDir);
                    // Directory creation failure is only logged; chmodDir and the file write are
                    // still attempted afterwards.
                    if (!originDirFile.exists()) {
                        if (!ThemeFileUtils.mkThemeDirs(originDirFile)) {
                            ThemeLog.d(TAG, "originData dir create failed!!");
                        }
                        ThemeUtils.chmodDir(originDirFile);
                    }
                    // The file name is the directory string, the resId and ".oif" joined with no
                    // separator added, built the same way getOriginOfficialData builds it so both
                    // refer to the same file.
                    StringBuilder builder = new StringBuilder(officialOriginDir);
                    builder.append(resItem.getResId());
                    builder.append(".oif");
                    String fileName = builder.toString();
                    // Any previous cache file for this resId is deleted before writing; a failed
                    // delete is only logged before the write goes ahead.
                    if (ExposeLogUtils.fileExists(fileName)) {
                        boolean isSuccess = new File(fileName).delete();
                        if (!isSuccess) {
                            ThemeLog.d(TAG, "originData dir delete failed!!");
                        }
                    }
                    ThemeFileUtils.writeFile(officialOriginDir, resItem.getResId() + ".oif", json);
                    ThemeLog.v(TAG, "originData : " + json);
                    ApplyThemeUtils.chmodFile(originDirFile);

                    // When NightPearlHelper reports no screen support, every preview whose path
                    // contains "aod" is dropped from the returned item.
                    boolean isAodOpen = NightPearlHelper.isSupportForScreen();
                    if (!isAodOpen) {
                        filter(resItem, "aod");
                    }

                    // A related item stays when it is not flagged, or when it is flagged but
                    // downloadOrNot finds it already downloaded. Otherwise the main item's
                    // previews for its type are dropped ("aod" for 7, "card" for 107,
                    // "callbackground" for 106, none for other types) and the item is removed from
                    // the list.
                    List<ResItem> list = resItem.getRelatedResItems();
                    if (list != null) {
                        Iterator<ResItem> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            ResItem item = iterator.next();
                            if (!item.isFilter()) {
                                continue;
                            }
                            if (downloadOrNot(item)) {
                                continue;
                            }
                            if (item.getResType() == 7) {
                                filter(resItem, "aod");
                            } else if (item.getResType() == 107) {
                                filter(resItem, "card");
                            } else if (item.getResType() == 106) {
                                filter(resItem, "callbackground");
                            }
                            // Iterator removal is used so deleting from the list during the loop
                            // does not throw ConcurrentModificationException.
                            iterator.remove();
                        }
                    }

                    // Only non-theme types are scanned and synced here; theme types get no local
                    // sync in this method.
                    int resType = resItem.getResType();
                    if (!isThemeRes(resType)) {
                        LocalNovolandResManager.getInstance().doScanLocalResIfNeed(ThemeApp.getInstance(), resType);
                        // 处理结束后同步所有的数据
                        ResPlatUtils.syncOfficialResWithLocalState(resItem);
                    }
                }
                // The total is the item's own fileSize plus the sizes of related items that are
                // not inner and have a non-empty size. For example own "100" with related "30"
                // (not inner), "20" (inner) and "" gives 130. The related list seen here is the
                // one left after the removal step above.
                try {
                    int fileSize = NumberUtils.parseInt(resItem.getFileSize());
                    int fileTotal = fileSize;
                    ArrayList<ResItem> list = resItem.getRelatedResItems();
                    if (list != null) {
                        int extraSize = list.size();
                        for (int i = 0; i < extraSize; i++) {
                            ResItem extraItem = list.get(i);
                            if (extraItem.isIsInnerRes() || TextUtils.isEmpty(extraItem.getFileSize())) {
                                continue;
                            }
                            fileTotal = fileTotal + NumberUtils.parseInt(extraItem.getFileSize());
                        }
                    }
                    resItem.setTotalSize(String.valueOf(fileTotal));
                } catch (NumberFormatException e) {
                    // If a NumberFormatException escapes the summing, the total falls back to the
                    // item's own fileSize string.
                    try {
                        resItem.setTotalSize(resItem.getFileSize());
                    } catch (NumberFormatException e1) {
                    }
                }
                return GsonUtil.bean2Json(resItem);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String strJson) throws Exception {
                callback.onLoadSuccess(strJson);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(callback!=null){
                    callback.onLoadFail();
                }
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }


    /**
     * Reads back the ".oif" cache written by requestOfficialThemeRes for this resId; that cache
     * holds the state before aod filtering and before removal of filtered related items. Returns
     * null, after logging, when the file is missing or its content is empty.
     */
    public static ResItem getOriginOfficialData(String resId) {
        StringBuilder builder = new StringBuilder(IxtaVoStorageManager.getInstance().getOfficialOriginResFinalSaveDir());
        builder.append(resId);
        builder.append(".oif");
        String fileName = builder.toString();
        if (ExposeLogUtils.fileExists(fileName)) {
            File file = new File(fileName);
            String content = ThemeFileUtils.readFile(file);
            if (!TextUtils.isEmpty(content)) {
                return GsonUtil.json2Bean(content, ResItem.class);
            }
        }
        ThemeLog.e(TAG,"getOriginOfficialData is null!!");
        return null;
    }

    /**
     * Only previews are trimmed; no item is ever removed from resItems, and screen support is
     * queried again for each item.
     */
    public static void filterResList(ArrayList<ResItem> resItems) {
        Iterator<ResItem> iterator = resItems.iterator();
        ResItem item;
        while (iterator.hasNext()) {
            item = iterator.next();
            if (!NightPearlHelper.isSupportForScreen()) {
                filter(item, "aod");
            }
        }
    }

    // 过滤当前主题的
    public static void filter(ResItem resItem, String resName) {
        ArrayList<String> previewList = resItem.getPreviewList();
        if (previewList == null) {
            return;
        }
        Iterator<String> iterator = previewList.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (item.contains(resName)) {
                iterator.remove();
            }
        }
    }

    /**
     * 过滤掉安装的行为壁纸或者动态壁纸不支持在线使用的数据项
     */
    private static void shouldFilterBehaviorOrLiveWallpaper(Context context, ResItem item) {
        if (context == null) {
            return;
        }
        ThemeLog.d(TAG, " shouldFilterBehaviorOrLiveWallpaper ");
        ArrayList<ResItem> itemArrayList = item.getRelatedResItems();
        int size = itemArrayList == null ? 0 : itemArrayList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ResItem resItem = itemArrayList.get(i);
                if (resItem.getResType() == 13) {
                    if (!LiveWallpaperHelper.isLiveWallpaperInstalled(context, resItem.getPackageName())) {
                        resItem.setFilter(true);
                        ThemeLog.d(TAG, "filter isLiveWallpaperInstalled behavior wallpaper, name : " + resItem.getName());
                    } else if (!resItem.isIsInnerRes()) {
                        boolean handleEq = false;
                        ArrayList<BehaviorApkDataBean> behaviorApkDataBeanArrayList = BehaviorApksManager.getInstance().getBehaviorApsList();
                        // The behavior APK list is initialized on demand when it is null or empty
                        // and then read again, so the matching below sees the freshly loaded list.
                        if (behaviorApkDataBeanArrayList == null || behaviorApkDataBeanArrayList.size() == 0) {
                            BehaviorApksManager.getInstance().initBehaviorApkList(null);
                        }
                        behaviorApkDataBeanArrayList = BehaviorApksManager.getInstance().getBehaviorApsList();
                        if (behaviorApkDataBeanArrayList != null && behaviorApkDataBeanArrayList.size() > 0) {
                            // 根据类型过滤
                            for (BehaviorApkDataBean bean : behaviorApkDataBeanArrayList) {
                                // The first bean with the same behavior type decides: the item is
                                // flagged when that bean does not support online use, and no
                                // package-name matching follows.
                                if (bean.getBehaviorType() == resItem.getBehaviortype()) {
                                    handleEq = true;
                                    if (!bean.isSupportOnline()) {
                                        resItem.setFilter(true);
                                    }
                                    ThemeLog.v(TAG, "1. filter online behavior wallpaper, name : " + resItem.getName()
                                            + ", filter result : " + !bean.isSupportOnline());
                                    break;
                                }
                            }
                            // 当类型无法匹配到的时候再根据包名过滤
                            if (!handleEq) {
                                // Package-name fallback: an empty package name flags the item on
                                // the first pass, and later passes change nothing. Otherwise the
                                // first bean with an equal package name decides by its online
                                // support and ends the loop, and no match leaves the flag
                                // unchanged.
                                for (BehaviorApkDataBean bean : behaviorApkDataBeanArrayList) {
                                    if (TextUtils.isEmpty(resItem.getPackageName())) {
                                        // 包名为空全部过滤
                                        resItem.setFilter(true);
                                        ThemeLog.v(TAG, "3. filter online behavior wallpaper, name : " + resItem.getName()
                                                + ", filter result : " + !bean.isSupportOnline());
                                    } else {
                                        if (resItem.getPackageName().equals(bean.getPkgName())) {
                                            if (!bean.isSupportOnline()) {
                                                resItem.setFilter(true);
                                            }
                                            ThemeLog.v(TAG, "2. filter online behavior wallpaper, name : " + resItem.getName()
                                                    + ", filter result : " + !bean.isSupportOnline());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (resItem.getResType() == 2) {
                    if (!ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(resItem.getPackageName())) {
                        boolean isInstall = LiveWallpaperHelper.isLiveWallpaperInstalled(context, resItem.getPackageName());
                        if (!isInstall) {
                            resItem.setFilter(true);
                        }
                    }
                }

                if(resItem.getResType()== 107 && OsVersionUtils.isSystemRom130Version()) {
                    if (!LiveWallpaperHelper.isLiveWallpaperInstalled(context, "com.vivo.card")) {
                        resItem.setFilter(true);
                    }
                }
            }
        }
    }

    /**
     * 过滤掉已存在下载列表的资源
     *
     * @return ture表示存在下载列表
     */
    public static boolean downloadOrNot(ResItem resItem) {
        int resType = resItem.getResType();
        String resId = resItem.getResId();
        if (NovolandApiHelper.isThemeRes(resType)) {
            boolean isExist = false;
            if (resType == 9) {
                ArrayList<ThemeItem> wallpaperList = LoadLocalDataTask.getLocalWallpaper();
                if (wallpaperList != null && wallpaperList.size() > 0) {
                    for (ThemeItem item : wallpaperList) {
                        // The loop keeps going after a match; the result is the same because
                        // isExist is only ever set to true.
                        if (TextUtils.equals(item.getResId(), resItem.getResId())) {
                            isExist = true;
                        }
                    }
                }
            } else {
                isExist = ResDbUtils.queryExistInDB(ThemeApp.getInstance(), resType, "resId=?", new String[]{resId});
                if (isExist) {
                    // Relies on queryThemeItemByResId returning an item whenever queryExistInDB
                    // just reported the row exists; the download flag then replaces the existence
                    // result.
                    ThemeItem item = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), resType, resId);
                    //判断资源是否已下载
                    isExist = item.getFlagDownload();
                }
            }

            if (isExist) {
                return true;
            }
        } else {
            int downloadState;
            boolean isExist = ThemeDbUtils.queryExistInDB(ThemeApp.getInstance(), "res_id=?", new String[]{resId});
            if (isExist) {
                downloadState = ThemeDbUtils.queryResItemByResId(ThemeApp.getInstance(), resId).getDownloadState();
                if (downloadState == 3) {
                    return true;
                }
            }
        }

        return false;
    }

}
