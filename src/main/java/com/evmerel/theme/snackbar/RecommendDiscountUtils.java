/*
 * Classifies push-message JSON by its msgType field, 2 for discount recommendations and 3 for
 * targeted coupons, and turns payloads into discount item lists or a Coupon. Recommendation
 * payloads are stored and the widget update manager is notified. getInfoFromJson sets the static
 * image host that parseDiscountInfo then prefixes onto each item image, so the host is always read
 * before any item is parsed. When useTestJson is set, fixed built-in payloads replace the input on
 * the store and coupon paths.
 */
package com.evmerel.theme.snackbar;

import android.util.SparseIntArray;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.coupon.Coupon;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.RecDiscountUpdateManager;
import com.evmerel.theme.widget.ResourceDiscountInfoDto;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendDiscountUtils {
    private static final String TAG = "RecommendDiscountUtils";
    /**
     * Shared across calls and kept when a payload has no imageHost, so that payload's images reuse
     * the previous host or the empty default.
     */
    private static String imageHost = "";
    public static boolean useTestJson = false;

    public static ArrayList<ResourceDiscountInfoDto> getInfoFromJson(String info) {
        ArrayList<ResourceDiscountInfoDto> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(info);
            if (json.has("imageHost")) {
                imageHost = json.getString("imageHost");
            }
            JSONArray infoList = json.optJSONArray("infoList");
            if (infoList != null) {
                for (int i = 0; i < infoList.length(); i++) {
                    // A non-object entry makes this cast throw, which ends the loop; the catch
                    // below then returns only the items added before it.
                    JSONObject object = (JSONObject) infoList.opt(i);
                    if (object != null) {
                        ResourceDiscountInfoDto item = parseDiscountInfo(object);
                        if (null != item) {
                            list.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getInfoFromJson error:" + e.getMessage());
        }
        // Invalid JSON or a missing infoList yields an empty list, never null.
        return list;
    }

    private static ResourceDiscountInfoDto parseDiscountInfo(JSONObject json) {
        ResourceDiscountInfoDto item = new ResourceDiscountInfoDto();
        // Each key is optional and absent keys leave the DTO's defaults; a present key of an
        // unreadable type throws, the whole item becomes null, and the caller skips it.
        try {
            if (json.has("type")) {
                item.setType(json.getInt("type"));
            }
            if (json.has("id")) {
                item.setId(json.getInt("id"));
            }
            if (json.has("name")) {
                item.setName(json.getString("name"));
            }
            if (json.has("category")) {
                item.setCategory(json.getInt("category"));
            }
            if (json.has("price")) {
                item.setPrice(json.getInt("price"));
            }
            if (json.has("image")) {
                // For example host "img/" and image "a.png" give "img/a.png"; with no host set the
                // image stays as sent.
                String imageUrl = imageHost + json.getString("image");
                item.setImage(imageUrl);
            }
            if (json.has("endTime")) {
                item.setEndTime(json.getLong("endTime"));
            }
            if (json.has("totalNum")) {
                item.setTotalNum(json.getInt("totalNum"));
            }
            if (json.has("extCategorys")) {
                JSONArray jsonArray = json.optJSONArray("extCategorys");
                SparseIntArray array = new SparseIntArray();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries are keyed by their index, and a non-numeric entry becomes 0; an
                        // empty or non-array value leaves extCategorys unset.
                        array.append(i, jsonArray.optInt(i));
                    }
                }
                if (array.size() > 0) {
                    item.setExtCategorys(array);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    public static boolean isRecommend(String info) {
        boolean is = false;
        try {
            JSONObject test = new JSONObject(info);
            // A missing msgType, any other value, or unparsable input all give false.
            if (test.has("msgType") && test.getInt("msgType") == 2) {
                is = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    public static void parseRecommendDiscountInfo(String info) {
        try {
            String infoJson = (useTestJson) ? "{\"msgType\":2,\"infoList\":[{\"type\":1,\"id\":200000181,\"name\":\"噼里啪啦\",\"category\":2,\"price\":100,\"endTime\":1577456100000,\"totalNum\":4,\"extCategorys\":[1,4]},{\"type\":3,\"id\":200000181,\"name\":\"噼里啪啦\",\"category\":2,\"price\":100,\"endTime\":1577456100000},{\"type\":3,\"id\":100042171,\"name\":\"你还会继续爱我的\",\"category\":1,\"price\":150,\"endTime\":1576750920000},{\"type\":2,\"id\":200000181,\"name\":\"噼里啪啦\",\"category\":2,\"price\":100,\"endTime\":1577456100000},{\"type\":2,\"id\":100042171,\"name\":\"你还会继续爱我的\",\"category\":1,\"price\":150,\"endTime\":1576750920000}]}" : info;
            // Stored as a raw string without parsing; SnackbarMsgUtils.setFeatureDiscountDelete
            // empties this same key.
            SharedPrefUtils.putStringSPValue("ResDiscount", infoJson);
            RecDiscountUpdateManager.notifyRecDiscountUpdate(ThemeApp.getInstance());
        } catch (Exception e) {
            ThemeLog.e(TAG, "error:" + e.getMessage());
        }
    }

    public static boolean isOrientationCoupon(String info) {
        boolean isOrientationCoupon = false;
        ThemeLog.d(TAG, "isOrientationCoupon: info=" + info);
        try {
            JSONObject jsonObject = new JSONObject(info);
            if (jsonObject.has("msgType")) {
                int msgType = jsonObject.getInt("msgType");
                ThemeLog.d(TAG, "isOrientationCoupon: msgType" + msgType);
                if (msgType == 3) {
                    isOrientationCoupon = true;
                }
            }
            return isOrientationCoupon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Coupon parsePushFromJson(String info) {
        try {
            String infoJson = (useTestJson) ? "{\"msgType\":3,\"amountLimit\":0,\"beginTime\":1594899218129,\"couponAmount\":0,\"couponMsgType\":0,\"couponType\":0,\"endTime\":1664899218129,\"gainTime\":1594899218129,\"limitAmountMax\":0,\"limitAmountMin\":0,\"limitType\":0,\"ticketId\":666,\"ticketName\":\"666\",\"useIntro\":\"\",\"userCouponNo\":\"6666\",\"userId\":\"0123456789abcdef\"}" : info;
            JSONObject jsonObject = new JSONObject(infoJson);
            Coupon coupon = new Coupon();
            // Missing keys fall back to an empty string or -1; unparsable JSON, or an endTime or
            // beginTime that cannot be read as a number, makes the method return null.
            String id = jsonObject.has("userCouponNo") ? jsonObject.getString("userCouponNo") : "";
            String name = jsonObject.has("ticketName") ? jsonObject.getString("ticketName") : "";
            long endTime = jsonObject.has("endTime") ? jsonObject.getLong("endTime") : -1;
            long beginTime = jsonObject.has("beginTime") ? jsonObject.getLong("beginTime") : -1;
            coupon.setId(id);
            coupon.setTicketName(name);
            coupon.setEndTime(endTime);
            coupon.setBeginTime(beginTime);
            return coupon;
        } catch (Exception e) {
            ThemeLog.e(TAG, "parsePushFromJson error:" + e.getMessage());
            return null;
        }
    }
}
