/*
 * Holds a batch check-bought response: a status, a message, a signature and one ResInfo for each
 * resource checked. It is built around the caller's list of unpaid ThemeItems and changes those
 * items in place. addResInfo copies prices onto the matching item. getOrderList and getPaidList
 * sort items by each ResInfo's bought value ("0" or "1") and update their prices or rights.
 * isValid turns the ResInfo list into one string and verifies it, together with the top-level
 * fields, against the account's "sk" value.
 */
package com.evmerel.theme.rich.payment.entry;

import android.text.TextUtils;

import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import app.account.BusinessAbilityHelper;

/**
 * 云端接口检验是否购买过的结构体
 */

public class DiyCheckBoughtEntry implements Serializable {
    private static String TAG = "DiyCheckBoughtEntry";
    private static final String VERIFY_FAILED_CODE = "403";
    private static final String INVAILD_TOLL_COUNTRY_CODE = "416";

    /**
     * 签名所需字段
     */
    public static final String STAT_TAG = "stat"; // 状态
    public static final String MSG_TAG = "msg"; // 信息
    public static final String BOUGHT_TAG = "bought"; // 是否购买
    public static final String SIGNATURE_TAG = "signature";// 订单签名
    public static final String RESINFOS_TAG = "resInfos";
    public static final String PRICE_TAG = "price";
    public static final String PREPRICE_TAG = "prePrice";
    public static final String RESID_TAG = "resId";
    public static final String BEFORETAXPRICE_TAG = "beforeTaxprice";
    public static final String BEFORETAXPREPRICE_TAG = "beforeTaxPreprice";

    private String mStat = "";
    private String mMsg = "";
    private String mSignature = "";
    /**
     * Starts empty and is never null; getResInfos returns this same list, so changes made through
     * it show up in isBought and isValid.
     */
    private ArrayList<ResInfo> mResInfos = new ArrayList<ResInfo>();
    /**
     * May be null; each method that reads it checks for null first.
     */
    private ArrayList<ThemeItem> mUnpaidList;

    public DiyCheckBoughtEntry(ArrayList<ThemeItem> unpaidList) {
        mUnpaidList = unpaidList;
    }

    public void addResInfo(ResInfo resInfo) {
        if (resInfo == null) {
            // A null resInfo is dropped, so this method never adds null to mResInfos.
            return;
        }
        mResInfos.add(resInfo);
        if (mUnpaidList != null) {
            // 补充一些库内的信息
            for (ThemeItem themeItem : mUnpaidList) {
                // Only the first item with an equal resId is updated, because of the break;
                // TextUtils.equals also treats two null ids as equal.
                if (themeItem != null && TextUtils.equals(themeItem.getResId(), resInfo.getResId())) {
                    themeItem.setPrePrice(resInfo.getPrePrice());
                    themeItem.setPrice(resInfo.getPrice());
                    themeItem.setBeforeTaxprice(resInfo.getBeforeTaxprice());
                    themeItem.setBeforeTaxPreprice(resInfo.getBeforeTaxPreprice());
                    break;
                }
            }
        }

    }

    public String getMsg() {
        return mMsg;
    }

    /**
     * 获取未购买的整体信息
     */
    public ArrayList<ThemeItem> getOrderList() {
        // This loop has no break, so each ResInfo with bought "0" adds every unpaid item that
        // shares its resId. Example: ResInfos [A "0", B "1"] against items [A, B] return [A], with
        // A's price and prePrice overwritten. A bought value other than "0" or "1" puts the item
        // in neither this list nor the paid list.
        ArrayList<ThemeItem> orderList = new ArrayList<ThemeItem>();
        int resCount = mResInfos.size();
        for (int i = 0; i < resCount; i++) {
            ResInfo resInfo = mResInfos.get(i);
            if (mUnpaidList != null && mUnpaidList.size() > 0) {
                for (int uIndex = 0; uIndex < mUnpaidList.size(); uIndex++) {
                    ThemeItem svrResItem = mUnpaidList.get(uIndex);
                    if (TextUtils.equals(svrResItem.getResId(), resInfo.getResId())
                            && TextUtils.equals("0", resInfo.getBought())) {
                        svrResItem.setPrePrice(resInfo.getPrePrice());
                        svrResItem.setPrice(resInfo.getPrice());
                        orderList.add(svrResItem);
                    }
                }
            }
        }
        return orderList;
    }

