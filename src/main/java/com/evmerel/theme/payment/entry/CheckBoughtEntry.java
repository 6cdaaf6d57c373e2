/*
 * Holds a server reply to a purchase check as four strings: status, message, bought flag and
 * signature. The strings are filled through setters and then queried. isValid puts all four values
 * into a map from SortedMapFactory and verifies the signature with the account's "sk" value.
 * isBought, rebuy, skVerifyFail and tollCountryVerifyFail each test one field against a fixed
 * code. Fields start as empty strings, so an entry that was never filled answers false to
 * isBought, rebuy and tollCountryVerifyFail.
 */
package com.evmerel.theme.payment.entry;

import com.evmerel.theme.payment.utils.VivoSignUtils;
import account2.VivoAccountManager;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;

import java.io.Serializable;
import java.util.Map;

public class CheckBoughtEntry implements Serializable {
    private static String TAG = "CheckBoughtEntry";

    //json字段
    public static final String STAT_TAG = "stat";
    public static final String MSG_TAG = "msg";
    public static final String BOUGHT_TAG = "bought";
    public static final String SIGNATURE_TAG = "signature";

    /**
     * tollCountryVerifyFail compares mStat with this code. VERIFY_FAILED_CODE below is one of the
     * two ways skVerifyFail can match.
     */
    private static final String INVAILD_TOLL_COUNTRY_CODE = "416";

    private static final String VERIFY_FAILED_CODE = "403";

    //返回码
    private String mStat = "";

    //信息
    private String mMsg = "";

    //是否已购
    private String mBought = "";

    //签名字段
    private String mSignature = "";

    public String getBought() {
        return mBought;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getStat() {
        return mStat;
    }

    public boolean isBought() {
        boolean isBought = false;
        // Calling equals on the literal makes a null mBought give false instead of throwing. Any
        // value other than "1" gives false, including "2", which rebuy reports instead.
        if ("1".equals(mBought)) {
            isBought = true;
        }
        return isBought;
    }

    public boolean isValid() {
        // The signature goes into the map together with the three fields it covers.
        // verifySignature decides from this map and the account's "sk" value, so the result
        // depends on every setter having been given the received value first.
        Map<String, String> sortMap = SortedMapFactory.getSortMap();
        sortMap.put(STAT_TAG, mStat);
        sortMap.put(MSG_TAG, mMsg);
        sortMap.put(BOUGHT_TAG, mBought);
        sortMap.put(SIGNATURE_TAG, mSignature);

        boolean ret = VivoSignUtils.verifySignature(sortMap, VivoAccountManager.getInstance().getAccountInfo("sk"));
        ThemeLog.v(TAG, "isValid ret:" + ret);

        return ret;
    }

    public boolean rebuy() {
        boolean rebuy = false;
        if ("2".equals(mBought)) {
            rebuy = true;
        }
        return rebuy;
    }


    public void setBought(String value) {
        mBought = value;
    }

    public void setMsg(String value) {
        mMsg = value;
    }

    public void setSignature(String value) {
        mSignature = value;
    }

    public void setStat(String value) {
        mStat = value;
    }

    public boolean skVerifyFail() {
        // True for VERIFY_FAILED_CODE, and also for any status that
        // JsonParserUtils.userLoginInvalid accepts, so two separate status checks lead to the same
        // answer.
        return VERIFY_FAILED_CODE.equals(mStat) || JsonParserUtils.userLoginInvalid(mStat);
    }

    public boolean tollCountryVerifyFail() {
        return INVAILD_TOLL_COUNTRY_CODE.equals(mStat);
    }
}
