/*
 * Loads one official theme when subscribed. The GET response is passed through
 * VivoSignUtils.vivoDecrypt and parsed into ThemeItems, and the first one becomes a ResItem with
 * stat 200. A type-105 item gets its preview list filtered. If the item comes back with a null
 * resId, the constructor's resId and type 105 are forced, and a local database copy in download
 * state 3 supplies its stored fields in place of the server's. The finished ResItem is the
 * emitter's single item; the callback is only used when the parsed list is empty.
 */
package net.zalvabex;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemePreviewFinder;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.ixtavo.manager.OfficialResDownloadManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.resdb.DbUtils;
import app.resdb.ResPlatUtils;

import java.util.ArrayList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class OfficialThemeFetcher implements ObservableOnSubscribe {
    public final String url;
    /**
     * Only used for the empty-list case, and may be null.
     */
    public final LoadCallback callback;
    /**
     * Fallback id, used only when the parsed item has a null resId.
     */
    public final String resId;
    /**
     * Used for the local database lookup.
     */
    public final Context context;

    public OfficialThemeFetcher(String url, LoadCallback callback, String resId, Context context) {
        this.url = url;
        this.callback = callback;
        this.resId = resId;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        Context context = this.context;
        String doGet = NetworkUtilities.doGet(this.url, null);
        ThemeLog.http("NovolandApiHelper", "query official theme result:" + doGet);
        // The result of vivoDecrypt replaces the raw response, and both are logged.
        doGet = VivoSignUtils.vivoDecrypt(doGet);
        ThemeLog.http("NovolandApiHelper", "response after decrypt is :" + doGet);
        ArrayList previewDetail = JsonParserUtils.getPreviewDetail(doGet);
        // A null or empty list reports success with an empty string and emits nothing, so the
        // subscriber gets no item.
        if (previewDetail == null || previewDetail.isEmpty()) {
            LoadCallback loadCallback = this.callback;
            if (loadCallback != null) {
                loadCallback.onLoadSuccess("");
            }
            return;
        }
        // Only the first parsed entry is used. A null entry or a failed conversion below returns
        // with neither an emitted item nor a callback.
        ThemeItem themeItem = (ThemeItem) previewDetail.get(0);
        if (themeItem == null) {
            return;
        }
        ResItem themeItemToResItem = ThemeResUtils.themeItemToResItem(themeItem);
        if (themeItemToResItem == null) {
            return;
        }
        // Setting the stat here means the stat test below always passes.
        themeItemToResItem.setStat(200);
        ArrayList<String> previewList = themeItemToResItem.getPreviewList();
        try {
            // Only type 105 is filtered; strict mode needs matting support (value 1) and an online
            // edit theme. If filtering throws, the unfiltered list stays.
            if (themeItemToResItem.getResType() == 105) {
                boolean strictFilter = (ThemeUtils.supportMatting() == 1 && ThemeUtils.isEditThemeOnline(themeItemToResItem)) ? true : false;
                themeItemToResItem.setPreviewList(ThemePreviewFinder.filterPreviewPathStrict(previewList, strictFilter));
            }
        } catch (Exception e) {
            ThemeLog.e("NovolandApiHelper", "previewList error!!!");
        }
        // Both resId tests must hold, so only a null id enters. For example, "" passes isEmpty but
        // fails the null test and skips the branch.
        if (themeItemToResItem.getStat() == 200 && TextUtils.isEmpty(themeItemToResItem.getResId()) && themeItemToResItem.getResId() == null) {
            ThemeLog.d("NovolandApiHelper", " handle res undercarriage ");
            String resId = this.resId;
            themeItemToResItem.setResId(resId);
            themeItemToResItem.setResType(105);
            // A null result leaves the forced id and type alongside the server's other fields.
            ResItem queryResItemByResId = DbUtils.queryResItemByResId(context, resId);
            // The integrity check runs on the stored item whatever its download state, and its
            // result is logged.
            if (queryResItemByResId != null && queryResItemByResId.getResType() == 105) {
                ResPlatUtils.checkOfficialIntegrity(queryResItemByResId);
                ThemeLog.e("NovolandApiHelper", "2 checkOfficialIntegrity result : " + queryResItemByResId.isOfficialIntegrity() + ", resId :" + queryResItemByResId.getResId() + ", name : " + queryResItemByResId.getName());
            }
            // Only a stored item in download state 3 overrides fields. This includes the preview
            // list, so the filtered list from above is replaced by the stored one.
            if (queryResItemByResId != null && queryResItemByResId.getDownloadState() == 3) {
                themeItemToResItem.setAuthor(queryResItemByResId.getAuthor());
                themeItemToResItem.setBackgroundColor(queryResItemByResId.getBackgroundColor());
                themeItemToResItem.setCommentNum(queryResItemByResId.getCommentNum());
                themeItemToResItem.setDownloadState(queryResItemByResId.getDownloadState());
                themeItemToResItem.setDownloadTime(queryResItemByResId.getDownloadTime());
                themeItemToResItem.setDownloadUrl(queryResItemByResId.getDownloadUrl());
                themeItemToResItem.setDownloadingStatusCode(queryResItemByResId.getDownloadingStatusCode());
                themeItemToResItem.setEdition(queryResItemByResId.getEdition());
                themeItemToResItem.setExtra(queryResItemByResId.getExtra());
                themeItemToResItem.setFilePath(queryResItemByResId.getFilePath());
                themeItemToResItem.setFileSize(queryResItemByResId.getFileSize());
                themeItemToResItem.setHasNewEdition(queryResItemByResId.isHasNewEdition());
                themeItemToResItem.setInnerId(queryResItemByResId.getInnerId());
                themeItemToResItem.setDefault(queryResItemByResId.isDefault());
                themeItemToResItem.setFilter(queryResItemByResId.isFilter());
                themeItemToResItem.setLiveApplyLock(queryResItemByResId.isLiveApplyLock());
                themeItemToResItem.setIsInnerRes(queryResItemByResId.isIsInnerRes());
                themeItemToResItem.setName(queryResItemByResId.getName());
                themeItemToResItem.setOfficialDownloadState(queryResItemByResId.getOfficialDownloadState());
                themeItemToResItem.setOfficialDownloadingStatusCode(queryResItemByResId.getOfficialDownloadingStatusCode());
                themeItemToResItem.setOfficialIntegrity(queryResItemByResId.isOfficialIntegrity());
                themeItemToResItem.setOfficialProgress(queryResItemByResId.getOfficialProgress());
                themeItemToResItem.setRelatedResItems(queryResItemByResId.getRelatedResItems());
                themeItemToResItem.setPackageId(queryResItemByResId.getPackageId());
                themeItemToResItem.setPreviewList(queryResItemByResId.getPreviewList());
                themeItemToResItem.setUsage(queryResItemByResId.getUsage());
                themeItemToResItem.setThumbPath(queryResItemByResId.getThumbPath());
                // The download count comes from the stored item's getCount.
                themeItemToResItem.setDownloads(queryResItemByResId.getCount());
                // When the copied related items are null or empty, OfficialResDownloadManager is
                // asked by resId and name. Its list is taken only when both the result and its
                // list are non-null.
                if (themeItemToResItem.getRelatedResItems() == null || themeItemToResItem.getRelatedResItems().isEmpty()) {
                    ResItem relationResInfo = OfficialResDownloadManager.getRelationResInfo(themeItemToResItem.getResId(), themeItemToResItem.getName());
                    if (!(relationResInfo == null || relationResInfo.getRelatedResItems() == null)) {
                        themeItemToResItem.setRelatedResItems(relationResInfo.getRelatedResItems());
                    }
                }
                ThemeLog.d("NovolandApiHelper", new StringBuilder(" officialTheme details:  Author: ").append(themeItemToResItem.getAuthor()).append(" BackgroundColor: ").append(themeItemToResItem.getBackgroundColor()).append(" CommentNum: ").append(themeItemToResItem.getCommentNum()).append(" DownloadState: ").append(themeItemToResItem.getDownloadState()).append(" DownloadTime: ").append(themeItemToResItem.getDownloadTime()).append(" DownloadUrl: ").append(themeItemToResItem.getDownloadUrl()).append(" DownloadingStatusCode: ").append(themeItemToResItem.getDownloadingStatusCode()).append(" Edition: ").append(themeItemToResItem.getEdition()).append(" Extra: ").append(themeItemToResItem.getExtra()).append(" FilePath: ").append(themeItemToResItem.getFilePath()).append(" FileSize: ").append(themeItemToResItem.getFileSize()).append(" HasNewEdition: ").append(themeItemToResItem.isHasNewEdition() ? "true" : "false").append(" innerId: ").append(themeItemToResItem.getInnerId()).append(" Default: ").append(themeItemToResItem.isDefault() ? "true" : "false").append(" Filter: ").append(themeItemToResItem.isFilter() ? "true" : "false").append(" LiveApplyLock: ").append(themeItemToResItem.isLiveApplyLock() ? "true" : "false").append(" IsInnerRes: ").append(themeItemToResItem.isIsInnerRes() ? "true" : "false").append(" Name: ").append(themeItemToResItem.getName()).append(" OfficialDownloadState: ").append(themeItemToResItem.getOfficialDownloadState()).append(" OfficialDownloadingStatusCode: ").append(themeItemToResItem.getOfficialDownloadingStatusCode()).append(" OfficialIntegrity: ").append(themeItemToResItem.isOfficialIntegrity() ? "true" : "false").append(" OfficialProgress: ").append(themeItemToResItem.getOfficialProgress()).append(" PackageId : ").append(themeItemToResItem.getPackageId()).append(" Usage: ").append(themeItemToResItem.getUsage()).append(" ThumbPath: ").append(themeItemToResItem.getThumbPath()).append(" Downloads: ").append(themeItemToResItem.getCount()).toString());
                // Each path is followed by a space, so the logged text ends with one.
                StringBuilder stringBuilder = new StringBuilder("");
                if (themeItemToResItem.getPreviewList() != null) {
                    for (String previewPath : themeItemToResItem.getPreviewList()) {
                        stringBuilder.append(previewPath + " ");
                    }
                }
                ThemeLog.d("NovolandApiHelper", " officialTheme PreviewList : " + stringBuilder);
            }
        }
        // Reached both with and without the database merge.
        emitter.onNext(themeItemToResItem);
    }
}
