/*
 * Holds a key that arrives in four string parts and joins them back together; each part is filled
 * through its own setter, and the key is read only as one string.
 */
package com.evmerel.theme.payment.entry;

import java.io.Serializable;

/**
 * Check a userId data
 *
 */
public class CheckUserEntry implements Serializable {
    public static final String STAT_TAG = "stat";
    public static final String P0_TAG = "p0";
    public static final String P1_TAG = "p1";
    public static final String P2_TAG = "p2";
    public static final String P3_TAG = "p3";

    /**
     *  p0,p1,p2,p3: parts of the private key
     */
    private String mP0 = "";
    private String mP1 = "";
    private String mP2 = "";
    private String mP3 = "";

    /**
     * Joins the parts in fixed order p0, p1, p2, p3, so p0 "ab" and p1 "cd" give "abcd"; a part
     * never set stays empty and adds nothing, while a part set to null appears as the text "null".
     */
    public String getPrivateKey() {
        return mP0 + mP1 + mP2 + mP3;
    }

    public void setP0(String p0) {
        mP0 = p0;
    }

    public void setP1(String p1) {
        mP1 = p1;
    }

    public void setP2(String p2) {
        mP2 = p2;
    }

    public void setP3(String p3) {
        mP3 = p3;
    }
}
