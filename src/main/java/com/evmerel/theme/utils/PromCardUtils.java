/*
 * Decides which promotional card to show and records what the user has already seen or tapped.
 * Cards are reordered by sortList, pruned by displayOrdering, and then selectCardToDisplay picks
 * the first card that is not type 3 and that compareCardInfo accepts against the per-card states
 * loaded by getCardInfo. updateCardInfo, or updateCardInfoThread through a posted task, writes
 * those states back as JSON to the same file path that getCardInfo reads. Each daily flag in the
 * "promcard_sp" preferences has a setter that stores today's date and a getter that stays true
 * until that setter has run on the same day. handleJumpCard sends a tapped card to a coupon, list,
 * preview, web or page screen.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.coupon.CouponItem;

import androidx.profileinstaller.c_2;
import logging.ErrorLogger;
import promotion.card.CardState;
import promotion.card.PromCardData;
import router.ServiceLocator;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PromCardUtils {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly built instance.
     */
    public static volatile PromCardUtils instance;

    /**
     * Returns whether the card may be shown, judged against the saved states. A null card is never
     * shown. A card with no saved state is shown if its id is non-empty. A saved state with the
     * same id decides the result through the click flag, the age of the state and the card's
     * coupons.
     */
    public boolean compareCardInfo(PromCardData currentCard, ArrayList<CardState> cardInfos) {
        if (currentCard == null) {
            return false;
        }
        // With no saved history at all, the card counts as never shown, so it is accepted even if
        // its id is empty.
        if (cardInfos == null || cardInfos.size() < 1) {
            return true;
        }
        String id = currentCard.getCardId();
        Iterator<CardState> iter = cardInfos.iterator();
        while (iter.hasNext()) {
            CardState info = iter.next();
            // Only a state whose id is non-empty and matches the card's id decides the result. The
            // first such match returns, so any later duplicate states are ignored.
            if (!TextUtils.isEmpty(id) && TextUtils.equals(id, info.getCardId())) {
                if (info.getIsClick()) {
                    return false;
                }
                Date firstShowTime = new Date(info.getFirstShowTime());
                Date currentTime = new Date(System.currentTimeMillis());
                // Whole days since first show, using integer division by 86400000 ms. For example,
                // 70 hours gives 252000000 / 86400000 = 2, which is still inside the window, while
                // 72 hours gives exactly 3 and ends it.
                if ((currentTime.getTime() - firstShowTime.getTime()) / 86400000 >= 3) {
                    // After the three-day window, only a coupon card (type 2) comes back, and only
                    // if it carries a coupon that is new to the saved state and not yet opened.
                    return currentCard.getCardType() == 2 && hasUnopenedCoupon(currentCard, info);
                } else if (currentCard.getCardType() != 2) {
                    return true;
                } else {
                    // Inside the window, a coupon card stays visible while any of its coupons has
                    // no row in the type 10001 table or has a row that is not opened. A card with
                    // no coupons is hidden.
                    ArrayList<CouponItem> currentCouponList = currentCard.getCouponList();
                    if (currentCouponList == null || currentCouponList.size() < 1) {
                        return false;
                    }
                    for (int i = 0; i < currentCouponList.size(); i++) {
                        CouponItem temp = currentCouponList.get(i);
                        Cursor cursor = null;
                        try {
                            String[] selectionArgs = {temp.getId()};
                            cursor = ThemeApp.getInstance().getContentResolver().query(ResDbUtils.getDbUriByType(10001), null, "mainid=?", selectionArgs, null);
                            if (cursor == null || !cursor.moveToFirst()) {
                                return true;
                            }
                            if (!ResDbUtils.getCouponFromCursor(cursor).isOpened()) {
                                return true;
                            }
                        } catch (Exception e) {
                        } finally {
                            VivoIoUtils.closeSilently(cursor);
                        }
                    }
                    return false;
                }
            }
        }
        // No saved state matched the id, so the card is new and is shown unless its id is empty.
        return !TextUtils.isEmpty(id);
    }

    /**
     * Lazily creates the single shared instance. The lock is taken only while the instance is
     * still null.
     */
    public static PromCardUtils getInstance() {
        if (null == instance) {
            synchronized (PromCardUtils.class) {
                if (null == instance) {
                    instance = new PromCardUtils();
                }
            }
        }
        return instance;
    }

    // Keeps only the card of the first matching type (4, experiment 1, experiment 0, 3) and drops the others of these types.
    public void displayOrdering(ArrayList<PromCardData> dataOrign) {
        // Maps a priority key to the index of a card of that kind. Keys 4 and 3 are the card
        // types; keys 1 and 0 stand for type 1 cards with that experiment type. A later card of
        // the same kind overwrites the stored index.
        Map<Integer, Integer> positionMap = new HashMap<>();
        try {
            // A list with zero or one cards leaves the map empty, so the clearing steps below
            // remove nothing.
            if (dataOrign != null && dataOrign.size() > 1) {
                for (int i = 0; i < dataOrign.size(); i++) {
                    if (dataOrign.get(i).getCardType() == 4) {
                        positionMap.put(4, i);
                    }
                    if (dataOrign.get(i).getCardType() == 1 && dataOrign.get(i).getExperimentType() == 1) {
                        positionMap.put(1, i);
                    }
                    if (dataOrign.get(i).getCardType() == 1 && dataOrign.get(i).getExperimentType() == 0) {
                        positionMap.put(0, i);
                    }
                    if (dataOrign.get(i).getCardType() == 3) {
                        positionMap.put(3, i);
                    }
                }
            }
            // Removing the highest-priority key present exempts that card, and every index left in
            // the map is then cleared. For example, types [3, 1 with experiment 0, 4] give {3:0,
            // 0:1, 4:2}. Key 4 is removed, so indices 0 and 1 are nulled and only the type 4 card
            // remains.
            if (positionMap.containsKey(4)) {
                positionMap.remove(4);
            } else if (positionMap.containsKey(1)) {
                positionMap.remove(1);
            } else if (positionMap.containsKey(0)) {
                positionMap.remove(0);
            } else if (positionMap.containsKey(3)) {
                positionMap.remove(3);
            }
            List<Integer> mapKey = new ArrayList<>(positionMap.keySet());
            for (int i2 = 0; i2 < mapKey.size(); i2++) {
                // Entries are first set to null and only removed afterwards, so the stored indices
                // still point at the right cards while the list is being cleared.
                dataOrign.set(positionMap.get(mapKey.get(i2)), null);
            }
            Iterator<PromCardData> iter = dataOrign.iterator();
            while (iter.hasNext()) {
                if (iter.next() == null) {
                    iter.remove();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("displayOrdering: error on :"), "PromCardUtils");
        }
    }

    /**
     * True when the card has not been tapped today: today's date string is non-empty and differs
     * from the "date" value saved by setCardClickStatus. Mode 0 is Context.MODE_PRIVATE.
     */
    public boolean getCardClickStatus() {
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("promcard_sp", 0);
        String nowDate = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        String clickDate = sharedPreferences.getString("date", "");
        return !TextUtils.isEmpty(nowDate) && !TextUtils.equals(nowDate, clickDate);
    }

    public ArrayList<CardState> getCardInfo() {
        ThemeLog.d("PromCardUtils", "start getcardinfo.");
        // readFile returns the file's contents, not a path, despite the variable's name. The path
        // is the same one updateCardInfo writes to.
        String filePath = ApplyThemeUtils.readFile(StorageManagerWrapper.getInstance().getPromCardInfoFilePath());
        ThemeLog.d("PromCardUtils", "card info str == " + filePath);
        return JsonParserUtils.getCardInfoList(filePath);
    }

    public ArrayList<String> getCouponListID(PromCardData currentCard) {
        ArrayList<String> couponIDList = new ArrayList<>();
        // The card's coupon list must be non-null. The ids are returned in the list's order.
        ArrayList<CouponItem> couponList = currentCard.getCouponList();
        for (int i = 0; i < couponList.size(); i++) {
            couponIDList.add(couponList.get(i).getId());
        }
        return couponIDList;
    }

    /**
     * Reads the "forceUpdate" date written by setForceUpdateDisplayed, so it is true at most until
     * that setter runs on a given day.
     */
    public boolean getForceUpdateDisplayed() {
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("promcard_sp", 0);
        String nowDate = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        String lastDisPlayDate = sharedPreferences.getString("forceUpdate", "");
        if (TextUtils.isEmpty(nowDate) || TextUtils.equals(nowDate, lastDisPlayDate)) {
            ThemeLog.d("PromCardUtils", "getWhetherCouponDisplayed false");
            return false;
        }
        ThemeLog.d("PromCardUtils", "getWhetherCouponDisplayed true");
        return true;
    }

    /**
     * Daily gate for the type 3 card, backed by "freetimeLimitdate", which
     * setFreeTimeLimitCardStatus writes.
     */
    public boolean getFreeTimeLimitCardStatus() {
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("promcard_sp", 0);
        String nowDate = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        String freeTimeLimitDate = sharedPreferences.getString("freetimeLimitdate", "");
        if (TextUtils.isEmpty(nowDate) || TextUtils.equals(nowDate, freeTimeLimitDate)) {
            ThemeLog.d("PromCardUtils", "getFreeTimeLimitCardStatus false");
            return false;
        }
        ThemeLog.d("PromCardUtils", "getFreeTimeLimitCardStatus true");
        return true;
    }

    /**
     * True when no "state,count" value is stored or the stored count is below 2. False once the
     * count reaches 2 or when parsing throws. For example, "5,1" gives true and "5,2" gives false.
     */
    public boolean getFreeTimeLimitDialogClickStatus() {
        try {
            String[] clickValue = getFreeTimeLimitDialogClickValue();
            if (clickValue == null || clickValue.length <= 1 || NumberUtils.parseInt(clickValue[1]) >= 2) {
                return clickValue == null;
            }
            return true;
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("getFreeTimeLimitDialogClickStatus: error == "), "PromCardUtils");
            return false;
        }
    }

    public String[] getFreeTimeLimitDialogClickValue() {
        // The value has the form "cardState,count" and is written by
        // setFreeTimeLimitDialogClickStatus.
        String freeTimeLimitNum = ThemeApp.getInstance().getSharedPreferences("promcard_sp", 0).getString("free_time_limit_num", "");
        ThemeLog.d("PromCardUtils", "freeTimeLimitNum= " + freeTimeLimitNum);
        // An empty preference splits into a single empty element, so a missing value returns null
        // instead of a one-element array.
        String[] couponTime = freeTimeLimitNum.split(",");
        if (couponTime == null || couponTime.length <= 1) {
            return null;
        }
        return couponTime;
    }

    /**
     * Returns the first card of type 3, the type that selectCardToDisplay skips, or null for a
     * null list, an empty list or no match.
     */
    public PromCardData getFreeTimeLimitItem(ArrayList<PromCardData> cardList) {
        if (cardList == null) {
            ThemeLog.i("PromCardUtils", "getFreeTimeLimitItem: cardList == null");
            return null;
        } else if (cardList.size() <= 0) {
            ThemeLog.i("PromCardUtils", "getFreeTimeLimitItem: cardList.size == " + cardList.size());
            return null;
        } else {
            int size = cardList.size();
            for (int i = 0; i < size; i++) {
                if (cardList.get(i).getCardType() == 3) {
                    ThemeLog.i("PromCardUtils", "getFreeTimeLimitItem: ");
                    return cardList.get(i);
                }
            }
            return null;
        }
    }

    /**
     * Daily gate backed by "pushdate", which setPushCardStatus writes.
     */
    public boolean getPushCardStatus() {
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("promcard_sp", 0);
        String nowDate = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        String lastDisPlayDate = sharedPreferences.getString("pushdate", "");
        if (TextUtils.isEmpty(nowDate) || TextUtils.equals(nowDate, lastDisPlayDate)) {
            ThemeLog.d("PromCardUtils", "getPushCardStatus false");
            return false;
        }
        ThemeLog.d("PromCardUtils", "getPushCardStatus true");
        return true;
    }

    /**
     * Daily gate backed by "coupon", which setWhetherCouponDisplayed writes.
     */
    public boolean getWhetherCouponDisplayed() {
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("promcard_sp", 0);
        String nowDate = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        String lastDisPlayDate = sharedPreferences.getString("coupon", "");
        if (TextUtils.isEmpty(nowDate) || TextUtils.equals(nowDate, lastDisPlayDate)) {
            ThemeLog.d("PromCardUtils", "getWhetherCouponDisplayed false");
            return false;
        }
        ThemeLog.d("PromCardUtils", "getWhetherCouponDisplayed true");
        return true;
    }

    // True if the card holds a coupon that is new to the saved info and not yet opened (or not stored at all).
    public static boolean hasUnopenedCoupon(PromCardData currentCard, CardState info) {
        // A coupon id that is already in the saved state's list never counts, whatever its opened
        // status. A null saved list makes every coupon count as new.
        ArrayList<CouponItem> newCurrentCouponList = currentCard.getCouponList();
        ArrayList<String> infocouponIDList = info.getCouponIDList();
        if (newCurrentCouponList == null || newCurrentCouponList.size() < 1) {
            return false;
        }
        for (int i = 0; i < newCurrentCouponList.size(); i++) {
            CouponItem temp2 = newCurrentCouponList.get(i);
            Cursor cursor = null;
            try {
                String[] selectionArgs = {temp2.getId()};
                // Looks up the coupon by its id in the column mainid of the table behind type
                // 10001. An exception skips this coupon and the cursor is always closed.
                cursor = ThemeApp.getInstance().getContentResolver().query(ResDbUtils.getDbUriByType(10001), null, "mainid=?", selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    CouponItem temp = ResDbUtils.getCouponFromCursor(cursor);
                    if ((infocouponIDList == null || !infocouponIDList.contains(temp2.getId())) && !temp.isOpened()) {
                        return true;
                    }
                } else if (infocouponIDList == null || !infocouponIDList.contains(temp2.getId())) {
                    return true;
                }
            } catch (Exception e) {
            } finally {
                VivoIoUtils.closeSilently(cursor);
            }
        }
        return false;
    }

    /**
     * Jumps through the router only when the context is an Activity. The context itself is not
     * passed to the jump.
     */
    public void goToCoupon(Context context) {
        if (context instanceof Activity) {
            ServiceLocator.jump("/MineModule/CouponsActivity");
        }
    }

    public void goToHtml(Context context, PromCardData currentCard) {
        if (context != null && currentCard != null) {
            // Opens the card's link destination as a web page, with empty extra arguments and -1.
            ResListUtils.goToThemeH5ViewARouter(context, "", currentCard.getLinkDest(), "", -1);
        }
    }

    /**
     * Opens a resource list (listType 2, shown as a banner with a back button) whose layout id is
     * the card's link destination.
     */
    public void goToList(Context context, PromCardData currentcard) {
        if (context != null && currentcard != null) {
            ResListUtils.ResListInfo resInfo = new ResListUtils.ResListInfo();
            resInfo.resType = currentcard.getCardResType();
            resInfo.listType = 2;
            resInfo.title = currentcard.getCardName();
            resInfo.layoutId = currentcard.getLinkDest();
            resInfo.isBanner = 1;
            resInfo.showBack = true;
            resInfo.statusBarTranslucent = false;
            ThemeLog.d("PromCardUtils", "goToList ==========goToList");
            ResListUtils.startResListActivity(context, resInfo);
        }
    }

    /**
     * A type 3 card with content type 13 gets customized list info: businessType 1, pfrom 15, and
     * the card's expire time and token. Every other card opens the page with null info.
     */
    public void goToPage(Context context, PromCardData currentCard) {
        if (context != null && currentCard != null) {
            if (currentCard.getCardType() == 3 && currentCard.getCardContentType() == 13) {
                ResListUtils.ResListInfo resInfo = new ResListUtils.ResListInfo();
                resInfo.isCustomized = true;
                if (currentCard.getCardType() == 3) {
                    resInfo.businessType = 1;
                }
                resInfo.pfrom = 15;
                resInfo.expireTime = currentCard.getExpireTime();
                resInfo.privilegeToken = currentCard.getToken();
                ResListUtils.handleToNewPage(context, currentCard.getCardName(), currentCard.getLinkDest(), false, -1, currentCard.getCardResType(), resInfo);
                return;
            }
            ResListUtils.handleToNewPage(context, currentCard.getCardName(), currentCard.getLinkDest(), false, -1, currentCard.getCardResType(), null);
        }
    }

    /**
     * Builds a ThemeItem from the card and opens its preview. A type 3 card also carries pfrom 15,
     * its expire time and its token.
     */
    public void goToPreview(Context context, PromCardData currentCard) {
        if (context != null && currentCard != null) {
            int mCate = currentCard.getCardResType();
            ThemeItem item = new ThemeItem();
            item.setIsFromBanner(true);
            item.setCategory(mCate);
            item.setPackageId(currentCard.getLinkDest());
            item.setName(currentCard.getCardName());
            if (currentCard.getCardType() == 3) {
                item.setPfrom(15);
                item.setExpireTime(currentCard.getExpireTime());
                item.setPrivilegeToken(currentCard.getToken());
            }
            // For resource type 9, the paper id and diversion flag are added, and the resource
            // name replaces the card name set above.
            if (mCate == 9) {
                item.setResId(currentCard.getPaperId());
                item.setDiversionFlag(currentCard.getDiversionFlag());
                item.setName(currentCard.getResName());
            }
            DataGatherUtils.DataGatherInfo info = new DataGatherUtils.DataGatherInfo();
            ResListUtils.ResListInfo resInfo = new ResListUtils.ResListInfo();
            resInfo.resType = mCate;
            ResListUtils.goToPreview(context, item, info, resInfo);
        }
    }

    /**
     * A coupon card (type 2) always opens the coupon screen whatever its content type. Otherwise
     * content type 1 opens a list, 2 a preview, 3 a web page and 13 a page, and any other value
     * does nothing.
     */
    public void handleJumpCard(Context context, PromCardData currentCard) {
        if (currentCard != null) {
            ThemeLog.d("PromCardUtils", "cardcontenttype is " + currentCard.getCardContentType());
            if (currentCard.getCardType() == 2) {
                goToCoupon(context);
                return;
            }
            int cardContentType = currentCard.getCardContentType();
            if (cardContentType != 1) {
                if (cardContentType != 2) {
                    if (cardContentType != 3) {
                        if (cardContentType == 13) {
                            goToPage(context, currentCard);
                            return;
                        }
                        return;
                    }
                    goToHtml(context, currentCard);
                    return;
                }
                goToPreview(context, currentCard);
                return;
            }
            goToList(context, currentCard);
        }
    }

    /**
     * True when some card in newCurrent has the same non-empty id as the saved state.
     * updateCardInfo uses it to drop states for cards that are no longer offered.
     */
    public boolean infoCompareCurrentDatas(CardState info, ArrayList<PromCardData> newCurrent) {
        Iterator<PromCardData> iter = newCurrent.iterator();
        while (iter.hasNext()) {
            PromCardData data = iter.next();
            if (!TextUtils.isEmpty(data.getCardId()) && TextUtils.equals(data.getCardId(), info.getCardId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first card in list order that is not type 3 and that compareCardInfo accepts.
     * Returns null when dataList is null or no card qualifies.
     */
    public PromCardData selectCardToDisplay(ArrayList<PromCardData> dataList, ArrayList<CardState> savedCardInfo) {
        PromCardData currentCard;
        if (dataList == null) {
            return null;
        }
        Iterator<PromCardData> localIterator = dataList.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                currentCard = null;
                break;
            }
            currentCard = localIterator.next();
            if (currentCard.getCardType() != 3 && compareCardInfo(currentCard, savedCardInfo)) {
                ThemeLog.d("PromCardUtils", "selectCardToDisplay id " + currentCard.getCardId());
                break;
            }
        }
        return currentCard;
    }

    /**
     * Stores today's date so that getCardClickStatus returns false for the rest of the day.
     */
    public void setCardClickStatus() {
        String nowDate = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("promcard_sp", 0).edit();
        editor.putString("date", nowDate);
        editor.apply();
    }

    public void setForceUpdateDisplayed() {
        String nowDate = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("promcard_sp", 0).edit();
        editor.putString("forceUpdate", nowDate);
        editor.apply();
    }

    public void setFreeTimeLimitCardStatus() {
        String nowDate = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("promcard_sp", 0).edit();
        editor.putString("freetimeLimitdate", nowDate);
        editor.apply();
    }

    /**
     * Tracks the close count for one card state. A missing or malformed value, or a different
     * cardState, restarts the value at "cardState,1". The same cardState adds 1 when isClsIcon is
     * set and subtracts 1 otherwise. For example, "5,1" with state 5 and isClsIcon true becomes
     * "5,2".
     */
    public void setFreeTimeLimitDialogClickStatus(int cardState, boolean isClsIcon) {
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("promcard_sp", 0);
        String[] clickValue = sharedPreferences.getString("free_time_limit_num", "").split(",");
        if (clickValue.length < 2) {
            // commit writes synchronously and returns whether it succeeded, which decides whether
            // the success line is logged.
            if (sharedPreferences.edit().putString("free_time_limit_num", cardState + ",1").commit()) {
                ThemeLog.i("PromCardUtils", "setFreeTimeLimitDialogClickStatus: set success");
            }
        } else if (cardState == NumberUtils.parseInt(clickValue[0])) {
            if (sharedPreferences.edit().putString("free_time_limit_num", cardState + "," + (NumberUtils.parseInt(clickValue[1]) + (!isClsIcon ? -1 : 1))).commit()) {
                ThemeLog.i("PromCardUtils", "setFreeTimeLimitDialogClickStatus: set success");
            }
        } else if (sharedPreferences.edit().putString("free_time_limit_num", cardState + ",1").commit()) {
            ThemeLog.i("PromCardUtils", "setFreeTimeLimitDialogClickStatus: set success");
        }
    }

    public void setPushCardStatus() {
        String nowDate = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("promcard_sp", 0).edit();
        editor.putString("pushdate", nowDate);
        editor.apply();
    }

    public void setWhetherCouponDisplayed() {
        String nowDate = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("promcard_sp", 0).edit();
        editor.putString("coupon", nowDate);
        editor.apply();
    }

    public void sortList(ArrayList<PromCardData> dataList) {
        try {
            if (dataList != null && dataList.size() > 1) {
                // StartTimeComparator decides the order. A list with fewer than two cards is left
                // as it is, and an exception is logged.
                Collections.sort(dataList, new StartTimeComparator(this));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("error on :"), "PromCardUtils");
        }
    }

    /**
     * Loads the saved states and drops those whose id no longer appears in dataList. It then
     * updates the current card's state, or adds one if none exists, and overwrites the file as
     * {"cards":[{id, firstShowTime, clickStatus, couponList:[{couponId}]}]}. currentCard must be
     * non-null.
     */
    public void updateCardInfo(ArrayList<PromCardData> dataList, PromCardData currentCard, boolean isClick) {
        if (dataList != null) {
            ArrayList<CardState> savedCardInfo = getCardInfo();
            ArrayList<CardState> removelist = new ArrayList<>();
            // When nothing is saved yet, the new file holds only the current card's state, with
            // its first show time set to now.
            if (savedCardInfo == null || savedCardInfo.size() < 1) {
                ThemeLog.d("PromCardUtils", "infoItemList null or size is 0");
                savedCardInfo = new ArrayList<>();
                CardState temp = new CardState();
                temp.setCardId(currentCard.getCardId());
                temp.setFirstShowTime(System.currentTimeMillis());
                temp.setIsClick(isClick);
                if (currentCard.getCardType() == 2) {
                    temp.setCouponIDList(getCouponListID(currentCard));
                }
                savedCardInfo.add(temp);
            } else {
                Iterator<CardState> iter = savedCardInfo.iterator();
                boolean hasCurrentCardItem = false;
                while (iter.hasNext()) {
                    CardState item = iter.next();
                    if (item != null) {
                        // Stale states are only collected during the loop and are removed after
                        // it, so the iterator is never changed while it is running.
                        if (!infoCompareCurrentDatas(item, dataList)) {
                            removelist.add(item);
                        } else {
                            // The matching state takes the new click flag. For a coupon card it
                            // also takes the card's current coupon ids.
                            if (!TextUtils.isEmpty(item.getCardId()) && TextUtils.equals(item.getCardId(), currentCard.getCardId())) {
                                item.setIsClick(isClick);
                                if (currentCard.getCardType() == 2) {
                                    item.setCouponIDList(getCouponListID(currentCard));
                                    if (hasUnopenedCoupon(currentCard, item)) {
                                        item.setFirstShowTime(System.currentTimeMillis());
                                    }
                                }
                                hasCurrentCardItem = true;
                            }
                        }
                    }
                }
                // The current card had no saved state, so a new one starts with the first show
                // time set to now.
                if (!hasCurrentCardItem) {
                    ThemeLog.d("PromCardUtils", "hasCurrentCardItem is " + hasCurrentCardItem);
                    CardState temp2 = new CardState();
                    temp2.setCardId(currentCard.getCardId());
                    temp2.setFirstShowTime(System.currentTimeMillis());
                    temp2.setIsClick(isClick);
                    if (currentCard.getCardType() == 2) {
                        temp2.setCouponIDList(getCouponListID(currentCard));
                    }
                    savedCardInfo.add(temp2);
                }
            }
            savedCardInfo.removeAll(removelist);
            FileWriter writer = null;
            try {
                JSONArray jsonArray = new JSONArray();
                Iterator<CardState> iter2 = savedCardInfo.iterator();
                while (iter2.hasNext()) {
                    CardState item2 = iter2.next();
                    JSONObject card = new JSONObject();
                    card.put("id", item2.getCardId());
                    card.put("firstShowTime", item2.getFirstShowTime());
                    card.put("clickStatus", item2.getIsClick());
                    ArrayList<String> couponIDList = item2.getCouponIDList();
                    // couponList is written only when the list has entries, so states of cards
                    // that are not coupon cards omit the key.
                    if (couponIDList != null && couponIDList.size() > 0) {
                        JSONArray couponArray = new JSONArray();
                        for (String couponId : couponIDList) {
                            JSONObject item1 = new JSONObject();
                            item1.put("couponId", couponId);
                            couponArray.put(item1);
                        }
                        card.put("couponList", couponArray);
                    }
                    jsonArray.put(card);
                }
                JSONObject finalArray = new JSONObject();
                finalArray.put("cards", jsonArray);
                String infoStr2 = finalArray.toString();
                ThemeLog.d("PromCardUtils", "CardInfo str to save == " + infoStr2);
                if (!TextUtils.isEmpty(infoStr2)) {
                    String fileName = StorageManagerWrapper.getInstance().getPromCardInfoFilePath();
                    File file = new File(fileName);
                    // Creates any missing parent directories before the FileWriter opens the file.
                    if (!file.getParentFile().exists()) {
                        ThemeFileUtils.mkThemeDirs(file.getParentFile());
                    }
                    // The false flag truncates the file, so each save replaces all previous
                    // states. A failure is logged and the writer is closed in finally.
                    FileWriter writer2 = new FileWriter(fileName, false);
                    writer = writer2;
                    writer2.write(infoStr2);
                }
            } catch (Exception e2) {
                ThemeLog.e("PromCardUtils", "error " + e2.getMessage());
            } finally {
                VivoIoUtils.closeSilently(writer);
            }
        }
    }

    /**
     * Hands the arguments to a PromCardUpdateTask and posts it through ThreadManager instead of
     * running the update on the calling thread.
     */
    public void updateCardInfoThread(ArrayList<PromCardData> dataList, PromCardData currentCard, boolean isClick) {
        ThreadManager.getInstance().postRunnable(new PromCardUpdateTask(this, isClick, dataList, currentCard));
    }
}
