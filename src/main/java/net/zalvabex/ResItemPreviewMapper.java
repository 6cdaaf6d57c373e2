/*
 * RxJava map step that turns an emitted ResItem into the JSON string delivered to the success
 * consumer. For stat 200 it prefixes preview and thumbnail paths with the pathPrefix stored by
 * OfficialThemeSubscriber. It then applies filtering and local-state sync, and computes a total
 * download size. Every item except the 901 offline one is serialized and cached under its type and
 * resId. The offline item maps to an empty string.
 */
package net.zalvabex;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ixtavo.manager.LocalNovolandResManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NumberUtils;

import app.format.TextHelper;
import app.resdb.ResPlatUtils;
import app.service.RouteNavigator;

import java.util.ArrayList;

import io.reactivex.functions.Function;

public final class ResItemPreviewMapper implements Function {
    public final Context context;
    public final NovolandApiHelper helper;

    public ResItemPreviewMapper(NovolandApiHelper novolandApiHelper, Context context) {
        this.helper = novolandApiHelper;
        this.context = context;
    }

    @Override
    public Object apply(Object obj) {
        return apply((ResItem) obj);
    }

    /**
     * Failures in the stat-200 processing are logged and swallowed, so size calculation and
     * caching still run on a partly processed item.
     */
    public String apply(ResItem resItem) {
        String json;
        try {
            if (resItem.getStat() == 200) {
                ArrayList<String> previewList = resItem.getPreviewList();
                // Lists are updated in place, and every entry gets the prefix unconditionally:
                // prefix root/ and entry a.jpg become root/a.jpg.
                if (previewList != null) {
                    for (int i = 0; i < previewList.size(); i++) {
                        previewList.set(i, NovolandApiHelper.pathPrefix + previewList.get(i));
                    }
                }
                ArrayList<String> ldPreviewList = resItem.getLdPreviewList();
                if (ldPreviewList != null) {
                    for (int i2 = 0; i2 < ldPreviewList.size(); i2++) {
                        ldPreviewList.set(i2, NovolandApiHelper.pathPrefix + ldPreviewList.get(i2));
                    }
                }
                ArrayList<String> landscapePreviewUris = resItem.getLandscapePreviewUris();
                if (landscapePreviewUris != null) {
                    for (int i3 = 0; i3 < landscapePreviewUris.size(); i3++) {
                        landscapePreviewUris.set(i3, NovolandApiHelper.pathPrefix + landscapePreviewUris.get(i3));
                    }
                }
                ArrayList<String> ldLandscapePreviewUris = resItem.getLdLandscapePreviewUris();
                if (ldLandscapePreviewUris != null) {
                    for (int i4 = 0; i4 < ldLandscapePreviewUris.size(); i4++) {
                        ldLandscapePreviewUris.set(i4, NovolandApiHelper.pathPrefix + ldLandscapePreviewUris.get(i4));
                    }
                }
                // Unlike the lists, the thumbnail is skipped when it is empty or already starts
                // with http.
                if (!TextUtils.isEmpty(resItem.getThumbPath()) && !resItem.getThumbPath().startsWith("http")) {
                    resItem.setThumbPath(NovolandApiHelper.pathPrefix + resItem.getThumbPath());
                }
                // The behavior wallpaper service may be absent, and then no filtering is applied.
                BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
                if (behaviorWallpaperService != null) {
                    behaviorWallpaperService.shouldFilterBehaviorOrLiveWallpaperOrCard(this.context, resItem);
                }
                NovolandApiHelper.saveOriginData(this.helper, resItem);
                NovolandApiHelper.filterRelatedResItems(resItem);
                int resType = resItem.getResType();
                // Non-theme resource types get a local scan if needed and a sync with local state;
                // theme types skip both.
                if (!NovolandApiHelper.isThemeRes(resType)) {
                    LocalNovolandResManager.getInstance().doScanLocalResIfNeed(ThemeApp.getInstance(), resType);
                    ResPlatUtils.syncOfficialResWithLocalState(resItem);
                }
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("requestOfficialThemeRes e="), "NovolandApiHelper");
        }
        try {
            // The total is the item's own file size plus the size of each related item that is not
            // inner and has a size. For example, own 100, related 50 (not inner) and 30 (inner)
            // give 150.
            int parseInt = NumberUtils.parseInt(resItem.getFileSize());
            ArrayList<ResItem> relatedResItems = resItem.getRelatedResItems();
            if (relatedResItems != null) {
                for (ResItem resItem2 : relatedResItems) {
                    if (!resItem2.isIsInnerRes() && !TextUtils.isEmpty(resItem2.getFileSize())) {
                        parseInt += NumberUtils.parseInt(resItem2.getFileSize());
                    }
                }
            }
            resItem.setTotalSize(String.valueOf(parseInt));
        } catch (NumberFormatException unused) {
            try {
                resItem.setTotalSize(resItem.getFileSize());
            } catch (NumberFormatException unused2) {
            }
        }
        // The 901 stat set by OfficialThemeSubscriber when offline yields an empty string, and
        // nothing is cached.
        if (resItem.getStat() != 901) {
            json = GsonUtil.bean2Json(resItem);
            LayoutCacheUtils.saveOnlineListCache(resItem.getResType(), resItem.getResId(), json);
        } else {
            json = "";
        }
        return json;
    }
}
