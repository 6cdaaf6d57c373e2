/*
 * Parses pushed promotion messages from JSON: a discount list into ResourceDiscountInfoDto
 * objects, a single coupon into a Coupon, and the msgType field into a yes-or-no test for two
 * message kinds. getInfoFromJson sets the static image host prefix before it calls toDiscountInfo
 * for each item, so every image path in one response gets that response's host. Raw discount text
 * is saved under "ResDiscount" and a listener is notified. Parse failures are logged and turn into
 * null, an empty or partial list, or false instead of escaping as exceptions.
 */
package promotion;

import android.util.SparseIntArray;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.RecDiscountUpdateManager;
import com.evmerel.theme.widget.ResourceDiscountInfoDto;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.coupon.Coupon;
import logging.LogHelper;
import text2.ConcatUtils;

/**
 * 推送资源折扣
 */
public class RecommendDiscountUtils {

    /**
     * Each field is copied only when its key is present, so a missing key leaves the DTO's own
     * default. A present key with the wrong type throws inside the try and makes the whole result
     * null, which getInfoFromJson drops from the list.
     */
    public static ResourceDiscountInfoDto toDiscountInfo(JSONObject obj) {
        ResourceDiscountInfoDto info = new ResourceDiscountInfoDto();
        try {
            if (obj.has("type")) {
                info.setType(obj.getInt("type"));
            }
            if (obj.has("id")) {
                info.setId(obj.getInt("id"));
            }
            if (obj.has("name")) {
                info.setName(obj.getString("name"));
            }
            if (obj.has("category")) {
                info.setCategory(obj.getInt("category"));
            }
            if (obj.has("price")) {
                info.setPrice(obj.getInt("price"));
            }
            if (obj.has("image")) {
                String image = obj.getString("image");
                // The prefix is the static value last set by getInfoFromJson. With host "h/", an
                // image of "a.png" becomes "h/a.png"; with the initial empty prefix the path is
                // kept as it is.
                info.setImage(imageHostPrefix + image);
            }
            if (obj.has("endTime")) {
                info.setEndTime(obj.getLong("endTime"));
            }
            if (obj.has("totalNum")) {
                info.setTotalNum(obj.getInt("totalNum"));
            }
            if (obj.has("extCategorys")) {
                JSONArray jsonArray = obj.optJSONArray("extCategorys");
                // Element indexes become the keys, so [5, 9] is stored as key 0 to 5 and key 1 to
                // 9. optInt gives 0 for a non-numeric element instead of failing.
                SparseIntArray extCategorys = new SparseIntArray();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        extCategorys.append(i, jsonArray.optInt(i));
                    }
                }
                // If extCategorys is empty or not an array, the DTO's ext categories are left
                // unset rather than set to an empty map.
                if (extCategorys.size() > 0) {
                    info.setExtCategorys(extCategorys);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    /**
     * Shared by every call. Each getInfoFromJson whose JSON carries imageHost overwrites it, and a
     * response without imageHost keeps the previous response's host.
     */
    public static String imageHostPrefix = "";

    /**
     * 从json中提取折扣列表信息
     */
    public static ArrayList<ResourceDiscountInfoDto> getInfoFromJson(String jsonString) {
        // Never null. A malformed string or a missing infoList returns an empty list, and a
        // failure part-way keeps the items parsed so far.
        ArrayList<ResourceDiscountInfoDto> list = new ArrayList();

        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has("imageHost")) {
                imageHostPrefix = object.getString("imageHost");
            }
            JSONArray infoArray = object.optJSONArray("infoList");
            if (infoArray != null) {
                for (int i = 0; i < infoArray.length(); i++) {
                    // The cast throws if an element is not an object, which ends the loop through
                    // the catch and keeps the items gathered up to that point.
                    JSONObject itemObj = (JSONObject) infoArray.opt(i);
                    if (itemObj != null) {
                        ResourceDiscountInfoDto dto = toDiscountInfo(itemObj);
                        if (dto != null) {
                            list.add(dto);
                        }
                    }
                }
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("getInfoFromJson error:"), "RecommendDiscountUtils");
        }
        return list;
    }

    /**
     * 从消息中提取优惠券信息
     */
    public static Coupon parsePushFromJson(String jsonString) {
        // Null is returned only when parsing or a typed read throws. Missing keys give an empty id
        // and name and times of -1.
        Coupon coupon = null;
        try {
            JSONObject object = new JSONObject(jsonString);
            coupon = new Coupon();
            String id = "";
            long endTime = -1;
            String name = "";
            long beginTime = -1;

            if (object.has("userCouponNo")) {
                id = object.getString("userCouponNo");
            }

            if (object.has("ticketName")) {
                name = object.getString("ticketName");
            }

            if (object.has("endTime")) {
                endTime = object.getLong("endTime");
            }

            if (object.has("beginTime")) {
                beginTime = object.getLong("beginTime");
            }

            coupon.setId(id);
            coupon.setTicketName(name);
            coupon.setEndTime(endTime);
            coupon.setBeginTime(beginTime);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("parsePushFromJson error:"), "RecommendDiscountUtils");
            return null;
        }
        return coupon;
    }

    /**
     * True only for a message whose msgType is 3. Invalid JSON, a missing msgType or any other
     * value gives false. The raw info is logged first.
     */
    public static boolean isOrientationCoupon(String info) {
        LogHelper.logValue("isOrientationCoupon: info=", info, "RecommendDiscountUtils");
        try {
            JSONObject object = new JSONObject(info);
            if (object.has("msgType")) {
                int msgType = object.getInt("msgType");
                ThemeLog.d("RecommendDiscountUtils", "isOrientationCoupon: msgType" + msgType);
                if (msgType == 3) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same test as isOrientationCoupon but for msgType 2, and without the logging.
     */
    public static boolean isRecommend(String info) {
        try {
            JSONObject object = new JSONObject(info);
            if (object.has("msgType")) {
                int msgType = object.getInt("msgType");
                if (msgType == 2) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存资源折扣信息
     */
    public static void parseRecommendDiscountInfo(String info) {
        try {
            // Saved before the notify, so a listener that reads "ResDiscount" when notified sees
            // the new value.
            SharedPrefUtils.putStringSPValue("ResDiscount", info);
            //单独通知资源折扣更新
            RecDiscountUpdateManager.notifyRecDiscountUpdate(ThemeApp.getInstance());
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("error:"), "RecommendDiscountUtils");
        }
    }
}
