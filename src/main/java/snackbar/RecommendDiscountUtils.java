/*
 * Turns JSON payloads into discount and coupon objects. getInfoFromJson stores the payload's
 * imageHost in a static field and then runs parseDiscountInfo on each element of infoList, so
 * every image path is prefixed with that host. Because the host lives in shared static state, it
 * must be set before the items are parsed, and it carries over into later calls. parsePushFromJson
 * works on its own and fills a CouponItem with defaults for missing keys. On a parse failure the
 * list method keeps the items it has collected so far, while the single-object methods return
 * null.
 */
package snackbar;

import android.util.SparseIntArray;

import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.widget.ResourceDiscountInfoDto;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.format.TextHelper;

public abstract class RecommendDiscountUtils {
    private static final String TAG = "RecommendDiscountUtils";
    /**
     * Shared across calls, so a payload without imageHost reuses the host from the previous
     * payload.
     */
    public static String imageHost = "";

    public static ArrayList<ResourceDiscountInfoDto> getInfoFromJson(String str) {
        JSONArray optJSONArray;
        ArrayList<ResourceDiscountInfoDto> arrayList = new ArrayList<>();
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("imageHost")) {
                // Set before infoList is read, because parseDiscountInfo reads this field while it
                // builds each image URL.
                imageHost = jSONObject.getString("imageHost");
            }
            optJSONArray = jSONObject.optJSONArray("infoList");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // An element that is not a JSON object makes this cast throw, and the catch
                    // below then ends the loop, so only the items added before it are returned.
                    JSONObject jSONObject2 = (JSONObject) optJSONArray.opt(i);
                    if (jSONObject2 != null) {
                        ResourceDiscountInfoDto parseDiscountInfo = parseDiscountInfo(jSONObject2);
                        // Entries that fail to parse come back as null and are skipped, so one bad
                        // entry does not drop the rest.
                        if (parseDiscountInfo != null) {
                            arrayList.add(parseDiscountInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("getInfoFromJson error:"), TAG);
        }
        // Returns an empty list on invalid JSON or when infoList is missing, never null.
        return arrayList;
    }

    public static CouponItem parsePushFromJson(String str) {
        CouponItem couponItem;
        try {
            JSONObject jSONObject = new JSONObject(str);
            couponItem = new CouponItem();
            // Missing keys default to an empty string for text and to -1 for times.
            String string = jSONObject.has("userCouponNo") ? jSONObject.getString("userCouponNo") : "";
            String string2 = jSONObject.has("ticketName") ? jSONObject.getString("ticketName") : "";
            long j = -1;
            long j2 = jSONObject.has("endTime") ? jSONObject.getLong("endTime") : -1;
            if (jSONObject.has("beginTime")) {
                j = jSONObject.getLong("beginTime");
            }
            couponItem.setId(string);
            couponItem.setTicketName(string2);
            couponItem.setEndTime(j2);
            couponItem.setBeginTime(j);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("parsePushFromJson error:"), TAG);
            // Any failure, including invalid JSON or a non-numeric time, makes the result null
            // instead of a half-filled item.
            couponItem = null;
        }
        return couponItem;
    }

    /**
     * Copies only the keys that are present, so absent fields keep the DTO's own defaults. A value
     * of the wrong type throws and makes the whole result null.
     */
    public static ResourceDiscountInfoDto parseDiscountInfo(JSONObject jSONObject) {
        ResourceDiscountInfoDto resourceDiscountInfoDto = new ResourceDiscountInfoDto();
        try {
            if (jSONObject.has("type")) {
                resourceDiscountInfoDto.setType(jSONObject.getInt("type"));
            }
            if (jSONObject.has("id")) {
                resourceDiscountInfoDto.setId(jSONObject.getInt("id"));
            }
            if (jSONObject.has("name")) {
                resourceDiscountInfoDto.setName(jSONObject.getString("name"));
            }
            if (jSONObject.has("category")) {
                resourceDiscountInfoDto.setCategory(jSONObject.getInt("category"));
            }
            if (jSONObject.has("price")) {
                resourceDiscountInfoDto.setPrice(jSONObject.getInt("price"));
            }
            if (jSONObject.has("image")) {
                // The strings are joined with no separator, so imageHost "host/" and image "a.png"
                // give "host/a.png".
                resourceDiscountInfoDto.setImage(imageHost + jSONObject.getString("image"));
            }
            if (jSONObject.has("endTime")) {
                resourceDiscountInfoDto.setEndTime(jSONObject.getLong("endTime"));
            }
            if (jSONObject.has("totalNum")) {
                resourceDiscountInfoDto.setTotalNum(jSONObject.getInt("totalNum"));
            }
            if (jSONObject.has("extCategorys")) {
                JSONArray optJSONArray = jSONObject.optJSONArray("extCategorys");
                SparseIntArray sparseIntArray = new SparseIntArray();
                if (optJSONArray != null) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        // Element i is stored under key i, so the array [3, 7] becomes {0:3, 1:7}.
                        // optInt yields 0 for entries that are not numbers.
                        sparseIntArray.append(i, optJSONArray.optInt(i));
                    }
                }
                // An empty or missing extCategorys array leaves the field unset instead of setting
                // an empty map.
                if (sparseIntArray.size() > 0) {
                    resourceDiscountInfoDto.setExtCategorys(sparseIntArray);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resourceDiscountInfoDto = null;
        }
        return resourceDiscountInfoDto;
    }
}
