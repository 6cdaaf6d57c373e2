/*
 * Holds one payment rule record as a serializable bean. Each attribute lives in a private field
 * that is read and written through a getter/setter pair, with no validation or side effects.
 * Public string constants give the fixed names of these attributes. They also include further
 * names, such as the asset, owner and permission lists and the icon, launcher, lockscreen,
 * systemui and wallpaper tags and keys, that have no field here. A fresh entry reads as empty
 * strings, price 0, and -1 for constraint and timestamp, while the digest3 map starts null.
 */
package com.evmerel.theme.payment.entry;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping fields therefore stops previously serialized entries from loading.
 */
public class RuleEntry implements Serializable {
    /**
     * Most *_TAG values match a field below (account, digest, price, uid and so on), so they can
     * serve as the names for those fields when reading or writing them.
     */
    public static final String ACCOUNT_TAG = "account";
    public static final String ASSET_LIST_TAG = "asset";
    public static final String CONSTRAINT_TAG = "constraint";
    public static final String DIGEST3_TAG = "digest3";
    public static final String DIGEST2_TAG = "digest2";
    public static final String DIGEST_TAG = "digest";
    public static final String ICONS_KEY = "icons_key";
    public static final String ICONS_TAG = "icons";
    public static final String ID_TAG = "id";
    public static final String LAUNCHER_KEY = "launcher_key";
    public static final String LAUNCHER_TAG = "launcher";
    public static final String LOCKSCREEN_KEY = "lockscreen_key";
    public static final String LOCKSCREEN_TAG = "lockscreen";
    public static final String NAME_TAG = "name";
    public static final String OPENID_TAG = "openid";
    public static final String OWNER_LIST_TAG = "owner";
    public static final String PERMISSION_LIST_TAG = "permission";
    public static final String PRICE_TAG = "price";
    public static final String RIGHT_TAG = "right";
    public static final String SYSTEMUI_KEY = "systemui_key";
    public static final String SYSTEMUI_TAG = "systemui";
    private static String TAG = "RuleEntry";
    public static final String TIMESTAMP_TAG = "timestamp";
    public static final String TYPE_TAG = "type";
    public static final String UID_TAG = "uid";
    public static final String VERIFY_ID_TAG = "verifyId";
    public static final String VERSION_TAG = "version";
    public static final String WALLPAPER_KEY = "wallpaper_key";
    public static final String WALLPAPER_TAG = "wallpaper";
    /**
     * String fields start as "" rather than null, so getters return non-null values until a setter
     * is handed null. The setters store their argument without any check.
     */
    private String mAccount = "";
    /**
     * A value of -1 marks the constraint as not set, which keeps it apart from 0 or any positive
     * value. mTimeStamp uses the same -1 default.
     */
    private long mConstraint = -1;
    /**
     * Unlike the string fields, this map starts null, so getDigest3 returns null until setDigest3
     * runs. LinkedHashMap keeps its entries in insertion order.
     */
    private LinkedHashMap<String, String> mDigest3;
    private String mDigest = "";
    private String mDigest2 = "";
    private String mId = "";
    private String mName = "";
    private String mOpenId = "";
    private int mPrice = 0;
    private String mRight = "";
    private long mTimeStamp = -1;
    private String mType = "";
    private String mUid = "";
    private String mVerifyId = "";
    private String mVersion = "";

    public String getAccount() {
        return this.mAccount;
    }

    public void setAccount(String mAccount) {
        this.mAccount = mAccount;
    }

    public long getConstraint() {
        return this.mConstraint;
    }

    public void setConstraint(long mConstraint) {
        this.mConstraint = mConstraint;
    }

    public String getDigest() {
        return this.mDigest;
    }

    public void setDigest(String mDigest) {
        this.mDigest = mDigest;
    }

    public String getDigest2() {
        return this.mDigest2;
    }

    public void setDigest2(String mDigest2) {
        this.mDigest2 = mDigest2;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this entry.
     */
    public LinkedHashMap<String, String> getDigest3() {
        return this.mDigest3;
    }

    public void setDigest3(LinkedHashMap<String, String> mDigest3) {
        this.mDigest3 = mDigest3;
    }

    public String getId() {
        return this.mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return this.mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getOpenId() {
        return this.mOpenId;
    }

    public void setOpenId(String mOpenId) {
        this.mOpenId = mOpenId;
    }

    /**
     * Reads the value written by setPrice, or 0 if it was never set.
     */
    public int getPirce() {
        return this.mPrice;
    }

    public void setPrice(int mPrice) {
        this.mPrice = mPrice;
    }

    public String getRight() {
        return this.mRight;
    }

    public void setRight(String mRight) {
        this.mRight = mRight;
    }

    public long getTimeStamp() {
        return this.mTimeStamp;
    }

    public void setTimeStamp(long mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

    public String getType() {
        return this.mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getUid() {
        return this.mUid;
    }

    public void setUid(String mUid) {
        this.mUid = mUid;
    }

    public String getVerifyId() {
        return this.mVerifyId;
    }

    public void setVerifyId(String mVerifyId) {
        this.mVerifyId = mVerifyId;
    }

    public String getVersion() {
        return this.mVersion;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }
}
