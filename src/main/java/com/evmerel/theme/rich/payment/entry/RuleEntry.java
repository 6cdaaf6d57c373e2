/*
 * Plain holder for one resource's rule record: identity, price and version fields, account ids,
 * three digest values, a constraint and a timestamp. The public *_TAG strings name the keys for
 * these values. The *_KEY strings repeat the part names used by the icons, lockscreen, launcher,
 * systemui and wallpaper tags with a _key suffix. The class does no validation or conversion:
 * every setter stores its argument as given, and every getter returns the stored field.
 */
package com.evmerel.theme.rich.payment.entry;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class RuleEntry implements Serializable {
    public static final String ID_TAG = "id";
    public static final String NAME_TAG = "name";
    public static final String PRICE_TAG = "price";
    public static final String TYPE_TAG = "type";
    public static final String VERSION_TAG = "version";
    public static final String DIGEST_TAG = "digest";
    public static final String OPENID_TAG = "openid";
    public static final String DIGEST2_TAG = "digest2";
    public static final String UID_TAG = "uid";
    public static final String ACCOUNT_TAG = "account";
    public static final String RIGHT_TAG = "right";
    public static final String CONSTRAINT_TAG = "constraint";
    public static final String ASSET_LIST_TAG = "asset";
    public static final String ICONS_TAG = "icons";
    public static final String LOCKSCREEN_TAG = "lockscreen";
    public static final String LAUNCHER_TAG = "launcher";
    public static final String SYSTEMUI_TAG = "systemui";
    public static final String WALLPAPER_TAG = "wallpaper";
    public static final String WALLPAPER_SECOND_TAG = "wallpaper_second";
    public static final String DIGEST3_TAG = "digest3";
    public static final String PERMISSION_LIST_TAG = "permission";
    public static final String OWNER_LIST_TAG = "owner";
    public static final String TIMESTAMP_TAG = "timestamp";
    public static final String VERIFY_ID_TAG = "verifyId";
    public static final String GOOGLE_PRICE_TAG = "googlePrice";
    public static final String GOOGLE_CURRENCY_SYMBOL = "googleCurrencySymbol";
    public static final String GOOGLE_PRICE_STR = "googlePriceStr";
    public static final String ICONS_KEY = "icons_key";
    public static final String LOCKSCREEN_KEY = "lockscreen_key";
    public static final String LAUNCHER_KEY = "launcher_key";
    public static final String SYSTEMUI_KEY = "systemui_key";
    public static final String WALLPAPER_KEY = "wallpaper_key";
    public static final String WALLPAPER_SECOND_KEY = "wallpaper_second_key";

    private static String TAG = "RuleEntry";
    /**
     * String fields start empty, so their getters return non-null values until a setter is handed
     * null.
     */
    private String mId = "";   
    private String mUid = "";
    private String mName = "";
    /**
     * Price starts at "0" rather than empty, so a record whose price was never set still holds a
     * numeric string.
     */
    private String mPrice = "0";
    private String mType = "";
    private String mVersion = "";
    private String mDigest = "";
    private String mDigest2 = "";
    private String mAccount = "";
    private String mOpenId = "";
    private String mRight = "";
    /**
     * Both long fields start at -1, which lets a caller distinguish "never set" from any
     * non-negative value a setter stored.
     */
    private long mConstraint = -1L;
    private long mTimeStamp = -1L;
    private String mVerifyId = "";
    private String mGooglePrice = "";
    private String mGoogleCurrencySymbol = "";
    private String mGooglePriceStr = "";
    /**
     * Unlike every other field, this map starts null, so getDigest3 returns null until setDigest3
     * is called. A LinkedHashMap keeps its entries in insertion order.
     */
    private LinkedHashMap<String, String> mDigest3;

    public String getAccount() {
        return mAccount;
    }

    public long getConstraint() {
        return mConstraint;
    }

    public String getDigest() {
        return mDigest;
    }

    public String getDigest2() {
        return mDigest2;
    }

    /**
     * Returns the stored map itself, so a caller that changes it changes this record.
     */
    public LinkedHashMap<String, String> getDigest3() {
        return mDigest3;
    }

    public String getGoogleCurrencySymbol() {
        return mGoogleCurrencySymbol;
    }

    public String getGooglePrice() {
        return mGooglePrice;
    }

    public String getGooglePriceStr() {
        return mGooglePriceStr;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getOpenId(){
        return mOpenId;
    }

    /**
     * Returns the value stored by setPrice. The getter's spelling differs from the setter's, so
     * search for both names when renaming.
     */
    public String getPirce() {
        return mPrice;
    }

    public String getRight() {
        return mRight;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public String getType() {
        return mType;
    }

    public String getUid() {
        return mUid;
    }

    public String getVerifyId() {
        return mVerifyId;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    /**
     * Accepts any long, including -1, which reads the same as the unset default.
     */
    public void setConstraint(long constraint) {
        mConstraint = constraint;
    }

    public void setDigest(String digest) {
        mDigest = digest;
    }

    public void setDigest2(String digest2) {
        mDigest2 = digest2;
    }

    /**
     * Keeps the caller's reference without copying, so later changes the caller makes to that map
     * show through getDigest3.
     */
    public void setDigest3(LinkedHashMap<String, String> digest3) {
        mDigest3 = digest3;
    }

    public void setGoogleCurrencySymbol(String mGoogleCurrencySymbol) {
        this.mGoogleCurrencySymbol = mGoogleCurrencySymbol;
    }

    public void setGooglePrice(String mGooglePrice) {
        this.mGooglePrice = mGooglePrice;
    }

    public void setGooglePriceStr(String mGooglePriceStr) {
        this.mGooglePriceStr = mGooglePriceStr;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setOpenId(String openId){
        mOpenId = openId;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setRight(String right) {
        mRight = right;
    }

    /**
     * Any long is stored, so passing -1 makes the record look as if no timestamp was ever set.
     */
    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public void setVerifyId(String verifyId) {
        mVerifyId = verifyId;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

}
