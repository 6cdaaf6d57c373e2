/*
 * Acts as the map stage of the overseas official-theme request: it takes the fetched ResItem on
 * the io thread and returns its JSON string. For an item with status 200, it flags related live
 * and behavior wallpapers that this device cannot use, saves the origin data, prunes flagged and
 * undownloaded related items, and syncs non-theme items with local state. It then computes a total
 * download size and caches the JSON. Flagging has to run before
 * NovolandApiHelper.filterRelatedResItems, which removes only related items that are already
 * flagged.
 */
package net.zalvabex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.resdb.ResPlatUtils;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.ixtavo.manager.LocalNovolandResManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.functions.Function;

public final class ResItemJsonMapper implements Function {
    public final Context context;
    public final NovolandApiHelper helper;

    public ResItemJsonMapper(NovolandApiHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @SuppressLint({"SecDev_Quality_DR_48", "SecDev_Quality_DR_49"})
    public String apply(ResItem resItem) {
        // Only status 200 runs the flagging, saving and syncing; any other status goes straight to
        // size and caching.
        if (resItem.getStat() == 200) {
            NovolandApiHelper helper = this.helper;
            Context context = this.context;
            // A null context skips only the installed-package checks; saving and pruning still
            // run.
            if (context != null) {
                // Marks behavior and live wallpapers that cannot be used on this device as filtered.
                ThemeLog.d("NovolandApiHelper", " shouldFilterBehaviorOrLiveWallpaper ");
                ArrayList<ResItem> relatedResItems = resItem.getRelatedResItems();
                if (relatedResItems != null && !relatedResItems.isEmpty()) {
                    for (ResItem relateItem : relatedResItems) {
                        // A type 13 item is flagged when its package is not installed; an
                        // installed one is passed to BehaviorWallpaperService, if the router
                        // returns one, which makes its own decision.
                        if (relateItem.getResType() == 13) {
                            if (!LiveWallpaperHelper.isLiveWallpaperInstalled(context, relateItem.getPackageName())) {
                                relateItem.setFilter(true);
                                ThemeLog.d("NovolandApiHelper",
                                        "filter isLiveWallpaperInstalled behavior wallpaper, name : " + relateItem.getName());
                            } else {
                                BehaviorWallpaperService service = RouteNavigator.getService(BehaviorWallpaperService.class);
                                if (service != null) {
                                    service.shouldFilterBehavior(relateItem);
                                }
                            }
                        }
                        // A type 2 item is flagged unless its package is the online live package
                        // constant or is installed on the device.
                        if (relateItem.getResType() == 2
                                && !ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(relateItem.getPackageName())
                                && !LiveWallpaperHelper.isLiveWallpaperInstalled(context, relateItem.getPackageName())) {
                            relateItem.setFilter(true);
                        }
                    }
                }
            }
            NovolandApiHelper.saveOriginData(helper, resItem);
            NovolandApiHelper.filterRelatedResItems(resItem);
            int resType = resItem.getResType();
            // For non-theme types, a local scan is requested if needed before the item is synced
            // with local state.
            if (!NovolandApiHelper.isThemeRes(resType)) {
                LocalNovolandResManager.getInstance().doScanLocalResIfNeed(ThemeApp.getInstance(), resType);
                ResPlatUtils.syncOfficialResWithLocalState(resItem);
            }
        }
        try {
            // The total is the item's own size plus each related item that is not an inner
            // resource and has a non-empty size, e.g. 100 + 20 + 30 gives "150".
            int totalSize = NumberUtils.parseInt(resItem.getFileSize());
            ArrayList<ResItem> resItemList = resItem.getRelatedResItems();
            if (resItemList != null) {
                Iterator<ResItem> iterator = resItemList.iterator();
                while (iterator.hasNext()) {
                    ResItem relateItem = iterator.next();
                    if (!relateItem.isIsInnerRes() && !TextUtils.isEmpty(relateItem.getFileSize())) {
                        totalSize += NumberUtils.parseInt(relateItem.getFileSize());
                    }
                }
            }
            resItem.setTotalSize(String.valueOf(totalSize));
        } catch (NumberFormatException e) {
            try {
                // If a NumberFormatException is thrown, the total falls back to the item's own
                // size string, unparsed.
                resItem.setTotalSize(resItem.getFileSize());
            } catch (NumberFormatException e2) {
            }
        }
        String result = JsonUtils2.bean2Json(resItem);
        // Results with status 901 or empty JSON are not cached; any other result, including
        // non-200 ones, is cached under its type and resId.
        if (!(resItem.getStat() == 901 || TextUtils.isEmpty(result))) {
            LayoutCacheUtils.saveOnlineListCache(resItem.getResType(), resItem.getResId(), result);
        }
        return result;
    }

    @SuppressLint({"SecDev_Quality_DR_48", "SecDev_Quality_DR_49"})
    @Override
    public Object apply(Object obj) {
        return apply((ResItem) obj);
    }
}
