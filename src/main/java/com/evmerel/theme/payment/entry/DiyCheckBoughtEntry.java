/*
 * Collects a batch purchase-check reply for several resources and ties it to the caller's list of
 * unpaid ThemeItem objects given to the constructor. Each ResInfo passed to addResInfo is stored
 * and copies its prices onto the matching item, changing the caller's items in place. getOrderList
 * and getPaidList then split the unpaid items by each ResInfo's bought value, and isBought
 * requires every ResInfo to report "1". isValid rebuilds the reply, nested resource list included,
 * into maps and verifies its signature with the account's "sk" value.
 */
package com.evmerel.theme.payment.entry;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import account2.VivoAccountManager;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiyCheckBoughtEntry implements Serializable {
    private static String TAG = "DiyCheckBoughtEntry";

    //国判字段
    private static final String INVAILD_TOLL_COUNTRY_CODE = "416";

    private static final String VERIFY_FAILED_CODE = "403";

    //json字段
    public static final String STAT_TAG = "stat";
    public static final String MSG_TAG = "msg";
    public static final String RESINFOS_TAG = "resInfos";
    public static final String RESID_TAG = "resId";
    public static final String SIGNATURE_TAG = "signature";
    public static final String BOUGHT_TAG = "bought";
    public static final String PREPRICE_TAG = "prePrice";
    public static final String PRICE_TAG = "price";
    public static final String BEFORETAXPREPRICE_TAG = "beforeTaxPreprice";
    public static final String BEFORETAXPRICE_TAG = "beforeTaxprice";

    //返回码
    private String mStat = "";

    //信息
    private String mMsg = "";

    //签名字段
    private String mSignature = "";

    //信息字段集合
    private ArrayList<ResInfo> mResInfos = new ArrayList<ResInfo>();

    //ThemeItem集合
    private ArrayList<ThemeItem> mUnpaidList;

    /**
     * The list is kept by reference, not copied, so the setters called in addResInfo, getOrderList
     * and getPaidList change the caller's own items. A null list makes every match step skip.
     */
    public DiyCheckBoughtEntry(ArrayList<ThemeItem> unpaidList) {
        mUnpaidList = unpaidList;
    }

    public void addResInfo(ResInfo resInfo) {
        // A null resInfo is ignored entirely. Otherwise the ResInfo is always stored, and the
        // break means only the first unpaid item with the same resId is updated. For example,
        // resId "a" with price 300 sets that item's price to "300", while an unmatched ResInfo is
        // still kept for the other methods.
        if (resInfo != null) {
            mResInfos.add(resInfo);

            if (mUnpaidList != null) {
                for (ThemeItem item : mUnpaidList) {
                    if (item == null) {
                        continue;
                    }

                    String resId = item.getResId();
                    if (TextUtils.equals(resId, resInfo.getResId())) {
                        item.setPrePrice(String.valueOf(resInfo.getPrePrice()));
                        item.setPrice(String.valueOf(resInfo.getPrice()));
                        item.setBeforeTaxprice(resInfo.getBeforeTaxprice());
                        item.setBeforeTaxPreprice(resInfo.getBeforeTaxPreprice());
                        break;
                    }
                }
            }
        }
    }

    public String getMsg() {
        return mMsg;
    }

    public ArrayList<ThemeItem> getOrderList() {
        ArrayList<ThemeItem> themeItems = new ArrayList<ThemeItem>();
        // For each ResInfo, every unpaid item with the same resId and bought "0" is added, so two
        // ResInfos sharing a resId add the item twice. A ResInfo left with the default bought ""
        // adds nothing. Prices are written again as strings, so a price that was never set becomes
        // "-1".
        for (int i = 0; i < mResInfos.size(); i++) {
            ResInfo info = mResInfos.get(i);
            if (mUnpaidList == null || mUnpaidList.size() <= 0) {
                continue;
            }
            for (int j = 0; j < mUnpaidList.size(); j++) {
                ThemeItem item = mUnpaidList.get(j);
                String resId = item.getResId();
                if (TextUtils.equals(resId, info.getResId()) && TextUtils.equals("0", info.getBought())) {
                    item.setPrePrice(String.valueOf(info.getPrePrice()));
                    item.setPrice(String.valueOf(info.getPrice()));
                    themeItems.add(item);
                }
            }
        }
        return themeItems;
    }

    /**
     * Uses the same matching as getOrderList, but for bought "1", and marks each matched item with
     * right "own". An item whose ResInfo reports any other value appears in neither list.
     */
    public ArrayList<ThemeItem> getPaidList() {
        ArrayList<ThemeItem> themeItems = new ArrayList<ThemeItem>();
        for (int i = 0; i < mResInfos.size(); i++) {
            ResInfo info = mResInfos.get(i);
            if (mUnpaidList == null || mUnpaidList.size() <= 0) {
                continue;
            }
            for (int j = 0; j < mUnpaidList.size(); j++) {
                ThemeItem item = mUnpaidList.get(j);
                String resId = item.getResId();
                if (TextUtils.equals(resId, info.getResId()) && TextUtils.equals("1", info.getBought())) {
                    item.setRight("own");
                    themeItems.add(item);
                }
            }
        }
        return themeItems;
    }

    public ArrayList<ResInfo> getResInfos() {
        return mResInfos;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getStat() {
        return mStat;
    }

    public boolean isBought() {
        // Returns true when mResInfos is empty, because the loop never runs. A null entry or any
        // bought value other than "1" returns false at once.
        int size = mResInfos.size();
        for (int i = 0; i < size; i++) {
            ResInfo info = mResInfos.get(i);
            if (info == null || !TextUtils.equals("1", info.getBought())) {
                return false;
            }
        }
        return true;
    }

    public boolean isValid() {
        Map<String, String> sortedMap = SortedMapFactory.getSortMap();
        // The top-level map holds stat, msg, signature and one resInfos string. Each ResInfo
        // becomes its own map from SortedMapFactory, so both the per-resource keys and the list's
        // string form shape what gets verified.
        sortedMap.put(STAT_TAG, mStat);
        sortedMap.put(MSG_TAG, mMsg);
        sortedMap.put(SIGNATURE_TAG, mSignature);

        int size = mResInfos.size();
        List<Map<String, String>> jsonMaps = new ArrayList<Map<String, String>>();
        for (int i = 0; i < size; i++) {
            ResInfo info = mResInfos.get(i);
            Map<String, String> resSortMap = SortedMapFactory.getSortMap();
            resSortMap.put(BOUGHT_TAG, info.getBought());
            // Prices are ints turned into text, so an unset price is signed as "-1".
            resSortMap.put(PREPRICE_TAG, String.valueOf(info.getPrePrice()));
            resSortMap.put(PRICE_TAG, String.valueOf(info.getPrice()));
            // Tax prices are signed only overseas. Elsewhere each resource entry has exactly four
            // keys: bought, prePrice, price and resId.
            if (ThemeUtils.isOverseas()) {
                resSortMap.put(BEFORETAXPREPRICE_TAG, String.valueOf(info.getBeforeTaxPreprice()));
                resSortMap.put(BEFORETAXPRICE_TAG, String.valueOf(info.getBeforeTaxprice()));
            }
            resSortMap.put(RESID_TAG, info.getResId());
            jsonMaps.add(resSortMap);
        }

        // The nested list is flattened by List.toString into one string value, which is what the
        // signature is checked against.
        sortedMap.put(RESINFOS_TAG, jsonMaps.toString());
        ThemeLog.v(TAG, "isValid jsonMaps:" + jsonMaps.toString());
        ThemeLog.d(TAG, "isValid map:" + sortedMap.toString());
        boolean ret = VivoSignUtils.verifySignature(sortedMap, VivoAccountManager.getInstance().getAccountInfo("sk"));
        ThemeLog.v(TAG, "isValid ret:" + ret);

        return ret;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public void setStat(String stat) {
        mStat = stat;
    }

    /**
     * Any of three statuses counts as this failure: VERIFY_FAILED_CODE, "20001" or "30004".
     */
    public boolean skVerifyFail() {
        return VERIFY_FAILED_CODE.equals(mStat) || "20001".equals(mStat) || "30004".equals(mStat);
    }

    public boolean tollCountryVerifyFail() {
        return INVAILD_TOLL_COUNTRY_CODE.equals(mStat);
    }

    /**
     * One resource's entry in the reply. Prices default to -1 and bought to an empty string, so a
     * ResInfo with nothing set matches neither getOrderList ("0") nor getPaidList ("1"), and
     * isBought treats it as not bought.
     */
    public static class ResInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String bought = "";

        private int prePrice = -1;

        private int price = -1;

        private int beforeTaxprice = -1;

        private int beforeTaxPreprice = -1;

        private String resId = "";

        public int getBeforeTaxPreprice() {
            return beforeTaxPreprice;
        }

        public int getBeforeTaxprice() {
            return beforeTaxprice;
        }

        public String getBought() {
            return bought;
        }

        public int getPrePrice() {
            return prePrice;
        }

        public int getPrice() {
            return price;
        }

        public String getResId() {
            return resId;
        }

        public void setBeforeTaxPreprice(int beforeTaxPreprice) {
            this.beforeTaxPreprice = beforeTaxPreprice;
        }

        public void setBeforeTaxprice(int beforeTaxprice) {
            this.beforeTaxprice = beforeTaxprice;
        }

        public void setBought(String bought) {
            this.bought = bought;
        }

        public void setPrePrice(int value) {
            prePrice = value;
        }

        public void setPrice(int value) {
            price = value;
        }

        public void setResId(String value) {
            resId = value;
        }
    }
}
