/*
 * Rewrites a parsed resource center response in place and returns it as JSON. Edit themes and edit
 * wallpapers are removed from the list. Every other item gets the response's single urlRoot
 * prefixed to its thumbnail, previews and first frames, has known keys lifted out of its extra
 * JSON, and adds its res type to one set. After the loop, the whole remaining list is checked
 * against local state with that set. A stat other than 200 or a missing list returns the response
 * serialized unchanged.
 */
package net.zalvabex;

import android.text.TextUtils;

import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.ixtavo.net.bean.ResourceListVo;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import logging.ExceptionLogger;

import org.json.JSONObject;

import app.wallpaper.video.LiveWallpaperHelper;

public final class ResourceCenterListMapper implements io.reactivex.functions.Function {

    public final NovolandApiHelper app;

    public ResourceCenterListMapper(NovolandApiHelper app) {
        this.app = app;
    }

    @Override
    public Object apply(Object o) {
        return apply((ResourceListVo) o);
    }

    public String apply(ResourceListVo vo) {
        ArrayList<ResItem> resourceCenterList = vo.getResourceCenterList();
        if (vo.getStat() != 200 || resourceCenterList == null) {
            return GsonUtil.bean2Json(vo);
        }
        String urlRoot = vo.getUrlRoot();
        HashSet needCheckSet = new HashSet<>();
        Iterator<ResItem> it = resourceCenterList.iterator();
        StringBuilder sb = null;
        while (it.hasNext()) {
            ResItem item = it.next();
            if (ThemeUtils.isEditThemeOnline(item) || LiveWallpaperHelper.isEditWallpaper(item)) {
                ThemeLog.d("NovolandApiHelper", item.getName() + " is a Edit resource ,remove from list!");
                // Removing through the iterator keeps the loop valid. Removed items are neither
                // prefixed nor included in the local state check.
                it.remove();
            } else {
                needCheckSet.add(item.getResType());
                // Prefixed by plain concatenation, without checking whether the path already holds
                // the root.
                item.setThumbPath(urlRoot + item.getThumbPath());
                ArrayList<String> previewList = item.getPreviewList();
                // Portrait previews are appended before joining, so here they do get the root.
                if (!(item.getUnfoldInfoVO() == null || item.getUnfoldInfoVO().getPortraitPreviewUris() == null || previewList == null)) {
                    previewList.addAll(item.getUnfoldInfoVO().getPortraitPreviewUris());
                }
                NovolandApiHelper.joinPreviewUrls(this.app, urlRoot, previewList);
                // Move known fields out of the extra JSON onto the item
                String extra = item.getExtra();
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject extraObj = new JSONObject(extra);
                        String thumbFirstFrame = extraObj.optString("thumb_first_frame");
                        if (!TextUtils.isEmpty(thumbFirstFrame)) {
                            // Shared by all items in the list: created once, then emptied before
                            // each use.
                            if (sb == null) {
                                sb = new StringBuilder();
                            }
                            sb.setLength(0);
                            sb.append(urlRoot);
                            sb.append(thumbFirstFrame);
                            item.setThumbFirstFrame(sb.toString());
                            extraObj.remove("thumb_first_frame");
                        }
                        JSONObject previewFrameMap = extraObj.optJSONObject("preview_first_frame");
                        if (previewFrameMap != null) {
                            HashMap<String, String> frameMap = new HashMap<>();
                            Iterator<String> iterator = previewFrameMap.keys();
                            StringBuilder mutablePart = new StringBuilder();
                            while (iterator.hasNext()) {
                                mutablePart.setLength(0);
                                String key = iterator.next();
                                String value = previewFrameMap.optString(key);
                                mutablePart.append(urlRoot);
                                mutablePart.append(value);
                                frameMap.put(key, mutablePart.toString());
                            }
                            item.setPreviewFirstFrameMap(frameMap);
                            extraObj.remove("preview_first_frame");
                        }
                        // Only innerId and behaviorType are moved here. No capability or type
                        // fields are read, and other keys stay in extra.
                        if (extraObj.has("innerId")) {
                            item.setInnerId(extraObj.optInt("innerId"));
                            extraObj.remove("innerId");
                        }
                        if (extraObj.has("behaviorType")) {
                            item.setBehaviortype(extraObj.optInt("behaviorType"));
                            extraObj.remove("behaviorType");
                        }
                        // Reached only if every step above succeeded. On an exception the original
                        // extra string is kept.
                        item.setExtra(extraObj.toString());
                    } catch (Exception e) {
                        ExceptionLogger.logException(e, new StringBuilder("serialize extra value ex:"), "NovolandApiHelper");
                    }
                }
            }
        }
        // Also runs when every item was removed, with an empty set and an empty list.
        NovolandApiHelper.syncLocalState(this.app, needCheckSet, resourceCenterList);
        return GsonUtil.bean2Json(vo);
    }
}
