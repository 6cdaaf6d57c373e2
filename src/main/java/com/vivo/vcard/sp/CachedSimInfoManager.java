/*
 * Keeps per-SIM state in one shared-preferences file through a lazily created singleton: cached
 * proxy data, bid and open IDs, phone numbers, operator type, card state, request counters and
 * timestamps, plus a few device-wide values such as config JSON. Most per-SIM values live under a
 * key made by appending the SIM id to a fixed prefix, and most accessors first reject ids that are
 * empty or shorter than MIN_LENGTH, returning a default instead of touching storage. Proxy data
 * and phone numbers are AES-encrypted through VivoSecurityManager before writing and decrypted
 * after reading. All accessors except the bid pair are synchronized on the instance.
 */
package com.vivo.vcard.sp;

import android.text.TextUtils;

import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.ic.spmanager.BaseSharePreference;
import com.vivo.vcard.manager.VivoSecurityManager;
import com.vivo.vcard.pojo.ConfigData;
import com.vivo.vcard.pojo.ProxyData;

import org.json.JSONObject;

public class CachedSimInfoManager extends BaseSharePreference {

    private final static String TAG = "CachedSplashAdSpManager";
    private static final String SHARED_PREFS_FILE_NAME = "cachedsimInfoManager";
    private static final String SIM_NUM = "sim_num";
    private static final String SIM_OPERATOR = "sim_operator";
    private static final String OPERATOR = "operator";
    private static final String SIM_HISTORY = "sim_history";
    private static final String SIM_REQ_COUNT = "sim_req_times";
    private static final String SIM_RESET_TIMES = "sim_req_reset_time";
    private static final String SIM_VCARD_STATE = "sim_vCard_state";
    private static final String SIM_VCARD = "sim_vCard";
    private static final long MAX_TIMES = 7 * 24 * 60 * 60 * 1000;
    /**
     * Smallest SIM id length accepted by the guarded accessors; shorter ids make setters return
     * without writing and getters return their default.
     */
    public static final int MIN_LENGTH = 6;
    private static final String PRE_SIM = "pre_siminfo";
    private static final String SIM_LAST_REQUEST_TIME = "sim_request_time";
    private static final String UNKNOWN_SIMID = "unknownSimId";
    private static final String SIM_OPENID = "SIM_OPENID";
    private static final String CONFIG_DATA = "CONFIG_DATA";
    private static final String TELE_VCARD_CONFIGS = "tele_vcard_configs";
    private static final String SIM_BID = "sim_bid";
    private static final String LAST_VCARD_TIME = "lastVtime";
    private static final String LAST_PCID_TIME = "lastPCIDtime";
    private static final String MOBILE_PCID = "mobile_pcid";

    private static final String LAST_VCARD_TIME_FOR_THE_PHONE = "lastVtimeForThePhone";

    /**
     * Created once by getInstance; the constructor binds it to SHARED_PREFS_FILE_NAME using the
     * context from BaseLib, so that context must be ready before the first call.
     */
    private static CachedSimInfoManager mInstance;

    private CachedSimInfoManager() {
        init(BaseLib.getContext(), SHARED_PREFS_FILE_NAME);
    }

    /**
     * Double-checked creation: the outer null test avoids locking once the instance exists, and
     * the inner test stops two threads that both passed the first check from building two
     * instances.
     */
    public static CachedSimInfoManager getInstance() {
        if (null == mInstance) {
            synchronized (CachedSimInfoManager.class) {
                if (null == mInstance) {
                    mInstance = new CachedSimInfoManager();
                }
            }
        }
        return mInstance;
    }

    public synchronized void setConfigData(String configData) {
        putString(CONFIG_DATA, configData);
    }

    /**
     * Returns a new ConfigData on every call, fed with the stored JSON string, or with an empty
     * string when setConfigData was never called.
     */
    public synchronized ConfigData getConfigData() {
        String configData = getString(CONFIG_DATA, "");
        ConfigData configDataSp = new ConfigData();
        configDataSp.setJson(configData);
        return configDataSp;
    }

