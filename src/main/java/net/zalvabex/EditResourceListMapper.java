/*
 * Turns a GalleBexVo into its Gson JSON string, rewriting every ResItem of every component in the
 * data's compList first, but only when the stat is 200. For each item, keys in the extra JSON are
 * moved into ResItem fields, and relative paths get the component's urlRoot as a prefix. Thumb and
 * preview paths are then set and filtered through ThumbPathFinder and NovolandApiHelper, using a
 * matting flag read once per call. The bean is changed in place and serialized at the end, so the
 * output carries those edits.
 */
package net.zalvabex;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.evmerel.theme.common.ThumbPathFinder;
import com.evmerel.theme.reslist.bean.EditThemeDataVo;
import com.evmerel.theme.reslist.bean.GalleBexVo;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.format.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import io.reactivex.functions.Function;

public final class EditResourceListMapper implements Function {
    /**
     * Only used as the first argument to NovolandApiHelper.joinPreviewUrls, once per item.
     */
    public final NovolandApiHelper helper;

    public EditResourceListMapper(NovolandApiHelper novolandApiHelper) {
        this.helper = novolandApiHelper;
    }

    /**
     * Bridge for the raw Function type: an input that is not a GalleBexVo fails here with
     * ClassCastException.
     */
    @Override
    @SuppressLint({"SecDev_Quality_DR_49"})
    public Object apply(Object obj) {
        return apply((GalleBexVo) obj);
    }

    @SuppressLint({"SecDev_Quality_DR_49"})
    public String apply(GalleBexVo galleBexVo) {
        EditThemeDataVo data = galleBexVo.getData();
        // With no data, or below with a stat other than 200 or a null compList, the bean is
        // serialized untouched.
        if (data == null) {
            return GsonUtil.bean2Json(galleBexVo);
        }
        ArrayList compList = data.getCompList();
        if (galleBexVo.getStat() != 200 || compList == null) {
            return GsonUtil.bean2Json(galleBexVo);
        }
        // Read once so every item in this call is filtered with the same setting; only a return
        // value of 1 counts as support.
        boolean supportMatting = false;
        if (ThemeUtils.supportMatting() == 1) {
            supportMatting = true;
        }
        Iterator it = compList.iterator();
        // Created on the first thumb_first_frame hit and cleared with setLength(0) before each
        // use, so one builder serves all components.
        StringBuilder stringBuilder = null;
        while (it.hasNext()) {
            EditThemeOnlineSingleVo editThemeOnlineSingleVo = (EditThemeOnlineSingleVo) it.next();
            String urlRoot = editThemeOnlineSingleVo.getUrlRoot();
            ArrayList resList = editThemeOnlineSingleVo.getResList();
            ThemeLog.d("NovolandApiHelper", "requestEditResourceList single title =" + editThemeOnlineSingleVo.getTitle() + ",position =" + editThemeOnlineSingleVo.getPosition());
            Iterator it2 = resList.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                ResItem resItem = (ResItem) it2.next();
                String extra = resItem.getExtra();
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject jSONObject = new JSONObject(extra);
                        // A relative name gets the component's urlRoot as a prefix, for example
                        // root "r/" and "a.png" give "r/a.png". The key is then removed, so the
                        // rewritten extra no longer carries it.
                        String optString = jSONObject.optString("thumb_first_frame");
                        if (!TextUtils.isEmpty(optString)) {
                            if (stringBuilder == null) {
                                stringBuilder = new StringBuilder();
                            }
                            stringBuilder.setLength(0);
                            stringBuilder.append(urlRoot);
                            stringBuilder.append(optString);
                            resItem.setThumbFirstFrame(stringBuilder.toString());
                            jSONObject.remove("thumb_first_frame");
                        }
                        // Each entry of this object gets the same urlRoot prefix and is stored in
                        // the map under its original key; the builder is cleared before each key.
                        JSONObject optJSONObject = jSONObject.optJSONObject("preview_first_frame");
                        if (optJSONObject != null) {
                            HashMap hashMap = new HashMap();
                            Iterator keys = optJSONObject.keys();
                            StringBuilder stringBuilder2 = new StringBuilder();
                            while (keys.hasNext()) {
                                stringBuilder2.setLength(0);
                                String key = (String) keys.next();
                                optString = optJSONObject.optString(key);
                                stringBuilder2.append(urlRoot);
                                stringBuilder2.append(optString);
                                hashMap.put(key, stringBuilder2.toString());
                            }
                            resItem.setPreviewFirstFrameMap(hashMap);
                            jSONObject.remove("preview_first_frame");
                        }
                        // innerId is overwritten only when present, while the four fields below
                        // take optInt's 0 when their key is missing; those four keys stay in
                        // extra.
                        if (jSONObject.has("innerId")) {
                            resItem.setInnerId(jSONObject.optInt("innerId"));
                            jSONObject.remove("innerId");
                        }
                        resItem.setRelyCapability(jSONObject.optInt("relyCapability"));
                        resItem.setEditType(jSONObject.optInt("editType"));
                        resItem.setSubType(jSONObject.optInt("subType"));
                        resItem.setSecondarySubtype(jSONObject.optInt("secondarySubtype"));
                        resItem.setExtra(jSONObject.toString());
                    } catch (Exception e) {
                        TextHelper.logExceptionError(e, new StringBuilder("serialize extra value ex:"), "NovolandApiHelper");
                    }
                }
                // The thumb199 list is built only on a ROM 16 system when thumbPathListV2 holds a
                // thumb199/ entry; strict filtering also needs matting support and an online edit
                // theme.
                if (resItem.getThumbPathListV2() != null && OsVersionUtils.isSystemRom16Version() && ThumbPathFinder.containsSubstring(resItem.getThumbPathListV2(), "thumb199/")) {
                    boolean strictFilter = supportMatting && ThemeUtils.isEditThemeOnline(resItem);
                    resItem.setThumbPath199(GsonUtil.bean2Json(ThumbPathFinder.filterThumbStringsStrict(resItem.getThumbPathListV2(), strictFilter)));
                }
                ThumbPathFinder.setThemeItemThumbPath(resItem, supportMatting, urlRoot);
                NovolandApiHelper.filterPreviewList(resItem, urlRoot, supportMatting, true);
                NovolandApiHelper.filterPreviewList(resItem, urlRoot, supportMatting, false);
                // Portrait preview URIs are appended after both filterPreviewList passes, so they
                // skip that filtering but still go through joinPreviewUrls.
                if (!(resItem.getUnfoldInfoVO() == null || resItem.getUnfoldInfoVO().getPortraitPreviewUris() == null || resItem.getPreviewList() == null)) {
                    resItem.getPreviewList().addAll(resItem.getUnfoldInfoVO().getPortraitPreviewUris());
                }
                NovolandApiHelper.joinPreviewUrls(this.helper, urlRoot, resItem.getPreviewList());
            }
        }
        // The bean was changed in place, so this JSON carries the rewritten items.
        return GsonUtil.bean2Json(galleBexVo);
    }
}