    /**
     * 获取已购买的资源列表
     */
    public ArrayList<ThemeItem> getPaidList() {
        ArrayList<ThemeItem> paidList = new ArrayList<ThemeItem>();
        int resCount = mResInfos.size();
        for (int i = 0; i < resCount; i++) {
            ResInfo resInfo = mResInfos.get(i);
            if (mUnpaidList != null && mUnpaidList.size() > 0) {
                for (int uIndex = 0; uIndex < mUnpaidList.size(); uIndex++) {
                    ThemeItem svrResItem = mUnpaidList.get(uIndex);
                    if (TextUtils.equals(svrResItem.getResId(), resInfo.getResId())
                            && TextUtils.equals("1", resInfo.getBought())) {
                        // This marks the caller's own item as owned, and that change stays on the
                        // item after the method returns.
                        svrResItem.setRight("own");//已購買
                        paidList.add(svrResItem);
                    }
                }
            }
        }
        return paidList;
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
        // An empty list gives true because no entry fails. A null entry, or any bought value other
        // than "1", gives false.
        int len = mResInfos.size();
        for (int i = 0; i < len; i++) {
            ResInfo info = mResInfos.get(i);
            if (info == null) {
                return false;
            }
            if (!TextUtils.equals("1", info.getBought())) {
                // 存在未购买的
                return false;
            }
        }
        return true;
    }

    /**
     * 检验结果是否合法
     */
    public boolean isValid() {
        // 返回结果按字段排序放入map内
        Map<String, String> map = SortedMapFactory.getSortMap();
        // The status, message and signature go in as top-level keys. All resource entries are then
        // folded into one resInfos value.
        map.put(STAT_TAG, mStat);
        map.put(MSG_TAG, mMsg);
        map.put(SIGNATURE_TAG, mSignature);
        int len = mResInfos.size();
        ArrayList<Map<String, String>> jsonMaps = new ArrayList<Map<String, String>>();
        for (int i = 0; i < len; i++) {
            ResInfo info = mResInfos.get(i);
            // Each resource gets its own sorted map, so its keys keep the same order whatever
            // order they are put in.
            Map<String, String> jsonMap = SortedMapFactory.getSortMap();
            jsonMap.put(BOUGHT_TAG, info.getBought());
            jsonMap.put(PREPRICE_TAG, info.getPrePrice());
            jsonMap.put(PRICE_TAG, info.getPrice());
            // The before-tax prices are signed only overseas; an unset one is signed as "-1".
            if (ThemeUtils.isOverseas()){
                jsonMap.put(BEFORETAXPREPRICE_TAG, String.valueOf(info.getBeforeTaxPreprice()));
                jsonMap.put(BEFORETAXPRICE_TAG, String.valueOf(info.getBeforeTaxprice()));
            }
            jsonMap.put(RESID_TAG, info.getResId());
            jsonMaps.add(jsonMap);
        }
        // The list's toString, built from each map's own toString, becomes the single signed
        // value, so renaming a per-entry key or changing the entries' order changes the signed
        // string.
        map.put(RESINFOS_TAG, jsonMaps.toString());
        ThemeLog.v(TAG, "isValid jsonMaps:" + jsonMaps.toString());
        ThemeLog.d(TAG, "isValid map:" + map.toString());
        boolean ret = VivoSignUtils.verifySignature(map, BusinessAbilityHelper.getAccountInfo("sk"));
        StringBuilderUtils.logVerboseBooleanConcat("isValid ret:", ret, TAG);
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

    public boolean skVerifyFail() {
        // Any of the three exact status strings 403, 20001 or 30004 counts as a key verification
        // failure, the same set CreateOrderEntry uses.
        return VERIFY_FAILED_CODE.equals(mStat) ||
                "20001".equals(mStat) ||
                "30004".equals(mStat);
    }


    public boolean tollCountryVerifyFail() {
        // Only an exact match on 416 counts as a toll-country failure.
        return INVAILD_TOLL_COUNTRY_CODE.equals(mStat);
    }

    /**
     * One resource's entry in the batch response: bought flag, prices as strings, before-tax
     * prices as ints, and resId.
     */
    public static class ResInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String bought;
        private String prePrice;
        private String price;
        private int beforeTaxprice;  //不含税原价
        private int beforeTaxPreprice;//不含税现价
        private String resId;

        public ResInfo() {
            // An unset entry has bought "", which is neither "0" nor "1", so it is left out of
            // both lists and makes isBought false. Its prices read "-1" and -1 until they are set.
            bought = "";
            prePrice = "-1";
            price = "-1";
            beforeTaxprice = -1;
            beforeTaxPreprice = -1;
            resId = "";
        }

        public int getBeforeTaxPreprice() {
            return beforeTaxPreprice;
        }

        public int getBeforeTaxprice() {
            return beforeTaxprice;
        }

        public String getBought() {
            return bought;
        }

        public String getPrePrice() {
            return prePrice;
        }

        public String getPrice() {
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

        public void setPrePrice(String prePrice) {
            this.prePrice = prePrice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }
    }

}
