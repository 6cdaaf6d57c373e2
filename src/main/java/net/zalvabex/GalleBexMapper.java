/*
 * Rewrites a parsed aggregation response in place and returns it as JSON. Each component in the
 * data's list has its own urlRoot, which is applied to each item's thumbnails, preview URIs and
 * first-frame paths. Items also get deep thumbnails selected and previews filtered through
 * NovolandApiHelper, and known keys are lifted out of their extra JSON. Components whose
 * linkResSubType is "0" are then checked against local state. A response without data, with a stat
 * other than 200, or without a component list is serialized unchanged.
 */
package net.zalvabex;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.evmerel.theme.reslist.bean.EditThemeDataVo;
import com.evmerel.theme.reslist.bean.GalleBexVo;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import logging.ExceptionLogger;

import org.json.JSONObject;

public final class GalleBexMapper implements io.reactivex.functions.Function {

    public final NovolandApiHelper app;

    /**
     * Casts its input, so anything but a GalleBexVo fails with ClassCastException.
     */
    @Override
    @SuppressLint("SecDev_Quality_DR_49")
    public Object apply(Object o) {
        return apply((GalleBexVo) o);
    }

    @SuppressLint("SecDev_Quality_DR_49")
    public String apply(GalleBexVo vo) {
        EditThemeDataVo data = vo.getData();
        if (data == null) {
            return GsonUtil.bean2Json(vo);
        }
        ArrayList<EditThemeOnlineSingleVo> singleList = data.getCompList();
        if (vo.getStat() != 200 || singleList == null) {
            return GsonUtil.bean2Json(vo);
        }
        // Shared by all components and never cleared, so a later "0" component is synced with the
        // res types of earlier "0" components as well as its own.
        HashSet needCheckSet = new HashSet<>();
        // Read once per call and passed to every thumbnail and preview selection below.
        boolean supportMaTing = ThemeUtils.supportMatting() == 1;
        for (EditThemeOnlineSingleVo single : singleList) {
            String urlRoot = single.getUrlRoot();
            ArrayList<ResItem> resList = single.getResList();
            ThemeLog.d("NovolandApiHelper", "requestWallpaperAggregationList single title =" + single.getTitle() + ",position =" + single.getPosition());
            Iterator<ResItem> resItemIterable = resList.iterator();
            // Created lazily and reused for the first-frame path of each item in this component.
            StringBuilder sb = null;
            while (resItemIterable.hasNext()) {
                ResItem item = resItemIterable.next();
                // Items of "0" components are only collected for the local state check. Items of
                // other components get both deep thumbnail variants chosen.
                if ("0".equals(single.getLinkResSubType())) {
                    needCheckSet.add(item.getResType());
                } else {
                    NovolandApiHelper.selectDeepThumbPath(item, supportMaTing, true);
                    NovolandApiHelper.selectDeepThumbPath(item, supportMaTing, false);
                }
                String thumbHorizontal = item.getThumbPath();
                String thumbVertical = item.getLandscapeThumbPath();
                // Paths that already contain the root are left alone. For example, with root r,
                // "r/a.jpg" stays as it is and "a.jpg" becomes joinUrl(r, "a.jpg").
                if (!TextUtils.isEmpty(thumbHorizontal) && !thumbHorizontal.contains(urlRoot)) {
                    item.setThumbPath(JsonParserUtils.joinUrl(urlRoot, thumbHorizontal));
                }
                if (!TextUtils.isEmpty(thumbVertical) && !thumbVertical.contains(urlRoot)) {
                    item.setLandscapeThumbPath(JsonParserUtils.joinUrl(urlRoot, thumbVertical));
                }
                NovolandApiHelper.filterPreviewList(item, urlRoot, supportMaTing, true);
                NovolandApiHelper.filterPreviewList(item, urlRoot, supportMaTing, false);
                ArrayList<String> previewList = item.getPreviewUris();
                if (previewList != null && !previewList.isEmpty()) {
                    int previewSize = previewList.size();
                    ThemeLog.d("NovolandApiHelper", "filterPreviewList previewSize:" + previewSize);
                    StringBuilder mutablePart = new StringBuilder();
                    for (int i = 0; i < previewSize; i++) {
                        // One builder serves every entry, so it is emptied before each use.
                        mutablePart.setLength(0);
                        String previewPath = previewList.get(i);
                        if (previewPath.startsWith("video://")) {
                            String videoPath = previewPath.replace("video://", "");
                            if (videoPath.startsWith("http")) {
                                previewList.set(i, videoPath);
                            } else {
                                mutablePart.append(JsonParserUtils.joinUrl(urlRoot, videoPath));
                                previewList.set(i, mutablePart.toString());
                            }
                        } else {
                            mutablePart.append(JsonParserUtils.joinUrl(urlRoot, previewPath));
                            previewList.set(i, mutablePart.toString());
                        }
                    }
                }
                // Portrait previews are appended after the rewrite loop, so this method does not
                // join them with the root.
                if (!(item.getUnfoldInfoVO() == null || item.getUnfoldInfoVO().getPortraitPreviewUris() == null || item.getPreviewList() == null)) {
                    item.getPreviewList().addAll(item.getUnfoldInfoVO().getPortraitPreviewUris());
                }
                // Move known fields out of the extra JSON onto the item
                String extra = item.getExtra();
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject extraObj = new JSONObject(extra);
                        String thumbFirstFrame = extraObj.optString("thumb_first_frame");
                        if (!TextUtils.isEmpty(thumbFirstFrame)) {
                            if (sb == null) {
                                sb = new StringBuilder();
                            } else {
                                sb.setLength(0);
                            }
                            // Unlike the thumbnails, first frames are joined by plain
                            // concatenation, with no check for a root already present.
                            sb.append(urlRoot);
                            sb.append(thumbFirstFrame);
                            item.setThumbFirstFrame(sb.toString());
                            extraObj.remove("thumb_first_frame");
                        }
                        JSONObject previewFrameMap = extraObj.optJSONObject("preview_first_frame");
                        if (previewFrameMap != null) {
                            HashMap<String, String> frameMap = new HashMap<>();
                            Iterator<String> iterator = previewFrameMap.keys();
                            StringBuilder mutablePart2 = new StringBuilder();
                            while (iterator.hasNext()) {
                                mutablePart2.setLength(0);
                                String key = iterator.next();
                                String value = previewFrameMap.optString(key);
                                mutablePart2.append(urlRoot);
                                mutablePart2.append(value);
                                frameMap.put(key, mutablePart2.toString());
                            }
                            item.setPreviewFirstFrameMap(frameMap);
                            extraObj.remove("preview_first_frame");
                        }
                        // innerId and behaviorType are moved only when present. The four fields
                        // below are always set, as 0 when missing, and they stay in extra.
                        if (extraObj.has("innerId")) {
                            item.setInnerId(extraObj.optInt("innerId"));
                            extraObj.remove("innerId");
                        }
                        item.setRelyCapability(extraObj.optInt("relyCapability"));
                        item.setEditType(extraObj.optInt("editType"));
                        item.setSubType(extraObj.optInt("subType"));
                        item.setSecondarySubtype(extraObj.optInt("secondarySubtype"));
                        if (extraObj.has("behaviorType")) {
                            item.setBehaviortype(extraObj.optInt("behaviorType"));
                            extraObj.remove("behaviorType");
                        }
                        // Written back only when parsing and every move succeeds. After an
                        // exception the original extra remains, but fields set before the
                        // exception keep their new values.
                        item.setExtra(extraObj.toString());
                    } catch (Exception e) {
                        ExceptionLogger.logException(e, new StringBuilder("serialize extra value ex:"), "NovolandApiHelper");
                    }
                }
            }
            // Runs once per "0" component, after all of its items have been rewritten.
            if ("0".equals(single.getLinkResSubType())) {
                NovolandApiHelper.syncLocalState(this.app, needCheckSet, resList);
            }
        }
        // Returns the same object, now mutated, serialized to JSON.
        return GsonUtil.bean2Json(vo);
    }

    public GalleBexMapper(NovolandApiHelper app) {
        this.app = app;
    }
}
