/*
 * Decides which promotion card to show, opens the screen a tapped card points to, and keeps the
 * per-card and per-day state those choices rest on. selectCardToDisplay runs each card through
 * compareCardInfo, which weighs it against CardState records that getCardInfo reads from a JSON
 * file and, for coupon cards, against coupon rows in the content provider. updateCardInfo rewrites
 * that file after a card is shown or clicked, usually through updateCardInfoThread. sortList and
 * displayOrdering reorder and thin the card list, and handleJumpCard routes a card to one of the
 * goTo methods by its card type and content type. Per-date flags and a dialog click counter live
 * in the promcard_sp preferences file through set/get method pairs.
 */
package app.promocard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.evmerel.theme.rich.coupon.CouponItem;
import promotion.card.CardState;
import promotion.card.PromCardData;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadPoolManager;

import app.service.RouteNavigator;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromCardUtils {
    /**
     * Held in a volatile field so the double-checked locking in getInstance sees a fully built
     * object from any thread.
     */
    public static volatile PromCardUtils instance;
    /**
     * Name of the preferences file that holds every date flag and the dialog click counter below;
     * every read and write opens it with mode 0, private to the app.
     */
    private static final String PROCARD_SP_FILENANME = "promcard_sp";

    /**
     * Lazily creates the one shared instance; the second null check inside the lock stops two
     * threads that both passed the first check from each building one.
     */
    public static PromCardUtils getInstance() {
        if (instance == null) {
            synchronized (PromCardUtils.class) {
                if (instance == null) {
                    instance = new PromCardUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Card type 2 always opens the coupon page whatever its content type; otherwise content type 1
     * opens a list, 2 a preview, 3 a web page and 13 a page, and every other content type does
     * nothing. For example a card with type 2 and content type 1 goes to goToCoupon, not goToList.
     */
    public void handleJumpCard(Context context, PromCardData data) {
        if (data == null) {
            return;
        }
        ThemeLog.d("PromCardUtils", "cardcontenttype is " + data.getCardContentType());
        if (data.getCardType() == 2) {
            goToCoupon(context);
            return;
        }
        switch (data.getCardContentType()) {
            case 1:
                goToList(context, data);
                break;
            case 2:
                goToPreview(context, data);
                break;
            case 3:
                goToHtml(context, data);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            default:
                return;
            case 13:
                goToPage(context, data);
                break;
        }
    }

    /**
     * Opens a resource list titled with the card name and passes the card's link destination as
     * the layout id, so for this content type the link must hold a layout id.
     */
    public void goToList(Context context, PromCardData data) {
        if (context == null || data == null) {
            return;
        }
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.resType = data.getCardResType();
        resListInfo.listType = 2;
        resListInfo.title = data.getCardName();
        resListInfo.layoutId = data.getLinkDest();
        resListInfo.isBanner = 1;
        resListInfo.showBack = true;
        resListInfo.statusBarTranslucent = false;
        ThemeLog.d("PromCardUtils", "goToList ==========goToList");
        ResListUtils.startResListActivity(context, resListInfo);
    }

    /**
     * Card type 3 cards also carry their expiry time, token and source 15 in a customized
     * ResListInfo; other cards pass null for it. handleJumpCard only reaches here with content
     * type 13, so from there the card type alone picks the branch.
     */
    public void goToPage(Context context, PromCardData data) {
        if (context == null || data == null) {
            return;
        }
        if (data.getCardType() == 3 && data.getCardContentType() == 13) {
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            resListInfo.isCustomized = true;
            if (data.getCardType() == 3) {
                resListInfo.businessType = 1;
            }
            resListInfo.pfrom = 15;
            resListInfo.expireTime = data.getExpireTime();
            resListInfo.privilegeToken = data.getToken();
            ResListUtils.handleToNewPage(context, data.getCardName(), data.getLinkDest(), false, -1, data.getCardResType(), resListInfo);
            return;
        }
        ResListUtils.handleToNewPage(context, data.getCardName(), data.getLinkDest(), false, -1, data.getCardResType(), null);
    }

    /**
     * Navigates by route path only, and only when the context is an Activity; the context itself
     * is not handed to the router, and other contexts are ignored.
     */
    public void goToCoupon(Context context) {
        if (context instanceof Activity) {
            RouteNavigator.jump("/MineModule/CouponsActivity");
        }
    }

    /**
     * Opens the web view with the card's link destination, using empty strings and -1 for the
     * other arguments.
     */
    public void goToHtml(Context context, PromCardData data) {
        if (context == null || data == null) {
            return;
        }
        ResListUtils.goToThemeH5ViewARouter(context, "", data.getLinkDest(), "", -1);
    }

    /**
     * Builds a ThemeItem marked as coming from a banner and opens its preview; the card's resource
     * type becomes both the item category and the list resType.
     */
    public void goToPreview(Context context, PromCardData data) {
        if (context == null || data == null) {
            return;
        }
        int contentType = data.getCardResType();
        ThemeItem resItem = new ThemeItem();
        resItem.setIsFromBanner(true);
        resItem.setCategory(contentType);
        resItem.setPackageId(data.getLinkDest());
        resItem.setName(data.getCardName());
        // Card type 3 adds the same source 15, expiry time and token that goToPage puts in its
        // ResListInfo.
        if (data.getCardType() == 3) {
            resItem.setPfrom(15);
            resItem.setExpireTime(data.getExpireTime());
            resItem.setPrivilegeToken(data.getToken());
        }
        // Resource type 9 uses the card's paper id as the resource id and replaces the card name
        // set above with the resource name.
        if (contentType == 9) {
            resItem.setResId(data.getPaperId());
            resItem.setDiversionFlag(data.getDiversionFlag());
            resItem.setName(data.getResName());
        }
        // The gather info is left with no fields filled in.
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.resType = contentType;
        ResListUtils.goToPreview(context, resItem, gatherInfo, resListInfo);
    }

    /**
     * Returns the first card, in the list's own order, that is not type 3 and that compareCardInfo
     * allows, or null; so the order the caller leaves the list in, for example after sortList,
     * decides which card wins. Type 3 cards are picked separately by getFreeTimeLimitItem.
     */
    public PromCardData selectCardToDisplay(ArrayList<PromCardData> cardList, ArrayList<CardState> cardInfoList) {
        if (cardList == null) {
            return null;
        }
        for (PromCardData cardData : cardList) {
            if (cardData.getCardType() != 3 && compareCardInfo(cardData, cardInfoList)) {
                ThemeLog.d("PromCardUtils", "selectCardToDisplay id " + cardData.getCardId());
                return cardData;
            }
        }
        return null;
    }

    /**
     * No stored states at all means the card may show; a matching state that was clicked means it
     * may not. Within three days of its first show a card may show, except that a type 2 card also
     * needs a coupon not yet stored or not opened; after three days only a type 2 card with a new
     * unclaimed coupon may show. A card with no matching state may show if its id is non-empty.
     */
    public boolean compareCardInfo(PromCardData cardData, ArrayList<CardState> cardInfoList) {
        if (cardData == null) {
            return false;
        }
        if (cardInfoList == null || cardInfoList.size() < 1) {
            return true;
        }
        String cardId = cardData.getCardId();
        for (CardState info : cardInfoList) {
            // Only a non-empty id can match, so a card with an empty id never finds its state and
            // falls through to the final check.
            if (!TextUtils.isEmpty(cardId) && TextUtils.equals(cardId, info.getCardId())) {
                if (info.getIsClick()) {
                    return false;
                }
                Date firstShowTime = new Date(info.getFirstShowTime());
                long nowTime = System.currentTimeMillis();
                Date date1 = new Date(nowTime);
                // Whole days since the first show, truncated by integer division: 71 hours
                // (255,600,000 ms) gives 2 and still counts as inside the window, while 72 hours
                // gives 3.
                int day = (int) ((date1.getTime() - firstShowTime.getTime()) / 86400000);
                if (day < 3) {
                    if (cardData.getCardType() == 2) {
                        // a coupon that is missing from the database or not yet opened counts as unclaimed
                        boolean stateHasUnclaimed = false;
                        ArrayList<CouponItem> couponList = cardData.getCouponList();
                        // A type 2 card with a null or empty coupon list leaves the flag false and
                        // so is hidden during the window.
                        if (couponList != null && couponList.size() >= 1) {
                            int couponSize = couponList.size();
                            int j = 0;
                            while (j < couponSize) {
                                CouponItem newCoupon = couponList.get(j);
                                Cursor cursor = null;
                                try {
                                    String[] whereArgs = {newCoupon.getId()};
                                    // Looks the coupon up by its id in the coupon table ResDbUtils
                                    // names; no row, or a row whose coupon is not opened, ends the
                                    // loop at the first such coupon.
                                    cursor = ThemeApp.getInstance().getContentResolver().query(ResDbUtils.getDbUriByType(10001), null, "mainid=?", whereArgs, null);
                                    if (cursor == null || !cursor.moveToFirst()) {
                                        stateHasUnclaimed = true;
                                        break;
                                    } else {
                                        CouponItem cousponOld = ResDbUtils.getCouponFromCursor(cursor);
                                        if (!cousponOld.isOpened()) {
                                            stateHasUnclaimed = true;
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                } finally {
                                    // The cursor is closed even when the query or parsing throws;
                                    // a thrown exception is swallowed and the loop moves on to the
                                    // next coupon.
                                    VivoIoUtils.closeSilently(cursor);
                                }
                                j++;
                            }
                        }
                        if (!stateHasUnclaimed) {
                            return false;
                        }
                    }
                    return true;
                } else {
                    // Past the three-day window only new coupons count, through
                    // hasUnclaimedCoupon, so a card of any other type whose state is three or more
                    // days old is hidden.
                    return cardData.getCardType() == 2 && hasUnclaimedCoupon(cardData, info);
                }
            }
        }
        // Reached only when no stored state matches, which is always so for an empty id, and that
        // case returns false.
        return !TextUtils.isEmpty(cardId);
    }

    /**
     * True when some coupon of the card is absent from the id list recorded in the state and is
     * either missing from the coupon table or not opened; coupons whose ids were already recorded
     * are ignored. For example recorded ids [a] and coupons [a, b] with b not stored gives true,
     * while b stored and opened gives false. A null or empty coupon list gives false.
     */
    public final boolean hasUnclaimedCoupon(PromCardData data, CardState info) {
        ArrayList<CouponItem> couponList = data.getCouponList();
        ArrayList<String> couponIDList = info.getCouponIDList();
        if (couponList != null && couponList.size() >= 1) {
            int couponSize = couponList.size();
            for (int j = 0; j < couponSize; j++) {
                CouponItem newCoupon = couponList.get(j);
                Cursor cursor = null;
                try {
                    String[] whereArgs = {newCoupon.getId()};
                    cursor = ThemeApp.getInstance().getContentResolver().query(ResDbUtils.getDbUriByType(10001), null, "mainid=?", whereArgs, null);
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (couponIDList == null || !couponIDList.contains(newCoupon.getId())) {
                            return true;
                        }
                    } else {
                        CouponItem cousponOld = ResDbUtils.getCouponFromCursor(cursor);
                        if ((couponIDList == null || !couponIDList.contains(newCoupon.getId())) && !cousponOld.isOpened()) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Closed in every case; an exception from the query skips only that coupon.
                    VivoIoUtils.closeSilently(cursor);
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Orders cards by start time, latest first: it returns 1 when the first card starts earlier,
     * so that card sorts after the second. Every other case, equal start times included, returns
     * -1.
     */
    public class CardStartTimeComparator implements Comparator {
        @Override
        public int compare(Object obj0, Object obj1) {
            PromCardData info0 = (PromCardData) obj0;
            PromCardData info1 = (PromCardData) obj1;
            Date date0 = new Date(info0.getStartTime());
            Date date1 = new Date(info1.getStartTime());
            if (date0.before(date1)) {
                return 1;
            }
            return -1;
        }
    }

    /**
     * Sorts in place with CardStartTimeComparator when there are at least two cards; an exception
     * from the sort is logged and not rethrown.
     */
    public void sortList(ArrayList<PromCardData> list) {
        try {
            if (list != null) {
                if (list.size() > 1) {
                    Collections.sort(list, new CardStartTimeComparator());
                }
            }
        } catch (Exception e) {
            ThemeLog.e("PromCardUtils", "error on :" + e.getMessage());
        }
    }

    /**
     * Keeps one card out of four groups: type 4, type 1 with experiment type 1, type 1 with
     * experiment type 0, and type 3. The loop records the index of each group's last card; the
     * first present group in that order keeps its card, and the recorded card of each other group
     * is dropped. Cards of other types, and earlier cards of a group, stay.
     */
    public void displayOrdering(ArrayList<PromCardData> mData) {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        try {
            if (mData != null && mData.size() > 1) {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getCardType() == 4) {
                        hashMap.put(4, Integer.valueOf(i));
                    }
                    if (mData.get(i).getCardType() == 1 && mData.get(i).getExperimentType() == 1) {
                        hashMap.put(1, Integer.valueOf(i));
                    }
                    if (mData.get(i).getCardType() == 1 && mData.get(i).getExperimentType() == 0) {
                        hashMap.put(0, Integer.valueOf(i));
                    }
                    if (mData.get(i).getCardType() == 3) {
                        hashMap.put(3, Integer.valueOf(i));
                    }
                }
            }
            // Removing the winning key leaves in the map only the indices to drop. Example: type 4
            // at 0, type 1 with experiment 0 at 1 and type 3 at 2 give {4:0, 0:1, 3:2}; key 4 is
            // removed, indices 1 and 2 are dropped, and only the type 4 card is left.
            if (hashMap.containsKey(4)) {
                hashMap.remove(4);
            } else if (hashMap.containsKey(1)) {
                hashMap.remove(1);
            } else if (hashMap.containsKey(0)) {
                hashMap.remove(0);
            } else if (hashMap.containsKey(3)) {
                hashMap.remove(3);
            }
            ArrayList<Integer> keyList = new ArrayList<>(hashMap.keySet());
            for (int i2 = 0; i2 < keyList.size(); i2++) {
                // Slots are set to null first and removed afterwards, so the recorded indices stay
                // valid; removing by index here would shift every later position.
                mData.set(hashMap.get(keyList.get(i2)).intValue(), null);
            }
            Iterator<PromCardData> it = mData.iterator();
            while (it.hasNext()) {
                if (it.next() == null) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            // Any exception is logged and not rethrown, leaving the list as far as the method got.
            ThemeLog.e("PromCardUtils", "displayOrdering: error on :" + e.getMessage());
        }
    }

    /**
     * Stores the current date string under coupon; apply makes the value visible in memory at once
     * and writes it to disk in the background.
     */
    public void setWhetherCouponDisplayed() {
        String nowTimeStr = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(PROCARD_SP_FILENANME, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("coupon", nowTimeStr);
        editor.apply();
    }

    /**
     * Compares the stored string with the one getCurrentDate gives now: an unset key reads as an
     * empty string and yields true, a match yields false, and an empty current string yields false
     * too.
     */
    public boolean getWhetherCouponDisplayed() {
        String nowTimeStr = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(PROCARD_SP_FILENANME, 0);
        String latestTimeStr = sp.getString("coupon", "");
        if (TextUtils.isEmpty(nowTimeStr) || TextUtils.equals(nowTimeStr, latestTimeStr)) {
            ThemeLog.d("PromCardUtils", "getWhetherCouponDisplayed false");
            return false;
        }
        ThemeLog.d("PromCardUtils", "getWhetherCouponDisplayed true");
        return true;
    }

    /**
     * Same per-date pattern as the coupon flag, under the key freetimeLimitdate.
     */
    public void setFreeTimeLimitCardStatus() {
        String nowTimeStr = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(PROCARD_SP_FILENANME, 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("freetimeLimitdate", nowTimeStr);
        edit.apply();
    }

    /**
     * Pairs with setFreeTimeLimitCardStatus: false once it has run for the current date string,
     * true otherwise.
     */
    public boolean getFreeTimeLimitCardStatus() {
        String nowTimeStr = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(PROCARD_SP_FILENANME, 0);
        String latestTimeStr = sp.getString("freetimeLimitdate", "");
        if (TextUtils.isEmpty(nowTimeStr) || TextUtils.equals(nowTimeStr, latestTimeStr)) {
            ThemeLog.d("PromCardUtils", "getFreeTimeLimitCardStatus false");
            return false;
        }
        ThemeLog.d("PromCardUtils", "getFreeTimeLimitCardStatus true");
        return true;
    }

    /**
     * Returns the first type 3 card, the kind selectCardToDisplay passes over, or null for a null
     * or empty list or when none is present.
     */
    public PromCardData getFreeTimeLimitItem(ArrayList<PromCardData> cardList) {
        if (cardList == null) {
            ThemeLog.i("PromCardUtils", "getFreeTimeLimitItem: cardList == null");
            return null;
        } else if (cardList.size() <= 0) {
            ThemeLog.i("PromCardUtils", "getFreeTimeLimitItem: cardList.size == " + cardList.size());
            return null;
        } else {
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).getCardType() == 3) {
                    ThemeLog.i("PromCardUtils", "getFreeTimeLimitItem: ");
                    return cardList.get(i);
                }
            }
            return null;
        }
    }

    /**
     * Keeps a counter in the form count,clicks under free_time_limit_num. Fewer than two parts, as
     * an unset key gives when split, or a different count starts over at count,1; the same count
     * moves clicks up or down by one. For example stored 5,1 with (5, true) becomes 5,2, and (6,
     * true) becomes 6,1; a reset writes 1 even when isAdd is false.
     */
    public void setFreeTimeLimitDialogClickStatus(int count, boolean isAdd) {
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(PROCARD_SP_FILENANME, 0);
        String[] freeTimeLimitNum = sp.getString("free_time_limit_num", "").split(",");
        boolean success = false;
        if (freeTimeLimitNum.length < 2) {
            // commit writes synchronously and reports success, which here only drives the log line
            // below.
            boolean success2 = sp.edit().putString("free_time_limit_num", count + ",1").commit();
            success = success2;
        } else if (count == NumberUtils.parseInt(freeTimeLimitNum[0])) {
            boolean success3 = sp.edit().putString("free_time_limit_num", count + "," + (NumberUtils.parseInt(freeTimeLimitNum[1]) + (isAdd ? 1 : -1))).commit();
            success = success3;
        } else {
            boolean success4 = sp.edit().putString("free_time_limit_num", count + ",1").commit();
            success = success4;
        }
        if (success) {
            ThemeLog.i("PromCardUtils", "setFreeTimeLimitDialogClickStatus: set success");
        }
    }

    /**
     * True when no valid value is stored or the stored click count is below 2: 5,1 gives true and
     * 5,2 gives false. An exception is logged and gives false.
     */
    public boolean getFreeTimeLimitDialogClickStatus() {
        try {
            String[] freeTimeLimitNum2 = getFreeTimeLimitDialogClickValue();
            if (freeTimeLimitNum2 == null || freeTimeLimitNum2.length <= 1) {
                if (freeTimeLimitNum2 == null) {
                    return true;
                }
            } else {
                int freeTimeLimitNumClickCount = NumberUtils.parseInt(freeTimeLimitNum2[1]);
                if (freeTimeLimitNumClickCount < 2) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder("getFreeTimeLimitDialogClickStatus: error == "), "PromCardUtils");
            return false;
        }
    }

    /**
     * Returns the split count and clicks, or null when the stored string has fewer than two
     * comma-separated parts, including when the key is unset.
     */
    public String[] getFreeTimeLimitDialogClickValue() {
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(PROCARD_SP_FILENANME, 0);
        String freeTimeLimitNumStr = sp.getString("free_time_limit_num", "");
        ThemeLog.d("PromCardUtils", "freeTimeLimitNum= " + freeTimeLimitNumStr);
        String[] freeTimeLimitNum = freeTimeLimitNumStr.split(",");
        if (freeTimeLimitNum == null || freeTimeLimitNum.length <= 1) {
            return null;
        }
        return freeTimeLimitNum;
    }

    /**
     * Per-date flag under the key forceUpdate, written with apply like the others.
     */
    public void setForceUpdateDisplayed() {
        String nowTimeStr = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(PROCARD_SP_FILENANME, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("forceUpdate", nowTimeStr);
        editor.apply();
    }

    /**
     * Same comparison as getWhetherCouponDisplayed, against the forceUpdate key.
     */
    public boolean getForceUpdateDisplayed() {
        String nowTimeStr = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(PROCARD_SP_FILENANME, 0);
        String latestTimeStr = sp.getString("forceUpdate", "");
        if (TextUtils.isEmpty(nowTimeStr) || TextUtils.equals(nowTimeStr, latestTimeStr)) {
            ThemeLog.d("PromCardUtils", "getWhetherCouponDisplayed false");
            return false;
        }
        ThemeLog.d("PromCardUtils", "getWhetherCouponDisplayed true");
        return true;
    }

    /**
     * Per-date flag under the key pushdate.
     */
    public void setPushCardStatus() {
        String nowTimeStr = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(PROCARD_SP_FILENANME, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("pushdate", nowTimeStr);
        editor.apply();
    }

    /**
     * False once setPushCardStatus has run for the current date string, true otherwise.
     */
    public boolean getPushCardStatus() {
        String nowTimeStr = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(PROCARD_SP_FILENANME, 0);
        String latestTimeStr = sp.getString("pushdate", "");
        if (TextUtils.isEmpty(nowTimeStr) || TextUtils.equals(nowTimeStr, latestTimeStr)) {
            ThemeLog.d("PromCardUtils", "getPushCardStatus false");
            return false;
        }
        ThemeLog.d("PromCardUtils", "getPushCardStatus true");
        return true;
    }

    /**
     * Runs updateCardInfo on the shared thread pool so the file read and write happen off the
     * calling thread; the list reference is handed over without a copy.
     */
    public void updateCardInfoThread(final ArrayList<PromCardData> curCard, final PromCardData cardData, final boolean isclick) {
        ThreadPoolManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                ThemeLog.v("PromCardUtils", "updateCardInfo isclick " + isclick);
                PromCardUtils.this.updateCardInfo(curCard, cardData, isclick);
            }
        });
    }

    /**
     * Reads the stored states, drops each state whose card is no longer in curCardList, sets the
     * click flag on the state for cardData (adding a new one with the current time as first show
     * if none exists) and rewrites the whole file. Existing states keep their first-show time,
     * which is what the three-day window in compareCardInfo counts from. cardData must not be
     * null.
     */
    public void updateCardInfo(ArrayList<PromCardData> curCardList, PromCardData cardData, boolean isClick) {
        if (curCardList == null) {
            return;
        }
        boolean hasCurrentCardItem = false;
        ArrayList<CardState> infoItemList = getCardInfo();
        ArrayList<CardState> deleteList = new ArrayList<>();
        // With no stored states there is nothing to prune, so the list becomes just the new state
        // for cardData.
        if (infoItemList == null || infoItemList.size() < 1) {
            ThemeLog.d("PromCardUtils", "infoItemList null or size is 0");
            infoItemList = new ArrayList<>();
            CardState promoState = new CardState();
            promoState.setCardId(cardData.getCardId());
            promoState.setFirstShowTime(System.currentTimeMillis());
            promoState.setIsClick(isClick);
            if (cardData.getCardType() == 2) {
                // Coupon cards record the ids of their current coupons so hasUnclaimedCoupon can
                // later tell new coupons from ones already seen.
                promoState.setCouponIDList(getCouponListID(cardData));
            }
            infoItemList.add(promoState);
        } else {
            Iterator<CardState> it = infoItemList.iterator();
            while (it.hasNext()) {
                CardState promotionInfo = it.next();
                if (promotionInfo != null) {
                    // States of cards that are no longer offered are collected here and removed
                    // after the loop instead of during it.
                    if (!infoCompareCurrentDatas(promotionInfo, curCardList)) {
                        deleteList.add(promotionInfo);
                    } else if (!TextUtils.isEmpty(promotionInfo.getCardId()) && TextUtils.equals(promotionInfo.getCardId(), cardData.getCardId())) {
                        hasCurrentCardItem = true;
                        promotionInfo.setIsClick(isClick);
                        if (cardData.getCardType() == 2) {
                            promotionInfo.setCouponIDList(getCouponListID(cardData));
                            if (hasUnclaimedCoupon(cardData, promotionInfo)) {
                                promotionInfo.setFirstShowTime(System.currentTimeMillis());
                            }
                        }
                    }
                }
            }
            // No state matched cardData, so one is appended with the current time as its first
            // show.
            if (!hasCurrentCardItem) {
                ThemeLog.d("PromCardUtils", "hasCurrentCardItem is " + hasCurrentCardItem);
                CardState promoState2 = new CardState();
                promoState2.setCardId(cardData.getCardId());
                promoState2.setFirstShowTime(System.currentTimeMillis());
                promoState2.setIsClick(isClick);
                if (cardData.getCardType() == 2) {
                    promoState2.setCouponIDList(getCouponListID(cardData));
                }
                infoItemList.add(promoState2);
            }
        }
        infoItemList.removeAll(deleteList);
        FileWriter fileWrite = null;
        try {
            try {
                // Serializes to
                // {"cards":[{"id","firstShowTime","clickStatus","couponList":[{"couponId"}]}]},
                // writing couponList only when it is non-empty; getCardInfo hands this same file
                // to JsonParserUtils.getCardInfoList, so key names must stay in step with that
                // parser.
                JSONArray infoArr = new JSONArray();
                Iterator<CardState> it2 = infoItemList.iterator();
                while (it2.hasNext()) {
                    CardState stateInfo = it2.next();
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("id", stateInfo.getCardId());
                    jsonObj.put("firstShowTime", stateInfo.getFirstShowTime());
                    jsonObj.put("clickStatus", stateInfo.getIsClick());
                    ArrayList<String> couponList = stateInfo.getCouponIDList();
                    if (couponList != null && couponList.size() > 0) {
                        JSONArray couponListArr = new JSONArray();
                        Iterator<String> it3 = couponList.iterator();
                        while (it3.hasNext()) {
                            String couponItem = it3.next();
                            JSONObject jsonObjCoupon = new JSONObject();
                            jsonObjCoupon.put("couponId", couponItem);
                            couponListArr.put(jsonObjCoupon);
                        }
                        jsonObj.put("couponList", couponListArr);
                    }
                    infoArr.put(jsonObj);
                }
                JSONObject infoObj = new JSONObject();
                infoObj.put("cards", infoArr);
                String targetStr = infoObj.toString();
                ThemeLog.d("PromCardUtils", "CardInfo str to save == " + targetStr);
                if (!TextUtils.isEmpty(targetStr)) {
                    String promCardInfofilepath = StorageManagerWrapper.getInstance().getPromCardInfoFilePath();
                    File promCardInfoFile = new File(promCardInfofilepath);
                    // Creates the parent directory first, since FileWriter fails when it is
                    // missing.
                    if (!promCardInfoFile.getParentFile().exists()) {
                        ThemeFileUtils.mkThemeDirs(promCardInfoFile.getParentFile());
                    }
                    // Opens without append, so each call replaces the whole file with the current
                    // list.
                    fileWrite = new FileWriter(promCardInfofilepath, false);
                    fileWrite.write(targetStr);
                }
            } catch (Exception e) {
                ThemeLog.e("PromCardUtils", "error " + e.getMessage());
            }
        } finally {
            // The writer is closed quietly whether or not writing threw; failures are only logged.
            VivoIoUtils.closeSilently(fileWrite);
        }
    }

    /**
     * Collects the card's coupon ids in list order; the card's coupon list must be non-null.
     */
    public ArrayList<String> getCouponListID(PromCardData cardData) {
        ArrayList<String> couponIDList = new ArrayList<>();
        ArrayList<CouponItem> couponList = cardData.getCouponList();
        for (int i = 0; i < couponList.size(); i++) {
            CouponItem couponData = couponList.get(i);
            couponIDList.add(couponData.getId());
        }
        return couponIDList;
    }

    /**
     * True when some current card has the same non-empty id as the state; an empty id never
     * matches, so updateCardInfo drops such a state.
     */
    public boolean infoCompareCurrentDatas(CardState promotionInfo, ArrayList<PromCardData> curCardList) {
        Iterator<PromCardData> it = curCardList.iterator();
        while (it.hasNext()) {
            PromCardData curCardInfo = it.next();
            if (!TextUtils.isEmpty(curCardInfo.getCardId()) && TextUtils.equals(curCardInfo.getCardId(), promotionInfo.getCardId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the file updateCardInfo writes and parses it into CardState objects; the callers here
     * treat a null result and an empty list alike.
     */
    public ArrayList<CardState> getCardInfo() {
        ThemeLog.d("PromCardUtils", "start getcardinfo.");
        String cardInfoFilePath = StorageManagerWrapper.getInstance().getPromCardInfoFilePath();
        String cardInfoStr = ApplyThemeUtils.readFile(cardInfoFilePath);
        ThemeLog.d("PromCardUtils", "card info str == " + cardInfoStr);
        return JsonParserUtils.getCardInfoList(cardInfoStr);
    }

    /**
     * Per-date flag under the key date.
     */
    public void setCardClickStatus() {
        String nowTimeStr = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(PROCARD_SP_FILENANME, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("date", nowTimeStr);
        editor.apply();
    }

    /**
     * True until setCardClickStatus has run for the current date string; unlike the other getters
     * this one logs nothing.
     */
    public boolean getCardClickStatus() {
        String nowTimeStr = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(PROCARD_SP_FILENANME, 0);
        String latestTimeStr = sp.getString("date", "");
        if (TextUtils.isEmpty(nowTimeStr) || TextUtils.equals(nowTimeStr, latestTimeStr)) {
            return false;
        }
        return true;
    }
}
