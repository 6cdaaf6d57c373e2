/*
 * Acts as the source of an RxJava Observable for one official resource: on subscribe it fetches,
 * decrypts and parses the server response, fills in extra fields, and emits a single ResItem. With
 * no network it emits a bare item with stat 901, which ResItemPreviewMapper turns into an empty
 * string without caching. On stat 200 it stores the response's urlRoot in the static
 * NovolandApiHelper.pathPrefix. The mapper prepends that prefix to preview and thumbnail paths, so
 * it must run after this emission. On any other stat with no resId, the item is rebuilt from the
 * locally stored record.
 */
package net.zalvabex;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.manager.OfficialResDownloadManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.Iterator;

import app.format.TextHelper;
import app.resdb.DbUtils;
import app.resdb.ResPlatUtils;
import app.resdb.ResUriUtils2;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import wallpaper2.MiscHelpers;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfficialThemeSubscriber implements ObservableOnSubscribe {
    /**
     * Passed to ResPlatUtils.isNetworkDisConnect to decide whether the request is skipped.
     */
    public final String localId;
    public final String url;
    /**
     * Used here only when the response cannot be parsed; every other result travels through the
     * emitter.
     */
    public final LoadCallback callback;
    /**
     * Fallback resId that is written into the item and used for the local database lookup when the
     * server returns no resId.
     */
    public final String resId;
    /**
     * Used only for the local database lookup.
     */
    public final Context context;

    public OfficialThemeSubscriber(String str, String str2, LoadCallback loadCallback, String str3, Context context) {
        this.localId = str;
        this.url = str2;
        this.callback = loadCallback;
        this.resId = str3;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws JSONException {
        ResItem resItem;
        if (ResPlatUtils.isNetworkDisConnect(this.localId)) {
            ThemeLog.v("NovolandApiHelper", "query official theme but network disconnect.");
            resItem = new ResItem();
            // The mapper checks for 901 to return an empty string and skip caching.
            resItem.setStat(901);
        } else {
            String doGet = NetworkUtilities.doGet(this.url, null, 5000);
            ThemeLog.http("NovolandApiHelper", "query official theme result:" + doGet);
            // The decrypted text is kept because it is parsed a second time for urlRoot,
            // commentNum and downloads.
            String decryptResponseBySecKeySdk = ResUriUtils2.getInstance().decryptResponseBySecKeySdk(doGet);
            ThemeLog.http("NovolandApiHelper", "response after decrypt is :" + decryptResponseBySecKeySdk);
            resItem = GsonUtil.json2Bean(decryptResponseBySecKeySdk, ResItem.class);
            // An unparseable response ends the subscription without emitting anything: the
            // callback gets an empty string directly, so the mapper and downstream consumers never
            // run for this request.
            if (resItem == null) {
                LoadCallback loadCallback = this.callback;
                if (loadCallback != null) {
                    loadCallback.onLoadSuccess("");
                }
                return;
            }
            String extra = resItem.getExtra();
            // The extra JSON is parsed only when MiscHelpers.logAndCheckEmpty returns false.
            if (!MiscHelpers.logAndCheckEmpty("requestOfficialThemeRes extra : ", extra, "NovolandApiHelper", extra)) {
                try {
                    JSONObject jSONObject = new JSONObject(extra);
                    // optInt yields 0 for a missing key, so absent keys set these fields to 0. A
                    // malformed extra is only logged, and the item keeps its parsed values.
                    resItem.setRelyCapability(jSONObject.optInt("relyCapability"));
                    resItem.setEditType(jSONObject.optInt("editType"));
                    resItem.setSubType(jSONObject.optInt("subType"));
                    resItem.setSecondarySubtype(jSONObject.optInt("secondarySubtype"));
                    resItem.setHideWallpaper(jSONObject.optInt("hide_wallpaper"));
                } catch (Exception e) {
                    TextHelper.logExceptionError(e, new StringBuilder("requestOfficialThemeRes ex:"), "NovolandApiHelper");
                }
            }
            // Called once with true and once with false on every parsed item, before the stat is
            // checked.
            NovolandApiHelper.orderPreviewList(resItem, true);
            NovolandApiHelper.orderPreviewList(resItem, false);
            // Only stat 200 with a resId enriches the item from the response; stat 200 without a
            // resId is emitted exactly as parsed.
            if (resItem.getStat() == 200) {
                if (resItem.getResId() != null) {
                    JSONObject jSONObject2 = new JSONObject(decryptResponseBySecKeySdk);
                    // Static shared state, overwritten on each successful fetch and read later by
                    // ResItemPreviewMapper.
                    NovolandApiHelper.pathPrefix = jSONObject2.optString("urlRoot");
                    resItem.setCommentNum(jSONObject2.optInt("commentNum"));
                    resItem.setDownloads(jSONObject2.optString("downloads"));
                    ArrayList<ResItem> relatedResItems = resItem.getRelatedResItems();
                    if (relatedResItems != null) {
                        // Keys in each related item's extra override that item's fields. resId,
                        // packageId, name and fileSize are copied only when non-empty. The other
                        // keys are checked with has(), so they are copied whenever present, even
                        // when the value is empty or zero. An extra that is not valid JSON throws
                        // out of subscribe.
                        for (ResItem resItem3 : relatedResItems) {
                            JSONObject jSONObject3 = new JSONObject(resItem3.getExtra());
                            if (!TextUtils.isEmpty(jSONObject3.optString("resId"))) {
                                resItem3.setResId(jSONObject3.optString("resId"));
                            }
                            if (!TextUtils.isEmpty(jSONObject3.optString("packageId"))) {
                                resItem3.setPackageId(jSONObject3.optString("packageId"));
                            }
                            if (jSONObject3.has("category")) {
                                resItem3.setResType(jSONObject3.optInt("category"));
                            }
                            if (!TextUtils.isEmpty(jSONObject3.optString("name"))) {
                                resItem3.setName(jSONObject3.optString("name"));
                            }
                            if (!TextUtils.isEmpty(jSONObject3.optString("fileSize"))) {
                                resItem3.setFileSize(jSONObject3.optString("fileSize"));
                            }
                            if (jSONObject3.has("edition")) {
                                resItem3.setEdition(jSONObject3.optInt("edition"));
                            }
                            if (jSONObject3.has("behaviorType")) {
                                resItem3.setBehaviortype(jSONObject3.optInt("behaviorType"));
                            }
                            if (jSONObject3.has("wallpaperPkgName")) {
                                resItem3.setPackageName(jSONObject3.optString("wallpaperPkgName"));
                            }
                            if (jSONObject3.has("wallpaperName")) {
                                resItem3.setServiceName(jSONObject3.optString("wallpaperName"));
                            }
                            if (jSONObject3.has("behaviorWallpaperId")) {
                                resItem3.setInnerId(jSONObject3.optInt("behaviorWallpaperId"));
                            }
                            if (jSONObject3.has("local")) {
                                resItem3.setIsInnerRes(jSONObject3.optBoolean("local"));
                            }
                        }
                    }
                }
            } else if (resItem.getResId() == null) {
                // Resource was taken offline: fall back to the locally stored record
                ThemeLog.d("NovolandApiHelper", " handle res undercarriage ");
                // The requested resId and resType 105 are set before the lookup, so these two
                // fields stay set even when no local row is found.
                String str = this.resId;
                resItem.setResId(str);
                resItem.setResType(105);
                ResItem queryResItemByResId = DbUtils.queryResItemByResId(this.context, str);
                // A local row of type 105 gets an integrity check with the result logged, whatever
                // its download state.
                if (queryResItemByResId != null && queryResItemByResId.getResType() == 105) {
                    ResPlatUtils.checkOfficialIntegrity(queryResItemByResId);
                    StringBuilder sb = new StringBuilder("2 checkOfficialIntegrity result : ");
                    sb.append(queryResItemByResId.isOfficialIntegrity());
                    sb.append(", resId :");
                    sb.append(queryResItemByResId.getResId());
                    sb.append(", name : ");
                    sb.append(queryResItemByResId.getName());
                    ThemeLog.e("NovolandApiHelper", sb.toString());
                }
                // Only a local row with download state 3 is copied over. Otherwise the item keeps
                // only the server's fields plus the resId and type set above.
                if (queryResItemByResId != null && queryResItemByResId.getDownloadState() == 3) {
                    resItem.setAuthor(queryResItemByResId.getAuthor());
                    resItem.setBackgroundColor(queryResItemByResId.getBackgroundColor());
                    resItem.setCommentNum(queryResItemByResId.getCommentNum());
                    resItem.setDownloadState(queryResItemByResId.getDownloadState());
                    resItem.setDownloadTime(queryResItemByResId.getDownloadTime());
                    resItem.setDownloadUrl(queryResItemByResId.getDownloadUrl());
                    resItem.setDownloadingStatusCode(queryResItemByResId.getDownloadingStatusCode());
                    resItem.setEdition(queryResItemByResId.getEdition());
                    resItem.setExtra(queryResItemByResId.getExtra());
                    resItem.setFilePath(queryResItemByResId.getFilePath());
                    resItem.setFileSize(queryResItemByResId.getFileSize());
                    resItem.setHasNewEdition(queryResItemByResId.isHasNewEdition());
                    resItem.setInnerId(queryResItemByResId.getInnerId());
                    resItem.setDefault(queryResItemByResId.isDefault());
                    resItem.setFilter(queryResItemByResId.isFilter());
                    resItem.setLiveApplyLock(queryResItemByResId.isLiveApplyLock());
                    resItem.setIsInnerRes(queryResItemByResId.isIsInnerRes());
                    resItem.setName(queryResItemByResId.getName());
                    resItem.setOfficialDownloadState(queryResItemByResId.getOfficialDownloadState());
                    resItem.setOfficialDownloadingStatusCode(queryResItemByResId.getOfficialDownloadingStatusCode());
                    resItem.setOfficialIntegrity(queryResItemByResId.isOfficialIntegrity());
                    resItem.setOfficialProgress(queryResItemByResId.getOfficialProgress());
                    resItem.setRelatedResItems(queryResItemByResId.getRelatedResItems());
                    resItem.setPackageId(queryResItemByResId.getPackageId());
                    resItem.setPreviewList(queryResItemByResId.getPreviewList());
                    resItem.setUsage(queryResItemByResId.getUsage());
                    resItem.setThumbPath(queryResItemByResId.getThumbPath());
                    // Downloads is filled from the local row's getCount.
                    resItem.setDownloads(queryResItemByResId.getCount());
                    resItem.setRelyCapability(queryResItemByResId.getRelyCapability());
                    resItem.setEditType(queryResItemByResId.getEditType());
                    resItem.setSubType(queryResItemByResId.getSubType());
                    resItem.setSecondarySubtype(queryResItemByResId.getSecondarySubtype());
                    // When the copied record has no related items, OfficialResDownloadManager is
                    // asked for them by resId and name. Its list is used only if it is non-null.
                    if (resItem.getRelatedResItems() == null || resItem.getRelatedResItems().isEmpty()) {
                        ResItem relationResInfo = OfficialResDownloadManager.getRelationResInfo(resItem.getResId(), resItem.getName());
                        if (relationResInfo != null && relationResInfo.getRelatedResItems() != null) {
                            resItem.setRelatedResItems(relationResInfo.getRelatedResItems());
                        }
                    }
                    // This dump and the preview list log below only read the item and do not
                    // change it.
                    StringBuilder sb2 = new StringBuilder(" officialTheme details:  Author: ");
                    sb2.append(resItem.getAuthor());
                    sb2.append(" BackgroundColor: ");
                    sb2.append(resItem.getBackgroundColor());
                    sb2.append(" CommentNum: ");
                    sb2.append(resItem.getCommentNum());
                    sb2.append(" DownloadState: ");
                    sb2.append(resItem.getDownloadState());
                    sb2.append(" DownloadTime: ");
                    sb2.append(resItem.getDownloadTime());
                    sb2.append(" DownloadUrl: ");
                    sb2.append(resItem.getDownloadUrl());
                    sb2.append(" DownloadingStatusCode: ");
                    sb2.append(resItem.getDownloadingStatusCode());
                    sb2.append(" Edition: ");
                    sb2.append(resItem.getEdition());
                    sb2.append(" Extra: ");
                    sb2.append(resItem.getExtra());
                    sb2.append(" FilePath: ");
                    sb2.append(resItem.getFilePath());
                    sb2.append(" FileSize: ");
                    sb2.append(resItem.getFileSize());
                    sb2.append(" HasNewEdition: ");
                    sb2.append(resItem.isHasNewEdition() ? "true" : "false");
                    sb2.append(" innerId: ");
                    sb2.append(resItem.getInnerId());
                    sb2.append(" Default: ");
                    sb2.append(resItem.isDefault() ? "true" : "false");
                    sb2.append(" Filter: ");
                    sb2.append(resItem.isFilter() ? "true" : "false");
                    sb2.append(" LiveApplyLock: ");
                    sb2.append(resItem.isLiveApplyLock() ? "true" : "false");
                    sb2.append(" IsInnerRes: ");
                    sb2.append(resItem.isIsInnerRes() ? "true" : "false");
                    sb2.append(" Name: ");
                    sb2.append(resItem.getName());
                    sb2.append(" OfficialDownloadState: ");
                    sb2.append(resItem.getOfficialDownloadState());
                    sb2.append(" OfficialDownloadingStatusCode: ");
                    sb2.append(resItem.getOfficialDownloadingStatusCode());
                    sb2.append(" OfficialIntegrity: ");
                    sb2.append(resItem.isOfficialIntegrity() ? "true" : "false");
                    sb2.append(" OfficialProgress: ");
                    sb2.append(resItem.getOfficialProgress());
                    sb2.append(" PackageId : ");
                    sb2.append(resItem.getPackageId());
                    sb2.append(" Usage: ");
                    sb2.append(resItem.getUsage());
                    sb2.append(" ThumbPath: ");
                    sb2.append(resItem.getThumbPath());
                    sb2.append(" Downloads: ");
                    sb2.append(resItem.getCount());
                    ThemeLog.d("NovolandApiHelper", sb2.toString());
                    StringBuilder sb3 = new StringBuilder("");
                    if (resItem.getPreviewList() != null) {
                        Iterator<String> it = resItem.getPreviewList().iterator();
                        while (it.hasNext()) {
                            sb3.append(it.next() + " ");
                        }
                    }
                    ThemeLog.d("NovolandApiHelper", " officialTheme PreviewList : " + sb3);
                }
            }
        }
        // Reached on every path except the unparseable response, including the 901 offline item
        // and non-200 items that were not rebuilt.
        emitter.onNext(resItem);
    }
}
