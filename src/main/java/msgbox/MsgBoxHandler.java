/*
 * Turns message box rows and push payloads into screen navigation. Push JSON goes through
 * parseToMsgItem into a MsgItem. Parsed pushes and tapped rows both end in jumpDetailLayout, which
 * picks the target from the message type, copies item fields into a fresh ThemeItem for a
 * ResListUtils call, or starts an Activity directly. handleMirafenClick with a module code handles
 * routed clicks: some codes open search or resource lists at once, others parse the payload first.
 * Every method is static and no state is shared; the message box and coupon screens are found
 * through ServiceLocator route paths.
 */
package msgbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ContextMenuClickListener;
import app.point.ThemeSearchUtils;
import app.msg2.MsgUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.recyclerview.widget.a_2;
import ffpm.FFPMHelper;
import router.ServiceLocator;

public class MsgBoxHandler {

    /**
     * Opens the message box with inner_from set to -1.
     */
    public static void gotoMsgBoxActivity(Context context) {
        gotoMsgBoxActivity(context, -1);
    }

    /**
     * Opens the message box screen found by route path and passes inner_from as an Intent extra;
     * if the route lookup returns null it logs and starts nothing.
     */
    public static void gotoMsgBoxActivity(Context context, final int inner_from) {
        // A null context falls back to the application object, which is not an Activity, so it
        // takes the NEW_TASK branch below.
        if (context == null) {
            context = ThemeApp.getInstance();
        }
        Class clazz = ServiceLocator.getRouteClass("/MineModule/MsgBoxActivity");
        if (clazz == null) {
            ThemeLog.d("MsgManager", "get Msg page Fail !");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        try {
            // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("inner_from", inner_from);
            context.startActivity(intent);
            // The click is reported with -1 for both type and position, and only after
            // startActivity returned without throwing; an exception skips the report and is
            // printed.
            DataGatherUtils.reportMsgBoxClick(context, -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap on a message box row. item must not be null, because the log line reads it
     * before any check. The click is reported with the item's type and row position before the
     * validity check, so rejected clicks are reported too.
     */
    public static void handleMsgBoxItemClick(Context context, MsgItem item, int position) {
        ThemeLog.d("MsgManager", "handleMsgBoxItemClick:" + item.getMsgName() + ",msgType:" + item.getMsgType());
        DataGatherUtils.reportMsgBoxClick(context, item.getMsgType(), position);
        // jumpDetailLayout runs only when MsgUtils.isClickInvalied returns false for this item and
        // position.
        if (!MsgUtils.isClickInvalied(context, item, position)) {
            jumpDetailLayout(context, item);
        }
    }

    /**
     * Parses a push payload and, if that yields an item, sets its source to 501 and navigates; a
     * null parse result (bad JSON, msgType 2 or the early check in parseToMsgItem) does nothing.
     */
    public static void hanldeMirafenClick(Context context, String pushInfo) {
        ThemeLog.d("MsgManager", "hanldeMirafenClick.");
        MsgItem item = parseToMsgItem(pushInfo);
        if (item != null) {
            // Several jumpDetailLayout branches copy this source into setResSourceType, so their
            // target screens receive 501.
            item.setSource(501);
            handleMirafenClick(context, item);
        }
    }

    /**
     * Returns true only when the text parses as JSON with an integer msgType of 14; a missing key,
     * any other value or unparsable text gives false, and parse errors are printed.
     * handleMirafenClick skips navigation when this is true.
     */
    public static boolean isMirafenValueIdTypeStartTheme(String pushInfo) {
        boolean isStartTheme = false;
        try {
            JSONObject jsonObject = new JSONObject(pushInfo);
            if (jsonObject.has("msgType")) {
                int msgType = jsonObject.getInt("msgType");
                if (msgType == 14) {
                    isStartTheme = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isStartTheme;
    }

    /**
     * Navigates straight to jumpDetailLayout with no click report or validity check, unlike
     * handleMsgBoxItemClick; item must be non-null because the log reads it first.
     */
    public static void handleMirafenClick(Context context, MsgItem item) {
        ThemeLog.d("MsgManager", "handleMirafenClick:" + item.getMsgName() + ",msgType:" + item.getMsgType());
        jumpDetailLayout(context, item);
    }

    /**
     * Routes a click by module code. 502 always opens search. 505 opens a resource class list only
     * overseas. 503 and 508 navigate only when pushInfo holds a payload. 506 and 507 use the
     * payload when present; otherwise 506 opens a ranked list outside overseas builds, and 507
     * opens search overseas and a ranked list elsewhere. Any other code does nothing.
     */
    public static void handleMirafenClick(Context context, int module, String pushInfo, int searchId) {
        if (context == null) {
            return;
        }
        if (module == 502) {
            // context is cast to Activity here, so this path needs an Activity context.
            ThemeSearchUtils.getInstance();
            ThemeSearchUtils.startThemeSearch((Activity) context, 8, searchId);
        } else if (module == 503) {
            // Empty text and the literal string "null" both count as no payload; a payload whose
            // msgType is 14 is ignored as well.
            if (!TextUtils.isEmpty(pushInfo) && !TextUtils.equals(pushInfo, "null")) {
                if (!isMirafenValueIdTypeStartTheme(pushInfo)) {
                    hanldeMirafenClick(context, pushInfo);
                }
            }
        } else if (module == 505) {
            if (ThemeUtils.isOverseas()) {
                // Category 9 is the same value parseToMsgItem stores when a push carries cat 1001.
                ThemeItem mChargeItem = new ThemeItem();
                mChargeItem.setCategory(9);
                ResListUtils.startResClassActivity(context, mChargeItem);
            }
        } else if (module == 506) {
            if (!TextUtils.isEmpty(pushInfo) && !TextUtils.equals(pushInfo, "null")) {
                if (!isMirafenValueIdTypeStartTheme(pushInfo)) {
                    hanldeMirafenClick(context, pushInfo);
                }
            } else {
                // With no payload, a ranked list opens with category 1, sub-list value "1" and
                // source 501, but only when not overseas.
                ThemeItem mRingItem = new ThemeItem();
                if (!ThemeUtils.isOverseas()) {
                    mRingItem.setCategory(1);
                    mRingItem.setSubListTypeValue("1");
                    mRingItem.setResSourceType(501);
                    ResListUtils.startResRankActivity(context, mRingItem);
                }
            }
        } else if (module == 507) {
            if (!TextUtils.isEmpty(pushInfo) && !TextUtils.equals(pushInfo, "null")) {
                if (!isMirafenValueIdTypeStartTheme(pushInfo)) {
                    hanldeMirafenClick(context, pushInfo);
                }
            } else {
                ThemeItem mAnimItem = new ThemeItem();
                // Overseas builds open search with type 8 and the same arguments as module 502;
                // others open a ranked list of category 4.
                if (ThemeUtils.isOverseas()) {
                    ThemeSearchUtils.getInstance();
                    ThemeSearchUtils.getHintSearchKey(8, 0);
                    ThemeSearchUtils.startThemeSearch((Activity) context, 8, searchId);
                } else {
                    mAnimItem.setCategory(4);
                    mAnimItem.setSubListTypeValue("1");
                    mAnimItem.setResSourceType(501);
                    ResListUtils.startResRankActivity(context, mAnimItem);
                }
            }
        } else if (module == 508) {
            if (!TextUtils.isEmpty(pushInfo) && !TextUtils.equals(pushInfo, "null")) {
                if (!isMirafenValueIdTypeStartTheme(pushInfo)) {
                    hanldeMirafenClick(context, pushInfo);
                }
            }
        }
    }

    /**
     * Opens the screen for one message by its type. Each case copies name, category, ids and
     * source from the MsgItem into a fresh ThemeItem, or builds an Intent. A null context or item
     * is reported through FFPMHelper as a one-entry list, and the method returns. Types without a
     * case open nothing. Type 10 with a supportVersion other than 610, 300 or 0 also opens
     * nothing.
     */
    public static void jumpDetailLayout(Context context, MsgItem item) {
        if (context == null || item == null) {
            ArrayList<String> methodNameList = ExposeLogUtils.singletonList("context or item is null");
            FFPMHelper.getInstance().reportFFPMPushGoWrong(methodNameList);
            return;
        }
        ThemeLog.d("MsgManager", "jumpDetailLayout MsgType =" + item.getMsgType());
        switch (item.getMsgType()) {
            case 6:
            case 16:
                // Types 6 and 16 open a web page; its URL travels in the ThemeItem description
                // field.
                ThemeItem h5Item = new ThemeItem();
                h5Item.setName(item.getMsgName());
                h5Item.setDescription(item.getWebUrl());
                h5Item.setResSourceType(item.getSource());
                ResListUtils.goToThemeH5ViewARouter(context, h5Item);
                break;
            case 12:
                // Type 12 passes the rank type string as the sub-list value of a ranked list.
                ThemeItem item12 = new ThemeItem();
                item12.setName(item.getMsgName());
                item12.setCategory(item.getResType());
                item12.setSubListTypeValue(item.getRankType());
                item12.setResSourceType(item.getSource());
                ResListUtils.startResRankActivity(context, item12);
                break;
            case 13:
                // Type 13 passes the class id as the sub-list value and opens a class list.
                ThemeItem item11 = new ThemeItem();
                item11.setCategory(item.getResType());
                item11.setName(item.getMsgName());
                item11.setSubListTypeValue(item.getClassId());
                item11.setResSourceType(item.getSource());
                ResListUtils.goToResClassList(context, item11);
                break;
            case 1:
                // Status 3 opens a preview of that font; any other status opens the AI font screen
                // with -1.
                if (item.getStatus() == 3) {
                    ThemeItem fontItem = new ThemeItem();
                    fontItem.setAiFont(true);
                    fontItem.setPackageId(item.getPkgId());
                    fontItem.setResId(item.getResId());
                    // pkgId is reused as the task id; when the push has taskId, parseToMsgItem
                    // stores it in both pkgId and resId.
                    fontItem.setTaskId(item.getPkgId());
                    fontItem.setCategory(4);
                    fontItem.setListType(2);
                    ResListUtils.goToPreview(context, fontItem);
                } else {
                    ContextMenuClickListener.gotoAiFontActivity(context, -1);
                }
                break;
            case 20:
            case 21:
                // Types 20 and 21 open the coupons screen by route path with 401 as origin; if the
                // route is not found, nothing opens.
                Class clazz = ServiceLocator.getRouteClass("/MineModule/CouponsActivity");
                if (clazz != null) {
                    Intent intent = new Intent(context, clazz);
                    intent.putExtra("msg_to_theme_from", 401);
                    // The coupon id extra is added only when non-empty, while the coupon type
                    // extra is always sent.
                    if (!TextUtils.isEmpty(item.getCouponNo())) {
                        intent.putExtra("msg_to_coupon_Id", item.getCouponNo());
                    }
                    intent.putExtra("msg_to_coupon_type", item.getCouponType());
                    context.startActivity(intent);
                }
                break;
            case 17:
                // Type 17 starts the messaging app through its launch intent;
                // getLaunchIntentForPackage gives null when that package has no launcher entry,
                // and then nothing starts.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.mms");
                if (intent != null) {
                    context.startActivity(intent);
                }
                break;
            case 10:
                // supportVersion 610 uses the new page handler with the layout id and origin 401;
                // 300 or 0 use the list screen with the layout id as package id.
                if (item.getSupportVersion() == 610) {
                    ResListUtils.handleToNewPage(context, item.getMsgName(), item.getLayoutId(), false,
                            401, item.getResType(), null);
                } else if (item.getSupportVersion() == 300 || item.getSupportVersion() == 0) {
                    ThemeItem item10 = new ThemeItem();
                    item10.setCategory(item.getResType());
                    item10.setName(item.getMsgName());
                    item10.setPackageId(item.getLayoutId());
                    item10.setResSourceType(item.getSource());
                    ResListUtils.goToList(context, item10);
                }
                break;
            case 11:
                // Type 11 previews a single resource by package and resource id, with the
                // report-point flag set.
                ThemeItem item13 = new ThemeItem();
                item13.setCategory(item.getResType());
                item13.setName(item.getMsgName());
                item13.setPackageId(item.getPkgId());
                item13.setResId(item.getResId());
                item13.setResSourceType(item.getSource());
                item13.setDisReportPoint(true);
                ResListUtils.goToPreview(context, item13);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a MsgItem from push JSON. It returns null when the early check is true, when msgType
     * is 2, or when any JSON read throws. Each field is set only when its key is present, except
     * the push card flag, threshold and ins, which get false or empty defaults. Picture, layout
     * and package arrays hold entries per resolution, and the first entry whose "vga" string
     * equals the configured width wins.
     */
    public static MsgItem parseToMsgItem(String jsonStr) {
        if (a_2.y("parseToMsgItem, pushinfo:", jsonStr, "MsgManager", jsonStr)) {
            return null;
        }
        MsgItem item = new MsgItem();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("msgName")) {
                item.setMsgName(jsonObject.getString("msgName"));
            }
            if (jsonObject.has("msgType")) {
                int type = jsonObject.getInt("msgType");
                // A type 2 message is dropped at once; fields read before it are discarded with
                // the item.
                if (type == 2) {
                    return null;
                }
                item.setMsgType(type);
            }
            if (jsonObject.has("cat")) {
                item.setResType(jsonObject.getInt("cat"));
                // Category 1001 is stored as 9.
                if (item.getResType() == 1001) {
                    item.setResType(9);
                }
            }
            if (jsonObject.has("v")) {
                item.setVersion(jsonObject.getString("v"));
            }
            if (jsonObject.has("showInBox")) {
                item.setShowMsgbox(jsonObject.getInt("showInBox") == 1);
            }
            // rootPath is read before the picture arrays because each url taken from picPath,
            // secPic and cardUrl is appended to it; without rootPath the url is used as is.
            String urlPrefix = "";
            if (jsonObject.has("rootPath")) {
                urlPrefix = jsonObject.getString("rootPath");
            }
            if (jsonObject.has("picPath")) {
                JSONArray imageArray = jsonObject.getJSONArray("picPath");
                // Example: with configured width 1080, rootPath "/img/" and entries
                // [{vga:"720",url:"a.png"},{vga:"1080",url:"b.png"}], the image path becomes
                // "/img/b.png". An entry without vga or url, or a non-object entry, throws, and
                // the whole parse returns null.
                for (int i = 0; i < imageArray.length(); i++) {
                    JSONObject picObject = imageArray.optJSONObject(i);
                    String vga = picObject.getString("vga");
                    if (TextUtils.equals(String.valueOf(MsgUtils.getConfigInfo().width), vga)) {
                        String imgurl = picObject.getString("url");
                        item.setMsgImgPath(urlPrefix + imgurl);
                        break;
                    }
                }
            }
            if (jsonObject.has("lyIds")) {
                JSONArray imageArray = jsonObject.getJSONArray("lyIds");
                for (int i = 0; i < imageArray.length(); i++) {
                    JSONObject picObject = imageArray.optJSONObject(i);
                    String vga = picObject.getString("vga");
                    if (TextUtils.equals(String.valueOf(MsgUtils.getConfigInfo().width), vga)) {
                        // The layout id uses the same width match; if no entry matches, it stays
                        // unset.
                        item.setLayoutId(picObject.getString("lyId"));
                        break;
                    }
                }
            }
            if (jsonObject.has("supportVersion")) {
                item.setSupportVersion(jsonObject.getInt("supportVersion"));
            }
            if (jsonObject.has("resId")) {
                item.setResId(jsonObject.getString("resId"));
            }
            if (jsonObject.has("pkIds")) {
                JSONArray imageArray = jsonObject.getJSONArray("pkIds");
                for (int i = 0; i < imageArray.length(); i++) {
                    JSONObject picObject = imageArray.optJSONObject(i);
                    String vga = picObject.getString("vga");
                    if (TextUtils.equals(String.valueOf(MsgUtils.getConfigInfo().width), vga)) {
                        item.setPkgId(picObject.getString("pkId"));
                        break;
                    }
                }
            }
            if (jsonObject.has("H5Url")) {
                item.setWebUrl(jsonObject.getString("H5Url"));
            }
            if (jsonObject.has("rankType")) {
                item.setRankType(jsonObject.getString("rankType"));
            }
            // className is read after msgName, so when both are present the class name replaces
            // the message name.
            if (jsonObject.has("className")) {
                item.setMsgName(jsonObject.getString("className"));
            }
            if (jsonObject.has("classId")) {
                item.setClassId(jsonObject.getString("classId"));
            }
            if (jsonObject.has("startTime")) {
                item.setStartTime(jsonObject.getLong("startTime"));
            }

            if (jsonObject.has("endTime")) {
                item.setEndTime(jsonObject.getLong("endTime"));
            }
            if (jsonObject.has("cd")) {
                item.setCountDownTime(jsonObject.getLong("cd"));
            }
            // taskId overrides both the pkgId chosen from pkIds and the resId read above, so a
            // task uses one id for both.
            if (jsonObject.has("taskId")) {
                item.setPkgId(jsonObject.optString("taskId"));
                item.setResId(jsonObject.optString("taskId"));
            }
            if (jsonObject.has("userId")) {
                item.setUserId(jsonObject.optString("userId"));
            }
            if (jsonObject.has("fontName")) {
                item.setFontName(jsonObject.optString("fontName"));
            }
            if (jsonObject.has("status")) {
                item.setStatus(jsonObject.optInt("status"));
            }
            if (jsonObject.has("secRndTime")) {
                item.setRemindTime(jsonObject.getLong("secRndTime"));
            }
            if (jsonObject.has("secPic")) {
                JSONArray imageArray = jsonObject.getJSONArray("secPic");
                for (int i = 0; i < imageArray.length(); i++) {
                    JSONObject picObject = imageArray.optJSONObject(i);
                    String vga = picObject.getString("vga");
                    if (TextUtils.equals(String.valueOf(MsgUtils.getConfigInfo().width), vga)) {
                        String imgurl = picObject.getString("url");
                        item.setRemindImgPath(urlPrefix + imgurl);
                        break;
                    }
                }
            }
            if (jsonObject.has("showIndesktop")) {
                item.setShowIndesktop(jsonObject.getInt("showIndesktop"));
            }
            if (jsonObject.has("ticketId")) {
                item.setTicketId(jsonObject.optString("ticketId"));
            }
            if (jsonObject.has("gainTime")) {
                item.setGainTime(jsonObject.optInt("gainTime"));
            }
            if (jsonObject.has("cardUrl")) {
                // The push card flag starts false and becomes true only when a cardUrl entry
                // matches the width.
                item.setShowPushCard(false);
                JSONArray imageArray = jsonObject.getJSONArray("cardUrl");
                for (int i = 0; i < imageArray.length(); i++) {
                    JSONObject picObject = imageArray.optJSONObject(i);
                    String vga = picObject.getString("vga");
                    if (TextUtils.equals(String.valueOf(MsgUtils.getConfigInfo().width), vga)) {
                        String url = picObject.getString("url");
                        item.setCardUrl(urlPrefix + url);
                        item.setShowPushCard(true);
                        break;
                    }
                }
            } else {
                item.setShowPushCard(false);
            }

            // threshold and ins are never left unset: a missing key stores an empty string.
            if (jsonObject.has("threshold")) {
                item.setThreshold(jsonObject.optString("threshold"));
            } else {
                item.setThreshold("");
            }
            if (jsonObject.has("ins")) {
                item.setIns(jsonObject.optString("ins"));
            } else {
                item.setIns("");
            }

            if (jsonObject.has("couponNo")) {
                item.setCouponNo(jsonObject.optString("couponNo"));
            }
            if (jsonObject.has("vDiamond")) {
                item.setvSize(jsonObject.getInt("vDiamond"));
            }
            if (jsonObject.has("couponType")) {
                item.setCouponType(jsonObject.optInt("couponType"));
            }
            if (jsonObject.has("taskDesc")) {
                item.setTaskDesc(jsonObject.optString("taskDesc"));
            }
            // The receive time is the moment of parsing, and the status is derived from the
            // finished item, so these steps must stay after every field is set.
            item.setReceiveTime(System.currentTimeMillis());
            item.setMsgStatus(MsgUtils.getMsgStatus(ThemeApp.getInstance(), item));
            ThemeLog.d("MsgManager", "parseToMsgItem:" + item.toString());
            return item;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Parses the same way as parseToMsgItem and, on success, stores notifyId as its decimal
     * string; a null result is returned unchanged.
     */
    public static MsgItem parseToMsgItemWithNotifyId(String pushInfo, long notifyId) {
        MsgItem item = parseToMsgItem(pushInfo);
        if (item != null) {
            item.setNotifyId(String.valueOf(notifyId));
        }
        return item;
    }
}