    /**
     * The key is the prefix followed by the SIM id, so "sim_bid" with id "460011234" is stored
     * under "sim_bid460011234"; unlike most neighbours this pair is not synchronized.
     */
    public void setSimBid(String simId, String value) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return;
        putString(SIM_BID + simId, value);
    }

    public String getSimBid(String simId) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH) {
            return "";
        }
        return getString(SIM_BID + simId, "");
    }

    public synchronized void setSimOpenID(String simId, String value) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return;
        putString(SIM_OPENID + simId, value);
    }

    public synchronized String getSimOpenID(String simId) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH) {
            return "";
        }
        return getString(SIM_OPENID + simId, "");
    }

    /**
     * Stores the proxy data as an encrypted JSON string; passing null writes an empty string under
     * the same key, which overwrites any earlier cached entry.
     */
    public synchronized void setSimInfo(String simId, ProxyData info) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return;

        if (info == null) {
            putString(PRE_SIM + simId, "");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operator", info.mOperator);
            jsonObject.put("bindAppNames", info.mBindAppNames);
            jsonObject.put("bindApps", info.mBindApps);
            jsonObject.put("domain", info.mDomain);
            jsonObject.put("port", info.mPort);
            jsonObject.put("openId", info.mOpenID);
            jsonObject.put("orderId", info.mOrderId);
            jsonObject.put("phoneId", info.mPhoneId);
            jsonObject.put("orderKey", info.mOrderKey);
            jsonObject.put("keyEffectiveDuration", info.mOrderKeyEffectiveDuration);
            jsonObject.put("endTime", info.mEndTime);
            jsonObject.put("UASuffix", info.mUASuffix);
            // Records when the entry was written, alongside the server-given endTime.
            jsonObject.put("saveTime", System.currentTimeMillis());
            // Encryption runs inside the try, so if it or any put throws, the error is only logged
            // and the previous stored value stays untouched.
            String simInfo = VivoSecurityManager.aesEncryptString(jsonObject.toString());
            putString(PRE_SIM + simId, simInfo);
        } catch (Exception e) {
            LogUtil.e(TAG, "setSimInfo: ", e);
        }
    }

    /**
     * Only an empty id is rejected here, not a short one, so ids below MIN_LENGTH are still looked
     * up even though setSimInfo never writes them.
     */
    public synchronized ProxyData getSimInfo(String simId) {

        if (TextUtils.isEmpty(simId)) {
            return null;
        }

        String simInfo = getString(PRE_SIM + simId, "");
        simInfo = VivoSecurityManager.aesDecryptString(simInfo);
        ProxyData mCachedPreSimInfo = null;

        try {
            // A value that cannot be parsed, for example after a null entry stored an empty
            // string, throws here; the catch leaves the result null.
            JSONObject simObj = new JSONObject(simInfo);

            mCachedPreSimInfo = new ProxyData();
            mCachedPreSimInfo.mEndTime = simObj.optLong("endTime");
            // optLong yields 0 when endTime is missing, so an entry without it counts as expired;
            // at or past endTime null is returned and the stored value is left in place.
            if (System.currentTimeMillis() >= mCachedPreSimInfo.mEndTime) {
                LogUtil.e(TAG, "currentTime proxyInfo can't use");
                return null;
            }

            mCachedPreSimInfo.mOperator = simObj.optInt("operator");
            mCachedPreSimInfo.mBindAppNames = simObj.optString("bindAppNames");
            mCachedPreSimInfo.mBindApps = simObj.optString("bindApps");
            mCachedPreSimInfo.mDomain = simObj.optString("domain");
            mCachedPreSimInfo.mPort = simObj.optInt("port");
            mCachedPreSimInfo.mOpenID = simObj.optString("openId");
            mCachedPreSimInfo.mOrderId = simObj.optString("orderId");
            mCachedPreSimInfo.mPhoneId = simObj.optString("phoneId");
            mCachedPreSimInfo.mOrderKey = simObj.optString("orderKey");
            mCachedPreSimInfo.mOrderKeyEffectiveDuration = simObj.optLong("keyEffectiveDuration");
            mCachedPreSimInfo.makeUserAgent();
            // This changes only the local JSON object; nothing is written back to storage.
            simObj.put("saveTime", System.currentTimeMillis());
        } catch (Exception e) {
        }

        return mCachedPreSimInfo;
    }

    /**
     * An empty id is mapped to UNKNOWN_SIMID, so all calls without a SIM share one timestamp slot
     * instead of being dropped.
     */
    public synchronized void setLastRequestTime(String simId, long timeStamp) {
        if (TextUtils.isEmpty(simId)) {
            simId = UNKNOWN_SIMID;
        }
        putLong(SIM_LAST_REQUEST_TIME + simId, timeStamp);
    }

    /**
     * Returns 0 when no request time was ever recorded, which callers see as the earliest possible
     * time.
     */
    public synchronized long getLastRequestTime(String simId) {
        if (TextUtils.isEmpty(simId)) {
            simId = UNKNOWN_SIMID;
        }
        return getLong(SIM_LAST_REQUEST_TIME + simId, 0);
    }

    /**
     * The reset time and request-count accessors have no id checks, so a null id is concatenated
     * as the text "null" and an empty id writes under the bare prefix.
     */
    public synchronized void setSimResetTime(String simId, long timeStamp) {
        putLong(SIM_RESET_TIMES + simId, timeStamp);
    }

    public synchronized long getSimResetTime(String simId) {
        return getLong(SIM_RESET_TIMES + simId, 0);
    }

    public synchronized long getSimReqCount(String simId) {
        return getLong(SIM_REQ_COUNT + simId, 0);
    }

    public synchronized void setSimReqCount(String simId, long times) {
        putLong(SIM_REQ_COUNT + simId, times);
    }

    public synchronized void setOperatorType(String simId, int type) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return;
        putInt(SIM_OPERATOR + simId, type);
    }

    /**
     * -1 marks an unknown operator, both for rejected ids and for ids with no stored type.
     */
    public synchronized int getOperatorType(String simId) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return -1;

        return getInt(SIM_OPERATOR + simId, -1);
    }

    /**
     * Only non-empty numbers are encrypted; null or empty values are written as they are.
     */
    public synchronized void setPhoneNum(String simId, String value) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return;

        if (!TextUtils.isEmpty(value)) {
            value = VivoSecurityManager.aesEncryptString(value);
        }
        putString(SIM_NUM + simId, value);
    }

    /**
     * Returns null, not an empty string, when the id is rejected or nothing is stored; the stored
     * value is decrypted only when non-empty.
     */
    public synchronized String getPhoneNum(String simId) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return null;
        String phoneNum = getString(SIM_NUM + simId, null);
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneNum = VivoSecurityManager.aesDecryptString(phoneNum);
        }
        return phoneNum;
    }

    public synchronized void setVcardState(String simId, int state) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return;

        putInt(SIM_VCARD_STATE + simId, state);
    }

    /**
     * Falls back to the UNKNOW_CARD state both for rejected ids and for ids never stored.
     */
    public synchronized int getVcardState(String simId) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return VCardStates.UNKNOW_CARD.getIntV();

        return getInt(SIM_VCARD_STATE + simId, VCardStates.UNKNOW_CARD.getIntV());
    }

    public synchronized void setLastVcardTime(String simId, long time) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return;
        putLong(LAST_VCARD_TIME + simId, time);
    }

    /**
     * The id only decides whether to write; the key is the bare SIM_VCARD constant, so one flag is
     * shared by every SIM.
     */
    public synchronized void setIsVcard(String simId, boolean isVcard) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return;
        putBoolean(SIM_VCARD, isVcard);
    }

    /**
     * Reads the same SIM-independent flag, so any valid id returns the value last set through any
     * other valid id.
     */
    public synchronized boolean getIsVcard(String simId) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH) {
            return false;
        }
        return getBoolean(SIM_VCARD, false);
    }

    public synchronized long getLastVcardTime(String simId) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return 0;

        return getLong(LAST_VCARD_TIME + simId, 0);
    }

    public synchronized void setLastRequestPcidTime(String simId, long time) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return;
        putLong(LAST_PCID_TIME + simId, time);
    }

    /**
     * 0 means no PCID request time was recorded for this SIM.
     */
    public synchronized long getLastRequestPcidTime(String simId) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return 0;

        return getLong(LAST_PCID_TIME + simId, 0);
    }

    public synchronized void setPcId(String simId, String pcid) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return;
        putString(MOBILE_PCID + simId, pcid);
    }

    /**
     * Returns an empty string when the id is rejected or no PCID is stored.
     */
    public synchronized String getPcId(String simId) {
        if (TextUtils.isEmpty(simId) || simId.length() < MIN_LENGTH)
            return "";

        return getString(MOBILE_PCID + simId, "");
    }

    //判断是否是新卡
    public synchronized boolean isNewCard(String simId) {

        if (TextUtils.isEmpty(simId)) {
            return false;
        }

        // -100 is a sentinel default: the result is true only when no card state was ever stored
        // for this id; because setVcardState skips ids shorter than MIN_LENGTH, such ids are not
        // given a state by this class and keep reporting true.
        return getInt(SIM_VCARD_STATE + simId, -100) == -100;
    }

    //记录下手机最后一次开卡的时间
    public synchronized void setLastVcardTimeForThePhone(long time) {
        // Device-wide key with no SIM suffix, so each SIM's activation overwrites the same value.
        putLong(LAST_VCARD_TIME_FOR_THE_PHONE, time);
    }

    public synchronized long getLastVcardTimeForThePhone() {
        return getLong(LAST_VCARD_TIME_FOR_THE_PHONE, 0);
    }

    public synchronized void setTelecomVcardConfigs(String configs) {
         putString(TELE_VCARD_CONFIGS, configs);
    }

    /**
     * Returns an empty string when no telecom configs were stored.
     */
    public synchronized String getTelecomVcardConfigs() {
        return getString(TELE_VCARD_CONFIGS, "");
    }

}
