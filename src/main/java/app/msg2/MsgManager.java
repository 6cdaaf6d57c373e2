/*
 * Turns push and launcher-click message payloads into MsgItem objects and routes them to the
 * matching screen. JSON strings enter through parseToMsgItem, which maps keys onto a MsgItem,
 * rewrites some msgType values and picks assets that match the configured screen width.
 * handleMirafenClick and handleMirafenClickMessage add validity checks and a source value, then
 * hand the item to jumpDetailLayout, which switches on msgType to build a ThemeItem or Intent and
 * start a page. Message-box clicks go through handleMsgBoxItemClick, and notifyMsgUpdate sends a
 * refresh broadcast; every member is static and no state is kept between calls.
 */
package app.msg2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.account.BusinessAbilityHelper;
import app.point.ThemeSearchUtils;
import app.service.RouteNavigator;
import zenleria.FFPMReporter;
import wallpaper2.MiscHelpers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息管理类
 */
public abstract class MsgManager {

    /**
     * Delegates with isMsgBoxNotice false, so detail-page messages keep the page-from value
     * carried by the item.
     */
    public static void jumpDetailLayout(Context mContext, MsgItem item) {
        jumpDetailLayout(mContext,item,false);

    }
    
    /**
     * Types without a case fall to default and open nothing; this includes 31 and 32, which
     * parseToMsgItem produces from type 5.
     */
    public static void jumpDetailLayout(Context mContext,MsgItem item,boolean isMsgBoxNotice) {
        // A null context or item is reported as a push error event with a single message entry,
        // and nothing is opened.
        if (null == mContext ||null == item) {
            ArrayList<String> eventData = new ArrayList<>();
            eventData.add("context or item is null");
            FFPMReporter.reportFFPMPushGoWrong(eventData);
            return ;
        }
        ThemeLog.d("MsgManager","jumpDetailLayout MsgType ="+item.getMsgType());
        switch (item.getMsgType()) {
            // Types 6, 16, 27 and 28 here, and 34 further down, all open the item's web URL
            // through goToHtmlView.
            case 6: // H5落地页
            case 16:
            case 27:
            case 28:
                goToHtmlView(mContext, item);
                break;
            case 11: // 普通详情页消息

                // Copies the identifying fields so ResListUtils.goToPreview can open that one
                // resource; cases 18 and 19 build the same ThemeItem when only one name is
                // present.
                ThemeItem themeItem = new ThemeItem();
                themeItem.setPageFrom(item.getPageFrom());
                themeItem.setCategory(item.getResType());
                themeItem.setName(item.getMsgName());
                themeItem.setPackageId(item.getPkgId());
                themeItem.setResId(item.getResId());
                themeItem.setResSourceType(item.getSource());
                themeItem.setDisReportPoint(true);
                //支持从消息盒子来的标识区分两种来源
                if(isMsgBoxNotice){
                    // Overrides the page-from copied at the top of this case, so the message-box
                    // flag wins over the item's own value.
                    themeItem.setPageFrom(12);
                }
                ResListUtils.goToPreview(mContext, themeItem);
                break;
            case 13://分类列表轮播图
                // The themeItem variable is declared in case 11 but is in scope for the whole
                // switch; each case assigns a fresh ThemeItem so fields set elsewhere never carry
                // over.
                themeItem = new ThemeItem();
                themeItem.setCategory(item.getResType());
                themeItem.setName(item.getMsgName());
                themeItem.setSubListTypeValue(item.getClassId());
                themeItem.setResSourceType(item.getSource());
                ResListUtils.goToResClassList(mContext, themeItem);
                break;
            case 12://排配榜轮播图
                themeItem = new ThemeItem();
                themeItem.setName(item.getMsgName());
                themeItem.setCategory(item.getResType());
                themeItem.setSubListTypeValue(item.getRankType());
                themeItem.setResSourceType(item.getSource());
                ResListUtils.startResRankActivity(mContext, themeItem);
                break;
            case 10://资源列表页
                // Support versions 300 and 0 open the older list by layout id, 610 opens the new
                // page form with 401 as source, and any other version does nothing.
                if (item.getSupportVersion() == 300 || item.getSupportVersion() == 0) {
                    themeItem = new ThemeItem();
                    themeItem.setCategory(item.getResType());
                    themeItem.setName(item.getMsgName());
                    themeItem.setPackageId(item.getLayoutId());
                    // The layout id that parseToMsgItem chose from lyIds is passed here as the
                    // package id.
                    themeItem.setResSourceType(item.getSource());
                    ResListUtils.goToList(mContext, themeItem);
                } else if(item.getSupportVersion() == 610){
                    ResListUtils.handleToNewPage(mContext, item.getMsgName(), item.getLayoutId(),
                            false,401, item.getResType(),null);
                }

                break;
            case 1:
                // Uses no field of the item; -1 is passed as the only extra argument.
                BusinessAbilityHelper.gotoAiFontActivity(mContext,-1);
                break;
            case 17:
                // getLaunchIntentForPackage returns null when the package is absent or has no
                // launcher activity, so the check below just skips the jump.
                Intent packageIntent = mContext.getPackageManager().getLaunchIntentForPackage(
                        "com.android.mms");
                if (packageIntent != null) {
                    mContext.startActivity(packageIntent);
                }
                break;
            case 18:
            case 19:
                String msgName = item.getMsgName();
                // Page-from is set on the caller's MsgItem itself before being copied into the
                // ThemeItem, so the change is visible after this call returns.
                item.setPageFrom(16);
                //只有一个资源名称时直接进入详情页，否则进入资源列表页
                if (msgName != null && !msgName.isEmpty() && msgName.split("\u3001").length == 1) {
                    themeItem = new ThemeItem();
                    themeItem.setPageFrom(item.getPageFrom());
                    themeItem.setCategory(item.getResType());
                    themeItem.setName(item.getMsgName());
                    themeItem.setPackageId(item.getPkgId());
                    themeItem.setResId(item.getResId());
                    themeItem.setResSourceType(item.getSource());
                    themeItem.setDisReportPoint(true);
                    ResListUtils.goToPreview(mContext, themeItem);
                } else if (CommonUtils2.getInstance().isPad()) {
                    ResListUtils.startResListLevelPageActivity(mContext, item.getResType(), 2, -1, 19);
                } else {
                    ResListUtils.startResListLevelPageActivity(mContext, item.getResType(), 1, -1, 19);
                }
                break;
            case 20:
            case 21:
                // The coupon page class is looked up by route path; if nothing is registered the
                // method returns without opening anything.
                Class<?> classDetection = RouteNavigator.getRouteClass("/MineModule/CouponsActivity");
                if (classDetection == null) {
                    return;
                }
                Intent intent1 = new Intent(mContext, classDetection);
                intent1.putExtra("msg_to_theme_from", 401);
                intent1.putExtra("pfrom", 3);
                // The coupon id extra is added only when non-empty, while the coupon type is
                // always sent.
                if (!TextUtils.isEmpty(item.getCouponNo())) {
                    intent1.putExtra("msg_to_coupon_Id", item.getCouponNo());
                }
                intent1.putExtra("msg_to_coupon_type", item.getCouponType());
                mContext.startActivity(intent1);
                break;
            case 33:
                // Search type and word come from the searchResType and searchWords keys that
                // parseToMsgItem reads for type 33.
                ThemeSearchUtils.startThemeSearch(mContext,
                        item.getSearchResType(),item.getSearchWord(),18);
                break;
            case 34:
                goToHtmlView(mContext, item);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到 H5界面
     */
    public static void goToHtmlView(Context context, MsgItem item) {

        // item must be non-null here; the web URL travels in the ThemeItem's description field
        // alongside name and source.
        ThemeItem ti = new ThemeItem();
        ti.setName(item.getMsgName());
        ti.setDescription(item.getWebUrl());
        ti.setResSourceType(item.getSource());
        ThemeLog.nof("MsgManager", "goToHtmlView item.getMsgName()=" + item.getMsgName());
        ResListUtils.goToThemeH5ViewARouter(context, ti);
    }

    /**
     * 解析负一屏传来的消息并跳转
     */
    public static void handleMirafenClickMessage(Context mContext, String value) {
        ThemeLog.d("MsgManager","hanldeMirafenClick.");
        // parseToMsgItem yields null for empty input, msgType 2 or any parse error, and then
        // nothing happens.
        MsgItem item = MsgManager.parseToMsgItem(value);
        if (null != item) {
            //item值有效检查
            if(item.getResType() == 16 && !CommonUtils2.getInstance().isSupportWidget()){
                return;
            }
            // Source is set to 501 before dispatch, the same value the fallback rank pages in
            // handleMirafenClick use.
            item.setSource(501);
            ThemeLog.d("MsgManager", "handleMirafenClick:" + item.getMsgName() + ",msgType:" + item.getMsgType());
            jumpDetailLayout(mContext, item);

        }
    }

    /**
     * 跳转到消息盒子Activity
     */
    public static void gotoMsgBoxActivity(Context mContext, int inner_from) {
        // A null context falls back to the application instance, which is why the NEW_TASK flag is
        // added below.
        if (mContext == null) {
            mContext = ThemeApp.getInstance();
        }
        Class messageCenter = RouteNavigator.getRouteClass("/MineModule/MsgBoxActivity");
        if(messageCenter == null){
            ThemeLog.d("MsgManager","get Msg page Fail !");
            return ;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, messageCenter);
        try {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("inner_from", inner_from);
            mContext.startActivity(intent);
            // The click is reported with -1 for type and position, and only after startActivity
            // succeeds, since an exception skips it.
            DataGatherUtils.reportMsgBoxClick(mContext, -1,-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理负一屏点击跳转
     */
    public static void handleMirafenClick(Context mContext, int startType, String value, int source) {
        // After this check, startType values other than 502, 503, 506, 507 and 508 are ignored.
        if (mContext == null) {
            return;
        }
        if (startType == 502) {
            ThemeSearchUtils.getInstance();
            // The cast requires an Activity context for startType 502; another Context type throws
            // ClassCastException.
            ThemeSearchUtils.startThemeSearch((Activity)mContext,8,source);
        } else if (startType == 503) {
            //消息值有效处理
            if(!TextUtils.isEmpty(value) && !TextUtils.equals(value, "null") && !isMirafenValueIdTypeStartTheme(value)) {
                handleMirafenClickMessage(mContext, value);
            }
        } else if (startType == 506) {
            //消息值有效处理
            if(!TextUtils.isEmpty(value) && !TextUtils.equals(value, "null")) {
                if (!isMirafenValueIdTypeStartTheme(value)) {
                    handleMirafenClickMessage(mContext, value);
                }
            } else {
                // With no usable value, 506 opens the rank page for category 1 with sub-list value
                // 1, and 507 below does the same for category 4; a msgType 14 payload still opens
                // nothing.
                ThemeItem ti = new ThemeItem();
                ti.setCategory(1);
                ti.setSubListTypeValue("1");
                ti.setResSourceType(501);
                ResListUtils.startResRankActivity(mContext, ti);
            }
        } else if (startType == 507) {
            //消息值有效处理
            if(!TextUtils.isEmpty(value) && !TextUtils.equals(value, "null")) {
                if (!isMirafenValueIdTypeStartTheme(value)) {
                    handleMirafenClickMessage(mContext, value);
                }
            } else {
                ThemeItem ti = new ThemeItem();
                ti.setCategory(4);
                ti.setSubListTypeValue("1");
                ti.setResSourceType(501);
                ResListUtils.startResRankActivity(mContext, ti);
            }
        } else if (startType == 508) {
            //消息值有效处理
            if(!TextUtils.isEmpty(value) && !TextUtils.equals(value, "null") && !isMirafenValueIdTypeStartTheme(value)) {
                handleMirafenClickMessage(mContext, value);
            }
        }
    }

    /**
     * The click is reported with type and position first, so it is counted even when
     * MsgUtils.isClickInvalied blocks the jump.
     */
    public static void handleMsgBoxItemClick(Context mContext, MsgItem item,int position) {
        ThemeLog.d("MsgManager", "handleMsgBoxItemClick:" + item.getMsgName() + ",msgType:" + item.getMsgType());
        DataGatherUtils.reportMsgBoxClick(mContext, item.getMsgType(),position);
        if (!MsgUtils.isClickInvalied(mContext, item,position)) {
            MsgManager.jumpDetailLayout(mContext, item);
        }
    }

    /**
     * 是否是启动主题的消息
     */
    public static boolean isMirafenValueIdTypeStartTheme(String mirafenValueString) {
        // Returns false for malformed JSON or a non-integer msgType, since the exception is only
        // printed, as well as for a missing or different msgType.
        boolean result = false;
        try {
            JSONObject json = new JSONObject(mirafenValueString);
            if (json.has("msgType") && json.getInt("msgType") == 14) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发送广播通知新的消息更新。
     */
    public static void notifyMsgUpdate(Context context) {
        // Implicit broadcast with no extras; context must be non-null.
        Intent intent = new Intent("android.intent.action.msgbox.update");
        context.sendBroadcast(intent);
    }

    /**
     * 解析消息推送 文案
     */
    public static MsgItem parseToMsgItem(String pushinfo) {
        // When logAndCheckEmpty returns true the method yields null before any parsing.
        if (MiscHelpers.logAndCheckEmpty("parseToMsgItem, pushinfo:", pushinfo, "MsgManager", pushinfo)) {
            return null;
        }
        MsgItem msgItem = new MsgItem();

        // Any exception while reading keys, such as an array entry without vga or url or a
        // non-numeric value for an int key, discards the whole item and returns null.
        try {
            JSONObject jsonObject = new JSONObject(pushinfo);
            // The name comes from the first present key among msgName, title and messageBoxTitle;
            // a later className key overrides it.
            if (jsonObject.has("msgName")) {
                msgItem.setMsgName(jsonObject.getString("msgName"));
            } else if (jsonObject.has("title")) {
                msgItem.setMsgName(jsonObject.getString("title"));
            } else if (jsonObject.has("messageBoxTitle")) {
                msgItem.setMsgName(jsonObject.getString("messageBoxTitle"));
            } else {
                msgItem.setMsgName("");
            }
            if (jsonObject.has("threshold")) {
                msgItem.setThreshold(jsonObject.optString("threshold"));
            } else {
                msgItem.setThreshold("");
            }
            // msgType 2 rejects the whole payload. For 16 with cashExpire present but false, and
            // for 5 with a subType other than 1 or 2, setMsgType is never called and the item
            // keeps MsgItem's default type.
            if (jsonObject.has("msgType")) {
                int msgType = jsonObject.getInt("msgType");
                if (msgType == 2) {
                    return null;
                }
                //提现过期取消息
                if (msgType == 16 && jsonObject.has("cashExpire")) {
                    if (jsonObject.optBoolean("cashExpire")) {
                        msgItem.setMsgType(28);
                    }
                } else if (msgType == 16 && jsonObject.optInt("subType", -1) == 1) {
                    msgItem.setMsgType(34);
                }else if (msgType == 20 || msgType == 21) {
                    msgItem.setMsgType(msgType);
                    // For types 20 and 21, boxTitle becomes the class id and thresholdNew replaces
                    // the threshold read above; a later classId key overrides boxTitle.
                    if (jsonObject.has("boxTitle")) {
                        msgItem.setClassId(jsonObject.getString("boxTitle"));
                    }
                    if (jsonObject.has("thresholdNew")) {
                        msgItem.setThreshold(jsonObject.getString("thresholdNew"));
                    }
                } else if (msgType == 5) {
                    int subType = jsonObject.optInt("subType", -1);
                    if (subType == 1) {
                        msgItem.setMsgType(31);
                    } else if (subType == 2) {
                        msgItem.setMsgType(32);
                    }
                } else if (msgType == 33) {
                    msgItem.setMsgType(33);
                    // getInt throws when searchResType is missing, which makes the whole parse
                    // return null.
                    msgItem.setSearchResType(jsonObject.getInt("searchResType"));
                    String searchWords = jsonObject.optString("searchWords");
                    if (!TextUtils.isEmpty(searchWords)) {
                        msgItem.setSearchWord(searchWords);
                    }
                } else {
                    msgItem.setMsgType(msgType);
                }
            }

            if (jsonObject.has("cat")) {
                msgItem.setResType(jsonObject.getInt("cat"));
                //资源类型1001按类型9处理
                if (msgItem.getResType() == 1001) {
                    msgItem.setResType(9);
                }
            }

            if (jsonObject.has("v")) {
                msgItem.setVersion(jsonObject.getString("v"));
            }

            if (jsonObject.has("showInBox")) {
                // Only the value 1 sets the message-box flag; any other number clears it.
                msgItem.setShowMsgbox(jsonObject.getInt("showInBox") == 1);
            }

            // rootPath is prefixed to every chosen image and card URL; without the key the URLs
            // are used as given.
            String rootPath = "";
            if (jsonObject.has("rootPath")) {
                rootPath = jsonObject.getString("rootPath");
            }
            if (jsonObject.has("picPath")) {
                JSONArray picPath = jsonObject.getJSONArray("picPath");
                // Picks the entry whose vga equals the configured width as text, e.g. width 1080
                // matches vga "1080"; with no match the last entry is used if it has a vga key.
                for (int i = 0; i < picPath.length(); i++) {
                    JSONObject log = picPath.optJSONObject(i);
                    if (String.valueOf(MsgUtils.getConfigInfo().width).equals(log.getString("vga"))) {
                        msgItem.setMsgImgPath(rootPath + log.getString("url"));
                        break;
                    }
                }
                if(TextUtils.isEmpty(msgItem.getMsgImgPath()) && picPath.length() > 0){
                    JSONObject log = picPath.optJSONObject(picPath.length() - 1);
                    if(log.has("vga")){
                        msgItem.setMsgImgPath(rootPath + log.getString("url"));
                    }
                }
            }

            if (jsonObject.has("lyIds")) {
                String ttf = "";
                JSONArray lyIds = jsonObject.getJSONArray("lyIds");
                // Prefers an exact width match; otherwise falls back to the last entry whose vga
                // is 1080, because ttf is overwritten on each such entry until a match breaks the
                // loop.
                for (int i = 0; i < lyIds.length(); i++) {
                    JSONObject log = lyIds.optJSONObject(i);
                    String likeWidth = log.getString("vga");
                    if (String.valueOf(MsgUtils.getConfigInfo().width).equals(likeWidth)) {
                        msgItem.setLayoutId(log.getString("lyId"));
                        break;
                    } else if (TextUtils.equals(likeWidth, "1080")) {
                        ttf = log.getString("lyId");
                    }
                }
                if (TextUtils.isEmpty(msgItem.getLayoutId()) && !TextUtils.isEmpty(ttf)) {
                    msgItem.setLayoutId(ttf);
                }
            }

            if (jsonObject.has("supportVersion")) {
                msgItem.setSupportVersion(jsonObject.getInt("supportVersion"));
            }

            if (jsonObject.has("resId")) {
                msgItem.setResId(jsonObject.getString("resId"));
            }

            if (jsonObject.has("pkIds")) {
                JSONArray pkgIds = jsonObject.getJSONArray("pkIds");
                // Package ids use only an exact width match, so with no match the id stays unset
                // unless taskId sets it later.
                for (int i = 0; i < pkgIds.length(); i++) {
                    JSONObject log = pkgIds.optJSONObject(i);
                    if (String.valueOf(MsgUtils.getConfigInfo().width).equals(log.getString("vga"))) {
                        msgItem.setPkgId(log.getString("pkId"));
                        break;
                    }
                }
            }
            // H5Url takes precedence over linkDestination; with neither the web URL is an empty
            // string.
            if(jsonObject.has("H5Url")){
                msgItem.setWebUrl(jsonObject.getString("H5Url"));
            }else if(jsonObject.has("linkDestination")){
                msgItem.setWebUrl(jsonObject.getString("linkDestination"));
            }else {
                msgItem.setWebUrl("");
            }
            if (jsonObject.has("rankType")) {
                msgItem.setRankType(jsonObject.getString("rankType"));
            }
            if (jsonObject.has("className")) {
                msgItem.setMsgName(jsonObject.getString("className"));
            }
            if (jsonObject.has("classId")) {
                msgItem.setClassId(jsonObject.getString("classId"));
            }
            if (jsonObject.has("startTime")) {
                msgItem.setStartTime(jsonObject.getLong("startTime"));
            }
            if (jsonObject.has("endTime")) {
                msgItem.setEndTime(jsonObject.getLong("endTime"));
            }

            if (jsonObject.has("cd")) {
                msgItem.setCountDownTime(jsonObject.getLong("cd"));
            }
            if (jsonObject.has("taskId")) {
                // taskId, when present, overwrites both the package id and the resource id chosen
                // above.
                msgItem.setPkgId(jsonObject.optString("taskId"));
                msgItem.setResId(jsonObject.optString("taskId"));
            }
            if (jsonObject.has("userId")) {
                msgItem.setUserId(jsonObject.optString("userId"));
            }
            if (jsonObject.has("fontName")) {
                msgItem.setFontName(jsonObject.optString("fontName"));
            }
            if (jsonObject.has("status")) {
                msgItem.setStatus(jsonObject.optInt("status"));
            }

            if (jsonObject.has("secRndTime")) {
                msgItem.setRemindTime(jsonObject.getLong("secRndTime"));
            }

            if (jsonObject.has("secPic")) {
                JSONArray secPath = jsonObject.getJSONArray("secPic");
                for (int i = 0; i < secPath.length(); i++) {
                    JSONObject log = secPath.optJSONObject(i);
                    if (String.valueOf(MsgUtils.getConfigInfo().width).equals(log.getString("vga"))) {
                        msgItem.setRemindImgPath(rootPath + log.getString("url"));
                        break;
                    }
                }
                if(TextUtils.isEmpty(msgItem.getRemindImgPath()) && secPath.length() > 0){
                    JSONObject log = secPath.optJSONObject(secPath.length() - 1);
                    if(log.has("vga")){
                        msgItem.setRemindImgPath(rootPath + log.getString("url"));
                    }
                }
            }
            if (jsonObject.has("showIndesktop")) {
                msgItem.setShowIndesktop(jsonObject.getInt("showIndesktop"));
            }

            if (jsonObject.has("ticketId")) {
                msgItem.setTicketId(jsonObject.optString("ticketId"));
            }

            if (jsonObject.has("gainTime")) {
                msgItem.setGainTime(jsonObject.optInt("gainTime"));
            }

            if (jsonObject.has("cardUrl")) {
                // The push card is shown only when a card URL is chosen, using the same width
                // match and last-entry fallback as picPath.
                msgItem.setShowPushCard(false);
                JSONArray cardPath = jsonObject.getJSONArray("cardUrl");
                for (int i = 0; i < cardPath.length(); i++) {
                    JSONObject log = cardPath.optJSONObject(i);
                    if (String.valueOf(MsgUtils.getConfigInfo().width).equals(log.getString("vga"))) {
                        msgItem.setCardUrl(rootPath + log.getString("url"));
                        msgItem.setShowPushCard(true);
                        break;
                    }
                }
                if(TextUtils.isEmpty(msgItem.getCardUrl()) && cardPath.length() > 0){
                    JSONObject log = cardPath.optJSONObject(cardPath.length() - 1);
                    if(log.has("vga")){
                        msgItem.setCardUrl(rootPath + log.getString("url"));
                        msgItem.setShowPushCard(true);
                    }
                }
            } else {
                msgItem.setShowPushCard(false);
            }

            String ins = "";
            if (jsonObject.has("ins")) {
                ins = jsonObject.getString("ins");
            } else {
                msgItem.setIns("content is empty");
            }
            // The stored value is the ins key's text, or an empty string when the key is absent.
            msgItem.setIns(ins);
            //券的相关信息
            if (jsonObject.has("couponNo")) {
                msgItem.setCouponNo(jsonObject.optString("couponNo"));
            }
            if (jsonObject.has("vDiamond")) {
                msgItem.setvSize(jsonObject.getInt("vDiamond"));
            }
            if (jsonObject.has("couponType")) {
                msgItem.setCouponType(jsonObject.optInt("couponType"));
            }

            String taskDesc = "";
            // Uses the first present key among taskDesc, content and messageBoxContent, else an
            // empty string.
            if (jsonObject.has("taskDesc")) {
                taskDesc = jsonObject.optString("taskDesc");
            } else if (jsonObject.has("content")) {
                taskDesc = jsonObject.getString("content");
            } else if (jsonObject.has("messageBoxContent")) {
                taskDesc = jsonObject.getString("messageBoxContent");
            }

            msgItem.setTaskDesc(taskDesc);
            // Receive time is the parse time, and the status is computed from the filled item, so
            // these steps must follow all field assignments.
            msgItem.setReceiveTime(System.currentTimeMillis());
            msgItem.setMsgStatus(MsgUtils.getMsgStatus(ThemeApp.getInstance(),msgItem));
            ThemeLog.d("MsgManager","parseToMsgItem:"+msgItem.toString());
        } catch (Exception e) {
            // On failure the error is logged and null returned, the same result callers get for
            // empty input or msgType 2.
            androidx.profileinstaller.c_2.C(e, new StringBuilder("parseToMsgItem, error :"), "MsgManager");
            msgItem = null;
        }
        return msgItem;
    }

    public static MsgItem parseToMsgItemWithNotifyId(String pushinfo,long pushNotifyId){
        MsgItem msgItem = MsgManager.parseToMsgItem(pushinfo);
        if(null != msgItem){
            // Stores the decimal text of pushNotifyId, only when parsing succeeded.
            msgItem.setNotifyId(String.valueOf(pushNotifyId));
        }
        return msgItem;
    }
}
