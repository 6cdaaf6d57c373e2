/*
 * Turns layout JSON into ViewItemVo objects. parseViewItem copies the fields of one object, and
 * for missing keys it takes the org.json defaults of 0 and empty text. parseNewViewComponent runs
 * parseViewItem on a top-level object and on each entry of its secondaryViews array. Only entries
 * that pass a destination filter are kept as secondary views.
 */
package app.price;

import android.text.TextUtils;

import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.format.TextHelper;
import app.layout.LayoutParseBase;

public abstract class ViewItemParser extends LayoutParseBase {
    protected ViewItemParser() {
        super(null);
    }

    public static ViewItemVo parseViewItem(JSONObject jSONObject) {
        JSONObject optJSONObject;
        ViewItemVo viewItemVo = new ViewItemVo();
        int optInt = jSONObject.optInt("id");
        String optString = jSONObject.optString("title");
        String optString2 = jSONObject.optString("description");
        String optString3 = jSONObject.optString("picPath");
        int optInt2 = jSONObject.optInt("contentType");
        // picHsbIndex is the only field read here with a nonzero default, 10.
        int optInt3 = jSONObject.optInt("picHsbIndex", 10);
        int optInt4 = jSONObject.optInt("category");
        // A relationInfo value that is not an object gives null here, and then no relation map is
        // set.
        if (jSONObject.has("relationInfo")) {
            optJSONObject = jSONObject.optJSONObject("relationInfo");
        } else {
            optJSONObject = null;
        }
        // This is true only when relationInfo holds isMainLayout equal to 1, and such an item then
        // gets no setContentDestination call below.
        boolean z = optJSONObject != null && optJSONObject.has("isMainLayout") && optJSONObject.optInt("isMainLayout") == 1;
        String optString4 = jSONObject.optString("contentDestination");
        if (optJSONObject != null) {
            // Missing keys become 0 or empty strings, so diversionFlag and name are put into the
            // map whether or not they appear in the JSON.
            int i = optJSONObject.has("diversionFlag") ? optJSONObject.optInt("diversionFlag") : 0;
            String optString5 = optJSONObject.has("name") ? optJSONObject.optString("name") : "";
            String optString6 = optJSONObject.has("id") ? optJSONObject.optString("id") : "";
            HashMap createSingleEntryMap = TextHelper.createSingleEntryMap("id", optString6);
            createSingleEntryMap.put("diversionFlag", i);
            createSingleEntryMap.put("name", optString5);
            viewItemVo.setRelationInfo(createSingleEntryMap);
        }
        viewItemVo.setId(optInt);
        viewItemVo.setTitle(optString);
        viewItemVo.setDescription(optString2);
        viewItemVo.setPicPath(optString3);
        viewItemVo.setContentType(optInt2);
        viewItemVo.setPicHsbIndex(optInt3);
        // contentType 13 marks the item as a native ad, and any other value clears the flag.
        if (optInt2 == 13) {
            viewItemVo.setNativeAd(true);
        } else {
            viewItemVo.setNativeAd(false);
        }
        viewItemVo.setCategory(optInt4);
        if (!z) {
            viewItemVo.setContentDestination(optString4);
        }
        return viewItemVo;
    }

    public static ViewItemVo parseNewViewComponent(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        ThemeLog.d("PageLayoutInfoParse", "parseNewViewComponent jsonObject is " + jSONObject);
        ViewItemVo parseViewItem = parseViewItem(jSONObject);
        // Without a secondaryViews key no list is set; if the key holds something other than an
        // array, an empty list is set.
        if (jSONObject.has("secondaryViews")) {
            JSONArray optJSONArray = jSONObject.optJSONArray("secondaryViews");
            ArrayList arrayList = new ArrayList();
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject jSONObject2 = (JSONObject) optJSONArray.opt(i);
                    // A null entry is skipped rather than parsed.
                    if (jSONObject2 != null) {
                        ViewItemVo parseViewItem2 = parseViewItem(jSONObject2);
                        // An entry is kept only with a non-empty destination. An entry with
                        // contentType 3 also needs CommercialUtils.isSupportH5Vo() to be true, or
                        // checkUrlIsPointsCenter to be false for its destination.
                        if (!TextUtils.isEmpty(parseViewItem2.getContentDestination()) && (!(parseViewItem2.getContentType() == 3) || CommercialUtils.isSupportH5Vo() || !CommercialUtils.checkUrlIsPointsCenter(parseViewItem2.getContentDestination()))) {
                            arrayList.add(parseViewItem2);
                        }
                    }
                }
            }
            ThemeLog.d("PageLayoutInfoParse", "parseNewViewComponent SecondaryViews is " + arrayList);
            parseViewItem.setSecondaryViews(arrayList);
        }
        return parseViewItem;
    }
}
